/*
 * Binds the transfer form layout to typed fields. inflate builds the tree from
 * R.layout.fragment_transfer and passes it to bind. bind finds fourteen required descendants by id
 * and builds the binding from them, or throws an exception naming the first id not found. Lookups
 * run in the written order (buttons, check boxes, text inputs, then the rest), and the first null
 * ends the search.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.selvoza.androidapp.R;

/**
 * The constructor is private, so instances exist only after bind has found every view, and no
 * public field can be null.
 */
public final class FragmentTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bContact;

  @NonNull
  public final Button bTransfer;

  /**
   * cbAgree1 and cbAgree2 map to cb_agree_1 and cb_agree_2, two distinct ids, so the layout must
   * contain both check boxes for bind to succeed.
   */
  @NonNull
  public final CheckBox cbAgree1;

  @NonNull
  public final CheckBox cbAgree2;

  /**
   * The four TextInputEditText fields come from et_email, et_firstName, et_lastName and et_phone.
   * Those ids mix underscores with camel case, so any layout change must keep those exact
   * spellings.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final LinearLayout llCb;

  /**
   * rg and tb are looked up by ids with the same short names, R.id.rg and R.id.tb.
   */
  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final TextView tvTransfer;

  /**
   * Arguments arrive in the order bind finds them. Several share a type (three Buttons, two
   * CheckBoxes, four TextInputEditTexts), so a swapped pair would still compile and bind the wrong
   * views.
   */
  private FragmentTransferBinding(@NonNull ConstraintLayout rootView, @NonNull Button bCancel, @NonNull Button bContact, @NonNull Button bTransfer, @NonNull CheckBox cbAgree1, @NonNull CheckBox cbAgree2, @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFirstName, @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etPhone, @NonNull ImageButton ivClose, @NonNull LinearLayout llCb, @NonNull RadioGroup rg, @NonNull Toolbar tb, @NonNull TextView tvTransfer) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bContact = bContact;
    this.bTransfer = bTransfer;
    this.cbAgree1 = cbAgree1;
    this.cbAgree2 = cbAgree2;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.llCb = llCb;
    this.rg = rg;
    this.tb = tb;
    this.tvTransfer = tvTransfer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root LayoutParams suited to that
    // parent but leaves attachment to the addView call. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {

    int id;
    // Every failed lookup jumps past the constructor call to the error path, leaving id set to the
    // view that was missing.
    missingId: {

      // id is reassigned before each lookup so the error path always reports the lookup that just
      // failed.
      id = R.id.b_cancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }


      id = R.id.b_contact;
      Button bContact = ViewBindings.findChildViewById(rootView, id);
      if (bContact == null) {
        break missingId;
      }


      id = R.id.b_transfer;
      Button bTransfer = ViewBindings.findChildViewById(rootView, id);
      if (bTransfer == null) {
        break missingId;
      }


      id = R.id.cb_agree_1;
      CheckBox cbAgree1 = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree1 == null) {
        break missingId;
      }


      id = R.id.cb_agree_2;
      CheckBox cbAgree2 = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree2 == null) {
        break missingId;
      }


      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }


      id = R.id.et_firstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }


      id = R.id.et_lastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }


      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }


      // ivClose is an ImageButton. A view with id iv_close of another class throws
      // ClassCastException on this assignment, not the missing-id exception.
      id = R.id.iv_close;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }


      id = R.id.ll_cb;
      LinearLayout llCb = ViewBindings.findChildViewById(rootView, id);
      if (llCb == null) {
        break missingId;
      }


      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }


      // tb is typed as the AndroidX Toolbar, so the view with this id must be that class or a
      // subclass of it.
      id = R.id.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }


      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }


      // Reached only when all fourteen lookups succeeded. The cast requires the layout's root to
      // be a ConstraintLayout.
      return new FragmentTransferBinding((ConstraintLayout) rootView, bCancel, bContact, bTransfer, cbAgree1, cbAgree2, etEmail, etFirstName, etLastName, etPhone, ivClose, llCb, rg, tb, tvTransfer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If et_phone is missing but the earlier eight views exist, id is R.id.et_phone and the
    // message ends with a name of the form package:id/et_phone. iv_close and the views after it
    // are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
