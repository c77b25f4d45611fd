/*
 * Tests level timing, scoring and progression in PnlAbstractFase through FaseDeTeste. The argument
 * to usar is the level's time limit in milliseconds, as the 100 s comment in the win test shows. A
 * short limit lets a real wait run out the clock, and a long one lets a win score near the
 * maximum. The tests read the result from whether pnlConcluiuFase is attached, from the visibility
 * of its parts and from the scores and coins stored in preferences.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PnlAbstractFaseTest {

	@Test
	public void perdeQuandoOTempoAcabaSeOJogoFechaNoFimDoTempo() {
		Telas.iniciar();
		FaseDeTeste fase = FaseDeTeste.usar(100);
		fase.atualizarTela(1, 1);
		Telas.esperar(700);
		assertSame(fase, fase.pnlConcluiuFase.getParent());
		assertEquals(View.INVISIBLE, fase.pnlConcluiuFase.imgNext.getVisibility());

		// With closing on timeout turned off, restarting the level removes the panel and the
		// timeout no longer brings it back.
		ApplicationContext.getInstance().setFecharQuandoTerminarTempo(false);
		fase.atualizarTela();
		assertNull(fase.pnlConcluiuFase.getParent());
		Telas.esperar(700);
		assertNull(fase.pnlConcluiuFase.getParent());
	}

	@Test
	public void vitoriaGuardaAMelhorPontuacaoEDaAsMoedasSoNaPrimeira() {
		Telas.iniciar();
		FaseDeTeste fase = FaseDeTeste.usar(100000);
		fase.atualizarTela(1, 2);
		// Checking completion before a win must not show the panel.
		fase.verificaCompletou();
		assertNull(fase.pnlConcluiuFase.getParent());

		fase.vencer();
		assertSame(fase, fase.pnlConcluiuFase.getParent());
		assertEquals(View.VISIBLE, fase.pnlConcluiuFase.imgNext.getVisibility());
		int pontos = Telas.preferencias().getInt("2", 0);
		// Stored under the level number; a few milliseconds pass before the win, so the score may
		// be slightly below 100.
		assertTrue("pontos " + pontos, pontos >= 98 && pontos <= 100);
		// The first win adds 10 to the starting 200, records those 10 under moedas2 and updates
		// the start screen's counter.
		assertEquals(210, Telas.preferencias().getInt("moedas", 0));
		assertEquals(10, Telas.preferencias().getInt("moedas2", 0));
		assertEquals("210", PnlTelaInicial.getInstance(MainActivity.instance).moedas.getText().toString());

		// A slower win: 60 of the 100 s gone.
		fase.atualizarTela(1, 2);
		// Moving the start back 60 s makes this second win score lower, so the stored best stays
		// the same, no coins are added and the score text stays hidden.
		fase.inicioFase -= 60000;
		fase.vencer();
		assertEquals(pontos, Telas.preferencias().getInt("2", 0));
		assertEquals(210, Telas.preferencias().getInt("moedas", 0));
		assertEquals(View.INVISIBLE, fase.pnlConcluiuFase.textPontos.getVisibility());
	}

	@Test
	public void proximaFaseAteAUltimaEDepoisATelaInicial() {
		Telas.iniciar();
		ApplicationContext.getInstance().setPossuiFaseUnica(false);
		FaseDeTeste fase = FaseDeTeste.usar(0);
		fase.atualizarTela();
		assertEquals(1, fase.mundo);
		assertEquals(1, fase.fase);
		fase.nextLevel();
		assertEquals(2, fase.fase);
		assertEquals(LevelsValues.getTempoMaximo(2), fase.tempoMaximo);
		fase.atualizarTela(1, LevelsValues.getQuantidadeFases());
		fase.nextLevel();
		assertSame(PnlTelaInicial.getInstance(MainActivity.instance), LayoutUtils.getContentView());

		ApplicationContext.getInstance().setPossuiFaseUnica(true);
		LayoutUtils.showScreen(fase);
		fase.atualizarTela(1, 1);
		fase.nextLevel();
		assertSame(PnlTelaInicial.getInstance(MainActivity.instance), LayoutUtils.getContentView());
	}
}
