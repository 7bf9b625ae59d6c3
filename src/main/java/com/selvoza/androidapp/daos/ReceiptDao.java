package com.selvoza.androidapp.daos;

import com.selvoza.androidapp.models.Receipt;

import java.util.List;

/**
 * The receipts table of the older database (shared/Database); ReceiptProvider's cache of the order history.
 */
public interface ReceiptDao {

    List<Receipt> getAll();

    void insert(Receipt receipt);
}
