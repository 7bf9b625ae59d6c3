/*
 * Supplies a SchoolService by pulling a Retrofit from the stored provider and passing it to
 * ServiceModule's schoolService method.
 */
package com.selvoza.androidapp.data.modules;

import com.selvoza.androidapp.data.services.SchoolService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_SchoolServiceFactory implements Factory<SchoolService> {
  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_SchoolServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SchoolService get() {
    // Runs the module method anew on every call with a Retrofit fetched at that moment; no
    // instance is cached here.
    return schoolService(retrofitProvider.get());
  }

  public static ServiceModule_SchoolServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_SchoolServiceFactory(retrofitProvider);
  }

  public static SchoolService schoolService(Retrofit retrofit) {
    // A null return from the module method becomes a NullPointerException instead of being passed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.schoolService(retrofit));
  }
}
