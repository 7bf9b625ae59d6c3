/*
 * Creates a new InternalUIClient for every configuration passed in; nothing is cached between
 * calls.
 */
package com.salesforce.android.smi.ui.internal

import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration

internal data object InternalUIClientFactory : (UIConfiguration) -> UIClient {
    override fun invoke(configuration: UIConfiguration): UIClient = InternalUIClient(configuration)
}
