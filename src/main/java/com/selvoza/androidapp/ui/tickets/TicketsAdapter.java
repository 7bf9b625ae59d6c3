/*
 * Binds a caller-supplied list of Detail tickets to rows, filling a banner, a colour strip, the
 * title, the venue name, a two-line date and a ticket count. Taps and long presses are forwarded
 * to listeners that the owner sets. The RecyclerView recorded on attach is passed along with long
 * presses so the owner can anchor UI to that row.
 */
package com.selvoza.androidapp.ui.tickets;

import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.TicketsHolder> {

    /**
     * Recorded in onAttachedToRecyclerView and null until then. It is handed to the hold listener
     * unchanged.
     */
    private RecyclerView         _rvList;
    /**
     * Neither listener is null-checked when called, so both must be set before any row can be
     * tapped or held.
     */
    private TicketClickListener  _clickListener;
    private TicketHoldListener   _holdListener;

    /**
     * Read directly for index and size. The adapter never notifies itself, so the owner must call
     * the notify methods after changing this list.
     */
    public final List<Detail> tickets;

    public TicketsAdapter(List<Detail> tickets) {
        this.tickets = tickets;
    }

    public void setClickListener(TicketClickListener listener) {
        _clickListener = listener;
    }

    public void setHoldListener(TicketHoldListener listener) {
        _holdListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        _rvList = recyclerView;
    }

    @NonNull
    @Override
    public TicketsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_new, parent, false);
        return new TicketsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketsHolder holder, int position) {
        final Detail ticket = tickets.get(position);
        final List<String> images = new ArrayList<>();

        images.add(ticket.event.banner);
        images.add(ticket.getLogo());

        ImageUtil.fallbackLoad(holder.ivBanner, images, 0);
        holder.vColorize.setBackgroundColor(Color.parseColor(ticket.getColor()));
        holder.tvTitle.setText(ticket.event.name);
        // This row shows the venue name, not the venue address.
        holder.tvAddress.setText(ticket.venue.name);
        // Month and day come from seconds converted to milliseconds and are shown on two lines
        // split by the newline in the pattern.
        holder.tvDate.setText(DateFormat.format("MMM\nd", ticket.event.start * 1000L));
        // Ticket count in parentheses, formatted with the default locale. Example: three tickets
        // show as "(3)".
        holder.tvTickets.setText(String.format("(%d)", ticket.tickets.size()));

        // Listeners are replaced on every bind so they capture this row's ticket, not one left
        // from an earlier bind of a recycled holder.
        holder.itemView.setOnClickListener(view -> {
            _clickListener.onClick(ticket);
        });

        holder.itemView.setOnLongClickListener(view -> {
            // Passes the holder's current adapter position. Returning true consumes the long
            // press.
            _holdListener.onHold(ticket, view, _rvList, holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public interface TicketClickListener {
        void onClick(Detail ticket);
    }

    public interface TicketHoldListener {
        void onHold(Detail ticket, View view, RecyclerView list, int position);
    }

    public class TicketsHolder extends RecyclerView.ViewHolder {

        public final View vColorize;
        public final ImageView ivBanner;
        public final TextView tvTitle;
        public final TextView tvAddress;
        public final TextView tvTickets;
        public final TextView tvDate;

        public TicketsHolder(@NonNull View itemView) {
            super(itemView);
            vColorize = itemView.findViewById(R.id.v_colorize);
            ivBanner  = itemView.findViewById(R.id.iv_banner);
            tvTitle   = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvTickets = itemView.findViewById(R.id.tv_tickets);
            tvDate    = itemView.findViewById(R.id.tv_date);
        }
    }
}
