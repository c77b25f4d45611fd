/*
 * Builds a one-shot, half-second animation from fully transparent to opaque that accelerates, so
 * the change speeds up toward the end.
 */
package com.ralvavia.gamemaker;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeIn {

	public static AlphaAnimation anim() {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(500);
		animation.setRepeatCount(0);
		animation.startNow();
		return animation;
	}

}
