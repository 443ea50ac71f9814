/*
 * Full-screen pager of zoomable shop photos that opens at a chosen index. The photo list and the
 * starting index come from the intent extras. The pager adapter creates a zoomable image view for
 * each page and loads the original-size image with Glide. The activity listens for page changes to
 * keep selectIndex and the "position/total" title in sync.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.ImageViewTouchViewPager;
import com.belbetec.app.views.imagezoom.ImageViewTouch;
import com.belbetec.app.views.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityListPhotosOfShopDetailV2 extends ActivityBaseV2 implements ImageViewTouchViewPager.OnPageSelectedListener {
    public static final String SELECT_INDEX = "select_index";
    public static final String ITEM_CATEGORY_IMAGE_V2 = "item_category_image_v2";
    private ProgressBar prog;

    private ImageViewTouchViewPager imageViewTouchViewPager;
    private TouchImageAdapter touchImageAdapter;
    private ArrayList<ItemCategoryImageV2> data;
    private int selectIndex;
    private static Utils utils;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        prog = (ProgressBar) findViewById(R.id.progressBar);
        // Unchecked cast of the serialized list; the adapter receives this same list reference.
        data = (ArrayList<ItemCategoryImageV2>) getIntent().getExtras().getSerializable(ITEM_CATEGORY_IMAGE_V2);

        // Defaults to the first photo when no index is given.
        selectIndex = getIntent().getExtras().getInt(SELECT_INDEX, 0);
        imageViewTouchViewPager = (ImageViewTouchViewPager) findViewById(R.id.pager_album_details);
        touchImageAdapter = new TouchImageAdapter(data, getApplicationContext());
        utils = new Utils();

        updateTitleBar();
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        imageViewTouchViewPager.setAdapter(touchImageAdapter);
        imageViewTouchViewPager.setCurrentItem(selectIndex);
        // Page changes update selectIndex and the title through onPageSelected.
        imageViewTouchViewPager.setOnPageSelectedListener(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_all_photos_detail_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    private void updateTitleBar() {
        String format = getResources().getString(R.string.title_album_shop);
        // selectIndex is zero-based and the expression evaluates left to right, so index 0 of 5
        // photos gives 0 + 1 = 1, then "1/5".
        String str = selectIndex + 1 + "/" + data.size();
        String title = String.format(format, str);
        setTitleActionBar(title);
    }

    @Override
    public void onPageSelected(int position) {
        this.selectIndex = position;
        updateTitleBar();
    }

    static class TouchImageAdapter extends PagerAdapter {
        private final ArrayList<ItemCategoryImageV2> data;
        private ImageLoader imageLoader;
        private Context context;

        public TouchImageAdapter(ArrayList<ItemCategoryImageV2> data, Context context) {
            this.data = data;
            imageLoader = VolleySingleton.getInstance().getImageLoader();
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            ImageViewTouch img = new ImageViewTouch(container.getContext());
            img.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

            // The view must be added to the container here, since the pager only receives the
            // returned key.
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // A tenth-size thumbnail shows while the full image loads, and the default image is
            // shown if loading fails.
            Glide.with(context).load(data.get(position).getUrlOrigin())
                    .thumbnail(0.1f)
                    .error(R.drawable.ic_image_default)
                    .into(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);

        }
    }
}
