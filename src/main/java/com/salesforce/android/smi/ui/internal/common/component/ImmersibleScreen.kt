/*
 * Shows caller content either inside a titled scaffold with a close button or inside a full-screen
 * dialog with the system bars hidden, switched by one remembered boolean. ImmersibleScreen owns
 * that flag and hands it to the content through ImmersibleScreenScope, together with a toggle
 * lambda and a snackbar callback. Tapping the scaffold body sets the flag, and tapping the dialog
 * or dismissing it clears it. The two branches are AnimatedVisibility blocks bound to opposite
 * values of the flag, so they cross-fade and can both be on screen while a fade runs.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.hideSystemUI
import com.salesforce.android.smi.ui.internal.common.domain.extensions.subtleClickable
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 *  Reusable screen with a title and close button.  Prints out given content below the title
 *  and can switch it into a full-screen immersive dialog.
 *  Handles snackbar messages.
 */
@Composable
fun ImmersibleScreen(
    @StringRes title: Int,
    onClose: () -> Unit,
    content: @Composable ImmersibleScreenScope.() -> Unit,
    initialImmersiveMode: Boolean = false,
) {
    // Keyed on initialImmersiveMode, so the state is recreated only when the caller passes a
    // different initial value; user toggles otherwise survive recomposition.
    var immersiveMode by remember(initialImmersiveMode) { mutableStateOf(initialImmersiveMode) }
    AnimatedVisibility(visible = !immersiveMode, enter = fadeIn(), exit = fadeOut()) {
        // The lambda argument is the scaffold's snackbar callback, so content can post snackbar
        // messages only in this branch.
        DefaultScreen(
            title = stringResource(title),
            onClick = { immersiveMode = true },
            onClose = onClose,
            content = {
                content(ImmersibleScreenScope(immersiveMode, { immersiveMode = immersiveMode.not() }, it))
            }
        )
    }
    // This branch passes an empty snackbar callback because no scaffold is composed here.
    AnimatedVisibility(visible = immersiveMode, enter = fadeIn(), exit = fadeOut()) {
        ImmersiveDialog(
            onClick = { immersiveMode = false },
            content = {
                // Snackbar messages are ignored while in immersive mode
                content(ImmersibleScreenScope(immersiveMode, { immersiveMode = immersiveMode.not() }, { }))
            }
        )
    }
}

@Composable
private fun DefaultScreen(
    title: String,
    onClick: () -> Unit,
    onClose: () -> Unit,
    content: @Composable (showSnackBar: (String) -> Unit) -> Unit,
) {
    // The back action closes the whole screen through onClose and is drawn with the delete icon;
    // the trailing lambda receives the scaffold padding and its snackbar callback.
    ScreenScaffold(
        title = title,
        onBack = onClose,
        backIcon = MaterialTheme.icons.delete,
    ) { padding: PaddingValues, showSnackBar: (String) -> Unit ->
        Column(
            modifier = Modifier
                .subtleClickable(onClick)
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The whole column is clickable, so a tap on the body enters immersive mode; content
            // is stacked at the bottom and centred horizontally.
            content(showSnackBar)
        }
    }
}

@Composable
private fun ImmersiveDialog(
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Full platform width and not fitting system windows let the dialog cover the entire screen,
    // and a dismiss request such as a back press leaves immersive mode just like a tap.
    Dialog(
        onDismissRequest = onClick,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        )
    ) {
        // Inside Dialog, LocalView gives the dialog window's view, so the system bars are hidden
        // for that window.
        val view = LocalView.current
        view.hideSystemUI()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .subtleClickable(onClick),
            contentAlignment = Alignment.TopStart
        ) {
            // Here content fills the screen from the top-start corner rather than the bottom.
            content()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ImmersibleScreenPreview() {
    SMITheme {
        // Starts in the default mode to preview the titled scaffold.
        ImmersibleScreen(
            title = R.string.chat_current,
            onClose = { },
            content = {
                Box(modifier = Modifier.fillMaxSize()) {
                    Text("This is a test of a lonnng component", Modifier.background(Color.Cyan).align(Alignment.Center))
                    Text("More Text", Modifier.background(Color.Magenta).align(Alignment.BottomCenter))
                }
            },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ImmersibleScreenTruePreview() {
    SMITheme {
        // Starts in immersive mode to preview the full-screen dialog branch.
        ImmersibleScreen(
            title = R.string.chat_current,
            onClose = { },
            initialImmersiveMode = true,
            content = {
                Box(modifier = Modifier.fillMaxSize()) {
                    Text("This is a test of a lonnng component", Modifier.background(Color.Cyan).align(Alignment.Center))
                    Text("More Text", Modifier.background(Color.Magenta).align(Alignment.BottomCenter))
                }
            },
        )
    }
}
