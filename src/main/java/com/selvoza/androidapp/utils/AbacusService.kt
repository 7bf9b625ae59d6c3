/*
 * Retrofit interface that fetches the global user configuration with one suspending GET request.
 */
package com.selvoza.androidapp.utils

import retrofit2.http.GET

internal interface AbacusService {
    @GET("api/abacusUserConfigs/system/global/main")
    suspend fun getUserConfig(): AbacusUserConfigResponse
}
