/*
 * Declares Retrofit endpoints that list events for a set of entities and search events by text
 * with limit and offset paging.
 */
package com.selvoza.fan.services;

import com.selvoza.fan.models.Event;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface EventService {

    @GET("v2/events")
    Call<List<Event>> getByEntities(@Query("access_token") String key, @Query("entity_id") List<Long> ids, @Query("active") int active, @Query("envs") String environments);

    @Headers("Content-Type: application/x-www.form-urlencoded")
    @GET("v1/fan/events/search")
    Call<List<Event>> search(@Query("access_token") String key, @Query("search") String entity, @Query("limit") int limit, @Query("offset") int offset);
}
