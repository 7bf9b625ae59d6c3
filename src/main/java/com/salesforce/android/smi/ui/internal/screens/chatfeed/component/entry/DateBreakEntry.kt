/*
 * Draws a chat feed date separator. A page break holds a formatted timestamp, which can be
 * preceded by caller-supplied content and a separator string. The timestamp is formatted either as
 * a relative date or as a time, depending on relativeTimestamp. A private preview shows two
 * entries inside the theme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Chat feed entry that shows a timestamp inside a page break.
 *
 * @param timestamp time to display.
 * @param relativeTimestamp defaults to true. If true, formats the timestamp as a relative date, otherwise as a time.
 * @param leadingContent if not null, shown before the timestamp followed by a separator.
 * */
@Composable
fun DateBreakEntry(
    timestamp: Long,
    relativeTimestamp: Boolean = true,
    leadingContent: (@Composable () -> Unit)? = null,
) {
    PageBreak {
        // Runs only when leadingContent is non-null; the separator text is emitted right after it,
        // so it never appears alone.
        leadingContent?.let { expandedLeadingContent ->
            expandedLeadingContent()
            // copy(alpha = 1f) forces full opacity whatever alpha the branding color carries; the
            // timestamp text below uses the same color.
            Text(
                style = MaterialTheme.typography.bodySmall,
                text = stringResource(id = R.string.smi_misc_separator),
                color = MaterialTheme.branding.chatFeed.chatSeparator.copy(alpha = 1f)
            )
        }

        // true (the default) goes through the relative-date formatter; false shows only the time.
        val formattedTimeStamp = if (relativeTimestamp) {
            DateUtils.timestampToRelativeDateFormat(timestamp)
        } else {
            DateUtils.timestampToTimeFormat(timestamp)
        }
        Text(
            style = MaterialTheme.typography.bodySmall,
            text = formattedTimeStamp,
            color = MaterialTheme.branding.chatFeed.chatSeparator.copy(alpha = 1f)
        )
    }
}

/**
 * Wraps the entries in SMITheme so MaterialTheme.branding and the typography resolve, then stacks
 * them at the bottom, centered.
 */
@Composable
private fun DateBreakEntryPreview() {
    SMITheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The current time alongside a fixed earlier timestamp shows the relative formatter on
            // two different dates.
            DateBreakEntry(
                timestamp = System.currentTimeMillis()
            )
            DateBreakEntry(
                timestamp = 1234567890L
            )
        }
    }
}
