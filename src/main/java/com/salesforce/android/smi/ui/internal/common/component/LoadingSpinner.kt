package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A spinning progress ring in [fillColor] over a track in [trackColor]. */
@Composable
internal fun LoadingSpinner(modifier: Modifier = Modifier, fillColor: Color, trackColor: Color) =
    CircularProgressIndicator(modifier = modifier, color = fillColor, trackColor = trackColor)
