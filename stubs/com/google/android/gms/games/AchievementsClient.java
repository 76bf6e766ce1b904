// Stand-in for Google Play Games services: see Games.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class AchievementsClient
{
	public static final Set<String> unlocked = new HashSet<>();

	public Task<Intent> getAchievementsIntent()
	{
		return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
	}

	public Task<Void> unlockImmediate(String id)
	{
		// Only recorded in memory; nothing reaches Play Games.
		unlocked.add(id);
		return Tasks.forResult(null);
	}
}
