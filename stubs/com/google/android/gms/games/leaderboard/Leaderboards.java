// Stand-in for Google Play Games' leaderboards: the best score of each leaderboard is kept in
// memory and logged; the leaderboard screen is not on this device.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

	private final Map<String, Long> melhores = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		Long melhor = melhores.get(leaderboardId);
		if (melhor == null || score > melhor) {
			melhores.put(leaderboardId, score);
		}
		Log.i("PlayGames", "submitScore " + leaderboardId + " " + score + " best " + melhores.get(leaderboardId));
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
	}
}
