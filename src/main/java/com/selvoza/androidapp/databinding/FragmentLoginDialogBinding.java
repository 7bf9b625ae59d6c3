/*
 * Binds the login dialog layout, R.layout.fragment_login_dialog, to typed references for buttons,
 * two text input fields, loading and splash frames, image buttons, a logo, two linear sections and
 * several text views. inflate creates the tree and passes its root to bind. bind resolves every
 * required ID in declaration order and throws a NullPointerException naming the first one missing.
 * Unlike the other children, loginView is not looked up: it is the root view itself, so loginView
 * and getRoot() return the same object.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.selvoza.androidapp.R;

public final class FragmentLoginDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bRegister;

  @NonNull
  public final Button bResend;

  @NonNull
  public final Button bVerify;

  @NonNull
  public final TextInputEditText etPhoneEmail;

  @NonNull
  public final TextInputEditText etVerify;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flSplash;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final LinearLayout llVerify;

  @NonNull
  public final ConstraintLayout loginView;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTermsPolicy;

  @NonNull
  public final TextView tvVerifyExpires;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private and called only from bind. rootView and loginView arrive as the same reference, so
   * either name reaches the root.
   */
  private FragmentLoginDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button bRegister,
      @NonNull Button bResend, @NonNull Button bVerify, @NonNull TextInputEditText etPhoneEmail,
      @NonNull TextInputEditText etVerify, @NonNull FrameLayout flLoading,
      @NonNull FrameLayout flSplash, @NonNull ImageButton ibBack, @NonNull ImageButton ibClose,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llRegister, @NonNull LinearLayout llVerify,
      @NonNull ConstraintLayout loginView, @NonNull TextView tvHelp,
      @NonNull TextView tvTermsPolicy, @NonNull TextView tvVerifyExpires,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.bRegister = bRegister;
    this.bResend = bResend;
    this.bVerify = bVerify;
    this.etPhoneEmail = etPhoneEmail;
    this.etVerify = etVerify;
    this.flLoading = flLoading;
    this.flSplash = flSplash;
    this.ibBack = ibBack;
    this.ibClose = ibClose;
    this.ivLogo = ivLogo;
    this.llRegister = llRegister;
    this.llVerify = llVerify;
    this.loginView = loginView;
    this.tvHelp = tvHelp;
    this.tvTermsPolicy = tvTermsPolicy;
    this.tvVerifyExpires = tvVerifyExpires;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no layout parameters from the layout root's layout_*
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so when a lookup returns null and breaks out, id is the
    // ID reported. For example, if et_verify is missing the message names it, and fl_loading
    // onward are never searched.
    missingId: {
      id = R.id.b_register;
      Button bRegister = ViewBindings.findChildViewById(rootView, id);
      if (bRegister == null) {
        break missingId;
      }

      id = R.id.b_resend;
      Button bResend = ViewBindings.findChildViewById(rootView, id);
      if (bResend == null) {
        break missingId;
      }

      id = R.id.b_verify;
      Button bVerify = ViewBindings.findChildViewById(rootView, id);
      if (bVerify == null) {
        break missingId;
      }

      id = R.id.et_phone_email;
      // A view with this ID that is not a TextInputEditText makes the typed lookup fail with
      // ClassCastException at this assignment, rather than with the NullPointerException used for
      // a missing ID.
      TextInputEditText etPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneEmail == null) {
        break missingId;
      }

      id = R.id.et_verify;
      TextInputEditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.fl_splash;
      FrameLayout flSplash = ViewBindings.findChildViewById(rootView, id);
      if (flSplash == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.ll_verify;
      LinearLayout llVerify = ViewBindings.findChildViewById(rootView, id);
      if (llVerify == null) {
        break missingId;
      }

      // loginView is taken from the root by a cast instead of a search, so no ID check applies. A
      // root of another type throws ClassCastException here, before tv_help and the remaining
      // views are looked up.
      ConstraintLayout loginView = (ConstraintLayout) rootView;

      // The lookups resume after the cast. Because the root has already been accepted as a
      // ConstraintLayout, a failure from here on comes from a missing ID or a view of the wrong
      // class.
      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_terms_policy;
      TextView tvTermsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsPolicy == null) {
        break missingId;
      }

      id = R.id.tv_verify_expires;
      TextView tvVerifyExpires = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyExpires == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so the binding holds it under two names.
      return new FragmentLoginDialogBinding((ConstraintLayout) rootView, bRegister, bResend,
          bVerify, etPhoneEmail, etVerify, flLoading, flSplash, ibBack, ibClose, ivLogo,
          llRegister, llVerify, loginView, tvHelp, tvTermsPolicy, tvVerifyExpires, tvVersion);
    }
    // Only reached after a break; getResourceName converts the numeric ID held in id into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
