/*
 * Copies each outgoing request and, when the application holds a token, sets it as the
 * Authorization header before proceeding.
 */
package com.selvoza.androidapp.data.modules

import com.selvoza.androidapp.shared.Application
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request().newBuilder()

        Application.getInstance().token?.let {
            request.header("Authorization", it)
        }

        return chain.proceed(request.build())

    }
}
