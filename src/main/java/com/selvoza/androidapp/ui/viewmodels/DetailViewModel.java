/*
 * Keeps the state of one ticket-detail screen and runs its network actions on background threads,
 * reporting progress through the inherited _state value. Each action sets LOADING on the calling
 * thread before its worker starts, and the worker then posts one result. Loading replaces detail
 * with the provider's entry for the same event, looks up the venue address and drops void tickets.
 * share, reclaim and gPay each send one request for a single ticket and then show a dialog, reload
 * detail or store a link. LOAD reads detail.event.id, so detail must be assigned before that event
 * is added.
 */
package com.selvoza.androidapp.ui.viewmodels;

import android.location.Address;

import com.google.gson.JsonObject;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.models.Ticket;
import com.selvoza.androidapp.providers.DetailProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.utils.LocationUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class DetailViewModel extends ViewModel<ViewEvent, DetailViewModel.DetailState> {
    /**
     * Filled from the callback of the address lookup, which can finish after the load worker has
     * posted UPDATED, so readers on other threads go through this holder.
     */
    public AtomicReference<Address> venueAddress = new AtomicReference<>();
    /**
     * When this is greater than zero, _load skips the refresh and only posts UPDATED.
     */
    public long goToTicket;
    public Detail detail;
    /**
     * gPay stores the response's "link" string here before posting GPAY_COMPLETE, so observers
     * should read it on that state.
     */
    public String link;

    private final DetailProvider _provider = DetailProvider.getInstance();

    /**
     * COMPLETE comes from reclaim on both success and failure, and UPDATED comes from _load,
     * possibly twice: once after the tickets are filtered and again when the address lookup
     * finishes.
     */
    public enum DetailState {
        LOADING,
        COMPLETE,
        UPDATED,
        GPAY_COMPLETE,
        SHARE_COMPLETE,
        ERROR
    }

    public enum DetailEvent {
    }

    @Override
    public void add(ViewEvent event) {
        // Only LOAD is handled; any other ViewEvent does nothing.
        switch (event) {
            case LOAD:
                _load();
                break;
        }
    }

    /**
     * Sends the box-office instance id, passcode and the recipient's name, phone and email for
     * ticketId. The passed Ticket is marked as shared to that recipient only when the user taps OK
     * in the success dialog.
     */
    public void share(Ticket ticket, String ticketId, String passcode, String boxOfficeId, String firstname, String lastName, String phone, String email) {
        _state.setValue(DetailState.LOADING);

        new Thread() {
            public void run() {
                try {
                    JSONObject object = new JSONObject();

                    object.put("instance_id", boxOfficeId);
                    object.put("passcode", passcode);
                    object.put("first_name", firstname);
                    object.put("last_name", lastName);
                    object.put("cell_phone", phone);
                    object.put("email", email);

                    // get() blocks this worker until the request finishes, and a failed request
                    // throws into the catch below.
                    JsonObject result = _provider.share(ticketId, object).get();
                    new Dialog.Builder()
                            .setIcon(R.drawable.ic_check_circle_24)
                            .setTitle("Success")
                            .addContent("Your ticket has been transferred to " + firstname + " " + lastName)
                            .addOption(new Dialog.Option("OK") {
                                @Override
                                public void onClick(Dialog d) {
                                    ticket.firstNameShared = firstname;
                                    ticket.lastNameShared = lastName;
                                    ticket.isShared = true;
                                    ticket.isSharedToMe = false;

                                    d.dismiss();
                                }
                            })
                            .closeOutside(false)
                            .build()
                            .show();

                    // Posted right after the dialog is shown, before the user taps OK, so
                    // observers may react before the ticket fields change.
                    _state.postValue(DetailState.SHARE_COMPLETE);
                } catch (Exception e) {
                    e.printStackTrace();

                    Dialog.alert("There was a problem transferring the ticket. Please try again.", null);
                    _state.postValue(DetailState.ERROR);
                }
            }
        }.start();
    }

    /**
     * Sends the instance id and passcode, then reloads the detail list so the screen shows the
     * ticket's new state; failure also posts COMPLETE, so the screen leaves LOADING either way.
     */
    public void reclaim(String ticketId, String passCode, String boxOfficeId) {
        _state.setValue(DetailState.LOADING);

        new Thread() {
            public void run() {
                try {
                    JSONObject object = new JSONObject();

                    object.put("instance_id", boxOfficeId);
                    object.put("passcode", passCode);

                    String result = _provider.reclaim(ticketId, object).get();
                    new Dialog.Builder()
                            .setIcon(R.drawable.ic_check_circle_24)
                            .setTitle("Success")
                            .addContent("Your ticket has been reclaimed.")
                            .addOption(new Dialog.Option("OK") {
                                @Override
                                public void onClick(Dialog d) {
                                    d.dismiss();
                                }
                            })
                            .closeOutside(false)
                            .build()
                            .show();

                    // The loop keeps the last entry whose event id equals the current one, and
                    // leaves detail as it was when none matches.
                    List<Detail> details = _provider.getAll(false).get();

                    for (Detail d : details)
                        if (d.event.id == detail.event.id)
                            detail = d;

                    _state.postValue(DetailState.COMPLETE);
                } catch (Exception e) {
                    e.printStackTrace();

                    Dialog.alert("There was a problem reclaiming the ticket. Please try again.", null);
                    _state.postValue(DetailState.COMPLETE);
                }
            }
        }.start();
    }

    /**
     * Stores the "link" string of the response; if that field is absent, get returns null, the
     * call on it throws, and ERROR is posted.
     */
    public void gPay(String ticketId, String passCode, String boxOfficeId) {
        _state.setValue(DetailState.LOADING);

        new Thread() {
            public void run() {
                try {
                    JsonObject result = _provider.getGPayUrl(ticketId, passCode, boxOfficeId).get();
                    link = result.get("link").getAsString();
                    _state.postValue(DetailState.GPAY_COMPLETE);
                } catch (Exception e) {
                    e.printStackTrace();

                    Dialog.alert("There was a problem. Please try again.", null);
                    _state.postValue(DetailState.ERROR);
                }
            }
        }.start();
    }

    //region Private Members
    private void _load() {
        _state.setValue(DetailState.LOADING);

        // Zero or a negative value means no ticket was preselected, so the full refresh runs.
        if (goToTicket <= 0) {
            new Thread() {
                public void run() {
                    try {
                        List<Detail> details = _provider.getAll(false).get();

                        for (Detail d : details)
                            if (d.event.id == detail.event.id)
                                detail = d;

                        // The lookup runs only when there is a venue with an address string.
                        if (detail.venue != null && detail.venue.address != null) {
                            // With masking on, a fixed sample address replaces the real one before
                            // the lookup.
                            if (Application.maskData())
                                detail.venue.address = "123 Sample Avenue 00000";

                            // The callback rewrites detail.venue.address with the formatted result
                            // and posts UPDATED again; it can run before or after the UPDATED
                            // posted at the end of this worker.
                            LocationUtil.getInstance().getAddress(detail.venue.address).thenAccept(address -> {
                                venueAddress.set(address);

                                // Example: "100 Main St, Springfield, IL 62701, USA" loses ", USA"
                                // and gets a newline after the first comma, giving "100 Main St,\n
                                // Springfield, IL 62701"; with no comma, indexOf gives -1, so the
                                // newline goes at position 0.
                                StringBuilder builder = new StringBuilder(address.getAddressLine(0).replace(", USA", ""));
                                builder.insert(builder.indexOf(",") + 1, "\n");
                                detail.venue.address = builder.toString();
                                _state.postValue(DetailState.UPDATED);
                            });
                        }

                        // Walking backwards keeps the indexes still to be visited valid after
                        // remove(i) shifts later elements.
                        for (int i = detail.tickets.size() - 1; i >= 0; i--) {
                            Ticket ticket = detail.tickets.get(i);

                            if (ticket.isVoid) detail.tickets.remove(i);
                        }

                        _state.postValue(DetailState.UPDATED);
                    } catch (Exception e) {
                        // Errors are swallowed and UPDATED is still posted, so the screen shows
                        // whatever detail held before.
                        _state.postValue(DetailState.UPDATED);
                    }
                }
            }.start();
        } else
            _state.postValue(DetailState.UPDATED);
    }
    //endregion
}
