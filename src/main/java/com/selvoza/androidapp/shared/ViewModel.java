/*
 * Base view model that takes events through add and publishes one state stream, which observers
 * follow for their owner's lifecycle.
 */
package com.selvoza.androidapp.shared;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public abstract class ViewModel<Event, State> extends androidx.lifecycle.ViewModel {

    protected final MutableLiveData<State> _state = new MutableLiveData<>();

    public abstract void add(Event event);

    public void observe(LifecycleOwner owner, Observer<State> observer) {
        _state.observe(owner, observer);
    }

    public LiveData<State> getState() {
        return _state;
    }
}
