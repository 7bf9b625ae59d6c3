/*
 * Stand-in for the Adzerk SDK (served by no registry here): an ad service is not rebuilt. Every placement
 * request is answered with no ad, and pixels are not sent. Only the members that the app calls; see README.md,
 * "Stand-ins".
 */
package com.adzerk.android.sdk

import com.adzerk.android.sdk.rest.DecisionResponse
import com.adzerk.android.sdk.rest.FirePixelResponse
import com.adzerk.android.sdk.rest.Request

class AdzerkSdk private constructor(val networkId: Long) {
    interface DecisionListener {
        fun success(response: DecisionResponse)
        fun error(error: AdzerkError)
    }

    interface FirePixelListener {
        fun success(response: FirePixelResponse)
        fun error(error: AdzerkError)
    }

    class AdzerkError(val message: String?)

    class Builder {
        private var networkId = 0L

        fun networkId(networkId: Long) = apply { this.networkId = networkId }

        fun build() = AdzerkSdk(networkId)
    }

    /** No ad server: no placement gets a decision. */
    fun requestPlacement(request: Request, listener: DecisionListener) =
        listener.success(DecisionResponse(request.placements.associate { it.divName to emptyList() }))

    fun firePixel(url: String, listener: FirePixelListener) = listener.success(FirePixelResponse())
}
