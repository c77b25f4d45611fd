package com.ralvavia.gamemaker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavia.memoryfruits.R;

/**
 * The coins screen: the player's coin total and a button back to the start screen.
 */
public class PnlMaisMoedas extends RelativeLayout {

	private static PnlMaisMoedas instance;

	TextView moedas;

	public static PnlMaisMoedas getInstance(Context context) {
		if (instance == null) {
			instance = new PnlMaisMoedas(context);
		}
		return instance;
	}

	private PnlMaisMoedas(Context context) {
		super(context);
		setBackgroundResource(R.drawable.inicial);

		moedas = new TextView(context);
		moedas.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 175, 300));
		moedas.setTextSize(LayoutUtils.getFonteEscalada(16));
		moedas.setTextColor(Color.WHITE);
		moedas.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SHOWG.TTF"));
		moedas.setPadding(LayoutUtils.getLarguraEscalada(50), 0, 0, 0);
		moedas.setGravity(Gravity.CENTER);
		moedas.setBackgroundResource(R.drawable.moedas);
		addView(moedas);

		addView(new BotaoVoltar(context, 459));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		atualizarMoedas();
	}

	/**
	 * Reads the coin total as the start screen does, 200 when unset, and shows it on the UI thread.
	 */
	public void atualizarMoedas() {
		final int totalMoedas = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).getInt("moedas", 200);
		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
			public void run() {
				moedas.setText(totalMoedas + "");
			}
		});
	}

}
