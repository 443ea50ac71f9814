/*
 * Shows the user's bookmarked restaurants in a list, fetched by TaskGetRestaurantBokmarked into
 * mListRestaurant, the list passed to the adapter when it is built. Each row's rate, remove and
 * share buttons record the tapped row in positonRestaurant and open a dialog that targets this
 * fragment. The dialog's result comes back through onActivityResult, keyed by the request code. A
 * confirmed removal calls unBookmark, which reads positonRestaurant, so that field must still hold
 * the row chosen when the dialog opened. A successful rating clears the list and fetches it again
 * from the server.
 */
package com.belbetec.app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterBookmark;
import com.belbetec.app.dialog.DialogConfirm;
import com.belbetec.app.dialog.DialogRating;
import com.belbetec.app.dialog.DialogShare;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.TaskBookmarkRestaurant;
import com.belbetec.app.network.TaskGetRestaurantBokmarked;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ActivityShopDetails;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentBookmark extends FragmentBase {

    /**
     * Request codes passed with setTargetFragment so onActivityResult can tell which dialog
     * returned.
     */
    private static final int DIALOG_RATING = 1;
    private static final int DIALOG_SHARE = 2;
    private static final int DIALOG_CONFIRM = 3;

    private AdapterBookmark mAdapterBookmark;

    private ArrayList<ItemRestaurant> mListRestaurant;
    ListView mListView;
    private TextView txtNodata;

    private ItemRestaurant mItemRestaurant;

    /**
     * Row index last acted on, written by every click listener and read later by unBookmark and
     * when building dialog arguments.
     */
    private int positonRestaurant;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        txtNodata = (TextView) rootView.findViewById(R.id.txt_no_data);
        mListView = (ListView) rootView.findViewById(R.id.list_bookmark);
        // The list is created before the adapter so the adapter receives this instance; initData
        // and unBookmark then change it and call notifyDataSetChanged.
        mListRestaurant = new ArrayList<>();
        mAdapterBookmark = new AdapterBookmark(getActivity().getApplicationContext(), mListRestaurant);
        mAdapterBookmark.setOnRateClickListener(onRateClickLisetener);
        mAdapterBookmark.setOnUnBookmarkClickListener(mOnBookmarkClickLisetener);
        mAdapterBookmark.setOnShareClickListener(mOnShareClickLisetener);
        mListView.setAdapter(mAdapterBookmark);
        mListView.setOnItemClickListener(onItemClickListener);
        initData();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_bookmark;
    }

    private void initData() {
        // The loading dialog shown here is dismissed in both the success and the error callback.
        showDialogLoading();
        TaskGetRestaurantBokmarked taskGetBokmarked = new TaskGetRestaurantBokmarked(getActivity().getApplicationContext());
        taskGetBokmarked.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
                // Results are appended, not substituted, so any reload must clear mListRestaurant
                // first: two bookmarks fetched twice without clearing would give four rows.
                if (!itemRestaurants.isEmpty()) {
                    mListView.setVisibility(View.VISIBLE);
                    txtNodata.setVisibility(View.GONE);
                    for (ItemRestaurant itemRestaurant : itemRestaurants) {
                        mListRestaurant.add(itemRestaurant);
                    }
                    mAdapterBookmark.notifyDataSetChanged();
                } else {
                    mListView.setVisibility(View.GONE);
                    txtNodata.setVisibility(View.VISIBLE);
                }
                disMissDialogLoading();
            }

        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                // The empty message appears only when the list view has no rows, so a failed
                // reload keeps rows already on screen.
                if (mListView.getCount() == 0) {
                    mListView.setVisibility(View.GONE);
                    txtNodata.setVisibility(View.VISIBLE);
                }
                showNotificationError(getString(R.string.no_network));
                disMissDialogLoading();
            }
        });
    }

    private void unBookmark() {
        showDialogLoading();
        // The request and the later remove both use positonRestaurant, so the index must not
        // change while this request is pending.
        TaskBookmarkRestaurant taskBookmarkRestaurant = new TaskBookmarkRestaurant(getActivity().getApplicationContext(), mListRestaurant.get(positonRestaurant));
        taskBookmarkRestaurant.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {

                disMissDialogLoading();
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_unbookmark_successful), Toast.LENGTH_SHORT).show();

                // Because positonRestaurant is a primitive int, this calls remove by index, not
                // remove by object.
                mListRestaurant.remove(positonRestaurant);
                mAdapterBookmark.notifyDataSetChanged();
                // Removing the last bookmark hides the list and shows the no-data text.
                if (mListRestaurant.isEmpty()) {
                    mListView.setVisibility(View.GONE);
                    txtNodata.setVisibility(View.VISIBLE);
                }
            }

        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                // On failure the row stays in the list; only the error notice and toast are shown.
                showNotificationError(getString(R.string.no_network));
                disMissDialogLoading();
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_unbookmark_unsuccessful), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            positonRestaurant = position;
            mItemRestaurant = (ItemRestaurant) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivityShopDetails.class);
            // The extra key is the same string as FragmentConcernShop.ITEM_RESTAURANT, the key
            // both screens use when opening ActivityShopDetails.
            intent.putExtra("ITEM RESTAURANT", mItemRestaurant);
            startActivity(intent);
        }
    };

    private View.OnClickListener onRateClickLisetener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast needs the button's tag to be an Integer row index; a null tag throws
            // NullPointerException on unboxing.
            positonRestaurant = (int) v.getTag();
            DialogRating dialogRating = new DialogRating();
            Bundle bundle = new Bundle();
            // The dialog receives the shop id and that row's current rate components, plus the
            // flag and position keys set here.
            bundle.putBoolean("NEED RETURN DATA", true);
            bundle.putInt("positionRestaurant", positonRestaurant);
            bundle.putInt("SHOP ID", mAdapterBookmark.getItem(positonRestaurant).getId());
            bundle.putSerializable("RATE COMPONENTS", mAdapterBookmark.getItem(positonRestaurant).getShopItemRate().getRateComponents());
            dialogRating.setArguments(bundle);
            dialogRating.setTargetFragment(FragmentBookmark.this, DIALOG_RATING);
            dialogRating.show(getActivity().getSupportFragmentManager(), "DialogRating");
        }
    };

    private View.OnClickListener mOnBookmarkClickLisetener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only records the row and asks for confirmation; the removal waits for RESULT_OK in
            // onActivityResult.
            positonRestaurant = (int) v.getTag();
            DialogConfirm dialogConfirm = new DialogConfirm();
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", getString(R.string.confirm_un_bookmark_title));
            bundle.putString("CONTENT", getString(R.string.confirm_un_bookmark_content));
            bundle.putBoolean("RETURN TO FRAGMENT", true);
            dialogConfirm.setArguments(bundle);
            dialogConfirm.setTargetFragment(FragmentBookmark.this, DIALOG_CONFIRM);
            // A target fragment must belong to the manager that shows the dialog.
            dialogConfirm.show(getFragmentManager(), "DialogConfirm");
        }
    };

    private View.OnClickListener mOnShareClickLisetener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            positonRestaurant = (int) v.getTag();
            DialogShare dialogShare = new DialogShare();
            Bundle bundle = new Bundle();
            // Name, description and URL of the tapped row are passed to the share dialog as string
            // arguments.
            ItemRestaurant itemRestaurant = mAdapterBookmark.getItem(positonRestaurant);
            bundle.putString("SHOP NAME", itemRestaurant.getShop_name());
            bundle.putString("SHOP DESCRIPTION", itemRestaurant.getShop_desc());
            bundle.putString("SHOP URL", itemRestaurant.getShopUrl());
            dialogShare.setArguments(bundle);
            dialogShare.setTargetFragment(FragmentBookmark.this, DIALOG_SHARE);
            dialogShare.show(getActivity().getSupportFragmentManager(), "DialogSharing");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DIALOG_RATING:
                if (resultCode == Activity.RESULT_OK) {
                    // Both are cleared before initData because it appends to mListRestaurant;
                    // notifyDataSetChanged then shows an empty list until the fetch returns.
                    mAdapterBookmark.clear();
                    mListRestaurant.clear();
                    initData();
                    mAdapterBookmark.notifyDataSetChanged();
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_vote_successful), Toast.LENGTH_SHORT).show();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_vote_unsuccessful), Toast.LENGTH_SHORT).show();
                }
                break;
            // Share results need no handling here.
            case DIALOG_SHARE:

                break;
            case DIALOG_CONFIRM:
                // Any result other than RESULT_OK leaves the bookmark in place.
                if (resultCode == Activity.RESULT_OK) {
                    unBookmark();
                }
                break;
        }
    }
}
