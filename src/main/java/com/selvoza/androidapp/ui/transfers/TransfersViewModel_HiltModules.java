/*
 * Declares the two Dagger modules that register TransfersViewModel with Hilt. BindsModule puts the
 * view model into a multibound map of ViewModel, keyed by its fully qualified class name.
 * KeyModule contributes that same name to a multibound set of strings.
 */
package com.selvoza.androidapp.ui.transfers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TransfersViewModel_HiltModules {
  private TransfersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.selvoza.androidapp.ui.transfers.TransfersViewModel")
    public abstract ViewModel binds(TransfersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.selvoza.androidapp.ui.transfers.TransfersViewModel";
    }
  }
}
