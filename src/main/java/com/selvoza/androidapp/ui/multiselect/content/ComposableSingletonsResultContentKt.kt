/*
 * Holds two fixed composable lambdas: an 18sp semibold "Error" heading for a lazy list item and a
 * "Done" label for a row-scoped slot.
 */
package com.selvoza.androidapp.ui.multiselect.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ComposableSingletonsResultContentKt {
    internal val errorHeading: @Composable LazyItemScope.() -> Unit = {
        Text(text = "Error", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }

    internal val doneButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Done")
    }
}
