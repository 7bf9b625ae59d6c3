/*
 * Shows a form for adding or changing a user's zip code and passes the entered text to onUpdate.
 * The field's text is remembered state seeded from user.zip. It is checked with
 * PatternUtil.createValidZip on every recomposition, and the result decides whether the button is
 * enabled. Any caller-supplied error appears under the field.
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
import com.selvoza.fan.utils.PatternUtil

@Composable
fun EditZip(user: User, error: String?, onUpdate: (zip: String) -> Unit) {
    val currentZip = user.zip.orEmpty()
    // Remembered without keys, so typed text survives recomposition and is not reset if user.zip
    // changes while this stays composed.
    var text by remember { mutableStateOf(currentZip) }
    val isZipValid = PatternUtil.createValidZip(text) != null
    // Example with saved "12345": typing "" enables the button, so the zip can be cleared; typing
    // "12345" again disables it because nothing changed.
    val enableButton = text != currentZip && (isZipValid || text.isEmpty())
    // isBlank means a saved zip of only spaces still reads as "Add".
    val action = if (currentZip.isBlank()) "Add" else "Edit"

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text("$action Zip Code", modifier = Modifier.padding(bottom = 16.dp), style = MaterialTheme.typography.titleLarge)
        Text(
            "$action your zip code to filter search results by location.",
            modifier = Modifier.padding(bottom = 16.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Zip code") }
        )
        error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        // onUpdate receives the raw text, not the value returned by createValidZip.
        Button(
            onClick = { onUpdate(text) },
            modifier = Modifier.align(Alignment.Start),
            enabled = enableButton,
            shape = RoundedCornerShape(10.dp)
        ) {
            Text("Update")
        }
    }
}
