package com.selvoza.androidapp.ui.transfers

import androidx.compose.foundation.pager.PagerState
import kotlin.jvm.functions.Function0

/**
 * Reads the pager on every call, so callers always get the current page and never a cached one.
 */
private class CurrentPageGetter(
    private val pagerState: PagerState,
) : Function0<Int> {
    override fun invoke(): Int = pagerState.currentPage
}
