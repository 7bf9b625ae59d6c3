/*
 * Shows a map of groups as one flat RecyclerView list in which each key gets a header row followed
 * by its items. setData records the flat position of every header. getItemViewType,
 * onBindViewHolder and getItemCount all derive rows from those positions, the map and the item
 * total the caller supplies. Headers are plain padded TextViews filled by renderHeader, while item
 * rows inflate the given layout and reach renderItem through the binding from inflateBinding. The
 * map must iterate in the same order on every pass, because keys are matched to headers by their
 * index.
 */
package com.selvoza.androidapp.shared;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.utils.ScreenUtil;

import java.util.List;
import java.util.Map;

public abstract class GroupAdapter<K, T, B> extends RecyclerView.Adapter<GroupAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Does nothing by default; receives the padded header TextView created in onCreateViewHolder.
     */
    public void renderHeader(View itemView, K key) {

    }

    public void renderItem(B binding, T item, int position) {

    }

    /**
     * Called once per created item view, in the ItemHolder constructor, so the same binding is
     * reused on every rebind of that view.
     */
    protected abstract B inflateBinding(View itemView);

    private Map<K, List<T>> _data;

    /**
     * Flat position of each key's header, in map iteration order; with groups of 2 and 3 items it
     * holds [0, 3].
     */
    private int[] keyPositions;

    /**
     * Number of items across all groups, not counting headers, as passed to setData rather than
     * counted from the map.
     */
    private int count = 0;

    private final int layout;

    public GroupAdapter(int layout) {
        this.layout = layout;
    }

    /**
     * A null map is ignored and the previous data stays. count should equal the number of items
     * across all groups, or getItemCount will not match the rows laid out here.
     */
    public void setData(Map<K, List<T>> data, int count) {
        if(data == null) {
            return;
        }

        this._data = data;
        this.count = count;

        this.keyPositions = new int[data.size()];

        int index = 0;
        int position = 0;

        // Each group takes one header row followed by its items
        for(Map.Entry<K, List<T>> entry : data.entrySet()) {
            this.keyPositions[index] = position;
            position += (entry.getValue().size() + 1);
            index++;
        }

        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // View type 1 marks a header row, as returned by getItemViewType for positions found in
        // keyPositions.
        if(type == 1) {
            TextView header = new TextView(parent.getContext());
            int padding = ScreenUtil.dpToPx(parent.getContext(), 15);
            header.setPadding(padding, padding, padding, padding);

            return new HeaderHolder(header);
        }

        final View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new ItemHolder(view);
    }

    @SuppressLint({"RecyclerView", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final int type = getItemViewType(position);

        if(type == 1) {
            final HeaderHolder header = (HeaderHolder) holder;

            K headerKey = null;

            int keyCount = 0;

            // Finds the key whose header sits at this position by stepping through the keys and
            // keyPositions together.
            for(K key : _data.keySet()) {
                if(keyPositions[keyCount] == position) {
                    headerKey = key;
                }

                keyCount++;
            }

            header.update(headerKey);
        }
        else {
            ItemHolder item = (ItemHolder) holder;

            K headerKey = null;
            T data = null;

            int keyCount = 0;

            for(K key : _data.keySet()) {
                // Stops at the first group that is either the last one or whose next header lies
                // after this position. With keyPositions [0, 3], position 4 passes group 0 (3 is
                // not above 4) and stops at group 1, giving item index 4 - 3 - 1 = 0.
                if(keyCount + 2 > keyPositions.length || keyPositions[keyCount + 1] > position) {
                    int dataPos = position - keyPositions[keyCount] - 1;
                    headerKey = key;
                    data = _data.get(headerKey).get(dataPos);
                    break;
                }

                keyCount++;
            }

            item.update(data, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        for(int keyPosition : keyPositions) {
            if (position == keyPosition) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        // Adds one header row per key; with count 5 and two keys this is 7. A count below 1
        // returns 0 without reading the map, so an adapter that has had no data shows no rows.
        return this.count < 1 ? 0 : this.count + this._data.size();
    }

    private class HeaderHolder extends Holder {
        public HeaderHolder(@NonNull final View itemView) {
            super(itemView);
        }

        public void update(K key) {
            renderHeader(super.itemView, key);
        }
    }

    private class ItemHolder extends Holder {
        public final B binding;

        public ItemHolder(@NonNull final View itemView) {
            super(itemView);

            this.binding = inflateBinding(itemView);
        }

        public void update(T data, int position) {
            renderItem(binding, data, position);
        }
    }
}
