/*
 * Keeps one cached copy of the user config, fetched in the background on an IO coroutine scope and
 * read synchronously through the flag accessor. load claims the loading flag under a mutex, calls
 * the service outside the lock, then stores any successful response and clears the flag under the
 * lock again. Until the first successful fetch the cache is null, so callers get their fallback
 * value.
 */
package com.selvoza.androidapp.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AbacusUtil {

    @Volatile private var isLoading: Boolean = false

    @Volatile private var userConfig: AbacusUserConfigResponse? = null

    /**
     * SupervisorJob keeps one failed load from cancelling the scope and any later loads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val mutex = Mutex()

    private val service by lazy {
        val baseUrl = com.selvoza.androidapp.shared.Provider.api("https://internal-gateway.example").ensureTrailingSlash()
        // Retrofit rejects a base URL whose path lacks a trailing slash, so the slash is added
        // first.
        return@lazy Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AbacusService::class.java)
    }

    fun load(reload: Boolean = false): Job {
        return scope.launch {
            mutex.withLock {
                // A fetch already in flight wins, so a second call returns at once even when
                // reload is true.
                if (isLoading) return@launch
                if (!reload && userConfig != null) return@launch
                isLoading = true
            }

            // Any exception from the request becomes null, so a failed fetch keeps whatever config
            // was cached before.
            val response = runCatching { service.getUserConfig() }.getOrNull()

            mutex.withLock {
                if (response != null) {
                    userConfig = response
                }
                isLoading = false
            }
        }
    }

    fun isMultiSelfCheckInEnabled(fallback: Boolean = false): Boolean {
        return userConfig?.settings?.multiSelfCheckInEnabled ?: fallback
    }

    private fun String.ensureTrailingSlash(): String {
        return if (!endsWith("/")) this + "/" else this
    }
}
