package com.selvoza.androidapp.ui.multiselect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content of the dismiss button in the multi-select screen.
internal val dismissButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Dismiss")
}
