/*
 * Shows a shop ranking list fetched with request mode 1 and opens a shop's detail screen when a
 * row is tapped. initViews finds the views, builds an empty adapter and starts the request, and
 * initVariables then attaches the adapter and click listener to the list. initVariables therefore
 * relies on initViews having run first. The anonymous callbacks append the result to the adapter
 * and destroy the task whichever way the request ends.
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

public class ActivityRankingShopAccessV2 extends ActivityBaseV2 implements AdapterView.OnItemClickListener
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
		setTitleActionBar(getString(R.string.btn_shop_access));
		itemRestaurants = new ArrayList<>();
		listView = (ListView)findViewById(R.id.list_view);
		// The adapter starts with the empty list and receives rows later through add; the same
		// value 1 is given to the request task below.
		adapterRankingShopV2 = new AdapterRankingShopV2(getApplicationContext(), itemRestaurants, 1);
		
		getListRankingOfShops();
	}
	
	private void getListRankingOfShops() 
	{
		showLoading();
		
		final TaskGetListRankingOfShopV2 taskGetListRankingOfShop = new TaskGetListRankingOfShopV2(getApplicationContext(), 1);
		taskGetListRankingOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() 
		{
			
			@Override
			public void onResponse(ArrayList<ItemRestaurant> items) 
			{
				// An empty result leaves the list as it was, but the loading indicator is still
				// dismissed below.
				if(items.size() != 0)
				{
					itemRestaurants = items;
					updateListView(itemRestaurants);
				}
				disMissLoading();
				// The task is destroyed in both the success and the error callback, so it is
				// released however the request finishes.
				taskGetListRankingOfShop.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() 
		{
			
			@Override
			public void onErrorListener(int StatusCode, String msgError) 
			{
				// On failure the list stays empty and no message is shown; only the indicator and
				// the task are cleaned up.
				disMissLoading();
				taskGetListRankingOfShop.destroy();
			}
		});
		
	}

	/**
	 * Appends without clearing, so each call adds to the rows already in the adapter; a single
	 * notifyDataSetChanged at the end redraws the list once.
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
		// listView and rel_top are assigned in initViews, so this must run after it or these calls
		// fail on null.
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
		// The detail screen has to read the restaurant back under this exact key.
		bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
		
		Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
