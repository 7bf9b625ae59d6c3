/*
 * Checks the app's update check and review prompt under Robolectric by shadowing Play's two
 * factory classes, so the app receives fake managers. Each shadow hands out a manager held in a
 * companion lateinit field, and start() puts a fresh manager in each field before any test
 * launches the app. The Review subclass records which activity its flow was launched over.
 */
package com.selvoza.androidapp

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.selvoza.androidapp.shared.Application
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper

/** The update check and the review prompt of the Application, with Play's fake managers standing for the store. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [UpdateAndReviewTest.Updates::class, UpdateAndReviewTest.Reviews::class])
class UpdateAndReviewTest {

    /** Play's factories hand the app the fake managers. */
    @Implements(AppUpdateManagerFactory::class)
    class Updates {
        companion object {
            /**
             * This field is lateinit, so a create call made before start() sets it throws instead
             * of returning null.
             */
            lateinit var manager: FakeAppUpdateManager
            @JvmStatic @Implementation fun create(context: Context): AppUpdateManager = manager
        }
    }

    @Implements(ReviewManagerFactory::class)
    class Reviews {
        companion object {
            lateinit var manager: Review
            @JvmStatic @Implementation fun create(context: Context): ReviewManager = manager
        }
    }

    /** Play's fake review manager, noting the activity that its review flow is shown over. */
    class Review(context: Context) : FakeReviewManager(context) {
        var shownOver: Activity? = null
        /**
         * super is still called, so the fake keeps its own behaviour and result; only the activity
         * is noted afterwards.
         */
        override fun launchReviewFlow(activity: Activity, info: ReviewInfo) =
            super.launchReviewFlow(activity, info).also { shownOver = activity }
    }

    @Before
    fun start() {
        Fan.start()
        // New managers for each test keep one test's update or review state from reaching the
        // next.
        Updates.manager = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        Reviews.manager = Review(RuntimeEnvironment.getApplication())
    }

    @After
    fun finish() = Fan.finish()

    @Test
    fun anAvailableUpdateOpensTheUpdateDialogAtTheStart() {
        // Marks an update with available version code 2, so the app's check at launch finds one.
        Updates.manager.setUpdateAvailable(2)
        Start.launch(null)
        assertTrue(Updates.manager.isImmediateFlowVisible)
    }

    @Test
    fun theReviewFlowShowsOverTheAppWhenItAsks() {
        val activity = Start.launch(null)
        Application.getInstance().promptReview()
        // Idling runs the work that promptReview posts to the main looper before the activity is
        // checked.
        ShadowLooper.idleMainLooper()
        // assertSame checks identity, so the flow must run over this very activity.
        assertSame(activity, Reviews.manager.shownOver)
    }
}
