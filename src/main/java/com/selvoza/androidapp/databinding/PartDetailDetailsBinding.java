/*
 * Collects the twenty-one child views of the detail layout under a ConstraintLayout root. They are
 * a Toolbar, an ImageButton ivClose, the TextViews bActionDate, bActionVenue and tvToolbarTitle,
 * and eight value TextViews, each paired with a matching Header TextView: date, id, level, order,
 * price, school, seat and venue. inflate builds the tree and hands it to bind. bind looks up each
 * child in a fixed order and builds the binding only if every lookup succeeds. Otherwise it
 * throws, naming the first absent id.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class PartDetailDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView despite its b prefix, so the view behind b_action_date must be a
   * TextView or a subclass for bind to succeed.
   */
  @NonNull
  public final TextView bActionDate;

  @NonNull
  public final TextView bActionVenue;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIdHeader;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelHeader;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderHeader;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceHeader;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSchoolHeader;

  @NonNull
  public final TextView tvSeat;

  @NonNull
  public final TextView tvSeatHeader;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvVenue;

  @NonNull
  public final TextView tvVenueHeader;

  /**
   * Parameter order matches the single call in bind; with twenty-one views, several of them
   * TextViews, swapping two arguments of the same type would compile and silently bind the wrong
   * views.
   */
  private PartDetailDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bActionDate, @NonNull TextView bActionVenue, @NonNull ImageButton ivClose,
      @NonNull Toolbar tb, @NonNull TextView tvDate, @NonNull TextView tvDateHeader,
      @NonNull TextView tvId, @NonNull TextView tvIdHeader, @NonNull TextView tvLevel,
      @NonNull TextView tvLevelHeader, @NonNull TextView tvOrder, @NonNull TextView tvOrderHeader,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceHeader, @NonNull TextView tvSchool,
      @NonNull TextView tvSchoolHeader, @NonNull TextView tvSeat, @NonNull TextView tvSeatHeader,
      @NonNull TextView tvToolbarTitle, @NonNull TextView tvVenue,
      @NonNull TextView tvVenueHeader) {
    this.rootView = rootView;
    this.bActionDate = bActionDate;
    this.bActionVenue = bActionVenue;
    this.ivClose = ivClose;
    this.tb = tb;
    this.tvDate = tvDate;
    this.tvDateHeader = tvDateHeader;
    this.tvId = tvId;
    this.tvIdHeader = tvIdHeader;
    this.tvLevel = tvLevel;
    this.tvLevelHeader = tvLevelHeader;
    this.tvOrder = tvOrder;
    this.tvOrderHeader = tvOrderHeader;
    this.tvPrice = tvPrice;
    this.tvPriceHeader = tvPriceHeader;
    this.tvSchool = tvSchool;
    this.tvSchoolHeader = tvSchoolHeader;
    this.tvSeat = tvSeat;
    this.tvSeatHeader = tvSeatHeader;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvVenue = tvVenue;
    this.tvVenueHeader = tvVenueHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartDetailDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartDetailDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root rather than parent, which bind needs; parent still
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.part_detail_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartDetailDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failed lookup reports the missing view.
    int id;
    // Each step writes id before searching, so on a null result id holds exactly the view that is
    // absent. The break skips the return and lands on the throw below. The String declared after
    // the block shares this label's name, which Java allows because labels and variables live in
    // separate namespaces.
    missingId: {
      id = R.id.b_action_date;
      // The lookup is generic and casts to the declared type, so a view with this id of another
      // type throws ClassCastException here instead of the missing-id message.
      TextView bActionDate = ViewBindings.findChildViewById(rootView, id);
      if (bActionDate == null) {
        break missingId;
      }

      id = R.id.b_action_venue;
      TextView bActionVenue = ViewBindings.findChildViewById(rootView, id);
      if (bActionVenue == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Lookups follow alphabetical field order, not layout order. If both tv_date_header and
      // tv_venue were absent, the message would name tv_date_header because it is checked first.
      id = R.id.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_header;
      TextView tvDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_id_header;
      TextView tvIdHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvIdHeader == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_header;
      TextView tvLevelHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelHeader == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_order_header;
      TextView tvOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHeader == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_header;
      TextView tvPriceHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceHeader == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_school_header;
      TextView tvSchoolHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolHeader == null) {
        break missingId;
      }

      id = R.id.tv_seat;
      TextView tvSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat == null) {
        break missingId;
      }

      id = R.id.tv_seat_header;
      TextView tvSeatHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatHeader == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_venue;
      TextView tvVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvVenue == null) {
        break missingId;
      }

      id = R.id.tv_venue_header;
      TextView tvVenueHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvVenueHeader == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new PartDetailDetailsBinding((ConstraintLayout) rootView, bActionDate, bActionVenue,
          ivClose, tb, tvDate, tvDateHeader, tvId, tvIdHeader, tvLevel, tvLevelHeader, tvOrder,
          tvOrderHeader, tvPrice, tvPriceHeader, tvSchool, tvSchoolHeader, tvSeat, tvSeatHeader,
          tvToolbarTitle, tvVenue, tvVenueHeader);
    }
    // getResourceName converts the int id left by the failed step into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
