/*
 * Opens an event's purchase web page in a Custom Tab and leaves this screen once the user comes
 * back. onCreateView parses the event JSON from the "event" argument into the view model, sets
 * loggedIn and sends LOAD through _init. The view model's state callback then shows the loading
 * view while LOADING and, on UPDATED, hides it and launches the tab. _isCustomTabsOpened is set
 * just before the launch so that onResume, running when the user returns, pops this fragment off
 * the navigation back stack.
 */
package com.selvoza.androidapp.ui.purchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.viewmodels.PurchaseViewModel;
import com.selvoza.core.Model;
import com.selvoza.fan.models.Event;

public class PurchaseFragment extends Fragment {

  private final boolean _showLoginAlert = false;

  private PurchaseViewModel _viewModel;
  private boolean _isCustomTabsOpened = false;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_purchase, container, false);
    _viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);

    String eventJson = requireArguments().getString("event", null);
    // Without an event argument the bare layout is returned: no view model setup, no observer, and
    // no tab is ever opened.
    if (eventJson == null) return v;
    _viewModel.event = Model.init(eventJson, Event.class);
    _init(v);

    View loading = v.findViewById(R.id.v_loading);
    _viewModel.observe(getViewLifecycleOwner(), state -> {
      switch (state) {
        case LOADING:
          loading.setVisibility(View.VISIBLE);
          break;
        case UPDATED:
          loading.setVisibility(View.GONE);
          _goToEvent(v, _viewModel.loggedIn);
      }
    });
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (_isCustomTabsOpened) {
      // Close the purchase fragment when returning from the event page.
      _isCustomTabsOpened = false;
      Navigation.findNavController(getView()).popBackStack();
    }
  }

  public void _init(View view) {
    _viewModel.loggedIn = true;
    _viewModel.add(PurchaseViewModel.PurchaseEvent.LOAD);
  }

  private void _goToEvent(View view, boolean loggedIn) {
    try {
      Event event = _viewModel.event;
      // Records the purchase with the current time on the app-wide instance before the URL is
      // built.
      Application.getInstance().newPurchase = new Application.NewPurchase(
          System.currentTimeMillis(), event
      );

      String url = null;
      // Events whose source is "ht", in any letter case, get the view model's browser token; all
      // others get the clerk URL only when logged in, and null otherwise.
      if (event.source.equalsIgnoreCase("ht")) {
        String token = _viewModel.browserToken;
        url = _viewModel.constructEventWebUrl(event, token, null);
      } else {
        String clerkToken = loggedIn ? Application.getInstance().getClerkUrl() : null;
        url = _viewModel.constructEventWebUrl(event, null, clerkToken);
      }

      // Set before launching so onResume knows the tab was shown; if launchUrl throws after this
      // line, the flag stays true and the next resume still pops the fragment.
      _isCustomTabsOpened = true;
      CustomTabsIntent tabs = new CustomTabsIntent.Builder().build();
      // FLAG_ACTIVITY_NO_HISTORY keeps the tab off the activity stack once the user leaves it.
      tabs.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      tabs.launchUrl(requireContext(), Uri.parse(url));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
