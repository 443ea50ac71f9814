package com.belbetec.app.ui.fragments_v4.review;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belbetec.app.ui.fragments.FragmentBase;

import th.co.systena.bang_guru.R;

/**
 * Puts stamps on the review photo (argument "KEY_IMAGE"): the user picks a stamp in the bar and
 * taps the photo where it goes. takeLayout() gives the photo with its stamps.
 */
public class FragmentReviewStamp extends FragmentBase {

	/**
	 * Drawable ids of the bar, in bar order; the first is the one chosen at start.
	 */
	private static final int[] STAMPS = {R.drawable.ic_heart_red, R.drawable.icon_flag, R.drawable.main_ph_mark1,
			R.drawable.main_ph_mark2, R.drawable.icon_rank_1};
	private static final int STAMP_SIZE_DP = 56;

	private FrameLayout mLayoutPhoto;
	private Bitmap mBitmap;
	private int mStampSelected = STAMPS[0];
	private View mStampViewSelected;

	@Override
	protected int layoutId() {
		return R.layout.fragment_review_stamp;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		mLayoutPhoto = (FrameLayout) rootView.findViewById(R.id.layout_stamp_photo);
		ImageView imgPhoto = (ImageView) rootView.findViewById(R.id.img_photo);
		if (getArguments() != null) {
			mBitmap = getArguments().getParcelable(FragmentReviewPost.EXTRA_KEY_IMAGE);
		}
		imgPhoto.setImageBitmap(mBitmap);

		// A size in pixels, used for the bar buttons and the placed stamps. For example, at
		// density 2.0 it is 112 px, with 14 px padding.
		final int size = stampSize();
		LinearLayout containerStamps = (LinearLayout) rootView.findViewById(R.id.container_stamps);
		for (final int stamp : STAMPS) {
			ImageView stampView = new ImageView(getActivity());
			stampView.setImageResource(stamp);
			stampView.setPadding(size / 8, size / 8, size / 8, size / 8);
			stampView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectStamp(v, stamp);
				}
			});
			containerStamps.addView(stampView, new LinearLayout.LayoutParams(size, size));
			// Re-highlights the chosen stamp when the view is rebuilt; selectStamp first clears
			// the highlight of the previous button.
			if (stamp == mStampSelected) {
				selectStamp(stampView, stamp);
			}
		}

		mLayoutPhoto.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true also for ACTION_DOWN keeps the gesture, so ACTION_UP arrives.
				// Without that, no stamp is placed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					addStamp(event.getX(), event.getY());
				}
				return true;
			}
		});
	}

	private int stampSize() {
		return (int) (STAMP_SIZE_DP * getResources().getDisplayMetrics().density);
	}

	private void selectStamp(View stampView, int stamp) {
		if (mStampViewSelected != null) {
			mStampViewSelected.setBackgroundColor(getResources().getColor(R.color.transparent));
		}
		mStampViewSelected = stampView;
		mStampSelected = stamp;
		stampView.setBackgroundColor(getResources().getColor(R.color.blue_normal));
	}

	/**
	 * Places the chosen stamp centred on the point (x, y) of the photo.
	 */
	private void addStamp(float x, float y) {
		int size = stampSize();
		ImageView stamp = new ImageView(getActivity());
		stamp.setImageResource(mStampSelected);
		mLayoutPhoto.addView(stamp, new ViewGroup.LayoutParams(size, size));
		// Centred on the tap. With size 112 and a tap at (200, 300), the top-left corner lands at
		// (144, 244).
		stamp.setX(x - size / 2f);
		stamp.setY(y - size / 2f);
	}

	/**
	 * The photo with its stamps, drawn at the size it has on screen; the photo alone before the
	 * screen has been laid out.
	 */
	public Bitmap takeLayout() {
		// createBitmap refuses a zero width or height, so the photo is returned as it came.
		if (mLayoutPhoto.getWidth() == 0 || mLayoutPhoto.getHeight() == 0) {
			return mBitmap;
		}
		Bitmap bitmap = Bitmap.createBitmap(mLayoutPhoto.getWidth(), mLayoutPhoto.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws photo and stamps at the on-screen size, not at the bitmap's own resolution.
		mLayoutPhoto.draw(new Canvas(bitmap));
		return bitmap;
	}
}
