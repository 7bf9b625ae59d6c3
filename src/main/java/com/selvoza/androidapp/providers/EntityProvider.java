package com.selvoza.androidapp.providers;

import android.location.Address;
import android.location.Location;

import androidx.collection.ArraySet;

import com.google.gson.reflect.TypeToken;
import com.selvoza.androidapp.models.Entity;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Dialog;
import com.selvoza.androidapp.shared.Http;
import com.selvoza.androidapp.shared.Provider;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.androidapp.utils.LocationUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads entities from the API with a database fallback. Each call submits to a shared cached
 * thread pool, so callers block only when they call get().
 */
public class EntityProvider extends Provider {

    // Single access
    private static EntityProvider _instance;

    public static final boolean CACHE = true;

    private static final ExecutorService _executor = Executors.newCachedThreadPool();

    //region Constructor

    public EntityProvider() {
        super();
    }

    /**
     * Lazily creates one shared instance on first use.
     */
    public static EntityProvider getInstance() {
        if (_instance == null) {
            _instance = new EntityProvider();
        }

        return _instance;
    }

    //region Public

    /**
     * Retrieve an entity object by identifier.
     * @param id    The entity identifier.
     * @return      The entity as a type of Future<Entity>.
     */
    public Future<Entity> getById(long id) {
        // Order matters: HTTP is tried first and any failure there is swallowed, so the database
        // copy is used only when the network fails or returns nothing.
        return _executor.submit(new Callable<Entity>() {
            @Override
            public Entity call() throws Exception {
                Entity entity = null;

                // Get the result from HTTP first.
                try {
                    entity = _httpGetById(id).get();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // Get the result from the database if entity is not found.
                if (entity == null) {
                    entity = _dbGetById(id).get();
                }

                // Dispatch an error if no entities are found.
                if (entity == null) {
                    // Thrown inside the task, so callers see it wrapped in an ExecutionException
                    // from get().
                    throw new Exception("No entity found.");
                }

                return entity;
            }
        });
    }

    /**
     * Retrieve an array of entities based on search input.
     * @param search    The search query.
     * @param limit     The maximum number of entities to return.
     * @param offset    The offset from zero.
     * @return          The array of entities as Future<List<Entity>>.
     */
    public Future<List<Entity>> search(String search, int limit, int offset) {
        // Never fails through the Future: errors show a dialog and yield an empty list.
        return _httpSearch(search, limit, offset);
    }

    //endregion

    //region Private

    /**
     * Retrieve an entity object by identifier via HTTP.
     * @param id    The entity identifier.
     * @return      The entity as type Future<Entity>.
     */
    private Future<Entity> _httpGetById(long id) {
        return _executor.submit(new Callable<Entity>() {
            @Override
            public Entity call() throws Exception {
                String token = Application.getInstance().getToken();
                String path = String.format("%s/v1/entity/%d?access_token=%s", legacyApi(),
                        id, token);
                Http client = new Http(path);
                Response response = client.get().get();
                String data = response.body().string();
                JSONObject json = new JSONObject(data);
                JSONArray array = json.getJSONArray("data");
                // Only the first element of "data" is used. An empty array throws, which getById
                // treats as not found.
                json = array.getJSONObject(0);
                return _gson.fromJson(json.toString(), Entity.class);
            }
        });
    }

    private Future<List<Entity>> _httpSearch(String search, int limit, int offset) {
        return _executor.submit(new Callable<List<Entity>>() {
            @Override
            public List<Entity> call() {
                int errorCode = 0;
                try {
                    String path = _createSearchURL(search, limit, offset);
                    Http client = new Http(path);
                    client.addHeader("content-type", "application/x-www.form-urlencoded");
                    Response response = client.get().get();
                    if (response == null) {
                        throw new ErrorException(Error.NO_RESPONSE);
                    } else if (response.code() != 200) {
                        throw new ErrorException(response.code());
                    }
                    ResponseBody body1 = response.body();
                    if (body1 == null) {
                        throw new ErrorException(Error.NO_CONTENT);
                    }
                    String data = body1.string();
                    JSONObject json = new JSONObject(data);
                    // A missing "data" key makes getJSONArray throw, which the generic catch
                    // reports with the could-not-connect code.
                    JSONArray array = json.getJSONArray("data");
                    if (array == null) {
                        throw new ErrorException(Error.BAD_DATA);
                    }
                    Type listType = new TypeToken<List<Entity>>() {}.getType();
                    List<Entity> entities = _gson.fromJson(array.toString(), listType);
                    if (entities == null) {
                        throw new ErrorException(Error.NO_DATA);
                    }
                    Set<Long> entityIds = new ArraySet<>();
                    // Walks from the end, so for a repeated id only its last occurrence gets the
                    // favorite flag. Earlier duplicates stay false and are still returned.
                    for (int i = entities.size() - 1; i >= 0; i--) {
                        Entity entity = entities.get(i);
                        if (!entityIds.contains(entity.id)) {
                            entityIds.add(entity.id);
                            entity.isFavorite = FavoriteUtil.getInstance().contains(String.valueOf(entity.id));
                        }
                    }
                    return entities;
                }
                catch (ErrorException e) {
                    e.printStackTrace();
                    errorCode = e.code;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    errorCode = Error.COULD_NOT_CONNECT.code;
                }
                // The alert shows only for a positive code; either way the caller gets an empty
                // list.
                if (errorCode > 0) {
                    Dialog.alert("Error loading search result entities.  Event results may still be available.  If problem persists, please contact support with the error code shown.",
                            String.format("Error %d", errorCode));
                }

                return new ArrayList<>();
            }
        });
    }

    /**
     * search must be non-null, since _parseZip matches on it before any null check. A postal code
     * in the text becomes the location filter, and the rest becomes the search text.
     */
    private String _createSearchURL(String search, int limit, int offset) throws UnsupportedEncodingException {
        String url = legacyApi();
        String token = Application.getInstance().getToken();
        String defaultZip = LocationUtil.getInstance().getDefaultZip();
        // Parse location variable first, so we can substitute address reliably later.
        String locationString = null;
        String zipTerm = _parseZip(search);
        if (zipTerm != null) {
            // Removes the code so it is not also sent as search text, e.g. "pizza 12345" searches
            // "pizza " near 12345.
            search = search.replace(zipTerm, "");
        }
        String locationTerm = zipTerm;
        // If we have a zip at all, try to discover the lat/long.
        Address address = null;
        double lat = 0.0, lng = 0.0;
        if (locationTerm != null) {
            // Attempt to use the internal resolver to get accurate location information.
            try {
                address = LocationUtil.getInstance().getAddress(locationTerm).get();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (address != null) {
                lat = address.getLatitude();
                lng = address.getLongitude();
                // Five decimals keep about one metre of precision.
                locationString = String.format(Locale.US, "&lat=%.5f&long=%.5f", lat, lng);
            }
            // Otherwise, we do what we can.
            else {
                // Geocoding failed, so the raw code is sent, e.g. "K1A 0B1" becomes "K1A-0B1".
                locationString = String.format("&zip=%s", locationTerm.replace(" ", "-"));
            }
        }
        else {  // No zip in the search - use current location or default
            // With no code typed, device location is preferred, then the default zip. If both
            // fail, the query is sent with lat and long 0.00000.
            Location location = Application.getInstance().getLocation();
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
            else {
                locationTerm = defaultZip;
                if (locationTerm != null) {
                    // Attempt to use the internal resolver to get accurate location information.
                    try {
                        address = LocationUtil.getInstance().getAddress(locationTerm).get();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (address != null) {
                        lat = address.getLatitude();
                        lng = address.getLongitude();
                    }
                }
            }
            locationString = String.format(Locale.US, "&lat=%.5f&long=%.5f", lat, lng);
        }

        String searchTerm = search != null ? String.format("&search=%s", URLEncoder.encode(search, "UTF-8")) : "";
        // Fixed radius; results are ordered by distance from the chosen point.
        int radius = 5000;
        String result = String.format("%s/v1/search/entities?access_token=%s%s&radius=%d&sort=distance%s%s%s",
                url, token, locationString, radius,
                searchTerm,
                String.format("&limit=%d", limit),
                String.format("&offset=%d", offset));

        return result;
    }

    /**
     * US is tried first, so any five-digit run wins over a Canadian code. The whole match is
     * returned, e.g. "90210-1234" gives the full ZIP+4.
     */
    private String _parseZip(String input) {
        // Parse US zip code from input.
        Pattern pattern = Pattern.compile("(\\d{5})(?:[-\\s]\\d{4})?");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(0);
        }
        // If not found, try Canadian postal.
        pattern = Pattern.compile("([ABCEGHJ-NPRSTVXY]\\d[ABCEGHJ-NPRSTV-Z][-\\s]?\\d[ABCEGHJ-NPRSTV-Z]\\d)", Pattern.CASE_INSENSITIVE);
        // Canadian letter-digit-letter digit-letter-digit with an optional space or hyphen,
        // case-insensitive. D, F, I, O, Q and U are excluded in every letter position, and W and Z
        // also in the first.
        matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(0);
        }

        return null;
    }

    private String _parseTerm(String input) {
        // Parse search term from location.
        Pattern pattern = Pattern.compile("([A-Za-z\\s-.]+)");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(0).trim();
        }

        return null;
    }

    private Future<Entity> _dbGetById(long id) {
        return _executor.submit(new Callable<Entity>() {
            @Override
            public Entity call() {
                // Runs the Room query off the calling thread.
                return Application.getDatabase().entityDao().getById(id);
            }
        });
    }

    //endregion
}
