/*
 * Three Compose forms for adding a contact entry of a given ContactInfoType: one to type the
 * contact, one to enter a verification code, and one to confirm transferring a contact that is
 * already in use. Each form shows an error string passed in by the caller. The entry and code
 * forms keep their input in remembered local state and only hand it to the caller through their
 * callback when the button is pressed. The caller decides which form to show.
 */
package com.selvoza.androidapp.ui.profile.composables

import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.models.User
import com.selvoza.fan.utils.ContactUtil
import com.selvoza.fan.utils.PatternUtil

@Composable
fun ProfileAddContactType(
    type : ContactInfoType,
    user: User,
    error : String?,
    onAdd : (String) -> Unit,

    ){
    // Remembered so typed text survives recomposition. It starts empty again whenever this
    // composable leaves and re-enters composition.
    var contact by remember { mutableStateOf("") }



    val formalType = type.formal
    val lowercaseTypeFormal = type.formalLowercase
    val capitalizedType = type.capitalized


    var enableButton =
        if (contact.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(contact)
                .matches() && !ContactUtil.contactExists(user.contactInfo, contact, type)
        ) true else false

    // Phone numbers are validated separately and replace the email-based result
    val messageType = if (type == ContactInfoType.PHONE) {
        // Destructuring keeps only the first component of the result, which is used as the
        // phone-number flag.
        val (isPhoneNumber) = PatternUtil.isPhoneNumber(contact)
        enableButton = contact.isNotBlank() && isPhoneNumber && !ContactUtil.contactExists(user.contactInfo, contact, type)
        "A text message"
    } else {
        "An email"
    }



    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Add $formalType", style = MaterialTheme.typography. titleLarge,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        OutlinedTextField(
            value = contact,
            onValueChange = { contact = it },
            label = { Text(capitalizedType) },
            modifier = Modifier.fillMaxWidth()
        )
        // The error comes only from the caller, so typing does not hide it. It stays visible until
        // the caller passes null.
        if (error != null) {
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(8.dp))

        }
        Text(
            text = "$messageType containing a verification code will be sent to this $lowercaseTypeFormal.",
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(
            onClick = {onAdd(contact)},
            shape = RoundedCornerShape(10.dp),
            enabled = enableButton,
            modifier = Modifier.align(Alignment.Start)
        ) { Text("Send Verification Code") }
    }
}

/**
 * The code form enables its button on length alone and passes the entered code to onVerify.
 */
@Composable
fun ProfileVerifyContact(
    type: ContactInfoType,
    error: String?,
    onVerify: (String) -> Unit,
    verifyForDeletion: Boolean = false,
){
    var code by remember { mutableStateOf("") }


    // "12345" leaves the button disabled and "123456" enables it. Six spaces are blank, so they
    // stay disabled. Any other six characters, letters included, enable the button.
    var enableButton = if (!code.isBlank() && code.length == 6) true else false

    // verifyForDeletion only changes the explanatory sentence. The title, field and callback stay
    // the same.
    val displayText = when(verifyForDeletion){
        true -> "Please enter the code we sent to your ${type.lowercase} to verify your other account."
        false -> "Please enter the code we sent to your ${type.lowercase}, to add this ${type.lowercase} to your account"
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Verify ${type.formal}", style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            label = { Text("Code") },
            modifier = Modifier.fillMaxWidth()
        )
        // As in the entry form, this message is controlled only by the caller's error argument.
        if (error != null) {
            Text(
                text = error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        Text(
            text = displayText,
            style = MaterialTheme.typography.bodyMedium,

            )
        Button(
            onClick = {onVerify(code)},
            shape = RoundedCornerShape(10.dp),
            enabled = enableButton,
            modifier = Modifier.align(Alignment.Start)
        ) { Text("Verify") }
    }
}

/**
 * The confirmation form holds no state of its own. Both buttons simply delegate to the caller,
 * which decides what a yes or no leads to.
 */
@Composable
fun ProfileExistingContactConfirmation(
    contact: String,
    type: ContactInfoType,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
){
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp))
    {
        Text(text = "Add ${type.formal}", style = MaterialTheme.typography.titleLarge)
        // The contact string is shown exactly as given, in both sentences.
        Text(text = "${contact} is already in use.", style = MaterialTheme.typography.bodyMedium)
        Text(text = "Transfer ${contact} to this account?",  style = MaterialTheme.typography.bodyMedium)
        Row(verticalAlignment = Alignment.Top){
            Button(onClick = onCancel,
                shape = RoundedCornerShape(10.dp),
                modifier = Modifier.padding(end = 8.dp)) { Text("No") }
            Button(onClick = onConfirm, shape = RoundedCornerShape(10.dp)) { Text("Yes") }
        }
    }

}
