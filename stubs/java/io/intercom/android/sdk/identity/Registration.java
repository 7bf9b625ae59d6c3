/*
 * Stand-in for the Intercom SDK (support chat), which no registry here serves: a support-chat service is not
 * rebuilt. Only the members that utils/IntercomUtil calls; see README.md, "Stand-ins".
 */
package io.intercom.android.sdk.identity;

public class Registration {
    private String email;

    public static Registration create() {
        return new Registration();
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getEmail() {
        return email;
    }
}
