/*
 * Hosts the messaging UI in an activity: the UIConfiguration extra becomes a UIClient for
 * MessagingInAppUI, and the activity finishes on exit or when the extra is absent.
 */
package com.salesforce.android.smi.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MessagingInappActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed overload needs API 33, so older releases cast the untyped result, and a wrong
        // type also gives null.
        val configuration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(CONFIGURATION_ARG, UIConfiguration::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(CONFIGURATION_ARG) as? UIConfiguration
        }

        if (configuration != null) {
            val uiClient = UIClient.Factory(configuration)

            setContent {
                com.salesforce.android.smi.ui.MessagingInAppUI(uiClient, onExit = this::finish)
            }
        } else {
            finish()
        }
    }

    companion object {
        const val CONFIGURATION_ARG = "configuration"
    }
}
