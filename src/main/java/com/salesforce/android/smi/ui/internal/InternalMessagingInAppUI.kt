/*
 * Composable entry points for the messaging UI. An InternalUIClient is unpacked into its
 * configuration and providers, which are handed on to SMIRoot. SMIRoot remembers one
 * SMIGlobalState holding the nav controller, root coroutine scope, exit callback and overrides. It
 * then wraps NavigationHost in SMITheme using that state's colors and icons.
 */
package com.salesforce.android.smi.ui.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.EntryRenderMode
import com.salesforce.android.smi.ui.MessagingInAppUI
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.navigation.NavigationHost
import com.salesforce.android.smi.ui.internal.theme.SMIIcons
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.defaultIcons
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorSchemes
import java.util.UUID

/**
 * Unpacks the client's fields, so callers holding an InternalUIClient take the same path as
 * callers passing explicit arguments.
 */
@Composable
internal fun InternalMessagingInAppUI(
  internalUIClient: InternalUIClient,
  onExit: () -> Unit,
) {
    InternalMessagingInAppUI(
        internalUIClient.configuration,
        onExit,
        internalUIClient.entryRenderModeProvider,
        internalUIClient.preChatFieldValueProvider,
        internalUIClient.colorsOverride,
        internalUIClient.iconsOverride,
    )
}

@Composable
internal fun InternalMessagingInAppUI(
  uiConfiguration: UIConfiguration,
  onExit: () -> Unit,
  entryRenderModeProvider: (ConversationEntry) -> EntryRenderMode,
  preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)?,
  colorsOverride: SMIColorSchemes?,
  iconsOverride: SMIIcons?,
) {
  // The argument order differs from this function's parameters, because SMIRoot takes the
  // overrides before the providers.
  SMIRoot(
    uiConfiguration,
    onExit,
    colorsOverride,
    iconsOverride,
    preChatFieldValueProvider,
    entryRenderModeProvider,
  )
}

/**
 * The default state is built from the composition's context and a remembered nav controller and
 * scope, and it falls back to defaultIcons when no icon override is given.
 */
@Composable
private fun SMIRoot(
  uiConfiguration: UIConfiguration,
  onExit: () -> Unit,
  colorsOverride: SMIColorSchemes?,
  iconsOverride: SMIIcons?,
  preChatFieldValueProvider: ((List<PreChatField>) -> List<PreChatField>)? = null,
  entryRenderModeProvider: (ConversationEntry) -> EntryRenderMode,
  smiGlobalState: SMIGlobalState =
    SMIGlobalState.Factory.rememberGlobalState(
      context = LocalContext.current,
      navController = rememberNavController(),
      rootCoroutineScope = rememberCoroutineScope(),
      onExit = onExit,
      uiConfiguration = uiConfiguration,
      preChatFieldValueProvider = preChatFieldValueProvider,
      colorsOverride = colorsOverride,
      iconsOverride = iconsOverride ?: defaultIcons,
      entryRenderModeProvider = entryRenderModeProvider,
    ),
) {
  // The theme reads colors and icons from the state rather than the raw parameters, so the
  // defaultIcons fallback applies here.
  SMITheme(smiGlobalState.colorsOverride, smiGlobalState.iconsOverride) {
    NavigationHost(smiState = smiGlobalState)
  }
}

/**
 * Each preview render reads the configuration from a file, passes a new random UUID and uses an
 * empty exit callback.
 */
@Composable
@Preview(showSystemUi = true)
private fun MessagingInAppUIPreview() {
  MessagingInAppUI(
    UIConfiguration(CoreConfiguration.fromFile(LocalContext.current), UUID.randomUUID()),
    {},
  )
}
