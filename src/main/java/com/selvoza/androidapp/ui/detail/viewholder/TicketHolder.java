/*
 * Binds one ticket of the controller's current detail into a recycled item view. The view shows
 * either a QR code or a hold-to-check-in circle, along with seat, date, venue, sponsor and color
 * summaries. The constructor wires the click listeners once, and they read the public position
 * field, which each update call overwrites before it rebinds. Because the same views are reused,
 * update sets nearly every color and visibility explicitly on each bind. Check-in runs on a pool
 * thread, stamps the tickets that succeed with a UTC time, saves the detail and posts the outcome
 * back to the main looper.
 */
package com.selvoza.androidapp.ui.detail.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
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
import com.selvoza.androidapp.components.AdComponent;
import com.selvoza.androidapp.data.modules.ServiceModule;
import com.selvoza.androidapp.data.services.TicketService;
import com.selvoza.androidapp.data.services.TicketServiceBridge;
import com.selvoza.androidapp.databinding.ItemDetailTicketBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.detail.DetailUtil;
import com.selvoza.androidapp.ui.detail.TicketAdapter;
import com.selvoza.androidapp.ui.ticketAnimation.WaterMarkAnimator;
import com.selvoza.androidapp.utils.AbacusUtil;
import com.selvoza.androidapp.utils.DateTimeUtil;
import com.selvoza.androidapp.utils.ExternalUtil;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.QRCodeUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Provider;
import com.selvoza.fan.controllers.DetailController;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.SelfCheckinResponse;
import com.selvoza.fan.models.Ticket;
import com.selvoza.fan.providers.DetailProvider;
import com.selvoza.fan.utils.DatabaseUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TicketHolder extends TicketViewHolder {

    /**
     * Pattern for redemption times passed to DateFormat.format. The check-in branches lowercase
     * the result, while the "Checked In:" line in the QR branch keeps the formatter's own case.
     */
    private static final String REDEEMED_FORMAT = "M/d/yy h:mm a";

    public final ItemDetailTicketBinding binding;
    /**
     * Written by update before anything else and read by the constructor's click listeners when
     * they fire, so a tap reports the position bound most recently; before the first update it
     * holds the default 0.
     */
    public int position;

    /**
     * Theme colors resolved once per holder; they tint the title and subtitle backgrounds of
     * transferred tickets.
     */
    private final int _colorDisabled1;
    private final int _colorDisabled2;

    /**
     * Guards loadAd so the ad view is loaded only on the first adResume of this holder; later
     * resumes only call resume on it.
     */
    private boolean adLoaded = false;

    public TicketHolder(final ItemDetailTicketBinding binding, DetailController controller, TicketAdapter.Callback callback) {
        super(binding.getRoot(), controller, callback);

        this.binding = binding;

        _colorDisabled1 = ResourceUtil.getColorFromAttr(R.attr.htt_disabled_1_color);
        _colorDisabled2 = ResourceUtil.getColorFromAttr(R.attr.htt_disabled_2_color);

        // Started once when the holder is built rather than on each bind, so rebinding a recycled
        // item does not start it again.
        WaterMarkAnimator.animate(binding.clContent, 5000, 204);

        // The underline bit is OR-ed into the current paint flags so any flags already set on
        // these views are kept.
        binding.tvDate.setPaintFlags(binding.tvDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tvVenue.setPaintFlags(binding.tvVenue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The lambda reads _controller.detail when tapped, not when created, so it uses whichever
        // detail the controller holds at that moment.
        binding.tvDate.setOnClickListener(v -> ExternalUtil.addToCalendar(
                _controller.detail.event.start,
                _controller.detail.event.end,
                _controller.detail.venue.address,
                _controller.detail.getName()));

        binding.tvVenue.setOnClickListener(v -> ExternalUtil.openMap(_controller.detail.venue.address));

        binding.ibGoogleWallet.setOnClickListener(v -> _callback.wallet(position));

        binding.tvDetails.setOnClickListener(v -> _callback.details(position));

        binding.bReclaim.setOnClickListener(v -> _callback.reclaim(position));

        binding.tvMultiSelect.setOnClickListener(v -> _callback.multiSelect(position));
    }

    /**
     * Rebinds every section for the ticket at this index in detail.tickets, in this order: header
     * and seat subtitle, then the event block (vertical with sponsor for isTS, horizontal with
     * image otherwise), then date and venue. Next comes either the self check-in flow or the QR
     * code, followed by screen-size tweaks, the color list and the new badge. Later steps override
     * views set by earlier ones, so the order matters.
     */
    @Override
    public void update(final int position) {
        this.position = position;

        final Detail detail = _controller.detail;
        // get throws IndexOutOfBoundsException when position lies outside detail.tickets, so
        // callers must pass an index within the list.
        final Ticket ticket = detail.tickets.get(position);
        final boolean isTS = detail.isTS();

        // Resolved on every bind because the check-in and transferred branches below each pick
        // different text colors from this set.
        final int colorBodyText = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
        final int colorHeaderBody = Application.getContext().getResources().getColor(R.color.blue_primary_2);
        final int colorSubtitleBody = Application.getContext().getResources().getColor(R.color.blue_500);
        final int colorTitleText = ResourceUtil.getColorFromAttr(R.attr.htt_font_title_1_color);
        final int colorBodyText2 = ResourceUtil.getColorFromAttr(R.attr.htt_font_body_1_color);

        final String title = ticket.getName();

        binding.tvTitle.setBackgroundColor(colorHeaderBody);
        binding.tvTitle.setText(ticket.getName());
        binding.tvTitle.setTextColor(Color.WHITE);

        binding.llSubtitle.setBackgroundColor(colorSubtitleBody);
        binding.tvSubtitleLeftHeader.setTextColor(Color.WHITE);
        binding.tvSubtitleCenterHeader.setTextColor(Color.WHITE);
        binding.tvSubtitleRightHeader.setTextColor(Color.WHITE);
        binding.tvSubtitleLeftValue.setTextColor(Color.WHITE);
        binding.tvSubtitleCenterValue.setTextColor(Color.WHITE);
        binding.tvSubtitleRightValue.setTextColor(Color.WHITE);

        // Cleared on every bind because a successful check-in paints this view with the redemption
        // background, and a recycled view would otherwise keep it.
        binding.tvCheckinMessage.setBackgroundColor(Color.TRANSPARENT);

        // Without a seat, a title that begins with the general-admission string hides the subtitle
        // bar. Any other title shows only the left column, with its header hidden and the
        // general-admission text centered as its value.
        if (!ticket.hasSeat()) {
            if (title.startsWith(ResourceUtil.getString(R.string.general_admission_text))) {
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
            // Each seat part is shown only when it is non-null and non-empty. A null or empty row or
            // number hides its column; a null or empty section leaves its column untouched.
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
            // The test is for null only. Section "A" with a null row and a null number is
            // centered, while an empty row or number keeps the START gravity set above.
            if (ticket.seatSection != null && ticket.seatRow == null && ticket.seatNumber == null) {
                binding.tvSubtitleLeftHeader.setGravity(Gravity.CENTER);
                binding.tvSubtitleLeftValue.setGravity(Gravity.CENTER);
            }
        }

        // This runs after the seat block, so when one ticket or none is selected this VISIBLE
        // replaces a GONE set above. With two or more selected, the header and subtitle are both
        // hidden.
        binding.tvTitle.setVisibility(detail.selectedTickets.size() <= 1 ? View.VISIBLE : View.GONE);
        binding.llSubtitle.setVisibility(detail.selectedTickets.size() <= 1 ? View.VISIBLE : View.GONE);

        binding.tvEvent.setText(_controller.detail.getName());
        // Both param objects are edited in place below and then set back on their views so the new
        // margins apply.
        ViewGroup.MarginLayoutParams eventParams = (ViewGroup.MarginLayoutParams) binding.tvEvent.getLayoutParams();
        ViewGroup.MarginLayoutParams notificationParams = (ViewGroup.MarginLayoutParams) binding.tvEventSub.getLayoutParams();

        if (isTS) {
            binding.llSponsor.setVisibility(View.VISIBLE);

            if (detail.event != null) {
                // Only the first sponsor in the organization's list is used, and only when the
                // list is non-null, non-empty and its first entry is non-null.
                if (detail.event.organization != null && detail.event.organization.accountSponsor != null && !detail.event.organization.accountSponsor.isEmpty() && detail.event.organization.accountSponsor.get(0) != null) {
                    Event.Sponsor sponsor = detail.event.organization.accountSponsor.get(0);

                    if (sponsor.logoUri != null && !sponsor.logoUri.isEmpty()) {
                        Picasso.get().load(sponsor.logoUri).into(binding.ivSponsor);
                    }

                    // The sponsor URL is checked against Patterns.WEB_URL at tap time; a string
                    // that does not match is ignored and nothing opens.
                    binding.ivSponsor.setOnClickListener(v -> {
                        String sponsorUrl = sponsor.getSponsorUrl();

                        if (Patterns.WEB_URL.matcher(sponsorUrl).matches()) {
                            ExternalUtil.openWebTab(sponsorUrl);
                        }
                    });
                }
            }

            // The isTS layout stacks the event block vertically and centers it. It hides the event
            // image and shows the event subtitle line instead.
            binding.llEvent.setOrientation(LinearLayout.VERTICAL);
            binding.llEvent.setGravity(Gravity.CENTER);
            binding.ivImage.setVisibility(View.GONE);
            binding.tvEvent.setTextSize(18);
            binding.tvEvent.setGravity(Gravity.CENTER_HORIZONTAL);
            binding.tvEvent.setTextSize(16);
            // setMargins takes pixels, so 24 here and 16 and 32 below are raw pixel values, not
            // dp.
            eventParams.setMargins(0, 24, 0, 0);
            binding.tvEvent.setLayoutParams(eventParams);

            binding.tvEventSub.setVisibility(View.VISIBLE);
            binding.tvEventSub.setText(detail.event.subTitle);
            notificationParams.setMargins(0, 16, 0, 32);
            binding.tvEventSub.setLayoutParams(notificationParams);

            binding.ibGoogleWallet.setVisibility(View.GONE);
        } else {
            // Non-isTS events lay the block out horizontally with the event image. When
            // ImageUtil.getType reports 1 the image goes through loadResource; otherwise
            // fallbackLoad gets the detail's image list.
            binding.llEvent.setGravity(Gravity.CENTER_VERTICAL);
            binding.llEvent.setOrientation(LinearLayout.HORIZONTAL);

            if (ImageUtil.getType(_controller.detail.event.image) == 1) {
                ImageUtil.loadResource(binding.ivImage, _controller.detail.event.image);
            } else {
                ImageUtil.fallbackLoad(binding.ivImage, _controller.detail.getImages(), 0, 0);
            }

            binding.ivImage.setVisibility(View.VISIBLE);
            binding.tvEventSub.setVisibility(View.GONE);
        }

        // Hidden date and venue rows are set GONE. Otherwise the event start is formatted with "E,
        // MMM d, h:mmaa", giving an abbreviated weekday, month and day and a 12-hour time.
        if (detail.event.isDateHidden()) {
            binding.llDate.setVisibility(View.GONE);
        } else {
            binding.llDate.setVisibility(View.VISIBLE);
            binding.tvDate.setText(android.text.format.DateFormat.format("E, MMM d, h:mmaa", DateTimeUtil.getTime(_controller.detail.event.start)));
        }

        if (detail.event.isVenueHidden()) {
            binding.llVenue.setVisibility(View.GONE);
        } else {
            binding.llVenue.setVisibility(View.VISIBLE);
            binding.tvVenue.setText(detail.getVenueName());
        }

        // Self check-in tickets never show the wallet button. Three states follow: already
        // redeemed, transferred (non-isTS only) or ready to check in.
        if (ticket.selfCheckIn) {
            binding.ibGoogleWallet.setVisibility(View.GONE);

            binding.tvId.setVisibility(View.GONE);
            binding.llRedemption.setVisibility(View.GONE);
            binding.tvDetails.setVisibility(isTS ? View.GONE : View.VISIBLE);

            binding.llCheckinError.setVisibility(View.GONE);
            binding.tvCheckinMessage.setBackgroundColor(Color.TRANSPARENT);

            // A non-empty redemption timestamp means the ticket is already checked in. The circle
            // is shown completed, its click handler and listener are removed, and only the
            // post-check-in panel is visible.
            if (ticket.redemptionTimeStamp != null && !ticket.redemptionTimeStamp.isEmpty()) {
                // The stored timestamp is parsed by DateTimeUtil.getTime, formatted with
                // REDEEMED_FORMAT and lowercased, so the marker reads "am" or "pm".
                final String checkinText = android.text.format.DateFormat.format(REDEEMED_FORMAT, DateTimeUtil.getTime(ticket.redemptionTimeStamp)).toString().toLowerCase();

                binding.tvId.setText(checkinText);
                binding.tvId.setVisibility(isTS ? View.GONE : View.VISIBLE);
                binding.tvId.setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_redemption_bg));

                binding.ivCode.setVisibility(View.GONE);

                binding.clCheckin.setVisibility(View.VISIBLE);

                binding.llCheckinError.setVisibility(View.GONE);
                binding.llCheckinPre.setVisibility(View.GONE);
                binding.llCheckinDisabled.setVisibility(View.GONE);
                binding.llCheckinLoading.setVisibility(View.GONE);
                binding.llCheckinPost.setVisibility(View.VISIBLE);

                binding.vCheckinCircle.setOnClickListener(null);
                binding.vCheckinCircle.setListener(null);
                binding.vCheckinCircle.complete();

                binding.tvCheckinMessage.setVisibility(View.GONE);
                binding.llTransferred.setVisibility(View.GONE);
                binding.tvMultiSelect.setVisibility(View.GONE);
            } else if(ticket.getStatus().equals(Ticket.Status.TRANSFERRED) && !isTS) {
                binding.tvTitle.setBackgroundColor(_colorDisabled2);
                binding.llSubtitle.setBackgroundColor(_colorDisabled1);
                binding.tvEvent.setTextColor(colorBodyText2);
                binding.tvHeaderDate.setTextColor(colorBodyText);
                binding.tvHeaderVenue.setTextColor(colorBodyText);
                binding.tvDate.setTextColor(colorBodyText2);
                binding.tvVenue.setTextColor(colorBodyText2);
                binding.tvTransferredName.setText(String.format("%s %s", ticket.firstName, ticket.lastName));
                binding.tvTransferredName.setTextColor(colorBodyText);
                binding.bReclaim.setBackgroundTintList(ColorStateList.valueOf(colorBodyText));
                binding.bReclaim.setTextColor(Color.WHITE);

                binding.cvCode.setVisibility(View.GONE);

                binding.tvId.setVisibility(View.GONE);
                binding.llRedemption.setVisibility(View.GONE);
                binding.ibGoogleWallet.setVisibility(View.GONE);
                binding.llActions.setVisibility(View.GONE);
                binding.llTransferred.setVisibility(View.VISIBLE);

                binding.clCheckin.setVisibility(View.GONE);
                binding.tvMultiSelect.setVisibility(View.GONE);
            } else {
                // Whether the multi-select link shows depends only on the AbacusUtil flag queried
                // with false.
                if (AbacusUtil.INSTANCE.isMultiSelfCheckInEnabled(false)) {
                    binding.tvMultiSelect.setVisibility(View.VISIBLE);
                } else {
                    binding.tvMultiSelect.setVisibility(View.GONE);
                }

                binding.ivCode.setVisibility(View.GONE);

                binding.llTransferred.setVisibility(View.GONE);
                binding.llActions.setVisibility(View.VISIBLE);
                binding.tvEvent.setTextColor(colorTitleText);
                binding.tvDate.setTextColor(colorTitleText);
                binding.tvVenue.setTextColor(colorTitleText);

                binding.llCheckinPost.setVisibility(View.GONE);

                // getGateOpen is compared with the current wall clock. A positive value still in
                // the future disables the circle and shows when doors open; zero, a negative value
                // or a past time enables it with the ready text.
                final long openGate = detail.event.getGateOpen();

                if (openGate > 0 && System.currentTimeMillis() < openGate) {
                    binding.vCheckinCircle.setDisabled(true);
                    binding.llCheckinPre.setVisibility(View.GONE);
                    binding.llCheckinDisabled.setVisibility(View.VISIBLE);

                    // A gate later today shows its time in "h:mm aa". Any other day shows "MM/d",
                    // which pads the month to two digits but not the day.
                    if (DateUtils.isToday(openGate)) {
                        binding.tvCheckinMessage.setText(String.format("Doors open at %s", android.text.format.DateFormat.format("h:mm aa", openGate)));
                    } else {
                        binding.tvCheckinMessage.setText(String.format("Doors open %s", android.text.format.DateFormat.format("MM/d", openGate)));
                    }
                } else {
                    binding.vCheckinCircle.setDisabled(false);
                    binding.llCheckinPre.setVisibility(View.VISIBLE);
                    binding.llCheckinDisabled.setVisibility(View.GONE);
                    binding.tvCheckinMessage.setText(R.string.self_checkin_ready_text);
                }

                binding.clCheckin.setVisibility(View.VISIBLE);
                binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                // reset runs on every bind of a ticket not yet redeemed, so a recycled circle does
                // not keep a completed or error state from its previous ticket.
                binding.vCheckinCircle.reset();
                // The listener swaps which panel is visible. onCancel returns to the ready panel,
                // onActivating shows the hold prompt, and onActivated shows the loading panel and
                // sends the check-in.
                binding.vCheckinCircle.setListener(new ActionPie.Listener() {

                    @Override
                    public void onCancel() {
                        binding.llCheckinPre.setVisibility(View.VISIBLE);
                        binding.llCheckinDisabled.setVisibility(View.GONE);
                        binding.llCheckinPost.setVisibility(View.GONE);
                        binding.llCheckinError.setVisibility(View.GONE);

                        binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                        binding.tvCheckinMessage.setText(R.string.self_checkin_ready_text);
                    }

                    @Override
                    public void onActivating() {
                        binding.llCheckinDisabled.setVisibility(View.GONE);
                        binding.llCheckinPre.setVisibility(View.GONE);
                        binding.llCheckinPost.setVisibility(View.GONE);
                        binding.llCheckinError.setVisibility(View.GONE);

                        binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                        binding.tvCheckinMessage.setText(R.string.self_checkin_hold_text);
                    }

                    @Override
                    public void onActivated() {
                        binding.llCheckinDisabled.setVisibility(View.GONE);

                        binding.tvCheckinMessage.setVisibility(View.GONE);
                        binding.llCheckinError.setVisibility(View.GONE);

                        binding.llCheckinPre.setVisibility(View.GONE);
                        binding.llCheckinLoading.setVisibility(View.VISIBLE);

                        // The request, response handling and database write run on a pool thread.
                        // The views are changed only through the main-looper post at the end.
                        final Executor pool = Executors.newCachedThreadPool();

                        pool.execute(() -> {
                            // Starts as the generic error text with error false; the loop and
                            // status check below may replace both.
                            String checkinText = ResourceUtil.getString(R.string.self_checkin_generic_error);
                            boolean error = false;

                            // The request is built for either path but used only by the non-guest
                            // provider call. For isTS it covers every selected ticket; otherwise
                            // it covers only this ticket and its event.
                            final JsonObject request = isTS ? DetailUtil.selfCheckinRequestTS(detail.selectedTickets) : DetailUtil.selfCheckinRequestHT(ticket.id, detail.event.id, false);

                            final DetailProvider provider = Provider.get(DetailProvider.class);

                            try {
                                final SelfCheckinResponse response;
                                // Guest sessions go through the ticket service bridge with a
                                // request holding only this ticket's id, order id and passcode,
                                // for isTS details too.
                                if (Application.getInstance().isGuest) {
                                    response = TicketServiceBridge.checkInGuestToLegacy(
                                            ServiceModule.INSTANCE.ticketService(ServiceModule.INSTANCE.provideRetrofit(ServiceModule.INSTANCE.provideOkHttpClient())),
                                            new TicketService.CheckInGuestRequest(
                                                    List.of(new TicketService.CheckInGuestRequest.TicketRequest(
                                                            ticket.id,
                                                            ticket.orderId,
                                                            ticket.passcode
                                                    ))
                                            ));
                                } else {
                                    response = (SelfCheckinResponse) provider.checkin(request).get();
                                }

                                // Every failed attempt sets error and may replace the message:
                                // first with its debug resultMsg if present, else with the
                                // redeemed text if isRedeemed, else the previous text stays. Later
                                // failures overwrite earlier ones. A first failure with a
                                // resultMsg followed by a redeemed failure without one ends with
                                // the redeemed text.
                                for (final SelfCheckinResponse.SelfCheckinAttempt attempt : response.selfCheckinAttempts) {
                                    if (!attempt.isSuccessful()) {
                                        final String resultMsg = attempt.result != null && attempt.result.debug != null ? attempt.result.debug.resultMsg : null;

                                        if (resultMsg != null) {
                                            checkinText = resultMsg;
                                        } else {
                                            if (attempt.isRedeemed()) {
                                                checkinText = ResourceUtil.getString(R.string.self_checkin_redeemed_error);
                                            }
                                        }

                                        error = true;
                                    }
                                }

                                // 207 Multi-Status: at least part of the tickets were already redeemed
                                if (response.responseCode == 207) {
                                    // This check runs after the loop, so a 207 response replaces
                                    // any per-attempt message with the redeemed text.
                                    checkinText = ResourceUtil.getString(R.string.self_checkin_redeemed_error);
                                    error = true;
                                }

                                // Maps each attempt's ticketId to its success; when an id appears
                                // twice, the last attempt's result wins.
                                Map<String, Boolean> map = new HashMap<>();

                                for (SelfCheckinResponse.SelfCheckinAttempt attempt : response.selfCheckinAttempts) {
                                    map.put(attempt.ticketId, attempt.isSuccessful());
                                }

                                // Times are written in UTC with a literal Z suffix and the US
                                // locale, so digits and layout do not change with device settings.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                                String currentDateTime = simpleDateFormat.format(new Date());

                                // Only tickets whose attempt succeeded get the timestamp; tickets
                                // with a failed or missing attempt are left unchanged. The detail
                                // is then saved, and a later bind of a stamped self check-in
                                // ticket takes the redeemed branch.
                                for (Ticket t : detail.tickets) {
                                    if (Boolean.TRUE.equals(map.get(t.id))) {
                                        t.redemptionTimeStamp = currentDateTime;
                                    }
                                }

                                DatabaseUtil.INSTANCE.detailsUpdate(Collections.singletonList(detail));
                            } catch (Exception ignored) {
                                error = true;
                            }

                            final boolean finalError = error;
                            final String checkin = checkinText;

                            // Views may be touched only on the main thread, so the outcome is
                            // posted to the main looper. finalError and checkin are copied into
                            // final locals for the lambda.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                if (finalError) {
                                    // On error the circle shows its error state, and the message
                                    // and error panel replace the loading panel.
                                    binding.vCheckinCircle.error();

                                    binding.llCheckinPre.setVisibility(View.GONE);
                                    binding.llCheckinLoading.setVisibility(View.GONE);
                                    binding.llCheckinPost.setVisibility(View.GONE);
                                    binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                                    binding.tvCheckinMessage.setText(checkin);
                                    binding.llCheckinError.setVisibility(View.VISIBLE);
                                } else {
                                    // The success text is the device's current time in
                                    // REDEEMED_FORMAT, lowercased, not the UTC string stored on
                                    // the tickets.
                                    final String checkinSuccess = android.text.format.DateFormat.format(REDEEMED_FORMAT, System.currentTimeMillis()).toString().toLowerCase();

                                    binding.llCheckinLoading.setVisibility(View.GONE);
                                    binding.llCheckinPost.setVisibility(View.VISIBLE);
                                    binding.llCheckinError.setVisibility(View.GONE);
                                    binding.vCheckinCircle.setOnClickListener(null);

                                    binding.tvCheckinMessage.setVisibility(View.VISIBLE);
                                    binding.tvCheckinMessage.setText(checkinSuccess);
                                    binding.tvCheckinMessage.setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_redemption_bg));
                                }
                            });
                        });
                    }
                });

                // A press starts the circle, and releasing or a cancelled gesture before completion
                // stops it. A disabled circle returns false so the touch is not consumed.
                binding.vCheckinCircle.setOnTouchListener((v, event) -> {
                    if (binding.vCheckinCircle.isDisabled()) {
                        return false;
                    }

                    // Returning true on ACTION_DOWN is what makes Android deliver the rest of the
                    // gesture, including UP or CANCEL, to this listener.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        binding.vCheckinCircle.start();
                        return true;
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A completed circle is left alone on release, so letting go after the
                        // hold finishes does not undo it.
                        if (!binding.vCheckinCircle.isComplete()) {
                            binding.vCheckinCircle.stop();
                        }
                        return true;
                    }

                    return false;
                });
            }
        } else {
            // Without self check-in the QR card is shown. For isTS the code holds the detail's
            // shared qrCode, otherwise the ticket's own qrCodeId, and 500 is passed to QRCodeUtil
            // with it.
            binding.clCheckin.setVisibility(View.GONE);
            binding.cvCode.setVisibility(View.VISIBLE);
            binding.ivCode.setVisibility(View.VISIBLE);
            binding.tvMultiSelect.setVisibility(View.GONE);

            // The ticket color fills the code background only when one ticket or none is selected.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            if (detail.selectedTickets.size() <= 1) {
                binding.ivCode.setBackgroundColor(Color.parseColor(ticket.getColor()));
            }

            binding.ivCode.setImageBitmap(QRCodeUtil.unifiedCreateQR(isTS ? detail.qrCode : ticket.qrCodeId, 500));

            // Uses the same transferred styling as the self check-in branch, and here also hides
            // the QR card that was just made visible.
            if (ticket.getStatus().equals(Ticket.Status.TRANSFERRED) && !detail.isTS()) {
                binding.tvTitle.setBackgroundColor(_colorDisabled2);
                binding.llSubtitle.setBackgroundColor(_colorDisabled1);
                binding.tvEvent.setTextColor(colorBodyText2);
                binding.tvHeaderDate.setTextColor(colorBodyText);
                binding.tvHeaderVenue.setTextColor(colorBodyText);
                binding.tvDate.setTextColor(colorBodyText2);
                binding.tvVenue.setTextColor(colorBodyText2);
                binding.tvTransferredName.setText(String.format("%s %s", ticket.firstName, ticket.lastName));
                binding.tvTransferredName.setTextColor(colorBodyText);
                binding.bReclaim.setBackgroundTintList(ColorStateList.valueOf(colorBodyText));
                binding.bReclaim.setTextColor(Color.WHITE);

                binding.cvCode.setVisibility(View.GONE);

                binding.tvId.setVisibility(View.GONE);
                binding.llRedemption.setVisibility(View.GONE);
                binding.ibGoogleWallet.setVisibility(View.GONE);
                binding.llActions.setVisibility(View.GONE);
                binding.llTransferred.setVisibility(View.VISIBLE);
            } else {
                binding.tvEvent.setTextColor(colorTitleText);
                binding.tvHeaderDate.setTextColor(colorBodyText);
                binding.tvHeaderVenue.setTextColor(colorBodyText);
                binding.tvDate.setTextColor(colorTitleText);
                binding.tvVenue.setTextColor(colorTitleText);

                // The id line shows the ticket's qrCodeId on a transparent background, replacing
                // the redemption background an earlier self check-in bind may have set.
                binding.tvId.setText(ticket.qrCodeId);
                binding.tvId.setBackgroundColor(Color.TRANSPARENT);

                // A REDEEMED status shows "Checked In:" followed by the redemption time in
                // REDEEMED_FORMAT, without lowercasing.
                if (ticket.getStatus().equals(Ticket.Status.REDEEMED)) {
                    binding.llRedemption.setVisibility(View.VISIBLE);
                    binding.tvRedemptionDate.setText("Checked In: " + android.text.format.DateFormat.format(REDEEMED_FORMAT, DateTimeUtil.getTime(ticket.redemptionTimeStamp)));
                } else {
                    binding.llRedemption.setVisibility(View.GONE);
                }

                binding.tvDetails.setTextColor(colorBodyText);

                binding.cvCode.setVisibility(View.VISIBLE);
                binding.ivCode.setVisibility(View.VISIBLE);
                binding.llActions.setVisibility(View.VISIBLE);
                // For isTS the id line, wallet button and details link are hidden, leaving the
                // code and actions.
                binding.tvId.setVisibility(isTS ? View.GONE : View.VISIBLE);
                binding.ibGoogleWallet.setVisibility(isTS ? View.GONE : View.VISIBLE);
                binding.tvDetails.setVisibility(isTS ? View.GONE : View.VISIBLE);
                binding.llTransferred.setVisibility(View.GONE);
            }
        }

        // Heights under 1400 from ScreenUtil.getHeight count as small. Small screens hide the
        // image card and header labels, give the event name 2 lines at size 12, scale the wallet
        // button to 0.75 and halve the subtitle's vertical padding. If dpToPx turns 8 dp into 16
        // px, a small screen gets 16 px on the sides and 8 px top and bottom.
        final boolean isSmall = ScreenUtil.getHeight() < 1400;
        final int padding = ScreenUtil.dpToPx(Application.getActivity(), 8);

        binding.llSubtitle.setPadding(padding, isSmall ? padding / 2 : padding, padding, isSmall ? padding / 2 : padding);
        binding.cvImage.setVisibility(isSmall ? View.GONE : View.VISIBLE);
        binding.tvEvent.setMaxLines(isSmall ? 2 : 3);
        binding.tvEvent.setTextSize(isSmall ? 12 : 14);
        binding.tvHeaderDate.setVisibility(isSmall ? View.GONE : View.VISIBLE);
        binding.tvHeaderVenue.setVisibility(isSmall ? View.GONE : View.VISIBLE);
        binding.ibGoogleWallet.setScaleX(isSmall ? 0.75f : 1);
        binding.ibGoogleWallet.setScaleY(isSmall ? 0.75f : 1);

        binding.svColors.setVisibility(View.VISIBLE);

        // && binds tighter than ||. A non-isTS, non-transferred self check-in ticket whose color
        // is not "#00FFFFFF" lists its own color. An isTS self check-in ticket, or a
        // non-self-check-in ticket with two or more selected, lists all selected tickets. Every
        // other case hides the list.
        if (!isTS && ticket.selfCheckIn && !ticket.getColor().equalsIgnoreCase("#00FFFFFF") && !ticket.getStatus().equals(Ticket.Status.TRANSFERRED)) {
            createColorList(DetailUtil.getColorTickets(Collections.singletonList(ticket)), detail);
        } else if (isTS && ticket.selfCheckIn || detail.selectedTickets.size() > 1 && !ticket.selfCheckIn) {
            createColorList(DetailUtil.getColorTickets(detail.selectedTickets), detail);
        } else {
            binding.svColors.setVisibility(View.GONE);
        }

        // Objects.equals also returns true when both order ids are null, so the new badge shows in
        // that case too.
        binding.cNew.setVisibility(Objects.equals(_controller.orderId, ticket.orderId) ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the color list. Each map entry becomes a row with a circle tinted by the entry's
     * first ticket color and a label. When two or more tickets are selected, one "Seat:" row
     * follows for each seated ticket in that entry.
     */
    private void createColorList(final Map<String, List<Ticket>> tickets, Detail detail) {
        // Old rows are removed first because the holder is reused and rows would otherwise pile up
        // across binds.
        binding.llColors.removeAllViews();

        for (Map.Entry<String, List<Ticket>> stringListEntry : tickets.entrySet()) {
            List<Ticket> ticketList = stringListEntry.getValue();

            final LinearLayout linearLayout = new LinearLayout(itemView.getContext());
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The same params object, with 20 px top and bottom margins, is also given to each
            // seat row below.
            params.setMargins(0, 20, 0, 20);

            linearLayout.setLayoutParams(params);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            final ImageView image = new ImageView(itemView.getContext());
            image.setImageResource(R.drawable.ic_circle);
            // Only the first ticket's color is used, and get(0) needs each list to hold at least
            // one ticket.
            image.setColorFilter(Color.parseColor(ticketList.get(0).getColor()));

            // The circle is hidden for "#00FFFFFF", the same color string update checks before
            // listing a single ticket.
            if (ticketList.get(0).getColor().equals("#00FFFFFF")) {
                image.setVisibility(View.GONE);
            }

            final TextView title = new TextView(itemView.getContext());
            title.setPadding(10, 0, 0, 0);
            // The count prefix appears only for lists of two or more. Three tickets under key K
            // read "3x K", while one ticket gives an empty prefix and a leading space: " K".
            title.setText(String.format("%s %s", ticketList.size() > 1 ? ticketList.size() + "x" : "", stringListEntry.getKey()));

            linearLayout.addView(image);
            linearLayout.addView(title);

            binding.llColors.addView(linearLayout);

            for (Ticket ticket : ticketList) {
                if (ticket.hasSeat()) {
                    if (detail.selectedTickets.size() > 1) {
                        final LinearLayout seatLayout = new LinearLayout(itemView.getContext());
                        seatLayout.setLayoutParams(params);
                        seatLayout.setGravity(Gravity.CENTER_VERTICAL);
                        seatLayout.setOrientation(LinearLayout.HORIZONTAL);

                        final TextView seat = new TextView(itemView.getContext());
                        seat.setPadding(10, 0, 0, 0);
                        seat.setText(String.format("Seat: %s", ticket.getReservedSeat()));

                        seatLayout.addView(seat);

                        binding.llColors.addView(seatLayout);
                    }
                }
            }
        }
    }

    @Override
    public void adResume() {
        // The first resume loads the ad before resuming it; every resume, the first included, then
        // calls resume on the ad view.
        if (!adLoaded) {
            loadAd();
            adLoaded = true;
        }

        binding.vAd.resume();
    }

    @Override
    public void adPause() {
        // Pauses the ad view without touching adLoaded, so the next adResume only resumes it.
        binding.vAd.pause();
    }

    private void loadAd() {
        // A missing detail, event or organization leaves both target ids as empty strings. They
        // are sent under the instance-id and school-id target keys, and load receives null as its
        // first argument.
        if (binding != null && binding.vAd != null) {
            final Detail details = _controller.detail;

            final Event event = details != null ? details.event : null;
            final Event.Organization org = event != null ? event.organization : null;

            final String instanceId = org != null ? org.instanceId : "";
            final String orgId = org != null ? org.sourceId : "";

            final AdComponent.Properties properties = AdComponent.Properties.builder()
                    .putTarget(AdComponent.Properties.KEY_INSTANCE_ID, instanceId)
                    .putTarget(AdComponent.Properties.KEY_SCHOOL_ID, orgId)
                    .build();

            binding.vAd.load(null, properties);
        }
    }
}
