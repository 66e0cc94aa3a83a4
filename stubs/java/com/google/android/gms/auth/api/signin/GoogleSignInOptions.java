// Stand-in for the Google sign-in service client, a sign-in service that cannot be had here: only
// the members this app calls. No account exists on this machine.
package com.google.android.gms.auth.api.signin;

/** What a sign-in asks for. The stand-in keeps nothing: no account exists to ask it of. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /**
         * The client ID is ignored in this stub, while the library's options keep it so an ID
         * token is requested.
         */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
