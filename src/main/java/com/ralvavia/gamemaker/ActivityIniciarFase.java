/*
 * Full-screen activity without a title bar that shows the phase panel held by the
 * ApplicationContext singleton, sized from the 480x800 design grid, and ignores the back key. The
 * panel is read when the activity is created, so it has to be stored in ApplicationContext
 * beforehand.
 */
package com.ralvavia.gamemaker;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

public class ActivityIniciarFase extends Activity {

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The title-bar feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ApplicationContext.getInstance().getAbstractFase(), new AbsoluteLayout.LayoutParams(
				LayoutUtils.getLarguraEscalada(480), LayoutUtils.getAlturaEscalada(800), 0, 0));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so back never reaches the default handler that
			// would finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
