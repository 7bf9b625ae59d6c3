/*
 * Drives the home screen, which shows a list of upcoming events or, while a search is active,
 * paged search results, along with a rotating banner ad, a one-off popup ad and a location button.
 * onCreateView builds and wires every view through _init, observes HomeViewModel's state and sends
 * LOAD. Each COMPLETE state goes to _complete, which picks the results panel, the events list or
 * the empty panel. Typing sends SEARCH or CLEAR, and the trailing row of a results page sends
 * MORE, so all data flows back through the same observer. The banner reposts itself every 60000 ms
 * on a Handler; onResume restarts that cycle and onPause stops it.
 */
package com.selvoza.androidapp.ui.fragments;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Entity;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.models.Venue;
import com.selvoza.androidapp.shared.Advertisement;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.ContextMenu;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.Image;
import com.selvoza.androidapp.shared.Model;
import com.selvoza.androidapp.ui.viewmodels.HomeViewModel;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.LocationUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.androidapp.utils.SettingsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view field below is looked up in _init, which onCreateView calls, so the other methods
 * assume _init has already run.
 */
public class HomeFragment extends Fragment {
    /**
     * Both tints are resolved once, when the fragment object is constructed. The favorite buttons
     * in EntityHolder and ResultsListHolder read only these two values: the first when an entity
     * is a favorite, the second when it is not.
     */
    private final int _colorFavorite = ResourceUtil.getColorFromAttr(R.attr.htt_favorite);
    private final int _colorDisabled = ResourceUtil.getColorFromAttr(R.attr.htt_disabled);
    private ViewPager2 _vpResults;
    private ImageView ivBannerAd;
    /**
     * Created once per fragment instance. _init leaves an existing handler in place, so a
     * recreated view reuses it, while _adRunnable is replaced with a lambda bound to the new
     * ivBannerAd.
     */
    private Handler _adHandler;
    private Runnable _adRunnable;
    private FrameLayout _flLoading;
    private RecyclerView _rvEvents;
    private RecyclerView _rvEntities;
    private LinearLayout _llEventsEmpty;
    private ConstraintLayout _clResults;
    private TextView _tvEntitiesEmpty;
    private TextView _tvHintSearch;
    private HomeViewModel _viewModel;
    /**
     * Entry i highlights and selects pager page i. _showResults supplies only two pages, entities
     * at 0 and events at 1, so the third filter has no page to select.
     */
    private TextView[] _tvResultsFilter;
    /**
     * Gates the search popup ad. _init and every banner rotation set it to true, and _complete
     * clears it after one popup. So a run of searches shows at most one popup until the next 60000
     * ms rotation sets it again.
     */
    private boolean _showSearchAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Scoped to this fragment, so every callback in the file shares this one instance and its
        // searchTerm and resultIndex fields.
        _viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        _init(view, _viewModel);

        // Tied to the view's lifecycle, so updates stop when the view is destroyed. LOADING only
        // shows the overlay, COMPLETE renders the data and hides the overlay again, and any other
        // state is ignored.
        _viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            switch (state) {
                case LOADING:
                    _loading(true);
                    break;
                case COMPLETE:
                    _complete(view, _viewModel);
                    break;
                default:
                    break;
            }
        });

        // The initial load. Its outcome reaches the screen only through the observer registered
        // above.
        _viewModel.add(HomeViewModel.HomeEvent.LOAD);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, including the first one, which comes right after the LOAD sent
        // from onCreateView.
        _viewModel.add(HomeViewModel.HomeEvent.REFRESH);

        // Removing the callback before posting keeps repeated resumes from queuing several
        // rotations. _init has already posted one, and this replaces it with a fresh 60000 ms
        // delay.
        _adHandler.removeCallbacks(_adRunnable);
        _adHandler.postDelayed(_adRunnable, 60000);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the minute-long banner rotation. onResume schedules it again.
        _adHandler.removeCallbacks(_adRunnable);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void _init(final View view, final HomeViewModel viewModel) {
        // Lets the first completed search after the view is built show the search popup.
        _showSearchAd = true;
        _flLoading = view.findViewById(R.id.fl_loading);

        final EditText etSearch = view.findViewById(R.id.et_search);
        final ImageView ivSearchIcon = view.findViewById(R.id.iv_search_icon);
        final ImageView ivSearchLocation = view.findViewById(R.id.iv_search_location);

        // Each edit that leaves text sends SEARCH with the whole current string, so typing "ab"
        // sends a search for "a" and then one for "ab". Emptying the field sends CLEAR. The icon
        // swaps between the search drawable and the rotated add-circle drawable, and its content
        // description swaps with it.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    ivSearchIcon.setImageResource(R.drawable.ic_add_circle_black_24);
                    ivSearchIcon.setRotation(45);
                    ivSearchIcon.setContentDescription(ResourceUtil.getString(R.string.home_search_clear));

                    // Set before the event is queued so the view model reads the new term when it
                    // handles SEARCH.
                    viewModel.searchTerm = charSequence.toString();
                    viewModel.add(HomeViewModel.HomeEvent.SEARCH);
                } else {
                    ivSearchIcon.setImageResource(R.drawable.ic_search_black_24);
                    ivSearchIcon.setRotation(0);
                    ivSearchIcon.setContentDescription(ResourceUtil.getString(R.string.home_search_hint));

                    viewModel.add(HomeViewModel.HomeEvent.CLEAR);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // Sends CLEAR and then empties the field. Emptying the field also runs the watcher's empty
        // branch, so the view model can receive CLEAR twice for one tap.
        ivSearchIcon.setOnClickListener(clickView -> {
            viewModel.add(HomeViewModel.HomeEvent.CLEAR);
            etSearch.setText(null);
        });

        // Without coarse or fine permission the explanation dialog appears first, and its Allow
        // option asks for the permissions. With permission, a single location fix is requested at
        // once.
        ivSearchLocation.setOnClickListener(view1 -> {
            if (!_hasLocationPermission()) {
                _showLocationDialog();
            } else {
                _updateLocation(ivSearchLocation);
            }
        });

        // Startup location handling. If the Application holds no location but permission exists, a
        // fix is requested. If a location is already cached, the button is tinted primary at once.
        // With neither a location nor permission, the button keeps its layout tint.
        final Location location = Application.getInstance().getLocation();

        if (location == null && _hasLocationPermission()) {
            _updateLocation(ivSearchLocation);
        } else if (location != null) {
            ivSearchLocation.setImageTintList(ColorStateList.valueOf(ResourceUtil.getColorFromAttr(R.attr.htt_primary)));
        }

        _rvEvents = view.findViewById(R.id.rv_events);
        _rvEvents.setLayoutManager(new LinearLayoutManager(getContext()));
        _rvEvents.setAdapter(new EventAdapter());

        _clResults = view.findViewById(R.id.cl_results);

        _rvEntities = view.findViewById(R.id.rv_entities);
        _rvEntities.setLayoutManager(new LinearLayoutManager(getContext()));
        _rvEntities.setAdapter(new EntityAdapter());

        _llEventsEmpty = view.findViewById(R.id.ll_events_empty);
        _tvEntitiesEmpty = view.findViewById(R.id.tv_entities_empty);
        _tvHintSearch = view.findViewById(R.id.tv_hint_search);

        // Reports zero pages until _showResults gives it data, because getItemCount treats null
        // data as empty.
        final ResultsAdapter resultsAdapter = new ResultsAdapter();
        _vpResults = view.findViewById(R.id.vp_results_list);
        _vpResults.setAdapter(resultsAdapter);

        _tvResultsFilter = new TextView[]{
                view.findViewById(R.id.tv_results_type_school),
                view.findViewById(R.id.tv_results_type_events),
                view.findViewById(R.id.tv_results_type_venue),
        };

        // Each listener captures its own index, which _resultsFilterOnClick checks against the
        // pager's page count.
        for (int i = 0; i < _tvResultsFilter.length; i++) {
            _tvResultsFilter[i].setOnClickListener(_resultsFilterOnClick(_tvResultsFilter, i));
        }

        // Swiping stores the page in the view model and moves the active background to the
        // matching filter. _resultsFilterOnClick and _showResults use the same highlight loop.
        _vpResults.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                viewModel.resultIndex = position;

                for (int i = 0; i < _tvResultsFilter.length; i++) {
                    if (position == i) {
                        _tvResultsFilter[i].setBackgroundResource(R.drawable.bg_home_result_filter_active);
                    } else {
                        _tvResultsFilter[i].setBackground(null);
                    }
                }
            }
        });

        ivBannerAd = view.findViewById(R.id.iv_banner_ad);

        if (_adHandler == null) {
            _adHandler = new Handler();
        }

        // Each run re-enables the search popup, requests a new banner into the current ivBannerAd
        // and reposts itself 60000 ms later. Only removeCallbacks in onPause or onResume breaks
        // the chain.
        _adRunnable = () -> {
            _showSearchAd = true;
            new Advertisement(Advertisement.TYPE_BANNER_960X150, true, Advertisement.Zone.Banner).requestInto(ivBannerAd);

            _adHandler.postDelayed(_adRunnable, 60000);
        };

        // Runs at once so a banner appears without waiting a minute. This run also schedules the
        // next rotation.
        _adRunnable.run();

        // SettingsUtil.showAd is a shared flag that only the popup's dismiss listener clears. Once
        // that popup is dismissed, later view creations skip it.
        if (SettingsUtil.showAd) {
            Advertisement ad_popup = new Advertisement(Advertisement.TYPE_PAGE_960X1440, true, 10, Advertisement.Zone.PopUp);

            ad_popup.request().thenAccept(response -> {
                // The popup shows only when the response has results and getResult picks one. The
                // banner is hidden while the popup is up, and the dismiss listener restores it.
                if (response.results.size() > 0) {
                    Advertisement.Result result = ad_popup.getResult(response);

                    if (result != null) {
                        ad_popup.show(result).setOnDismissListener(() -> {
                            SettingsUtil.showAd = false;
                            ivBannerAd.setVisibility(View.VISIBLE);
                        });

                        ivBannerAd.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * The order of checks decides what is shown. Non-null search entities win even when empty, so
     * a search that matches nothing still opens the results panel with each page's empty text.
     * Otherwise a non-empty events list is shown, and anything else gets the empty panel. The
     * loading overlay is hidden in every branch.
     */
    private void _complete(View view, HomeViewModel viewModel) {
        final List<Entity> resultEntities = viewModel.getResultEntities();
        final List<Event> resultEvents = viewModel.getResultEvents();
        final List<Event> events = viewModel.getEvents();

        if (resultEntities != null) {
            _showResults(view, resultEntities, resultEvents);

            // Consumed on the first completed search. The next banner rotation is the only thing
            // that sets it true again.
            if (_showSearchAd) {
                _showSearchAd = false;
                Advertisement.popup(Advertisement.Zone.POPUP_SEARCH, null);
            }

            _tvHintSearch.setVisibility(View.GONE);
        } else if (events != null && !events.isEmpty()) {
            _showEvents(view, events);
            _tvHintSearch.setVisibility(View.VISIBLE);
        } else {
            _showEventsEmpty();
            _tvHintSearch.setVisibility(View.VISIBLE);
        }

        _loading(false);
    }

    private void _loading(boolean loading) {
        _flLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Either the coarse or the fine grant is enough for the location features.
     */
    private boolean _hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Clicking a filter whose index is not below the pager's page count does nothing. With two
     * pages, index 2 returns early. Otherwise it selects the page, stores the index for
     * _showResults to restore, and moves the active background.
     */
    private View.OnClickListener _resultsFilterOnClick(final TextView[] tvs, final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index >= _vpResults.getAdapter().getItemCount()) return;
                _vpResults.setCurrentItem(index);
                _viewModel.resultIndex = index;

                for (int i = 0; i < tvs.length; i++) {
                    if (index == i) {
                        tvs[i].setBackgroundResource(R.drawable.bg_home_result_filter_active);
                    } else {
                        tvs[i].setBackground(null);
                    }
                }
            }
        };
    }

    /**
     * Allow requests both location permissions under request code 1, which
     * onRequestPermissionsResult matches. Deny only closes the dialog.
     */
    private void _showLocationDialog() {
        new Dialog.Builder().setIcon(R.drawable.ic_location_on_black_24)
                .setTitle("Allow \"Fan\" to use your location?")
                .addContent("Location is used to give\ncontext to event searches.")
                .addOption(new Dialog.Option("Allow") {
                    @Override
                    public void onClick(Dialog dialog) {
                        requestPermissions(new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 1);

                        dialog.dismiss();
                    }
                })
                .addOption(new Dialog.Option("Deny", R.attr.materialButtonOutlinedStyle) {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Either a fine or a coarse grant counts as success. Any other outcome, including an
        // empty result array, opens the settings dialog.
        if (requestCode == 1) {
            // requireView throws IllegalStateException once the view is gone. This catch prints
            // that, or any other failure here, and goes on.
            try {
                if (grantResults.length > 0 && _hasLocationPermission()) {
                    _updateLocation(requireView().findViewById(R.id.iv_search_location));
                } else {
                    _showPermissionDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Settings option opens this app's details page, built from the activity's package name,
     * where the user can grant location permission.
     */
    private void _showPermissionDialog() {
        new Dialog.Builder().setIcon(R.drawable.ic_settings_suggest_24)
                .setTitle("Location Permission Denied")
                .addContent("Location permission was denied previously, you " +
                        "must enable it under permissions in the application settings.")
                .addOption(new Dialog.Option("Settings") {
                    @Override
                    public void onClick(Dialog dialog) {
                        final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                    }
                })
                .addOption(new Dialog.Option("Cancel", R.attr.materialButtonOutlinedStyle) {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Shown from the location listener's onProviderDisabled. The Settings option opens the system
     * location source settings.
     */
    private void _showServiceDialog() {
        new Dialog.Builder().setIcon(R.drawable.ic_settings_suggest_24)
                .setTitle("Location Services Disabled")
                .addContent("Enable Location Services in the settings to use your current location.")
                .addOption(new Dialog.Option("Settings") {
                    @Override
                    public void onClick(Dialog dialog) {
                        final Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(i);
                    }
                })
                .addOption(new Dialog.Option("Cancel", R.attr.materialButtonOutlinedStyle) {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Requests one location fix. Passing a null looper to requestSingleUpdate delivers the
     * callbacks on the calling thread's looper. A fix is stored in the Application singleton,
     * where _init reads it on later view creations, and the button turns primary. Callers check
     * _hasLocationPermission before calling this.
     */
    private void _updateLocation(final ImageView button) {
        final int color = ResourceUtil.getColorFromAttr(R.attr.htt_primary);

        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Application.getInstance().setLocation(location);

                button.setImageTintList(ColorStateList.valueOf(color));
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle b) {}

            @Override
            public void onProviderEnabled(String s) {}

            @Override
            public void onProviderDisabled(String s) {
                _showServiceDialog();
            }
        };

        // The provider is chosen from these criteria: medium overall accuracy, low power, no
        // altitude, bearing or speed, and cost allowed.
        final Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(true);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);

        final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        locationManager.requestSingleUpdate(criteria, locationListener, null);
    }

    /**
     * The entity screen reads the entity id from the "id" key.
     */
    private void _goToEntity(long entityId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("id", entityId);

        Navigation.findNavController(requireView()).navigate(R.id.navigation_entity, bundle);
    }

    /**
     * Reached only from the My Tickets option, which the context menu adds only when detail is
     * non-null, so the toString call here has a value.
     */
    private void _goToDetail(Event event) {
        final Bundle bundle = new Bundle();
        bundle.putString("detail", event.detail.toString());

        Navigation.findNavController(requireView()).navigate(R.id.navigation_detail, bundle);
    }

    /**
     * Prefetches each event's banner, plus the logo of its entity when that entity is a favorite.
     * These are the same URLs EventHolder.update asks for, so the list then binds from warm
     * images.
     */
    private void _showEvents(View view, final List<Event> events) {
        final List<String> imageUrls = new ArrayList<>();

        for (final Event e : events) {
            imageUrls.add(e.banner);

            final Entity entity = FavoriteUtil.getInstance().get(e.entityId);
            if (entity != null) {
                imageUrls.add(entity.logo);
            }
        }

        ImageUtil.fetch(imageUrls);

        final EventAdapter adapter = (EventAdapter) _rvEvents.getAdapter();
        adapter.setData(events);

        _llEventsEmpty.setVisibility(View.GONE);

        // The fade and slide run only when the list becomes visible after the results or empty
        // panel. Refreshing an already visible list just rebinds it.
        if (_rvEvents.getVisibility() != View.VISIBLE) {
            _clResults.setVisibility(View.GONE);
            _tvEntitiesEmpty.setVisibility(View.GONE);

            final TransitionSet set = new TransitionSet();
            set.addTransition(new Fade());
            set.addTransition(new Slide(Gravity.TOP));
            set.setDuration(200);
            set.setInterpolator(new FastOutSlowInInterpolator());
            set.addTarget(R.id.rv_events);
            TransitionManager.beginDelayedTransition((ViewGroup) view, set);
            _rvEvents.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both lists and the entity empty text so only the events empty panel shows.
     */
    private void _showEventsEmpty() {
        _clResults.setVisibility(View.GONE);
        _rvEvents.setVisibility(View.GONE);
        _tvEntitiesEmpty.setVisibility(View.GONE);
        _llEventsEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the pager data with entities at page 0 and events at page 1. ResultsHolder and
     * ResultsListAdapter treat page 1 as events, and the filter array uses the same indexes, so
     * this order must not change.
     */
    private void _showResults(View view, List<Entity> entities, List<Event> events) {
        final Activity activity = getActivity();

        final List<String> logoUrls = new ArrayList<>();
        for (final Entity e : entities) logoUrls.add(e.logo);

        ImageUtil.fetch(logoUrls);

        final List<List<? extends Model>> resultsData = new ArrayList<>();
        resultsData.add(entities);
        resultsData.add(events);

        ((ResultsAdapter) _vpResults.getAdapter()).setData(resultsData);

        final int count = _vpResults.getAdapter().getItemCount();
        final int position = _viewModel.resultIndex;

        // The highlight follows the stored resultIndex at once, so a page chosen before a new
        // search, or restored with the view model, stays marked.
        for (int i = 0; i < _tvResultsFilter.length; i++) {
            if (position == i) {
                _tvResultsFilter[i].setBackgroundResource(R.drawable.bg_home_result_filter_active);
            } else {
                _tvResultsFilter[i].setBackground(null);
            }
        }

        // The page switch runs 100 ms later, after the notifyDataSetChanged above, while the
        // highlight has already moved.
        _vpResults.postDelayed(() -> {
            _vpResults.setCurrentItem(position);
        }, 100);

        ((EntityAdapter) _rvEntities.getAdapter()).setData(entities);

        _tvEntitiesEmpty.setVisibility(View.GONE);
        _llEventsEmpty.setVisibility(View.GONE);

        // Only the first reveal of the results panel hides the events list, animates the panel and
        // closes the keyboard. Later searches while it is visible just rebind.
        if (_clResults.getVisibility() != View.VISIBLE) {
            _rvEvents.setVisibility(View.GONE);

            final TransitionSet set = new TransitionSet();
            set.addTransition(new Fade());
            set.addTransition(new Slide(Gravity.BOTTOM));
            set.setDuration(200);
            set.setInterpolator(new FastOutSlowInInterpolator());
            set.addTarget(_clResults);
            TransitionManager.beginDelayedTransition((ViewGroup) view, set);
            _clResults.setVisibility(View.VISIBLE);

            if (activity != null) {
                final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows only the entity empty text and hides both lists and the events empty panel. It does
     * not change the visibility of _clResults.
     */
    private void _showResultsEmpty() {
        _rvEntities.setVisibility(View.GONE);
        _rvEvents.setVisibility(View.GONE);
        _tvEntitiesEmpty.setVisibility(View.VISIBLE);
        _llEventsEmpty.setVisibility(View.GONE);
    }

    /**
     * Binds one event card. Its listeners depend on SettingsUtil.useCompactCards, which must match
     * the layout EventAdapter inflated. Compact cards open the purchase screen on tap and a
     * context menu on long press. Large cards use b_event and b_entity buttons and have an
     * mb_tickets button.
     */
    private class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final View _vColorize;
        private final ImageView _ivBanner;
        private final TextView _tvTitle;
        private final TextView _tvDetails;
        private final TextView _tvAddress;
        private final TextView _tvMonth;
        private final TextView _tvDay;
        private Event _event;
        private Entity _entity;
        /**
         * The bound adapter position, used to anchor the context menu to this row in _rvEvents.
         */
        private int _position;

        public EventHolder(final View view) {
            super(view);

            _vColorize = view.findViewById(R.id.v_colorize);
            _ivBanner = view.findViewById(R.id.iv_banner);
            _tvTitle = view.findViewById(R.id.tv_title);
            _tvDetails = view.findViewById(R.id.tv_details);
            _tvAddress = view.findViewById(R.id.tv_address);
            _tvMonth = view.findViewById(R.id.tv_month);
            _tvDay = view.findViewById(R.id.tv_day);

            if (SettingsUtil.useCompactCards) {
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
            } else {
                final Button bEvent = view.findViewById(R.id.b_event);
                final Button bEntity = view.findViewById(R.id.b_entity);

                bEvent.setOnClickListener(this);
                bEntity.setOnClickListener(v -> _goToEntity(_event.entityId));
            }
        }

        /**
         * Opens the purchase screen with the event id under "id" and the serialized event under
         * "event".
         */
        @Override
        public void onClick(View view) {
            final Bundle bundle = new Bundle();
            bundle.putLong("id", _event.id);
            bundle.putString("event", _event.toString());

            Navigation.findNavController(requireView()).navigate(R.id.navigation_purchase, bundle);
        }

        /**
         * Builds a menu from the item_event layout, anchored at this row. My Tickets is added only
         * when the event has detail. Returning true consumes the long press.
         */
        @Override
        public boolean onLongClick(final View view) {
            final ContextMenu menu = new ContextMenu(getActivity(), view, R.layout.item_event);
            menu.addOption(new ContextMenu.Option("View Event", R.drawable.ic_event_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    EventHolder.this.onClick(view);
                }
            });
            menu.addOption(new ContextMenu.Option("View Entity", R.drawable.ic_school_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    _goToEntity(_event.entityId);
                }
            });
            menu.addOption(new ContextMenu.Option("Buy Tickets", R.drawable.ic_local_activity_black_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                }
            });
            if (_event.detail != null) {
                menu.addOption(new ContextMenu.Option("My Tickets", R.drawable.ic_local_activity_black_24, ContextMenu.Option.ICON_RIGHT, 0) {
                    @Override
                    protected void onClick() {
                        _goToDetail(_event);
                    }
                });
            }
            menu.showFromList(_rvEvents, _position);
            return true;
        }

        /**
         * Stores the event before any async work so the address callback can tell whether this
         * holder still shows it. The banner URL is added first and the favorite entity's logo
         * second. The color strip defaults to primary and switches to the entity color when one is
         * set. Color.parseColor throws on a string it cannot parse.
         */
        public void update(Event event, int position) {
            _position = position;

            _event = event;

            _entity = FavoriteUtil.getInstance().get(event.entityId);

            final Image.Builder builder = new Image.Builder();
            builder.addUrl(event.banner);

            _vColorize.setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_primary));

            if (_entity != null) {
                builder.addUrl(_entity.logo);

                if (_entity.color != null) {
                    _vColorize.setBackgroundColor(Color.parseColor(_entity.color));
                }
            }

            builder.build().loadInto(_ivBanner);

            _tvTitle.setText(event.name);
            _tvAddress.setText(event.venueAddress);

            // start is in seconds and is multiplied to milliseconds for DateFormat. The long
            // literal keeps the product a long even when start is an int, so it cannot overflow.
            _tvMonth.setText(DateFormat.format("MMM", event.start * 1000L));
            _tvDay.setText(DateFormat.format("d", event.start * 1000L));

            if (!SettingsUtil.useCompactCards) {
                _updateLarge();
            }

            final LocationUtil locationUtil = LocationUtil.getInstance();
            // The raw address shows at once and is replaced when the formatted one arrives. That
            // callback may come off the main thread, so the text is posted to the view.
            locationUtil.getFormattedAddress(event.venueAddress).thenAccept(address -> {
                _tvAddress.post(() -> {
                    // If the holder was rebound to another event before the address arrived, the
                    // reference differs and the late text is dropped.
                    if (_event == event) {
                        _tvAddress.setText(address);
                    }
                });
            });
        }

        /**
         * Fills the large-card extras: the description, or "-" when it is null or empty, and a
         * tickets button that is visible only when the event has detail.
         */
        private void _updateLarge() {
            _tvDetails.setText(_event.description != null && !_event.description.isEmpty()
                    ? _event.description : "-");

            final MaterialButton mbTickets = itemView.findViewById(R.id.mb_tickets);

            if (_event.detail != null) {
                mbTickets.setVisibility(View.VISIBLE);
                mbTickets.setOnClickListener(view -> {
                });
            } else {
                mbTickets.setVisibility(View.GONE);
            }
        }
    }

    /**
     * setData keeps the caller's list reference and rebinds every row.
     */
    private class EventAdapter extends RecyclerView.Adapter<EventHolder> {
        private List<Event> _data = new ArrayList<>();

        @SuppressLint("NotifyDataSetChanged")
        public void setData(final List<Event> data) {
            _data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The setting is read when each holder is created, the same moment EventHolder's
            // constructor reads it, so a layout and its listeners always match.
            final int layoutId = SettingsUtil.useCompactCards ? R.layout.item_event : R.layout.item_event_large;
            final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new EventHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EventHolder eventHolder, int i) {
            eventHolder.update(_data.get(i), i);
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }

    }

    /**
     * The favorite toggle changes the bound Entity object in place, tints the button to match, and
     * adds the entity to or removes it from FavoriteUtil.
     */
    private class EntityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView _ivLogo;
        private final TextView _tvTitle;
        private final TextView _tvSubtitle;
        private final MaterialButton _mbFavorite;
        private Entity _entity;

        public EntityHolder(@NonNull final View view) {
            super(view);
            view.setOnClickListener(this);

            _ivLogo = view.findViewById(R.id.iv_logo);
            _tvTitle = view.findViewById(R.id.tv_title);
            _tvSubtitle = view.findViewById(R.id.tv_subtitle);
            _mbFavorite = view.findViewById(R.id.mb_favorite);

            _mbFavorite.setOnClickListener(_favoriteClickListener());
        }

        public void update(final Entity entity) {
            _entity = entity;

            ImageUtil.singleLoad(_ivLogo, entity.logo, 0);
            _tvTitle.setText(entity.name);
            _tvSubtitle.setText(entity.district);

            final int color = entity.isFavorite ? _colorFavorite : _colorDisabled;

            _mbFavorite.setIconTint(ColorStateList.valueOf(color));
        }

        @Override
        public void onClick(final View view) {
            final Bundle bundle = new Bundle();
            bundle.putLong("id", _entity.id);

            // Uses the clicked row to find the navigation controller and passes the entity id
            // under "id".
            Navigation.findNavController(view).navigate(R.id.navigation_entity, bundle);
        }

        @SuppressLint("NotifyDataSetChanged")
        private View.OnClickListener _favoriteClickListener() {
            return view -> {
                _entity.isFavorite = !_entity.isFavorite;
                final int color = _entity.isFavorite ? _colorFavorite : _colorDisabled;

                _mbFavorite.setIconTint(ColorStateList.valueOf(color));

                if (_entity.isFavorite) {
                    FavoriteUtil.getInstance().add(_entity);
                } else {
                    FavoriteUtil.getInstance().remove(_entity);
                }
            };
        }
    }

    private class EntityAdapter extends RecyclerView.Adapter<EntityHolder> {
        private List<Entity> _data = new ArrayList<>();

        public EntityAdapter() {}

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<Entity> data) {
            _data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public EntityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entity, parent, false);
            return new EntityHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EntityHolder entityHolder, int i) {
            entityHolder.update(_data.get(i));
        }

        @Override
        public int getItemCount() {
            return _data.size();
        }
    }

    /**
     * Turns each inner list into one pager page. Nothing is shown until setData runs, because a
     * null list counts as zero pages.
     */
    private class ResultsAdapter extends RecyclerView.Adapter<ResultsHolder> {
        private List<List<? extends Model>> _data;

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<List<? extends Model>> data) {
            _data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ResultsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_results, parent, false);
            return new ResultsHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ResultsHolder resultsHolder, int i) {
            resultsHolder.update(i, _data.get(i));
        }

        @Override
        public int getItemCount() {
            return _data != null ? _data.size() : 0;
        }
    }

    /**
     * Each page keeps its own nested list and adapter, created once per holder and reused on every
     * rebind.
     */
    private class ResultsHolder extends RecyclerView.ViewHolder {

        private final ResultsListAdapter _adapter;

        private final RecyclerView _rvResults;
        private final TextView _tvEmpty;

        private final TextView _tvHint;
        private final TextView _tvHintEvents;

        public ResultsHolder(View view) {
            super(view);

            _rvResults = view.findViewById(R.id.rv_results);
            _tvEmpty = view.findViewById(R.id.tv_empty);
            _tvHint = view.findViewById(R.id.tv_hint);
            _tvHintEvents = view.findViewById(R.id.tv_hint_events);

            _adapter = new ResultsListAdapter();
            _rvResults.setAdapter(_adapter);
            _rvResults.setLayoutManager(new LinearLayoutManager(_rvResults.getContext()));
        }

        /**
         * Scrolls back to the top only for short lists. A page of 8 items resets, while a page
         * grown to 20 by See More keeps its scroll position. An empty page shows its empty text
         * along with the events hint on page 1 or the general hint on any other page.
         */
        public void update(int position, List<? extends Model> data) {
            _adapter.setData(position, data);

            if (data.size() <= 10) {
                _rvResults.scrollToPosition(0);
            }

            if (data.isEmpty()) {
                _rvResults.setVisibility(View.GONE);
                _tvEmpty.setVisibility(View.VISIBLE);
                if (position == 1) {
                    _tvHintEvents.setVisibility(View.VISIBLE);
                } else {
                    _tvHint.setVisibility(View.VISIBLE);
                }
            } else {
                _rvResults.setVisibility(View.VISIBLE);
                _tvEmpty.setVisibility(View.GONE);
                _tvHint.setVisibility(View.GONE);
                _tvHintEvents.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one row after the data for See More. With 5 items the count is 6, and position 5 gets
     * view type 1. _position is the pager page, 0 for entities and 1 for events, and it decides
     * which end flag applies.
     */
    private class ResultsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int _position;
        private List<? extends Model> _data;

        @SuppressLint("NotifyDataSetChanged")
        public void setData(int position, List<? extends Model> data) {
            _position = position;
            _data = data;

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
                return new ResultsListHolder(view);
            } else {
                // Trailing "See More" row that loads the next page of results
                final TextView tv = new TextView(parent.getContext());
                final int padding = ScreenUtil.dpToPx(tv.getContext(), 10);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER);
                tv.setText("See More");
                tv.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_primary));
                tv.setTextSize(20);
                tv.setPadding(padding, padding, padding, padding);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks the view model for more. New data comes back through the state
                        // observer, then _complete and _showResults, which rebind this page.
                        _viewModel.add(HomeViewModel.HomeEvent.MORE);
                    }
                });
                return new RecyclerView.ViewHolder(tv) {};
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position just past the data gets type 1, the See More row. Every data row
            // is type 0.
            return position == _data.size() ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof ResultsListHolder) {
                ((ResultsListHolder)viewHolder).update(_data.get(i));
            } else {
                final TextView tv = (TextView) viewHolder.itemView;
                // && binds tighter than ||, so the row hides when page 0 has no more entities or
                // page 1 has no more events. On any other page it stays visible.
                if (_position == 0 && _viewModel.getResultEntitiesEnd()
                        || _position == 1 && _viewModel.getResultEventsEnd()) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return _data.size() + 1;
        }
    }

    private class ResultsListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView _ivLogo;
        private final TextView _tvTitle;
        private final TextView _tvSubtitle;
        private final MaterialButton _mbFavorite;
        private final LinearLayout _llDate;
        private final TextView _tvDateMonth;
        private final TextView _tvDateDay;
        private Model _item;

        public ResultsListHolder(@NonNull View view) {
            super(view);
            view.setOnClickListener(this);

            _ivLogo = view.findViewById(R.id.iv_logo);
            _tvTitle = view.findViewById(R.id.tv_title);
            _tvSubtitle = view.findViewById(R.id.tv_subtitle);
            _mbFavorite = view.findViewById(R.id.mb_favorite);
            _llDate = view.findViewById(R.id.ll_date);
            _tvDateMonth = view.findViewById(R.id.tv_date_month);
            _tvDateDay = view.findViewById(R.id.tv_date_day);

            _mbFavorite.setOnClickListener(_favoriteClickListener());
        }

        /**
         * Entity rows show a favorite button, hide the date and read "city, state" as the
         * subtitle. Event rows hide the button and show month and day from start, converted from
         * seconds. Their image is tried from the banner and then the entity logo.
         */
        public void update(final Model item) {
            _item = item;

            if (item instanceof Entity) {
                _mbFavorite.setVisibility(View.VISIBLE);
                _tvDateMonth.setVisibility(View.GONE);
                _tvDateDay.setVisibility(View.GONE);

                final Entity entity = (Entity)item;
                ImageUtil.singleLoad(_ivLogo, entity.logo, 0);
                _tvTitle.setText(entity.name);
                _tvSubtitle.setText(String.format("%s, %s", entity.city, entity.state));

                final int color = entity.isFavorite ? _colorFavorite : _colorDisabled;

                _mbFavorite.setIconTint(ColorStateList.valueOf(color));
            } else if (item instanceof Event) {
                _mbFavorite.setVisibility(View.GONE);
                _tvDateMonth.setVisibility(View.VISIBLE);
                _tvDateDay.setVisibility(View.VISIBLE);

                final Event event = (Event)item;
                _tvTitle.setText(event.name);
                _tvSubtitle.setText(event.entityName);

                final List<String> urls = new ArrayList<>();
                urls.add(event.banner);
                urls.add(event.entityLogo);

                ImageUtil.fallbackLoad(_ivLogo, urls, 0);

                _tvDateMonth.setText(DateFormat.format("MMM", event.start * 1000L));
                _tvDateDay.setText(DateFormat.format("d", event.start * 1000L));
            } else if (item instanceof Venue) {

            }
        }

        @Override
        public void onClick(final View view) {
            _goToNext(view);
        }

        /**
         * Acts only on Entity items, flipping the flag on the shared object, tinting the button
         * and updating FavoriteUtil the same way EntityHolder does.
         */
        @SuppressLint("NotifyDataSetChanged")
        private View.OnClickListener _favoriteClickListener() {
            return view -> {
                if (_item instanceof Entity) {
                    final Entity entity = (Entity) _item;
                    entity.isFavorite = !entity.isFavorite;
                    final int color = entity.isFavorite ? _colorFavorite : _colorDisabled;

                    _mbFavorite.setIconTint(ColorStateList.valueOf(color));

                    if (entity.isFavorite) {
                        FavoriteUtil.getInstance().add(entity);
                    } else {
                        FavoriteUtil.getInstance().remove(entity);
                    }
                }
            };
        }

        /**
         * Entities open the entity screen by id. Events open the purchase screen with the
         * serialized event, plus an Entity rebuilt from the event's entity fields. Unlike
         * EventHolder.onClick, this passes no "id" key.
         */
        private void _goToNext(final View view) {
            if (_item instanceof Entity) {
                final Entity entity = (Entity) _item;

                final Bundle bundle = new Bundle();
                bundle.putLong("id", entity.id);

                Navigation.findNavController(view).navigate(R.id.navigation_entity, bundle);
            } else if (_item instanceof Event) {
                final Event event = (Event) _item;

                final Bundle bundle = new Bundle();

                final Entity entity = new Entity();
                entity.id = event.entityId;
                entity.name = event.entityName;
                entity.logo = event.entityLogo;
                entity.color = event.entityColor;

                bundle.putString("event", event.toString());
                bundle.putString("entity", entity.toString());

                Navigation.findNavController(view).navigate(R.id.navigation_purchase, bundle);
            } else if (_item instanceof Venue) {

            }
        }
    }
}
