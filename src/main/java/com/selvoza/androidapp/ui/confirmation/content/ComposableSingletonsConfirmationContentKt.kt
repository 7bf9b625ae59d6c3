package com.selvoza.androidapp.ui.confirmation.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each field is read once when this object initializes, so every use shares one lambda instance
 * instead of building a new one.
 */
object ComposableSingletonsConfirmationContentKt {

    /**
     * Entries 1 to 3 need a RowScope receiver. Entries 4 to 9 take none.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsConfirmationContentKt1.content

    internal val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsConfirmationContentKt2.content

    internal val lambda_3: @Composable RowScope.() -> Unit = ComposableSingletonsConfirmationContentKt3.content

    internal val lambda_4: @Composable () -> Unit = ComposableSingletonsConfirmationContentKt4.content

    internal val lambda_5: @Composable () -> Unit = ComposableSingletonsConfirmationContentKt5.content

    internal val lambda_6: @Composable () -> Unit = ComposableSingletonsConfirmationContentKt6.content

    internal val lambda_7: @Composable () -> Unit = ComposableSingletonsConfirmationContentKt7.content

    internal val lambda_8: @Composable () -> Unit = ComposableSingletonsConfirmationContentKt8.content

    internal val lambda_9: @Composable () -> Unit = ComposableSingletonsConfirmationContentKt9.content
}
