package com.selvoza.androidapp.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.ui.login.LoginDialogFragment
import com.selvoza.androidapp.ui.theme.AppTheme

/**
 * Hosts LoginPromptComponent where a View is needed: in layouts and in adapter rows. It does
 * nothing until handler() gives it the activity that shows the login dialog.
 */
class LoginPromptComponentHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var activity: MainActivity? = null
    private var onDismiss: (() -> Unit)? = null

    @Composable
    override fun Content() {
        AppTheme {
            LoginPromptComponent(onClick = { activity?.let { login(it) } })
        }
    }

    /**
     * Shows the prompt to guests only. onDismiss runs each time the login dialog it opens closes,
     * whether or not the user signed in.
     */
    @JvmOverloads
    fun handler(activity: MainActivity, onDismiss: (() -> Unit)? = null) {
        this.activity = activity
        this.onDismiss = onDismiss
        updateVisibility()
    }

    private fun login(activity: MainActivity) {
        val dialog = LoginDialogFragment()
        dialog.setOnDismissListener {
            updateVisibility()
            onDismiss?.invoke()
        }
        dialog.show(activity.supportFragmentManager, "")
    }

    private fun updateVisibility() {
        visibility = if (Application.getInstance().isGuest) VISIBLE else GONE
    }
}
