/*
 * Shows the settings list and handles its actions. The fragment builds two options when
 * constructed, with itself as their listener, and onViewCreated hands them to a SettingsAdapter in
 * a vertical list. Tapping the appearance row navigates to the appearance page. Tapping the
 * clear-data button calls _clearData, which snapshots favorites, asks the Application to clear
 * data, restores the favorites and shows a result dialog that offers a retry on failure.
 */
package com.selvoza.androidapp.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.PageSettingsBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.core.Model;
import com.selvoza.fan.models.Favorite;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SettingsPage extends Fragment implements SettingsOption.OnActionListener {
	private PageSettingsBinding _binding;
  /**
   * Appearance uses the short constructor, so it gets type 0 and the whole row is clickable; clear
   * data is a button labelled with its action string. Arrays.asList gives a fixed-size list.
   */
  private final List<SettingsOption> _options = Arrays.asList(
      new SettingsOption(
          SettingsOption.SelectableSetting.APPEARANCE,
          R.string.settings_appearance,
          this
      ),
      new SettingsOption(
          SettingsOption.SelectableSetting.CLEAR_DATA,
          R.string.settings_clear_data,
          SettingsOption.TYPE_BUTTON,
          R.string.settings_clear_data_action,
          this
      )
  );

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState
  ) {
    _binding = PageSettingsBinding.inflate(inflater, container, false);
    return _binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    MainActivity activity = (MainActivity)getActivity();
    // The cast throws if the host is a different activity; a null activity just skips the
    // elevation.
    if (activity != null) activity.setActionBarElevation(10.0f);

    SettingsAdapter adapter = new SettingsAdapter(_options);
    _binding.rvContent.setAdapter(adapter);
    _binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  @Override
  public void onAction(SettingsOption option, View view) {
    // Dispatch goes by which setting the option stands for, not by its position, so reordering
    // _options does not change what each row does.
    switch (option.selectableSetting) {
      case APPEARANCE:
        NavController navController = Navigation.findNavController(_binding.getRoot());
        // The NavController is found from this fragment's root view, so the destination must be
        // reachable from the graph hosting this page.
        navController.navigate(R.id.navigation_settings_appearance);
        break;
      case CLEAR_DATA:
        _clearData(false);
        break;
    }
  }

  private void _clearData(boolean hardClear) {
    // Favorites are rebuilt from a JSON snapshot taken before clearData runs, so the list restored
    // later does not depend on the store after clearing.
    String data = Model.toJson(FavoriteUtil.getInstance().getAll());
    // With hardClear true no snapshot is kept; within this class only false is passed, retries
    // included.
    List<Favorite> favorites = hardClear ? null : Model.initList(data, Favorite.class);

    CompletableFuture<Boolean> response = Application.getInstance().clearData();
    response.thenAccept(success -> {
      // Favorites are written back before the dialog whether or not clearing succeeded.
      if (!hardClear) FavoriteUtil.getInstance().updateFavorites(favorites);
      Dialog.Builder dialog = new Dialog.Builder()
          .setTitle("Clear User Data");

      // The success text mentions favorites only for a hard clear.
      if (success) {
        dialog.setIcon(R.drawable.ic_check_circle_24)
            .addContent(hardClear
                ? "Successfully cleared cached user data, including favorites!"
                : "Successfully cleared cached user data!")
            .addOption(new Dialog.Option("OK") {
              @Override
              public void onClick(Dialog dialog) {
                dialog.dismiss();
              }
            });
      } else {
        dialog.setIcon(R.drawable.ic_error_24)
            .addContent("Failed to clear cached user data.")
            .addOption(new Dialog.Option("Retry") {
              @Override
              public void onClick(Dialog dialog) {
                dialog.dismiss();
                // Retry dismisses first, then runs the whole sequence again with the same
                // hardClear, taking a fresh snapshot and showing a new dialog for that attempt.
                _clearData(hardClear);
              }
            })
            .addOption(new Dialog.Option("Close", R.attr.materialButtonOutlinedStyle) {
              @Override
              public void onClick(Dialog dialog) {
                dialog.dismiss();
              }
            });
      }
      dialog.build().show();
    });
  }
}
