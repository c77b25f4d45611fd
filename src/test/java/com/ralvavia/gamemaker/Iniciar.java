package com.ralvavia.gamemaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn -B -q test -Dtest=Iniciar): starts the app as a user of this
 * host would, on the 480x800 screen it was drawn for, prints the texts and buttons of its start
 * screen and saves a picture of it to target/tela-inicial.png where Robolectric's native graphics
 * draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Iniciar {

	@Test
	public void iniciar() throws Exception {
		MainActivity activity = Telas.iniciar();
		Telas.esperar(1500);
		View tela = activity.getWindow().getDecorView();
		System.out.println("Tela inicial de " + ApplicationContext.getInstance().getNomeJogo() + ":");
		for (TextView texto : Telas.todas(tela, TextView.class)) {
			if (texto.isShown() && texto.getText().length() > 0) {
				System.out.println("  texto: " + texto.getText());
			}
		}
		for (ImageButton botao : Telas.todas(tela, ImageButton.class)) {
			if (botao.isShown()) {
				Drawable fundo = botao.getBackground();
				int id = shadowOf(fundo).getCreatedFromResId();
				boolean maisJogos = activity.getResources().getResourcePackageName(id).equals("android");
				System.out.println("  botão: " + (maisJogos ? "mais jogos" : activity.getResources().getResourceEntryName(id)));
			}
		}
		Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		File arquivo = new File("target/tela-inicial.png");
		try (FileOutputStream saida = new FileOutputStream(arquivo)) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
		}
		System.out.println("Imagem da tela: " + arquivo.getAbsolutePath());
	}
}
