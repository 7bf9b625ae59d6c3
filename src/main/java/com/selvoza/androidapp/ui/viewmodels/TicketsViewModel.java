/*
 * Loads the user's ticket details and passes, tracks pending ticket transfers, and sends transfer,
 * cancel and accept/decline requests, reporting progress through a TicketsState value. The view
 * sends ViewEvent values to add. Handled events set LOADING on the calling thread, do their work
 * on a background thread, and then post a final state such as COMPLETE, TRANSFERRED, CANCELED or
 * ERROR. Loading shows the first fetch at once, then merges a second fetch with the
 * pending-transfer data, flagging tickets whose transfer is still outgoing. Callers set
 * transferRequest or selected before sending TRANSFER or CANCELTRANSFER, and read failure messages
 * once through getError.
 */
package com.selvoza.androidapp.ui.viewmodels;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvoza.androidapp.providers.DetailProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.utils.LocationUtil;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Order;
import com.selvoza.fan.models.Passes;
import com.selvoza.fan.models.Ticket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

public class TicketsViewModel extends ViewModel<TicketsViewModel.ViewEvent, TicketsViewModel.TicketsState> {
    /**
     * Details as last loaded. Cached, fresh or reloaded lists replace them, but they are kept when
     * a fresh load comes back empty.
     */
    private List<Detail> _details;
    private List<Passes> _passes;
    /**
     * Built by _sortDetails from every entry of _details, not only ticket-style ones. Once it and
     * _passes are non-null, LOAD can skip refetching.
     */
    private List<Detail> _tickets;

    public JsonObject transferRequest, cancelRequest;

    public String ticketId;

    public enum ViewEvent {
        LOAD, RELOAD, DELETE, TRANSFER, CANCELTRANSFER, ACCEPTTRANSFER, DECLINETRANSFER
    }

    public enum TicketsState {
        LOADING, COMPLETE, LOADED_CACHE, TRANSFERRED, ERROR, CANCELED, RECLAIMED
    }

    /**
     * True when the shown details come from the first fetch, either because the fresh fetch was
     * empty or because the load failed.
     */
    public boolean isCached = false;
    /**
     * Transfers offered to this user. Each full load replaces the list, and an accept or decline
     * pass empties it.
     */
    public List<Detail.IncomingTransferRequest> incomingTransfers = new ArrayList<>();

    public final List<Detail> selectedTickets = new ArrayList<>();
    public final List<Passes> selectedPasses = new ArrayList<>();
    public Ticket selected;
    private String _error = null;

    private final DetailProvider _provider = DetailProvider.getInstance();
    private final com.selvoza.fan.providers.DetailProvider _newProvider = Provider.get(com.selvoza.fan.providers.DetailProvider.class);

    public int totalTickets = 0;
    public double totalPrice = 0;
    public double serviceFee = 0;
    public double taxTotal = 0;
    public double ccFeeCustomer = 0;
    public double appFeeCustomer = 0;

    private final com.selvoza.fan.providers.DetailProvider _detailProvider = Provider.get(com.selvoza.fan.providers.DetailProvider.class);

    public List<Detail> getDetails() {
        return _details;
    }

    public List<Passes> getPasses() {
        return _passes;
    }

    public List<Detail> getTickets() {
        return _tickets;
    }

    /**
     * One-shot read: the message is cleared, so a later ERROR without a new message yields null.
     */
    public String getError() {
        String result = _error;

        _error = null;

        return result;
    }

    @Override
    public void add(ViewEvent e) {
        switch (e) {
            case LOAD:
                _load(false);
                break;
            case RELOAD:
                _load(true);
                break;
            case TRANSFER:
                _transfer();
                break;
            case CANCELTRANSFER:
                _cancelTransfer();
                break;
            case ACCEPTTRANSFER:
                _acceptDeclineTransfer(true);
                break;
            case DECLINETRANSFER:
                _acceptDeclineTransfer(false);
                break;
        }
    }

    private void _load(boolean clearCache) {
        _state.setValue(TicketsState.LOADING);

        // An app-wide refresh request forces a full reload, even for LOAD.
        clearCache = Application.getInstance().refreshTickets ? true : clearCache;

        // When both lists are already loaded and no refresh is asked for, COMPLETE is reported at
        // once and the providers are not touched.
        if (_tickets != null && _passes != null && !clearCache) {
            _state.setValue(TicketsState.COMPLETE);
            return;
        }

        Executors.newCachedThreadPool().execute(() -> {
            try {
                // The refresh flag is cleared as soon as the worker starts, even if the fetch
                // later fails.
                Application.getInstance().refreshTickets = false;

                // The fetches passed true are posted as LOADED_CACHE, so a list can appear before
                // the fetches passed false finish.
                _details = _provider.getAll(true).get();
                _passes = _provider.getAllPasses(true).get();

                if (_details != null && !_details.isEmpty()) {
                    _sortDetails();
                    _state.postValue(TicketsState.LOADED_CACHE);
                }

                //Guest check
                if (Application.getInstance().isGuest) {
                    // Guests stop after the first fetch, so no fresh details or transfer data are
                    // requested.
                    _state.postValue(TicketsState.COMPLETE);
                    return;
                }

                // The three requests run together. join waits for all of them, and if any one
                // fails it throws, so the outer catch ends the load as cached.
                CompletableFuture<?>[] futures = new CompletableFuture<?>[]{
                        _provider.getAll(false),
                        _provider.getAllPasses(false),
                        _provider.getPendingTransfer()
                };

                CompletableFuture.allOf(futures).join();

                List<Detail> newData = (List<Detail>) futures[0].get();

                _passes = (List<Passes>) futures[1].get();

                List<String> ids = new ArrayList<>();

                // Failures while reading pending-transfer data are only logged, so the fresh
                // details are still stored, just without pending flags.
                try {
                    JsonObject pendingTransferData = (JsonObject) futures[2].get();

                    JsonArray outgoing = pendingTransferData.getAsJsonArray("outgoing");
                    JsonArray incoming = pendingTransferData.getAsJsonArray("incoming");
                    List<Detail.IncomingTransferRequest> incomingRequests = new ArrayList<>();

                    // Outgoing ids are matched against each ticket's transferId below.
                    for (int i=0;i<outgoing.size();i++) {
                        ids.add(outgoing.get(i).getAsJsonObject().get("id").getAsString());
                    }

                    for (int i=0;i<incoming.size();i++) {
                        Detail.IncomingTransferRequest request = new Detail.IncomingTransferRequest();

                        request.id = incoming.get(i).getAsJsonObject().get("id").getAsString();
                        request.email = incoming.get(i).getAsJsonObject().get("emailAddress").getAsString();

                        // Collected in a fresh list that replaces incomingTransfers once parsed.
                        incomingRequests.add(request);
                    }

                    incomingTransfers = incomingRequests;

                    for (int i=newData.size() - 1;i>=0;i--) {
                        Detail detail = newData.get(i);

                        if (!detail.isTS()) {
                            continue;
                        }

                        // A ticket is flagged pending only when its transferId is among the
                        // outgoing ids. Nothing here clears an existing flag.
                        for (Ticket ticket : detail.tickets) {
                            if (ticket.transferId != null && ids.contains(ticket.transferId)) {
                                ticket.isPendingTransfer = true;
                            }
                        }
                    }
                }
                catch (Exception pendingTransferException) {
                    pendingTransferException.printStackTrace();
                }

                // An empty fresh result never replaces a non-empty earlier list. With 3 earlier
                // details and 0 fresh, the 3 stay and isCached is true. With 0 earlier and 0
                // fresh, the empty list is stored and isCached is false.
                if (_details != null && !_details.isEmpty() && (newData == null || newData.isEmpty())) {
                    isCached = true;
                }
                else {
                    isCached = false;
                    _details = newData;
                    _sortDetails();

                    // The list returned by the cache update becomes _details, while _tickets keeps
                    // the list _sortDetails built just before.
                    _details = _provider.updateDetailsCache(_details).get();
                }

                _state.postValue(TicketsState.COMPLETE);
            }
            catch (Exception e) {
                e.printStackTrace();
                // A failed load still ends in COMPLETE, not ERROR, leaving whatever the first
                // fetch stored.
                isCached = true;
                _state.postValue(TicketsState.COMPLETE);
            }
        });
    }

    /**
     * Copies every detail into _tickets, starts venue address lookups, and orders the tickets
     * inside ticket-style details.
     */
    private void _sortDetails() {
        if (_details == null) {
            return;
        }

        List<Detail> tickets = new ArrayList<>();

        for (Detail detail : _details) {
            // The lookup runs asynchronously and overwrites venue.address whenever it completes,
            // possibly after this method has returned.
            if (detail.venue != null && detail.venue.address != null && !detail.venue.address.isEmpty())
                LocationUtil.getInstance().getCompleteAddress(detail.venue.address).thenAccept(response -> detail.venue.address = response);

            tickets.add(detail);

            if (!detail.isTS()) {
                continue;
            }

            // Boolean keys sort false before true, so each key pushes its matching tickets later.
            // The result is other statuses first, then OWNER or RECIPIENT_OR_RECLAIMED, then
            // PENDING, then TRANSFERRED, then REDEEMED. For example, REDEEMED, OWNER, PENDING
            // becomes OWNER, PENDING, REDEEMED. List.sort is stable, so equal tickets keep their
            // order.
            detail.tickets.sort(Comparator.comparing((Ticket t) -> t.getStatus() == Ticket.Status.REDEEMED)
                    .thenComparing(t -> t.getStatus() == Ticket.Status.TRANSFERRED)
                    .thenComparing(t -> t.getStatus() == Ticket.Status.PENDING)
                    .thenComparing(t -> t.getStatus() == Ticket.Status.OWNER || t.getStatus() == Ticket.Status.RECIPIENT_OR_RECLAIMED));
        }

        _tickets = tickets;
    }

    /**
     * Adds an order's lines to running totals that are never reset here, so calling it twice
     * counts the order twice. Lines whose type is not "fee" add 1 to totalTickets and their total
     * to totalPrice. A description of "fee" or "tax", in any case, overwrites serviceFee or
     * taxTotal, so the last such line wins. Example: two 20.0 ticket lines plus a fee-type line
     * described "fee" at 3.0 give 2, 40.0 and 3.0.
     */
    public void processOrder(Order o) {
        for (Order.OrderLineItem l: o.lineItems) {
            if (!l.lineItemType.equalsIgnoreCase("fee")) {
                totalTickets++;
                totalPrice += l.total;
            }

            if (l.description.equalsIgnoreCase("fee")) serviceFee = l.total;

            if (l.description.equalsIgnoreCase("tax")) taxTotal = l.total;
        }
    }

    /**
     * Sends transferRequest, which must be set before TRANSFER. Any failure posts ERROR without
     * setting an error message.
     */
    private void _transfer() {
        _state.setValue(TicketsState.LOADING);

        Executors.newCachedThreadPool().execute(() -> {
            try {
                _detailProvider.transfer(transferRequest).get();

                _state.postValue(TicketsState.TRANSFERRED);
            }
            catch (Exception e) {
                _state.postValue(TicketsState.ERROR);
                e.printStackTrace();
            }
        });
    }

    private void _cancelTransfer() {
        _state.setValue(TicketsState.LOADING);

        Executors.newCachedThreadPool().execute(() -> {
            Ticket selected = this.selected;

            // With no selection, the action fails with a message before any request is made.
            if (selected == null) {
                // The message is stored before ERROR is posted, so an observer reacting to ERROR
                // can read it through getError.
                _error = "Could not cancel transferred ticket.";

                _state.postValue(TicketsState.ERROR);
                return;
            }

            try {
                _detailProvider.cancelTransfer(selected.id, this.selected.toTransferCancelObject()).get();

                _state.postValue(TicketsState.CANCELED);
            }
            catch (Exception e) {
                _error = "Could not cancel transferred ticket.";

                _state.postValue(TicketsState.ERROR);
                e.printStackTrace();
            }
        });
    }

    /**
     * Answers every incoming transfer the same way, one request at a time, then reloads details
     * and pending flags.
     */
    private void _acceptDeclineTransfer(boolean accept) {
        _state.setValue(TicketsState.LOADING);

        Executors.newCachedThreadPool().execute(() -> {
            try {
                for (Detail.IncomingTransferRequest t : incomingTransfers) {
                    // Request body: {"transfer":{"id","email"},"response":"ACCEPT" or "REJECT"}.
                    JsonObject s = new JsonObject();
                    JsonObject details = new JsonObject();

                    details.addProperty("id", t.id);
                    details.addProperty("email", t.email);

                    s.add("transfer", details);
                    s.addProperty("response", accept ? "ACCEPT" : "REJECT");

                    // get waits for each answer, and the first failure stops the loop and skips
                    // the remaining requests.
                    _detailProvider.acceptDeclineTransfer(s).get();
                }

                incomingTransfers.clear();

                // Only details are refreshed here; _passes keeps its earlier value.
                _details = _provider.getAll(false).get();

                List<String> ids = new ArrayList<>();

                JsonObject pendingTransferData = (JsonObject) _provider.getPendingTransfer().get();

                JsonArray outgoingArray = pendingTransferData.getAsJsonArray("outgoing");

                for (int i=0;i<outgoingArray.size();i++) {
                    ids.add(outgoingArray.get(i).getAsJsonObject().get("id").getAsString());
                }

                for (int i=_details.size() - 1;i>=0;i--) {
                    Detail detail = _details.get(i);

                    if (!detail.isTS()) {
                        continue;
                    }

                    for (Ticket ticket : detail.tickets) {
                        if (ticket.transferId != null && ids.contains(ticket.transferId)) {
                            ticket.isPendingTransfer = true;
                        }
                    }
                }

                // Rebuilds _tickets and reorders tickets now that the pending flags are set.
                _sortDetails();

                _state.postValue(TicketsState.COMPLETE);
            }
            catch (Exception e) {
                e.printStackTrace();
                // The list is emptied on failure as well; the next load lists what is still
                // pending.
                incomingTransfers.clear();

                _state.postValue(TicketsState.ERROR);
            }
        });
    }
}
