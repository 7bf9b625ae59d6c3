/*
 * Builds TransfersViewModel instances for dependency injection. get() pulls a fresh
 * TicketRepository from the stored provider on each call and hands it to newInstance. The static
 * create and newInstance let callers build the factory or the view model directly.
 */
package com.selvoza.androidapp.ui.transfers;

import com.selvoza.androidapp.data.repositories.TicketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransfersViewModel_Factory implements Factory<TransfersViewModel> {
  private final Provider<TicketRepository> repositoryProvider;

  public TransfersViewModel_Factory(Provider<TicketRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TransfersViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static TransfersViewModel_Factory create(Provider<TicketRepository> repositoryProvider) {
    return new TransfersViewModel_Factory(repositoryProvider);
  }

  public static TransfersViewModel newInstance(TicketRepository repository) {
    return new TransfersViewModel(repository);
  }
}
