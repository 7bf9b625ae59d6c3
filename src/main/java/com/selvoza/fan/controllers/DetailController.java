/*
 * Drives a detail screen for tickets and passes. The caller fills the public fields, such as type,
 * id, orderId, selected, the request bodies and eligiblePassEvent, then sends a DetailEvent
 * through add. Each handler sets an in-progress state with setValue, so it must be called on the
 * main thread. It then reads the local database through DatabaseUtil or calls DetailProvider off
 * that thread, and posts the finished state. Failures have no state of their own; they are
 * reported as Error(0) through _onError. Results stay in the public fields for views to read after
 * a state change.
 */
package com.selvoza.fan.controllers;

import android.util.Log;

import com.google.gson.JsonObject;
import com.selvoza.core.Controller;
import com.selvoza.core.Error;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.EligiblePassEvent;
import com.selvoza.fan.models.Pass;
import com.selvoza.fan.models.Passes;
import com.selvoza.fan.models.ScansRemaining;
import com.selvoza.fan.models.Ticket;
import com.selvoza.fan.providers.DetailProvider;
import com.selvoza.fan.utils.DatabaseUtil;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;

public class DetailController
  extends Controller<DetailController.DetailEvent, DetailController.DetailState> {
    /**
     * type holds one of these values.
     */
    public final int TYPE_DETAIL = 0;
    public final int TYPE_PASSES = 1;
    public final int TYPE_ELIGIBLE_PASS_EVENTS = 2;
    /**
     * Once a pass has been read from the database, a non-null value here makes _load fetch the
     * remaining scans for it.
     */
    public EligiblePassEvent eligiblePassEvent;
    /**
     * When true, a TYPE_DETAIL load skips the database read and leaves detail as it was.
     */
    public boolean isTS = false;

    public Detail detail;
    public Passes pass;
    public JsonObject transferRequest;
    public JsonObject reclaimRequest;
    public String ticketId;
    public String wallet;
    /**
     * Chooses the branch _load takes; any value other than TYPE_DETAIL or TYPE_PASSES loads
     * nothing.
     */
    public int type;
    public int selectedLocalIndex = -1;

    /**
     * Index of the chosen entry: into pass.passes when saving with type TYPE_PASSES, otherwise
     * into detail.tickets; -1 means nothing is chosen.
     */
    public int selected = -1;
    public String id;
    public String orderId;
    /**
     * Remaining scans keyed by ticket id. _load clears it before fetching, while
     * _eligiblePassEventLoad only adds or overwrites entries.
     */
    public Map<String, ScansRemaining> _scansRemainingState
      = new HashMap<>();
    private final DetailProvider _provider;
    private final Object _lock;

    public DetailController() {
        this._provider = Provider.get(DetailProvider.class);
        this._lock = new Object();
    }

    public boolean isPass() {
        return this.type == TYPE_PASSES;
    }

    public boolean isEligiblePassEvent() {
        return this.pass != null  && this.eligiblePassEvent != null;
    }

    /**
     * Each event maps to one handler, which returns at once; results arrive later through the
     * state LiveData.
     */
    @Override
    public void add(final DetailEvent event) {
        switch (event) {
            case LOAD: {
                this._load();
                break;
            }
            case ELIGIBLE_PASS_EVENT_LOAD: {
                this._eligiblePassEventLoad();
                break;
            }
            case SAVE: {
                this._save();
                break;
            }
            case TRANSFER: {
                this._transfer();
                break;
            }
            case RECLAIM: {
                this._reclaim();
                break;
            }
        }
    }

    private void _load() {
        this._state.setValue(DetailState.LOADING);
        Executors.newCachedThreadPool().execute(() -> {
            final int type = this.type;
            if (type != TYPE_DETAIL) {
                if (type == TYPE_PASSES && id != null) {
                    pass = DatabaseUtil.INSTANCE.passesGetById(id);

                    if (this.eligiblePassEvent != null && pass != null) {
                        // Cleared before the fetch, so a failed fetch leaves no counts from an
                        // earlier pass.
                        this._scansRemainingState.clear();
                        try {
                            this._provider.getScanRemaining(pass.getScansRemainingIdParam(), eligiblePassEvent.getAccountId(), eligiblePassEvent.event.sourceId).get()
                                    .forEach(scansRemaining -> {
                                        _scansRemainingState.put(scansRemaining.ticketId, scansRemaining);
                                    });
                        } catch (Exception e) {
                            Log.e("DetailController", "Failed to load scans remaining", e);
                        }
                    }
                }
            } else if (this.id != null && !isTS) {
                if(detail == null){
                    this.selectedLocalIndex = -1;
                }
                // The id must hold a decimal integer; otherwise Integer.parseInt throws and
                // nothing below runs, including the LOADED post.
                this.detail = DatabaseUtil.INSTANCE.detailsGetById(Integer.parseInt(this.id));
                if(this.detail != null){ // Available tickets first, then redeemed, then transferred
                    if(this.detail.tickets != null) {
                        {
                            // Any status other than redeemed or transferred, and a null entry,
                            // gets key 0 and sorts with the available tickets.
                            Comparator<Ticket> byterms = Comparator.comparingInt(item -> {
                                if(item == null){
                                    return 0;
                                }
                                return switch (item.getStatus()) {
                                    case REDEEMED -> 1;
                                    case TRANSFERRED -> 2;
                                    default -> 0;
                                };
                            });

                            // Tickets of the current order come first
                            if(this.orderId != null && !this.orderId.isEmpty()) {
                                // Booleans sort false first, so tickets whose orderId matches come
                                // before the rest, with status breaking ties. For orderId "A",
                                // tickets X (order B, available), Y (order A, transferred) and Z
                                // (order A, available) sort as Z, Y, X.
                                byterms = Comparator.comparing((Ticket item) -> (item == null || !Objects.equals(this.orderId, item.orderId))).thenComparing(byterms);
                            }

                            this.detail.tickets.sort(
                                    byterms
                            );
                        }
                    }
                }
            }
            // Tests the fields, so a detail or pass left from an earlier load also counts; LOADED
            // is posted even after an error has been reported.
            if (this.detail == null && this.pass == null) {
                this._onError(new Error(0));
            }
            this._state.postValue(DetailState.LOADED);
        });
    }

    /**
     * Adds the remaining scans for the current pass and event to the map without clearing earlier
     * entries, and posts LOADED whether the fetch succeeds or fails.
     */
    private void _eligiblePassEventLoad() {
        if (this.eligiblePassEvent == null && this.pass == null) {
            this._onError(new Error(0));
        }
        Executors.newCachedThreadPool().execute(() -> {
            try {
                this._provider.getScanRemaining(this.pass.getScansRemainingIdParam(), this.eligiblePassEvent.getAccountId(), this.eligiblePassEvent.event.sourceId).get()
                        .forEach((scansRemaining) -> {
                            this._scansRemainingState.put(scansRemaining.ticketId, scansRemaining);
                        });
                this._state.postValue(DetailState.LOADED);
            } catch (Exception e) {
                this._state.postValue(DetailState.LOADED);
            }
        });
    }

    private void _save() {
        // isPass decides which list the selection is checked against: pass.passes for TYPE_PASSES,
        // otherwise detail.tickets.
        if (this._notSelectable(this.isPass())) {
            this._onError(new Error(0));
        } else {
            this._state.setValue(DetailState.SAVING);
            String qrCodeId = "";
            String passcode = "";
            String eventId = "";
            if (this.isPass()) {
                Pass selectedPass = this.pass.passes.get(this.selected);
                qrCodeId = selectedPass.qrCodeId;
                passcode = selectedPass.passcode;
                eventId = selectedPass.eventInfo.instanceId;
            } else {
                Ticket ticket = this.detail.tickets.get(this.selected);
                qrCodeId = ticket.qrCodeId;
                passcode = ticket.passcode;
                eventId = this.detail.event.instanceId;
            }
            // An empty QR code id, passcode or event id is reported as an error, and the provider
            // is not called.
            if (Objects.equals(qrCodeId, "") | Objects.equals(passcode, "") | Objects.equals(eventId, "")) {
                this._onError(new Error(0));
            } else {
                // The link is stored in wallet before SAVED is posted, so an observer reacting to
                // SAVED can read it.
                this._provider.getWalletTicket(qrCodeId, passcode, eventId).exceptionally((error) -> {
                    this._onError(new Error(0));
                    return null;
                }).thenAccept((response) -> {
                    this.wallet = response.link;
                    if (this.wallet != null && !this.wallet.isEmpty()) {
                        this._state.postValue(DetailState.SAVED);
                    } else {
                        this._onError(new Error(0));
                    }
                });
            }
        }
    }

    /**
     * Needs a valid ticket selection but sends transferRequest exactly as the caller prepared it;
     * on success the local tickets are left unchanged.
     */
    private void _transfer() {
        if (this._notSelectable(false)) {
            this._onError(new Error(0));
        } else {
            this._state.setValue(DetailState.TRANSFERRING);
            Executors.newCachedThreadPool().execute(() -> {
                Ticket ticket = (Ticket)this.detail.tickets.get(this.selected);
                try {
                    this._provider.transfer(this.transferRequest).get();
                    this._state.postValue(DetailState.TRANSFERRED);
                } catch (Exception e) {
                    this._onError(new Error(0));
                }
            });
        }
    }

    /**
     * Cancels the transfer for ticketId, then waits up to 60 seconds for the server's copy of the
     * selected ticket. It puts that copy into detail.tickets at the selected index and posts
     * RECLAIMED; a timeout throws and is reported as an error.
     */
    private void _reclaim() {
        if (this._notSelectable(false)) {
            this._onError(new Error(0));
        } else {
            this._state.setValue(DetailState.RECLAIMING);
            Executors.newCachedThreadPool().execute(() -> {
                try {
                    this._provider.cancelTransfer(this.ticketId, this.reclaimRequest).get();
                    Ticket ticket = (Ticket)this._getUpdatedTicket().get(60L, TimeUnit.SECONDS);
                    if (ticket != null) {
                        this.detail.tickets.set(this.selected, ticket);
                        this._state.postValue(DetailState.RECLAIMED);
                    } else {
                        this._onError(new Error(0));
                    }
                } catch (Exception e) {
                    this._onError(new Error(0));
                }
            });
        }
    }

    /**
     * Returns true when selected is not a valid index into the checked list. With three passes, 0
     * to 2 are valid and -1 or 3 are not; a missing pass, detail or ticket list also makes it
     * true.
     */
    private boolean _notSelectable(Boolean isPassEvent) {
        if (isPassEvent) {
            if (this.selected >= 0 && this.pass != null && this.selected < this.pass.passes.size()) {
                return false;
            }
        } else if (this.selected >= 0 && this.detail != null && this.detail.tickets != null && this.selected < this.detail.tickets.size()) {
            return false;
        }
        return true;
    }

    // Polls until the reloaded event holds the selected ticket
    private CompletableFuture<Ticket> _getUpdatedTicket() {
        // Each round fetches every event from the provider and takes the one whose id matches the
        // current detail's event, ignoring case. If nothing matches, or an exception is thrown and
        // printed, another round starts at once.
        return CompletableFuture.supplyAsync(() -> {
            while(true){
                try {
                    Detail response = ((List<Detail>)this._provider.all().get()).stream().filter(it -> it.event.id.equalsIgnoreCase(this.detail.event.id)).findFirst().orElse(null);
                    if(response != null) {
                        // Scans from the end for the ticket with the selected entry's id.
                        for (int i = response.tickets.size() - 1; i >= 0; i--) {
                            final Ticket candidate = response.tickets.get(i);
                            if (candidate.id.equalsIgnoreCase(detail.tickets.get(selected).id)) {
                                return candidate;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public enum DetailEvent {
        LOAD,
        ELIGIBLE_PASS_EVENT_LOAD,
        SAVE,
        TRANSFER,
        RECLAIM;
    }

    /**
     * States come in in-progress and finished pairs; both load events end in LOADED, and no value
     * stands for failure.
     */
    public enum DetailState {
        LOADING,
        LOADED,
        SAVING,
        SAVED,
        TRANSFERRING,
        TRANSFERRED,
        RECLAIMING,
        RECLAIMED;
    }
}
