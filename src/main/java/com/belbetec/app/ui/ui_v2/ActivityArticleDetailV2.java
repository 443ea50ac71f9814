/*
 * Shows an article detail screen for the ItemExtendInfoComponent passed in under ITEM_EXTEND, then
 * fills it from two chained network requests. initViews binds the views and reads the extra, and
 * initVariables sets the new-mark and the footer link before starting the article request. The
 * article response renders the HTML text and sizes the attachment list. When the article names a
 * related shop, the response also starts a shop request that fills the header name, rating and
 * image. The progress bar shown at the start is hidden by whichever step ends the chain, whether
 * it succeeds or fails. Tapping the footer opens the related URL in a web view, or, for a
 * logged-in user, looks up the related shop and opens its detail screen.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.adapter.AdapterArticleV3;
import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.item.ItemHeaderShopComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.item.item_v2.ItemArticleDetails;
import com.belbetec.app.network.network_v2.TaskGetArticleDetails;
import com.belbetec.app.network.network_v2.TaskGetRelatedShopV2;
import com.belbetec.app.network.network_v2.TaskGetShopDetailsV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.ActivityWebView;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.AutoResizeTextView;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.io.Serializable;
import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityArticleDetailV2
        extends ActivityBaseV2 {

    /**
     * Same key is used to read this activity's extra and to write the extra handed to
     * ActivityWebView.
     */
    public static final String ITEM_EXTEND = "ITEM EXTEND";
    /**
     * Read in initViews and used by initVariables, the article request and both click listeners,
     * so it must be set before initVariables runs.
     */
    private ItemExtendInfoComponent mItemExtendInfo;
    private TextView txtTitle;
    private TextView txtContent;
    private TextView txtDescription;
    private ImageView imgShop;
    private TextView txtRelatedBlog;
    private RelativeLayout containerBlog;
    private ImageLoader imageLoader;
    private OpenSanTextViewBold txtShopRating;
    private AutoResizeTextView txtShopName;
    private RatingBar ratingbar;
    private ImageView iv_rating;
    /**
     * Rebuilt on each related-shop lookup; only its first entry is passed on.
     */
    private ArrayList<ItemRestaurant> mItemRestaurant;
    private int idd;
    private AdapterArticleV3 mAdapterArticleV3;
    private ListView lv_list;
    private TextView txt_trating;
    private ImageView iv_newmark;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        // The launching intent must carry extras holding this key; without them the extras or the
        // item are null and the later calls on them throw.
        mItemExtendInfo = (ItemExtendInfoComponent) getIntent().getExtras().getSerializable(ITEM_EXTEND);
        setTitleActionBar("");
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtContent = (TextView) findViewById(R.id.txt_content);
        txtDescription = (TextView) findViewById(R.id.txt_description);
        imgShop = (ImageView) findViewById(R.id.img_shop);
        txtRelatedBlog = (TextView) findViewById(R.id.txt_related_blog);
        containerBlog = (RelativeLayout) findViewById(R.id.container);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        txtShopRating = (OpenSanTextViewBold) findViewById(R.id.txt_shop_desc);
        // The shop name returned by the shop request is written into this action-bar title view.
        txtShopName = (AutoResizeTextView) findViewById(R.id.txt_title_action_bar_v2);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        iv_rating = (ImageView) findViewById(R.id.iv_rating_icon);
        lv_list = (ListView) findViewById(R.id.lv_list);
        txt_trating = (TextView) findViewById(R.id.txt_rating);
        iv_newmark = (ImageView) findViewById(R.id.iv_newmark);
        // The result is set to RESULT_OK at startup, so a caller waiting for a result gets OK
        // however the screen is closed.
        setResult(RESULT_OK);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        txtShopRating.setText(R.string.v4_otoku_rating);

        if (mItemExtendInfo.isNewData()) {
            iv_newmark.setVisibility(View.VISIBLE);
        } else {
            iv_newmark.setVisibility(View.GONE);
        }

        // Both getRelatedUrl() and getRelatedShop() must be non-null, since isEmpty() is called on
        // them directly.
        if (mItemExtendInfo.getRelatedUrl().isEmpty()) {
            txtRelatedBlog.setText(getString(R.string.v4_otoku_go_to_shop_page));
        } else {
            txtRelatedBlog.setText(getString(R.string.go_to_web));
            containerBlog.setOnClickListener(onRelatedBlogListener); // goto related url
        }

        // This check runs second, so when a related shop exists its label and
        // onRelatedShopListener replace what the URL check set. The web-link listener remains only
        // when the URL is non-empty and the shop is empty.
        if (mItemExtendInfo.getRelatedShop().isEmpty()) {
            txtRelatedBlog.setText(getString(R.string.go_to_web));
        } else {
            txtRelatedBlog.setText(getString(R.string.v4_otoku_go_to_shop_page));
            containerBlog.setOnClickListener(onRelatedShopListener); // goto related shop
        }
        // Started after the footer is configured; the progress bar it shows is hidden later by the
        // response chain.
        loadArticleDetails();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_menu_detail_v3;
    }

    @Override
    protected void onConfigChanged() {

    }

    /**
     * First step of the chain. The progress bar stays up until the error path, the no-shop branch
     * or the shop request finishes.
     */
    private void loadArticleDetails() {
        showProgressBar();

        final TaskGetArticleDetails taskGetArticleDetails = new TaskGetArticleDetails(getApplicationContext(), mItemExtendInfo);
        taskGetArticleDetails.request(new Response.Listener<ItemArticleDetails>() {
            @Override
            public void onResponse(ItemArticleDetails itemArticleDetails) {

                // The apostrophe entity is swapped for a literal quote before the text is parsed
                // as HTML; content and description must both be non-null.
                String getContent = itemArticleDetails.getContent().replace("&#39;", "'");
                String getDescription = itemArticleDetails.getDescription().replace("&#39;", "'");

                txtContent.setText(Html.fromHtml(getContent));
                txtDescription.setText(Html.fromHtml(getDescription));

                idd = itemArticleDetails.getArticleID();

                mAdapterArticleV3 = new AdapterArticleV3(
                        getApplicationContext(),
                        itemArticleDetails.getArrayAttachmen()
                );

                lv_list.setAdapter(mAdapterArticleV3);
                if (mAdapterArticleV3 != null) {
                    int numberOfItems = mAdapterArticleV3.getCount();

                    // Get total height of all items.
                    int totalItemsHeight = 0;
                    // Each attachment row is measured with unspecified size and the heights are
                    // summed, so the list gets a fixed height tall enough for every row. For
                    // example, rows of 120, 80 and 100 px give a list height of 300 px.
                    for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                        // Passing null as convertView makes the adapter build a fresh row only for
                        // measuring; these rows are never attached to the list.
                        View item = mAdapterArticleV3.getView(itemPos, null, lv_list);
                        item.measure(0, 0);
                        totalItemsHeight += item.getMeasuredHeight();
                    }

                    // Set list height.
                    ViewGroup.LayoutParams params = lv_list.getLayoutParams();
                    params.height = totalItemsHeight;

                    lv_list.setLayoutParams(params);
                    lv_list.requestLayout();
                }

                if (!itemArticleDetails.getRelatedShop().isEmpty()) {
                    // The related shop must be a decimal integer string, because it is parsed with
                    // Integer.valueOf before the shop request starts.
                    int shop_id = Integer.valueOf(itemArticleDetails.getRelatedShop());
                    loadShopDetails(shop_id);
                } else {
                    hideProgressBar();
                }
                // With no related shop, the progress bar is hidden here, since no shop details
                // request follows to hide it.
                taskGetArticleDetails.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // On failure the error is shown as a toast and no shop request follows, so the
                // chain ends here.
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                hideProgressBar();
                taskGetArticleDetails.destroy();
            }
        });
    }

    /**
     * Second and last step of the chain. It fills the shop header and hides the progress bar on
     * both success and error.
     */
    private void loadShopDetails(int shop_id) {
        TaskGetShopDetailsV2 taskGetShopDetails = new TaskGetShopDetailsV2(getApplicationContext(), shop_id);
        taskGetShopDetails.request(new Response.Listener<ItemShopDetails>() {
            @Override
            public void onResponse(ItemShopDetails itemShopDetails) {
                // A null anywhere along the header, rate or avatar chain lands in the catch, which
                // resets the rating bar to 0. Fields set before the null keep their values, and
                // the progress bar is still hidden below.
                try {
                    ItemHeaderShopComponent itemHeaderShopComponent = itemShopDetails.getItemHeaderShopComponent();
                    txtShopName.setText(itemHeaderShopComponent.getShopName());
                    // update rating details
                    ratingbar.setRating(Utils.getRating(String.valueOf(itemHeaderShopComponent.getRate().getAverage())));
                    Utils.setRatingImageView(iv_rating, (float) itemHeaderShopComponent.getRate().getAverage(), txt_trating);
                    Context applicationContext = getApplicationContext();
                    new Utils();
                    Utils.ImageDownloadCache(applicationContext, imgShop, itemShopDetails.getAvatar(), Utils.getWithdSize(getApplicationContext()));
                }catch (NullPointerException e){
                    ratingbar.setRating(0);
                }

                hideProgressBar();
                taskGetShopDetails.destroy();

            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                hideProgressBar();
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskGetShopDetails.destroy();
            }
        });

    }

    public void setListAdater() {
        hideProgressBar();
    }


    /**
     * Opening the related shop requires login. Without authorization a toast is shown and the
     * login screen opens; otherwise the related shop is looked up.
     */
    private View.OnClickListener onRelatedShopListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!checkAuthorization()) {
                Toast.makeText(getApplicationContext(),
                        R.string.must_login_v2, Toast.LENGTH_SHORT).show();

                gotoActivityLogin();
            } else {
                requestRelatedShopData();
            }
        }
    };

    /**
     * Uses the loading dialog rather than the progress bar. A non-empty result opens
     * ActivityShopDetailV2 with the first restaurant under "ITEM RESTAURANT"; an empty result
     * shows a no-data notice.
     */
    private void requestRelatedShopData() {
        // A new list for each request, so repeated taps don't keep results from earlier lookups.
        mItemRestaurant = new ArrayList<>();
        showLoading();

        final TaskGetRelatedShopV2 taskGetRelatedShop = new TaskGetRelatedShopV2(getApplicationContext(), mItemExtendInfo.getRelatedShop(), 0, 25);
        taskGetRelatedShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
                disMissLoading();

                if (!itemRestaurants.isEmpty()) {
                    for (ItemRestaurant item : itemRestaurants) {
                        mItemRestaurant.add(item);
                    }
                    if (mItemRestaurant.size() != 0) {
                        Bundle bundle = new Bundle();
                        // Only the first returned restaurant is passed on. The cast needs
                        // ItemRestaurant to be Serializable at runtime.
                        bundle.putSerializable("ITEM RESTAURANT", (Serializable) mItemRestaurant.get(0));
                        Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    showNotificationError(getString(R.string.no_data));
                }
                taskGetRelatedShop.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                disMissLoading();
                // Every error code is reported as a no-network notice, and errorMessage is not
                // shown.
                showNotificationError(getString(R.string.no_network));
                taskGetRelatedShop.destroy();
            }
        });
    }

    /**
     * Builds a fresh extra for the web view that copies the title and related shop. It turns the
     * related URL into the page to open and clears the related URL.
     */
    private View.OnClickListener onRelatedBlogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getApplicationContext(), ActivityWebView.class);
            ItemExtendInfoComponent itemExtendInfo = new ItemExtendInfoComponent();
            itemExtendInfo.setTitle(mItemExtendInfo.getTitle());
            itemExtendInfo.setOpenUrl(mItemExtendInfo.getRelatedUrl());
            itemExtendInfo.setRelatedUrl("");
            itemExtendInfo.setRelatedShop(mItemExtendInfo.getRelatedShop());
            intent.putExtra(ITEM_EXTEND, itemExtendInfo);
            startActivity(intent);
        }
    };
}
