package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

import th.co.systena.bang_guru.R;

/**
 * Volley NetworkImageView for user avatars: shows the default user picture until the avatar has
 * loaded, and when it cannot be loaded.
 */
public class MyNetWorkImageView_V2 extends NetworkImageView {

	public MyNetWorkImageView_V2(Context context) {
		this(context, null);
	}

	public MyNetWorkImageView_V2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same picture for loading and failure, so a failed avatar looks like a user without
		// one.
		setDefaultImageResId(R.drawable.ic_user_default);
		setErrorImageResId(R.drawable.ic_user_default);
	}
}
