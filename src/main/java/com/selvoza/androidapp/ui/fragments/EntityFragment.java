/*
 * Shows one entity's page: a header with logo, name and "city, state", a favorite toggle in the
 * options menu, and the entity's events grouped into Ongoing, This Week, Next Week and Upcoming
 * sections, which department chips and a search box can narrow. onCreateView puts the long "id"
 * argument into an EntityViewModel, observes its state and sends LOAD. LOADING shows the loading
 * overlay, COMPLETE builds the page in _complete, and BACK leaves the screen with an alert.
 * _complete stores the loaded entity in _entity, and the menu callbacks read it, so they act only
 * after loading completes. The inner EventAdapter keeps the unfiltered buckets and builds a
 * filtered copy whenever a chip or the search text changes.
 */
package com.selvoza.androidapp.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.models.Entity;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.shared.ContextMenu;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.GroupAdapter;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.shared.ViewState;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.viewmodels.EntityViewModel;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.LocationUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EntityFragment extends Fragment {
    /**
     * Label of the chip that selects every department; filter treats its presence in the selection
     * as "no department filter".
     */
    private static final String ALL = "All";
    /**
     * Label of the chip that stands for every department in viewModel.otherDept at once.
     */
    private static final String OTHER = "Other";
    /**
     * Null until _complete runs; the menu callbacks check it before touching the favorite state.
     */
    private Entity _entity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment's menu callbacks below are not called and the favorite item
        // never appears.
        setHasOptionsMenu(true);
        final View view = inflater.inflate(R.layout.fragment_entity, container, false);
        final EntityViewModel viewModel = new EntityViewModel();

        ((MainActivity)requireActivity()).setTitle("");

        // getArguments() must hold a long "id", which EventFragment's events button supplies; a
        // missing Bundle throws here.
        viewModel.id = getArguments().getLong("id");

        // The observer is tied to the view's lifecycle, so state changes arriving after the view
        // is destroyed are not delivered.
        viewModel.getState().observe(getViewLifecycleOwner(), new Observer<ViewState>() {
            @Override
            public void onChanged(ViewState state) {
            switch (state) {
                case COMPLETE:
                    _complete(view, viewModel);
                    break;
                case LOADING:
                    _loading(view, viewModel);
                    break;
                case BACK:
                    _back(view);
                    break;
            }
            }
        });

        // Sent after the observer is attached so the LOADING and COMPLETE states that follow reach
        // it.
        viewModel.add(ViewEvent.LOAD);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu m, MenuInflater i) {
        i.inflate(R.menu.entity_menu, m);
        super.onCreateOptionsMenu(m, i);
    }

    @Override
    public void onPrepareOptionsMenu(Menu m) {
        // Before loading completes the item keeps the icon from the menu resource.
        if (_entity != null) {
            MenuItem fav = m.findItem(R.id.mnu_fav);

            if (_entity.isFavorite)
                fav.setIcon(R.drawable.ic_favorite_24dp);
        }

        super.onPrepareOptionsMenu(m);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        // Before loading there is nothing to toggle, so the selection is passed straight to the
        // superclass.
        if (_entity == null) {
            return super.onOptionsItemSelected(i);
        }

        // Any selected item toggles the favorite flag; the set kept by FavoriteUtil and the icon
        // then follow the new value.
        _entity.isFavorite = !_entity.isFavorite;

        if (_entity.isFavorite) {
            FavoriteUtil.getInstance().add(_entity);

            i.setIcon(R.drawable.ic_favorite_24dp);
        } else {
            FavoriteUtil.getInstance().remove(_entity);

            i.setIcon(R.drawable.ic_favorite_border_24);
        }

        return super.onOptionsItemSelected(i);
    }

    private void _complete(View view, EntityViewModel viewModel) {
        // Set first, because the offset listener and the menu callbacks read _entity.
        _entity = viewModel.getEntity();

        final MainActivity activity = (MainActivity)requireActivity();
        final AppBarLayout appBar = view.findViewById(R.id.appbar);
        appBar.setVisibility(View.VISIBLE);
        // At offset 0 the header is fully expanded and already shows the name, so the toolbar
        // title is empty; once it scrolls away the name moves into the toolbar.
        appBar.addOnOffsetChangedListener((appBarLayout, offset) -> {
            activity.setTitle(offset == 0 ? "" : _entity.name);
        });
        ImageView logo = view.findViewById(R.id.iv_logo);
        TextView title = view.findViewById(R.id.tv_title);
        TextView subtitle = view.findViewById(R.id.tv_subtitle);

        ImageUtil.singleLoad(logo, _entity.logo, 0);

        title.setText(_entity.name);

        subtitle.setText(String.format("%s, %s", _entity.city, _entity.state));

        // The loaded entity's flag is set from the FavoriteUtil set, and invalidateOptionsMenu
        // reruns onPrepareOptionsMenu so the filled heart appears.
        if (FavoriteUtil.getInstance().contains(_entity)) {
            _entity.isFavorite = true;
            activity.invalidateOptionsMenu();
        }

        // Shared by the chip listeners and the text watcher so each refilter uses both the current
        // chips and the current text; it starts as just "All".
        final List<String> selectedDept = new ArrayList<>();
        final EditText text = view.findViewById(R.id.et_search);
        final RecyclerView events = view.findViewById(R.id.rv_events);
        final List<Event> _events = viewModel.getEvents();
        final EventAdapter eventAdapter = new EventAdapter(viewModel, events);
        // Layout
        selectedDept.add(ALL);

        events.setLayoutManager(new LinearLayoutManager(getContext()));
        events.setAdapter(eventAdapter);

        // Data
        if (_events != null && !_events.isEmpty()) {
            // The numbers are the map keys and also the header codes that renderHeader turns into
            // section titles.
            final int ONGOING = 1;
            final int THIS_WEEK = 2;
            final int NEXT_WEEK = 3;
            final int UPCOMING = 4;
            // A TreeMap keeps the keys in ascending order, so the sections run Ongoing, This Week,
            // Next Week, Upcoming.
            final Map<Integer, List<Event>> rawData = new TreeMap<>();

            for (Event e : _events) {
                final Calendar date = Calendar.getInstance();

                // e.start is in seconds and is widened to long before the multiply so the
                // millisecond value cannot overflow an int.
                date.setTimeInMillis((long)e.start * 1000);
                date.set(Calendar.HOUR_OF_DAY, 0);
                date.clear(Calendar.MINUTE);
                date.clear(Calendar.SECOND);
                date.clear(Calendar.MILLISECOND);
                // Together with the cleared time fields this moves the date to midnight on the
                // first day of its week. Events in the same week therefore compare equal.
                date.set(Calendar.DAY_OF_WEEK, date.getFirstDayOfWeek());

                final Calendar today = Calendar.getInstance();

                today.set(Calendar.HOUR_OF_DAY, 0);
                today.clear(Calendar.MINUTE);
                today.clear(Calendar.SECOND);
                today.clear(Calendar.MILLISECOND);
                // Today gets the same treatment, so the comparisons below are week against week.
                today.set(Calendar.DAY_OF_WEEK, today.getFirstDayOfWeek());

                // The event's week began before the current week; such events also get ongoing =
                // true, which renderItem uses to hide their address and date.
                if (today.after(date)) {
                    e.ongoing = true;

                    if (!rawData.containsKey(ONGOING)) {
                        rawData.put(ONGOING, new ArrayList<>());
                    }

                    rawData.get(ONGOING).add(e);
                }

                if (today.equals(date)) {
                    if (!rawData.containsKey(THIS_WEEK)) {
                        rawData.put(THIS_WEEK, new ArrayList<>());
                    }

                    rawData.get(THIS_WEEK).add(e);
                }

                // Moves today to the start of next week. The two tests below split events whose
                // week is later than the current one.
                today.add(Calendar.WEEK_OF_YEAR, 1);

                if (today.equals(date)) {
                    if (!rawData.containsKey(NEXT_WEEK)) {
                        rawData.put(NEXT_WEEK, new ArrayList<>());
                    }

                    rawData.get(NEXT_WEEK).add(e);
                }

                // For example, with Sunday week starts and today a Wednesday, an event on the
                // Tuesday after next normalizes to a Sunday two weeks ahead. That is later than
                // next week's start, so it lands here.
                if (today.before(date)) {
                    if (!rawData.containsKey(UPCOMING)) {
                        rawData.put(UPCOMING, new ArrayList<>());
                    }

                    rawData.get(UPCOMING).add(e);
                }
            }

            // The total count is passed with the buckets; filter uses it when restoring the
            // unfiltered list.
            eventAdapter.init(rawData, _events.size());

            // Chips appear only when the view model lists more than two departments; otherwise
            // only the search box filters.
            if (viewModel.departments.size() > 2) {
                final ChipGroup chipGroup = view.findViewById(R.id.cg_filter);

                for (String d : viewModel.departments) {
                    Chip chip = (Chip)getLayoutInflater().inflate(R.layout.item_chip, null, false);
                    // Remains 0 for every chip except the one labelled "All", whose view id is
                    // captured for its listener.
                    int all = 0;

                    chip.setText(d);

                    if (d.equalsIgnoreCase(ALL)) {
                        chip.setChecked(true);

                        all = chip.getId();
                    }

                    chipGroup.addView(chip);

                    final int _all = all;

                    // Each click rewrites selectedDept and then refilters with the current search
                    // text.
                    chip.setOnClickListener(v -> {
                        final Chip c = (Chip)v;

                        // "All" resets the selection to just "All" and leaves only its own chip
                        // checked.
                        if (c.getText().equals(ALL)) {
                            selectedDept.clear();
                            chipGroup.clearCheck();

                            selectedDept.add((String)c.getText());
                            c.setChecked(true);
                        } else if (c.getText().equals(OTHER)) {
                            if (c.isChecked()) {
                                ((Chip)chipGroup.getChildAt(_all)).setChecked(false);

                                selectedDept.remove(ALL);
                                selectedDept.addAll(viewModel.otherDept);
                            } else {
                                selectedDept.removeAll(viewModel.otherDept);
                            }
                        } else if (c.isChecked()) {
                            ((Chip)chipGroup.getChildAt(_all)).setChecked(false);

                            // A single department replaces "All" in the selection; unchecking it
                            // removes just that name, and an empty selection matches no events.
                            selectedDept.remove(ALL);
                            selectedDept.add((String)c.getText());
                        } else {
                            selectedDept.remove((String)c.getText());
                        }

                        eventAdapter.filter(selectedDept, text.getText().toString());
                    });
                }
            }
        } else {
            ((TextView)view.findViewById(R.id.tv_empty)).setVisibility(View.VISIBLE);
            ((NestedScrollView)view.findViewById(R.id.content)).setVisibility(View.GONE);
            ((AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)appBar.getLayoutParams()).getBehavior()).setVerticalOffsetEnabled(false);
        }

        // The overlay is hidden whether events were shown or the empty message was.
        view.findViewById(R.id.fl_loading).setVisibility(View.GONE);

        // Registered after the adapter is initialised, so each keystroke filters the current
        // buckets.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                eventAdapter.filter(selectedDept, c.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only shows the overlay; _complete and _back hide it again.
     */
    private void _loading(View view, EntityViewModel viewModel) {
        view.findViewById(R.id.fl_loading).setVisibility(View.VISIBLE);
    }

    private void _back(View view) {
        view.findViewById(R.id.fl_loading).setVisibility(View.GONE);

        // Leaves the screen before the alert is raised, so the alert appears over the previous
        // screen.
        Navigation.findNavController(view).popBackStack();

        Dialog.alert("Entity was not found.  If problem persists, please contact support.", null);
    }

    /**
     * The event and entity go into the arguments as strings from toString(), under the keys
     * "event" and "entity".
     */
    private void goTo(Event e, EntityViewModel v) {
        Bundle args = new Bundle();

        args.putString("event", e.toString());
        args.putString("entity", v.getEntity().toString());

        Navigation.findNavController(requireView()).navigate(R.id.navigation_purchase, args);
    }

    /**
     * Groups events under integer section keys. rawData and rawCount keep the unfiltered state so
     * a filter can always be undone.
     */
    class EventAdapter extends GroupAdapter<Integer, Event> {
        private final EntityViewModel viewModel;
        private final RecyclerView rvEvents;
        private Map<Integer, List<Event>> rawData;
        private int rawCount;

        public EventAdapter(EntityViewModel viewModel, RecyclerView rvEvents) {
            super(R.layout.item_event);

            this.viewModel = viewModel;
            this.rvEvents = rvEvents;
        }

        /**
         * Shows the data right away and keeps it as the base that every later filter starts from.
         */
        public void init(Map<Integer, List<Event>> data, int rawCount) {
            setData(data, rawCount);

            rawData = data;
            this.rawCount = rawCount;
        }

        /**
         * filters holds the chosen department names, and filter is the search text.
         */
        public void filter(List<String> filters, String filter) {
            // && binds tighter than ||, so the filtered path runs when the selection lacks "All"
            // or the search text is not empty; otherwise the unfiltered buckets come back.
            if (filters != null && !filters.contains(ALL) || !filter.isEmpty()) {
                int count = 0;
                final Map<Integer, List<Event>> data = new TreeMap<>();

                // rawData stays null when init was never called, which happens when the entity has
                // no events.
                if (rawData == null) {
                    return;
                }

                for (Integer key : rawData.keySet()) {
                    final List<Event> list = new ArrayList<>();

                    for (Event e : rawData.get(key)) {
                        // An event must pass both tests: its department is selected (or "All" is),
                        // and its name contains the search text, ignoring case. For example,
                        // "jazz" matches "Jazz Night".
                        if (filters.contains(e.department) || filters.contains(ALL)) {
                            if (e.name.toLowerCase().contains(filter.toLowerCase())) {
                                list.add(e);

                                count++;
                            }
                        }
                    }

                    // Empty buckets are left out so their section headers are not shown.
                    if (!list.isEmpty()) {
                        data.put(key, list);
                    }
                }

                setData(data, count);
            } else {
                setData(rawData, rawCount);
            }
        }

        /**
         * Header views are plain TextViews; the key cases match the bucket constants in _complete.
         */
        @Override
        public void renderHeader(View view, Integer key) {
            final TextView title = (TextView)view;

            switch (key) {
                case 1:
                    title.setText("Ongoing");
                    break;
                case 2:
                    title.setText("This Week");
                    break;
                case 3:
                    title.setText("Next Week");
                    break;
                case 4:
                    title.setText("Upcoming");
                    break;
            }
        }

        @Override
        public void renderItem(View view, Event item, int position) {
            Entity entity = viewModel.getEntity();
            View colorize = view.findViewById(R.id.v_colorize);
            ImageView banner = view.findViewById(R.id.iv_banner);

            final List<String> images = new ArrayList<>();

            // The event banner comes first and the entity logo is the second image tried.
            images.add(item.banner);
            images.add(entity.logo);

            ImageUtil.fallbackLoad(banner, images, 0);

            // The entity's color, when set, tints each row; parseColor accepts strings such as
            // "#RRGGBB".
            if (entity.color != null) {
                colorize.setBackgroundColor(Color.parseColor(entity.color));
            }

            TextView title = view.findViewById(R.id.tv_title);
            TextView address = view.findViewById(R.id.tv_address);

            title.setText(item.name);
            address.setText(item.venueAddress);
            // The tag records which event this recycled row shows now, so the lookup below can
            // tell whether the row still belongs to that event.
            address.setTag(item);

            // The address is shown raw at once and replaced when the formatted result arrives. The
            // update is posted to the view's thread, and it is dropped if the row has since been
            // rebound to another event.
            LocationUtil.getInstance().getFormattedAddress(item.venueAddress)
                    .thenAccept(addr -> {
                        address.post(() -> {
                            if (address.getTag() == item) {
                                address.setText(addr);
                            }
                        });
            });

            TextView month = view.findViewById(R.id.tv_month);
            TextView day = view.findViewById(R.id.tv_day);

            // start is in seconds; "MMM" gives the short month name and "d" the day of the month
            // without a leading zero.
            month.setText(DateFormat.format("MMM", (long)item.start * 1000));
            day.setText(DateFormat.format("d", (long)item.start * 1000));

            // Both branches set visibility explicitly because rows are reused, and a row that once
            // held an ongoing event would otherwise stay hidden.
            if (item.ongoing) {
                address.setVisibility(View.GONE);

                month.setVisibility(View.GONE);
                day.setVisibility(View.GONE);
            } else {
                address.setVisibility(View.VISIBLE);

                month.setVisibility(View.VISIBLE);
                day.setVisibility(View.VISIBLE);
            }

            // Tapping a row opens the event through goTo.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goTo(item, viewModel);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ContextMenu cm = new ContextMenu(getActivity(), view, R.layout.item_event);

                    // The option does the same as tapping the row.
                    cm.addOption(new ContextMenu.Option("View Event", R.drawable.ic_event_24, ContextMenu.Option.ICON_RIGHT, 0) {
                        @Override
                        protected void onClick() {
                            goTo(item, viewModel);
                        }
                    });

                    Detail d = null;

                    if (d != null) {
                        cm.addOption(new ContextMenu.Option("My Tickets", R.drawable.ic_local_activity_black_24, ContextMenu.Option.ICON_RIGHT, 0) {
                            @Override
                            protected void onClick() {
                                Bundle args = new Bundle();

                                Navigation.findNavController(view).navigate(R.id.navigation_detail, args);
                            }
                        });
                    }

                    // Shown against the row at this adapter position in the list.
                    cm.showFromList(rvEvents, position);

                    return true;
                }
            });
        }
    }
}
