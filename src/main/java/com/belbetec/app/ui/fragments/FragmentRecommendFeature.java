/*
 * Shows a list of articles, and tapping one opens ActivityDetailNews with that article's title and
 * URL. The list comes from the LIST_ARTICLE argument when the creator supplied one. If none was
 * supplied, or the supplied list is empty, onActivityCreated fetches the articles with
 * TaskGetListArticles and adds them to the adapter. The fetch callback writes into mAdapter, so
 * the adapter created in initViews must exist by the time a response arrives.
 */
package com.belbetec.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterArticle;
import com.belbetec.app.item.ItemArticle;
import com.belbetec.app.network.TaskGetListArticles;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ActivityDetailNews;
import com.belbetec.app.ui.ActivityMain;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentRecommendFeature extends FragmentBase implements  AdapterView.OnItemClickListener {

    private AdapterArticle mAdapter;
    /**
     * Argument key under which a caller can hand over a serializable ArrayList of ItemArticle, so
     * the fragment can show it without fetching.
     */
    public static final String LIST_ARTICLE = "LIST ARTICLE";
    private ArrayList<ItemArticle> mData;
    private ListView mListArticles;

    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ActivityMain) getActivity()).popFragmentStack(FragmentRecommendFeature.this.getClass().getName());
            ((ActivityMain) getActivity()).hiddenBackButton();
        }
    };

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mListArticles = (ListView) rootView.findViewById(R.id.list_article);

        if(getArguments() != null && getArguments().containsKey(LIST_ARTICLE)){
            // The serialized value is cast to the list type, and the adapter below is built over
            // this list.
            mData = (ArrayList<ItemArticle>) getArguments().getSerializable(LIST_ARTICLE);
        }else{
            // Without the argument the list starts empty, which makes onActivityCreated trigger a
            // fetch.
            mData = new ArrayList<>();
        }
        mAdapter = new AdapterArticle(getActivity().getApplicationContext(), mData);
        mListArticles.setAdapter(mAdapter);

        mListArticles.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetch only when no articles were supplied; a supplied but empty list also leads to a
        // fetch.
        if(mData == null || mData.isEmpty()){
            loadListArticle();
        }
    }

    private void loadListArticle(){
        showDialogLoading();
        TaskGetListArticles task = new TaskGetListArticles(getActivity().getApplicationContext());
        task.request(new Response.Listener<ArrayList<ItemArticle>>() {
            @Override
            public void onResponse(ArrayList<ItemArticle> articles) {
                // mData is pointed at the response list, and each article is then added to the
                // adapter, with one refresh after the loop.
                mData = articles;

                for(ItemArticle article : mData){
                    mAdapter.add(article);
                }
                mAdapter.notifyDataSetChanged();
                // The dialog is dismissed after the refresh here and after the error notice below,
                // so both paths close it.
                disMissDialogLoading();
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                showNotificationError(getString(R.string.no_network));
                disMissDialogLoading();
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_recommend_feature;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The article is read from the adapter by position, so it matches what the list is
        // showing, including items added after a fetch.
        ItemArticle article = mAdapter.getItem(position);
        Intent intent = new Intent(getActivity().getApplicationContext() , ActivityDetailNews.class);
        intent.putExtra("TITLE_ACTION_BAR", article.getTitle());
        intent.putExtra("URL WEB", article.getOpenUrl());
        startActivity(intent);
    }
}
