/*
 * Turns profile screen events into new ProfileState values on the inherited _state LiveData, and
 * sends transient messages through a separate snack bar LiveData. Most handlers call the login
 * provider, rebuild a User from the first session of the returned Login, copy it into Application
 * and UserProvider, and then open or close a sheet or dialog. Adding a contact is a two-step flow:
 * pendingContactId is set when the code is sent and read when the code is checked. If the contact
 * already belongs to another account, a longer chain runs through add() again: confirm,
 * authenticate that account, verify its code, remove the contact there, then retry the add.
 */
package com.selvoza.androidapp.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvoza.androidapp.providers.LoginProvider
import com.selvoza.androidapp.providers.UserProvider
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.utils.FavoriteUtil
import com.selvoza.core.Controller
import com.selvoza.fan.enums.ContactInfoType
import com.selvoza.fan.models.ContactInfo
import com.selvoza.fan.models.Login
import com.selvoza.fan.models.User
import com.selvoza.fan.utils.DatabaseUtil
import com.selvoza.fan.utils.PatternUtil

import java.util.Locale
import java.util.concurrent.Executors

class ProfileController : Controller<ProfileEvents,ProfileState>() {

    /**
     * Lookup key for the local database fallback in loadProfile; it must be set before Load for
     * that fallback to find a user.
     */
    var uuid: String? = null
    private val _snackBarState = MutableLiveData<SnackBarState>()
    val snackBarState: LiveData<SnackBarState> = _snackBarState

    /**
     * init seeds _state, so the default here is normally unused. A value posted with postValue is
     * not visible here until it lands on the main thread.
     */
    private fun getProfileState() = _state.value ?: ProfileState()

    private val loginProvider = LoginProvider.getInstance()
    /**
     * Id of the contact waiting for its verification code. addContact and
     * prepareContactVerification set it, and verifyContact reads it and clears it only after
     * success.
     */
    private var pendingContactId: String? = null

    /**
     * Seeds a state so observers get a value at once; a null snack bar means no message to show.
     */
    init {
        _state.value = ProfileState()
        _snackBarState.value = null
    }

    /**
     * Handlers also call add() themselves to chain steps, so one user action can pass through
     * several handlers in turn.
     */
    override fun add(event: ProfileEvents) {
        when (event) {
            is ProfileEvents.Load -> loadProfile()
            is ProfileEvents.RequestUpdateName -> triggerUpdateName()
            is ProfileEvents.UpdateName -> updateName(event.firstName, event.lastName)
            is ProfileEvents.RequestUpdateZip -> triggerUpdateZip()
            is ProfileEvents.UpdateZip -> updateZip(event.zip)
            is ProfileEvents.RequestAddContact -> triggerAddContact(event.type)
            is ProfileEvents.SetVerifyContact -> triggerVerifyContact(event.type)
            is ProfileEvents.AddContact -> addContact(event.contact,event.type)
            is ProfileEvents.VerifyContact -> verifyContact(event.code,event.type)
            is ProfileEvents.RequestDeleteContact -> triggerDeleteContact(event.contact)
            is ProfileEvents.DeleteContact -> deleteContact(event.contact)
            is ProfileEvents.RequestUpdatePrimary -> triggerUpdatePrimary(event.contact)
            is ProfileEvents.UpdatePrimary -> updatePrimary(event.contact)
            is ProfileEvents.RequestReVerifyContact -> triggerReVerifyContact(event.contact)
            is ProfileEvents.PrepareVerification -> prepareContactVerification(event.contact)
            is ProfileEvents.RequestDeleteAndAddConfirm -> triggerDeleteAndAddConfirm(event.newContact,event.type)
            is ProfileEvents.AuthenticateExistingContact -> prepareVerificationExistingContact(event.newContact,event.type)
            is ProfileEvents.SetVerifyExistingContact -> triggerVerifyExistingContact(event.newContact,event.deleteAuthToken,event.signInId,event.type)
            is ProfileEvents.VerifyExistingContact -> verifyExistingContactAndDelete(event.code,event.newContact,event.deleteAuthToken,event.signInId,event.type)
            is ProfileEvents.DismissSheet -> dismissSheet()
            is ProfileEvents.DismissModal -> dismissModal()
            is ProfileEvents.DisplaySnackBar -> displaySnackBar(event.message)
        }
    }

    /**
     * Takes the user of the first session only. A null anywhere in the chain, or an empty session
     * list, throws, and callers treat that as a failed request.
     */
    private fun createUser(login: Login?) : User =
        login?.client?.sessions?.get(0)?.user?.let { User.fromClerkUser(it)} ?: throw Exception()

    /**
     * Mirrors every profile field into Application before updating UserProvider, so both hold the
     * same user afterwards.
     */
    private fun saveUser(newUser: User?) {
        if (newUser == null) throw Exception()
        Application.getInstance().updateFirstName(newUser.firstName)
        Application.getInstance().updateLastName(newUser.lastName)
        Application.getInstance().updateEmail(newUser.email)
        Application.getInstance().updatePhone(newUser.phone)
        Application.getInstance().updateZip(newUser.zip)
        UserProvider.getInstance().update(newUser)
    }

    /**
     * Tries the remote profile first. On any failure it reads the local database on a background
     * thread, and if that also fails it shows an empty User plus a snack bar.
     */
    private fun loadProfile() {
        _state.value = getProfileState().copy(isLoading = true)
        try {
            val user = (loginProvider.clerkProfile.get() as Login).let {
                val user = createUser(it)
                saveUser(user)
                // Saves favorites from the same first-session user that createUser used.
                FavoriteUtil.getInstance().saveFromClerk(it.client.sessions[0].user)
                user
            }
            _state.postValue(getProfileState().copy(user = user, isLoading = false))
        } catch (e: Exception) {
            // fall back to the locally stored profile
            Executors.newCachedThreadPool().execute {
                try {
                    // A missing local user is turned into an exception so the inner catch shows
                    // the empty profile.
                    val user = (DatabaseUtil.userGetById(uuid) ?: throw RuntimeException()).let {
                        // Contact info is stored separately and has to be attached to the user by
                        // hand.
                        it.contactInfo = DatabaseUtil.contactInfoGetForUser(uuid)
                        it
                    }
                    _state.postValue(getProfileState().copy(user = user, isLoading = false))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A non-null empty User lets the screen render instead of staying in a no-user
                    // state.
                    _state.postValue(getProfileState().copy(user = User(), isLoading = false))
                    // This runs on the pool thread, which works because displaySnackBar uses
                    // postValue.
                    add(ProfileEvents.DisplaySnackBar("Unable to load your profile at this time."))
                }
            }
        }
    }

    /**
     * On success the name sheet closes; on failure it stays open and shows errorMessage inside it.
     */
    private fun updateName(firstName: String, lastName: String) {
        _state.value = getProfileState().copy(isLoading = true)
        try {
            val user = (loginProvider.updateProfileName(firstName, lastName).get() as Login).let {
                val user = createUser(it)
                saveUser(user)
                user
            }
            _state.postValue(getProfileState().dismissActionSheet().copy(user = user, isLoading = false))
        } catch (e: Exception) {
            e.printStackTrace()
            _state.value = getProfileState().copy(errorMessage = "Error saving your profile name. Please try again.", isLoading = false)
        }
    }

    /**
     * Same pattern as updateName: the sheet closes on success and stays open with an error on
     * failure.
     */
    private fun updateZip(zip: String) {
        _state.value = getProfileState().copy(isLoading = true)
        try {
            val user = (loginProvider.updateClerkMetaData(zip, null).get() as Login).let {
                val user = createUser(it)
                saveUser(user)
                user
            }
            _state.postValue(getProfileState().dismissActionSheet().copy(user=user, isLoading=false))
        } catch (e: Exception) {
            e.printStackTrace()
            _state.value = getProfileState().copy(errorMessage = "Error saving Zip Code. Enter a valid zip code and try again.", isLoading = false)
        }
    }

    /**
     * Normalizes the input, then either starts code verification for the new contact or, if
     * another account already owns it, switches to the delete-and-add confirmation.
     */
    private fun addContact(newContact: String, type: ContactInfoType) {
        when {
            newContact.isBlank() -> {
                // The blank check runs before any network call; the sheet stays open with the
                // error.
                _state.value = getProfileState().copy(errorMessage = "Error adding ${type.formalLowercase}. Enter a valid ${type.formalLowercase} and try again.")
            }
            else -> {
                val value = when (type) {
                    ContactInfoType.PHONE -> PatternUtil.isPhoneNumber(newContact, false).third
                    else -> newContact.lowercase(Locale.ROOT)
                }
                try {
                    val login = loginProvider.addContact(value,type.contactType,type.identifier).get()
                    // The normalized value, not the raw input, is passed on, so the later lookup
                    // in verifyExistingContactAndDelete compares against this form.
                    if ((login as Login).accountContactAlreadyExists()) { // the contact may already exist
                            add(ProfileEvents.RequestDeleteAndAddConfirm(value,type))
                    } else {
                        // Without a new contact id, the code could not be checked later, so the
                        // whole add fails.
                        login.response?.id?.let { id -> pendingContactId = id } ?: throw Exception()
                        (loginProvider.prepareContactVerification(pendingContactId, type.contactType, type.strategy).get() as Login?) ?: throw Exception()
                        // Any non-phone type gets the email verification sheet.
                        val state = if (type == ContactInfoType.PHONE) ActionSheetState.VerifyingAddingPhone else ActionSheetState.VerifyingAddingEmail
                        _state.postValue(getProfileState().copy(actionSheetState = state, errorMessage = null))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    _state.value = getProfileState().copy(errorMessage = "Error adding ${type.formalLowercase}. Enter a valid ${type.formalLowercase} and try again.")
                }
            }
        }
    }

    /**
     * Checks the entered code against pendingContactId and, on success, refreshes the user and
     * closes the sheet.
     */
    private fun verifyContact(code: String, type: ContactInfoType) {
        // Nothing to verify, for example after a failed prepareContactVerification cleared the id,
        // so the sheet closes with a snack bar.
        if (pendingContactId.isNullOrBlank()) {
            _state.value = getProfileState().dismissActionSheet()
            add(ProfileEvents.DisplaySnackBar("Something went wrong. We were unable to verify your account. Please try again."))
        } else {
            try {
                val user = (loginProvider.attemptContactVerification(pendingContactId,type.contactType,code).get() as Login).let {
                    // A Login with no response counts as a rejected code.
                    it.response ?: throw Exception()
                    createUser(it).also { it1 ->
                        saveUser(it1)
                    }
                }
                _state.postValue(getProfileState().dismissActionSheet().copy(user = user))
                // Cleared only after success, so a wrong code can be retried against the same
                // contact.
                pendingContactId = null
            } catch (e: Exception) {
                e.printStackTrace()
                // The sheet stays open so the user can type the code again.
                _state.value = getProfileState().copy(errorMessage = "Error saving ${type.formalLowercase}. Confirm the entered verification code is correct and try again.")
            }
        }
    }

    /**
     * Re-sends a code for a contact that already exists, coming from the re-verify dialog, and
     * reuses the add-contact verification sheets and verifyContact.
     */
    private fun prepareContactVerification(contact: ContactInfo) {
        _state.value = getProfileState().dismissDialog().copy(isLoading = true)
        try {
            pendingContactId = contact.id
            (loginProvider.prepareContactVerification(pendingContactId, contact.type.contactType, contact.type.strategy).get() as Login).response ?: throw Exception()
            when (contact.type) {
                ContactInfoType.PHONE -> _state.value = getProfileState().copy(actionSheetState = ActionSheetState.VerifyingAddingPhone, isLoading = false)
                ContactInfoType.EMAIL -> _state.value = getProfileState().copy(actionSheetState = ActionSheetState.VerifyingAddingEmail, isLoading = false)
                // UNKNOWN is routed to the catch block; other unmatched types change no sheet.
                ContactInfoType.UNKNOWN -> throw Exception()
                else -> {}
            }
        } catch (e: Exception) {
            // Reset so a later verifyContact cannot target a contact whose code was never sent.
            pendingContactId = null
            _state.value = getProfileState().copy(isLoading = false)
            add(ProfileEvents.DisplaySnackBar("Error sending verification code. Please try again and contact support if the issue continues."))
            e.printStackTrace()
        }
    }

    /**
     * Removes a contact from the signed-in account after the dialog is confirmed. The null token
     * and account id differ from the transfer flow, which passes those of the other account.
     */
    private fun deleteContact(contact: ContactInfo) {
        _state.value = getProfileState().dismissDialog().copy(isLoading = true)
        try {
            (loginProvider.removeContact(contact.id,contact.type.contactType,null,null ).get() as Login).let {
                it.response ?: throw Exception()
                val user = createUser(it).also { it1 -> saveUser(it1) }
                // Set directly rather than posted, so the new user is visible to the next
                // getProfileState call.
                _state.value = getProfileState().copy(user= user,isLoading = false)
            }
        } catch (e: Exception) {
            // Only the loading flag is cleared; the dialog was already dismissed above.
            _state.value = getProfileState().copy(isLoading = false)
            add(ProfileEvents.DisplaySnackBar("Error deleting ${contact.type.lowercase}. Please try again and contact support if the issue continues."))
            e.printStackTrace()
        }
    }

    /**
     * Makes the contact the primary one of its type, using the type's primaryType; failures are
     * reported by snack bar, not in the dialog.
     */
    private fun updatePrimary(contact: ContactInfo) {
        _state.value = getProfileState().dismissDialog().copy(isLoading = true)
        try {
            (loginProvider.updatePrimary(contact.id, contact.type.primaryType).get() as Login).let {
                it.response ?: throw Exception()
                val user = createUser(it).also { it1 -> saveUser(it1) }
                _state.value = getProfileState().copy(user = user, isLoading = false)
            }
        } catch (e: Exception) {
            _state.value = getProfileState().copy(isLoading = false)
            add(ProfileEvents.DisplaySnackBar("Error updating your primary ${contact.type.lowercase}. Please try again and contact support if the issue continues."))
            e.printStackTrace()
        }
    }

    /**
     * Starts sign-in to the other account that owns newContact, so the contact can be removed
     * there before it is added here.
     */
    private fun prepareVerificationExistingContact(newContact: String,type: ContactInfoType) {
        when {
            newContact.isBlank() -> {
                _state.value = getProfileState().dismissActionSheet()
                add(ProfileEvents.DisplaySnackBar("Error transferring existing ${type.lowercase}. Please try again and contact support if the issue continues."))
            }
            else -> {
                try {
                    val (id,token) = (loginProvider.authenticateSecondAccountForRemoval(newContact,type.strategy).get() as Login).let {
                        // ifBlank turns an empty id or token into null, so a blank value fails the
                        // same way a missing one does.
                        val id = it.response?.id?.ifBlank{null} ?: throw Exception()
                        val token = it.header_auth_token?.ifBlank { null } ?: throw Exception()
                        Pair(id,token)
                    }
                    // Goes back through add() to open the code sheet, which then holds this id and
                    // token.
                    add(ProfileEvents.SetVerifyExistingContact(newContact,token,id,type))
                } catch (e: Exception) {
                    e.printStackTrace()
                    _state.value = getProfileState().dismissActionSheet()
                    add(ProfileEvents.DisplaySnackBar("Error transferring existing ${type.lowercase}. Please try again and contact support if the issue continues."))
                }
            }
        }
    }

    /**
     * Checks the code for the other account, removes newContact from it, or deletes that account
     * when the contact is its last identifier, and then retries the normal add.
     */
    private fun verifyExistingContactAndDelete(code: String, newContact: String, deleteAuthToken: String, signInId: String, type: ContactInfoType) {
        try {
            (loginProvider.verifySecondAccountForRemoval(signInId, code, type.strategy,deleteAuthToken).get() as Login).let { login ->
                when {
                    // A wrong code leaves the sheet open with an inline error and skips every
                    // removal step.
                    login.incorrectCodeUsed() -> {
                        _state.value = getProfileState().copy(errorMessage = "Incorrect code. Confirm the entered verification code is correct and try again.")
                    }
                    else -> {
                        // The token from this verification response, not deleteAuthToken,
                        // authorizes the removal and deletion calls below.
                        val token = login.header_auth_token?.ifBlank { null } ?: throw Exception()
                        // The first session here belongs to the other account, whose id is passed
                        // to the removal calls.
                        val account = login.client?.sessions?.get(0) ?: throw Exception()
                        val accountId = account.id ?: throw Exception()
                        val contactId = when (type) {
                            // Stored phone numbers carry a leading "+", so the normalized value
                            // without it is prefixed: "15551234567" matches "+15551234567".
                            ContactInfoType.PHONE -> account.user.phone_numbers.find { it.phone_number == "+$newContact" }?.id ?: throw Exception()
                            // Emails are compared lowercased, matching the normalization in
                            // addContact.
                            ContactInfoType.EMAIL -> account.user.email_addresses.find { it.email_address == newContact.lowercase(Locale.ROOT) }?.id ?: throw Exception()
                            else -> throw Exception()
                        }
                        (loginProvider.removeContact(contactId,type.contactType,token,accountId).get() as Login).let {
                            // A contact that is the account's last identifier is not removed on
                            // its own; the whole other account is deleted instead.
                            if (it.isLastAccountIdentifier()) {
                                (loginProvider.deleteClerkAccount(token, accountId).get() as Login).let { delete ->
                                    when {
                                        // The return leaves the whole function because let is
                                        // inline, so AddContact is never sent in this case.
                                        delete.deleteSelfDisabled() -> {
                                            _state.value = getProfileState().dismissActionSheet()
                                            add(ProfileEvents.DisplaySnackBar("You are not authorized to transfer this ${type.formalLowercase} to your account. If the problem persists, please contact support."))
                                            return
                                        }
                                        // A deletion with no response goes to the catch block and
                                        // ends the flow with the transfer error.
                                        delete.response == null -> throw Exception()
                                    }
                                }
                            } else {
                                // For a plain removal, a missing response counts as failure.
                                it.response ?: throw Exception()
                            }
                        }
                        // The contact is now free, so the normal add runs again and this time
                        // reaches the verification sheet.
                        add(ProfileEvents.AddContact(newContact,type))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            _state.value = getProfileState().dismissActionSheet()
            add(ProfileEvents.DisplaySnackBar("Error transferring ${type.formalLowercase} to your account."))
        }
    }

    /**
     * Trigger functions only open a sheet or dialog; the matching event without the Request prefix
     * does the work.
     */
    private fun triggerUpdateName() {
        _state.value = getProfileState().copy(actionSheetState = ActionSheetState.UpdatingName)
    }

    private fun triggerUpdateZip() {
        _state.value = getProfileState().copy(actionSheetState = ActionSheetState.UpdatingZip)
    }

    /**
     * Types other than phone and email leave the state unchanged.
     */
    private fun triggerAddContact(type: ContactInfoType) {
        when (type) {
            ContactInfoType.PHONE -> _state.value = getProfileState().copy(actionSheetState = ActionSheetState.AddingPhone)
            ContactInfoType.EMAIL -> _state.value = getProfileState().copy(actionSheetState = ActionSheetState.AddingEmail)
            else -> {}
        }
    }

    /**
     * Reopens the code sheet without sending a new code or touching pendingContactId.
     */
    private fun triggerVerifyContact(type: ContactInfoType) {
        when (type) {
            ContactInfoType.PHONE -> _state.value = getProfileState().copy(actionSheetState = ActionSheetState.VerifyingAddingPhone)
            ContactInfoType.EMAIL -> _state.value = getProfileState().copy(actionSheetState = ActionSheetState.VerifyingAddingEmail)
            else -> {}
        }
    }

    /**
     * Confirming this dialog is expected to send PrepareVerification with the same contact.
     */
    private fun triggerReVerifyContact(contact: ContactInfo) {
        _state.value = getProfileState().copy(actionDialogState = ActionDialogState.ReVerifyContact(contact))
    }

    private fun triggerDeleteContact(contact: ContactInfo) {
        _state.value = getProfileState().copy(actionDialogState = ActionDialogState.DeleteContact(contact))
    }

    private fun triggerUpdatePrimary(contact: ContactInfo) {
        _state.value = getProfileState().copy(actionDialogState = ActionDialogState.UpdatePrimary(contact))
    }

    /**
     * The value passed in is already normalized by addContact and is reused unchanged for
     * authentication and the later lookup.
     */
    private fun triggerDeleteAndAddConfirm(newContact: String, type: ContactInfoType) {
        _state.value = getProfileState().copy(actionSheetState = ActionSheetState.ConfirmingDeleteAndAdd(newContact,type))
    }

    private fun triggerVerifyExistingContact(newContact: String, deleteAuthToken: String, signInId: String, type: ContactInfoType) {
        _state.value = getProfileState().copy(actionSheetState = ActionSheetState.VerifyingAuthForDeletion(newContact,deleteAuthToken,signInId,type))
    }

    /**
     * postValue makes this callable from the fallback thread in loadProfile. Each SnackBarState
     * gets a new eventId, so a repeated message still counts as a new event.
     */
    private fun displaySnackBar(message: String) {
        _snackBarState.postValue(SnackBarState(message))
    }

    private fun dismissSheet() {
        _state.value = getProfileState().dismissActionSheet()
    }

    private fun dismissModal() {
        _state.value = getProfileState().dismissDialog()
    }
}

/**
 * Closing a dialog also clears any error, so a stale message does not show in the next sheet.
 */
fun ProfileState.dismissDialog() = this.copy(actionDialogState = null, errorMessage = null)
/**
 * Clears the sheet and its error together; dialogs are left as they are.
 */
fun ProfileState.dismissActionSheet() = this.copy(actionSheetState = null, errorMessage = null)
