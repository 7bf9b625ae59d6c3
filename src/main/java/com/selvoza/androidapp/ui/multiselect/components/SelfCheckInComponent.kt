/*
 * Shows a 128 dp pie control with a check-in prompt, and drives its labels from the pie's cancel,
 * activating and activated callbacks. Two remembered flags track how far the press has got. The
 * caller's isProcessing flag replaces the centre overlay with a white spinner and hides the
 * caption below.
 */
package com.selvoza.androidapp.ui.multiselect.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selvoza.androidapp.R
import com.selvoza.androidapp.ui.components.ActionPieComponent

@Composable
fun SelfCheckInComponent(isProcessing: Boolean=false, onComplete: () -> Unit) {
    // True from onActivating until onCancel or onActivated fires; while it is true and nothing is
    // processing, the centre overlay is empty.
    var activating by remember { mutableStateOf(false) }
    // Set only by onActivated and never cleared here, so after one activation the caption below
    // stays hidden while this composable is on screen.
    var activated by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.size(128.dp), contentAlignment = Alignment.Center) {
            // The callbacks only flip the local flags, and onComplete is forwarded only from
            // onActivated.
            ActionPieComponent(
                onCancel = { activating = false },
                onActivating = { activating = true },
                onActivated = {
                    activating = false
                    activated = true
                    onComplete()
                }
            )
            // Overlay shown in the middle of the pie
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                // isProcessing wins over activating: if both are true, the spinner branch renders
                // instead of the prompt.
                if (!activating && !isProcessing) {
                    Icon(
                        painter = painterResource(R.drawable.ic_baseline_touch_app),
                        contentDescription = "Hold to Check In"
                    )
                    Text("Check In")
                }
                else if (isProcessing) {
                    CircularProgressIndicator(color = Color.White)
                    Text("Validating", color = Color.White)
                }
            }
        }
        if (!activated && !isProcessing) {
            // Example: activating true, activated false and isProcessing false gives "Keep
            // Holding!", and cancelling returns it to "Tap & Hold".
            Text(if (activating) { "Keep Holding!" } else { "Tap & Hold" }, textAlign = TextAlign.Center)
        }
    }
}
