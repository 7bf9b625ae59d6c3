/*
 * Declares two overloads of one entity search endpoint. One searches around a lat/long point
 * within a radius, and the other searches by zip code. Both page with limit and offset: a limit of
 * 20 with an offset of 40 asks for the third page of twenty.
 */
package com.selvoza.fan.services;

import com.selvoza.fan.models.Entity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EntityService {

    @GET("v1/search/entities")
    Call<List<Entity>> search(@Query("search") String search, @Query("radius") double radius, @Query("lat") double lat, @Query("long") double lng, @Query("limit") int limit, @Query("offset") int offset);

    @GET("v1/search/entities")
    Call<List<Entity>> search(@Query("search") String search, @Query("zip") String zip, @Query("limit") int limit, @Query("offset") int offset);
}
