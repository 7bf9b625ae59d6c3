/*
 * Lists the user's messages from MessageViewModel and lets them be selected and deleted in bulk.
 * Creating the view wires up the list, the footer and the action-bar buttons, then sends a LOAD
 * event; the observed state shows the loading overlay on LOADING and fills the list on COMPLETE.
 * An action-bar button toggles selection mode, which swaps each row's read icon for a checkbox,
 * shows the delete footer and adds a select-all/none button. Confirming deletion sends a DELETE
 * event and leaves selection mode. A message id passed in the arguments is shown highlighted.
 */
package com.selvoza.androidapp.ui.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Message;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.viewmodels.MessageViewModel;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.SettingsUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {

    private RecyclerView _rvContent;
    private FrameLayout _flLoading;
    private FrameLayout _flFooter;

    private MessageAdapter _adapter;
    /**
     * Id of the message to highlight; it stays 0 when no argument supplies one.
     */
    private long _id;

    private boolean _selectable = false;
    /**
     * Says what the next select-all tap will do: true selects every message and false clears them,
     * flipping after each tap.
     */
    private boolean _selectAll = true;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_message, container, false);

        MessageViewModel model = new ViewModelProvider(this).get(MessageViewModel.class);

        _init(root, model);

        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed
        // even if the fragment lives on.
        model.getState().observe(getViewLifecycleOwner(), state -> {
            
            switch (state) {
                case COMPLETE:
                    _complete(root, model);
                break;
                case LOADING:
                    _loading(true);
                break;
                default:
                    break;
            }
        });

        // Sent only after the observer is registered, so the resulting state changes are seen
        // here.
        model.add(ViewEvent.LOAD);

        return root;
    }


    private void _init(View root, MessageViewModel model) {

        _flLoading = root.findViewById(R.id.fl_loading);

        _adapter = new MessageAdapter();
        _rvContent = root.findViewById(R.id.rv_content);
        _rvContent.setAdapter(_adapter);
        _rvContent.setLayoutManager(new LinearLayoutManager(this.getContext()));

        _flFooter = root.findViewById(R.id.fl_footer);
        _flFooter.setBackgroundColor(SettingsUtil.uiColor);

        // Select messages
        MainActivity activity = (MainActivity) Application.getActivity();
        // The right action-bar button belongs to the hosting MainActivity, which this code expects
        // to be the current activity.
        activity.setActionBarRight(R.drawable.ic_delete_sweep_24, "Delete All", v -> {
            _toggleSelectable(model);
        });

        MaterialButton b_delete = root.findViewById(R.id.b_delete);
        b_delete.setOnClickListener(v -> {
            Dialog dialog = new Dialog.Builder()
                .setIcon(R.drawable.ic_delete_24)
                .setTitle("Delete Selected")
                .addContent("Are you sure you want to delete the selected items?  This action cannot be undone.")
                .addOption(new Dialog.Option("Delete") {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Deletion is requested through the view model; the list refreshes when it
                        // reports COMPLETE, and selection mode is closed straight away.
                        model.add(ViewEvent.DELETE);
                        _toggleSelectable(model);

                        dialog.dismiss();
                    }
                })
                .addOption(new Dialog.Option("Cancel", R.attr.materialButtonOutlinedStyle) {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();

            dialog.show();
        });

        // Check for arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            _id = bundle.getLong("id", 0);
        }
    }

    /**
     * Does nothing before _init has created the adapter. Each call flips the mode and rebinds all
     * rows so they switch between read icon and checkbox.
     */
    final void _toggleSelectable(MessageViewModel model) {
        if (_adapter == null) {
            return;
        }

        MainActivity activity = (MainActivity) Application.getActivity();

        _selectable = !_selectable;
        _adapter.notifyDataSetChanged();

        if (_selectable) {
            // Resetting here makes the first select-all tap in each selection session select
            // everything.
            _selectAll = true;
            _flFooter.setVisibility(View.VISIBLE);

            activity.setActionBarLeft(R.drawable.ic_check_box_24, "Select All", view -> {

                // Changes the selected flag on the model's messages directly, then rebinds so the
                // checkboxes show it.
                List<Message> messages = model.getMessages();
                for (Message m : messages) {
                    m.selected = _selectAll;
                }
                _adapter.notifyDataSetChanged();

                _selectAll = !_selectAll;
            });
        }
        else {
            _flFooter.setVisibility(View.GONE);
            activity.resetActionBarLeft();
        }
    }

    /**
     * Starts with an empty list so counting and binding work before any data arrives.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        private List<Message> _data = new ArrayList<>();
        public void setData(List<Message> data)
        {
            // Keeps the given list itself rather than a copy, so changes to the model's messages
            // show up on the next rebind.
            _data = data;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new MessageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position)
        {
            // Guards against binding a position past the end of the current list.
            if (position >= _data.size()) {return;}
            Message message = _data.get(position);
            holder.update(message);
        }

        @Override
        public int getItemCount()
        {
            return _data.size();
        }
    }

    private void _complete(View root, MessageViewModel model) {

        TextView tvEmpty = root.findViewById(R.id.tv_empty);

        List<Message> messages = model.getMessages();

        // Show empty text view
        if (messages == null || messages.isEmpty()) {
            _rvContent.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            _rvContent.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }

        // Refresh data
        _rvContent.getRecycledViewPool().clear();
        _adapter.setData(messages);

        _loading(false);
    }


    private void _loading(boolean loading) {
        _flLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Each holder captures its colors once; `_defaultColor` is read from the body text before any
     * recoloring, so rows turned white while active can get the normal color back when rebound.
     */
    private class MessageHolder extends RecyclerView.ViewHolder {

        private Message _message;

        private final ImageView _ivRead;
        private final MaterialCheckBox _cbSelect;
        private final TextView _tvTitle;
        private final TextView _tvDate;
        private final TextView _tvBody;

        // Colors
        private final int _primaryColor;
        private final int _disabledColor;
        private final int _defaultColor;
        private final int _whiteColor;

        public MessageHolder(View itemView)
        {
            super(itemView);

            // Views
            _ivRead = itemView.findViewById(R.id.iv_read);
            _cbSelect = itemView.findViewById(R.id.cb_select);
            _tvTitle = itemView.findViewById(R.id.tv_title);
            _tvDate = itemView.findViewById(R.id.tv_date);
            _tvBody = itemView.findViewById(R.id.tv_body);

            // Colors
            _primaryColor = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
            _disabledColor = ResourceUtil.getColorFromAttr(R.attr.htt_disabled);
            _defaultColor = _tvBody.getTextColors().getDefaultColor();
            _whiteColor = Color.WHITE;

            // Listeners
            _cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    _message.selected = isChecked;
                }
            });
        }

        public void update(Message message)
        {
            // Set before the checkbox is updated below, because setChecked can fire the listener
            // and it must write to this message, not the previous one.
            _message = message;

            // Background color
            if (message.id == _id) {
                _setActive();
            } else if (!message.read) {
                _setUnread();
            } else {
                _setDefault();
            }

            // Text
            _tvTitle.setText(message.title);
            _tvBody.setText(message.body);

            // Date
            _tvDate.setText(DateFormat.format("hh:mm a MM/dd/yy", message.date));

            // CheckBox
            _cbSelect.setChecked(message.selected);

            // Show select or read indicator
            if (_selectable) {
                _ivRead.setVisibility(View.GONE);
                _cbSelect.setVisibility(View.VISIBLE);
            } else {
                _ivRead.setVisibility(View.VISIBLE);
                _cbSelect.setVisibility(View.GONE);
            }
        }


        /**
         * White text and icons on the primary color keep the highlighted row readable; the other
         * two styles reset every color this one changes.
         */
        private void _setActive() {
            itemView.setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_primary));
            _ivRead.setImageTintList(ColorStateList.valueOf(_whiteColor));
            _cbSelect.setButtonTintList(ColorStateList.valueOf(_whiteColor));
            _tvTitle.setTextColor(_whiteColor);
            _tvDate.setTextColor(_whiteColor);
            _tvBody.setTextColor(_whiteColor);
        }

        private void _setUnread() {
            itemView.setBackgroundResource(R.drawable.bg_border_bottom);
            _ivRead.setImageTintList(ColorStateList.valueOf(_primaryColor));
            _cbSelect.setUseMaterialThemeColors(true);
            _tvTitle.setTextColor(_defaultColor);
            _tvDate.setTextColor(_defaultColor);
            _tvBody.setTextColor(_defaultColor);
        }

        /**
         * Matches the unread style except that the read icon uses the disabled color.
         */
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
