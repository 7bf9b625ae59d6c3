/*
 * Fetches order history over HTTP. getAll lists orders from the unified API, and get picks one
 * receipt out of the legacy order-history call. Both run inside supplyAsync and rethrow any
 * failure as CompletionException.
 */
package com.selvoza.fan.providers;

import com.selvoza.core.Application;
import com.selvoza.core.Http;
import com.selvoza.core.Model;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Order;
import com.selvoza.fan.models.Receipt;
import com.selvoza.fan.models.User;

import java.util.List;

import java9.util.concurrent.CompletableFuture;
import java9.util.concurrent.CompletionException;

import org.json.JSONObject;

public class ReceiptProvider extends Provider {

    /**
     * The body is mapped as a bare JSON array of Order, and the token goes in the Authorization
     * header unchanged.
     */
    public CompletableFuture<List<Order>> getAll() {

        return CompletableFuture.supplyAsync(() -> {

            try {

                String receiptsURL = String.format("%s%s", Application.get().unifiedApi(), "/api/orders");
                String authToken = Application.get().getToken();
                Http http = new Http(receiptsURL);
                http.addHeader("Authorization", authToken);

                Http.Response response = http.request().get();
                return Model.initList(response.content(), Order.class);

            } catch (Exception error) {
                throw new CompletionException(error);
            }
        });

    }

    /**
     * Requests the current user's order history, then scans the "data" receipts for the one whose
     * id equals orderId, returning null when none matches. For example, with receipt ids 10 and
     * 12, orderId 12 returns the second. A null list from Model.initList throws inside the loop
     * and fails the future.
     */
    public CompletableFuture<Receipt> get(String clientId, long orderId) {

        return CompletableFuture.supplyAsync(() -> {

            String uuid = ((User) Application.get().getCurrentUser()).uuid;
            String token = Application.get().getToken();

            String url = String.format(
                    "%s%s?customer_id=%s&access_token=%s&&env=live&instance_id=%s&order_id=%d", api(), "/v2/fan/orderhistory", uuid, token,
                    clientId, orderId);

            Http http = new Http(url);

            try {

                Http.Response response = http.request().get();
                JSONObject json = new JSONObject(response.content());
                List<Receipt> receipts = Model.initList(json.getJSONArray("data").toString(), Receipt.class);

                for (Receipt receipt : receipts) {
                    if (receipt.id == orderId)
                        return receipt;
                }

                return null;

            } catch (Exception error) {

                throw new CompletionException(error);

            }

        });

    }

}
