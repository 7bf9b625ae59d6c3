/*
 * Holds typed references to the part_missing_tickets layout: a MaterialCardView root containing an
 * ImageButton and two TextViews. bind uses the card itself as cvMissing and looks up the other
 * three by id, so getRoot and cvMissing return the same object. It can be inflated on its own or
 * bound to a card that is already part of another layout, as PartTicketsListBinding does.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.selvoza.androidapp.R;

public final class PartMissingTicketsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvMissing;

  @NonNull
  public final ImageButton ibMissingClose;

  @NonNull
  public final TextView tvMissingButton;

  @NonNull
  public final TextView tvMissingText;

  private PartMissingTicketsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvMissing, @NonNull ImageButton ibMissingClose,
      @NonNull TextView tvMissingButton, @NonNull TextView tvMissingText) {
    this.rootView = rootView;
    this.cvMissing = cvMissing;
    this.ibMissingClose = ibMissingClose;
    this.tvMissingButton = tvMissingButton;
    this.tvMissingText = tvMissingText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PartMissingTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartMissingTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, then added to parent only on request; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.part_missing_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartMissingTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the card, so it is cast rather than searched for; a root of another type
      // throws ClassCastException before any lookup runs.
      MaterialCardView cvMissing = (MaterialCardView) rootView;

      id = R.id.ib_missing_close;
      ImageButton ibMissingClose = ViewBindings.findChildViewById(rootView, id);
      if (ibMissingClose == null) {
        break missingId;
      }

      id = R.id.tv_missing_button;
      TextView tvMissingButton = ViewBindings.findChildViewById(rootView, id);
      if (tvMissingButton == null) {
        break missingId;
      }

      id = R.id.tv_missing_text;
      TextView tvMissingText = ViewBindings.findChildViewById(rootView, id);
      if (tvMissingText == null) {
        break missingId;
      }

      return new PartMissingTicketsBinding((MaterialCardView) rootView, cvMissing, ibMissingClose,
          tvMissingButton, tvMissingText);
    }
    // On a break, id holds the first absent child in the order ib_missing_close,
    // tv_missing_button, tv_missing_text. Its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
