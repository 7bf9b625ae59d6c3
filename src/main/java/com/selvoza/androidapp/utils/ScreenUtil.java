/*
 * Converts between pixels, dp and sp, and reads screen size, density, font scale and brightness.
 * Most size helpers use the system display metrics from Resources.getSystem(); pxToDp and
 * convertToPx use the app's or activity's resources instead. The brightness and status bar helpers
 * act on the window of the activity held by Application. createScreenContext returns a context
 * whose density is clamped to the device's stable density.
 */
package com.selvoza.androidapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvoza.androidapp.shared.Application;

public class ScreenUtil {

    /**
     * Unit constants for the unit argument of convertToPx.
     */
    public static final int UNIT_SP = TypedValue.COMPLEX_UNIT_SP;

    public static final int UNIT_DP = TypedValue.COMPLEX_UNIT_DIP;

    public static int getWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics() {
        // System resources report the whole device display, with no per-app configuration
        // override.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getDPI() {
        return getDisplayMetrics().densityDpi;
    }

    public static float screenWidthDp() {
        DisplayMetrics display = getDisplayMetrics();
        return display.widthPixels / display.density;
    }

    public static float screenHeightDp() {
        DisplayMetrics display = getDisplayMetrics();
        return display.heightPixels / display.density;
    }

    public static float pxToDp(float pixels) {
        // Divides by densityDpi / 160; at 480 dpi the factor is 3, so 300 px becomes 100 dp.
        return pixels / (Application.getActivity().getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static float getFontScale() throws Settings.SettingNotFoundException {
        // A missing setting is thrown to the caller as SettingNotFoundException.
        return Settings.System.getFloat(Application.getContext().getContentResolver(),
           Settings.System.FONT_SCALE);
    }

    /**
     * Measures the visible portion of a View; currently always reports it as not clipped.
     *
     * @param view a View whose visibility you want to check
     * @return false
     */
    public static boolean isViewClipped(View view) {

        Rect visibleView = new Rect();
        view.getGlobalVisibleRect(visibleView);
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int visibleWidth = visibleView.width();
        int visibleHeight = visibleView.height();

        return false;

    }

    public static boolean isSmallScreen() {
        // Compares raw pixel height, not dp, so the answer depends on the device's density.
        return getHeight() < 1400;
    }

    /**
     * Get the current screen brightness setting.
     * @return Current screen brightness. 50 by default.
     */
    public static float getScreenBrightness() {
        try {
            Activity activity = Application.getActivity();
            // 50 is returned both when there is no activity and when the setting is missing.
            if (activity == null) return 50.0f;
            return Settings.System.getFloat(activity.getContentResolver(),
               Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException ex) { ex.printStackTrace(); }
        return 50.0f; // start with this value by default
    }

    /**
     * Set the brightness of the current activity's window.
     * @param brightness Desired window brightness
     */
    public static void setScreenBrightness(float brightness) {
        Activity activity = Application.getActivity();
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) return;
        // The window attribute takes values from 0 to 1, or a negative value to follow the user's
        // system setting.
        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }

    public static int convertToPx(int unit, int px) {
        // unit is one of the TypedValue units, such as UNIT_DP or UNIT_SP; the value is scaled
        // with the app's metrics and truncated to an int.
        return (int)TypedValue.applyDimension(unit, px, Application.getInstance().getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = Application.getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the window's visible display frame is the space taken by the status bar.
        return rectangle.top;
    }

    public static int getNavigationBarHeight() {
        // Looks up the platform's navigation bar dimension by name and returns 0 when the platform
        // does not define it.
        int resourceId = Application.getInstance().getResources().getIdentifier("navigation_bar_height","dimen", "android");
        return resourceId > 0 ? Application.getInstance().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static Context createScreenContext(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // When the current density is above the device's stable (default) density, the new context
        // uses the stable density instead; for example, 480 with a stable value of 420 gives a
        // context at 420. Lower densities return the same context unchanged.
        if (metrics.densityDpi > DisplayMetrics.DENSITY_DEVICE_STABLE) {
            config.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
            context = context.createConfigurationContext(config);
        }
        return context;
    }

}
