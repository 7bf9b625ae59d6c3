/*
 * Drives an explore screen through two flows that report progress through the inherited _state
 * value. A LOAD reads the locally stored favorites and fetches their events from EventProvider. It
 * stores the events that have not ended and exposes them sorted by start in events, falling back
 * to stored rows when the fetch fails. A SUBMIT runs a paged unified search through EntityProvider
 * and merges each page into result. The entry steps set state synchronously, while the fetches run
 * on a background thread and post their final state. CLEAR drops the current search so the next
 * SUBMIT starts again from the first page.
 */
package com.selvoza.fan.controllers;

import com.selvoza.core.Controller;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Favorite;
import com.selvoza.fan.models.UnifiedResult;
import com.selvoza.fan.providers.EntityProvider;
import com.selvoza.fan.providers.EventProvider;
import com.selvoza.fan.shared.Database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import java9.util.concurrent.CompletableFuture;

public class ExploreController extends Controller<Controller.Event, Controller.State> {

    /**
     * Search inputs read by _submit; the background task reads them again after the request
     * returns, so changes made meanwhile are seen there.
     */
    public final Params params;
    /**
     * Pages of the current query; null means no search is active, which also lets LOAD take the
     * favorites path instead of re-posting SUBMITTED.
     */
    public Result result;
    /**
     * Favorite ids that events was last fetched for; each LOAD compares against it to skip
     * refetching, and a failed fetch resets it to null so the next LOAD retries.
     */
    private Set<String> _favoriteIds;
    private EntityProvider _entityProvider;
    private EventProvider _eventProvider;
    /**
     * Events for the favorites that have not ended, sorted by start; set by saveEventsForFavorites
     * and nulled when the favorites change.
     */
    public List<com.selvoza.fan.models.Event> events;

    public boolean preload;

    /**
     * Search text shorter than this is not enough on its own; a zip must then be set or SUBMIT
     * does nothing.
     */
    public static final short SEARCH_MIN_LENGTH = 3;
    /**
     * Page size for the unified search; a page with fewer entities, or fewer new events, than this
     * marks that list as ended.
     */
    public static final short SEARCH_LIMIT = 6;
    public static final int SEARCH_RADIUS = 5000;

    public ExploreController() {
        this.params = new Params();
        this.preload = false;
        _entityProvider = Provider.get(EntityProvider.class);
        _eventProvider = Provider.get(EventProvider.class);
    }

    @Override
    public void add(Event event) {

        switch (event) {
            case LOAD:
                _load();
                break;

            case SUBMIT:
                _submit();
                break;

            case CLEAR:
                _clear();
                break;
        }

    }

    // region Private Member Functions

    private void _load() {

        if (preload) {
            // skip load
            _state.setValue(State.LOADED);
            return;
        }

        // With an active search, LOAD leaves favorites alone and marks the result for reload, so
        // the next SUBMIT with the same query and zip only re-posts SUBMITTED instead of fetching
        // another page.
        if (result != null) {
            result.reload = true;
            _state.setValue(State.SUBMITTED);
            return;
        }

        _state.setValue(State.LOADING);

        Executors.newCachedThreadPool().execute(() -> {
            // get favorite ids
            List<Favorite> list = Database.get().favoriteDao().getAll();
            // A set, so the comparison below ignores order and duplicate rows.
            Set<String> favoriteIds = list.stream().map(f -> f.id).collect(Collectors.toSet());
            // get new events if the favorites update otherwise use cached events
            try {
                // On the first load _favoriteIds is null, so events are always fetched.
                if (_favoriteIds != null) {
                    if (_favoriteIds.equals(favoriteIds)) {
                        // skip update
                        _state.postValue(State.LOADED);
                        return;
                    }
                    // reset events so we don't cache stale results
                    events = null;
                }
                _favoriteIds = favoriteIds;
                // With no favorites nothing is fetched; for example, removing the last favorite
                // nulls events above and it stays null.
                if (!list.isEmpty()) {
                    // Blocks this worker thread until the provider's future completes; a failure
                    // arrives as ExecutionException and goes to the stored-events fallback.
                    events = _eventProvider.getByEntities(list).get();
                    events = com.selvoza.fan.models.Event.filterEvents(events);
                    saveEventsForFavorites(events, _favoriteIds);
                }
                _state.postValue(State.LOADED);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                // Not fetched for these favorites, so the next load tries again.
                _favoriteIds = null;
                try {
                    // try to fall back on cache
                    List<com.selvoza.fan.models.Event> cachedEvents = Database.get().eventDao().getAllByEntity(favoriteIds.toArray(new String[0]));
                    cachedEvents = com.selvoza.fan.models.Event.filterEvents(cachedEvents);
                    saveEventsForFavorites(cachedEvents, favoriteIds);
                    _state.postValue(State.LOADED_CACHE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    _onError(new com.selvoza.core.Error(0));
                    _state.postValue(State.FAILED);
                }
            }
        });
    }

    /**
     * Starts a new search or loads the next page of the current one: a different search text or
     * zip discards result, while the same pair keeps paging from result's counters.
     */
    private void _submit() {

        // check if we already searched this query
        if (result != null) {
            if (!Objects.equals(params.search, result._lastSearch) || !Objects.equals(params.zip, result._lastZip)) {
                // this is a new search
                result = null;
            } else {
                // reload is set by LOAD while a search is active; the first SUBMIT after it only
                // re-posts SUBMITTED with the existing pages and clears the flag.
                if (result.reload) {
                    // reselect reload
                    result.reload = false;
                    _state.setValue(State.SUBMITTED);
                    return;
                }
                // load more
            }
        }

        // check if the search is long enough or just load more
        if (params.search == null || params.search.length() < SEARCH_MIN_LENGTH) {
            if (params.zip == null) {
                return;
            }
            if (result == null) {
                result = new Result();
            }
            // filter events out when filtering by zip
            result.includeEvents = false;
        }

        _state.setValue(State.SUBMITTING);

        // initialize result
        if (result == null) {
            result = new Result();
        }
        // The task keeps this search's own result, which a clear or a new search replaces.
        final Result result = this.result;
        Executors.newCachedThreadPool().execute(() -> {
            try {
                // Records the input this request was made for, so it can be compared with
                // params.input once the response arrives.
                result.input = params.input;

                // Entities skip whole pages: on page index 2 the skip is 2 * 6 = 12.
                int entitiesSkip = result._entitiesPage * SEARCH_LIMIT;
                int eventsSkip = result._eventsPage;

                // setup result arrays
                List<UnifiedResult> resultEntities = new ArrayList<>();
                List<UnifiedResult> resultEvents = new ArrayList<>();

                // execute async calls
                List<Future<?>> async = new ArrayList<>();

                // unified entity/events search
                CompletableFuture<List<UnifiedResult>> futureUnified = _entityProvider.unifiedSearch(
                        params.search,
                        SEARCH_LIMIT,
                        entitiesSkip,
                        params.latitude,
                        params.longitude,
                        params.useZip ? params.zip : null);
                async.add(futureUnified);

                // sort entities and events from unified search
                for (UnifiedResult r : futureUnified.get()) {
                    if (r.type.equalsIgnoreCase("entity")) {
                        resultEntities.add(r);
                    }
                    if (r.type.equalsIgnoreCase("event")) {
                        resultEvents.add(r);
                    }
                }

                // Input changed, or the result was cleared or replaced, while the request ran, so
                // this stale response is discarded and no state is posted.
                if (result == this.result && params.input.equals(result.input)) {
                    // update appends both lists and advances each page counter, so the next SUBMIT
                    // with the same query asks for the following page.
                    result.update(
                            params.search,
                            resultEntities,
                            resultEvents);
                    // Stored with the page so the next SUBMIT can tell whether the zip changed.
                    result._lastZip = params.zip;
                    _state.postValue(State.SUBMITTED);
                }

            } catch (Exception e) {
                // Any failure in the request or in sorting its items posts FAILED, and result
                // keeps its earlier pages and counters.
                e.printStackTrace();
                _state.postValue(State.FAILED);
            }
        });
    }

    /**
     * Both states are set synchronously; only the search text is cleared, so a SUBMIT right after
     * with a zip still set runs a zip-only search.
     */
    private void _clear() {
        _state.setValue(State.CLEARING);
        params.search = null;
        result = null;
        _state.setValue(State.CLEARED);
    }

    /**
     * Keeps only events whose end is not yet past, replaces every stored event of the given
     * favorites with them, and publishes them sorted by start in this.events.
     */
    private void saveEventsForFavorites(List<com.selvoza.fan.models.Event> events, Set<String> favoriteIds) {
        // Example: an event that ended one second ago is dropped from both the table and the
        // published list.
        List<com.selvoza.fan.models.Event> filteredEvents = events.stream().filter(e -> e.getTime(e.end) >= System.currentTimeMillis()).collect(Collectors.toList());
        for (String favoriteId : favoriteIds) {
            // Deleting before inserting means events no longer returned for a favorite are not
            // kept.
            Database.get().eventDao().deleteByEntity(favoriteId);
        }
        Database.get().eventDao().insertAll(filteredEvents.toArray(new com.selvoza.fan.models.Event[0]));
        if (filteredEvents.size() > 1) {
            filteredEvents.sort(Comparator.comparingLong(com.selvoza.fan.models.Event::getStart));
        }
        this.events = filteredEvents;
    }

    // endregion

    // region Public Classes

    public static class Params {

        public String search;
        public String input;
        public String zip;
        public Double latitude;
        public Double longitude;
        public boolean useZip;

    }

    /**
     * Pages of one search, with separate end flags and page counters for entities and events;
     * update advances them after each successful page.
     */
    public static class Result {

        public final List<UnifiedResult> entities;
        public final List<UnifiedResult> events;
        public boolean includeEntities;
        public boolean includeEvents;
        public boolean reload;
        public String input;

        /**
         * With _lastZip, identifies the query these pages belong to; _submit compares both with
         * params to choose between a new search and the next page.
         */
        private String _lastSearch;
        private String _lastZip;
        private boolean _entitiesEnd;
        private boolean _eventsEnd;
        private int _entitiesPage;
        private int _eventsPage;

        public boolean isEntitiesEnd() {
            return _entitiesEnd;
        }

        public boolean isEventsEnd() {
            return _eventsEnd;
        }

        public Result() {
            // private members
            _entitiesEnd = false;
            _eventsEnd = false;
            _entitiesPage = 0;
            _eventsPage = 0;
            // public members
            entities = new ArrayList<>();
            events = new ArrayList<>();
            // default options
            includeEntities = true;
            includeEvents = true;
            reload = false;
        }

        private void update(
                final String search,
                final List<UnifiedResult> entities,
                final List<UnifiedResult> events) {
            _lastSearch = search;
            _addEntities(entities);
            _addEvents(events);
        }

        private void _addEntities(final List<UnifiedResult> entities) {

            // A null list leaves the entities and the page counter unchanged.
            if (entities == null) {
                return;
            }
            this.entities.addAll(entities);

            // Example: 6 entities keep paging open, 4 mark the end; the counter advances in both
            // cases.
            if (entities.size() < SEARCH_LIMIT) {
                _entitiesEnd = true;
            }

            _entitiesPage++;
        }

        private void _addEvents(final List<UnifiedResult> events) {

            if (events == null) {
                return;
            }

            // Drops incoming events whose sourceId matches one already held; the end check counts
            // only what is new, so 6 returned with 2 repeats gives 4 and ends the events list.
            List<UnifiedResult> unique = new ArrayList<>(events);
            for (UnifiedResult l : events) {
                for (UnifiedResult r : this.events) {
                    if (r.sourceId == l.sourceId) {
                        unique.remove(l);
                    }
                }
            }

            this.events.addAll(unique);

            if (unique.size() < SEARCH_LIMIT) {
                _eventsEnd = true;
            }

            _eventsPage++;
        }

    }

    // endregion

}
