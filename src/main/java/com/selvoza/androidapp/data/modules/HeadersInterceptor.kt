package com.selvoza.androidapp.data.modules

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON, the only body the Retrofit services read. Request bodies carry their own
 * content type from the Gson converter.
 */
internal class HeadersInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()

        return chain.proceed(request)
    }
}
