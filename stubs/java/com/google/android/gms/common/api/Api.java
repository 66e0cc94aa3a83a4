// Stand-in for the Google sign-in service client, a sign-in service that cannot be had here: only
// the members this app calls. No account exists on this machine.
package com.google.android.gms.common.api;

/** Names an API a GoogleApiClient may use, taking options of type O. */
public final class Api<O> {
}
