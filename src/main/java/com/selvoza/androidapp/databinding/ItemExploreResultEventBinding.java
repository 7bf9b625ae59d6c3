/*
 * Binds the item_explore_result_event layout to final fields: a ConstraintLayout root with an
 * image, a title, a subtitle, and a row holding the date, a venue spacer and the venue. inflate
 * creates the tree and passes its root to bind. bind finds each of the seven child views by id in
 * a fixed order, then either builds the binding through the private constructor or throws, naming
 * the first absent id.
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

public final class ItemExploreResultEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llDateVenue;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVenue;

  @NonNull
  public final TextView tvVenueSpacer;

  private ItemExploreResultEventBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage, @NonNull LinearLayout llDateVenue, @NonNull TextView tvDate, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvVenue, @NonNull TextView tvVenueSpacer) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llDateVenue = llDateVenue;
    this.tvDate = tvDate;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvVenue = tvVenue;
    this.tvVenueSpacer = tvVenueSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreResultEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreResultEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than done by inflate, so bind receives the inflated root
    // rather than parent; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_explore_result_event, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreResultEventBinding bind(@NonNull View rootView) {

    int id;
    // Each failed lookup breaks to the throw below: if tv_venue is absent, id holds its value, the
    // error names tv_venue, and tv_venue_spacer is never searched.
    missingId: {

      id = R.id.iv_image;
      // Only descendants of rootView are searched, not rootView itself; a root that is not a
      // ViewGroup finds nothing and fails on iv_image.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }


      id = R.id.ll_date_venue;
      LinearLayout llDateVenue = ViewBindings.findChildViewById(rootView, id);
      if (llDateVenue == null) {
        break missingId;
      }


      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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


      id = R.id.tv_venue;
      TextView tvVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvVenue == null) {
        break missingId;
      }


      id = R.id.tv_venue_spacer;
      TextView tvVenueSpacer = ViewBindings.findChildViewById(rootView, id);
      if (tvVenueSpacer == null) {
        break missingId;
      }


      // A root that is not a ConstraintLayout throws ClassCastException here, after all seven
      // lookups have passed.
      return new ItemExploreResultEventBinding((ConstraintLayout) rootView, ivImage, llDateVenue, tvDate, tvSubtitle, tvTitle, tvVenue, tvVenueSpacer);
    }
    // id still holds the value set just before the failed search, so its resource name identifies
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
