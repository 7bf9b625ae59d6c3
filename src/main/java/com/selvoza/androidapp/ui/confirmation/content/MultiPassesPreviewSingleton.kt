/*
 * Supplies a preview lambda that renders ConfirmationContent for a two-event confirmation, passing
 * no-op lambdas for both callbacks and a status list with one Status.Idle per event. Nothing here
 * holds state, and the lambda is built once, when the object is first accessed.
 */
package com.selvoza.androidapp.ui.confirmation.content

import androidx.compose.runtime.Composable

import com.selvoza.androidapp.data.models.Confirmation
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.fan.models.Detail

// Sample confirmation with two events and no-op callbacks.
internal object MultiPassesPreviewSingleton {

    /**
     * The third Confirmation argument is true here, unlike the single-event sample. Both events
     * are built from identical arguments, so they share the first argument 999 and the same pair
     * of Long values, which differ by 100000.
     */
    val content: @Composable () -> Unit = {
        ConfirmationContent(
            { _, _ -> },
            Confirmation(
                1234,
                "John.Doe@example.com",
                true,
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
                    ),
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
            listOf(Status.Idle, Status.Idle),
            { _, _ -> }
        )
    }
}
