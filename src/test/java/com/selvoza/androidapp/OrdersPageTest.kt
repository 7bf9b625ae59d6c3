/*
 * Checks the orders page and OrdersAdapter. Signed in, the list shows one card per order,
 * collapsed until a tap expands its items, events and payments. A purchase set in the
 * Application's newPurchase makes the matching new order open expanded on the first visit only,
 * and is cleared once logged to analytics. Bound directly with an empty server total, the adapter
 * merges two admission items whose descriptions differ in case and computes the total itself.
 */
package com.selvoza.androidapp

import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.selvoza.androidapp.Screens.until
import com.selvoza.androidapp.ui.orders.OrdersAdapter
import com.selvoza.androidapp.shared.Application
import com.selvoza.fan.models.Event
import com.selvoza.fan.models.Order
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset

/** The orders page (navigation_orders) from MainActivity, and the totals of its cards. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrdersPageTest {

    @Before
    fun start() { Fan.start() }

    @After
    fun finish() = Fan.finish()

    private fun text(view: View, id: Int) = view.requireViewById<TextView>(id).text.toString()

    /**
     * Reads one table row's cells as text. Row 0 is the header, so data rows start at 1.
     */
    private fun cells(table: TableLayout, row: Int) =
        (table.getChildAt(row) as TableRow).let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun ordersShowAsCardsThatExpandToTheirEventsAndItems() {
        Fan.signIn()
        val list = Screens.open(Start.launch(null), R.id.navigation_orders).requireViewById<RecyclerView>(R.id.rv_orders)
        until("orders") { list.childCount > 1 }
        // Newest first: order 5006, one adult ticket and a fee.
        val card = list.getChildAt(0)
        // The fee line does not count as a ticket, and one ticket takes the singular.
        assertEquals(listOf("Order: # BUTLER-CO-5006 (1 ticket)", "Total $7.00"), listOf(text(card, R.id.tv_id), text(card, R.id.tv_total)))
        assertEquals(View.GONE, card.requireViewById<View>(R.id.ll_expanded).visibility)

        card.performClick()
        assertEquals(View.VISIBLE, card.requireViewById<View>(R.id.ll_expanded).visibility)
        val items = card.requireViewById<TableLayout>(R.id.tl_items)
        // Columns: description, unit price, quantity, line total.
        assertEquals(listOf("Adult Admission", "$6.00", "1", "$6.00"), cells(items, 1))
        assertEquals(listOf("fee", "$1.00", "1", "$1.00"), cells(items, 2))
        val event = card.requireViewById<ViewGroup>(R.id.ll_events).getChildAt(0) as TextView
        // Only the event title after the colon is checked.
        assertEquals(true, event.text.endsWith(": 8th Grade Soccer vs Monroe"))
        val payments = card.requireViewById<TableLayout>(R.id.tl_payments)
        assertEquals(2, payments.childCount) // header, the one payment
        // Only columns 0 and 2 of the payment row are checked.
        assertEquals(listOf("Visa 4242", "Approved"), cells(payments, 1).let { listOf(it[0], it[2]) })
        card.performClick()
        assertEquals(View.GONE, card.requireViewById<View>(R.id.ll_expanded).visibility)
    }

    @Test
    @Config(shadows = [Fan.NoGeocoder::class], qualifiers = "w360dp-h1500dp") // room for the open card and the next
    fun thePurchasesNewOrderOpensExpandedOnce() {
        Fan.signIn()
        val activity = Start.launch(null)
        // The purchase page opened an hour before the stand-in's order 5006 (yesterday, 15:00 UTC); Tickets finds the order.
        val opened = LocalDate.now(ZoneOffset.UTC).minusDays(1).atTime(14, 0).toInstant(ZoneOffset.UTC).toEpochMilli()
        Application.getInstance().newPurchase = Application.NewPurchase(opened, Event())
        // Tickets opens first so it can match the purchase to order 5006 before the orders page is
        // shown.
        Screens.open(activity, R.id.navigation_tickets)
        // Reopens the orders page on each call and returns the visibility of the first two cards'
        // expanded sections.
        fun expanded(): List<Int> {
            val list = Screens.open(activity, R.id.navigation_orders).requireViewById<RecyclerView>(R.id.rv_orders)
            until("orders") { list.childCount > 1 }
            return (0..1).map { list.getChildAt(it).requireViewById<View>(R.id.ll_expanded).visibility }
        }
        // First visit: the newest card, 5006, opens expanded and the next one stays closed.
        assertEquals(listOf(View.VISIBLE, View.GONE), expanded())
        // Both markers are cleared after that first visit.
        assertNull(Application.getInstance().newOrder)
        assertNull(Application.getInstance().newPurchase) // cleared once the purchase is logged to analytics
        // The Event passed in newPurchase was empty, so the logged title must come from the
        // matched order.
        assertTrue(ShadowLog.getLogsForTag(FirebaseAnalytics.Event.PURCHASE).single().msg.contains("LOCATION: 8th Grade Soccer vs Monroe"))
        // Second visit: every card is collapsed, since the automatic expansion happens only once.
        assertEquals(listOf(View.GONE, View.GONE), expanded())
    }

    @Test
    fun aCardMergesItemsOfOneNameAndTotalsThemWhenTheServerGivesNoTotal() {
        val activity = Start.launch(null)
        // The empty total makes the card compute its own.
        val order = Order().apply { total = ""; orderNumber = "X-1"; createdAt = "1767225600000" }
        // OrderLineItem is an inner class, so it is created through its order.
        fun item(description: String, type: String, qty: Int, price: String) = order.OrderLineItem().apply {
            this.description = description; lineItemType = type; this.qty = qty; unitPrice = BigDecimal(price)
            // Each item's total is qty times the price as a float: for the fee, 2 × 1.1249 =
            // 2.2498.
            total = (qty * price.toFloat())
        }
        order.lineItems = listOf(item("Adult Admission", "Product", 1, "8.00"), item("adult admission", "Product", 1, "8.00"),
            item("fee", "fee", 2, "1.1249"))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        @Suppress("UNCHECKED_CAST")
        val adapter = OrdersAdapter(listOf(order), list) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 0) // a rebind (scrolled back) merges nothing twice

        // 16.00 + 2.2498, rounded up to the cent; fees are not counted as tickets.
        assertEquals(listOf("Order: # X-1 (2 tickets)", "Total $18.25"), listOf(text(holder.itemView, R.id.tv_id), text(holder.itemView, R.id.tv_total)))
        val items = holder.itemView.requireViewById<TableLayout>(R.id.tl_items)
        assertEquals(4, items.childCount) // header, two rows, last row
        // The two admissions merge into one row: quantity 1 + 1 = 2 and total 2 × $8.00 = $16.00.
        assertEquals(listOf("Adult Admission", "$8.00", "2", "$16.00"), cells(items, 1))
        // The unit price is not rounded up (1.1249 shows as $1.12), while the line total 2.2498
        // shows as $2.25.
        assertEquals(listOf("fee", "$1.12", "2", "$2.25"), cells(items, 2))
    }
}
