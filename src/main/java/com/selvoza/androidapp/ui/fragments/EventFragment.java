/*
 * Shows one event: it rebuilds the Event and optional Entity from the JSON strings in the "event"
 * and "entity" arguments, hands them to an EventViewModel with load, and watches its state.
 * LOADING shows the loading overlay, and COMPLETE navigates to the purchase screen with the loaded
 * detail. _complete fills the page from the view model's Detail: banner, title, entity name, venue
 * address, date and an HTML description. Its buttons lead to purchase, tickets or the entity's
 * events, and the date and address open the calendar or a maps link.
 */
package com.selvoza.androidapp.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.models.Entity;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.models.Venue;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.ViewState;
import com.selvoza.androidapp.ui.viewmodels.EventViewModel;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.LocationUtil;
import com.selvoza.androidapp.utils.SettingsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class EventFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_event, container, false);
        // Taken from ViewModelProvider, so the view model is scoped to this fragment and survives
        // view recreation.
        final EventViewModel viewModel = new ViewModelProvider(this).get(EventViewModel.class);

        final Bundle args = getArguments();
        // Both values are JSON that Gson parses into the model classes; a missing Bundle throws
        // here.
        final String eventString = args.getString("event", null);
        final String entityString = args.getString("entity", null);

        // Without an event nothing is loaded and the bare layout is returned.
        if (eventString == null) {
            return view;
        }

        final Gson gson = new Gson();
        final Event event = gson.fromJson(eventString, Event.class);
        Entity entity = null;

        // The entity is optional; load receives null when it is absent.
        if (entityString != null) {
            entity = gson.fromJson(entityString,Entity.class);
        }

        viewModel.getState().observe(getViewLifecycleOwner(), new Observer<ViewState>() {
            @Override
            public void onChanged(ViewState state) {
                switch (state) {
                    // Completion leads straight on to the purchase screen, with the loaded detail
                    // as a string under "detail".
                    case COMPLETE:
                        Bundle args = new Bundle();

                        args.putString("detail", viewModel.getDetail().toString());

                        Navigation.findNavController(view).navigate(R.id.navigation_purchase, args);
                        break;
                    case LOADING:
                        _loading(view, viewModel);
                        break;
                }
            }
        });

        // Called after the observer is attached so its state changes are seen.
        viewModel.load(event, entity);

        final LinearLayout footer = view.findViewById(R.id.ll_footer);
        // The footer takes the color held in SettingsUtil.uiColor.
        footer.setBackgroundColor(SettingsUtil.uiColor);

        return view;
    }

    private void _loading(View view, EventViewModel viewModel) {
        view.findViewById(R.id.fl_loading).setVisibility(View.VISIBLE);
    }

    /**
     * Fills the whole page from the view model's Detail; detail.event must be non-null, while
     * entity, venue and tickets may be absent.
     */
    private void _complete(View view, EventViewModel viewModel) {
        final Detail detail = viewModel.getDetail();

        final Button b = view.findViewById(R.id.b_purchase);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();

                args.putString("detail", detail.toString());

                Navigation.findNavController(view).navigate(R.id.navigation_purchase, args);
            }
        });

        ImageView banner = view.findViewById(R.id.iv_banner);

        // The event banner is tried first, then the entity logo when there is an entity.
        final List<String> images = new ArrayList<>();

        images.add(detail.event.banner);

        if (detail.entity != null) {
            images.add(detail.entity.logo);
        }

        ImageUtil.fallbackLoad(banner, images, 0);

        // The tickets button starts hidden and is shown only when the detail has at least one
        // ticket.
        if (detail.tickets != null && !detail.tickets.isEmpty()) {
            final MaterialButton b1 = view.findViewById(R.id.mb_tickets);
            b1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();

                    args.putString("detail", detail.toString());

                    Navigation.findNavController(view).navigate(R.id.navigation_detail, args);
                }
            });

            b1.setVisibility(View.VISIBLE);
        }

        final MaterialButton b2 = view.findViewById(R.id.mb_events);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();

                // Passes the event's entityId as the long "id" argument that EntityFragment reads.
                args.putLong("id", detail.event.entityId);

                Navigation.findNavController(view).navigate(R.id.navigation_entity, args);
            }
        });

        TextView title = view.findViewById(R.id.tv_title);
        TextView subtitle = view.findViewById(R.id.tv_details);

        title.setText(detail.event.name);

        if (detail.entity != null) {
            subtitle.setText(detail.entity.name);
        }

        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView tvAddr = view.findViewById(R.id.tv_address);
        WebView wv = view.findViewById(R.id.wv_description);
        final AtomicReference<Address> venueAddress = new AtomicReference<>();

        // When masking is on, the venue's address is replaced with a fixed string, and a Venue is
        // created first if the detail had none.
        if (Application.maskData()) {
            if (detail.venue == null) {
                detail.venue = new Venue();
            }

            detail.venue.address = "742 Example Avenue 00000";
        }

        tvAddr.setText(detail.event.venueAddress);

        // The raw address is shown first, then replaced by the formatted one on the view's thread
        // once the lookup finishes.
        LocationUtil.getInstance().getFormattedAddress(detail.event.venueAddress)
                .thenAccept(addr -> {
                    tvAddr.post(() -> {
                        tvAddr.setText(addr);
                    });
                });

        tvPrice.setText("19.99");

        tvDate.setText(DateFormat.format("EEEE, MMM dd 'at' h:mm a", (long)detail.event.start * 1000));
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar endTime = Calendar.getInstance();
                // The end time starts from the event start; the one-hour length is added below.
                endTime.setTime(new Date((long)detail.event.start * 1000));

                Intent intent = new Intent(Intent.ACTION_EDIT)
                        .setType("vnd.android.cursor.item/event")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, (long)detail.event.start * 1000);

                // A location is added only when the reference holds an address.
                if (venueAddress.get() != null) {
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, venueAddress.get().getAddressLine(0));
                }

                // 1000 * 60 * 60 is 3,600,000 ms, so the calendar entry ends one hour after it
                // starts.
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis() + (1000 * 60 * 60));
                intent.putExtra(CalendarContract.Events.TITLE, detail.event.name);

                startActivity(intent);
            }
        });

        tvAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an address there is nothing to search for, so the tap is ignored.
                final Address addr = venueAddress.get();

                if (addr == null) {
                    return;
                }

                final String uri = String.format("http://maps.google.com/?q=%s", addr.getAddressLine(0));
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        });

        // Masking with 0xFFFFFF drops the alpha byte, so opaque white text (0xFFFFFFFF) gives
        // "#FFFFFF" and the description uses silver. Any other text color gives gray.
        final String fontColor = (String.format("#%06X", (0xFFFFFF & tvAddr.getCurrentTextColor())).equals("#FFFFFF")) ? "silver" : "gray";
        // A null or empty description shows "-" so the WebView is never blank.
        String html = "<html><body text='" + fontColor + "'>" + ((detail.event.description != null && !detail.event.description.isEmpty()) ? detail.event.description : "-") + "</body></html>";

        // A transparent background lets the page behind show through the description.
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.loadData(html, "text/html", "utf-8");

        // Hides the loading overlay once every view has been filled.
        view.findViewById(R.id.fl_loading).setVisibility(View.GONE);
    }
}
