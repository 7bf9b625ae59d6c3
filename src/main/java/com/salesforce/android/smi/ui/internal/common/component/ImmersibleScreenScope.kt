package com.salesforce.android.smi.ui.internal.common.component

/** What an [ImmersibleScreen]'s content may do: know and switch its full-screen mode, show a snackbar. */
class ImmersibleScreenScope(val isImmersive: Boolean, private val toggle: () -> Unit, val showSnackBar: (String) -> Unit) {
    fun toggleMode() = toggle()
}
