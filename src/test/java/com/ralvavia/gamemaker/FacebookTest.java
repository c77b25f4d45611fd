/*
 * Drives the Facebook flows through the app's screens and checks the requests logged under the
 * Facebook tag, which pedidos reads in order. helicoptero starts the app through Telas.iniciar
 * with the game flag set to Helicoptero before the start screen is built. The tests cover the
 * share button, the online score button, the once-per-day post after a won phase and a button of
 * the multiplayer panel. ShadowLog.reset between steps makes each count cover a single action.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	/** What the app asked of Facebook, in order. */
	private static List<String> pedidos() {
		// Keeps only the messages, in the order they were logged.
		return ShadowLog.getLogsForTag("Facebook").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	private static PnlTelaInicial helicoptero() {
		return PnlTelaInicial.getInstance(Telas.iniciar(() -> ApplicationContext.getInstance().setFlagNomeJogo("Helicoptero")));
	}

	@Test
	public void compartilharPedePermissaoEPublicaOsPontos() {
		helicoptero().btnShareFacebook.performClick();
		List<String> pedidos = pedidos();
		// The third request, at index 2, is the permission request. The post is expected last.
		assertEquals("requestNewPublishPermissions [publish_actions]", pedidos.get(2));
		String publicacao = pedidos.get(pedidos.size() - 1);
		// The text is publicarPontuacaoFacebook's, and the name is still Charada, as
		// MainActivity.onCreate sets it.
		assertTrue(publicacao, publicacao.startsWith("POST me/feed") && publicacao.contains("description=Fiz 200 pontos no Charada"));
		// Sharing stores no id.
		assertNull(ApplicationContext.getInstance().getIdFacebook());
	}

	@Test
	public void placarOnlinePublicaGuardaOIdENaoRepete() {
		PnlTelaInicial tela = helicoptero();
		tela.onlineScore.performClick();
		assertTrue(pedidos().stream().anyMatch(p -> p.startsWith("POST me/feed")));
		assertEquals("100000000000001", ApplicationContext.getInstance().getIdFacebook());
		// After clearing the log, a second click must make no request at all.
		ShadowLog.reset();
		tela.onlineScore.performClick();
		assertEquals(0, pedidos().size());
	}

	@Test
	public void faseVencidaPublicaUmaVezPorDia() {
		Telas.iniciar(() -> ApplicationContext.getInstance().setTentarPublicarFaceImediat(true));
		// A 100000 ms limit keeps the clock from running out during the test.
		FaseDeTeste fase = FaseDeTeste.usar(100000);
		fase.atualizarTela(1, 1);
		fase.vencer();
		assertTrue(pedidos().stream().anyMatch(p -> p.startsWith("POST me/feed") && p.contains("Jogando Charada em meu celular")));
		// The day of the post is saved in dd/MM/yyyy format under ultimaPublicacaoFace.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), Telas.preferencias().getString("ultimaPublicacaoFace", ""));

		ShadowLog.reset();
		// A second win on the same day must make no request.
		Telas.iniciar(() -> ApplicationContext.getInstance().setTentarPublicarFaceImediat(true));
		fase = FaseDeTeste.usar(100000);
		fase.atualizarTela(1, 1);
		fase.vencer();
		assertEquals(0, pedidos().size());
	}

	@Test
	public void convidarPedePermissaoMostraOsPedidosEPublica() {
		MainActivity activity = Telas.iniciar();
		// Clicks the third Button that Telas.todas finds on the multiplayer panel.
		Telas.todas(PnlMultiplayer.getInstance(activity), Button.class).get(2).performClick();
		List<String> pedidos = pedidos();
		assertTrue(pedidos.toString(), pedidos.contains("requestNewPublishPermissions [publish_actions]"));
		assertTrue(pedidos.toString(), pedidos.stream().anyMatch(p -> p.startsWith("requests dialog") && p.contains("Venha Jogar Charada")));
		assertEquals("Convite Enviado!", ShadowToast.getTextOfLatestToast());
		assertTrue(pedidos.get(pedidos.size() - 1).startsWith("POST me/feed"));
	}
}
