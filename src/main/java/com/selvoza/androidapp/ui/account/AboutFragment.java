/*
 * Inflates the About layout, shows the version text, and wires the two policy buttons to open web
 * tabs and the guest banner to the login dialog. The banner is shown only while Application's
 * isGuest flag is set. That flag is checked once when the view is created and again each time the
 * login dialog closes, so signing in hides the banner without reopening the screen.
 */
package com.selvoza.androidapp.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvoza.androidapp.databinding.FragmentAboutBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.login.LoginDialogFragment;
import com.selvoza.androidapp.utils.ExternalUtil;

/**
 * The app's version and the links to the terms of service and the privacy policy. Guests also
 * see a banner that opens the login dialog.
 */
public class AboutFragment extends Fragment {

  private FragmentAboutBinding _binding;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState
  ) {
    _binding = FragmentAboutBinding.inflate(inflater, container, false);
    return _binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The cast needs the host to be MainActivity; any other host throws a ClassCastException here.
    MainActivity activity = (MainActivity) requireActivity();
    activity.setActionBarElevation(MainActivity.ACTIONBAR_ELEVATION);

    // The same version and build that the login dialog shows.
    _binding.tvVersion.setText(String.format("Version %s Build %d", "4.15.0", 811));
    _binding.bTos.setOnClickListener(v -> ExternalUtil.openWebTab("https://www.vendor.example/company/terms-of-service/"));
    _binding.bPp.setOnClickListener(v -> ExternalUtil.openWebTab("https://www.vendor.example/privacy-policy/"));
    _binding.loginCardBanner.setOnClickListener(v -> {
      // Each tap makes a new dialog, and its dismiss listener rechecks the banner whether or not
      // the user signed in.
      LoginDialogFragment dialog = new LoginDialogFragment();
      dialog.setOnDismissListener(d -> _updateBanner());
      dialog.show(activity.getSupportFragmentManager(), "");
    });
    _updateBanner();
  }

  private void _updateBanner() {
    _binding.loginCardBanner.setVisibility(Application.getInstance().isGuest ? View.VISIBLE : View.GONE);
  }
}
