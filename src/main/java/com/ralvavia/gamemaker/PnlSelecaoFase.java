package com.ralvavia.gamemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavia.memoryfruits.R;

/**
 * The phase selection screen of one world: a button per phase with its stars. A phase opens once
 * the one before it has a score, or when it is among the phases given free.
 */
public class PnlSelecaoFase extends RelativeLayout {

	private static PnlSelecaoFase instance;

	int mundo = 1;

	RelativeLayout pnlFases;

	public static PnlSelecaoFase getInstance(Context context) {
		if (instance == null) {
			instance = new PnlSelecaoFase(context);
		}
		return instance;
	}

	private PnlSelecaoFase(Context context) {
		super(context);
		setBackgroundResource(R.drawable.inicial);

		pnlFases = new RelativeLayout(context);
		pnlFases.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		addView(pnlFases);

		addView(new BotaoVoltar(context, 700));
	}

	public void setMundo(int mundo) {
		this.mundo = mundo;
	}

	/**
	 * Rebuilds the phase buttons from index inicio (0 is the first phase) to the last phase, three
	 * to a row.
	 */
	public void atualizarBotoes(int inicio) {
		pnlFases.removeAllViews();
		SharedPreferences preferencias = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
		CalculaEstrelas calculaEstrelas = new CalculaEstrelas();
		for (int i = inicio; i < LevelsValues.getQuantidadeFases(); i++) {
			final int fase = i + 1;
			int x = 20 + ((i - inicio) % 3) * 150;
			int y = 60 + ((i - inicio) / 3) * 120;

			TextView btnFase = new TextView(getContext());
			btnFase.setText("" + fase);
			btnFase.setTextColor(Color.BLACK);
			btnFase.setGravity(Gravity.CENTER);
			btnFase.setBackgroundResource(R.drawable.bgtecla);
			btnFase.setLayoutParams(LayoutUtils.getRelativeLayout(120, 50, x + 10, y));
			pnlFases.addView(btnFase);

			PRatingBar estrelas = new PRatingBar(getContext());
			estrelas.setLayoutParams(LayoutUtils.getRelativeLayout(120, 57, x + 10, y + 55));
			estrelas.setProgress(calculaEstrelas.getNumEstrelas(fase, preferencias.getInt(fase + "", 0)));
			pnlFases.addView(estrelas);

			boolean aberta = fase == 1 || preferencias.getInt((fase - 1) + "", 0) > 0
					|| fase <= ApplicationContext.getInstance().getNumLevelsLiberados()
					|| fase <= LevelsValues.getQuantidadeFasesLiberadas();
			if (aberta) {
				btnFase.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
						ApplicationContext.getInstance().getAbstractFase().atualizarTela(mundo, fase);
					}
				});
			} else {
				btnFase.setAnimation(Alpha.anim(0.3f));
			}
		}
	}

}
