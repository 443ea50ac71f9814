/*
 * Shows a dialog listing the rating components of one shop, taken from the fragment arguments, and
 * lets the user change them through a list adapter. The adapter reports each rating change back,
 * which sets a flag. On the positive button, and only if that flag is set, a loading dialog
 * appears and a shop-voting request is sent with the shop id and the component list. When the
 * caller asked for data back, the outcome reaches the target fragment as RESULT_OK or
 * RESULT_CANCELED. The dialog dismisses itself on any click.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterRateComponent;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.network.TaskInsertShopVoting;
import com.belbetec.app.network.exceptions.ExceptionListener;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogRating extends DialogBase implements View.OnClickListener, AdapterRateComponent.OnRatingChange {

    /**
     * Bundle keys read in initViews; a missing id reads as 0, and a missing flag reads as false,
     * under Bundle's defaults.
     */
    public static final String SHOP_ID = "SHOP ID";
    public static final String RATE_COMPONENTS = "RATE COMPONENTS";
    public static final String NEED_RETURN_DATA = "NEED RETURN DATA";

    private ItemRate mItemRate;
    private ListView mListView;
    private int mShopId;
    private ArrayList<ItemRateComponent> mListItemRateCom;
    private AdapterRateComponent mAdapterRateCom;
    /**
     * Set only by onRatingChange and never reset, so once the user moves any rating, the positive
     * button sends a request.
     */
    private boolean flag_changed = false;
    private boolean mNeedReturnData;

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        setTitleDialog(getString(R.string.rate));
        mShopId = getArguments().getInt(SHOP_ID);
        // This list is handed both to the adapter and to the voting task; with no such argument
        // set, getSerializable returns null.
        mListItemRateCom = (ArrayList<ItemRateComponent>) getArguments().getSerializable(RATE_COMPONENTS);
        mNeedReturnData = getArguments().getBoolean(NEED_RETURN_DATA);

        mListView = (ListView) v.findViewById(R.id.list_rating);

        mAdapterRateCom = new AdapterRateComponent(getActivity().getApplicationContext(), mListItemRateCom);
        mAdapterRateCom.setOnRatingBarChangeListener(this);
        mListView.setAdapter(mAdapterRateCom);
        setOnNegativeListener(this);
        setOnPositiveListener(this);
    }


    @Override
    protected int getLayoutDialog() {
        return R.layout.dialog_rating;
    }

    @Override
    public void onClick(View v) {
        if (v==mButtonNegative) {

        }
        if (v== mButtonPositive) {
            // With no rating change nothing is sent, and the click only dismisses the dialog.
            if (true==flag_changed) {
                final DialogLoading dialogLoading = getDialogLoading();
                final TaskInsertShopVoting task = new TaskInsertShopVoting(getActivity().getApplicationContext(), mShopId, mListItemRateCom);
                task.request(new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean aBoolean) {
                        dialogLoading.dismiss();
                        if (mNeedReturnData) {
                            Intent intent = new Intent();
                            // Refills the list from the adapter's items in adapter order before
                            // reporting success; the intent carries no extras, so the target
                            // fragment sees only the result code.
                            mListItemRateCom.clear();

                            int n = mAdapterRateCom.getCount();
                            for (int i = 0; i < n; i++) {
                                mListItemRateCom.add(mAdapterRateCom.getItem(i));
                            }

                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        }
                    }
                }, new ExceptionListener(){
                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        dialogLoading.dismiss();
                        if (mNeedReturnData) {
                            Intent intent = new Intent();
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
                        }
                    }
                });
            }
        }
        // Runs right after the request is issued, whichever button was pressed, so the dialog
        // closes while the request is still pending and the callbacks above run later.
        dismiss();
    }

    /**
     * Shows a loading dialog whose text goes under the CONTENT DIALOG key, and returns it so both
     * callbacks can dismiss it when the request ends.
     */
    private DialogLoading getDialogLoading() {
        DialogLoading d = new DialogLoading();
        Bundle b = new Bundle();
        b.putString("CONTENT DIALOG", getString(R.string.update_your_vote));
        d.setArguments(b);
        d.show(getActivity().getSupportFragmentManager(), "DialogLoading");
        return d;
    }

    @Override
    public void onRatingChange() {
        flag_changed = true;
    }
}
