/*
 * A singleton, so every caller shares one stateless callback instance.
 */
package com.selvoza.androidapp.ui.transfers

object SelectContactButtonClick : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
