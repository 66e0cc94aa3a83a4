// Stand-in for the Google sign-in service client, a sign-in service that cannot be had here: only
// the members this app calls. No account exists on this machine.
package com.google.android.gms.auth.api.signin;

/** Successful when it carries an account. */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Success here depends only on an account being present; the library's result checks its
     * status instead.
     */
    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
