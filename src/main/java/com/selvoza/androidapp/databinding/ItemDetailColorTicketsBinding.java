/*
 * Binds a ticket card layout, R.layout.item_detail_color_tickets, to typed view references.
 * inflate builds the view tree and hands it to bind. bind finds thirty-seven required descendants
 * by id, then either passes them with the CardView root to the private constructor or throws an
 * exception naming the first id it could not find. Lookups run in the order written in bind, and
 * that order decides which id a broken layout reports. All fields are final and set once, so an
 * instance keeps pointing at the same views for as long as that tree lives.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.ActionPie;

/**
 * Only bind can create an instance. Holding one means every listed view was found and was
 * assignable to its declared type.
 */
public final class ItemDetailColorTicketsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * clCheckin and clContent come from cl_checkin and cl_content. The eligible-pass binding looks
   * up the same R.id names, and because R.id values are app-wide, each name is one int in both
   * classes.
   */
  @NonNull
  public final ConstraintLayout clCheckin;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * cvCode and cvImage are CardViews inside the CardView root. The lookup searches only the root's
   * descendants, never the root itself, so neither can resolve to the root.
   */
  @NonNull
  public final CardView cvCode;

  @NonNull
  public final CardView cvImage;

  /**
   * ivCode, ivImage and ivSponsor are each required. A layout that drops one, for example
   * iv_sponsor, makes every bind of that layout throw.
   */
  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSponsor;

  @NonNull
  public final LinearLayout llCenter;

  /**
   * llCheckinError, llCheckinLoading, llCheckinPost and llCheckinPre are four separate required
   * containers. Removing any one from the layout fails bind, whatever its visibility.
   */
  @NonNull
  public final LinearLayout llCheckinError;

  @NonNull
  public final LinearLayout llCheckinLoading;

  @NonNull
  public final LinearLayout llCheckinPost;

  @NonNull
  public final LinearLayout llCheckinPre;

  @NonNull
  public final LinearLayout llColors;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final LinearLayout llSponsor;

  /**
   * The subtitle views are a container, llSubtitle, plus left, center and right containers. Each
   * side also has its own header and value TextView ids further down. That makes seven
   * subtitle-related lookups, and all of them must succeed.
   */
  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final LinearLayout llSubtitleCenter;

  @NonNull
  public final LinearLayout llSubtitleLeft;

  @NonNull
  public final LinearLayout llSubtitleRight;

  @NonNull
  public final LinearLayout llVenue;

  /**
   * tvCheckinError comes from tv_checkin_error. This layout requires it, while the eligible-pass
   * binding has llCheckinError but no such text field.
   */
  @NonNull
  public final TextView tvCheckinError;

  @NonNull
  public final TextView tvCheckinMessage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvEventSub;

  @NonNull
  public final TextView tvHeaderDate;

  @NonNull
  public final TextView tvHeaderVenue;

  /**
   * Header and value text for each subtitle side are separate ids, such as
   * tv_subtitle_center_header and tv_subtitle_center_value, so each pair is two distinct required
   * views.
   */
  @NonNull
  public final TextView tvSubtitleCenterHeader;

  @NonNull
  public final TextView tvSubtitleCenterValue;

  @NonNull
  public final TextView tvSubtitleLeftHeader;

  @NonNull
  public final TextView tvSubtitleLeftValue;

  @NonNull
  public final TextView tvSubtitleRightHeader;

  @NonNull
  public final TextView tvSubtitleRightValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVenue;

  /**
   * vCheckinCircle is typed as ActionPie, so the view with id v_checkin_circle must be that class
   * or a subclass.
   */
  @NonNull
  public final ActionPie vCheckinCircle;

  /**
   * Arguments arrive in lookup order. With fifteen TextViews and fourteen LinearLayouts, swapping
   * two arguments of the same type would still compile and leave fields pointing at the wrong
   * views, so the order must match the field list.
   */
  private ItemDetailColorTicketsBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clCheckin, @NonNull ConstraintLayout clContent, @NonNull CardView cvCode, @NonNull CardView cvImage, @NonNull ImageView ivCode, @NonNull ImageView ivImage, @NonNull ImageView ivSponsor, @NonNull LinearLayout llCenter, @NonNull LinearLayout llCheckinError, @NonNull LinearLayout llCheckinLoading, @NonNull LinearLayout llCheckinPost, @NonNull LinearLayout llCheckinPre, @NonNull LinearLayout llColors, @NonNull LinearLayout llDate, @NonNull LinearLayout llEvent, @NonNull LinearLayout llSponsor, @NonNull LinearLayout llSubtitle, @NonNull LinearLayout llSubtitleCenter, @NonNull LinearLayout llSubtitleLeft, @NonNull LinearLayout llSubtitleRight, @NonNull LinearLayout llVenue, @NonNull TextView tvCheckinError, @NonNull TextView tvCheckinMessage, @NonNull TextView tvDate, @NonNull TextView tvEvent, @NonNull TextView tvEventSub, @NonNull TextView tvHeaderDate, @NonNull TextView tvHeaderVenue, @NonNull TextView tvSubtitleCenterHeader, @NonNull TextView tvSubtitleCenterValue, @NonNull TextView tvSubtitleLeftHeader, @NonNull TextView tvSubtitleLeftValue, @NonNull TextView tvSubtitleRightHeader, @NonNull TextView tvSubtitleRightValue, @NonNull TextView tvTitle, @NonNull TextView tvVenue, @NonNull ActionPie vCheckinCircle) {
    this.rootView = rootView;
    this.clCheckin = clCheckin;
    this.clContent = clContent;
    this.cvCode = cvCode;
    this.cvImage = cvImage;
    this.ivCode = ivCode;
    this.ivImage = ivImage;
    this.ivSponsor = ivSponsor;
    this.llCenter = llCenter;
    this.llCheckinError = llCheckinError;
    this.llCheckinLoading = llCheckinLoading;
    this.llCheckinPost = llCheckinPost;
    this.llCheckinPre = llCheckinPre;
    this.llColors = llColors;
    this.llDate = llDate;
    this.llEvent = llEvent;
    this.llSponsor = llSponsor;
    this.llSubtitle = llSubtitle;
    this.llSubtitleCenter = llSubtitleCenter;
    this.llSubtitleLeft = llSubtitleLeft;
    this.llSubtitleRight = llSubtitleRight;
    this.llVenue = llVenue;
    this.tvCheckinError = tvCheckinError;
    this.tvCheckinMessage = tvCheckinMessage;
    this.tvDate = tvDate;
    this.tvEvent = tvEvent;
    this.tvEventSub = tvEventSub;
    this.tvHeaderDate = tvHeaderDate;
    this.tvHeaderVenue = tvHeaderVenue;
    this.tvSubtitleCenterHeader = tvSubtitleCenterHeader;
    this.tvSubtitleCenterValue = tvSubtitleCenterValue;
    this.tvSubtitleLeftHeader = tvSubtitleLeftHeader;
    this.tvSubtitleLeftValue = tvSubtitleLeftValue;
    this.tvSubtitleRightHeader = tvSubtitleRightHeader;
    this.tvSubtitleRightValue = tvSubtitleRightValue;
    this.tvTitle = tvTitle;
    this.tvVenue = tvVenue;
    this.vCheckinCircle = vCheckinCircle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static ItemDetailColorTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the card's layout_ attributes get no parent-based
    // LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailColorTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the card take LayoutParams matching
    // the parent's type without being added. The addView below is the only attachment, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail_color_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailColorTicketsBinding bind(@NonNull View rootView) {

    int id;
    // A failed lookup breaks out of this block with id still set and skips every remaining lookup.
    // Only the first missing view is ever reported.
    missingId: {

      // id is reassigned before each lookup so that, on failure, it holds the id of the view just
      // searched for.
      id = R.id.cl_checkin;
      ConstraintLayout clCheckin = ViewBindings.findChildViewById(rootView, id);
      if (clCheckin == null) {
        break missingId;
      }


      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }


      id = R.id.cv_code;
      CardView cvCode = ViewBindings.findChildViewById(rootView, id);
      if (cvCode == null) {
        break missingId;
      }


      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }


      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }


      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }


      id = R.id.iv_sponsor;
      ImageView ivSponsor = ViewBindings.findChildViewById(rootView, id);
      if (ivSponsor == null) {
        break missingId;
      }


      // ll_center is required here but has no lookup in the eligible-pass binding, so the two
      // layouts cannot be bound by each other's class.
      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }


      id = R.id.ll_checkin_error;
      LinearLayout llCheckinError = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinError == null) {
        break missingId;
      }


      id = R.id.ll_checkin_loading;
      LinearLayout llCheckinLoading = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinLoading == null) {
        break missingId;
      }


      id = R.id.ll_checkin_post;
      LinearLayout llCheckinPost = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinPost == null) {
        break missingId;
      }


      id = R.id.ll_checkin_pre;
      LinearLayout llCheckinPre = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinPre == null) {
        break missingId;
      }


      id = R.id.ll_colors;
      LinearLayout llColors = ViewBindings.findChildViewById(rootView, id);
      if (llColors == null) {
        break missingId;
      }


      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }


      id = R.id.ll_event;
      LinearLayout llEvent = ViewBindings.findChildViewById(rootView, id);
      if (llEvent == null) {
        break missingId;
      }


      // llSponsor and ivSponsor both belong to this layout only; the eligible-pass binding looks
      // up neither.
      id = R.id.ll_sponsor;
      LinearLayout llSponsor = ViewBindings.findChildViewById(rootView, id);
      if (llSponsor == null) {
        break missingId;
      }


      id = R.id.ll_subtitle;
      LinearLayout llSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitle == null) {
        break missingId;
      }


      id = R.id.ll_subtitle_center;
      LinearLayout llSubtitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleCenter == null) {
        break missingId;
      }


      id = R.id.ll_subtitle_left;
      LinearLayout llSubtitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleLeft == null) {
        break missingId;
      }


      id = R.id.ll_subtitle_right;
      LinearLayout llSubtitleRight = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleRight == null) {
        break missingId;
      }


      id = R.id.ll_venue;
      LinearLayout llVenue = ViewBindings.findChildViewById(rootView, id);
      if (llVenue == null) {
        break missingId;
      }


      id = R.id.tv_checkin_error;
      TextView tvCheckinError = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinError == null) {
        break missingId;
      }


      id = R.id.tv_checkin_message;
      TextView tvCheckinMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinMessage == null) {
        break missingId;
      }


      // tvDate and tvVenue, looked up later, are separate from the header texts tvHeaderDate and
      // tvHeaderVenue. All four ids must exist.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }


      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }


      id = R.id.tv_event_sub;
      TextView tvEventSub = ViewBindings.findChildViewById(rootView, id);
      if (tvEventSub == null) {
        break missingId;
      }


      id = R.id.tv_header_date;
      TextView tvHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDate == null) {
        break missingId;
      }


      id = R.id.tv_header_venue;
      TextView tvHeaderVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderVenue == null) {
        break missingId;
      }


      id = R.id.tv_subtitle_center_header;
      TextView tvSubtitleCenterHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleCenterHeader == null) {
        break missingId;
      }


      id = R.id.tv_subtitle_center_value;
      TextView tvSubtitleCenterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleCenterValue == null) {
        break missingId;
      }


      id = R.id.tv_subtitle_left_header;
      TextView tvSubtitleLeftHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLeftHeader == null) {
        break missingId;
      }


      id = R.id.tv_subtitle_left_value;
      TextView tvSubtitleLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLeftValue == null) {
        break missingId;
      }


      id = R.id.tv_subtitle_right_header;
      TextView tvSubtitleRightHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleRightHeader == null) {
        break missingId;
      }


      id = R.id.tv_subtitle_right_value;
      TextView tvSubtitleRightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleRightValue == null) {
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


      id = R.id.v_checkin_circle;
      // ViewBindings.findChildViewById is generic, so the cast to ActionPie happens on this
      // assignment. A view with this id but another class throws ClassCastException here, not the
      // missing-id exception.
      ActionPie vCheckinCircle = ViewBindings.findChildViewById(rootView, id);
      if (vCheckinCircle == null) {
        break missingId;
      }


      // Reached only after all thirty-seven lookups succeed. The cast to CardView requires the
      // layout's root to be a CardView.
      return new ItemDetailColorTicketsBinding((CardView) rootView, clCheckin, clContent, cvCode, cvImage, ivCode, ivImage, ivSponsor, llCenter, llCheckinError, llCheckinLoading, llCheckinPost, llCheckinPre, llColors, llDate, llEvent, llSponsor, llSubtitle, llSubtitleCenter, llSubtitleLeft, llSubtitleRight, llVenue, tvCheckinError, tvCheckinMessage, tvDate, tvEvent, tvEventSub, tvHeaderDate, tvHeaderVenue, tvSubtitleCenterHeader, tvSubtitleCenterValue, tvSubtitleLeftHeader, tvSubtitleLeftValue, tvSubtitleRightHeader, tvSubtitleRightValue, tvTitle, tvVenue, vCheckinCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the layout lacks tv_event_sub, id is R.id.tv_event_sub when the block ends.
    // getResourceName then gives a name of the form package:id/tv_event_sub, which is appended to
    // the message, and tv_header_date onward are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
