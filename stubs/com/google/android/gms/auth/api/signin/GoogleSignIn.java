// Stand-in for Google sign-in (a sign-in service, not served by the registries). Nobody is
// signed in until a sign-in activity has returned a result; signOut ends it. Tasks are the real
// ones of play-services-tasks.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn
{
	/** The signed-in account, null when signed out. */
	public static GoogleSignInAccount account;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient();
	}

	/** A result intent signs the player in; none (the sign-in was cancelled) fails. */
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
	{
		if (data == null)
		{
			return Tasks.forException(new IllegalStateException("sign-in cancelled"));
		}
		account = new GoogleSignInAccount();
		return Tasks.forResult(account);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context)
	{
		return account;
	}
}
