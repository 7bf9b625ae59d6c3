/*
 * Shows an order confirmation screen inside a Fragment by hosting Compose content in a
 * ComposeView. The fragment turns its string arguments into a ConfirmationContext and provides it
 * through LocalConfirmationContext, which ConfirmationScreen reads. ConfirmationScreen asks the
 * view model to load the confirmation if none is held, shows an error or loading view until
 * loading succeeds, and then draws ConfirmationContent and, unless opted out or disabled,
 * RoktOverlay. Wallet saves are tracked by a remembered key, so only one save is in flight at a
 * time, and the wallet opens when that save's status becomes Success.
 */
package com.selvoza.androidapp.ui.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.components.ErrorComponent
import com.selvoza.androidapp.ui.components.LoadingComponent
import com.selvoza.androidapp.ui.confirmation.components.RoktOverlay
import com.selvoza.androidapp.ui.confirmation.content.ConfirmationContent
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.androidapp.utils.ExternalUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ConfirmationFragment : Hilt_ConfirmationFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The controller is captured here so the navigateTo lambda passed to ConfirmationScreen
        // can use it later.
        val controller = findNavController()

        (requireActivity() as? MainActivity)?.setActionBarElevation(10f)

        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, not the fragment's own
            // lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Missing arguments fall back to defaults: instanceId becomes "", and orderId
                // becomes 0 when absent or non-numeric (for example "12a"). Each flag is true only
                // for the string "true", ignoring case.
                val confirmationContext = ConfirmationContext(
                    instanceId = arguments?.getString(ARG_INSTANCE_ID, null) ?: "",
                    orderId = arguments?.getString(ARG_ORDER_ID, null)?.toIntOrNull() ?: 0,
                    passcode = arguments?.getString(ARG_PASSCODE, null) ?: "",
                    sessionId = arguments?.getString(ARG_SESSION_ID, null),
                    isSignedIn = !Application.getInstance().isGuest,
                    offerOptOut = arguments?.getString(ARG_OFFER_OPT_OUT, null)?.toBoolean() ?: false,
                    disableRokt = arguments?.getString(ARG_DISABLE_ROKT, null)?.toBoolean() ?: false,
                    paymentType = arguments?.getString(ARG_PAYMENT_TYPE, null),
                )
                // ConfirmationScreen reads this value through LocalConfirmationContext.current.
                CompositionLocalProvider(LocalConfirmationContext provides confirmationContext) {
                    AppTheme {
                        ConfirmationScreen(
                            navigateTo = { destinationId, args ->
                                controller.navigate(destinationId, args)
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Every argument, including orderId and the two flags, is stored and read as a String.
     */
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

@Composable
fun ConfirmationScreen(
  model: ConfirmationViewModel = hiltViewModel(),
  navigateTo: (Int, Bundle?) -> Unit
) {
  val context = LocalConfirmationContext.current
  val state by model.state.collectAsState()
  // Holds the key of the wallet save in progress; null means no save is pending and a new one may
  // start.
  val saveToWalletIndex = remember { mutableStateOf<Int?>(null) }
  val saveToWallet = state.savingToWallet

  // FETCH CONFIRMATION IF NOT LOADED YET
  LaunchedEffect(context) {
    // Loading is skipped when the view model already holds a confirmation.
    if (state.data.confirmation == null) {
      model.add(ConfirmationIntent.Load(context.instanceId, context.orderId, context.passcode))
    }
  }

  // OPEN WALLET PASS WHEN DONE SAVING IT
  LaunchedEffect(saveToWallet) {
    // Runs each time savingToWallet changes. The bounds check avoids reading a key past the list's
    // end. Success opens the wallet with the status value, and Error only clears the key; any
    // other status keeps waiting.
    saveToWalletIndex.value?.let {
      if (saveToWalletIndex.value!! < state.savingToWallet.size) {
        val status = state.savingToWallet[saveToWalletIndex.value!!]
        if (status is Status.Success) {
          ExternalUtil.openWallet(status.value)
          saveToWalletIndex.value = null
        } else if (status is Status.Error) {
          saveToWalletIndex.value = null
        }
      }
    }
  }

  // SHOW ERROR MESSAGE IF ANYTHING FAILS
  val loading = state.loading
  // An error takes precedence over everything else, and return stops the rest of the layout from
  // composing.
  if (loading is Status.Error) {
    ErrorComponent(loading.message.orEmpty())
    return
  }

  // WAIT FOR CONFIRMATION TO BE FETCHED
  if (loading is Status.Loading || loading is Status.Idle) {
    // Idle counts as loading because the Load intent is only sent from the effect after the first
    // composition.
    LoadingComponent()
    return
  }

  // CONFIRMATION SHOULD BE LOADED, ERROR IF NULL
  val confirmation = state.data.confirmation
  // Loading finished but produced no confirmation.
  if (confirmation == null) {
    ErrorComponent("Could not load confirmation")
    return
  }

  // CREATE CONFIRMATION LAYOUT
  Box(contentAlignment = Alignment.TopStart) {
    ConfirmationContent(
      navigateTo,
      confirmation,
      isSignedIn = context.isSignedIn,
      savingToWallet = state.savingToWallet,
      onSaveToWallet = { key, detail ->
        if (saveToWalletIndex.value == null) {
          // Taps are ignored while a save is pending. The key is also the index the effect above
          // reads in savingToWallet.
          saveToWalletIndex.value = key
          model.add(ConfirmationIntent.SaveToWallet(key, detail))
        }
      }
    )

    // The overlay appears only when neither offerOptOut nor disableRokt is set.
    if (!context.offerOptOut && !context.disableRokt) {
      // Null attribute values become "", so {amount=5, x=null} becomes {amount="5", x=""}. When a
      // paymentType is present, it is added and replaces any existing "paymentType" entry.
      RoktOverlay(
        attributes = confirmation.roktAttributes
          .mapValues { (_, it) -> it?.toString() ?: "" }
          .let {
            val paymentType = context.paymentType
            if (paymentType != null) it + ("paymentType" to paymentType) else it
          },
        email = confirmation.receiptEmail,
        sessionId = context.sessionId,
      )
    }
  }
}
