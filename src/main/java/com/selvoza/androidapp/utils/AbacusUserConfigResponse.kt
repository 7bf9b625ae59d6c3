/*
 * Gson model of the user config response, which maps the JSON key multiSelfCheckinEnabled onto a
 * single boolean setting.
 */
package com.selvoza.androidapp.utils

import com.google.gson.annotations.SerializedName

internal data class AbacusUserConfigResponse(val settings: Settings) {

    data class Settings(
        @SerializedName("multiSelfCheckinEnabled")
        val multiSelfCheckInEnabled: Boolean,
    )
}
