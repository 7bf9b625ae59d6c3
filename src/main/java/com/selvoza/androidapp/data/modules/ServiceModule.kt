/*
 * Provides singleton network objects to the app-wide Hilt component. One OkHttpClient has fixed
 * timeouts and two interceptors, and one Retrofit with Gson conversion is built on that client.
 * The checkout, school and ticket services are all created from that Retrofit, so every service
 * shares the same client, headers and base URL.
 */
package com.selvoza.androidapp.data.modules

import com.selvoza.androidapp.data.services.CheckoutService
import com.selvoza.androidapp.data.services.SchoolService
import com.selvoza.androidapp.data.services.TicketService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {

    private const val BASE_URL = "https://fan-api.example"

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(com.selvoza.androidapp.shared.Provider.api(BASE_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor())
            .addInterceptor(HeadersInterceptor())
            .build()
    }

    @Provides
    @Singleton
    fun checkoutService(retrofit: Retrofit): CheckoutService {
        return retrofit.create(CheckoutService::class.java)
    }

    @Provides
    @Singleton
    fun schoolService(retrofit: Retrofit): SchoolService {
        return retrofit.create(SchoolService::class.java)
    }

    @Provides
    @Singleton
    fun ticketService(retrofit: Retrofit): TicketService {
        return retrofit.create(TicketService::class.java)
    }
}
