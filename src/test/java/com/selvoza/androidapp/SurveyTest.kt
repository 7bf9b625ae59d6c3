/*
 * Checks when the search results' survey prompt appears. Each test launches the main activity,
 * types into Home's search box and waits for its ExploreController to submit, then taps a result.
 * tap climbs from the matching text to the nearest clickable ancestor and returns the navigation
 * destination, so a survey that holds the tap back shows up as still being on Home. The two tests
 * differ only in the clock that ResultsAdapter reads, chosen through instrumentedPackages on the
 * second.
 */
package com.selvoza.androidapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.core.Controller.State
import com.selvoza.fan.controllers.ExploreController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The survey prompt of the search results (ResultsAdapter), open until 13 Nov 2022. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SurveyTest {

    @Before
    fun start() { Fan.start() }

    @After
    fun finish() = Fan.finish()

    /** Searches from Home as a person types. */
    private fun search(activity: MainActivity, text: String) {
        // Takes the first child of the primary navigation fragment as Home's page, whose
        // ExploreController the search box feeds.
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
        activity.findViewById<TextView>(R.id.et_search)!!.text = text
        // Advances the paused main looper by a second, so that work delayed after typing runs
        // before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // ViewModelProvider on the page returns its existing controller, so the wait watches the
        // same state that the typing changed.
        Fan.await(ViewModelProvider(page)[ExploreController::class.java].state, State.SUBMITTED)
    }

    /** Taps the result that shows [name] and answers where the app went. */
    private fun tap(activity: MainActivity, name: String): Int {
        var row: View = find(activity.window.decorView, name)!!
        // The matched TextView need not carry the listener itself, so the loop climbs to the first
        // ancestor that does.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        ShadowLooper.idleMainLooper()
        return Navigation.findNavController(activity, R.id.f_view).currentDestination!!.id
    }

    private fun find(view: View, text: String): View? = when {
        // isShown also rejects a view whose ancestor is hidden, so copies of the name in hidden
        // views are skipped.
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Treats any showing dialog that has a b_continue view as the survey; null means none is up.
     */
    private fun survey() = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.b_continue) != null }

    @Test
    fun pastItsEndATappedResultOpensWithoutTheSurvey() {
        val activity = Start.launch(null) as MainActivity
        search(activity, "Lincoln")
        assertEquals(R.id.navigation_entity, tap(activity, "Lincoln High School"))
        assertNull(survey())
    }

    /** ResultsAdapter reads Robolectric's clock here, which starts in 1970. */
    @Test
    @Config(instrumentedPackages = ["com.selvoza.androidapp.ui.explore.ResultsAdapter"])
    fun beforeItsEndTheSurveyAsksOnceAndTheResultOpensAfterIt() {
        val activity = Start.launch(null) as MainActivity
        search(activity, "Lincoln")
        assertEquals(R.id.navigation_home, tap(activity, "Lincoln High School"))
        val survey = survey()!!
        assertEquals(activity.getString(R.string.survey_general_title), survey.findViewById<TextView>(R.id.tv_title)!!.text)

        // Cancelling still lets the tapped result open, as the next assertion checks.
        survey.findViewById<View>(R.id.b_cancel)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.navigation_entity, Navigation.findNavController(activity, R.id.f_view).currentDestination!!.id)

        // Going back and tapping the same result again checks that the prompt does not return.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.navigation_entity, tap(activity, "Lincoln High School"))
        assertNull(survey())
    }
}
