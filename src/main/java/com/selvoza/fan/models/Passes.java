/*
 * Groups the passes of one pass level with organization display data, an expiration window and a
 * group id that may carry a prefix before a pipe. Helpers build listing titles and subtitles and a
 * query string of QR code ids. The expiration bounds are parsed through the date format inherited
 * from Model, and are null when absent or unparseable. The Converter moves the pass list to and
 * from JSON with Gson.
 */
package com.selvoza.fan.models;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvoza.core.Model;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Passes extends Model {

    public String ticketLevelSourceUUID;
    public String organization;
    public String organizationImage;
    public String passLevelName = "";
    public String groupId;
    public List<Pass> passes = new ArrayList<>();
    public String sourceSystem = "HT";
    public String expirationStart = null;
    public String expirationEnd = null;

    public String getPassImage() {
        return organizationImage;
    }

    /**
     * Returns a one-element list with the organization image, or an empty list when that image is
     * null or empty.
     */
    public List<String> getPassImageArray() {
        List<String> images = new ArrayList<>();
        String passImage = getPassImage();
        if (passImage != null && !passImage.isEmpty())
            images.add(passImage);

        return images;
    }

    public static class Converter {
        public static String passesToString(List<Pass> entity) {
            Gson gson = new Gson();
            return gson.toJson(entity);
        }

        public static List<Pass> passesFromString(String json) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Pass>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    public String getPassListingTitle() {
        return passLevelName;
    }

    /**
     * Uses the first pass's event title, with the organization and a dash in front when both
     * exist. Organization X and title Y give "X - Y", while X alone gives "X".
     */
    public String getPassListingSubtitle() {
        String subtitle = passes.isEmpty() || passes.get(0).eventInfo == null
                || passes.get(0).eventInfo.title == null ? "" : passes.get(0).eventInfo.title;

        if (organization != null && !organization.isEmpty()) {
            subtitle = !subtitle.isEmpty() ? organization + " - " + subtitle : organization;
        }

        return subtitle;
    }

    /**
     * The default HT matches none of the three names; a null source is false, case is ignored and
     * whitespace is kept.
     */
    public boolean isTS() {
        if (sourceSystem == null)
            return false;

        switch (sourceSystem.toUpperCase()) {
            case "TS":
            case "TICKETSPICKET":
            case "ORANGE":
                return true;
            default:
                return false;
        }
    }

    /**
     * Drops everything up to and including the first pipe, so "a|b|c" gives "b|c", and a value
     * without a pipe comes back whole. groupId must be non-null here.
     */
    public String getGroupIdWithoutSource() {
        final int index = groupId.indexOf('|');
        return index == -1 ? groupId : groupId.substring(index + 1);
    }

    /**
     * Starts with ? and joins later entries with &, skipping passes without a QR code id. Ids a
     * and b give ?ticketId[]=a&ticketId[]=b, and no ids give an empty string.
     */
    public String getScansRemainingIdParam() {
        StringBuilder idParam = new StringBuilder();
        for (Pass pass : passes) {
            if (pass.qrCodeId != null && !pass.qrCodeId.isEmpty()) {
                idParam.append(idParam.length() > 0 ? "&" : "?");
                idParam.append("ticketId[]=");
                idParam.append(pass.qrCodeId);
            }
        }

        return idParam.toString();
    }

    /**
     * Returns null when unset; a parse failure is logged and also yields null.
     */
    public Date getExpirationStart() {
        if (expirationStart == null)
            return null;
        try {
            return _dateFormatISO8601.parse(expirationStart);
        } catch (ParseException e) {
            Log.e("HT FAN", "Could not parse expiration start.");
        }

        return null;
    }

    /**
     * Behaves like getExpirationStart, but for the end bound.
     */
    public Date getExpirationEnd() {
        if (expirationEnd == null)
            return null;
        try {
            return _dateFormatISO8601.parse(expirationEnd);
        } catch (ParseException e) {
            Log.e("HT FAN", "Could not parse expiration end.");
        }

        return null;
    }
}
