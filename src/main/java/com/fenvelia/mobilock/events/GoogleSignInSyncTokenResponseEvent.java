/*
 * Carries the Google token sync result; on success its message is the authentication token,
 * otherwise an error text.
 */
package com.fenvelia.mobilock.events;

public class GoogleSignInSyncTokenResponseEvent {
    private String message;
    private boolean success;

    public GoogleSignInSyncTokenResponseEvent(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
