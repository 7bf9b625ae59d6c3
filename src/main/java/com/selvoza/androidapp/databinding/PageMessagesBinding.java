/*
 * Exposes the page_messages layout's Button, two FrameLayouts, RecyclerView and BlankState as
 * non-null fields, next to its ConstraintLayout root. A caller gets an instance either from
 * inflate, which creates the tree and forwards it, or from bind on an existing tree. bind looks up
 * b_delete, fl_footer, fl_loading, rv_content and v_blank in that order, and it constructs the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.BlankState;

public final class PageMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bDelete;

  @NonNull
  public final FrameLayout flFooter;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final BlankState vBlank;

  /**
   * Only bind calls this, with views it has already checked for null.
   */
  private PageMessagesBinding(@NonNull ConstraintLayout rootView, @NonNull Button bDelete,
      @NonNull FrameLayout flFooter, @NonNull FrameLayout flLoading,
      @NonNull RecyclerView rvContent, @NonNull BlankState vBlank) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.flFooter = flFooter;
    this.flLoading = flLoading;
    this.rvContent = rvContent;
    this.vBlank = vBlank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so getRoot() must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached. When attachToParent is true it is appended to parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.page_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMessagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out with id set to that view's ID. For example, a layout
    // lacking fl_footer and v_blank stops at fl_footer, and only fl_footer appears in the message.
    missingId: {
      id = R.id.b_delete;
      Button bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.fl_footer;
      FrameLayout flFooter = ViewBindings.findChildViewById(rootView, id);
      if (flFooter == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.v_blank;
      BlankState vBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBlank == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout. Otherwise this throws
      // ClassCastException after all five lookups succeeded.
      return new PageMessagesBinding((ConstraintLayout) rootView, bDelete, flFooter, flLoading,
          rvContent, vBlank);
    }
    // Reachable only through a break, so id is always the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
