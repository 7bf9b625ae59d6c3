/*
 * Keeps one shared instance for each Provider subclass, and gives providers the API base URLs and
 * a common test of whether a server reply succeeded. get creates a subclass on first request
 * through its no-argument constructor and caches it by canonical class name; set replaces the
 * cached instance. The URL helpers read the registered Application, so they need it to have run
 * onCreate.
 */
package com.selvoza.core;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public abstract class Provider {
    
    protected static class Message extends Model
    {
        public static final String RESULT_SUCCESS = "success";
        public static final String RESULT_FAILURE = "failure";
        public String result;
        @SerializedName("error_code")
        public int errorCode;
        @SerializedName("error_message")
        public String errorMessage;
    }
    
    private static final HashMap < String, Provider > _instances;
    
    public static String api() {
        return Application.get().legacyApi();
    }
    
    public static String unifiedApi() {
        return Application.get().unifiedApi();
    }
    
    public static < T extends Provider > T get(final Class < T > cls) {
        final String name = cls.getCanonicalName();
        try {
            if (Provider._instances.containsKey(name)) {
                return cls.cast(Provider._instances.get(name));
            }
            final T instance = cls.newInstance();
            Provider._instances.put(name, instance);
            return instance;
        }
        catch (Exception e) {
            throw new RuntimeException("Cannot create an instance of " + name);
        }
    }
    
    public static < T extends Provider > void set(final Class < T > cls, final T instance) {
        final String name = cls.getCanonicalName();
        Provider._instances.put(name, instance);
    }
    
    /**
     * Starts from the HTTP status. When the body is a JSON object with a "result" member,
     * error_code replaces the status, and a result of "success" turns it into 200. A body that
     * can't be parsed keeps the status. The result is then false for 403 and true only for 200 to
     * 299: status 200 with {"result":"failure","error_code":401} gives 401, so false.
     */
    public static boolean success(final Http.Response response) {
        int code = response.code();
        try {
            final JsonObject json = response.json(null);
            if (json.has("result")) {
                final Message message = Model.init(json, Message.class);
                code = message.errorCode;
                if (message.result.equals(Message.RESULT_SUCCESS)) {
                    code = 200;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (code == Error.FORBIDDEN) {
            return false;
        }
        return code < 300 && code > 199;
    }
    
    static {
        _instances = new HashMap < String, Provider > ();
    }
}
