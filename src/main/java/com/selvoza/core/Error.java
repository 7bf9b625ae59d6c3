/*
 * Turns a numeric error code into a title and message for the user, and defines the listener
 * through which controllers report it.
 */
package com.selvoza.core;

public class Error {
    
    public static final short UNAUTHORIZED = 401;
    public static final short FORBIDDEN = 403;
    public static final short NOT_FOUND = 404;
    
    public interface Listener {
        
        void onError(final Error error);
    }
    
    public final int code;
    public final String title;
    public final String message;
    
    public Error(final int code) {
        this.code = code;
        // Only 401 and 404 get specific text; 403, 0 and every other code fall to the default
        // branch and get the generic "Error" title and message.
        switch (code) {
            case UNAUTHORIZED: {
                this.title = "Unauthorized";
                this.message = "Not authorized for the given resource.";
                break;
            }
            case NOT_FOUND: {
                this.title = "Not Found";
                this.message = "The resources was not found.";
                break;
            }
            default: {
                this.title = "Error";
                this.message = "Something went wrong.";
                break;
            }
        }
    }
}
