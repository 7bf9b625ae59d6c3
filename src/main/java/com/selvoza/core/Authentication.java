/*
 * Immutable session record pairing a token and an expiry value with the signed-in user's data.
 */
package com.selvoza.core;

public class Authentication < T > {
    
    public final String token;
    public final long expires;
    public final T data;
    
    public Authentication(final String token, final long expires, final T data) {
        this.token = token;
        this.expires = expires;
        this.data = data;
    }
}
