/*
 * Wraps the inflated notification-settings layout so callers get its views without looking them up
 * by id. Both inflate methods build the view tree and pass its root to bind. bind finds the
 * required children in a fixed order and binds the included loading view as its own nested
 * binding. If every view is found it returns a holder of those views; otherwise it throws, naming
 * the first id it could not find.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selvoza.androidapp.R;

public final class PageSettingsNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPush;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final SwitchMaterial sEmail;

  @NonNull
  public final SwitchMaterial sPush;

  @NonNull
  public final SwitchMaterial sText;

  /**
   * Holds the nested binding for the included loading layout rather than a bare View, so callers
   * reach its inner views through vLoading.
   */
  @NonNull
  public final PartLoadingBinding vLoading;

  /**
   * Private, so bind is the only place that creates an instance, and only after every view has
   * been found.
   */
  private PageSettingsNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llPush, @NonNull LinearLayout llText,
      @NonNull SwitchMaterial sEmail, @NonNull SwitchMaterial sPush, @NonNull SwitchMaterial sText,
      @NonNull PartLoadingBinding vLoading) {
    this.rootView = rootView;
    this.llEmail = llEmail;
    this.llPush = llPush;
    this.llText = llText;
    this.sEmail = sEmail;
    this.sPush = sPush;
    this.sText = sText;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call always returns the layout root; attaching to
    // the parent inside inflate would return the parent instead, and bind would then be handed the
    // wrong view.
    View root = inflater.inflate(R.layout.page_settings_notifications, parent, false);
    // When attachToParent is true, parent must not be null; a null parent here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSettingsNotificationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A labeled block: each failed lookup breaks out with id still holding the id that failed, and
    // the success path returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_push;
      LinearLayout llPush = ViewBindings.findChildViewById(rootView, id);
      if (llPush == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.s_email;
      SwitchMaterial sEmail = ViewBindings.findChildViewById(rootView, id);
      if (sEmail == null) {
        break missingId;
      }

      id = R.id.s_push;
      SwitchMaterial sPush = ViewBindings.findChildViewById(rootView, id);
      if (sPush == null) {
        break missingId;
      }

      id = R.id.s_text;
      SwitchMaterial sText = ViewBindings.findChildViewById(rootView, id);
      if (sText == null) {
        break missingId;
      }

      id = R.id.v_loading;
      View vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }
      // Binding the included view can itself throw if that layout lacks one of its own required
      // views.
      PartLoadingBinding binding_vLoading = PartLoadingBinding.bind(vLoading);

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails here
      // with a ClassCastException.
      return new PageSettingsNotificationsBinding((ConstraintLayout) rootView, llEmail, llPush,
          llText, sEmail, sPush, sText, binding_vLoading);
    }
    // getResourceName gives the full form package:id/name, for example the ll_push entry when that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
