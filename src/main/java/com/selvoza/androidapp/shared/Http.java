package com.selvoza.androidapp.shared;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * The core Http with one call per verb, each handing back the raw OkHttp response. It shares the
 * core client and its 60 second timeouts. Any HTTP status completes the future; only a failed
 * call completes it exceptionally, so get() throws an ExecutionException.
 */
public class Http extends com.selvoza.core.Http {

    public Http(final String url) {
        super(url);
    }

    public Future<okhttp3.Response> get() {
        return _send(_builder().get());
    }

    /**
     * A null body sends an empty one, since OkHttp needs a body for POST.
     */
    public Future<okhttp3.Response> post(final okhttp3.RequestBody body) {
        return _send(_builder().post(body != null ? body : okhttp3.RequestBody.create(new byte[0], null)));
    }

    public Future<okhttp3.Response> patch(final okhttp3.RequestBody body) {
        return _send(_builder().patch(body));
    }

    public Future<okhttp3.Response> delete() {
        return _send(_builder().delete());
    }

    /**
     * A header whose value is null is left out.
     */
    private Request.Builder _builder() {
        final Request.Builder builder = new Request.Builder().url(_url);
        for (Map.Entry<String, String> header : _headers.entrySet()) {
            if (header.getValue() != null) builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    private static Future<okhttp3.Response> _send(final Request.Builder builder) {
        final CompletableFuture<okhttp3.Response> future = new CompletableFuture<>();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                future.complete(response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }
}
