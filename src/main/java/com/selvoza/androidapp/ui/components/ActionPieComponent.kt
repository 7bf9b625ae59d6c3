/*
 * Hosts an ActionPie view inside Compose and forwards its three listener callbacks to whichever
 * lambdas the caller passed in the latest composition. Seven colours are looked up once, six from
 * colour resources and one from a theme attribute. The factory builds the view, applies those
 * colours and attaches the listener and a touch handler. The update block applies the same
 * remembered colours again on each recomposition.
 */
package com.selvoza.androidapp.ui.components

import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.selvoza.androidapp.R
import com.selvoza.androidapp.components.ActionPie

@Composable
fun ActionPieComponent(
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onActivating: () -> Unit = {},
    onActivated: () -> Unit = {},
) {
    val baseContext = LocalContext.current as Context
    // remember has no keys here, so these colours are read once and stay fixed while the
    // composable remains in composition, even if recomposition happens later.
    val bg = remember { baseContext.getColorCompat(R.color.htt_checkin_bg) }
    val bgActivated = remember { baseContext.getColorCompat(R.color.htt_checkin_bg_activated) }
    val bgActivating = remember { baseContext.getColorCompat(R.color.htt_checkin_bg_activating) }
    val fill = remember { baseContext.getColorCompat(R.color.htt_checkin_fill) }
    val fillActivated = remember { baseContext.getColorCompat(R.color.htt_checkin_fill_activated) }
    val fillActivating = remember { baseContext.getColorCompat(R.color.htt_checkin_fill_activating) }
    val fillError = remember { baseContext.resolveThemeColor(R.attr.htt_error) }

    // The listener object is built only once, inside the factory, so it reads these states at call
    // time to reach the newest lambdas instead of the ones captured when the view was created.
    val onCancelState = rememberUpdatedState(onCancel)
    val onActivatingState = rememberUpdatedState(onActivating)
    val onActivatedState = rememberUpdatedState(onActivated)

    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = { ctx ->
            ActionPie(ctx).apply {
                setBg(bg)
                setBgActivated(bgActivated)
                setBgActivating(bgActivating)
                setFill(fill)
                setFillActivated(fillActivated)
                setFillActivating(fillActivating)
                setFillError(fillError)
                setListener(object : ActionPie.Listener {
                    override fun onCancel() {
                        onCancelState.value()
                    }

                    override fun onActivating() {
                        onActivatingState.value()
                    }

                    override fun onActivated() {
                        onActivatedState.value()
                    }
                })
                // Press starts the pie; releasing before completion stops it.
                setOnTouchListener { _, event ->
                    if (isDisabled) return@setOnTouchListener false
                    // Only press, release and cancel are consumed; every other action returns false
                    // and is left unhandled.
                    when (event.action) {
                        // Consuming the press with true is what lets the view go on to receive the
                        // later release or cancel event.
                        MotionEvent.ACTION_DOWN -> {
                            start()
                            true
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // Once the pie has completed, releasing leaves it as it is; only an
                            // unfinished pie is stopped, whether the finger lifts or the gesture
                            // is cancelled.
                            if (!isComplete()) stop()
                            true
                        }
                        else -> false
                    }
                }
            }
        },
        update = { view ->
            view.setBg(bg)
            view.setBgActivated(bgActivated)
            view.setBgActivating(bgActivating)
            view.setFill(fill)
            view.setFillActivated(fillActivated)
            view.setFillActivating(fillActivating)
            view.setFillError(fillError)
        }
    )
}

private fun Context.getColorCompat(resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

private fun Context.resolveThemeColor(attrResId: Int): Int {
    val typedValue = TypedValue()
    val resolved = theme.resolveAttribute(attrResId, typedValue, true)
    // Returns 0 when the current theme does not define the attribute, so the error fill then has
    // the value 0.
    if (!resolved) return 0
    // A nonzero resourceId means the attribute resolved to a colour resource, which is read
    // through ContextCompat; otherwise data holds a literal colour value.
    return if (typedValue.resourceId != 0) {
        ContextCompat.getColor(this, typedValue.resourceId)
    } else {
        typedValue.data
    }
}
