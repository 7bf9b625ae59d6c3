/*
 * Shows the user's passes in a horizontal list and their tickets in a vertical list, driven by a
 * TicketsViewModel's state. onCreateView inflates the layout, may request a popup advertisement,
 * and wires both lists through _init. It then observes the view model: LOADING reveals a loading
 * overlay, and COMPLETE pushes passes and tickets into their adapters and sets each section's
 * visibility. Each row holder keeps the Detail it was last bound to, so a tap opens the detail
 * screen and a long press opens a context menu for detail, event or entity navigation. Navigation
 * arguments are passed as toString() strings or as an entity id.
 */
package com.selvoza.androidapp.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.shared.Advertisement;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.ContextMenu;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.shared.ViewState;
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.LocationUtil;
import com.selvoza.androidapp.utils.SettingsUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketsFragment extends Fragment {

    /**
     * Kept as fields so _complete and the holders' context menus can reach both lists. Both are
     * set in _init.
     */
    private RecyclerView _rvPasses;
    private RecyclerView _rvTickets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tickets, container, false);
        final TicketsViewModel viewModel = new ViewModelProvider(this).get(TicketsViewModel.class);
        final Bundle bundle = getArguments();
        // False when there are no arguments or the key is absent, so only an explicit true leads
        // to the advertisement request.
        final boolean review = bundle != null && bundle.containsKey("review") && bundle.getBoolean("review");

        if (review) {
            final Advertisement advertisement = new Advertisement(Advertisement.TYPE_PAGE_960X1440, true, 10, Advertisement.Zone.POPUP_PURCHASE);
            // The reply is handled asynchronously. If it has no results, or getResult yields null,
            // no advertisement is shown and the application-level prompt is used instead, so
            // exactly one of the two happens.
            advertisement.request().thenAccept(reply -> {
                boolean success = false;
                if (reply.results.size() > 0) {
                    final Advertisement.Result result = advertisement.getResult(reply);
                    if (result != null) {
                        advertisement.show(result);
                        success = true;
                    }
                }
                if (!success) {
                    Application.getInstance().promptReview();
                }
            });
        }

        // This must run before the observer is attached. _complete casts the adapters of _rvPasses
        // and _rvTickets, which would still be null otherwise, and LiveData can deliver a current
        // value as soon as observation starts.
        _init(view);

        // Bound to the view lifecycle, so updates stop once the view is destroyed. States other
        // than LOADING and COMPLETE are ignored.
        viewModel.getState().observe(getViewLifecycleOwner(), new Observer<ViewState>() {
            @Override
            public void onChanged(ViewState viewState) {
                switch (viewState) {
                    case LOADING:
                        _loading(view, viewModel);
                        break;
                    case COMPLETE:
                        _complete(view, viewModel);
                        break;
                }
            }
        });

        // Sent after the observer is registered so that the resulting state changes reach this
        // view.
        viewModel.add(ViewEvent.LOAD);

        return view;
    }

    private void _init(View view) {
        final PassesAdapter passesAdapter = new PassesAdapter();
        final TicketsAdapter ticketsAdapter = new TicketsAdapter();

        _rvPasses = view.findViewById(R.id.rv_passes);
        _rvTickets = view.findViewById(R.id.rv_tickets);

        _rvPasses.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        _rvTickets.setLayoutManager(new LinearLayoutManager(getContext()));

        _rvPasses.setAdapter(passesAdapter);
        _rvTickets.setAdapter(ticketsAdapter);

        ((RelativeLayout) view.findViewById(R.id.rl_passes_title)).setBackgroundColor(SettingsUtil.uiColor);
        _rvPasses.setBackgroundColor(SettingsUtil.uiColor);
    }

    /**
     * Each section is judged on its own, and a null or empty list hides it. With no passes, both
     * the horizontal list and its title bar are hidden; with no tickets, the empty-state text
     * replaces the list. Example: empty passes and two tickets give no pass section, a two-row
     * ticket list and no empty text.
     */
    private void _complete(View view, TicketsViewModel viewModel) {
        final List<Detail> passes = viewModel.getPasses();
        final List<Detail> tickets = viewModel.getTickets();
        final RelativeLayout titlePasses = view.findViewById(R.id.rl_passes_title);
        final TextView tvEmpty = view.findViewById(R.id.tv_empty);

        if (passes != null && !passes.isEmpty()) {
            _rvPasses.setVisibility(View.VISIBLE);
            titlePasses.setVisibility(View.VISIBLE);
            ((PassesAdapter) _rvPasses.getAdapter()).setData(passes);
        } else {
            _rvPasses.setVisibility(View.GONE);
            titlePasses.setVisibility(View.GONE);
        }

        if (tickets != null && !tickets.isEmpty()) {
            _rvTickets.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            ((TicketsAdapter) _rvTickets.getAdapter()).setData(tickets);
        } else {
            _rvTickets.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }

        // The overlay is hidden only after both sections are set up, so it covers the lists until
        // their data is in place.
        view.<FrameLayout>findViewById(R.id.fl_loading).setVisibility(View.GONE);
    }

    /**
     * Only the overlay changes here; both lists keep whatever they showed before.
     */
    private void _loading(View view, TicketsViewModel viewModel) {
        view.<FrameLayout>findViewById(R.id.fl_loading).setVisibility(View.VISIBLE);
    }

    private void _goToDetail(Detail detail) {
        // A holder's detail stays null until its first bind, so a tap before binding does nothing.
        if (detail == null) return;
        final Bundle bundle = new Bundle();
        // The detail screen receives the Detail as its toString() form and must rebuild it from
        // that string.
        bundle.putString("detail", detail.toString());
        Navigation.findNavController(requireView()).navigate(R.id.navigation_detail, bundle);
    }

    private void _goToEntity(long entityId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("id", entityId);
        Navigation.findNavController(requireView()).navigate(R.id.navigation_entity, bundle);
    }

    private void _goToEvent(Event event) {
        final Bundle bundle = new Bundle();
        // Unlike _goToDetail there is no null guard, so event must be non-null when chosen from
        // the menu.
        bundle.putString("event", event.toString());
        Navigation.findNavController(requireView()).navigate(R.id.navigation_purchase, bundle);
    }

    private class PassesAdapter extends RecyclerView.Adapter<PassesHolder> {

        /**
         * Starts empty so getItemCount is 0 before setData. setData keeps the caller's list itself
         * rather than a copy, and notifyDataSetChanged redraws every row.
         */
        private List<Detail> data = new ArrayList<>();

        void setData(List<Detail> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PassesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pass, parent, false);
            return new PassesHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PassesHolder holder, int position) {
            holder.update(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private class PassesHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final ImageView ivBanner;
        private final TextView  tvTitle;

        /**
         * Stored at bind time for the click handlers and to anchor the context menu at this row.
         */
        private Detail detail;
        private int    position;

        public PassesHolder(@NonNull View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_banner);
            tvTitle  = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void update(Detail detail, int position) {
            this.position = position;
            this.detail = detail;
            // Candidate images are ordered with the event banner first, then the entity logo and
            // box-office logo when those objects exist. Example: no entity but a box office gives
            // [banner, box-office logo].
            final List<String> images = new ArrayList<>();
            images.add(detail.event.banner);
            if (detail.entity != null) {
                images.add(detail.entity.logo);
            }
            if (detail.boxOffice != null) {
                images.add(detail.boxOffice.logo);
            }
            ImageUtil.fallbackLoad(ivBanner, images, 0);
            tvTitle.setText(detail.event.name);
        }

        @Override
        public void onClick(View v) {
            _goToDetail(detail);
        }

        @Override
        public boolean onLongClick(View v) {
            // Each option reads PassesHolder.this.detail when it is chosen, not when the menu is
            // built, so it follows any rebind.
            final ContextMenu menu = new ContextMenu(getActivity(), v, R.layout.item_pass);

            menu.addOption(new ContextMenu.Option("Details & Passes", R.drawable.ic_local_activity_black_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    _goToDetail(PassesHolder.this.detail);
                }
            });

            menu.addOption(new ContextMenu.Option("View Event", R.drawable.ic_event_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    _goToEvent(PassesHolder.this.detail.event);
                }
            });

            menu.addOption(new ContextMenu.Option("View Entity", R.drawable.ic_school_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    _goToEntity(PassesHolder.this.detail.event.entityId);
                }
            });

            // The menu is placed using the position stored by the last update.
            menu.showFromList(_rvPasses, position);

            // The long press is reported as consumed.
            return true;
        }
    }

    private class TicketsAdapter extends RecyclerView.Adapter<TicketsHolder> {

        /**
         * Same contract as the passes adapter: setData replaces the list reference and redraws all
         * rows.
         */
        private List<Detail> data = new ArrayList<>();

        void setData(List<Detail> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TicketsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_event, parent, false);
            return new TicketsHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TicketsHolder holder, int position) {
            holder.update(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private class TicketsHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final View vColorize;
        private final ImageView ivBanner;
        private final TextView tvTitle;
        private final TextView tvAddress;
        private final TextView tvMonth;
        private final TextView tvDay;
        private Detail detail;
        private int position;

        public TicketsHolder(@NonNull View itemView) {
            super(itemView);
            vColorize = itemView.findViewById(R.id.v_colorize);
            ivBanner  = itemView.findViewById(R.id.iv_banner);
            tvTitle   = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvMonth   = itemView.findViewById(R.id.tv_month);
            tvDay     = itemView.findViewById(R.id.tv_day);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Binds every field from detail, then starts an asynchronous address lookup whose result
         * may later overwrite the address text.
         */
        public void update(Detail detail, int position) {
            this.position = position;
            this.detail   = detail;
            final List<String> images = new ArrayList<>();
            images.add(detail.event.banner);
            images.add(detail.getLogo());
            ImageUtil.fallbackLoad(ivBanner, images, 0);
            // Color.parseColor throws IllegalArgumentException when getColor returns text it
            // cannot parse, so that value must be a colour string such as "#FF0000".
            vColorize.setBackgroundColor(Color.parseColor(detail.getColor()));
            tvTitle.setText(detail.event.name);
            // The raw venue address shows at once and is replaced when the formatted lookup below
            // completes.
            tvAddress.setText(detail.venue.address);
            // event.start is in seconds. The long literal makes the product a long, so large
            // values do not overflow int. Example: start 86400 becomes 86400000 ms, shown here as
            // a short month name and below as the day of month without padding.
            tvMonth.setText(DateFormat.format("MMM", detail.event.start * 1000L));
            tvDay.setText(DateFormat.format("d", detail.event.start * 1000L));

            // The holder can be recycled to another Detail before the lookup finishes, so
            // comparing against this captured value drops stale results. Example: bound to A, then
            // rebound to B; when A's address arrives, it is ignored.
            final Detail bound = detail;
            LocationUtil.getInstance().getFormattedAddress(detail.venue.address).thenAccept(address -> {
                // post moves the identity check and setText onto the view's UI thread.
                tvAddress.post(() -> {
                    if (this.detail == bound) {
                        tvAddress.setText(address);
                    }
                });
            });
        }

        @Override
        public void onClick(View v) {
            _goToDetail(detail);
        }

        @Override
        public boolean onLongClick(View v) {
            // Built fresh on each long press, with options that read TicketsHolder.this.detail
            // only when one is picked.
            final ContextMenu menu = new ContextMenu(getActivity(), v, R.layout.item_event);

            menu.addOption(new ContextMenu.Option("Details & Tickets", R.drawable.ic_local_activity_black_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    _goToDetail(TicketsHolder.this.detail);
                }
            });

            menu.addOption(new ContextMenu.Option("View Event", R.drawable.ic_event_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    _goToEvent(TicketsHolder.this.detail.event);
                }
            });

            menu.addOption(new ContextMenu.Option("View Entity", R.drawable.ic_school_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    _goToEntity(TicketsHolder.this.detail.event.entityId);
                }
            });

            // Anchored on the ticket list at the position recorded by the last update. Returning
            // true consumes the long press.
            menu.showFromList(_rvTickets, position);

            return true;
        }
    }
}
