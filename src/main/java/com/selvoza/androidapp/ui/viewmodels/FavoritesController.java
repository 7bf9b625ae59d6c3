/*
 * Loads stored favorites with an event count for each one, and saves favorite changes, both off
 * the calling thread. LOAD replaces favorites, fills upcoming with the database count for each
 * favorite id at the current time in milliseconds, and posts LOADED, so readers should wait for
 * that state. UPDATE saves the updated favorites and posts UPDATED once saving returns.
 */
package com.selvoza.androidapp.ui.viewmodels;

import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.core.Controller;
import com.selvoza.fan.models.Favorite;
import com.selvoza.fan.utils.DatabaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java9.util.concurrent.CompletableFuture;

public class FavoritesController extends Controller<Controller.Event, Controller.State> {
	public List<Favorite> favorites;
	public Map<String, Integer> upcoming;

	@Override
	public void add(Event event) {
		switch (event) {
			case LOAD: _load(); break;
			case UPDATE: _update(); break;
			default: break;
		}
	}

	private void _load() {
		_state.setValue(State.LOADING);
		ExecutorService executor = Executors.newCachedThreadPool();
		executor.execute(() -> {
			this.favorites = FavoriteUtil.getInstance().getAll();
			this.upcoming = new HashMap<String, Integer>();
			for (Favorite fav: favorites) {
				// If two favorites share an id, the later one's count overwrites the earlier
				// one's.
				int c = DatabaseUtil.INSTANCE.eventCountByEntity(fav.id, System.currentTimeMillis());
				this.upcoming.put(fav.id, c);
			}
			_state.postValue(State.LOADED);
		});
	}

	private void _update() {
		CompletableFuture
				.supplyAsync(() -> {
					FavoriteUtil.getInstance().saveUpdatedFavorites();

					_state.postValue(State.UPDATED);
					return null;
				});
	}
}
