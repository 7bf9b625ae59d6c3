/*
 * Holds typed references to the eighteen child views of the part_ticket_view layout under a
 * ConstraintLayout root: one Button, one ImageButton, four ImageViews, three LinearLayouts and
 * nine TextViews. Control runs from inflate to bind to the private constructor. bind checks every
 * child before construction, so either every field is set or an exception names the first absent
 * view. The constructor only stores references; there is no other state.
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

public final class PartTicketViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bDetails;

  @NonNull
  public final ImageButton ibGoogleWallet;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final TextView tvCodeMessage;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvSubheader;

  @NonNull
  public final TextView tvSubtitleCenter;

  @NonNull
  public final TextView tvSubtitleLeft;

  @NonNull
  public final TextView tvSubtitleRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, where each argument has already been checked for
   * null.
   */
  private PartTicketViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button bDetails,
      @NonNull ImageButton ibGoogleWallet, @NonNull ImageView ivClose, @NonNull ImageView ivCode,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrev, @NonNull LinearLayout llActions,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llSubtitle,
      @NonNull TextView tvCodeMessage, @NonNull TextView tvHeader, @NonNull TextView tvId,
      @NonNull TextView tvPage, @NonNull TextView tvSubheader, @NonNull TextView tvSubtitleCenter,
      @NonNull TextView tvSubtitleLeft, @NonNull TextView tvSubtitleRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bDetails = bDetails;
    this.ibGoogleWallet = ibGoogleWallet;
    this.ivClose = ivClose;
    this.ivCode = ivCode;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.llActions = llActions;
    this.llHeader = llHeader;
    this.llSubtitle = llSubtitle;
    this.tvCodeMessage = tvCodeMessage;
    this.tvHeader = tvHeader;
    this.tvId = tvId;
    this.tvPage = tvPage;
    this.tvSubheader = tvSubheader;
    this.tvSubtitleCenter = tvSubtitleCenter;
    this.tvSubtitleLeft = tvSubtitleLeft;
    this.tvSubtitleRight = tvSubtitleRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, not a new view.
    return rootView;
  }

  @NonNull
  public static PartTicketViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartTicketViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can supply layout params; attaching is always
    // false here and is done by addView below. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.part_ticket_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartTicketViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that breaking out of this labeled block leaves it
    // pointing at the view that was not found. The code after the block relies on this to name
    // that view.
    missingId: {
      // Lookups follow the constructor's parameter order. When several views are absent, only the
      // first in this order, starting with b_details, appears in the error.
      id = R.id.b_details;
      Button bDetails = ViewBindings.findChildViewById(rootView, id);
      if (bDetails == null) {
        break missingId;
      }

      id = R.id.ib_google_wallet;
      ImageButton ibGoogleWallet = ViewBindings.findChildViewById(rootView, id);
      if (ibGoogleWallet == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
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

      id = R.id.ll_subtitle;
      LinearLayout llSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_code_message;
      TextView tvCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeMessage == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_subheader;
      TextView tvSubheader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubheader == null) {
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

      // The cast requires the layout's top view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all eighteen lookups have succeeded.
      return new PartTicketViewBinding((ConstraintLayout) rootView, bDetails, ibGoogleWallet,
          ivClose, ivCode, ivNext, ivPrev, llActions, llHeader, llSubtitle, tvCodeMessage, tvHeader,
          tvId, tvPage, tvSubheader, tvSubtitleCenter, tvSubtitleLeft, tvSubtitleRight, tvTitle);
    }
    // Reached only through a break. The id is converted to its package:id/name resource name, so
    // the NullPointerException message identifies the absent view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
