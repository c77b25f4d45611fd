// Stand-in for Google Play Games' players: the only player signed in here is the local one.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {

	public static final String ID_JOGADOR_LOCAL = "jogador_local";

	public String getCurrentPlayerId(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return ID_JOGADOR_LOCAL;
	}
}
