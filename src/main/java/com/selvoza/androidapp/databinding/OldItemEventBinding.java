/*
 * Gives typed, non-null access to the views of the old_item_event layout, whose root must be a
 * ConstraintLayout. Either inflate overload builds the view tree and passes it to bind. A caller
 * can also call bind directly on a tree it already holds. bind looks up the seven child views by
 * ID and hands them, with the root, to the private constructor. Each public field is set once
 * there, so a binding stays tied to the single tree it was built from.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class OldItemEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vColorize;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null.
   */
  private OldItemEventBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBanner,
      @NonNull LinearLayout llDate, @NonNull TextView tvAddress, @NonNull TextView tvDay,
      @NonNull TextView tvMonth, @NonNull TextView tvTitle, @NonNull LinearLayout vColorize) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.llDate = llDate;
    this.tvAddress = tvAddress;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvTitle = tvTitle;
    this.vColorize = vColorize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container and
    // the tree is left detached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent. parent only supplies layout parameters, and attaching happens separately below. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.old_item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldItemEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, and the first null result breaks out of this
    // block, so id names the first missing view in this order. For example, if tv_day is absent,
    // iv_banner, ll_date and tv_address succeed, id is R.id.tv_day, and the message ends in
    // "id/tv_day".
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_colorize;
      LinearLayout vColorize = ViewBindings.findChildViewById(rootView, id);
      if (vColorize == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new OldItemEventBinding((ConstraintLayout) rootView, ivBanner, llDate, tvAddress,
          tvDay, tvMonth, tvTitle, vColorize);
    }
    // getResourceName gives the "package:type/entry" form of the ID, so the message points at the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
