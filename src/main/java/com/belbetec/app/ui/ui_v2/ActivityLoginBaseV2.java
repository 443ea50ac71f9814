/*
 * Base login activity that signs a user in through Facebook or Google Plus, registers them with
 * the app server, fetches or uploads an avatar, and caches name and avatar in the "PROFILE" shared
 * preferences. A button click either forwards to the Facebook LoginButton or connects the
 * GoogleApiClient. The provider profile becomes an ItemUser, which sendUserSocialNetworkToServer
 * posts with network code 1 or 2. The server reply then branches: a new user gets the provider
 * avatar uploaded, a known user gets the server avatar downloaded, and both report through
 * OnLoginSocialNetworkListener. The two click flags and the itemUser field are shared state that
 * ties the asynchronous callbacks back to the user's choice.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskLoadAvatarFromFacebook;
import com.belbetec.app.network.network_v2.TaskLoadAvatarFromGooglePlus;
import com.belbetec.app.network.network_v2.TaskLoadAvatarFromUrl;
import com.belbetec.app.network.network_v2.TaskLoginBySocialNetworkV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v2.TaskNetworkMultiPartBase;
import com.belbetec.app.network.network_v2.TaskUploadAvatarProfile;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import th.co.systena.bang_guru.R;

public abstract class ActivityLoginBaseV2 extends ActivityBaseV2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Pixel size written into the Google Plus photo URL in getProfileFromGooglePlus, in place of
     * the URL's last two characters.
     */
    private static final int PROFILE_PIC_SIZE = 400;
    public static final String RETURN_TO_FRAGMENT_MY_PAGE = "RETURN TO FRAGMENT MY PAGE";
    /**
     * Set only by the Facebook click listener; onResume and onSessionStateChange act on a Facebook
     * session only while it is true.
     */
    private boolean mSignInFacbookClicked;
    /**
     * True between a Google button click and the next onConnected; it gates both the profile fetch
     * there and the sign-in resolution in onConnectionFailed.
     */
    private boolean mSignInGoogleClicked;
    private OnLoginSocialNetworkListener mOnLoginSocialNetworkListener;
    private boolean isGuest;
    /**
     * Request code for the Google resolution activity; onActivityResult matches on it after also
     * passing every result to the Facebook helper.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Last failed Google connection result that had a resolution, kept so resolveSignInError can
     * start it.
     */
    private ConnectionResult mConnectionResult;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a Google resolution activity is running, so onConnectionFailed does not launch a
     * second one before onActivityResult clears it.
     */
    private boolean mIntentInProgress;
    private OpenSanButton btnLoginFacebook, btnLoginGoogle;
    /**
     * Editor on the private "PROFILE" preferences; it is created in initViews, so the cache
     * methods need initViews to have run first.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Passes activity lifecycle calls and activity results to the Facebook SDK so its Session can
     * finish a login.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * Facebook SDK login button taken from the subclass layout by R.id.authButton; the custom
     * Facebook button triggers it instead of calling the SDK directly.
     */
    private LoginButton authButton;
    private ItemUser itemUser;
    private View.OnClickListener mOnLoginFacebookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Both buttons are disabled so a second login cannot start while one is running;
            // onResume and onLoginError enable them again.
            btnLoginFacebook.setClickable(false);
            btnLoginGoogle.setClickable(false);
            mSignInFacbookClicked = true;
            mSignInGoogleClicked = false;

            // Starts the Facebook login. Because the status callback is empty, the result is
            // picked up in onResume once the session is opened or closed.
            authButton.performClick();
        }
    };

    /**
     * Returns the listener registered through setmOnLoginSocialNetworkListener, or null if none
     * was set.
     */
    public OnLoginSocialNetworkListener getmOnLoginSocialNetworkListener() {
        return mOnLoginSocialNetworkListener;
    }

    /**
     * Takes the two buttons from the subclass before wiring their listeners, then runs the
     * subclass view setup, then opens the preferences editor used by all the cache methods.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        btnLoginGoogle = getBtnLoginGoogleId();
        btnLoginFacebook = getBtnLoginFacebookId();
        authButton = (LoginButton) this.findViewById(R.id.authButton);
        btnLoginFacebook.setOnClickListener(mOnLoginFacebookClickListener);
        btnLoginGoogle.setOnClickListener(mOnLoginGoogleClickListener);
        initLoginViews(savedInstanceState);
        sharedPreferences = getSharedPreferences("PROFILE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }

    /**
     * Left empty; Facebook state is read from the active session in onResume instead.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
        }
    };

    /**
     * On click login by google plus
     */
    private View.OnClickListener mOnLoginGoogleClickListener = new View.OnClickListener() {
        // A connection is started only if one is not already in progress. Its outcome arrives in
        // onConnected or onConnectionFailed, and both check mSignInGoogleClicked.
        @Override
        public void onClick(View view) {
            btnLoginFacebook.setClickable(false);
            btnLoginGoogle.setClickable(false);
            mSignInFacbookClicked = false;
            if (!mGoogleApiClient.isConnecting()) {
                view.setClickable(false);
                mSignInGoogleClicked = true;
                mGoogleApiClient.connect();
            }
        }
    };

    /**
     * Closes any open Facebook session and any connected Google account before the subclass setup
     * runs. The Google client asks for the Plus API with its login and profile scopes.
     */
    @Override
    protected void initVariables(Bundle savedInstanceState) {
        uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);
        clearSessionFacebook();

        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext()).addConnectionCallbacks(this).
            addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addScope(Plus.SCOPE_PLUS_PROFILE)
            .build();
        clearSessionGooglePlus();

        initLoginVariables(savedInstanceState);

    }

    /**
     * Clear session login google plus
     */
    private void clearSessionGooglePlus() {
        // The account is cleared and access revoked only when the client is already connected;
        // otherwise nothing happens.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
        }

    }

    /**
     * Clear session login facebook
     */
    private void clearSessionFacebook() {
        // Closing with token clearing drops the cached Facebook token, so the next login asks the
        // SDK for credentials again.
        Session session = Session.getActiveSession();
        if (session != null && !session.getState().isClosed())
            session.closeAndClearTokenInformation();
    }

    /**
     * init views. use findViewById to find view
     * 
     * @param savedInstanceState
     */
    protected abstract void initLoginViews(Bundle savedInstanceState);

    /**
     * init variables
     * 
     * @param savedInstanceState
     */
    protected abstract void initLoginVariables(Bundle savedInstanceState);

    /**
     * The buttons stay disabled while the activity is paused, for example behind a login dialog,
     * and onResume enables them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
        btnLoginGoogle.setClickable(false);
        btnLoginFacebook.setClickable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        uiHelper.onSaveInstanceState(savedState);
    }

    /**
     * Buttons are enabled before the Facebook session is checked. A closed session, such as a
     * cancelled login, then goes to the error branch of onSessionStateChange.
     */
    @Override
    public void onResume() {
        super.onResume();
        btnLoginGoogle.setClickable(true);
        btnLoginFacebook.setClickable(true);
        uiHelper.onResume();
        Session session = Session.getActiveSession();
        if (session != null && (session.isOpened() || session.isClosed()) && mSignInFacbookClicked) {
            onSessionStateChange(session, session.getState(), null);
        }
    }

    /**
     * Results for every request code go to the Facebook helper first. For RC_SIGN_IN, a result
     * other than OK clears the Google flag, so the reconnect that follows neither fetches a
     * profile nor starts another resolution.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode != RESULT_OK) {
                mSignInGoogleClicked = false;
            }
            mIntentInProgress = false;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }

    }

    /**
     * get profile from selected login network
     * 
     * @param session
     * @param state
     * @param exception
     */
    private void onSessionStateChange(final Session session, SessionState state, Exception exception) {
        // An opened session leads to the profile request. Any other state ends the Facebook
        // attempt and enables the Facebook button again.
        if (state.isOpened()) {
            getProfileFromFacebook(session, exception);
        } else {
            // onResume passes a null exception, so no toast appears on that path.
            if (exception != null && mSignInFacbookClicked) {
                Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
            btnLoginFacebook.setClickable(true);
            disMissLoading();
        }

    }

    /**
     * get profile from facebook
     * 
     * @param session
     * @param exception
     */
    private void getProfileFromFacebook(final Session session, Exception exception) {
        // Runs the Graph "me" request asynchronously. In the callback, building the ItemUser and
        // posting it with network code 1 happens inside a try block, and any exception there ends
        // in onLoginError.
        showLoading(getString(R.string.loading_get_profile_from_facebook));
        Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                disMissLoading();
                try {
                    if (response != null) {
                        itemUser = new ItemUser();
                        // Prefixing with "" turns a missing property into the text "null", which
                        // the next line converts to an empty email.
                        String email = "" + user.getProperty("email");
                        if (email.equalsIgnoreCase("null"))
                            email = "";
                        itemUser.setEmail(email);
                        // The middle name is appended with no separator, so "Ann" and "Marie" give
                        // the first name "AnnMarie".
                        itemUser.setFirstName(user.getFirstName() + (user.getMiddleName() == null ? "" : user.getMiddleName()));
                        Log.e("ActivityLoginBaseV2 --> onCompleted", "first name = " + itemUser.getFirstName());
                        itemUser.setLastName(user.getLastName());
                        itemUser.setUserID(user.getId());
                        itemUser.setGender(getGenderFromUserFacebook(user));
                        sendUserSocialNetworkToServer(itemUser, 1);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onLoginError();
                }

            }

            /**
             * get gender from response facebook
             * 
             * @param user
             */
            private int getGenderFromUserFacebook(GraphUser user) {
                // Maps to the app's gender codes: "female" gives 0, "male" gives 1, and a missing
                // or other value gives 2.
                return "female".equals(user.getProperty("gender")) ? 0 : ("male".equals(user.getProperty("gender")) ? 1 : 2);
            }
        });
        request.executeAsync();
    }

    /**
     * load avatar facebook
     * 
     * @param userId
     */
    private void loadAvatarFromFacebook(String userId) {
        // Downloads the Facebook avatar for the given user id. A non-null bitmap is uploaded as
        // "avatar.jpg" and also cached locally as a PNG file; a cancelled task with a null result
        // reports a login error.
        showLoading(getString(R.string.loading_avatar));
        TaskLoadAvatarFromFacebook taskLoadAvatarFromFacebook = new TaskLoadAvatarFromFacebook() {

            @Override
            protected void onPostExecute(Bitmap result) {
                disMissLoading();
                Log.e("ActivityLoginBaseV2 --> onPostExecute", "Load avatar done");
                if (result != null) {
                    upAvatarToServer(result, "avatar.jpg");
                    cacheAvatar(result);
                }
            }

            @Override
            protected void onCancelled(Bitmap result) {
                if (result == null)
                    onLoginError();
            }
        };
        taskLoadAvatarFromFacebook.execute(userId);
    }

    /**
     * cache avatar when load from social network
     * 
     * @param avatar bitmap of avatar
     */
    private void cacheAvatar(Bitmap avatar) {
        // Writes the bitmap to "avatarSocialNetwork.png" through Utils and records that file name
        // in the preferences; a null bitmap is ignored.
        if (avatar != null) {
            String fileNameAvatar = "avatarSocialNetwork.png";
            Utils.writeBitmapToFile(getApplicationContext(), avatar, fileNameAvatar);
            cacheAvatar(fileNameAvatar);
        }
    }

    /**
     * cache profile when login success
     * 
     * @param itemUser
     */
    private void cacheProfile(ItemUser itemUser) {
        // Stores first and last name joined by one space under the same "USER NAME" key that
        // cacheUsername writes.
        editor.putString("USER NAME", itemUser.getFirstName() + " " + itemUser.getLastName());
        editor.commit();
    }

    /**
     * cache file name of avatar in shared preferences
     * 
     * @param fileName file name avatar
     */
    private void cacheAvatar(String fileName) {
        // The preference key and the stored value are both the avatar file name
        // "avatarSocialNetwork.png".
        editor.putString("avatarSocialNetwork.png", fileName);
        editor.commit();
    }

    /**
     * up bitmap avatar to server
     * 
     * @param bm bitmap avatar
     * @param fileName name of file bitmap avatar
     */
    private void upAvatarToServer(Bitmap bm, String fileName) {
        // The bitmap is compressed to JPEG at quality 100 into memory and sent as a byte stream
        // through the multipart upload task. A true reply reports success to the listener; a false
        // reply only dismisses the loading dialog.
        showLoading(getString(R.string.loading_upload_avatar));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] b = stream.toByteArray();
        System.out.println("........length......" + b.length);

        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        TaskUploadAvatarProfile taskUploadAvatarProfile = new TaskUploadAvatarProfile(getApplicationContext(), bais, fileName);
        taskUploadAvatarProfile.request(new com.android.volley.Response.Listener<Boolean>() {

            @Override
            public void onResponse(Boolean uploaded) {
                disMissLoading();
                if (uploaded) {
                    Log.e("ActivityLoginBaseV2 --> onResponse", "Upload avatar to server success");
                    mOnLoginSocialNetworkListener.onSuccess();
                    Toast.makeText(getApplicationContext(), getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                }

            }
        }, new TaskNetworkMultiPartBase.ErrorListener() {

            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                Log.e("ActivityLoginBaseV2 --> onErrorListener", "Upload avatar error. error " + errorCode + " : " + errorMessage);
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                // A failed upload enables both buttons again and reports the error to the
                // listener.
                onLoginError();
            }
        });
    }

    /**
     * The profile is fetched only when this connection came from the Google button. Clearing the
     * flag stops later reconnects, such as the one in onConnectionSuspended, from starting another
     * login.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (mSignInGoogleClicked) {
            getProfileFromGooglePlus();
            mSignInGoogleClicked = false;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    /**
     * Without a resolution, a Play services error dialog is shown and the attempt ends. With one,
     * the result is kept, and it is resolved only if the user pressed the Google button and no
     * resolution is already running.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        disMissLoading();
        btnLoginGoogle.setClickable(true);
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
        }
        if (!mIntentInProgress) {
            mConnectionResult = result;
            if (mSignInGoogleClicked) {
                resolveSignInError();
            }
        }
    }

    /**
     * Launches the resolution activity, whose result comes back to onActivityResult as RC_SIGN_IN.
     * If the intent cannot be sent, the flag is reset and the client connects again, which can
     * bring another failure through onConnectionFailed.
     */
    private void resolveSignInError() {
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * get profile from google plus
     */
    private void getProfileFromGooglePlus() {
        // Builds an ItemUser from the connected Google account and posts it with network code 2.
        // The email is the account name, and the photo URL is kept on the item for a later avatar
        // download. An exception only logs and enables the Google button again.
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                String personName = currentPerson.getDisplayName();
                String personId = currentPerson.getId();

                String personPhoto = currentPerson.getImage().getUrl();
                String personGooglePlusProfile = currentPerson.getUrl();
                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

                // replace the size suffix of the photo url with the wanted size
                personPhoto = personPhoto.substring(0, personPhoto.length() - 2) + PROFILE_PIC_SIZE;

                itemUser = new ItemUser();
                itemUser.setEmail(email);
                itemUser.setFirstName(currentPerson.getName().getGivenName()
                    + (currentPerson.getName().getMiddleName() == null ? (""): currentPerson.getName().getMiddleName()));

                itemUser.setLastName(currentPerson.getName().getFamilyName());
                itemUser.setUserID(personId);
                itemUser.setGender(getGenderFromUserGooglePlus(currentPerson));
                itemUser.setImageUrl(personPhoto);
                sendUserSocialNetworkToServer(itemUser, 2);

            } else {
                Toast.makeText(getApplicationContext(), "Person information is null", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            btnLoginGoogle.setClickable(true);
        }

    }

    /**
     * load avatar google plus
     * 
     * @param avatarUrl
     */
    private void loadAvatarFromGooglePlus(String avatarUrl) {
        // Downloads the Google avatar from the stored photo URL. It handles the result the same
        // way as the Facebook avatar: upload as "avatar.jpg", cache locally, and report an error
        // on cancellation with a null result.
        showLoading(getString(R.string.loading_avatar));
        TaskLoadAvatarFromGooglePlus taskLoadAvatarFromGooglePlus = new TaskLoadAvatarFromGooglePlus() {

            @Override
            protected void onPostExecute(Bitmap result) {
                disMissLoading();
                if (result != null) {
                    upAvatarToServer(result, "avatar.jpg");
                    cacheAvatar(result);
                }
            }

            @Override
            protected void onCancelled(Bitmap result) {
                super.onCancelled(result);
                if (result == null)
                    onLoginError();
            }

        };
        taskLoadAvatarFromGooglePlus.execute(avatarUrl);
    }

    /**
     * get gender from user google plus
     * 
     * @param person
     */
    private int getGenderFromUserGooglePlus(Person person) {
        // Converts the Person gender constant into the same codes used for Facebook: 0 becomes 1
        // (male), 1 becomes 0 (female), and any other value becomes 2.
        int gender;
        switch (person.getGender()) {
            case 0:
                gender = 1;// male
                break;
            case 1:
                gender = 0;// female
                break;
            default:
                gender = 2;// other
                break;

        }
        return gender;

    }

    /**
     * send user social network to server. if user is new, load avatar from the social network and up it to server
     * 
     * @param itemUser user from social network
     * @param socialNetWork 1 for facebook, 2 for google plus
     */
    private void sendUserSocialNetworkToServer(final ItemUser itemUser, final int socialNetWork) {
        // Posts the provider profile to the server. A reply marked new leads to downloading the
        // provider avatar, which then goes through the upload path. Any other reply is cached
        // through updateProfile. The task is destroyed after both the response and the error.
        showLoading(getString(R.string.loading_login));
        final TaskLoginBySocialNetworkV2 taskLoginBySocialNetwork = new TaskLoginBySocialNetworkV2(getApplicationContext(),
            itemUser, socialNetWork);
        taskLoginBySocialNetwork.request(new com.android.volley.Response.Listener<ItemUser>() {

            @Override
            public void onResponse(ItemUser itemUser1) {
                disMissLoading();
                if (itemUser1.isNew()) {
                    // Uses the provider-built itemUser rather than the server reply, because the
                    // Facebook id and the Google photo URL are held there.
                    loadAvatarFromSocialNetwork(itemUser, socialNetWork);
                } else {
                    updateProfile(itemUser1);

                }
                taskLoginBySocialNetwork.destroy();

            }

            /**
             * load avatar from network social normal
             * 
             * @param socialNetWork1
             */
            private void loadAvatarFromSocialNetwork(final ItemUser itemUser1, final int socialNetWork1) {
                // Network code 1 downloads the Facebook avatar by user id, and 2 downloads the
                // Google avatar by photo URL; any other code starts no avatar load.
                switch (socialNetWork1) {
                    case 1:
                        loadAvatarFromFacebook(itemUser1.getUserID());
                        break;
                    case 2:
                        loadAvatarFromGooglePlus(itemUser1.getImageUrl());
                        break;
                    default:
                        break;
                }
            }

        }, new TaskNetworkBaseV2.ErrorListener() {

            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                Log.e("ActivityLoginV2 --> onErrorListener", "errorCode = " + errorCode + "errorMessage = " + errorMessage);
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                disMissLoading();
                onLoginError();
                taskLoginBySocialNetwork.destroy();
            }
        });
    }

    /**
     * update profile to shared preferences
     * 
     * @param itemUser1
     */
    private void updateProfile(ItemUser itemUser1) {
        // Replaces itemUser with the server's user and caches its display name. A non-empty cover
        // URL is then downloaded as the avatar; otherwise success is reported right away.
        itemUser = itemUser1;
        String userName = itemUser1.getDisplayName();
        cacheUsername(userName);
        if (itemUser.getCoverUrl() != null && !itemUser.getCoverUrl().equalsIgnoreCase("")) {
            loadAvatarFromServer(itemUser.getCoverUrl());
        } else {
            mOnLoginSocialNetworkListener.onSuccess();
        }
    }

    /***
     * load avatar from server
     * 
     * @param avatarPath
     */
    private void loadAvatarFromServer(String avatarPath) {
        // Success is reported once the download finishes, even when the bitmap is null. Only a
        // non-null bitmap is cached and gets the success toast.
        showLoading(getString(R.string.loading_get_profile_from_server));
        TaskLoadAvatarFromUrl taskLoadAvatarFromUrl = new TaskLoadAvatarFromUrl() {

            @Override
            protected void onPostExecute(Bitmap result) {
                disMissLoading();
                if (result != null) {
                    ActivityLoginBaseV2.this.cacheImageAvatar(result);
                    Toast.makeText(getApplicationContext(), getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                }
                Log.e("FragmentMyPageV2 --> onPostExecute", "Load avatar success");
                mOnLoginSocialNetworkListener.onSuccess();
            }

            @Override
            protected void onCancelled(Bitmap result) {
                super.onCancelled(result);
                if (result == null)
                    onLoginError();
            }

        };
        taskLoadAvatarFromUrl.execute(avatarPath);
    }

    /**
     * on Login error
     */
    private void onLoginError() {
        // Resets the loading dialog and both buttons so the user can try either provider again.
        // This is the one path that checks the listener for null.
        disMissLoading();
        btnLoginGoogle.setClickable(true);
        btnLoginFacebook.setClickable(true);
        if (mOnLoginSocialNetworkListener != null) {
            mOnLoginSocialNetworkListener.onError();
        }
    }

    /**
     * callback for activating which want to login social network
     * 
     */
    public static interface OnLoginSocialNetworkListener {
        public void onSuccess();

        public void onError();
    }

    /**
     * cache username when user login by network social
     * 
     * @param userName username
     */
    public void cacheUsername(String userName) {
        // Overwrites the "USER NAME" value that cacheProfile also writes.
        editor.putString("USER NAME", userName);
        editor.commit();
    }

    /**
     * cache avatar as normal
     * 
     * @param bm bitmap
     */
    public void cacheImageAvatar(Bitmap bm) {
        // Uses the same file and preference key as cacheAvatar(Bitmap), but writes without
        // checking the bitmap for null.
        String fileNameAvatar = "avatarSocialNetwork.png";
        Utils.writeBitmapToFile(getApplicationContext(), bm, fileNameAvatar);
        editor.putString("avatarSocialNetwork.png", fileNameAvatar);
        editor.commit();
    }

    /**
     * implement this method to supply the google login button
     */
    protected abstract OpenSanButton getBtnLoginGoogleId();

    /**
     * implement this method to supply the facebook login button
     */
    protected abstract OpenSanButton getBtnLoginFacebookId();

    /**
     * set listener for this activity
     * 
     * @param mOnLoginSocialNetworkListener
     */
    public void setmOnLoginSocialNetworkListener(OnLoginSocialNetworkListener mOnLoginSocialNetworkListener) {
        // Must be called before a login completes, because the success paths call onSuccess on
        // this listener without a null check.
        this.mOnLoginSocialNetworkListener = mOnLoginSocialNetworkListener;
    }

}
