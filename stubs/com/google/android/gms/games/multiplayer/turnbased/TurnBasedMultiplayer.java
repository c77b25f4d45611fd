// Stand-in for Google Play Games' turn-based multiplayer: matches are kept in memory on this
// device and each call is logged; the opponent picker and the match inbox are Play Games screens
// that are not on this device, so their answers come back only through onActivityResult.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.Arrays;

/**
 * Here takeTurn and finishMatch return nothing and take effect at once; in Play Games each returns
 * a PendingResult.
 */
public class TurnBasedMultiplayer {

	public interface InitiateMatchResult {
		TurnBasedMatch getMatch();
	}

	/**
	 * minPlayers, maxPlayers and allowAutomatch are ignored here.
	 */
	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers,
			boolean allowAutomatch) {
		exigirConexao(client);
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
	}

	public Intent getInboxIntent(GoogleApiClient client) {
		exigirConexao(client);
		return new Intent("com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX");
	}

	public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
		exigirConexao(client);
		final TurnBasedMatch partida = new TurnBasedMatch(config.getInvitedPlayerIds());
		Log.i("PlayGames", "createMatch " + partida.getMatchId() + " " + Arrays.toString(config.getInvitedPlayerIds()));
		return new PendingResult<InitiateMatchResult>(new InitiateMatchResult() {
			public TurnBasedMatch getMatch() {
				return partida;
			}
		});
	}

	public void takeTurn(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId) {
		exigirConexao(client);
		TurnBasedMatch partida = TurnBasedMatch.partidas.get(matchId);
		partida.data = matchData;
		partida.pendingParticipantId = pendingParticipantId;
		Log.i("PlayGames", "takeTurn " + matchId + " " + new String(matchData) + " to " + pendingParticipantId);
	}

	/**
	 * The results are only logged; the match keeps none of them.
	 */
	public void finishMatch(GoogleApiClient client, String matchId, byte[] matchData, ParticipantResult... results) {
		exigirConexao(client);
		TurnBasedMatch partida = TurnBasedMatch.partidas.get(matchId);
		partida.data = matchData;
		partida.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
		for (ParticipantResult resultado : results) {
			Log.i("PlayGames", "finishMatch " + matchId + " " + resultado.getParticipantId() + " "
					+ (resultado.getResult() == ParticipantResult.MATCH_RESULT_WIN ? "win" : "loss"));
		}
	}

	private static void exigirConexao(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}
}
