/*
 * Binds the item_tickets_group_ticket layout: a LinearLayout root with a required Button, CheckBox
 * and TextView. inflate creates the tree and can attach it to a parent. bind looks up the three
 * children in order and stops at the first absent one.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class ItemTicketsGroupTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView tv;

  private ItemTicketsGroupTicketBinding(@NonNull LinearLayout rootView, @NonNull Button bCancel,
      @NonNull CheckBox cb, @NonNull TextView tv) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.cb = cb;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketsGroupTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketsGroupTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_tickets_group_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketsGroupTicketBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    // The three lookups run in field order, so if, for example, cb is absent, id stays R.id.cb and
    // the tv lookup never runs.
    missingId: {
      id = R.id.b_cancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // All three children are non-null here, and the cast holds only when bind received the
      // layout's LinearLayout root.
      return new ItemTicketsGroupTicketBinding((LinearLayout) rootView, bCancel, cb, tv);
    }
    // Resolves the ID that stopped the scan into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
