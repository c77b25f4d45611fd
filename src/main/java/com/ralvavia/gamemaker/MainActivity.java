/*
 * Stores itself as the app's main activity and fills ApplicationContext before anything reads it,
 * then starts MoedasService and shows the start screen. The GoogleApiClient connects in onStart
 * and disconnects in onStop. onActivityResult takes the match chosen in the opponent picker or the
 * inbox, and iniciarPartida loads it onto the phase panel held by ApplicationContext. handleMove,
 * finishMatch and getMyProfile all use the mMatch kept by iniciarPartida, so a match must be
 * started first. GameManager's mMyTurn records whose turn it is and decides whether the panel's
 * buttons are enabled.
 */
package com.ralvavia.gamemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.ralvavia.imagenspalavra.PnlImplementacaoTela;
import com.zenvovex.examples.tictactoe.GameManager;

/**
 * The start of Charada: configures the game, starts the coins service and shows the start screen.
 * It also runs the turn-based matches that the multiplayer panel opens.
 */
public class MainActivity extends Activity {

	/**
	 * Set in onCreate and read statically, for example by the test helper FaseDeTeste.usar.
	 */
	public static MainActivity instance;

	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop.
	 */
	public GoogleApiClient mGoogleApiClient;

	/** The match being played. */
	TurnBasedMatch mMatch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come first: LayoutUtils, PRatingBar and GameManager read the activity when they load.
		ApplicationContext.getInstance().setActivityPrincipal(this);
		ApplicationContext.getInstance().setNomeJogo("Charada");
		// With a single phase, PnlAbstractFase.nextLevel returns to the start screen instead of
		// opening the next phase.
		ApplicationContext.getInstance().setPossuiFaseUnica(true);
		// This panel is the one the selection screens open and iniciarPartida draws on.
		ApplicationContext.getInstance().setAbstractFase(PnlImplementacaoTela.getInstance(this));
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
		startService(new Intent(this, MoedasService.class));
		PnlTelaInicial.getInstance(this).show(true, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from any other screen returns to the start screen.
		PnlTelaInicial telaInicial = PnlTelaInicial.getInstance(this);
		// On the start screen itself, Back falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && LayoutUtils.getContentView() != telaInicial) {
			telaInicial.show(false, false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed picker or inbox is ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		// 10000: the opponent picker; 10001: the match inbox.
		if (requestCode == 10000) {
			// Invites the players chosen in the picker.
			TurnBasedMatchConfig config = TurnBasedMatchConfig.builder()
					.addInvitedPlayers(data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS)).build();
			Games.TurnBasedMultiplayer.createMatch(mGoogleApiClient, config).setResultCallback(
					new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
						public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
							iniciarPartida(result.getMatch());
						}
					});
		} else if (requestCode == 10001) {
			// The inbox hands back an existing match, which is started directly.
			iniciarPartida((TurnBasedMatch) data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH));
		}
	}

	/**
	 * Shows the match on the phase panel, with its last move, and lets the player move on their turn.
	 */
	void iniciarPartida(TurnBasedMatch match) {
		mMatch = match;
		ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_MULTIPLAYER);
		// Must be set before habilitarBotoes below reads it.
		GameManager.getInstance().mMyTurn = match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN;
		PnlAbstractFase tabuleiro = ApplicationContext.getInstance().getAbstractFase();
		// The panel is shown before initBoard, and the last move is drawn only when the match
		// already carries data.
		LayoutUtils.showScreen(tabuleiro);
		tabuleiro.initBoard();
		if (match.getData() != null) {
			// Decodes with the platform charset the bytes handleMove wrote, for example "A;3;1".
			tabuleiro.drawMoveMultiplayer(new String(match.getData()));
		}
		tabuleiro.habilitarBotoes(GameManager.getInstance().mMyTurn);
	}

	/**
	 * Sends the move, with both scores, and passes the turn to the opponent.
	 */
	public void handleMove(String move, int meusPontos, int pontosOponente) {
		// For move "A", meusPontos 3 and pontosOponente 1, the data is "A;3;1".
		byte[] dados = (move + ";" + meusPontos + ";" + pontosOponente).getBytes();
		// The next participant is the opponent found by getOponente.
		Games.TurnBasedMultiplayer.takeTurn(mGoogleApiClient, mMatch.getMatchId(), dados,
				getOponente(mMatch).getParticipantId());
		// The turn flag and buttons are switched off at once, without waiting for the turn result.
		GameManager.getInstance().mMyTurn = false;
		ApplicationContext.getInstance().getAbstractFase().habilitarBotoes(false);
	}

	public void finishMatch(boolean perdi) {
		// perdi true gives a loss to this player and a win to the opponent, and the reverse when
		// false. Neither placing is set.
		int meuResultado = perdi ? ParticipantResult.MATCH_RESULT_LOSS : ParticipantResult.MATCH_RESULT_WIN;
		int resultadoOponente = perdi ? ParticipantResult.MATCH_RESULT_WIN : ParticipantResult.MATCH_RESULT_LOSS;
		// Sends the data held in mMatch unchanged.
		Games.TurnBasedMultiplayer.finishMatch(mGoogleApiClient, mMatch.getMatchId(), mMatch.getData(),
				new ParticipantResult(getMyProfile().getParticipantId(), meuResultado,
						ParticipantResult.PLACING_UNINITIALIZED),
				new ParticipantResult(getOponente(mMatch).getParticipantId(), resultadoOponente,
						ParticipantResult.PLACING_UNINITIALIZED));
	}

	public Participant getOponente(TurnBasedMatch match) {
		// Maps the signed-in player's id to their participant id in this match.
		String meuId = match.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));
		// Returns the first participant that is not this player, or null when none is listed.
		for (String id : match.getParticipantIds()) {
			if (!id.equals(meuId)) {
				return match.getParticipant(id);
			}
		}
		return null;
	}

	public String getOponenteName(TurnBasedMatch match) {
		return getOponente(match).getDisplayName();
	}

	public Participant getMyProfile() {
		// Reads from mMatch, not from a match argument.
		return mMatch.getParticipant(mMatch.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient)));
	}

}
