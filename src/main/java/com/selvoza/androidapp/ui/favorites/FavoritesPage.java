/*
 * Hosts the favorites screen: it sends LOAD to a FavoritesController and reacts to its LOADING,
 * LOADED and UPDATED states by switching between the loading overlay, the list and the empty view.
 * On LOADED with entries it builds a fresh FavoritesAdapter and leaves edit mode. The header's
 * right button then toggles edit mode, which is pushed into the adapter as its movable and
 * deletable flags. On UPDATED the header and empty view are checked again against the current
 * list.
 */
package com.selvoza.androidapp.ui.favorites;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.PageFavoritesBinding;
import com.selvoza.androidapp.databinding.PartHeaderBinding;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.viewmodels.FavoritesController;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.core.Controller;

public class FavoritesPage extends Fragment {
    private FavoritesController _controller;
    private PageFavoritesBinding _binding;
    /**
     * Edit mode, mirrored into the adapter's flags and into the header label.
     */
    private boolean _editable = false;
    private FavoritesAdapter _adapter;

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Scoped to this fragment, so the controller outlives recreations of the fragment's view.
        _controller = new ViewModelProvider(this).get(FavoritesController.class);

        _binding = PageFavoritesBinding.inflate(inflater, container, false);

        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        _setupUI(rootView);

        // Uses the view's lifecycle owner, so delivery stops when the view is destroyed.
        _controller.observe(getViewLifecycleOwner(), lifecycle -> {
            switch (lifecycle) {
                case LOADING:
                    _binding.flLoading.setVisibility(View.VISIBLE);

                    break;
                case LOADED:
                    _binding.flLoading.setVisibility(View.GONE);

                    if (_controller.favorites != null && !_controller.favorites.isEmpty()) {
                        // A new adapter starts outside edit mode, so the flag is reset to match
                        // it.
                        _editable = false;
                        _adapter = new FavoritesAdapter(
                            _controller, _binding.rvContent,
                            getViewLifecycleOwner()
                        );

                        _binding.getRoot().setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_bg_gray));
                        _binding.vBlank.setVisibility(View.GONE);
                        _binding.rvContent.setVisibility(View.VISIBLE);
                        _binding.rvContent.setAdapter(_adapter);
                        _binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
                    } else {
                        _showEmpty();
                    }

                    // Runs for both outcomes, so the edit button matches the loaded list.
                    _updateActionBar();

                    _binding.vLoginPrompt.handler((MainActivity) requireActivity());

                    break;
                case UPDATED:
                    _updateActionBar();

                    // Covers a list emptied after loading, for example by deletions, without
                    // rebuilding the adapter.
                    if (_controller.favorites == null || _controller.favorites.isEmpty()) _showEmpty();
                    break;
            }
        });

        _controller.add(Controller.Event.LOAD);
    }

    private void _setupUI(View rootView) {
        MainActivity activity = (MainActivity) getActivity();

        if (activity != null) activity.setActionBarElevation(10);

        _binding.vBlank.setActionClickListener(v -> Navigation.findNavController(rootView).navigate(R.id.navigation_home));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void _updateActionBar() {
        MainActivity activity = ((MainActivity) getActivity());
        PartHeaderBinding binding = activity != null ? activity.getHeaderBinding() : null;

        // Returns when the fragment is detached or the activity has no header.
        if (binding == null) return;

        if (_controller.favorites != null && !_controller.favorites.isEmpty()) {
            binding.tvRight.setVisibility(View.VISIBLE);
            binding.tvRight.setText(_editable ? "Done" : "Edit");

            // The listener is replaced on each call. It ignores taps before an adapter exists,
            // sets the adapter's flags (movable before deletable) and re-runs this method to
            // relabel the button "Edit" or "Done".
            binding.tvRight.setOnClickListener(c -> {
                if (_adapter == null) return;

                _editable = !_editable;

                _adapter.setMovable(_editable);
                _adapter.setDeletable(_editable);

                _updateActionBar();
            });
        } else {
            binding.tvRight.setVisibility(View.GONE);
            // Clears the listener so the hidden button holds no stale closure.
            binding.tvRight.setOnClickListener(null);
        }
    }

    private void _showEmpty() {
        // The empty state uses the plain background, while the list uses the gray one set on
        // LOADED.
        _binding.getRoot().setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_bg));
        _binding.vBlank.setVisibility(View.VISIBLE);
        _binding.rvContent.setVisibility(View.GONE);
    }
}
