/*
 * Holds typed references to the views of the activity_login layout, which differs from the clerk
 * login binding only in having etPhone where that one has etPhoneEmail. The inflate methods create
 * the layout and hand its root to bind, which looks up fifteen child views by ID in a fixed order
 * and constructs the binding only after all are found. The root must be a ConstraintLayout and is
 * exposed both by getRoot and as loginView. The first missing child ends binding with a
 * NullPointerException naming its ID.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.selvoza.androidapp.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; loginView refers to the same object.
   */
  private final ConstraintLayout rootView;

  public final Button bRegister;

  public final Button bResend;

  public final Button bVerify;

  public final TextInputEditText etPhone;

  public final TextInputEditText etVerify;

  public final FrameLayout flLoading;

  public final FrameLayout flSplash;

  public final ImageButton ibBack;

  public final ImageView ivLogo;

  public final LinearLayout llRegister;

  public final LinearLayout llVerify;

  /**
   * Assigned from the root view by a cast in bind, not from an ID lookup.
   */
  public final ConstraintLayout loginView;

  public final TextView tvHelp;

  public final TextView tvTermsPolicy;

  public final TextView tvVerifyExpires;

  public final TextView tvVersion;

  private ActivityLoginBinding(ConstraintLayout rootView, Button bRegister,
      Button bResend, Button bVerify, TextInputEditText etPhone,
      TextInputEditText etVerify, FrameLayout flLoading,
      FrameLayout flSplash, ImageButton ibBack, ImageView ivLogo,
      LinearLayout llRegister, LinearLayout llVerify,
      ConstraintLayout loginView, TextView tvHelp,
      TextView tvTermsPolicy, TextView tvVerifyExpires,
      TextView tvVersion) {
    this.rootView = rootView;
    this.bRegister = bRegister;
    this.bResend = bResend;
    this.bVerify = bVerify;
    this.etPhone = etPhone;
    this.etVerify = etVerify;
    this.flLoading = flLoading;
    this.flSplash = flSplash;
    this.ibBack = ibBack;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot create layout params for the root, so its layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, so the inflater returns the layout's root and not the parent;
    // adding to the parent is done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // id is set before each lookup, so after any break it still holds the ID that failed, and no
    // later lookup runs.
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

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      // Throws ClassCastException when the layout's root is not a ConstraintLayout; the root needs
      // no lookup because it is this view.
      ConstraintLayout loginView = (ConstraintLayout) rootView;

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

      // Only reached once every lookup above has returned a view; rootView fills both the root
      // field and loginView.
      return new ActivityLoginBinding((ConstraintLayout) rootView, bRegister, bResend, bVerify,
          etPhone, etVerify, flLoading, flSplash, ibBack, ivLogo, llRegister, llVerify, loginView,
          tvHelp, tvTermsPolicy, tvVerifyExpires, tvVersion);
    }
    // Converts the failing numeric ID to its resource name for the message; for example, if
    // et_phone alone is missing, the three button lookups succeed and the exception names
    // R.id.et_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
