/*
 * Carries the sign-in outcome as a success flag plus a message, "Success" or the server's error
 * text.
 */
package com.fenvelia.mobilock.events;

public class SignInResponseEvent {
    private String message;
    private boolean success;

    public SignInResponseEvent(String message, boolean success) {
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
