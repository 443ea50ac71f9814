package com.belbetec.app.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

import th.co.systena.bang_guru.R;

/**
 * TextView in the app's regular font (R.string.path_font_text in the assets).
 */
public class OpenSanTextView extends TextView {

	/**
	 * Keyed by asset path, so resource ids that name the same path share one font. Entries stay
	 * for the life of the process.
	 */
	private static final HashMap<String, Typeface> TYPEFACES = new HashMap<>();

	public OpenSanTextView(Context context) {
		this(context, null);
	}

	public OpenSanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(typeface(context, R.string.path_font_text));
	}

	/**
	 * The font whose asset path is the string resource pathId; each font is loaded once.
	 */
	static synchronized Typeface typeface(Context context, int pathId) {
		// Synchronized because the cache is a plain HashMap shared by every caller.
		String path = context.getString(pathId);
		Typeface typeface = TYPEFACES.get(path);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), path);
			TYPEFACES.put(path, typeface);
		}
		return typeface;
	}
}
