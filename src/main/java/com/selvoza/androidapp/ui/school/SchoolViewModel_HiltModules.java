/*
 * Registers SchoolViewModel with Hilt's view model lookup under its fully qualified class name.
 * BindsModule puts the injected instance into a String-keyed map of ViewModel, and KeyModule adds
 * the same name to a set of keys. Both use the identical string, so the key in the set names the
 * map entry.
 */
package com.selvoza.androidapp.ui.school;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SchoolViewModel_HiltModules {
  private SchoolViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.selvoza.androidapp.ui.school.SchoolViewModel")
    public abstract ViewModel binds(SchoolViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.selvoza.androidapp.ui.school.SchoolViewModel";
    }
  }
}
