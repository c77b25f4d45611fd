// Stand-in for Google Play Games' entry point: the turn-based matches, leaderboards and players of
// this device, kept in memory.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

public final class Games {

	public static final Api<Object> API = new Api<Object>();

	public static final String EXTRA_PLAYER_IDS = "players";

	public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();

	public static final Leaderboards Leaderboards = new Leaderboards();

	public static final Players Players = new Players();

	private Games() {
	}
}
