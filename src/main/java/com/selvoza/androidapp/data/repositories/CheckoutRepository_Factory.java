/*
 * Builds a CheckoutRepository by fetching a CheckoutService from the stored provider and passing
 * it to the repository's constructor.
 */
package com.selvoza.androidapp.data.repositories;

import com.selvoza.androidapp.data.services.CheckoutService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutRepository_Factory implements Factory<CheckoutRepository> {
  private final Provider<CheckoutService> serviceProvider;

  public CheckoutRepository_Factory(Provider<CheckoutService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CheckoutRepository get() {
    // Every call constructs a new CheckoutRepository around whatever service the provider returns
    // at that moment.
    return newInstance(serviceProvider.get());
  }

  public static CheckoutRepository_Factory create(Provider<CheckoutService> serviceProvider) {
    return new CheckoutRepository_Factory(serviceProvider);
  }

  /**
   * Calls the constructor directly with no null check, for building a repository from a service
   * already in hand.
   */
  public static CheckoutRepository newInstance(CheckoutService service) {
    return new CheckoutRepository(service);
  }
}
