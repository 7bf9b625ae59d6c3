package com.selvoza.androidapp.ui.confirmation

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.hilt.navigation.compose.hiltViewModel
import com.selvoza.androidapp.ui.common.Status
import com.selvoza.androidapp.ui.components.ErrorComponent
import com.selvoza.androidapp.ui.components.LoadingComponent
import com.selvoza.androidapp.ui.confirmation.components.RoktOverlay
import com.selvoza.androidapp.ui.confirmation.content.ConfirmationContent
import com.selvoza.androidapp.utils.ExternalUtil

@Composable
fun ConfirmationScreen(
  model: ConfirmationViewModel = hiltViewModel(),
  navigateTo: (Int, Bundle?) -> Unit
) {
  val context = LocalConfirmationContext.current
  val state by model.state.collectAsState()
  val saveToWalletIndex = remember { mutableStateOf<Int?>(null) }
  val saveToWallet = state.savingToWallet

  // FETCH CONFIRMATION IF NOT LOADED YET
  LaunchedEffect(context) {
    // Keyed on the context, and skipped when a confirmation is already held, so a loaded
    // confirmation is not fetched again.
    if (state.data.confirmation == null) {
      model.add(ConfirmationIntent.Load(context.instanceId, context.orderId, context.passcode))
    }
  }

  // OPEN WALLET PASS WHEN DONE SAVING IT
  LaunchedEffect(saveToWallet) {
    // Reruns each time the save statuses change. The index is cleared on Success or Error so
    // another save can start, and stays set while that save is still pending.
    saveToWalletIndex.value?.let {
      // The key may not index into the status list yet, so its status is read only once the list
      // is long enough.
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
  if (loading is Status.Error) {
    ErrorComponent(loading.message)
    return
  }

  // WAIT FOR CONFIRMATION TO BE FETCHED
  if (loading is Status.Loading || loading is Status.Idle) {
    LoadingComponent()
    return
  }

  // CONFIRMATION SHOULD BE LOADED, ERROR IF NULL
  val confirmation = state.data.confirmation
  // A finished load can still leave no confirmation, which is shown as a generic error.
  if (confirmation == null) {
    ErrorComponent("Could not load confirmation")
    return
  }

  // CREATE CONFIRMATION LAYOUT
  Box(contentAlignment = Alignment.TopStart) {
    ConfirmationContent(
      navigateTo,
      confirmation,
      isSignedIn = context.isSignedIn(),
      savingToWallet = state.savingToWallet,
      onSaveToWallet = { key, detail ->
        if (saveToWalletIndex.value == null) {
          // Only one save runs at a time; taps made while an index is pending are ignored.
          saveToWalletIndex.value = key
          model.add(ConfirmationIntent.SaveToWallet(key, detail))
        }
      }
    )

    if (!context.offerOptOut && !context.disableRokt) {
      // Null attribute values become empty strings, e.g. {"a" to 1, "b" to null} gives {"a" to
      // "1", "b" to ""}. A non-null paymentType is added last and replaces any attribute with that
      // key.
      RoktOverlay(
        localAttributes = confirmation.roktAttributes
          .mapValues { (_, it) -> it?.toString() ?: "" }
          .let {
            val paymentType = context.paymentType
            if (paymentType != null) it + ("paymentType" to paymentType) else it
          },
        hashedEmail = confirmation.receiptEmail,
        sessionId = context.sessionId,
      )
    }
  }
}
