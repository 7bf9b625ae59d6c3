package com.selvoza.androidapp.daos;

import com.selvoza.androidapp.models.BoxOffice;

/**
 * The box offices of the older database (shared/Database), written with the receipts.
 */
public interface BoxOfficeDao {

    void insertAll(BoxOffice... boxOffices);
}
