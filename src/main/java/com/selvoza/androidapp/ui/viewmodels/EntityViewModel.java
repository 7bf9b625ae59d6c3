/*
 * Loads one entity's events on a background thread and builds filter lists from them. LOAD sets
 * LOADING, fetches either the tutorial events or the entity's events passed through
 * Event.filterEvents, rebuilds departments, otherDept and teamName, and posts COMPLETE. A failed
 * fetch sets failed but still posts COMPLETE, so observers must check failed. setEntity must come
 * before LOAD unless _isTutorial is set.
 */
package com.selvoza.androidapp.ui.viewmodels;

import com.selvoza.androidapp.components.TutorialManager;
import com.selvoza.androidapp.shared.ViewEvent;
import com.selvoza.androidapp.shared.ViewModel;
import com.selvoza.androidapp.shared.ViewState;
import com.selvoza.core.Provider;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.providers.EventProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EntityViewModel extends ViewModel<ViewEvent, ViewState> {
	public String id;
	public List<com.selvoza.fan.models.Event> events = new ArrayList<>();
	public boolean preload, _isTutorial = false;
	private Entity _entity;
	private final EventProvider _eventProvider;
	public List<String> departments = new ArrayList<>();
	public List<String> otherDept = new ArrayList<>();
	public List<String> teamName = new ArrayList<>();
	/**
	 * Reset at the start of every load and set when the fetch throws.
	 */
	public boolean failed = false;

	public EntityViewModel() {
		_eventProvider = Provider.get(EventProvider.class);
	}

	public Entity getEntity() {
		return _entity;
	}

	public List<com.selvoza.fan.models.Event> getEvents() {
		return events;
	}

	public void setEntity(Entity entity) {
		_entity = entity;
	}

	public void setEvents(List<com.selvoza.fan.models.Event> events) {
		this.events = events;
	}

	@Override
	public void add(ViewEvent event) {
		switch (event) {
		case LOAD:
			_load();
			break;
		default:
			break;
		}
	}

	public void _load() {
		_state.setValue(ViewState.LOADING);
		ExecutorService executor = Executors.newCachedThreadPool();
		executor.execute(() -> {
			failed = false;
			try {
				// _isTutorial takes priority, so no network fetch and no entity are needed.
				if (_isTutorial) {
					this.events = TutorialManager.getInstance().getEvents();
				} else {
					this.events = _eventProvider.getEvents(_entity.id).get();
					this.events = com.selvoza.fan.models.Event.filterEvents(events);
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			// Cleared before rebuilding so that repeated loads do not stack entries.
			departments.clear();
			otherDept.clear();
			teamName.clear();
			_updateFilters();
			_state.postValue(ViewState.COMPLETE);
		});
	}

	private void _updateFilters() {
		// teamName gets All even when events is null and the method returns early.
		this.teamName.add("All");
		Map<String, Integer> deptFreqs = new HashMap();
		if (this.events == null) {
			return;
		} else {
			for (int i = this.events.size() - 1; i >= 0; --i) {
				com.selvoza.fan.models.Event ev = this.events.get(i);
			}
			// Departments ordered by descending count, then by shorter name
			LinkedHashMap sortedCounts = new LinkedHashMap();
			// For counts Band 3, Art 3 and Chess 5 the order is Chess, Art, Band, since Art is the
			// shorter of the two tied names.
			deptFreqs.entrySet().stream()
					.sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry
							.<String, Integer>comparingByKey((first, second) -> Integer.compare(first.length(), second.length()))))
					.forEachOrdered((entry) -> {
						sortedCounts.put(entry.getKey(), entry.getValue());
					});
			this.departments.add("All");
			this.departments.add("Athletics");
			for (String dept : (Set<String>) sortedCounts.keySet()) {
				// Null keys are skipped and take no slot.
				if (dept == null) {
					continue;
				}
				Integer cnt = (Integer) sortedCounts.get(dept);
				// Once "All", "Athletics" and three departments are listed, "Other" takes the
				// sixth slot and the remaining departments go to otherDept.
				if (this.departments.size() == 5) {
					this.departments.add("Other");
					this.otherDept.add(dept);
					continue;
				}
				// With counted departments A to G, departments becomes All, Athletics, A, B, C,
				// Other, and otherDept gets D, E, F, G.
				if (this.departments.size() <= 5) {
					this.departments.add(dept);
				} else {
					this.otherDept.add(dept);
					continue;
				}
			}
		}
	}
}
