/*
 * Builds a TicketRepository by fetching a TicketService from the stored provider and passing it to
 * the repository's constructor.
 */
package com.selvoza.androidapp.data.repositories;

import com.selvoza.androidapp.data.services.TicketService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketRepository_Factory implements Factory<TicketRepository> {
  private final Provider<TicketService> serviceProvider;

  public TicketRepository_Factory(Provider<TicketService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TicketRepository get() {
    // A new TicketRepository is created on each call around the service the provider returns then.
    return newInstance(serviceProvider.get());
  }

  public static TicketRepository_Factory create(Provider<TicketService> serviceProvider) {
    return new TicketRepository_Factory(serviceProvider);
  }

  public static TicketRepository newInstance(TicketService service) {
    // Invokes the constructor directly with no null check, for a caller that already holds the
    // service.
    return new TicketRepository(service);
  }
}
