/*
 * Binds the order card layout, whose root is a CardView rather than a ConstraintLayout, to typed
 * fields for twelve child views: an image view, three linear layouts, two table layouts and six
 * text views. Both inflate overloads load item_order and return bind's result, so every route to
 * an instance passes through the same id checks. bind looks up the twelve ids one after another.
 * It stops at the first id that is absent and throws a NullPointerException with its resource
 * name. Callers then read or fill the public fields directly; the binding holds no other state.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llEvents;

  @NonNull
  public final LinearLayout llExpanded;

  @NonNull
  public final LinearLayout llTickets;

  @NonNull
  public final TableLayout tlItems;

  @NonNull
  public final TableLayout tlPayments;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvItemsTotal;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  private ItemOrderBinding(@NonNull CardView rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llEvents, @NonNull LinearLayout llExpanded,
      @NonNull LinearLayout llTickets, @NonNull TableLayout tlItems,
      @NonNull TableLayout tlPayments, @NonNull TextView tvDate, @NonNull TextView tvId,
      @NonNull TextView tvItemsTotal, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llEvents = llEvents;
    this.llExpanded = llExpanded;
    this.llTickets = llTickets;
    this.tlItems = tlItems;
    this.tlPayments = tlPayments;
    this.tvDate = tvDate;
    this.tvId = tvId;
    this.tvItemsTotal = tvItemsTotal;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent there are no layout params from a container and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with a parent it only borrows layout params. The addView below
    // makes attaching a separate, optional step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. With ll_tickets and tl_items both
      // absent, the break happens at ll_tickets, and that is the name in the exception.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_events;
      LinearLayout llEvents = ViewBindings.findChildViewById(rootView, id);
      if (llEvents == null) {
        break missingId;
      }

      id = R.id.ll_expanded;
      LinearLayout llExpanded = ViewBindings.findChildViewById(rootView, id);
      if (llExpanded == null) {
        break missingId;
      }

      id = R.id.ll_tickets;
      LinearLayout llTickets = ViewBindings.findChildViewById(rootView, id);
      if (llTickets == null) {
        break missingId;
      }

      id = R.id.tl_items;
      TableLayout tlItems = ViewBindings.findChildViewById(rootView, id);
      if (tlItems == null) {
        break missingId;
      }

      id = R.id.tl_payments;
      TableLayout tlPayments = ViewBindings.findChildViewById(rootView, id);
      if (tlPayments == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_items_total;
      TextView tvItemsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsTotal == null) {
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

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast to CardView matches the declared root type; a root of any other class throws a
      // ClassCastException.
      return new ItemOrderBinding((CardView) rootView, ivArrow, llEvents, llExpanded, llTickets,
          tlItems, tlPayments, tvDate, tvId, tvItemsTotal, tvSubtitle, tvTitle, tvTotal);
    }
    // getResourceName turns the integer id back into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
