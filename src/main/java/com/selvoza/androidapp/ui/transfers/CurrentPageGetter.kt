/*
 * Reads the pager's current page index each time this function is invoked.
 */
package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.pager.PagerState

internal class CurrentPageGetter(
    private val pagerState: PagerState,
) : Function0<Int> {
    override fun invoke(): Int = pagerState.currentPage
}
