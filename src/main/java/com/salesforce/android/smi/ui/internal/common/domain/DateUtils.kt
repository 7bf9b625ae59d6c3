/*
 * Turns epoch-millisecond timestamps into short, locale-formatted labels for the chat feed.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import android.text.format.DateUtils as AndroidDateUtils
import java.text.DateFormat
import java.util.Date

internal object DateUtils {
    /** Today, Yesterday, or the date, with the time. */
    fun timestampToRelativeDateFormat(timestamp: Long): String {
        // The day-long minimum resolution stops recent times from reading as minutes or hours ago.
        // The short clock time is added after the day.
        val day = AndroidDateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), AndroidDateUtils.DAY_IN_MILLIS)
        return "$day ${timestampToTimeFormat(timestamp)}"
    }

    fun timestampToTimeFormat(timestamp: Long): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))
}
