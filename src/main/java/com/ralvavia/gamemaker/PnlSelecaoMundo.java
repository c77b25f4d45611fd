/*
 * Builds a singleton screen with one button per world counted by LevelsValues, stacked 80 units
 * apart, plus the Menu button. Each button sets its world on the shared PnlSelecaoFase, rebuilds
 * that screen from the first phase and shows it.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ralvavia.memoryfruits.R;

/**
 * The world selection screen: one button per world, each opening its phases.
 */
public class PnlSelecaoMundo extends RelativeLayout {

	private static PnlSelecaoMundo instance;

	public static PnlSelecaoMundo getInstance(Context context) {
		if (instance == null) {
			instance = new PnlSelecaoMundo(context);
		}
		return instance;
	}

	private PnlSelecaoMundo(Context context) {
		super(context);
		setBackgroundResource(R.drawable.inicial);

		for (int i = 0; i < LevelsValues.getQuantidadeMundos(); i++) {
			// A final copy for the listener: i 0 gives "Mundo 1" at top 100, and i 2 gives "Mundo
			// 3" at top 260.
			final int mundo = i + 1;
			Button btnMundo = new Button(context);
			btnMundo.setText("Mundo " + mundo);
			btnMundo.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 100 + i * 80));
			btnMundo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					PnlSelecaoFase selecaoFase = PnlSelecaoFase.getInstance(getContext());
					selecaoFase.setMundo(mundo);
					// Rebuilding on each click lets the phase buttons read the saved scores at the
					// time they are shown.
					selecaoFase.atualizarBotoes(0);
					LayoutUtils.showScreen(selecaoFase);
				}
			});
			addView(btnMundo);
		}

		addView(new BotaoVoltar(context, 700));
	}

}
