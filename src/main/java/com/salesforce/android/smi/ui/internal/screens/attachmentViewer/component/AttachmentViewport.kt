package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import java.io.File

/** An image attachment, zoomed by pinching ([onClicked] gets the zoom); a tap calls [onAttachmentClick]. */
@Composable
internal fun AttachmentViewport(
    modifier: Modifier = Modifier,
    file: File,
    onClicked: (Float) -> Unit,
    onAttachmentClick: () -> Unit,
    contentDescription: String? = null,
) {
    val zoom = remember { mutableFloatStateOf(1f) }
    AsyncImage(
        model = file,
        contentDescription = contentDescription,
        contentScale = ContentScale.Fit,
        modifier = modifier.fillMaxSize().zoomable(zoom.floatValue, { zoom.floatValue = it; onClicked(it) }, onAttachmentClick),
    )
}

/** Pinch to zoom between 1 and 5 times; a tap calls [onTap]; a one-finger drag is left to the pager until zoomed in. */
internal fun Modifier.zoomable(zoom: Float, onZoom: (Float) -> Unit, onTap: () -> Unit): Modifier = this
    .pointerInput(Unit) { detectTapGestures(onTap = { onTap() }) }
    .composed { transformable(rememberTransformableState { change, _, _ -> onZoom((zoom * change).coerceIn(1f, 5f)) }, canPan = { zoom > 1f }) }
    .graphicsLayer(scaleX = zoom, scaleY = zoom)
