/*
 * Text view that switches to a font from the app's assets whenever it is built with XML
 * attributes; the single-argument constructor keeps the default typeface.
 */
package com.belsatra.updatesoftware;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MetaFont extends AppCompatTextView {

	private static final int[] styleAttributes = new int[] {
		android.R.attr.textSize,
		android.R.attr.text,
		android.R.attr.textColor
	};

	public MetaFont (Context context) {
		super(context);
		applyCustomFont(null);
	}

	public MetaFont (Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(attrs);
	}

	public MetaFont (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyCustomFont(attrs);
	}

	/**
	 * Runs only when attrs is non-null, and each call creates the typeface from the asset file
	 * again; the styled attributes are obtained and recycled around that step.
	 */
	private void applyCustomFont (AttributeSet attrs) {
		if (attrs != null) {
			TypedArray tArray = getContext().obtainStyledAttributes(attrs, styleAttributes);
			String customFont = "FallingSky.otf";
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), customFont);
			setTypeface(tf);
			tArray.recycle();
		}
	}
}
