/*
 * Checks and requests runtime permissions against the activity held by Application. Location
 * counts as granted when either the coarse or the fine permission is granted. The contacts
 * permission is requested through a fragment, and a dialog sends the user to the app's settings
 * page once the permission has been refused.
 */
package com.selvoza.androidapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;

public class PermissionUtil {

    /**
     * Maps each Permission value to the Android permission names it needs.
     */
    public static boolean check(Permission permission) {
        switch (permission) {
            case READ_CONTACTS: return _granted(Manifest.permission.READ_CONTACTS);
            case LOCATION: return _granted(Manifest.permission.ACCESS_COARSE_LOCATION) || _granted(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Reached only for a value that has no case above.
        return false;
    }

    public static void prompt(Type type, Permission permission) {
        Dialog.Builder builder = new Dialog.Builder();
        builder.build();
    }

    private static boolean _granted(String name) {
        Activity activity = Application.getActivity();
        // With no current activity, every check reports not granted.
        if (activity == null) return false;
        return ActivityCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showPermissionDialog(Fragment fragment) {
        // Uses request code 1, the same code the location request in LocationUtil uses, so a
        // fragment handling both must tell them apart by the permission names in the result.
        fragment.requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 1);
    }

    public static void showPermissionDeniedDialog() {
        new Dialog.Builder()
            .setIcon(R.drawable.ic_settings_suggest_24)
            .setTitle("Read Contacts Permission Denied")
            .addContent("Read contacts permission was denied previously, you must enable it under permissions in the application settings.")
            .addOption(new Dialog.Option("Settings") {
                @Override
                public void onClick(Dialog dialog) {
                    // The activity is looked up at click time, so the page that opens belongs to
                    // whichever activity is current then.
                    Activity activity = Application.getActivity();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }
            })
            .addOption(new Dialog.Option("Cancel", R.attr.materialButtonOutlinedStyle) {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            })
            .build().show();
    }

    public enum Permission {
        READ_CONTACTS,
        LOCATION
    }

    public enum Type {
        REQUEST,
        DENIED,
        DISABLED
    }

}
