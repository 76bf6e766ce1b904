// Stand-in for Google Play Games services: see Games.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient
{
	public static final Map<String, Long> scores = new HashMap<>();

	public Task<Intent> getAllLeaderboardsIntent()
	{
		return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
	}

	public void submitScore(String leaderboardId, long score)
	{
		// Overwrites any earlier score, while Play Games keeps the best.
		scores.put(leaderboardId, score);
	}
}
