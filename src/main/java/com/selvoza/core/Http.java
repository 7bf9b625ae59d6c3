/*
 * Builds and sends HTTP requests over one shared OkHttp client. A caller builds an Http with a URL
 * and method, chains addHeader and setBody, then calls request. request runs the call off the
 * calling thread and completes a CompletableFuture with a Response. A transport failure completes
 * it exceptionally with a CompletionException that wraps the IOException. Response wraps the
 * OkHttp response and gives its status code, its body text and the body parsed as a JSON object.
 */
package com.selvoza.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java9.util.concurrent.CompletableFuture;
import java9.util.concurrent.CompletionException;

import kotlin.NotImplementedError;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class Http {
    
    /**
     * Shared by every request so connections are pooled; the static block gives it 60-second
     * connect, write and read timeouts.
     */
    protected static final OkHttpClient client;
    
    public enum Method {
        GET,
        POST,
        PATCH,
        PUT,
        DELETE,
    }
    
    public static class Response
    {
        private final okhttp3.Response _internal;
        public Response(final okhttp3.Response response) {
            this._internal = response;
        }
        
        public String content() throws IOException {
            return getContent(this);
        }
        
        public int code() {
            return this._internal.code();
        }
        
        /**
         * Parses the whole body as a JSON object. With a non-null objectPath it returns the member
         * of that name, which must itself be an object: objectPath "data" on {"data":{"id":1}}
         * gives {"id":1}.
         */
        public JsonObject json(final String objectPath) throws IOException {
            final JsonObject parent = getJson(this.content());
            if (objectPath != null) {
                return parent.get(objectPath).getAsJsonObject();
            }
            return parent;
        }
    }
    
    /**
     * A null response and a response without a body both raise IOException, so callers handle one
     * failure type for both cases.
     */
    public static String getContent(final Response response) throws IOException {
        final ResponseBody responseBody = (response != null) ? response._internal.body() : null;
        if (responseBody == null) {
            throw new IOException("responseBody is null");
        }
        return responseBody.string();
    }
    
    public static JsonObject getJson(final Response response) throws IOException {
        final String content = getContent(response);
        return Model.toJson(content);
    }
    
    /**
     * The text must hold a JSON object at the top level; Gson's getAsJsonObject throws for an
     * array or a primitive.
     */
    public static JsonObject getJson(final String content) {
        return JsonParser.parseString(content).getAsJsonObject();
    }
    
    public static class RequestBody {
        
        private final String _content;
        
        public RequestBody(final String content) {
            this._content = content;
        }
        
        /**
         * The body is created with no media type, so any Content-Type the server needs has to come
         * from the headers.
         */
        public okhttp3.RequestBody transform() {
            return okhttp3.RequestBody.create(this._content, null);
        }
    }
    
    protected final Map < String, String > _headers;
    protected final Method _method;
    protected final HttpUrl _url;
    protected RequestBody _body;
    
    static {
        client = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).build();
    }
    
    /**
     * Starts with no headers and an empty body, so a POST, PATCH or PUT sent without setBody
     * carries an empty body; this form always uses GET.
     */
    public Http(final String url) {
        this._body = new RequestBody("");
        this._url = HttpUrl.parse(url);
        this._headers = new HashMap < String, String > ();
        this._method = Method.GET;
    }
    
    public Http(final String url, final Method method) {
        this._body = new RequestBody("");
        this._url = HttpUrl.parse(url);
        this._headers = new HashMap < String, String > ();
        this._method = method;
    }
    
    /**
     * Each name keeps one value: a second addHeader with the same key replaces the first.
     */
    public Http addHeader(final String key, final String value) {
        this._headers.put(key, value);
        return this;
    }
    
    public Http setBody(final String body) {
        this._body = new RequestBody(body);
        return this;
    }
    
    public Http setBody(final RequestBody body) {
        this._body = body;
        return this;
    }
    
    public CompletableFuture < Response > request() {
        return CompletableFuture.supplyAsync(() -> {
            final Request.Builder builder = new Request.Builder().url(this._url).headers(Headers.of(this._headers));
            // DELETE has no case: it reaches the default branch and completes the future
            // exceptionally.
            switch (this._method) {
                case GET: {
                    builder.get();
                    break;
                }
                case POST: {
                    builder.post(this._body.transform());
                    break;
                }
                case PATCH: {
                    builder.patch(this._body.transform());
                    break;
                }
                case PUT: {
                    builder.put(this._body.transform());
                    break;
                }
                default: {
                    throw new CompletionException(new NotImplementedError());
                }
            }
            try {
                try (final okhttp3.Response raw = Http.client.newCall(builder.build()).execute()) {
                    // peekBody copies the whole body into memory before try-with-resources closes
                    // the raw response, so the returned Response can still be read after the
                    // connection is released.
                    return new Response(raw.newBuilder().body(raw.peekBody(Long.MAX_VALUE)).build());
                }
            }
            catch (IOException error) {
                throw new CompletionException(error);
            }
        });
    }
}
