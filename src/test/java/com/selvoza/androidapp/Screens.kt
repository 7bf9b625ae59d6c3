package com.selvoza.androidapp

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.androidapp.ui.activities.MainActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** For the tests that drive MainActivity's screens: Compose texts and taps, waiting, and the navigation. */
object Screens {
    fun nav(activity: Activity): NavController = Navigation.findNavController(activity, R.id.f_view)

    /** Navigates as the app does and waits for the page's view. */
    fun open(activity: Activity, destination: Int): View {
        nav(activity).navigate(destination)
        shadowOf(Looper.getMainLooper()).idle()
        return (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.f_view)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** Runs the main looper and its frames until done() holds (network answers arrive on other threads). */
    fun until(what: String = "it", seen: () -> Any? = { null }, done: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!done()) {
            check(System.nanoTime() < deadline) { "no $what after 30 s (${seen()})" }
            layout()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(2)
        }
    }

    /**
     * Lays out the Compose views of the windows as their draw would: Robolectric draws no window here, and Compose
     * lays out a change that keeps its view's size (a sheet's next step) only when its view is drawn.
     */
    private fun layout() = WindowManagerGlobal.getInstance().run { javaClass.getDeclaredMethod("getWindowViews").invoke(this) as List<*> }
        .flatMap { roots(it as View) }.forEach { (it as Owner).measureAndLayout(true) }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The merged Compose nodes of the activity's window and of the dialog shown last. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        val windows = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return windows.flatMap { roots(it) }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Every text that Compose shows, in tree order. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

    /** Every content description that Compose gives, in tree order. */
    fun descriptions(activity: Activity): List<String> = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Taps the clickable node that shows text (a button merges its label's text). */
    fun tap(activity: Activity, text: String) {
        val node = nodes(activity).lastOrNull { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: error("nothing to tap shows \"$text\" among ${texts(activity)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun launch() = Start.launch(null) as MainActivity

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

    /** The shown view under v whose text is text. */
    fun find(v: View, text: String): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private val frameDelay = ShadowChoreographer.getFrameDelay()

    /**
     * The ticket detail's check-in ring asks for a new frame on every draw and its watermark animation is endless:
     * while paused, frames run only as the test moves the clock and animations end at once.
     */
    fun pauseFrames(paused: Boolean) {
        ShadowChoreographer.setPaused(paused)
        ShadowChoreographer.setFrameDelay(if (paused) Duration.ofMillis(16) else frameDelay)
        ValueAnimator.setDurationScale(if (paused) 0f else 1f)
    }
}
