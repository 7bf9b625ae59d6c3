/*
 * Holds an authentication response: an auth header token, client sessions with their JWT, a list
 * of errors and a deletion response. Each boolean helper looks only at the first error and
 * compares it case-insensitively with a fixed code or message. Each returns false when the list is
 * null or empty.
 */
package com.selvoza.fan.models;

import com.selvoza.core.Model;

import java.util.ArrayList;
import java.util.List;

public class Login extends Model {
    public String header_auth_token;
    public Client client;
    public List<Error> errors = new ArrayList<>();
    public Response response;

    /**
     * True when the first error's message, or failing that its long_message, equals the
     * account-not-found text.
     */
    public boolean signUp() {
        if (errors != null && !errors.isEmpty()) {
            Error e = errors.get(0);
            if (e.message.equalsIgnoreCase("Couldn't find your account."))
                return true;
            return e.long_message.equalsIgnoreCase("Couldn't find your account.");
        }
        return false;
    }

    public boolean accountContactAlreadyExists() {
        if (errors != null && !errors.isEmpty()) {
            Error e = errors.get(0);
            return e.code.equalsIgnoreCase("form_identifier_exists");
        }
        return false;
    }

    public boolean isLastAccountIdentifier() {
        if (errors != null && !errors.isEmpty()) {
            Error e = errors.get(0);
            return e.code.equalsIgnoreCase("identification_deletion_failed");
        }
        return false;
    }

    /**
     * Decides only on the first error's code field; its messages are ignored.
     */
    public boolean incorrectCodeUsed() {
        if (errors != null && !errors.isEmpty()) {
            Error e = errors.get(0);
            return e.code.equalsIgnoreCase("form_code_incorrect");
        }
        return false;
    }

    public boolean deleteSelfDisabled() {
        if (errors != null && !errors.isEmpty()) {
            Error e = errors.get(0);
            return e.code.equalsIgnoreCase("user_delete_self_not_enabled");
        }
        return false;
    }

    public class Client extends Model {
        public List<Session> sessions;
    }

    public class Session extends Model {
        public String id;
        public long expire_at;
        public ClerkUser user;
        public Token last_active_token;
    }

    public class Token extends Model {
        public String jwt;
    }

    public class Error extends Model {
        public String code;
        public String message;
        public String long_message;
    }

    public class Response extends Model {
        public String id;
        public String status;
        public Boolean deleted;
    }
}
