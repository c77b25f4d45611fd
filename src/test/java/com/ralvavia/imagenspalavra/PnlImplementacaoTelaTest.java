/*
 * Tests the word game in PnlImplementacaoTela, where the player sees four pictures and types the
 * word they share into one box per letter on a 26-key keyboard. jogar seeds a score of 100 under
 * the index of each word already solved, then presses Play, so the game opens at the first
 * unsolved word. teclar and digitar press keys by their letter. fundo reads which drawable a box's
 * background came from, which is how the cursor box is recognized. The tests cover the word list,
 * typing and cursor moves, saving and advancing, restarting a word and finishing the last word.
 */
package com.ralvavia.imagenspalavra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvavia.gamemaker.LayoutUtils;
import com.ralvavia.gamemaker.MainActivity;
import com.ralvavia.gamemaker.PnlConcluiuFase;
import com.ralvavia.gamemaker.PnlTelaInicial;
import com.ralvavia.gamemaker.Telas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PnlImplementacaoTelaTest {

	/**
	 * Read from a fresh instance so that the checks compare against the list the game draws its
	 * words from.
	 */
	private static final String[] PALAVRAS = new ControleMatrizPalavras().palavrasDisponiveis;

	/** Starts the app with the first words already solved, and presses Play. */
	private static PnlImplementacaoTela jogar(int resolvidas) {
		MainActivity activity = Telas.iniciar(() -> {
			for (int i = 0; i < resolvidas; i++) {
				// Each solved word is stored under its index as a string, with the full score of
				// 100.
				Telas.preferencias().edit().putInt(i + "", 100).commit();
			}
		});
		Telas.botao(PnlTelaInicial.getInstance(activity), com.ralvavia.memoryfruits.R.drawable.play_en).performClick();
		// Read after the click, since pressing Play is what builds the game screen.
		return PnlImplementacaoTela.instance;
	}

	private static void teclar(PnlImplementacaoTela tela, char letra) {
		for (TextView tecla : tela.botoesLetras) {
			// Keys are matched by the first character of their text, so the letter must be upper
			// case.
			if (tecla.getText().charAt(0) == letra) {
				tecla.performClick();
				return;
			}
		}
		throw new AssertionError("no key " + letra);
	}

	/** Types the word on the keyboard, its accents left out as the keys have none. */
	private static void digitar(PnlImplementacaoTela tela, String palavra) {
		// NFD splits each accented letter into its base letter and a combining mark, and \p{M}
		// removes the mark, so "ã" becomes "a" and then "A". The wait lets the work posted after
		// the last key run.
		for (char letra : Normalizer.normalize(palavra, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase().toCharArray()) {
			teclar(tela, letra);
		}
		Telas.esperar(100);
	}

	private static int fundo(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void palavrasCabemNaLinhaEUsamSoAsTeclas() {
		Set<String> vistas = new HashSet<String>();
		assertEquals(174, PALAVRAS.length);
		for (int i = 0; i < PALAVRAS.length; i++) {
			String palavra = PALAVRAS[i];
			// Each word must be unique and at most 10 letters long, which is the number of letter
			// boxes that fit on a line.
			assertTrue(palavra, vistas.add(palavra) && palavra.length() <= 10);
			assertTrue(palavra, Normalizer.normalize(palavra, Normalizer.Form.NFD).replaceAll("\\p{M}", "").matches("[a-z]+"));
			// index holds each word's position counted from 1.
			assertEquals(i + 1, new ControleMatrizPalavras().index[i]);
		}
	}

	@Test
	public void jogarAbreAPrimeiraPalavraNaoResolvidaComImagensCaixasETeclado() {
		// With two words solved, the word at index 2 is shown, with one box per letter, four
		// pictures and one key for each of the 26 letters.
		PnlImplementacaoTela tela = jogar(2);
		assertSame(tela, LayoutUtils.getContentView());
		assertEquals(PALAVRAS[2], tela.palavrasSorteada);
		assertEquals(PALAVRAS[2].length(), tela.pnlLetrasAcertadas.getChildCount());
		for (ImageView imagem : new ImageView[] { tela.imagem1, tela.imagem2, tela.imagem3, tela.imagem4 }) {
			assertNotNull(imagem.getDrawable());
		}
		Set<CharSequence> teclas = new HashSet<CharSequence>();
		for (TextView tecla : tela.botoesLetras) {
			teclas.add(tecla.getText());
		}
		assertEquals(26, teclas.size());
	}

	@Test
	public void teclasPreenchemACaixaDoCursorEToqueMoveOCursor() {
		PnlImplementacaoTela tela = jogar(0);
		assertEquals("casa", tela.palavrasSorteada);
		// A wrong letter is shown in red and the cursor stays on the box. A right letter replaces
		// it in black and the cursor moves on, so box 1 gets the pressed background.
		teclar(tela, 'X');
		assertEquals("X", tela.botoesPalavra[0].getText().toString());
		assertEquals(Color.RED, tela.botoesPalavra[0].getCurrentTextColor());
		teclar(tela, 'C');
		assertEquals("C", tela.botoesPalavra[0].getText().toString());
		assertEquals(Color.BLACK, tela.botoesPalavra[0].getCurrentTextColor());
		assertEquals(R.drawable.bgrespostapress, fundo(tela.botoesPalavra[1]));
		assertEquals(R.drawable.bgresposta, fundo(tela.botoesPalavra[0]));

		// Touching a box moves the cursor there, and the next key fills that box.
		tela.botoesPalavra[3].performClick();
		assertEquals(R.drawable.bgrespostapress, fundo(tela.botoesPalavra[3]));
		assertEquals(R.drawable.bgresposta, fundo(tela.botoesPalavra[1]));
		teclar(tela, 'A');
		assertEquals("A", tela.botoesPalavra[3].getText().toString());
	}

	@Test
	public void palavraResolvidaGuardaEAvancaEOAppVoltaNelaDepois() {
		PnlImplementacaoTela tela = jogar(0);
		List<ShadowMediaPlayer> sons = new ArrayList<ShadowMediaPlayer>();
		// Records each MediaPlayer the game creates, so the check can find the first one the solve
		// plays.
		ShadowMediaPlayer.setCreateListener((player, sombra) -> sons.add(sombra));
		digitar(tela, "casa");
		// Solving the word stores 100 under its index "0".
		assertEquals(100, Telas.preferencias().getInt("0", 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// After 200 ms the sound player is expected to have been released.
		assertEquals(ShadowMediaPlayer.State.END, sons.get(0).getState());
		assertEquals("bola", tela.palavrasSorteada);
		assertEquals("", tela.botoesPalavra[0].getText().toString());

		// Preferences survive the restart, so the app resumes at the second word.
		tela = jogar(0);
		assertEquals("bola", tela.palavrasSorteada);
	}

	@Test
	public void retryNaTelaInicialRecomecaAPalavraAtual() {
		PnlImplementacaoTela tela = jogar(0);
		teclar(tela, 'C');
		// Back goes to the start screen, and retry reopens the same game screen with the current
		// word's boxes cleared.
		MainActivity.instance.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PnlTelaInicial inicial = PnlTelaInicial.getInstance(MainActivity.instance);
		assertSame(inicial, LayoutUtils.getContentView());
		Telas.botao(inicial, com.ralvavia.memoryfruits.R.drawable.retry_en).performClick();
		assertSame(tela, LayoutUtils.getContentView());
		assertEquals("casa", tela.palavrasSorteada);
		assertEquals("", tela.botoesPalavra[0].getText().toString());
	}

	@Test
	public void depoisDaUltimaPalavraVenceComPontosEstrelasEMoedas() {
		// With 173 words solved, only the last one is left.
		PnlImplementacaoTela tela = jogar(173);
		assertEquals(PALAVRAS[173], tela.palavrasSorteada);
		digitar(tela, PALAVRAS[173]);
		PnlConcluiuFase concluiu = Telas.todas(tela, PnlConcluiuFase.class).get(0);
		// Waits for the completion panel to fill in its score and stars.
		Telas.esperar(2600);
		TextView pontos = Telas.todas(concluiu, TextView.class).get(0);
		assertTrue(pontos.getText().toString(), Integer.parseInt(pontos.getText().toString()) >= 98);
		for (ImageButton estrela : Telas.todas(concluiu, ImageButton.class)) {
			assertEquals(View.VISIBLE, estrela.getVisibility());
		}
		// Finishing grants 10 coins on top of the starting 200.
		assertEquals(210, Telas.preferencias().getInt("moedas", 0));

		// Reload keeps the panel, hides the score and grants no more coins.
		Telas.botao(concluiu, com.ralvavia.memoryfruits.R.drawable.btnreload).performClick();
		assertEquals(tela, concluiu.getParent());
		assertEquals(View.INVISIBLE, pontos.getVisibility());
		assertEquals(210, Telas.preferencias().getInt("moedas", 0));

		// Next after the last word returns to the start screen, and so does the panel's menu
		// button after Play is pressed again.
		Telas.botao(concluiu, com.ralvavia.memoryfruits.R.drawable.btnnext2).performClick();
		assertSame(PnlTelaInicial.getInstance(MainActivity.instance), LayoutUtils.getContentView());
		Telas.botao(PnlTelaInicial.getInstance(MainActivity.instance), com.ralvavia.memoryfruits.R.drawable.play_en).performClick();
		Telas.botao(concluiu, com.ralvavia.memoryfruits.R.drawable.btnmenu2).performClick();
		assertSame(PnlTelaInicial.getInstance(MainActivity.instance), LayoutUtils.getContentView());
	}
}
