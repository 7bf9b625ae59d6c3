/*
 * Binds the dialog_default layout, exposing its icon image, content container and title text. bind
 * checks the three IDs in a fixed order and fails at the first absent one with a
 * NullPointerException that names it. The root is cast to ConstraintLayout, so the layout's root
 * must be one.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class DialogDefaultBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivIcon;

  public final LinearLayout llContent;

  public final TextView tvTitle;

  private DialogDefaultBinding(ConstraintLayout rootView, ImageView ivIcon,
      LinearLayout llContent, TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogDefaultBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes cannot be turned into layout params
    // during inflation.
    return inflate(inflater, null, false);
  }

  public static DialogDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind gets the dialog's root; when attachToParent is true
    // the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDefaultBinding bind(View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogDefaultBinding((ConstraintLayout) rootView, ivIcon, llContent, tvTitle);
    }
    // For example, if iv_icon and ll_content exist but tv_title does not, id holds R.id.tv_title
    // here and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
