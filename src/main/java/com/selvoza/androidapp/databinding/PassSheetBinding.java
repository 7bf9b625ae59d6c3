/*
 * Wraps the views of the pass_sheet layout in typed final fields so callers can use them without
 * repeated id lookups. Both inflate methods end in bind, and bind can also be called on a view
 * inflated elsewhere. It resolves each child id in a fixed order and throws on the first one that
 * is absent. A returned binding therefore has every field set, and the ConstraintLayout root is
 * reachable both through getRoot and through passSheet.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class PassSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bTodayEvents;

  @NonNull
  public final Button bViewPasses;

  @NonNull
  public final ImageView draggable;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llHelper;

  @NonNull
  public final LinearLayout llTitles;

  /**
   * This is not a child lookup: bind stores the root itself here, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout passSheet;

  @NonNull
  public final RecyclerView rvEventsToday;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvModalTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind calls it
   * only after every lookup has returned non-null.
   */
  private PassSheetBinding(@NonNull ConstraintLayout rootView, @NonNull Button bCancel,
      @NonNull Button bTodayEvents, @NonNull Button bViewPasses, @NonNull ImageView draggable,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llHeader, @NonNull LinearLayout llHelper,
      @NonNull LinearLayout llTitles, @NonNull ConstraintLayout passSheet,
      @NonNull RecyclerView rvEventsToday, @NonNull TextView tvHelp,
      @NonNull TextView tvModalTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bTodayEvents = bTodayEvents;
    this.bViewPasses = bViewPasses;
    this.draggable = draggable;
    this.llActions = llActions;
    this.llHeader = llHeader;
    this.llHelper = llHelper;
    this.llTitles = llTitles;
    this.passSheet = passSheet;
    this.rvEventsToday = rvEventsToday;
    this.tvHelp = tvHelp;
    this.tvModalTitle = tvModalTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root rather than the
    // parent. The parent, when given, only supplies layout params for the root, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.pass_sheet, parent, false);
    // A true attachToParent with a null parent fails at addView, so attaching needs a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it still holds the id whose lookup
    // returned null. Lookups run in the listed order and stop at the first miss; with both
    // b_cancel and tv_title absent, only b_cancel is reported.
    missingId: {
      id = R.id.b_cancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.b_todayEvents;
      Button bTodayEvents = ViewBindings.findChildViewById(rootView, id);
      if (bTodayEvents == null) {
        break missingId;
      }

      id = R.id.b_viewPasses;
      Button bViewPasses = ViewBindings.findChildViewById(rootView, id);
      if (bViewPasses == null) {
        break missingId;
      }

      id = R.id.draggable;
      ImageView draggable = ViewBindings.findChildViewById(rootView, id);
      if (draggable == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_helper;
      LinearLayout llHelper = ViewBindings.findChildViewById(rootView, id);
      if (llHelper == null) {
        break missingId;
      }

      id = R.id.ll_titles;
      LinearLayout llTitles = ViewBindings.findChildViewById(rootView, id);
      if (llTitles == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout. It runs after
      // the eight lookups above, so a root of the wrong type that also lacks one of those views
      // reports the missing id first.
      ConstraintLayout passSheet = (ConstraintLayout) rootView;

      id = R.id.rv_events_today;
      RecyclerView rvEventsToday = ViewBindings.findChildViewById(rootView, id);
      if (rvEventsToday == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_modal_title;
      TextView tvModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModalTitle == null) {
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

      return new PassSheetBinding((ConstraintLayout) rootView, bCancel, bTodayEvents, bViewPasses,
          draggable, llActions, llHeader, llHelper, llTitles, passSheet, rvEventsToday, tvHelp,
          tvModalTitle, tvSubtitle, tvTitle);
    }
    // The name has the form "package:type/entry". For example, a missing b_cancel gives
    // "com.selvoza.androidapp:id/b_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract of bind and of both inflate methods, so callers never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
