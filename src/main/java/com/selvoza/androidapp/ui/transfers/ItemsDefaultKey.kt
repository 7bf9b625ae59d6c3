package com.selvoza.androidapp.ui.transfers

import kotlin.jvm.functions.Function1

// Default lazy-list content type: every item maps to null.
object ItemsDefaultKey : Function1<Any?, Nothing?> {
    /**
     * Ignores its argument, so the result never depends on the item.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
