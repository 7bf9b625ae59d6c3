/*
 * Holds an instance's optional app logo, secondary color and website link.
 */
package com.selvoza.androidapp.data.models

data class Instance(
    val appLogoUrl: String? = null,
    val appColorSecondary: String? = null,
    val websiteUrl: String? = null,
)
