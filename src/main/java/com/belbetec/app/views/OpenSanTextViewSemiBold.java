/*
 * TextView that sets the semibold asset font at construction, taking it from the cache in
 * OpenSanTextView so that each font file is loaded only once.
 */
package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import th.co.systena.bang_guru.R;

/**
 * TextView in the app's semibold font (R.string.path_font_text_semibold in the assets).
 */
public class OpenSanTextViewSemiBold extends TextView {

	public OpenSanTextViewSemiBold(Context context) {
		this(context, null);
	}

	public OpenSanTextViewSemiBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(OpenSanTextView.typeface(context, R.string.path_font_text_semibold));
	}
}
