package com.selvoza.androidapp.account

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.androidapp.R
import com.selvoza.androidapp.Start
import com.selvoza.androidapp.ui.activities.MainActivity
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Drives the app's screens from MainActivity for the account, login and settings tests. */
object Screens {
    fun launch() = Start.launch(null) as MainActivity

    /** Runs the main looper, 100 ms of its clock at a time, until done holds (the app's workers post there). */
    fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    fun <T : View> MainActivity.view(id: Int): T = findViewById<T>(id)!!

    fun MainActivity.destination() = Navigation.findNavController(this, R.id.f_view).currentDestination!!.id

    fun MainActivity.back() {
        Navigation.findNavController(this, R.id.f_view).popBackStack()
        ShadowLooper.idleMainLooper()
    }

    fun MainActivity.tab(id: Int) {
        findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun MainActivity.rows(): List<View> {
        ShadowLooper.idleMainLooper()
        val list = findViewById<RecyclerView>(R.id.rv_content)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun MainActivity.labels() = rows().map { it.findViewById<TextView>(R.id.tv_label)!!.text.toString() }

    fun MainActivity.row(label: String): View = rows().first { it.findViewById<TextView>(R.id.tv_label)!!.text == label }

    fun MainActivity.open(label: String) {
        row(label).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** A finger's tap at x, y of view (Compose views take no performClick). */
    fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}
