package com.selvoza.androidapp.utils;

import com.selvoza.androidapp.providers.LoginProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.fan.models.ClerkUser;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.models.Favorite;
import com.selvoza.fan.utils.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's favorite schools, in their order. The list lives in memory and is written to the
 * favorite table (which ExploreController reads) on one background thread, since Room refuses
 * the main thread. A signed-in user's changes also go to the Clerk metadata, from where
 * saveFromClerk brings them back at the next sign-in.
 */
public class FavoriteUtil {

    private static FavoriteUtil _instance;

    private final ExecutorService _executor = Executors.newSingleThreadExecutor();
    private final ExecutorService _account = Executors.newSingleThreadExecutor();
    private final List<Favorite> _favorites = new ArrayList<>();

    /**
     * The first call reads the stored favorites (in position order), waiting for the database
     * thread.
     */
    public static synchronized FavoriteUtil getInstance() {
        if (_instance == null) {
            _instance = new FavoriteUtil();
        }
        return _instance;
    }

    private FavoriteUtil() {
        try {
            List<Favorite> stored = _executor.submit(DatabaseUtil.INSTANCE::favoriteGetAll).get();
            if (stored != null) _favorites.addAll(stored);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The live list: FavoritesAdapter removes and reorders in it, then saveUpdatedFavorites
     * stores the result.
     */
    public List<Favorite> getAll() {
        return _favorites;
    }

    /**
     * Null when the id is not a favorite.
     */
    public synchronized Favorite get(String id) {
        for (Favorite favorite : _favorites) {
            if (favorite.id != null && favorite.id.equals(id)) return favorite;
        }
        return null;
    }

    public boolean contains(String id) {
        return get(id) != null;
    }

    public boolean contains(Entity entity) {
        return entity != null && contains(entity.id);
    }

    /**
     * Adds the school at the end. Already a favorite: nothing changes.
     */
    public synchronized void add(Entity entity) {
        if (contains(entity)) return;
        Favorite favorite = new Favorite(entity.id, entity.instanceId, entity.sourceSystem, entity.name, entity.location, entity.image, null);
        favorite.position = _favorites.size();
        _favorites.add(favorite);
        saveUpdatedFavorites();
    }

    public synchronized void remove(String id) {
        Favorite favorite = get(id);
        if (favorite == null) return;
        _favorites.remove(favorite);
        saveUpdatedFavorites();
    }

    /**
     * Numbers the favorites in list order, stores them and, for a signed-in user, sends them to
     * Clerk.
     */
    public synchronized void saveUpdatedFavorites() {
        for (int i = 0; i < _favorites.size(); i++) _favorites.get(i).position = i;
        _store();
        if (!Application.getInstance().isGuest) {
            List<Favorite> favorites = new ArrayList<>(_favorites);
            _account.execute(() -> { // one send at a time, in order, so that an older list never lands last
                try {
                    LoginProvider.getInstance().updateClerkMetaData(null, favorites).get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Replaces the favorites on this device only, e.g. to put them back after the tables were
     * cleared. Null clears them.
     */
    public synchronized void updateFavorites(List<Favorite> favorites) {
        _favorites.clear();
        if (favorites != null) _favorites.addAll(favorites);
        _store();
    }

    /**
     * Takes the favorites kept in the signed-in user's Clerk metadata. A user whose metadata has
     * never held favorites keeps the ones on this device.
     */
    public void saveFromClerk(ClerkUser user) {
        List<Favorite> favorites = user.getUnsafe_metadata().getFavorites();
        if (favorites != null) updateFavorites(favorites);
    }

    /**
     * Moves the list to another user's store: after the writes already asked for, change reopens
     * the store (Application signs a user in or out), and the list is written there, so the
     * favorites that sign-in brought stay with the account. Waits for both.
     */
    public static void switchStore(Runnable change) {
        FavoriteUtil util = _instance;
        if (util == null) {
            change.run();
            return;
        }
        Runnable write;
        synchronized (util) {
            write = util._writer();
        }
        try {
            util._executor.submit(() -> {
                change.run();
                write.run();
            }).get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rewrites the favorite table with a copy of the list, in the order of the calls.
     */
    private void _store() {
        _executor.execute(_writer());
    }

    private Runnable _writer() {
        Favorite[] favorites = _favorites.toArray(new Favorite[0]);
        return () -> DatabaseUtil.INSTANCE.runInTransaction(() -> {
            DatabaseUtil.INSTANCE.favoriteDeleteAll();
            DatabaseUtil.INSTANCE.favoriteInsertAll(favorites);
        });
    }
}
