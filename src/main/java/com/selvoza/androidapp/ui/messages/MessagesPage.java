/*
 * Shows the message list and lets the user delete messages in a selection mode. A
 * MessagesController view model loads and deletes messages through queued events and reports
 * states. Those states toggle the loading overlay and the empty placeholder and feed the adapter
 * its data. The action bar's right button enters or leaves selection mode, which shows a delete
 * footer and a left select-all button.
 */
package com.selvoza.androidapp.ui.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.PageMessagesBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.utils.SettingsUtil;
import com.selvoza.core.Controller;
import com.selvoza.fan.controllers.MessagesController;
import com.selvoza.fan.models.Message;

public class MessagesPage extends Fragment {
    private MessagesController _controller;
    private MessagesAdapter _adapter;
    private PageMessagesBinding _binding;

    private boolean _selectable = false;
    /**
     * The value select-all writes next to every message; it is reset to true on entering selection
     * mode and flipped after each tap.
     */
    private boolean _selectAll = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _controller = new ViewModelProvider(this).get(MessagesController.class);
        _binding = PageMessagesBinding.inflate(inflater, container, false);

        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Id of the message to highlight, or 0 when no arguments or no id were passed.
        long id = args != null ? args.getLong("id", 0) : 0;

        _adapter = new MessagesAdapter(id);
        // The delete-sweep button is added only when the current activity is a MainActivity.
        MainActivity main = Application.getActivity() instanceof MainActivity ? (MainActivity) Application.getActivity() : null;
        if (main != null)
            main.setActionBarRight(R.drawable.ic_delete_sweep_24, "Delete All", v -> _toggleSelectable());

        _binding.rvContent.setAdapter(_adapter);
        _binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));

        _binding.flFooter.setBackgroundColor(SettingsUtil.uiColor);
        // Deletes the checked messages and leaves selection mode.
        _binding.bDelete.setOnClickListener(v -> {
            _controller.add(Controller.Event.DELETE);
            _toggleSelectable();
        });

        _controller.observe(getViewLifecycleOwner(), (state) -> {
            // LOADING and DELETING cover the list with the overlay. LOADED and DELETED hide it,
            // show the blank placeholder when the messages are null or empty and the list
            // otherwise, then pass the messages to the adapter.
            switch (state) {
                case LOADING:
                case DELETING:
                    _binding.flLoading.setVisibility(View.VISIBLE);
                    break;

                case LOADED:
                case DELETED:
                    _binding.flLoading.setVisibility(View.GONE);

                    if (_controller.messages == null || _controller.messages.isEmpty()) {
                        _binding.rvContent.setVisibility(View.GONE);
                        _binding.vBlank.setVisibility(View.VISIBLE);
                    } else {
                        _binding.rvContent.setVisibility(View.VISIBLE);
                        _binding.vBlank.setVisibility(View.GONE);
                    }

                    // Drops pooled row views before the new data is bound, so the rows are created
                    // fresh instead of being taken from the pool.
                    _binding.rvContent.getRecycledViewPool().clear();
                    _adapter.setData(_controller.messages);
                    break;
            }
        });

        // Starts loading once the adapter and the state observer are in place.
        _controller.add(Controller.Event.LOAD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _binding = null;
    }

    private void _toggleSelectable() {
        if (_adapter == null) return;

        MainActivity main = (MainActivity) Application.getActivity();

        // Flips the mode and passes the new value to the adapter in one step, which rebinds all
        // rows.
        _adapter.setSelectable(_selectable = !_selectable);

        if (_selectable) {
            _selectAll = true;
            _binding.flFooter.setVisibility(View.VISIBLE);

            // Alternates between selecting and deselecting every message
            main.setActionBarLeft(R.drawable.ic_check_box_24, "Select All", (view) -> {
                // With _selectAll true, the first tap checks every box and the next tap clears
                // them all; a null message list changes nothing but still rebinds.
                if (_controller.messages != null) {
                    for (Message message : _controller.messages) {
                        message.selected = _selectAll;
                    }
                }

                _adapter.notifyDataSetChanged();
                _selectAll = !_selectAll;
            });
        } else {
            // Leaving the mode hides the delete footer and restores the default left action bar
            // button.
            _binding.flFooter.setVisibility(View.GONE);
            main.resetActionBarLeft();
        }
    }
}
