package com.selvoza.androidapp.ui.multiselect.content

/**
 * Empty no-op callback used by the `ResultContent` screen-size preview.
 */
internal val ResultContentPreviewScreenSizesProcessed1_2 = {}
