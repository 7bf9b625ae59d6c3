/*
 * Groups fixed Compose Dp sizes and Float fractions by purpose (alpha, padding, elevation,
 * spacing, stroke, radius, size, icon) in nested singleton objects, so callers write
 * SMIDimens.Padding.dp8 instead of a bare literal.
 */
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.ui.unit.dp

/**
 * The object holds nothing but literal numbers, so the magic-number warning is silenced once here.
 */
@Suppress("MagicNumber")
object SMIDimens {

    val zero = 0.dp

    object Alpha {
        /** Used for a semi transparent appearance */
        const val twentyPercent = 0.2f
        /**
         * Fully opaque, the counterpart of twentyPercent.
         */
        const val default = 1f
    }

    object Padding {
        val dp2 = 2.dp
        val dp4 = 4.dp
        val dp8 = 8.dp
        val dp12 = 12.dp
        val dp16 = 16.dp
        val dp64 = 64.dp
    }

    object Elevation {
        val default = 4.dp
    }

    object Spacing {
        val dp2 = 2.dp
    }

    object Stroke {
        val dp1 = 1.dp
        val dp3 = 3.dp
    }

    object Radius {
        val dp4 = 4.dp
        val dp8 = 8.dp
        val dp16 = 16.dp
        val dp24 = 24.dp
    }

    object Size {
        val dp12 = 12.dp
        val dp48 = 48.dp
        val dp64 = 64.dp
        val dp128 = 128.dp
        val dp256 = 256.dp
        val dp240 = 240.dp
        val dp350 = 350.dp

        /**
         * A plain Float between 0 and 1, not a Dp; for example, 0.6f of 400dp gives 240dp.
         */
        const val sixtyPercent = 0.6f
    }

    object Icon {
        val dp20 = 20.dp
        val dp24 = 24.dp
        val dp32 = 32.dp
        val dp72 = 72.dp
    }
}
