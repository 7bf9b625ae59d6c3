/*
 * Declares the Retrofit endpoints of the sign-in flow. authorize exchanges a pre-shared key, and
 * the other three calls each send an access_token query value with a phone number, customer and
 * device ids, or an activation code. Every reply arrives as a raw Gson JsonObject, which the
 * caller reads field by field.
 */
package com.selvoza.fan.services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthenticationService {

    /**
     * Default pre-shared key
     */
    static final String PSK_DEFAULT = "YOUR_PSK_HERE";

    @POST("v1/fan/auth")
    Call<JsonObject> authorize(@Query("psk") String key);

    @GET("v1/fan/customers/register")
    Call<JsonObject> register(@Query("phone") String phone, @Query("access_token") String key);

    @GET("v1/fan/devices/register")
    Call<JsonObject> registerDevice(@Query("customer_id") String customerId, @Query("device_id") String deviceId, @Query("access_token") String key);

    @GET("v1/fan/devices/confirm")
    Call<JsonObject> verify(@Query("customer_id") String customerId, @Query("device_id") String deviceId, @Query("activation_code") String activationCode, @Query("access_token") String key);
}
