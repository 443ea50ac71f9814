/*
 * Shows a shop ranking list fetched with request mode 2 and opens the shop detail screen for a
 * tapped row. initViews creates the views and an empty adapter and fires the request.
 * initVariables attaches that adapter and the click listener and hides the top bar, using fields
 * that initViews must already have set. On success the rows are appended, and on failure the error
 * is reported through a toast. The request task is destroyed in whichever callback ends it.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterRankingShopV2;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfShopV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityRankingShopRatingV2 extends ActivityBaseV2 implements AdapterView.OnItemClickListener
{
	private ArrayList<ItemRestaurant> itemRestaurants;
	private AdapterRankingShopV2 adapterRankingShopV2;
	private ListView listView;
	private ItemRestaurant itemRestaurant;
	private RelativeLayout rel_top;
	
	@Override
	protected void initViews(Bundle savedInstanceState) 
	{
		initHeader();
		rel_top = (RelativeLayout)findViewById(R.id.rel_topbar1);
		setTitleActionBar(getString(R.string.btn_shop_rating));
		itemRestaurants = new ArrayList<>();
		listView = (ListView)findViewById(R.id.list_view);
		// Value 2 is passed both here and to the request task, matching the adapter to the list it
		// will display.
		adapterRankingShopV2 = new AdapterRankingShopV2(getApplicationContext(), itemRestaurants, 2);
		
		getListRankingOfShops();
	}
	
	private void getListRankingOfShops() 
	{
		showLoading();
		
		final TaskGetListRankingOfShopV2 taskGetListRankingOfShop = new TaskGetListRankingOfShopV2(getApplicationContext(), 2);
		taskGetListRankingOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() 
		{
			
			@Override
			public void onResponse(ArrayList<ItemRestaurant> items) 
			{
				// A response with no items adds nothing, and the list keeps its earlier empty
				// state.
				if(items.size() != 0)
				{
					itemRestaurants = items;
					updateListView(itemRestaurants);
				}
				disMissLoading();
				taskGetListRankingOfShop.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() 
		{
			
			@Override
			public void onErrorListener(int StatusCode, String msgError) 
			{
				disMissLoading();
				
				// The status code and message go to the toast helper, so a failed request is
				// reported to the user, not only cleared from the screen.
				showToastExceptionVolleyError(getApplicationContext(), StatusCode, msgError);
				
				// Destroying after the toast keeps the task alive until its error data has been
				// used.
				taskGetListRankingOfShop.destroy();
			}
		});
		
	}

	/**
	 * Adds each item to the adapter in response order without clearing, then refreshes the list
	 * once.
	 */
	private void updateListView(ArrayList<ItemRestaurant> itemRestaurants) 
	{
		for (ItemRestaurant item : itemRestaurants) 
		{
			adapterRankingShopV2.add(item);
		}
		
		adapterRankingShopV2.notifyDataSetChanged();
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) 
	{
		// Depends on listView and rel_top from initViews; calling this earlier would dereference
		// null fields.
		listView.setAdapter(adapterRankingShopV2);
		listView.setOnItemClickListener(this);
		rel_top.setVisibility(View.GONE);
	}

	@Override
	protected int layoutId() 
	{
		return R.layout.activity_ranking_shop_v2;
	}

	@Override
	protected void onConfigChanged() 
	{
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		itemRestaurant = adapterRankingShopV2.getItem(position);
		Bundle bundle = new Bundle();
		// The detail screen must look the restaurant up under this same key.
		bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
		
		Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
