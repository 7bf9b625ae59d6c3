/*
 * RecyclerView row showing the controller's detail on one card. The card has a seat header for the
 * bound ticket, event name and subtitle, date, venue, sponsor logo, a QR code or hold-to-check-in
 * control, and a legend built from detail.getColorTickets(). The constructor wires one-time click
 * handlers and the watermark animation. update(position) rebinds the row from _controller.detail
 * and needs detail.tickets and detail.event loaded. Self check-in sends detail.selectedTickets to
 * DetailProvider on a worker thread and posts the view changes back to the main looper.
 */
package com.selvoza.androidapp.ui.detail.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.ActionPie;
import com.selvoza.androidapp.databinding.ItemDetailColorTicketsBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.detail.DetailUtil;
import com.selvoza.androidapp.ui.detail.TicketAdapter;
import com.selvoza.androidapp.ui.ticketAnimation.WaterMarkAnimator;
import com.selvoza.androidapp.utils.DateTimeUtil;
import com.selvoza.androidapp.utils.ExternalUtil;
import com.selvoza.androidapp.utils.QRCodeUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Provider;
import com.selvoza.fan.controllers.DetailController;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.Ticket;
import com.selvoza.fan.providers.DetailProvider;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ColorTicketHolder extends TicketViewHolder {

    /**
     * Last position passed to update, set before anything else is bound.
     */
    public int position;
    public final ItemDetailColorTicketsBinding binding;

    public ColorTicketHolder(ItemDetailColorTicketsBinding binding, DetailController controller, TicketAdapter.Callback callback) {
        super(binding.getRoot(), controller, callback);

        this.binding = binding;

        // underline date and venue
        binding.tvDate.setPaintFlags(binding.tvDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tvVenue.setPaintFlags(binding.tvVenue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // set the date click handler
        binding.tvDate.setOnClickListener(v -> {
            // Reads the controller's detail when tapped, not when the holder is built, so it uses
            // whatever detail is current. detail.event and detail.venue must be non-null.
            Detail detail = _controller.detail;
            String start = detail.event.start;
            String end = detail.event.end;
            String location = detail.venue.address;
            String title = detail.getName();
            ExternalUtil.addToCalendar(start, end, location, title);
        });

        // set the venue click handler
        binding.tvVenue.setOnClickListener(v -> {
            // Passes the raw venue address to the map helper, with the same non-null venue
            // requirement as the date handler.
            Detail detail = _controller.detail;
            String location = detail.venue.address;
            ExternalUtil.openMap(location);
        });

        // Passed straight to WaterMarkAnimator on clContent. This runs once per holder, not on
        // every bind.
        int colorSteps = 5000;
        int maxOpacity = 204;
        WaterMarkAnimator.animate(binding.clContent, colorSteps, maxOpacity);

    }

    /**
     * Empty overrides of the attach and detach hooks required by TicketViewHolder; this row has no
     * ad work.
     */
    @Override
    public void adPause() {

    }

    @Override
    public void adResume() {

    }

    @Override
    public void update(int position) {
        this.position = position;
        Detail detail = _controller.detail;
        // The position indexes detail.tickets directly, so an index outside the list throws
        // IndexOutOfBoundsException.
        Ticket ticket = detail.tickets.get(position);
        // For TS details the QR payload comes from detail.qrCode instead of the ticket.
        boolean isTS = detail.isTS();

        int rowSeatColor = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
        int rowTextColor = Application.getContext().getResources().getColor(R.color.blue_primary_2);
        int rowBackgroundColor = Application.getContext().getResources().getColor(R.color.blue_500);
        int dateVenueColor = ResourceUtil.getColorFromAttr(R.attr.htt_font_title_1_color);
        int colorPrimary = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
        int colorPrimaryVariant = ResourceUtil.getColorFromAttr(R.attr.htt_primary_variant);
        boolean isColorBright = ResourceUtil.isColorBright(colorPrimary);

        String ticketName = ticket.getName();
        // The seat header is styled and filled only when there is exactly one color group. With
        // more groups, the title and subtitle views are not touched here.
        if (detail.getColorTickets().size() == 1) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.llSubtitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setBackgroundColor(rowTextColor);
            binding.tvTitle.setText(ticket.getName());
            binding.tvTitle.setTextColor(Color.WHITE);
            binding.llSubtitle.setBackgroundColor(rowBackgroundColor);
            binding.llSubtitle.setVisibility(View.VISIBLE);
            binding.tvSubtitleLeftHeader.setTextColor(Color.WHITE);
            binding.tvSubtitleCenterHeader.setTextColor(Color.WHITE);
            binding.tvSubtitleRightHeader.setTextColor(Color.WHITE);
            binding.tvSubtitleLeftValue.setTextColor(Color.WHITE);
            binding.tvSubtitleCenterValue.setTextColor(Color.WHITE);
            binding.tvSubtitleRightValue.setTextColor(Color.WHITE);
            if (!ticket.hasSeat()) {
                // A name beginning with the general_admission_text string hides the whole subtitle
                // bar. Any other seatless ticket shows a single centered label of that text.
                if (ticketName.startsWith(ResourceUtil.getString(R.string.general_admission_text))) {
                    binding.llSubtitle.setVisibility(View.GONE);
                } else {
                    binding.llSubtitleLeft.setVisibility(View.VISIBLE);
                    binding.llSubtitleCenter.setVisibility(View.GONE);
                    binding.llSubtitleRight.setVisibility(View.GONE);
                    binding.tvSubtitleLeftHeader.setVisibility(View.GONE);
                    binding.tvSubtitleLeftValue.setGravity(Gravity.CENTER);
                    binding.tvSubtitleLeftValue.setText(R.string.general_admission_text);
                }
            } else {
                // The section is shown left-aligned. Row and number below each toggle their own
                // column.
                if (ticket.seatSection != null && !ticket.seatSection.isEmpty()) {
                    binding.llSubtitleLeft.setVisibility(View.VISIBLE);
                    binding.tvSubtitleLeftHeader.setVisibility(View.VISIBLE);
                    binding.tvSubtitleLeftValue.setText(ticket.seatSection);
                    binding.tvSubtitleLeftHeader.setGravity(Gravity.START);
                    binding.tvSubtitleLeftValue.setGravity(Gravity.START);
                }
                if (ticket.seatRow != null && !ticket.seatRow.isEmpty()) {
                    binding.llSubtitleCenter.setVisibility(View.VISIBLE);
                    binding.tvSubtitleCenterHeader.setVisibility(View.VISIBLE);
                    binding.tvSubtitleCenterValue.setText(ticket.seatRow);
                } else {
                    binding.llSubtitleCenter.setVisibility(View.GONE);
                }
                if (ticket.seatNumber != null && !ticket.seatNumber.isEmpty()) {
                    binding.llSubtitleRight.setVisibility(View.VISIBLE);
                    binding.tvSubtitleRightHeader.setVisibility(View.VISIBLE);
                    binding.tvSubtitleRightValue.setText(ticket.seatNumber);
                } else {
                    binding.llSubtitleRight.setVisibility(View.GONE);
                }
                // Only a null row and null number center the section. For example, section "104"
                // with row and number null is centered, but an empty-string row hides its column
                // while leaving the section left-aligned.
                if (ticket.seatSection != null)
                    if (ticket.seatRow == null && ticket.seatNumber == null) {
                        binding.tvSubtitleLeftHeader.setGravity(Gravity.CENTER);
                        binding.tvSubtitleLeftValue.setGravity(Gravity.CENTER);
                    }
            }
        }

        binding.tvEvent.setText(_controller.detail.getName());

        // setMargins takes pixels, so the 24, 16 and 32 values set below are raw pixel margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.tvEvent.getLayoutParams();
        ViewGroup.MarginLayoutParams paramSub = (ViewGroup.MarginLayoutParams) binding.tvEventSub.getLayoutParams();

        // The sponsor bar is made visible even when no sponsor exists. In that case no logo is
        // loaded and no click handler is set.
        binding.llSponsor.setVisibility(View.VISIBLE);
        if (detail.event != null
                && detail.event.organization != null
                && detail.event.organization.accountSponsor != null
                && !detail.event.organization.accountSponsor.isEmpty()
                && detail.event.organization.accountSponsor.get(0) != null) {
            // Only the first sponsor is used. Its URL opens only when it matches Patterns.WEB_URL.
            Event.Sponsor sponsor = detail.event.organization.accountSponsor.get(0);
            if (sponsor.logoUri != null && !sponsor.logoUri.isEmpty()) {
                Picasso.get().load(sponsor.logoUri).into(binding.ivSponsor);
            }
            binding.ivSponsor.setOnClickListener(v -> {
                String url = sponsor.getSponsorUrl();
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    ExternalUtil.openWebTab(url);
                }
            });
        }

        binding.llEvent.setOrientation(LinearLayout.VERTICAL);
        binding.llEvent.setGravity(Gravity.CENTER);
        binding.ivImage.setVisibility(View.GONE);
        // Both sizes are replaced later in update by 12 or 14, chosen by isSmall.
        binding.tvEvent.setTextSize(18);
        binding.tvEvent.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.tvEvent.setTextSize(16);
        params.setMargins(0, 24, 0, 0);
        binding.tvEvent.setLayoutParams(params);

        binding.tvEventSub.setVisibility(View.VISIBLE);
        binding.tvEventSub.setText(detail.event.subTitle);

        paramSub.setMargins(0, 16, 0, 32);
        binding.tvEventSub.setLayoutParams(paramSub);

        if (detail.event.isDateHidden()) {
            binding.llDate.setVisibility(View.GONE);
        } else {
            binding.llDate.setVisibility(View.VISIBLE);
            // The pattern yields short weekday, short month, day of month, then 12-hour time with
            // an AM/PM marker.
            binding.tvDate.setText(DateFormat.format("E, MMM d, h:mmaa", DateTimeUtil.getTime(_controller.detail.event.start)));
        }

        if (detail.event.isVenueHidden()) {
            binding.llVenue.setVisibility(View.GONE);
        } else {
            binding.llVenue.setVisibility(View.VISIBLE);
            binding.tvVenue.setText(detail.getVenueName());
        }

        // Screens below 2400 pixels tall get the compact layout. A height of 2340 counts as small;
        // exactly 2400 does not.
        boolean isSmall = ScreenUtil.getHeight() < 2400;

        binding.tvEvent.setTextColor(dateVenueColor);
        binding.tvHeaderDate.setTextColor(rowSeatColor);
        binding.tvHeaderVenue.setTextColor(rowSeatColor);
        binding.tvDate.setTextColor(dateVenueColor);
        binding.tvVenue.setTextColor(dateVenueColor);

        binding.cvCode.setVisibility(View.VISIBLE);
        binding.ivCode.setVisibility(View.VISIBLE);
        // QR size is 350 on small screens and 500 otherwise.
        binding.ivCode.setImageBitmap(QRCodeUtil.unifiedCreateQR(isTS ? detail.qrCode: ticket.qrCodeId, isSmall ? 350 : 500));
        binding.cvCode.setVisibility(View.VISIBLE);
        binding.ivCode.setVisibility(View.VISIBLE);

        // With self check-in, a non-empty redemption timestamp shows the completed state. The QR
        // is hidden and the circle's listeners are cleared, so the fill cannot start again.
        if (ticket.selfCheckIn) {
            if (ticket.redemptionTimeStamp != null && !ticket.redemptionTimeStamp.isEmpty()) {
                binding.ivCode.setVisibility(View.GONE);
                binding.clCheckin.setVisibility(View.VISIBLE);
                binding.tvCheckinError.setVisibility(View.GONE);
                binding.llCheckinPre.setVisibility(View.GONE);
                binding.llCheckinLoading.setVisibility(View.GONE);
                binding.llCheckinPost.setVisibility(View.VISIBLE);
                binding.vCheckinCircle.setOnClickListener(null);
                binding.vCheckinCircle.setListener(null);
                binding.vCheckinCircle.complete();
                binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                binding.tvCheckinMessage.setText(R.string.self_checkin_success_text);
            } else {
                // Not yet redeemed: the circle is reset to empty and the listener below drives the
                // hold-to-check-in states.
                binding.ivCode.setVisibility(View.GONE);
                binding.clCheckin.setVisibility(View.VISIBLE);
                binding.vCheckinCircle.reset();
                binding.llCheckinPre.setVisibility(View.VISIBLE);
                binding.llCheckinPost.setVisibility(View.GONE);
                binding.llCheckinLoading.setVisibility(View.GONE);
                binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                binding.tvCheckinMessage.setText(R.string.self_checkin_ready_text);
                binding.vCheckinCircle.setListener(new ActionPie.Listener() {
                    @Override
                    public void onCancel() {
                        binding.llCheckinPre.setVisibility(View.VISIBLE);
                        binding.llCheckinPost.setVisibility(View.GONE);
                        binding.llCheckinError.setVisibility(View.INVISIBLE);
                        binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                        binding.tvCheckinMessage.setText(R.string.self_checkin_ready_text);
                    }

                    @Override
                    public void onActivating() {
                        binding.llCheckinPre.setVisibility(View.GONE);
                        binding.llCheckinPost.setVisibility(View.GONE);
                        binding.llCheckinError.setVisibility(View.INVISIBLE);
                        binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                        binding.tvCheckinMessage.setText(R.string.self_checkin_hold_text);
                    }

                    @Override
                    public void onActivated() {
                        binding.tvCheckinMessage.setVisibility(View.INVISIBLE);
                        binding.llCheckinError.setVisibility(View.INVISIBLE);
                        binding.llCheckinPre.setVisibility(View.GONE);
                        binding.llCheckinLoading.setVisibility(View.VISIBLE);
                        // The request covers every ticket in detail.selectedTickets, not only this
                        // row's ticket. An empty selection sends an empty array.
                        JsonObject data = DetailUtil.selfCheckinRequestTS(detail.selectedTickets);

                        // A cached pool runs the blocking get() off the main thread. Any
                        // exception, including one wrapped by get(), goes to the error branch.
                        ExecutorService executorService = Executors.newCachedThreadPool();
                        executorService.execute(() -> {
                            try {
                                Provider.get(DetailProvider.class).checkin(data).get();
                                // Views may only be changed on the main thread, so results are
                                // posted to a handler on the main looper.
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(() -> {
                                    binding.llCheckinLoading.setVisibility(View.GONE);
                                    binding.llCheckinPost.setVisibility(View.VISIBLE);
                                    binding.vCheckinCircle.setOnClickListener(null);
                                    binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                                    binding.tvCheckinMessage.setText(R.string.self_checkin_success_text);
                                });
                            } catch(Exception e) {
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(() -> {
                                    // On failure the circle is reset and the pre-check-in controls
                                    // return, so the user can hold again. Only the generic error
                                    // text is shown.
                                    binding.tvCheckinError.setText(R.string.ticket_generic_error);
                                    binding.tvCheckinMessage.setText(R.string.self_checkin_ready_text);
                                    binding.vCheckinCircle.reset();
                                    binding.llCheckinPre.setVisibility(View.VISIBLE);
                                    binding.llCheckinPost.setVisibility(View.GONE);
                                    binding.llCheckinError.setVisibility(View.VISIBLE);
                                    binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                                    binding.llCheckinLoading.setVisibility(View.INVISIBLE);
                                });
                            }
                        });
                    }
                });
                // Pressing starts the fill, and releasing or a cancelled gesture before it completes
                // stops it. Other actions, such as ACTION_MOVE, return false.
                binding.vCheckinCircle.setOnTouchListener((v, event) -> {
                    // Returning true for ACTION_DOWN is what makes Android deliver the later UP or
                    // CANCEL events to this listener.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.vCheckinCircle.start();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Stopping is skipped once the fill completes, so a finished activation is
                        // not undone by lifting the finger.
                        if (!binding.vCheckinCircle.isComplete()) binding.vCheckinCircle.stop();
                        return true;
                    }
                    return false;
                });
            }
        } else {
            // Without self check-in, the QR is regenerated at size 500 regardless of isSmall,
            // replacing the bitmap set above.
            binding.clCheckin.setVisibility(View.GONE);
            binding.cvCode.setVisibility(View.VISIBLE);
            binding.ivCode.setVisibility(View.VISIBLE);
            binding.ivCode.setImageBitmap(QRCodeUtil.unifiedCreateQR(isTS ? detail.qrCode: ticket.qrCodeId, 500));
        }

        // 8dp converted to pixels and used only for llCenter on small screens, with half of it as
        // vertical padding.
        int paddingSmall = ScreenUtil.dpToPx(Application.getActivity(), 8);

        // Bottom padding is 10 pixels on small screens and 5 otherwise.
        binding.llColors.setPadding(0, 0, 0, isSmall ? 10 : 5);
        binding.cvImage.setVisibility(isSmall ? View.GONE : View.VISIBLE);
        int lines = isSmall ? 2 : 3;
        binding.tvEvent.setMaxLines(lines);
        float textSize = isSmall ? 12 : 14;
        binding.tvEvent.setTextSize(textSize);
        binding.tvHeaderDate.setVisibility(isSmall ? View.GONE : View.VISIBLE);
        binding.tvHeaderVenue.setVisibility(isSmall ? View.GONE : View.VISIBLE);
        if (isSmall) {
            binding.llCenter.setPadding(paddingSmall, paddingSmall / 2, paddingSmall, paddingSmall / 2);
        }

        // The legend is cleared first because update runs on every rebind; without this, rows
        // would accumulate.
        binding.llColors.removeAllViews();
        Map<String, List<Ticket>> colorTickets = _controller.detail.getColorTickets();
        // One legend row per map entry, in the map's iteration order.
        for (Map.Entry<String, List<Ticket>> entry : colorTickets.entrySet()) {
            List<Ticket> entryTickets = entry.getValue();
            LinearLayout row = new LinearLayout(itemView.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 20, 0, 20);
            row.setLayoutParams(lp);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iv = new ImageView(itemView.getContext());
            iv.setImageResource(R.drawable.ic_circle);
            // The fully transparent value skips the tint so the drawable keeps its own color. Any
            // other string must parse, or Color.parseColor throws IllegalArgumentException.
            if (!entryTickets.get(0).getColor().equals("#00FFFFFF"))
                iv.setColorFilter(Color.parseColor(entryTickets.get(0).getColor()));

            TextView tv = new TextView(itemView.getContext());
            tv.setPadding(10, 0, 0, 0);
            // Three tickets under "Gold" give "3x Gold". A single ticket gives " Gold" with a
            // leading space, because the count part is empty.
            tv.setText(String.format("%s %s", entryTickets.size() > 1 ? entryTickets.size() + "x" : "", entry.getKey()));

            row.addView(iv);
            row.addView(tv);

            binding.llColors.addView(row);
            for (Ticket t : entryTickets) {
                // Seat rows appear only for seated tickets, and only when more than one ticket is
                // selected. The test uses the selection size, not the size of this group.
                if (!(t.hasSeat() && detail.selectedTickets.size() > 1)) {
                    continue;
                }
                LinearLayout rowSeat = new LinearLayout(itemView.getContext());
                // Seat rows reuse the group row's layout params, so they share its 20-pixel top
                // and bottom margins.
                rowSeat.setLayoutParams(lp);
                rowSeat.setGravity(Gravity.CENTER_VERTICAL);
                rowSeat.setOrientation(LinearLayout.HORIZONTAL);
                TextView tvSeat = new TextView(itemView.getContext());
                tvSeat.setPadding(10, 0, 0, 0);
                tvSeat.setText(String.format("Seat: %s", t.getReservedSeat()));
                rowSeat.addView(tvSeat);
                binding.llColors.addView(rowSeat);
            }
        }
    }
}
