/*
 * Drives the home screen: it lists events for the favorite entities and runs a delayed, paged
 * search over entities and events. SEARCH and MORE post their work to a Handler 500 ms ahead,
 * after dropping anything still pending, so quick repeated calls run only the last one. The posted
 * work sets LOADING, fetches on a new thread and posts COMPLETE. CLEAR drops pending and in-flight
 * search results and reloads events from the local database. resultIndex picks which result list
 * MORE extends, and separate offsets and end flags track paging for each list.
 */
package com.selvoza.androidapp.ui.viewmodels;

import android.os.Handler;

import com.selvoza.androidapp.models.Entity;
import com.selvoza.androidapp.models.Event;
import com.selvoza.androidapp.providers.EntityProvider;
import com.selvoza.androidapp.providers.EventProvider;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.shared.ViewState;
import com.selvoza.androidapp.utils.FavoriteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class HomeViewModel extends ViewModel<HomeViewModel.HomeEvent, ViewState> {
    /**
     * Values of resultIndex; MORE has no case for RESULT_VENUE, so with that index it fetches
     * nothing and just posts COMPLETE.
     */
    public static final int RESULT_ENTITY = 0;
    public static final int RESULT_EVENT = 1;
    public static final int RESULT_VENUE = 2;

    public String searchTerm;
    /**
     * Each finished search sets this to RESULT_ENTITY, or to RESULT_EVENT when only events
     * matched.
     */
    public int resultIndex;

    /**
     * Built with the no-argument constructor, so its callbacks run on the looper of the thread
     * that creates this view model.
     */
    private final Handler _searchHandler = new Handler();
    private final EventProvider _eventProvider = EventProvider.getInstance();
    private final EntityProvider _entityProvider = EntityProvider.getInstance();
    private String _lastTerm;
    /**
     * Set by CLEAR and checked by the search worker once its fetches return; SEARCH and MORE reset
     * it, and the MORE worker does not check it.
     */
    private boolean _cancelSearch;
    private List<Entity> _resultEntities;
    private List<Event> _resultEvents;
    private List<Event> _events;
    /**
     * Offset of the next page for each list. A fresh search sets both to 10 because its first page
     * covered items 0 to 9; each MORE then fetches 10 to 19 and moves the offset to 20.
     */
    private int _resultEntitiesOffset;
    private int _resultEventsOffset;

    private final int _resultLimit = 10;
    /**
     * Set when a page returns fewer than _resultLimit items, meaning no further page should be
     * requested.
     */
    private boolean _resultEventsEnd = false;
    private boolean _resultEntitiesEnd = false;

    public enum HomeEvent {
        LOAD,
        CLEAR,
        REFRESH,
        SEARCH,
        MORE
    }

    public List<Event> getEvents() {
        return _events;
    }

    public List<Entity> getResultEntities() {
        return _resultEntities;
    }

    public List<Event> getResultEvents() {
        return _resultEvents;
    }

    public boolean getResultEventsEnd() {
        return _resultEventsEnd;
    }

    public boolean getResultEntitiesEnd() {
        return _resultEntitiesEnd;
    }

    @Override
    public void add(HomeEvent event) {
        switch (event) {
            case CLEAR:
                _clear();
                break;

            case LOAD:
                _load();
                break;

            case REFRESH:
                _refresh();
                break;

            case SEARCH:
                _search();
                break;

            case MORE:
                _more();
                break;
        }
    }

    private void _clear() {
        _state.setValue(ViewState.LOADING);

        // Stops a search that has not started yet and makes one already fetching throw its results
        // away.
        _cancelSearch = true;
        _searchHandler.removeCallbacksAndMessages(null);
        _resultEntities = null;
        _resultEvents = null;

        // Events are reloaded from the local database, not from the provider used by LOAD.
        _loadEvents();
    }

    private void _load() {
        _state.setValue(ViewState.LOADING);

        new Thread() {
            public void run() {
                // With no favorites, COMPLETE is posted and _events keeps its previous value,
                // which is null before any load.
                if (FavoriteUtil.getInstance().size() < 1) {
                    _state.postValue(ViewState.COMPLETE);

                    return;
                }

                try {
                    // The favorites list is turned into an array because the provider takes the
                    // entities as an array.
                    Future<List<Event>> future = _eventProvider.getAllByEntities(FavoriteUtil.getInstance().getAll().toArray(new Entity[0]));

                    _events = future.get();

                    _state.postValue(ViewState.COMPLETE);
                } catch (Exception e) {
                    e.printStackTrace();

                    // On failure COMPLETE is still posted and _events is left unchanged.
                    _state.postValue(ViewState.COMPLETE);
                }
            }
        }.start();
    }

    /**
     * Brings the isFavorite flags of the current entity results in line with FavoriteUtil, without
     * posting any state.
     */
    private void _refresh() {
        if (_resultEntities != null)
            for (Entity e : _resultEntities)
                e.isFavorite = FavoriteUtil.getInstance().contains(e);
    }

    private void _search() {
        _cancelSearch = false;

        _searchHandler.removeCallbacksAndMessages(null);

        // Repeating the last term skips the request only when it found entities; a term that found
        // only events is searched again. The pending run was already removed above, even on this
        // early return.
        if (searchTerm.equals(_lastTerm) && _resultEntities != null && _resultEntities.size() > 0)
            return;

        // Terms shorter than three characters schedule nothing.
        if (searchTerm.length() >= 3)
            _searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _state.setValue(ViewState.LOADING);

                    // The term is recorded when the delayed run fires, so the repeat check and
                    // MORE use the last term that actually ran.
                    _lastTerm = searchTerm;

                    new Thread() {
                        public void run() {
                            // Both requests start before either is awaited, so they overlap.
                            Future<List<Entity>> effort = _entityProvider.search(searchTerm, _resultLimit, 0);
                            Future<List<Event>> vfuture = _eventProvider.search(searchTerm, _resultLimit, 0);

                            try {
                                // A failure in one list gives an empty list there, so the other
                                // list's results still show.
                                _resultEntities = effort.get();
                            } catch (Exception e) {
                                e.printStackTrace();

                                _resultEntities = new ArrayList<>();
                            }

                            try {
                                _resultEvents = vfuture.get();
                            } catch (Exception e) {
                                e.printStackTrace();

                                _resultEvents = new ArrayList<>();
                            }

                            // A CLEAR during the fetch discards these results and posts nothing,
                            // leaving the state that CLEAR set.
                            if (_cancelSearch) {
                                _resultEntities = null;
                                _resultEvents = null;

                                return;
                            }

                            resultIndex = 0;

                            // Example: 0 entities and 3 events select the event list.
                            if (_resultEntities.isEmpty() && !_resultEvents.isEmpty())
                                resultIndex = 1;

                            _resultEntitiesOffset = _resultLimit;
                            _resultEventsOffset = _resultLimit;
                            // Example: 10 returned entities leave more pages possible, while 7
                            // mark the entity list as ended.
                            _resultEntitiesEnd = _resultEntities.size() < _resultLimit;
                            _resultEventsEnd = _resultEvents.size() < _resultLimit;

                            _state.postValue(ViewState.COMPLETE);
                        }
                    }.start();
                }
            }, 500);
    }

    private void _more() {
        _cancelSearch = false;

        _searchHandler.removeCallbacksAndMessages(null);

        _searchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _state.setValue(ViewState.LOADING);

                new Thread() {
                    public void run() {
                        try {
                            switch (resultIndex) {
                                case RESULT_ENTITY:
                                    // Pages are fetched for _lastTerm rather than searchTerm, so
                                    // they extend the results already shown even if the field has
                                    // changed since.
                                    Future<List<Entity>> future = _entityProvider.search(_lastTerm, _resultLimit, _resultEntitiesOffset);
                                    List<Entity> entities = future.get();

                                    _resultEntities.addAll(entities);

                                    _resultEntitiesOffset += _resultLimit;

                                    if (entities.size() < _resultLimit) _resultEntitiesEnd = true;
                                    break;

                                case RESULT_EVENT:
                                    Future<List<Event>> efuture = _eventProvider.search(_lastTerm, _resultLimit, _resultEventsOffset);
                                    List<Event> events = efuture.get();

                                    _resultEvents.addAll(events);

                                    _resultEventsOffset += _resultLimit;

                                    if (events.size() < _resultLimit) _resultEventsEnd = true;
                                    break;
                            }

                            _state.postValue(ViewState.COMPLETE);
                        } catch (Exception e) {
                            // Any failure clears both lists, so the result view is dropped.
                            e.printStackTrace();

                            // On any failure both result lists are dropped, and the events show
                            // again.
                            _resultEntities = null;
                            _resultEvents = null;

                            _state.postValue(ViewState.COMPLETE);
                        }
                    }
                }.start();
            }
        }, 500);
    }

    private void _loadEvents() {
        new Thread() {
            public void run() {
                // The array is sized from the current favorite count before getIds is called with
                // it, and the ids then select events in the local database.
                long[] ids = new long[FavoriteUtil.getInstance().size()];

                FavoriteUtil.getInstance().getIds(ids);

                _events = Application.getDatabase().eventDao().getAllByEntity(ids);

                _state.postValue(ViewState.COMPLETE);
            }
        }.start();
    }
}
