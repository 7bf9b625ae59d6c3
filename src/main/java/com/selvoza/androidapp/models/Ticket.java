/*
 * Describes one ticket from API JSON, covering seat location, price, status, sharing state and
 * pass styling. Its accessors turn null or empty fields into display defaults and build the seat
 * and price text.
 */
package com.selvoza.androidapp.models;

import com.google.gson.annotations.SerializedName;

public class Ticket {

    //region Members

    public long id                      = 0;
    public String firstName             = "";
    public String lastName              = "";
    public String section               = "";
    public String row                   = "";
    public String seat                  = "";
    public String type                  = "";
    public String priceName             = "";
    public String description           = "";
    public String status                = "";
    public String boxOfficeId           = "";
    public String passcode              = "";
    public long orderId                 = 0;
    public long eventId                 = 0;

    /**
     * void is a Java keyword, so the JSON key maps to isVoid.
     */
    @SerializedName("void")
    public boolean isVoid               = false;

    public double price                 = 0.0;
    public boolean active               = true;
    public boolean isShared             = false;
    public boolean maxShared            = false;
    public boolean isSharedToMe         = false;
    public boolean isShareAllowed       = true;
    public String firstNameShared       = "";
    public String lastNameShared        = "";
    /**
     * The three pass styling fields have no defaults and stay null when the JSON omits them. Their
     * getters supply fallbacks.
     */
    public String passCustomLogo;
    public String passCustomColor;
    public String passCustomDarkColor;
    public String passCategory          = "";

    //endregion

    //region Accessors

    public String getPassCustomLogo() {
        return passCustomLogo != null ? passCustomLogo : "";
    }

    public String getPassCustomColor() {
        // Empty and null both fall back to the default color, whereas getPassCustomLogo returns an
        // empty logo as is.
        return passCustomColor != null && !passCustomColor.isEmpty() ? passCustomColor : "#FFAAAAAA";
    }

    public String getPassCustomDarkColor() {
        return passCustomDarkColor != null && !passCustomDarkColor.isEmpty() ? passCustomDarkColor : "#FF999999";
    }

    public String getPassCategory() {
        return passCategory != null ? passCategory : "";
    }

    public String getSeat() {
        // A null in any of the three parts means general admission. Empty strings do not trigger
        // it and produce blank lines.
        if (section == null || row == null || seat == null) {
            return "General Admission";
        }

        // The parts are stacked on separate lines; section A, row 3, seat 12 gives A, 3 and 12 on
        // three lines.
        return section + "\n" + row + "\n" + seat;
    }

    public String getInfo() {
        // Quantity is fixed at 1 per ticket. For example, priceName Adult and price 12.5 give
        // Adult, then a new line reading $12.50 | Qty. 1. %.2f uses the default locale.
        return String.format("%s\n$%.2f | Qty. %d", priceName, price, 1);
    }

    public String getName() {
        return priceName == null ? "" : priceName;
    }

    //endregion
}
