/*
 * Shows the user's tickets and passes in two tabs and turns taps, long presses and sheet actions
 * into navigation, bottom sheets, wallet saves and transfer events. onCreateView builds the tab
 * pager and consumes pending flags on the Application singleton, such as a new purchase, a reclaim
 * or a transfer. It then observes the view model's state, rebuilding the pager adapter whenever
 * cached or complete lists arrive, and starts loading with LOAD. Adapter and sheet callbacks
 * either forward an event to the view model or navigate with a Bundle whose model objects are
 * serialized through toString. Purchase analytics clear Application.newPurchase once they are
 * logged.
 */
package com.selvoza.androidapp.ui.tickets;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.FragmentTicketsBinding;
import com.selvoza.androidapp.databinding.PartHeaderBinding;
import com.selvoza.androidapp.databinding.PartMissingTicketsBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.ContextMenu;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.login.LoginDialogFragment;
import com.selvoza.androidapp.ui.transfer.TransferFragment;
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel;
import com.selvoza.androidapp.utils.ExternalUtil;
import com.selvoza.androidapp.utils.FirebaseUtil;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.Order;
import com.selvoza.fan.models.Passes;
import com.selvoza.fan.models.Ticket;
import com.selvoza.fan.providers.ReceiptProvider;
import com.selvoza.fan.utils.WalletUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

/**
 * Implements the four listener interfaces so the ticket and pass adapters and both sheets can call
 * back into this fragment directly.
 */
public class TicketsFragment extends Fragment implements 
    TicketAdapter.TicketListener, 
    PassAdapter.PassListener,
    TicketActionDisplaySheet.TicketActionListener,
    TicketOptionsSheet.TicketOptionsListener {

    /**
     * Read only when the state is COMPLETE, then removed from the arguments so the Passes tab is
     * forced just once per argument set.
     */
    public static final String ARG_GO_TO_PASSES = "goToPasses";    // When true, opens the Passes tab.

    private TicketsViewModel _viewModel;
    private FragmentTicketsBinding _binding;
    /**
     * Becomes true at the end of onCreateView and nothing here resets it; onClick(Detail) ignores
     * taps until then.
     */
    private boolean _viewCreated = false;

    /**
     * Each holds the most recently shown sheet of its kind; they are assigned when a sheet opens
     * and not read elsewhere in this class.
     */
    TicketActionDisplaySheet ticketSheet;
    PassActionDisplaySheet passSheet;
    TicketOptionsSheet ticketOptionsSheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = FragmentTicketsBinding.inflate(inflater, container, false);
        View view = _binding.getRoot();

        // These views are found by id on the binding root, so the ids must stay in the tickets
        // layout.
        FrameLayout layLoading = view.findViewById(R.id.fl_loading);
        TabLayout tlType = view.findViewById(R.id.tl_type);
        ViewPager2 pager = view.findViewById(R.id.vp_tickets);
        // Position 0 is the tickets tab and position 1 the passes tab; the mediator is attached
        // only after the first adapter is set, because attaching to a ViewPager2 without an
        // adapter throws.
        TabLayoutMediator tabLayout = new TabLayoutMediator(tlType, pager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("My Tickets");
                    break;
                case 1:
                    tab.setText("My Passes");
                    break;
            }
        });
        // The header's right-hand action ("Transfer") belongs to the tickets tab only, so
        // selecting the passes tab (position 1) hides it.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                PartHeaderBinding _headerBinding = ((MainActivity)requireActivity()).getHeaderBinding();
                _headerBinding.tvRight.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });

        // Scoped to this fragment, so the same view model and its loaded lists survive
        // configuration changes.
        _viewModel = new ViewModelProvider(this).get(TicketsViewModel.class);
        MainActivity activity = (MainActivity)requireActivity();

        // Flags on the shared Application are set elsewhere and consumed here; the snackbar flags
        // are reset before showing so each message appears once.
        Application app = Application.getInstance();
        // Guests are logged straight from the stored event, while signed-in users need the
        // matching order from the receipt provider first.
        if(app.newPurchase != null) {
            if(app.isGuest)
                _logGuestPurchase();
            else
                _checkForNewOrder();
        }
        if(app.isReclaimed) {
            app.isReclaimed = false;
            activity.createSnackBar(R.string.ticket_transfer_reclaimed).show();
        }
        if(app.isTransfer) {
            app.isTransfer = false;
            activity.createSnackBar(R.string.ticket_transfer_complete).show();
        }

        // Outside debug builds a review prompt is requested every time this view is created.
        if(!Application.isDebug())
            app.promptReview();

        // Bound to the view lifecycle owner so callbacks stop once the view is destroyed and
        // captured views are not touched afterwards.
        _viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // When completion comes from cached data, the Retry action navigates to the tickets
            // destination again to force a fresh load.
            if(state == TicketsViewModel.TicketsState.COMPLETE && _viewModel.isCached) {
                Snackbar snackbar = activity.createSnackBar(R.string.tickets_is_cached);
                snackbar.setAction(R.string.global_retry, v ->
                    activity.navigate(R.id.navigation_tickets));
                snackbar.show();
            }

            // Only set from arguments in the COMPLETE branch, so a LOADED_CACHE emission never
            // switches tabs.
            boolean goToPass = false;
            switch(state) {
                case LOADING -> layLoading.setVisibility(View.VISIBLE);
                // LOADED_CACHE shows cached lists but keeps the loading overlay; COMPLETE also
                // handles deep-link arguments and hides the overlay.
                case LOADED_CACHE, COMPLETE -> {
                    if(state == TicketsViewModel.TicketsState.COMPLETE) {
                        // When the arguments point to an event the user holds tickets for,
                        // navigation has already happened; return leaves only this lambda and
                        // skips building the pager.
                        if (_goToEventTickets())
                            return;

                        Bundle args = getArguments();
                        if (args != null) {
                            // The offer link opens in the browser and is then removed, so a later
                            // COMPLETE emission does not open it again.
                            String extra = args.getString("offer", null);
                            if (extra != null) {
                                ExternalUtil.openBrowser(requireContext(), extra);
                                args.remove("offer");
                            }

                            goToPass = args.getBoolean(ARG_GO_TO_PASSES, false);
                            args.remove(ARG_GO_TO_PASSES);
                        }
                    }
                    List<Detail> tickets = _viewModel.getTickets();
                    List<Passes> passes = _viewModel.getPasses();

                    // A new adapter replaces the old one on every emission, which resets the
                    // current page; that is why the Passes tab is selected after this.
                    TypeAdapter adapter = new TypeAdapter(tickets, passes, this, this);
                    pager.setAdapter(adapter);
                    // Guarded because emissions repeat and attaching an already attached mediator
                    // throws.
                    if(!tabLayout.isAttached())
                        tabLayout.attach();
                    tlType.setVisibility(View.VISIBLE);

                    if(state == TicketsViewModel.TicketsState.COMPLETE)
                        layLoading.setVisibility(View.GONE);

                    if(goToPass)
                        pager.setCurrentItem(1);

                    // Shown on every cached or complete emission while incoming transfers are
                    // pending; each choice is sent to the view model as ACCEPTTRANSFER or
                    // DECLINETRANSFER.
                    if (_viewModel.incomingTransfers.size() > 0) {
                        new Dialog.Builder()
                            .setTitle("Tickets Transferred to You")
                            .addContent("You've received tickets to an event. \nAccept or decline the tickets.")
                            .addOption(new Dialog.Option("Accept") {
                                @Override
                                public void onClick(Dialog dialog) {
                                    _viewModel.add(TicketsViewModel.ViewEvent.ACCEPTTRANSFER);
                                    dialog.dismiss();
                                }})
                            .addOption(new Dialog.Option("Decline", R.attr.materialButtonOutlinedStyle) {
                                @Override
                                public void onClick(Dialog dialog) {
                                    _viewModel.add(TicketsViewModel.ViewEvent.DECLINETRANSFER);
                                    dialog.dismiss();
                                }})
                            .closeOutside(true)
                            .build()
                            .show();
                    }

                    // Only signed-in users get the Transfer header action, which opens the
                    // transfers destination with eventId explicitly set to null.
                    if (!Application.getInstance().isGuest) {
                        PartHeaderBinding _headerBinding = activity.getHeaderBinding();
                        if(_headerBinding != null) {
                            _headerBinding.tvRight.setVisibility(View.VISIBLE);
                            _headerBinding.tvRight.setText("Transfer");
                            _headerBinding.tvRight.setOnClickListener(view_ -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("eventId", null);
                                Navigation.findNavController(requireView()).navigate(R.id.navigation_transfers, bundle);
                            });
                        }
                    }
                }
                // TRANSFERRED and CANCELED both queue RELOAD so the lists refresh, then confirm
                // with a snackbar.
                case TRANSFERRED -> {
                    _viewModel.add(TicketsViewModel.ViewEvent.RELOAD);

                    activity.createSnackBar(R.string.ticket_transfer_complete).show();
                }
                case CANCELED -> {
                    _viewModel.add(TicketsViewModel.ViewEvent.RELOAD);

                    activity.createSnackBar(R.string.ticket_transfer_canceled).show();
                }
                // A message from the view model is preferred; when it is null the generic transfer
                // error string is shown.
                case ERROR -> {
                    layLoading.setVisibility(View.GONE);
                    String error = _viewModel.getError();
                    if(error != null)
                        activity.createSnackBar(error).show();
                    else
                        activity.createSnackBar(R.string.ticket_transfer_error).show();
                }
            }
        });
        // Sent last, after the observer is registered, so the states that follow reach the switch
        // above.
        _viewModel.add(TicketsViewModel.ViewEvent.LOAD);

        _viewCreated = true;
        return view;
    }

    /**
     * Fills in the banner shown when tickets or passes are missing: the text depends on
     * includePass, guests get an underlined login link that runs loginCallback, and signed-in
     * users get an underlined profile link. Both branches end with the close button hidden.
     */
    public static void setupMissingModal(
            PartMissingTicketsBinding binding,
            boolean includePass,
            Runnable loginCallback) {
        View view = binding.getRoot();
        Context context = view.getContext();

        binding.tvMissingText.setText(context.getString(includePass ?
                R.string.tickets_missing_passes :
                R.string.tickets_missing_tickets));

        // Deferred in a Runnable so it only runs for signed-in users; the guest branch below
        // configures the same views differently.
        Runnable setupProfile = () -> {
            SpannableString profile = new SpannableString(context.getString(R.string.tickets_missing_profile_button));
            // The underline covers the whole string, from 0 to its length, with no span flags.
            profile.setSpan(new UnderlineSpan(), 0, profile.length(), 0);
            binding.tvMissingButton.setText(profile);
            binding.tvMissingButton.setOnClickListener(__ -> {
                NavController controller = Navigation.findNavController(binding.getRoot());
                controller.navigate(R.id.navigation_profile);
            });
            // Slides the banner down by its own height while fading it, then restores translation
            // and alpha after hiding it so it looks normal if made visible again.
            binding.ibMissingClose.setOnClickListener(__ -> view.animate()
                    .translationY(view.getHeight())
                    .alpha(0f)
                    .setInterpolator(new AnticipateOvershootInterpolator())
                    .setDuration(400)
                    .withEndAction(() -> {
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0);
                        view.setAlpha(1f);
                    }).start());
            binding.ibMissingClose.setVisibility(View.GONE);
        };

        if(Application.getInstance().isGuest) {
            SpannableString login = new SpannableString(context.getString(R.string.global_login));
            login.setSpan(new UnderlineSpan(), 0, login.length(), 0);
            binding.tvMissingButton.setText(login);
            binding.tvMissingButton.setOnClickListener(__ -> loginCallback.run());
            binding.ibMissingClose.setVisibility(View.GONE);
        }
        else
            setupProfile.run();
    }

    /**
     * The inverse of onClick(Detail): passes for which isTS is true open the detail screen with
     * type 1 and the group id, while other passes open the action sheet with the pass serialized.
     */
    @Override
    public void onClick(Passes pass) {
        Bundle bundle = new Bundle();
        bundle.putString("eligiblePassEvent", null);

        if(pass.isTS()) {
            bundle.putInt("type", 1);
            bundle.putString("id", pass.groupId);
            Navigation.findNavController(requireView()).navigate(R.id.navigation_detail, bundle);
        }
        else {
            bundle.putString("detail", null);
            bundle.putString("pass", pass.toString());
            passSheet = PassActionDisplaySheet.Companion.newInstance(bundle);
            passSheet.show(getChildFragmentManager(), "PassActionDisplaySheet");
        }
    }

    /**
     * Serializes the ticket into the options sheet's arguments; the pass slot is explicitly null.
     */
    @Override
    public void onOptions(Detail detail) {
        Bundle bundle = new Bundle();
        bundle.putString("detail", detail.toString());
        bundle.putString("pass", null);
        bundle.putString("eligiblePassEvent", null);
        ticketOptionsSheet = TicketOptionsSheet.Companion.newInstance(bundle);
        ticketOptionsSheet.show(getChildFragmentManager(), "TicketOptionsDisplaySheet");
    }

    /**
     * Taps that arrive before the view exists or with no item are dropped.
     */
    @Override
    public void onClick(Detail item) {
        if(!_viewCreated || item == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putString("eligiblePassEvent", null);
        // Items for which isTS is true open the action sheet; other items navigate to the detail
        // screen with type 0 and their numeric id as a string.
        if(item.isTS()) {
            bundle.putString("detail", item.toString());
            bundle.putString("pass", null);
            ticketSheet = TicketActionDisplaySheet.Companion.newInstance(bundle);
            ticketSheet.show(getChildFragmentManager(), "TicketActionDisplaySheet");
        }
        else {
            bundle.putInt("type", 0);
            bundle.putString("id", String.valueOf(item.id));
            Navigation.findNavController(requireView()).navigate(R.id.navigation_detail, bundle);
        }
    }

    /**
     * Builds a three-entry context menu for a ticket row and returns false in all cases.
     */
    @Override
    public boolean onHold(Detail detail, View view, RecyclerView rv, int position) {
        ContextMenu menu = new ContextMenu(getActivity(), view, R.layout.item_event);
        menu.addOption(new ContextMenu.Option("Details & Tickets", R.drawable.ic_local_activity_black_24, ContextMenu.Option.ICON_RIGHT, 0) {
            @Override
            protected void onClick() {
                // Qualified with TicketsFragment.this so the fragment's onClick(Detail) runs, not
                // the Option's own onClick.
                TicketsFragment.this.onClick(detail);
            }
        });
        menu.addOption(new ContextMenu.Option("View Event", R.drawable.ic_event_24, ContextMenu.Option.ICON_RIGHT, 0) {
            @Override
            protected void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("event", detail.event.toString());
                Navigation.findNavController(requireView()).navigate(R.id.navigation_purchase, bundle);
            }
        });
        menu.addOption(new ContextMenu.Option("View Entity", R.drawable.ic_school_24, ContextMenu.Option.ICON_RIGHT, 0) {
            @Override
            protected void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("id", detail.event.organizationId);
                Navigation.findNavController(requireView()).navigate(R.id.navigation_entity, bundle);
            }
        });
        menu.showFromList(rv, position);
        return false;
    }

    /**
     * Passes have no long-press menu; returning false declines the event.
     */
    @Override
    public boolean onHold(Passes pass, View view, RecyclerView rv, int position) {
        return false;
    }

    /**
     * Finds the order behind a pending signed-in purchase: get() waits for the provider's result,
     * and each order dated after the purchase with status "complete" or "completed" (any case) is
     * recorded and logged. For example, with a purchase timestamp of 1000, an order dated 1500
     * with status "Completed" matches. If several orders match, newOrder ends up holding the last
     * one. If nothing matches or an exception is thrown, newPurchase stays set and the lookup runs
     * again next time the view is created.
     */
    private void _checkForNewOrder() {
        try {
            long purchaseTimestamp = Application.getInstance().newPurchase.timestamp;

            ReceiptProvider provider = Provider.get(ReceiptProvider.class);
            List<Order> orders = (List) provider.getAll().get();
            for(Order order : orders) {
                if(order.getOrderDate() > purchaseTimestamp &&
                        (order.status.equalsIgnoreCase("complete") ||
                         order.status.equalsIgnoreCase("completed"))) {
                    // A matching order without an instance id clears newOrder instead of recording
                    // an incomplete one.
                    if(order.instanceId == null || order.instanceId.isEmpty())
                        Application.getInstance().newOrder = null;
                    else
                        Application.getInstance().newOrder = new Application.NewOrder(
                                order.orderNumber, order.instanceId);
                    _logPurchase(order);
                }
            }
            orders.clear();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls processOrder first so the view model's totals (tickets, price, fees, tax) reflect this
     * order before they are read. Only the first event and first line item are reported. The
     * "#.##" format keeps at most two decimals, so a price of 19.999 formats as "20" and is logged
     * as 20.0.
     */
    private void _logPurchase(Order order) {
        _viewModel.processOrder(order);

        DecimalFormat format = new DecimalFormat("#.##");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance((MainActivity)Application.getActivity());

        String transaction_id = String.format("%s-%s", order.instanceId, order.events.get(0).id);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, order.instanceId);
        bundle.putString("source", order.sourceSystem);
        bundle.putString(FirebaseAnalytics.Param.LOCATION, order.events.get(0).title);
        bundle.putString(FirebaseAnalytics.Param.METHOD, "signedIn");
        // The analytics transaction id is the order id itself.
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, order.id);
        bundle.putString(FirebaseAnalytics.Param.START_DATE, order.events.get(0).start);
        bundle.putString(FirebaseAnalytics.Param.END_DATE, order.events.get(0).end);
        bundle.putInt(FirebaseAnalytics.Param.QUANTITY, _viewModel.totalTickets);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(format.format(_viewModel.totalPrice)));
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(format.format((_viewModel.totalPrice))));
        bundle.putDouble("fee", Double.parseDouble(format.format(_viewModel.serviceFee)));
        bundle.putDouble("tax", _viewModel.taxTotal);
        bundle.putDouble("discount", order.packageSavings);
        bundle.putInt(FirebaseAnalytics.Param.SUCCESS, 1);
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, order.lineItems.get(0).instanceId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, order.lineItems.get(0).id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, order.lineItems.get(0).description);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, order.lineItems.get(0).lineItemType);
        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);

        // Clearing the pending purchase stops the same purchase being logged again on the next
        // view creation.
        Application.getInstance().newPurchase = null;

        Log.i(FirebaseAnalytics.Event.PURCHASE,
            "\nAFFILIATION: " + order.instanceId +
            "\nSOURCE: " + order.sourceSystem +
            "\nLOCATION: " + order.events.get(0).title +
            "\nMETHOD: signedIn" +
            "\nSTART_DATE: " + order.events.get(0).start +
            "\nEND_DATE: " + order.events.get(0).end +
            "\nQUANTITY: " + _viewModel.totalTickets +
            "\nfee: " + Double.parseDouble(format.format(_viewModel.ccFeeCustomer)) +
            "\ncc_fee_customer: " + Double.parseDouble(format.format(_viewModel.appFeeCustomer)) +
            "\nPRICE: " + Double.parseDouble(format.format(_viewModel.totalPrice)));
    }

    /**
     * Guests have no order to look up, so the event stored with the purchase is logged directly.
     * The transaction id joins source, instance id and timestamp with '|'; for example "web",
     * "abc" and 1700 give "web|abc|1700".
     */
    private void _logGuestPurchase() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance((MainActivity)Application.getActivity());
        Application app = Application.getInstance();
        Event event = app.newPurchase.event;
        long time = app.newPurchase.timestamp;

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, event.instanceId);
        bundle.putString("source", event.source);
        bundle.putString(FirebaseAnalytics.Param.LOCATION, event.name);
        bundle.putString(FirebaseAnalytics.Param.METHOD, "guest");
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, String.format("%s|%s|%s", event.source, event.instanceId, time));
        bundle.putString(FirebaseAnalytics.Param.START_DATE, event.start);
        bundle.putString(FirebaseAnalytics.Param.END_DATE, event.end);
        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);

        app.newPurchase = null;

        Log.i(FirebaseAnalytics.Event.PURCHASE,
                "\nAFFILIATION: " + event.instanceId +
                "\nSOURCE: " + event.source +
                "\nLOCATION: " + event.name +
                "\nMETHOD: guest" +
                "\nTRANSACTION_ID: " + String.format("%s|%s|%s",
                            event.source, event.instanceId, time) +
                "\nEND_DATE: " + event.end +
                "\nSTART_DATE: " + event.start);
    }

    /**
     * The transfer dialog hands back a request, which is stored on the view model before TRANSFER
     * is sent so the view model can read it.
     */
    @Override
    public void onTransferRequested(Detail detail) {
        TransferFragment transfer = TransferFragment.newInstance(null, detail);
        transfer.setOnTransferListener(request -> {
            _viewModel.transferRequest = request;
            _viewModel.add(TicketsViewModel.ViewEvent.TRANSFER);
        });
        transfer.show(getChildFragmentManager(), "");
    }

    /**
     * The ticket is stored first so the view model knows which transfer CANCELTRANSFER refers to.
     */
    @Override
    public void onCancelTransfer(Ticket ticket) {
        _viewModel.selected = ticket;
        _viewModel.add(TicketsViewModel.ViewEvent.CANCELTRANSFER);
    }

    /**
     * Handles a deep link whose arguments carry action "event" and a non-empty id. The first
     * ticket whose event id equals that id triggers navigation to its detail screen, and the offer
     * is passed along. All arguments are cleared before navigating, so the observer's offer and
     * Passes handling cannot run for them. Returns false when there is no match or no ticket list,
     * letting the observer continue normally.
     */
    private boolean _goToEventTickets() {
        Bundle args = getArguments();
        if(args == null)
            return false;

        String action = args.getString("action", null);
        String id = args.getString("id", null);
        String offer = args.getString("offer", null);
        // Objects.equals accepts a missing action without a null check.
        if(Objects.equals(action, "event") && id != null && !id.isEmpty()) {
            List<Detail> items = _viewModel.getTickets();
            if(items == null)
                return false;

            for(Detail item : items) {
                if(item.event.id.equals(id)) {
                    args.clear();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("id", String.valueOf(item.id));
                    bundle.putString("eligiblePassEvent", null);
                    bundle.putString("offer", offer);
                    Navigation.findNavController(requireView()).navigate(R.id.navigation_detail, bundle);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The event is serialized into the purchase screen's arguments under "event".
     */
    @Override
    public void onPurchase(Detail event) {
        Bundle bundle = new Bundle();
        bundle.putString("event", event.event.toString());
        Navigation.findNavController(requireView()).navigate(R.id.navigation_purchase, bundle);
    }

    /**
     * Passes the event's start and end, the venue address and the display name to the calendar
     * helper.
     */
    @Override
    public void onCalendar(Detail event) {
        ExternalUtil.addToCalendar(
            event.event.start,
            event.event.end,
            event.venue.address,
            event.getName());
    }

    /**
     * Only items for which isTS is false have a detail screen to open; others and null return
     * without doing anything.
     */
    @Override
    public void onView(Detail event) {
        if(event == null || event.isTS())
            return;

        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("id", String.valueOf(event.id));
        bundle.putString("eligiblePassEvent", null);
        Navigation.findNavController(requireView()).navigate(R.id.navigation_detail, bundle);    }

    /**
     * Shows the loading overlay, then saves the item to the wallet asynchronously. On success it
     * logs the save when both context and item are present and opens the returned link. On failure
     * it shows a dialog, using the exception's own message only for a WalletException.
     * whenComplete hides the overlay on either path.
     */
    @Override
    public <T> void onWallet(T item) {
        View target = getView();
        FrameLayout loader = target != null ? target.findViewById(R.id.fl_loading) : null;
        if(loader != null)
            loader.setVisibility(View.VISIBLE);
        // Captured now so the success callback does not have to ask the fragment for a context
        // later.
        Context context = getContext();
        
        WalletUtil.saveToWallet(item).thenAccept((response) -> {
            if(context != null && item != null)
                FirebaseUtil.logWallet(context, item);
            ExternalUtil.openWallet(response.link);
        }).exceptionally((e) -> {
            String message = "Something went wrong saving your tickets.  Please try again later.";
            if(e instanceof WalletUtil.WalletException)
                message = e.getMessage();

            new Dialog.Builder()
                .setTitle("Error")
                .addContent(message)
                .addOption(new Dialog.Option("Ok") {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }})
                .closeOutside(true)
                .build()
                .show();
            // Returning null turns the failure into a completed result, so whenComplete still
            // runs.
            return null;
        }).whenComplete((result, ex) -> {
            if(loader != null)
                loader.setVisibility(View.GONE);
        });
    }

    /**
     * With a host activity, shows the login dialog and sends LOAD once it is dismissed so the
     * lists reflect the new session; without one, navigates to the account screen instead.
     */
    @Override
    public void onLogin() {
        MainActivity activity = (MainActivity)getActivity();
        if(activity != null) {
            LoginDialogFragment dialog = new LoginDialogFragment();
            dialog.setOnDismissListener(fragment -> {
                fragment.dismiss();
                _viewModel.add(TicketsViewModel.ViewEvent.LOAD);
            });
            dialog.show(activity.getSupportFragmentManager(), "");
        }
        else
            Navigation.findNavController(requireView()).navigate(R.id.navigation_account);
    }

    /**
     * The view model is only assigned in onCreateView, so a refresh that arrives earlier does
     * nothing.
     */
    @Override
    public void onRefresh() {
        if(_viewModel != null)
            _viewModel.add(TicketsViewModel.ViewEvent.LOAD);
    }
}
