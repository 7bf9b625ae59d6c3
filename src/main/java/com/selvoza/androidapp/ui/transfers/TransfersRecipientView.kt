/*
 * Collects a ticket recipient's first name, last name, phone and optional email in a Compose form,
 * checks them as the user types, and passes cleaned values to onSubmit. All field values live in
 * saveable state inside TransfersRecipientView. Derived validity flags enable or disable the
 * submit button, while per-field touched flags decide when error text appears. SelectContactButton
 * fills the same state from the device contacts: a tap checks READ_CONTACTS, then either opens the
 * picker or asks for the permission first, and the picked contact is read through ContentResolver
 * queries. On submit, each value passes through sanitizeName, sanitizeForTransport or
 * sanitizeEmail before leaving the screen.
 */
package com.selvoza.androidapp.ui.transfers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.util.Patterns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.selvoza.androidapp.R
import com.selvoza.androidapp.ui.theme.AppTheme
import java.text.Normalizer

/**
 * Renders the recipient form; count is only forwarded to TransferButtonLabel. onSubmit receives
 * first name, last name, phone digits and email in that order, all sanitized, and the email may be
 * an empty string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransfersRecipientView(
    count: Int,
    onCancel: () -> Unit,
    onSubmit: (String, String, String, String) -> Unit,
) {
    val scroll = rememberScrollState()
    // rememberSaveable keeps typed values and checkbox choices across configuration changes and
    // saved-state restoration.
    var firstName by rememberSaveable { mutableStateOf("") }
    var lastName by rememberSaveable { mutableStateOf("") }
    var phone by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var acceptData by rememberSaveable { mutableStateOf(false) }
    var acceptTransfer by rememberSaveable { mutableStateOf(false) }
    // Touched flags hold back error text until the user has interacted with a field, so a freshly
    // opened empty form shows no errors.
    var touchedFirst by rememberSaveable { mutableStateOf(false) }
    var touchedLast by rememberSaveable { mutableStateOf(false) }
    var touchedPhone by rememberSaveable { mutableStateOf(false) }
    var touchedEmail by rememberSaveable { mutableStateOf(false) }
    // Records that the phone field has gained focus at least once; phone errors wait for focus to
    // then leave (see the focus handler below).
    var focusedPhone by rememberSaveable { mutableStateOf(false) }

    // Valid only when the stored value is exactly ten characters, all digits: "5551234567" passes,
    // while "555-123-4567" or nine digits fail. Any on-screen formatting comes from the visual
    // transformation, not from the stored value.
    val isPhoneValid by remember(phone) {
        derivedStateOf { phone.length == 10 && phone.all(Char::isDigit) }
    }

    // A blank email counts as valid, which makes email optional; a non-blank value must fully
    // match Android's EMAIL_ADDRESS pattern.
    val isEmailValid by remember(email) {
        derivedStateOf { email.isBlank() || Patterns.EMAIL_ADDRESS.matcher(email).matches() }
    }

    // Keys rebuild the derivation whenever any input changes. Names are judged after sanitizing,
    // so a first name of "123" sanitizes to "" and keeps submit disabled, while that field's error
    // text checks only the raw value for blankness.
    val isValid by remember(firstName, lastName, phone, email, acceptData, acceptTransfer) {
        derivedStateOf {
            sanitizeName(firstName).isNotBlank() &&
                    sanitizeName(lastName).isNotBlank() &&
                    phone.isNotBlank() &&
                    isPhoneValid &&
                    isEmailValid &&
                    acceptData &&
                    acceptTransfer
        }
    }
    // imePadding keeps the column above the soft keyboard, and verticalScroll lets the fields
    // scroll when the keyboard takes space.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { TransfersRecipientViewTitle() },
                navigationIcon = { CancelIconButtonContent(onCancel)() },
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .imePadding()
                .fillMaxSize()
                .verticalScroll(scroll)
                .padding(16.dp)
                .padding(innerPadding),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                "Recipient information",
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Because touched is set as soon as focus arrives, an empty first-name field shows its
            // error right when it is entered.
            val isFirstError = touchedFirst && firstName.isBlank()
            TextField(
                value = firstName,
                onValueChange = { firstName = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        if (it.isFocused) touchedFirst = true
                    },
                label = { TransfersRecipientViewFirstNameLabel() },
                supportingText = {
                    if (touchedFirst && firstName.isBlank()) Text("First name is required")
                },
                isError = isFirstError ,
            )
            val isLastError = touchedLast && lastName.isBlank()
            TextField(
                value = lastName,
                onValueChange = { lastName = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        if (it.isFocused) touchedLast = true
                    },
                label = { TransfersRecipientViewLastNameLabel() },
                supportingText = {
                    if (touchedLast && lastName.isBlank()) Text("Last name is required")
                },
                isError = isLastError,
            )
            // Unlike the name fields, a phone error needs touchedPhone, which is set only after
            // the field loses focus.
            val isPhoneError = touchedPhone && !isPhoneValid
            TextField(
                value = phone,
                onValueChange = { phone = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // The first focus gain only sets focusedPhone; a later focus loss marks
                        // the field touched, so errors do not show during the first round of
                        // typing.
                        if (it.isFocused) focusedPhone = true else if (focusedPhone) touchedPhone = true
                    },
                label = ComposableSingletonsTransfersRecipientView.mobileLabel,
                supportingText = {
                    if (touchedPhone && !isPhoneValid) Text("Enter a 10-digit phone number")
                },
                isError = isPhoneError,
                visualTransformation = PhoneNumberTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            val isEmailError = touchedEmail && !isEmailValid
            TextField(
                value = email,
                onValueChange = { email = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        if (it.isFocused) touchedEmail = true
                    },
                label = { TransfersRecipientViewEmailLabel() },
                supportingText = {
                    if (touchedEmail && !isEmailValid) Text("Enter a valid email address")
                },
                isError = isEmailError,
            )

            // A picked contact overwrites all four fields, including clearing email when the
            // contact has none; touched flags stay unchanged.
            SelectContactButton(
                onSelected = { first, last, phoneDigits, emailAddr ->
                    firstName = first
                    lastName = last
                    phone = phoneDigits
                    email = emailAddr ?: ""
                }
            )

            // The whole row is the click target; the checkbox below has a null onCheckedChange so
            // a tap toggles the value only once.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = acceptData,
                        onClick = { acceptData = !acceptData }
                    )
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                Checkbox(checked = acceptData, onCheckedChange = null)
                Text(
                    "I acknowledge that data and message rates may apply when using this feature.",
                    fontSize = 13.sp
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = acceptTransfer,
                        onClick = { acceptTransfer = !acceptTransfer }
                    )
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                Checkbox(checked = acceptTransfer, onCheckedChange = null)
                Text(
                    "I acknowledge that I am transferring ownership of this ticket and will not be able to use it for the event, unless reclaimed.",
                    fontSize = 13.sp
                )
            }

            // The digit filter leaves a valid phone unchanged, since submit is only enabled when
            // the phone is already ten digits.
            Button(
                onClick = {
                    val safeFirst = sanitizeName(firstName)
                    val safeLast = sanitizeName(lastName)
                    val phoneDigits = sanitizeForTransport(phone.filter(Char::isDigit))
                    val safeEmail = sanitizeEmail(email)
                    onSubmit(safeFirst, safeLast, phoneDigits, safeEmail)
                },
                modifier = Modifier
                    .height((48.dp))
                    .fillMaxWidth(),
                enabled = isValid,
                shape = RoundedCornerShape(4.dp)
            ) { TransferButtonLabel(count)(this) }

            TextButton(
                onClick = onCancel,
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp)
            ) { TransfersRecipientViewCancelLabel() }
        }
    }
}

/**
 * Normalizes to NFC, deletes every character that is not a letter, space, hyphen or apostrophe,
 * collapses whitespace and caps at 80 characters. Example: "  Mary-Ann  O'Neil3 " loses the 3,
 * then collapses to "Mary-Ann O'Neil". Tabs and newlines are deleted by the regex, not turned into
 * spaces.
 */
internal fun sanitizeName(input: String): String {
    val allowed = Regex("[^\\p{L} \\-']")
    return limit(allowed.replace(input.nfc(), "").collapseSpaces(), 80)
}

internal fun sanitizeEmail(input: String): String =
    limit(input.nfc().collapseSpaces().lowercase(), 254)

private fun String.nfc() = Normalizer.normalize(this, Normalizer.Form.NFC)
private fun String.collapseSpaces() = replace(Regex("\\s+"), " ").trim()
/**
 * Lengths here are counted in UTF-16 code units.
 */
private fun limit(s: String, max: Int) = if (s.length > max) s.take(max) else s

/**
 * NFC-normalizes the input, strips control characters, zero-width and
 * bidi-override code points, trims it and truncates it to [maxLen].
 */
internal fun sanitizeForTransport(input: String, maxLen: Int = 256): String {
    // In Java regex \p{Cntrl} covers U+0000 to U+001F and U+007F; the ranges add zero-width
    // characters, directional marks, and bidi embedding, override and isolate controls.
    val forbidden = Regex(
        "[\\p{Cntrl}" +
        "\\u007F" +
        "\\u200B-\\u200F" +
        "\\u202A-\\u202E" +
        "\\u2066-\\u2069]"
    )
    // NFC runs before removal so composed forms are checked; trim runs after removal so whitespace
    // uncovered by removed characters is also dropped, and truncation comes last.
    val cleaned = input.nfc()
        .replace(forbidden, "")
        .trim()
    return if (cleaned.length > maxLen) cleaned.take(maxLen) else cleaned
}

@Composable
private fun SelectContactButton(
    onSelected: (first: String, last: String, phone: String, email: String?) -> Unit,
    onDenied: () -> Unit = {}
) {
    val context = LocalContext.current

    // Handles the picker result; the contact lookups below run only when the picker returns
    // RESULT_OK.
    val pickContactLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result intent or URI ends the handler without calling onSelected.
            val uri = result.data?.data ?: return@rememberLauncherForActivityResult
            var contactId: String? = null
            var name = ""
            // Reads the picked contact's id and display name; if the cursor is null or empty,
            // contactId stays null and name stays "".
            context.contentResolver.query(
                uri,
                arrayOf(
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME
                ),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    contactId = cursor.getString(0)
                    name = cursor.getString(1) ?: ""
                }
            }
            var phone: String? = null
            // Only the first returned row is used; with no sort order given, which number comes
            // first for a contact with several is up to the provider.
            if (contactId != null) {
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    arrayOf(contactId),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        phone = cursor.getString(0)
                    }
                }
            }
            // Same one-row lookup as the phone query, keyed by the same contact id; email stays
            // null when no row exists.
            var email: String? = null
            if (contactId != null) {
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS),
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                    arrayOf(contactId),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        email = cursor.getString(0)
                    }
                }
            }
            // Splits on single spaces: "Ana Maria Lopez" gives first "Ana" and last "Maria", and
            // "Cher" gives an empty last name.
            val nameParts = name.split(" ")
            val first = nameParts.getOrNull(0) ?: ""
            val last = nameParts.getOrNull(1) ?: ""
            // "+1 (555) 123-4567" strips to "15551234567", which has 11 digits and starts with 1,
            // so it becomes "5551234567".
            val digits = Regex("[^0-9]").replace(phone ?: "", "")
            // Drop the leading US country code from 11-digit numbers
            val formattedPhone = if (digits.length == 11 && digits.startsWith("1")) digits.substring(1) else digits
            // Called even when no phone, email or name was found, passing empty strings or null.
            onSelected(first, last, formattedPhone, email)
        }
    }

    // After the permission dialog, a grant opens the same picker intent that startFlow uses, and a
    // refusal calls onDenied, which does nothing by default.
    val requestPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            pickContactLauncher.launch(
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                )
            )
        } else {
            onDenied()
        }
    }

    // Each tap checks the permission again through startFlow, so a permission granted earlier
    // skips the dialog.
    TextButton(
        onClick = {
            context.startFlow(
                permission = Manifest.permission.READ_CONTACTS,
                pickLauncher = pickContactLauncher,
                requestLauncher = requestPermission
            )
        },
        shape = RoundedCornerShape(8.dp)
    ) {
        ComposableSingletonsTransfersRecipientView.selectFromContactsButtonLabel(this)
    }
}

/**
 * Launches the contact picker or requests permission based on current permission state.
 */
private fun Context.startFlow(
    permission: String,
    pickLauncher: ActivityResultLauncher<Intent>,
    requestLauncher: ActivityResultLauncher<String>
) {
    // The check is repeated on every call, so a permission revoked in settings leads back to the
    // request launcher.
    val granted = ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED
    if (granted) {
        pickLauncher.launch(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI))
    } else {
        requestLauncher.launch(permission)
    }
}

/**
 * Design-time preview wrapped in the app theme.
 */
@Preview(showBackground = true)
@Composable
private fun TransfersRecipientPreview_LightDark() {
    AppTheme(content = ComposableSingletonsTransfersRecipientView.recipientFormPreview)
}

/**
 * Title text comes from a string resource, while the other labels in this file are hard-coded
 * strings.
 */
@Composable
private fun TransfersRecipientViewTitle() = Text(stringResource(R.string.detail_transfer_tickets))

@Composable
private fun TransfersRecipientViewFirstNameLabel() = Text("First Name")

@Composable
private fun TransfersRecipientViewLastNameLabel() = Text("Last Name")

@Composable
private fun TransfersRecipientViewEmailLabel() = Text("Email")

@Composable
private fun TransfersRecipientViewCancelLabel() = Text("Cancel")
