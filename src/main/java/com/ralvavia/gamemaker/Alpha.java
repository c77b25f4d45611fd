/*
 * Builds an animation that holds a view at one fixed opacity: start and end alpha are the same
 * value, and it restarts every second without end, so that level stays in place.
 */
package com.ralvavia.gamemaker;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

class Alpha {

	static AlphaAnimation anim(float transparencia) {
		AlphaAnimation animation = new AlphaAnimation(transparencia, transparencia);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.startNow();
		return animation;
	}

}
