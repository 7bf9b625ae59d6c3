/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.internal.util

import java.net.URI

/** The value as an absolute URI, or null when it is none. */
fun safeToURI(value: String?): URI? =
    value?.let { runCatching { URI(it.trim()) }.getOrNull() }?.takeIf { it.isAbsolute }
