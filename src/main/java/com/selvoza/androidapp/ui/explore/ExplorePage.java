/*
 * Fragment for the explore screen. It lists events from an ExploreController view model and
 * switches to a tabbed entity/event result view when a search is submitted. Controller states
 * decide which of the loading, list, blank, ad and result views are visible, and SUBMITTED
 * installs a back override that sends CLEAR. Typing debounces a submit that runs on a single
 * background thread, derives the zip, search text and coordinates into the controller's params,
 * then posts SUBMIT back on the UI thread. Location updates tint the location icon and resubmit
 * when results are showing, and the page also supplies tutorial events, a highlight target and the
 * next route.
 */
package com.selvoza.androidapp.ui.explore;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.TutorialManager;
import com.selvoza.androidapp.databinding.PageExploreBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.utils.LocationUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Controller;
import com.selvoza.fan.controllers.ExploreController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExplorePage extends Fragment implements TutorialManager.Subject {

    /**
     * Delay in milliseconds after the last keystroke before a search is submitted; each keystroke
     * cancels the submit that is still pending.
     */
    public static final int SEARCH_DEBOUNCE_MS = 500;

    /**
     * Runs submits one at a time so their writes to the shared search params do not interleave.
     */
    private static final ExecutorService SUBMIT_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Valid only between onCreateView and onDestroyView; the location callback checks it for null
     * because it can arrive after the view is gone.
     */
    private PageExploreBinding _binding;
    private ExploreController _controller;
    private EventsAdapter _adapter;
    private TypeAdapter _typeAdapter;
    /**
     * Holds the pending debounced submit; removeCallbacksAndMessages(null) on each text change
     * discards it before a new one is posted.
     */
    private final Handler _searchHandler = new Handler();

    private boolean isTutorial = false;
    /**
     * This flag lives as long as the fragment instance, across view recreation, so tutorial events
     * are put into the controller only once; a later view creation in tutorial mode clears the
     * controller's events instead.
     */
    private boolean tutorialEventsPulled = false;

    /**
     * Returns null outside the view lifecycle.
     */
    public PageExploreBinding getBinding() {
        return _binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controller is scoped to this fragment, so its events, params and result survive view
        // recreation and configuration changes.
        _controller = new ViewModelProvider(this).get(ExploreController.class);
        _binding = PageExploreBinding.inflate(inflater, container, false);
        _adapter = new EventsAdapter();
        _typeAdapter = new TypeAdapter();
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // get ptr to activity
        MainActivity activity = (MainActivity) requireActivity();

        // see if this is tutorial not standard flow
        // clear the controller events if tutorial events were already pulled
        isTutorial = TutorialManager.isTutorial(getArguments());
        if (isTutorial && tutorialEventsPulled)
            _controller.events = null;

        // set up views and actions
        _setup();

        // observe and process state change
        _controller.observe(getViewLifecycleOwner(), state -> {
            // clear back override
            activity.setOnBackPressed(null);
            // Because every state first removes the back override and only SUBMITTED reinstalls
            // it, Back clears search results while they are shown and behaves normally otherwise.
            switch (state) {
                // populate events if loaded / submitted.
                // show loading if loading / submitting.
                // warn error if failed.
                case LOADED_CACHE:
                case LOADED:
                    _showEvents();
                    break;
                case LOADING:
                case SUBMITTING:
                    _binding.flLoading.setVisibility(View.VISIBLE);
                    break;
                case SUBMITTED:
                    _showResults();
                    activity.setOnBackPressed(() -> _controller.add(Controller.Event.CLEAR));
                    break;
                case CLEARED:
                    // Setting the text fires the text watcher, which, for non-empty text,
                    // schedules another debounced submit.
                    _binding.etSearch.setText(_controller.params.search);
                    _showEvents();
                    break;
                case FAILED:
                    activity.hideKeyboard(_binding.etSearch, false);
                    _binding.flLoading.setVisibility(View.GONE);
                    _showEvents();
                    break;
                default:
                    break;
            }

            // show error
            if (state == Controller.State.FAILED) {
                Snackbar snackbar = activity.createSnackBar(R.string.global_connect_failed);
                snackbar.setAction(R.string.global_retry, v ->
                        Navigation.findNavController(activity, R.id.f_view).navigate(R.id.navigation_home));
                snackbar.show();
            }
        });

        // set up tutorial data if flow
        if (isTutorial && !tutorialEventsPulled) {
            // The tutorial events and the preload flag are set on the controller before LOAD is
            // sent below.
            _controller.preload = true;
            _controller.events = TutorialManager.getInstance().getEvents();
            tutorialEventsPulled = true;
        }

        // trigger load events from controller
        _controller.add(Controller.Event.LOAD);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The back override is removed as well, so the activity stops routing Back into this page
        // once its view is gone.
        _binding = null;
        ((MainActivity) requireActivity()).setOnBackPressed(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // location permission request
        if (requestCode == 1) {
            // The try block keeps an exception from the location helpers out of the framework
            // callback; it is only printed.
            try {
                // An empty result, as on a cancelled request, shows the permission dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    _updateLocation();
                else
                    LocationUtil.getInstance().showPermissionDialog();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public List<TutorialManager.Target> getTutorialTargets() {
        // Example: if the search bar is at screen position (40, 200) and size works out to 450 px,
        // the anchor is (40 + 337.5, 200 + 189) = (377.5, 389); the title and message both come
        // from index 0 of the tutorial arrays.
        int[] pos = new int[2];
        View search = _binding.llSearch;
        search.getLocationOnScreen(pos);

        // highlight search, title to right
        float size = ScreenUtil.convertToPx(1, 150);
        float x = pos[0] + (0.75f * size);
        float y = pos[1] + (0.42f * size);
        TutorialManager.TextAlign align = TutorialManager.TextAlign.RIGHT;
        String title = getResources().getStringArray(R.array.tutorial_titles)[0];
        String message = getResources().getStringArray(R.array.tutorial_messages)[0];
        return Collections.singletonList(new TutorialManager.Target(search, x, y, size, align, title, message));
    }

    private void _setup() {
        // get activity
        MainActivity activity = (MainActivity) requireActivity();

        // events
        _binding.rvEvents.setLayoutManager(new LinearLayoutManager(getContext()));
        _binding.rvEvents.setAdapter(_adapter);
        // results on submit
        _typeAdapter.setActionClickListener((View view) -> {
            _controller.add(Controller.Event.SUBMIT);
        });

        // tabs between entity, event results
        TabLayoutMediator mediator = new TabLayoutMediator(_binding.tlResults, _binding.vpResults, (TabLayout.Tab tab, int position) -> {
            // Tab 0 shows entities and tab 1 shows events, matching the include flags set in
            // onPageSelected.
            switch (position) {
                case 0: tab.setText(getString(R.string.explore_results_entities)); break;
                case 1: tab.setText(getString(R.string.explore_results_events)); break;
            }
        });
        _binding.vpResults.setAdapter(_typeAdapter);
        _binding.vpResults.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // update params based on tab
                if (_controller.result != null) {
                    if (position == 1) {
                        _controller.result.includeEntities = false;
                        _controller.result.includeEvents = true;
                    } else {
                        _controller.result.includeEntities = true;
                        _controller.result.includeEvents = false;
                    }
                }
            }
        });
        if (!mediator.isAttached())
            mediator.attach();

        // search bar with debounced submit
        _binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // clear search handler to reset debounce
                _searchHandler.removeCallbacksAndMessages(null);

                // activate clear icon
                if (s.length() > 0) {
                    _binding.ivSearchIcon.setImageResource(R.drawable.ic_add_circle_black_24);
                    _binding.ivSearchIcon.setRotation(45f);
                    _binding.ivSearchIcon.setTranslationY(-12f);
                    _binding.ivSearchIcon.setContentDescription(activity.getString(R.string.home_search_clear));
                    _controller.params.input = s.toString();
                    // debounce/wait before submitting request; on text change resets
                    _searchHandler.postDelayed(() -> _submit(s.toString()), SEARCH_DEBOUNCE_MS);
                } else {
                    _binding.ivSearchIcon.setImageResource(R.drawable.ic_search_black_24);
                    _binding.ivSearchIcon.setRotation(0f);
                    _binding.ivSearchIcon.setTranslationY(0f);
                    _binding.ivSearchIcon.setContentDescription(activity.getString(R.string.home_search_hint));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // search icon pressed
        _binding.ivSearchIcon.setOnClickListener(v -> _controller.add(Controller.Event.CLEAR));

        // update and set location pressed
        _binding.ivSearchLocation.setOnClickListener(v -> _updateLocation());

        // prompt or show location if updated
        Location cachedLocation = Application.getInstance().getLocation();
        if (Application.getInstance().shouldPromptLocation()) {
            _updateLocation();
        } else if (cachedLocation != null){
            int color = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
            _binding.ivSearchLocation.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    private void _showEvents() {
        // The adapter receives the controller's list directly, and a null list shows no rows.
        _adapter.setData(_controller.events);
        _binding.flLoading.setVisibility(View.GONE);
        _binding.tlResults.setVisibility(View.GONE);
        _binding.vpResults.setVisibility(View.GONE);
        // when empty show blank view over fetched
        if (_controller.events == null || _controller.events.isEmpty()) {
            _binding.llEvents.setVisibility(View.GONE);
            _binding.vBlank.setVisibility(View.VISIBLE);
            _binding.vAd.setVisibility(View.VISIBLE);
            // Guests get a banner-size ad and other users a medium rectangle; the ad shows only in
            // the empty state.
            _binding.vAd.setAdSize(Application.getInstance().isGuest ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
            _binding.vAd.load();
        } else {
            _binding.vBlank.setVisibility(View.GONE);
            _binding.llEvents.setVisibility(View.VISIBLE);
            _binding.vAd.setVisibility(View.GONE);
        }
        // setup to show guest overlay
        _binding.vLoginPrompt.handler((MainActivity) requireActivity());
    }

    private void _showResults() {
        // get activity
        MainActivity activity = (MainActivity) requireActivity();

        _typeAdapter.setData(_controller.result, _binding.tlResults, _binding.vpResults);
        _binding.flLoading.setVisibility(View.GONE);
        _binding.vBlank.setVisibility(View.GONE);
        _binding.llEvents.setVisibility(View.GONE);
        _binding.tlResults.setVisibility(View.VISIBLE);
        _binding.vpResults.setVisibility(View.VISIBLE);
        _binding.vAd.setVisibility(View.GONE);
        _binding.vLoginPrompt.setVisibility(View.GONE);
    }

    private void _updateLocation() {
        // The listener can fire after the view is destroyed, so it stores the location in
        // Application first and touches the views only while the binding exists.
        LocationUtil.getInstance().getLocation(this, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // update stored location
                Application.getInstance().setLocation(location);
                // update page only if still active
                if (_binding != null) {
                    // show active location icon
                    int color = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
                    _binding.ivSearchLocation.setImageTintList(ColorStateList.valueOf(color));
                    // submit location relative search if search results present
                    if (_controller.result != null) {
                        _controller.result = null;
                        _submit(_binding.etSearch.getText().toString());
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {}

            @Override
            public void onProviderEnabled(String provider) {}

            //show service dialog on unavailability
            @Override
            public void onProviderDisabled(String provider) {
                LocationUtil.getInstance().showServiceDialog();
            }
        });
    }

    private void _submit(String text) {
        // submit changes
        SUBMIT_EXECUTOR.execute(() -> {
            // check for zip code
            String zip = LocationUtil.getInstance().parseZip(text);
            // Example: for the text "jazz 90210", if parseZip returns "90210", the search becomes
            // "jazz " with the zip removed and the trailing space kept, and zip becomes "90210".
            _controller.params.search = (zip != null) ? text.replace(zip, "") : text;
            _controller.params.zip = zip;

            // check for valid zip / address
            Address address = null;
            if (zip != null) {
                try {
                    address = (Address) LocationUtil.getInstance().getAddress(zip).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A zip that does not resolve to coordinates sets useZip, and latitude and
                // longitude keep whatever values earlier submits left in the params.
                if (address == null || !address.hasLatitude() || !address.hasLongitude())
                    _controller.params.useZip = true;
                else {
                    _controller.params.latitude = address.getLatitude();
                    _controller.params.longitude = address.getLongitude();
                }
            }

            // use cached location if no zip in text
            else {
                // check for location
                Location location = Application.getInstance().getLocation();
                if (location != null) {
                    _controller.params.latitude = location.getLatitude();
                    _controller.params.longitude = location.getLongitude();
                }
                // check for saved zip
                else {
                    String savedZip = Application.getInstance().getZip();
                    if (savedZip != null && !savedZip.isEmpty()) {
                        try {
                            address = (Address) LocationUtil.getInstance().getAddress(savedZip).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (address != null && address.hasLatitude() && address.hasLongitude()) {
                            _controller.params.latitude = address.getLatitude();
                            _controller.params.longitude = address.getLongitude();
                        }
                    }
                }
            }

            // The fragment may have been detached while the lookup ran, so SUBMIT is posted to the
            // UI thread only when an activity is still attached.
            Activity activity = getActivity();
            if (activity != null)
                activity.runOnUiThread(() -> _controller.add(Controller.Event.SUBMIT));
        });
    }

    @Override
    public int getTutorialNextRoute() {
        // After this page the tutorial continues on the entity screen.
        return R.id.navigation_entity;
    }
}
