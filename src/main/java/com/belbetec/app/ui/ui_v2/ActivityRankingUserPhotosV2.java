/*
 * Lists top-ranked users fetched with request mode 2 and opens a user's info screen on tap,
 * flagging whether the row's ID matches the ID stored in the PROFILE preferences. initViews reads
 * that ID, sets the click listener and builds the adapter. initVariables starts the request and
 * attaches the adapter afterwards. Both callbacks log their outcome under one tag. On failure only
 * the loading indicator and the task are cleaned up, and nothing is shown to the user.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterRankingUserV2;
import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfUserV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityRankingUserPhotosV2 extends ActivityBaseV2
{
	private ArrayList<ItemRanking> itemRankings;
	private AdapterRankingUserV2 adapterRankingUserV2;
	private ListView listView;
	private SharedPreferences sharedPreferences;
	private String userIDLocal, userIDServer;
	private ItemUser itemUser;
	
	@Override
	protected void initViews(Bundle savedInstanceState) 
	{
		initHeader();
		setTitleActionBar(getString(R.string.btn_user_photo));
		itemRankings = new ArrayList<>();
		listView = (ListView)findViewById(R.id.list_view);
		
		sharedPreferences = getSharedPreferences("PROFILE", Context.MODE_PRIVATE);
		// Read once here and kept for every later tap during this screen's life.
		userIDLocal = sharedPreferences.getString("USER ID", "");
		
		// The listener is set before the adapter exists; it only reads the adapter when a row is
		// tapped, and rows exist only after initVariables has attached it.
		listView.setOnItemClickListener(mOnItemClickListener);
		
		// Mode 2 is given both here and to the request task.
		adapterRankingUserV2 = new AdapterRankingUserV2(getApplicationContext(), itemRankings, 2);
	}
	
	private void getListRankingOfUsers() 
	{
		showLoading();
		
		final TaskGetListRankingOfUserV2 taskGetListRankingOfUser = new TaskGetListRankingOfUserV2(getApplicationContext(), 2);
		taskGetListRankingOfUser.request(new Response.Listener<ArrayList<ItemRanking>>() 
		{
			
			@Override
			public void onResponse(ArrayList<ItemRanking> data) 
			{
				// Both callbacks log under the same tag, so the message shows which outcome each
				// request reached.
				Log.e("getListRankingOfUsers", "onResponse");
				updateListView(data);
				
				disMissLoading();
				
				taskGetListRankingOfUser.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() 
		{
			
			@Override
			public void onErrorListener(int StatusCode, String msgError) 
			{
				Log.e("getListRankingOfUsers", "onErrorListener");
				disMissLoading();
				
				// Unlike the comment ranking screen, no toast is shown, so a failed load leaves an
				// empty list.
				taskGetListRankingOfUser.destroy();
			}
			
		});
		
	}

	/**
	 * Adds every ranking to the adapter in order, with no clearing, then refreshes once.
	 */
	private void updateListView(ArrayList<ItemRanking> itemRankings) 
	{
		for (ItemRanking itemRanking : itemRankings) 
		{
			adapterRankingUserV2.add(itemRanking);
		}
		adapterRankingUserV2.notifyDataSetChanged();
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) 
	{
		// Requesting before setAdapter works because updateListView only needs the adapter object
		// from initViews; once attached, the ListView reads whatever rows the adapter already
		// holds.
		getListRankingOfUsers();
		listView.setAdapter(adapterRankingUserV2);
		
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
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() 
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			itemUser = ((ItemRanking) adapterRankingUserV2.getItem(position)).getItemUser();
			userIDServer = itemUser.getUserID();
			
			Bundle bundle = new Bundle();
			// Matching ignores letter case, so "Ab12" and "aB12" count as the same user, and a
			// null server ID compares unequal.
			if(userIDLocal.equalsIgnoreCase(userIDServer))
			{
				bundle.putBoolean("is_user", true);
			}
			else
			{
				bundle.putBoolean("is_user", false);
			}
			bundle.putSerializable("item_user", ((ItemRanking) adapterRankingUserV2.getItem(position)).getItemUser());
			// content records that the user was opened from the photo ranking.
			bundle.putString("content", getString(R.string.btn_user_photo));
			
			Intent intent = new Intent(getApplicationContext(), ActivityInfoUserV2.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

}
