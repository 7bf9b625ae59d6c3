/*
 * Binds a list of messages to rows that show title, body and date, with a read icon or, in
 * selection mode, a checkbox. The page passes in the id of the message to highlight, supplies data
 * through setData and switches selection mode through setSelectable; both rebind every row. Each
 * row's checkbox writes straight into its message's selected flag, the same flag the page's
 * select-all sets.
 */
package com.selvoza.androidapp.ui.messages;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.fan.models.Message;

import java.util.ArrayList;
import java.util.List;

class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageHolder> {
    private List<Message> _data = new ArrayList<>();
    /**
     * Id of the message drawn in the highlighted active style.
     */
    private final long _id;
    /**
     * When true, rows show a checkbox in place of the read icon.
     */
    private boolean _selectable = false;

    public MessagesAdapter(long id) {
        _id = id;
    }

    public void setData(List<Message> data) {
        // The messages are held as given, so selection flags set on them elsewhere appear after the
        // next notify; the list is copied, since the controller's delete removes from its own on a worker.
        _data = data != null ? new ArrayList<>(data) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        // Rebinds all rows so each swaps its read icon and checkbox at once.
        _selectable = selectable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);

        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessagesAdapter.MessageHolder holder, int position) {
        // Skips binding when asked for a position past the current list.
        if (position >= _data.size()) return;

        holder.update(_data.get(position));
    }

    @Override
    public int getItemCount() {
        return _data.size();
    }

    protected class MessageHolder extends RecyclerView.ViewHolder {
        private final TextView
                _tvTitle,
                _tvDate,
                _tvBody;
        private final MaterialCheckBox _cbSelect;
        private final ImageView _ivRead;

        /**
         * Colors are resolved once per holder. _defaultColor is read from the body text before any
         * state method changes it, so it keeps the layout's own color for resetting recycled rows.
         */
        private final int
                _primaryColor,
                _disabledColor,
                _defaultColor,
                _whiteColor;

        private Message _message;

        public MessageHolder(final View itemView) {
            super(itemView);

            _ivRead = itemView.findViewById(R.id.iv_read);
            _cbSelect = itemView.findViewById(R.id.cb_select);
            _tvTitle = itemView.findViewById(R.id.tv_title);
            _tvDate = itemView.findViewById(R.id.tv_date);
            _tvBody = itemView.findViewById(R.id.tv_body);

            _primaryColor = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
            _disabledColor = ResourceUtil.getColorFromAttr(R.attr.htt_disabled);
            _defaultColor = _tvBody.getTextColors().getDefaultColor();
            _whiteColor = Color.WHITE;

            // Writes the box state into whichever message is bound now. update assigns _message
            // before calling setChecked, so the listener fired by that call stores the value back
            // into the same message rather than into the previously bound one.
            _cbSelect.setOnCheckedChangeListener((view, checked) -> _message.selected = checked);
        }

        public void update(Message message) {
            _message = message;

            // The active message takes precedence over unread styling. Every branch sets all the
            // colors because holders are recycled; without the reset, white text from an active
            // row would stay on a reused one.
            if (message.id == _id) {
                _setActive();
            } else if (!message.read) {
                _setUnread();
            } else {
                _setDefault();
            }

            _tvTitle.setText(message.title);
            _tvBody.setText(message.body);
            // 12-hour time with AM/PM, then month/day/two-digit year.
            _tvDate.setText(DateFormat.format("hh:mm a MM/dd/yy", message.date));
            _cbSelect.setChecked(message.selected);

            if (_selectable) {
                _ivRead.setVisibility(View.GONE);
                _cbSelect.setVisibility(View.VISIBLE);
            } else {
                _ivRead.setVisibility(View.VISIBLE);
                _cbSelect.setVisibility(View.GONE);
            }
        }

        private void _setActive() {
            itemView.setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_primary));
            _ivRead.setImageTintList(ColorStateList.valueOf(_whiteColor));
            _cbSelect.setButtonTintList(ColorStateList.valueOf(_whiteColor));
            _tvTitle.setTextColor(_whiteColor);
            _tvDate.setTextColor(_whiteColor);
            _tvBody.setTextColor(_whiteColor);
        }

        /**
         * Unread and read rows differ only in the read icon's tint: primary for unread, the
         * disabled color once read.
         */
        private void _setUnread() {
            itemView.setBackgroundResource(R.drawable.bg_border_bottom);
            _ivRead.setImageTintList(ColorStateList.valueOf(_primaryColor));
            _cbSelect.setUseMaterialThemeColors(true);
            _tvTitle.setTextColor(_defaultColor);
            _tvDate.setTextColor(_defaultColor);
            _tvBody.setTextColor(_defaultColor);
        }

        private void _setDefault() {
            itemView.setBackgroundResource(R.drawable.bg_border_bottom);
            _ivRead.setImageTintList(ColorStateList.valueOf(_disabledColor));
            _cbSelect.setUseMaterialThemeColors(true);
            _tvTitle.setTextColor(_defaultColor);
            _tvDate.setTextColor(_defaultColor);
            _tvBody.setTextColor(_defaultColor);
        }
    }
}
