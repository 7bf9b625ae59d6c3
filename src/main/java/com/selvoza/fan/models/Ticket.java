/*
 * Ticket as delivered in JSON, with helpers that format seat text, parse the redemption time and
 * derive an ownership status. getStatus checks redemption first, then the transfer id, then
 * compares the ticket's email and phone with the sender's and with the app-level email and phone,
 * normalizing several fields in place as it goes. isTS chooses which set of comparison rules
 * getStatus applies, and toTransferCancelObject builds a JSON body from the same contact and
 * transfer fields.
 */
package com.selvoza.fan.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvoza.core.Application;
import com.selvoza.core.Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"unused", "CanBeFinal"})
public class Ticket extends Model {

    public String id;
    public String instanceId;
    public String orderId;
    public String eventId;
    public String passcode;
    public String userId;
    public String ticketLevelId;
    public String ticketLevelName;
    public String sourceId;
    public String sourceUUID;
    public String sourceSystem;
    public String firstName;
    public String firstNameShared;
    public String lastName;
    public String lastNameShared;
    public String seatSection;
    public String seatRow;
    public String seatNumber;
    public String redemptionTimeStamp;
    public String qrCodeId;
    public double price;
    public long createdAt;
    public long updatedAt;
    public long deletedAt;
    public boolean selfCheckIn;
    // Gson honors @Expose only when it is built to require the annotation; otherwise this field is
    // handled like the others. Starts at -1.
    @Expose(deserialize = false, serialize = false)
    public int localIndex = -1;
    public String transferId;
    public boolean allowShare = false;
    // Java cannot use void as a field name, so the JSON key "void" is mapped here.
    @SerializedName("void")
    public boolean isVoid = false;
    public String passCustomLogo;
    public String passCategory;
    public Boolean digitalOnly;
    public String email = "";
    public String phone = "";
    public String fromEmail = "";
    public String fromPhone = "";
    public String fromTicket = null;
    public boolean isPendingTransfer = false;
    // Same string that getColor returns as its fallback.
    public String color = "#00FFFFFF";

    //region [Helpers]

    public String getName() {
        // Null and empty names both come back as "", so callers never receive null.
        if (ticketLevelName == null || ticketLevelName.isEmpty()) return "";
        return ticketLevelName;
    }

    // Parses an ISO-8601-style stamp with milliseconds and a zone offset into epoch milliseconds;
    // returns 0 when the stamp is null, empty or fails to parse.
    public long getRedemptionDate() {
        if (redemptionTimeStamp == null || redemptionTimeStamp.isEmpty()) return 0;
        try {
            // A new formatter per call, built with Locale.US so parsing does not depend on the
            // device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
            return formatter.parse(redemptionTimeStamp).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // Returns a fixed "General Admission" only when section, row and seat are all null or empty;
    // otherwise each present part gets a label on its own line, e.g. section "A" and row "3" give
    // "Section: A\nRow: 3".
    public String getSeatDescription() {
        if ((this.seatSection == null || this.seatSection.isEmpty()) &&
                (this.seatRow == null || this.seatRow.isEmpty()) &&
                (this.seatNumber == null || this.seatNumber.isEmpty()))
            return "General Admission";
        final StringBuilder builder = new StringBuilder();
        if (this.seatSection != null && !this.seatSection.isEmpty())
            builder.append("Section: ").append(this.seatSection);
        if (this.seatRow != null && !this.seatRow.isEmpty())
            builder.append("\nRow: ").append(this.seatRow);
        if (this.seatNumber != null && !this.seatNumber.isEmpty())
            builder.append("\nSeat: ").append(this.seatNumber);
        return builder.toString();
    }

    // Joins the present parts with spaces, e.g. section "A", row "3", seat "12" give "A 3 12"; all
    // three empty gives "".
    public String getReservedSeat() {
        final StringBuilder builder = new StringBuilder();
        if (this.seatSection != null && !this.seatSection.isEmpty())
            builder.append(this.seatSection);
        if (this.seatRow != null && !this.seatRow.isEmpty())
            builder.append(" ").append(this.seatRow);
        if (this.seatNumber != null && !this.seatNumber.isEmpty())
            builder.append(" ").append(this.seatNumber);
        return builder.toString();
    }

    public String getMultiSelectReserved() {
        final StringBuilder builder = new StringBuilder();
        final String section = this.seatSection == null ? "" : this.seatSection;
        final String row = this.seatRow == null ? "" : this.seatRow;
        final String seat = this.seatNumber == null ? "" : this.seatNumber;
        // Counts parts already written so a comma goes before a part only when something precedes
        // it, e.g. section "A" and seat "12" with no row give "Sec. A, Seat 12".
        int index = 0;
        if (!section.isEmpty()) {
            builder.append(String.format("Sec. %s", section));
            index++;
        }
        if (!row.isEmpty()) {
            String prefix = index > 0 ? ", Row" : "Row";
            builder.append(String.format("%s %s", prefix, row));
            index++;
        }
        if (!seat.isEmpty()) {
            String prefix = index > 0 ? ", Seat" : "Seat";
            builder.append(String.format("%s %s", prefix, seat));
        }
        return builder.toString();
    }

    // True when at least one of section, row or seat is non-empty, the exact opposite of the
    // General Admission case in getSeatDescription.
    public boolean hasSeat() {
        return ((this.seatSection != null && !this.seatSection.isEmpty()) ||
                (this.seatRow != null && !this.seatRow.isEmpty()) ||
                (this.seatNumber != null && !this.seatNumber.isEmpty()));
    }

    //endregion

    //region [Status]

    public Status getStatus() {
        // Redemption outranks every transfer state, and a ticket with no transfer id is always
        // OWNER.
        if (redemptionTimeStamp != null && !redemptionTimeStamp.isEmpty())
            return Status.REDEEMED;
        if (transferId == null || transferId.isEmpty())
            return Status.OWNER;
        // These locals shadow the ticket's own email and phone fields, which the code below
        // reaches through this.
        final String email = Application.get().getEmail();
        final String phone = Application.get().getPhone();
        if (fromPhone == null) {
            fromPhone = "";
        }
        // A 12-character fromPhone is cut to its final 10 characters before comparison; the field
        // itself is overwritten, and repeated calls leave it unchanged.
        fromPhone = fromPhone.length() > 10 ? fromPhone.substring(fromPhone.length() - 10) : fromPhone;
        // Null contact fields are replaced with "" on the object itself, so the equalsIgnoreCase
        // calls below cannot hit null on them.
        if (this.phone == null) {
            this.phone = "";
        }
        if (fromEmail == null) {
            fromEmail = "";
        }
        if (this.email == null) {
            this.email = "";
        }
        // For TS-sourced tickets a pending flag wins; otherwise a ticket contact that differs from
        // the sender's gives RECIPIENT_OR_RECLAIMED when the app-level email or phone matches the
        // ticket's contact, else TRANSFERRED.
        if (isTS()) {
            if (isPendingTransfer) {
                return Status.PENDING;
            }
            if ((!fromEmail.isEmpty() && !this.email.equalsIgnoreCase(fromEmail)) || (!fromPhone.isEmpty() && !this.phone.equalsIgnoreCase(fromPhone))) {
                if ((!email.isEmpty() && email.equalsIgnoreCase(this.email)) || (!phone.isEmpty() && phone.equalsIgnoreCase(this.phone)))
                    return Status.RECIPIENT_OR_RECLAIMED;
                return Status.TRANSFERRED;
            }
            // Ticket contact equal to the sender's gives OWNER, the same value as the fall-through
            // at the end.
            if ((!fromEmail.isEmpty() && this.email.equalsIgnoreCase(fromEmail)) || (!fromPhone.isEmpty() && this.phone.equalsIgnoreCase(fromPhone))) {
                return Status.OWNER;
            }
        } else {
            // For other sources only the app-level email and phone are compared with the sender: a
            // match gives TRANSFERRED, and no sender contact at all gives RECIPIENT_OR_RECLAIMED.
            if ((!fromEmail.isEmpty() && email.equalsIgnoreCase(fromEmail)) || (!fromPhone.isEmpty() && phone.equalsIgnoreCase(fromPhone))) {
                return Status.TRANSFERRED;
            }
            if (fromEmail.isEmpty() && fromPhone.isEmpty()) {
                return Status.RECIPIENT_OR_RECLAIMED;
            }
        }
        return Status.OWNER;
    }

    // Case-insensitive match on three source names; null gives false.
    public boolean isTS() {
        if (sourceSystem == null) return false;
        switch (sourceSystem.toUpperCase()) {
            case "TICKETSPICKET":
            case "TS":
            case "ORANGE":
                return true;
            default:
                return false;
        }
    }


    // Null, empty and "#FFFFFF00" all map to the field's default value; any other string passes
    // through unchanged.
    public String getColor() {
        if (color == null || color.isEmpty()) return "#00FFFFFF";
        if (color.equalsIgnoreCase("#FFFFFF00"))
            return "#00FFFFFF";
        return color;
    }

    //request body for cancelling a pending transfer
    public JsonObject toTransferCancelObject() {
        // Null fields become "" so all five keys are always present in the body.
        JsonObject params = new JsonObject();
        params.addProperty("firstName", firstName == null ? "" : firstName);
        params.addProperty("lastName", lastName == null ? "" : lastName);
        params.addProperty("email", email == null ? "" : email);
        params.addProperty("phone", phone == null ? "" : phone);
        params.addProperty("transferId", transferId == null ? "" : transferId);
        return params;
    }

    //endregion

    //region [Enums]

    public enum Status {
        OWNER, TRANSFERRED, PENDING, RECIPIENT_OR_RECLAIMED, REDEEMED
    }

    //endregion

    //region [Models]

    public static class WalletRequest extends Model {
        /**
         * Request body listing tickets by passcode and id under one instanceId; WalletResponse
         * carries back a single link.
         */
        public String instanceId;
        public List<WalletRequestItem> tickets;
    }

    public static class WalletRequestItem extends Model {
        public String passcode;
        public String id;
    }

    public static class WalletResponse extends Model {
        public String link;
    }

    //endregion

}
