/*
 * Lists the user's order receipts as expandable cards. onCreateView creates OrdersViewModel,
 * observes its state and sends LOAD. LOADING shows a loading overlay; COMPLETE either hands the
 * receipts to OrdersAdapter or shows an empty message, then hides the overlay. Each bind rebuilds
 * a card's item, event, payment and ticket rows from scratch, copying styling from each table's
 * header cells. An optional orderId argument opens the matching card, tapping a card toggles it,
 * and tapping a non-void ticket opens the detail screen.
 */
package com.selvoza.androidapp.ui.fragments;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Detail;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.models.Receipt;
import com.selvoza.androidapp.models.Ticket;
import com.selvoza.androidapp.models.Venue;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.shared.ViewState;
import com.selvoza.androidapp.ui.viewmodels.OrdersViewModel;
import com.selvoza.androidapp.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragment extends Fragment {
  private RecyclerView _rvOrders;
  /**
   * 0 means no order was requested; only a positive id matching a receipt expands a card.
   */
  private long _orderId = 0L;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_orders, container, false);
    final OrdersViewModel viewModel = new ViewModelProvider(this).get(OrdersViewModel.class);
    _init(view);
    // Tied to the view lifecycle, so updates stop once the view is destroyed. A state other than
    // these two leaves the screen unchanged.
    viewModel.getState().observe(getViewLifecycleOwner(), (ViewState state) -> {
      switch (state) {
        case LOADING: _loading(view); break;
        case COMPLETE: _complete(view, viewModel); break;
      }
    });

    // Sent after _init, so the adapter and _orderId are ready before COMPLETE can arrive.
    viewModel.add(ViewEvent.LOAD);

    return view;
  }

  private void _init(View view) {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // getLong yields 0 when the key is absent, which keeps the no-expand default.
      _orderId = bundle.getLong("orderId");
    }
    _rvOrders = view.findViewById(R.id.rv_orders);
    _rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
    _rvOrders.setAdapter(new OrdersAdapter());
  }

  private void _complete(View view, OrdersViewModel viewModel) {
    final List<Receipt> receipts = viewModel.getReceipts();
    TextView tvEmpty = view.findViewById(R.id.tv_empty);
    // A null list and an empty list both count as having no orders.
    if (receipts != null && !receipts.isEmpty()) {
      _rvOrders.setVisibility(View.VISIBLE);
      tvEmpty.setVisibility(View.GONE);
      ((OrdersAdapter)_rvOrders.getAdapter()).setData(receipts);
    } else {
      _rvOrders.setVisibility(View.GONE);
      tvEmpty.setVisibility(View.VISIBLE);
    }
    FrameLayout flLoading = view.findViewById(R.id.fl_loading);
    flLoading.setVisibility(View.GONE);
  }

  private void _loading(View view) {
    FrameLayout flLoading = view.findViewById(R.id.fl_loading);
    flLoading.setVisibility(View.VISIBLE);
  }

  /**
   * An inner class so that it and its holders can reach _orderId, _rvOrders and the host activity.
   */
  private class OrdersAdapter extends RecyclerView.Adapter<OrdersHolder> {

    /**
     * Starts empty, so the list shows nothing until setData is called.
     */
    private List<Receipt> _data = new ArrayList<>();

    public void setData(List<Receipt> data) {
      // Keeps the caller's list by reference; notifyDataSetChanged rebinds every visible card.
      _data = data;
      notifyDataSetChanged();
    }

    @Override
    public OrdersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.item_order, parent, false);
      return new OrdersHolder(view);
    }

    @Override
    public void onBindViewHolder(OrdersHolder holder, int position) {
      holder.update(_data.get(position));
    }

    @Override
    public int getItemCount() {
      return _data.size();
    }
  }

  private class OrdersHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView ivArrow;
    private final LinearLayout llExpanded;
    private final TextView tvId;
    private final TextView tvTotal;
    private final TextView tvDate;
    private final TextView tvTitle;
    private final TextView tvSubtitle;
    private final TableLayout tlItems;
    private final TextView tvItemsTotal;
    private final TableLayout tlEvents;
    private final TableLayout tlPayments;
    private final LinearLayout llTickets;
    /**
     * Header cells of each table, kept so that the rows built in update can copy their layout
     * params, padding and gravity.
     */
    private final TextView[] tvItemTitles;
    private final TextView[] tvEventTitles;
    private final TextView[] tvPaymentTitles;

    public OrdersHolder(View v) {
      super(v);
      ivArrow = v.findViewById(R.id.iv_arrow);
      llExpanded = v.findViewById(R.id.ll_expanded);
      tvId = v.findViewById(R.id.tv_id);
      tvTotal = v.findViewById(R.id.tv_total);
      tvDate = v.findViewById(R.id.tv_date);
      tvTitle = v.findViewById(R.id.tv_title);
      tvSubtitle = v.findViewById(R.id.tv_subtitle);
      tlItems = v.findViewById(R.id.tl_items);
      tvItemsTotal = v.findViewById(R.id.tv_items_total);
      tlEvents = v.findViewById(R.id.tl_events);
      tlPayments = v.findViewById(R.id.tl_payments);
      llTickets = v.findViewById(R.id.ll_tickets);
      // init order itemization table
      final TableRow itemHeaderRow = (TableRow) tlItems.getChildAt(0);
      tvItemTitles = new TextView[itemHeaderRow.getChildCount()];
      for (int i = 0; i < tvItemTitles.length; i++) {
        tvItemTitles[i] = (TextView) itemHeaderRow.getChildAt(i);
      }
      // init events table
      final TableRow eventHeaderRow = (TableRow) tlEvents.getChildAt(0);
      tvEventTitles = new TextView[eventHeaderRow.getChildCount()];
      for (int i = 0; i < tvEventTitles.length; i++) {
        tvEventTitles[i] = (TextView) eventHeaderRow.getChildAt(i);
      }
      // init payments table
      final TableRow paymentHeaderRow = (TableRow) tlPayments.getChildAt(0);
      tvPaymentTitles = new TextView[paymentHeaderRow.getChildCount()];
      for (int i = 0; i < tvPaymentTitles.length; i++) {
        tvPaymentTitles[i] = (TextView) paymentHeaderRow.getChildAt(i);
      }
      // The whole card is the tap target for expanding and collapsing.
      v.setOnClickListener(this);
    }

    public void update(final Receipt receipt) {
      final List<Receipt.Item> items = receipt.order.items;
      final int spacing = ScreenUtil.dpToPx(requireActivity(), 5);

      // "Receipt" is the title used when the receipt has no box office.
      String source = "Receipt";
      if (receipt.boxOffice != null) {
        source = receipt.boxOffice.name;
      }
      tvId.setText(String.format("Order #%d", receipt.id));
      tvTotal.setText(String.format("Total $%.2f", receipt.total));
      // DateFormat.format takes milliseconds, so the receipt date is scaled from seconds by 1000.
      tvDate.setText(DateFormat.format("MMMM d, yyyy", receipt.date * 1000L));
      tvTitle.setText(source);
      // The count includes void tickets.
      tvSubtitle.setText(String.format("Tickets: %d", receipt.tickets.size()));
      // remove dynamic views
      for (int i = tlItems.getChildCount() - 2; i > 0; i--) {
        tlItems.removeViewAt(i);
      }
      // The event and payment tables keep only their header row; the ticket list keeps nothing.
      for (int i = tlEvents.getChildCount() - 1; i > 0; i--) {
        tlEvents.removeViewAt(i);
      }
      for (int i = tlPayments.getChildCount() - 1; i > 0; i--) {
        tlPayments.removeViewAt(i);
      }
      for (int i = llTickets.getChildCount() - 1; i >= 0; i--) {
        llTickets.removeViewAt(i);
      }
      // configure views
      for (int i = 0; i < items.size(); i++) {
        // Inserting at i + 1 places the items in order after the header and before the preserved
        // last row.
        tlItems.addView(createItemRow(items.get(i)), i + 1);
      }
      // Shows receipt.total, not a sum computed from the item rows.
      tvItemsTotal.setText(String.format("$%.2f", receipt.total));
      tvItemsTotal.setPadding(spacing, spacing, spacing * 2, spacing);

      for (Event event : receipt.events) {
        tlEvents.addView(createEventRow(event));
      }
      tlPayments.addView(createPaymentRow(receipt));
      for (Ticket ticket : receipt.tickets) {
        llTickets.addView(createTicketRow(ticket, receipt));
      }

      // if orderId was passed in, expand this view
      final boolean expand = _orderId > 0 && receipt.id == _orderId;
      llExpanded.setVisibility(expand ? View.VISIBLE : View.GONE);
      ivArrow.setImageResource(expand
        ? R.drawable.ic_keyboard_arrow_up_24
        : R.drawable.ic_keyboard_arrow_down_24);
    }

    @Override
    public void onClick(View v) {
      // configure transition
      final AutoTransition tr = new AutoTransition();
      tr.setDuration(200);
      tr.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
      // Must be called before the visibility change so the change animates in the list. Sequential
      // ordering runs fade-out, move and fade-in one after another, each lasting 200 ms.
      TransitionManager.beginDelayedTransition(_rvOrders, tr);
      // The section's visibility is the only expand state the card keeps.
      boolean expand = llExpanded.getVisibility() == View.GONE;
      ivArrow.setImageResource(expand
        ? R.drawable.ic_keyboard_arrow_up_24
        : R.drawable.ic_keyboard_arrow_down_24);
      llExpanded.setVisibility(expand
        ? View.VISIBLE
        : View.GONE);
    }

    private TableRow createItemRow(Receipt.Item item) {
      final FragmentActivity activity = getActivity();
      TableRow tr = new TableRow(activity);
      // Assumes the item header has at least four cells: quantity, description, unit price and
      // line total. For example, 3 at $12.50 shows $37.50.
      TextView[] tvs = new TextView[4];
      for (int i = 0; i < tvs.length; i++) {
        final TextView src = tvItemTitles[i];
        tvs[i] = new TextView(activity);
        tvs[i].setLayoutParams(src.getLayoutParams());
        tvs[i].setPadding(src.getPaddingLeft(), src.getPaddingTop(), src.getPaddingRight(), src.getPaddingBottom());
        tvs[i].setGravity(src.getGravity());
        tr.addView(tvs[i]);
      }
      tvs[0].setText(String.valueOf(item.quantity));
      tvs[1].setText(item.description);
      tvs[2].setText(String.format("$%.2f", item.price));
      tvs[3].setText(String.format("$%.2f", item.price * item.quantity));

      return tr;
    }

    private TableRow createEventRow(Event event) {
      final FragmentActivity activity = getActivity();
      TableRow tr = new TableRow(activity);
      // Creates one cell per header column but fills only the first two, with the event name and
      // start date.
      TextView[] tvs = new TextView[tvEventTitles.length];
      for (int i = 0; i < tvs.length; i++) {
        final TextView src = tvEventTitles[i];
        tvs[i] = new TextView(activity);
        tvs[i].setLayoutParams(src.getLayoutParams());
        tvs[i].setPadding(src.getPaddingLeft(), src.getPaddingTop(), src.getPaddingRight(), src.getPaddingBottom());
        tvs[i].setGravity(src.getGravity());
        tr.addView(tvs[i]);
      }
      tvs[0].setText(event.name);
      tvs[1].setText(DateFormat.format("MMMM d, yyyy", event.start * 1000L));

      return tr;
    }

    private TableRow createPaymentRow(Receipt receipt) {
      final FragmentActivity activity = getActivity();
      TableRow tr = new TableRow(activity);
      TextView[] tvs = new TextView[3];
      for (int i = 0; i < tvs.length; i++) {
        final TextView src = tvPaymentTitles[i];
        tvs[i] = new TextView(activity);
        tvs[i].setLayoutParams(src.getLayoutParams());
        tvs[i].setPadding(src.getPaddingLeft(), src.getPaddingTop(), src.getPaddingRight(), src.getPaddingBottom());
        tvs[i].setGravity(src.getGravity());
        tr.addView(tvs[i]);
      }
      // instrument id will always be preferred
      if (receipt.order.instrumentId != null && !receipt.order.instrumentId.isEmpty()) {
        tvs[0].setText(receipt.order.instrumentId);
      } else {
        tvs[0].setText(receipt.order.paymentInfo);
      }
      // Uses the same seconds-to-milliseconds scaling as the card date, in short M/d/yy form.
      tvs[1].setText(DateFormat.format("M/d/yy", receipt.date * 1000L));
      tvs[2].setText(receipt.order.status);

      return tr;
    }

    private TextView createTicketRow(Ticket ticket, Receipt receipt) {
      final FragmentActivity activity = getActivity();
      TextView tv = new TextView(activity);
      int padding = ScreenUtil.dpToPx(activity, 5);
      tv.setPadding(padding, padding, padding, padding);
      // Void tickets show "VOID" and get no click listener.
      tv.setText(ticket.isVoid
        ? "VOID"
        : String.format("#%d", ticket.id));
      if (!ticket.isVoid) {
        tv.setOnClickListener(v -> {
          final Detail detail = new Detail();
          // Takes the first event whose id matches the ticket, then the first venue matching that
          // event's venueId.
          for (Event event : receipt.events) {
            if (event.id == ticket.eventId) {
              detail.event = event;
              break;
            }
          }
          for (Venue venue: receipt.venues) {
            if (detail.event.venueId == venue.id) {
              detail.venue = venue;
              break;
            }
          }
          detail.boxOffice = receipt.boxOffice;
          detail.tickets = new ArrayList<>();
          // The detail carries every ticket of the receipt in a new list, and the tapped ticket's
          // id goes alongside it as goToTicket.
          detail.tickets.addAll(receipt.tickets);

          Bundle bundle = new Bundle();
          // Detail travels as its toString form under the "detail" key.
          bundle.putString("detail", detail.toString());
          bundle.putLong("goToTicket", ticket.id);
          Navigation.findNavController(requireView())
            .navigate(R.id.navigation_detail, bundle);
        });
      }
      return tv;
    }
  }
}
