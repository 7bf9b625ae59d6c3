/*
 * Draws one Tab per title and marks it selected when its index equals the pager's current page. A
 * click launches an animated scroll to that page on the supplied coroutine scope, because
 * animateScrollToPage suspends and cannot run inside the click handler itself.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TransfersTabs(
    private val tabs: List<String>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        // The click does not set the highlight; it moves only when
                        // pagerState.currentPage changes as the pager scrolls.
                        pagerState.animateScrollToPage(index)
                    }
                },
                text = { Text(title) },
            )
        }
    }
}
