/*
 * Builds SchoolViewModel instances for Dagger. Each get call takes whatever SchoolRepository the
 * held provider returns at that moment and passes it to newInstance, which constructs a new view
 * model. create wraps a provider in a new factory, and newInstance can be called directly with a
 * repository.
 */
package com.selvoza.androidapp.ui.school;

import com.selvoza.androidapp.data.repositories.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolViewModel_Factory implements Factory<SchoolViewModel> {
  private final Provider<SchoolRepository> repositoryProvider;

  public SchoolViewModel_Factory(Provider<SchoolRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SchoolViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SchoolViewModel_Factory create(Provider<SchoolRepository> repositoryProvider) {
    return new SchoolViewModel_Factory(repositoryProvider);
  }

  public static SchoolViewModel newInstance(SchoolRepository repository) {
    return new SchoolViewModel(repository);
  }
}
