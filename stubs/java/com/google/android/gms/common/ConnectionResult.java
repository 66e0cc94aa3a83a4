// Stand-in for the Google sign-in service client, a sign-in service that cannot be had here: only
// the members this app calls. No account exists on this machine.
package com.google.android.gms.common;

public class ConnectionResult {
    private final String errorMessage;

    /**
     * Built from a message alone, unlike the library's ConnectionResult, which is built from an
     * int status code.
     */
    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
