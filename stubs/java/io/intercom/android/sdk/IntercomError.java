/*
 * Stand-in for the Intercom SDK (support chat), which no registry here serves: a support-chat service is not
 * rebuilt. Only the members that utils/IntercomUtil calls; see README.md, "Stand-ins".
 */
package io.intercom.android.sdk;

public class IntercomError {
    private final int errorCode;
    private final String errorMessage;

    public IntercomError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
