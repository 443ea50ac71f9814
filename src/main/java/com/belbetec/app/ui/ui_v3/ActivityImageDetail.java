/*
 * Full-screen image viewer. initViews reads the image URL from the "url" extra and wires the close
 * button. initVariables then loads the image at screen width and makes taps on the backdrop and on
 * the image close the screen as well.
 */
package com.belbetec.app.ui.ui_v3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.utils.Utils;

import th.co.systena.bang_guru.R;

/**
 * 
 * Display detail image
 * 
 * 
 */
public class ActivityImageDetail extends ActivityBaseV2 implements View.OnClickListener {

	/**
	 * Button close
	 */
	private ImageButton btnClose;

	/**
	 * Relative layout
	 */
	private RelativeLayout rel_main;
	/**
	 * Image
	 */
	private ImageView iv;

	/**
	 * Image url
	 */
	private String ImageUrl;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		iv = (ImageView) findViewById(R.id.iv_pic);
		rel_main = (RelativeLayout) findViewById(R.id.rel_window);
		try {
			// With no extras the exception is caught and ImageUrl stays null, which is what
			// initVariables then passes to the loader.
			ImageUrl = getIntent().getExtras().getString("url");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		btnClose = (ImageButton) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		// Relies on initViews having already set iv and ImageUrl.
		new Utils().loadImage(ImageUrl, iv, Utils.getWithdSize(this));

		// A tap on the backdrop, the image or the close button goes back in every case.
		rel_main.setOnClickListener(this);
		iv.setOnClickListener(this);
	}

	@Override
	protected int layoutId() {
		return R.layout.dialog_detail_image;
	}

	@Override
	protected void onConfigChanged() {

	}


	@Override
	public void onClick(View view) {
		onBackPressed();
	}
}
