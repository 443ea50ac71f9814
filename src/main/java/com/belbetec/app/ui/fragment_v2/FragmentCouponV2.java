/*
 * Shows one coupon: its image, title, expiry, conditions, notes, a tappable phone line and a
 * button that opens the shop's detail screen. The coupon is passed as a serializable argument
 * under ITEM_COUPON. initViews reads it along with the views, and initVariable then fills them in,
 * so the two must run in that order.
 */
package com.belbetec.app.ui.fragment_v2;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.OpenSanButton;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.RoundedImageView;
import com.squareup.picasso.Picasso;

import th.co.systena.bang_guru.R;

public class FragmentCouponV2 extends FragmentBaseV2 {

	private static final String ITEM_COUPON = "item_coupon";
	private RoundedImageView imgCoupon;
	private OpenSanTextView txtTitle;
	private OpenSanTextView txtExpiredDate, txtConditions, txtNote;
	private TextView txtTel;
    private OpenSanButton btnGoShop;
	private ItemCoupon itemCoupon;
	private ImageLoader imageLoader;
    private String phoneNumber;

	@Override
	protected void initViews(View mRoot, Bundle savedInstanceState) {
		// Throws if the fragment was created without arguments; newInstance is the method that
		// sets them.
		itemCoupon = (ItemCoupon) getArguments()
				.getSerializable(ITEM_COUPON);
		imageLoader = VolleySingleton.getInstance().getImageLoader();
		imgCoupon  = (RoundedImageView) mRoot
				.findViewById(R.id.img_coupon);
		txtTitle = (OpenSanTextView) mRoot.findViewById(R.id.txt_title);
		txtExpiredDate = (OpenSanTextView) mRoot
				.findViewById(R.id.txt_expired_date);
		txtConditions = (OpenSanTextView) mRoot
				.findViewById(R.id.txt_conditions);
		txtNote = (OpenSanTextView) mRoot.findViewById(R.id.txt_note);
        txtTel = (TextView) mRoot.findViewById(R.id.txt_expired_tel);
        btnGoShop = (OpenSanButton) mRoot.findViewById(R.id.btn_go_shop);
	}

	@Override
	protected void initVariable(View mRoot, Bundle savedInstanceState) {
		// Picasso loads the image asynchronously, scales it to fill 250 by 250 pixels, crops what
		// overflows and then sets it on the rounded view.
		Picasso.with(getActivity())
				.load(itemCoupon.getImageUrl())
				.resize(250, 250)
				.centerCrop()
				.into(imgCoupon);
		imgCoupon.setCornerRadius(10);
		imgCoupon.setBorderWidth(4);
		imgCoupon.setBorderColor(0xFFFFFFFF);

        txtTitle.setText("[" + getString(R.string.v4_coupon_shop) + "] "
                + itemCoupon.getTitle());
        txtExpiredDate.setText("[" + getString(R.string.v4_coupon_expire) + "] "
                + itemCoupon.getExpiredDate());
		txtConditions.setText(itemCoupon.getConditions());
		txtNote.setText(itemCoupon.getNotes());

        SpannableString sText = new SpannableString("["	+ getString(R.string.v4_coupon_tel) + "] 090-9999-9999");
        // The blue span runs from 0 to the label length plus 2, covering the opening bracket, the
        // label and the closing bracket; with a label of "Tel" it ends at 5 and colours "[Tel]",
        // leaving the number in the default colour.
        sText.setSpan(new ForegroundColorSpan(Color.BLUE), 0, getString(R.string.v4_coupon_tel).length()+2, 0);
        // append adds to any text the view already holds instead of replacing it.
        txtTel.append(sText);
        // The number dialed on tap is this field, separate from the text shown above, so both must
        // be changed together.
        phoneNumber = "090-9999-9999";
        txtTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty number makes the tap do nothing.
                if(!phoneNumber.isEmpty()){
                    callToPhoneNumber(phoneNumber);
                }
            }
        });

        btnGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ITEM RESTAURANT", itemCoupon.getItemRestaurant());
                Intent intent = new Intent(getActivity(), ActivityShopDetailV2.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
	}

    private void callToPhoneNumber(String phoneNumber) {
        // trim drops surrounding whitespace before the number is put into the tel: URI.
        String callNumber = "tel:"+ phoneNumber.trim();
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it
        // startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(callNumber));
        startActivity(intent);
    }

    @Override
	protected int layoutId() {
		return R.layout.fragment_coupon_v2;
	}

	/**
	 * Builds a new fragment carrying the coupon as its argument; it is called on an existing
	 * instance and leaves that instance's own state untouched.
	 */
	public FragmentCouponV2 newInstance(ItemCoupon data) {
		FragmentCouponV2 fragment = new FragmentCouponV2();
		Bundle args = new Bundle();
		args.putSerializable(ITEM_COUPON, data);
		fragment.setArguments(args);
		return fragment;
	}
}
