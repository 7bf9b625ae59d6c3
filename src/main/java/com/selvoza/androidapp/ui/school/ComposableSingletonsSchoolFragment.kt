/*
 * Keeps the school screen's composable lambdas in fields exposed to Java through JvmField.
 * themedSchoolScreen wraps whatever schoolScreen holds at call time in AppTheme. The header
 * lambdas need a LazyItemScope receiver, so they go in lazy-list items.
 */
package com.selvoza.androidapp.ui.school

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvoza.androidapp.ui.theme.AppTheme

object ComposableSingletonsSchoolFragment {
    @JvmField
    var schoolScreen: @Composable() () -> Unit = {
        SchoolScreen()
    }

    @JvmField
    var themedSchoolScreen: @Composable() () -> Unit = {
        AppTheme {
            schoolScreen()
        }
    }

    @JvmField
    var todaysEventsHeader: @Composable() LazyItemScope.() -> Unit = {
        SchoolItemHeader(title = "Today's Events")
    }

    @JvmField
    var upcomingEventsHeader: @Composable() LazyItemScope.() -> Unit = {
        SchoolItemHeader(title = "Upcoming Events")
    }
}
