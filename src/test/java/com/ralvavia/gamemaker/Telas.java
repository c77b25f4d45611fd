package com.ralvavia.gamemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ralvavia.imagenspalavra.PnlImplementacaoTela;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the app as Android does, on a clean slate (the app's screens are singletons
 * that would outlive one test), and walks the screen it shows.
 */
public class Telas {

	public static MainActivity iniciar() {
		return iniciar(() -> {
		});
	}

	/** Starts the app after configurar has set what the app reads as it starts. */
	public static MainActivity iniciar(Runnable configurar) {
		limpar();
		configurar.run();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Forgets the app's screens and settings, as a new process would. */
	public static void limpar() {
		PnlAbstractFase fase = ApplicationContext.getInstance().getAbstractFase();
		Activity anterior = ApplicationContext.getInstance().getActivityPrincipal();
		if (fase != null) {
			fase.relogioAtual++;
		}
		for (Class<?> classe : new Class<?>[] { ApplicationContext.class, PnlTelaInicial.class, PnlMultiplayer.class,
				PnlMaisMoedas.class, PnlSelecaoMundo.class, PnlSelecaoFase.class, PnlImplementacaoTela.class }) {
			try {
				Field instance = classe.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		// Threads of the last start may still post to it.
		ApplicationContext.getInstance().setActivityPrincipal(anterior);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	public static SharedPreferences preferencias() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
	}

	/** The button of the screen whose picture is the given drawable. */
	public static ImageButton botao(View raiz, int idImagem) {
		for (ImageButton botao : todas(raiz, ImageButton.class)) {
			if (botao.getBackground() != null && shadowOf(botao.getBackground()).getCreatedFromResId() == idImagem) {
				return botao;
			}
		}
		throw new AssertionError("no button with picture " + idImagem);
	}

	/** Runs what the app's threads have posted to the UI thread by now. */
	public static void esperar(long ms) {
		long fim = System.currentTimeMillis() + ms;
		do {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (System.currentTimeMillis() < fim);
	}

	/** Every view under raiz of the given class, in drawing order. */
	public static <T extends View> List<T> todas(View raiz, Class<T> classe) {
		List<T> encontradas = new ArrayList<T>();
		if (classe.isInstance(raiz)) {
			encontradas.add(classe.cast(raiz));
		}
		if (raiz instanceof ViewGroup) {
			ViewGroup grupo = (ViewGroup) raiz;
			for (int i = 0; i < grupo.getChildCount(); i++) {
				encontradas.addAll(todas(grupo.getChildAt(i), classe));
			}
		}
		return encontradas;
	}
}
