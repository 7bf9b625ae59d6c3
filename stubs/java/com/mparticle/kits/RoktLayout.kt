/* Stand-in for the Rokt kit's placement view (see com/mparticle/MParticle.kt): no offer service, so no offer. */
package com.mparticle.kits

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.mparticle.MpRoktEventCallback
import com.mparticle.UnloadReasons
import com.mparticle.rokt.RoktConfig

@Composable
fun RoktLayout(
    sdkTriggered: Boolean,
    identifier: String,
    attributes: Map<String, String>,
    location: String,
    modifier: Modifier,
    callbacks: MpRoktEventCallback?,
    config: RoktConfig?,
) {
    Box(modifier)
    LaunchedEffect(identifier, attributes) { callbacks?.onUnload(UnloadReasons.NO_OFFERS) }
}
