/*
 * Binds the ticket_action_sheet layout to typed fields for its child views. Callers go through
 * inflate or call bind on a view they already have. bind checks the root type first, then resolves
 * each child id in a fixed order and throws on the first that is absent. A returned binding has
 * every field non-null, and the root ConstraintLayout appears twice, as getRoot and as
 * ModalParent.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class TicketActionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the private rootView: bind fills it by casting the root, not by a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout ModalParent;

  @NonNull
  public final Button bContinue;

  @NonNull
  public final Button bTransfer;

  @NonNull
  public final ImageView draggable;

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
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, and only once all fifteen lookups have succeeded.
   */
  private TicketActionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ModalParent, @NonNull Button bContinue, @NonNull Button bTransfer,
      @NonNull ImageView draggable, @NonNull ImageView ivClose, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llActions,
      @NonNull NestedScrollView scrollView, @NonNull TextView scrollViewTitle,
      @NonNull TableLayout tlTickets, @NonNull TextView tvDate, @NonNull TextView tvLocation,
      @NonNull TextView tvModalTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ModalParent = ModalParent;
    this.bContinue = bContinue;
    this.bTransfer = bTransfer;
    this.draggable = draggable;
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
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the sheet's own root even when a parent is given;
    // the parent only shapes its layout params. A true attachToParent requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.ticket_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketActionSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, before any missing view can be reported.
      ConstraintLayout ModalParent = (ConstraintLayout) rootView;

      // Each id is stored before its lookup so that the break keeps the failing id. Order matters,
      // since only the first miss in this sequence is reported.
      id = R.id.b_continue;
      Button bContinue = ViewBindings.findChildViewById(rootView, id);
      if (bContinue == null) {
        break missingId;
      }

      id = R.id.b_transfer;
      Button bTransfer = ViewBindings.findChildViewById(rootView, id);
      if (bTransfer == null) {
        break missingId;
      }

      // Ids such as draggable, ll_actions and tv_title are also looked up by PassSheetBinding.
      // Each lookup is scoped to this rootView, so the same id resolves to this sheet's own view.
      id = R.id.draggable;
      ImageView draggable = ViewBindings.findChildViewById(rootView, id);
      if (draggable == null) {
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

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This second cast repeats the one stored in ModalParent, so rootView and ModalParent hold
      // the same object.
      return new TicketActionSheetBinding((ConstraintLayout) rootView, ModalParent, bContinue,
          bTransfer, draggable, ivClose, linearLayout, linearLayout2, llActions, scrollView,
          scrollViewTitle, tlTickets, tvDate, tvLocation, tvModalTitle, tvSubtitle, tvTitle);
    }
    // id holds the first lookup that returned null. For example, a missing b_continue yields
    // "Missing required view with ID: com.selvoza.androidapp:id/b_continue".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull results of bind and inflate, so no
    // partially filled binding ever escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
