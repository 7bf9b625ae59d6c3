/*
 * Holds the twelve child views of the page_explore layout as non-null public fields, next to its
 * ConstraintLayout root. These include a search EditText with two icons, a loading FrameLayout,
 * two LinearLayouts, a RecyclerView, a TabLayout with a ViewPager2, and the app's AdComponent,
 * BlankState and LoginPromptComponentHost. inflate builds the tree and delegates to bind. bind
 * resolves each ID in turn and constructs the binding only if all twelve are found. Any missing ID
 * aborts the whole bind with a NullPointerException, so a partially filled binding is never
 * returned.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.AdComponent;
import com.selvoza.androidapp.components.BlankState;
import com.selvoza.androidapp.ui.components.LoginPromptComponentHost;

public final class PageExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivSearchLocation;

  @NonNull
  public final LinearLayout llEvents;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final TabLayout tlResults;

  @NonNull
  public final AdComponent vAd;

  @NonNull
  public final BlankState vBlank;

  @NonNull
  public final LoginPromptComponentHost vLoginPrompt;

  @NonNull
  public final ViewPager2 vpResults;

  /**
   * Private, and called only from bind after every lookup succeeded, which is why each parameter
   * can be marked non-null.
   */
  private PageExploreBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flLoading, @NonNull ImageView ivSearchIcon,
      @NonNull ImageView ivSearchLocation, @NonNull LinearLayout llEvents,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView rvEvents,
      @NonNull TabLayout tlResults, @NonNull AdComponent vAd, @NonNull BlankState vBlank,
      @NonNull LoginPromptComponentHost vLoginPrompt, @NonNull ViewPager2 vpResults) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flLoading = flLoading;
    this.ivSearchIcon = ivSearchIcon;
    this.ivSearchLocation = ivSearchLocation;
    this.llEvents = llEvents;
    this.llSearch = llSearch;
    this.rvEvents = rvEvents;
    this.tlResults = tlResults;
    this.vAd = vAd;
    this.vBlank = vBlank;
    this.vLoginPrompt = vLoginPrompt;
    this.vpResults = vpResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to anything. The caller places getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the root's layout parameters can be generated for it. Because
    // attachToRoot is false, inflate returns the layout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.page_explore, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageExploreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The twelve lookups run in a fixed order, from et_search through vp_results, and stop at the
    // first null. For example, with v_ad and v_blank both missing, ten lookups are skipped or
    // never run past v_ad, id is R.id.v_ad, and only v_ad is named in the message.
    missingId: {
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

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_location;
      ImageView ivSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchLocation == null) {
        break missingId;
      }

      id = R.id.ll_events;
      LinearLayout llEvents = ViewBindings.findChildViewById(rootView, id);
      if (llEvents == null) {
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

      id = R.id.tl_results;
      TabLayout tlResults = ViewBindings.findChildViewById(rootView, id);
      if (tlResults == null) {
        break missingId;
      }

      id = R.id.v_ad;
      AdComponent vAd = ViewBindings.findChildViewById(rootView, id);
      if (vAd == null) {
        break missingId;
      }

      id = R.id.v_blank;
      BlankState vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      id = R.id.v_login_prompt;
      // The declared type must match the class used in the layout. A view of a different class
      // under this ID throws ClassCastException at this assignment rather than taking the break.
      LoginPromptComponentHost vLoginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (vLoginPrompt == null) {
        break missingId;
      }

      id = R.id.vp_results;
      ViewPager2 vpResults = ViewBindings.findChildViewById(rootView, id);
      if (vpResults == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. Otherwise it throws
      // ClassCastException even though all children were found.
      return new PageExploreBinding((ConstraintLayout) rootView, etSearch, flLoading, ivSearchIcon,
          ivSearchLocation, llEvents, llSearch, rvEvents, tlResults, vAd, vBlank, vLoginPrompt,
          vpResults);
    }
    // id still holds the last ID tried, which is the missing one, because every step assigns id
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
