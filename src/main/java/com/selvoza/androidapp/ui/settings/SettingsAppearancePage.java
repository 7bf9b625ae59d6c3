/*
 * Lets the user choose the app theme with a switch for following the system theme and, when that
 * is off, a light or dark radio group. onViewCreated loads the switch and radio state from
 * SettingsUtil's static flags before attaching listeners, so those initial setChecked calls do not
 * trigger setTheme. Turning the switch on hides the radios and stores SYSTEM. Turning it off shows
 * them, stores MANUAL and re-checks the radio that matches useDarkTheme.
 */
package com.selvoza.androidapp.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.PageSettingsAppearanceBinding;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.utils.SettingsUtil;

public class SettingsAppearancePage extends Fragment {

  private PageSettingsAppearanceBinding _binding;

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    _binding = PageSettingsAppearanceBinding.inflate(inflater, container, false);
    return _binding.getRoot();
	}

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The cast throws if the host is a different activity; a null activity just skips the
    // elevation.
    MainActivity activity = (MainActivity)getActivity();
    if (activity != null) activity.setActionBarElevation(10.0f);

    _binding.sDefault.setChecked(SettingsUtil.useSystemTheme);
    if (!SettingsUtil.useSystemTheme) {
      _binding.rgManual.setVisibility(View.VISIBLE);
      if (SettingsUtil.useDarkTheme) _binding.rDark.setChecked(true);
      else _binding.rLight.setChecked(true);
    }

    _binding.sDefault.setOnCheckedChangeListener((button, checked) -> {
      _binding.rgManual.setVisibility(checked ? View.GONE : View.VISIBLE);
      // Turning the switch off stores MANUAL rather than LIGHT or DARK; the choice between them
      // comes from the radio group.
      SettingsUtil.Theme newTheme = checked ? SettingsUtil.Theme.SYSTEM : SettingsUtil.Theme.MANUAL;
      SettingsUtil.setTheme(newTheme);

      if (!checked) {
        // system theme was switched off, check current selection
        if (SettingsUtil.useDarkTheme) _binding.rDark.setChecked(true);
        else _binding.rLight.setChecked(true);
      }
    });
    _binding.rgManual.setOnCheckedChangeListener((radio, id) -> {
      // Radio changes are ignored while useSystemTheme is set, so checks made in that state leave
      // the theme alone.
      if (SettingsUtil.useSystemTheme) return;

      // Any other id, such as -1 when the group is cleared, changes nothing.
      if (id == R.id.r_light) {
        SettingsUtil.setTheme(SettingsUtil.Theme.LIGHT);
      } else if (id == R.id.r_dark) {
        SettingsUtil.setTheme(SettingsUtil.Theme.DARK);
      }
    });
  }
}
