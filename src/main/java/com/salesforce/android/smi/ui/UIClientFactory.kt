package com.salesforce.android.smi.ui

/** Makes the UIClient of a configuration. */
typealias UIClientFactory = (UIConfiguration) -> UIClient
