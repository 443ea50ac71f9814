/*
 * Shows one coupon in the language returned by getCurrentLanguage. The shop name, title,
 * conditions and notes come from the language-taking getters, alongside the avatar image, expiry
 * date, a tappable phone line and a button that opens the shop's detail screen. initViews reads
 * the coupon argument, finds the views and fetches the language, and initVariable then fills
 * everything in. The notes and their separator line are shown only when the notes text is
 * non-empty. It uses the same layout as FragmentCouponV2.
 */
package com.belbetec.app.ui.fragment_v2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.OpenSanButton;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentCouponV3 extends FragmentBaseV2 {

	private static final String ITEM_COUPON = "item_coupon";
	private RoundedImageView imgCoupon;
	private OpenSanTextView txtShopName,txtCouponTitle,txtExpiredDate, txtConditions, txtNote;
	private TextView txtTel;
    private OpenSanButton btnGoShop;
	private ItemCoupon itemCoupon;
	private ImageLoader imageLoader;
	private ImageView img_coupon;
	private String phoneNumber;
	private View noti_line;
	private String Lenguage;
	private ArrayList<String> coupons;

	public ArrayList<String> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<String> coupons) {
		this.coupons = coupons;
	}



	@Override
	protected void initViews(View mRoot, Bundle savedInstanceState) {
		itemCoupon = (ItemCoupon) getArguments()
				.getSerializable(ITEM_COUPON);
		imageLoader = VolleySingleton.getInstance().getImageLoader();
		imgCoupon  = (RoundedImageView) mRoot
				.findViewById(R.id.img_coupon);
		txtShopName = (OpenSanTextView) mRoot.findViewById(R.id.txt_title);
		txtCouponTitle = (OpenSanTextView) mRoot.findViewById(R.id.txt_coupon_title);
		txtExpiredDate = (OpenSanTextView) mRoot
				.findViewById(R.id.txt_expired_date);
		txtConditions = (OpenSanTextView) mRoot
				.findViewById(R.id.txt_conditions);
		txtNote = (OpenSanTextView) mRoot.findViewById(R.id.txt_note);
        txtTel = (TextView) mRoot.findViewById(R.id.txt_expired_tel);
        btnGoShop = (OpenSanButton) mRoot.findViewById(R.id.btn_go_shop);
        noti_line = mRoot.findViewById(R.id.line_seperator2);
		img_coupon = (ImageView) mRoot.findViewById(R.id.iv_newmark);

		// Read once here; every later text lookup uses this value, so a language change after
		// initViews shows up only when the views are set up again.
		Lenguage = getCurrentLanguage();
	}

	@Override
	protected void initVariable(View mRoot, Bundle savedInstanceState) {
		// Needs an avatar on the coupon; its medium image is scaled to fill 250 by 250 pixels and
		// center-cropped.
		Picasso.with(getActivity())
				.load(itemCoupon.getAvatar().getImage_medium())
				.resize(250, 250)
				.centerCrop()
				.into(imgCoupon);
		imgCoupon.setCornerRadius(10);
		imgCoupon.setBorderWidth(4);
		imgCoupon.setBorderColor(0xFFFFFFFF);

		txtShopName.setText("[" + getString(R.string.v4_coupon_shop) + "] "
				+ itemCoupon.getShopName(Lenguage) );
		txtCouponTitle.setText(itemCoupon.getTitle(Lenguage));

        txtExpiredDate.setText("[" + getString(R.string.v4_coupon_expire) + "] "
                + itemCoupon.getExpiredDate());
		Utils.getWithdSize(getActivity());
		txtConditions.setText(itemCoupon.getConditions(Lenguage));

		boolean empty = itemCoupon.getNotes(Lenguage).isEmpty();

		// When the notes are empty, both the note text and its separator line are hidden;
		// otherwise both are made visible and the notes are filled in.
		if(itemCoupon.getNotes(Lenguage) == "" | empty){
			noti_line.setVisibility(View.GONE);
			txtNote.setVisibility(View.GONE);
		}
		else{
			txtNote.setVisibility(View.VISIBLE);
			noti_line.setVisibility(View.VISIBLE);
			txtNote.setText(itemCoupon.getNotes(Lenguage));
		}

		// txt phone

        SpannableString sText = new SpannableString("[" + getString(R.string.v4_coupon_tel) + "] " + itemCoupon.getTel());
        // No colour span is applied here, so the label and number keep the view's text colour;
        // append keeps any text already in the view.
        txtTel.append(sText);
        // The dialed number is the coupon's tel value, the same one shown above; it must not be
        // null, since onClick calls isEmpty on it.
        phoneNumber = itemCoupon.getTel();
        txtTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            if(!phoneNumber.isEmpty()){
                    callToPhoneNumber(phoneNumber);
                }
            }
        });

		btnGoShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the coupon's restaurant under the ITEM RESTAURANT key to
                // ActivityShopDetailV2.
                bundle.putSerializable("ITEM RESTAURANT", itemCoupon.getItemRestaurant());
                Intent intent = new Intent(getActivity(), ActivityShopDetailV2.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

	}

    private void callToPhoneNumber(String phoneNumber) {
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
	public FragmentCouponV3 newInstance(ItemCoupon data) {
		FragmentCouponV3 fragment = new FragmentCouponV3();
		Bundle args = new Bundle();
		args.putSerializable(ITEM_COUPON, data);
		fragment.setArguments(args);
		return fragment;
	}
}
