/*
 * Builds MultiSelectViewModel instances for Dagger: get() pulls a TicketRepository from the
 * injected provider and hands it to newInstance, which calls the constructor.
 */
package com.selvoza.androidapp.ui.multiselect;

import com.selvoza.androidapp.data.repositories.TicketRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSelectViewModel_Factory implements Factory<MultiSelectViewModel> {
  private final Provider<TicketRepository> repositoryProvider;

  public MultiSelectViewModel_Factory(Provider<TicketRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MultiSelectViewModel get() {
    // The repository is fetched on every call, so each get() yields a new view model built around
    // whatever the provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static MultiSelectViewModel_Factory create(Provider<TicketRepository> repositoryProvider) {
    return new MultiSelectViewModel_Factory(repositoryProvider);
  }

  public static MultiSelectViewModel newInstance(TicketRepository repository) {
    return new MultiSelectViewModel(repository);
  }
}
