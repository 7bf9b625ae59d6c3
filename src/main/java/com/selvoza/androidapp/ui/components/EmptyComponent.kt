/*
 * Shows an empty-state screen by hosting a BlankState view inside Compose, filled with the given
 * title, message and drawable resource id.
 */
package com.selvoza.androidapp.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.selvoza.androidapp.R
import com.selvoza.androidapp.components.BlankState

@Composable
fun EmptyComponent(
    title: String,
    message: String,
    icon: Int
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The factory runs only when the view is first created, and no update block is given, so
        // later changes to title, message or icon are not applied to the existing view.
        AndroidView(
            factory = { context ->
                BlankState(context).apply {
                    setTitle(title)
                    setMessage(
                        tvMessage,
                        message
                    )
                    setIcon(
                        ContextCompat.getDrawable(
                            context,
                            icon
                        )
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
