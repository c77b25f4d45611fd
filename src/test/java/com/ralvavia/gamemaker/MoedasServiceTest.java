/*
 * Tests MoedasService, which grants coins and posts notifications on its own thread, against
 * Robolectric's notification manager and the app's SharedPreferences. Each test sets the
 * preference values the service reads, starts it with onStartCommand, then polls with esperarAte
 * until the expected notification title or on-screen counter appears. One test runs with no main
 * activity and reads the result from preferences and notifications. Another starts the app first
 * and checks that the grant reaches both coin counters. A third checks that a second start does
 * not add a second checking thread.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MoedasServiceTest {

	/**
	 * One minute in milliseconds, used to push the stored timestamps into the past.
	 */
	private static final long MINUTO = 60 * 1000L;

	/** Runs the UI thread until the condition holds, for at most 8 s (the service looks every 3 s). */
	private static void esperarAte(BooleanSupplier condicao) {
		// The condition is checked before each wait, so one that already holds returns at once.
		for (int i = 0; i < 80 && !condicao.getAsBoolean(); i++) {
			Telas.esperar(100);
		}
		// Fails the test if 80 rounds pass without the condition holding.
		assertTrue(condicao.getAsBoolean());
	}

	private static String tituloDaNotificacao(NotificationManager notificacoes) {
		// Returns null when nothing has been posted under this notification id, which lets the
		// polling lambdas wait for a first post.
		Notification notificacao = shadowOf(notificacoes).getNotification(123456);
		return notificacao == null ? null : notificacao.extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void semActivityConcedeMoedasEDepoisLembraDeJogar() {
		Telas.limpar();
		// With no main activity set, the service can only report through preferences and
		// notifications.
		ApplicationContext.getInstance().setActivityPrincipal(null);
		SharedPreferences preferencias = Telas.preferencias();
		long agora = System.currentTimeMillis();
		// Coins at zero and the run-out mark 11 minutes old make the grant due, while a
		// last-played time of now keeps the play reminder from firing first.
		preferencias.edit().putInt("moedas", 0).putLong("acabaramasmoedas", agora - 11 * MINUTO)
				.putLong("ultimavezjogou", agora).commit();
		MoedasService servico = Robolectric.buildService(MoedasService.class).create().get();
		NotificationManager notificacoes = (NotificationManager) servico.getSystemService(Context.NOTIFICATION_SERVICE);
		servico.onStartCommand(null, 0, 1);

		esperarAte(() -> "Você ganhou 200 moedas".equals(tituloDaNotificacao(notificacoes)));
		assertEquals(200, preferencias.getInt("moedas", 0));

		// Clearing first means the next poll only matches a notification posted after this point.
		notificacoes.cancelAll();
		// 49 hours back, which is over two days, so the reminder is due while the 50 coins keep a
		// grant from firing.
		long haDoisDias = agora - 49 * 60 * MINUTO;
		preferencias.edit().putInt("moedas", 50).putLong("ultimavezjogou", haDoisDias).commit();
		esperarAte(() -> tituloDaNotificacao(notificacoes) != null);
		assertTrue(Arrays.asList("Você ainda tem levels para desbloquear", "Desafie seus amigos online!")
				.contains(tituloDaNotificacao(notificacoes)));
		// The service is expected to move ultimavezjogou forward when it posts the reminder and to
		// leave the coin count alone.
		assertTrue(preferencias.getLong("ultimavezjogou", 0) > haDoisDias);
		assertEquals(50, preferencias.getInt("moedas", 0));
	}

	@Test
	public void comOAppAbertoAsMoedasConcedidasAparecemNosContadores() {
		long agora = System.currentTimeMillis();
		// The values are written inside the callback so they are already stored when the activity
		// reads them at startup.
		MainActivity activity = Telas.iniciar(() -> Telas.preferencias().edit().putInt("moedas", 0)
				.putLong("acabaramasmoedas", agora - 11 * MINUTO).commit());
		PnlTelaInicial tela = PnlTelaInicial.getInstance(activity);
		assertEquals("0", tela.moedas.getText().toString());

		// A separate service instance still updates the open activity's screens.
		Robolectric.buildService(MoedasService.class).create().get().onStartCommand(null, 0, 1);
		esperarAte(() -> tela.moedas.getText().toString().equals("200"));
		// The grant updates the counter without switching away from the start screen.
		assertEquals(tela, LayoutUtils.getContentView());
		assertEquals("200", PnlMaisMoedas.getInstance(activity).moedas.getText().toString());
	}

	@Test
	public void outroStartNaoAbreOutraVerificacao() {
		MoedasService servico = Robolectric.buildService(MoedasService.class).create().get();
		servico.onStartCommand(null, 0, 1);
		servico.onStartCommand(null, 0, 2);
		// Counts live threads whose class is nested in MoedasService; two starts on the same
		// service must leave exactly one.
		long verificacoes = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.isAlive() && t.getClass().getEnclosingClass() == MoedasService.class).count();
		assertEquals(1, verificacoes);
	}
}
