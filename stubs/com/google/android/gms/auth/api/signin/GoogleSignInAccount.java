// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount: never made, as nobody is ever signed in here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }
}
