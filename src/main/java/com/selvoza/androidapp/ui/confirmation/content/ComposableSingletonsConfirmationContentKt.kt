/*
 * Exposes the confirmation screen's composable lambdas as properties of one object, each copied
 * from the content field of a separate singleton object. Kotlin initializes this object, and with
 * it each referenced singleton, on first access, so every later read of a property returns the
 * same lambda reference.
 */
package com.selvoza.androidapp.ui.confirmation.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsConfirmationContentKt {

    /**
     * The three labels need a RowScope receiver. The dialog's title and text and the previews take
     * none.
     */
    internal val detailButtonLabel: @Composable RowScope.() -> Unit = DetailButtonLabelSingleton.content

    internal val dialogConfirmLabel: @Composable RowScope.() -> Unit = DialogConfirmLabelSingleton.content

    internal val dialogDismissLabel: @Composable RowScope.() -> Unit = DialogDismissLabelSingleton.content

    internal val dialogTitle: @Composable () -> Unit = DialogTitleSingleton.content

    internal val dialogText: @Composable () -> Unit = DialogTextSingleton.content

    internal val singleTicketsPreview: @Composable () -> Unit = SingleTicketsPreviewSingleton.content

    internal val multiTicketsPreview: @Composable () -> Unit = MultiTicketsPreviewSingleton.content

    /**
     * Both pass previews build a full Confirmation sample in place and call ConfirmationContent
     * with it.
     */
    internal val singlePassesPreview: @Composable () -> Unit = SinglePassesPreviewSingleton.content

    internal val multiPassesPreview: @Composable () -> Unit = MultiPassesPreviewSingleton.content
}
