/*
 * Keeps typed references to the eighteen required children of the item_ticket_old layout and to
 * its ConstraintLayout root. inflate builds the tree from that layout and can add it to a parent.
 * bind then looks up each child by ID in field order and constructs the binding only when none is
 * missing. Callers keep the binding and write to its public fields directly, while getRoot
 * supplies the view to place on screen. No field changes after construction, so a binding always
 * refers to the same views.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selvoza.androidapp.R;

public final class ItemTicketOldBinding implements ViewBinding {
  /**
   * Private root reference returned by getRoot; every public field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReclaim;

  @NonNull
  public final Button btnShare;

  /**
   * Typed as MaterialButton rather than Button, so bind's lookup requires that class in the
   * layout, and callers can use its Material API without casting.
   */
  @NonNull
  public final MaterialButton btnShareDisabled;

  @NonNull
  public final ImageButton ibGoogleWallet;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivShareInfo;

  @NonNull
  public final LinearLayout llSeating;

  @NonNull
  public final LinearLayout llShareDisabled;

  @NonNull
  public final LinearLayout llShared;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvRow;

  @NonNull
  public final TextView tvSeat;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvSharedMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all eighteen lookups returned views, so none of the fields is ever
   * null.
   */
  private ItemTicketOldBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReclaim,
      @NonNull Button btnShare, @NonNull MaterialButton btnShareDisabled,
      @NonNull ImageButton ibGoogleWallet, @NonNull ImageView ivBarcode, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull ImageView ivShareInfo, @NonNull LinearLayout llSeating,
      @NonNull LinearLayout llShareDisabled, @NonNull LinearLayout llShared,
      @NonNull TextView tvCount, @NonNull TextView tvId, @NonNull TextView tvRow,
      @NonNull TextView tvSeat, @NonNull TextView tvSection, @NonNull TextView tvSharedMsg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnReclaim = btnReclaim;
    this.btnShare = btnShare;
    this.btnShareDisabled = btnShareDisabled;
    this.ibGoogleWallet = ibGoogleWallet;
    this.ivBarcode = ivBarcode;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivShareInfo = ivShareInfo;
    this.llSeating = llSeating;
    this.llShareDisabled = llShareDisabled;
    this.llShared = llShared;
    this.tvCount = tvCount;
    this.tvId = tvId;
    this.tvRow = tvRow;
    this.tvSeat = tvSeat;
    this.tvSection = tvSection;
    this.tvSharedMsg = tvSharedMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the item's own root. Passing parent
    // still lets the layout's width and height params resolve against it. addView below does the
    // attaching and runs only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_ticket_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths converge here, so a layout change affects them the same way.
    return bind(root);
  }

  @NonNull
  public static ItemTicketOldBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id, which names it in the exception.
    int id;
    // Suppose everything up to iv_share_info is found but ll_seating is missing: the break leaves
    // id as R.id.ll_seating, and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.btn_reclaim;
      Button btnReclaim = ViewBindings.findChildViewById(rootView, id);
      if (btnReclaim == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_share_disabled;
      // Assigning to a MaterialButton local casts the generic result, so a plain Button carrying
      // this ID would fail here with ClassCastException, not with the missing-view message.
      MaterialButton btnShareDisabled = ViewBindings.findChildViewById(rootView, id);
      if (btnShareDisabled == null) {
        break missingId;
      }

      id = R.id.ib_google_wallet;
      ImageButton ibGoogleWallet = ViewBindings.findChildViewById(rootView, id);
      if (ibGoogleWallet == null) {
        break missingId;
      }

      id = R.id.iv_barcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_share_info;
      ImageView ivShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareInfo == null) {
        break missingId;
      }

      id = R.id.ll_seating;
      LinearLayout llSeating = ViewBindings.findChildViewById(rootView, id);
      if (llSeating == null) {
        break missingId;
      }

      id = R.id.ll_share_disabled;
      LinearLayout llShareDisabled = ViewBindings.findChildViewById(rootView, id);
      if (llShareDisabled == null) {
        break missingId;
      }

      id = R.id.ll_shared;
      LinearLayout llShared = ViewBindings.findChildViewById(rootView, id);
      if (llShared == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_row;
      TextView tvRow = ViewBindings.findChildViewById(rootView, id);
      if (tvRow == null) {
        break missingId;
      }

      id = R.id.tv_seat;
      TextView tvSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      id = R.id.tv_shared_msg;
      TextView tvSharedMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eighteen views are non-null at this point. The root cast assumes bind was given this
      // layout's ConstraintLayout root and throws ClassCastException for any other view type.
      return new ItemTicketOldBinding((ConstraintLayout) rootView, btnReclaim, btnShare,
          btnShareDisabled, ibGoogleWallet, ivBarcode, ivLeft, ivRight, ivShareInfo, llSeating,
          llShareDisabled, llShared, tvCount, tvId, tvRow, tvSeat, tvSection, tvSharedMsg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resolved
    // resource name, so it points at the absent layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
