/*
 * Stand-in for the Intercom SDK (support chat), which no registry here serves: a support-chat service is not
 * rebuilt. Only the members that utils/IntercomUtil calls; see README.md, "Stand-ins".
 */
package io.intercom.android.sdk;

public class UserAttributes {
    private final String email;

    private UserAttributes(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public static class Builder {
        private String email;

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(email);
        }
    }
}
