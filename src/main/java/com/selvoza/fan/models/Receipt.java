/*
 * Holds a receipt as read from JSON with Gson: top-level ids, totals and id lists, an order
 * summary and order detail filled from the "order" and "orderExtra" keys, and lists of full Event,
 * Venue and Ticket objects beside the id lists. The nested Converter turns the line-item list and
 * the id lists into JSON strings and back, and each of its calls builds a fresh Gson instance.
 */
package com.selvoza.fan.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selvoza.core.Model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "CanBeFinal"})
public class Receipt extends Model {

    public long id = 0;
    public long date = 0;
    public double total = 0d;
    public String boxOfficeId = "";
    public List<String> eventIds = new ArrayList<>();
    public List<String> venueIds = new ArrayList<>();
    public List<String> ticketIds = new ArrayList<>();

    // The field name and the JSON key differ: info is filled from "order", while the field named
    // order below is filled from "orderExtra".
    @SerializedName("order")
    public Info info = new Info();

    @SerializedName("orderExtra")
    public Order order = new Order();

    // full data: see above lists with ids
    public BoxOffice boxOffice = new BoxOffice();
    public List<Event> events = new ArrayList<>();
    public List<Venue> venues = new ArrayList<>();
    public List<Ticket> tickets = new ArrayList<>();

    public static class Converter {
        /**
         * Parses a JSON array into Item objects, using a TypeToken so the generic element type
         * survives erasure; Gson returns null for null or empty input.
         */
        public static List<Item> itemsFromString(String s) {
            Gson gson = new Gson();
            return gson.fromJson(s, new TypeToken<List<Item>>() {
            }.getType());
        }

        /**
         * Inverse of itemsFromString; the JSON uses Item's serialized names, so quantity is
         * written as "qty" and price as "unit_price".
         */
        public static String itemsToString(List<Item> items) {
            Gson gson = new Gson();
            return gson.toJson(items);
        }

        /**
         * Same pattern as itemsFromString but for a plain array of strings, e.g. ["a","b"] becomes
         * a two-element list.
         */
        public static List<String> idsFromString(String s) {
            Gson gson = new Gson();
            return gson.fromJson(s, new TypeToken<List<String>>() {
            }.getType());
        }

        public static String idsToString(List<String> ids) {
            Gson gson = new Gson();
            return gson.toJson(ids);
        }
    }

    //region [Models]

    public static class Info {
        /**
         * The JSON key "id" fills orderId, so Info.orderId and Receipt.id are read from different
         * objects.
         */
        @SerializedName("id")
        public long orderId = 0;
        public double total = 0d;
        public long date = 0;
        public String status = "";
    }

    public static class Order extends Model {
        public String firstName = "";
        public String lastName = "";
        public String address1 = "";
        public String address2 = "";
        public String city = "";
        public String state = "";
        public String zip = "";
        public String countryCode = "";
        public String email = "";
        public String phone = "";
        public String msg = "";
        @SerializedName("payment_info")
        public String paymentInfo = "";
        @SerializedName("instrument_id")
        public String instrumentId = "";
        public String transactionId = "";
        public String salesAccountId = "";
        public String source = "";
        public String username = "";
        public String deviceID = "";
        public String ticketPasscode = "";
        public String status = "";
        public String requestIpaddress = "";
        public String requestSignature = "";
        /**
         * Line items come from "order_line_items" and share the Item type that Converter
         * serializes.
         */
        @SerializedName("order_line_items")
        public List<Item> items = new ArrayList<>();
    }

    public static class Item {
        @SerializedName("qty")
        public int quantity = 0;
        @SerializedName("unit_price")
        public float price = 0f;
        public String description = "";
        public String category = "";
        public float app_fee_customer = 0f;
        public float cc_fee_customer = 0f;
    }

    //endregion


}
