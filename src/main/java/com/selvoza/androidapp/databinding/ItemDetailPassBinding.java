/*
 * Holds typed references to the views of the item_detail_pass layout: a CardView root with content
 * and image areas, a code area, three subtitle columns of header and value texts, a wallet button
 * and an ad component. inflate builds the view tree and hands its root to bind. bind looks up each
 * child by id, stops at the first one that is absent and throws, and otherwise passes all of them
 * to the private constructor. Every field is final and set once there, so a binding keeps the same
 * views for its whole life.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.selvoza.androidapp.components.AdComponent;

public final class ItemDetailPassBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows the ViewBinding
   * contract to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageButton ibGoogleWallet;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llNameType;

  @NonNull
  public final LinearLayout llSubtitle;

  @NonNull
  public final LinearLayout llSubtitleCenter;

  @NonNull
  public final LinearLayout llSubtitleLeft;

  @NonNull
  public final LinearLayout llSubtitleRight;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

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
  public final TextView tvType;

  /**
   * bind treats this app component like the plain widgets: if it is absent, binding ends with the
   * missing-view exception.
   */
  @NonNull
  public final AdComponent vAd;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the parameters follow the order of bind's lookups.
   */
  private ItemDetailPassBinding(@NonNull CardView rootView, @NonNull ConstraintLayout clContent, @NonNull CardView cvImage, @NonNull ImageButton ibGoogleWallet, @NonNull ImageView ivCode, @NonNull ImageView ivImage, @NonNull LinearLayout llCode, @NonNull LinearLayout llNameType, @NonNull LinearLayout llSubtitle, @NonNull LinearLayout llSubtitleCenter, @NonNull LinearLayout llSubtitleLeft, @NonNull LinearLayout llSubtitleRight, @NonNull TextView tvDetails, @NonNull TextView tvId, @NonNull TextView tvName, @NonNull TextView tvSubtitleCenterHeader, @NonNull TextView tvSubtitleCenterValue, @NonNull TextView tvSubtitleLeftHeader, @NonNull TextView tvSubtitleLeftValue, @NonNull TextView tvSubtitleRightHeader, @NonNull TextView tvSubtitleRightValue, @NonNull TextView tvTitle, @NonNull TextView tvType, @NonNull AdComponent vAd) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.cvImage = cvImage;
    this.ibGoogleWallet = ibGoogleWallet;
    this.ivCode = ivCode;
    this.ivImage = ivImage;
    this.llCode = llCode;
    this.llNameType = llNameType;
    this.llSubtitle = llSubtitle;
    this.llSubtitleCenter = llSubtitleCenter;
    this.llSubtitleLeft = llSubtitleLeft;
    this.llSubtitleRight = llSubtitleRight;
    this.tvDetails = tvDetails;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvSubtitleCenterHeader = tvSubtitleCenterHeader;
    this.tvSubtitleCenterValue = tvSubtitleCenterValue;
    this.tvSubtitleLeftHeader = tvSubtitleLeftHeader;
    this.tvSubtitleLeftValue = tvSubtitleLeftValue;
    this.tvSubtitleRightHeader = tvSubtitleRightHeader;
    this.tvSubtitleRightValue = tvSubtitleRightValue;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.vAd = vAd;
  }

  /**
   * Returns the root that bind cast to CardView; no lookup is repeated.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailPassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, so the caller must
    // supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become params for that parent;
    // attaching stays false here and is done by addView below, because inflate with attach set to
    // true would return the parent rather than the inflated root.
    View root = inflater.inflate(R.layout.item_detail_pass, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any bound id throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemDetailPassBinding bind(@NonNull View rootView) {

    // Set before each search, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the exception; the binding is returned only when all 23 lookups succeed.
    missingId: {

      id = R.id.cl_content;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when the root is not a ViewGroup; a root of another type
      // therefore fails here at the first id.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }


      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }


      // Lookups run in this fixed order, so when several ids are absent only the first is
      // reported: with ib_google_wallet and tv_id both missing, the error names ib_google_wallet
      // and tv_id is never searched.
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


      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }


      id = R.id.ll_name_type;
      LinearLayout llNameType = ViewBindings.findChildViewById(rootView, id);
      if (llNameType == null) {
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


      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }


      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }


      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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


      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }


      id = R.id.v_ad;
      // The generic return type casts the found view to AdComponent, so a view with this id but
      // another class raises ClassCastException rather than the missing-view error.
      AdComponent vAd = ViewBindings.findChildViewById(rootView, id);
      if (vAd == null) {
        break missingId;
      }


      // The root is cast to CardView without a check; a root of another class throws
      // ClassCastException here even though every child was found.
      return new ItemDetailPassBinding((CardView) rootView, clContent, cvImage, ibGoogleWallet, ivCode, ivImage, llCode, llNameType, llSubtitle, llSubtitleCenter, llSubtitleLeft, llSubtitleRight, tvDetails, tvId, tvName, tvSubtitleCenterHeader, tvSubtitleCenterValue, tvSubtitleLeftHeader, tvSubtitleLeftValue, tvSubtitleRightHeader, tvSubtitleRightValue, tvTitle, tvType, vAd);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name, so
    // the message ends with a name such as package:id/cv_image, and callers see a
    // NullPointerException for a layout that lacks a bound view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
