package com.selvoza.androidapp.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.TutorialManager;
import com.selvoza.androidapp.databinding.PageAccountBinding;
import com.selvoza.androidapp.providers.LoginProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.settings.SettingsAdapter;
import com.selvoza.androidapp.ui.settings.SettingsOption;
import com.selvoza.androidapp.utils.IntercomUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The Account tab: links to the profile, orders, messages, settings, notification settings, about
 * and the tutorial, and log out; the chat button opens the support chat. Guests get the login
 * prompt and only the links that need no account.
 */
public class AccountPage extends Fragment {

  private PageAccountBinding _binding;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState
  ) {
    _binding = PageAccountBinding.inflate(inflater, container, false);
    return _binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    _binding.chatFab.setOnClickListener(v -> {
      // Guests chat as an unidentified user.
      IntercomUtil.login(Application.getInstance().getEmail());
      IntercomUtil.present();
    });
    _update();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    _binding = null;
  }

  /**
   * Shows the prompt and the rows for who is signed in now; again when the login dialog that the
   * prompt opens closes.
   */
  private void _update() {
    if (_binding == null) return;
    _binding.vLoginPrompt.handler((MainActivity) requireActivity(), () -> {
      _update();
      return Unit.INSTANCE;
    });
    boolean guest = Application.getInstance().isGuest;
    List<SettingsOption> options = new ArrayList<>();
    if (!guest) {
      options.add(_link(R.string.account_profile, R.id.navigation_profile));
      options.add(_link(R.string.account_orders, R.id.navigation_orders));
      options.add(_link(R.string.account_messages, R.id.navigation_message));
    }
    options.add(_link(R.string.account_settings, R.id.navigation_settings));
    if (!guest) options.add(_link(R.string.account_notifications, R.id.navigation_settings_notifications));
    options.add(_link(R.string.account_about, R.id.navigation_about));
    options.add(new SettingsOption(null, R.string.account_tutorial,
        (option, view) -> TutorialManager.getInstance().show()));
    if (!guest) options.add(new SettingsOption(null, R.string.account_logout, (option, view) -> _logout()));
    _binding.rvContent.setAdapter(new SettingsAdapter(options));
  }

  private SettingsOption _link(int label, int destination) {
    return new SettingsOption(null, label,
        (option, view) -> ((MainActivity) requireActivity()).navigate(destination));
  }

  /**
   * Ends the Clerk session, then forgets it on this device, even when the server could not be
   * reached.
   */
  private void _logout() {
    MainActivity activity = (MainActivity) requireActivity();
    new Thread(() -> {
      try {
        LoginProvider.getInstance().clerkSignOut().get();
      } catch (Exception e) {
        e.printStackTrace();
      }
      activity.runOnUiThread(() -> {
        Application.getInstance().logout();
        _update();
      });
    }).start();
  }
}
