/*
 * Lazily created singleton provider that declares no members beyond its instance accessor.
 */
package com.selvoza.androidapp.providers;

import com.selvoza.androidapp.shared.Provider;

public class TicketProvider extends Provider {
    private static TicketProvider _instance;

    private TicketProvider() {

    }

    public static TicketProvider getInstance() {
        if (_instance == null) {
            _instance = new TicketProvider();
        }

        return _instance;
    }


}
