package com.bralerel.bestfriends.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Depth effect for a ViewPager: a page moving left slides normally, a page moving right stays in
 * place while it fades out and shrinks, as if it fell back behind the next one.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		int pageWidth = page.getWidth();

		if (position < -1) {
			// Off screen to the left.
			page.setAlpha(0);

		} else if (position <= 0) {
			// The page moving left, or the current page at rest.
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);

		} else if (position <= 1) {
			// The page moving right: fade it out and hold it in place while it shrinks.
			page.setAlpha(1 - position);
			page.setTranslationX(pageWidth * -position);
			float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
			page.setScaleX(scaleFactor);
			page.setScaleY(scaleFactor);

		} else {
			// Off screen to the right.
			page.setAlpha(0);
		}
	}
}
