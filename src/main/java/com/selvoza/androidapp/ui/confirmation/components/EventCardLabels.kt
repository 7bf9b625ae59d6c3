/*
 * Text labels and click actions for the event card, plus four previews of it. The actions pass
 * their input straight to ExternalUtil, except that addToCalendar first turns its millisecond
 * times into decimal strings. The previews differ only in the multi-event and passes flags, and
 * together they cover all four combinations.
 */
package com.selvoza.androidapp.ui.confirmation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.utils.ExternalUtil
import com.selvoza.fan.models.Detail

@Composable
fun ButtonLabel(isPasses: Boolean) = Text(if (isPasses) "View Passes" else "View Tickets")

@Composable
fun CalendarButtonLabel() = Text("Add to Calendar")

@Composable
fun DirectionsButtonLabel() = Text("Get Directions")

/** start and end in epoch milliseconds. */
fun addToCalendar(start: Long, end: Long, address: String, name: String) =
    ExternalUtil.addToCalendar(start.toString(), end.toString(), address, name)

fun openDirections(address: String) = ExternalUtil.openMap(address)

@Composable
internal fun SingleTicketsPreviewContent() = EventCardPreview(isMultiEvent = false, isPasses = false)

@Composable
internal fun MultiTicketsPreviewContent() = EventCardPreview(isMultiEvent = true, isPasses = false)

@Composable
internal fun SinglePassesPreviewContent() = EventCardPreview(isMultiEvent = false, isPasses = true)

@Composable
internal fun MultiPassesPreviewContent() = EventCardPreview(isMultiEvent = true, isPasses = true)

/**
 * In the sample card the end time is 7,200,000 ms, two hours, after the start, and both lambdas do
 * nothing.
 */
@Composable
private fun EventCardPreview(isMultiEvent: Boolean, isPasses: Boolean) = EventCard(
    1234, 1, 2, "Hometown High School vs AwayCity High School", 1767225600000L, 1767232800000L, "Hometown Stadium",
    "1234 Example Rd, Columbus, OH 12345", isMultiEvent, isPasses, false, false, Detail(), 0, { _, _, _ -> },
    Status.Idle, { _, _ -> }
)
