package com.lanronia.acnecare.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws text with a typeface from the assets, found as fonts/NAME.ttf.
 */
public class TypefaceSpan extends MetricAffectingSpan {
	private Typeface mTypeface;

	public TypefaceSpan(Context context, String typefaceName) {
		mTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
				"fonts/" + typefaceName + ".ttf");
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);
		// Sub-pixel positioning keeps the custom glyphs evenly spaced.
		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		updateMeasureState(tp);
	}
}
