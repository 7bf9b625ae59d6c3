/*
 * Stand-in for mParticle and its Rokt kit (served by no registry here): an offers service is not rebuilt.
 * Started with its options it keeps the user and the Rokt session; its RoktLayout shows no offer. Only the
 * members that the app calls; see README.md, "Stand-ins".
 */
package com.mparticle

import android.app.Application
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.MParticleUser

class MParticle private constructor(val options: MParticleOptions) {
    enum class Environment { Development, Production }

    private val rokt = RoktApi()
    private val identity = IdentityApi()

    fun Rokt(): RoktApi = rokt

    fun Identity(): IdentityApi = identity

    class RoktApi {
        var sessionId: String? = null
            private set

        fun setSessionId(sessionId: String) { this.sessionId = sessionId }
    }

    class IdentityApi {
        var currentUser: MParticleUser? = null
            private set

        /** No identity server here: the request's email becomes the current user at once. */
        fun identify(request: IdentityApiRequest): Task {
            currentUser = MParticleUser(request.email)
            return Task(IdentityApiResult(currentUser!!))
        }
    }

    class IdentityApiResult(val user: MParticleUser)

    class Task(private val result: IdentityApiResult) {
        fun addSuccessListener(listener: (IdentityApiResult) -> Unit): Task = apply { listener(result) }
    }

    companion object {
        private var instance: MParticle? = null

        @JvmStatic
        fun getInstance(): MParticle? = instance

        @JvmStatic
        fun start(options: MParticleOptions) { instance = MParticle(options) }
    }
}

class MParticleOptions private constructor(val apiKey: String, val environment: MParticle.Environment) {
    class Builder(private val application: Application) {
        private var key = ""
        private var environment = MParticle.Environment.Development

        fun credentials(key: String, secret: String) = apply { this.key = key }

        fun environment(environment: MParticle.Environment) = apply { this.environment = environment }

        fun build() = MParticleOptions(key, environment)
    }

    companion object {
        @JvmStatic
        fun builder(application: Application) = Builder(application)
    }
}

/** Why a placement went away. */
enum class UnloadReasons { NO_OFFERS }

interface MpRoktEventCallback {
    fun onLoad()
    fun onUnload(reason: UnloadReasons)
    fun onShouldShowLoadingIndicator()
    fun onShouldHideLoadingIndicator()
}
