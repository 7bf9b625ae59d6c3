/* Stand-in for mParticle's identity requests (see com/mparticle/MParticle.kt). */
package com.mparticle.identity

class IdentityApiRequest private constructor(val email: String?) {
    class Builder {
        private var email: String? = null

        fun email(email: String?) = apply { this.email = email }

        fun build() = IdentityApiRequest(email)
    }

    companion object {
        @JvmStatic
        fun withEmptyUser() = Builder()
    }
}

class MParticleUser(val email: String?)
