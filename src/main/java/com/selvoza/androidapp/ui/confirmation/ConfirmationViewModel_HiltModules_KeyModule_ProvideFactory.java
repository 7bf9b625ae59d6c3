package com.selvoza.androidapp.ui.confirmation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This {@link Factory} is responsible for providing the expected <b>@IntoSet</b> value for
 * {@link ConfirmationViewModel}.
 *
 * <p>This class is a Dagger implementation detail and should not be referenced by user code.
 */
public final class ConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, so a null key never enters the set.
    return Preconditions.checkNotNullFromProvides(ConfirmationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder defers building the one shared, stateless instance until create() is first called.
   */
  private static final class InstanceHolder {
    private static final ConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
