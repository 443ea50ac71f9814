/*
 * Renders one restaurant as a card from the ItemRestaurant in its arguments, showing image, name,
 * description, rating, bookmark state, address and coupon markers. Tapping anywhere on the card
 * opens ActivityShopDetails for that restaurant. Bookmark taps are not handled here: onAttach
 * takes the listener from the parent FragmentHome, and the card's position argument is stored as
 * the tag of both bookmark views for that listener.
 */
package com.belbetec.app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.ui.ActivityShopDetails;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.RateView;

import th.co.systena.bang_guru.R;

public class FragmentConcernShop extends FragmentBase implements View.OnClickListener {

    /**
     * Argument keys the creator must fill; initViews reads both, and ITEM_RESTAURANT also names
     * the extra sent to ActivityShopDetails.
     */
    public static final String ITEM_RESTAURANT = "ITEM RESTAURANT";
    public static final String POSITION = "POSITION";
    private static final int DIALOG_CONFIRM = 1;

    private NetworkImageView imgShop;
    private ImageButton imgBtnBookmark;
    private RateView rateView;
    private TextView txtTitle, txtDescription, txtBookmark, txtCoupon, txtAddress;
    private ImageLoader mImageLoader;
    private ItemRestaurant itemShop;

    private ImageView imgAddress, imgCoupon;

    private View layoutAddress;

    private int position;

    private View.OnClickListener onBookmarkClickListener;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // A missing POSITION reads as 0; a missing item leaves itemShop null and the setText calls
        // below throw.
        position = getArguments().getInt(POSITION);
        mImageLoader = VolleySingleton.getInstance().getImageLoader();

        itemShop = (ItemRestaurant) getArguments().getSerializable(ITEM_RESTAURANT);
        imgShop = (NetworkImageView) rootView.findViewById(R.id.img_restaurant_item);
        txtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        txtDescription = (TextView) rootView.findViewById(R.id.txt_description);
        imgBtnBookmark = (ImageButton) rootView.findViewById(R.id.btn_bookmark_header);
        txtBookmark = (TextView) rootView.findViewById(R.id.txt_bookmark);
        rateView = (RateView) rootView.findViewById(R.id.img_rating);
        txtCoupon = (TextView) rootView.findViewById(R.id.txt_coupon);
        txtAddress = (TextView) rootView.findViewById(R.id.txt_address);
        imgAddress = (ImageView) rootView.findViewById(R.id.img_address);
        imgCoupon = (ImageView) rootView.findViewById(R.id.img_coupon);

        layoutAddress = rootView.findViewById(R.id.layout_address);
        // Hidden unconditionally here; nothing in this class shows it again.
        layoutAddress.setVisibility(View.GONE);

        // The root view routes clicks to onClick, so the whole card opens the details screen.
        rootView.setOnClickListener(this);

        txtDescription.setText(itemShop.getShop_desc());
        txtTitle.setText(itemShop.getShop_name());

        imgShop.setImageUrl(itemShop.getImg_url(), mImageLoader);
        rateView.setRate((float) itemShop.getShopRate());

        // Bookmarked shops show the filled image button and others the text label; both views get
        // the same listener and tag, so either one works.
        if (itemShop.isIs_bookmarked()) {
            txtBookmark.setVisibility(View.GONE);
            imgBtnBookmark.setVisibility(View.VISIBLE);
            imgBtnBookmark.setImageResource(R.drawable.bg_button_bookmarked);
        } else {
            txtBookmark.setVisibility(View.VISIBLE);
            imgBtnBookmark.setVisibility(View.GONE);
        }

        imgBtnBookmark.setOnClickListener(onBookmarkClickListener);
        txtBookmark.setOnClickListener(onBookmarkClickListener);
        // Boxed as an Integer, the tag is what the parent's listener reads to identify this card.
        txtBookmark.setTag(position);
        imgBtnBookmark.setTag(position);
        // Address text and icon appear only for a non-null, non-empty address.
        if (itemShop.getAddress() != null && !itemShop.getAddress().equals("")) {
            txtAddress.setText(itemShop.getAddress());
            txtAddress.setVisibility(View.VISIBLE);
            imgAddress.setVisibility(View.VISIBLE);
        } else {
            txtAddress.setVisibility(View.GONE);
            imgAddress.setVisibility(View.GONE);
        }
        txtAddress.setText(itemShop.getAddress());

        // Coupon text and icon are shown or hidden together, following isCoupon.
        if (itemShop.isCoupon()) {
            txtCoupon.setVisibility(View.VISIBLE);
            imgCoupon.setVisibility(View.VISIBLE);
        } else {
            txtCoupon.setVisibility(View.GONE);
            imgCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.item_restaurant;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity().getApplicationContext(), ActivityShopDetails.class);
        intent.putExtra(ITEM_RESTAURANT, itemShop);
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before the fragment's view is created, so the listener is set before any
        // view setup; the cast requires the parent fragment to be a FragmentHome, and with no
        // parent fragment the call throws NullPointerException.
        onBookmarkClickListener = ((FragmentHome) getParentFragment()).getOnBookmarkClickListener();
    }
}
