/*
 * Holds typed references to the orders page layout: a ConstraintLayout root with a FrameLayout
 * flLoading, a RecyclerView rvOrders and a BlankState vBlank. Both inflate overloads end in bind,
 * which looks up each child by id under the root. Callers that already have an inflated view can
 * call bind directly. Every field is final and set once by the private constructor, so an instance
 * keeps the same view objects for its whole life.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.BlankState;

public final class PageOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final BlankState vBlank;

  private PageOrdersBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull RecyclerView rvOrders, @NonNull BlankState vBlank) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.rvOrders = rvOrders;
    this.vBlank = vBlank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params but returns the layout's own root
    // rather than parent, so bind gets the right view; the root is attached by hand afterwards.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.page_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOrdersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failed lookup reports the missing view.
    int id;
    // Any failed lookup breaks to the throw below, so the return is the only normal exit. If both
    // rv_orders and v_blank were missing, the message would name rv_orders, because lookups run in
    // this order.
    missingId: {
      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.v_blank;
      BlankState vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, and throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new PageOrdersBinding((ConstraintLayout) rootView, flLoading, rvOrders, vBlank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
