package com.ralvavia.gamemaker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a phase panel that keeps the given time (0: the one LevelsValues gives) and notes
 * what the framework asks of it.
 */
public class FaseDeTeste extends PnlAbstractFase {

	final int tempo;

	final List<String> chamadas = new ArrayList<String>();

	public FaseDeTeste(Context context, int tempo) {
		super(context);
		this.tempo = tempo;
	}

	/** Puts a new panel in the app's place, shown, as the start screen's Play would. */
	public static FaseDeTeste usar(int tempo) {
		FaseDeTeste fase = new FaseDeTeste(MainActivity.instance, tempo);
		ApplicationContext.getInstance().setAbstractFase(fase);
		LayoutUtils.showScreen(fase);
		return fase;
	}

	/** Completes the phase as the game would. */
	public void vencer() {
		completou = true;
		verificaCompletou();
	}

	@Override
	public void atualizarImplementacaoFase() {
		if (tempo > 0) {
			tempoMaximo = tempo;
		}
	}

	@Override
	public void renderizarImplementacaoFase() {
	}

	@Override
	public void atualizarTempo(int totalTempo) {
	}

	@Override
	public void initBoard() {
		chamadas.add("initBoard");
	}

	@Override
	public void drawMoveMultiplayer(String lance) {
		chamadas.add("lance " + lance);
	}

	@Override
	public void habilitarBotoes(boolean b) {
		chamadas.add("botoes " + b);
	}
}
