/*
 * Shows and edits the user's profile: name, email, phone, ZIP and three notification choices.
 * onCreateView creates ProfileViewModel, wires the views in _init, then observes state and sends
 * LOAD. LOADING shows the overlay; COMPLETE hides it and copies the loaded user into the fields.
 * The Save button in the host activity's action bar writes the fields back into that same User
 * object and sends SAVE, so Save does nothing until a user has loaded.
 */
package com.selvoza.androidapp.ui.fragments;

import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.User;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.viewmodels.ProfileViewModel;

public class ProfileFragment extends Fragment {

  /**
   * Kept as fields because the Save listener and _complete both use them after _init has run.
   */
  private MaterialCheckBox cbNotifyEmail;
  private MaterialCheckBox cbNotifyText;
  private MaterialCheckBox cbNotifyPush;
  private TextInputEditText etFirstName;
  private TextInputEditText etLastName;
  private TextInputEditText etEmail;
  private TextInputEditText etPhone;
  private TextInputEditText etZip;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_profile, container, false);
    final ProfileViewModel viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
    _init(view, viewModel);
    viewModel.getState().observe(getViewLifecycleOwner(), state -> {
      switch (state) {
        case LOADING: _loading(view, viewModel); break;
        case COMPLETE: _complete(view, viewModel); break;
      }
    });

    // LOAD is sent only after the observer is attached, so its LOADING and COMPLETE states reach
    // the screen.
    viewModel.add(ViewEvent.LOAD);

    return view;
  }

  private void _init(final View view, final ProfileViewModel viewModel) {
    etPhone = view.findViewById(R.id.et_phone);
    etEmail = view.findViewById(R.id.et_email);
    etFirstName = view.findViewById(R.id.et_firstName);
    etLastName = view.findViewById(R.id.et_lastName);
    etZip = view.findViewById(R.id.et_zip);
    cbNotifyEmail = view.findViewById(R.id.cb_notify_email);
    cbNotifyText = view.findViewById(R.id.cb_notify_text);
    cbNotifyPush = view.findViewById(R.id.cb_notify_push);
    final LinearLayout llNotifyEmail = view.findViewById(R.id.ll_notify_email);
    final LinearLayout llNotifyText = view.findViewById(R.id.ll_notify_text);
    final LinearLayout llNotifyPush = view.findViewById(R.id.ll_notify_push);

    // Tapping anywhere on a notification row toggles its checkbox.
    llNotifyEmail.setOnClickListener(v -> cbNotifyEmail.setChecked(!cbNotifyEmail.isChecked()));
    llNotifyText.setOnClickListener(v -> cbNotifyText.setChecked(!cbNotifyText.isChecked()));
    llNotifyPush.setOnClickListener(v -> cbNotifyPush.setChecked(!cbNotifyPush.isChecked()));

    // ACTION BAR
    ((MainActivity) getActivity())
      .setActionBarRight(R.drawable.ic_save_24, "Save", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The host activity must be MainActivity for the action bar cast to work. Save edits the
          // view model's User in place before sending SAVE, and a tap before any user has loaded
          // is ignored.
          User user = viewModel.getUser();
          if (user == null) {
            return;
          }
          user.phone = etPhone.getText().toString();
          user.email = etEmail.getText().toString();
          user.firstName = etFirstName.getText().toString();
          user.lastName = etLastName.getText().toString();
          user.zip = etZip.getText().toString();
          // Flags are stored as 1 or 0; _complete treats any non-zero value as checked.
          user.notifyEmail = cbNotifyEmail.isChecked() ? 1 : 0;
          user.notifyText = cbNotifyText.isChecked() ? 1 : 0;
          user.notifyPush = cbNotifyPush.isChecked() ? 1 : 0;
          viewModel.add(ViewEvent.SAVE);
        }
      });

    // The watcher reformats the number as it is typed and also when _complete sets it, so Save
    // reads back the formatted text.
    etPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
  }

  private void _complete(View view, ProfileViewModel viewModel) {
    FrameLayout flLoading = view.findViewById(R.id.fl_loading);
    // The overlay is hidden even when no user came back, which leaves the fields empty.
    flLoading.setVisibility(View.GONE);

    // populate fields with user data
    User user = viewModel.getUser();
    if (user == null) {
      return;
    }
    etPhone.setText(user.phone);
    etEmail.setText(user.email);
    etFirstName.setText(user.firstName);
    etLastName.setText(user.lastName);
    etZip.setText(user.zip);
    cbNotifyEmail.setChecked(user.notifyEmail != 0);
    cbNotifyText.setChecked(user.notifyText != 0);
    cbNotifyPush.setChecked(user.notifyPush != 0);
  }

  private void _loading(View view, ProfileViewModel viewModel) {
    FrameLayout flLoading = view.findViewById(R.id.fl_loading);
    flLoading.setVisibility(View.VISIBLE);
  }
}
