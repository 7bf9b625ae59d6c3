package com.selvoza.androidapp

import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.selvoza.androidapp.components.TutorialManager
import com.selvoza.androidapp.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The tutorial (components/TutorialManager) over the pages of this build, started as the account page starts it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TutorialTest {

    @Before
    fun start() { Fan.start() }

    @After
    fun finish() {
        Fan.finish()
        Screens.pauseFrames(false)
    }

    /**
     * Long enough for each step's enter animation and the wait after a screen change, with the clock kept to real
     * time: a page loads its data on a worker before the step looks for its targets.
     */
    private fun settle() = repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    @Test
    fun tutorialStepsOverHomeASchoolAndATicketFromItsFixturesFinishOnHomeAndSkipEndsOnAccount() {
        val activity = Start.launch(null) as MainActivity
        val nav = Navigation.findNavController(activity, R.id.f_view)
        activity.navigate(R.id.navigation_account)
        val tutorial = TutorialManager.getInstance()
        tutorial.show() // the account page's tutorial entry
        settle()

        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(window.isShowing)
        val next = window.contentView.findViewById<View>(R.id.b_next)!!
        // Home's one step, over the events of raw/v2_events.
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
        assertTrue("Varsity Football vs. Lincoln" in Start.texts(activity.window.decorView))
        next.performClick(); settle()
        // The school of raw/v1_search_entities.
        assertEquals(R.id.navigation_entity, nav.currentDestination!!.id)
        assertTrue("Riverside High School" in Start.texts(activity.window.decorView))
        next.performClick(); settle()
        next.performClick(); settle() // the school's three steps, then the ticket's
        assertEquals(R.id.navigation_entity, nav.currentDestination!!.id)
        Screens.pauseFrames(true) // for the ticket's page
        next.performClick(); settle()
        assertEquals(R.id.navigation_detail, nav.currentDestination!!.id)

        // The ticket of raw/v2_fan_customers_1_events, its two steps, the last one's Next is Finish.
        assertTrue("DEMO-0001" in Start.texts(activity.window.decorView))
        settle() // its page loads the ticket before the step's animation
        next.performClick(); settle()
        assertEquals("Finish", (next as TextView).text.toString())
        next.performClick(); settle(); settle()
        // Finish: the window closes over home and the tutorial's pages leave the back stack.
        assertFalse(window.isShowing)
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
        assertEquals(R.id.navigation_account, nav.previousBackStackEntry!!.destination.id)
        assertNotSame(tutorial, TutorialManager.getInstance())

        // Skip at the first step: the page that started it shows.
        activity.navigate(R.id.navigation_account)
        TutorialManager.getInstance().show(); settle()
        val again = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        again.contentView.findViewById<View>(R.id.b_close)!!.performClick(); settle(); settle()
        assertFalse(again.isShowing)
        assertEquals(R.id.navigation_account, nav.currentDestination!!.id)
    }

    @Test
    fun theTicketStepsFixtureIsUnwrappedFromItsDataAndTheSchoolIsAFavorite() {
        val tutorial = TutorialManager.getInstance()
        val detail = tutorial.details.single()
        assertEquals("Varsity Football vs. Lincoln", detail.event.name)
        assertEquals(listOf("DEMO-0001", "DEMO-0002"), detail.tickets.map { it.qrCodeId })
        assertTrue(tutorial.entities[0].isFavorite)
    }
}
