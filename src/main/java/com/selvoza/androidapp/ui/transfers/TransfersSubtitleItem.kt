/*
 * Renders the bold subtitle line shown above a pager page's ticket list.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.functions.Function3

internal class TransfersSubtitleItem(private val page: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Page 1 reads "Choose your tickets to reclaim"; every other index, including 0, reads
        // "transfer".
        Text(
            text = "Choose your tickets to ${if (page == 1) "reclaim" else "transfer"}",
            fontWeight = FontWeight.Bold,
        )
    }
}
