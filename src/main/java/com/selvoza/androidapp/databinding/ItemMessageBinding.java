/*
 * Binds the message item layout: a ConstraintLayout root with a MaterialCheckBox, a FrameLayout,
 * an image view, a LinearLayout and three text views. inflate loads item_message and, like a
 * direct caller, ends in bind. bind finds the seven children by id in a fixed sequence and
 * constructs the binding from them. A missing child stops the sequence at once, so only the first
 * absent id is reported. The fields are final and set only by the private constructor, so a
 * binding always refers to the views of one inflated layout.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.selvoza.androidapp.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox cbSelect;

  @NonNull
  public final FrameLayout flInfo;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox cbSelect, @NonNull FrameLayout flInfo, @NonNull ImageView ivRead,
      @NonNull LinearLayout llHeader, @NonNull TextView tvBody, @NonNull TextView tvDate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.flInfo = flInfo;
    this.ivRead = ivRead;
    this.llHeader = llHeader;
    this.tvBody = tvBody;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; the parent, if any,
    // only lends its layout params.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // Passing true together with a null parent throws a NullPointerException on the next line, so
    // that combination is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each of the seven steps overwrites id before searching. When the block is left early, id
      // names the view that failed, not one found earlier.
      id = R.id.cb_select;
      MaterialCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.fl_info;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = R.id.iv_read;
      ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this point means all seven views exist. rootView itself must be a
      // ConstraintLayout, or the cast throws.
      return new ItemMessageBinding((ConstraintLayout) rootView, cbSelect, flInfo, ivRead, llHeader,
          tvBody, tvDate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required view. The message carries the
    // full resource name, e.g. com.selvoza.androidapp:id/tv_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
