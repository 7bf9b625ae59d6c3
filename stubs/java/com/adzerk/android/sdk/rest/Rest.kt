/* Stand-in for the Adzerk SDK's request and response types (see com/adzerk/android/sdk/AdzerkSdk.kt). */
package com.adzerk.android.sdk.rest

class Placement(val divName: String, val siteId: Long, val adTypes: IntArray) {
    var count = 1
    var zoneIds: Set<Int> = emptySet()
}

class User(val key: String?)

class Request private constructor(val placements: List<Placement>, val user: User?) {
    class Builder {
        private val placements = mutableListOf<Placement>()
        private var user: User? = null

        fun addPlacement(placement: Placement) = apply { placements.add(placement) }

        fun setUser(user: User) = apply { this.user = user }

        fun build() = Request(placements, user)
    }
}

class Content(val imageUrl: String?)

class Decision(val flightId: Int, val contents: List<Content>, val clickUrl: String?, val impressionUrl: String?)

class DecisionResponse(private val decisions: Map<String, List<Decision>>) {
    fun getDecisions(divName: String): List<Decision>? = decisions[divName]
}

class FirePixelResponse

class Consent(val gdpr: Boolean = false)

class UserProperties : HashMap<String, Any>()
