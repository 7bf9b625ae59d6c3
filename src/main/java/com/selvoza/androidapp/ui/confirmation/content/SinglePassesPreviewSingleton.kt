/*
 * Supplies a preview lambda that renders ConfirmationContent for a one-event confirmation, with
 * no-op lambdas for both callbacks.
 */
package com.selvoza.androidapp.ui.confirmation.content

import androidx.compose.runtime.Composable

import com.selvoza.androidapp.data.models.Confirmation
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.fan.models.Detail

// Sample confirmation with a single event and no-op callbacks.
internal object SinglePassesPreviewSingleton {

    /**
     * The status list holds one Status.Idle for the single event, in the same way the two-event
     * sample pairs two entries with two events. The third Confirmation argument is false here, and
     * the ConfirmationContent argument after the Confirmation is true, as in that sample.
     */
    val content: @Composable () -> Unit = {
        ConfirmationContent(
            { _, _ -> },
            Confirmation(
                1234,
                "John.Doe@example.com",
                false,
                listOf(
                    Confirmation.Event(
                        999,
                        "Hometown High School vs AwayCity High School",
                        1,
                        true,
                        false,
                        false,
                        1767225600000L,
                        1767225700000L,
                        "Hometown Stadium",
                        "1234 Example Rd, Columbus, OH 12345",
                        "mobile",
                        "12345",
                        Detail()
                    )
                ),
                emptyMap()
            ),
            true,
            listOf(Status.Idle),
            { _, _ -> }
        )
    }
}
