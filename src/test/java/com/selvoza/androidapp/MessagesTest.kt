/*
 * Drives the inbox and push handling the way the device would. A Notification.Messenger service
 * takes the raw FCM intent, stores the message in the Room database and posts a notification. The
 * notification's tap intent opens MainActivity on the inbox with that message highlighted. Link
 * messages get Accept and Decline actions instead of a tap intent, and Decline clears the
 * notification through NotificationActivity. The last test fills the database directly and works
 * the inbox's select mode through the header buttons and the delete footer. Each test starts
 * signed in and ends with Fan.finish.
 */
package com.selvoza.androidapp

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.selvoza.androidapp.Screens.nav
import com.selvoza.androidapp.Screens.until
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.shared.Notification
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.utils.ResourceUtil
import com.selvoza.fan.models.Message
import com.selvoza.fan.shared.Database
import com.selvoza.fan.utils.DatabaseUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The inbox (MessagesPage) and push messages through the messaging service, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-mdpi")
class MessagesTest {

    @Before
    fun start() {
        Fan.start()
        Fan.signIn()
    }

    @After
    fun finish() = Fan.finish()

    /**
     * Reaches the page through the nav host in f_view and its current primary child fragment, so
     * it always reads the page on screen, even after navigation has replaced it.
     */
    private fun list(activity: FragmentActivity): RecyclerView = activity.supportFragmentManager.findFragmentById(R.id.f_view)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<RecyclerView>(R.id.rv_content)

    /**
     * Reads only the children laid out at the time. These tests expect every row to fit at the
     * configured screen size.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.tv_title).text.toString() }

    private fun checks(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).requireViewById<MaterialCheckBox>(R.id.cb_select).isChecked }

    @Test
    fun aPushMessageIsStoredAndNotifiedAndItsTapOpensItInTheInbox() {
        // As the platform hands a message to the app's messaging service: the intent that FCM delivers.
        val service = Robolectric.buildService(Notification.Messenger::class.java).create().get()
        // Plain extras make a data message, carrying the title and body under the app's own keys.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-1")
            .putExtra("from", "1234567890").putExtra("title", "Gate change").putExtra("body", "Enter by gate B tonight."))

        val notifications = shadowOf(Application.getInstance().getSystemService(NotificationManager::class.java))
        // The notification is posted asynchronously, so the test waits for it.
        until("notification") { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Gate change", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        val stored = Fan.io { Database.get().messageDao().all }.single()
        assertEquals(listOf("Gate change", "Enter by gate B tonight."), listOf(stored.title, stored.body))

        // The last of the content PendingIntent's saved intents is the one a tap delivers to
        // MainActivity.
        val tap = shadowOf(shown.contentIntent).savedIntents.last()
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        until("inbox") { nav(activity).currentDestination?.id == R.id.navigation_message && list(activity).childCount == 1 }
        // The inbox receives the stored row's database id, which picks the message to highlight.
        assertEquals(stored.id, nav(activity).currentBackStackEntry!!.arguments!!.getLong("id"))
        val row = list(activity).getChildAt(0)
        assertEquals("Gate change", row.requireViewById<TextView>(R.id.tv_title).text.toString())
        // The tapped message is the highlighted one.
        assertEquals(ResourceUtil.getColorFromAttr(R.attr.htt_primary), (row.background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun aPushWithOnlyANotificationPayloadKeepsItsTitleAndBody() {
        val service = Robolectric.buildService(Notification.Messenger::class.java).create().get()
        // The gcm.n.* extras, marked by gcm.n.e, form a notification payload. The service must
        // still store and show that title and body.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-3")
            .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Gate change").putExtra("gcm.n.body", "Enter by gate B tonight."))

        val notifications = shadowOf(Application.getInstance().getSystemService(NotificationManager::class.java))
        until("notification") { notifications.allNotifications.isNotEmpty() }
        assertEquals("Gate change", notifications.allNotifications.single().extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        val stored = Fan.io { Database.get().messageDao().all }.single()
        assertEquals(listOf("Gate change", "Enter by gate B tonight."), listOf(stored.title, stored.body))
    }

    @Test
    fun aLinkMessageOffersAcceptAndDeclineAndDeclineClearsIt() {
        val service = Robolectric.buildService(Notification.Messenger::class.java).create().get()
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m-2")
            .putExtra("title", "Season passes").putExtra("body", "On sale now.").putExtra("category", "OPEN_LINK")
            .putExtra("userInfo", """{"URL":"https://tickets.example/passes"}"""))

        val notifications = shadowOf(Application.getInstance().getSystemService(NotificationManager::class.java))
        until("notification") { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals(1, Fan.io { Database.get().messageDao().all }.single().category)
        // There is no content intent: a link message is answered only through its actions.
        assertEquals(null, shown.contentIntent)
        assertEquals(listOf("Accept", "Decline"), shown.actions.map { it.title.toString() })
        // Accept carries the userInfo URL as its intent data.
        assertEquals("https://tickets.example/passes", shadowOf(shown.actions[0].actionIntent).savedIntent.dataString)

        val decline = shadowOf(shown.actions[1].actionIntent).savedIntent
        // Setting up NotificationActivity with the Decline intent is what removes the
        // notification.
        Robolectric.buildActivity(Notification.NotificationActivity::class.java, decline).setup()
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun selectAllTogglesAndDeleteRemovesOnlyTheCheckedMessages() {
        Fan.io {
            for ((i, title) in listOf("Kickoff moved", "Parking", "Weather delay").withIndex())
                // Dates are 1000, 2000 and 3000 with categories 0, 1 and 2, so each row's category
                // can be recomputed as date / 1000 − 1, which the read check below relies on.
                DatabaseUtil.messageInsert(Message().apply { this.title = title; body = "$title today"; date = 1000L * (i + 1); category = i; userInfo = "{}" })
        }
        val activity = Start.launch(null) as MainActivity
        val list = Screens.open(activity, R.id.navigation_message).requireViewById<RecyclerView>(R.id.rv_content)
        until("messages") { list.childCount == 3 }
        // Newest date first: 3000, 2000, 1000.
        assertEquals(listOf("Weather delay", "Parking", "Kickoff moved"), titles(list))
        // Opening the inbox marks the messages read and keeps the rest of each.
        until("read") { Fan.io { Database.get().messageDao().all }.all { it.read && it.userInfo == "{}" && it.category == (it.date / 1000 - 1).toInt() } }

        val header = activity.headerBinding
        header.ivRight.performClick() // Delete All: select mode
        // The check boxes appear only after the click has been handled, so the test waits for
        // them.
        until("check boxes") { list.getChildAt(0).requireViewById<View>(R.id.cb_select).visibility == View.VISIBLE }
        header.ivLeft.performClick() // Select All
        until("all checked") { checks(list) == listOf(true, true, true) }
        header.ivLeft.performClick() // and again: none
        until("none checked") { checks(list) == listOf(false, false, false) }

        // Checks only the middle row, Parking.
        list.getChildAt(1).requireViewById<MaterialCheckBox>(R.id.cb_select).performClick()
        // The footer's delete removes only the checked row, from both the list and the database.
        activity.requireViewById<View>(R.id.b_delete).performClick()
        until("deleted") { list.childCount == 2 }
        assertEquals(listOf("Weather delay", "Kickoff moved"), titles(list))
        assertEquals(listOf("Weather delay", "Kickoff moved"), Fan.io { Database.get().messageDao().all }.map { it.title })
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.fl_footer).visibility)
    }
}
