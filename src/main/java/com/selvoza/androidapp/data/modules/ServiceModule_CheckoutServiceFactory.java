/*
 * Supplies a CheckoutService for injection by taking a Retrofit from the stored provider and
 * handing it to ServiceModule's checkoutService method.
 */
package com.selvoza.androidapp.data.modules;

import com.selvoza.androidapp.data.services.CheckoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_CheckoutServiceFactory implements Factory<CheckoutService> {
  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_CheckoutServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckoutService get() {
    // Each call asks the provider for a Retrofit and invokes the module method again; nothing here
    // keeps the result between calls.
    return checkoutService(retrofitProvider.get());
  }

  public static ServiceModule_CheckoutServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_CheckoutServiceFactory(retrofitProvider);
  }

  public static CheckoutService checkoutService(Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, so a null service is never
    // handed out.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.checkoutService(retrofit));
  }
}
