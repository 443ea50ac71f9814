/*
 * Loads the full shop record for the restaurant from the intent, then builds the header, one
 * clickable row per shop component and the information rows. Each row tap turns its component into
 * an intent for a shop sub-screen, the dialer or the web view. Every sub-screen is started with
 * the same request code, and ratings it hands back are written into mItemShopDetails. Later
 * screens are passed that object, so they see the change. Rows exist only after fillData, so
 * mItemShopDetails is set whenever openComponent runs.
 */
package com.belbetec.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.belbetec.app.adapter.AdapterListShopDetails;
import com.belbetec.app.item.ItemHeaderShopComponent;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemShopComponent;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.network.TaskGetShopDetails;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ui_v2.ActivityShopCouponV2_V2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Details of the shop passed under "ITEM RESTAURANT" (TaskGetShopDetails): name, rating,
 * description, the contact and count rows (AdapterListShopDetails) and the shop information. A
 * row opens what it names: the dialer, the map, the Facebook page or home page, the menu, the
 * photos, the videos or the coupons.
 */
public class ActivityShopDetails extends ActivityMenuBase {

	/**
	 * Key under which the caller passes the ItemRestaurant that is shown and looked up.
	 */
	public static final String ITEM_RESTAURANT = "ITEM RESTAURANT";
	/**
	 * Request code for every screen started from openComponent; onActivityResult accepts ratings
	 * only for it.
	 */
	private static final int ACTIVITY_HAS_RATE_FUNCTION = 9;

	private ItemRestaurant mItemRestaurant;
	/**
	 * Null until the load succeeds; the screens opened from the rows receive it.
	 */
	private ItemShopDetails mItemShopDetails;
	private ImageView mImageShop;
	private TextView mTextShopName;
	private RatingBar mRatingShop;
	private TextView mTextDescription;
	private ViewGroup mContainerComponents;
	private ViewGroup mContainerShopInfo;

	@Override
	protected int getMenuIndex() {
		return ActivityMenuBase.NONE_NAVIGATION;
	}

	@Override
	protected String getTitleActionBar() {
		return mItemRestaurant.getShop_name();
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Read before super.initViews so that mItemRestaurant is already set if the base class
		// asks for the title while setting up.
		mItemRestaurant = (ItemRestaurant) getIntent().getSerializableExtra(ITEM_RESTAURANT);
		super.initViews(savedInstanceState);
		// The layout is inflated into the base class's content frame, so every view below is
		// looked up inside mFrameContent.
		getLayoutInflater().inflate(R.layout.activity_shop_details, mFrameContent, true);
		mImageShop = (ImageView) mFrameContent.findViewById(R.id.img_restaurant_item);
		mTextShopName = (TextView) mFrameContent.findViewById(R.id.txt_shop_name);
		mRatingShop = (RatingBar) mFrameContent.findViewById(R.id.ratingbar);
		mTextDescription = (TextView) mFrameContent.findViewById(R.id.txt_description_shop);
		mContainerComponents = (ViewGroup) mFrameContent.findViewById(R.id.container_shop_components);
		mContainerShopInfo = (ViewGroup) mFrameContent.findViewById(R.id.container_shop_info);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		loadShopDetails();
	}

	private void loadShopDetails() {
		showLoading();
		TaskGetShopDetails task = new TaskGetShopDetails(getApplicationContext(), mItemRestaurant);
		task.request(new Response.Listener<ItemShopDetails>() {
			@Override
			public void onResponse(ItemShopDetails itemShopDetails) {
				disMissLoading();
				// A successful response with no record shows no_data and leaves the screen empty.
				if (itemShopDetails == null) {
					showNotificationError(getString(R.string.no_data));
				} else {
					fillData(itemShopDetails);
				}
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				disMissLoading();
				// The error code is turned into a message by getError.
				showNotificationError(getError(errorCode));
			}
		});
	}

	private void fillData(ItemShopDetails itemShopDetails) {
		mItemShopDetails = itemShopDetails;
		ItemHeaderShopComponent header = itemShopDetails.getItemHeaderShopComponent();
		setTitleActionBar(header.getShopName());
		mTextShopName.setText(header.getShopName());
		mTextDescription.setText(header.getDescription());
		// Without a rate, the rating bar keeps its laid-out value.
		if (header.getRate() != null) {
			mRatingShop.setRating((float) header.getRate().getAverage());
		}
		Glide.with(this).load(itemShopDetails.getAvatar()).placeholder(R.drawable.ic_image_default).into(mImageShop);

		// Clearing first keeps rows from being added twice if fillData runs again.
		mContainerComponents.removeAllViews();
		final ArrayList<ItemShopComponent> components = itemShopDetails.getItemShopComponents();
		AdapterListShopDetails adapter = new AdapterListShopDetails(getApplicationContext(), components);
		// The adapter only builds the row views, each with no view to reuse, and the rows go into
		// a plain container. The click listener is set on each row.
		for (int i = 0; i < components.size(); i++) {
			View row = adapter.getView(i, null, mContainerComponents);
			// Each row captures its own component for its click listener.
			final ItemShopComponent component = components.get(i);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openComponent(component);
				}
			});
			mContainerComponents.addView(row);
		}

		mContainerShopInfo.removeAllViews();
		for (ItemShopComponent item : itemShopDetails.getShopInfoItems()) {
			// the card row holds image URLs, which this plain list does not show
			if (item.getDescription() == null || item.getDescription().length() == 0
					|| item.getTypeComponent() == ItemShopComponent.TYPE_COMPONENT.TYPE_CREDIT)
				continue;
			// Inflated unattached to take the container's layout params, then added by hand below.
			View row = getLayoutInflater().inflate(R.layout.item_footer_shop_details, mContainerShopInfo, false);
			((TextView) row.findViewById(R.id.txt_title)).setText(getString(item.getResourceTitleId()));
			((TextView) row.findViewById(R.id.txt_description)).setText(item.getDescription());
			mContainerShopInfo.addView(row);
		}
	}

	private void openComponent(ItemShopComponent component) {
		// A null description becomes "" so that the length checks and countOf below treat it as
		// empty.
		String description = component.getDescription() == null ? "" : component.getDescription();
		Intent intent = null;
		// A component with no title type does nothing on tap.
		if (component.getTypeTitle() == null)
			return;
		switch (component.getTypeTitle()) {
			case TELEPHONE_NUMBER:
				if (description.length() > 0)
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + description.trim()));
				break;
			case ADDRESS:
				// Opens the address screen only when both coordinates are nonzero; latitude 0.0
				// with any longitude leaves the tap without effect.
				if (mItemShopDetails.getLatitude() != 0.0 && mItemShopDetails.getLongtitude() != 0.0) {
					intent = new Intent(getApplicationContext(), ActivityShopAddress.class);
					// Key read by ActivityShopAddress.
					intent.putExtra("SHOP DETAILS", mItemShopDetails);
					intent.putExtra("RESTAURANT ITEM", mItemRestaurant);
				}
				break;
			case FACEBOOK_PAGE:
				if (mItemShopDetails.getFanPageUrl() != null)
					intent = openWeb(mItemShopDetails.getFanPageUrl(), "Facebook Fanpage");
				break;
			case HOMEPAGE:
				if (description.length() > 0)
					intent = openWeb(description, "Home Page");
				break;
			case RECOMMEND_MENU:
				// Count rows hold a number as their description: "12" gives 12 and opens the
				// screen, while "" or "abc" gives 0 and does nothing.
				if (countOf(description) > 0) {
					intent = new Intent(getApplicationContext(), ActivityShopMenu.class);
					intent.putExtra("SHOP ITEM", mItemShopDetails);
					// Passed as a String, matching the getStringExtra read in ActivityShopMenu.
					intent.putExtra("MENU COUNT", description);
				}
				break;
			case PHOTO:
				if (countOf(description) > 0) {
					intent = new Intent(getApplicationContext(), ActivityShopAlbum.class);
					intent.putExtra("SHOP ITEM", mItemShopDetails);
					// Passed as an int, matching the getIntExtra read in ActivityShopAlbum.
					intent.putExtra("ITEM COUNT", countOf(description));
				}
				break;
			case VIDEO:
				if (countOf(description) > 0) {
					intent = new Intent(getApplicationContext(), ActivityVideos.class);
					intent.putExtra("SHOP ITEM", mItemShopDetails);
				}
				break;
			case COUPON:
				if (countOf(description) > 0) {
					intent = new Intent(getApplicationContext(), ActivityShopCouponV2_V2.class);
					intent.putExtra("SHOP ITEM", mItemShopDetails);
					// The coupon count is passed on as the raw description string.
					intent.putExtra("COUPON COUNT", description);
				}
				break;
			default:
				break;
		}
		if (intent != null) {
			// Started for a result so that ratings changed there come back through
			// onActivityResult.
			startActivityForResult(intent, ACTIVITY_HAS_RATE_FUNCTION);
		}
	}

	/**
	 * Builds, but does not start, the web view intent; openComponent starts it with the request
	 * code.
	 */
	private Intent openWeb(String url, String title) {
		Intent intent = new Intent(getApplicationContext(), ActivityWebViewForOther.class);
		intent.putExtra(ActivityWebViewForOther.URL, url);
		intent.putExtra(ActivityWebViewForOther.TITLE, title);
		return intent;
	}

	/**
	 * Any text that is not an integer counts as zero.
	 */
	private static int countOf(String description) {
		try {
			return Integer.parseInt(description);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The shop screens opened from here hand back the user's changed rating.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The key is the one ActivityShopPageBase's sendDataAndFinish writes, and it is present
		// only if the user rated there.
		if (requestCode == ACTIVITY_HAS_RATE_FUNCTION && resultCode == RESULT_OK && data != null
				&& data.hasExtra("LIST ITEM RATE COMPONENT")) {
			// Overwrites the user's rate components, so screens opened later are passed the
			// updated ratings.
			mItemShopDetails.getUserRate().setRateComponents(
					(ArrayList<ItemRateComponent>) data.getSerializableExtra("LIST ITEM RATE COMPONENT"));
		}
	}
}
