/* Stand-in for the Rokt kit's placement settings (see com/mparticle/MParticle.kt). */
package com.mparticle.rokt

class CacheConfig(val cacheDurationInSeconds: Long, val cacheAttributes: Map<String, String>)

class RoktConfig private constructor(val colorMode: ColorMode, val cacheConfig: CacheConfig?) {
    enum class ColorMode { LIGHT, DARK, SYSTEM }

    class Builder {
        private var colorMode = ColorMode.SYSTEM
        private var cacheConfig: CacheConfig? = null

        fun colorMode(colorMode: ColorMode) = apply { this.colorMode = colorMode }

        fun cacheConfig(cacheConfig: CacheConfig) = apply { this.cacheConfig = cacheConfig }

        fun build() = RoktConfig(colorMode, cacheConfig)
    }
}
