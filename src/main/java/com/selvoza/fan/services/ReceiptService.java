/*
 * Declares endpoints that fetch order receipts. The Authorization header is sent exactly as the
 * caller passes it, and the overload also sends an instance_id value.
 */
package com.selvoza.fan.services;

import com.selvoza.fan.models.Receipt;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ReceiptService {

    @GET("api/orders")
    Call<List<Receipt>> all(@Header("Authorization") String authorization);

    @GET("api/orders")
    Call<List<Receipt>> all(@Header("Authorization") String authorization, @Query("instance_id") String schoolOrEntityId);
}
