/*
 * Shows a web page in a WebView. The page address and the action bar title come from the launching
 * intent's extras under URL_WEB and TITLE_ACTION_BAR.
 */
package com.belbetec.app.ui;

import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import th.co.systena.bang_guru.R;

public class ActivityDetailNews extends ActivityBaseV2 {

	public final static String URL_WEB = "URL WEB";
	public final static String TITLE_ACTION_BAR = "TITLE_ACTION_BAR";
	private WebView mWebView;
	private String mUrl;
	private String mTitleActionBar;

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Only http or https addresses are loaded; a missing or other value leaves the view blank.
		if (URLUtil.isNetworkUrl(mUrl)) {
			mWebView.loadUrl(mUrl);
		}
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_details_news;
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Runs before initVariables, so mUrl and mWebView are set by the time the page loads; the
		// intent must carry extras, or getExtras returns null.
		initHeader();

		mTitleActionBar = getIntent().getExtras().getString(TITLE_ACTION_BAR);

		setTitleActionBar(mTitleActionBar);

		mUrl = getIntent().getExtras().getString(URL_WEB);
		mWebView = (WebView) findViewById(R.id.web_details_news);
	}
}
