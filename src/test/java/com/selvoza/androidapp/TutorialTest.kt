package com.selvoza.androidapp

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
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
    fun finish() = Fan.finish()

    /** Long enough for each step's enter animation and the wait after a screen change. */
    private fun settle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    @Test
    fun tutorialStepsOverHomeAndASchoolFromItsFixturesAndSkipEndsOnAccount() {
        val activity = Start.launch(null) as MainActivity
        val nav = Navigation.findNavController(activity, R.id.f_view)
        // The account page (issue 8) and the ticket detail (issue 10) are not in this build: blank pages stand in.
        for (id in intArrayOf(R.id.navigation_account, R.id.navigation_detail))
            (nav.graph.findNode(id) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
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
        next.performClick(); settle()
        assertEquals(R.id.navigation_detail, nav.currentDestination!!.id)

        // Skip: the tutorial's pages leave the back stack and the page that started it shows.
        window.contentView.findViewById<View>(R.id.b_close)!!.performClick(); settle()
        assertFalse(window.isShowing)
        assertEquals(R.id.navigation_account, nav.currentDestination!!.id)
        assertEquals(R.id.navigation_home, nav.previousBackStackEntry!!.destination.id)
        assertNotSame(tutorial, TutorialManager.getInstance())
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
