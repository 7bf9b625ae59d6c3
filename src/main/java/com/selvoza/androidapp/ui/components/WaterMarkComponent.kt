/*
 * Hosts a FrameLayout in Compose and runs a WaterMarkAnimator animation on it, holding the
 * returned ValueAnimator in remembered state. A layout listener starts the first run once the view
 * has nonzero size. Each update pass cancels and replaces the run, and disposal cancels whatever
 * is held.
 */
package com.selvoza.androidapp.ui.components

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.selvoza.androidapp.ui.ticketAnimation.WaterMarkAnimator

@Composable
fun WaterMarkComponent(
    modifier: Modifier = Modifier,
    duration: Long = 6000L,
    alpha: Int = 204
) {
    // Shared by the layout listener, the update block and disposal; it is null until a sized view
    // starts a run, and null again after disposal.
    var animator by remember { mutableStateOf<ValueAnimator?>(null) }

    AndroidView(
        modifier = modifier,
        factory = { context ->
            FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Start animation when view is first laid out with valid size
                addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ ->
                    val w = r - l
                    val h = b - t
                    // The null check stops repeated layout passes from stacking a second animation
                    // on the first.
                    if (w > 0 && h > 0 && animator == null) {
                        animator = WaterMarkAnimator.animate(this, duration, alpha)
                    }
                }
            }
        },
        update = { view ->
            // Restart animation on update once the view has a valid size
            val w = view.width
            val h = view.height
            if (w > 0 && h > 0) {
                // The read is done without observation so that the write just below does not make
                // this update block rerun and restart in a loop.
                Snapshot.withoutReadObservation { animator }?.cancel()
                animator = WaterMarkAnimator.animate(view, duration, alpha)
            }
        }
    )

    // Clean up when removed
    DisposableEffect(Unit) {
        onDispose {
            animator?.cancel()
            animator = null
        }
    }
}
