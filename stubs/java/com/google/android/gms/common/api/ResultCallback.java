// Stand-in for the Google sign-in service client, a sign-in service that cannot be had here: only
// the members this app calls. No account exists on this machine.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
