/*
 * Fixes the core authentication holder's user type (token, expiry, user) to this app's User model.
 */
package com.selvoza.androidapp.shared;

import com.selvoza.fan.models.User;

public class Authentication extends com.selvoza.core.Authentication<User> {
    public Authentication(String token, long tokenExpiration, User user) {
        super(token, tokenExpiration, user);
    }
}
