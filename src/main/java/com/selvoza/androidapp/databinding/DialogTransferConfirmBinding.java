/*
 * Binds the transfer confirmation layout, R.layout.dialog_transfer_confirm, to typed references
 * for its LinearLayout root, two buttons and a recipient text view. Both inflate overloads inflate
 * the tree and pass its root to bind. bind resolves the three children by ID in a fixed order and
 * throws on the first one it cannot find, so a returned instance never holds a null field.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.androidapp.R;

public final class DialogTransferConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bSubmit;

  @NonNull
  public final TextView tvRecipient;

  /**
   * Reached only through bind, after every view has been found.
   */
  private DialogTransferConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button bCancel,
      @NonNull Button bSubmit, @NonNull TextView tvRecipient) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bSubmit = bSubmit;
    this.tvRecipient = tvRecipient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, so a non-null parent only shapes the layout parameters; the
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_transfer_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run b_cancel, b_submit, tv_recipient. If b_submit is missing, id still equals
    // R.id.b_submit when control leaves the block, and that ID is reported.
    missingId: {
      id = R.id.b_cancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.b_submit;
      Button bSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bSubmit == null) {
        break missingId;
      }

      id = R.id.tv_recipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }

      return new DialogTransferConfirmBinding((LinearLayout) rootView, bCancel, bSubmit,
          tvRecipient);
    }
    // Reached only after a break; the resource name makes the NullPointerException message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
