/*
 * Turns a flow of nullable typing indicators into a flow of booleans, emitting each converted
 * value to the wrapped collector.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of whether a typing indicator is active or not.
 */
public class TypingIndicatorActiveCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null or inactive indicators emit false; values of another type fail the cast.
        val indicator = value as ChatFeedEntry.RealEntry.TypingIndicator?
        val isActive = indicator != null && indicator.isActive
        collector.emit(isActive)
    }
}
