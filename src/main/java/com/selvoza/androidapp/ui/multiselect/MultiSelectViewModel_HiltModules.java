/*
 * Registers MultiSelectViewModel with Hilt through two Dagger modules: BindsModule puts the view
 * model into a map of ViewModel bindings under its class-name key, and KeyModule adds that same
 * string to a set of keys.
 */
package com.selvoza.androidapp.ui.multiselect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MultiSelectViewModel_HiltModules {
  private MultiSelectViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.selvoza.androidapp.ui.multiselect.MultiSelectViewModel")
    public abstract ViewModel binds(MultiSelectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.selvoza.androidapp.ui.multiselect.MultiSelectViewModel";
    }
  }
}
