package com.ralvavia.gamemaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The phase panel of a game: the subclass draws the phase in containerFundo, while this class runs
 * the clock, ends the phase as won or lost on the level-end panel and keeps scores and coins.
 */
public abstract class PnlAbstractFase extends RelativeLayout {

	protected RelativeLayout containerFundo;

	/** The time left, as a horizontal bar. */
	protected ProgressBar progressBar;

	/** The time left in seconds, a direct child of the panel. */
	protected TextView textPontos;

	protected BitmapFactory.Options options = new BitmapFactory.Options();

	protected int acertos;

	protected int erros;

	protected boolean completou;

	/** Milliseconds the phase may last; the subclass may change it in atualizarImplementacaoFase. */
	protected int tempoMaximo;

	protected int metaBigBurguer;

	/** Shown by a game while it waits for the opponent; may be null. */
	public ProgressDialog mProgressDialog;

	int mundo = 1;

	int fase = 1;

	PnlConcluiuFase pnlConcluiuFase;

	/** Each started clock gets a new number; a clock whose number is no longer this one stops. */
	volatile int relogioAtual;

	long inicioFase;

	public PnlAbstractFase(Context context) {
		super(context);
		this.setLayoutParams(LayoutUtils.getLayoutFullScreen());

		containerFundo = new RelativeLayout(context);
		containerFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		addView(containerFundo);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(380, 20, 20, 10));
		addView(progressBar);

		textPontos = new TextView(context);
		textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(60, 30, 410, 5));
		textPontos.setTextColor(Color.WHITE);
		textPontos.setGravity(Gravity.CENTER);
		addView(textPontos);

		pnlConcluiuFase = new PnlConcluiuFase(context);
	}

	public abstract void atualizarImplementacaoFase();

	public abstract void renderizarImplementacaoFase();

	/** Called on the UI thread as the clock runs, with the milliseconds since the phase started. */
	public abstract void atualizarTempo(int totalTempo);

	public abstract void initBoard();

	public abstract void drawMoveMultiplayer(String lance);

	public abstract void habilitarBotoes(boolean b);

	/**
	 * Restarts the current phase.
	 */
	public void atualizarTela() {
		atualizarTela(mundo, fase);
	}

	public void atualizarTela(int mundo, int fase) {
		this.mundo = mundo;
		this.fase = fase;
		acertos = 0;
		erros = 0;
		completou = false;
		tempoMaximo = LevelsValues.getTempoMaximo(fase);
		removeView(pnlConcluiuFase);
		inicioFase = System.currentTimeMillis();
		atualizarImplementacaoFase();
		if (!completou) {
			iniciarRelogio();
		}
	}

	public void nextLevel() {
		if (ApplicationContext.getInstance().isPossuiFaseUnica() || fase >= LevelsValues.getQuantidadeFases()) {
			PnlTelaInicial.getInstance(getContext()).show(false, false);
		} else {
			atualizarTela(mundo, fase + 1);
		}
	}

	/**
	 * When the phase is completed: stops the clock, shows the win with the share of the time left as
	 * score (0 to 100), keeps the best score of the phase and, on its first win, adds its coins.
	 */
	public void verificaCompletou() {
		if (!completou) {
			return;
		}
		relogioAtual++;
		long decorrido = System.currentTimeMillis() - inicioFase;
		int pontos = (int) Math.max(0, Math.min(100, 100 * (tempoMaximo - decorrido) / tempoMaximo));
		mostrarConcluiuFase();
		pnlConcluiuFase.setWin(fase, pontos);

		SharedPreferences preferencias = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferencias.edit();
		if (pontos > preferencias.getInt(fase + "", 0)) {
			editor.putInt(fase + "", pontos);
		}
		PnlTelaInicial telaInicial = PnlTelaInicial.getInstance(getContext());
		if (preferencias.getInt("moedas" + fase, 0) == 0) {
			editor.putInt("moedas", preferencias.getInt("moedas", 200) + telaInicial.moedasPorPartida);
			editor.putInt("moedas" + fase, telaInicial.moedasPorPartida);
		}
		editor.commit();
		telaInicial.atualizarMoedas();
		telaInicial.setTentarPublicarFace();
	}

	private void mostrarConcluiuFase() {
		removeView(pnlConcluiuFase);
		addView(pnlConcluiuFase);
	}

	private void iniciarRelogio() {
		final int relogio = ++relogioAtual;
		new Thread() {
			public void run() {
				while (relogio == relogioAtual) {
					try {
						sleep(250);
					} catch (InterruptedException e) {
					}
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						public void run() {
							if (relogio != relogioAtual) {
								return;
							}
							int decorrido = (int) (System.currentTimeMillis() - inicioFase);
							int restante = Math.max(0, tempoMaximo - decorrido);
							progressBar.setMax(tempoMaximo);
							progressBar.setProgress(restante);
							textPontos.setText("" + (restante / 1000));
							atualizarTempo(decorrido);
							if (decorrido > tempoMaximo && !completou) {
								relogioAtual++;
								if (ApplicationContext.getInstance().isFecharQuandoTerminarTempo()) {
									mostrarConcluiuFase();
									pnlConcluiuFase.setLoose();
								}
							}
						}
					});
				}
			}
		}.start();
	}

}
