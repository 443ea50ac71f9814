/*
 * Lists top-ranked users fetched with request mode 1 and opens a user's info screen when a row is
 * tapped. It also tells that screen whether the row's user ID matches the one stored in the
 * PROFILE preferences. Unlike the shop ranking screens, initViews attaches the adapter and click
 * listener itself before starting the request, and initVariables only hides the top bar. The local
 * ID is read once in initViews and kept in a field for the click handler.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterRankingUserV2;
import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfUserV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityRankingUserCommentV2 extends ActivityBaseV2
{
	private ArrayList<ItemRanking> itemRankings;
	private AdapterRankingUserV2 adapterRankingUserV2;
	private ListView listView;
	private SharedPreferences sharedPreferences;
	private String userIDLocal, userIDServer;
	private RelativeLayout rel_top;
	private ItemUser itemUser;
	
	@Override
	protected void initViews(Bundle savedInstanceState) 
	{
		initHeader();
		setTitleActionBar(getString(R.string.v4_ranking_top_user));
		itemRankings = new ArrayList<>();
		listView = (ListView)findViewById(R.id.list_view);
		
		// The stored ID is read once here, so a profile change while this screen is open is not
		// seen by the click handler.
		sharedPreferences = getSharedPreferences("PROFILE", Context.MODE_PRIVATE);
		userIDLocal = sharedPreferences.getString("USER ID", "");
		
		// Mode 1 is used both here and by the request task, so the adapter and the data match.
		adapterRankingUserV2 = new AdapterRankingUserV2(getApplicationContext(), itemRankings, 1);
		
		// The adapter is attached before the request starts, so rows show as soon as
		// updateListView adds them.
		listView.setAdapter(adapterRankingUserV2);
		listView.setOnItemClickListener(mOnItemClickListener);
		
		getListRankingOfUsers();
		
		// rel_top is set after the request starts but still within initViews, which is enough for
		// initVariables to hide it.
		rel_top = (RelativeLayout)findViewById(R.id.rel_topbar1);
	}
	
	private void getListRankingOfUsers() 
	{
		showLoading();
		
		final TaskGetListRankingOfUserV2 taskGetListRankingOfUser = new TaskGetListRankingOfUserV2(getApplicationContext(), 1);
		taskGetListRankingOfUser.request(new Response.Listener<ArrayList<ItemRanking>>() 
		{
			
			@Override
			public void onResponse(ArrayList<ItemRanking> data) 
			{
				// There is no size check here; an empty result just adds nothing before the
				// indicator is dismissed.
				updateListView(data);
				
				disMissLoading();
				
				taskGetListRankingOfUser.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() 
		{
			
			@Override
			public void onErrorListener(int StatusCode, String msgError) 
			{
				disMissLoading();
				
				// The failure is shown to the user as a toast built from the status code and
				// message.
				showToastExceptionVolleyError(getApplicationContext(), StatusCode, msgError);
				
				taskGetListRankingOfUser.destroy();
			}
			
		});
		
	}

	/**
	 * Appends without clearing, so a second call would repeat rows; it is called once per request.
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
	
	/**
	 * Created as a field initializer, so it exists when initViews passes it to the list.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() 
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			itemUser = ((ItemRanking) adapterRankingUserV2.getItem(position)).getItemUser();
			userIDServer = itemUser.getUserID();
			
			Bundle bundle = new Bundle();
			// equalsIgnoreCase treats IDs that differ only in letter case as the same user; for
			// example, local "Ab12" and server "aB12" give is_user true, and a null server ID
			// gives false.
			if(userIDLocal.equalsIgnoreCase(userIDServer))
			{
				bundle.putBoolean("is_user", true);
			}
			else
			{
				bundle.putBoolean("is_user", false);
			}
			bundle.putSerializable("item_user", ((ItemRanking) adapterRankingUserV2.getItem(position)).getItemUser());
			// content carries the label of the ranking the user was opened from, here the comment
			// ranking.
			bundle.putString("content", getString(R.string.btn_user_comment));
			
			Intent intent = new Intent(getApplicationContext(), ActivityInfoUserV2.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

}
