/*
 * Wraps two Firebase calls: fetching the messaging token as a future, and logging an "add_wallet"
 * analytics event for tickets or passes added to a wallet. logWallet takes either a Detail or a
 * Passes value and reads the ids, event, venue and dates from it in a type-specific branch. It
 * then builds one parameter Bundle with a nested item Bundle per id. Any other type is logged as
 * an error and no event is sent.
 */
package com.selvoza.androidapp.utils

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Pass
import com.selvoza.fan.models.Passes
import java9.util.concurrent.CompletableFuture

object FirebaseUtil {

    private const val TAG = "FirebaseUtil"

    @JvmStatic
    fun getTokenId(): CompletableFuture<String> {
        // The future is completed only from the success listener of the token task.
        val future: CompletableFuture<String> = CompletableFuture<String>()
        FirebaseMessaging.getInstance()
            .token
            .addOnSuccessListener { value: String -> future.complete(value) }
        return future
    }

    @JvmStatic
    fun <T> logWallet(context: Context, detail: T) {
        // Each branch that does not return assigns every one of these locals, so none is read
        // before it is set.
        lateinit var passesIds: List<String>
        lateinit var affiliation: String
        lateinit var location: String
        lateinit var transactionId: String
        lateinit var startDate: String
        lateinit var endDate: String
        lateinit var itemId: String
        val quantity: Int
        val contentType: Int
        when (detail) {
            is Detail -> {
                passesIds = detail.tickets.map { ticket -> ticket.id }
                affiliation = detail.event.instanceId
                location = detail.venue.name
                // Joins the instance id and the event id with a space, e.g. "i1" and "e7" give "i1
                // e7".
                transactionId = detail.event.instanceId + " " + detail.event.id
                startDate = detail.event.start.toString()
                endDate = detail.event.end.toString()
                quantity = detail.tickets.size
                // contentType records the source type: 0 for Detail and 1 for Passes.
                contentType = 0
                // A single ticket is reported by its own id, while two or more tickets are
                // reported by the event id with a quantity of 2 or more.
                itemId = if (detail.tickets.size == 1) detail.tickets.first().id else detail.event.id
            }
            is Passes -> {
                // first() throws on an empty list, so a Passes value must hold at least one pass.
                val firstPass: Pass = detail.passes.first()
                passesIds = detail.passes.map { pass -> pass.id }
                affiliation = firstPass.eventInfo.instanceId
                // For passes the location is the venue id, whereas the Detail branch uses the
                // venue name.
                location = firstPass.eventInfo.venueId
                transactionId = firstPass.eventInfo.instanceId + " " + firstPass.eventInfo.id
                startDate = firstPass.eventInfo.start
                endDate = firstPass.eventInfo.end
                quantity = detail.passes.size
                contentType = 1
                itemId = if (detail.passes.size == 1) detail.passes.first().id else firstPass.eventInfo.id
            }
            else -> {
                Log.e(TAG, "Type must be 'Detail' or 'Passes'")
                return
            }
        }
        // Each id becomes its own Bundle carrying only ITEM_ID, so three passes give an ITEMS
        // array of three bundles.
        var items: Array<Parcelable> = arrayOf()
        passesIds.forEach { passId: String ->
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, passId)
            items += bundle
        }

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SOURCE_PLATFORM, "")
        params.putString(FirebaseAnalytics.Param.AFFILIATION, affiliation)
        params.putString(FirebaseAnalytics.Param.LOCATION, location)
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        params.putString(FirebaseAnalytics.Param.START_DATE, startDate)
        params.putString(FirebaseAnalytics.Param.END_DATE, endDate)
        params.putInt(FirebaseAnalytics.Param.QUANTITY, quantity)
        params.putInt(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
        // SUCCESS is always sent as 1 for this event.
        params.putInt(FirebaseAnalytics.Param.SUCCESS, 1)
        FirebaseAnalytics.getInstance(context).logEvent("add_wallet", params)
    }
}
