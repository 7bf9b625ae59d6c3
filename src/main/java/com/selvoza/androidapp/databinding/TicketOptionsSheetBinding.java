/*
 * Binds the ticket_options_sheet layout, rooted at a ConstraintLayout, to typed fields for its
 * child views. inflate builds the view tree and passes its root to bind, which callers may also
 * use directly on an inflated view. bind casts the root first, then looks up seventeen child ids
 * in a fixed order and throws on the first that is absent, so any binding it returns has every
 * field set. The root is reachable both through getRoot and through ModalParent.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class TicketOptionsSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is filled by casting the root in bind, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout ModalParent;

  @NonNull
  public final Button bCalendar;

  @NonNull
  public final Button bPurchase;

  @NonNull
  public final Button bView;

  @NonNull
  public final ImageView draggable;

  @NonNull
  public final ImageButton ibGoogleWallet;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView scrollViewTitle;

  @NonNull
  public final TableLayout tlTickets;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvModalTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private TicketOptionsSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ModalParent, @NonNull Button bCalendar, @NonNull Button bPurchase,
      @NonNull Button bView, @NonNull ImageView draggable, @NonNull ImageButton ibGoogleWallet,
      @NonNull ImageView ivClose, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llActions,
      @NonNull NestedScrollView scrollView, @NonNull TextView scrollViewTitle,
      @NonNull TableLayout tlTickets, @NonNull TextView tvDate, @NonNull TextView tvLocation,
      @NonNull TextView tvModalTitle, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ModalParent = ModalParent;
    this.bCalendar = bCalendar;
    this.bPurchase = bPurchase;
    this.bView = bView;
    this.draggable = draggable;
    this.ibGoogleWallet = ibGoogleWallet;
    this.ivClose = ivClose;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.llActions = llActions;
    this.scrollView = scrollView;
    this.scrollViewTitle = scrollViewTitle;
    this.tlTickets = tlTickets;
    this.tvDate = tvDate;
    this.tvLocation = tvLocation;
    this.tvModalTitle = tvModalTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketOptionsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container. Use the three-argument form
    // when the sheet will sit inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketOptionsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate hands back the sheet root, which bind needs.
    // The optional parent only provides layout params.
    View root = inflater.inflate(R.layout.ticket_options_sheet, parent, false);
    // When this is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketOptionsSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException without reaching the missing-view message.
      ConstraintLayout ModalParent = (ConstraintLayout) rootView;

      // From here on, each id is assigned before its lookup, so a break leaves id on the view that
      // was missing. With b_view and tl_tickets both absent, only b_view is reported, because it
      // is looked up first.
      id = R.id.b_calendar;
      Button bCalendar = ViewBindings.findChildViewById(rootView, id);
      if (bCalendar == null) {
        break missingId;
      }

      id = R.id.b_purchase;
      Button bPurchase = ViewBindings.findChildViewById(rootView, id);
      if (bPurchase == null) {
        break missingId;
      }

      id = R.id.b_view;
      Button bView = ViewBindings.findChildViewById(rootView, id);
      if (bView == null) {
        break missingId;
      }

      id = R.id.draggable;
      ImageView draggable = ViewBindings.findChildViewById(rootView, id);
      if (draggable == null) {
        break missingId;
      }

      // This lookup is required like the others, so a layout without ib_google_wallet cannot be
      // bound at all.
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollViewTitle;
      TextView scrollViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTitle == null) {
        break missingId;
      }

      id = R.id.tl_tickets;
      TableLayout tlTickets = ViewBindings.findChildViewById(rootView, id);
      if (tlTickets == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_modal_title;
      TextView tvModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModalTitle == null) {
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

      // rootView and ModalParent receive the same object through two casts of the same argument.
      return new TicketOptionsSheetBinding((ConstraintLayout) rootView, ModalParent, bCalendar,
          bPurchase, bView, draggable, ibGoogleWallet, ivClose, linearLayout, linearLayout2,
          llActions, scrollView, scrollViewTitle, tlTickets, tvDate, tvLocation, tvModalTitle,
          tvTime, tvTitle);
    }
    // id holds the first lookup that returned null. For example, a missing tv_time yields "Missing
    // required view with ID: com.selvoza.androidapp:id/tv_time". An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull result intact, so a caller never sees a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
