package com.selvoza.androidapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.activities.MainActivity;

/**
 * Hands links, addresses, dates and contact picks to other apps. Calls without a context start
 * from the current activity, or from the application context in a new task when there is none.
 */
public final class ExternalUtil {

    /**
     * Opens the link in a Custom Tab.
     */
    public static void openWebTab(String url) {
        if (url == null || url.isEmpty()) return;
        Activity activity = Application.getActivity();
        CustomTabsIntent tabs = new CustomTabsIntent.Builder().build();
        if (activity == null) tabs.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tabs.launchUrl(activity != null ? activity : Application.getContext(), Uri.parse(url));
    }

    /**
     * Opens the link in whichever app handles it, usually the browser.
     */
    public static void openBrowser(Context context, String url) {
        if (url == null || url.isEmpty()) return;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the save link the server returned for Google Wallet.
     */
    public static void openWallet(String link) {
        if (link == null || link.isEmpty()) return;
        _start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void openMap(String address) {
        if (address == null || address.isEmpty()) return;
        String map = String.format("http://maps.google.com/?q=%s", Uri.encode(address));
        _start(new Intent(Intent.ACTION_VIEW, Uri.parse(map)));
    }

    /**
     * start and end are the API's date strings (see DateTimeUtil.getTime). Without an end the event
     * is taken to last one hour.
     */
    public static void addToCalendar(String start, String end, String location, String title) {
        long begin = DateTimeUtil.getTime(start);
        long finish = DateTimeUtil.getTime(end);
        if (finish <= begin) finish = begin + 60 * 60 * 1000;

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, finish);
        if (location != null) intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        if (title != null) intent.putExtra(CalendarContract.Events.TITLE, title);
        _start(intent);
    }

    /**
     * Opens the contact picker of MainActivity once contacts may be read. Otherwise asks for the
     * permission with request code 1; the fragment's onRequestPermissionsResult calls this again.
     */
    public static void selectContact(MainActivity.SelectContactListener listener, Fragment fragment) {
        if (PermissionUtil.check(PermissionUtil.Permission.READ_CONTACTS)) {
            ((MainActivity) fragment.requireActivity()).selectContact(listener);
        } else {
            PermissionUtil.showPermissionDialog(fragment);
        }
    }

    private static void _start(Intent intent) {
        Activity activity = Application.getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Application.getContext().startActivity(intent);
        }
    }
}
