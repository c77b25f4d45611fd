// Stand-in for Google Play Games' settings of a new turn-based match.
package com.google.android.gms.games.multiplayer.turnbased;

import java.util.ArrayList;

/**
 * Holds only the invited player ids; Play Games' config also carries variant and automatch
 * settings.
 */
public final class TurnBasedMatchConfig {

	private final String[] invitedPlayerIds;

	private TurnBasedMatchConfig(ArrayList<String> invitedPlayerIds) {
		this.invitedPlayerIds = invitedPlayerIds.toArray(new String[0]);
	}

	public static Builder builder() {
		return new Builder();
	}

	public String[] getInvitedPlayerIds() {
		return invitedPlayerIds;
	}

	public static final class Builder {

		private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();

		public Builder addInvitedPlayers(ArrayList<String> playerIds) {
			invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public TurnBasedMatchConfig build() {
			return new TurnBasedMatchConfig(invitedPlayerIds);
		}
	}
}
