/*
 * Shows a fan's tickets or passes in a swipeable pager, driven by a DetailController view model
 * that loads the data and reports state events that the fragment reacts to. onViewCreated copies
 * the navigation arguments (or tutorial data) into the controller, subscribes to its events, then
 * fires a load event. On LOADED, passes whose source system is "ts" are shown in a web view opened
 * through a sign-in link fetched on a worker thread; everything else gets a TicketAdapter pager.
 * Adapter callbacks open a details popup, start wallet saving, or navigate to the transfer and
 * reclaim screens. Screen brightness is raised while the page is resumed and written back on
 * pause, detach and view destruction.
 */
package com.selvoza.androidapp.ui.detail;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.TutorialManager;
import com.selvoza.androidapp.databinding.PageDetailBinding;
import com.selvoza.androidapp.databinding.PartDetailDetailsBinding;
import com.selvoza.androidapp.databinding.PartHeaderBinding;
import com.selvoza.androidapp.providers.LoginProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.multiselect.MultiSelectSheetFragment;
import com.selvoza.androidapp.utils.DateTimeUtil;
import com.selvoza.androidapp.utils.ExternalUtil;
import com.selvoza.androidapp.utils.FirebaseUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Model;
import com.selvoza.fan.controllers.DetailController;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.EligiblePassEvent;
import com.selvoza.fan.models.Pass;
import com.selvoza.fan.models.Ticket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Acts as the pager adapter's callback target (wallet, details, transfer, reclaim, multiSelect),
 * supplies the tutorial spotlight targets, and reloads after the multi-select sheet reports
 * success.
 */
public class DetailPage extends Fragment implements View.OnClickListener, TicketAdapter.Callback, TutorialManager.Subject, MultiSelectSheetFragment.MultiSelectSheetListener {

    public static final int MIN_QR_CODE_SIZE_DP = 100;
    public static final String ARG_ID = "id";
    public static final String ARG_TYPE = "type";
    public static final String ARG_ORDER_ID = "orderId";
    /**
     * Values for the "type" argument, copied into the controller's type field; onViewCreated uses
     * -1 when the argument is absent.
     */
    public static final int ARG_TYPE_DETAIL = 0;
    public static final int ARG_TYPE_PASSES = 1;
    public static final int ARG_TYPE_ELIGIBLE_PASS_EVENT = 2;
    /**
     * Brightness floor that _adjustBrightness applies while the page is showing.
     */
    public static final float MIN_BRIGHTNESS = 0.75f;

    private TicketAdapter _adapter;
    private DetailController _controller;
    private PageDetailBinding _binding;
    private PopupWindow _transferWindow;
    /**
     * Brightness read by the last non-reset _adjustBrightness call; it is written back on pause,
     * detach and view destruction.
     */
    private float _initialBrightness;
    private boolean _isTutorial;
    /**
     * First entry of the controller's pass list, used by _loadwv to build the redirect; it is set
     * on the main thread and read on the worker thread.
     */
    private Pass pass;
    /**
     * Kept so that a repeated LOADED event unregisters the previous callback before registering a
     * new one, so page changes never update the title twice.
     */
    private ViewPager2.OnPageChangeCallback _pageChangeCallback;

    public PageDetailBinding getBinding() {
        return _binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same controller and its loaded data come back while the
        // fragment instance lives.
        _controller = new ViewModelProvider(this).get(DetailController.class);
        _binding = PageDetailBinding.inflate(inflater, container, false);
        _adjustBrightness(false);
        // Must run after inflate, because it re-parents binding views; requireContext is already
        // available here.
        _updateScreen();
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) requireActivity();
        Bundle args = getArguments();
        // Each argument falls back to null (or -1 for type) when the fragment has no arguments
        // bundle.
        String rawDetail = args != null ? args.getString("detail", null) : null;
        String rawEligiblePassEvent = args != null ? args.getString("eligiblePassEvent", null) : null;
        String id = args != null ? args.getString("id", null) : null;
        int type = args != null ? args.getInt("type", -1) : -1;
        String orderId = args != null ? args.getString("orderId", null) : null;
        _isTutorial = TutorialManager.isTutorial(args);

        // Tutorial mode uses the first tutorial detail and ignores id, type and orderId, so the
        // load event works from that detail.
        if (_isTutorial) {
            _controller.detail = (Detail) TutorialManager.getInstance().getDetails().get(0);

        } else {
            _controller.type = type;
            _controller.id = id;
            _controller.orderId = orderId;
            // A serialized detail passed in the arguments is used directly and marks the
            // controller as isTS.
            if (rawDetail != null) {
                _controller.detail = Model.init(rawDetail, Detail.class);
                _controller.isTS = true;
            }
            _controller.eligiblePassEvent = Model.init(rawEligiblePassEvent, EligiblePassEvent.class);
        }
        // Fills pass early only when the controller already holds passes, for example a retained
        // view model; otherwise the LOADED branch sets it.
        if (_controller.pass != null && _controller.pass.passes.size() > 0) {
            this.pass = _controller.pass.passes.get(0);
        }

        // The offer link opens once; removing it from the arguments keeps it from opening again
        // when the view is recreated from the same bundle.
        if (args != null) {
            String offer = args.getString("offer", null);
            if (offer != null) {
                ExternalUtil.openBrowser(requireContext(), offer);
                args.remove("offer");
            }
        }

        // Bound to the view lifecycle, so events stop arriving once onDestroyView has nulled
        // _binding.
        _controller.observe(getViewLifecycleOwner(), e -> {
            switch (e) {
                case LOADED:

                    // The break skips all pager setup and leaves the loading overlay visible until
                    // the web page finishes.
                    if (_controller.isPass() && _controller.pass.sourceSystem.equalsIgnoreCase("ts")) {
                        if (_controller.pass.passes != null && _controller.pass.passes.size() > 0) {
                            this.pass = _controller.pass.passes.get(0);
                        }
                        _loadwv();
                        break;
                    }

                    _binding.vLoading.setVisibility(View.GONE);

                    // A new adapter is built on every LOADED, so a reload after a successful
                    // multi-select shows the fresh ticket list.
                    _adapter = new TicketAdapter(_controller, this);
                    _adapter.isTutorial = _isTutorial;
                    _binding.vpTickets.setAdapter(_adapter);
                    _binding.vpTickets.setPageTransformer(new ZoomOutPageTransformer());
                    if (_pageChangeCallback != null) _binding.vpTickets.unregisterOnPageChangeCallback(_pageChangeCallback);
                    _pageChangeCallback = _ticketChangeCallback();
                    _binding.vpTickets.registerOnPageChangeCallback(_pageChangeCallback);
                    _binding.ibPrev.setOnClickListener(this);
                    _binding.ibNext.setOnClickListener(this);
                    // Returns to the ticket chosen before transfer: transfer() stores its
                    // localIndex and this loop maps it back to a page, using page 0 when nothing
                    // matches. For example, localIndex values 3, 7 and 9 with selectedLocalIndex 7
                    // give page 1.
                    if (_controller.selectedLocalIndex >= 0 && _controller.detail != null && _controller.detail.tickets != null) {
                        int targetPage = 0;
                        for (int i = 0; i < _controller.detail.tickets.size(); i++) {
                            if (_controller.detail.tickets.get(i).localIndex == _controller.selectedLocalIndex) {
                                targetPage = i;
                                break;
                            }
                        }
                        // false jumps straight to the page without a smooth-scroll animation.
                        _binding.vpTickets.setCurrentItem(targetPage, false);
                    }
                    break;
                // Every busy state shows the overlay and drops any open transfer popup.
                case LOADING:
                case SAVING:
                case TRANSFERRING:
                case RECLAIMING:
                    _binding.vLoading.setVisibility(View.VISIBLE);
                    if (_transferWindow != null) _transferWindow.dismiss();
                    _transferWindow = null;
                    break;
                case SAVED:
                    _binding.vLoading.setVisibility(View.GONE);

                    try {

                        // Copies the detail through its string form, so cutting the ticket list
                        // down to the selected ticket for logging leaves the controller's list
                        // intact; any failure is only logged and the wallet still opens.
                        Detail detail = Model.init(_controller.detail.toString(), Detail.class);
                        detail.tickets.clear();
                        detail.tickets.add(_controller.detail.tickets.get(_controller.selected));
                        FirebaseUtil.logWallet(requireContext(), detail);
                    } catch (Exception e1) {
                        Log.e("DetailPage", "error: ", e1);
                    }

                    ExternalUtil.openWallet(_controller.wallet);
                    break;
                case TRANSFERRED:
                    // Flags on the shared Application record the outcome for the tickets screen it
                    // navigates to.
                    Application.getInstance().isTransfer = true;
                    Navigation.findNavController(view).navigate(R.id.navigation_tickets);
                    break;
                case RECLAIMED:
                    Application.getInstance().isReclaimed = true;
                    Navigation.findNavController(view).navigate(R.id.navigation_tickets);
                    break;
            }
        });

        // Eligible pass events use their own load event; everything else uses LOAD.
        if (_controller.isEligiblePassEvent()) {
            _controller.add(DetailController.DetailEvent.ELIGIBLE_PASS_EVENT_LOAD);
        } else {
            _controller.add(DetailController.DetailEvent.LOAD);
        }
    }

    @Override
    public void onDestroyView() {
        // _binding is cleared so that later callbacks such as onPageFinished can detect that the
        // view is gone.
        super.onDestroyView();
        _binding = null;
        if (_transferWindow != null) _transferWindow.dismiss();
        _transferWindow = null;
        _adjustBrightness(true);
    }

    @Override
    public void onResume() {
        // Re-reads and raises brightness each time the page returns to the foreground.
        _adjustBrightness(false);
        super.onResume();
    }

    /**
     * The reset path writes back the stored value. Otherwise it stores the current brightness and
     * sets MIN_BRIGHTNESS when that value divided by 60 is below 0.75. For example, 30 gives 0.5
     * and is raised; 60 gives 1.0 and is left alone.
     */
    private void _adjustBrightness(boolean isReset) {
        if (isReset) {
            ScreenUtil.setScreenBrightness(_initialBrightness);
        } else {
            _initialBrightness = ScreenUtil.getScreenBrightness();
            System.out.println(_initialBrightness);
            if (_initialBrightness / 60 < MIN_BRIGHTNESS) {
                ScreenUtil.setScreenBrightness(MIN_BRIGHTNESS);
            }
        }
    }
    @Override
    public void onPause() {
        // Restores brightness before the page leaves the foreground.
        _adjustBrightness(true);
        super.onPause();
    }
    @Override
    public void onDetach() {
        _adjustBrightness(true);
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Prev stops at page 0. Next stops at the last index of whichever list the pager shows,
        // passes or tickets; for example, with 3 tickets, Next does nothing on page 2.
        if (view == _binding.ibPrev) {
            int position = _binding.vpTickets.getCurrentItem();
            if (position > 0) _binding.vpTickets.setCurrentItem(position - 1);
        } else if (view == _binding.ibNext) {
            int position = _binding.vpTickets.getCurrentItem();
            int max = _controller.isPass() ? _controller.pass.passes.size() - 1 : _controller.detail.tickets.size() - 1;
            if (position < max) _binding.vpTickets.setCurrentItem(position + 1);
        }
    }

    @Override
    public void wallet(int position) {
        // The chosen page is stored before SAVE so that the SAVED handler logs and saves that
        // ticket.
        _controller.selected = position;
        _controller.add(DetailController.DetailEvent.SAVE);
    }

    @Override
    public void details(final int position) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PartDetailDetailsBinding binding = PartDetailDetailsBinding.inflate(inflater, null, false);
        // Full-screen and focusable, so the popup takes input until ivClose dismisses it.
        PopupWindow window = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // For passes only the pass at position is filled in; for tickets the detail and ticket
        // are. The unused ones stay null, and DetailUtil receives both kinds.
        boolean isPass = _controller.isPass();
        Pass pass = isPass ? _controller.pass.passes.get(position) : null;
        Detail detail = isPass ? null : _controller.detail;
        Ticket ticket = isPass ? null : _controller.detail.tickets.get(position);

        binding.tvToolbarTitle.setText(DetailUtil.getDetailPageTitle(isPass));
        binding.tvSeat.setText(DetailUtil.getSeatInfoText(isPass, pass, ticket));
        String level = DetailUtil.ticketLevel(isPass, ticket);
        binding.tvLevel.setVisibility(level != null ? View.VISIBLE : View.GONE);
        binding.tvLevelHeader.setVisibility(level != null ? View.VISIBLE : View.GONE);
        if (level != null) binding.tvLevel.setText(level);
        binding.tvIdHeader.setText(DetailUtil.getDetailIdTitle(isPass));
        binding.tvId.setText(DetailUtil.getTicketId(pass, ticket));
        String organization = DetailUtil.getOrganizationName(isPass, pass);
        binding.tvSchoolHeader.setVisibility(organization != null ? View.VISIBLE : View.GONE);
        binding.tvSchool.setVisibility(organization != null ? View.VISIBLE : View.GONE);
        if (organization != null) binding.tvSchool.setText(organization);
        String orderId = DetailUtil.getOrderId(isPass, ticket);
        binding.tvOrderHeader.setVisibility(orderId != null ? View.VISIBLE : View.GONE);
        binding.tvOrder.setVisibility(orderId != null ? View.VISIBLE : View.GONE);
        if (orderId != null) binding.tvOrder.setText(orderId);
        
        // Venue rows start hidden and appear only when there is a non-empty venue name; the map
        // button also needs a non-empty address.
        binding.bActionVenue.setVisibility(View.GONE);
        binding.tvVenueHeader.setVisibility(View.GONE);
        binding.tvVenue.setVisibility(View.GONE);
        String venueAddress = "";
        // Venue data is looked up only for tickets or eligible pass events; for plain passes
        // venueAddress stays empty.
        if (!isPass || _controller.isEligiblePassEvent()) {
            Pair<String, String> info = DetailUtil.getVenueNameAndAddress(isPass, _controller.isEligiblePassEvent(), _controller.eligiblePassEvent, detail);
            String venue = info.first;
            venueAddress = info.second;
            if (!venue.isEmpty()) {
                // Effectively final copy that the map-button lambda can capture.
                String address = venueAddress;
                if (!venueAddress.isEmpty()) {
                    // Name and address go on two lines, for example "Arena" and "1 Main St" become
                    // "Arena\n1 Main St".
                    venue = String.format("%s\n%s", venue, venueAddress);
                }
                binding.tvVenue.setText(venue);
                binding.tvVenueHeader.setVisibility(View.VISIBLE);
                binding.tvVenue.setVisibility(View.VISIBLE);
                if (!venueAddress.isEmpty()) {
                    binding.bActionVenue.setVisibility(View.VISIBLE);
                    binding.bActionVenue.setOnClickListener(view -> {
                        ExternalUtil.openMap(address);
                    });
                }
            }
        }
        // The start date decides whether the date header, text and calendar button are shown.
        String eventStartDate = DetailUtil.getEventStartDate(isPass, _controller.isEligiblePassEvent(), _controller.eligiblePassEvent, detail);
        String eventEndDate = DetailUtil.getEventEndDate(isPass, _controller.isEligiblePassEvent(), _controller.eligiblePassEvent, detail);
        binding.tvDateHeader.setVisibility(eventStartDate != null ? View.VISIBLE : View.GONE);
        binding.tvDate.setVisibility(eventStartDate != null ? View.VISIBLE : View.GONE);
        binding.bActionDate.setVisibility(eventStartDate != null ? View.VISIBLE : View.GONE);
        if (eventStartDate != null) {
            // Shows only the abbreviated month and day of month; the calendar action gets the full
            // start and end strings.
            binding.tvDate.setText(DateFormat.format("MMM d", DateTimeUtil.getTime(eventStartDate)));
            // Effectively final copies for the calendar lambda; address is empty when no venue was
            // found.
            String start = eventStartDate, end = eventEndDate, address = venueAddress;
            binding.bActionDate.setOnClickListener(view -> {
                ExternalUtil.addToCalendar(start, end, address, DetailUtil.getEventName(isPass, _controller.isEligiblePassEvent(), _controller.eligiblePassEvent, detail));
            });
        }
        String price = DetailUtil.getTicketPrice(isPass, ticket);
        binding.tvPriceHeader.setVisibility(price != null ? View.VISIBLE : View.GONE);
        binding.tvPrice.setVisibility(price != null ? View.VISIBLE : View.GONE);
        if (price != null) binding.tvPrice.setText(price);

        binding.ivClose.setOnClickListener(view -> {
            window.dismiss();
        });
        // Anchored to this page's root view and centred on screen.
        window.showAtLocation(_binding.getRoot(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void transfer(int position) {
        Ticket ticket = _controller.detail.tickets.get(position);
        boolean rejected;
        String message;
        // Only REDEEMED and RECIPIENT_OR_RECLAIMED tickets are blocked with a dialog; TRANSFERRED
        // and every other status go on to the transfer screen.
        switch (ticket.getStatus()) {
            case REDEEMED:
                message = "Cannot transfer a ticket that has already been redeemed.";
                rejected = true;
                break;
            case RECIPIENT_OR_RECLAIMED:
                message = "Not the ticket owner, or ticket was reclaimed.";
                rejected = true;
                break;
            case TRANSFERRED:
                message = "Ticket is already transferred.";
                rejected = false;
                break;
            default:
                message = "";
                rejected = false;
                break;
        }
        if (rejected) {
            new AlertDialog.Builder(requireContext())
                    .setTitle("Invalid Ticket")
                    .setMessage(message)
                    .setNegativeButton("Done", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create().show();
            return;
        }

        // Remembers the ticket so the LOADED handler can return the pager to it afterwards.
        _controller.selectedLocalIndex = ticket.localIndex;
        Bundle bundle = new Bundle();
        // The transfers destination identifies the ticket by event id and ticket id.
        bundle.putString("eventId", _controller.detail.event.id);
        bundle.putString("ticketId", ticket.id);
        Navigation.findNavController(requireView()).navigate(R.id.navigation_transfers, bundle);
    }
    @Override
    public void reclaim(int position) {
        // Goes to the same destination as transfer, with isReclaim set and no status check.
        Ticket ticket = _controller.detail.tickets.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("eventId", _controller.detail.event.id);
        bundle.putString("ticketId", ticket.id);
        bundle.putBoolean("isReclaim", true);
        Navigation.findNavController(requireView()).navigate(R.id.navigation_transfers, bundle);
    }
    @Override
    public void multiSelect(int position) {
        // The sheet is keyed by the detail id whatever the position; onMultiSelectSheetDismissed
        // reloads when it succeeds.
        MultiSelectSheetFragment sheet = MultiSelectSheetFragment.Companion.newInstance(_controller.detail.id, "*");
        sheet.show(getChildFragmentManager(), "MultiSelectSheetFragment");
    }

    /**
     * Builds the callback that updates the counter title, the arrow buttons and the header
     * Transfer action on each page change.
     */
    private ViewPager2.OnPageChangeCallback _ticketChangeCallback() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int currentNumber;
                int totalNumber;
                int finalItem;
                int stringResource;

                if (_controller.isPass()) {
                    // Pass counter is the page number over the list size; for example, page index
                    // 0 of 4 passes reads 1 and 4.
                    currentNumber = position + 1;
                    totalNumber = _controller.pass.passes.size();
                    finalItem = _controller.pass.passes.size() - 1;
                    stringResource = R.string.detail_pass_count;
                } else {
                    // For isTS details the counter shows multiSelectCountSelected of
                    // multiSelectCountTotal instead of the page position and list size (all of the
                    // detail's tickets when it came without a selection, e.g. from an order's
                    // confirmation). For example, page 2 of 5 plain tickets reads 2 and 5.
                    currentNumber = _controller.detail.isTS() ? (_controller.detail.multiSelectCountSelected != null ? _controller.detail.multiSelectCountSelected : _controller.detail.tickets.size()) : position + 1;
                    totalNumber = _controller.detail.isTS() ? (_controller.detail.multiSelectCountTotal != null ? _controller.detail.multiSelectCountTotal : _controller.detail.tickets.size()) : _controller.detail.tickets.size();
                    finalItem = _controller.detail.tickets.size() - 1;
                    stringResource = _controller.detail.isTS() ? R.string.unified_ticket_count : R.string.detail_ticket_count;
                }

                // The chosen string resource formats the two numbers into the activity title.
                String title = String.format(DetailPage.this.getString(stringResource),
                        currentNumber,
                        totalNumber);
                // INVISIBLE keeps the arrows' layout space; with a single item finalItem is 0, so
                // both arrows hide.
                _binding.ibPrev.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                _binding.ibNext.setVisibility(position == finalItem ? View.INVISIBLE : View.VISIBLE);
                // The activity may be gone or of another type during page callbacks, so the header
                // work is skipped then.
                MainActivity activity = getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
                if (activity != null) {
                    activity.setTitle(title);
                    PartHeaderBinding headerBinding = activity.getHeaderBinding();
                    Detail detail = _controller.detail;
                    if (headerBinding != null && detail != null && !_controller.isPass()) {
                        // The index is the selected page, for isTS details as well.
                        int ticketIndex = position;
                        headerBinding.tvRight.setText("Transfer");
                        headerBinding.tvRight.setVisibility(View.VISIBLE);
                        headerBinding.tvRight.setOnClickListener(view -> {
                            transfer(ticketIndex);
                        });
                        // Requests a relayout and redraw of the header 100 ms after the Transfer
                        // text and visibility change.
                        headerBinding.getRoot().postDelayed(() -> {
                            headerBinding.getRoot().requestLayout();
                            headerBinding.getRoot().invalidate();
                        }, 100);
                    }
                }
            }
        };
    }
    // Wraps the ticket pager in a NestedScrollView so tall tickets can scroll.
    private void _updateScreen() {
        // Removes the first child of flTickets and re-adds the pager inside a scroll view;
        // vpTickets must be that first child, because addView throws for a view that still has a
        // parent.
        _binding.flTickets.removeViewAt(0);

        NestedScrollView nestedScrollView = new NestedScrollView(requireContext());

        nestedScrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Fill viewport makes short pages still stretch to the full height.
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setNestedScrollingEnabled(true);
        nestedScrollView.addView(_binding.vpTickets);
        _binding.flTickets.addView(nestedScrollView);
    }

    @Override
    public int getTutorialNextRoute() {
        return -1;
    }

    @Override
    public List<TutorialManager.Target> getTutorialTargets() {
        int[] coords = new int[2];
        // Before any page is rendered the pager itself is the spotlight target.
        boolean hasView = _binding.vpTickets.getChildCount() > 0;
        View vpView = ((RecyclerView) _binding.vpTickets.getChildAt(0)).getChildAt(0);
        // Targets the event block of the first rendered page when one exists, otherwise the pager.
        View targetView = hasView ? _binding.vpTickets.getChildAt(0).findViewById(R.id.ll_event) : _binding.vpTickets;
        targetView.getLocationOnScreen(coords);
        float targetDim = ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_DIP, 150);
        // The centre is offset by three quarters and one quarter of the 150 dp circle, plus half
        // the circle when the pager is the target; for example, with 300 px the x offset is 225
        // px, or 375 px without a page.
        float x = hasView ? 0 : targetDim / 2f;
        TutorialManager.Target target1 = new TutorialManager.Target(
                targetView,
                coords[0] + targetDim * .75f + x,
                coords[1] + targetDim * .25f + x,
                targetDim,
                TutorialManager.TextAlign.LEFT,
                getResources().getStringArray(R.array.tutorial_titles)[4],
                getResources().getStringArray(R.array.tutorial_messages)[4]);

        int[] coords2 = new int[2];
        View vpTicket = _binding.vpTickets.getChildAt(0);
        // The second target needs a rendered page, since it reads the code view from the pager's
        // first child.
        View ivCode = vpTicket.findViewById(R.id.iv_code);
        View tvId = vpTicket.findViewById(R.id.tv_id);
        View ibWallet = vpTicket.findViewById(R.id.ib_google_wallet);
        ivCode.getLocationOnScreen(coords2);

        // Half the stacked height of the code, the id text, the wallet button and 50 dp, with
        // missing views counted as 0; for example, 400 + 40 + 60 + 100 px gives 300, used both as
        // size and to place the centre.
        float codeTop = (ivCode.getHeight() + (tvId != null ? tvId.getHeight() : 0) + (ibWallet != null ? ibWallet.getHeight() : 0) + ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_DIP, 50)) / 2f;

        TutorialManager.Target target2 = new TutorialManager.Target(
                ivCode,
                coords2[0] + ivCode.getWidth() / 2f,
                coords2[1] + codeTop - ScreenUtil.convertToPx(TypedValue.COMPLEX_UNIT_DIP, 20),
                codeTop,
                TutorialManager.TextAlign.RIGHT,
                getResources().getStringArray(R.array.tutorial_titles)[5],
                getResources().getStringArray(R.array.tutorial_messages)[5]);
        // Targets pair in order with entries 4 and 5 of the tutorial title and message arrays.
        return Arrays.asList(target1, target2);
    }

    /**
     * Replaces the pager with a web page for "ts" passes, keeping the loading overlay until the
     * page finishes.
     */
    private void _loadwv() {

        _binding.vLoading.setVisibility(View.VISIBLE);
        // Arrows are hidden because the web page has no pager to step through.
        _binding.ibPrev.setVisibility(View.GONE);
        _binding.ibNext.setVisibility(View.GONE);
        _binding.wv.setVisibility(View.VISIBLE);
        // Colour 0 is fully transparent, so the page background shows through.
        _binding.wv.setBackgroundColor(0);
        _binding.wv.getSettings().setJavaScriptEnabled(true);
        _binding.wv.getSettings().setDomStorageEnabled(true);
        _binding.wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load every navigation itself.
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page can finish after the view is destroyed, when _binding is null.
                if (view == null || _binding == null) return;
                _binding.vLoading.setVisibility(View.GONE);
            }
        });
        // The sign-in link is fetched off the main thread; the web view loads on its own.
        WebView wv = _binding.wv;
        new Thread(() -> {
            try {
                // get() blocks this worker thread until the sign-in token result is available. A
                // missing result or a missing "url" field is turned into a RuntimeException, which
                // is handled by the catch below.
                JsonObject ticketJSON = (JsonObject) LoginProvider.getInstance().getClerkSignInToken().get();
                if (ticketJSON == null) throw new RuntimeException();
                if (!ticketJSON.has("url")) throw new RuntimeException();
                String url = ticketJSON.get("url").getAsString();
                String redirectUri;
                // Redirects to the specific pass when it is a TS pass with a ticket level UUID;
                // otherwise it redirects to the passes list.
                if (pass != null && pass.isTS() && pass.ticketLevelSourceUUID != null) {
                    // The target is URL-encoded as UTF-8 and appended with "&", so it extends the
                    // sign-in URL's query string.
                    redirectUri = "&redirect_url=" + URLEncoder.encode("https://my.fanpass.example/passes/" + pass.ticketLevelSourceUUID, StandardCharsets.UTF_8.name());
                    // WebView must be driven on the main thread, so loading is posted to it from
                    // the worker.
                    wv.post(() -> wv.loadUrl(url + redirectUri));

                } else {
                    wv.post(() -> wv.loadUrl(url + "&redirect_url=%2Fpasses"));
                }

            } catch (ExecutionException | InterruptedException | RuntimeException | UnsupportedEncodingException e) {
                e.printStackTrace();
                // Any failure above falls back to loading the passes page directly, without
                // sign-in.
                wv.post(() -> wv.loadUrl(String.format("%s/passes", "https://events.fanpass.example")));
            }
        }).start();

    }

    @Override
    public void onMultiSelectSheetDismissed(boolean success) {
        // Only a successful selection reloads; the LOADED handler then rebuilds the pager.
        if (success) {
            _controller.add(DetailController.DetailEvent.LOAD);
        }
    }
}
