/*
 * Records one order receipt as a Room row in the receipts table, parsed from JSON where the order
 * and orderExtra objects become info and order. Room stores the three id lists as JSON text
 * through the nested Converter. It flattens info and order into columns with the info_ and order_
 * prefixes. The order's line items are also written as JSON text. The box office, events, venues
 * and tickets are skipped by Room and live only on the in-memory object.
 */
package com.selvoza.androidapp.models;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selvoza.androidapp.shared.Model;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@androidx.room.Entity(tableName = "receipts")
@TypeConverters({Receipt.Converter.class})
public class Receipt extends Model {

    //region Subclasses

    public static class Converter {

        // region Public

        @TypeConverter
        public static List<Item> itemsFromString(String value) {
            // Each call builds a new Gson. The anonymous TypeToken subclass keeps the List<Item>
            // element type that erasure would drop, so entries come back as Item objects rather
            // than maps.
            Gson gson = new Gson();
            Type type = new TypeToken<List<Item>>() {}.getType();
            // A null column value gives null, since Gson returns null for null input.
            return gson.fromJson(value, type);
        }

        @TypeConverter
        public static String itemsToString(List<Item> list) {
            Gson gson = new Gson();
            // A null list serializes to the text null, which itemsFromString reads back as null.
            return gson.toJson(list);
        }

        @TypeConverter
        public static List<Long> idsFromString(String value) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Long>>() {}.getType();
            // Same pattern as the item list: the text [3,7] becomes a List<Long> holding 3 and 7.
            return gson.fromJson(value, type);
        }

        @TypeConverter
        public static String idsToString(List<Long> list) {
            Gson gson = new Gson();
            return gson.toJson(list);
        }

        //endregion
    }

    // One order line item. The qty and unit_price keys map to quantity and price, while the two
    // fee fields keep their snake_case JSON names.
    public static class Item {

        @SerializedName("qty")
        public int    quantity          = 0;
        @SerializedName("unit_price")
        public float price              = 0;
        public String description       = "";
        public String category          = "";
        public float app_fee_customer   = 0;
        public float cc_fee_customer    = 0;
    }

    // Buyer, payment and request details from the orderExtra JSON. Room embeds them with the
    // order_ prefix, so firstName becomes the column order_firstName.
    public static class Order {

        public String firstName         = "";
        public String lastName          = "";
        public String address1          = "";
        public String address2          = "";
        public String city              = "";
        public String state             = "";
        public String zip               = "";
        public String countryCode       = "";
        public String email             = "";
        public String phone             = "";
        public String msg               = "";
        @SerializedName("payment_info")
        public String paymentInfo       = "";
        @SerializedName("instrument_id")
        public String instrumentId      = "";
        public String transactionId     = "";
        public String salesAccountId    = "";
        public String source            = "";
        public String username          = "";
        public String deviceID          = "";
        public String ticketPasscode    = "";
        public String status            = "";
        public String requestIpaddress  = "";
        public String requestSignature  = "";

        @SerializedName("order_line_items")
        public List<Item> items = new ArrayList<>();
    }

    // Summary from the order JSON. Its id key maps to orderId, so it does not clash with the
    // receipt's own id once embedded under the info_ prefix.
    public static class Info {

        @SerializedName("id")
        public long orderId = 0;
        public double total = 0.0;
        public long date = 0;
        public String status = "";
    }

    //endregion

    //region Members

    @PrimaryKey
    public long id                      = 0L;
    public long date                    = 0L;
    public double total                 = 0.0;
    public String boxOfficeId           = "";

    // TEXT affinity matches the JSON strings the Converter writes for each id list.
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    public List<Long> eventIds          = new ArrayList<>();
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    public List<Long> venueIds          = new ArrayList<>();
    @ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    public List<Long> ticketIds         = new ArrayList<>();

    // Detail.
    @Embedded(prefix = "info_")
    @SerializedName("order")
    public Info  info                   = new Info();
    @Embedded(prefix = "order_")
    @SerializedName("orderExtra")
    public Order order                  = new Order();
    // These @Ignore fields are skipped by Room, so a receipt loaded from the table keeps their
    // initial empty values.
    @Ignore
    public BoxOffice boxOffice          = new BoxOffice();
    @Ignore
    public List<Event> events           = new ArrayList<>();
    @Ignore
    public List<Venue> venues           = new ArrayList<>();
    @Ignore
    public List<Ticket> tickets         = new ArrayList<>();

    //endregion
}
