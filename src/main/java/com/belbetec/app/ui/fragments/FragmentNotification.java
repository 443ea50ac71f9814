/*
 * Fills one list with news items and shows it, taking the rows from the fragment arguments when
 * they carry any and otherwise fetching them from the server. initViews binds the adapter to
 * mListNews once, and both sources change that same list in place. showList then refreshes the
 * adapter and switches between the rows and the no-data text. The progress bar is shown only while
 * a server load is running.
 */
package com.belbetec.app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.item.ItemNews;
import com.belbetec.app.network.TaskGetListNotifications;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ActivityDetailNews;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * The news list: the one passed under "LIST NEWS", or the one the server gives
 * (TaskGetListNotifications). A row opens its page in ActivityDetailNews.
 */
public class FragmentNotification extends FragmentBase implements AdapterView.OnItemClickListener {

	/**
	 * The value under this key is cast to ArrayList<ItemNews> below, so callers must put a
	 * Serializable list of that type.
	 */
	public static final String LIST_NEWS = "LIST NEWS";

	/**
	 * The adapter wraps this same list object, so it is only ever changed in place and then
	 * announced with notifyDataSetChanged.
	 */
	private ArrayList<ItemNews> mListNews = new ArrayList<>();
	private AdapterNews mAdapterNews;
	private ProgressBar mProgressBar;
	private TextView mTextNoData;

	@Override
	protected int layoutId() {
		return R.layout.fragment_notification;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		ListView listView = (ListView) rootView.findViewById(R.id.list_notification);
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		mTextNoData = (TextView) rootView.findViewById(R.id.txt_no_data);
		mAdapterNews = new AdapterNews(getActivity().getApplicationContext(), mListNews);
		listView.setAdapter(mAdapterNews);
		listView.setOnItemClickListener(this);

		// If the views are rebuilt on the same fragment instance, the list already holds its rows,
		// so the arguments are not added a second time.
		if (mListNews.isEmpty() && getArguments() != null && getArguments().containsKey(LIST_NEWS)) {
			mListNews.addAll((ArrayList<ItemNews>) getArguments().getSerializable(LIST_NEWS));
		}
		// An argument list that is present but empty also leads to a server load.
		if (mListNews.isEmpty()) {
			loadNews();
		} else {
			showList();
		}
	}

	private void loadNews() {
		mProgressBar.setVisibility(View.VISIBLE);
		mTextNoData.setVisibility(View.GONE);
		TaskGetListNotifications task = new TaskGetListNotifications(getActivity().getApplicationContext());
		task.request(new Response.Listener<ArrayList<ItemNews>>() {
			@Override
			public void onResponse(ArrayList<ItemNews> itemNewses) {
				// Clearing first makes a repeated load replace the rows instead of doubling them.
				mListNews.clear();
				mListNews.addAll(itemNewses);
				showList();
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				// loadNews already hid the no-data text, so after an error the list stays as it
				// was, with only the toast to explain it.
				mProgressBar.setVisibility(View.GONE);
				if (getActivity() != null) {
					Toast.makeText(getActivity().getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void showList() {
		mProgressBar.setVisibility(View.GONE);
		mAdapterNews.notifyDataSetChanged();
		// The no-data text appears only when the final list is empty, for example when the server
		// returns zero items.
		mTextNoData.setVisibility(mListNews.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemNews itemNews = mAdapterNews.getItem(position);
		Intent intent = new Intent(getActivity().getApplicationContext(), ActivityDetailNews.class);
		intent.putExtra(ActivityDetailNews.TITLE_ACTION_BAR, itemNews.getTitle());
		intent.putExtra(ActivityDetailNews.URL_WEB, itemNews.getOpenUrl());
		startActivity(intent);
	}

	/**
	 * A news row: its title over its date.
	 */
	private static class AdapterNews extends ArrayAdapter<ItemNews> {
		private final LayoutInflater mInflater;

		AdapterNews(Context context, List<ItemNews> objects) {
			// The resource id is never inflated, because getView below builds every row itself.
			super(context, -1, objects);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only its two texts are replaced.
			if (convertView == null) {
				convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			ItemNews itemNews = getItem(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(itemNews.getTitle());
			((TextView) convertView.findViewById(android.R.id.text2)).setText(itemNews.getPubDate());
			return convertView;
		}
	}
}
