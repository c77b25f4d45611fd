package com.ralvavia.gamemaker;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.ralvavia.memoryfruits.R;

/**
 * The Menu button of the coins and selection screens: it shows the start screen.
 */
public class BotaoVoltar extends ImageButton {

	public BotaoVoltar(Context context, int y) {
		super(context);
		setBackgroundResource(R.drawable.btnmenu2);
		setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 205, y));
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PnlTelaInicial.getInstance(getContext()).show(false, false);
			}
		});
	}

}
