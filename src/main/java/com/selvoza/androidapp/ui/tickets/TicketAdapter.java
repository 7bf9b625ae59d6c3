/*
 * Lists ticket Details in a RecyclerView, using the same row layout as the pass list. For guests,
 * row 0 is a login prompt and no missing-tickets row is added. For signed-in users, a
 * missing-tickets row is appended after the details. View type -2 marks the login prompt, -1 the
 * missing-tickets part and 0 a detail row, and onBindViewHolder shifts the index by one for
 * guests. Holder.update fills a detail row with the event title, status badge, image, date and
 * time range, venue, ticket count and buttons, and sends taps, option presses and wallet requests
 * to the TicketListener.
 */
package com.selvoza.androidapp.ui.tickets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.ItemTicketsDetailBinding;
import com.selvoza.androidapp.databinding.PartMissingTicketsBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.components.LoginPromptComponentHost;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Event;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final boolean _showLoginPrompt = true;
    private boolean _showMissingPrompt = true;

    /**
     * Details in display order; a null list counts as empty.
     */
    public final List<Detail> details;

    @Nullable public final TicketListener listener;

    private RecyclerView _rvList;


    public TicketAdapter(List<Detail> details, @Nullable TicketListener listener) {
        super();
        this.details = details;
        this.listener = listener;
        // Set once at construction, while the guest checks below read isGuest again on every call.
        this._showMissingPrompt = !Application.getInstance().isGuest;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type -1 builds the missing-tickets part with 16dp margins on the left, right and
        // bottom, and routes its login action to listener.onLogin; this adapter passes false where
        // the pass list passes true.
        if (viewType == -1) {
            PartMissingTicketsBinding b = PartMissingTicketsBinding.inflate(inflater, parent, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int gap = ScreenUtil.dpToPx(parent.getContext(), 16);
            lp.setMargins(gap, 0, gap, gap);
            b.getRoot().setLayoutParams(lp);
            TicketsFragment.setupMissingModal(b, false, listener::onLogin);
            return new RecyclerView.ViewHolder(b.getRoot()) { };
        }
        else if (viewType == -2) {
            var p = new LoginPromptComponentHost(parent.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int gap = ScreenUtil.dpToPx(parent.getContext(), 16);
            lp.setMargins(gap, 0, gap, gap);
            p.setLayoutParams(lp);
            // The refresh callback, which calls listener.onRefresh, is attached only when the
            // context is a MainActivity.
            if (parent.getContext() instanceof MainActivity) {
                p.handler((MainActivity)parent.getContext(),() -> {
                    listener.onRefresh();
                    return null;
                });
            }
            // A bare ViewHolder is enough because prompt rows are skipped in onBindViewHolder.
            return new RecyclerView.ViewHolder(p) { };
        }
        ItemTicketsDetailBinding b = ItemTicketsDetailBinding.inflate(inflater, parent, false);
        return new Holder(b);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Negative view types are prompt rows and must not be cast to Holder.
        if (this.getItemViewType(position) < 0) return;
        // Guests have a login prompt in the first row, shifting the detail indices by one
        ((Holder) holder).update(!Application.getInstance().isGuest ? position : position - 1);
    }

    @Override
    public int getItemCount() {
        // A signed-in user with 2 details gets 2 + 1 = 3 rows (the last is missing-tickets). A
        // guest with 2 details gets 3 rows (the first is the login prompt), and positions 1 and 2
        // bind details 0 and 1.
        int size = details != null ? details.size() : 0;
        if (Application.getInstance().isGuest) size++;
        return _showMissingPrompt ? size+1 : size;
    }

    /**
     * Counts only real details, not the prompt rows included in getItemCount.
     */
    public boolean hasItems() {
        return details != null && !details.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // With no details, every position is the missing-tickets row, for guests as well.
        if (details == null || details.isEmpty()) return -1;
        // Checked before the guest check, so a signed-in list always ends with the missing-tickets
        // part.
        if (_showMissingPrompt && position == getItemCount() - 1) return -1;
        if (Application.getInstance().isGuest && position == 0) return -2;
        return 0;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        _rvList = recyclerView;
    }


    protected class Holder extends RecyclerView.ViewHolder {
        public final ItemTicketsDetailBinding binding;

        public Holder(@NonNull ItemTicketsDetailBinding b) {
            super(b.getRoot());
            this.binding = b;
        }

        public void update(int position) {
            Detail detail = details.get(position);
            Event event = detail.event;

            if (event != null) {
                binding.tvTitle.setText(detail.event.name);
                // The subtitle is shown only for isTS details whose event has a non-empty
                // subTitle.
                if (detail.isTS() && detail.event.subTitle != null && !detail.event.subTitle.isEmpty()) {
                    binding.tvSubtitle.setVisibility(View.VISIBLE);
                    binding.tvSubtitle.setText(detail.event.subTitle);
                } else {
                    binding.tvSubtitle.setVisibility(View.GONE);
                }

                Event.Status status = detail.event.getStatus();
                // Only CANCELED and POSTPONED show the status badge, with colors and label taken
                // from theme attributes; every other status hides it.
                switch(status) {
                    case CANCELED:
                        binding.llStatus.setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_status_bg_canceled));
                        binding.tvStatusLabel.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_status_fg_canceled));
                        binding.tvStatusLabel.setText(R.string.tickets_status_canceled);
                        binding.llStatus.setVisibility(View.VISIBLE);
                        break;
                    case POSTPONED:
                        binding.llStatus.setBackgroundColor(ResourceUtil.getColorFromAttr(R.attr.htt_status_bg_postponed));
                        binding.tvStatusLabel.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_status_fg_postponed));
                        binding.tvStatusLabel.setText(R.string.tickets_status_postponed);
                        binding.llStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        binding.llStatus.setVisibility(View.GONE);
                }

                // TS details show the organization's image instead of the event's own image; a cached
                // detail keeps no organization (only its id) and shows the event's image.
                ImageUtil.singleLoad(binding.ivImage, detail.isTS() && detail.event.organization != null ? detail.event.organization.image : detail.event.image, 0, 0);

                // Dates on different days collapse the end when it is in the same month. For
                // example, Friday Mar 5 to Sunday Mar 7 gives "Friday, Mar 5 - 7", and an end in
                // April gives "…, Mar 30 - Apr 2". When both dates format the same, only the start
                // date is shown.
                if (!detail.event.dateHidden) {
                    long start = detail.event.getStart();
                    long end = detail.event.getEnd();
                    CharSequence formattedStart = android.text.format.DateFormat.format("EEEE, MMM d", start);
                    CharSequence formattedEnd = android.text.format.DateFormat.format("EEEE, MMM d", end);

                    binding.tvDate.setVisibility(View.VISIBLE);
                    if (!formattedStart.equals(formattedEnd)) {
                        if (android.text.format.DateFormat.format("MMM", start).equals(android.text.format.DateFormat.format("MMM", end))) {
                            binding.tvDate.setText(String.format("%s - %s", formattedStart, android.text.format.DateFormat.format("d", end)));
                        } else {
                            binding.tvDate.setText(String.format("%s - %s", formattedStart, android.text.format.DateFormat.format("MMM d", end)));
                        }
                    } else {
                        binding.tvDate.setText(formattedStart);
                    }

                    // Start and end are reused for times, e.g. 7:00PM and 10:00PM give "7:00pm -
                    // 10:00pm"; equal times show one value. Both cases are lowercased.
                    formattedStart = android.text.format.DateFormat.format("h:mma", start);
                    formattedEnd = android.text.format.DateFormat.format("h:mma", end);

                    binding.tvTime.setVisibility(View.VISIBLE);
                    if (!formattedStart.equals(formattedEnd)) {
                        binding.tvTime.setText(String.format("%s - %s", formattedStart, formattedEnd).toLowerCase());
                    } else {
                        binding.tvTime.setText(String.format("%s", formattedStart).toLowerCase());
                    }
                } else {
                    // When the event hides its date, the time is hidden with it.
                    binding.tvDate.setVisibility(View.GONE);
                    binding.tvTime.setVisibility(View.GONE);
                }
            } else {
                // Holders are recycled, so a detail without an event resets every event-driven
                // view.
                binding.tvTitle.setText(null);
                binding.tvSubtitle.setVisibility(View.GONE);
                binding.llStatus.setVisibility(View.GONE);
                binding.ivImage.setImageDrawable(null);
                binding.tvDate.setVisibility(View.GONE);
                binding.tvTime.setVisibility(View.GONE);
            }

            if (detail.venue != null) {
                // A venue is shown only when it is not hidden and has a name.
                if (!detail.venue.hidden && detail.venue.name != null) {
                    binding.tvVenue.setVisibility(View.VISIBLE);
                    binding.tvVenue.setText(detail.venue.name);
                } else {
                    binding.tvVenue.setVisibility(View.GONE);
                }
            } else {
                binding.tvVenue.setVisibility(View.GONE);
            }

            // Only the first ticket's selfCheckIn flag is read. The wallet button is hidden above
            // 10 tickets or when that flag is set; for example, 3 tickets with a self-check-in
            // first ticket hide it.
            if (detail.tickets != null) {
                boolean isSerialized = false;
                int c = detail.tickets.size();
                // Guards both an empty ticket list and a null first element before reading
                // selfCheckIn.
                if (!detail.tickets.isEmpty() && detail.tickets.get(0) != null) {
                    isSerialized = detail.tickets.get(0).selfCheckIn;
                }

                binding.tvCount.setText(String.valueOf(c));

                binding.ibGoogleWallet.setVisibility(c > 10 || isSerialized ? View.GONE : View.VISIBLE);
                binding.ibGoogleWallet.setOnClickListener(v -> listener.onWallet(detail));
            } else {
                // With no ticket list, the count text is cleared rather than set to 0 as in the
                // pass list.
                binding.tvCount.setText(null);
                binding.ibGoogleWallet.setVisibility(View.GONE);
                binding.ibGoogleWallet.setOnClickListener(null);
            }

            // This comes after the ticket block so that isTS details hide the wallet button
            // whatever the count was.
            if (detail.isTS()) {
                binding.ibGoogleWallet.setVisibility(View.GONE);
                binding.bOptions.setVisibility(View.GONE);
            } else {
                binding.bOptions.setVisibility(View.VISIBLE);
            }

            // Unlike the pass list, the options button calls onOptions, not onClick.
            binding.bOptions.setOnClickListener(v -> listener.onOptions(detail));

            itemView.setOnClickListener(v -> listener.onClick(detail));
        }
    }

    public interface TicketListener {
        void onClick(Detail t);
        void onOptions(Detail t);
        boolean onHold(Detail t, View v, RecyclerView rvList, int position);
        void onRefresh();
        void onLogin();
        <T> void onWallet(T t);
    }

}
