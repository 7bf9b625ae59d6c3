package com.selvoza.androidapp.data.modules

import com.selvoza.androidapp.data.services.CheckoutService
import com.selvoza.androidapp.data.services.SchoolService
import com.selvoza.androidapp.data.services.TicketService
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object ServiceModule {

    private val BASE_URL = com.selvoza.androidapp.shared.Application.api("https://fan-api.example")

    /**
     * All services share this one Retrofit, and through it the single OkHttpClient with its
     * timeouts and interceptors.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // Interceptors run in the order added, so AuthInterceptor handles each request before
        // HeadersInterceptor does.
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
