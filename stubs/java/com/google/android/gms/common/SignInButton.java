// Stand-in for the Google sign-in service client, a sign-in service that cannot be had here: only
// the members this app calls. No account exists on this machine.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The button that starts a sign-in, labelled "Sign in with Google". */
public class SignInButton extends Button {

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain Button with fixed text, unlike the library's SignInButton, a FrameLayout drawing
        // Google's styled button.
        setText("Sign in with Google");
    }
}
