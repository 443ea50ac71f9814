/*
 * Base for shop screens that share a footer with rate and share buttons and route back navigation
 * to a subclass hook. Subclasses supply the shop data through getShopDetails(), and each button
 * reads it at click time, so a shop that has not loaded yet (null) makes the click do nothing. The
 * rate button opens DialogRatingV2 with the user's rate components and the shop id. The share
 * button opens DialogShare with the shop's name, description and like URL.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belbetec.app.dialog.DialogRatingV2;
import com.belbetec.app.dialog.DialogShare;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemShopDetails;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public abstract class ActivityShopBaseV2 extends ActivityBaseV2 {
    protected static final String SHOP_ITEM = "SHOP ITEM";

    /**
     * Refreshed from getShopDetails() only when the rate button is clicked; the share handler uses
     * its own local copy.
     */
    private ItemShopDetails itemShopDetails;

    private TextView txtRate;
    private TextView txtShare;

    private View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendDataAndFinish();
        }
    };

    @Override
    protected void initHeader() {
        super.initHeader();
        // The back button is rewired after the base header setup, so the header's back arrow goes
        // through sendDataAndFinish like the system back key.
        btnBack.setOnClickListener(mOnBackClickListener);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Subclasses that override initViews must call super or the footer buttons get no
        // listeners.
        initFooterBar();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);

        return v;
    }

    protected abstract int getContentViewID();

    @Override
    public void onBackPressed() {
        // The subclass hook runs first, before the default back handling.
        sendDataAndFinish();
        super.onBackPressed();
    }

    private void initFooterBar() {
        txtRate = (TextView) findViewById(R.id.txt_button_rate);
        txtShare = (TextView) findViewById(R.id.txt_button_share);

        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemShopDetails = getShopDetails();
                if (itemShopDetails != null) {
                    // Assumes getUserRate() is non-null once the shop details exist.
                    ArrayList<ItemRateComponent> rateComponents = itemShopDetails.getUserRate().getRateComponents();
                    DialogRatingV2 dialogRatingv2 = new DialogRatingV2();
                    Bundle bundle = new Bundle();
                    // The key strings here must match the ones the dialog reads from its
                    // arguments.
                    bundle.putSerializable("RATE COMPONENTS", rateComponents);
                    bundle.putInt("SHOP ID", itemShopDetails.getId());
                    dialogRatingv2.setArguments(bundle);

                    dialogRatingv2.show(getSupportFragmentManager(), "DialogRating");
                }
            }
        });

        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetched again on every click, so sharing always uses the latest details the
                // subclass returns.
                ItemShopDetails itemShopDetails = getShopDetails();
                if (itemShopDetails != null) {
                    DialogShare dialogShare = new DialogShare();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHOP NAME", itemShopDetails.getItemHeaderShopComponent().getShopName());
                    bundle.putString("SHOP DESCRIPTION", itemShopDetails.getItemHeaderShopComponent().getDescription());
                    bundle.putString("SHOP URL", itemShopDetails.getLikeUrl());
                    dialogShare.setArguments(bundle);
                    dialogShare.show(getSupportFragmentManager(), "DialogShare");
                }
            }
        });
    }

    /**
     * May return null while the data is unavailable; both footer handlers treat null as nothing to
     * show.
     */
    protected abstract ItemShopDetails getShopDetails();

    protected abstract void sendDataAndFinish();
}
