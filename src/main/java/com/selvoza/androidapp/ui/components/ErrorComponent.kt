/*
 * Shows an error screen by hosting a BlankState view in Compose, with a fixed error title, icon
 * and background, and the caller's message added after a standard error text. The factory sets the
 * view up once, and the update block keeps the message text current across recompositions.
 */
package com.selvoza.androidapp.ui.components

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.selvoza.androidapp.R
import com.selvoza.androidapp.components.BlankState

@Composable
fun ErrorComponent(message: String) {
    val density = LocalDensity.current
    // Converted to pixels for setPadding; at a density of 2.0 this is 100 px.
    val bottomPadding = with(density) { 50.dp.roundToPx() }
    // Two line breaks set the caller's message apart from the standard text.
    val additionalMessage = "\n\nError: $message"

    // Keyed on the appended text and the padding, so a new factory lambda is built only when
    // either of them changes.
    val factory = remember(additionalMessage, bottomPadding) {
        { ctx: Context ->
            BlankState(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                setTitle(ctx.getString(R.string.blank_error_title))
                setMessage(
                    tvMessage,
                    ctx.getString(R.string.blank_error_message) + additionalMessage
                )
                setIcon(ContextCompat.getDrawable(ctx, R.drawable.ic_blank_error))
                setIconBg(ContextCompat.getDrawable(ctx, R.drawable.bg_blank_icon))
                setIconBgRotation(180f)
                setPadding(0, 0, 0, bottomPadding)

                // A tap on the message opens the help page in a Custom Tab, launched from the
                // view's context.
                setMessageClickListener {
                    CustomTabsIntent.Builder()
                        .build()
                        .launchUrl(ctx, Uri.parse("https://help.vendor.example/"))
                }
            }
        }
    }

    AndroidView(
        factory = factory,
        update = { view ->
            view.setMessage(
                view.tvMessage,
                view.context.getString(R.string.blank_error_message) + additionalMessage
            )
        },
        modifier = Modifier.fillMaxSize()
    )
}
