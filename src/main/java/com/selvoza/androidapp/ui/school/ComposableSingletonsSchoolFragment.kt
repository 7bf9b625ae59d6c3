package com.selvoza.androidapp.ui.school

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvoza.androidapp.ui.theme.AppTheme

object ComposableSingletonsSchoolFragment {
    @JvmField
    var lambda1: @Composable() () -> Unit = {
        SchoolScreen()
    }

    @JvmField
    var lambda2: @Composable() () -> Unit = {
        AppTheme {
            lambda1()
        }
    }

    @JvmField
    var lambda3: @Composable() LazyItemScope.() -> Unit = {
        SchoolItemHeader(title = "Today's Events")
    }

    @JvmField
    var lambda4: @Composable() LazyItemScope.() -> Unit = {
        SchoolItemHeader(title = "Upcoming Events")
    }
}
