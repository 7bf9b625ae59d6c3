/*
 * Declares Retrofit endpoints that fetch one customer's profile and post an updated User for that
 * id. Both calls are scoped by access_token and env. update sends the User as the request body
 * through the converter Retrofit is configured with.
 */
package com.selvoza.fan.services;

import com.selvoza.fan.models.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    @GET("v1/fan/customers/{userId}")
    Call<User> get(@Path("userId") String userId, @Query("access_token") String key, @Query("env") String env);

    @POST("v1/fan/customers/{userId}/update")
    Call<User> update(@Path("userId") String userId, @Query("access_token") String key, @Query("env") String env, @Body User user);

}
