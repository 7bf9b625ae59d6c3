/*
 * Holds the loaded detail data plus separate load and check-in statuses, and both statuses start
 * as Idle.
 */
package com.selvoza.androidapp.ui.multiselect.contract

import com.selvoza.androidapp.data.models.CheckInResult
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.fan.models.Detail

data class MultiSelectState(
    val data: Data = Data(),
    val loadStatus: Status<Unit> = Status.Idle,
    val checkInStatus: Status<Result> = Status.Idle
) {
    data class Data(
        val detail: Detail? = null,
    )

    /**
     * Check-in outcomes keyed by string id, with one CheckInResult for each entry.
     */
    data class Result(
        val results: Map<String, CheckInResult>
    )
}
