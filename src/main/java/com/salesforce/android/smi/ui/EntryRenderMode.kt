package com.salesforce.android.smi.ui

/** How the messaging UI renders an entry: as it would by itself, or not at all. */
enum class EntryRenderMode { Existing, None }
