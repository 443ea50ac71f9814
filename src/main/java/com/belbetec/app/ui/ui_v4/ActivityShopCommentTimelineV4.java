/*
 * Hosts a restaurant's comment timeline. It reads the ItemRestaurant passed in the launching
 * intent and places a FragmentTimeLine for it in the container view. The header back button closes
 * the screen.
 */
package com.belbetec.app.ui.ui_v4;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.ui.fragments_v4.FragmentTimeLine;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import th.co.systena.bang_guru.R;

public class ActivityShopCommentTimelineV4 extends ActivityBaseV2 {

	/**
	 * Intent extra key under which callers put the Serializable ItemRestaurant; initVariables
	 * reads it back with getSerializableExtra.
	 */
	public static final String ITEM_RESTAURANT = "item_restaurant";
	

	@Override
	protected void initViews(Bundle savedInstanceState) {
		initHeader();
		setTitleActionBar(getString(R.string.shop_comment_title_v4));
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityShopCommentTimelineV4.this.finish();
			}
		});
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		// When the extra is absent, getSerializableExtra returns null, so null is handed to
		// FragmentTimeLine.newInstance.
		ItemRestaurant itemRestaurant = (ItemRestaurant) getIntent()
				.getSerializableExtra(ITEM_RESTAURANT);
		// The fragment is added only on first creation; a restored one is kept as is.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, FragmentTimeLine.newInstance(itemRestaurant), "FragmentShopCommentTimeLine")
					.commit();
		}
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_comment_timeline;
	}

	@Override
	protected void onConfigChanged() {
	}
	
	
}
