/*
 * Drives a two-page pager of result lists: page 0 shows entities and page 1 shows events. Each
 * page is a nested RecyclerView bound to its own ResultsAdapter, or a blank message when that
 * adapter has no data. setData feeds a controller result into the two page adapters, rebinds the
 * pages and then moves the tabs and pager to a page chosen from the result. tempSetData instead
 * splits a flat list by its type field and feeds all four held adapters.
 */
package com.selvoza.androidapp.ui.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selvoza.androidapp.R;
import com.selvoza.fan.controllers.ExploreController;
import com.selvoza.fan.models.UnifiedResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.Holder> {

    /**
     * Matches the two cases handled in onBindViewHolder.
     */
    public static final int COUNT_ADAPTERS = 2;

    public final ResultsAdapter<UnifiedResult> entitiesAdapter;
    public final ResultsAdapter<UnifiedResult> eventsAdapter;

    public final ResultsAdapter<UnifiedResult> newEntitiesAdapter;
    public final ResultsAdapter<UnifiedResult> newEventsAdapter;

    public TypeAdapter() {
        entitiesAdapter = new ResultsAdapter<>();
        eventsAdapter = new ResultsAdapter<>();

        newEntitiesAdapter = new ResultsAdapter<>();
        newEventsAdapter = new ResultsAdapter<>();
    }

    /**
     * Only the two page adapters get the listener, and this must run before their button rows are
     * created.
     */
    public void setActionClickListener(View.OnClickListener onActionClickListener) {
        entitiesAdapter.setActionClickListener(onActionClickListener);
        eventsAdapter.setActionClickListener(onActionClickListener);
    }

    public void setData(ExploreController.Result result, TabLayout tlTabs, ViewPager2 vpResults) {
        // A null result leaves the current lists untouched.
        if (result == null) return;

        entitiesAdapter.setData(result.entities, result.isEntitiesEnd());
        eventsAdapter.setData(result.events, result.isEventsEnd());
        // Each page shows its blank view or its list as bound, so a new result binds them again.
        notifyDataSetChanged();

        // Switch to the events tab when only events were found or entities are excluded
        int position = !result.events.isEmpty() && result.entities.isEmpty() || !result.includeEntities ? 1 : 0;
        // Because && binds before ||, the position is 1 when events exist and entities are empty,
        // or when entities are excluded. For example, 4 events and 0 entities give 1, while 4
        // events and 2 included entities give 0. The switch runs 100 ms later on the pager's
        // queue, after the rebinding above.
        vpResults.postDelayed(() -> {
            tlTabs.setScrollPosition(position, 0, true);
            vpResults.setCurrentItem(position);
        }, 100);
    }

    public void tempSetData(List<UnifiedResult> results) {
        List<UnifiedResult> entities = new ArrayList<>();
        List<UnifiedResult> events = new ArrayList<>();

        // Results whose type is neither value are dropped, and the order within each type is kept.
        for (UnifiedResult result : results) {
            if (Objects.equals(result.type, "entity")) {
                entities.add(result);
            } else if (Objects.equals(result.type, "event")) {
                events.add(result);
            }
        }

        // All four adapters get end set to false, so each list ends with a button row.
        newEntitiesAdapter.setData(entities, false);
        newEventsAdapter.setData(events, false);
        entitiesAdapter.setData(entities, false);
        eventsAdapter.setData(events, false);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_explore_results, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Any position other than 0 or 1 gets no adapter and falls to the blank view.
        ResultsAdapter<UnifiedResult> adapter = null;
        switch (position) {
            case 0: adapter = entitiesAdapter; break;
            case 1: adapter = eventsAdapter; break;
        }
        holder.rvResults.setAdapter(adapter);
        // getDataSize counts only results, so a list holding just the ad and button rows still
        // shows the blank view.
        if (adapter != null && adapter.getDataSize() > 0) {
            holder.vBlank.setVisibility(View.GONE);
            holder.rvResults.setVisibility(View.VISIBLE);
        } else {
            holder.rvResults.setVisibility(View.GONE);
            holder.vBlank.setVisibility(View.VISIBLE);
            holder.tvBlankMessage.setText(position == 1 ? R.string.blank_explore_result_event_message : R.string.blank_explore_result_entity_message);
        }
    }

    @Override
    public int getItemCount() {
        return COUNT_ADAPTERS;
    }

    protected static class Holder extends RecyclerView.ViewHolder {

        public final RecyclerView rvResults;

        public final View vBlank;
        public final TextView tvBlankMessage;

        public Holder(@NonNull View itemView) {
            super(itemView);

            rvResults = itemView.findViewById(R.id.rv_results);
            // Each page gets its own vertical LinearLayoutManager.
            rvResults.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

            vBlank = itemView.findViewById(R.id.v_blank);
            tvBlankMessage = itemView.findViewById(R.id.tv_blank_message);
        }
    }
}
