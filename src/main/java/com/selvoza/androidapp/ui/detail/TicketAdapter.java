/*
 * RecyclerView adapter that lists detail rows from a shared DetailController: ticket rows when the
 * controller's detail has a ticket list, otherwise pass rows. getItemViewType picks 0, 4 or 5, and
 * onCreateViewHolder maps those to a ticket, pass or eligible-event pass holder, each given the
 * same controller and callback. Binding only forwards the position, and each holder reads its own
 * data from the controller.
 */
package com.selvoza.androidapp.ui.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.databinding.ItemDetailEligibleEventPassBinding;
import com.selvoza.androidapp.databinding.ItemDetailPassBinding;
import com.selvoza.androidapp.databinding.ItemDetailTicketBinding;
import com.selvoza.androidapp.ui.detail.viewholder.EligibleEventPassHolder;
import com.selvoza.androidapp.ui.detail.viewholder.PassHolder;
import com.selvoza.androidapp.ui.detail.viewholder.TicketHolder;
import com.selvoza.androidapp.ui.detail.viewholder.TicketViewHolder;
import com.selvoza.fan.controllers.DetailController;

public class TicketAdapter extends RecyclerView.Adapter<TicketViewHolder> {

    /**
     * Shared state read by both the adapter and its holders. Its detail or pass must be loaded
     * before the list is laid out.
     */
    private final DetailController _controller;
    private final Callback _callback;

    /**
     * Row actions reported back by adapter position. The holders receive this callback and call
     * it.
     */
    public interface Callback {
        void wallet(int position);
        void transfer(int position);
        void details(int position);
        void multiSelect(int position);
        void reclaim(int position);
    }

    public TicketAdapter(DetailController controller, Callback callback) {
        _controller = controller;
        _callback = callback;
    }

    @NonNull @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewTypes 4 and 5 must match the values returned by getItemViewType. The eligible-event
        // layout has its own view type, so a recycled holder always matches its row.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // view types 4 and 5 are passes
        if (viewType == 4 || viewType == 5) {
            //Display using the Eligible Event Pass option
            if (viewType == 5) {
                ItemDetailEligibleEventPassBinding binding = ItemDetailEligibleEventPassBinding.inflate(layoutInflater, parent, false);
                return new EligibleEventPassHolder(binding, _controller, _callback);
            } else {
                ItemDetailPassBinding binding = ItemDetailPassBinding.inflate(layoutInflater, parent, false);
                return new PassHolder(binding, _controller, _callback);
            }
        } else {
            ItemDetailTicketBinding binding = ItemDetailTicketBinding.inflate(layoutInflater, parent, false);
            return new TicketHolder(binding, _controller, _callback);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        // The holder looks up its data in the controller by position, so the controller must still
        // hold that index.
        holder.update(position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TicketViewHolder holder) {
        // Lets the holder resume ad work while its row is on screen; adPause is the matching hook
        // on detach.
        holder.adResume();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull TicketViewHolder holder) {
        holder.adPause();
    }

    @Override
    public int getItemCount() {
        // Stays 0 when the controller has neither a ticket list nor a pass.
        int count = 0;

        if (_controller.detail != null && _controller.detail.tickets != null) {
            count = _controller.detail.tickets.size();
        } else if (_controller.isPass()) {
            // When isPass() is true, pass.passes must be non-null, because its size is read
            // directly.
            count = _controller.pass.passes.size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the same condition as getItemCount in the same order, so the count and the view
        // type always describe the same source.
        if (_controller.detail != null && _controller.detail.tickets != null) {
            return 0;
        }
        if (!_controller.isPass()) {
            return 0;
        }
        // A pass whose eligible event allows self check-in gets 5 (eligible-event layout). Any
        // other pass, including one with no eligible event, gets 4.
        return _controller.eligiblePassEvent != null && _controller.eligiblePassEvent.event != null && _controller.eligiblePassEvent.event.allowSelfCheckin
                ? 5
                : 4;
    }

    public boolean isTutorial = false;
}
