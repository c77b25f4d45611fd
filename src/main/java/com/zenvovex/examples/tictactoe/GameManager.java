/*
 * Singleton created when the class loads that forwards turn-based match actions (moves, finishing,
 * and opponent and own-profile lookups) to MainActivity.instance, and shows a closing dialog that
 * returns to the start screen. Because the instance is built during class initialisation, the
 * constructor immediately reads the main activity and phase panel from ApplicationContext, so both
 * must be set before GameManager is first referenced. The turn and ownership flags are plain
 * fields that callers set.
 */
package com.zenvovex.examples.tictactoe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Vibrator;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.ralvavia.gamemaker.ApplicationContext;
import com.ralvavia.gamemaker.MainActivity;
import com.ralvavia.gamemaker.PnlAbstractFase;
import com.ralvavia.gamemaker.PnlTelaInicial;

public class GameManager {

	Vibrator mVibrator;
	boolean jaSetouFacebook = false;

	private boolean mIsGameOwner;

	private String myName;

	private String opponentName;

	private String mGameId;
	
	/**
	 * Public, so callers can change the turn flag directly; ismMyTurn only reads it.
	 */
	public boolean mMyTurn;

	public enum ePlayer {
		NONE, OPPONENT, ME
	}

	/**
	 * Captured once in the constructor and never refreshed afterwards.
	 */
	private PnlAbstractFase mBoardUI;

	private boolean mIsBackPressed;

	/**
	 * Built eagerly, so its constructor runs on the first reference to GameManager.
	 */
	private static GameManager mInstance = new GameManager();

	private GameManager() {
		mVibrator = (Vibrator) ApplicationContext.getInstance().getActivityPrincipal()
				.getSystemService(Activity.VIBRATOR_SERVICE);
		mBoardUI = ApplicationContext.getInstance().getAbstractFase();
	}

	public static GameManager getInstance() {
		return mInstance;
	}

	public boolean ismMyTurn() {
		return mMyTurn;
	}

	public String getOponenteName(TurnBasedMatch mMatch) {
		return MainActivity.instance.getOponenteName(mMatch);
	}

	public Participant getOponente(TurnBasedMatch mMatch) {
		return MainActivity.instance.getOponente(mMatch);
	}

	public Participant getMyProfile() {
		return MainActivity.instance.getMyProfile();
	}

	/**
	 * Passes the move and both scores unchanged to MainActivity.instance, which must be non-null
	 * at this point.
	 */
	public void handleMyMove(String move, int meusPontos, int pontosOponetente) {
		MainActivity.instance.handleMove(move, meusPontos, pontosOponetente);
	}

	public void handleFinish(boolean perdi) {
		MainActivity.instance.finishMatch(perdi);
	}

	private synchronized void handleMove(String gameId, String move, ePlayer currentPlayer) {
	}

	/**
	 * The dialog is attached to the main activity taken from ApplicationContext, and its single OK
	 * button leads back to the start screen.
	 */
	@SuppressWarnings("deprecation")
	synchronized public void showFinalDialog(String title, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(ApplicationContext.getInstance().getActivityPrincipal());
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// The dismiss call is wrapped so that a missing or already closed progress
					// dialog does not block the return to the start screen.
					ApplicationContext.getInstance().getAbstractFase().mProgressDialog.dismiss();	
				} catch (Exception e) {
				}
				PnlTelaInicial.getInstance(ApplicationContext.getInstance().getActivityPrincipal()).show(false, true);
			}
		});

		alert.show();
	}

	public String getMyName() {
		// Asks MainActivity for the profile on every call and caches the display name in myName.
		myName = getMyProfile().getDisplayName();
		return myName;
	}

	public void showLobby() {

	}

	public boolean ismIsGameOwner() {
		return mIsGameOwner;
	}

	public void setmIsGameOwner(boolean mIsGameOwner) {
		this.mIsGameOwner = mIsGameOwner;
	}
}
