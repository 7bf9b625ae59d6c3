/*
 * Shows three notification switches backed by the user held in a ProfileController. When the view
 * is created, the page asks the controller to load. The controller's state then drives the loading
 * overlay, the switch values and a success snackbar. A switch change restarts a two-second
 * countdown, after which run copies the switch states into the user and submits only if a flag
 * changed. onDestroy cancels any pending countdown and calls run at once, so a change made just
 * before leaving is still handled.
 */
package com.selvoza.androidapp.ui.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.PageSettingsNotificationsBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.core.Controller;
import com.selvoza.core.Error;
import com.selvoza.core.Model;
import com.selvoza.fan.controllers.ProfileController;
import com.selvoza.fan.models.User;

public class SettingsNotificationsPage extends Fragment implements Runnable
{

	/**
	 * Obtained with ViewModelProvider(this), so it is scoped to this fragment and shared by the
	 * observer, run and onDestroy.
	 */
	private ProfileController _controller;

	private PageSettingsNotificationsBinding _binding;

	/**
	 * For example, toggles at 0 s and 1.5 s produce one run at 3.5 s.
	 */
	public static final int DEBOUNCE_MS = 2000;

	/**
	 * The fragment posts itself as the Runnable, so removeCallbacks(this) cancels exactly the
	 * pending run.
	 */
	private final Handler _handler = new Handler();

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState)
	{

		//set controller
		_controller = new ViewModelProvider(this).get(ProfileController.class);

		//return view
		return (_binding = PageSettingsNotificationsBinding.inflate(inflater, container, false)).getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{

		//adjust tool bar
		MainActivity activity = (MainActivity) getActivity();
		// getActivity may return null when the fragment is not attached, so the toolbar change and
		// the later success snackbar are skipped in that case.
		if (activity != null)
		{
			activity.setActionBarElevation(10f);
		}

		//set observers
		_controller.setErrorListener(this::onError);
		// All three switches share one debounced listener; setChecked in the observer also fires
		// it when a value changes, but run then finds the switches equal to the user and submits
		// nothing.
		_binding.sEmail.setOnCheckedChangeListener(this::onChange);
		_binding.sText.setOnCheckedChangeListener(this::onChange);
		_binding.sPush.setOnCheckedChangeListener(this::onChange);
		_controller.observe(getViewLifecycleOwner(), state ->
		{
			switch (state)
			{
				case LOADING:
				case SUBMITTING:
					_binding.vLoading.getRoot().setVisibility(View.VISIBLE);
					break;
				case LOADED:
				case SUBMITTED:
					_binding.vLoading.getRoot().setVisibility(View.GONE);
					// A load or submit that finishes without a user is reported with the generic
					// failure snackbar.
					if (_controller.user == null)
					{
						onError(new Error(0));
					}
					else
					{
						_binding.sEmail.setChecked(_controller.user.notifyEmail != 0);
						_binding.sText.setChecked(_controller.user.notifyText != 0);
						_binding.sPush.setChecked(_controller.user.notifyPush != 0);
						// The snackbar appears only after a submit, not after the first load.
						if (state == Controller.State.SUBMITTED && activity != null)
						{
							activity.createSnackBar(R.string.settings_success).show();
						}
					}
			}
		});

		//load data
		_controller.add(Controller.Event.LOAD);

	}

	@Override
	public void onDestroy()
	{
		_handler.removeCallbacks(this);
		// run is called directly so a change still waiting in the countdown is compared and, if it
		// differs, submitted before the fragment is destroyed.
		this.run();
		super.onDestroy();
	}

	@Override
	public void run()
	{
		if (_controller.user == null)
		{
			_controller.user = new User();
			_controller.user.uuid = Application.getInstance().getUUID();
		}
		// The snapshot is built from the user's string form before the switch values are written,
		// so it holds the flags to compare against.
		User og = Model.init(_controller.user.toString(), User.class);
		_controller.user.notifyEmail = _binding.sEmail.isChecked() ? 1 : 0;
		_controller.user.notifyText = _binding.sText.isChecked() ? 1 : 0;
		_controller.user.notifyPush = _binding.sPush.isChecked() ? 1 : 0;
		// Submits only when a flag really differs; for example, email toggled on and back off
		// within two seconds leaves every flag equal, so nothing is sent.
		if (_controller.user.notifyEmail != og.notifyEmail || _controller.user.notifyText != og.notifyText || _controller.user.notifyPush != og.notifyPush)
		{
			_controller.add(Controller.Event.SUBMIT);
		}
	}

	public void onError(Error error)
	{
		MainActivity activity = (MainActivity) Application.getActivity();
		// Shows the same failure message whatever error is passed in.
		activity.createSnackBar(R.string.settings_failed).show();
	}

	public void onChange(CompoundButton button, boolean value)
	{
		// Ignores which switch changed and its value; run reads all three switches when the
		// countdown ends.
		_handler.removeCallbacks(this);
		_handler.postDelayed(this, DEBOUNCE_MS);
	}

}
