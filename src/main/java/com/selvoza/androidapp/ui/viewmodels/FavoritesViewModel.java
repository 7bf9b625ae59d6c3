/*
 * Reads the favorite entities from FavoriteUtil once, at construction, and passes removals
 * straight to FavoriteUtil; getFavorites returns that first list without reading again.
 */
package com.selvoza.androidapp.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import com.selvoza.androidapp.models.Entity;
import com.selvoza.androidapp.utils.FavoriteUtil;

import java.util.List;

public class FavoritesViewModel extends ViewModel {
    private final List<Entity> favorites;

    public FavoritesViewModel() {
        favorites = FavoriteUtil.getInstance().getAll();
    }

    public List<Entity> getFavorites() {
        return favorites;
    }

    public void removeFavorite(Entity entity) {
        FavoriteUtil.getInstance().remove(entity);
    }
}
