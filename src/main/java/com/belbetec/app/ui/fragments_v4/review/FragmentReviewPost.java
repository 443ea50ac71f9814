/*
 * Builds and sends a review post made of a photo, comment text, a chosen restaurant and an
 * optional Facebook share. The photo comes from the fragment arguments or from updateImage. The
 * comment and place come back through onActivityResult from the activities this fragment starts.
 * flagResult records which of those requests was started last. The Post button either shares to
 * Facebook's me/photos and uploads the image to the server at the same time, or uploads to the
 * server only. The server upload returns an image id that postComment attaches to the comment.
 * When both success flags are set, checkDisMissLoading closes the host ActivityReview. uiHelper is
 * created in initViews and is fed every lifecycle callback afterwards.
 */
package com.belbetec.app.ui.fragments_v4.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemPhotoComment;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v2.TaskNetworkMultiPartBase;
import com.belbetec.app.network.network_v2.TaskUploadImage;
import com.belbetec.app.network.network_v4.TaskPostCommentV4;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.ui.ui_v2.ActivityLoginV2;
import com.belbetec.app.ui.ui_v4.review.ActivityReview;
import com.belbetec.app.ui.ui_v4.review.ActivityReviewPostComment;
import com.belbetec.app.ui.ui_v4.review.ActivityReviewSelectArea;
import com.belbetec.app.utils.SmartLog;
import com.belbetec.app.utils.ToastExceptionVolleyHelper;
import com.belbetec.app.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import th.co.systena.bang_guru.R;

public class FragmentReviewPost extends FragmentBase implements View.OnClickListener{

	/**
	 * Argument key read in initViews. newInstance never stores it, so the restaurant stays null
	 * until the place picker returns one, unless a caller adds this extra.
	 */
	public static final String EXTRA_KEY_ITEM_RESTAURANT = "Restaurant";
	public static final String EXTRA_KEY_IMAGE = "KEY_IMAGE";
	private ItemRestaurant mItemRestaurant;
	private LoginButton authButton;
	public Bitmap mBitmap;
	public ImageView mImageView;
	public TextView txtResponeComment, txtResponeStamp, txtPlace, txtResponePlace;
	/**
	 * Last request code started by this fragment. onActivityResult forwards results to the
	 * Facebook helper only when this holds one of the two Facebook codes. onSessionStateChange
	 * uses it to choose between resuming login and resuming the share.
	 */
	public int flagResult = 0;
	public static final int REQUEST_SHARE_FACEBOOK = 104;
	public static final int REQUEST_LOGIN_FACEBOOK = 105;
	private UiLifecycleHelper uiHelper;
	
	private ImageButton imageButtonFB;
	private TextView txtFacebook;
	/**
	 * True when the post should also be shared to Facebook. updateFbLayoutState sets it together
	 * with the icon and text colour.
	 */
	private boolean isFacebookPost;
	public static final int REQUEST_COMMENT = 100;
	public static final int REQUEST_STAMP = 101;
	public static final int REQUEST_PLACE = 102;
	private Button mButtonPost;
	
	/**
	 * Completion flags for the two halves of a post. checkDisMissLoading acts only once both are
	 * true.
	 */
	private boolean isSuccessFacebookPost;
	private boolean isSuccessNormalPost;
	
	/**
	 * The one permission requested whenever the session lacks publish rights.
	 */
	private List<String> PERMISSIONS_PUBLISH = Collections.singletonList("publish_actions");
	
	/**
	 * Used to build the Facebook message. Null getter results are stored as "" so the message
	 * never contains the text "null".
	 */
	private String mShopName;
	private String mShopLink;
	
	/**
	 * Stores the bitmap as a parcelable argument under EXTRA_KEY_IMAGE; initViews reads it back
	 * from there.
	 */
	public static Fragment newInstance(Bitmap imageBitmap){
		FragmentReviewPost fragment = new FragmentReviewPost();
		Bundle data = new Bundle();
		data.putParcelable(EXTRA_KEY_IMAGE, imageBitmap);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	protected void initViews(View inflatedView, Bundle savedInstanceState) {
		// getSerializable returns null when the key is absent, which leaves the post button
		// blocked until a place is picked.
		mItemRestaurant = (ItemRestaurant) getArguments().getSerializable(EXTRA_KEY_ITEM_RESTAURANT);
		mBitmap = getArguments().getParcelable(EXTRA_KEY_IMAGE);
		authButton = ((LoginButton) inflatedView.findViewById(R.id.authButton));
		mImageView = (ImageView) inflatedView.findViewById(R.id.reviewImage);
		
		// Without a bitmap the preview is left empty and mBitmap stays null.
		if(mBitmap != null){
			updateImage(mBitmap);
		}
		
		RelativeLayout containerComment = (RelativeLayout) inflatedView.findViewById(R.id.container_comment);
		RelativeLayout containerStamp = (RelativeLayout) inflatedView.findViewById(R.id.container_stamp);
		RelativeLayout containerPlace = (RelativeLayout) inflatedView.findViewById(R.id.container_place);
		txtResponeComment = (TextView) inflatedView.findViewById(R.id.txt_respone_comment);
		txtResponeStamp = (TextView) inflatedView.findViewById(R.id.txt_respone_stamp);
		txtPlace = (TextView) inflatedView.findViewById(R.id.txt_place);
		txtResponePlace = (TextView) inflatedView.findViewById(R.id.txt_respone_place);
		
		RelativeLayout containerFacebook = (RelativeLayout) inflatedView.findViewById(R.id.container_facebook);
		imageButtonFB = (ImageButton) inflatedView.findViewById(R.id.image_fb);
		txtFacebook = (TextView) inflatedView.findViewById(R.id.txt_facebook);
		mButtonPost = (Button) inflatedView.findViewById(R.id.button_post);
		
		//Set Listener 
		containerFacebook.setOnClickListener(this);
		containerComment.setOnClickListener(this);
		containerStamp.setOnClickListener(this);
		containerPlace.setOnClickListener(this);
		mButtonPost.setOnClickListener(this);
		
		// The shop name and link are filled here, or later in onActivityResult. The post button
		// refuses to proceed while mItemRestaurant is null, so both are set by the time postFb
		// builds its message.
		if(mItemRestaurant != null){
			mShopName = mItemRestaurant.getShop_name() != null ? mItemRestaurant.getShop_name(): "";
			mShopLink = mItemRestaurant.getShopUrl() != null ? mItemRestaurant.getShopUrl(): "";
			txtResponePlace.setText(mItemRestaurant.getShop_name());
		}
		
		// onCreate UiLifecycleHelper
		uiHelper = new UiLifecycleHelper(getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
		// reflect the current Facebook login state
		updateFbLayoutState(isFBLogin());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private Session.StatusCallback callback = new Session.StatusCallback() {
		
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session);
		}
	};
	
	@Override
	protected int layoutId() {
		return R.layout.fragment_review_post;
	}
	
	
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the helper save Facebook session state alongside the fragment's own state.
		uiHelper.onSaveInstanceState(outState);
		SmartLog.logE("FragmentExtendInfo", "onSaveInstanceState");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SmartLog.logE("FragmentExtendInfo", "onDestroyView");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// facebook login / post/share
		if(flagResult == REQUEST_SHARE_FACEBOOK || flagResult == REQUEST_LOGIN_FACEBOOK){
			// Forwarded only after a Facebook login or share, so the session receives its own
			// authorization result. Comment and place results skip the helper.
			uiHelper.onActivityResult(requestCode, resultCode, data);			
		}
		
		// A cancelled or failed result changes nothing, so the previous comment text and place
		// stay on screen.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			
			// set text comment 
			case REQUEST_COMMENT:
				
				// The "comment" extra mirrors the one gotoActivityComment sends, so the editor
				// opens with the current text and returns the edited version.
				String msessageComment = data.getStringExtra("comment");
				txtResponeComment.setText(msessageComment);
				
				break;
			case REQUEST_PLACE:
				// The picked restaurant replaces the old one; postComment later reads its id.
				mItemRestaurant = (ItemRestaurant) data.getSerializableExtra("item_shop");
				
				mShopName = mItemRestaurant.getShop_name() != null ? mItemRestaurant.getShop_name(): "";
				mShopLink = mItemRestaurant.getShopUrl() != null ? mItemRestaurant.getShopUrl(): "";
				txtResponePlace.setText(mShopName);
				break;
			default:
				break;
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container_comment:
			
			gotoActivityComment();
			
			break;
		case R.id.container_stamp:
			
			gotoStamp();
			
			break;
		case R.id.container_place:
			
			gotoActivitySelectArea();
			
			break;
		case R.id.container_facebook:
			
			// When not logged in, the login intent is recorded so the session callback re-enters
			// loginFacebook after authorization. When logged in, a tap only toggles sharing on or
			// off.
			if(!isFBLogin()){
				flagResult = REQUEST_LOGIN_FACEBOOK;
				loginFacebook();
			}else{
				if(isFacebookPost){
					updateFbLayoutState(false);
				}else{
					updateFbLayoutState(true);
				}
			}
			
			break;
		case R.id.button_post:
			
			// A place is required because postComment needs the restaurant's id.
			if(mItemRestaurant == null){
				Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.please_select_place),
						Toast.LENGTH_SHORT).show();
			}else {				
				// Disabled to block a second post. Only the upload and comment error listeners
				// enable it again; on success the activity finishes.
				mButtonPost.setEnabled(false);
				// post to facebook and to the server
				if(isFacebookPost){
					flagResult = REQUEST_SHARE_FACEBOOK;
					postFb();
				}else{
					
					// Server-only path: the Facebook half is marked done in advance, so
					// checkDisMissLoading waits only for the comment post to succeed.
					isSuccessFacebookPost = true;
					isFacebookPost = true;
					uploadImageToServer();
				}
			
			}
			
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}
	
	
	/**
	 * Keeps isFacebookPost, the Facebook icon and the label colour in step; true shows the blue
	 * logo and the active text colour.
	 */
	private void updateFbLayoutState(boolean isEnable) {
		if (isEnable) {
			isFacebookPost = true;
			imageButtonFB.setImageResource(R.drawable.fb_f_logo_blue_58);
			txtFacebook.setTextColor(Utils.getColor(getActivity(), R.color.text_facebook_active)); 
		} else {
			isFacebookPost = false;
			imageButtonFB.setImageResource(R.drawable.fb_f_logo_gray_58);
			txtFacebook.setTextColor(Utils.getColor(getActivity(), R.color.text_facebook));
		}
	}
	
	/**
	 * Once the session is open, the current user is fetched asynchronously, and a non-null user
	 * resumes the pending action. For example, tapping Post with sharing on but without publish
	 * rights sets flagResult to REQUEST_SHARE_FACEBOOK, and postFb requests the permission. When
	 * the grant changes the session state, this callback calls postFb again, which then publishes.
	 */
	private void onSessionStateChange(Session session) {
		
		if (session != null && session.isOpened()) {
			Log.d("DEBUG", "facebook session is open ");
			Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, com.facebook.Response response) {
					if (user != null) {
						if (flagResult == REQUEST_LOGIN_FACEBOOK) {
							loginFacebook();
						} else if (flagResult == REQUEST_SHARE_FACEBOOK) {
							postFb();
						}
					}
				}
			});
		}
	}
	
	/**
	 * Calls getState on the active session directly, so an active session must already be set when
	 * this runs.
	 */
	public boolean isFBLogin() {
		Session session = Session.getActiveSession();
		return session.getState().isOpened();
	}
	
	/**
	 * Handles three cases. A closed session triggers the hidden login button. An open session
	 * without publish_actions requests it and returns, and flow resumes through the session
	 * callback. An open session that already has it switches sharing on.
	 */
	private void loginFacebook(){
		
		Session session = Session.getActiveSession();
		
		if (!session.getState().isOpened()) {
			authButton.performClick();
		} else {
			
			List<String> permissions = session.getPermissions();
			if (!isSubsetOf(Collections.singletonList("publish_actions"), permissions)) {
				
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						this, PERMISSIONS_PUBLISH);
				// Returns without further work; the permission result arrives through
				// onActivityResult and then the session callback.
				session.requestNewPublishPermissions(newPermissionsRequest);
				return;
			}else {
				if (checkPermissions()) {
					// update UI
					updateFbLayoutState(true);
				} else {
					requestPermissions();	
				}
			}
				
		}
	}
	
	/**
	 * Follows the same session and permission steps as loginFacebook. When rights are present, it
	 * starts the Graph photo post and the server upload together.
	 */
	private void postFb(){
		Session session = Session.getActiveSession();
		
		if (!session.getState().isOpened()) {
			authButton.performClick();
		} else {
			
			List<String> permissions = session.getPermissions();
			if (!isSubsetOf(Collections.singletonList("publish_actions"), permissions)) {
				
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
						this, PERMISSIONS_PUBLISH);
				session.requestNewPublishPermissions(newPermissionsRequest);
				return;
			} else {
				//Show Loading
				ActivityReview activityReview = (ActivityReview) getActivity();
				// Loading is shown only if not already visible; uploadImageToServer applies the
				// same check, so it is not shown twice.
				if(!activityReview.isShowLoading()){
					activityReview.showLoading(getString(R.string.loading_post_comment));	
				}
				if (checkPermissions()) {
					String message = txtResponeComment.getText() +"\n" + mShopName +"\n" + mShopLink;
					Bundle params = new Bundle();
					
					// The JPEG bytes go under "source" and the text under "message". If reading
					// the bytes throws IOException, neither key is added before the request is
					// built.
					try {
						InputStream iStream = null;				
						iStream = convertBitmapToInputStream(mBitmap);
						byte[] inputData = getBytes(iStream);
						params.putByteArray("source", inputData);
						params.putString("message", message);
						
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					
					// Graph POST to me/photos. An error only shows its message in a toast; success
					// sets the Facebook flag and checks whether the whole post is finished.
					Request request = new Request(
							Session.getActiveSession(), "me/photos", params,
							HttpMethod.POST, new Request.Callback() {
								public void onCompleted(Response response) {	
									FacebookRequestError facebookRequestError = response.getError();	
									if (facebookRequestError != null) {
										String mFacebookErrorMessage = facebookRequestError.getErrorMessage();
										Toast.makeText(getActivity().getApplicationContext(), mFacebookErrorMessage,
												Toast.LENGTH_SHORT).show();
									} else {
										isSuccessFacebookPost = true;
										checkDisMissLoading();
									}

								}

							});

					// The Facebook request and the server upload run concurrently; whichever
					// finishes second triggers checkDisMissLoading.
					request.executeAsync();
					// POST Bitmap & Text REVIEW
					uploadImageToServer();
				} else {
					requestPermissions();
				}
			}
				
			
		}
	}
	
	
	
	/**
	 * Returns false at the first element of subset that superset lacks; an empty subset returns
	 * true.
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	private void gotoActivityComment(){
		// Editing a comment requires the app login reported by the host activity; without it a
		// toast is shown and the login screen opens instead.
		boolean status = ((ActivityReview)getActivity()).checkAuthorization();
		
		if (status == false) {
			Toast.makeText(getActivity().getApplicationContext(), R.string.must_login_v2, Toast.LENGTH_SHORT).show();
			gotoActivityLoginV2();
		} else {
			Intent intent = new Intent(getActivity().getApplicationContext(),
					ActivityReviewPostComment.class);
			intent.putExtra("comment", txtResponeComment.getText().toString());
			startActivityForResult(intent, REQUEST_COMMENT);
			flagResult = REQUEST_COMMENT;
		}
	}
	
	private void gotoActivitySelectArea(){
		Intent intent = new Intent(getActivity().getApplicationContext(), ActivityReviewSelectArea.class);
		startActivityForResult(intent, REQUEST_PLACE);
		// Lets onActivityResult skip the Facebook helper for the place picker's result.
		flagResult = REQUEST_PLACE;
	}
	
	private void gotoActivityLoginV2(){
		Intent intent = new Intent(getActivity().getApplicationContext(), ActivityLoginV2.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	
	
	private void gotoStamp(){
		ActivityReview activityReview = (ActivityReview) getActivity();
		// Hands the current bitmap to the host activity, which shows the stamp screen with it.
		activityReview.addFragmentReviewStamp(mBitmap);	
	}
	
	
	/**
	 * Completes the post only when both the server comment and the Facebook share, or its preset
	 * flag, have succeeded. It then hides loading, broadcasts the update, toasts, and finishes the
	 * host activity.
	 */
	private void checkDisMissLoading() {
		if (isSuccessNormalPost && isSuccessFacebookPost){
			ActivityReview activityReview = (ActivityReview) getActivity();
			activityReview.disMissLoading();
			sendUpdateCommentBroadcast();
			Toast.makeText(activityReview.getApplicationContext(), R.string.post_comment_success, Toast.LENGTH_SHORT).show();
			activityReview.finish();
		}
	}
	
	private void sendUpdateCommentBroadcast(){
		// Broadcast with no extras, announcing that a comment was posted.
		Intent bIntent = new Intent("com.belbetec.app.update_comment");
		getActivity().sendBroadcast(bIntent);
	}
	
	/**
	 * Returns false on a null session or a null permission list instead of throwing, and true only
	 * when publish_actions has been granted.
	 */
	private boolean checkPermissions() {
		Session session = Session.getActiveSession();

		if (session == null)
			return false;

		if (session.getPermissions() == null)
			return false;

		if (!session.getPermissions().contains("publish_actions"))
			return false;
		else
			return true;
	}

	public void requestPermissions() {
		Session session = Session.getActiveSession();
		// With no active session nothing is requested.
		if (session != null)
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this,PERMISSIONS_PUBLISH));
			
	}
	
	//update image 
	public void updateImage(Bitmap bitmap){
		// mBitmap is replaced as well as the view, so a later post uploads this image. The view is
		// cleared to transparent first, then given the new bitmap.
		mBitmap = bitmap;
		mImageView.setImageResource(android.R.color.transparent);
		mImageView.setImageBitmap(bitmap);
	}
	
	
	// Upload Image by Request //
	private void uploadImageToServer(){
		
		// Shows loading when this server-only path is the first to start, and avoids a duplicate
		// when postFb already showed it.
		ActivityReview activityReview = (ActivityReview) getActivity();
		if(!activityReview.isShowLoading()){
			activityReview.showLoading(getString(R.string.loading_post_comment));	
		}
		
		// If conversion fails the stream stays null and is still passed to the upload task.
		InputStream imageStream = null;
		try {
			imageStream = convertBitmapToInputStream(mBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file name's extension matches the JPEG encoding produced by
		// convertBitmapToInputStream.
		TaskUploadImage task = new TaskUploadImage(getActivity(),imageStream,"image.jpg");
		task.request(new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The response body is parsed as the uploaded image's integer id, e.g. "42" calls
				// postComment(42). A non-numeric body makes parseInt throw NumberFormatException.
				int uploadId = Integer.parseInt(response);
				postComment(uploadId);
			}
		}, new TaskNetworkMultiPartBase.ErrorListener() {
			@Override
			public void onErrorListener(int errorid, String credential) {
				ActivityReview activityReview = (ActivityReview) getActivity();
				// Upload failure re-enables posting, hides loading and reports the error.
				mButtonPost.setEnabled(true);
				activityReview.disMissLoading();
				showToastExceptionVolleyError(activityReview, errorid, credential);
			}
		});
	}
	
	// POST COMMENT //
	private void postComment(int imageId) {
		ItemComment itemComment;
		// Only the restaurant's id is sent, wrapped in a fresh ItemRestaurant.
		int shopId = mItemRestaurant.getId();
		ArrayList<ItemPhotoComment> listImagesId = new ArrayList<ItemPhotoComment>();
		ItemPhotoComment itemPhotoComment = new ItemPhotoComment();
		// The comment carries exactly one image: the id returned by the upload.
		itemPhotoComment.setImageID(imageId);
		listImagesId.add(itemPhotoComment);

		itemComment = new ItemComment();
		itemComment.setComment(txtResponeComment.getText().toString());
		itemComment.setPrivacy(0);
		itemComment.setImages(listImagesId);

		final TaskPostCommentV4 taskPostComment = new TaskPostCommentV4(getActivity(),itemComment, new ItemRestaurant(shopId));
		taskPostComment.request(new com.android.volley.Response.Listener<ItemComment>() {
			@Override
			public void onResponse(ItemComment response) {
				// Marks the server half done. If the Facebook share has also succeeded, or was
				// skipped, the activity closes.
				isSuccessNormalPost = true;
				checkDisMissLoading();
				taskPostComment.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorid, String credential) {
				// Failure re-enables posting and hides loading; the task is destroyed on both
				// paths.
				mButtonPost.setEnabled(true);
				ActivityReview activityReview = (ActivityReview) getActivity();
				activityReview.disMissLoading();
				showToastExceptionVolleyError(activityReview, errorid, credential);
				taskPostComment.destroy();
			}
		});
	}
	
	public void showToastExceptionVolleyError(Context context, int errorid, String credential) {
		ToastExceptionVolleyHelper toastExceptionVolleyHelper = new ToastExceptionVolleyHelper(context, errorid, credential);
		// The helper shows a message for errors it recognises; when it returns false, a generic
		// unknown-error toast is shown instead.
		if (!toastExceptionVolleyHelper.showCommonError()) {
			Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}
		 
	
	private InputStream convertBitmapToInputStream(Bitmap bitmap){
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Encodes at JPEG quality 100 into memory. Any exception, such as a null bitmap, is
			// caught and the method returns null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			byte[] bitmapData = bos.toByteArray();
	       
			ByteArrayInputStream bs = new ByteArrayInputStream(bitmapData);
			return bs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public byte[] getBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		// Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte image is read
		// as 1024, 1024 and 452 bytes.
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}

}
