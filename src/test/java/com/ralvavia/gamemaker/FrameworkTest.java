/*
 * Tests LayoutUtils scaling, the CalculaEstrelas thresholds, the images of PRatingBar and the
 * start of ActivityIniciarFase and BannerExample, each after Telas.iniciar has set up the app. The
 * landscape test changes static fields of LayoutUtils, so its finally block puts back portrait
 * 480x800 with unit factors, through reflection where the fields are private and by direct
 * assignment otherwise. Without that, later tests in the same JVM would see the landscape scale.
 */
package com.ralvavia.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The framework's helpers, on the 480x800 screen of robolectric.properties, and its two other
 * activities.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/**
	 * Expected values are width, height, left, top, right and bottom, in that order.
	 */
	private static void assertLayout(RelativeLayout.LayoutParams layout, int... esperado) {
		assertEquals(esperado[0], layout.width);
		assertEquals(esperado[1], layout.height);
		assertEquals(esperado[2], layout.leftMargin);
		assertEquals(esperado[3], layout.topMargin);
		assertEquals(esperado[4], layout.rightMargin);
		assertEquals(esperado[5], layout.bottomMargin);
	}

	/**
	 * Writes a private static field of LayoutUtils by reflection.
	 */
	private static void setEstatico(String campo, Object valor) throws Exception {
		Field field = LayoutUtils.class.getDeclaredField(campo);
		field.setAccessible(true);
		field.set(null, valor);
	}

	@Test
	public void layoutUtilsEscalaDaTelaDeProjetoParaATelaReal() throws Exception {
		// In portrait, a view 100 wide at left 300 leaves 480 − 300 − 100 = 80 on the right, and
		// one 50 high at top 10 leaves 800 − 10 − 50 = 740 below.
		Telas.iniciar();
		// Portrait on a 480x800 screen: the canvas is the screen; right and bottom margins are
		// what the canvas leaves after the view.
		assertLayout(LayoutUtils.getRelativeLayout(100, 50, 300, 10), 100, 50, 300, 10, 80, 740);
		// 240 dpi over the screen's 160, times the width ratio.
		assertEquals(30f, LayoutUtils.getFonteEscalada(20), 0.001f);
		try {
			LayoutUtils.setOrientationLandscape();
			// Landscape: an 800x480 canvas on the same screen, 0.6 wide and 5/3 high.
			assertTrue(LayoutUtils.isLandscape());
			// 100 × 0.6 = 60 wide and 60 × 5/3 = 100 high, at 300 × 0.6 = 180 and 30 × 5/3 = 50.
			// That leaves 480 − 180 − 60 = 240 on the right and 800 − 50 − 100 = 650 below.
			assertLayout(LayoutUtils.getRelativeLayout(100, 60, 300, 30), 60, 100, 180, 50, 240, 650);
			assertEquals(288, LayoutUtils.getLarguraEscalada(480));
			assertEquals(800, LayoutUtils.getAlturaEscalada(480));
		} finally {
			setEstatico("landscape", false);
			setEstatico("larguraFixa", 480.0);
			setEstatico("alturaFixa", 800.0);
			LayoutUtils.fatorEscalaLargura = 1.0;
			LayoutUtils.fatorEscalaAltura = 1.0;
		}
	}

	@Test
	public void calculaEstrelasPorFaixaDePontos() {
		CalculaEstrelas estrelas = new CalculaEstrelas();
		// Checks each side of the 75, 50 and 25 point limits, for phase 7.
		int[][] casos = { { 100, 3 }, { 75, 3 }, { 74, 2 }, { 50, 2 }, { 49, 1 }, { 25, 1 }, { 24, 0 }, { 0, 0 } };
		for (int[] caso : casos) {
			assertEquals("pontos " + caso[0], caso[1], estrelas.getNumEstrelas(7, caso[0]));
		}
	}

	private static Bitmap imagem(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void pRatingBarMostraAsEstrelasDoProgresso() {
		Telas.iniciar();
		PRatingBar barra = new PRatingBar(MainActivity.instance);
		barra.setProgress(2);
		// Progress 2 lights the second star and leaves the third off.
		assertSame(PRatingBar.starOn, imagem(barra.star2));
		assertSame(PRatingBar.starOff, imagem(barra.star3));
		// Out of 0..3 the stars stay as they were.
		barra.setProgress(5);
		assertSame(PRatingBar.starOn, imagem(barra.star2));
		// Progress 0 turns the first star off.
		barra.setProgress(0);
		assertSame(PRatingBar.starOff, imagem(barra.star1));

		// With the Big Burguer flag, full progress shows the check image while the first star
		// stays off.
		ApplicationContext.getInstance().setFlagNomeJogo("Big Burguer");
		barra.setProgress(3);
		assertSame(PRatingBar.check, imagem(barra.ivCheck));
		assertSame(PRatingBar.starOff, imagem(barra.star1));
	}

	@Test
	public void activityIniciarFaseMostraAFaseEIgnoraVoltar() {
		Telas.iniciar();
		// setup takes the activity through creation, start and resume.
		ActivityIniciarFase activity = Robolectric.buildActivity(ActivityIniciarFase.class).setup().get();
		ViewGroup conteudo = activity.findViewById(android.R.id.content);
		// The phase panel from ApplicationContext is the content's first child, at the full width
		// of 480.
		assertSame(ApplicationContext.getInstance().getAbstractFase(), conteudo.getChildAt(0));
		assertEquals(480, conteudo.getChildAt(0).getLayoutParams().width);
		// Back is consumed, returning true, and the activity is not finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());

		// The banner activity must be destroyed without error.
		ActivityController<BannerExample> banner = Robolectric.buildActivity(BannerExample.class).setup();
		banner.destroy();
		assertTrue(banner.get().isDestroyed());
	}
}
