/*
 * Checks where AdComponent banners appear and what size they take. It also checks that an
 * Advertisement placement stays empty when its request returns no results. Fan.start and
 * Fan.finish bracket each test, Start.launch opens the home screen, and the tests wait through
 * until on named conditions. The ads helper finds banners anywhere in a view tree.
 */
package com.selvoza.androidapp

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selvoza.androidapp.Screens.until
import com.selvoza.androidapp.components.AdComponent
import com.selvoza.androidapp.shared.Advertisement
import com.selvoza.androidapp.utils.FavoriteUtil
import com.selvoza.fan.models.Favorite
import com.selvoza.fan.utils.DatabaseUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.concurrent.TimeUnit

/** Ads: AdComponent banners in the app's lists (Google Mobile Ads stand-in), Advertisement's placements (Adzerk stand-in). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-mdpi")
class AdsTest {

    @Before
    fun start() { Fan.start() }

    @After
    fun finish() = Fan.finish()

    /**
     * Checks AdComponent before ViewGroup, so a banner is collected whole without searching its
     * children; other groups are walked depth-first in child order.
     */
    private fun ads(view: View): List<AdComponent> = when (view) {
        is AdComponent -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { ads(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homesEventListCarriesABannerAsItsSecondRow() {
        // The favorite is stored before Start.launch, so the home opens with it already in place.
        Fan.io { DatabaseUtil.favoriteInsert(Favorite("org-lincoln", "butler-co", "ht", "Lincoln High School", null, null, null)) }
        val activity = Start.launch(null)
        val events = activity.requireViewById<ViewGroup>(R.id.rv_events)
        // Waits until some banner's first child reads "Ad".
        until("a loaded ad") { ads(events).any { (it.getChildAt(0) as TextView).text == "Ad" } }
        // single also fails if more than one banner is found.
        val ad = ads(events).single()
        // Index 1 is the list's second row.
        assertEquals(1, events.indexOfChild(ad))
        // A 320x50 banner inside the component's 12dp card (mdpi: 1 px a dp).
        val banner = ad.getChildAt(0)
        assertEquals(listOf(320, 50), listOf(banner.width, banner.height))
        assertEquals(12, ad.paddingTop)
    }

    @Test
    fun aHomeWithoutEventsShowsABannerToAGuestAndAMediumRectangleToAUser() {
        // The first pass runs as a guest and expects 320x50; the second signs in, clears the
        // favorites and expects 300x250.
        for (size in listOf(listOf(320, 50), listOf(300, 250))) {
            if (size[0] == 300) Fan.signIn().also { FavoriteUtil.getInstance().updateFavorites(emptyList()) }
            val ad = Start.launch(null).requireViewById<AdComponent>(R.id.v_ad)
            // Also waits for a nonzero height, so the size is read after layout.
            until("the blank home's ad") { (ad.getChildAt(0) as TextView).text == "Ad" && ad.getChildAt(0).height > 0 }
            assertEquals(View.VISIBLE, ad.visibility)
            assertEquals(size, ad.getChildAt(0).let { listOf(it.width, it.height) })
        }
    }

    @Test
    fun anAdServerWithoutAnAdLeavesThePlacementEmpty() {
        val activity = Start.launch(null)
        val placement = Advertisement(Advertisement.TYPE_BANNER_960X150, false, Advertisement.Zone.Banner)
        val view = ImageView(activity)
        placement.requestInto(view)
        // Blocks up to 30 s for the server's answer, which holds no results.
        assertTrue(placement.request().get(30, TimeUnit.SECONDS).results.isEmpty())
        // With no result, requestInto leaves the image without a drawable and without a click
        // listener.
        assertNull(view.drawable)
        assertFalse(view.hasOnClickListeners())
    }
}
