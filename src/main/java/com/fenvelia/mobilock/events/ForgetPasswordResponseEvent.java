/*
 * Carries the outcome of a forgot-password request: a success flag, a message, and the email
 * address it was sent for.
 */
package com.fenvelia.mobilock.events;

public class ForgetPasswordResponseEvent {
    private String message;
    private boolean success;
    private String email;

    public ForgetPasswordResponseEvent(String message, boolean success, String email) {
        this.message = message;
        this.success = success;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
