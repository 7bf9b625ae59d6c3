/*
 * Carries a response code and a list of per-ticket self check-in attempts. Each attempt maps its
 * raw result status string to the SelfCheckinStatus enum, and the success and redeemed checks are
 * built on that mapping.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

import java.util.List;

@SuppressWarnings({"unused", "CanBeFinal"})
public class SelfCheckinResponse extends Model {

    public int responseCode;
    public List<SelfCheckinAttempt> selfCheckinAttempts;

    //region [Enums]

    public enum SelfCheckinStatus {
        SUCCESSFUL,
        UNSUCCESSFUL,
        NOT_FOUND,
        OWNER_ERROR,
        TICKET_ALREADY_REDEEMED_ERROR,
        ALREADY_REDEEMED,
        UNKNOWN_SOURCE,
        UNKNOWN;

        /**
         * Matches case-insensitively against the constant names, e.g. "already_redeemed" gives
         * ALREADY_REDEEMED; null or any unmatched text gives UNKNOWN instead of throwing.
         */
        public static SelfCheckinStatus fromString(String type) {
            if (type == null) return UNKNOWN;
            try {
                return SelfCheckinStatus.valueOf(type.toUpperCase());
            } catch (Exception ex) {
                return UNKNOWN;
            }
        }
    }

    //endregion

    //region [Models]

    public static class SelfCheckinResult {
        public static class Debug {
            public String resultMsg;
        }

        public String status;
        public Debug debug;
    }

    public static class SelfCheckinAttempt extends Model {
        public String ticketId;
        public SelfCheckinResult result;

        /**
         * A missing result yields UNKNOWN, so isSuccessful and isRedeemed return false rather than
         * failing on null.
         */
        public SelfCheckinStatus getStatus() {
            if (result == null) return SelfCheckinStatus.UNKNOWN;
            return SelfCheckinStatus.fromString(result.status);
        }

        public boolean isSuccessful() {
            return getStatus() == SelfCheckinStatus.SUCCESSFUL;
        }

        /**
         * Two distinct statuses both count as redeemed, so callers need only this one check.
         */
        public boolean isRedeemed() {
            return getStatus() == SelfCheckinStatus.ALREADY_REDEEMED ||
                    getStatus() == SelfCheckinStatus.TICKET_ALREADY_REDEEMED_ERROR;
        }
    }

    //endregion
}
