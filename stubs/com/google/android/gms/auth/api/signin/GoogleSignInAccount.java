// Stand-in for Google sign-in: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount
{
}
