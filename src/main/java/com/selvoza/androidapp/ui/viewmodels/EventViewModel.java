/*
 * Holds the detail for one event. load sets LOADING with LiveData's setValue, so it must be called
 * on the main thread; a new thread then stores a fresh Detail and posts COMPLETE. getDetail
 * returns null until that thread has run.
 */
package com.selvoza.androidapp.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selvoza.androidapp.shared.ViewState;
import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.models.Event;

public class EventViewModel extends ViewModel {
	private final MutableLiveData<ViewState> _state = new MutableLiveData<>();
	private Detail _detail;

	public LiveData<ViewState> getState() { return _state; }

	public Detail getDetail() {
		return _detail;
	}

	public void load(Event event, Entity entity) {
		_state.setValue(ViewState.LOADING);

		_loadDetail(event, entity);
	}

	private void _loadDetail(Event event, Entity entity) {
		new Thread() {
			@Override
			public void run() {
				_detail = new Detail();
				_state.postValue(ViewState.COMPLETE);
			}
		}.start();
	}
}
