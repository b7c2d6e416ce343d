// Stand-in for the games API, which no registry here serves: its leaderboards keep the best
// score submitted to each board.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
	public static final c_2 j = new c_2();

	public final Map<String, Integer> scores = new HashMap<String, Integer>();

	// The Intent of the leaderboard screen.
	public Intent a(Object client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	// Submits a score to a board.
	public void a(Object client, String leaderboardId, int score) {
		Integer best = scores.get(leaderboardId);
		if (best == null || best < score) {
			scores.put(leaderboardId, score);
		}
	}
}
