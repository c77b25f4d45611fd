// Stand-in for Google Play Games' turn-based match, kept in memory on this device; in a parcel it
// travels as its id.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Here a class, while Play Games' TurnBasedMatch is an interface; the local player is always
 * participant p_1 and moves first.
 */
public class TurnBasedMatch implements Parcelable {

	public static final int MATCH_STATUS_ACTIVE = 1;

	public static final int MATCH_STATUS_COMPLETE = 2;

	public static final int MATCH_TURN_STATUS_MY_TURN = 1;

	public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;

	public static final int MATCH_TURN_STATUS_COMPLETE = 3;

	static final Map<String, TurnBasedMatch> partidas = new HashMap<String, TurnBasedMatch>();

	private final String matchId;

	private final List<Participant> participantes = new ArrayList<Participant>();

	String pendingParticipantId;

	byte[] data;

	int status = MATCH_STATUS_ACTIVE;

	TurnBasedMatch(String[] invitedPlayerIds) {
		matchId = "partida_" + (partidas.size() + 1);
		participantes.add(new Participant("p_1", Players.ID_JOGADOR_LOCAL, "Jogador"));
		for (String playerId : invitedPlayerIds) {
			participantes.add(new Participant("p_" + (participantes.size() + 1), playerId, playerId));
		}
		pendingParticipantId = "p_1";
		partidas.put(matchId, this);
	}

	public String getMatchId() {
		return matchId;
	}

	public byte[] getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}

	public int getTurnStatus() {
		if (status == MATCH_STATUS_COMPLETE) {
			return MATCH_TURN_STATUS_COMPLETE;
		}
		return pendingParticipantId.equals(getParticipantId(Players.ID_JOGADOR_LOCAL)) ? MATCH_TURN_STATUS_MY_TURN
				: MATCH_TURN_STATUS_THEIR_TURN;
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (Participant participante : participantes) {
			ids.add(participante.getParticipantId());
		}
		return ids;
	}

	public String getParticipantId(String playerId) {
		for (Participant participante : participantes) {
			if (participante.getPlayerId().equals(playerId)) {
				return participante.getParticipantId();
			}
		}
		return null;
	}

	public Participant getParticipant(String participantId) {
		for (Participant participante : participantes) {
			if (participante.getParticipantId().equals(participantId)) {
				return participante;
			}
		}
		throw new IllegalStateException("Participant " + participantId + " is not in match " + matchId);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(matchId);
	}

	public static final Parcelable.Creator<TurnBasedMatch> CREATOR = new Parcelable.Creator<TurnBasedMatch>() {
		public TurnBasedMatch createFromParcel(Parcel source) {
			// An id that is not in this process's map, as after a restart, gives null here.
			return partidas.get(source.readString());
		}

		public TurnBasedMatch[] newArray(int size) {
			return new TurnBasedMatch[size];
		}
	};
}
