/*
 * Shows two name fields seeded from the stored user and hands both typed values to onSubmitUpdate
 * when Update is pressed. The fields' text lives in local state, so typing only changes this form
 * until the caller acts on the submission.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvoza.fan.models.User

/**
 * Form for the first and last name, the twin of EditZip. The caller sends the update and supplies
 * any error to show.
 */
@Composable
fun ProfileEditName(user: User, error: String?, onSubmitUpdate: (first: String, last: String) -> Unit) {
    // Null stored names become "", so the comparisons below and the fields' starting text never
    // meet null.
    val currentFirst = user.firstName.orEmpty()
    val currentLast = user.lastName.orEmpty()
    // remember keeps the typed text across recompositions; it is seeded only once, so a later
    // change to user does not reset what was typed.
    var first by remember { mutableStateOf(currentFirst) }
    var last by remember { mutableStateOf(currentLast) }
    // Both names are needed, and at least one must differ from the stored name.
    val enableButton = (first != currentFirst || last != currentLast) && first.isNotBlank() && last.isNotBlank()
    // "Add" only when both stored parts are blank, as the list's "Add Name" action.
    val action = if (currentFirst.isBlank() && currentLast.isBlank()) "Add" else "Edit"

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text("$action Name", modifier = Modifier.padding(bottom = 16.dp), style = MaterialTheme.typography.titleLarge)
        // Each keystroke writes the state, which recomposes the form and re-evaluates
        // enableButton.
        OutlinedTextField(
            value = first,
            onValueChange = { first = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("First name") }
        )
        OutlinedTextField(
            value = last,
            onValueChange = { last = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Last name") }
        )
        // The message row appears only while the caller passes a non-null error.
        error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        // The fields are sent as typed, untrimmed: " Ann" passes isNotBlank and is sent with its
        // leading space.
        Button(
            onClick = { onSubmitUpdate(first, last) },
            modifier = Modifier.align(Alignment.Start),
            enabled = enableButton,
            shape = RoundedCornerShape(10.dp)
        ) {
            Text("Update")
        }
    }
}
