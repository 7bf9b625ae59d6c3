package com.selvoza.androidapp.ui.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.ui.theme.AppTheme

class ConfirmationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The controller is looked up once, and the navigation callback reuses it.
        val controller = findNavController()

        (requireActivity() as? MainActivity)?.setActionBarElevation(10f)

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, not the fragment's, so a view
            // recreated from the back stack composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Every argument is read as a string. A missing or non-numeric orderId becomes 0,
                // and a missing instanceId or passcode becomes "". The flags are true only for
                // "true" in any letter case. sessionId and paymentType stay null when absent.
                val confirmationContext = ConfirmationContext(
                    instanceId = arguments?.getString(ARG_INSTANCE_ID, null) ?: "",
                    orderId = arguments?.getString(ARG_ORDER_ID, null)?.toIntOrNull() ?: 0,
                    passcode = arguments?.getString(ARG_PASSCODE, null) ?: "",
                    sessionId = arguments?.getString(ARG_SESSION_ID, null),
                    isLoggedInUser = !Application.getInstance().isGuest,
                    offerOptOut = arguments?.getString(ARG_OFFER_OPT_OUT, null)?.toBoolean() ?: false,
                    disableRokt = arguments?.getString(ARG_DISABLE_ROKT, null)?.toBoolean() ?: false,
                    paymentType = arguments?.getString(ARG_PAYMENT_TYPE, null),
                )
                // ConfirmationScreen reads the context from this local, not from parameters.
                CompositionLocalProvider(localConfirmationContext provides confirmationContext) {
                    AppTheme {
                        ConfirmationScreen(
                            onNavigate = { destinationId, args ->
                                controller.navigate(destinationId, args)
                            },
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "ConfirmationFragment"
        const val ARG_INSTANCE_ID = "instanceId"
        const val ARG_ORDER_ID = "orderId"
        const val ARG_PASSCODE = "passcode"
        const val ARG_SESSION_ID = "sessionId"
        const val ARG_OFFER_OPT_OUT = "offerOptOut"
        const val ARG_DISABLE_ROKT = "disableRokt"
        const val ARG_PAYMENT_TYPE = "paymentType"
    }
}
