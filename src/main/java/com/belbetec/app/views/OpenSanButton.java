package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import th.co.systena.bang_guru.R;

/**
 * Button in the app's regular font (R.string.path_font_text in the assets).
 */
public class OpenSanButton extends Button {

	public OpenSanButton(Context context) {
		this(context, null);
	}

	public OpenSanButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Shared through OpenSanTextView's cache, so every button reuses one loaded font.
		setTypeface(OpenSanTextView.typeface(context, R.string.path_font_text));
	}
}
