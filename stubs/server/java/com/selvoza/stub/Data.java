// Stand-in for the app's servers (unified API, legacy API, Clerk-style sign-in, the Retrofit bases and the
// Abacus feature-flag gateway), named in README.md: the data set of stubs/server/data.json, held in memory and
// changed by the requests, and the JSON shapes that the app reads (shared/ENDPOINTS.md).
package com.selvoza.stub;

import com.google.gson.*;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Data {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final long DAY = 86_400_000L;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final long now = System.currentTimeMillis(), today = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
    final JsonObject flags, zips;
    final JsonArray sessions;
    final Map<String, JsonObject> orgs, venues, teams, events, users, orders, tickets, transfers, passGroups;

    Data(Path file) {
        JsonObject root;
        try { root = JsonParser.parseString(Files.readString(file)).getAsJsonObject(); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        flags = root.getAsJsonObject("flags");
        zips = root.getAsJsonObject("zips");
        sessions = root.getAsJsonArray("sessions");
        orgs = index(root, "organizations"); venues = index(root, "venues"); teams = index(root, "teams");
        events = index(root, "events"); users = index(root, "users"); orders = index(root, "orders");
        tickets = index(root, "tickets"); transfers = index(root, "transfers"); passGroups = index(root, "passGroups");
        for (JsonObject e : events.values()) {   // day offsets and UTC times -> epoch ms, so the data never goes stale
            long start = today + e.get("day").getAsLong() * DAY + LocalTime.parse(str(e, "at")).toSecondOfDay() * 1000L;
            e.addProperty("_start", start);
            e.addProperty("_end", start + (long) (e.get("hours").getAsDouble() * 3_600_000));
        }
        for (JsonObject o : orders.values()) o.addProperty("_created", today + o.get("day").getAsLong() * DAY + 15 * 3_600_000L);
        for (JsonObject t : tickets.values()) {
            if (!t.has("owner")) t.addProperty("owner", str(orders.get(str(t, "order")), "user"));
            if (t.has("redeemed")) t.addProperty("redeemed", iso(num(event(str(t, "event")), "_start") + 900_000));
        }
    }

    private static Map<String, JsonObject> index(JsonObject root, String key) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : root.getAsJsonArray(key)) m.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        return m;
    }

    // ---- small JSON helpers
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }
    static JsonElement tree(Object v) { return v instanceof JsonElement e ? e : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v); }
    static JsonArray arr(Collection<?> items) { JsonArray a = new JsonArray(); items.forEach(i -> a.add(tree(i))); return a; }
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
    static String str(JsonObject o, String k, String dflt) { String s = str(o, k); return s == null ? dflt : s; }
    static long num(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsLong(); }
    static boolean flag(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }
    static String iso(long ms) { return ISO.format(Instant.ofEpochMilli(ms)); }
    static String money(double d) { return String.format(Locale.US, "%.2f", d); }

    // ---- lookups (ids or numeric source ids)
    JsonObject event(String id) {
        if (id == null) return null;
        JsonObject e = events.get(id);
        if (e != null) return e;
        for (JsonObject x : events.values()) if (id.equals(str(x, "sourceId"))) return x;
        return null;
    }
    JsonObject org(String id) {
        if (id == null) return null;
        JsonObject o = orgs.get(id);
        if (o != null) return o;
        for (JsonObject x : orgs.values()) if (id.equals(str(x, "sourceId"))) return x;
        return null;
    }
    JsonObject orgOf(JsonObject x) { return orgs.get(str(x, "org")); }
    JsonObject ticket(String id) {
        if (id == null) return null;
        JsonObject t = tickets.get(id);
        if (t != null) return t;
        for (JsonObject x : tickets.values()) if (id.equals(qr(x))) return x;
        return null;
    }
    static String qr(JsonObject ticket) { return "Q" + str(ticket, "id"); }
    JsonObject pass(String id) {
        for (JsonObject g : passGroups.values())
            for (JsonElement p : g.getAsJsonArray("passes")) if (str(p.getAsJsonObject(), "id").equals(id)) return p.getAsJsonObject();
        return null;
    }
    JsonObject groupOf(JsonObject pass) {
        for (JsonObject g : passGroups.values()) if (g.getAsJsonArray("passes").contains(pass)) return g;
        return null;
    }
    String passOwner(JsonObject group) { return str(orders.get(str(group, "order")), "user"); }
    List<JsonObject> eventsOf(JsonObject org) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : events.values()) if (str(e, "org").equals(str(org, "id"))) l.add(e);
        l.sort(Comparator.comparingLong(e -> num(e, "_start")));
        return l;
    }
    List<JsonObject> ticketsOf(JsonObject order) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : tickets.values()) if (str(t, "order").equals(str(order, "id"))) l.add(t);
        return l;
    }
    static double total(JsonObject order) {
        double sum = 0;
        for (JsonElement i : order.getAsJsonArray("items")) sum += i.getAsJsonArray().get(2).getAsInt() * i.getAsJsonArray().get(3).getAsDouble();
        return Math.round(sum * 100) / 100.0;
    }

    // ---- users and contacts
    static String norm(String identifier) {   // emails lower case, phones +1NNNNNNNNNN
        if (identifier == null) return "";
        String s = identifier.trim();
        if (s.contains("@")) return s.toLowerCase(Locale.ROOT);
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? s : "+" + (digits.length() == 10 ? "1" + digits : digits);
    }
    static List<String> contacts(JsonObject user) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("email_addresses")) l.add(norm(str(e.getAsJsonObject(), "email_address")));
        for (JsonElement e : user.getAsJsonArray("phone_numbers")) l.add(norm(str(e.getAsJsonObject(), "phone_number")));
        return l;
    }
    JsonObject userByContact(String identifier) {
        String n = norm(identifier);
        for (JsonObject u : users.values()) if (contacts(u).contains(n)) return u;
        return null;
    }
    JsonObject userByLegacyId(String id) {
        for (JsonObject u : users.values()) if (str(u, "legacyId").equals(id)) return u;
        return null;
    }
    static String primary(JsonObject user, String list, String key, String primaryKey) {
        for (JsonElement e : user.getAsJsonArray(list))
            if (str(e.getAsJsonObject(), "id").equals(str(user, primaryKey))) return str(e.getAsJsonObject(), key);
        return "";
    }
    static String email(JsonObject u) { return u == null ? "" : primary(u, "email_addresses", "email_address", "primary_email_address_id"); }
    static String phone(JsonObject u) { return u == null ? "" : primary(u, "phone_numbers", "phone_number", "primary_phone_number_id"); }

    // ---- tickets: who sees and who holds them
    JsonObject transferOf(JsonObject t) { return t.has("transfer") && !t.get("transfer").isJsonNull() ? transfers.get(str(t, "transfer")) : null; }
    boolean isRecipient(JsonObject tr, JsonObject u) {
        List<String> c = contacts(u);
        return (!str(tr, "email", "").isEmpty() && c.contains(norm(str(tr, "email"))))
                || (!str(tr, "phone", "").isEmpty() && c.contains(norm(str(tr, "phone"))));
    }
    /** The owner sees a ticket also after transferring it; a recipient sees it once the transfer is done. */
    boolean visible(JsonObject t, JsonObject u) {
        JsonObject tr = transferOf(t);
        return str(t, "owner", "").equals(str(u, "id")) || (tr != null && "done".equals(str(tr, "status")) && isRecipient(tr, u));
    }
    /** May u check it in, transfer it: the owner while no transfer is open, or the recipient of a done one. */
    boolean holds(JsonObject t, JsonObject u) {
        JsonObject tr = transferOf(t);
        if (tr == null) return str(t, "owner", "").equals(str(u, "id"));
        return "done".equals(str(tr, "status")) && isRecipient(tr, u);
    }

    // ---- shapes of the unified API (fan.models)
    JsonObject venueJson(JsonObject v) {
        JsonObject org = orgOf(v);
        return obj("id", str(v, "id"), "SourceId", str(v, "id"), "sourceUUID", "venue-" + str(v, "id"), "instanceId", str(org, "instanceId"),
                "organizationId", str(org, "id"), "name", str(v, "name"), "address", str(v, "address"), "locationId", str(v, "id"),
                "SourceSystem", str(org, "sourceSystem"), "hidden", false);
    }
    JsonObject eventJson(JsonObject e) {
        JsonObject org = orgOf(e), v = venues.get(str(e, "venue"));
        return obj("id", str(e, "id"), "sourceSystem", str(org, "sourceSystem"), "title", str(e, "title"), "subtitle", str(e, "subtitle"),
                "image", str(org, "image"), "start", iso(num(e, "_start")), "end", iso(num(e, "_end")), "instanceId", str(org, "instanceId"),
                "organizationId", str(org, "id"), "venueId", str(v, "id"), "parentEventId", null, "sourceId", str(e, "sourceId"),
                "sourceUUID", str(e, "id"), "accountId", str(org, "accountId"), "accountSourceUUID", str(org, "id"), "eventTypeId", 1,
                "status", str(e, "status", "active"), "published", true, "allowSelfCheckin", flag(e, "selfCheckin"), "gatesMinutes", 60,
                "publishDate", iso(now - 30 * DAY), "unpublishDate", iso(num(e, "_end") + 7 * DAY), "dateHidden", false, "venueHidden", false,
                "sponsorLogo", null, "digitalOnly", false, "venue", venueJson(v),
                "organization", obj("sourceId", str(org, "sourceId"), "instanceId", str(org, "instanceId"), "image", str(org, "image"),
                        "sourceUUID", str(org, "id"), "accountSponsor", org.has("sponsors") ? org.get("sponsors") : new JsonArray()));
    }
    /** A ticket names its holder and the holder's contact: the owner's, or once transferred the recipient's. */
    JsonObject ticketJson(JsonObject t) {
        JsonObject e = event(str(t, "event")), org = orgOf(e), order = orders.get(str(t, "order")), tr = transferOf(t);
        JsonArray name = t.getAsJsonArray("name"), seat = t.has("seat") ? t.getAsJsonArray("seat") : null;
        JsonObject sender = tr == null ? null : users.get(str(tr, "from"));
        double price = 0;
        for (JsonElement i : order.getAsJsonArray("items"))
            if (i.getAsJsonArray().get(0).getAsString().equals(str(t, "level"))) price = i.getAsJsonArray().get(3).getAsDouble();
        return obj("id", str(t, "id"), "instanceId", str(org, "instanceId"), "orderId", str(order, "id"), "eventId", str(e, "id"),
                "passcode", str(order, "passcode"), "userId", str(t, "owner"), "ticketLevelId", str(t, "level").toLowerCase(Locale.ROOT).replace(' ', '-'),
                "ticketLevelName", str(t, "level"), "sourceId", str(t, "id"), "sourceUUID", "tkt-" + str(t, "id"),
                "sourceSystem", str(org, "sourceSystem").toUpperCase(Locale.ROOT), "firstName", tr == null ? name.get(0).getAsString() : str(tr, "firstName"), "lastName", tr == null ? name.get(1).getAsString() : str(tr, "lastName"),
                "firstNameShared", tr == null ? "" : str(tr, "firstName"), "lastNameShared", tr == null ? "" : str(tr, "lastName"),
                "seatSection", seat == null ? "" : seat.get(0).getAsString(), "seatRow", seat == null ? "" : seat.get(1).getAsString(),
                "seatNumber", seat == null ? "" : seat.get(2).getAsString(), "redemptionTimeStamp", str(t, "redeemed"), "qrCodeId", qr(t),
                "price", price, "createdAt", num(order, "_created"), "updatedAt", Math.max(num(order, "_created"), num(t, "_updated")), "deletedAt", 0,
                "selfCheckIn", flag(e, "selfCheckin"), "allowShare", true, "void", false, "transferId", tr == null ? null : str(tr, "id"),
                "passCustomLogo", null, "passCategory", null, "digitalOnly", false,
                "email", tr == null ? email(users.get(str(t, "owner"))) : str(tr, "email"), "phone", tr == null ? phone(users.get(str(t, "owner"))) : str(tr, "phone"),
                "fromEmail", email(sender), "fromPhone", phone(sender), "fromTicket", null,
                "isPendingTransfer", tr != null && "pending".equals(str(tr, "status")), "color", str(org, "color"));
    }
    JsonObject detailJson(JsonObject e, List<JsonObject> ts) {
        JsonArray a = new JsonArray();
        ts.forEach(t -> a.add(ticketJson(t)));
        return obj("id", 0, "qrCode", ts.isEmpty() ? "" : qr(ts.get(0)), "source", str(orgOf(e), "sourceSystem"), "event", eventJson(e),
                "venue", venueJson(venues.get(str(e, "venue"))), "tickets", a, "multiSelectCountTotal", ts.size(), "multiSelectCountSelected", null);
    }
    /** Details of the tickets that u sees, one per event, sorted by start. */
    List<JsonObject> details(JsonObject u, String orderId) {
        Map<String, List<JsonObject>> byEvent = new LinkedHashMap<>();
        for (JsonObject t : tickets.values())
            if (visible(t, u) && (orderId == null || orderId.equals(str(t, "order")))) byEvent.computeIfAbsent(str(t, "event"), k -> new ArrayList<>()).add(t);
        List<JsonObject> out = new ArrayList<>();
        byEvent.keySet().stream().map(this::event).sorted(Comparator.comparingLong(e -> num(e, "_start")))
                .forEach(e -> out.add(detailJson(e, byEvent.get(str(e, "id")))));
        return out;
    }
    JsonObject passesJson(JsonObject g) {
        JsonObject org = orgOf(g), order = orders.get(str(g, "order")), owner = users.get(passOwner(g));
        String source = str(org, "sourceSystem");
        String start = iso(today + num(g, "from") * DAY), end = iso(today + num(g, "to") * DAY);
        JsonArray passes = new JsonArray();
        for (JsonElement pe : g.getAsJsonArray("passes")) {
            JsonObject p = pe.getAsJsonObject();
            JsonArray n = p.getAsJsonArray("name");
            passes.add(obj("id", str(p, "id"), "customPassLogo", null, "color", str(org, "color"), "sourceSystem", source.toUpperCase(Locale.ROOT), "sourceUUID", "pass-" + str(p, "id"),
                    "ticketLevelSourceUUID", "tl-" + str(g, "id"), "passTicketTypeId", "ptt-" + str(g, "id"), "qrCodeId", str(p, "id"),
                    "passcode", str(order, "passcode"), "sourceId", str(p, "id"), "passType", "season", "passLevelName", str(g, "level"),
                    "scansRemaining", num(p, "scans"), "void", false,
                    "passHolders", List.of(obj("firstName", n.get(0).getAsString(), "lastName", n.get(1).getAsString(), "email", email(owner), "phone", phone(owner), "id", str(p, "id") + "-h")),
                    "seatingInfo", obj("section", "", "row", "", "seat", ""),
                    "organizationInfo", obj("name", str(org, "name"), "image", str(org, "image"), "id", str(org, "id"), "sourceSystem", str(org, "sourceSystem"),
                            "sourceUUID", str(org, "id"), "sourceId", str(org, "sourceId"), "instanceId", str(org, "instanceId")),
                    "eventInfo", obj("id", "season-" + str(g, "id"), "instanceId", str(org, "instanceId"), "title", str(g, "level"), "subtitle", str(org, "name"),
                            "image", str(org, "image"), "start", start, "end", end, "venueId", null)));
        }
        return obj("groupId", source + "|" + str(g, "id"), "organization", str(org, "name"), "organizationImage", str(org, "image"), "passLevelName", str(g, "level"),
                "ticketLevelSourceUUID", "tl-" + str(g, "id"), "sourceSystem", source.toUpperCase(Locale.ROOT), "expirationStart", start, "expirationEnd", end, "passes", passes);
    }
    List<JsonObject> orderEvents(JsonObject order) {
        Set<JsonObject> s = new LinkedHashSet<>();
        ticketsOf(order).forEach(t -> s.add(event(str(t, "event"))));
        for (JsonObject g : passGroups.values())
            if (str(g, "order").equals(str(order, "id"))) g.getAsJsonArray("events").forEach(id -> s.add(event(id.getAsString())));
        return new ArrayList<>(s);
    }
    JsonObject orderJson(JsonObject o) {
        JsonObject org = orgOf(o), u = users.get(str(o, "user"));
        String created = iso(num(o, "_created"));
        JsonArray items = new JsonArray(), evs = new JsonArray(), pays = new JsonArray();
        int n = 0;
        for (JsonElement ie : o.getAsJsonArray("items")) {   // a line for each ticket; a fee line (fees, tax) once with its quantity
            JsonArray i = ie.getAsJsonArray();
            boolean fee = i.get(1).getAsString().equals("fee");
            for (int k = 0, qty = fee ? i.get(2).getAsInt() : 1; k < (fee ? 1 : i.get(2).getAsInt()); k++)
                items.add(obj("id", str(o, "id") + "-" + (++n), "createdAt", created, "description", i.get(0).getAsString(), "orderId", str(o, "id"),
                        "email", email(u), "phone", phone(u), "lineItemType", i.get(1).getAsString(), "qty", qty,
                        "total", Math.round(qty * i.get(3).getAsDouble() * 100) / 100.0, "unitPrice", i.get(3).getAsDouble(),
                        "sourceSystem", str(org, "sourceSystem"), "instanceId", str(org, "instanceId"), "sourceId", str(o, "id") + "-" + n, "sourceUUID", "li-" + str(o, "id") + "-" + n));
        }
        for (JsonObject e : orderEvents(o)) {
            JsonObject v = venues.get(str(e, "venue"));
            evs.add(obj("id", str(e, "id"), "title", str(e, "title"), "subtitle", str(e, "subtitle"), "city", str(org, "city"), "state", str(org, "state"),
                    "venue", str(v, "name"), "start", iso(num(e, "_start")), "end", iso(num(e, "_end"))));
        }
        double left = total(o);
        JsonArray ps = o.getAsJsonArray("payments");
        for (int i = 0; i < ps.size(); i++) {   // the last payment pays what the others left; each in the app's Receipt shape
            JsonObject p = ps.get(i).getAsJsonObject();
            double amount = i == ps.size() - 1 || !p.has("amount") ? left : p.get("amount").getAsDouble();
            left -= amount;
            pays.add(obj("date", num(o, "_created"), "total", Math.round(amount * 100) / 100.0, "orderExtra", obj("payment_info",
                    (str(p, "brand", str(p, "method")) + " " + str(p, "last4", "")).trim(), "transactionId", "txn_" + str(o, "id") + "_" + (i + 1), "status", "approved")));
        }
        return obj("id", str(o, "id"), "transactionSource", "online", "status", "complete", "ticketPasscode", str(o, "passcode"), "createdAt", created,
                "total", money(total(o)), "customerTotal", money(total(o)), "packageSavings", o.has("savings") ? o.get("savings").getAsDouble() : 0.0,
                "sourceId", str(o, "id"), "sourceSystem", str(org, "sourceSystem"), "instanceId", str(org, "instanceId"), "sourceUUID", "ord-" + str(o, "id"),
                "orderNumber", str(org, "instanceId").toUpperCase(Locale.ROOT) + "-" + str(o, "id"), "lineItems", items, "events", evs, "payments", pays);
    }
    /** Search result (UnifiedResult) of an organization or an event. */
    JsonObject resultJson(JsonObject org, JsonObject e) {
        String src = str(org, "sourceSystem").toUpperCase(Locale.ROOT);
        if (e == null)
            return obj("id", str(org, "id"), "sourceUUID", str(org, "id"), "type", "entity", "name", str(org, "name"), "start", 0, "end", 0,
                    "location", str(org, "city") + ", " + str(org, "state"), "image", str(org, "image"), "link", str(org, "website"),
                    "instanceId", str(org, "instanceId"), "accountName", str(org, "accountName"), "department", null, "status", null,
                    "accountId", str(org, "accountId"), "accountSourceId", str(org, "sourceId"), "accountSourceUUID", str(org, "id"),
                    "version", 1, "sourceId", num(org, "sourceId"), "sourceSystem", src);
        return obj("id", str(e, "id"), "sourceUUID", str(e, "id"), "type", "event", "name", str(e, "title"), "start", num(e, "_start"), "end", num(e, "_end"),
                "location", str(venues.get(str(e, "venue")), "name") + ", " + str(org, "city") + ", " + str(org, "state"), "image", str(org, "image"),
                "link", str(org, "website") + "/events/" + str(e, "sourceId"), "instanceId", str(org, "instanceId"), "accountName", str(org, "name"),
                "department", str(teams.get(str(e, "team")), "name"), "status", "on-sale", "accountId", str(org, "accountId"),
                "accountSourceId", str(org, "sourceId"), "accountSourceUUID", str(org, "id"), "version", 1, "sourceId", num(e, "sourceId"), "sourceSystem", src);
    }
    /** Organization as fan Entity (GET /api/organizations/{uuid}). */
    JsonObject entityJson(JsonObject org, JsonObject viewer) {
        boolean fav = false;
        if (viewer != null) for (JsonElement f : favorites(viewer)) fav |= str(org, "id").equals(str(f.getAsJsonObject(), "id"));
        return obj("entityId", str(org, "id"), "name", str(org, "name"), "image", str(org, "image"), "location", str(org, "city") + ", " + str(org, "state"),
                "sourceId", num(org, "sourceId"), "sourceSystem", str(org, "sourceSystem"), "instanceId", str(org, "instanceId"), "sourceUUID", str(org, "id"),
                "accountId", str(org, "accountId"), "accountName", str(org, "accountName"), "version", 1, "position", 0, "isFavorite", fav);
    }
    static JsonArray favorites(JsonObject u) {
        JsonElement f = u.getAsJsonObject("unsafe_metadata").get("favorites");
        return f == null || !f.isJsonArray() ? new JsonArray() : f.getAsJsonArray();
    }
}
