// Stand-in for Google Play Games' result of one participant in a finished match.
package com.google.android.gms.games.multiplayer;

public final class ParticipantResult {

	public static final int MATCH_RESULT_WIN = 0;

	public static final int MATCH_RESULT_LOSS = 1;

	public static final int PLACING_UNINITIALIZED = -1;

	private final String participantId;

	private final int result;

	public ParticipantResult(String participantId, int result, int placing) {
		this.participantId = participantId;
		this.result = result;
	}

	public String getParticipantId() {
		return participantId;
	}

	public int getResult() {
		return result;
	}
}
