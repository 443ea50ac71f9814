/*
 * Signs a user in through Facebook or Google+, turns the returned profile into an ItemUser and
 * sends it to the app server, tagged with network code 1 for Facebook or 2 for Google+. If the
 * server reports a known user, the avatar is fetched from the same network, uploaded to the server
 * and cached on the device, and then the registered success listeners fire. If it reports a new
 * user, or answers with HTTP 500, the login listener's onError gets the profile. Both buttons are
 * disabled while a sign-in runs, and every failure path returns through onLoginError to enable
 * them again.
 */
package com.belbetec.app.ui.ui_v4;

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
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import th.co.systena.bang_guru.R;

/**
 * Subclasses provide the layout's two login buttons and their own setup through the abstract
 * hooks; this class wires the clicks, the lifecycle forwarding and the network calls. The layout
 * must also contain a Facebook LoginButton with id authButton.
 */
public abstract class ActivityRegisterBaseV4 extends ActivityBaseV2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private UiLifecycleHelper uiHelper;
    private boolean isGuest;
    /**
     * Request code used both to launch the Google sign-in resolution and to recognise its result
     * in onActivityResult.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Size appended to the Google+ photo URL in place of its last two characters.
     */
    private static final int PROFILE_PIC_SIZE = 400;
    public static final String RETURN_TO_FRAGMENT_MY_PAGE = "RETURN TO FRAGMENT MY PAGE";

    /* Google+ SDK */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last resolvable Google connection failure, kept so resolveSignInError can start its
     * resolution.
     */
    private ConnectionResult mConnectionResult;
    /**
     * True while a Google resolution activity is open, so repeated connection failures do not
     * launch a second one.
     */
    private boolean mIntentInProgress;
    /**
     * Set only by the Facebook button, so onResume reacts only to sessions the user started from
     * this screen.
     */
    private boolean mSignInFacbookClicked;
    /**
     * Set by the Google button and cleared once the profile is read, so onConnected fetches the
     * profile only after an explicit click.
     */
    private boolean mSignInGoogleClicked;
    /**
     * Either listener may be null; every notification checks for null first.
     */
    private OnLoginSocialNetworkListener mOnLoginSocialNetworkListener;
    private OnRegisterSocialNetworkListener mOnRegisterSocialNetworkListener;
    /**
     * Profile most recently built from Facebook or Google+.
     */
    private ItemUser itemUser;
    private OpenSanButton btnLoginGoogle;
    private OpenSanButton btnLoginFacebook;

    /**
     * Hidden SDK button that the visible Facebook button clicks programmatically to start the real
     * Facebook login.
     */
    private LoginButton authButton;
    /**
     * Preferences file "PROFILE", which receives the cached user name and avatar file name.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;



    @Override
    protected void initViews(Bundle savedInstanceState) {
        btnLoginGoogle = getBtnLoginGoogleId();
        btnLoginFacebook = getBtnLoginFacebookId();
        authButton = (LoginButton) findViewById(R.id.authButton);

        btnLoginFacebook.setOnClickListener(mOnLoginFacebookClickListener);
        btnLoginGoogle.setOnClickListener(mOnLoginGoogleClickListener);

        // Runs after the click listeners are set, so a subclass hook can still override them.
        initLoginViews(savedInstanceState);

        // The editor is created once and reused, and each write commits at once.
        sharedPreferences = getSharedPreferences("PROFILE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The helper must receive onCreate here and every later lifecycle call below, or the
        // Facebook SDK loses the session across the login activity.
        uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);
        // Closes any active Facebook session and clears its token, so every login starts from a
        // fresh authorization.
        clearSessionFacebook();

        /* Google+ SDK */
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .build();

        clearSessionGooglePlus();
        initLoginVariables(savedInstanceState);

    }

    @Override
    protected int layoutId() {
        return 0;
    }

    /**
     * Clears the default account and revokes access, but only when the client is already
     * connected.
     */
    private void clearSessionGooglePlus(){
        if(mGoogleApiClient.isConnected()){
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
        }
    }
    private void clearSessionFacebook(){
        Session session = Session.getActiveSession();
        if (session != null && !session.getState().isClosed()) {
           session.closeAndClearTokenInformation();
        }
    }

    ///////////////////////////////// Facebook events //////////////////////////////////////////////////////////////////////////////////////
    private View.OnClickListener mOnLoginFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons are disabled until onResume, onSessionStateChange or onLoginError
            // enables them again.
            btnLoginFacebook.setClickable(false);
            btnLoginGoogle.setClickable(false);
            mSignInFacbookClicked = true;
            mSignInGoogleClicked = false;
            // Hands control to the Facebook SDK; the result is read back in onResume once the
            // login activity returns.
            authButton.performClick();
        }
    };


    /**
     * Left empty because session changes are handled in onResume instead.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
        // Disabled while another activity, such as a login dialog, is in front; onResume enables
        // them again.
        btnLoginGoogle.setClickable(false);
        btnLoginFacebook.setClickable(false);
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

    @Override
    public void onResume() {
        super.onResume();
        btnLoginGoogle.setClickable(true);
        btnLoginFacebook.setClickable(true);
        uiHelper.onResume();
        Session session = Session.getActiveSession();
        // Handles a session that is either opened or closed, but only for a Facebook login started
        // from this screen; an opening session is neither and is skipped.
        if (session != null && (session.isOpened() || session.isClosed()) && mSignInFacbookClicked) {
            onSessionStateChange(session, session.getState(), null);
        }
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
        // Result of the Google resolution started in resolveSignInError. A cancel clears the click
        // flag, so the reconnect below will not fetch a profile.
        if (requestCode == RC_SIGN_IN) {
            if (resultCode != RESULT_OK) {
                mSignInGoogleClicked = false;
            }
            mIntentInProgress = false;
            // The connect call is skipped when a connection is already under way.
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
    }

    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // An opened session goes on to the profile request. Any other state shows the exception,
        // if there is one, and enables the Facebook button again.
        if (state.isOpened()) {
            getProfileFromFacebook(session, exception);
        } else {
            if (exception != null && mSignInFacbookClicked) {
                Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
            btnLoginFacebook.setClickable(true);
            disMissLoading();
        }
    }

    private void getProfileFromFacebook(Session session, Exception exception) {
        showLoading(getString(R.string.loading_get_profile));
        // Asynchronous Graph "me" request; the callback dismisses the loading shown just before
        // it.
        Request.newMeRequest(session, new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                disMissLoading();
                try {
                    // Only a null response is checked; a null user throws inside the try and ends
                    // in onLoginError.
                    if (response != null) {
                        itemUser = new ItemUser();
                        // Concatenating with an empty string turns a missing email into the text
                        // "null", which is then mapped back to an empty string.
                        String email = "" + user.getProperty("email");
                        if (email.equalsIgnoreCase("null")) {
                            email = "";
                        }
                        itemUser.setEmail(email);
                        // The middle name is joined with no separator, so first "Ann" and middle
                        // "Marie" give "AnnMarie"; a missing middle name adds nothing.
                        itemUser.setFirstName(user.getFirstName() + (user.getMiddleName() == null ? "" : user.getMiddleName()));
                        Log.e("ActivityLoginBaseV2 --> onCompleted", "first name = " + itemUser.getFirstName());

                        itemUser.setLastName(user.getLastName());
                        itemUser.setUserID(user.getId());
                        // The avatar URL is built from the Facebook user id rather than taken from
                        // the profile.
                        itemUser.setImageUrl("https://graph.facebook.com/" + user.getId() + "/picture?type=large");
                        itemUser.setGender(getGenderFromUserFacebook(user));

                        // Network code 1 marks Facebook for the server and for
                        // loadAvatarFromSocialNetwork.
                        sendUserSocialNetworkToServer(itemUser, 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onLoginError();
                }
            }

            // Maps "female" to 0, "male" to 1 and anything else, including a missing value, to 2;
            // getGenderFromUserGooglePlus uses the same codes.
            private int getGenderFromUserFacebook(GraphUser user) {
                int gender;
                if ("female".equals(user.getProperty("gender"))) {
                    gender = 0;
                } else if ("male".equals(user.getProperty("gender"))) {
                    gender = 1;
                } else {
                    gender = 2;
                }
                return gender;
            }
        }).executeAsync();
    }

    /**
     * Fetches the avatar by Facebook user id in the background; a non-null bitmap is both uploaded
     * and cached.
     */
    private void loadAvatarFromFacebook(String userId) {
        showLoading(getString(R.string.loading_avatar));
        TaskLoadAvatarFromFacebook taskLoadAvatarFromFacebook = new TaskLoadAvatarFromFacebook() {

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                Log.e("ActivityLoginBaseV2 --> onPostExecute", "Load avatar done");

                if (bitmap != null) {
                    upAvatarToServer(bitmap, "avatar.jpg");
                    cacheAvatar(bitmap);
                } else {
                    disMissLoading();
                }
            }

            @Override
            protected void onCancelled(Bitmap bitmap) {
                if(bitmap == null){
                    onLoginError();
                }
            }
        };
        String[] idUser = new String[]{userId};
        taskLoadAvatarFromFacebook.execute(idUser);
    }

    /**
     * Writes the bitmap and records its file name under the "avatarSocialNetwork.png" key, like
     * cacheImageAvatar.
     */
    private void cacheAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            String fileName = "avatarSocialNetwork.png";
            Utils.writeBitmapToFile(getApplicationContext(), bitmap, fileName);
            cacheAvatar(fileName);
        }
    }

    /**
     * Stores "first last" under the same key that cacheUsername writes.
     */
    private void cacheProfile(ItemUser itemUser){
        editor.putString("USER NAME", itemUser.getFirstName() + " " + itemUser.getLastName());
        editor.commit();
    }

    /**
     * The key and the stored value are both the avatar file name, so readers look the file up by
     * that fixed key.
     */
    private void cacheAvatar(String imageName){
        editor.putString("avatarSocialNetwork.png", imageName);
        editor.commit();
    }

    /**
     * Compresses to JPEG at full quality in memory and uploads the bytes as a stream named by
     * fileName.
     */
    private void upAvatarToServer(Bitmap bitmap, String fileName) {
        showLoading(getString(R.string.loading_upload_avatar));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageInByte = stream.toByteArray();
        System.out.println("........length......" + imageInByte.length);
        ByteArrayInputStream bis = new ByteArrayInputStream(imageInByte);

        TaskUploadAvatarProfile taskUploadAvatarProfile = new TaskUploadAvatarProfile(getApplicationContext(), bis, fileName);
        taskUploadAvatarProfile.request(new com.android.volley.Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                disMissLoading();
                // Success is reported to both listeners only when the server answers true.
                if (aBoolean) {
                    Log.e("ActivityLoginBaseV2 --> onResponse", "Upload avatar to server success");
                    if(mOnLoginSocialNetworkListener != null){
                        mOnLoginSocialNetworkListener.onSuccess();
                    }
                    if(mOnRegisterSocialNetworkListener != null){
                        mOnRegisterSocialNetworkListener.onSuccess();
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                }
            }
        }, new TaskNetworkMultiPartBase.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                Log.e("ActivityLoginBaseV2 --> onErrorListener", "Upload avatar error. error " + errorCode + " : " + errorMessage);
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                onLoginError();
            }
        });
    }
    ///////////////////////////////// Google plus events //////////////////////////////////////////////////////////////////////////////////////
    private View.OnClickListener mOnLoginGoogleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnLoginFacebook.setClickable(false);
            btnLoginGoogle.setClickable(false);
            mSignInFacbookClicked = false;
            if (!mGoogleApiClient.isConnecting()) {
                v.setClickable(false);
                mSignInGoogleClicked = true;
                mGoogleApiClient.connect();
            }
        }
    };

    @Override
    public void onConnected(Bundle bundle) {
        if(mSignInGoogleClicked) {
            getProfileFromGooglePlus();
            mSignInGoogleClicked = false;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        disMissLoading();
        btnLoginGoogle.setClickable(true);
        if (!connectionResult.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this,
                    0).show();
        } else if (!mIntentInProgress) {
            mConnectionResult = connectionResult;
            if(mSignInGoogleClicked) {
                resolveSignInError();
            }
        }
    }

    /**
     * Method to resolve any signin errors
     * */
    private void resolveSignInError() {
        // If the resolution intent cannot be sent, the flag is cleared and the client reconnects,
        // which can report the failure again.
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
     * Fetching user's information name, email, profile pic
     * */
    private void getProfileFromGooglePlus() {
        // Must run only on a connected client; onConnected is its caller.
        showLoading(getString(R.string.loading_get_profile));

        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi
                        .getCurrentPerson(mGoogleApiClient);
                String personName = currentPerson.getDisplayName();
                String id = currentPerson.getId();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String personGooglePlusProfile = currentPerson.getUrl();
                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                // Drops the last two characters of the photo URL and appends 400, so a URL ending
                // in "50" ends in "400" instead.
                personPhotoUrl = personPhotoUrl.substring(0,
                        personPhotoUrl.length() - 2)
                        + PROFILE_PIC_SIZE;

                itemUser = new ItemUser();
                itemUser.setEmail(email);
                // Given name and middle name are joined with no separator, as on the Facebook
                // path.
                itemUser.setFirstName(currentPerson.getName().getGivenName() + (currentPerson.getName().getMiddleName() == null ? "" : currentPerson.getName().getMiddleName()));
                itemUser.setLastName(currentPerson.getName().getFamilyName());
                itemUser.setUserID(id);
                itemUser.setGender(getGenderFromUserGooglePlus(currentPerson));
                itemUser.setImageUrl(personPhotoUrl);
                // Network code 2 marks Google+, and loadAvatarFromSocialNetwork then loads the
                // avatar from itemUser's image URL.
                sendUserSocialNetworkToServer(itemUser, 2);
            } else {
                Toast.makeText(getApplicationContext(),
                        "Person information is null", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            btnLoginGoogle.setClickable(true);
        }
    }

    /**
     * Loads the avatar from the resized Google+ URL; a non-null bitmap is uploaded and cached, as
     * on the Facebook path.
     */
    private void loadAvatarFromGooglePlus(String avatarUrl){
        showLoading(getString(R.string.loading_avatar));

        TaskLoadAvatarFromGooglePlus taskLoadAvatarFromGooglePlus = new TaskLoadAvatarFromGooglePlus() {

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The loading shown here is dismissed first, and upAvatarToServer then shows its
                // own.
                disMissLoading();
                if (bitmap != null) {
                    upAvatarToServer(bitmap, "avatar.jpg");
                    cacheAvatar(bitmap);
                }
            }

            @Override
            protected void onCancelled(Bitmap bitmap) {
                super.onCancelled(bitmap);
                if(bitmap == null){
                    onLoginError();
                }
            }
        };

        taskLoadAvatarFromGooglePlus.execute(avatarUrl);
    }

    /**
     * MALE becomes 1, FEMALE 0 and any other value 2.
     */
    private int getGenderFromUserGooglePlus(Person currentPerson) {
        int gender;
        switch (currentPerson.getGender()) {
            case Person.Gender.MALE:
                gender = 1;
                break;

            case Person.Gender.FEMALE:
                gender = 0;
                break;

            default:
                gender = 2;
                break;
        }
        return gender;
    }

    /**
     * Posts the social profile to the server; socialNetwork must be 1 or 2 for an avatar to be
     * loaded afterwards.
     */
    public void sendUserSocialNetworkToServer(final ItemUser itemUser, final int socialNetwork) {
        showLoading(getString(R.string.loading_login));
        final TaskLoginBySocialNetworkV2 taskLoginBySocialNetwork = new TaskLoginBySocialNetworkV2(getApplicationContext(), itemUser, socialNetwork);
        taskLoginBySocialNetwork.request(new com.android.volley.Response.Listener<ItemUser>() {

            @Override
            public void onResponse(ItemUser itemUserResponse) {
                // A user the server does not know yet ends the flow here. When a login listener
                // exists, it receives the profile and returns early, so the task is not destroyed
                // in that case.
                if (itemUserResponse.isNew()) {
                    disMissLoading();
                    if (mOnLoginSocialNetworkListener != null) {
                        mOnLoginSocialNetworkListener.onError(itemUser, socialNetwork);
                        return;
                    }
                } else {
                    // Known user: the loading text is shown again and the avatar is fetched; the
                    // upload after it fires the success listeners.
                    showLoading(getString(R.string.loading_login));
                    loadAvatarFromSocialNetwork(itemUser, socialNetwork);
                }
                taskLoginBySocialNetwork.destroy();
            }


            // Any code other than 1 or 2 loads no avatar, so no success is reported.
            private void loadAvatarFromSocialNetwork(ItemUser itemUser, int socialNetwork) {
                switch (socialNetwork) {
                    case 1:
                        loadAvatarFromFacebook(itemUser.getUserID());
                        break;

                    case 2:
                        loadAvatarFromGooglePlus(itemUser.getImageUrl());
                        break;

                    default:
                        break;
                }
            }

        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                Log.e("ActivityLoginV2 --> onErrorListener", "errorCode = " + errorCode + "errorMessage = " + errorMessage);
                disMissLoading();
                // HTTP 500 hands the profile to the login listener as for a new user. Without a
                // listener it falls to the generic error path.
                if (errorCode == 500 && mOnLoginSocialNetworkListener != null) {
                    mOnLoginSocialNetworkListener.onError(itemUser, socialNetwork);
                } else {
                    showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                    onLoginError();
                    taskLoginBySocialNetwork.destroy();
                }
            }
        });
    }

    /**
     * Replaces the stored profile with the server's copy and caches its display name. It loads the
     * cover URL as the avatar when there is one, and otherwise reports success at once.
     */
    private void updateProfile(ItemUser itemUserResponse) {
        itemUser = itemUserResponse;
        String userName = itemUserResponse.getDisplayName();
        cacheUsername(userName);
        // A null or empty cover URL skips the download.
        if (itemUser.getCoverUrl() != null && !itemUser.getCoverUrl().equalsIgnoreCase("")) {
                loadAvatarFromServer(itemUser.getCoverUrl());
        } else {
            if(mOnLoginSocialNetworkListener != null){
                mOnLoginSocialNetworkListener.onSuccess();
            }
            if(mOnRegisterSocialNetworkListener != null){
                mOnRegisterSocialNetworkListener.onSuccess();
            }
        }
    }

    /**
     * Success is reported whether or not a bitmap arrived; only a non-null bitmap is cached and
     * toasted.
     */
    private void loadAvatarFromServer(String url) {
        showLoading(getString(R.string.loading_get_profile_from_server));
        TaskLoadAvatarFromUrl taskLoadAvatarFromUrl = new TaskLoadAvatarFromUrl() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                disMissLoading();
                if (bitmap != null) {
                    cacheImageAvatar(bitmap);
                    Toast.makeText(getApplicationContext(), getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                }
                Log.e("FragmentMyPageV2 --> onPostExecute", "Load avatar success");
                if(mOnLoginSocialNetworkListener != null){
                    mOnLoginSocialNetworkListener.onSuccess();
                }
                if(mOnRegisterSocialNetworkListener != null){
                    mOnRegisterSocialNetworkListener.onSuccess();
                }
            }

            @Override
            protected void onCancelled(Bitmap bitmap) {
                super.onCancelled(bitmap);
                if(bitmap == null){
                    onLoginError();
                }
            }
        };
        taskLoadAvatarFromUrl.execute(url);
    }

    /**
     * Common failure exit: it hides the loading and makes both login buttons usable again.
     */
    private void onLoginError() {
        disMissLoading();
        btnLoginGoogle.setClickable(true);
        btnLoginFacebook.setClickable(true);
    }

    /**
     * Overwrites the same "USER NAME" key that cacheProfile uses.
     */
    public void cacheUsername(String userName) {
        editor.putString("USER NAME", userName);
        editor.commit();
    }

    /**
     * Writes the same file and preference entry that cacheAvatar does.
     */
    public void cacheImageAvatar(Bitmap bitmap) {
        String fileName = "avatarSocialNetwork.png";
        Utils.writeBitmapToFile(getApplicationContext(), bitmap, fileName);
        editor.putString("avatarSocialNetwork.png", fileName);
        editor.commit();
    }


    public void setOnRegisterSocialNetworkListener(OnRegisterSocialNetworkListener mOnRegisterSocialNetworkListener) {
        this.mOnRegisterSocialNetworkListener = mOnRegisterSocialNetworkListener;
    }
    public void setOnLoginSocialNetworkListener(OnLoginSocialNetworkListener mOnLoginSocialNetworkListener) {
        this.mOnLoginSocialNetworkListener = mOnLoginSocialNetworkListener;
    }

    /**
     * Subclass hooks that initViews and initVariables call after this class has done its own
     * setup.
     */
    protected abstract void initLoginViews(Bundle savedInstanceState);
    protected abstract void initLoginVariables(Bundle savedInstanceState);
    protected abstract OpenSanButton getBtnLoginGoogleId();
    protected abstract OpenSanButton getBtnLoginFacebookId();

    /**
     * onError is called both for a user the server reports as new and for an HTTP 500 reply, with
     * the profile and its network code.
     */
    public interface OnLoginSocialNetworkListener{
        void onSuccess();
        void onError(ItemUser itemUser, int socialNetwork);
    }

    /**
     * In this class it is notified alongside the login listener, after a successful avatar upload
     * or load.
     */
    public interface OnRegisterSocialNetworkListener{
        void onSuccess();
        void onError();
    }
}
