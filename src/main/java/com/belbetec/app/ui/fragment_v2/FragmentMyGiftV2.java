/*
 * Shows the user's purchased gifts in a grid and opens a detail dialog for a tapped gift. The list
 * is loaded when the fragment starts and again whenever the tab becomes visible. Each load fetches
 * page after page from the server and appends every page to the adapter. The adapter reports taps
 * back through OnOpenGiftDetailListener, which this class implements.
 */
package com.belbetec.app.ui.fragment_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterMyGiftV2;
import com.belbetec.app.dialog.DialogGiftDetailV2;
import com.belbetec.app.item.item_v2.ItemGift;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.network.network_v2.TaskGetListPurchased;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentMyGiftV2
    extends    FragmentBaseV2 implements AdapterMyGiftV2.OnOpenGiftDetailListener {
    private GridView gridView;
    private AdapterMyGiftV2 adapterPickGiftV2;
    private ArrayList<ItemGiftV2> data;
    @Override
    protected void initViews(View mRoot, Bundle savedInstanceState) {
        gridView = (GridView) mRoot.findViewById(R.id.grid_view);
        data = new ArrayList<ItemGiftV2>();
    }

    /**
     * Fills the grid with the user's purchases from the server.
     */
    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {
        adapterPickGiftV2 = new AdapterMyGiftV2(getActivity().getApplicationContext(),data);
        adapterPickGiftV2.setOnOpenGiftDetailListener(this);
        gridView.setAdapter(adapterPickGiftV2);
        getListPurchased("");
    }

    /**
     * The pager calls this with true when the "My gifts" tab is shown. The list is then loaded
     * again, so a gift just exchanged on the pick tab is listed.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The adapter is null until initVariable runs, so visibility changes before that are
        // ignored. Clearing it first keeps a reload from listing any gift twice.
        if (menuVisible && adapterPickGiftV2 != null) {
            adapterPickGiftV2.clear();
            getListPurchased("");
        }
    }

    private void getListPurchased(String urlNext) {
        final TaskGetListPurchased taskGetListPurchased = new TaskGetListPurchased(getActivity().getApplicationContext(),urlNext);
        taskGetListPurchased.request(new Response.Listener<ItemGift>() {
            @Override
            public void onResponse(ItemGift itemGift) {
                // Each page is appended, so the grid fills in step by step as pages arrive.
                adapterPickGiftV2.addAll(itemGift.getItemGiftV2s());
                // Pages are fetched one after another until the server gives no next URL (or the
                // screen is gone).
                if (!itemGift.getUrlNext().isEmpty() && isAdded()) getListPurchased(itemGift.getUrlNext());
                // The next page's request is started before this task is destroyed; each page uses
                // its own task.
                taskGetListPurchased.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // On error, paging stops there, and the pages already added stay in the grid.
                taskGetListPurchased.destroy();
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_gift;
    }

    @Override
    public void onOpenGiftDetailListener(ItemGiftV2 itemGiftV2) {
        Bundle args = new Bundle();
        args.putSerializable("item_gift_v2",itemGiftV2);
        args.putBoolean("is_my_gift", true);
        DialogGiftDetailV2 dialog = new DialogGiftDetailV2();
        dialog.setArguments(args);
        dialog.show(getActivity().getSupportFragmentManager(),"DialogGiftDetailV2");
    }
}
