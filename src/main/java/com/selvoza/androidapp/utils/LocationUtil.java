/*
 * Wraps Android location services and geocoding for the current user. The permission check, the
 * one-shot location request and the dialogs all act on the activity held by Application, and a
 * missing permission sends the caller to a dialog rather than to the listener. Postal codes are
 * pulled from free text with regular expressions, with a stored or fixed fallback code. Geocoder
 * lookups run off the calling thread and hand back CompletableFutures; the address helpers move
 * the part after the second-to-last comma onto its own line.
 */
package com.selvoza.androidapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.fan.utils.DatabaseUtil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java9.util.concurrent.CompletableFuture;

public class LocationUtil {

    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static LocationUtil _instance;
    private Location _location;

    public static LocationUtil getInstance() {
        if (_instance == null) _instance = new LocationUtil();
        return _instance;
    }

    public boolean hasLocationPermission() {
        Activity activity = Application.getActivity();
        // A grant of either the coarse or the fine permission counts, so a user who allowed only
        // approximate location still passes.
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
           ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void getLocation(Fragment fragment, LocationListener listener) {
        // Without permission the listener is never called; the dialog's Allow button asks the
        // fragment for permission, and the caller must call getLocation again once that result
        // arrives.
        if (!hasLocationPermission()) {
            showLocationDialog(fragment);
            return;
        }
        // Low-power, coarse criteria with no altitude, bearing or speed, which LocationManager
        // uses to choose a provider for the single fix.
        Criteria criteria = new Criteria();
        criteria.setAccuracy (Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement (Criteria.POWER_LOW);
        criteria.setAltitudeRequired (false);
        criteria.setBearingRequired (false);
        criteria.setSpeedRequired (false);
        criteria.setCostAllowed (true);
        criteria.setHorizontalAccuracy (Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        LocationManager locationManager = (LocationManager)Application.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Sends one fix to the listener; a null looper means callbacks arrive on the calling
        // thread, so this must be called from a thread that has a Looper, such as the main thread.
        locationManager.requestSingleUpdate(criteria, listener, null);
    }

    public void showServiceDialog() {
        Activity activity = Application.getActivity();
        // Shown when location services are off; Settings opens the system location screen and
        // leaves the dialog open, while Cancel only dismisses it.
        new Dialog.Builder()
            .setIcon(R.drawable.ic_settings_suggest_24)
            .setTitle("Location Services Disabled")
            .addContent("Enable Location Services in the settings to use your current location.")
            .addOption(new Dialog.Option("Settings") {
                @Override
                public void onClick(Dialog dialog) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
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

    /**
     * Shows a dialog to allow location access for the fragment.
     */
    public void showLocationDialog(Fragment fragment) {
        new Dialog.Builder()
            .setIcon(R.drawable.ic_location_on_black_24)
            .setTitle("Allow \"Fan\" to use your location?")
            .addContent("Location is used to give\ncontext to event searches.")
            .addOption(new Dialog.Option("Allow") {
                @Override
                public void onClick(Dialog dialog) {
                    // Asks for fine and coarse location together with request code 1; the answer
                    // comes back through the fragment's permission-result callback, not through
                    // this class.
                    fragment.requestPermissions(new String[] {
                       Manifest.permission.ACCESS_FINE_LOCATION,
                       Manifest.permission.ACCESS_COARSE_LOCATION
                    }, 1);
                    dialog.dismiss();
                }
            })
            .addOption(new Dialog.Option("Deny", R.attr.materialButtonOutlinedStyle) {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            })
            .build().show();
    }

    public void showPermissionDialog() {
        Activity activity = Application.getActivity();
        // Shown after the permission was refused earlier; the only way left is the app's own
        // details screen in system settings.
        new Dialog.Builder()
            .setIcon(R.drawable.ic_settings_suggest_24)
            .setTitle("Location Permission Denied")
            .addContent("Location permission was denied previously, you must enable it under permissions in the application settings.")
            .addOption(new Dialog.Option("Settings") {
                @Override
                public void onClick(Dialog dialog) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI selects this app's page in the application details settings.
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

    /**
     * Tries a US ZIP first and a Canadian postal code second, returning the first match found.
     * "Austin, TX 78701-1234" gives "78701-1234", and "Toronto ON M5V 3L9" gives "M5V 3L9".
     */
    public String parseZip(String str) {
        Pattern pattern = Pattern.compile("(\\d{5})(?:[-\\s]\\d{4})?");
        Matcher matcher = pattern.matcher(str);
        // find() takes the first run of five digits anywhere, so a five-digit house number earlier
        // in the text wins, and "123456" yields "12345".
        if (matcher.find()) return matcher.group(0);
        // Letter, digit, letter, optional dash or space, digit, letter, digit, matched
        // case-insensitively.
        pattern = Pattern.compile("([ABCEGHJ-NPRSTVXY]\\d[ABCEGHJ-NPRSTV-Z][-\\s]?\\d[ABCEGHJ-NPRSTV-Z]\\d)", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(str);
        if (matcher.find()) return matcher.group(0);
        return null;
    }

    /**
     * Reads the zip stored for the current user's UUID; any exception is printed and treated like
     * a missing value.
     */
    public String getDefaultZip() {
        String zip = null;
        try {
            zip = DatabaseUtil.INSTANCE.userGetZip(Application.getInstance().getUUID());
        } catch (Exception ex) { ex.printStackTrace(); }
        // A null or empty stored zip falls back to a fixed five-digit code.
        if (zip == null || zip.isEmpty()) zip = "66952";
        return zip;
    }

    /**
     * Completes with the cached location unless an update is requested.
     */
    public CompletableFuture<Location> getLocation(Activity activity, boolean update) {
        CompletableFuture<Location> future = new CompletableFuture<>();
        // Each call makes its own one-thread executor.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.submit(new Callable<Location>() {
            @Override
            public Location call() throws Exception {
                if (_location != null && !update) future.complete(_location);
                Criteria criteria = new Criteria();
                criteria.setAccuracy (Criteria.ACCURACY_COARSE);
                criteria.setPowerRequirement (Criteria.POWER_LOW);
                criteria.setAltitudeRequired (false);
                criteria.setBearingRequired (false);
                criteria.setSpeedRequired (false);
                criteria.setCostAllowed (true);
                criteria.setHorizontalAccuracy (Criteria.ACCURACY_HIGH);
                criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
                LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE); // Retrieve locationManager
                throw new Exception("Could not retrieve location");
            }
        });
        // shutdown() does not cancel the submitted task; it runs, and then the worker thread ends.
        executor.shutdown();
        return future;
    }

    //-------------------------------------------------------------
    //  HELPERS
    //-------------------------------------------------------------

    public CompletableFuture<Address> getAddress(String place) {
        // Runs on the library's default async executor and completes normally in every case: with
        // the first match, or with null when there is no match or the lookup throws.
        return CompletableFuture.supplyAsync(() -> {
            try {
                Geocoder geocoder = new Geocoder(Application.getContext());
                // Geocoder lookups block while they resolve, which is why this runs off the
                // caller's thread.
                List<Address> addressList = geocoder.getFromLocationName(place, 1);
                if (addressList != null && !addressList.isEmpty()) return addressList.get(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        });
    }

    public CompletableFuture<Address> getAddress(double latitude, double longitude) {
        CompletableFuture<Address> future = new CompletableFuture<>();
        // A new one-thread executor per call, shut down right after the task is submitted.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        // The future completes with the first address found, with null on an empty result, and
        // exceptionally when the lookup throws.
        executor.submit(new Callable<Address>() {
            @Override
            public Address call() throws Exception {
                try {
                    Geocoder geocoder = new Geocoder(Application.getContext());
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && !addressList.isEmpty()) future.complete(addressList.get(0));
                    else future.complete(null);
                } catch (Exception ex) {
                    future.completeExceptionally(ex);
                }
                // The Callable's own return value is ignored; results reach the caller only
                // through the future.
                return null;
            }
        });
        executor.shutdown();
        return future;
    }

    public String getFormattedAddress(String address) {
        // Finds the second-to-last comma. For "1 Main St, Austin, TX 78701" that is the comma
        // after "St", and the space after it becomes a newline: "1 Main St,\nAustin, TX 78701".
        // With no comma at all, substring throws StringIndexOutOfBoundsException.
        int pos = address.substring(0, address.lastIndexOf(",")).lastIndexOf(",");
        StringBuilder sb = new StringBuilder(address);
        sb.replace(pos + 1, pos + 2, "\n");
        return sb.toString();
    }

    public CompletableFuture<String> getCompleteAddress(String address) {
        // Geocodes the text, keeps the first address line without ", USA", and inserts the same
        // line break as getFormattedAddress. It falls back to the input string when nothing is
        // found or any step throws.
        return CompletableFuture.supplyAsync(() -> {
            try {
                // get() blocks this pool thread until the nested lookup from getAddress(String)
                // finishes.
                Address add = getAddress(address).get();
                if (add == null) return address;
                String formatted = add.getAddressLine(0).replace(", USA", "");
                int pos = formatted.substring(0, formatted.lastIndexOf(",")).lastIndexOf(",");
                StringBuilder sb = new StringBuilder(formatted);
                sb.replace(pos + 1, pos + 2, "\n");
                return sb.toString();
            } catch (Exception ex) { ex.printStackTrace(); }
            return address;
        });
    }

}
