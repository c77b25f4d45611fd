/*
 * Tests navigation from the start screen to the coin screen, to world selection and to level
 * selection. Preferences are seeded through Telas.iniciar before startup: a coin total, or a score
 * of 80 stored for level 1. The checks cover which levels are unlocked, what their stars show and
 * where each button leads. Unlocked levels are told apart from locked ones by whether their button
 * carries an animation.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.Button;
import android.widget.TextView;

import com.ralvavia.memoryfruits.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelecaoTest {

	@Test
	public void contadorDeMoedasAbreATelaDeMoedasQueAcompanhaOTotal() {
		// The coin screen is expected to show the stored 75, and to show 275 only after
		// atualizarMoedas rereads preferences.
		MainActivity activity = Telas.iniciar(() -> Telas.preferencias().edit().putInt("moedas", 75).commit());
		PnlTelaInicial.getInstance(activity).moedas.performClick();
		PnlMaisMoedas maisMoedas = PnlMaisMoedas.getInstance(activity);
		assertSame(maisMoedas, LayoutUtils.getContentView());
		assertEquals("75", maisMoedas.moedas.getText().toString());
		Telas.preferencias().edit().putInt("moedas", 275).commit();
		maisMoedas.atualizarMoedas();
		assertEquals("275", maisMoedas.moedas.getText().toString());
		// The coin screen's menu button returns to the start screen.
		Telas.botao(maisMoedas, R.drawable.btnmenu2).performClick();
		assertSame(PnlTelaInicial.getInstance(activity), LayoutUtils.getContentView());
	}

	/** The phase buttons: each phase's number, then its stars. */
	private static List<TextView> fases(PnlSelecaoFase selecao) {
		return Telas.todas(selecao.pnlFases, TextView.class);
	}

	@Test
	public void variasFasesAbremMundosOuFasesEFasesFechadasNaoAbrem() {
		// Level 1 already has a score of 80, which unlocks level 2.
		MainActivity activity = Telas.iniciar(() -> Telas.preferencias().edit().putInt("1", 80).commit());
		ApplicationContext.getInstance().setPossuiFaseUnica(false);
		FaseDeTeste fase = FaseDeTeste.usar(0);
		PnlTelaInicial inicial = PnlTelaInicial.getInstance(activity);
		LayoutUtils.showScreen(inicial);
		Telas.botao(inicial, R.drawable.play_en).performClick();
		PnlSelecaoMundo mundos = PnlSelecaoMundo.getInstance(activity);
		assertSame(mundos, LayoutUtils.getContentView());
		Button mundo1 = Telas.todas(mundos, Button.class).get(0);
		assertEquals("Mundo 1", mundo1.getText().toString());
		mundo1.performClick();

		PnlSelecaoFase selecao = PnlSelecaoFase.getInstance(activity);
		assertSame(selecao, LayoutUtils.getContentView());
		List<TextView> botoes = fases(selecao);
		assertEquals(LevelsValues.getQuantidadeFases(), botoes.size());
		List<PRatingBar> estrelas = Telas.todas(selecao.pnlFases, PRatingBar.class);
		// Level 1's score of 80 lights its third star, while level 2 has no score and its first
		// star is off.
		assertSame(PRatingBar.starOn, ((android.graphics.drawable.BitmapDrawable) estrelas.get(0).star3.getDrawable()).getBitmap());
		assertSame(PRatingBar.starOff, ((android.graphics.drawable.BitmapDrawable) estrelas.get(1).star1.getDrawable()).getBitmap());

		// Phase 3: the one before it has no score.
		assertNotNull(botoes.get(2).getAnimation());
		botoes.get(2).performClick();
		assertSame(selecao, LayoutUtils.getContentView());
		botoes.get(1).performClick();
		assertSame(fase, LayoutUtils.getContentView());
		assertEquals(2, fase.fase);

		// Raising the unlocked count to 3 removes the animation from level 3 but not from level 4.
		ApplicationContext.getInstance().setNumLevelsLiberados(3);
		ApplicationContext.getInstance().setIdioma("EN");
		LayoutUtils.showScreen(inicial);
		Telas.botao(inicial, R.drawable.play_en).performClick();
		// Once a world has been chosen, Play goes straight to the level selection.
		assertSame(selecao, LayoutUtils.getContentView());
		assertNull(fases(selecao).get(2).getAnimation());
		assertNotNull(fases(selecao).get(3).getAnimation());
		fases(selecao).get(2).performClick();
		assertEquals(3, fase.fase);

		LayoutUtils.showScreen(selecao);
		Telas.botao(selecao, R.drawable.btnmenu2).performClick();
		assertSame(inicial, LayoutUtils.getContentView());
	}
}
