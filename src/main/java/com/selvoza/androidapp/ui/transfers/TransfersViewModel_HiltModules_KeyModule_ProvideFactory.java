/*
 * Supplies the string that KeyModule contributes, passed through Dagger's null check for provided
 * values. create returns one shared instance from a nested holder class, built when the holder is
 * first used, and get() just calls the static provide.
 */
package com.selvoza.androidapp.ui.transfers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransfersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TransfersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TransfersViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TransfersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TransfersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
