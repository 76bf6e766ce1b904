// Stand-in for Google sign-in: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient
{
	public Task<GoogleSignInAccount> silentSignIn()
	{
		// Answered at once from the static account, not by Google Play services.
		if (GoogleSignIn.account == null)
		{
			return Tasks.forException(new IllegalStateException("sign-in required"));
		}
		return Tasks.forResult(GoogleSignIn.account);
	}

	public Intent getSignInIntent()
	{
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}

	public Task<Void> signOut()
	{
		GoogleSignIn.account = null;
		return Tasks.forResult(null);
	}
}
