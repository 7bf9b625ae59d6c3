/*
 * Builds a SchoolRepository by fetching a SchoolService from the stored provider and passing it to
 * the repository's constructor.
 */
package com.selvoza.androidapp.data.repositories;

import com.selvoza.androidapp.data.services.SchoolService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolRepository_Factory implements Factory<SchoolRepository> {
  private final Provider<SchoolService> serviceProvider;

  public SchoolRepository_Factory(Provider<SchoolService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SchoolRepository get() {
    // A fresh SchoolRepository is made on each call, wrapping the service the provider gives at
    // that time.
    return newInstance(serviceProvider.get());
  }

  public static SchoolRepository_Factory create(Provider<SchoolService> serviceProvider) {
    return new SchoolRepository_Factory(serviceProvider);
  }

  public static SchoolRepository newInstance(SchoolService service) {
    // Invokes the constructor directly with no null check, for a caller that already holds the
    // service.
    return new SchoolRepository(service);
  }
}
