/*
 * Button that sets the semibold asset font once at construction, taking it from the shared cache
 * in OpenSanTextView so that each font file is loaded only once.
 */
package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import th.co.systena.bang_guru.R;

/**
 * Button in the app's semibold font (R.string.path_font_text_semibold in the assets).
 */
public class OpenSanButtonSemiBold extends Button {

	public OpenSanButtonSemiBold(Context context) {
		this(context, null);
	}

	public OpenSanButtonSemiBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(OpenSanTextView.typeface(context, R.string.path_font_text_semibold));
	}
}
