/*
 * Gives typed access to a card-shaped ticket item whose root is a MaterialCardView holding sixteen
 * required children, among them a nested CardView and a plain View. Inflation produces the tree,
 * bind resolves each child by ID in declaration order, and the private constructor stores the
 * results in final fields. A binding is valid only for the tree passed to bind. getRoot returns
 * the card so the caller can put it into a container.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.selvoza.androidapp.R;

public final class ItemTicketsDetailBinding implements ViewBinding {
  /**
   * The card root is held privately and exposed through getRoot with its MaterialCardView type
   * intact.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button bOptions;

  /**
   * A CardView nested inside the card root; the layout is expected to contain this second card
   * level under this ID.
   */
  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageButton ibGoogleWallet;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llTicketInfo;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPassInfo;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVenue;

  /**
   * Declared as a plain View, so any view class with this ID satisfies the lookup, and callers get
   * only the base View API on it.
   */
  @NonNull
  public final View vColorize;

  /**
   * Reached only from bind, once every lookup has succeeded.
   */
  private ItemTicketsDetailBinding(@NonNull MaterialCardView rootView, @NonNull Button bOptions,
      @NonNull CardView cvImage, @NonNull ImageButton ibGoogleWallet, @NonNull ImageView ivImage,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llStatus,
      @NonNull LinearLayout llTicketInfo, @NonNull TextView tvCount, @NonNull TextView tvDate,
      @NonNull TextView tvPassInfo, @NonNull TextView tvStatusLabel, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvVenue,
      @NonNull View vColorize) {
    this.rootView = rootView;
    this.bOptions = bOptions;
    this.cvImage = cvImage;
    this.ibGoogleWallet = ibGoogleWallet;
    this.ivImage = ivImage;
    this.llActions = llActions;
    this.llStatus = llStatus;
    this.llTicketInfo = llTicketInfo;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvPassInfo = tvPassInfo;
    this.tvStatusLabel = tvStatusLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVenue = tvVenue;
    this.vColorize = vColorize;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent is used for layout params and nothing is added, so the caller
    // attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below does. That call needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_tickets_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketsDetailBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order. If the layout lacked tv_status_label, the break would come after
    // ten successful lookups, with id left at R.id.tv_status_label and the last five never
    // attempted.
    missingId: {
      id = R.id.b_options;
      Button bOptions = ViewBindings.findChildViewById(rootView, id);
      if (bOptions == null) {
        break missingId;
      }

      id = R.id.cv_image;
      // The cast to CardView happens when the result is assigned, so a view of another class under
      // cv_image throws ClassCastException rather than the missing-view message.
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.ib_google_wallet;
      ImageButton ibGoogleWallet = ViewBindings.findChildViewById(rootView, id);
      if (ibGoogleWallet == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_ticket_info;
      LinearLayout llTicketInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTicketInfo == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_pass_info;
      TextView tvPassInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPassInfo == null) {
        break missingId;
      }

      id = R.id.tv_status_label;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_venue;
      TextView tvVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvVenue == null) {
        break missingId;
      }

      id = R.id.v_colorize;
      // Because the local is a plain View, this lookup can fail only through a missing ID, never
      // through a type mismatch.
      View vColorize = ViewBindings.findChildViewById(rootView, id);
      if (vColorize == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a MaterialCardView; any other root type throws
      // ClassCastException even when all sixteen children are present.
      return new ItemTicketsDetailBinding((MaterialCardView) rootView, bOptions, cvImage,
          ibGoogleWallet, ivImage, llActions, llStatus, llTicketInfo, tvCount, tvDate, tvPassInfo,
          tvStatusLabel, tvSubtitle, tvTime, tvTitle, tvVenue, vColorize);
    }
    // Converts the integer ID left by the failed lookup into its resource name, so the exception
    // message names the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
