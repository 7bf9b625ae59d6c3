/*
 * Describes one row of the settings list: the setting it stands for, its label and hint string
 * resources, a type choosing the row's control, and the listener the adapter calls on tap. The
 * shorter constructors chain to the full one, defaulting type and hint to 0. The adapter treats
 * type 0 as a plain clickable row with no action control.
 */
package com.selvoza.androidapp.ui.settings;

import android.view.View;

import androidx.annotation.StringRes;

public class SettingsOption {

  public enum SelectableSetting {
    APPEARANCE, CLEAR_DATA
  }

  public interface OnActionListener {
    void onAction(SettingsOption option, View view);
  }

  /**
   * None of these equals 0, the type given by the two-argument-listener constructor, so that plain
   * row stays distinct from every action type.
   */
  public static final int TYPE_BUTTON = 1;
  public static final int TYPE_TOGGLE = 2;
  public static final int TYPE_RADIO = 3;

  public final SelectableSetting selectableSetting;
  public final @StringRes int label;
  public final int type;
  /**
   * Shown as the button text for TYPE_BUTTON; 0 when a shorter constructor is used.
   */
  public final @StringRes int hint;
  public final OnActionListener listener;

  public SettingsOption(
      SelectableSetting option, @StringRes int label,
      OnActionListener listener
  ) {
    this(option, label, 0, listener);
  }

  public SettingsOption(
      SelectableSetting option, @StringRes int label, int type,
      OnActionListener listener
  ) {
    this(option, label, type, 0, listener);
  }

  public SettingsOption(
      SelectableSetting option, @StringRes int label, int type, @StringRes int hint,
      OnActionListener listener
  ) {
    this.selectableSetting = option;
    this.label = label;
    this.type = type;
    this.hint = hint;
    this.listener = listener;
  }
}
