/*
 * Shows a Rokt placement through the mParticle kit's RoktLayout composable at full width. It
 * passes the caller's attributes through, along with a config that caches against the given email.
 * It optionally sets the Rokt session ID first. The event callbacks only log lifecycle and
 * loading-indicator events under TAG.
 */
package com.selvoza.androidapp.ui.confirmation.components

import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selvoza.androidapp.utils.RoktUtil
import com.mparticle.MParticle
import com.mparticle.MpRoktEventCallback
import com.mparticle.UnloadReasons
import com.mparticle.kits.RoktLayout
import com.mparticle.rokt.CacheConfig
import com.mparticle.rokt.RoktConfig

private const val TAG = "RoktOverlay"

@Composable
fun RoktOverlay(
    attributes: Map<String, String>,
    email: String,
    sessionId: String? = null,
) {
    val identifier = RoktUtil.identifier

    // Set the Rokt session ID before rendering the placement
    if (sessionId != null) {
        // This runs on every recomposition while sessionId is non-null, not just the first. The ?.
        // chain makes it a no-op if MParticle.getInstance() returns null.
        MParticle.getInstance()?.Rokt()?.setSessionId(sessionId)
    }

    // remember keeps one callback object across recompositions, so RoktLayout always receives the
    // same instance.
    val callbacks =
        remember {
            object : MpRoktEventCallback {
                override fun onLoad() {
                    Log.d(TAG, "View loaded")
                }

                override fun onUnload(reason: UnloadReasons) {
                    Log.d(TAG, "View unloaded due to: $reason")
                }

                override fun onShouldShowLoadingIndicator() {
                    Log.d(TAG, "Show loading indicator")
                }

                override fun onShouldHideLoadingIndicator() {
                    Log.d(TAG, "Hide loading indicator")
                }
            }
        }

    // remember has no keys, so the email captured here stays the one from the first composition,
    // even if later recompositions pass a different email.
    val config =
        remember {
            RoktConfig.Builder()
                .colorMode(RoktConfig.ColorMode.SYSTEM)
                .cacheConfig(
                    CacheConfig(
                        1200L,
                        mapOf(
                            "email" to email,
                        ),
                    ),
                )
                .build()
        }

    RoktLayout(
        true,
        identifier,
        attributes,
        "",
        Modifier.fillMaxWidth(),
        callbacks,
        config,
    )
}
