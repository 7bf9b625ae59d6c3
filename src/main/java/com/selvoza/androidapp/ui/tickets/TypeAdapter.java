/*
 * Shows a fixed two-row list where each row hosts its own inner list: position 1 shows passes and
 * position 0 shows tickets. Both inner adapters are built once in the constructor and reused on
 * every bind. When a row's inner adapter has no items, the row shows a blank-state view and a
 * missing-tickets panel instead, with texts that change for guest sessions. The holder's
 * blank-state footer opens a help page in a Custom Tab. Its action button opens a login dialog for
 * guests and goes to the home destination for everyone else.
 */
package com.selvoza.androidapp.ui.tickets;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.BlankState;
import com.selvoza.androidapp.databinding.PartMissingTicketsBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.ui.login.LoginDialogFragment;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Passes;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.Holder> {

    /**
     * Created once and handed to the row at position 0 on every bind; public, so outside code can
     * reach the same instance the row displays.
     */
    public final TicketAdapter ticketsAdapter;
    public final PassAdapter passesAdapter;


    /**
     * Each list goes straight into its inner adapter together with its listener; the listener's
     * onLogin is later wired into the missing-tickets panel.
     */
    public TypeAdapter(List<Detail> tickets, List<Passes> passes, TicketAdapter.TicketListener ticketListener, PassAdapter.PassListener passListener) {
        ticketsAdapter = new TicketAdapter(tickets, ticketListener);
        passesAdapter = new PassAdapter(passes, passListener);
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Both rows inflate the same layout; attachToRoot is false because RecyclerView attaches
        // the item view itself.
        View itemView = inflater.inflate(R.layout.part_tickets_list, parent, false);
        return new Holder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Context context = Application.getContext();

        // Position 1 is the passes row; because getItemCount returns 2, position 0 always takes
        // the else branch as the tickets row.
        if (position == 1) {
            PassAdapter adapter = passesAdapter;

            // Guest state and item count are read at bind time, so the row must be rebound to
            // reflect a login or newly loaded passes.
            if (Application.getInstance().isGuest && !adapter.hasItems()) {
                holder.vBlank.setTitle(context.getString(R.string.tickets_guest_login_passes));
                holder.vBlank.setMessage(holder.vBlank.tvMessage, context.getString(R.string.blank_passes_message));
                holder.vBlank.setActionMessage(context.getString(R.string.global_login));
            } else {
                holder.vBlank.setTitle(context.getString(R.string.blank_passes_title));
                holder.vBlank.setMessage(holder.vBlank.tvMessage, context.getString(R.string.blank_passes_message));
            }

            // The adapter is set again on every bind, replacing whatever the recycled holder
            // showed for the other row.
            holder.rvContent.setAdapter(adapter);

            // List on one side and blank state plus missing panel on the other are mutually
            // exclusive; each branch sets all three visibilities so a recycled holder never keeps
            // stale ones.
            if (adapter.hasItems()) {
                holder.bindingMissing.getRoot().setVisibility(View.GONE);
                holder.vBlank.setVisibility(View.GONE);
                holder.rvContent.setVisibility(View.VISIBLE);
            } else {
                holder.rvContent.setVisibility(View.GONE);
                holder.vBlank.setVisibility(View.VISIBLE);

                // true selects the passes variant of the panel, and its login callback is the pass
                // listener's onLogin.
                TicketsFragment.setupMissingModal(holder.bindingMissing, true, adapter.listener::onLogin);
                holder.bindingMissing.getRoot().setVisibility(View.VISIBLE);
            }

        } else {
            TicketAdapter adapter = ticketsAdapter;

            if (Application.getInstance().isGuest && !adapter.hasItems()) {
                holder.vBlank.setTitle(context.getString(R.string.tickets_guest_login_tickets));
                holder.vBlank.setMessage(holder.vBlank.tvMessage, context.getString(R.string.blank_tickets_message));
                holder.vBlank.setActionMessage(context.getString(R.string.global_login));
            } else {
                holder.vBlank.setTitle(context.getString(R.string.blank_tickets_title));
                holder.vBlank.setMessage(holder.vBlank.tvMessage, context.getString(R.string.blank_tickets_message));
            }

            holder.rvContent.setAdapter(adapter);

            if (adapter.hasItems()) {
                holder.bindingMissing.getRoot().setVisibility(View.GONE);
                holder.vBlank.setVisibility(View.GONE);
                holder.rvContent.setVisibility(View.VISIBLE);
            } else {
                holder.rvContent.setVisibility(View.GONE);
                holder.vBlank.setVisibility(View.VISIBLE);

                // false selects the tickets variant, with the ticket listener's onLogin as the
                // login callback.
                TicketsFragment.setupMissingModal(holder.bindingMissing, false, adapter.listener::onLogin);
                holder.bindingMissing.getRoot().setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Always one tickets row (0) and one passes row (1), whatever the lists contain.
        return 2;
    }


    /**
     * Listeners set here do not depend on position, so one holder can serve either row after
     * recycling.
     */
    protected static class Holder extends RecyclerView.ViewHolder {

        public final RecyclerView rvContent;

        public final BlankState vBlank;
        public final PartMissingTicketsBinding bindingMissing;


        public Holder(View itemView) {
            super(itemView);

            rvContent = itemView.findViewById(R.id.rv_content);
            // Inner lists get a vertical LinearLayoutManager, created once per holder.
            rvContent.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

            vBlank = itemView.findViewById(R.id.v_blank);
            bindingMissing = PartMissingTicketsBinding.bind(itemView.findViewById(R.id.i_missing));

            // Any exception while building or launching the Custom Tab is printed and swallowed,
            // so the tap does nothing instead of crashing.
            vBlank.setFooterClickListener(v -> {
                try {
                    CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();
                    tabsIntent.launchUrl(Application.getActivity(), Uri.parse("https://www.eventpass.example/resources/cant-find-my-tickets-for-my-purchased-event/"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Guest state is checked at tap time; the cast assumes the current activity is
            // MainActivity. When the login dialog is dismissed, however it closes, the app
            // navigates to the tickets destination.
            vBlank.setActionClickListener(v -> {
                if (Application.getInstance().isGuest) {
                    MainActivity activity = (MainActivity) Application.getActivity();

                    LoginDialogFragment fragment = new LoginDialogFragment();
                    fragment.show(activity.getSupportFragmentManager(), "");
                    fragment.setOnDismissListener(dialogInterface -> Navigation.findNavController(itemView).navigate(R.id.navigation_tickets));
                } else {
                    Navigation.findNavController(itemView).navigate(R.id.navigation_home);
                }
            });
        }
    }

}
