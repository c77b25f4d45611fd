/*
 * Builds a one-shot, half-second animation from opaque to fully transparent that accelerates, so
 * the view vanishes fastest at the end.
 */
package com.ralvavia.gamemaker;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeOut {

	public static AlphaAnimation anim() {
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(500);
		animation.setRepeatCount(0);
		animation.startNow();
		return animation;
	}

}
