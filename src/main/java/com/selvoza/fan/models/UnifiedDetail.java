/*
 * Groups one event, its venue and its tickets with QR code and account data; the multi-select
 * counts are boxed, so absent values stay null.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

import java.util.List;

@SuppressWarnings({"unused", "CanBeFinal"})
public class UnifiedDetail extends Model {

    public UnifiedEvent event;
    public UnifiedVenue venue;
    public List<UnifiedTicket> tickets;
    public String qrCode;
    public String source;
    public String accountId;
    public Integer multiSelectCountSelected;
    public Integer multiSelectCountTotal;

}
