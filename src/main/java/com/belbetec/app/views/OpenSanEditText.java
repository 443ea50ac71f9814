package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import th.co.systena.bang_guru.R;

/**
 * EditText in the app's regular font (R.string.path_font_text in the assets).
 */
public class OpenSanEditText extends EditText {

	public OpenSanEditText(Context context) {
		this(context, null);
	}

	public OpenSanEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Shared through OpenSanTextView's cache, so every field reuses the one loaded regular
		// font.
		setTypeface(OpenSanTextView.typeface(context, R.string.path_font_text));
	}
}
