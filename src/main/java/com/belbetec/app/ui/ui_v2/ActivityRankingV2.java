/*
 * Presents a menu of five ranking screens, three for shops and two for users. Each entry has an
 * image and a button that share one click listener, which starts the matching activity with no
 * extras. initViews looks up the ten views, and initVariables wires them, so it depends on
 * initViews having run first.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belbetec.app.views.OpenSanButton;

import th.co.systena.bang_guru.R;

public class ActivityRankingV2 extends ActivityBaseV2
{
	/**
	 * Views are kept in fields because initVariables wires them after initViews has looked them
	 * up.
	 */
	private ImageView imgShopRating,imgShopAccess,imgShopReview,imgUserComment,imgUserPhoto;
	private OpenSanButton btnShopRating,btnShopAccess,btnShopReview,btnUserComment,btnUserPhoto;
	
	/**
	 * Starts the given screen with a plain intent and no extras; each destination fetches its own
	 * list when it starts.
	 */
	private void onStartActivity(Class<?> clazz)
	{
		Intent intent = new Intent(getApplicationContext(), clazz);
		startActivity(intent);
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState) 
	{
		initHeader();
		setTitleActionBar(getResources().getString(R.string.title_ranking));
		// The casts assume the layout holds an ImageView or an OpenSanButton under each ID; a
		// mismatch fails here with ClassCastException.
		imgShopRating = (ImageView)findViewById(R.id.img_shop_rating);
		btnShopRating = (OpenSanButton)findViewById(R.id.btn_shop_rating);
		imgShopAccess = (ImageView)findViewById(R.id.img_shop_access);
		btnShopAccess = (OpenSanButton)findViewById(R.id.btn_shop_access);
		imgShopReview = (ImageView)findViewById(R.id.img_shop_review);
		btnShopReview = (OpenSanButton)findViewById(R.id.btn_shop_review);
		imgUserComment = (ImageView)findViewById(R.id.img_user_comment);
		btnUserComment = (OpenSanButton)findViewById(R.id.btn_user_comment);
		imgUserPhoto = (ImageView)findViewById(R.id.img_user_photo);
		btnUserPhoto = (OpenSanButton)findViewById(R.id.btn_user_photo);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) 
	{
		// set Listener
		imgShopRating.setOnClickListener(onOpenShopRatingListener);
		// Each image and button pair shares one listener, so tapping either opens the same screen.
		btnShopRating.setOnClickListener(onOpenShopRatingListener);
		imgShopAccess.setOnClickListener(onOpenShopAccessListener);
		btnShopAccess.setOnClickListener(onOpenShopAccessListener);
		imgShopReview.setOnClickListener(onOpenShopReviewListener);
		btnShopReview.setOnClickListener(onOpenShopReviewListener);
		imgUserComment.setOnClickListener(onOpenUserCommentListener);
		btnUserComment.setOnClickListener(onOpenUserCommentListener);
		imgUserPhoto.setOnClickListener(onOpenUserPhotoListener);
		btnUserPhoto.setOnClickListener(onOpenUserPhotoListener);
	}

	/**
	 * The listeners are field initializers, so they already exist when initVariables attaches
	 * them.
	 */
	private View.OnClickListener onOpenShopRatingListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view) 
		{
			onStartActivity(ActivityRankingShopRatingV2.class);
		}
	};
	
	private View.OnClickListener onOpenShopAccessListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view) 
		{
			onStartActivity(ActivityRankingShopAccessV2.class);
		}
	};
	
	private View.OnClickListener onOpenShopReviewListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view) 
		{
			onStartActivity(ActivityRankingShopReviewV2.class);
		}
	};
	
	private View.OnClickListener onOpenUserCommentListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view) 
		{
			onStartActivity(ActivityRankingUserCommentV2.class);
		}
	};
	
	private View.OnClickListener onOpenUserPhotoListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view) 
		{
			onStartActivity(ActivityRankingUserPhotosV2.class);
		}
	};

	@Override
	protected int layoutId() 
	{
		// All five destination screens inflate activity_ranking_shop_v2, while this menu uses its
		// own layout.
		return R.layout.activity_ranking_v2;
	}

	@Override
	protected void onConfigChanged() 
	{
		
	}

	
}
