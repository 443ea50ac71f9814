/*
 * Fills a grid with gifts fetched page by page and opens a detail dialog for the gift the user
 * picks. initViews creates the grid and the list; initVariable wraps that list in the adapter and
 * starts loading. Each response appends its gifts and requests the next page. When a gift is
 * opened, the adapter calls onOpenGiftDetailListener.
 */
package com.belbetec.app.ui.fragment_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterPickGiftV2;
import com.belbetec.app.dialog.DialogGiftDetailV2;
import com.belbetec.app.item.item_v2.ItemGift;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.network.network_v2.TaskGetListGift;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Gift picker grid filled with the server's gifts. Opening a gift shows its detail dialog in
 * non-owner mode.
 */
public class FragmentPickGiftV2 extends FragmentBaseV2 implements AdapterPickGiftV2.OnOpenGiftDetailListener{

    private GridView gridView;
    private AdapterPickGiftV2 adapterPickGiftV2;
    private ArrayList<ItemGiftV2> data;

    /**
     * initVariable reads both gridView and data, so both must exist before it runs.
     */
    @Override protected void initViews(View mRoot, Bundle savedInstanceState) {
        gridView = (GridView) mRoot.findViewById(R.id.grid_view);
        data = new ArrayList<ItemGiftV2>();
    }

    @Override protected void initVariable(View mRoot, Bundle savedInstanceState) {
        adapterPickGiftV2 = new AdapterPickGiftV2(getActivity().getApplicationContext(), data);
        adapterPickGiftV2.setOnOpenGiftDetailListener(this);

        gridView.setAdapter(adapterPickGiftV2);
        // Paging starts with an empty next-URL; each later page passes the URL returned by the
        // previous response.
        getListGift("");
    }

    private void getListGift(String urlNext) {
        final TaskGetListGift taskGetListGift = new TaskGetListGift(getActivity().getApplicationContext(), urlNext);
        taskGetListGift.request(new Response.Listener<ItemGift>() {
            @Override
            public void onResponse(ItemGift itemGift) {
                // Gifts are appended rather than replaced, so pages build up in the order they
                // arrive.
                adapterPickGiftV2.addAll(itemGift.getItemGiftV2s());
                // Pages are fetched one after another until the server gives no next URL (or the
                // screen is gone).
                if (!itemGift.getUrlNext().isEmpty() && isAdded()) getListGift(itemGift.getUrlNext());
                // Any next page has already been requested through a new task, so this releases
                // only the task for the current page.
                taskGetListGift.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // On error the task is released and paging stops. Gifts already loaded stay in the
                // grid, and no message is shown.
                taskGetListGift.destroy();
            }
        });
    }

    @Override protected int layoutId() {
        return R.layout.fragment_my_gift;
    }

    @Override public void onOpenGiftDetailListener(ItemGiftV2 itemGiftV2) {
        final Bundle bundle = new Bundle();
        // The dialog reads these two argument keys. Passing false for is_my_gift opens it in
        // non-owner mode.
        bundle.putSerializable("item_gift_v2", itemGiftV2);
        bundle.putBoolean("is_my_gift", false);
        DialogGiftDetailV2 dialogGiftDetailV2 = new DialogGiftDetailV2();
        dialogGiftDetailV2.setArguments(bundle);
        dialogGiftDetailV2.show(getActivity().getSupportFragmentManager(), "DialogGiftDetailV2");
    }
}
