/*
 * Binds the settings option layout: a ConstraintLayout root holding a Button, a FrameLayout, a
 * LinearLayout, a RadioButton, a SwitchMaterial and a TextView. Both inflate overloads load
 * item_settings_option and finish in bind. bind resolves all six children by id before
 * constructing the binding. The first missing id ends the lookups and is reported through a
 * NullPointerException. All six views must therefore exist in the layout, even if a caller only
 * shows some of them.
 */
package com.selvoza.androidapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selvoza.androidapp.R;

public final class ItemSettingsOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bAction;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RadioButton rAction;

  @NonNull
  public final SwitchMaterial sAction;

  @NonNull
  public final TextView tvLabel;

  private ItemSettingsOptionBinding(@NonNull ConstraintLayout rootView, @NonNull Button bAction,
      @NonNull FrameLayout flAction, @NonNull LinearLayout llContainer,
      @NonNull RadioButton rAction, @NonNull SwitchMaterial sAction, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.flAction = flAction;
    this.llContainer = llContainer;
    this.rAction = rAction;
    this.sAction = sAction;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's root; parent only
    // supplies layout params here. Attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field order. With b_action present and fl_action missing, id still
      // holds R.id.fl_action when the block is left, and that id is reported.
      id = R.id.b_action;
      Button bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.fl_action;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.r_action;
      RadioButton rAction = ViewBindings.findChildViewById(rootView, id);
      if (rAction == null) {
        break missingId;
      }

      id = R.id.s_action;
      SwitchMaterial sAction = ViewBindings.findChildViewById(rootView, id);
      if (sAction == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // All six views were found at this point. The root is cast to ConstraintLayout, which throws
      // a ClassCastException for any other root class.
      return new ItemSettingsOptionBinding((ConstraintLayout) rootView, bAction, flAction,
          llContainer, rAction, sAction, tvLabel);
    }
    // Converts the numeric id into its resource name, so the exception states which id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
