/*
 * Fetches the user's orders from ReceiptProvider on a background thread, keeps only orders with at
 * least one line item, and sorts them newest first by order date into receipts. If the fetch
 * fails, LOADED_CACHE is posted and receipts keeps its previous value.
 */
package com.selvoza.fan.controllers;

import com.selvoza.core.Controller;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Order;
import com.selvoza.fan.providers.ReceiptProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

public class ReceiptsController extends Controller<Controller.Event, Controller.State> {

    public List<Order> receipts;

    public String newOrderId;

    public String newOrderClientId;

    private final ReceiptProvider _provider;

    public ReceiptsController() {
        _provider = Provider.get(ReceiptProvider.class);
    }

    @Override
    public void add(Event event) {

        switch (event) {
            case LOAD:

                _load();

                break;
        }

    }

    private void _load() {

        _state.setValue(State.LOADING);

        Executors.newCachedThreadPool().execute(() -> {

            try {

                receipts = _provider.getAll().get();

                // A null from the provider is left as is and still posts LOADED.
                if (receipts != null) {
                    List<Order> purchasedTickets = new ArrayList<>();
                    for (Order c : receipts) {
                        if (c.lineItems.size() > 0) {
                            purchasedTickets.add(c);
                        }
                    }
                    // The comparator takes c2 before c1 to sort descending: dates 200 and 100 come
                    // out as 200, 100.
                    Collections.sort(purchasedTickets, (c1, c2) -> Long.compare(c2.getOrderDate(), c1.getOrderDate()));
                    receipts = purchasedTickets;
                }

                _state.postValue(State.LOADED);

            } catch (InterruptedException | ExecutionException ignored) {
                // Interruption or a provider failure is not reported as an error; receipts is not
                // reassigned.
                _state.postValue(State.LOADED_CACHE);
            }

        });

    }

}
