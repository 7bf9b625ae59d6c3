/*
 * Supplies a TicketService by pulling a Retrofit from the stored provider and passing it to
 * ServiceModule's ticketService method.
 */
package com.selvoza.androidapp.data.modules;

import com.selvoza.androidapp.data.services.TicketService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_TicketServiceFactory implements Factory<TicketService> {
  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_TicketServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TicketService get() {
    // Every call fetches a Retrofit and runs the module method again; no service instance is held
    // by this factory.
    return ticketService(retrofitProvider.get());
  }

  public static ServiceModule_TicketServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_TicketServiceFactory(retrofitProvider);
  }

  public static TicketService ticketService(Retrofit retrofit) {
    // A null result from the module method raises NullPointerException here rather than reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.ticketService(retrofit));
  }
}
