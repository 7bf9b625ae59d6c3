/*
 * Wraps the view tree of layout R.layout.item_detail_ticket, whose root is a CardView, in one
 * object that holds a final field for each child view the code needs. Both inflate overloads end
 * in bind, which looks up every child by id and only then calls the private constructor.
 * Construction is all or nothing: bind checks 52 ids in a fixed order, and if any one is absent
 * under the root, no binding is created and a NullPointerException names the first missing id.
 * Every field is final, so a binding stays tied to the one view tree it was built from.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.ActionPie;
import com.selvoza.androidapp.components.AdComponent;

/**
 * Because the class implements ViewBinding, code that only knows the interface can still reach the
 * root through getRoot; here getRoot narrows that return type to CardView.
 */
public final class ItemDetailTicketBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is CardView because bind casts the
   * root it receives to CardView before constructing.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button bReclaim;

  @NonNull
  public final Chip cNew;

  @NonNull
  public final ConstraintLayout clCheckin;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CardView cvCode;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageButton ibGoogleWallet;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSponsor;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCenter;

  /**
   * llCheckinDisabled, llCheckinError, llCheckinLoading, llCheckinPost and llCheckinPre are five
   * separate required LinearLayouts; this class only holds them and changes no visibility or
   * content, so any switching between them is up to the code that uses the binding.
   */
  @NonNull
  public final LinearLayout llCheckinDisabled;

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
  public final LinearLayout llDateVenue;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final LinearLayout llRedemption;

  @NonNull
  public final LinearLayout llSponsor;

  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final LinearLayout llSubtitleCenter;

  @NonNull
  public final LinearLayout llSubtitleLeft;

  @NonNull
  public final LinearLayout llSubtitleRight;

  @NonNull
  public final LinearLayout llTransferred;

  @NonNull
  public final LinearLayout llVenue;

  @NonNull
  public final ScrollView svColors;

  @NonNull
  public final TextView tvCheckinMessage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvEventSub;

  @NonNull
  public final TextView tvHeaderDate;

  @NonNull
  public final TextView tvHeaderVenue;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMultiSelect;

  @NonNull
  public final TextView tvRedemptionDate;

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
  public final TextView tvTransferredName;

  @NonNull
  public final TextView tvVenue;

  /**
   * vAd and vCheckinCircle are typed as the app's own AdComponent and ActionPie views, so the
   * layout must use those classes for v_ad and v_checkin_circle.
   */
  @NonNull
  public final AdComponent vAd;

  @NonNull
  public final ActionPie vCheckinCircle;

  /**
   * Only bind calls this. Arguments come positionally in the same order as the fields, and many
   * share a type (30 TextView or LinearLayout slots), so swapping two of them still compiles but
   * wires a field to the wrong view.
   */
  private ItemDetailTicketBinding(@NonNull CardView rootView, @NonNull Button bReclaim,
      @NonNull Chip cNew, @NonNull ConstraintLayout clCheckin, @NonNull ConstraintLayout clContent,
      @NonNull CardView cvCode, @NonNull CardView cvImage, @NonNull ImageButton ibGoogleWallet,
      @NonNull ImageView ivCode, @NonNull ImageView ivImage, @NonNull ImageView ivSponsor,
      @NonNull LinearLayout llActions, @NonNull LinearLayout llBottom, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llCheckinDisabled, @NonNull LinearLayout llCheckinError,
      @NonNull LinearLayout llCheckinLoading, @NonNull LinearLayout llCheckinPost,
      @NonNull LinearLayout llCheckinPre, @NonNull LinearLayout llColors, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llDateVenue, @NonNull LinearLayout llEvent,
      @NonNull LinearLayout llRedemption, @NonNull LinearLayout llSponsor,
      @NonNull LinearLayout llSubtitle, @NonNull LinearLayout llSubtitleCenter,
      @NonNull LinearLayout llSubtitleLeft, @NonNull LinearLayout llSubtitleRight,
      @NonNull LinearLayout llTransferred, @NonNull LinearLayout llVenue, @NonNull ScrollView svColors,
      @NonNull TextView tvCheckinMessage, @NonNull TextView tvDate, @NonNull TextView tvDetails,
      @NonNull TextView tvEvent, @NonNull TextView tvEventSub, @NonNull TextView tvHeaderDate,
      @NonNull TextView tvHeaderVenue, @NonNull TextView tvId, @NonNull TextView tvMultiSelect,
      @NonNull TextView tvRedemptionDate, @NonNull TextView tvSubtitleCenterHeader,
      @NonNull TextView tvSubtitleCenterValue, @NonNull TextView tvSubtitleLeftHeader,
      @NonNull TextView tvSubtitleLeftValue, @NonNull TextView tvSubtitleRightHeader,
      @NonNull TextView tvSubtitleRightValue, @NonNull TextView tvTitle,
      @NonNull TextView tvTransferredName, @NonNull TextView tvVenue, @NonNull AdComponent vAd,
      @NonNull ActionPie vCheckinCircle) {
    this.rootView = rootView;
    this.bReclaim = bReclaim;
    this.cNew = cNew;
    this.clCheckin = clCheckin;
    this.clContent = clContent;
    this.cvCode = cvCode;
    this.cvImage = cvImage;
    this.ibGoogleWallet = ibGoogleWallet;
    this.ivCode = ivCode;
    this.ivImage = ivImage;
    this.ivSponsor = ivSponsor;
    this.llActions = llActions;
    this.llBottom = llBottom;
    this.llCenter = llCenter;
    this.llCheckinDisabled = llCheckinDisabled;
    this.llCheckinError = llCheckinError;
    this.llCheckinLoading = llCheckinLoading;
    this.llCheckinPost = llCheckinPost;
    this.llCheckinPre = llCheckinPre;
    this.llColors = llColors;
    this.llDate = llDate;
    this.llDateVenue = llDateVenue;
    this.llEvent = llEvent;
    this.llRedemption = llRedemption;
    this.llSponsor = llSponsor;
    this.llSubtitle = llSubtitle;
    this.llSubtitleCenter = llSubtitleCenter;
    this.llSubtitleLeft = llSubtitleLeft;
    this.llSubtitleRight = llSubtitleRight;
    this.llTransferred = llTransferred;
    this.llVenue = llVenue;
    this.svColors = svColors;
    this.tvCheckinMessage = tvCheckinMessage;
    this.tvDate = tvDate;
    this.tvDetails = tvDetails;
    this.tvEvent = tvEvent;
    this.tvEventSub = tvEventSub;
    this.tvHeaderDate = tvHeaderDate;
    this.tvHeaderVenue = tvHeaderVenue;
    this.tvId = tvId;
    this.tvMultiSelect = tvMultiSelect;
    this.tvRedemptionDate = tvRedemptionDate;
    this.tvSubtitleCenterHeader = tvSubtitleCenterHeader;
    this.tvSubtitleCenterValue = tvSubtitleCenterValue;
    this.tvSubtitleLeftHeader = tvSubtitleLeftHeader;
    this.tvSubtitleLeftValue = tvSubtitleLeftValue;
    this.tvSubtitleRightHeader = tvSubtitleRightHeader;
    this.tvSubtitleRightValue = tvSubtitleRightValue;
    this.tvTitle = tvTitle;
    this.tvTransferredName = tvTransferredName;
    this.tvVenue = tvVenue;
    this.vAd = vAd;
    this.vCheckinCircle = vCheckinCircle;
  }

  /**
   * Returns the same CardView reference that bind received, so callers that add it to a container
   * or read it later act on the very tree the fields point into.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means no LayoutParams are built from the root element's layout_
   * attributes, and the view is left unattached; the caller must add it somewhere itself.
   */
  @NonNull
  public static ItemDetailTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root itself rather than
    // the parent. A non-null parent is still used to build the root's LayoutParams, which is why
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_detail_ticket, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree at once, so a layout that lacks one of the required ids fails
    // here at inflation time rather than when a field is first used.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, not only one from inflate, as long as it is a CardView and
   * contains all 52 ids somewhere beneath it. The lookups run in the same order as the fields are
   * declared.
   */
  @NonNull
  public static ItemDetailTicketBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Each successful path leaves this labeled block through the return at its end, so control
    // reaches the code after the block only through a break, and id then holds exactly the id
    // whose lookup failed.
    missingId: {
      // The order of these steps decides which id is reported. If b_reclaim is present but both
      // ll_date and tv_venue are missing, the break at ll_date fires first, and tv_venue is never
      // checked or named.
      id = R.id.b_reclaim;
      // The found view is cast to the declared type on assignment, so an id that belongs to a view
      // of another class throws ClassCastException here instead of the missing-view error.
      Button bReclaim = ViewBindings.findChildViewById(rootView, id);
      if (bReclaim == null) {
        break missingId;
      }

      id = R.id.c_new;
      Chip cNew = ViewBindings.findChildViewById(rootView, id);
      if (cNew == null) {
        break missingId;
      }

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

      id = R.id.ib_google_wallet;
      ImageButton ibGoogleWallet = ViewBindings.findChildViewById(rootView, id);
      if (ibGoogleWallet == null) {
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

      id = R.id.ll_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_checkin_disabled;
      LinearLayout llCheckinDisabled = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinDisabled == null) {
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

      id = R.id.ll_date_venue;
      LinearLayout llDateVenue = ViewBindings.findChildViewById(rootView, id);
      if (llDateVenue == null) {
        break missingId;
      }

      id = R.id.ll_event;
      LinearLayout llEvent = ViewBindings.findChildViewById(rootView, id);
      if (llEvent == null) {
        break missingId;
      }

      id = R.id.ll_redemption;
      LinearLayout llRedemption = ViewBindings.findChildViewById(rootView, id);
      if (llRedemption == null) {
        break missingId;
      }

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

      id = R.id.ll_transferred;
      LinearLayout llTransferred = ViewBindings.findChildViewById(rootView, id);
      if (llTransferred == null) {
        break missingId;
      }

      id = R.id.ll_venue;
      LinearLayout llVenue = ViewBindings.findChildViewById(rootView, id);
      if (llVenue == null) {
        break missingId;
      }

      id = R.id.sv_colors;
      ScrollView svColors = ViewBindings.findChildViewById(rootView, id);
      if (svColors == null) {
        break missingId;
      }

      id = R.id.tv_checkin_message;
      TextView tvCheckinMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinMessage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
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

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_multi_select;
      TextView tvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiSelect == null) {
        break missingId;
      }

      id = R.id.tv_redemption_date;
      TextView tvRedemptionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRedemptionDate == null) {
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

      id = R.id.tv_transferred_name;
      TextView tvTransferredName = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferredName == null) {
        break missingId;
      }

      id = R.id.tv_venue;
      TextView tvVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvVenue == null) {
        break missingId;
      }

      id = R.id.v_ad;
      AdComponent vAd = ViewBindings.findChildViewById(rootView, id);
      if (vAd == null) {
        break missingId;
      }

      id = R.id.v_checkin_circle;
      // This is the last required lookup; reaching the return below means all 52 views were found
      // and none of them is null.
      ActionPie vCheckinCircle = ViewBindings.findChildViewById(rootView, id);
      if (vCheckinCircle == null) {
        break missingId;
      }

      // The cast of rootView to CardView happens only after every child was found, so a root of
      // another type throws ClassCastException at this point even though all ids were present.
      return new ItemDetailTicketBinding((CardView) rootView, bReclaim, cNew, clCheckin, clContent,
          cvCode, cvImage, ibGoogleWallet, ivCode, ivImage, ivSponsor, llActions, llBottom,
          llCenter, llCheckinDisabled, llCheckinError, llCheckinLoading, llCheckinPost,
          llCheckinPre, llColors, llDate, llDateVenue, llEvent, llRedemption, llSponsor, llSubtitle,
          llSubtitleCenter, llSubtitleLeft, llSubtitleRight, llTransferred, llVenue, svColors,
          tvCheckinMessage, tvDate, tvDetails, tvEvent, tvEventSub, tvHeaderDate, tvHeaderVenue,
          tvId, tvMultiSelect, tvRedemptionDate, tvSubtitleCenterHeader, tvSubtitleCenterValue,
          tvSubtitleLeftHeader, tvSubtitleLeftValue, tvSubtitleRightHeader, tvSubtitleRightValue,
          tvTitle, tvTransferredName, tvVenue, vAd, vCheckinCircle);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing ll_date
    // yields "Missing required view with ID: com.selvoza.androidapp:id/ll_date". The local String
    // can share the label's name because labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, which keeps its @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
