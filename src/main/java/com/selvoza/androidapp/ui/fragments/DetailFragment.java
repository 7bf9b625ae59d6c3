/*
 * Shows one event's ticket details, passed in as a JSON "detail" argument: header text, a banner
 * image and a swipeable pager of ticket cards with QR codes, seating and share, reclaim and wallet
 * actions. onCreateView parses the argument into a DetailViewModel, binds the header views in
 * _init, then observes the view model's state. LOADING shows the overlay, UPDATED redraws the
 * header and rebuilds the pager through _updated, and COMPLETE opens the view model's link through
 * _complete. The LOAD event is posted only after the observer is registered, and closing the share
 * dialog posts LOAD again to refresh the screen. TicketsAdapter and TicketsHolder are inner
 * classes that read the ticket list straight from the fragment's _viewModel, so the adapter must
 * not be built before that view model holds its detail.
 */
package com.selvoza.androidapp.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.models.Ticket;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.detail.ZoomOutPageTransformer;
import com.selvoza.androidapp.ui.viewmodels.DetailViewModel;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.LocationUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Calendar;
import java.util.Date;

public class DetailFragment extends Fragment {
    /**
     * One writer is created per fragment and reused by every ticket card to encode its QR code.
     */
    private final MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
    private FrameLayout _flLoading;
    private ImageView _ivBanner;
    private TextView _tvTitle;
    private TextView _tvDetails;
    private TextView _tvDate;
    private TextView _tvAddress;
    private ViewPager2 _pager;
    private DetailViewModel _viewModel;

    /**
     * Without a "detail" argument the fragment pops itself off the back stack and alerts the user.
     * It then returns the inflated view with no view model, no bound views and no observer.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        Bundle bundle = this.getArguments();
        String detail = null;
        if (bundle != null) {
            detail = bundle.getString("detail", null);
        }
        if (detail == null) {
            Navigation.findNavController(container).popBackStack();
            Dialog.alert("Something went wrong loading ticket details.  If problem persists, please contact support.", null);
            return view;
        }

        this._viewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        // The detail arrives as a JSON string and is rebuilt into a Detail with Gson before any
        // view is bound, because _init already reads the event name from it.
        this._viewModel.detail = new Gson().fromJson(detail, Detail.class);
        // getLong returns 0 when the key is absent, and _updated only preselects a ticket when
        // this value is above 0, so 0 means "start at the first ticket".
        this._viewModel.goToTicket = bundle != null ? bundle.getLong("goToTicket") : 0;
        this._init(view, this._viewModel);

        // The observer is tied to the view lifecycle, so state changes after the view is destroyed
        // are not delivered to these view fields.
        this._viewModel.getState().observe(this.getViewLifecycleOwner(), (state) -> {
            switch (state) {
                case LOADING:
                    this._loading(true);
                    break;
                case UPDATED:
                    this._loading(false);
                    this._updated(view, this._viewModel);
                    break;
                case COMPLETE:
                    this._loading(false);
                    this._complete(view, this._viewModel);
                    break;
                default:
                    break;
            }
        });

        // Posted last, so the observer above is already registered when loading starts.
        this._viewModel.add(ViewEvent.LOAD);
        return view;
    }

    private void _init(View view, DetailViewModel viewModel) {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        MainActivity activity = (MainActivity)this.requireActivity();
        activity.setTitle(viewModel.detail.event.name);

        this._flLoading = view.findViewById(R.id.fl_loading);
        this._ivBanner = view.findViewById(R.id.iv_banner);
        this._tvTitle = view.findViewById(R.id.tv_title);
        this._tvDetails = view.findViewById(R.id.tv_details);
        this._tvDate = view.findViewById(R.id.tv_date);
        this._tvAddress = view.findViewById(R.id.tv_address);
        this._pager = view.findViewById(R.id.ticket_list);
    }

    /**
     * Toggles the full-screen overlay, using GONE rather than INVISIBLE so it takes no space once
     * loading ends.
     */
    private void _loading(boolean loading) {
        this._flLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on every UPDATED state, not just once. Each run rewrites the header text, installs a
     * fresh adapter and replaces every click listener, so a reload after sharing or reclaiming
     * shows the new ticket data.
     */
    private void _updated(View view, DetailViewModel viewModel) {
        Detail detail = viewModel.detail;
        Event event = detail.event;

        this._tvTitle.setText(event.name);
        // Type 4 is labelled a season pass. The same check picks the pass-specific banner below
        // and the per-holder name and colour on each card.
        this._tvDetails.setText(detail.getType() == 4 ? "Season Pass" : "Individual Event Ticket");
        // event.start is in seconds; 1000L turns it into milliseconds in long arithmetic. Example
        // output: "Friday, Mar 07 at 07:30 PM".
        this._tvDate.setText(DateFormat.format("EEEE, MMM dd 'at' hh:mm a", event.start * 1000L));
        // The raw venue address is shown at once and replaced by the formatted one when the lookup
        // below finishes.
        this._tvAddress.setText(detail.venue.address);

        LocationUtil.getInstance()
                .getFormattedAddress(detail.venue.address)
                .thenAccept((address) -> {
                    // The lookup completes asynchronously, so the text is set back on the UI
                    // thread, and only while the fragment is attached and still shows this view.
                    FragmentActivity activity = this.getActivity();
                    if (activity == null) { return; }
                    activity.runOnUiThread(() -> {
                        if (this.getView() == view) { this._tvAddress.setText(address); }
                    });
                });

        // A non-pass event with a banner uses that banner. Otherwise the first ticket's custom
        // pass logo is used if it is non-empty, else the detail's logo. get(0) expects at least
        // one ticket in the list.
        if (detail.getType() != 4 && event.banner != null) {
            ImageUtil.singleLoad(this._ivBanner, event.banner, 0);
        } else {
            Ticket ticket = detail.tickets.get(0);
            if (ticket != null
                    && ticket.passCustomLogo != null
                    && !ticket.passCustomLogo.isEmpty()) {
                ImageUtil.singleLoad(this._ivBanner, ticket.passCustomLogo, 0);
            } else {
                ImageUtil.singleLoad(this._ivBanner, detail.getLogo(), 0);
            }
        }

        // A new adapter each update makes the pager reread the ticket list and rebind every page.
        TicketsAdapter adapter = new TicketsAdapter();
        this._pager.setAdapter(adapter);
        this._pager.setPageTransformer(new ZoomOutPageTransformer());

        // Opens a calendar editor prefilled with the event. It begins at event.start and ends
        // exactly one hour later: start 1,700,000,000 s gives begin 1,700,000,000,000 ms and end
        // 1,700,003,600,000 ms.
        this._tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // event.start is in seconds
                calendar.setTime(new Date(event.start * 1000L));

                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.start * 1000L);
                // The location is added only if the view model already holds a resolved Address;
                // otherwise the entry is created without one.
                Address address = viewModel.venueAddress.get();
                if (address != null) {
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, address.getAddressLine(0));
                }
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendar.getTimeInMillis() + 60 * 60 * 1000);
                intent.putExtra(CalendarContract.Events.TITLE, event.name);
                startActivity(intent);
            }
        });

        // Opens a maps query for the first line of the resolved address, URL-encoded so spaces and
        // commas survive. Taps do nothing until an address is available.
        this._tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Address address = viewModel.venueAddress.get();
                if (address == null) { return; }

                String uri = String.format(
                        "http://maps.google.com/?q=%s",
                        Uri.encode(address.getAddressLine(0)));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });

        // Tapping the header goes to the purchase screen with an empty argument bundle.
        view.findViewById(R.id.v_header_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                Navigation.findNavController(requireView()).navigate(R.id.navigation_purchase, data);
            }
        });

        // Looks for the ticket whose id matches goToTicket and moves the pager to its index,
        // stopping at the first match. If no ticket matches, the pager stays on the first card.
        if (viewModel.goToTicket > 0) {
            for (int i = 0; i < detail.tickets.size(); i++) {
                Ticket t = detail.tickets.get(i);
                if (t.id == viewModel.goToTicket) {
                    if (i <= adapter.getItemCount()) {
                        this._pager.setCurrentItem(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * A null link is thrown into the same catch as a failure to start the activity, such as having
     * no app to handle the URI. Both cases log the error and show the generic alert.
     */
    private void _complete(View view, DetailViewModel viewModel) {
        try {
            if (viewModel.link == null) { throw new Exception("No link available."); }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.link));
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Dialog.alert("Something went wrong.  Please try again, or if the problem persists, contact support!", null);
        }
    }

    /**
     * Caches every view of one ticket card. Since RecyclerView reuses holders, update must set or
     * reset each visible state itself.
     */
    private class TicketsHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final LinearLayout llSeating;
        private final TextView tvSection;
        private final TextView tvRow;
        private final TextView tvSeat;
        private final ImageView ivBarcode;
        private final ImageView ivLeft;
        private final ImageView ivRight;
        private final TextView tvId;
        private final TextView tvCount;
        private final Button btnShare;
        private final LinearLayout llShared;
        private final Button btnReclaim;
        private final ImageView ivShareInfo;
        private final LinearLayout llShareDisabled;
        private final TextView tvSharedMsg;
        private final ImageButton btnGPay;

        public TicketsHolder(View itemView) {
            super(itemView);

            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.llSeating = itemView.findViewById(R.id.ll_seating);
            this.tvSection = itemView.findViewById(R.id.tv_section);
            this.tvRow = itemView.findViewById(R.id.tv_row);
            this.tvSeat = itemView.findViewById(R.id.tv_seat);
            this.ivBarcode = itemView.findViewById(R.id.iv_barcode);
            this.ivLeft = itemView.findViewById(R.id.iv_left);
            this.ivRight = itemView.findViewById(R.id.iv_right);
            this.tvId = itemView.findViewById(R.id.tv_id);
            this.tvCount = itemView.findViewById(R.id.tv_count);
            this.btnShare = itemView.findViewById(R.id.btn_share);
            this.llShared = itemView.findViewById(R.id.ll_shared);
            this.btnReclaim = itemView.findViewById(R.id.btn_reclaim);
            this.ivShareInfo = itemView.findViewById(R.id.iv_share_info);
            this.llShareDisabled = itemView.findViewById(R.id.ll_share_disabled);
            this.tvSharedMsg = itemView.findViewById(R.id.tv_shared_msg);
            this.btnGPay = itemView.findViewById(R.id.btn_gpay);
        }

        /**
         * Binds the ticket at position. It reads the list from the fragment's view model, so the
         * position must be within the current detail.tickets.
         */
        public void update(final int position) {
            Detail detail = _viewModel.detail;
            final Ticket ticket = detail.tickets.get(position);
            final int ticketSize = detail.tickets.size();
            // Color.parseColor throws IllegalArgumentException on a malformed string. For passes a
            // non-null custom colour replaces the detail colour, and that colour fills both the
            // title and the seating strip.
            int color = Color.parseColor(detail.getColor());
            if (detail.getType() == 4) {
                this.tvTitle.setText(String.format("%s %s", ticket.firstName, ticket.lastName));
                if (ticket.passCustomColor != null) {
                    color = Color.parseColor(ticket.getPassCustomColor());
                }
            } else {
                this.tvTitle.setText(ticket.priceName);
            }
            this.tvTitle.setBackgroundColor(color);
            this.llSeating.setBackgroundColor(color);

            // Black text on bright backgrounds and white on dark ones keeps the title and seating
            // labels readable on any ticket colour.
            if (ResourceUtil.isColorBright(color)) {
                this.tvTitle.setTextColor(Color.BLACK);
                this.tvSection.setTextColor(Color.BLACK);
                this.tvRow.setTextColor(Color.BLACK);
                this.tvSeat.setTextColor(Color.BLACK);
            } else {
                this.tvTitle.setTextColor(Color.WHITE);
                this.tvSection.setTextColor(Color.WHITE);
                this.tvRow.setTextColor(Color.WHITE);
                this.tvSeat.setTextColor(Color.WHITE);
            }

            // Each label gets a heading line, for example "Section\n104". A missing or empty value
            // sets "", which clears text left from a recycled card.
            if (ticket.section != null && !ticket.section.isEmpty()) {
                this.tvSection.setText(String.format("Section\n%s", ticket.section));
            } else {
                this.tvSection.setText("");
            }
            if (ticket.row != null && !ticket.row.isEmpty()) {
                this.tvRow.setText(String.format("Row\n%s", ticket.row));
            } else {
                this.tvRow.setText("");
            }
            if (ticket.seat != null && !ticket.seat.isEmpty()) {
                this.tvSeat.setText(String.format("Seat\n%s", ticket.seat));
            } else {
                this.tvSeat.setText("");
            }
            // The seating strip is shown if any one of section, row or seat is present, and hidden
            // when all three are missing or empty.
            if ((ticket.section != null && !ticket.section.isEmpty())
                    || (ticket.row != null && !ticket.row.isEmpty())
                    || (ticket.seat != null && !ticket.seat.isEmpty())) {
                this.llSeating.setVisibility(View.VISIBLE);
            } else {
                this.llSeating.setVisibility(View.GONE);
            }

            this.ivBarcode.setDrawingCacheEnabled(true);
            try {
                // Encodes the ticket id as a decimal string into a 500 by 500 QR code. If encoding
                // fails, the error is logged and the image is left unchanged.
                BitMatrix bitMatrix = multiFormatWriter.encode(
                        String.valueOf(ticket.id), BarcodeFormat.QR_CODE, 500, 500);
                BarcodeEncoder encoder = new BarcodeEncoder();
                Bitmap bitmap = encoder.createBitmap(bitMatrix);
                this.ivBarcode.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Arrows are dimmed at the ends. With 3 tickets, position 0 dims the left arrow and
            // position 2 dims the right one; with 1 ticket both are dimmed.
            this.ivLeft.setAlpha(position == 0 ? 0.5f : 1f);
            this.ivRight.setAlpha(position == ticketSize - 1 ? 0.5f : 1f);
            // Listeners capture this bind's final position and replace any listener set by an
            // earlier bind of the same holder. The guards below keep taps on dimmed arrows from
            // leaving the list range.
            this.ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position > 0) {
                        _pager.setCurrentItem(position - 1);
                    }
                }
            });
            this.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position < ticketSize - 1) {
                        _pager.setCurrentItem(position + 1);
                    }
                }
            });

            this.tvId.setText(String.valueOf(ticket.id));
            // Shown 1-based, for example "2 of 5".
            this.tvCount.setText(String.format("%d of %d", position + 1, ticketSize));

            // Sharing is only offered for upcoming events on tickets not received from someone else
            boolean hideShare = true;
            // Both share views are reset first because the holder may still hold the state of
            // another ticket.
            this.btnShare.setVisibility(View.VISIBLE);
            this.llShareDisabled.setVisibility(View.GONE);
            // Both values are compared in seconds. Past events leave hideShare true, so the share
            // button is hidden. For upcoming events, a ticket that has reached its transfer limit
            // shows the disabled panel, a ticket this user gave away shows who received it, and
            // only tickets not received from someone else stay shareable.
            if (detail.event.start >= System.currentTimeMillis() / 1000) {
                if (ticket.maxShared) {
                    this.btnShare.setVisibility(View.GONE);
                    this.llShareDisabled.setVisibility(View.VISIBLE);
                }

                if (!ticket.isSharedToMe && ticket.isShared) {
                    this.llShared.setVisibility(View.VISIBLE);
                    this.tvSharedMsg.setText("This ticket has been transferred to " + ticket.firstNameShared + " " + ticket.lastNameShared + ".");
                } else {
                    this.llShared.setVisibility(View.GONE);
                }

                if (!ticket.isSharedToMe) {
                    hideShare = false;
                }
            }

            // Even when sharing is otherwise possible, a ticket with isShareAllowed false swaps
            // the button for the disabled panel. Example: an upcoming event, a ticket not shared
            // to me, and sharing not allowed gives a hidden button and a visible panel.
            if (hideShare) {
                this.btnShare.setVisibility(View.GONE);
            } else if (!ticket.isShareAllowed) {
                this.btnShare.setVisibility(View.GONE);
                this.llShareDisabled.setVisibility(View.VISIBLE);
            }

            // The wallet button is hidden once the current time in seconds reaches the event end.
            if ((System.currentTimeMillis() / 1000) >= detail.event.end) { this.btnGPay.setVisibility(View.GONE); }

            // The share dialog cannot be cancelled by back or outside taps. Its dismiss listener
            // posts LOAD, so the view model reloads and the next UPDATED rebuilds the pager with
            // the new share state.
            this.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    ShareTicketDialogFragment dialog = ShareTicketDialogFragment.newInstance(
                            String.valueOf(ticket.id),
                            ticket.passcode,
                            _viewModel.detail.boxOffice.id
                    );
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            _viewModel.add(ViewEvent.LOAD);
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show(manager, "");
                }
            });

            // Asks for confirmation first; closeOutside(false) forces a YES or NO answer. YES
            // passes the same id, passcode and box office triple used for sharing and wallet to
            // the view model's reclaim.
            this.btnReclaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Dialog.Builder()
                            .addContent("Are you sure you want to reclaim this ticket?")
                            .addOption(new Dialog.Option("YES") {
                                @Override
                                public void onClick(Dialog dialog) {
                                    _viewModel.reclaim(
                                            String.valueOf(ticket.id),
                                            ticket.passcode,
                                            _viewModel.detail.boxOffice.id
                                    );
                                    dialog.dismiss();
                                }
                            })
                            .addOption(new Dialog.Option("NO", R.attr.materialButtonOutlinedStyle) {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .closeOutside(false)
                            .build()
                            .show();
                }
            });

            // The disabled panel appears for two reasons, so the message checks isShareAllowed
            // first. If sharing is allowed, the panel can only mean the ticket has reached its
            // transfer limit.
            this.ivShareInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String info;
                    if (!ticket.isShareAllowed) {
                        info = "The event manager has disabled transferring tickets for this event.  Please contact the host organization for any questions.";
                    } else {
                        info = "This ticket cannot be transferred again.";
                    }
                    new Dialog.Builder()
                            .setIcon(R.drawable.ic_error_24)
                            .addContent(info)
                            .addOption(new Dialog.Option("OK") {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .closeOutside(true)
                            .build()
                            .show();
                }
            });

            // Passes the ticket's id, passcode and box office id to the view model, which handles
            // the wallet request.
            this.btnGPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _viewModel.gPay(
                            String.valueOf(ticket.id),
                            ticket.passcode,
                            _viewModel.detail.boxOffice.id
                    );
                }
            });
        }
    }

    /**
     * Inflates one ticket card per item and delegates binding to TicketsHolder.update.
     */
    private class TicketsAdapter extends RecyclerView.Adapter<TicketsHolder> {
        @Override
        public TicketsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
            return new TicketsHolder(v);
        }

        @Override
        public void onBindViewHolder(TicketsHolder holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // The count is read live from the view model's ticket list rather than a copy, so a
            // changed list needs a new adapter, as _updated installs, or a notify call.
            return DetailFragment.this._viewModel.detail.tickets.size();
        }
    }
}
