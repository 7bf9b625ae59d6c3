/*
 * States a screen can be in, from loading through to going back.
 */
package com.selvoza.androidapp.shared;

public enum ViewState {
    LOADING,
    COMPLETE,
    UPDATED,
    BACK
}
