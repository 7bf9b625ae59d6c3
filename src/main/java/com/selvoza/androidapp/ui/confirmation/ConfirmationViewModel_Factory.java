/*
 * Creates ConfirmationViewModel objects for Dagger: the factory keeps a CheckoutRepository
 * provider, and each get call asks it for a repository and hands that to newInstance, which calls
 * the constructor.
 */
package com.selvoza.androidapp.ui.confirmation;

import com.selvoza.androidapp.data.repositories.CheckoutRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmationViewModel_Factory implements Factory<ConfirmationViewModel> {
  private final Provider<CheckoutRepository> repositoryProvider;

  public ConfirmationViewModel_Factory(Provider<CheckoutRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConfirmationViewModel get() {
    // The provider is asked again on every call, so whether view models share one repository
    // depends on the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static ConfirmationViewModel_Factory create(
      Provider<CheckoutRepository> repositoryProvider) {
    return new ConfirmationViewModel_Factory(repositoryProvider);
  }

  public static ConfirmationViewModel newInstance(CheckoutRepository repository) {
    return new ConfirmationViewModel(repository);
  }
}
