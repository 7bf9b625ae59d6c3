package com.salesforce.android.smi.ui

/** Where a link of the conversation opens: in a browser tab over the app, or in the device's browser. */
enum class UrlDisplayMode { InlineBrowser, ExternalBrowser }
