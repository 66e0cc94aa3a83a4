/*
 * Carries only whether the additional-details sync succeeded; its message is stored but has no
 * getter.
 */
package com.fenvelia.mobilock.events;

public class GoogleSignInSyncAdditionalResponseEvent {
    private String message;
    private boolean success;

    public GoogleSignInSyncAdditionalResponseEvent(String message, boolean success) {
        this.message = message;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
