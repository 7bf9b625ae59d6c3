/*
 * Shows the events that one pass is eligible for as rows in a RecyclerView, one row per
 * EligiblePassEvent. onCreateViewHolder inflates the explore-result event layout into a Holder,
 * and onBindViewHolder hands the row position to Holder.update. update reads the item's event and
 * venue and sets the title, image, date, venue and spacer views to match. A tap on a row sends the
 * item, together with the pass given at construction, to the EventListener.
 */
package com.selvoza.androidapp.ui.tickets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.ItemExploreResultEventBinding;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.fan.models.EligiblePassEvent;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.Passes;
import com.selvoza.fan.models.Venue;

import java.util.List;

public class EligibleEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are shown in list order; getItemCount treats a null list as zero rows.
     */
    public final List<EligiblePassEvent> events;
    /**
     * The pass is passed back on every click, so the listener learns which pass the tapped event
     * belongs to.
     */
    public final Passes pass;
    @Nullable private EventListener _listener;

    private RecyclerView _rvList;

    public EligibleEventAdapter(List<EligiblePassEvent> events, Passes pass, @Nullable EventListener listener) {
        super();
        this.events = events;
        this.pass = pass;
        this._listener = listener;
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemExploreResultEventBinding b = ItemExploreResultEventBinding.inflate(inflater, parent, false);
        return new Holder(b);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This adapter keeps RecyclerView's base getItemViewType, which returns 0, so every row
        // reaches update.
        if (this.getItemViewType(position) < 0) return;
        ((Holder) holder).update(position);
    }

    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView this adapter is attached to.
        _rvList = recyclerView;
    }


    protected class Holder extends RecyclerView.ViewHolder {

        public final ItemExploreResultEventBinding binding;

        public Holder(@NonNull ItemExploreResultEventBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void update(int position) {
            EligiblePassEvent e = events.get(position);
            Event event = e.event;
            Venue venue = e.venue;
            // This row layout's subtitle is never used here, so it is hidden on every bind.
            binding.tvSubtitle.setVisibility(View.GONE);

            // These flags record what was actually shown, for the spacer decision further down.
            boolean hasDate = false;
            boolean hasVenue = false;

            if (event != null) {
                binding.tvTitle.setText(event.name);
                ImageUtil.singleLoad(binding.ivImage, event.image, R.drawable.img_default_logo, 0);
                if (!event.dateHidden) {
                    hasDate = true;
                    binding.tvDate.setVisibility(View.VISIBLE);
                    // DateFormat takes the start time in milliseconds; for an event starting on 5
                    // March, "MMM d" gives "Mar 5" in an English locale.
                    binding.tvDate.setText(android.text.format.DateFormat.format("MMM d", event.getStart()));
                } else {
                    hasDate = false;
                    binding.tvDate.setVisibility(View.GONE);
                }
            } else {
                // Holders are recycled, so a row without an event must clear the title and image
                // left by an earlier bind.
                binding.tvTitle.setText(null);
                binding.ivImage.setImageResource(R.drawable.img_default_logo);
                binding.tvDate.setVisibility(View.GONE);
            }

            if (venue != null) {
                // A venue is shown only when it is not marked hidden and has a name.
                if (!venue.hidden && venue.name != null) {
                    hasVenue = true;
                    binding.tvVenue.setVisibility(View.VISIBLE);
                    binding.tvVenue.setText(venue.name);
                } else {
                    binding.tvVenue.setVisibility(View.GONE);
                    hasVenue = false;
                }
            } else {
                binding.tvVenue.setVisibility(View.GONE);
            }

            // The spacer separates date and venue, so it is only shown when both are visible
            binding.tvVenueSpacer.setVisibility(hasDate && hasVenue ? View.VISIBLE : View.GONE);

            // The position is captured when the row is bound, so a tap looks up the item at that
            // index in events.
            itemView.setOnClickListener(v -> _listener.onClick(events.get(position), pass));
        }
    }


    public interface EventListener {
        void onClick(EligiblePassEvent e, Passes pass);
        boolean onHold(EligiblePassEvent e, View v, RecyclerView rvList, int position);
    }

}
