/*
 * Shows a two-page gift screen whose pages change only through two buttons. The header is made
 * transparent and untitled, and initViews looks up the views and builds the fragment pager
 * adapter. initVariables then attaches that adapter and registers the activity as the buttons'
 * click listener. Each click moves the pager to its page and restyles both buttons so only the
 * chosen one carries the tab background.
 */
package com.belbetec.app.ui.ui_v2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belbetec.app.adapter.AdapterViewPagerGift;
import com.belbetec.app.views.AutoResizeTextView;
import com.belbetec.app.views.NonSwipeableViewPager;

import th.co.systena.bang_guru.R;

public class ActivityGiftV2 extends ActivityBaseV2 implements
        View.OnClickListener {

    private AutoResizeTextView txtMyPoint;
    private Button btnPickGift, btnMyGift;
    private NonSwipeableViewPager viewPager;
    private AdapterViewPagerGift adapterViewPagerGift;

    /**
     * Page indices into the gift pager: the pick page comes first and the my-gift page second.
     */
    private static final int PICK_GIFT = 0;
    private static final int MY_GIFT = 1;
    public static final String ITEM_USER = "item_user";

    @Override
    protected int layoutId() {
        return R.layout.activity_gift_v2;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        changeColorActionBar(Color.TRANSPARENT);
        setTitleActionBar("");
        hideNotification();

        viewPager = (NonSwipeableViewPager) findViewById(R.id.view_pager);
        btnPickGift = (Button) findViewById(R.id.btn_pick_gift);
        btnMyGift = (Button) findViewById(R.id.btn_my_gift);
        txtMyPoint = (AutoResizeTextView) findViewById(R.id.txt_my_point);

        adapterViewPagerGift = new AdapterViewPagerGift(getSupportFragmentManager());
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Depends on initViews having already found viewPager and built the adapter; before that
        // both fields are still null.
        viewPager.setAdapter(adapterViewPagerGift);

        btnPickGift.setOnClickListener(this);
        btnMyGift.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference. The selected one gets the tab drawable and action-bar
        // coloured text, and the other gets a transparent background and white text.
        if(v == btnPickGift) {
            viewPager.setCurrentItem(PICK_GIFT);
            btnPickGift.setBackgroundResource(R.drawable.ic_gift_bg_tab_bar);
            btnPickGift.setTextColor(getResources().getColor(R.color.color_action_bar_v2));
            btnMyGift.setBackgroundColor(Color.TRANSPARENT);
            btnMyGift.setTextColor(Color.WHITE);
        } else if(v == btnMyGift) {
            viewPager.setCurrentItem(MY_GIFT);
            btnMyGift.setBackgroundResource(R.drawable.ic_gift_bg_tab_bar);
            btnMyGift.setTextColor(getResources().getColor(R.color.color_action_bar_v2));
            btnPickGift.setBackgroundColor(Color.TRANSPARENT);
            btnPickGift.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onConfigChanged() {

    }


}
