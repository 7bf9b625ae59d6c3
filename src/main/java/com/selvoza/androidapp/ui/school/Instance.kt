/*
 * Holds optional branding values, each defaulting to null.
 */
package com.selvoza.androidapp.ui.school

data class Instance(
    val appLogoUrl: String? = null,
    val appColorSecondary: String? = null,
    val websiteUrl: String? = null,
) {
}
