/*
 * Shows a share dialog that offers several ways to pass on a shop's name, description and link. It
 * can like or unlike the shop URL through the Facebook Graph API, post through a separate Facebook
 * share dialog, or hand the text to a messaging app, an SMS app or an email client. The shop
 * fields come from the fragment arguments read in initViews, and each list row's id picks the
 * action in the item click listener. The Facebook actions share a set of pending-action flags:
 * when the session is closed or lacks publish permission, a method starts login or a permission
 * request and leaves its flag set. onSessionStateChange, run by the SDK callback and on every
 * resume, then replays the flagged action once the session is open. Like, unlike and check replies
 * swap the row at index 0 between a like item and an unlike item, and keep likeActionId in step
 * with the server.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.belbetec.app.adapter.AdapterShare;
import com.belbetec.app.item.ItemShare;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import th.co.systena.bang_guru.R;

public class DialogShare extends DialogBase implements OnClickListener{
	private ListView mListView;
	private AdapterShare mAdapterShare;
	/**
	 * Rows in display order. The like or unlike row must stay at index 0, since the Graph
	 * callbacks replace that index in place and then notify mAdapterShare.
	 */
	private ArrayList<ItemShare> mListItemShare;
	/**
	 * Holds the most recent Facebook share dialog shown by shareByFacebook.
	 */
	private DialogShareFacebook dialogPick = null;
	private String mShopName;
	private String mShopDescription;
	private String mShopUrl;
	private static final String TAG = "DialogShare";
	/**
	 * Argument keys: initViews reads the name, description and URL under these keys, so callers
	 * must put those values in the fragment arguments.
	 */
	public static final String SHOP_NAME = "SHOP NAME";
	public static final String SHOP_DESCRIPTION = "SHOP DESCRIPTION";
	public static final String SHOP_URL = "SHOP URL";
	public static final String SHOP_IMAGE_URL = "SHOP IMAGE URL";
	/**
	 * Pending like, replayed by onSessionStateChange until likeFacebook actually sends the
	 * request.
	 */
	private boolean likeFace = false;
	private boolean shareFace = false;
	/**
	 * Id of the like action on the server. A successful like or check sets it and a successful
	 * unlike clears it; empty means unknown, which makes unLikeFacebook run a check first.
	 */
	private String likeActionId = "";
	private boolean isShopLiked = false;
	/**
	 * Pending status check; onSessionStateChange gives it priority over a pending like or unlike.
	 */
	private boolean checkLikeFace = false;
	/**
	 * Pending unlike; it can stay set across a check so the delete is sent afterwards.
	 */
	private boolean unLikeFace = false;
	/**
	 * Set only when a like attempt had to start login, so the check that follows shows a toast
	 * saying the like status was read.
	 */
	private boolean isFirstCheckLikeFacebook = false;
	
	private static final int NEED_PERMISSION = 0;
	/**
	 * Request code for the unlike confirmation dialog; onActivityResult acts on it.
	 */
	private static final int DIALOG_CONFIRM = 1;
	
	
	/**
	 * Only publish_actions is needed; each Graph action tests for it with isSubsetOf before
	 * sending.
	 */
	private static final List<String> PERMISSIONS_PUBLISH =  Arrays.asList("publish_actions");
	LoginButton authButton;

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		//set Title Dialog 
		setTitleDialog(getString(R.string.share));
		//Hide button Positive
		mButtonPositive.setVisibility(View.GONE);
		// The lifecycle helper must exist before any Session call here and is fed every lifecycle
		// event below, so the SDK can restore and finish login or permission flows.
		uiHelper = new UiLifecycleHelper(this.getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
		authButton = (LoginButton) rootView.findViewById(R.id.authButton);
		// Binding the login button to this fragment sends its login result to this fragment's
		// onActivityResult, which passes it on to uiHelper.
		authButton.setFragment(this);
		authButton.setPublishPermissions(Arrays.asList("publish_actions"));
		//Get shop data from arguments
		mShopName = getArguments().getString(SHOP_NAME);
		mShopDescription = getArguments().getString(SHOP_DESCRIPTION);
		mShopUrl = getArguments().getString(SHOP_URL);
		//Set view
		mListView = (ListView)rootView.findViewById(R.id.list_share);		
		mListItemShare = new ArrayList<ItemShare>();
		// Row ids, not positions, pick the action in onItemClickListener. The like row goes first
		// because later callbacks swap index 0.
		mListItemShare.add(new ItemShare(0,R.string.like_facebook,"icon_heart"));
		mListItemShare.add(new ItemShare(2,R.string.share_on_line,"ic_share_line"));
		mListItemShare.add(new ItemShare(1,R.string.share_on_facebook,"icon_share_facebook"));
		mListItemShare.add(new ItemShare(4,R.string.share_email,"ic_share_mail"));
		mListItemShare.add(new ItemShare(5,R.string.share_sms,"ic_share_sms"));
		mAdapterShare = new AdapterShare(getActivity().getApplicationContext(), mListItemShare);
		mListView.setAdapter(mAdapterShare);
		mListView.setOnItemClickListener(onItemClickListener);
		
		mButtonNegative.setOnClickListener(this);
		Session session = Session.getActiveSession();
		// With a session already open, the like status is fetched at once so the first row shows
		// like or unlike correctly. checkLikeFace is set so that a state change before the reply
		// retries the check.
		if (session.getState().isOpened()) {	
			checkLikeFace = true;
			checkLikeFacebook();
		}
	}
	
	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_share;
	}

	
	@Override
	public void onClick(View view) {
		// Only the negative button is registered with this listener, and any click on it closes
		// the dialog.
		if(view == mButtonNegative){
			
		}
		dismiss();
	}
	
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Dispatch is on the row's stored id, so reordering rows does not change which action
			// runs; id 6 exists only after index 0 has been swapped to unlike. Like and share set
			// their flags before calling, so a login or permission detour can be resumed.
			switch (mListItemShare.get(position).getId()) {
			case 2: //Line
				shareByLine();
				break;
			case 1: //Share on Facebook
				shareFace = true;
				shareByFacebook();									
				break;
			case 3: //Instagram
				shareByInstgram();
				break;
			case 5: //SMS
				shareBySMS();
				break;
			case 4: //E-mail
				shareByEmail();
				break;			
			case 0: //Like on Facebook
				likeFace = true;
				likeFacebook();
				break;	
			case 6: //Unlike on Facebook
				// Unlike first asks for confirmation; the dialog's result returns through
				// onActivityResult with request code DIALOG_CONFIRM.
				DialogConfirm dialogConfirm = new DialogConfirm();
				Bundle data = new Bundle();
				data.putString("TITLE", getString(R.string.confirm_unlike_title));
				data.putString("CONTENT", getString(R.string.confirm_unlike_content));
				data.putBoolean("RETURN TO FRAGMENT", true);
				dialogConfirm.setArguments(data);
				dialogConfirm.setTargetFragment(DialogShare.this,DIALOG_CONFIRM);
				dialogConfirm.show(getFragmentManager(), "DialogConfirm");
				break;
			default:
				break;
			}
			
		}

		
	};
	
	//---------------------------FACEBOOK-----------------------------//
	
	private UiLifecycleHelper uiHelper;
	/**
	 * Every session state change reported by the SDK goes through onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
		onSessionStateChange(session, state, exception);
		}
	};
    
	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
		// For scenarios where the main activity is launched and user
		// session is not null, the session state change notification
		// may not be triggered. Trigger it if it's open/closed.
		Session session = Session.getActiveSession();
		// Because this runs on each resume, any action flag still set is retried here once the
		// session is open.
		if (session != null &&
		(session.isOpened() || session.isClosed())) {
			onSessionStateChange(session, session.getState(), null);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SDK helper gets the result first, so a finished login or permission grant updates
		// the session before any action runs.
		uiHelper.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case DIALOG_CONFIRM:
				// Only a confirmed dialog starts the unlike; unLikeFace stays set so a needed
				// login or permission step can resume it.
				if(resultCode == Activity.RESULT_OK){
					unLikeFace = true;
					unLikeFacebook();
				}						
				break;
		}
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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
			
	}
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		// A refused or failed request does not leave a like, check or unlike pending for the next
		// resume.
		if (exception != null) {
			likeFace = checkLikeFace = unLikeFace = false;
		}

		// Check is tried before like and like before unlike, so a like started before login turns
		// into a status check first. While shareFace is set, no pending action is replayed.
		if (state.isOpened()) {
			if(!shareFace){				
				if(checkLikeFace){
					checkLikeFacebook();
				}else if ( likeFace ){					
					likeFacebook();
				}
				else if (unLikeFace){
					unLikeFacebook();
				}
			}
			
		} else if (state.isClosed()) {
		}

	}
	private void publishStory() {
	    Session session = Session.getActiveSession();

	    // A closed session starts login through the button, and a session without publish
	    // permission gets a permission request. Only with both in place does it post to the user's
	    // feed.
	    if (!session.getState().isOpened()) {
	    	authButton.performClick();        
	    }
	    else if (session != null) {

	        // Check for publish permissions    
	        List<String> permissions = session.getPermissions();
	        if (!isSubsetOf(PERMISSIONS_PUBLISH, permissions)) {
	            Session.NewPermissionsRequest newPermissionsRequest = new Session
	                    .NewPermissionsRequest(this, PERMISSIONS_PUBLISH);
	            session.requestNewPublishPermissions(newPermissionsRequest);
	        } else {
	        	// Clearing shareFace lets onSessionStateChange replay other pending actions again.
	        	shareFace = false;
	        	((ActivityBaseV2)getActivity()).showLoading();
		        Bundle postParams = new Bundle();
		        postParams.putString("name", mShopName);
				postParams.putString("caption", String.valueOf(R.string.caption_share));
				postParams.putString("description", mShopDescription);
				postParams.putString("link", mShopUrl);
		
		        // The callback reads id only to log a malformed reply. The toast is chosen from
		        // the error field, and loading is dismissed either way.
		        Request.Callback callback= new Request.Callback() {
		            public void onCompleted(Response response) {
		                JSONObject graphResponse = response
		                                           .getGraphObject()
		                                           .getInnerJSONObject();
		                try {
		                    graphResponse.getString("id");
		                } catch (JSONException e) {
		                    Log.i(TAG,
		                        "JSON error "+ e.getMessage());
		                }
		                FacebookRequestError error = response.getError();
		                if (error != null) {
		                    Toast.makeText(getActivity()
		                         .getApplicationContext(),
		                         error.getErrorMessage(),
		                         Toast.LENGTH_SHORT).show();
		                    } else {
		                        Toast.makeText(getActivity()
		                             .getApplicationContext(), 
		                             R.string.notif_share_success,
		                             Toast.LENGTH_SHORT).show();
		                }
		                ((ActivityBaseV2)getActivity()).disMissLoading();
		            }
		        };
		
		        Request request = new Request(session, "me/feed", postParams, 
		                              HttpMethod.POST, callback);
		
		        RequestAsyncTask task = new RequestAsyncTask(request);
		        task.execute();
	    	}
	    }
	}
	/**
	 * Returns true when every item of subset is in superset, so an empty subset always passes;
	 * here it asks whether publish_actions has been granted.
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
	//---------------------------FACEBOOK-----------------------------//
	
	@SuppressWarnings("deprecation")
	private void likeFacebook() {
		Session session = Session.getActiveSession();
		// Without an open session the like is not sent after login. The pending action becomes a
		// status check instead, so the row shows whether the shop is already liked and the user
		// can tap like again.
		if(!session.getState().isOpened()){
			authButton.performClick();
			checkLikeFace = true;
			likeFace = false;			
			isFirstCheckLikeFacebook = true;
			Toast.makeText(getActivity().getApplicationContext(), R.string.notif_checking_like,
				     Toast.LENGTH_SHORT).show();
		}
		else if(session!=null){
			
			// Check for publish permissions    
	        List<String> permissions = session.getPermissions();
	        // A missing permission triggers a request and leaves likeFace set, so the state change
	        // after the grant retries the like.
	        if (!isSubsetOf(PERMISSIONS_PUBLISH, permissions)) {
	            Session.NewPermissionsRequest newPermissionsRequest = new Session
	                    .NewPermissionsRequest(this, PERMISSIONS_PUBLISH);
	            session.requestNewPublishPermissions(newPermissionsRequest);
	        } else{	        
				likeFace = false;
				final ActivityBaseV2 activity = (ActivityBaseV2)getActivity();
	        	activity.showLoading();
				Bundle params = new Bundle();
				// The like takes the shop URL as its object.
				params.putString("object", mShopUrl);				
				Request request = new Request(session, "/me/og.likes", params,
								HttpMethod.POST, new Request.Callback() {
									public void onCompleted(Response response) {																									
										FacebookRequestError error = response.getError();					                    		                		                
					                    if(error!=null){
					                    	// For this one error code, a localized message
					                    	// replaces the server's text.
					                    	if(error.getErrorCode() == 3501){
					                    		//COVERT MESSAGE LIKE DUPLICATE ERROR WITH FACEBOOK 
					                    		Toast.makeText(activity
						                    			.getApplicationContext(),activity.getString(R.string.notif_like_duplicate),
								                        Toast.LENGTH_SHORT).show();	
					                    		
					                    	}
					                    	else{
					                    		Toast.makeText(activity
						                    			.getApplicationContext(),error.getErrorMessage(),
								                        Toast.LENGTH_SHORT).show();					                    		
					                    	}
					                    	
					                    }else{
						                    Toast.makeText(activity,
						                    R.string.notif_like_success,
						                            Toast.LENGTH_SHORT).show();
						                    // The row at index 0 becomes the unlike item (id 6),
						                    // and the new action id is kept so a later unlike can
						                    // delete it.
						                    mListItemShare.remove(0);
						                    mListItemShare.add(0,new ItemShare(6,R.string.un_like_facebook,"icon_heart"));
						                    mAdapterShare.notifyDataSetChanged();
						                    JSONObject graphResponse = response
						                            .getGraphObject()
						                            .getInnerJSONObject();
						                    try {
						                        likeActionId = graphResponse.getString("id");
						                    } catch (JSONException e) {
						                        Log.i(TAG,
						                            "JSON error "+ e.getMessage());
						                    }	
					                    }
					                    // Loading is dismissed on success and on every error path.
					                    activity.disMissLoading();
						           }
						       });

			request.executeAsync();
	        }
		}
	}
	
	private void unLikeFacebook(){
		Session session = Session.getActiveSession();
		
		if(!session.getState().isOpened()){			
			authButton.performClick();
		}
		else if(session!=null){			
			// Check for publish permissions    
	        List<String> permissions = session.getPermissions();
	        if (!isSubsetOf(PERMISSIONS_PUBLISH, permissions)) {
	            Session.NewPermissionsRequest newPermissionsRequest = new Session
	                    .NewPermissionsRequest(this, PERMISSIONS_PUBLISH);
	            session.requestNewPublishPermissions(newPermissionsRequest);
	            return;
	        }
	        // Clearing the flag before sending stops a state change from repeating the delete.
	        unLikeFace = false;
			final ActivityBaseV2 activity = (ActivityBaseV2)getActivity();
			activity.showLoading();
			// Without a known action id, the check fills likeActionId while unLikeFace stays set.
			// Once the check clears checkLikeFace, the next session state change, such as the one
			// on resume, sends the delete.
			if (likeActionId == "" || likeActionId.isEmpty()){
				checkLikeFace = true;
				unLikeFace = true;
				checkLikeFacebook();
			}
			else {					
				// A DELETE on the action id removes the like. On success the id is cleared and the
				// row at index 0 goes back to the like item.
				Request request = new Request(session, "/" + likeActionId, null,
						HttpMethod.DELETE, new Request.Callback() {
				                public void onCompleted(Response response) {
				                	FacebookRequestError error = response.getError();
				                    if(error!=null){
				                    	Toast.makeText(activity
				                    			.getApplicationContext(),error.getErrorMessage(),
						                        Toast.LENGTH_SHORT).show();
				                    }else{

				                        likeActionId = "";
				                        Toast.makeText(activity,
				                        R.string.notif_unlike_success,
				                                Toast.LENGTH_SHORT).show();
				                        mListItemShare.remove(0);
					                    mListItemShare.add(0,new ItemShare(0,R.string.like_facebook,"icon_heart"));
					                    mAdapterShare.notifyDataSetChanged();
				                    }
				                    activity.disMissLoading();
					   }
				});
				request.executeAsync();
			}
		}
	}
	
	private void checkLikeFacebook(){
		Session session = Session.getActiveSession();
		if(!session.getState().isOpened()){
			authButton.performClick();
		}
		else if (session!=null ){
			// Check for publish permissions    
	        List<String> permissions = session.getPermissions();
	        if (!isSubsetOf(PERMISSIONS_PUBLISH, permissions)) {
	            Session.NewPermissionsRequest newPermissionsRequest = new Session
	                    .NewPermissionsRequest(this, PERMISSIONS_PUBLISH);
	            session.requestNewPublishPermissions(newPermissionsRequest);
	        } else{		        									
				final Activity activity = getActivity();
				Bundle params = new Bundle();
				params.putString("object", mShopUrl);
				// Reads the user's likes filtered by the shop URL; the first entry of data, if
				// any, is the existing like action.
				Request request = new Request(session, "/me/og.likes", params,
								HttpMethod.GET, new Request.Callback() {
									public void onCompleted(Response response) {
									if(isFirstCheckLikeFacebook){
										Toast.makeText(activity.getApplicationContext(), R.string.notif_checking_like_success,
											     Toast.LENGTH_SHORT).show();
									}
					                   
										// The flags are cleared for errors and successes alike, so
										// one reply ends the pending check.
										isFirstCheckLikeFacebook = false;
					                    checkLikeFace = false;
					                    FacebookRequestError error = response.getError();
					                    if(error!=null){										                    	
					                    	Log.e("FACEBOOK on CheckLikeFacebook", error.getErrorMessage());									                    										                    	
					                    }else{
					                    	JSONObject graphResponse = response
					                                .getGraphObject()
					                                .getInnerJSONObject();																				
											try {
												// An empty data array makes getJSONObject(0) throw,
												// which is caught, so the row and likeActionId stay
												// as they were.
												JSONObject jObject = graphResponse.getJSONArray("data").getJSONObject(0);
												likeActionId = jObject.getString("id");
												// A non-empty id means the shop is liked, so the
												// unlike row is shown; otherwise the like row is
												// shown.
												if(!likeActionId.equalsIgnoreCase("") && !likeActionId.isEmpty()){
													mListItemShare.remove(0);
							                        mListItemShare.add(0,new ItemShare(6,R.string.un_like_facebook,"icon_heart"));
												}
												else{
													mListItemShare.remove(0);
							                        mListItemShare.add(0,new ItemShare(0,R.string.like_facebook,"icon_heart"));
												}
												mAdapterShare.notifyDataSetChanged();												
											} catch (JSONException e) {
												e.printStackTrace();
											}					                    								                    	
					                    }
						           }
						       });
							request.executeAsync();
						}

		}
	}
	
	
	//---------------------------Share-----------------------------//
	private void shareByFacebook(){
		// The same four post fields used by publishStory go to DialogShareFacebook, which is shown
		// as its own dialog.
		Bundle facebookData = new Bundle();
		facebookData.putString("name", mShopName);
		facebookData.putString("caption", String.valueOf(R.string.caption_share));
		facebookData.putString("description", mShopDescription);
		facebookData.putString("link", mShopUrl);
		dialogPick = new DialogShareFacebook();		
		dialogPick.setData(facebookData);
		dialogPick.show(getFragmentManager().beginTransaction(), "DialogShareFacebook");
		
	}
	private void shareByLine(){
		Intent intent =new Intent();
		// Name and URL are joined by %0A, a percent-encoded line feed, inside the app's text URI.
		intent.setData(Uri.parse("line://msg/text/"+ mShopName + "%0A" + mShopUrl));
		intent.setAction(Intent.ACTION_VIEW);
		// checkAppOnMobile also pins the intent to the matching package when it finds one.
		if(!checkAppOnMobile(intent,"jp.naver.line.android")){
			Toast.makeText(getActivity().getApplicationContext(), 
					getString(R.string.notif_line_app_not_found),
				     Toast.LENGTH_SHORT).show();
			try {
			    // Without the app, its store page is opened; if nothing handles the market scheme,
			    // the web store URL is opened instead.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "jp.naver.line.android")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
				        Uri.parse("http://play.google.com/store/apps/details?id=" + "jp.naver.line.android")));
			}
			
		}
		else
			startActivity(intent);
	}
	private void shareByInstgram(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		
		try {
			// The image is added to the device media store and its content URI is attached; on
			// FileNotFoundException the intent is sent without a stream.
			intent.putExtra(Intent.EXTRA_STREAM,Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), String.valueOf(R.drawable.images),mShopName,mShopDescription)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Same app check and store fallback as shareByLine, for the package named here.
		if(!checkAppOnMobile(intent,"com.instagram.android")){
			Toast.makeText(getActivity().getApplicationContext(), 
					getString(R.string.notif_instagram_app_not_found),
				     Toast.LENGTH_SHORT).show();
			try {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.instagram.android")));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
				        Uri.parse("http://play.google.com/store/apps/details?id=" + "com.instagram.android")));
			}			
		}
		else	
			startActivity(intent);
	}
	
	private void shareBySMS() 
	{
		// The text is the shop name plus a URL line when a URL is given. For example, name A with
		// URL u gives A, a line break, then Url: u.
		String strSms=mShopName;
		if (mShopUrl != null){
		strSms+="\nUrl: "+mShopUrl; 
		}

		// Check version to support various API
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
		    // From KitKat on, the text is sent with ACTION_SEND rather than the sms: view used
		    // below.
		    String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getActivity());
		    Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    sendIntent.setType("text/plain");
		    sendIntent.putExtra(Intent.EXTRA_TEXT, strSms);

		    if (defaultSmsPackageName != null)//Can be null in case that there is no default, then the user would be able to choose any app that support this intent.
		    {
		        sendIntent.setPackage(defaultSmsPackageName);
		    }
		    getActivity().startActivity(sendIntent);

		} 
		else //For early versions, open the sms: view intent
		{
		    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		    sendIntent.setData(Uri.parse("sms:"));
		    sendIntent.putExtra("sms_body", strSms);
		    getActivity().startActivity(sendIntent);
		}
	}

	private void shareByEmail(){
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle email.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_email_subject));
		String strEmail = mShopName;
		if (mShopUrl != null){
		strEmail+="\nUrl: "+mShopUrl; 
		}
		i.putExtra(Intent.EXTRA_TEXT   , strEmail);
		try {
			// A chooser is shown every time; if nothing can handle the intent, a toast reports
			// that no email client was found.
			startActivity(Intent.createChooser(i, getString(R.string.title_chooser_send_email)));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(getActivity().getApplicationContext(),
					getString(R.string.notif_no_email_client),
					Toast.LENGTH_SHORT).show();
		}
	}
	private boolean checkAppOnMobile(Intent intent, String packagename){
		// Returns true only if an activity resolving the intent has a package name that,
		// lowercased, starts with packagename, and then sets the intent's package to that name. An
		// empty result list returns false.
		List<ResolveInfo> resInfos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
		boolean appFound = false;
		for(ResolveInfo info : resInfos){
			if(info.activityInfo.packageName.toLowerCase().startsWith(packagename)){
				intent.setPackage(info.activityInfo.packageName);
				appFound = true;
				break;
			}
			else appFound = false;
		}
		return appFound;
	}
	
	
	
}
