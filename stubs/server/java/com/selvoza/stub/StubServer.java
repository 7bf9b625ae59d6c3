// Stand-in for the app's servers, named in README.md: one HTTP server on 127.0.0.1 that answers the unified API
// (/api/...), the Retrofit bases (data/modules/ServiceModule, ui/school/ApiModule: /api/...), the legacy API
// (/v1/..., /v2/...), the Clerk-style sign-in API (/v1/client/..., /v1/me..., see Clerk) and the Abacus
// feature-flag gateway (/api/abacusUserConfigs/...), all from stubs/server/data.json (see Data), keeping the
// changes while it runs. The requests and answers are those of shared/ENDPOINTS.md.
package com.selvoza.stub;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selvoza.stub.Data.*;

/**
 * Runs one HTTP server whose single context hands every request to exchange, which collapses
 * repeated slashes and then matches the path against the registered routes in order, each {name}
 * placeholder standing for one path segment. The first route that matches both path and method
 * runs while holding the server's lock, so handlers and lastCode never run at once. If only the
 * path matched, the answer is 405; if nothing matched, 404; a runtime exception gives 500.
 * Handlers read and change the shared Data and Clerk objects, marking tickets with owner, transfer
 * and redeemed fields and moving transfers between pending, done, rejected and cancelled.
 */
public class StubServer {
    final Data d;
    final Clerk clerk;
    private final List<Object[]> routes = new ArrayList<>();   // {method, Pattern, handler}
    private final Set<String> appTokens = new HashSet<>();     // legacy /v1/fan/auth tokens (no user)
    private final Map<String, String> webTickets = new HashMap<>(); // /api/clerk/signintoken ticket -> user id
    private int transferSeq = 1;
    private HttpServer http;
    private ExecutorService pool;

    public StubServer(Path dataFile) { d = new Data(dataFile); clerk = new Clerk(d); routes(); }
    public StubServer() { this(Path.of("stubs/server/data.json")); }

    public int start() { return start(0); }
    public synchronized int start(int port) {
        try { http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        http.createContext("/", this::exchange);
        http.setExecutor(pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
        return http.getAddress().getPort();
    }
    public synchronized void stop() { if (http != null) { http.stop(0); pool.shutdownNow(); } http = null; }
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }
    /** The last sign-in code issued for an email address or phone number (any format), or null. */
    public synchronized String lastCode(String identifier) { return clerk.lastCode(identifier); }

    public static void main(String[] args) {
        StubServer s = new StubServer(Path.of(args.length > 0 ? args[0] : "stubs/server/data.json"));
        s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.url());
    }

    // ---- HTTP plumbing
    static final class Req {
        String method, path, body;
        Headers headers;
        final Map<String, List<String>> query = new HashMap<>();
        Matcher m;
        String p(int i) { return m.group(i); }
        String q(String k) { List<String> v = query.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        String h(String k) { return headers.getFirst(k); }
        JsonObject json() {
            try { JsonElement e = JsonParser.parseString(body); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
            catch (Exception e) { return new JsonObject(); }
        }
        Map<String, String> form() { Map<String, List<String>> m = new HashMap<>(); parse(body, m); Map<String, String> f = new HashMap<>(); m.forEach((k, v) -> f.put(k, v.get(0))); return f; }
    }
    static final class Res {
        int status; String body, type = "application/json"; final Map<String, String> headers = new LinkedHashMap<>();
        Res header(String k, String v) { headers.put(k, v); return this; }
    }
    static Res json(int status, JsonElement body) { Res r = new Res(); r.status = status; r.body = body == null ? null : body.toString(); return r; }
    static Res ok(JsonElement body) { return json(200, body); }
    static Res err(int status, String message) { return json(status, obj("result", "failure", "error", message)); }
    static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }
    static void parse(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : decode(pair.substring(i + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private void route(String method, String path, Function<Req, Res> h) {
        routes.add(new Object[]{method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), h});
    }

    @SuppressWarnings("unchecked")
    private void exchange(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        r.headers = ex.getRequestHeaders();
        r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        parse(ex.getRequestURI().getRawQuery(), r.query);
        Res res = null;
        boolean pathKnown = false;
        try {
            synchronized (this) {
                for (Object[] route : routes) {
                    Matcher m = ((Pattern) route[1]).matcher(r.path);
                    if (!m.matches()) continue;
                    pathKnown = true;
                    if (!route[0].equals(r.method)) continue;
                    r.m = m;
                    res = ((Function<Req, Res>) route[2]).apply(r);
                    break;
                }
            }
            if (res == null) res = pathKnown ? err(405, "method not allowed") : err(404, "no such endpoint: " + r.path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = err(500, String.valueOf(e));
        }
        System.err.println("[stub] " + r.method + " " + ex.getRequestURI() + " -> " + res.status);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        byte[] out = res.body == null ? new byte[0] : res.body.getBytes(StandardCharsets.UTF_8);
        if (res.body != null) ex.getResponseHeaders().set("Content-Type", res.type + "; charset=utf-8");
        ex.sendResponseHeaders(res.status, res.status == 204 || out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    /** The signed-in user: Authorization header (raw or Bearer) or the legacy access_token parameter. */
    private JsonObject user(Req r) {
        JsonObject u = clerk.userForToken(r.h("Authorization"));
        return u != null ? u : clerk.userForToken(r.q("access_token"));
    }
    private boolean anyToken(Req r) { return user(r) != null || appTokens.contains(r.q("access_token")); }
    private Res unauthorized() { return err(401, "unauthorized"); }

    private void routes() {
        // ---- unified API
        route("GET", "/api/tickets", r -> { JsonObject u = user(r); return u == null ? unauthorized() : ok(obj("data", d.details(u, null))); });
        route("GET", "/api/passes", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            JsonArray a = new JsonArray();
            for (JsonObject g : d.passGroups.values()) if (str(u, "id").equals(d.passOwner(g))) a.add(d.passesJson(g));
            return ok(obj("data", a));
        });
        route("GET", "/api/ts/v2/fans/transfers", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            JsonArray out = new JsonArray(), in = new JsonArray();
            for (JsonObject tr : d.transfers.values()) {
                if (!"pending".equals(str(tr, "status"))) continue;
                if (str(u, "id").equals(str(tr, "from"))) out.add(obj("id", str(tr, "id"), "emailAddress", str(tr, "email"), "phoneNumber", str(tr, "phone")));
                else if (d.isRecipient(tr, u)) in.add(obj("id", str(tr, "id"), "emailAddress", str(tr, "email"), "phoneNumber", str(tr, "phone"),
                        "fromEmail", email(d.users.get(str(tr, "from")))));
            }
            return ok(obj("outgoing", out, "incoming", in));
        });
        route("PUT", "/api/ts/v2/fans/transfers", r -> {
            JsonObject u = user(r), b = r.json(), t = b.has("transfer") ? b.getAsJsonObject("transfer") : new JsonObject();
            if (u == null) return unauthorized();
            JsonObject tr = d.transfers.get(str(t, "id"));
            if (tr == null || !"pending".equals(str(tr, "status"))) return err(404, "no pending transfer " + str(t, "id"));
            if (!d.isRecipient(tr, u)) return err(403, "transfer is not addressed to this user");
            boolean accept = "ACCEPT".equalsIgnoreCase(str(b, "response"));
            tr.addProperty("status", accept ? "done" : "rejected");
            if (!accept) d.tickets.values().forEach(x -> { if (str(tr, "id").equals(str(x, "transfer"))) x.remove("transfer"); });
            return ok(obj("id", str(tr, "id"), "status", accept ? "ACCEPTED" : "REJECTED"));
        });
        route("POST", "/api/tickets/transfer", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            List<JsonObject> reqs = new ArrayList<>();
            for (JsonElement e : arrayOf(r.json(), "ticketTransferRequests")) {
                JsonObject q = e.getAsJsonObject();
                String problem = transferProblem(u, str(q, "id"), q);
                if (problem != null) return err(problem.startsWith("TICKET_OWNER") ? 403 : 400, problem);
                reqs.add(q);
            }
            if (reqs.isEmpty()) return err(400, "no ticketTransferRequests");
            Map<String, String> byRecipient = new HashMap<>();
            JsonArray made = new JsonArray();
            for (JsonObject q : reqs) {
                String key = norm(str(q, "email", "")) + "|" + norm(str(q, "phone", ""));
                String id = byRecipient.computeIfAbsent(key, k -> newTransfer(u, q, d.ticket(str(q, "id"))));
                transfer(u, d.ticket(str(q, "id")), id);
                made.add(obj("ticketId", str(q, "id"), "transferId", id));
            }
            return ok(obj("result", "success", "transfers", made));
        });
        route("POST", "/api/tickets/{id}/canceltransfer", r -> {
            JsonObject u = user(r), t = d.ticket(r.p(1)), b = r.json();
            if (u == null) return unauthorized();
            String tid = str(b, "transferId", "");
            if (t != null && !tid.isEmpty() && !tid.equals(str(t, "transfer"))) return err(409, "transferId does not match the ticket");
            String problem = reclaimProblem(u, t);
            if (problem != null) return err(problem.equals("NOT_FOUND") ? 404 : 409, problem);
            reclaim(t);
            return json(204, null);
        });
        route("POST", "/api/tickets/checkin", r -> checkin(r, user(r), false));
        route("POST", "/api/guest/tickets/checkin", r -> checkin(r, null, true));
        route("GET", "/api/tickets/scans/ht/{instanceId}/{eventId}", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.query.getOrDefault("ticketId[]", List.of())) {
                JsonObject p = d.pass(id);
                if (p != null) a.add(obj("ticketId", id, "scansRemaining", num(p, "scans"), "totalScans", num(p, "total")));
            }
            return ok(a);
        });
        route("GET", "/api/search", r -> {
            int limit = intOr(r.q("limit"), 6), offset = intOr(r.q("offset"), 0);
            List<JsonObject> orgs = nearby(r.q("lat"), r.q("lng"), r.q("zip"), 80_000), hits = new ArrayList<>(), evs = new ArrayList<>();
            String text = r.q("search") == null ? "" : r.q("search").trim().toLowerCase(Locale.ROOT);
            for (JsonObject o : orgs) if (matches(text, str(o, "name"), str(o, "city"), str(o, "accountName"))) hits.add(o);
            for (JsonObject o : orgs)
                for (JsonObject e : d.eventsOf(o))
                    if (num(e, "_end") >= System.currentTimeMillis() && !"canceled".equals(str(e, "status"))
                            && matches(text, str(e, "title"), str(e, "subtitle"), str(o, "name"), str(d.teams.get(str(e, "team")), "name"))) evs.add(e);
            evs.sort(Comparator.comparingLong(e -> num(e, "_start")));
            JsonArray a = new JsonArray();
            hits.stream().skip(offset).limit(limit).forEach(o -> a.add(d.resultJson(o, null)));
            evs.stream().skip(offset).limit(limit).forEach(e -> a.add(d.resultJson(d.orgOf(e), e)));
            return ok(a);
        });
        route("GET", "/api/events/organization/{id}/events", r -> {
            JsonObject o = d.org(r.p(1));
            if (o == null) return err(404, "no organization " + r.p(1));
            JsonArray a = new JsonArray();
            d.eventsOf(o).forEach(e -> a.add(d.eventJson(e)));
            return ok(a);
        });
        route("GET", "/api/events/passId/{id}/events", r -> {
            JsonObject g = d.passGroups.get(r.p(1).replaceFirst("^[^|]*\\|", ""));
            if (g == null) return err(404, "no pass " + r.p(1));
            JsonArray a = new JsonArray();
            for (JsonElement id : g.getAsJsonArray("events")) {
                JsonObject e = d.event(id.getAsString()), o = d.orgOf(e);
                a.add(obj("event", d.eventJson(e), "venue", d.venueJson(d.venues.get(str(e, "venue"))), "accountId", str(o, "instanceId"), "source", str(o, "sourceSystem")));
            }
            return ok(obj("data", a));
        });
        route("GET", "/api/events/{id}", r -> { JsonObject e = d.event(r.p(1)); return e == null ? err(404, "no event " + r.p(1)) : ok(d.eventJson(e)); });
        route("GET", "/api/orders", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            JsonArray a = new JsonArray();
            d.orders.values().stream().filter(o -> str(u, "id").equals(str(o, "user"))).sorted(Comparator.comparingLong(o -> -num(o, "_created")))
                    .forEach(o -> a.add(d.orderJson(o)));
            return ok(a);
        });
        route("GET", "/api/clerk/signintoken", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            String ticket = clerk.rand("tkt_", 24);
            webTickets.put(ticket, str(u, "id"));
            return ok(obj("url", url() + "/sign-in?__clerk_ticket=" + ticket));
        });
        route("GET", "/sign-in", r -> {   // where that URL leads: a plain page instead of the web shop
            JsonObject u = d.users.get(webTickets.remove(String.valueOf(r.q("__clerk_ticket"))));
            Res res = json(u == null ? 401 : 200, null);
            res.type = "text/html";
            res.body = "<html><body><p>" + (u == null ? "This sign-in link is not valid." : "Signed in as " + email(u) + ". Next: " + r.q("redirect_url")) + "</p></body></html>";
            return res;
        });

        // ---- Retrofit bases (ServiceModule, ui/school/ApiModule)
        route("GET", "/api/checkout/{instanceId}/{orderId}", r -> {
            JsonObject o = d.orders.get(r.p(2)), org = o == null ? null : d.orgOf(o);
            if (o == null || !str(org, "instanceId").equals(r.p(1)) || !str(o, "passcode").equalsIgnoreCase(String.valueOf(r.q("passcode"))))
                return err(404, "no order " + r.p(2) + " with that passcode");
            JsonObject buyer = d.users.get(str(o, "user"));
            JsonArray ids = new JsonArray(), evs = new JsonArray();
            for (JsonObject e : d.orderEvents(o)) {
                List<JsonObject> ts = new ArrayList<>();
                for (JsonObject t : d.ticketsOf(o)) if (str(t, "event").equals(str(e, "id"))) ts.add(t);
                JsonObject eo = d.orgOf(e);
                String contest = obj("participants", List.of(obj("unifiedId", str(eo, "id"), "schoolId", str(eo, "id"), "instanceId", str(eo, "instanceId")))).toString();
                ids.add(num(e, "sourceId"));
                evs.add(obj("id", num(e, "sourceId"), "name", str(e, "title"), "admissionEntity", d.detailJson(e, ts), "event_type", 1, "contest", contest));
            }
            return ok(obj("email", email(buyer), "eventIds", ids, "events", evs, "rokt", obj("identifier", "order-" + str(o, "id"),
                    "attributes", obj("email", email(buyer), "firstname", str(buyer, "first_name"), "lastname", str(buyer, "last_name"),
                            "amount", money(total(o)), "confirmationref", str(o, "id"), "zipcode", str(buyer.getAsJsonObject("unsafe_metadata"), "postal")))));
        });
        route("POST", "/api/v2/tickets/transfer", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            JsonArray out = new JsonArray();
            for (JsonElement e : arrayOf(r.json(), "ticketTransferRequests")) {
                JsonObject q = e.getAsJsonObject();
                String id = null;
                for (JsonElement te : arrayOf(q, "ids")) {
                    String problem = transferProblem(u, te.getAsString(), q);
                    if (problem == null) {
                        JsonObject t = d.ticket(te.getAsString());
                        if (id == null) id = newTransfer(u, q, t);
                        transfer(u, t, id);
                    }
                    out.add(responseV2(te.getAsString(), problem == null ? id : null, problem));
                }
            }
            return ok(out);
        });
        route("POST", "/api/tickets/canceltransfer-v2", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            JsonArray out = new JsonArray();
            for (JsonElement e : arrayOf(r.json(), "ticketCancelRequests")) {
                JsonObject q = e.getAsJsonObject();
                for (JsonElement te : arrayOf(q, "ids")) {
                    JsonObject t = d.ticket(te.getAsString());
                    String problem = reclaimProblem(u, t), tr = t == null ? null : str(t, "transfer");
                    if (problem == null && !str(q, "transferId", "").isEmpty() && !str(q, "transferId").equals(tr)) problem = "VALIDATION_FAILED";
                    if (problem == null) reclaim(t);
                    out.add(responseV2(te.getAsString(), tr, problem));
                }
            }
            return ok(out);
        });
        route("GET", "/api/schools/{instanceId}/{schoolId}", r -> {
            JsonObject o = d.org(r.p(2));
            if (o == null || !str(o, "instanceId").equals(r.p(1))) return err(404, "no school " + r.p(2) + " in " + r.p(1));
            JsonArray evs = new JsonArray();
            for (JsonObject e : d.eventsOf(o)) {
                JsonObject v = d.venues.get(str(e, "venue")), t = d.teams.get(str(e, "team"));
                boolean show = num(e, "_end") >= System.currentTimeMillis() && !"canceled".equals(str(e, "status"));
                evs.add(obj("id", num(e, "sourceId"), "name", str(e, "title"), "eventType", 1, "startT", num(e, "_start"), "endT", num(e, "_end"),
                        "flyerUrl", str(o, "image"), "team", obj("id", num(t, "id"), "teamName", str(t, "name")),
                        "venue", obj("id", num(v, "id"), "name", str(v, "name"), "address", str(v, "address")),
                        "contest", obj("participants", List.of(obj("unifiedId", str(o, "id"), "schoolId", str(o, "sourceId"), "instanceId", str(o, "instanceId")))).toString(),
                        "showOnTicketing", show ? 1 : 0));
            }
            return ok(obj("id", num(o, "sourceId"), "name", str(o, "name"), "address", str(o, "address") + ", " + str(o, "city") + ", " + str(o, "state") + " " + str(o, "zip"),
                    "website", str(o, "website"), "logoUrl", str(o, "image"), "events", evs,
                    "instance", obj("appLogoUrl", str(o, "image"), "appColorSecondary", str(o, "color"), "websiteUrl", str(o, "website"))));
        });
        route("GET", "/api/organizations/{id}", r -> { JsonObject o = d.org(r.p(1)); return o == null ? err(404, "no organization " + r.p(1)) : ok(d.entityJson(o, user(r))); });
        route("GET", "/api/todo/todo/todo", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            JsonArray a = new JsonArray();
            d.details(u, null).forEach(x -> a.add(obj("tickets", x.get("tickets"))));
            return ok(a);
        });

        // ---- Abacus feature flags
        route("GET", "/api/abacusUserConfigs/{scope}/{name}/{key}", r -> ok(obj("settings", d.flags)));

        // ---- legacy API
        route("GET", "/v1/googlewallet/{a}/{b}/{c}", r -> {
            String passcode = passcodeOf(r.p(2));   // {instanceId}/{qrCodeId}/{passcode}
            if (passcode != null) return passcode.equalsIgnoreCase(r.p(3)) ? ok(obj("link", walletLink(r.p(1), List.of(r.p(2))))) : err(404, "wrong passcode");
            if (passcodeOf(r.p(1)) != null) return ok(obj("link", walletLink(null, List.of(r.p(1)))));   // the older {ticket}/{pass}/{user}
            return err(404, "no ticket " + r.p(2));
        });
        route("POST", "/v1/googlewallet/multi", r -> {
            JsonObject b = r.json();
            List<String> ids = new ArrayList<>();
            for (JsonElement e : arrayOf(b, "tickets")) {
                JsonObject q = e.getAsJsonObject();
                String passcode = passcodeOf(str(q, "id"));
                if (passcode == null || !passcode.equalsIgnoreCase(str(q, "passcode", ""))) return err(404, "no ticket " + str(q, "id") + " with that passcode");
                ids.add(str(q, "id"));
            }
            if (ids.isEmpty() || ids.size() > 10) return err(400, "send 1 to 10 tickets");
            return ok(obj("link", walletLink(str(b, "instanceId"), ids)));
        });
        route("POST", "/v1/fan/auth", r -> { String t = clerk.rand("app_", 24); appTokens.add(t); return ok(obj("result", "success", "access_token", t)); });
        route("GET", "/v1/fan/customers/register", r -> {
            if (!anyToken(r)) return unauthorized();
            if (r.q("phone") == null || r.q("phone").isBlank()) return err(400, "phone is required");
            JsonObject u = d.userByContact(r.q("phone"));
            if (u == null) {   // a new customer with this phone, the way sign-up makes one
                int id = 4101;
                for (JsonObject x : d.users.values()) id = Math.max(id, (int) num(x, "legacyId") + 1);
                u = obj("id", clerk.rand("user_", 20), "legacyId", id, "first_name", "", "last_name", "", "primary_email_address_id", "", "primary_phone_number_id", "ph_" + id,
                        "email_addresses", new JsonArray(), "phone_numbers", List.of(obj("id", "ph_" + id, "phone_number", norm(r.q("phone")), "verification", obj("status", "verified", "strategy", "phone_code"))),
                        "unsafe_metadata", obj("favorites", new JsonArray(), "postal", null), "notifications", obj("email", 0, "sms", 1, "push", 1));
                d.users.put(str(u, "id"), u);
            }
            return ok(obj("result", "success", "customer_id", str(u, "legacyId")));
        });
        route("GET", "/v1/fan/devices/register", r -> {
            JsonObject u = d.userByLegacyId(String.valueOf(r.q("customer_id")));
            if (u == null) return err(404, "no customer " + r.q("customer_id"));
            clerk.issueCode(phone(u).isEmpty() ? email(u) : phone(u));
            return ok(obj("result", "success"));
        });
        route("GET", "/v1/fan/devices/confirm", r -> {
            JsonObject u = d.userByLegacyId(String.valueOf(r.q("customer_id")));
            if (u == null) return err(404, "no customer " + r.q("customer_id"));
            if (!clerk.checkCode(phone(u).isEmpty() ? email(u) : phone(u), r.q("activation_code"))) return err(401, "wrong activation code");
            JsonObject s = clerk.newSession(u, null);
            return ok(obj("result", "success", "access_token", str(s, "jwt"), "expires_t", num(s, "expire_at") / 1000, "customer_id", str(u, "legacyId")));
        });
        route("GET", "/v1/fan/customers/{uuid}", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            if (!r.p(1).equals(str(u, "id")) && !r.p(1).equals(str(u, "legacyId"))) return err(403, "not your customer record");
            return ok(obj("result", "success", "customer", legacyUser(u)));
        });
        route("POST", "/v1/fan/customers/{uuid}/update", r -> {
            JsonObject u = user(r), b = r.json();
            if (u == null) return unauthorized();
            if (!r.p(1).equals(str(u, "id")) && !r.p(1).equals(str(u, "legacyId"))) return err(403, "not your customer record");
            if (b.has("first_name")) u.add("first_name", b.get("first_name"));
            if (b.has("last_name")) u.add("last_name", b.get("last_name"));
            if (b.has("zip")) u.getAsJsonObject("unsafe_metadata").add("postal", b.get("zip"));
            JsonObject n = u.getAsJsonObject("notifications");
            for (String k : new String[]{"email", "sms", "push"}) if (b.has(k + "_notifications")) n.addProperty(k, intOr(str(b, k + "_notifications"), 0));
            return ok(obj("result", "success", "customer", legacyUser(u)));
        });
        route("GET", "/v2/events", r -> {
            if (!anyToken(r)) return unauthorized();
            JsonArray a = new JsonArray();
            for (String id : String.valueOf(r.q("entity_id")).split(",")) {
                JsonObject o = d.org(id.trim());
                if (o != null) for (JsonObject e : d.eventsOf(o)) if (!"1".equals(r.q("active")) || num(e, "_end") >= System.currentTimeMillis()) a.add(legacyEvent(e));
            }
            return ok(a);
        });
        route("GET", "/v1/fan/events/search", r -> {
            if (!anyToken(r)) return unauthorized();
            String text = String.valueOf(r.q("search") == null ? "" : r.q("search")).toLowerCase(Locale.ROOT);
            JsonArray a = new JsonArray();
            d.events.values().stream().filter(e -> num(e, "_end") >= System.currentTimeMillis())
                    .filter(e -> matches(text, str(e, "title"), str(e, "subtitle"), str(d.orgOf(e), "name")))
                    .sorted(Comparator.comparingLong(e -> num(e, "_start"))).skip(intOr(r.q("offset"), 0)).limit(intOr(r.q("limit"), 20))
                    .forEach(e -> a.add(legacyEvent(e)));
            return ok(obj("data", a));
        });
        route("GET", "/v1/search/entities", r -> {
            if (!anyToken(r)) return unauthorized();
            String text = String.valueOf(r.q("search") == null ? "" : r.q("search")).toLowerCase(Locale.ROOT);
            double[] c = center(r.q("lat"), r.q("long"), r.q("zip"));
            JsonArray a = new JsonArray();
            nearby(r.q("lat"), r.q("long"), r.q("zip"), intOr(r.q("radius"), 80_000)).stream().filter(o -> matches(text, str(o, "name"), str(o, "city")))
                    .skip(intOr(r.q("offset"), 0)).limit(intOr(r.q("limit"), 20)).forEach(o -> a.add(legacyEntity(o, c)));
            return ok(obj("data", a));
        });
        route("GET", "/v1/entity/{id}", r -> {
            if (!anyToken(r)) return unauthorized();
            JsonObject o = d.org(r.p(1));
            return o == null ? err(404, "no entity " + r.p(1)) : ok(obj("data", List.of(legacyEntity(o, null))));
        });
        route("GET", "/v2/fan/orderhistory", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            JsonArray a = new JsonArray();
            d.orders.values().stream().filter(o -> str(u, "id").equals(str(o, "user")))
                    .filter(o -> r.q("order_id") == null || str(o, "id").equals(r.q("order_id"))).sorted(Comparator.comparingLong(o -> -num(o, "_created")))
                    .forEach(o -> a.add(receipt(o)));
            return ok(obj("data", a));
        });
        route("GET", "/v1/fan/instances/{boxOffice}/orders/{orderId}", r -> {
            JsonObject u = user(r), o = d.orders.get(r.p(2));
            if (u == null) return unauthorized();
            if (o == null || !str(o, "user").equals(str(u, "id"))) return err(404, "no order " + r.p(2));
            JsonObject org = d.orgOf(o);
            JsonArray items = new JsonArray();
            for (JsonElement ie : o.getAsJsonArray("items")) {
                JsonArray i = ie.getAsJsonArray();
                items.add(obj("qty", i.get(2).getAsInt(), "unit_price", i.get(3).getAsDouble(), "description", i.get(0).getAsString(), "category", i.get(1).getAsString(),
                        "app_fee_customer", 0, "cc_fee_customer", 0));
            }
            JsonArray pays = d.orderJson(o).getAsJsonArray("payments");
            JsonObject pay = pays.get(pays.size() - 1).getAsJsonObject().getAsJsonObject("orderExtra");
            return ok(obj("data", obj("firstName", str(u, "first_name"), "lastName", str(u, "last_name"), "address1", "", "address2", "", "city", str(org, "city"),
                    "state", str(org, "state"), "zip", str(u.getAsJsonObject("unsafe_metadata"), "postal", ""), "countryCode", "US", "email", email(u), "phone", phone(u),
                    "msg", "", "payment_info", str(pay, "payment_info"), "instrument_id", "ins_" + str(o, "id"),
                    "transactionId", str(pay, "transactionId"), "salesAccountId", str(org, "accountId"), "source", "app", "username", email(u), "deviceID", "",
                    "ticketPasscode", str(o, "passcode"), "status", "complete", "requestIpaddress", "127.0.0.1", "requestSignature", "", "order_line_items", items)));
        });
        route("GET", "/v2/fan/customers/{uuid}/events", r -> {
            JsonObject u = user(r);
            if (u == null) return unauthorized();
            return ok(obj("data", d.details(u, r.q("order_id"))));
        });

        // ---- Clerk-style sign-in
        route("POST", "/v1/client/sign_ins", clerk::signIn);
        route("POST", "/v1/client/sign_ins/{id}/attempt_first_factor", r -> clerk.attemptFirstFactor(r, r.p(1)));
        route("POST", "/v1/client/sign_ups", clerk::signUp);
        route("POST", "/v1/client/sign_ups/{id}/prepare_verification", r -> clerk.prepareSignUp(r, r.p(1)));
        route("POST", "/v1/client/sign_ups/{id}/attempt_verification", r -> clerk.attemptSignUp(r, r.p(1)));
        route("POST", "/v1/client/sessions/{sid}/tokens/{template}", r -> clerk.session(r, r.p(1), false));
        route("POST", "/v1/client/sessions/{sid}/end", r -> clerk.session(r, r.p(1), true));
        for (String m : new String[]{"GET", "PATCH", "DELETE"}) route(m, "/v1/me", r -> clerk.me(r, null, null, null));
        route("POST", "/v1/me/{type}", r -> clerk.me(r, r.p(1), null, null));
        route("DELETE", "/v1/me/{type}/{id}", r -> clerk.me(r, r.p(1), r.p(2), null));
        route("POST", "/v1/me/{type}/{id}/{action}", r -> clerk.me(r, r.p(1), r.p(2), r.p(3)));
    }

    // ---- tickets: transfer, reclaim, check-in
    private static JsonArray arrayOf(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }
    private String transferProblem(JsonObject u, String ticketId, JsonObject q) {
        JsonObject t = d.ticket(ticketId);
        if (t == null) return "NOT_FOUND";
        if (!d.holds(t, u)) return "TICKET_OWNER_ERROR";
        if (t.has("redeemed")) return "TICKET_REDEEMED_ERROR";
        String email = str(q, "email", ""), phone = str(q, "phone", "");
        if (email.isBlank() && phone.isBlank()) return "VALIDATION_FAILED";
        if (Data.contacts(u).contains(norm(email)) || Data.contacts(u).contains(norm(phone))) return "VALIDATION_FAILED";
        return null;
    }
    private String newTransfer(JsonObject u, JsonObject q, JsonObject ticket) {
        boolean ts = "ts".equals(str(d.orgOf(d.event(str(ticket, "event"))), "sourceSystem"));   // TicketSpicket transfers wait for the recipient
        String id = "tr_" + (transferSeq++) + clerk.rand("_", 6);
        d.transfers.put(id, obj("id", id, "from", str(u, "id"), "email", norm(str(q, "email", "")),
                "phone", str(q, "phone", "").isBlank() ? "" : norm(str(q, "phone")), "firstName", str(q, "firstName", ""), "lastName", str(q, "lastName", ""),
                "status", ts ? "pending" : "done"));
        return id;
    }
    private void transfer(JsonObject u, JsonObject t, String transferId) {
        t.addProperty("owner", str(u, "id"));   // a recipient passing a ticket on becomes its owner
        t.addProperty("transfer", transferId);
        t.addProperty("_updated", System.currentTimeMillis());
    }
    private String reclaimProblem(JsonObject u, JsonObject t) {
        if (t == null) return "NOT_FOUND";
        if (!str(t, "owner", "").equals(str(u, "id"))) return "TICKET_OWNER_ERROR";
        if (d.transferOf(t) == null) return "NOT_FOUND";
        if (t.has("redeemed")) return "TICKET_REDEEMED_ERROR";
        return null;
    }
    private void reclaim(JsonObject t) {
        JsonObject tr = d.transferOf(t);
        t.remove("transfer");
        t.addProperty("_updated", System.currentTimeMillis());
        if (d.tickets.values().stream().noneMatch(x -> str(tr, "id").equals(str(x, "transfer")))) tr.addProperty("status", "cancelled");
    }
    private JsonObject responseV2(String id, String transferId, String problem) {
        JsonObject t = d.ticket(id);
        String newId = problem == null && t != null ? str(d.orgOf(d.event(str(t, "event"))), "sourceSystem") + "|" + str(d.orgOf(d.event(str(t, "event"))), "instanceId") + "|" + str(t, "id") : null;
        return obj("id", id, "newId", newId, "transferId", transferId, "result", problem == null ? "SUCCESSFUL" : problem, "message", problem == null ? null : problem.toLowerCase(Locale.ROOT).replace('_', ' '));
    }
    private Res checkin(Req r, JsonObject u, boolean guest) {
        JsonArray out = new JsonArray();
        int ok = 0, redeemed = 0;
        JsonArray reqs = arrayOf(r.json(), "ticketCheckinRequests");
        for (JsonElement e : reqs) {
            JsonObject q = e.getAsJsonObject();
            String id = str(q, "ticketId", ""), status, msg = null;
            JsonObject ev = d.event(str(q, "eventId"));
            if (flag(q, "isPass")) {
                JsonObject p = d.pass(id), g = p == null ? null : d.groupOf(p);
                if (p == null) status = "NOT_FOUND";
                else if (u == null || !str(u, "id").equals(d.passOwner(g))) status = "OWNER_ERROR";
                else if (ev == null || !g.getAsJsonArray("events").contains(new JsonPrimitive(str(ev, "id")))) { status = "UNSUCCESSFUL"; msg = "This pass is not valid for this event."; }
                else if (num(p, "scans") <= 0) status = "ALREADY_REDEEMED";
                else { p.addProperty("scans", num(p, "scans") - 1); status = "SUCCESSFUL"; }
            } else {
                JsonObject t = d.ticket(id), te = t == null ? null : d.event(str(t, "event")), order = t == null ? null : d.orders.get(str(t, "order"));
                if (t == null) status = "NOT_FOUND";
                else if (guest ? !(str(order, "id").equals(str(q, "orderId")) && str(order, "passcode").equalsIgnoreCase(str(q, "passcode", "")) && d.transferOf(t) == null)
                        : u == null || !d.holds(t, u)) status = "OWNER_ERROR";
                else if (ev != null && ev != te) { status = "UNSUCCESSFUL"; msg = "This ticket is for another event."; }
                else if (t.has("redeemed")) status = "TICKET_ALREADY_REDEEMED_ERROR";
                else if (!flag(te, "selfCheckin")) { status = "UNSUCCESSFUL"; msg = "Self check-in is not enabled for this event."; }
                else if ("canceled".equals(str(te, "status")) || num(te, "_end") < System.currentTimeMillis()) { status = "UNSUCCESSFUL"; msg = "This event is over or canceled."; }
                else { t.addProperty("redeemed", iso(System.currentTimeMillis())); t.addProperty("_updated", System.currentTimeMillis()); status = "SUCCESSFUL"; }
            }
            if (status.equals("SUCCESSFUL")) ok++;
            if (status.contains("REDEEMED")) redeemed++;
            out.add(obj("ticketId", id, "result", obj("status", status, "debug", msg == null ? null : obj("resultMsg", msg))));
        }
        return json(u == null && !guest ? 401 : ok == reqs.size() ? 200 : redeemed > 0 ? 207 : 400, out);
    }

    // ---- search helpers
    private static boolean matches(String text, String... fields) {
        if (text == null || text.isBlank()) return true;
        for (String f : fields) if (f != null && f.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT).trim())) return true;
        return false;
    }
    private static int intOr(String s, int dflt) { try { return (int) Double.parseDouble(s); } catch (Exception e) { return dflt; } }
    private double[] center(String lat, String lng, String zip) {
        try { if (lat != null && lng != null) return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)}; } catch (NumberFormatException ignored) { }
        if (zip == null || zip.isBlank()) return null;
        JsonArray z = d.zips.has(zip.trim()) ? d.zips.getAsJsonArray(zip.trim()) : null;
        return z == null ? new double[]{Double.NaN, Double.NaN} : new double[]{z.get(0).getAsDouble(), z.get(1).getAsDouble()};
    }
    private static double meters(double[] c, JsonObject org) {
        double la1 = Math.toRadians(c[0]), la2 = Math.toRadians(org.get("lat").getAsDouble()), dl = Math.toRadians(org.get("lng").getAsDouble() - c[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
    /** Organizations within radius (m) of lat/lng or of a known zip (unknown zip: none), nearest first; all without a place. */
    private List<JsonObject> nearby(String lat, String lng, String zip, int radius) {
        double[] c = center(lat, lng, zip);
        List<JsonObject> l = new ArrayList<>(d.orgs.values());
        if (c == null) return l;
        l.removeIf(o -> Double.isNaN(c[0]) || meters(c, o) > radius);
        l.sort(Comparator.comparingDouble(o -> meters(c, o)));
        return l;
    }

    // ---- legacy shapes (androidapp.models)
    private String walletLink(String instanceId, List<String> ids) {
        String claim = obj("iss", "stub", "instanceId", instanceId, "tickets", ids).toString();
        // A real Google Wallet save link carries a signed JWT after /gp/v/save/; here that segment
        // is only the base64url-encoded JSON claim, with no JWT header or signature, so Google
        // Wallet would not take it as a valid pass link the way it takes a real one.
        return "https://pay.google.com/gp/v/save/" + Base64.getUrlEncoder().withoutPadding().encodeToString(claim.getBytes(StandardCharsets.UTF_8));
    }
    private String passcodeOf(String ticketOrPassId) {
        JsonObject t = d.ticket(ticketOrPassId), p = t == null ? d.pass(ticketOrPassId) : null;
        return t != null ? str(d.orders.get(str(t, "order")), "passcode") : p != null ? str(d.orders.get(str(d.groupOf(p), "order")), "passcode") : null;
    }
    private JsonObject legacyUser(JsonObject u) {
        JsonObject n = u.getAsJsonObject("notifications");
        JsonArray contacts = new JsonArray();
        for (String list : new String[]{"email_addresses", "phone_numbers"})
            for (JsonElement e : u.getAsJsonArray(list)) {
                JsonObject c = e.getAsJsonObject();
                boolean isEmail = list.startsWith("email");
                contacts.add(obj("id", str(c, "id"), "userId", str(u, "id"), "value", str(c, isEmail ? "email_address" : "phone_number"), "type", isEmail ? "EMAIL" : "PHONE",
                        "isPrimary", str(c, "id").equals(str(u, isEmail ? "primary_email_address_id" : "primary_phone_number_id")),
                        "isVerified", "verified".equals(str(c.getAsJsonObject("verification"), "status"))));
            }
        return obj("id", num(u, "legacyId"), "uuid", str(u, "id"), "email", email(u), "phone", phone(u), "first_name", str(u, "first_name"), "last_name", str(u, "last_name"),
                "zip", str(u.getAsJsonObject("unsafe_metadata"), "postal"), "email_notifications", num(n, "email"), "sms_notifications", num(n, "sms"),
                "push_notifications", num(n, "push"), "contactInfo", contacts);
    }
    private JsonObject legacyEvent(JsonObject e) {
        JsonObject o = d.orgOf(e), v = d.venues.get(str(e, "venue"));
        long start = num(e, "_start"), end = num(e, "_end");
        return obj("id", num(e, "sourceId"), "start", start / 1000, "end", end / 1000, "instanceId", str(o, "instanceId"), "entity_id", num(o, "sourceId"),
                "entityName", str(o, "name"), "entityBrandingColor", str(o, "color"), "entityLogoUrl", str(o, "image"), "venueId", num(v, "id"),
                "venueName", str(v, "name"), "venueAddress", str(v, "address"), "type", 1, "flyerUrl", str(o, "image"), "name", str(e, "title"),
                "department", str(d.teams.get(str(e, "team")), "name"), "description", str(e, "subtitle"), "teamName", str(d.teams.get(str(e, "team")), "name"),
                "embedUrl", str(o, "website") + "/events/" + str(e, "sourceId"), "ongoing", start <= System.currentTimeMillis() && System.currentTimeMillis() <= end);
    }
    private JsonObject legacyEntity(JsonObject o, double[] c) {
        return obj("entityId", num(o, "sourceId"), "name", str(o, "name"), "brandingColor", str(o, "color"), "logoUrl", str(o, "image"), "district", str(o, "accountName"),
                "city", str(o, "city"), "state", str(o, "state"), "zip", str(o, "zip"), "boxOffice", str(o, "instanceId"), "latitude", o.get("lat"), "longitude", o.get("lng"),
                "distance", c == null || Double.isNaN(c[0]) ? 0.0 : Math.round(meters(c, o) / 16.09344) / 100.0, "type", 1);
    }
    private JsonObject legacyTicket(JsonObject t) {
        JsonObject j = d.ticketJson(t), g = d.orgOf(d.event(str(t, "event")));
        return obj("id", Long.parseLong(str(t, "id")), "firstName", str(j, "firstName"), "lastName", str(j, "lastName"), "section", str(j, "seatSection"),
                "row", str(j, "seatRow"), "seat", str(j, "seatNumber"), "type", str(t, "level"), "priceName", str(t, "level"), "description", str(t, "level"),
                "status", t.has("redeemed") ? "redeemed" : "active", "boxOfficeId", str(g, "instanceId"), "passcode", str(j, "passcode"),
                "orderId", Long.parseLong(str(t, "order")), "eventId", num(d.event(str(t, "event")), "sourceId"), "void", false, "price", j.get("price"),
                "active", true, "isShared", d.transferOf(t) != null, "maxShared", 0, "isSharedToMe", false, "isShareAllowed", true,
                "firstNameShared", str(j, "firstNameShared"), "lastNameShared", str(j, "lastNameShared"), "passCustomLogo", null,
                "passCustomColor", str(g, "color"), "passCustomDarkColor", str(g, "color"), "passCategory", null);
    }
    private JsonObject receipt(JsonObject o) {
        JsonObject org = d.orgOf(o);
        JsonArray evs = new JsonArray(), vs = new JsonArray(), ts = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject e : d.orderEvents(o)) {
            evs.add(legacyEvent(e));
            JsonObject v = d.venues.get(str(e, "venue"));
            if (seen.add(str(v, "id"))) vs.add(obj("id", num(v, "id"), "name", str(v, "name"), "address", str(v, "address")));
        }
        d.ticketsOf(o).forEach(t -> ts.add(legacyTicket(t)));
        return obj("order", obj("id", Long.parseLong(str(o, "id")), "total", total(o), "date", num(o, "_created") / 1000, "status", "complete"),
                "orderExtra", d.orderJson(o), "boxOffice", obj("instanceId", str(org, "instanceId"), "name", str(org, "accountName"), "logoUrl", str(org, "image"),
                        "brandingColor", str(org, "color")), "events", evs, "venues", vs, "tickets", ts);
    }
}
