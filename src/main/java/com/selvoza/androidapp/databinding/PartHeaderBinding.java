/*
 * Holds typed references to the views of the part_header layout: a ConstraintLayout root holding
 * two FrameLayouts, three ImageViews and three TextViews. Callers either call inflate, which
 * builds the view tree and hands it to bind, or pass an already inflated view straight to bind.
 * bind resolves every child by id before the private constructor runs, so a returned binding never
 * holds a null field, and any absent view ends in an exception.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class PartHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private PartHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flLeft,
      @NonNull FrameLayout flRight, @NonNull ImageView ivLeft, @NonNull ImageView ivLogo,
      @NonNull ImageView ivRight, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.ivLeft = ivLeft;
    this.ivLogo = ivLogo;
    this.ivRight = ivRight;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is
    // always deferred to the next step. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.part_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labeled block leaves id
    // holding the first view that was not found. For example, if fl_left exists but fl_right does
    // not, id is R.id.fl_right and the later views are never searched.
    missingId: {
      id = R.id.fl_left;
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new PartHeaderBinding((ConstraintLayout) rootView, flLeft, flRight, ivLeft, ivLogo,
          ivRight, tvLeft, tvRight, tvTitle);
    }
    // Reached only through a break. The numeric id is turned into its resource name, in the form
    // package:id/name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
