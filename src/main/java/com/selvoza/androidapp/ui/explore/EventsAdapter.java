/*
 * RecyclerView adapter that lists events with one ad row inserted at a fixed position.
 * getItemViewType marks that position as the ad type, onCreateViewHolder builds either an ad
 * holder or an event Holder, and onBindViewHolder shifts later positions back by the ad count
 * before indexing the event list. Each event row combines the event with its organization's
 * favorite, if one exists, for the image fallback and the subtitle. Tapping a row navigates to the
 * purchase screen with the event and a derived Entity in a Bundle.
 */
package com.selvoza.androidapp.ui.explore;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.AdComponent;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.Favorite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of ad rows mixed into the list; getItemCount adds it and onBindViewHolder subtracts
     * it when mapping adapter positions to list indexes.
     */
    private static final int AD_COUNT = 1;
    /**
     * Adapter position of the ad row, so the ad sits second, after the first event.
     */
    private static final int AD_POSITION = 1;
    /**
     * View type code for the ad row; every other row uses the superclass's default type.
     */
    private static final int AD_TYPE = 6;

    /**
     * Backing event list; it is null until setData is called, and getItemCount then reports zero
     * rows.
     */
    private List<Event> _data;

    /**
     * Replaces the list reference and redraws every row, because no per-item changes are computed.
     */
    public void setData(List<Event> data) {
        _data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the ad view;
        // the ad is loaded once when the holder is created, not on each bind.
        if (viewType == AD_TYPE) {
            AdComponent view = new AdComponent(parent.getContext(), null, 0, null, true);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.load("/NETWORK_CODE/AD_UNIT_ID");
            return new RecyclerView.ViewHolder(view) {
            };
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_result_event, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == AD_POSITION) ? AD_TYPE : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // ad binding done; no additional work needed.
        if (position == AD_POSITION) return;
        // Example: with the ad at position 1, position 0 maps to event 0, position 2 to event 1,
        // and position 5 to event 4.
        if (position >= AD_POSITION) position -= AD_COUNT;
        // With an empty list getItemCount still returns 1, so position 0 reaches this check and
        // returns without binding.
        if (position >= _data.size()) return;

        // cast to item
        Holder item = (Holder) holder;
        // event, favorite, date
        Event event = _data.get(position);
        Favorite favorite = FavoriteUtil.getInstance().get(event.organizationId);
        Date date = new Date(event.getStart());

        // image
        List<String> images = new ArrayList<>();
        // Type 1 is loaded as a resource. Otherwise a candidate list is built, holding the event
        // image only for type 2 and then the organization logo when a favorite exists, and it is
        // passed to fallbackLoad in that order.
        int imageType = ImageUtil.getType(event.image);
        if (imageType == 1) {
            ImageUtil.loadResource(item.ivImage, event.image);
        } else {
            if (imageType == 2) {
                images.add(event.image);
            }
            if (favorite != null) {
                images.add(favorite.logoUrl);
            }
            ImageUtil.fallbackLoad(item.ivImage, images, 0, 0);
        }
        // copy
        item.tvTitle.setText(event.name);
        // subtitle set as org name if available, otherwise instanceId
        item.tvSubtitle.setText(favorite != null ? favorite.name : event.instanceId);
        // hide date if event configured to hide it
        if (event.isDateHidden()) {
            item.tvDate.setVisibility(View.GONE);
        } else {
            item.tvDate.setVisibility(View.VISIBLE);
            item.tvDate.setText(DateFormat.format("MMM d", date));
        }
        // show venue if all of the following:
        // 1. show venue configured
        // 2. venue has name and not empty/null
        if (event.isVenueHidden() || event.venue.name == null || event.venue.name.isEmpty()) {
            item.tvVenue.setVisibility(View.GONE);
            item.tvVenueSpacer.setVisibility(View.GONE);
        } else {
            item.tvVenue.setText(event.venue.name);
            item.tvVenue.setVisibility(View.VISIBLE);
            item.tvVenueSpacer.setVisibility(View.VISIBLE);
        }
        // clicks. pass event and entity in bundle to purchase page
        item.itemView.setOnClickListener((View view) -> {
            Bundle bundle = new Bundle();
            // The Entity takes the organization id but the event's own name and image.
            Entity entity = new Entity();
            entity.id = event.organizationId;
            entity.name = event.name;
            entity.image = event.image;
            // Both objects go into the Bundle as their toString() forms, so the purchase screen
            // receives strings rather than parcelled objects.
            bundle.putString("event", event.toString());
            bundle.putString("entity", entity.toString());
            Navigation.findNavController(item.itemView).navigate(R.id.navigation_purchase, bundle);
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 events give 4 rows with the ad at position 1; a null list gives 0 rows and no
        // ad.
        return _data != null ? _data.size() + AD_COUNT : 0;
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not repeat the
     * findViewById lookups.
     */
    protected static class Holder extends RecyclerView.ViewHolder {

        public final ImageView ivImage;
        public final TextView tvTitle;
        public final TextView tvSubtitle;
        public final TextView tvDate;
        public final TextView tvVenue;
        public final TextView tvVenueSpacer;

        public Holder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubtitle = view.findViewById(R.id.tv_subtitle);
            tvDate = view.findViewById(R.id.tv_date);
            tvVenue = view.findViewById(R.id.tv_venue);
            tvVenueSpacer = view.findViewById(R.id.tv_venue_spacer);
        }
    }
}
