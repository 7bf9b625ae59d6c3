/*
 * Binds the entity screen layout, R.layout.fragment_entity, to twenty typed child references plus
 * its ConstraintLayout root. The children include an app bar, two chip groups, a search field with
 * its icons, a loading frame, images, a tab layout, a RecyclerView, text views and a BlankState.
 * Both inflate overloads create the tree and pass its root to bind, which searches the root's
 * subtree for each ID in the order the fields are declared. The first absent ID ends the search
 * and is reported in a NullPointerException. Otherwise each final field is set once, and callers
 * can rely on every public field being non-null.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.BlankState;

public final class FragmentEntityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ChipGroup cgFilterDept;

  @NonNull
  public final ChipGroup cgFilterTeam;

  @NonNull
  public final CoordinatorLayout cl;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivBannerAd;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivSearchRight;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final HorizontalScrollView svFilterTeam;

  @NonNull
  public final TabLayout tlDepartments;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BlankState vBlank;

  /**
   * Private, and its only caller is bind, which passes the views in declared-field order. Swapping
   * two arguments of the same type, such as the two ChipGroups or the four ImageViews, would still
   * compile but bind each field to the wrong view.
   */
  private FragmentEntityBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ChipGroup cgFilterDept, @NonNull ChipGroup cgFilterTeam,
      @NonNull CoordinatorLayout cl, @NonNull FrameLayout content, @NonNull EditText etSearch,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivBannerAd, @NonNull ImageView ivLogo,
      @NonNull ImageView ivSearchIcon, @NonNull ImageView ivSearchRight,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvEvents, @NonNull HorizontalScrollView svFilterTeam,
      @NonNull TabLayout tlDepartments, @NonNull TextView tvEmpty, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull BlankState vBlank) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cgFilterDept = cgFilterDept;
    this.cgFilterTeam = cgFilterTeam;
    this.cl = cl;
    this.content = content;
    this.etSearch = etSearch;
    this.flLoading = flLoading;
    this.ivBannerAd = ivBannerAd;
    this.ivLogo = ivLogo;
    this.ivSearchIcon = ivSearchIcon;
    this.ivSearchRight = ivSearchRight;
    this.llHeader = llHeader;
    this.llSearch = llSearch;
    this.rvEvents = rvEvents;
    this.svFilterTeam = svFilterTeam;
    this.tlDepartments = tlDepartments;
    this.tvEmpty = tvEmpty;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vBlank = vBlank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters for, so the root's own
    // layout_* attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters here; attachment is done by the addView
    // call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All lookups sit in one labelled block so that any failure jumps to the single error path
    // after it. id is set before each search, so after a break it holds the ID that failed.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the root's descendants, so these views may be nested inside the
      // app bar or other containers rather than be direct children.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cg_filter_dept;
      ChipGroup cgFilterDept = ViewBindings.findChildViewById(rootView, id);
      if (cgFilterDept == null) {
        break missingId;
      }

      id = R.id.cg_filter_team;
      ChipGroup cgFilterTeam = ViewBindings.findChildViewById(rootView, id);
      if (cgFilterTeam == null) {
        break missingId;
      }

      id = R.id.cl;
      CoordinatorLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_banner_ad;
      ImageView ivBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerAd == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_right;
      ImageView ivSearchRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRight == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_events;
      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.sv_filter_team;
      HorizontalScrollView svFilterTeam = ViewBindings.findChildViewById(rootView, id);
      if (svFilterTeam == null) {
        break missingId;
      }

      id = R.id.tl_departments;
      TabLayout tlDepartments = ViewBindings.findChildViewById(rootView, id);
      if (tlDepartments == null) {
        break missingId;
      }

      // Order decides which ID is reported: if both tv_empty and v_blank are missing, the
      // exception names tv_empty, because the search stops there.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_blank;
      // BlankState is found with the same typed lookup as the platform views. The declared type of
      // the assignment sets the result type, so a view with this ID of another class fails with
      // ClassCastException here.
      BlankState vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all twenty children were found.
      return new FragmentEntityBinding((ConstraintLayout) rootView, appbar, cgFilterDept,
          cgFilterTeam, cl, content, etSearch, flLoading, ivBannerAd, ivLogo, ivSearchIcon,
          ivSearchRight, llHeader, llSearch, rvEvents, svFilterTeam, tlDepartments, tvEmpty,
          tvSubtitle, tvTitle, vBlank);
    }
    // getResourceName turns the failed numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
