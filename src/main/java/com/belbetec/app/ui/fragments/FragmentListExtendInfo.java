package com.belbetec.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterListExtendInfo;
import com.belbetec.app.item.ItemExtendInfo;
import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.item.item_v3.ItemUnReadNotifiV3;
import com.belbetec.app.network.TaskGetExtendInfo;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskUnReadNotifiSend;
import com.belbetec.app.ui.ActivityWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.json.JSONException;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * The articles of one extend-info category: the ItemExtendInfo passed in the arguments under
 * "ITEM EXTEND INFO", or, through loadData(), the category at the host's "POSITION" of its "DATA"
 * list (fetched with TaskGetExtendInfo when the host has none). Articles the user has not read yet
 * (new stores and special offers of "UNREADNOTIFI") carry the new mark; opening one shows it in
 * ActivityWebView and marks it read, locally and on the server, and the host returns RESULT_OK.
 */
public class FragmentListExtendInfo extends FragmentBase implements AdapterView.OnItemClickListener {

	public static final String ITEM_EXTEND_INFO = "ITEM EXTEND INFO";

	private final ArrayList<ItemExtendInfoComponent> mData = new ArrayList<>();
	private final ArrayList<String> mNewIds = new ArrayList<>();
	private final ItemUnReadNotifiV3 mUnReadNotifi = new ItemUnReadNotifiV3();
	private AdapterListExtendInfo mAdapter;
	private PullToRefreshListView mListView;
	private ProgressWheel mProgressWheel;
	private boolean mPendingLoad;

	@Override
	protected int layoutId() {
		return R.layout.fragment_list_extend_info;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		mListView = (PullToRefreshListView) rootView.findViewById(R.id.list_extend_info);
		mProgressWheel = (ProgressWheel) rootView.findViewById(R.id.progress_wheel);

		String title = getActivity().getIntent().getStringExtra("title");
		View titleBar = rootView.findViewById(R.id.title_bar);
		if (title == null) {
			titleBar.setVisibility(View.GONE);
		} else {
			((TextView) titleBar.findViewById(R.id.txt_title_action_bar_v2)).setText(title);
			titleBar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
		}

		try {
			mUnReadNotifi.setUnReadNotifi(getPreferences().getString("UNREADNOTIFI", "null"));
		} catch (JSONException e) {
			// nothing stored yet: no article is marked new
		}
		updateNewIds();

		mAdapter = new AdapterListExtendInfo(getActivity().getApplicationContext(), mData);
		mAdapter.setNewData(mNewIds);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadFromServer();
			}
		});

		if (getArguments() != null && getArguments().containsKey(ITEM_EXTEND_INFO)) {
			showCategory((ItemExtendInfo) getArguments().getSerializable(ITEM_EXTEND_INFO));
		} else if (mPendingLoad) {
			mPendingLoad = false;
			loadData();
		}
	}

	/**
	 * Shows the category the host's Intent names ("DATA", "POSITION"); without "DATA" the list is
	 * fetched from the server first.
	 */
	public void loadData() {
		if (mAdapter == null) {
			mPendingLoad = true;
			return;
		}
		Intent intent = getActivity().getIntent();
		if (intent.hasExtra("DATA")) {
			showCategory((ArrayList<ItemExtendInfo>) intent.getSerializableExtra("DATA"));
		} else {
			loadFromServer();
		}
	}

	private void loadFromServer() {
		mProgressWheel.setVisibility(View.VISIBLE);
		mProgressWheel.spin();
		TaskGetExtendInfo task = new TaskGetExtendInfo(getActivity().getApplicationContext());
		task.request(new Response.Listener<ArrayList<ItemExtendInfo>>() {
			@Override
			public void onResponse(ArrayList<ItemExtendInfo> data) {
				stopLoading();
				if (getArguments() != null && getArguments().containsKey(ITEM_EXTEND_INFO)) {
					String title = ((ItemExtendInfo) getArguments().getSerializable(ITEM_EXTEND_INFO)).getTitle();
					for (ItemExtendInfo info : data) {
						if (info.getTitle().equals(title)) {
							showCategory(info);
						}
					}
				} else {
					showCategory(data);
				}
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				stopLoading();
				if (getActivity() != null) {
					Toast.makeText(getActivity().getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void stopLoading() {
		mProgressWheel.stopSpinning();
		mProgressWheel.setVisibility(View.GONE);
		mListView.onRefreshComplete();
	}

	private void showCategory(ArrayList<ItemExtendInfo> data) {
		int position = getActivity().getIntent().getIntExtra("POSITION", 0);
		if (position >= 0 && position < data.size()) {
			showCategory(data.get(position));
		}
	}

	private void showCategory(ItemExtendInfo itemExtendInfo) {
		mData.clear();
		mData.addAll(itemExtendInfo.getData());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemExtendInfoComponent item = (ItemExtendInfoComponent) parent.getItemAtPosition(position);
		if (item == null)
			return;
		markRead(item);
		Intent intent = new Intent(getActivity().getApplicationContext(), ActivityWebView.class);
		intent.putExtra(ActivityWebView.ITEM_EXTEND, item);
		startActivity(intent);
	}

	private void markRead(ItemExtendInfoComponent item) {
		String id = String.valueOf(item.getID());
		String type = null;
		if (mUnReadNotifi.getNew_stores().remove(id)) {
			type = "new_store";
		} else if (mUnReadNotifi.getSpecial_offers().remove(id)) {
			type = "special_offer";
		}
		if (type == null)
			return;
		try {
			getPreferences().edit().putString("UNREADNOTIFI", mUnReadNotifi.saveUnReadNotifi()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		updateNewIds();
		mAdapter.notifyDataSetChanged();
		getActivity().setResult(Activity.RESULT_OK);

		String userId = getActivity().getSharedPreferences("PROFILE", 0).getString("USER ID", "");
		final TaskUnReadNotifiSend task = new TaskUnReadNotifiSend(getActivity().getApplicationContext(), userId, id, type);
		task.request(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				task.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				task.destroy();
			}
		});
	}

	private void updateNewIds() {
		mNewIds.clear();
		mNewIds.addAll(mUnReadNotifi.getNew_stores());
		mNewIds.addAll(mUnReadNotifi.getSpecial_offers());
	}

	private SharedPreferences getPreferences() {
		return getActivity().getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
	}
}
