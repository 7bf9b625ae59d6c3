/*
 * Shows one entity's page: a header with logo, name and location, a favorite toggle in the options
 * menu, and a list of the entity's events grouped by week relative to the current week.
 * onCreateView reads the "id" and "entity" arguments, or tutorial data, into the view model. It
 * registers the menu provider, observes the view model's state and sends LOAD; the COMPLETE state
 * triggers _complete, which builds the header, list, tabs, chips and search box from the view
 * model's data. Department tabs, team chips and the search text share two selection lists, and
 * each change passes both lists and the text to EventAdapter.filter. The fragment also supplies
 * three tutorial targets and the next tutorial route.
 */
package com.selvoza.androidapp.ui.entity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.TutorialManager;
import com.selvoza.androidapp.databinding.FragmentEntityBinding;
import com.selvoza.androidapp.databinding.ItemExploreResultEventBinding;
import com.selvoza.androidapp.shared.GroupAdapter;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.viewmodels.EntityViewModel;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Model;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.utils.DatabaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class EntityFragment extends Fragment implements TutorialManager.Subject {
    /**
     * ALL is the tag of the tab and the label of the chip that mean no restriction, and filter
     * checks for it; OTHER is the tab tag that expands to the view model's otherDept list.
     */
    private static final String ALL="All", OTHER="Other";
    /**
     * Set from the arguments in onCreateView and copied into the view model there.
     */
    private boolean _isTutorial=false;
    private FragmentEntityBinding _binding;
    private EntityViewModel _viewModel;
    private Menu _menu;

    public EntityFragment() {
    }

    @Override
    @NonNull
    public List<TutorialManager.Target> getTutorialTargets() {
        // Each box is offset down by 10% of its size; if convertToPx returned 150, offsetPx would
        // be 15.
        float offsetPercent=0.1f;
        float boxPx=ScreenUtil.convertToPx(1, 150);
        float offsetPx=boxPx*offsetPercent;

        int[] pos1=new int[2];
        // getLocationOnScreen fills x and y from the current layout, so these targets only line up
        // once the page has been laid out.
        _binding.llSearch.getLocationOnScreen(pos1);
        // Placed one box width right of the search bar's left edge. Titles and messages are paired
        // by index, and this target uses entry 1 of both arrays.
        TutorialManager.Target tutorial1=new TutorialManager.Target(
                _binding.llSearch,pos1[0]+boxPx, pos1[1] + offsetPx, boxPx,
                TutorialManager.TextAlign.LEFT, getResources().getStringArray(R.array.tutorial_titles)[1],
                getResources().getStringArray(R.array.tutorial_messages)[1]);

        int[] pos2=new int[2];
        _binding.rvEvents.getLocationOnScreen(pos2);
        // Placed three quarters of a box right of and below the event list's top-left corner, with
        // text aligned right.
        TutorialManager.Target tutorial2=new TutorialManager.Target(
                _binding.rvEvents,pos2[0]+boxPx*0.75f, pos2[1] + boxPx*0.75f, boxPx,
                TutorialManager.TextAlign.RIGHT, getResources().getStringArray(R.array.tutorial_titles)[2],
                getResources().getStringArray(R.array.tutorial_messages)[2]);

        int[] pos3=new int[2];
        _binding.llHeader.getLocationOnScreen(pos3);
        // Placed near the header's right end: x is the header's right edge minus 0.35 of a box, at
        // the header's top.
        TutorialManager.Target tutorial3=new TutorialManager.Target(
                _binding.llHeader, pos3[0] + _binding.llHeader.getWidth()-boxPx*0.35f, pos3[1], boxPx,
                TutorialManager.TextAlign.RIGHT, getResources().getStringArray(R.array.tutorial_titles)[3],
                getResources().getStringArray(R.array.tutorial_messages)[3]);

        // Returned in a fixed order: search bar, event list, header.
        return Arrays.asList(tutorial1, tutorial2, tutorial3);
    }

    public FragmentEntityBinding getBinding() { return _binding; }

    /*****************************************************************
     * Basic Page Setup
     *****************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tied to the view lifecycle at RESUMED, so the menu is added only while this view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                _menu=menu;
                // Removes every item already in the menu, so only entity_menu's items show while
                // this page is up.
                menu.clear();
                menuInflater.inflate(R.menu.entity_menu, menu);
            }
            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                Entity entity=_viewModel.getEntity();
                // Returns false, leaving the selection unhandled, when no entity is loaded yet.
                if (entity==null) return false;

                // The flag is flipped first, and the branch then stores or removes the favorite.
                // Favoriting saves the current events to the database, and unfavoriting deletes
                // them by entity id. Both database calls run on a background thread, not the UI
                // thread.
                entity.isFavorite=!entity.isFavorite;
                if (entity.isFavorite) {
                    FavoriteUtil.getInstance().add(entity);
                    menuItem.setIcon(R.drawable.ic_favorite_24dp);

                    // The events are read from the view model when the background task runs, not
                    // when the item is tapped.
                    Executors.newCachedThreadPool().execute(() -> DatabaseUtil.INSTANCE.eventInsertAll(_viewModel.getEvents().toArray(new Event[0])));
                } else {
                    FavoriteUtil.getInstance().remove(entity.id);
                    menuItem.setIcon(R.drawable.ic_favorite_border_24);

                    Executors.newCachedThreadPool().execute(() -> DatabaseUtil.INSTANCE.eventDeleteByEntity(entity.id));
                }

                return true;
            }
            @Override
            public void onPrepareMenu(@NonNull Menu menu) {
                Entity entity=_viewModel.getEntity();
                if (entity!=null) {
                    MenuItem menuItem = menu.findItem(R.id.mnu_fav);
                    // Only the filled icon is set here; otherwise the icon inflated from
                    // entity_menu stays. _complete calls invalidateOptionsMenu after marking a
                    // favorite, which runs this again.
                    if (entity.isFavorite) menuItem.setIcon(R.drawable.ic_favorite_24dp);
                }
                MenuProvider.super.onPrepareMenu(menu);
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        _binding=FragmentEntityBinding.inflate(inflater, container, false);
        _viewModel=new ViewModelProvider(this).get(EntityViewModel.class);
        MainActivity mainActivity=(MainActivity)requireActivity();
        // The title starts empty; the app bar offset listener in _complete fills it in once the
        // header scrolls away.
        mainActivity.setTitle("");

        // Retrieve the Entity from bundle
        Bundle bundle=getArguments();
        // Missing arguments give an empty id, which leads to the error screen below unless
        // tutorial mode is on.
        String id=(bundle!=null) ? bundle.getString("id") : "";

        _isTutorial=TutorialManager.isTutorial(bundle);
        _viewModel._isTutorial=_isTutorial;
        // Outside the tutorial, an empty id preloads the tutorial, goes to the error screen and
        // returns the view without sending LOAD.
        if (Objects.equals(id, "") && !_isTutorial) {
            TutorialManager.getInstance().preload();
            NavController navController=NavHostFragment.findNavController(this);
            navController.navigate(R.id.navigation_error);
            return _binding.getRoot();
        }

        // Setup Entity Data
        String iEntity=bundle.getString("entity", "");
        // The entity is built from the "entity" argument by Model.init. In tutorial mode it is
        // then replaced by the first tutorial entity, and the tutorial events are handed over
        // directly.
        _viewModel.setEntity(Model.init(iEntity, Entity.class));
        if (_isTutorial) {
            _viewModel.preload=true;
            _viewModel.setEvents(TutorialManager.getInstance().getEvents());
            _viewModel.setEntity(TutorialManager.getInstance().getEntities().get(0));
        }

        // On small screens the blank spacer is set to 200 dp.
        if (ScreenUtil.isSmallScreen()) _binding.vBlank.getLayoutParams().height= ScreenUtil.dpToPx(requireContext(), 200);

        // Setup Loading Observer
        _viewModel.getState().observe(getViewLifecycleOwner(), event -> {
            // COMPLETE hides the loading overlay and renders the page, LOADING shows the overlay,
            // and BACK hides it and goes to the error screen.
            switch (event) {
                case COMPLETE:
                    _binding.flLoading.setVisibility(View.GONE);
                    _complete();
                    break;

                case LOADING:
                    _binding.flLoading.setVisibility(View.VISIBLE);
                    break;

                case BACK: {
                    _binding.flLoading.setVisibility(View.GONE);
                    NavController navController=Navigation.findNavController(_binding.getRoot());
                    navController.navigate(R.id.navigation_error);
                    break;
                }
            }
        });

        // Request Events
        _viewModel.add(ViewEvent.LOAD);

        // LOAD was sent only after the entity, tutorial data and state observer were in place.
        return _binding.getRoot();
    }

    /*****************************************************************
     * Events Completed - Proper Rendering
     *****************************************************************/
    private void _complete() {
        MainActivity mainActivity=(MainActivity)requireActivity();
        Entity entity=_viewModel.getEntity();

        _binding.appbar.setVisibility(View.VISIBLE);
        // Show title in action bar when header is not visible
        _binding.appbar.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // The title shows once the scroll has covered all but 150 px of the header. Example:
            // with a 600 px header the range is 450, so an offset of -300 keeps the title empty
            // and -450 shows the entity name.
            int totalScrollRange=_binding.llHeader.getMeasuredHeight()-150;
            mainActivity.setTitle(Math.abs(verticalOffset) < totalScrollRange ? "" : entity.name);
        });

        // Load associated images
        ImageUtil.singleLoad(_binding.ivLogo, entity.image, R.drawable.img_default_logo, 0);

        // Load text content
        _binding.tvTitle.setText(entity.name);
        _binding.tvSubtitle.setText(String.format("%s", entity.location));

        // Highlight Favorite Star
        if (FavoriteUtil.getInstance().contains(_viewModel.getEntity())) {
            // Marks the entity as a favorite if FavoriteUtil already holds it;
            // invalidateOptionsMenu then reruns onPrepareMenu to show the filled star.
            _viewModel.getEntity().isFavorite=true;

            mainActivity.invalidateOptionsMenu();
        }

        List<Event> events=_viewModel.events;
        EventAdapter adapter=new EventAdapter(_viewModel, _binding.rvEvents);
        _binding.rvEvents.setLayoutManager(new LinearLayoutManager(getContext()));
        _binding.rvEvents.setAdapter(adapter);
        // TreeMap keeps the groups in key order 1 to 4, which renderHeader labels Ongoing, This
        // Week, Next Week and Upcoming.
        Map<Integer, List<Event>> data=new TreeMap<>();
        for (Event event: events) {
            // Both calendars are moved to midnight on the locale's first day of the week. With
            // Sunday first, an event on Wednesday afternoon maps to that week's Sunday at 00:00,
            // so weeks are compared as whole units.
            Calendar eventWeek=Calendar.getInstance();
            eventWeek.setTimeInMillis(event.getStart());
            eventWeek.set(Calendar.HOUR_OF_DAY, 0);
            eventWeek.clear(Calendar.MINUTE);
            eventWeek.clear(Calendar.SECOND);
            eventWeek.clear(Calendar.MILLISECOND);
            eventWeek.set(Calendar.DAY_OF_WEEK, eventWeek.getFirstDayOfWeek());
            Calendar thisWeek=Calendar.getInstance();
            thisWeek.set(Calendar.HOUR_OF_DAY, 0);
            thisWeek.clear(Calendar.MINUTE);
            thisWeek.clear(Calendar.SECOND);
            thisWeek.clear(Calendar.MILLISECOND);
            thisWeek.set(Calendar.DAY_OF_WEEK, thisWeek.getFirstDayOfWeek());

            // An event whose week starts before the current week goes in group 1, and one in the
            // current week goes in group 2. After thisWeek moves ahead one week, an equal week
            // gives group 3 and any later week gives group 4. Checked case by case, each event
            // lands in exactly one group.
            if (thisWeek.after(eventWeek)) {
                if (!data.containsKey(1)) data.put(1, new ArrayList<>());
                data.get(1).add(event);
            }
            if (thisWeek.equals(eventWeek)) {
                if (!data.containsKey(2)) data.put(2, new ArrayList<>());
                data.get(2).add(event);
            }
            thisWeek.add(Calendar.WEEK_OF_YEAR, 1);
            if (thisWeek.equals(eventWeek)) {
                if (!data.containsKey(3)) data.put(3, new ArrayList<>());
                data.get(3).add(event);
            }
            if (thisWeek.before(eventWeek)) {
                if (!data.containsKey(4)) data.put(4, new ArrayList<>());
                data.get(4).add(event);
            }
        }
        // The adapter keeps this unfiltered grouping and total so filter can restore them.
        adapter.init(data, events.size());
        // Both selections start as ALL. They are shared, and changed in place, by the tab
        // listener, the chip listeners and the search watcher.
        List<String> selectedDept=new ArrayList<>();
        List<String> selectedTeam=new ArrayList<>();
        selectedDept.add(ALL);
        selectedTeam.add(ALL);
        // Department tabs appear only when there are more than two departments.
        if (_viewModel.departments.size()>2) {
            for (String department: _viewModel.departments) {
                TabLayout.Tab tab=_binding.tlDepartments.newTab();
                tab.setTag(department);
                _binding.tlDepartments.addTab(tab);
                // The count stays 0 unless the tab is ALL, which shows the total event count, or
                // OTHER, which shows the size of otherDept.
                int count=0;
                if (department.equalsIgnoreCase(ALL)) {
                    // The ALL tab is selected before the listener is attached below, so this first
                    // selection does not run a filter.
                    tab.select();
                    count=events.size();
                    tab.getId();
                } else if (department.equalsIgnoreCase(OTHER)) count=_viewModel.otherDept.size();
                String label=String.format("%s (%d)", department, count);
                SpannableString spannableString=new SpannableString(label);
                ForegroundColorSpan foregroundSpan=new ForegroundColorSpan(ResourceUtil.getColorFromAttr(R.attr.htt_font_body_1_color));
                // Colors only the " (n)" part of the label. Example: "Music (4)" gets the color
                // from index 5 to 9. Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                spannableString.setSpan(foregroundSpan, department.length(), label.length(), 33);
                tab.setText(spannableString);
            }
            _binding.tlDepartments.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Object objTag=tab.getTag();
                    if (objTag==null) return;

                    // A tab replaces the department selection. ALL also resets the team selection
                    // to ALL, and OTHER expands into every name in otherDept.
                    selectedDept.clear();
                    if (objTag.equals(ALL)) {
                        selectedDept.add(ALL);
                        selectedTeam.clear();
                        selectedTeam.add(ALL);
                    } else if (objTag.equals(OTHER)) selectedDept.addAll(_viewModel.otherDept);
                    else selectedDept.add(objTag.toString());

                    // The team chip row shows only when the selected departments include
                    // "Athletics".
                    _binding.svFilterTeam.setVisibility(selectedDept.contains("Athletics") ? View.VISIBLE : View.GONE);
                    adapter.filter(selectedDept, selectedTeam, _binding.etSearch.getText().toString());
                }
                @Override public void onTabUnselected(TabLayout.Tab tab) {}
                @Override public void onTabReselected(TabLayout.Tab tab) {}
            });

            _binding.tlDepartments.setVisibility(View.VISIBLE);
        } else _binding.tlDepartments.setVisibility(View.GONE);

        // Team chips are built only when there are more than two team names. The row starts
        // visible only when the departments are exactly two and one of them is "Athletics".
        if (_viewModel.teamName.size()>2) {
            _binding.svFilterTeam.setVisibility((_viewModel.departments.size()==2 && _viewModel.departments.contains("Athletics")) ? View.VISIBLE : View.GONE);
            Chip firstChip=null;
            for (String name: _viewModel.teamName) {
                Chip chip=(Chip) getLayoutInflater().inflate(R.layout.item_chip, null, false);
                chip.setClickable(true);
                chip.setText(name);
                // The first chip labeled ALL starts checked and is remembered as the default chip.
                if (firstChip==null && name.equals(ALL)) {
                    firstChip=chip;
                    firstChip.setChecked(true);
                }
                _binding.cgFilterTeam.addView(chip);
                // Copied into a local so the listener can capture it; chips created before the ALL
                // chip capture null.
                Chip defaultChip=firstChip;
                chip.setOnClickListener(view -> {
                    Chip tempChip=(Chip)view;
                    // By the time this listener runs, the chip's checked state has already been
                    // toggled by the click.
                    if (tempChip.getText().equals(ALL)) {
                        selectedTeam.clear();
                        // Clicking ALL unchecks every other chip and cuts the selection down to
                        // ALL alone.
                        _binding.cgFilterTeam.clearCheck();
                        selectedTeam.add((String)tempChip.getText());
                        tempChip.setChecked(true);
                    } else {
                        if (tempChip.isChecked()) {
                            // Checking a team unchecks the first child chip, treated here as the
                            // ALL chip, and swaps ALL for that team.
                            Chip checkboxAll=(Chip)_binding.cgFilterTeam.getChildAt(0);
                            checkboxAll.setChecked(false);
                            selectedTeam.remove(ALL);
                            selectedTeam.add((String)tempChip.getText());
                        } else {
                            // Unchecking the last selected team brings the selection back to ALL.
                            selectedTeam.remove((String)tempChip.getText());
                            if (selectedTeam.isEmpty()) selectedTeam.add(ALL);
                        }
                    }

                    adapter.filter(selectedDept, selectedTeam, _binding.etSearch.getText().toString());

                    // When the selection is back to ALL, the default chip is checked again.
                    // Example: check "Football", then uncheck it; the list empties, becomes [ALL],
                    // and the ALL chip is rechecked.
                    if (selectedTeam.get(0).equalsIgnoreCase(ALL) && defaultChip!=null) defaultChip.setChecked(true);
                });
            }
        }

        _binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change refilters, using the current department and team selections.
                adapter.filter(selectedDept, selectedTeam, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override public int getTutorialNextRoute() { return R.id.navigation_detail; }


    /*****************************************************************
     * Utility Inner Classes
     *****************************************************************/
    static class EventAdapter extends GroupAdapter<Integer, Event, ItemExploreResultEventBinding> {
        private final EntityViewModel viewModel;
        private final RecyclerView rvEvents;
        private int rawCount;
        private Map<Integer, List<Event>> rawData;

        public EventAdapter(EntityViewModel viewModel, RecyclerView rvEvents) {
            super(R.layout.item_explore_result_event);
            this.viewModel=viewModel;
            this.rvEvents=rvEvents;
        }

        /**
         * Shows the data right away and keeps the same map as the baseline for filter.
         */
        public void init(Map<Integer, List<Event>> rawData, int rawCount) {
            setData(rawData, rawCount);
            this.rawData=rawData;
            this.rawCount=rawCount;
        }

        public void filter(List<String> selectedDept, List<String> selectedTeam, String query) {
            // With both selections null or containing ALL and an empty query, the full data is
            // restored. Otherwise the groups are rebuilt from a case-insensitive substring match
            // on the event name.
            if (
                    (selectedDept==null || selectedDept.contains(ALL))
                            && (selectedTeam==null || selectedTeam.contains(ALL))
                            && query.isEmpty()) setData(rawData, rawCount);
            else {
                Map<Integer, List<Event>> data=new TreeMap<>();
                if (rawData==null) return;

                // The events carry no department or team, so the text alone decides.
                int count=0;
                // Groups with no matches are left out, and the count is the sum of matches over
                // the kept groups. Example: the query "cup" keeps "World Cup Final" and drops
                // "Spring Gala".
                for (Integer group: rawData.keySet()) {
                    List<Event> events=new ArrayList<>();
                    for (Event event: rawData.get(group))
                        if (event.name.toLowerCase().contains(query.toLowerCase())) events.add(event);
                    count+=events.size();
                    if (!events.isEmpty()) data.put(group, events);
                }

                setData(data, count);
            }
        }

        @Override
        public void renderHeader(View view, Integer header) {
            // Each header is styled as 13 sp, all caps, Roboto 500. Keys 1 to 4 get fixed labels;
            // any other key leaves the text as it is.
            TextView tvHeader=(TextView) view;
            tvHeader.setAllCaps(true);
            tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvHeader.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.roboto_500));

            switch (header) {
                case 1:
                    tvHeader.setText("Ongoing"); break;

                case 2:
                    tvHeader.setText("This Week"); break;
                case 3:
                    tvHeader.setText("Next Week"); break;

                case 4:
                    tvHeader.setText("Upcoming"); break;
            }
        }

        @Override
        public void renderItem(ItemExploreResultEventBinding binding, Event item, int position) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_border_top_new);

            ImageUtil.singleLoad(binding.ivImage, item.image, R.drawable.img_default_logo, 0);

            binding.tvTitle.setText(item.name);
            binding.tvSubtitle.setText(item.subTitle);
            // The subtitle shows only for events whose source is "ts", in any letter case.
            binding.tvSubtitle.setVisibility(item.source.equalsIgnoreCase("ts") ? View.VISIBLE : View.GONE);
            // The date shows as an abbreviated month name followed by the day number without a
            // leading zero.
            binding.tvDate.setText(DateFormat.format("MMM d", item.getStart()));
            // Tapping a row opens the purchase screen, passing the event's toString output under
            // "event".
            binding.getRoot().setOnClickListener(v -> {
                Bundle bundle=new Bundle();
                bundle.putString("event", item.toString());

                NavController navController=Navigation.findNavController(binding.getRoot());
                navController.navigate(R.id.navigation_purchase, bundle);
            });

            // The venue line and its spacer are hidden when the venue or its name is null or
            // empty.
            if (item.venue == null || item.venue.name==null || item.venue.name.isEmpty()) {
                binding.tvVenue.setVisibility(View.GONE);
                binding.tvVenueSpacer.setVisibility(View.GONE);
            } else {
                binding.tvVenue.setText(item.venue.name);
                binding.tvVenue.setVisibility(View.VISIBLE);
                binding.tvVenueSpacer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected ItemExploreResultEventBinding inflateBinding(View view) { return ItemExploreResultEventBinding.bind(view); }
    }
}
