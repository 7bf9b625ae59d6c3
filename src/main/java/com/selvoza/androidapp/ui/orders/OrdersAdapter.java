package com.selvoza.androidapp.ui.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.utils.DateTimeUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Application;
import com.selvoza.core.Model;
import com.selvoza.fan.models.Order;
import com.selvoza.fan.models.Order.OrderLineItem;
import com.selvoza.fan.models.Receipt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * {@link RecyclerView.Adapter} for purchased orders. Uses {@link Holder}.
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Holder>
{
    /**
     * The list is kept as given, not copied; the item count and bound rows follow whatever it
     * holds.
     */
    private final List<Order> _data;
    /**
     * Scene root for the expand and collapse transition, so neighbouring items move as one item
     * grows or shrinks.
     */
    private final RecyclerView _rv;
    /** The new order's number and instance id, whose card opens expanded. */
    public String newOrderId, newOrderClientId;

    //region ADAPTER

    /**
     * Initializes a new instance of the {@link OrdersAdapter} class.
     * @param data Data to display.
     * @param rv Root {@link RecyclerView} containing this {@link OrdersAdapter}.
     */
    public OrdersAdapter(List<Order> data, RecyclerView rv)
    {
        _data = data;
        _rv = rv;
    }

    /**
     * Handler for when an item view is to be created.
     * @param vg A {@link ViewGroup} containing the created view.
     * @param vType A view type.
     * @return A {@link Holder} containing the created {@link View}.
     */
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup vg, int vType)
    {
        LayoutInflater inflater = LayoutInflater.from(vg.getContext());

        View view = inflater.inflate(R.layout.item_order, vg, false);

        return new Holder(view);
    }

    /**
     * Handler for when an item is to be data-bound.
     * @param holder The {@link Holder} to data-bind to.
     * @param pos The item position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int pos)
    {
        Order order = _data.get(pos);

        // An order with no line items leaves every view in the holder as it was.
        if (order.lineItems.isEmpty())
            return;

        String grandTotal = order.getGrandTotal();

        // Group ticket line items.

        List<OrderLineItem> uniqueItems = new ArrayList<>();

        // Line items with the same description, ignoring case, collapse into a copy of the first one
        // seen, so that the order's own items stay as they are for the next bind.
        for (OrderLineItem orderLineItem : order.lineItems)
        {
            if (uniqueItems.isEmpty())
                uniqueItems.add(Model.init(orderLineItem.toString(), OrderLineItem.class));
            else
            {
                boolean found = false;

                for (OrderLineItem uniqueItem : uniqueItems)
                {
                    if (orderLineItem.description.equalsIgnoreCase(uniqueItem.description))
                    {
                        // Each duplicate adds one to qty, whatever its own qty, and adds its
                        // total. For example, "Adult" at $10 and "adult" at $10 become one row
                        // with qty 2 and total $20.
                        uniqueItem.qty = uniqueItem.qty + 1;
                        uniqueItem.total += orderLineItem.total;

                        found = true;
                        break;
                    }
                }

                if (!found) uniqueItems.add(Model.init(orderLineItem.toString(), OrderLineItem.class));
            }
        }

        // 5dp converted to pixels for the current screen density.
        int margin = ScreenUtil.dpToPx(Application.getContext(), 5);

        holder.tvTotal.setText(String.format("Total $%s", grandTotal));
        holder.tvDate.setText(DateFormat.format("EEE., MMM. d, h:mm a", order.getOrderDate()));
        holder.tvTitle.setVisibility(View.GONE);

        // Reset order details.

        // Keep the first table row (the header) and the last table row.
        for (int i = holder.tlItems.getChildCount() - 2; i > 0; i--)
            holder.tlItems.removeViewAt(i);

        // The payments table keeps only its header row at index 0. Loops run backwards so that
        // removing a view does not shift indexes still to be visited.
        for (int i = holder.tlPayments.getChildCount() - 1; i > 0; i--)
            holder.tlPayments.removeViewAt(i);

        // The events list has no header, so every child is removed. Item rows are then inserted at
        // index i + 1, between the kept header and the kept last row.
        for (int i = holder.llEvents.getChildCount() - 1; i >= 0; i--)
            holder.llEvents.removeViewAt(i);

        // Build order details.

        // Add an order item table row for each line item.
        for (int i = 0; i < uniqueItems.size(); i++)
            holder.tlItems.addView(holder.createItemRow(uniqueItems.get(i)), i + 1);

        // Show the total amount this order's line items paid for.
        holder.tvItemsTotal.setText(String.format("Grand Total: $%s", grandTotal));
        holder.tvItemsTotal.setPadding(margin, margin, 0, margin);

        // Counts every line item whose type is not "fee", in any letter case.
        int tickets = 0;

        for (OrderLineItem animal : order.lineItems)
            if (!animal.lineItemType.equalsIgnoreCase("fee"))
                tickets++;

        // Add basic information about this order and the events purchased within it.

        holder.tvId.setText(String.format("Order: # %s (%d ticket%s)", order.orderNumber, tickets, tickets == 1 ? "" : "s"));

        for (Order.OrderEvent event : order.events)
            holder.llEvents.addView(holder.createEventRow(event));

        for (Receipt payment : order.payments)
            holder.tlPayments.addView(holder.createPaymentRow(payment));

        // The new order (the number and instance id that OrdersPage hands on) opens expanded.
        if (newOrderClientId != null && newOrderClientId.equals(order.instanceId) && Objects.equals(newOrderId, order.orderNumber))
        {
            holder.llExpanded.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_24);
        }
        else
        {
            holder.llExpanded.setVisibility(View.GONE);
            holder.ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_24);
        }

        // The listener is replaced on every bind, so a recycled holder toggles the order it now
        // shows. The expanded state exists only as llExpanded's visibility.
        holder.itemView.setOnClickListener(view -> {
            boolean expand = holder.llExpanded.getVisibility() == View.GONE;

            // AutoTransition fades out, changes bounds and then fades in. The 200 ms applies to
            // each of these steps, and the sequential ordering runs them one after another.
            AutoTransition transition = new AutoTransition();

            transition.setDuration(200);
            transition.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);

            TransitionManager.beginDelayedTransition(_rv, transition);

            holder.ivArrow.setImageResource(
                expand
                ? R.drawable.ic_keyboard_arrow_up_24
                : R.drawable.ic_keyboard_arrow_down_24);

            holder.llExpanded.setVisibility(
                expand
                ? View.VISIBLE
                : View.GONE);
        });
    }

    /** @return Total amount of data to bind to. */
    @Override
    public int getItemCount()
    {
        return _data.size();
    }

    //endregion

    //region HOLDER

    /** Container for visual components of an {@link OrdersAdapter} item. */
    protected static class Holder extends RecyclerView.ViewHolder
    {
        public final ImageView ivArrow;
        public final TextView tvId;
        public final TextView tvDate;
        public final TextView tvTotal;
        public final TextView tvTitle;
        public final TableLayout tlItems;
        public final TextView tvItemsTotal;
        public final LinearLayout llExpanded;
        public final TableLayout tlPayments;
        public final LinearLayout llEvents;
        public final TextView tvSubtitle;
        public final TextView[] tvItemTitles;
        public final TextView[] tvPaymentTitles;

        /** @param itemView Container for this {@link Holder}'s components. */
        public Holder(View itemView)
        {
            super(itemView);

            ivArrow = itemView.findViewById(R.id.iv_arrow);
            llExpanded = itemView.findViewById(R.id.ll_expanded);
            tvId = itemView.findViewById(R.id.tv_id);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);

            tlItems = itemView.findViewById(R.id.tl_items);
            tvItemsTotal = itemView.findViewById(R.id.tv_items_total);

            tlPayments = itemView.findViewById(R.id.tl_payments);

            llEvents = itemView.findViewById(R.id.ll_events);

            // Store each row's text view templates to use later when we create rows for the user's order details.

            TableRow itemTitles = (TableRow)tlItems.getChildAt(0);
            // Row 0 of each table is its header. Its cells must be TextViews; they serve as style
            // templates for the rows added later.
            TableRow paymentTitles = (TableRow)tlPayments.getChildAt(0);

            // createItemRow reads cells 0 to 3 and createPaymentRow reads cells 0 to 2, so the
            // headers need at least four and three cells.
            tvItemTitles = new TextView[itemTitles.getChildCount()];

            for (int i = 0; i < tvItemTitles.length; i++)
                tvItemTitles[i] = (TextView)itemTitles.getChildAt(i);

            tvPaymentTitles = new TextView[paymentTitles.getChildCount()];

            for (int i = 0; i < tvPaymentTitles.length; i++)
                tvPaymentTitles[i] = (TextView)paymentTitles.getChildAt(i);
        }

        @SuppressLint("RtlHardcoded")
        public TableRow createItemRow(OrderLineItem lineItem)
        {
            Context context = Application.getContext();

            // Encapsulate the order item data in a table row with cells.
            final TableRow tr = new TableRow(Application.getContext());

            final TextView[] tvs = new TextView[4];

            // Build table cell text views using each cell's text view [template].
            for (int i = 0; i < tvs.length; i++)
            {
                final TextView tvTitle = tvItemTitles[i];
                final TextView tv = tvs[i] = new TextView(context);

                // Width, padding and gravity come from the header cell so that the columns line
                // up. Colour and size are set fixed below.
                tv.setLayoutParams(tvTitle.getLayoutParams());
                tv.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
                tv.setGravity(tvTitle.getGravity());
                tv.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_font_table_1_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                tr.addView(tv);
            }

            // NAME | PRICE | QTY | TOTAL
            tvs[0].setText(lineItem.description);
            // %.2f rounds a BigDecimal half-up, so 12.345 shows as "$12.35". The decimal separator
            // follows the default locale.
            tvs[1].setText(String.format("$%.2f", lineItem.unitPrice));
            tvs[2].setText(String.valueOf(lineItem.qty));
            // The row total is recomputed as qty × unitPrice, for example 3 × 4.50 = $13.50,
            // rather than taken from the summed total.
            tvs[3].setText(String.format("$%.2f", BigDecimal.valueOf(lineItem.qty).multiply(lineItem.unitPrice)));

            return tr;
        }

        @SuppressLint("RtlHardcoded")
        private TableRow createPaymentRow(Receipt receipt)
        {
            Context context = Application.getContext();
            TableRow tr = new TableRow(context);

            TextView[] tvs = new TextView[3];

            for (int i = 0; i < tvs.length; i++)
            {
                TextView tvTitle = tvPaymentTitles[i];
                TextView tv = tvs[i] = new TextView(context);

                tv.setLayoutParams(tvTitle.getLayoutParams());
                tv.setPadding(
                    tvTitle.getPaddingLeft(),
                    tvTitle.getPaddingTop(),
                    tvTitle.getPaddingRight(),
                    tvTitle.getPaddingBottom());
                tv.setGravity(tvTitle.getGravity());
                tv.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_font_table_1_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                tr.addView(tv);
            }

            // Shows instrumentId when it has text; otherwise it falls back to paymentInfo.
            if (receipt.order.instrumentId == null || receipt.order.instrumentId.isEmpty())
                tvs[0].setText(receipt.order.paymentInfo);
            else
                tvs[0].setText(receipt.order.instrumentId);

            tvs[1].setText(DateFormat.format("EEE., MMM. d, h:mm a", receipt.date));

            // "approved" ===> "Approved"
            StringBuilder statusText = new StringBuilder(receipt.order.status);
            // Only the first character is upper-cased, so status must be non-empty.
            statusText.setCharAt(0, Character.toUpperCase(statusText.charAt(0)));

            tvs[2].setText(statusText.toString());

            return tr;
        }

        private TextView createEventRow(Order.OrderEvent event)
        {
            Context context = Application.getContext();
            TextView tv = new TextView(context);

            int margin = ScreenUtil.dpToPx(context, 5);

            tv.setPadding(0, margin, 0, margin);

            // The bold span covers the date and the ": " separator but not the title.
            String content = DateFormat.format("EEE., MMM. d, h:mm a", DateTimeUtil.getTime(event.start)) + ": ";
            SpannableString span = new SpannableString(content + event.title);

            // The TypefaceSpan(Typeface) constructor exists only from API 28. On older devices the
            // prefix keeps the regular face.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                span.setSpan(
                    new TypefaceSpan(context.getResources().getFont(R.font.roboto_500)),
                    0,
                    content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(span);
            tv.setTextColor(ResourceUtil.getColorFromAttr(R.attr.htt_font_table_1_color));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            return tv;
        }

        private TextView createTicketRow(String text)
        {
            Context context = Application.getContext();
            TextView tv = new TextView(context);

            int margin = ScreenUtil.dpToPx(context, 5);

            tv.setPadding(0, margin, 0, margin);
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            return tv;
        }
    }

    //endregion
}
