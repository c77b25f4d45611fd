/*
 * Converts positions and sizes laid out on a fixed design grid (480x800, or 800x480 after
 * setOrientationLandscape) to real screen pixels using separate width and height factors, and
 * installs full-screen views on the main activity. All state is static and computed when the class
 * loads, reading the main activity from ApplicationContext, so that activity must be set before
 * any member here is used. Scaling helpers multiply design units by a factor and truncate to int.
 */
package com.ralvavia.gamemaker;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

public class LayoutUtils {

	private static double larguraFixa = 480.0;

	private static double alturaFixa = 800.0;

	private static double widthTela = ApplicationContext.getInstance().getActivityPrincipal()
			.getWindowManager().getDefaultDisplay().getWidth();

	private static double heigthTela = ApplicationContext.getInstance().getActivityPrincipal()
			.getWindowManager().getDefaultDisplay().getHeight();

	/**
	 * For example, a 720-pixel-wide screen gives 720 / 480 = 1.5, and a 1280-pixel-tall screen
	 * gives 1280 / 800 = 1.6.
	 */
	public static double fatorEscalaLargura = widthTela / larguraFixa;

	public static double fatorEscalaAltura = heigthTela / alturaFixa;

	private static int dpiAtual = ApplicationContext.getInstance().getActivityPrincipal().getResources()
			.getDisplayMetrics().densityDpi;

	private static View contentView;

	private static boolean landscape = false;

	/**
	 * With a width factor of 1.5, width 100 at x 40 gives left 60, right (480 - 140) * 1.5 = 510
	 * and scaled width 150; the right and bottom margins are the space left up to the grid's far
	 * edge.
	 */
	public static RelativeLayout.LayoutParams getRelativeLayout(int width, int heigth, int x, int y) {
		// The int casts truncate, so scaled values round toward zero.
		int left = (int) (LayoutUtils.fatorEscalaLargura * x);
		int top = (int) (LayoutUtils.fatorEscalaAltura * y);
		int rigth = (int) ((larguraFixa - (width + x)) * LayoutUtils.fatorEscalaLargura);
		int botton = (int) ((alturaFixa - (heigth + y)) * LayoutUtils.fatorEscalaAltura);
		int novoWidth = (int) (width * LayoutUtils.fatorEscalaLargura);
		int novoHeigth = (int) (heigth * LayoutUtils.fatorEscalaAltura);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(novoWidth, novoHeigth);
		layoutParams.setMargins(left, top, rigth, botton);
		return layoutParams;
	}

	/**
	 * Uses raw pixels with no scaling, measuring the right and bottom margins against the current
	 * display size; for example, width 100 at x 40 on a 720-wide screen gives a right margin of
	 * 580.
	 */
	public static RelativeLayout.LayoutParams getRelativeLayoutSemEscalar(int width, int heigth, int x, int y) {
		int rigth = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay()
				.getWidth() - (width + x);
		int botton = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay()
				.getHeight() - (heigth + y);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, heigth);
		layoutParams.setMargins(x, y, rigth, botton);
		return layoutParams;
	}

	public static int getAlturaEscalada(int Altura480x800) {
		return (int) (fatorEscalaAltura * Altura480x800);
	}

	public static int getLarguraEscalada(int largura480x800) {
		return (int) (fatorEscalaLargura * largura480x800);
	}

	/**
	 * Exact comparison is reliable because both values come from int display sizes, but the size
	 * checks give the wrong result after setOrientationLandscape swaps the dimensions.
	 */
	public static boolean is480x800() {
		return (widthTela == 480.0 && heigthTela == 800.0);
	}

	public static boolean is480x854() {
		return (widthTela == 480.0 && heigthTela == 854.0);
	}

	public static boolean is320x480() {
		return (widthTela == 320.0 && heigthTela == 480.0);
	}

	/**
	 * Scales by 240 over the screen density times the width factor; for example, at 240 dpi on a
	 * 720-wide screen, size 20 becomes 1 * 1.5 * 20 = 30.
	 */
	public static float getFonteEscalada(int fonte) {
		return 240f / dpiAtual * ((float) widthTela / (float) larguraFixa) * fonte;
	}

	/**
	 * Swaps the design grid to 800x480 and re-reads the display and density, because the static
	 * values were fixed when the class loaded.
	 */
	public static void setOrientationLandscape() {
		landscape = true;
		larguraFixa = 800.0;
		alturaFixa = 480.0;
		widthTela = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager()
				.getDefaultDisplay().getWidth();

		heigthTela = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager()
				.getDefaultDisplay().getHeight();

		fatorEscalaLargura = widthTela / larguraFixa;
		fatorEscalaAltura = heigthTela / alturaFixa;

		dpiAtual = ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Stretches the bitmap to the scaled size of the whole design grid, which follows the current
	 * orientation.
	 */
	public static Bitmap setImagemFullScreen(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, LayoutUtils.getLarguraEscalada((int) larguraFixa),
				LayoutUtils.getAlturaEscalada((int) alturaFixa), true);
	}

	public static RelativeLayout.LayoutParams getLayoutFullScreen() {
		return LayoutUtils.getRelativeLayout((int) larguraFixa, (int) alturaFixa, 0, 0);
	}

	/**
	 * Remembers the view so that getContentView returns whichever screen was shown last.
	 */
	public static void showScreen(View tela) {
		contentView = tela;
		ApplicationContext.getInstance().getActivityPrincipal().setContentView(tela,
				new AbsoluteLayout.LayoutParams(LayoutUtils.getLarguraEscalada((int) larguraFixa),
						LayoutUtils.getAlturaEscalada((int) alturaFixa), 0, 0));
	}

	public static View getContentView() {
		return contentView;
	}

	public static boolean isLandscape() {
		return landscape;
	}

}
