/*
 * Resolves theme attributes, colors, strings and raw resources through the current activity or the
 * Application context, and works on ARGB color ints. The attribute lookups need
 * Application.getActivity() to return an activity. Zero is the "none" result for attribute,
 * resource and color lookups.
 */
package com.selvoza.androidapp.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.shared.Application;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class ResourceUtil {

    /**
     * Resolves the attribute in the current activity's theme, follows references, then loads the
     * color resource it points to; attr 0, a null theme, or a result with no resource id all give
     * 0.
     */
    public static int getColorFromAttr(int attr) {
        if (attr == 0) return 0;
        Activity activity = Application.getActivity();
        Resources.Theme theme = activity.getTheme();
        if (theme == null) return 0;
        TypedValue colorValue = new TypedValue();
        theme.resolveAttribute(attr, colorValue, true);
        if (colorValue.resourceId == 0) return 0;
        return activity.getResources().getColor(colorValue.resourceId);
    }

    /**
     * Like getColorFromAttr, but returns the resolved resource id itself rather than loading a
     * color.
     */
    public static int getResourceFromAttr(int attr) {
        if (attr == 0) return 0;
        Resources.Theme theme = Application.getActivity().getTheme();
        if (theme == null) return 0;
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId; // Retrieves zero if the resource ID isn't found
    }

    public static int getColor(int res) {
        // Resource id 0 gives color 0 without touching resources.
        if (res == 0) return 0;
        return Application.getContext().getResources().getColor(res);
    }

    public static String getString(int res) {
        return Application.getContext().getResources().getString(res);
    }

    /**
     *
     * @param color int argument of the color.
     * @return boolean - true if the color is bright.
     */
    public static boolean isColorBright(int color) {
        // Fully transparent (0) counts as bright.
        if (Color.TRANSPARENT == color) return true;
        boolean rtnValue = false;
        // The masks read only the red, green and blue bytes, so alpha is ignored. White gives 255
        // × 1.03 = 262.65 and is bright; mid grey 0x808080 gives 128 × 1.03 = 131.84 and is
        // bright; black gives 0 and is not.
        int[] rgb = {
                color >> 16 & 0xFF, // Red
                color  >> 8 & 0xFF, // Greeen
                color & 0xFF // Blue
        };

        // calculate a weighted brightness for the given color
        double brightness = rgb[0] * 0.299 + rgb[1] * 0.587 + rgb[2] * 0.144;

        // color is light
        if (brightness >= 128.0) rtnValue = true;

        return rtnValue;
    }

    /**
     * Scales the alpha of a color by the given ratio.
     * @param color the int representing the color
     * @param ratio factor applied to the alpha
     */
    public static int changeColorAlpha(int color, float ratio){
        // The alpha is truncated to an int. For 0x80FF0000 and ratio 0.5, alpha goes from 128 to
        // 64 and the RGB bytes stay the same. The ratio should keep the result within 0 to 255.
        int alpha = (int) (Color.alpha(color) * ratio);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static SpannableString highlight(String text) {
        StringBuilder str = new StringBuilder(text);
        int startPos = text.indexOf("*");
        // endPos is already shifted by one, because deleting the first asterisk moves the last one
        // left. With a single asterisk, endPos falls below startPos and the text is returned
        // unchanged.
        int endPos = text.lastIndexOf("*") - 1;
        if (startPos == -1 || endPos < startPos) return new SpannableString(text);
        // For "a *b* c", startPos is 2 and endPos is 3; both asterisks are removed, leaving "a b
        // c" with "b" coloured. Only the first and last asterisks are removed, so any inner ones
        // stay.
        str.deleteCharAt(startPos).deleteCharAt(endPos);
        SpannableString spanString = new SpannableString(str);
        spanString.setSpan(new ForegroundColorSpan(getColorFromAttr(R.attr.htt_primary)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static String readRaw(int id) {
        // Reads the raw resource as UTF-8 in 1024-character chunks; on an IOException it returns
        // whatever text was read before the failure.
        InputStream stream = Application.getInstance().getResources().openRawResource(id);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            stream.close();
        } catch (IOException e) { e.printStackTrace(); }
        return writer.toString();
    }

    public static int parseColorOrTransparent(String value) {
        // Only '#' followed by 3, 4, 6 or 8 hex digits reaches the parser, so color names and null
        // give 0 (Color.TRANSPARENT), as does any value the parser rejects.
        if (value != null && value.matches("^#([0-9a-fA-F]{3}|[0-9a-fA-F]{4}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
            try { return Color.parseColor(value); } catch (IllegalArgumentException ignored) {}
        }
        return 0;
    }

}
