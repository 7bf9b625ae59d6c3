package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import com.salesforce.android.smi.ui.internal.common.component.ImmersibleScreenScope

/**
 * `() -> Unit` action that toggles the mode of the captured
 * [ImmersibleScreenScope].
 */
internal class AttachmentToggleAction(
    private val scope: ImmersibleScreenScope,
) : Function0<Unit> {
    /**
     * Holds no state of its own; every call is passed straight to the captured scope.
     */
    override fun invoke() {
        scope.toggleMode()
    }
}
