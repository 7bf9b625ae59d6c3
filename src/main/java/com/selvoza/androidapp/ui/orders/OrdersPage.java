package com.selvoza.androidapp.ui.orders;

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

import com.google.android.material.snackbar.Snackbar;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.PageOrdersBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.core.Controller;
import com.selvoza.fan.controllers.ReceiptsController;

/** Displays the receipts loaded by {@link #_controller}. */
public class OrdersPage extends Fragment
{
    private ReceiptsController _controller;
    private PageOrdersBinding _binding;

    //region PAGE

    /**
     * Handler to create this page's {@link View}.
     * @param inflater {@link LayoutInflater} used to instantiate the bound {@link View}.
     * @param container {@link ViewGroup} containing this Page.
     * @param saved Saved state.
     * @return The root {@link PageOrdersBinding#getRoot} node.
     */
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle saved)
    {
        // Scoped to this fragment, so the same controller is returned when the view is recreated
        // while the fragment lives.
        _controller = new ViewModelProvider(this).get(ReceiptsController.class);
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = PageOrdersBinding.inflate(inflater, container, false);

        return _binding.getRoot();
    }

    /**
     * Handler for when this Page's {@link View} is created.
     * @param view        The newly created {@link View}.
     * @param savedState Information about the current state of the view; used for state restoration of the view.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedState)
    {
        final MainActivity activity = (MainActivity)requireActivity();

        activity.setActionBarElevation(10);

        // The pending order's ids are copied into the controller before LOAD is added below.
        Application.NewOrder newOrder = Application.getInstance().newOrder;

        if (newOrder != null)
        {
            _controller.newOrderClientId = newOrder.clientId;
            _controller.newOrderId = newOrder.orderId;
        }

        // Bound to the view's lifecycle rather than the fragment's, since _binding is cleared in
        // onDestroyView.
        _controller.observe(getViewLifecycleOwner(), state -> {
            switch (state)
            {
                case LOADING:
                case SUBMITTING:
                    _binding.flLoading.setVisibility(View.VISIBLE);
                    break;

                case LOADED:
                case LOADED_CACHE:
                case SUBMITTED:
                    _binding.flLoading.setVisibility(View.GONE);
                    _loaded();

                    // The pending order is dropped only after the controller reports no order id
                    // and no client id left.
                    if (newOrder != null && _controller.newOrderId.isEmpty() && _controller.newOrderClientId == null)
                        Application.getInstance().newOrder = null;

                    break;
            }

            // Cached data is still shown through the fall-through above. The snackbar adds a retry
            // that navigates to navigation_orders.
            if (state == Controller.State.LOADED_CACHE)
            {
                Snackbar snackBar = activity.createSnackBar(R.string.global_connect_failed);

                snackBar.setAction(
                    R.string.global_retry,
                    v -> Navigation.findNavController(activity, R.id.f_view).navigate(R.id.navigation_orders));

                snackBar.show();
            }
        });

        // Added after the observer is registered, so the observer is already in place for the
        // states this load produces.
        _controller.add(Controller.Event.LOAD);
    }

    /**
     * Handler for when this Page is destroyed.
     * Clears binding.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the views once they are destroyed; the binding is rebuilt in onCreateView.
        _binding = null;
    }

    private void _loaded()
    {
        // Both a null and an empty receipt list show the blank view.
        if (_controller.receipts == null || _controller.receipts.isEmpty())
        {
            _binding.rvOrders.setVisibility(View.GONE);
            _binding.vBlank.setVisibility(View.VISIBLE);
        }
        else
        {
            _binding.vBlank.setVisibility(View.GONE);
            // Each load installs a new layout manager and adapter, replacing any previous ones.
            _binding.rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
            OrdersAdapter adapter = new OrdersAdapter(_controller.receipts, _binding.rvOrders);
            // The new order's ids go on to the adapter once, so that the pending order is dropped.
            adapter.newOrderId = _controller.newOrderId;
            adapter.newOrderClientId = _controller.newOrderClientId;
            _controller.newOrderId = "";
            _controller.newOrderClientId = null;
            _binding.rvOrders.setAdapter(adapter);
            _binding.rvOrders.setVisibility(View.VISIBLE);
        }
    }

    //endregion
}
