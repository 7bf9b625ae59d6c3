/*
 * Checks how AbacusUtil reads the multiSelfCheckinEnabled flag from the StubServer's gateway. The
 * caller's fallback holds until a load answers, a second load keeps the first answer, and only a
 * reload replaces it. Before each test the util's stored userConfig is cleared by reflection.
 * After each test the server's flag is set back to true, since both values outlive a single test.
 */
package com.selvoza.androidapp

import com.google.gson.JsonObject
import com.selvoza.androidapp.utils.AbacusUtil
import com.selvoza.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Feature flags (utils/AbacusUtil) from the stand-in's gateway. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeatureFlagsTest {

    @Before
    fun start() {
        Fan.start()
        // No answer yet, as at the app's first start (AbacusUtil keeps its answer for the process).
        AbacusUtil::class.java.getDeclaredField("userConfig").apply { isAccessible = true }.set(AbacusUtil, null)
    }

    @After
    fun finish() {
        gateway().addProperty(FLAG, true)
        Fan.finish()
    }

    /** The stand-in's flags, which its gateway answers under "settings". */
    private fun gateway(): JsonObject {
        // Fan.start() returns the running server. Its data object's flags are edited in place, so
        // the gateway's next answer carries the change.
        val data = StubServer::class.java.getDeclaredField("d").apply { isAccessible = true }.get(Fan.start())
        return data.javaClass.getDeclaredField("flags").apply { isAccessible = true }.get(data) as JsonObject
    }

    @Test
    fun theAppLoadsTheMultiCheckInFlagAtItsStart() {
        Start.launch(null)
        // Polls, because the load started at launch is not handed to the test. A fallback of false
        // means only a loaded true ends the loop.
        val deadline = System.currentTimeMillis() + 10_000
        while (!AbacusUtil.isMultiSelfCheckInEnabled(false)) {
            check(System.currentTimeMillis() < deadline) { "the flag of data.json was not loaded" }
            Thread.sleep(20)
        }
    }

    @Test
    fun theFallbackStandsUntilTheGatewayAnswersThenItsAnswerUntilAReload() {
        assertTrue(AbacusUtil.isMultiSelfCheckInEnabled(true))
        // The form with no argument falls back to false.
        assertFalse(AbacusUtil.isMultiSelfCheckInEnabled())

        gateway().addProperty(FLAG, false)
        // join waits until the load's job has finished, so the next check sees its answer.
        runBlocking { AbacusUtil.load().join() }
        assertFalse(AbacusUtil.isMultiSelfCheckInEnabled(true))

        gateway().addProperty(FLAG, true)
        runBlocking { AbacusUtil.load().join() } // loaded already: kept
        assertFalse(AbacusUtil.isMultiSelfCheckInEnabled(true))
        runBlocking { AbacusUtil.load(reload = true).join() }
        assertTrue(AbacusUtil.isMultiSelfCheckInEnabled(false))
    }

    private companion object {
        const val FLAG = "multiSelfCheckinEnabled"
    }
}
