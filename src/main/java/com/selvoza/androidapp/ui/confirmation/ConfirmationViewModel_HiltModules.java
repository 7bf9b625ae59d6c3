/*
 * Registers ConfirmationViewModel for Hilt through two Dagger modules: BindsModule adds it to a
 * ViewModel map under its class name, and KeyModule adds that name to a string set.
 */
package com.selvoza.androidapp.ui.confirmation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConfirmationViewModel_HiltModules {
  private ConfirmationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.selvoza.androidapp.ui.confirmation.ConfirmationViewModel")
    public abstract ViewModel binds(ConfirmationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule so the set entry matches the map key.
      return "com.selvoza.androidapp.ui.confirmation.ConfirmationViewModel";
    }
  }
}
