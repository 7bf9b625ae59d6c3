/*
 * Holds the process-wide application object and the signed-in session. onCreate stores the
 * instance in a static field, so get() and getContext() reach it from code that has no Context.
 * Subclasses supply contact details and the API base URLs, which Provider reads. login keeps an
 * Authentication whose token and user data getToken and getCurrentUser serve until logout clears
 * it.
 */
package com.selvoza.core;

import android.content.Context;

public abstract class Application < T extends Authentication < U > , U > extends android.app.Application {
    
    private static Application < ?, ? > _instance;
    
    public static Application < ?, ? > get() {
        return Application._instance;
    }
    
    public static void set(final Application < ?, ? > application) {
        Application._instance = application;
    }
    
    public abstract String getEmail();
    
    public abstract String getPhone();
    
    public abstract String env();
    
    public abstract String unifiedApi();
    
    public abstract String legacyApi();
    
    public abstract String clerkApi();
    
    public static Context getContext() {
        return Application._instance;
    }
    
    /**
     * The instance is registered before the platform's own onCreate runs, so get() returns it from
     * then on; before this point get() returns null.
     */
    @Override
    public void onCreate() {
        set(this);
        super.onCreate();
    }
    
    private T _authentication;
    
    public T getAuthentication() {
        return this._authentication;
    }
    
    public U getCurrentUser() {
        return (this._authentication != null) ? this._authentication.data : null;
    }
    
    public String getToken() {
        return (this._authentication != null) ? this._authentication.token : "";
    }
    
    public void login(final T authentication) {
        this._authentication = authentication;
    }
    
    /**
     * After this, getCurrentUser() returns null and getToken() returns "".
     */
    public void logout() {
        this._authentication = null;
    }
}
