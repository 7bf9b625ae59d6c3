/*
 * Hosts the Compose multi-select screen inside a Material bottom sheet dialog. newInstance stores
 * the detail id and optional selected id as arguments. onCreateView reads them into a
 * MultiSelectContext, adds the guest flag, and provides it to MultiSelectScreen through
 * LocalMultiSelectContext. The screen's callbacks either dismiss the sheet or set needsReload.
 * onStart stretches the sheet to full height and expands it, and onDismiss passes needsReload to
 * whichever parent fragment or activity implements the listener.
 */
package com.selvoza.androidapp.ui.multiselect

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvoza.androidapp.R
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.multiselect.contract.MultiSelectContext
import com.selvoza.androidapp.ui.multiselect.contract.LocalMultiSelectContext
import com.selvoza.androidapp.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Bottom sheet host for the multi-select picker. The sheet is driven entirely by Compose via
 * [MultiSelectContext] — the fragment only hosts the ComposeView and handles sheet plumbing.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class MultiSelectSheetFragment : Hilt_MultiSelectSheetFragment() {

    /**
     * Implemented by the parent fragment or host activity, and the parent fragment is checked
     * first.
     */
    interface MultiSelectSheetListener {
        fun onMultiSelectSheetDismissed(needsReload: Boolean)
    }

    /**
     * Set to true only by the screen's second callback and read once on dismissal, so closing
     * without that callback reports false.
     */
    private var needsReload = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which ties it
            // to the fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Gives -1 only when the arguments bundle is null; a bundle without the key would
                // give 0 from getInt.
                val detailId = arguments?.getInt(ARG_DETAIL_ID) ?: -1
                val selectedId = arguments?.getString(ARG_SELECTED_ID)
                val context = MultiSelectContext(detailId, selectedId, Application.getInstance().isGuest)
                CompositionLocalProvider(LocalMultiSelectContext provides context) {
                    AppTheme {
                        // The first lambda dismisses with state loss allowed, so a dismiss after
                        // onSaveInstanceState does not throw; the second flags a reload.
                        MultiSelectScreen(
                            { dismissAllowingStateLoss() },
                            { needsReload = true }
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Stops quietly if the dialog is not a BottomSheetDialog or the sheet view is not found.
        val d = (dialog as? BottomSheetDialog ?: return)
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // Converts 24dp with the system density, so a density of 2.75 gives 66px.
        val marginPx =
            (24 * Resources.getSystem().displayMetrics.density).toInt()

        // Explicit full-screen
        bottomSheet.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Make sure CoordinatorLayout positions it at the bottom
        (bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.let { lp ->
            lp.gravity = Gravity.BOTTOM
            bottomSheet.layoutParams = lp
        }

        // Bottom sheet behavior
        behavior.apply {
            // With fit-to-contents off, the expanded sheet sits expandedOffset pixels below the
            // top, and skipCollapsed keeps it from stopping in the collapsed state.
            isFitToContents = false
            expandedOffset = marginPx
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The reload flag is reported before super.onDismiss runs.
        listener()?.onMultiSelectSheetDismissed(needsReload)
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Returns true for the back key on down and up, so the event is consumed and back does not
        // close the dialog; other keys fall through.
        dialog.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && (event.action == KeyEvent.ACTION_DOWN || event.action == KeyEvent.ACTION_UP)
        }
        dialog.setOnShowListener {
            // Runs on show, once the design_bottom_sheet view exists, and replaces its default
            // background.
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.drawable.bg_sheet)
        }
        return dialog
    }

    // region Helpers
    private fun listener(): MultiSelectSheetListener? =
        (parentFragment as? MultiSelectSheetListener)
            ?: (activity as? MultiSelectSheetListener)

    // endregion Helpers

    companion object {
        const val TAG: String = "MultiSelectSheetFragment"

        const val SELECT_ALL: String = "*"
        const val ARG_DETAIL_ID: String = "detailId"
        const val ARG_SELECTED_ID: String = "selectedId"

        // A null selectedId is stored as a null string in the bundle, so the screen receives null.
        fun newInstance(detailId: Int, selectedId: String? = null): MultiSelectSheetFragment =
            MultiSelectSheetFragment().apply {
                arguments = bundleOf(
                    ARG_DETAIL_ID to detailId,
                    ARG_SELECTED_ID to selectedId
                )
            }
    }
}
