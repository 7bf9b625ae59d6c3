/*
 * Holds the ticket item view and hands out its parts as typed, non-null fields, so callers can
 * fill them in without looking them up again. Both inflate overloads end in bind. bind finds each
 * of the sixteen required children by resource ID, in a fixed order, and passes them all to the
 * private constructor, so a binding exists only when every child was found. getRoot returns the
 * top-level ConstraintLayout that the caller places in a container. The fields are final and set
 * once, so a binding stays tied to the one view tree it was built from.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class ItemTicketNewBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's top-level ConstraintLayout; it is reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bDetails;

  @NonNull
  public final Button bReclaim;

  @NonNull
  public final Button bView;

  @NonNull
  public final ImageButton ibGoogleWallet;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final LinearLayout llTransferred;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubtitleCenter;

  @NonNull
  public final TextView tvSubtitleLeft;

  @NonNull
  public final TextView tvSubtitleRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransferred;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemTicketNewBinding(@NonNull ConstraintLayout rootView, @NonNull Button bDetails,
      @NonNull Button bReclaim, @NonNull Button bView, @NonNull ImageButton ibGoogleWallet,
      @NonNull ImageView ivBanner, @NonNull LinearLayout llActions, @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llSubtitle, @NonNull LinearLayout llTransferred,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvSubtitleCenter,
      @NonNull TextView tvSubtitleLeft, @NonNull TextView tvSubtitleRight, @NonNull TextView tvTitle,
      @NonNull TextView tvTransferred) {
    this.rootView = rootView;
    this.bDetails = bDetails;
    this.bReclaim = bReclaim;
    this.bView = bView;
    this.ibGoogleWallet = ibGoogleWallet;
    this.ivBanner = ivBanner;
    this.llActions = llActions;
    this.llFooter = llFooter;
    this.llSubtitle = llSubtitle;
    this.llTransferred = llTransferred;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSubtitleCenter = tvSubtitleCenter;
    this.tvSubtitleLeft = tvSubtitleLeft;
    this.tvSubtitleRight = tvSubtitleRight;
    this.tvTitle = tvTitle;
    this.tvTransferred = tvTransferred;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: with no parent, the root gets no parent-derived layout
    // params and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root and
    // not the parent; a given parent only supplies layout params. Attaching happens separately
    // below, so attachToParent may be true only when parent is non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_ticket_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was just attached, so both overloads share the same
    // lookup path.
    return bind(root);
  }

  @NonNull
  public static ItemTicketNewBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    // Each id assignment comes before its lookup, so after any break the variable holds exactly
    // the ID that failed. For example, if b_details and b_reclaim are found but b_view is not, id
    // equals R.id.b_view and the remaining thirteen lookups never run. Only that first missing
    // view is reported.
    missingId: {
      id = R.id.b_details;
      // Assigning the generic result to a Button local casts it, so a view with this ID but an
      // unrelated class fails here with ClassCastException instead of the missing-view message.
      Button bDetails = ViewBindings.findChildViewById(rootView, id);
      if (bDetails == null) {
        break missingId;
      }

      id = R.id.b_reclaim;
      Button bReclaim = ViewBindings.findChildViewById(rootView, id);
      if (bReclaim == null) {
        break missingId;
      }

      id = R.id.b_view;
      Button bView = ViewBindings.findChildViewById(rootView, id);
      if (bView == null) {
        break missingId;
      }

      id = R.id.ib_google_wallet;
      ImageButton ibGoogleWallet = ViewBindings.findChildViewById(rootView, id);
      if (ibGoogleWallet == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_subtitle;
      LinearLayout llSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitle == null) {
        break missingId;
      }

      id = R.id.ll_transferred;
      LinearLayout llTransferred = ViewBindings.findChildViewById(rootView, id);
      if (llTransferred == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_center;
      TextView tvSubtitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleCenter == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_left;
      TextView tvSubtitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_right;
      TextView tvSubtitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_transferred;
      TextView tvTransferred = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferred == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the view passed to bind to be
      // a ConstraintLayout, and it throws ClassCastException otherwise, even when all sixteen
      // children exist.
      return new ItemTicketNewBinding((ConstraintLayout) rootView, bDetails, bReclaim, bView,
          ibGoogleWallet, ivBanner, llActions, llFooter, llSubtitle, llTransferred, tvDate, tvName,
          tvSubtitleCenter, tvSubtitleLeft, tvSubtitleRight, tvTitle, tvTransferred);
    }
    // getResourceName turns the failing integer ID into its full package:type/entry name, so the
    // message names the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
