/*
 * Drives the school screen. handleIntent passes intents to a loader or to a favorite toggle, and
 * the result is published through a read-only StateFlow. Loading runs in viewModelScope: it emits
 * Loading, then Loaded or Error. The sourceSystem value picks the path. "ts" entities are built
 * from events only. Other entities first resolve an organization reference, then try a full school
 * fetch, and fall back to building from events. Favorites live in the FavoriteUtil singleton, not
 * in this state.
 */
package com.selvoza.androidapp.ui.school

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvoza.androidapp.data.models.legacyEntityToSchool
import com.selvoza.androidapp.data.repositories.SchoolRepository
import com.selvoza.androidapp.utils.FavoriteUtil
import com.selvoza.fan.models.Entity
import com.selvoza.fan.models.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SchoolViewModel @Inject constructor(
    private val repository: SchoolRepository
) : ViewModel() {
    /**
     * The state is Loading before the first Load intent arrives.
     */
    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    internal fun handleIntent(intent: Intent) {
        when (intent) {
            is Intent.Load -> load(intent.legacyEntity)
            is Intent.UpdateFavorite -> updateFavorite(intent.isFavorite)
        }
    }

    /**
     * Each call starts a new coroutine, and earlier launches are not cancelled here.
     */
    private fun load(legacyEntity: Entity?) {
        viewModelScope.launch {
            _state.value = State.Loading
            if (legacyEntity == null) {
                _state.value = State.Error("Organization not found")
                return@launch
            }

            // This is read once, before any network call. updateFavorite later changes
            // FavoriteUtil but not this flag in state.
            val isFavorite = FavoriteUtil.getInstance().contains(legacyEntity.id)

            // Any exception on this path becomes the single events error.
            if (legacyEntity.sourceSystem == "ts") {
                try {
                    val events = repository.legacyGetEvents(legacyEntity.id)
                    val filtered = Event.filterEvents(events)
                    val school = legacyEntityToSchool(legacyEntity, filtered)
                    // This mutates the passed entity, which is the same instance stored in Loaded.
                    // The value is null when no events survive filtering.
                    legacyEntity.sourceUUID = filtered.firstOrNull()?.accountSourceUUID
                    _state.value = State.Loaded(school, isFavorite, legacyEntity)
                } catch (e: Exception) {
                    _state.value = State.Error("Could not load events from the server.")
                }
                return@launch
            }

            // Fetch ref for this organization
            try {
                val id = legacyEntity.id
                // An empty id is thrown into the catch below, so it produces the school error
                // without any request.
                if (id.isEmpty()) throw Exception("Missing ID")
                val legacyOrg = repository.legacyOrganizationGet(id)
                // The next step reads sourceId from the entity.
                legacyEntity.sourceId = legacyOrg.sourceId
            } catch (e: Exception) {
                _state.value = State.Error("Could not load school from the server.")
                return@launch
            }

            // Fetch primary object
            try {
                val school = repository.get(legacyEntity.instanceId, legacyEntity.sourceId)

                // The chain takes the first non-empty value. Example: logoUrl is "" and instance
                // is null, so the result is legacyEntity.image.
                val logoUrl = school.logoUrl?.takeIf { it.isNotEmpty() }
                    ?: school.instance?.appLogoUrl?.takeIf { it.isNotEmpty() }
                    ?: legacyEntity.image

                val address = school.address?.takeIf { it.isNotEmpty() }
                    ?: legacyEntity.location

                // Only events with showOnTicketing equal to 1 are kept. A null list stays null.
                val events = school.events?.filter { evt -> evt.showOnTicketing == 1 }

                val updated = school.copy(
                    address = address,
                    logoUrl = logoUrl,
                    events = events
                )
                _state.value = State.Loaded(updated, isFavorite, legacyEntity)
                return@launch
            } catch (e: Exception) {
                // Fall through to secondary fetch strategy
            }

            // Secondary fetch strategy
            try {
                // Unlike the "ts" path, this path does not set sourceUUID.
                val events = repository.legacyGetEvents(legacyEntity.id)
                val filtered = Event.filterEvents(events)
                val school = legacyEntityToSchool(legacyEntity, filtered)
                _state.value = State.Loaded(school, isFavorite, legacyEntity)
            } catch (e: Exception) {
                _state.value = State.Error("Could not load events from the server.")
            }
        }
    }

    /**
     * Nothing happens unless the state is Loaded. The entity comes from the state, not from the
     * intent.
     */
    private fun updateFavorite(isFavorite: Boolean) {
        val current = _state.value
        if (current is State.Loaded) {
            val legacyEntity = current.legacyEntity
            if (isFavorite) {
                FavoriteUtil.getInstance().add(legacyEntity)
            } else {
                FavoriteUtil.getInstance().remove(legacyEntity.id)
            }
        }
    }
}
