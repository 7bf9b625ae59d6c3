/*
 * Declares stored box office operations: bulk insert, clear, list all and lookup by id.
 */
package com.selvoza.fan.daos;

import com.selvoza.fan.models.BoxOffice;

import java.util.List;

public interface BoxOfficeDao {

    void insertAll(BoxOffice... boxOffices);

    void clear();

    List<BoxOffice> getAll();

    BoxOffice getById(String id);
}
