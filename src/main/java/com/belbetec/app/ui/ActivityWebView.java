/*
 * Shows an article page in a WebView together with optional links to a related article and to
 * related shops. The page, title and related values come from an ItemExtendInfoComponent extra;
 * all setup happens in initViews, while initVariables does nothing. A loading indicator is shown
 * when the page navigates to a new link and dismissed when a page finishes or fails. The
 * related-article link reopens this same activity with a new item. An article-details request is
 * also sent, and its task is released on either outcome.
 */
package com.belbetec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.Response;
import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.item.item_v2.ItemArticleDetails;
import com.belbetec.app.network.network_v2.TaskGetArticleDetails;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import th.co.systena.bang_guru.R;

public class ActivityWebView extends ActivityBaseV2{
	/* Key constant */
	public static final String URL = "URL";
	/**
	 * Intent key for the ItemExtendInfoComponent that initViews reads; if it is absent, the
	 * getExtras or getTitle call below throws.
	 */
	public static final String ITEM_EXTEND = "ITEM EXTEND";

	/* Variables UI */
	private WebView myWebview;
	private WebSettings myWebViewSetting;
    private TextView txtRelatedBlog;
    private TextView txtRelatedShop;
	private ItemExtendInfoComponent mItemExtendInfo;

	@Override
	protected void onConfigChanged() {

	}

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
	protected int layoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		initHeader();
        setTitleActionBar("");
		mItemExtendInfo = (ItemExtendInfoComponent) getIntent().getExtras()
				.getSerializable(ITEM_EXTEND);
        setTitleActionBar(mItemExtendInfo.getTitle());
		myWebview = (WebView) findViewById(R.id.web_extend_info);
		myWebViewSetting = myWebview.getSettings();
		myWebViewSetting.setJavaScriptEnabled(true);
		myWebViewSetting.setLoadWithOverviewMode(true);
		myWebViewSetting.setUseWideViewPort(true);
		myWebview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				showLoading();
				view.loadUrl(url);
				return true;
			}

			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Dismisses the indicator on error as well, so a failed page does not leave it
				// showing.
				disMissLoading();
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				disMissLoading();
			}
		});
		myWebview.loadUrl(mItemExtendInfo.getOpenUrl());

        txtRelatedBlog = (TextView) findViewById(R.id.txt_related_blog);
        txtRelatedShop = (TextView) findViewById(R.id.txt_related_shop);

        // An empty related URL hides the link; the value must not be null, since isEmpty is called
        // on it directly.
        if(mItemExtendInfo.getRelatedUrl().isEmpty()){
            txtRelatedBlog.setVisibility(View.GONE);
        }else {
            txtRelatedBlog.setOnClickListener(onRelatedBlogListener);
        }

        if(mItemExtendInfo.getRelatedShop().isEmpty()){
            txtRelatedShop.setVisibility(View.GONE);
        }else {
            txtRelatedShop.setOnClickListener(onRelatedShopListener);
        }

        loadArticleDetails();
	}

    /**
     * Both callbacks destroy the task once the request ends, whether it succeeded or failed.
     */
    private void loadArticleDetails(){
        final TaskGetArticleDetails taskGetArticleDetails = new TaskGetArticleDetails(getApplicationContext(), mItemExtendInfo);

        taskGetArticleDetails.request(new Response.Listener<ItemArticleDetails>() {
            @Override
            public void onResponse(ItemArticleDetails response) {
                taskGetArticleDetails.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                taskGetArticleDetails.destroy();
            }
        });
    }

    private View.OnClickListener onRelatedShopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(getApplicationContext(), ActivitySearchWithoutMap.class);
            // Opens the search list at page 0, passing the related shop value under the SHOP
            // RELATED key.
            it.putExtra("PAGE", 0);
            it.putExtra("SHOP RELATED", mItemExtendInfo.getRelatedShop());
            startActivity(it);
        }
    };

    private View.OnClickListener onRelatedBlogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(getApplicationContext(), ActivityWebView.class);
            // The new item takes the related URL as its page and an empty related URL, so the
            // opened screen hides its own related-article link and the chain stops after one step;
            // the title and related shop are carried over.
            ItemExtendInfoComponent itemExtendInfo = new ItemExtendInfoComponent();
            itemExtendInfo.setTitle(mItemExtendInfo.getTitle());
            itemExtendInfo.setOpenUrl(mItemExtendInfo.getRelatedUrl());
            itemExtendInfo.setRelatedUrl("");
            itemExtendInfo.setRelatedShop(mItemExtendInfo.getRelatedShop());
            it.putExtra(ActivityWebView.ITEM_EXTEND, itemExtendInfo);
            startActivity(it);
        }
    };
}
