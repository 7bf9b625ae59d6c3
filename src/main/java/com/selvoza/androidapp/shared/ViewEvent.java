/*
 * Events a screen can send to its view model.
 */
package com.selvoza.androidapp.shared;

public enum ViewEvent {
    LOAD,
    SAVE,
    DELETE
}
