/*
 * Runs a full-screen dialog that collects a recipient's name, phone and email, two agreement
 * checkboxes and a choice of tickets from a Detail, then builds a transfer request. The ticket and
 * detail arrive as strings in the arguments and are parsed back with Model.init in onCreate, while
 * TransferViewModel holds all form state. Every input writes its value into the view model and
 * then validates. A failing field disables the transfer button; a passing one re-runs full
 * validation, which may enable it. On transfer, the selected ticket ids become a JSON array. A
 * confirmation dialog shows the recipient, and confirming hands the request to the listener and
 * closes the fragment.
 */
package com.selvoza.androidapp.ui.transfer;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.DialogTransferConfirmBinding;
import com.selvoza.androidapp.databinding.FragmentTransferBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.viewmodels.TransferViewModel;
import com.selvoza.androidapp.utils.ExternalUtil;
import com.selvoza.androidapp.utils.PermissionUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Model;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Ticket;

public class TransferFragment extends DialogFragment {

    /**
     * Bundle keys under which newInstance stores the serialized ticket and detail; onCreate reads
     * them back.
     */
    private static final String TICKET_BUNDLE_ARG = "ticket";
    private static final String DETAIL_BUNDLE_ARG = "detail";
    private static final String CALLBACK_BUNDLE_ARG = "callback";

    /**
     * Assigned in onCreateView before _init, which every setup method and listener relies on.
     */
    private FragmentTransferBinding _binding;
    private TransferViewModel viewModel;

    /**
     * Optional; when present, its id is forced into the selection at submit time.
     */
    private Ticket _ticket;
    /**
     * Source of the selectable tickets and the argument to validateAll; when null, no ticket rows
     * are built.
     */
    private Detail _detail;

    /**
     * Held only in a field, not in the arguments; when null, _submitTransfer still dismisses but
     * the request goes nowhere.
     */
    private OnTransferListener _onTransferListener;

    public interface OnTransferListener {
        /**
         * Receives an object with a single "ticketTransferRequests" array, one entry per selected
         * ticket.
         */
        void onTransfer(JsonObject transferRequest);
    }

    public void setOnTransferListener(OnTransferListener listener) {
        this._onTransferListener = listener;
    }

    /**
     * Each model is stored as its toString() output, and null stays null, so toString must produce
     * what Model.init parses in onCreate.
     */
    public static TransferFragment newInstance(Ticket ticket, Detail detail) {
        Bundle args = new Bundle();

        String ticketStr = ticket != null ? ticket.toString() : null;
        args.putString(TICKET_BUNDLE_ARG, ticketStr);

        String detailStr = detail != null ? detail.toString() : null;
        args.putString(DETAIL_BUNDLE_ARG, detailStr);

        TransferFragment fragment = new TransferFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog and its view are created.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);

        Bundle args = getArguments();

        if (args != null) {
            String ticketStr = args.getString(TICKET_BUNDLE_ARG, null);
            String detailStr = args.getString(DETAIL_BUNDLE_ARG, null);

            _ticket = Model.init(ticketStr, Ticket.class);
            _detail = Model.init(detailStr, Detail.class);
        }

        // Scoped to this fragment, so the form state lives as long as the fragment's
        // ViewModelStore.
        viewModel = new ViewModelProvider(this).get(TransferViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_transfer, container, false);
        _binding = FragmentTransferBinding.bind(layout);

        // Must follow the binding assignment because every setup step reads _binding.
        _init();

        return layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the contacts permission request
        if (requestCode == 1) {
            try {
                // An empty grantResults array means the request was cancelled and is treated as a
                // denial; on a grant the contact picker is launched again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ExternalUtil.selectContact(this::_selectContact, this);
                } else {
                    PermissionUtil.showPermissionDeniedDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ticket rows are built before listeners are attached, and field watchers come last.
     */
    private void _init() {
        _setupTicketSelection();
        _initOnClickListeners();
        _initOnChangeListeners();
    }

    /**
     * Initializes and populates a list of checkboxes
     * to represent the transferable tickets.
     */
    private void _setupTicketSelection() {
        // Returns before tvTransfer is made visible, so with no detail there is neither prompt nor
        // selection list.
        if (_detail == null) {
            return;
        }

        int transferable = 0;

        _binding.tvTransfer.setVisibility(View.VISIBLE);

        // OWNER and RECIPIENT_OR_RECLAIMED get checkboxes, but only OWNER ones are enabled.
        // PENDING, TRANSFERRED and REDEEMED get italic labels, and any other status adds nothing.
        for (Ticket ticket : _detail.tickets) {
            Ticket.Status status = ticket.getStatus();

            if (status == Ticket.Status.OWNER || status == Ticket.Status.RECIPIENT_OR_RECLAIMED) {
                CheckBox checkBox = new CheckBox(getContext());
                String text = String.format("%s (%s)", ticket.ticketLevelName, ticket.qrCodeId);

                checkBox.setText(text);
                // Tag and id both hold the ticket's position in _detail.tickets; the click handler
                // uses getId to look the ticket up again.
                checkBox.setTag(_detail.tickets.indexOf(ticket));
                checkBox.setId(_detail.tickets.indexOf(ticket));

                // Toggles the ticket in the view model, then sets the button from full validation,
                // so unchecking the last ticket can disable it.
                checkBox.setOnClickListener(view -> {
                    Ticket t = _detail.tickets.get(checkBox.getId());
                    viewModel.toggleTicket(t.id, checkBox.isChecked());

                    _binding.bTransfer.setEnabled(viewModel.validateAll(_detail));
                });

                // Only enabled OWNER boxes count toward transferable, which picks the prompt text
                // below.
                boolean isOwner = ticket.getStatus().equals(Ticket.Status.OWNER);
                checkBox.setEnabled(isOwner);

                if (isOwner) {
                    transferable++;
                }

                _binding.llCb.addView(checkBox);

            } else if (status == Ticket.Status.PENDING) {
                TextView tv = new TextView(getContext());
                // Converts 4 dp to pixels for the label padding, matching the other status labels.
                int padding = ScreenUtil.dpToPx(getContext(), 4);

                String text = String.format("Transfer Pending %s (%s)", ticket.ticketLevelName, ticket.qrCodeId);
                tv.setText(text);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTypeface(null, Typeface.ITALIC);

                _binding.llCb.addView(tv);

            } else if (status == Ticket.Status.TRANSFERRED) {
                TextView tv = new TextView(getContext());
                int padding = ScreenUtil.dpToPx(getContext(), 4);

                String text = String.format("Transferred %s (%s)", ticket.ticketLevelName, ticket.qrCodeId);
                tv.setText(text);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTypeface(null, Typeface.ITALIC);

                _binding.llCb.addView(tv);

            } else if (status == Ticket.Status.REDEEMED) {
                TextView tv = new TextView(getContext());
                int padding = ScreenUtil.dpToPx(getContext(), 4);

                String text = String.format("Redeemed %s (%s)", ticket.ticketLevelName, ticket.qrCodeId);
                tv.setText(text);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTypeface(null, Typeface.ITALIC);

                _binding.llCb.addView(tv);
            }
        }

        // For example, two OWNER tickets and one RECIPIENT_OR_RECLAIMED give transferable = 2 and
        // the plural prompt; one or zero owners give the singular prompt.
        _binding.tvTransfer.setText(transferable > 1 ? R.string.detail_transfer_select_tickets : R.string.detail_transfer_select_ticket);
    }


    /**
     * Close and cancel both dismiss without calling the transfer listener.
     */
    private void _initOnClickListeners() {
        _binding.ivClose.setOnClickListener(view -> dismiss());
        _binding.bCancel.setOnClickListener(view -> dismiss());

        _binding.bContact.setOnClickListener(v -> _handleContactSelection());

        _binding.bTransfer.setOnClickListener(v -> _attemptTransfer());
    }


    private void _initOnChangeListeners() {
        // Each field updates the view model in onTextChanged and validates in afterTextChanged. A
        // failure disables the button and shows the message if there is one. A pass only calls
        // _validateTransfer, so enabling needs the whole form to pass.
        _binding.etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                viewModel.updateFirstName(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ValidTransferField firstName = viewModel.validateFirstName();

                if (!firstName.isValid) {
                    _binding.bTransfer.setEnabled(false);

                    if (firstName.message != null) {
                        _binding.etFirstName.setError(firstName.message);
                    }
                } else {
                    _validateTransfer();
                }
            }
        });

        _binding.etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                viewModel.updateLastName(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ValidTransferField lastName = viewModel.validateLastName();

                if (!lastName.isValid) {
                    _binding.bTransfer.setEnabled(false);

                    if (lastName.message != null) {
                        _binding.etLastName.setError(lastName.message);
                    }
                } else {
                    _validateTransfer();
                }
            }
        });

        // The super calls keep the platform's phone-number formatting working alongside the
        // view-model update and validation.
        _binding.etPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                viewModel.updatePhone(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                ValidTransferField phone = viewModel.validatePhone();

                if (!phone.isValid) {
                    _binding.bTransfer.setEnabled(false);

                    if (phone.message != null) {
                        _binding.etPhone.setError(phone.message);
                    }
                } else {
                    _validateTransfer();
                }
            }
        });

        _binding.etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                viewModel.updateEmail(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ValidTransferField email = viewModel.validateEmail();

                if (!email.isValid) {
                    _binding.bTransfer.setEnabled(false);

                    if (email.message != null) {
                        _binding.etEmail.setError(email.message);
                    }
                } else {
                    _validateTransfer();
                }
            }
        });

        // Agreements are numbered 1 and 2 in the view model; their validation message is never
        // shown, only the button state changes.
        _binding.cbAgree1.setOnCheckedChangeListener((compoundButton, checked) -> {
            viewModel.setAgreement(1, checked);

            ValidTransferField agreements = viewModel.validateAgreements();

            if (!agreements.isValid) {
                _binding.bTransfer.setEnabled(false);
            } else {
                _validateTransfer();
            }
        });

        _binding.cbAgree2.setOnCheckedChangeListener((compoundButton, checked) -> {
            viewModel.setAgreement(2, checked);

            ValidTransferField agreements = viewModel.validateAgreements();

            if (!agreements.isValid) {
                _binding.bTransfer.setEnabled(false);
            } else {
                _validateTransfer();
            }
        });
    }

    /**
     * Never disables the button; the individual field checks disable it on failure.
     */
    private void _validateTransfer() {
        if (viewModel.validateAll(_detail)) {
            _binding.bTransfer.setEnabled(true);
        }
    }


    /**
     * The cast assumes the current activity is MainActivity; all four fields drop the keyboard
     * before the picker opens.
     */
    private void _handleContactSelection() {
        MainActivity activity = (MainActivity) Application.getActivity();
        activity.hideKeyboard(_binding.etFirstName, true);
        activity.hideKeyboard(_binding.etLastName, true);
        activity.hideKeyboard(_binding.etPhone, true);
        activity.hideKeyboard(_binding.etEmail, true);

        // The picker opens 150 ms later, posted on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(() -> ExternalUtil.selectContact(this::_selectContact, this), 150);
    }

    /**
     * The name is split on single spaces and only the first two pieces are used: "first middle
     * last" fills "first" and "middle" and drops "last". An empty name gives two empty fields.
     * Setting the text fires the watchers, so the view model updates too.
     */
    private void _selectContact(String name, String phone, String email) {
        String[] names = name.split(" ");
        String firstName = names.length > 0 && names[0] != null ? names[0] : "";
        String lastName = names.length > 1 && names[1] != null ? names[1] : "";

        _binding.etFirstName.setText(firstName);
        _binding.etLastName.setText(lastName);
        _binding.etPhone.setText(phone);

        // Phone is always overwritten, but email only when the contact has a non-empty one, so a
        // typed email survives.
        if (email != null && !email.isEmpty()) {
            _binding.etEmail.setText(email);
        }
    }


    private void _attemptTransfer() {
        // Validates again even though the button is enabled only after validation passed.
        if (!viewModel.validateAll(_detail)) {
            _submitError();
            return;
        }

        // The ticket passed to newInstance is always selected, even if its checkbox was never
        // ticked.
        if (_ticket != null) {
            viewModel.toggleTicket(_ticket.id, true);
        }

        JsonArray transfers = new JsonArray();

        // One entry per selected id, each repeating the same recipient: three selected tickets
        // give three objects with identical name, phone and email.
        for (String ticketId : viewModel.getSelectedTickets()) {
            JsonObject transfer = new JsonObject();

            transfer.addProperty("id", ticketId);
            transfer.addProperty("firstName", viewModel.getFirstName());
            transfer.addProperty("lastName", viewModel.getLastName());
            transfer.addProperty("phone", viewModel.getPhone());
            transfer.addProperty("email", viewModel.getEmail());

            transfers.add(transfer);
        }

        // Reached when nothing is selected, including when validation passed without a selection.
        if (transfers.isEmpty()) {
            _submitError();
            return;
        }

        // The transfers array is built before the dialog opens and captured by the submit handler,
        // so later form edits do not change it.
        DialogTransferConfirmBinding bind = DialogTransferConfirmBinding.inflate(getLayoutInflater(), null, false);

        AlertDialog submitDialog = new AlertDialog.Builder(requireContext())
                .setView(bind.getRoot())
                .create();

        // Name on the first line and phone on the second; the email is not shown for confirmation.
        String recipient = String.format("%s %s\n%s", viewModel.getFirstName(), viewModel.getLastName(), viewModel.getPhone());
        bind.tvRecipient.setText(recipient);

        bind.bCancel.setOnClickListener(v -> submitDialog.dismiss());

        bind.bSubmit.setOnClickListener(v -> {
            submitDialog.dismiss();
            _submitTransfer(transfers);
        });

        submitDialog.show();
    }

    /**
     * One generic message for every failure; the per-field errors stay on the inputs themselves.
     */
    private void _submitError() {
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).create();
        dialog.setTitle("Error With Submission");
        dialog.setMessage("Please review the form to resolve any errors and verify the recipient details before submitting.");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialogInterface, i) -> dialog.dismiss());
        dialog.show();
    }

    private void _submitTransfer(JsonArray transfers) {
        JsonObject request = new JsonObject();
        // Wraps the array under the key the listener receives. The log records only the ticket
        // count, not the recipient details.
        request.add("ticketTransferRequests", transfers);

        Log.i("Ticket Transfer Request", "tickets: " + transfers.size());

        if (_onTransferListener != null) {
            _onTransferListener.onTransfer(request);
        }

        // Dismisses whether or not a listener was set.
        dismiss();
    }
}
