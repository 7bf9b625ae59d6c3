// Stand-in for the app's Clerk-style sign-in API (/v1/client/..., /v1/me...), named in README.md: a 6-digit code
// per identifier (written to the log, read by tests through StubServer.lastCode), sign-ins, sign-ups, sessions,
// the Authorization response header, the profile and its contacts. It also keeps the session tokens (JWT strings)
// that the unified and legacy stand-ins map to users.
package com.selvoza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;

import static com.selvoza.stub.Data.*;

final class Clerk {
    private final Data d;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();          // normalized identifier -> code
    private final Map<String, JsonObject> attempts = new HashMap<>();   // sign-in / sign-up id -> {identifier, client, user?, field?}
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>(); // session id -> {id, user, client, jwt, status, expire_at}
    private final Map<String, String> jwts = new HashMap<>();           // session token -> session id

    Clerk(Data d) {
        this.d = d;
        for (JsonElement e : d.sessions) {   // sessions the data file pre-issues (tests that start signed in)
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("status", "active");
            s.addProperty("expire_at", d.now + 30 * DAY);
            sessions.put(str(s, "id"), s);
            jwts.put(str(s, "jwt"), str(s, "id"));
        }
    }

    String rand(String prefix, int n) {
        StringBuilder b = new StringBuilder(prefix);
        for (int i = 0; i < n; i++) b.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(rnd.nextInt(32)));
        return b.toString();
    }
    String issueCode(String identifier) {
        // A new code for the same normalized identifier replaces the old one in the map, so only
        // the latest code works. The code stays valid until it is used or replaced, whereas
        // Clerk's verification codes expire after a short time.
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(norm(identifier), code);
        // Printing to standard error takes the place of the email or text message that Clerk would
        // send, so a person running the app reads the code from the server log, and tests read it
        // through lastCode.
        System.err.println("[stub] sign-in code for " + norm(identifier) + ": " + code);
        return code;
    }
    String lastCode(String identifier) { return codes.get(norm(identifier)); }
    boolean checkCode(String identifier, String code) {
        // A wrong or null code leaves the stored code in place, so the same code can be tried
        // again, and checkCode keeps no count of failed tries.
        boolean ok = code != null && code.equals(codes.get(norm(identifier)));
        if (ok) codes.remove(norm(identifier));
        return ok;
    }

    // ---- sessions and tokens
    JsonObject newSession(JsonObject user, String client) {
        JsonObject s = obj("id", rand("sess_", 20), "user", str(user, "id"), "client", client, "status", "active", "expire_at", System.currentTimeMillis() + 7 * DAY);
        sessions.put(str(s, "id"), s);
        mint(s);
        return s;
    }
    String mint(JsonObject s) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String payload = obj("sub", str(s, "user"), "sid", str(s, "id"), "iat", System.currentTimeMillis() / 1000, "exp", num(s, "expire_at") / 1000).toString();
        String jwt = b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + rand("", 16);
        s.addProperty("jwt", jwt);
        jwts.put(jwt, str(s, "id"));
        return jwt;
    }
    private JsonObject active(String sid) {
        JsonObject s = sid == null ? null : sessions.get(sid);
        return s != null && "active".equals(str(s, "status")) && d.users.containsKey(str(s, "user")) ? s : null;
    }
    /** User of a session token (unified Authorization header, legacy access_token), "Bearer " optional. */
    JsonObject userForToken(String token) {
        JsonObject s = active(jwts.get(bare(token)));
        return s == null ? null : d.users.get(str(s, "user"));
    }
    static String bare(String h) { return h == null ? null : h.startsWith("Bearer ") ? h.substring(7).trim() : h.trim(); }
    /** Session of a /v1/me request: Bearer client token (or session token) plus Clerk-Session-Id. */
    private JsonObject meSession(StubServer.Req r) {
        String auth = bare(r.h("Authorization")), sid = r.h("Clerk-Session-Id");
        if (auth == null) return null;
        JsonObject s = active(jwts.get(auth));
        if (s != null) return sid == null || sid.equals(str(s, "id")) ? s : null;
        if (sid != null && !sid.isEmpty() && !"null".equals(sid)) { s = active(sid); return s != null && auth.equals(str(s, "client")) ? s : null; }
        for (JsonObject x : sessions.values()) if (auth.equals(str(x, "client")) && active(str(x, "id")) != null) return x;
        return null;
    }

    // ---- response shapes
    JsonObject sessionJson(JsonObject s) {
        return obj("object", "session", "id", str(s, "id"), "status", str(s, "status"), "expire_at", num(s, "expire_at"),
                "last_active_token", obj("object", "token", "jwt", str(s, "jwt")), "user", d.users.get(str(s, "user")));
    }
    /** The client behind a client token; the given session first, then its other active sessions, newest first. */
    JsonObject clientJson(String client, JsonObject first) {
        JsonArray a = new JsonArray();
        if (first != null) a.add(sessionJson(first));
        List<JsonObject> l = new ArrayList<>(sessions.values());
        Collections.reverse(l);
        for (JsonObject s : l) if (s != first && client != null && client.equals(str(s, "client")) && active(str(s, "id")) != null) a.add(sessionJson(s));
        return obj("object", "client", "id", client, "sessions", a, "last_active_session_id", first == null ? null : str(first, "id"));
    }
    static StubServer.Res error(int status, String code, String message) {
        return StubServer.json(status, obj("errors", List.of(obj("code", code, "message", message, "long_message", message)), "meta", new JsonObject()));
    }
    private String client(StubServer.Req r) {   // the Authorization of an earlier step, or a new client
        String auth = bare(r.h("Authorization"));
        return auth != null && !auth.isEmpty() && !"null".equals(auth) ? auth : rand("client_", 24);
    }
    private StubServer.Res login(JsonObject response, String client, JsonObject session) {
        return StubServer.json(200, obj("response", response, "client", clientJson(client, session))).header("Authorization", client);
    }

    // ---- /v1/client/...
    StubServer.Res signIn(StubServer.Req r) {
        Map<String, String> f = r.form();
        String id = f.get("identifier"), client = client(r);
        JsonObject u = d.userByContact(id);
        if (id == null || id.isBlank() || u == null)
            return error(422, "form_identifier_not_found", "Couldn't find your account.").header("Authorization", client);
        JsonObject a = obj("identifier", norm(id), "client", client, "user", str(u, "id"));
        String sia = rand("sia_", 20);
        attempts.put(sia, a);
        issueCode(id);
        return StubServer.json(200, obj("response", obj("object", "sign_in", "id", sia, "status", "needs_first_factor", "identifier", norm(id),
                "supported_first_factors", List.of(obj("strategy", f.getOrDefault("strategy", "email_code"), "safe_identifier", norm(id)))),
                "client", clientJson(client, null))).header("Authorization", client);
    }
    StubServer.Res attemptFirstFactor(StubServer.Req r, String sia) {
        JsonObject a = attempts.get(sia);
        if (a == null || !sia.startsWith("sia_")) return error(404, "resource_not_found", "Sign in not found.");
        if (!str(a, "client").equals(bare(r.h("Authorization")))) return error(401, "authentication_invalid", "Invalid authorization.");
        if (!checkCode(str(a, "identifier"), r.form().get("code"))) return error(422, "form_code_incorrect", "Incorrect code").header("Authorization", str(a, "client"));
        attempts.remove(sia);
        JsonObject u = d.users.get(str(a, "user"));
        if (u == null) return error(422, "form_identifier_not_found", "Couldn't find your account.");
        JsonObject s = newSession(u, str(a, "client"));
        return login(obj("object", "sign_in", "id", sia, "status", "complete", "created_session_id", str(s, "id")), str(a, "client"), s);
    }
    StubServer.Res signUp(StubServer.Req r) {
        Map<String, String> f = r.form();
        String field = f.containsKey("phone_number") ? "phone_number" : "email_address", value = f.get(field), client = client(r);
        if (value == null || value.isBlank()) return error(422, "form_param_missing", "Enter an email address or a phone number.");
        if (d.userByContact(value) != null) return error(422, "form_identifier_exists", "That " + field.replace('_', ' ') + " is taken. Please try another.");
        String sua = rand("sua_", 20);
        attempts.put(sua, obj("identifier", norm(value), "client", client, "field", field));
        return StubServer.json(200, obj("response", obj("object", "sign_up", "id", sua, "status", "missing_requirements", field, norm(value),
                "unverified_fields", List.of(field)), "client", clientJson(client, null))).header("Authorization", client);
    }
    StubServer.Res prepareSignUp(StubServer.Req r, String sua) {
        JsonObject a = attempts.get(sua);
        if (a == null || !sua.startsWith("sua_")) return error(404, "resource_not_found", "Sign up not found.");
        if (!str(a, "client").equals(bare(r.h("Authorization")))) return error(401, "authentication_invalid", "Invalid authorization.");
        issueCode(str(a, "identifier"));
        return StubServer.json(200, obj("response", obj("object", "sign_up", "id", sua, "status", "missing_requirements"), "client", clientJson(str(a, "client"), null)));
    }
    StubServer.Res attemptSignUp(StubServer.Req r, String sua) {
        JsonObject a = attempts.get(sua);
        if (a == null || !sua.startsWith("sua_")) return error(404, "resource_not_found", "Sign up not found.");
        if (!str(a, "client").equals(bare(r.h("Authorization")))) return error(401, "authentication_invalid", "Invalid authorization.");
        if (!checkCode(str(a, "identifier"), r.form().get("code"))) return error(422, "form_code_incorrect", "Incorrect code").header("Authorization", str(a, "client"));
        attempts.remove(sua);
        int legacy = 4101;
        for (JsonObject x : d.users.values()) legacy = Math.max(legacy, (int) num(x, "legacyId") + 1);
        boolean phone = "phone_number".equals(str(a, "field"));
        JsonObject u = obj("id", rand("user_", 20), "legacyId", legacy, "first_name", "", "last_name", "", "primary_email_address_id", "", "primary_phone_number_id", "",
                "email_addresses", new JsonArray(), "phone_numbers", new JsonArray(), "unsafe_metadata", obj("favorites", new JsonArray(), "postal", null),
                "notifications", obj("email", 1, "sms", 0, "push", 1));
        JsonObject c = contact(str(a, "identifier"), phone, "verified");
        u.getAsJsonArray(phone ? "phone_numbers" : "email_addresses").add(c);
        u.addProperty(phone ? "primary_phone_number_id" : "primary_email_address_id", str(c, "id"));
        d.users.put(str(u, "id"), u);
        JsonObject s = newSession(u, str(a, "client"));
        return login(obj("object", "sign_up", "id", sua, "status", "complete", "created_session_id", str(s, "id"), "created_user_id", str(u, "id")), str(a, "client"), s);
    }
    private JsonObject contact(String value, boolean phone, String status) {
        return obj("id", rand("idn_", 20), "object", phone ? "phone_number" : "email_address", phone ? "phone_number" : "email_address", norm(value),
                "verification", obj("status", status, "strategy", phone ? "phone_code" : "email_code", "attempts", 0, "expire_at", null, "verified_at_client", null));
    }
    /** POST /v1/client/sessions/{sid}/tokens/{template} and /end: Authorization = the client token (or a token of that session). */
    StubServer.Res session(StubServer.Req r, String sid, boolean end) {
        JsonObject s = active(sid);
        String auth = bare(r.h("Authorization"));
        if (s == null) return error(404, "resource_not_found", "Session not found.");
        if (auth == null || !(auth.equals(str(s, "client")) || sid.equals(jwts.get(auth)))) return error(401, "authentication_invalid", "Invalid authorization.");
        if (!end) return StubServer.json(200, obj("object", "token", "jwt", mint(s)));
        s.addProperty("status", "ended");
        jwts.values().removeIf(sid::equals);
        return StubServer.json(200, obj("response", sessionJson(s), "client", clientJson(str(s, "client"), null)));
    }

    // ---- /v1/me...
    StubServer.Res me(StubServer.Req r, String type, String contactId, String action) {
        JsonObject s = meSession(r);
        if (s == null) return error(401, "authentication_invalid", "Invalid authorization.");
        JsonObject u = d.users.get(str(s, "user"));
        String client = str(s, "client");
        if (type == null) switch (r.method) {
            case "GET": return login(u, client, s);
            case "DELETE":
                if (u.has("delete_self_enabled") && !flag(u, "delete_self_enabled"))
                    return error(403, "user_delete_self_not_enabled", "Self deletion is not enabled for this user.");
                d.users.remove(str(u, "id"));
                for (JsonObject x : sessions.values()) if (str(u, "id").equals(str(x, "user"))) x.addProperty("status", "ended");
                return StubServer.json(200, obj("response", obj("object", "user", "id", str(u, "id"), "deleted", true), "client", clientJson(client, null)));
            default: return patch(r, u, client, s);
        }
        boolean phone = "phone_numbers".equals(type);
        if (!phone && !"email_addresses".equals(type)) return error(404, "resource_not_found", "Not found.");
        JsonArray list = u.getAsJsonArray(type);
        if (contactId == null) {   // POST /v1/me/{type}: add an unverified contact
            String value = r.form().get(phone ? "phone_number" : "email_address");
            if (value == null || value.isBlank()) return error(422, "form_param_missing", "Enter a value.");
            if (d.userByContact(value) != null) return error(422, "form_identifier_exists", "That " + (phone ? "phone number" : "email address") + " is taken. Please try another.");
            JsonObject c = contact(value, phone, "unverified");
            list.add(c);
            return login(c, client, s);
        }
        JsonObject c = null;
        for (JsonElement e : list) if (contactId.equals(str(e.getAsJsonObject(), "id"))) c = e.getAsJsonObject();
        if (c == null) return error(404, "resource_not_found", "Not found.");
        String value = str(c, phone ? "phone_number" : "email_address");
        if ("prepare_verification".equals(action)) {
            issueCode(value);
            return login(c, client, s);
        }
        if ("attempt_verification".equals(action)) {
            if (!checkCode(value, r.form().get("code"))) return error(422, "form_code_incorrect", "Incorrect code");
            c.getAsJsonObject("verification").addProperty("status", "verified");
            String pk = phone ? "primary_phone_number_id" : "primary_email_address_id";
            if (str(u, pk, "").isEmpty()) u.addProperty(pk, contactId);
            return login(c, client, s);
        }
        if (action != null || !"DELETE".equals(r.method)) return error(404, "resource_not_found", "Not found.");
        if (u.getAsJsonArray("email_addresses").size() + u.getAsJsonArray("phone_numbers").size() <= 1)
            return error(422, "identification_deletion_failed", "You cannot delete your last identification.");
        list.remove(c);
        String pk = phone ? "primary_phone_number_id" : "primary_email_address_id";
        if (contactId.equals(str(u, pk))) u.addProperty(pk, list.isEmpty() ? "" : str(list.get(0).getAsJsonObject(), "id"));
        return login(obj("object", phone ? "phone_number" : "email_address", "id", contactId, "deleted", true), client, s);
    }
    private StubServer.Res patch(StubServer.Req r, JsonObject u, String client, JsonObject s) {
        Map<String, String> f = r.form();
        if (f.containsKey("unsafe_metadata")) {   // raw JSON, sent without percent-encoding by the app
            JsonObject meta = null;
            for (String text : new String[]{f.get("unsafe_metadata"), r.body.substring(r.body.indexOf('=') + 1)})
                try { meta = JsonParser.parseString(text).getAsJsonObject(); break; } catch (Exception ignored) { }
            if (meta == null) return error(422, "form_param_format_invalid", "unsafe_metadata must be a JSON object.");
            u.add("unsafe_metadata", meta);
        }
        for (String k : new String[]{"first_name", "last_name"}) if (f.containsKey(k)) u.addProperty(k, f.get(k));
        for (String k : new String[]{"primary_email_address_id", "primary_phone_number_id"}) {
            if (!f.containsKey(k)) continue;
            boolean ok = false;
            for (JsonElement e : u.getAsJsonArray(k.contains("email") ? "email_addresses" : "phone_numbers"))
                ok |= str(e.getAsJsonObject(), "id").equals(f.get(k)) && "verified".equals(str(e.getAsJsonObject().getAsJsonObject("verification"), "status"));
            if (!ok) return error(422, "form_param_value_invalid", "That identification is not a verified one of yours.");
            u.addProperty(k, f.get(k));
        }
        return login(u, client, s);
    }
}
