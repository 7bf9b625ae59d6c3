package com.salesforce.android.smi.ui.internal.common.component

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** What a [PermissionGate]'s content may do: ask for the permission, which runs the granted or denied action. */
class PermissionGateScope(val requestPermissions: () -> Unit)

/** Shows [composable] as a button whose tap asks for [permission] first; with no permission needed it runs [onGranted] at once. */
@Composable
fun PermissionGate(permission: String?, onDenied: () -> Unit, onGranted: () -> Unit, composable: @Composable PermissionGateScope.() -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) onGranted() else onDenied() }
    val scope = PermissionGateScope { if (permission == null) onGranted() else launcher.launch(permission) }
    IconButton(onClick = scope.requestPermissions) { scope.composable() }
}
