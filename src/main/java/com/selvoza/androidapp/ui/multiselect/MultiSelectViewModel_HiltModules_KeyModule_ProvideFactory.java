/*
 * Exposes KeyModule.provide() as a Dagger Factory of the view model's key string and rejects a
 * null result.
 */
package com.selvoza.androidapp.ui.multiselect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MultiSelectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MultiSelectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller; the holder class
    // creates it on first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiSelectViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MultiSelectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiSelectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
