package com.lanronia.acnecare.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations that show or hide a view in place.
 */
public class AnimUtils {

	static final int DURATION = 300;

	/**
	 * Makes the view VISIBLE and grows its height from 0 to its measured height.
	 */
	public static void expand(final View v) {
		int width = ((View) v.getParent()).getWidth();
		v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
		animator.addUpdateListener(new HeightUpdater(v));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Wraps again so the panel follows later text changes
				v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				v.requestLayout();
			}
		});
		animator.setDuration(DURATION);
		animator.start();
	}

	/**
	 * Shrinks the view's height from its measured height to 0, then makes it GONE.
	 */
	public static void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();
		ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
		animator.addUpdateListener(new HeightUpdater(v));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				v.setVisibility(View.GONE);
				v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
		});
		animator.setDuration(DURATION);
		animator.start();
	}

	/** Applies each animated value as the view's height. */
	static class HeightUpdater implements ValueAnimator.AnimatorUpdateListener {
		final View v;

		HeightUpdater(View v) {
			this.v = v;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
			v.requestLayout();
		}
	}
}
