/*
 * Lists the user's Passes in a RecyclerView, together with up to two prompt rows. For a guest
 * (Application's isGuest), row 0 is a login prompt and no missing-tickets row is added. For a
 * signed-in user, a missing-tickets row is appended after the passes. getItemCount,
 * getItemViewType and onBindViewHolder must agree on this layout: view type -2 is the login
 * prompt, -1 the missing-tickets part and 0 a pass row, and binding shifts the index by one for
 * guests. Pass rows are filled by Holder.update, and taps and wallet presses go to the
 * PassListener.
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
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.fan.models.Passes;

import java.util.List;

public class PassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final boolean _showLoginPrompt = true;
    private boolean _showMissingPrompt = true;

    /**
     * Passes in display order; a null list counts as empty.
     */
    public final List<Passes> passes;

    @Nullable public final PassListener listener;

    private RecyclerView _rvList;


    public PassAdapter(List<Passes> passes, @Nullable PassListener listener) {
        super();
        this.passes = passes;
        this.listener = listener;
        // Set once at construction, while the guest checks below read isGuest again on every call.
        this._showMissingPrompt = !Application.getInstance().isGuest;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type -1 builds the missing-tickets part with 16dp margins on the left, right and
        // bottom, and wires its login action to listener.onLogin.
        if (viewType == -1) {
            PartMissingTicketsBinding b = PartMissingTicketsBinding.inflate(inflater, parent, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int gap = ScreenUtil.dpToPx(parent.getContext(), 16);
            lp.setMargins(gap, 0, gap, gap);
            b.getRoot().setLayoutParams(lp);
            TicketsFragment.setupMissingModal(b, true, listener::onLogin);
            // Prompt rows use a bare ViewHolder because onBindViewHolder returns early for
            // negative view types and never binds them.
            return new RecyclerView.ViewHolder(b.getRoot()) { };
        }
        else if (viewType == -2) {
            var p = new LoginPromptComponentHost(parent.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int gap = ScreenUtil.dpToPx(parent.getContext(), 16);
            lp.setMargins(gap, 0, gap, gap);
            p.setLayoutParams(lp);
            // The refresh callback is attached only when the context is a MainActivity; the
            // callback calls listener.onRefresh.
            if (parent.getContext() instanceof MainActivity) {
                p.handler((MainActivity)parent.getContext(),() -> {
                    listener.onRefresh();
                    return null;
                });
            }
            return new RecyclerView.ViewHolder(p) { };
        }
        ItemTicketsDetailBinding b = ItemTicketsDetailBinding.inflate(inflater, parent, false);
        return new Holder(b);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Negative view types are prompt rows and are never cast to Holder.
        if (this.getItemViewType(position) < 0) return;
        // Guests have a login prompt in the first row, shifting the pass indices by one
        ((Holder) holder).update(!Application.getInstance().isGuest ? position : position - 1);
    }

    @Override
    public int getItemCount() {
        // A signed-in user with 3 passes gets 3 + 1 = 4 rows, the last being the missing-tickets
        // row. A guest with 3 passes gets 3 + 1 = 4 rows, the first being the login prompt.
        int size = passes != null ? passes.size() : 0;
        if (Application.getInstance().isGuest) size++;
        return _showMissingPrompt ? size+1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // With no passes, every position is the missing-tickets row, for guests as well; a guest
        // then has one row of type -1.
        if (passes == null || passes.isEmpty()) return -1;
        // The trailing-row check runs before the guest check, so the last row of a signed-in list
        // is always the missing-tickets part.
        if (_showMissingPrompt && position == getItemCount() - 1) return -1;
        if (Application.getInstance().isGuest && position == 0) return -2;
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        _rvList = recyclerView;
    }


    /**
     * Unlike getItemCount, this ignores prompt rows and is true only when at least one pass
     * exists.
     */
    public boolean hasItems() {
        return passes != null && !passes.isEmpty();
    }


    protected class Holder extends RecyclerView.ViewHolder {
        public final ItemTicketsDetailBinding binding;

        public Holder(@NonNull ItemTicketsDetailBinding b) {
            super(b.getRoot());
            this.binding = b;
        }

        public void update(int position) {
            // The position has already been shifted past the guest login row, so it indexes passes
            // directly.
            Passes p = passes.get(position);


            binding.tvTitle.setText(p.getPassListingTitle());

            binding.tvSubtitle.setVisibility(View.GONE);

            ImageUtil.singleLoad(binding.ivImage, p.organizationImage, 0, Application.getContext().getResources().getColor(R.color.blue_500));

            // The count comes from the inner passes list. The wallet button is hidden above 10, so
            // 10 passes keep it visible and 11 hide it.
            if (!p.passes.isEmpty()) {
                int c = p.passes.size();
                binding.tvCount.setText(String.valueOf(c));

                binding.ibGoogleWallet.setVisibility(c > 10 ? View.GONE : View.VISIBLE);
                binding.ibGoogleWallet.setOnClickListener(v -> listener.onWallet(p));
            } else {
                // The wallet click is cleared so a recycled row does not keep a handler for an
                // earlier pass.
                binding.tvCount.setText(String.valueOf(0));
                binding.ibGoogleWallet.setVisibility(View.GONE);
                binding.ibGoogleWallet.setOnClickListener(null);
            }

            // This runs after the count block and overrides its wallet visibility for isTS passes.
            if (p.isTS()) {
                binding.ibGoogleWallet.setVisibility(View.GONE);
                binding.bOptions.setVisibility(View.GONE);
            } else {
                binding.bOptions.setVisibility(View.VISIBLE);
            }

            // Pass rows hide the date and ticket info and show the pass subtitle in tvPassInfo
            // instead.
            binding.tvDate.setVisibility(View.GONE);
            binding.llTicketInfo.setVisibility(View.GONE);

            binding.tvPassInfo.setVisibility(View.VISIBLE);
            binding.tvPassInfo.setText(p.getPassListingSubtitle());

            binding.llActions.setVisibility(p.isTS() ? View.GONE : View.VISIBLE);


            // The row and its options button both call onClick with the same pass.
            itemView.setOnClickListener(v -> listener.onClick(passes.get(position)));
            binding.bOptions.setOnClickListener(v -> listener.onClick(passes.get(position)));
        }
    }

    public interface PassListener {
        void onClick(Passes p);
        boolean onHold(Passes t, View v, RecyclerView rvList, int position);
        void onRefresh();
        void onLogin();
        <T> void onWallet(T t);
    }

}
