/*
 * Tests the start screen shown by PnlTelaInicial: its buttons, coin counter, more-games store
 * links, exit dialog, daily promotion notification, back key, ad banner, leaderboard, the tag
 * manager container and the Facebook promotion. Each test starts a fresh app through
 * Telas.iniciar. It then reads results through Robolectric shadows: started intents, dialogs,
 * notifications and log lines under the "Ads", "PlayGames" and "Facebook" tags. The exit test
 * installs a SecurityManager to catch System.exit, and restaurarSaida removes it after every test.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralvavia.memoryfruits.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelaInicialTest {

	@After
	public void restaurarSaida() {
		// Removes the manager installed by the exit test so that no later test has its exit
		// intercepted.
		System.setSecurityManager(null);
	}

	/** The store pages that the more-games buttons open, in their order on the screen. */
	private List<String> lojasMaisJogos(MainActivity activity) {
		List<String> lojas = new ArrayList<String>();
		for (ImageButton botao : Telas.todas(PnlTelaInicial.getInstance(activity), ImageButton.class)) {
			// Every image button is clicked, Play and Exit included. Only ACTION_VIEW intents
			// count, so screens or activities the other buttons start are left out.
			botao.performClick();
			// Reading the next started activity consumes it, so each click's intent is counted
			// once.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
				lojas.add(intent.getDataString());
			}
		}
		return lojas;
	}

	@Test
	public void abreNaTelaInicialComBotoesMoedasEMaisJogos() {
		MainActivity activity = Telas.iniciar();
		// Gives the startup threads time to post the more-games pictures and the notification to
		// the UI thread.
		Telas.esperar(300);
		PnlTelaInicial tela = PnlTelaInicial.getInstance(activity);
		assertEquals(tela, LayoutUtils.getContentView());
		for (int imagem : new int[] { R.drawable.play_en, R.drawable.exit_en, R.drawable.retry_en, R.drawable.bt_placar }) {
			assertTrue(Telas.botao(tela, imagem).isShown());
		}
		// A fresh store starts with 200 coins.
		assertEquals("200", tela.moedas.getText().toString());
		List<String> lojas = lojasMaisJogos(activity);
		assertEquals(8, lojas.size());
		assertEquals("market://details?id=com.ralvavia.forca", lojas.get(0));
		assertEquals("market://details?id=com.ralvavia.campominado2", lojas.get(1));
	}

	@Test
	@Config(qualifiers = "pt-rBR")
	public void emPortuguesOsBotoesTrazemAsPalavrasEmPortugues() {
		MainActivity activity = Telas.iniciar();
		PnlTelaInicial tela = PnlTelaInicial.getInstance(activity);
		for (int imagem : new int[] { R.drawable.play, R.drawable.exit, R.drawable.retry }) {
			assertTrue(Telas.botao(tela, imagem).isShown());
		}
	}

	@Test
	public void sairPerguntaENaoMantemOApp() {
		MainActivity activity = Telas.iniciar();
		Telas.botao(PnlTelaInicial.getInstance(activity), R.drawable.exit_en).performClick();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sair", shadowOf(dialogo).getTitle().toString());
		assertEquals("Deseja sair?", shadowOf(dialogo).getMessage().toString());
		assertEquals("Sim", dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// No dismisses the dialog and leaves the activity running.
		dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Telas.esperar(0);
		assertFalse(dialogo.isShowing());
		assertFalse(activity.isFinishing());

		Telas.botao(PnlTelaInicial.getInstance(activity), R.drawable.exit_en).performClick();
		final int[] saida = { -1 };
		// checkExit records the status and throws to stop System.exit from ending the test JVM.
		// The empty checkPermission lets every other permission check pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				saida[0] = status;
				throw new SecurityException("exit");
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			// The thrown exception may surface here or while the posted work runs, so both calls
			// sit inside the try.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Telas.esperar(0);
		} catch (SecurityException e) {
		}
		assertEquals(0, saida[0]);
	}

	@Test
	public void notificacaoDePromocaoNoMaximoUmaVezPorDia() throws Exception {
		MainActivity activity = Telas.iniciar();
		Telas.esperar(300);
		NotificationManager notificacoes = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notificacoes).getAllNotifications().size());
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		// Showing the notification stores today's date in dd/MM/yyyy form under ultimaEstrela.
		assertEquals(sdf.format(new Date()), Telas.preferencias().getString("ultimaEstrela", ""));

		notificacoes.cancelAll();
		// Showing the screen again on the same day posts nothing.
		PnlTelaInicial.getInstance(activity).show();
		Telas.esperar(300);
		assertEquals(0, shadowOf(notificacoes).getAllNotifications().size());

		// With the stored date two days old, the next show posts the notification again.
		Telas.preferencias().edit().putString("ultimaEstrela", sdf.format(new Date(System.currentTimeMillis() - 2 * 86400000L))).commit();
		PnlTelaInicial.getInstance(activity).show();
		Telas.esperar(300);
		assertEquals(1, shadowOf(notificacoes).getAllNotifications().size());
	}

	@Test
	public void voltarDeOutraTelaMostraATelaInicial() {
		MainActivity activity = Telas.iniciar();
		PnlTelaInicial tela = PnlTelaInicial.getInstance(activity);
		tela.moedas.performClick();
		assertEquals(PnlMaisMoedas.getInstance(activity), LayoutUtils.getContentView());
		// The back key is consumed and returns from the coin screen to the start screen.
		assertTrue(activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
		assertEquals(tela, LayoutUtils.getContentView());
	}

	@Test
	public void anunciosDesligadosNaoCarregamOBanner() {
		MainActivity activity = Telas.iniciar();
		assertEquals(1, Telas.todas(PnlTelaInicial.getInstance(activity), AdView.class).size());
		// With ads on, the screen holds one AdView and logs a pending banner load. With ads off,
		// no banner line is logged.
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.equals("banner loadAd pendente")));

		ShadowLog.reset();
		activity = Telas.iniciar(() -> ApplicationContext.getInstance().setExibirAnuncios(false));
		assertTrue(ShadowLog.getLogsForTag("Ads").stream().noneMatch(l -> l.msg.startsWith("banner")));
	}

	@Test
	public void placarEnviaAsMoedasEAbreOPlacar() {
		MainActivity activity = Telas.iniciar();
		ApplicationContext.getInstance().setLeaderBoardId("placar1");
		Telas.botao(PnlTelaInicial.getInstance(activity), R.drawable.bt_placar).performClick();
		// The 200 coins are submitted to the leaderboard, which opens with request code 7777.
		assertTrue(ShadowLog.getLogsForTag("PlayGames").stream().anyMatch(l -> l.msg.startsWith("submitScore placar1 200")));
		assertEquals(7777, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		// With this game name flag, the leaderboard gets level 1's score of 57 instead of the coin
		// total. It is stored after startup, so the value is read when the button is clicked.
		activity = Telas.iniciar(() -> ApplicationContext.getInstance().setFlagNomeJogo("Jogo do Bilhão"));
		ApplicationContext.getInstance().setLeaderBoardId("placar2");
		Telas.preferencias().edit().putInt("1", 57).commit();
		Telas.botao(PnlTelaInicial.getInstance(activity), R.drawable.bt_placar).performClick();
		assertTrue(ShadowLog.getLogsForTag("PlayGames").stream().anyMatch(l -> l.msg.startsWith("submitScore placar2 57")));
	}

	@Test
	public void maisJogosDeixamDeForaOsAppsInstalados() {
		PackageInfo instalado = new PackageInfo();
		instalado.packageName = "com.ralvavia.campominado2";
		// An installed app is dropped from the more-games links, so the next one moves into the
		// second place.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instalado);
		MainActivity activity = Telas.iniciar();
		Telas.esperar(300);
		List<String> lojas = lojasMaisJogos(activity);
		assertFalse(lojas.contains("market://details?id=com.ralvavia.campominado2"));
		assertEquals("market://details?id=com.ralvavia.solitaire", lojas.get(1));
	}

	@Test
	public void containerDoTagManagerEscolheOsJogosEAsMoedasPorPartida() throws Exception {
		File pasta = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tagmanager");
		pasta.mkdirs();
		// The container sets a list of apps to promote, given as a JSON array inside a string,
		// along with 25 coins per match and the popup flag.
		try (FileWriter arquivo = new FileWriter(new File(pasta, "GTM-XXXXXX.json"))) {
			arquivo.write("{\"promover\": \"[\\\"com.ralvavia.sokoban+Sokoban+Bombas\\\",\\\"com.ralvavia.flow+Smart Flow+Canos\\\"]\","
					+ " \"moedasporpartida\": \"25\", \"popup\": \"false\"}");
		}
		MainActivity activity = Telas.iniciar();
		// Waits for the container to be read and the promoted pictures to load.
		Telas.esperar(500);
		assertEquals(25, PnlTelaInicial.getInstance(activity).moedasPorPartida);
		List<String> lojas = lojasMaisJogos(activity);
		// The container's first app takes the first place once its picture is loaded.
		assertTrue(lojas.toString(), lojas.containsAll(Arrays.asList("market://details?id=com.ralvavia.sokoban",
				"market://details?id=com.ralvavia.flow")));
		// The container's list takes the place of the default links, so a default app is absent.
		assertFalse(lojas.contains("market://details?id=com.ralvavia.campominado2"));
	}

	@Test
	public void promocaoAbreUmaVezEPublicaNoFacebook() {
		MainActivity activity = Telas.iniciar(() -> ApplicationContext.getInstance().setPromocaoAtiva(true));
		PnlTelaInicial tela = PnlTelaInicial.getInstance(activity);
		assertEquals(tela, tela.imgTotalScore.getParent());
		// Two taps on the total score open the promotion panel, and only one copy of it is added.
		for (int i = 0; i < 2; i++) {
			tela.imgTotalScore.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		assertEquals(tela, tela.promocao.getParent());
		assertEquals(1, Telas.todas(tela, View.class).stream().filter(v -> v == tela.promocao).count());
		// Clicking the promotion removes it, sets a Facebook id and posts to the user's feed.
		tela.promocao.performClick();
		assertEquals(null, tela.promocao.getParent());
		assertNotNull(ApplicationContext.getInstance().getIdFacebook());
		assertTrue(ShadowLog.getLogsForTag("Facebook").stream().anyMatch(l -> l.msg.startsWith("POST me/feed")));
	}
}
