/*
 * Rating dialog for one shop that edits copies of the passed rating components rather than the
 * caller's objects. Rating changes from the adapter set a flag. On the positive button, when that
 * flag is set, a loading dialog appears and a vote task is sent for an ItemRestaurant built from
 * the shop id, together with the copied list. On success the host activity gets the edited list
 * through OnRateShopSuccessListener, and if asked, the target fragment gets RESULT_OK; on error it
 * gets RESULT_CANCELED. Either callback then destroys the task.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterRateComponentV2;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v2.TaskVoteRatingV2V2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogRatingV2 extends DialogBase implements View.OnClickListener, AdapterRateComponentV2.OnRatingChange {

    public static final String SHOP_ID = "SHOP ID";
    public static final String RATE_COMPONENTS = "RATE COMPONENTS";
    public static final String NEED_RETURN_DATA = "NEED RETURN DATA";
    public static final String IS_RATE_VALUE_CHANGE = "IS RATE VALUE CHANGE";

    private ItemRate mItemRate;
    private ListView mListView;
    private int mShopId;
    private ArrayList<ItemRateComponent> mListItemRateCom;
    private AdapterRateComponentV2 mAdapterRateCom;
    private boolean mNeedReturnData;
    /**
     * Set only by onRatingChange and starts false; it decides whether the positive button sends a
     * vote at all.
     */
    private boolean isRateValueChanged;

    /**
     * Taken from the host activity in onAttach, and called once for each successful vote with the
     * edited list.
     */
    private OnRateShopSuccessListener onRateShopSuccessListener;

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        setTitleDialog(getString(R.string.rate));
        mShopId = getArguments().getInt(SHOP_ID);
        //đừng dùng list item rate component gốc, dùng clone cho an toàn
        mListItemRateCom = cloneListItemRateComponent((ArrayList<ItemRateComponent>) getArguments().getSerializable(RATE_COMPONENTS));
        mNeedReturnData = getArguments().getBoolean(NEED_RETURN_DATA);

        mListView = (ListView) v.findViewById(R.id.list_rating);

        mAdapterRateCom = new AdapterRateComponentV2(getActivity().getApplicationContext(), mListItemRateCom);
        mAdapterRateCom.setOnRatingBarChangeListener(this);
        mListView.setAdapter(mAdapterRateCom);
        setOnNegativeListener(this);
        setOnPositiveListener(this);
    }

    /**
     * Builds a new list of copies made with ItemRateComponent's copy constructor, in source order,
     * so the adapter and the task work on these new objects. An empty source gives an empty list,
     * and a null source throws NullPointerException in the loop.
     */
    private ArrayList<ItemRateComponent> cloneListItemRateComponent (ArrayList<ItemRateComponent> sourceList) {
        ArrayList<ItemRateComponent> listClone = new ArrayList<ItemRateComponent>();
        for (ItemRateComponent itemRateComponent : sourceList) {
            ItemRateComponent newItem = new ItemRateComponent(itemRateComponent);
            listClone.add(newItem);
        }
        return listClone;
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
            // An unchanged rating sends nothing, and the click only closes the dialog.
            if (true==isRateValueChanged) {
                final DialogLoading dialogLoading = getDialogLoading();
                // The shop is passed as an ItemRestaurant built from the id alone.
                final TaskVoteRatingV2V2 task = new TaskVoteRatingV2V2(getActivity().getApplicationContext(), new ItemRestaurant(mShopId), mListItemRateCom);
                task.request(new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean aBoolean) {
                        dialogLoading.dismiss();
                        // The host activity is told first, with the list as it stands, before the
                        // list is refilled from the adapter below.
                        onRateShopSuccessListener.onRateShopSuccessListener(mListItemRateCom);
                        if (mNeedReturnData) {
                            Intent intent = new Intent();
                            // Rebuilds the list from the adapter's items in adapter order; the
                            // result intent has no extras, so the target fragment sees only
                            // RESULT_OK.
                            mListItemRateCom.clear();
                            int n = mAdapterRateCom.getCount();
                            for (int i = 0; i < n; i++) {
                                mListItemRateCom.add(mAdapterRateCom.getItem(i));
                            }
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        }
                        // Each callback destroys the task as its last step, after the loading
                        // dialog is gone.
                        task.destroy();
                    }
                }, new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String errorMessage) {
                        dialogLoading.dismiss();
                        if (mNeedReturnData) {
                            Intent intent = new Intent();
                            // On error only the target fragment is told, with RESULT_CANCELED; the
                            // host activity's listener is not called.
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
                        }
                        task.destroy();
                    }
                });
            }
        }
        // Closes the dialog right after the request starts, for either button; the callbacks run
        // later, once the network answers.
        dismiss();
    }

    /**
     * Shows the loading dialog with its text under the CONTENT DIALOG key, and returns it so the
     * callbacks can dismiss it.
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
        isRateValueChanged = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity implements
        // OnRateShopSuccessListener, so every activity that shows this dialog must implement it.
        onRateShopSuccessListener = (OnRateShopSuccessListener) activity;
    }

    /**
     * Implemented by the host activity, which receives the dialog's copied component list after a
     * successful vote.
     */
    public interface OnRateShopSuccessListener {
        void onRateShopSuccessListener(ArrayList<ItemRateComponent> listRateData);
    }
}
