/*
 * Supplies app-wide singleton networking objects through Hilt: an OkHttp client, a Retrofit
 * instance built on that client with Gson conversion, and a SchoolApi implementation created from
 * that Retrofit. Hilt resolves the chain from the client up to the API. Every SchoolApi call
 * therefore shares one client, its timeouts and its header interceptor.
 */
package com.selvoza.androidapp.ui.school

import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.shared.Provider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    private val BASE_URL = Provider.api("https://api.school-events.example")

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
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalRequest: Request = chain.request()
                    val requestBuilder: Request.Builder = originalRequest.newBuilder()

                    // The token is read again for each request, so a token set or cleared later
                    // applies to the next call. When it is null, the request goes out without an
                    // Authorization header. The value is sent exactly as stored, with nothing
                    // added in front of it.
                    val token: String? = Application.getInstance().getToken()
                    if (token != null) {
                        requestBuilder.header("Authorization", token)
                    }

                    val request: Request = requestBuilder.build()
                    return chain.proceed(request)
                }
            })
            .build()
    }

    @Provides
    @Singleton
    fun provideSchoolApi(retrofit: Retrofit): SchoolApi {
        return retrofit.create(SchoolApi::class.java)
    }
}
