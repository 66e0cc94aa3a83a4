/*
 * Carries the reset-password outcome as a success flag plus a message, "Success" or the server's
 * error text.
 */
package com.fenvelia.mobilock.events;

public class ResetPasswordResponseEvent {
    private String message;
    private boolean success;

    public ResetPasswordResponseEvent(String message, boolean success) {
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
