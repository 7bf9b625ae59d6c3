/*
 * Holds the state of a ticket transfer form and checks each field before a transfer is submitted.
 * Update methods change the single TransferFormState object in place and set it again on the
 * LiveData, which notifies observers. Validators read the same object and return a
 * ValidTransferField carrying a flag and an optional message. The user's own contacts are loaded
 * in the background at construction and used to reject a phone number or email that belongs to the
 * user, and validateAll combines every check into one submit decision.
 */
package com.selvoza.androidapp.ui.viewmodels;

import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.transfer.ValidTransferField;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.fan.enums.ContactInfoType;
import com.selvoza.fan.models.ContactInfo;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.utils.ContactUtil;
import com.selvoza.fan.utils.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class TransferViewModel extends ViewModel {
    private final MutableLiveData<TransferFormState> formState = new MutableLiveData<>(new TransferFormState());
    /**
     * volatile so validators running on other threads see the list the loader thread assigns. It
     * stays empty until then, so own-contact checks pass in the meantime.
     */
    private volatile List<ContactInfo> contacts = new ArrayList<>();

    public static class TransferFormState {
        public String firstName = "";
        public String lastName = "";
        public String phone = "";
        public String email = "";

        public boolean agree1 = false;
        public boolean agree2 = false;

        /**
         * Ids of tickets chosen for transfer; toggleTicket never adds one twice.
         */
        public List<String> selectedTickets = new ArrayList<>();
    }

    public TransferViewModel() {
        String userId = Application.getInstance().getUUID();

        // Without a user id no contacts are loaded and the list stays empty.
        if (userId == null) {
            return;
        }

        Executors.newCachedThreadPool().execute(() -> {
            try {
                // A failed lookup is only logged, and contacts stays empty.
                contacts = DatabaseUtil.INSTANCE.contactInfoGetForUser(userId);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public List<String> getSelectedTickets() {
        TransferFormState state = formState.getValue();

        // Returns a copy, so callers cannot change the form's selection through it.
        return state != null ? new ArrayList<>(state.selectedTickets) : new ArrayList<>();
    }

    public String getFirstName() {
        TransferFormState state = formState.getValue();

        return state != null ? state.firstName : "";
    }
    public String getLastName() {
        TransferFormState state = formState.getValue();

        return state != null ? state.lastName : "";
    }
    public String getPhone() {
        TransferFormState state = formState.getValue();

        return state != null ? state.phone : "";
    }
    public String getEmail() {
        TransferFormState state = formState.getValue();

        return state != null ? state.email : "";
    }
    public void updateFirstName(String input) {
        TransferFormState state = formState.getValue();

        if (state == null) {
            return;
        }

        // Null input is stored as an empty string, so validators never see null.
        state.firstName = input == null ? "" : input;

        // Setting the same object again is what notifies observers. LiveData.setValue has to be
        // called on the main thread.
        formState.setValue(state);
    }
    public ValidTransferField validateFirstName() {
        TransferFormState state = formState.getValue();

        return state != null && state.firstName != null && !state.firstName.isEmpty() ? new ValidTransferField(true, null) : new ValidTransferField(false, ResourceUtil.getString(R.string.detail_transfer_invalid_first_name));
    }
    public void updateLastName(String input) {
        TransferFormState state = formState.getValue();

        if (state == null) {
            return;
        }

        state.lastName = input == null ? "" : input;

        formState.setValue(state);
    }
    public ValidTransferField validateLastName() {
        TransferFormState state = formState.getValue();

        return state != null && state.lastName != null && !state.lastName.isEmpty() ? new ValidTransferField(true, null) : new ValidTransferField(false, ResourceUtil.getString(R.string.detail_transfer_invalid_last_name));
    }
    public void updatePhone(String input) {
        TransferFormState state = formState.getValue();

        if (state == null) {
            return;
        }

        state.phone = input == null ? "" : input;

        formState.setValue(state);
    }
    public ValidTransferField validatePhone() {
        TransferFormState state = formState.getValue();

        if (state == null || state.phone == null || state.phone.isEmpty()) {
            return new ValidTransferField(false, ResourceUtil.getString(R.string.detail_transfer_invalid_phone));
        }

        // Keeps digits only: "(555) 123-4567" becomes "5551234567", ten digits, which passes the
        // length check below.
        String cleanedPhone = state.phone.replaceAll("[^\\d]", "");

        // The own-number check runs before the format check, so the user's own number gets the
        // own-phone message.
        if (ContactUtil.contactExists(contacts, cleanedPhone, ContactInfoType.PHONE)) {
            return new ValidTransferField(false, ResourceUtil.getString(R.string.detail_transfer_own_phone));
        }

        // Both at least 10 digits and a Patterns.PHONE match are required; "555123" fails on
        // length.
        return cleanedPhone.length() >= 10 && Patterns.PHONE.matcher(cleanedPhone).matches() ? new ValidTransferField(true, null) : new ValidTransferField(false, ResourceUtil.getString(R.string.detail_transfer_invalid_phone));
    }
    public void updateEmail(String input) {
        TransferFormState state = formState.getValue();

        if (state == null) {
            return;
        }

        state.email = input == null ? "" : input;

        formState.setValue(state);
    }
    public ValidTransferField validateEmail() {
        TransferFormState state = formState.getValue();

        if (state == null || state.email == null || state.email.isEmpty()) {
            return new ValidTransferField(false, ResourceUtil.getString(R.string.detail_transfer_invalid_email));
        }

        // The email is compared exactly as typed, with no trimming or case change.
        String cleanedEmail = state.email;

        if (ContactUtil.contactExists(contacts, cleanedEmail, ContactInfoType.EMAIL)) {
            return new ValidTransferField(false, ResourceUtil.getString(R.string.detail_transfer_own_email));
        }

        return !Patterns.EMAIL_ADDRESS.matcher(cleanedEmail).matches() ? new ValidTransferField(false, ResourceUtil.getString(R.string.detail_transfer_invalid_email)) : new ValidTransferField(true, null);
    }
    public void toggleTicket(String id, boolean checked) {
        TransferFormState state = formState.getValue();

        if (state == null) {
            return;
        }

        // Checking an id that is already selected adds nothing, and unchecking removes it.
        if (checked && !state.selectedTickets.contains(id)) {
            state.selectedTickets.add(id);
        }
        else if (!checked) {
            state.selectedTickets.remove(id);
        }

        formState.setValue(state);
    }
    public ValidTransferField validateSelectedTickets(Detail detail) {
        TransferFormState state = formState.getValue();

        // With no detail, the selection is not checked and counts as valid. With a detail, at
        // least one ticket must be chosen, and no message is given on failure.
        if (detail != null && (state == null || state.selectedTickets.isEmpty())) {
            return new ValidTransferField(false, null);
        }

        return new ValidTransferField(true, null);
    }
    public void setAgreement(int agreement, boolean checked) {
        TransferFormState state = formState.getValue();

        if (state == null) {
            return;
        }

        // Only agreement numbers 1 and 2 change a flag; other numbers just set the state again.
        if (agreement == 1) {
            state.agree1 = checked;
        }

        if (agreement == 2) {
            state.agree2 = checked;
        }

        formState.setValue(state);
    }
    public ValidTransferField validateAgreements() {
        TransferFormState state = formState.getValue();

        // Both agreement boxes must be checked.
        return state != null && state.agree1 && state.agree2 ? new ValidTransferField(true, null) : new ValidTransferField(false, null);
    }

    public boolean validateAll(Detail detail) {
        // && stops at the first failing check, so later validators are not run. Callers that need
        // messages must call the individual validators.
        return validateFirstName().isValid && validateLastName().isValid && validatePhone().isValid && validateEmail().isValid && validateAgreements().isValid && validateSelectedTickets(detail).isValid;
    }
}
