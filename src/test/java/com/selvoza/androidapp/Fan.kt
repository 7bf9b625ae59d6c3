package com.selvoza.androidapp

import android.location.Address
import android.location.Geocoder
import android.os.Looper
import androidx.lifecycle.LiveData
import com.selvoza.androidapp.shared.Application
import com.selvoza.fan.utils.DatabaseUtil
import com.selvoza.stub.StubServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPausedLooper
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** For the tests that drive the app's providers, controllers and view models against the stand-in server. */
object Fan {
    const val EMAIL = "jordan.avery@example.com"
    const val PHONE = "+15135550142"
    private const val JWT = "eyJhbGciOiJub25lIiwidHlwIjoiSldUIn0.eyJzdWIiOiJ1c2VyX2pvcmRhbiIsInNpZCI6InNlc3NfZGVtbyJ9.demo"
    private const val TIMEOUT_S = 30L
    private val worker = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    /** Room refuses the main thread (the test's, under Robolectric). */
    fun <T> io(block: () -> T): T = worker.submit(Callable(block)).get(TIMEOUT_S, TimeUnit.SECONDS)

    fun <T> Future<T>.await(): T = get(TIMEOUT_S, TimeUnit.SECONDS)

    /** The stand-in up, and no database left open by an earlier test's Application. */
    fun start(): StubServer = Start.server().also { io { DatabaseUtil.close() } }

    /** Signs out (after the favourites' pending writes), then closes the store that sign-out reopened. */
    fun finish() {
        Application.getInstance().logout()
        io { DatabaseUtil.close() }
    }

    /** Jordan's session that data.json pre-issues, stored as sign-in stores it and loaded by Application.login(). */
    fun signIn() {
        Application.getPreferences().edit().putString("token", JWT).putString("auth", "client_demo")
            .putString("sid", "sess_demo").putString("uuid", "user_jordan").putString("email", EMAIL).commit()
        Application.getInstance().login().await()
    }

    /**
     * TicketsViewModel looks up each venue's address by Geocoder on the shared pool; on SDK 35 Robolectric answers
     * that lookup only after its 15 s timeout, which holds up every later test. Here it finds no address at once.
     */
    @Implements(Geocoder::class)
    class NoGeocoder {
        @Implementation
        fun getFromLocationName(name: String, max: Int): List<Address> = emptyList()
    }

    /** Runs the main looper, where the app's workers post their states, until live holds one of states. */
    fun <S> await(live: LiveData<S>, vararg states: S): S {
        val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(TIMEOUT_S)
        while (true) {
            looper.idle()
            live.value?.let { if (it in states) return it }
            val left = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime())
            check(left > 0) { "state ${live.value} after ${TIMEOUT_S}s, expected one of ${states.toList()}" }
            looper.poll(left)
        }
    }
}
