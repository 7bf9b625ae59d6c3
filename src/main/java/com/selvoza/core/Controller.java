/*
 * Base ViewModel for screen controllers. A subclass receives user events through add, does the
 * work and publishes its state of type S through a LiveData that views observe with their
 * lifecycle. Errors go to a listener set on this controller, or otherwise to one default listener
 * shared by all controllers; when neither is set, the error is dropped.
 */
package com.selvoza.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

public abstract class Controller < E, S > extends ViewModel {
    
    private static Error.Listener _defaultErrorListener;
    
    public static void setDefaultErrorListener(final Error.Listener listener) {
        Controller._defaultErrorListener = listener;
    }
    
    public enum State {
        FAILED,
        SUCCESS,
        LOADING,
        LOADED,
        LOADED_CACHE,
        CREATING,
        CREATED,
        UPDATING,
        UPDATED,
        DELETING,
        DELETED,
        SUBMITTING,
        SUBMITTED,
        CANCELING,
        CANCELED,
        CLEARING,
        CLEARED,
        REFRESHING,
        REFRESHED,
    }
    
    public enum Event {
        LOAD,
        CREATE,
        UPDATE,
        DELETE,
        SUBMIT,
        CANCEL,
        CLEAR,
        REFRESH,
    }
    
    /**
     * setValue may only be called on the main thread, so work done on a background thread must use
     * postValue instead.
     */
    protected final MutableLiveData < S > _state;
    
    protected Controller() {
        this._state = new MutableLiveData<>();
    }
    
    public abstract void add(final E event);
    
    /**
     * Delivery to the observer follows the owner's lifecycle and stops once the owner is
     * destroyed, as LiveData does.
     */
    public void observe(final LifecycleOwner owner, final Observer < S > observer) {
        this._state.observe(owner, observer);
    }
    
    public LiveData < S > getState() {
        return this._state;
    }
    
    private Error.Listener _errorListener;
    
    public void setErrorListener(final Error.Listener listener) {
        this._errorListener = listener;
    }
    
    protected void _onError(final Error error) {
        if (this._errorListener != null) {
            this._errorListener.onError(error);
        } else if (Controller._defaultErrorListener != null) {
            Controller._defaultErrorListener.onError(error);
        }
    }
}
