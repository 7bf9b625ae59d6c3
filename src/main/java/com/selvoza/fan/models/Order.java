/*
 * Holds an order with its line items, events and payments, and derives the ticket items, a grand
 * total and the creation time. getGrandTotal prefers the total string sent with the order, and
 * otherwise sums unit price times quantity over the line items. getOrderDate reads createdAt as
 * epoch milliseconds, or else as a timestamp string.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Order extends Model {

    public String id = "";
    public String transactionSource = "";
    public String status = "";
    public String ticketPasscode = "";
    public String createdAt;
    public String total = "";
    public String customerTotal = "";
    public double packageSavings = 0.0;
    public String sourceId;
    public String sourceSystem = "ht";
    public String instanceId = "";
    public String sourceUUID = "";
    public List<OrderLineItem> lineItems = new ArrayList<>();
    public List<OrderEvent> events = new ArrayList<>();
    public String orderNumber;
    /** The order's payments, each in the shape of a {@link Receipt} (date, orderExtra's payment info and status). */
    public List<Receipt> payments = new ArrayList<>();

    public class OrderLineItem extends Model {
        public String id = "";
        public String createdAt;
        public String description = "";
        public String orderId = "";
        public String email = "";
        public String phone = "";
        public String lineItemType = "";
        public int qty = 0;
        public float total = 0.0F;
        /**
         * BigDecimal keeps the amounts exact for the fallback total.
         */
        public BigDecimal unitPrice = BigDecimal.ZERO;
        public String sourceSystem = "ht";
        public String instanceId = "";

        public String sourceId = "";

        public String sourceUUID = "";
    }

    public class OrderEvent extends Model {
        public String id = "";
        public String title = "";
        public String subtitle;
        public String city;
        public String state;
        public String venue;
        public String start;
        public String end;
    }

    /**
     * Keeps only items whose lineItemType is exactly "Product", case-sensitive, in their original
     * order.
     */
    public List<OrderLineItem> getTickets() {
        List<OrderLineItem> tickets = new ArrayList<>();
        for (OrderLineItem item : lineItems) {
            if (item.lineItemType.equals("Product")) {
                tickets.add(item);
            }
        }

        return tickets;
    }

    public String getGrandTotal() {
        if(total != null && !total.isEmpty()){
            return total;
        }
        // Sums every line item, whatever its type; a unit price of 2.50 with qty 3 plus 1.005 with
        // qty 1 gives 8.505.
        BigDecimal grandTotal = BigDecimal.ZERO;
        for (OrderLineItem item : lineItems) {
            BigDecimal quantity = BigDecimal.valueOf(item.qty);
            grandTotal = grandTotal.add(item.unitPrice.multiply(quantity));
        }

        // CEILING rounds up at two decimals, so 8.505 becomes 8.51 and an order with no items
        // gives 0.00.
        grandTotal = grandTotal.setScale(2, RoundingMode.CEILING);
        return grandTotal.toString();
    }

    /**
     * Returns 0 for null, and for text that is neither a number nor a matching timestamp.
     */
    public long getOrderDate() {
        if (createdAt == null)
            return 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
        try {
            return Long.parseLong(createdAt);
        } catch (NumberFormatException e) {
            try {
                return format.parse(createdAt).getTime();
            } catch (ParseException parseException) {
                return 0;
            }
        }
    }
}
