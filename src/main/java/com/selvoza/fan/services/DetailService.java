/*
 * Declares Retrofit endpoints for a customer's event details and for saving a ticket to Google
 * Wallet. Both detail calls hit the same v2 path and differ only in the query values they send.
 */
package com.selvoza.fan.services;

import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Ticket;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DetailService {

    static final String STATUS_ACTIVE = "active";

    /**
     * Retrofit leaves out any query parameter whose argument is null, so callers can pass a null
     * orderId or schoolOrEntityId to omit it.
     */
    @GET("v2/fan/customers/{userId}/events")
    Call<List<Detail>> get(@Path("userId") String userId, @Query("access_token") String key, @Query("env") String env, @Query("order_id") String orderId, @Query("instance_id") String schoolOrEntityId);

    @GET("v2/fan/customers/{userId}/events")
    Call<List<Detail>> all(@Path("userId") String userId, @Query("access_token") String key, @Query("status") String status, @Query("env") String env);

    @Headers("Content-Type: application/json")
    @GET("v1/googlewallet/{clientId}/{ticketId}/{passcode}")
    Call<Ticket.WalletResponse> save(@Path("clientId") String clientId, @Path("ticketId")String ticketId, @Path("passcode")String passcode);
}
