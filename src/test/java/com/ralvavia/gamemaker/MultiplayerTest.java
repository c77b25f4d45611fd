/*
 * Tests the turn-based multiplayer flow through MainActivity, PnlMultiplayer, GameManager and the
 * FaseDeTeste level. Play Games requests are observed as log lines under the "PlayGames" tag,
 * which pediu searches. The screens that Play Games would return from are played by calling
 * onActivityResult directly with request codes 10000 and 10001. These are the same codes the two
 * multiplayer buttons are expected to start, so the test follows a match from invitation through
 * moves, reopening, finish and the closing dialog.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.ralvavia.memoryfruits.R;
import com.zenvovex.examples.tictactoe.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

	/**
	 * Matches by prefix so that the test can ignore whatever the log line adds after the part it
	 * checks.
	 */
	private static boolean pediu(String inicio) {
		return ShadowLog.getLogsForTag("PlayGames").stream().anyMatch(l -> l.msg.startsWith(inicio));
	}

	@Test
	public void retryAbreOMultiplayerESeusBotoesAsTelasDoPlayGames() {
		// Multiplayer is enabled before startup so the retry button leads to the multiplayer
		// screen.
		MainActivity activity = Telas.iniciar(() -> ApplicationContext.getInstance().setPermiteMultiplayer(true));
		Telas.botao(PnlTelaInicial.getInstance(activity), R.drawable.retry_en).performClick();
		PnlMultiplayer multiplayer = PnlMultiplayer.getInstance(activity);
		assertSame(multiplayer, LayoutUtils.getContentView());
		List<Button> botoes = Telas.todas(multiplayer, Button.class);
		// The first button is expected to start a screen for result with code 10000 and the second
		// with 10001, which are the codes passed to onActivityResult in the next test.
		botoes.get(0).performClick();
		assertEquals(10000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		botoes.get(1).performClick();
		assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// Once disconnected, each button is expected to show a toast instead of starting a screen.
		// Resetting before each click makes the latest toast belong to that click.
		activity.mGoogleApiClient.disconnect();
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			botoes.get(i).performClick();
			assertEquals("Você não está concetado ao Google Play Games", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void partidaDoConviteAoFim() {
		MainActivity activity = Telas.iniciar();
		FaseDeTeste fase = FaseDeTeste.usar(0);
		LayoutUtils.showScreen(PnlMultiplayer.getInstance(activity));
		// Plays the result of picking players, with one id "amigo", which should start a match and
		// show the level.
		activity.onActivityResult(10000, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<String>(Arrays.asList("amigo"))));
		assertSame(fase, LayoutUtils.getContentView());
		assertEquals(ApplicationContext.GameMode.IS_MULTIPLAYER, ApplicationContext.getInstance().getGameMode());
		// The board is set up and then the buttons are enabled, since the player who started the
		// match moves first.
		assertEquals(Arrays.asList("initBoard", "botoes true"), fase.chamadas);
		GameManager jogo = GameManager.getInstance();
		assertTrue(jogo.mMyTurn);
		assertEquals("amigo", jogo.getOponenteName(activity.mMatch));

		// The move arguments are expected to be joined as "B2;10;4" and sent to p_2, after which
		// the turn passes and the buttons are turned off.
		jogo.handleMyMove("B2", 10, 4);
		assertTrue(pediu("takeTurn " + activity.mMatch.getMatchId() + " B2;10;4 to p_2"));
		assertFalse(jogo.mMyTurn);
		assertEquals("botoes false", fase.chamadas.get(2));

		// Cleared so the next check sees only the calls made while the match is reopened.
		fase.chamadas.clear();
		activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, activity.mMatch));
		// Reopening the match through code 10001 rebuilds the board, replays the stored move and
		// keeps the buttons off because it is still the other player's turn.
		assertEquals(Arrays.asList("initBoard", "lance B2;10;4", "botoes false"), fase.chamadas);

		// handleFinish(true) is expected to report a loss for p_1 and a win for p_2.
		jogo.handleFinish(true);
		assertTrue(pediu("finishMatch " + activity.mMatch.getMatchId() + " p_1 loss"));
		assertTrue(pediu("finishMatch " + activity.mMatch.getMatchId() + " p_2 win"));

		jogo.showFinalDialog("Fim de jogo", "Você perdeu");
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fim de jogo", shadowOf(dialogo).getTitle().toString());
		assertEquals("Você perdeu", shadowOf(dialogo).getMessage().toString());
		dialogo.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the work posted by the dialog button, which should bring back the start screen.
		Telas.esperar(0);
		assertSame(PnlTelaInicial.getInstance(activity), LayoutUtils.getContentView());
	}
}
