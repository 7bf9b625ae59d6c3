/*
 * Gives typed access to the appearance settings layout: RadioButtons rDark and rLight, RadioGroup
 * rgManual and SwitchMaterial sDefault under a ConstraintLayout root. Inflation runs through
 * inflate into bind. bind finds each child by id in a fixed order and stops at the first one that
 * is absent. The constructor is private, so bind is the only way to get an instance, and it yields
 * one only when all four views exist.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selvoza.androidapp.R;

public final class PageSettingsAppearanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rDark;

  @NonNull
  public final RadioButton rLight;

  @NonNull
  public final RadioGroup rgManual;

  @NonNull
  public final SwitchMaterial sDefault;

  private PageSettingsAppearanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rDark, @NonNull RadioButton rLight, @NonNull RadioGroup rgManual,
      @NonNull SwitchMaterial sDefault) {
    this.rootView = rootView;
    this.rDark = rDark;
    this.rLight = rLight;
    this.rgManual = rgManual;
    this.sDefault = sDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root that bind needs instead of
    // parent, while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.page_settings_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSettingsAppearanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failed lookup reports the missing view.
    int id;
    // Lookups run r_dark, r_light, rg_manual, s_default; the first null breaks to the throw. If
    // r_light and s_default were both absent, the message would name r_light.
    missingId: {
      id = R.id.r_dark;
      // The lookup is generic, so a view with this id that is not a RadioButton fails with
      // ClassCastException here instead of the missing-id message.
      RadioButton rDark = ViewBindings.findChildViewById(rootView, id);
      if (rDark == null) {
        break missingId;
      }

      id = R.id.r_light;
      RadioButton rLight = ViewBindings.findChildViewById(rootView, id);
      if (rLight == null) {
        break missingId;
      }

      id = R.id.rg_manual;
      RadioGroup rgManual = ViewBindings.findChildViewById(rootView, id);
      if (rgManual == null) {
        break missingId;
      }

      id = R.id.s_default;
      SwitchMaterial sDefault = ViewBindings.findChildViewById(rootView, id);
      if (sDefault == null) {
        break missingId;
      }

      // Reached only when all four children exist. The root must be a ConstraintLayout or this
      // cast throws.
      return new PageSettingsAppearanceBinding((ConstraintLayout) rootView, rDark, rLight, rgManual,
          sDefault);
    }
    // getResourceName turns the int id left by the failed step into its resource name, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
