/*
 * Builds one shared holder of API clients. A Gson instance that unwraps User responses from a
 * "customer" field feeds a Retrofit client rooted at the legacy API, and that client creates five
 * service interfaces. The four unified services are plain instances built alongside. Callers reach
 * everything through get(), which builds the holder on its first call and returns the same
 * instance after that.
 */
package com.selvoza.fan.shared;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.selvoza.core.Application;
import com.selvoza.fan.models.User;
import com.selvoza.fan.services.AuthenticationService;
import com.selvoza.fan.services.DetailService;
import com.selvoza.fan.services.EntityService;
import com.selvoza.fan.services.ReceiptService;
import com.selvoza.fan.services.UnifiedDetailService;
import com.selvoza.fan.services.UnifiedEntityService;
import com.selvoza.fan.services.UnifiedEventService;
import com.selvoza.fan.services.UnifiedResultService;
import com.selvoza.fan.services.UserService;

import java.lang.reflect.Type;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FanServices {

    public static final boolean MERGE_HT_TS = false;

    public static final String ENV_LIVE = "live";

    private static FanServices _instance;

    /**
     * The first call runs the constructor, which reads Application.get().legacyApi(), so that
     * value must be ready before anyone calls this.
     */
    public static FanServices get() {
        if (_instance == null) {
            _instance = new FanServices();
        }
        return _instance;
    }

    public final Retrofit retrofit;
    public final AuthenticationService authenticationService;
    public final DetailService detailService;
    public final EntityService entityService;
    public final ReceiptService receiptService;
    public final UserService userService;
    public final UnifiedResultService unifiedResultService = new UnifiedResultService();
    public final UnifiedDetailService unifiedDetailService = new UnifiedDetailService();
    public final UnifiedEventService unifiedEventService = new UnifiedEventService();
    public final UnifiedEntityService unifiedEntityService = new UnifiedEntityService();

    private FanServices() {
        // Only User gets the custom adapter; every other response type uses Gson's default
        // mapping.
        Gson gson = new GsonBuilder()
            .registerTypeAdapter(User.class, new Deserializer<User>("customer"))
            .create();
        // Retrofit needs a valid base URL ending in "/"; legacyApi() has none, as the providers add
        // "/v1/..." to it.
        retrofit = new Retrofit.Builder().baseUrl(Application.get().legacyApi() + "/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        // These calls need retrofit to be assigned first, since each client is generated from it.
        authenticationService = retrofit.create(AuthenticationService.class);
        detailService = retrofit.create(DetailService.class);
        entityService = retrofit.create(EntityService.class);
        receiptService = retrofit.create(ReceiptService.class);
        userService = retrofit.create(UserService.class);
    }


    /**
     * Unwraps a response envelope: it checks an optional "result" status, then maps one named
     * member to the requested type.
     */
    private static class Deserializer<T> implements JsonDeserializer<T> {

        public static final String KEY_DEFAULT = "data";

        private final String key;

        /**
         * Falls back to the "data" key; the constructor above uses only the keyed form.
         */
        public Deserializer() {
            this(KEY_DEFAULT);
        }

        public Deserializer(final String key) {
            this.key = key;
        }

        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject object = json.getAsJsonObject();
            // {"result":"Success","customer":{...}} passes because the match ignores case, while
            // {"result":"error"} throws; a body without "result" is accepted.
            if (object.has("result") && !object.get("result").getAsString().equalsIgnoreCase("success")) throw new JsonParseException("Result key is NOT success");
            if (object.has(key) == false) throw new JsonParseException("Key not found");
            JsonElement element = json.getAsJsonObject().get(key);
            // A fresh Gson without the adapter maps the inner element, so it does not recurse back
            // into this deserializer for the same type.
            return new Gson().fromJson(element, typeOfT);
        }
    }

}
