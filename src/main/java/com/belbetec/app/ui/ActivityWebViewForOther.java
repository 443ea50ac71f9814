/*
 * Opens a URL given as an intent extra in a JavaScript-enabled WebView and shows the TITLE extra
 * as the action bar title. initViews must run before initVariables, which loads the page into the
 * WebView that initViews finds.
 */
package com.belbetec.app.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import th.co.systena.bang_guru.R;

public class ActivityWebViewForOther extends ActivityBaseV2 {
	/* Key constant */
	public static final String URL = "URL";
	public static final String TITLE = "TITLE";

	/* Variables UI */
	private WebView myWebview;
	private WebSettings myWebViewSetting;

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        myWebview.loadUrl(getIntent().getStringExtra(URL));
        setTitleActionBar(getIntent().getStringExtra(TITLE));
    }

    @Override
	protected int layoutId() {
		return R.layout.activity_webview_for_other;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		initHeader();
		myWebview = (WebView) findViewById(R.id.my_webview);
		// A plain WebViewClient keeps link navigation inside this view instead of opening an
		// external browser.
		myWebview.setWebViewClient(new WebViewClient());
		myWebViewSetting = myWebview.getSettings();
		myWebViewSetting.setJavaScriptEnabled(true);
	}
}
