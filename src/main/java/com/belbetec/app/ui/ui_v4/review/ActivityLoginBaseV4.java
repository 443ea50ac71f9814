/*
 * Runs social sign-in with Facebook or Google Plus for login screens that subclass it, which
 * supply the two buttons and extra setup through the abstract hooks. A button tap disables both
 * buttons, sets a flag for the chosen network and starts that network's login. When a profile
 * arrives it is turned into an ItemUser and posted to the server with type 1 for Facebook or 2 for
 * Google Plus. If the server reports the user as new, the login listener's onError receives the
 * profile. Otherwise the avatar is downloaded, uploaded to the server and written to a local file
 * named in the PROFILE preferences, after which the listeners' onSuccess runs. Failures hide the
 * loading indicator and re-enable the buttons.
 */
package com.belbetec.app.ui.ui_v4.review;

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
 * Implements the Google API client callbacks itself, so connection results for the Plus client
 * arrive in onConnected, onConnectionSuspended and onConnectionFailed below.
 */
public abstract class ActivityLoginBaseV4 extends ActivityBaseV2 implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String RETURN_TO_FRAGMENT_MY_PAGE = "RETURN TO FRAGMENT MY PAGE";
    /**
     * Request code passed to startResolutionForResult; onActivityResult matches on it to resume
     * the Google Plus connection.
     */
    private static final int RC_SIGN_IN = 0;
    private OpenSanButton btnLoginFacebook, btnLoginGoogle;
    /**
     * True while a Google resolution activity is running, so onConnectionFailed does not start
     * another one on top of it.
     */
    private boolean mIntentInProgress;
    /**
     * Set by the Google button and cleared after the profile fetch or a cancelled resolution;
     * onConnected and onConnectionFailed act on a connection only while it is set.
     */
    private boolean mSignInGoogleClicked;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last connection failure that had a resolution, kept for resolveSignInError.
     */
    private ConnectionResult mConnectionResult;
    /**
     * Facebook SDK login button looked up from the layout; the visible Facebook button forwards
     * taps to it with performClick.
     */
    private LoginButton authButton;
    private UiLifecycleHelper uiHelper;
    private Session.StatusCallback callback;
    private ItemUser itemUser;
    /**
     * Set by the Facebook button; onResume hands the active session to onSessionStateChange only
     * while it is true.
     */
    private boolean mSignInFacbookClicked;
    /**
     * Pixel size written into the end of the Google Plus photo URL.
     */
    private static final int PROFILE_PIC_SIZE = 400;
    private OnLoginSocialNetworkListener mOnLoginSocialNetworkListener;
    private OnRegisterSocialNetworkListener mOnRegisterSocialNetworkListener;
    private SharedPreferences sharedPreferences;
    /**
     * One editor over the PROFILE preferences, shared by every cache method; each put is followed
     * by commit.
     */
    private SharedPreferences.Editor editor;
    private boolean isGuest;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The subclass hooks must return non-null buttons, since listeners are attached and
        // clickable state is toggled on them directly.
        btnLoginGoogle = getBtnLoginGoogleId();
        btnLoginFacebook = getBtnLoginFacebookId();
        authButton = (LoginButton) findViewById(R.id.authButton);

        btnLoginFacebook.setOnClickListener(mOnLoginFacebookClickListener);
        btnLoginGoogle.setOnClickListener(mOnLoginGoogleClickListener);
        initLoginViews(savedInstanceState);
        // Private PROFILE preferences hold the cached user name and avatar file name written after
        // login.
        sharedPreferences = getSharedPreferences("PROFILE",
                MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Facebook state changes are not acted on in this callback; onResume checks the active
        // session instead once the login activity returns.
        callback = new Session.StatusCallback() {

            @Override
            public void call(Session session, SessionState state, Exception exception) {

            }
        };
        uiHelper = new UiLifecycleHelper(this, callback);
        // The helper must see each lifecycle call; onPause, onResume, onSaveInstanceState,
        // onDestroy and onActivityResult below forward to it.
        uiHelper.onCreate(savedInstanceState);
        // Closes and clears any open cached Facebook session, so a tap on the Facebook button
        // starts a fresh login.
        clearSessionFacebook();

        // Built with the application context and both Plus scopes; connect is called from the
        // Google button, after a resolution returns, on suspension and after a resolution intent
        // fails to send.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE).build();
        clearSessionGooglePlus();
        initLoginVariables(savedInstanceState);
    }

    /**
     * Clears the chosen account and revokes granted access, but only when the client is already
     * connected.
     */
    private void clearSessionGooglePlus() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
        }
    }

    /**
     * A session that is already closed is left alone; an open one has its token wiped as well as
     * being closed.
     */
    private void clearSessionFacebook() {
        Session session = Session.getActiveSession();
        if (session != null) {
            if (!session.getState().isClosed()) {
                session.closeAndClearTokenInformation();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
        // Both buttons are disabled while the activity is in the background, such as behind a
        // login screen, and re-enabled in onResume.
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

        // After the Facebook login activity returns, an opened session leads to the profile fetch
        // and a closed one to the error branch; the flag keeps a session the user did not start
        // here from triggering a login.
        Session session = Session.getActiveSession();
        if (session != null && (session.isOpened() || session.isClosed())
                && mSignInFacbookClicked) {
            onSessionStateChange(session, session.getState(), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook helper first, since its login activity reports back
        // here too.
        uiHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed resolution clears the Google flag, so the reconnect below does
            // not fetch a profile in onConnected.
            if (resultCode != RESULT_OK) {
                mSignInGoogleClicked = false;
            }
            // The resolution is over, so a later failure may start another; reconnecting picks up
            // whatever the user chose in it.
            mIntentInProgress = false;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }
    }

    private View.OnClickListener mOnLoginFacebookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both buttons stay disabled until onResume, onSessionStateChange or onLoginError
            // enables them again.
            btnLoginFacebook.setClickable(false);
            btnLoginGoogle.setClickable(false);
            mSignInFacbookClicked = true;
            mSignInGoogleClicked = false;
            authButton.performClick();
        }
    };

    private View.OnClickListener mOnLoginGoogleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            btnLoginFacebook.setClickable(false);
            btnLoginGoogle.setClickable(false);
            mSignInFacbookClicked = false;
            // A connect already in flight is not restarted; the flag is set only when this tap
            // starts the connection.
            if (!mGoogleApiClient.isConnecting()) {
                v.setClickable(false);
                mSignInGoogleClicked = true;
                mGoogleApiClient.connect();
            }
        }
    };

    private void onSessionStateChange(Session session, SessionState state,
                                      Exception exception) {
        // An opened session leads to the Graph me request; any other state ends the attempt, with
        // a toast only for a user-started login that failed with an exception.
        if (state.isOpened()) {
            getProfileFromFacebook(session, exception);
        } else {
            if (exception != null && mSignInFacbookClicked) {
                Toast.makeText(getApplicationContext(), exception.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            btnLoginFacebook.setClickable(true);
            // Only the Facebook button is re-enabled in this branch.
            disMissLoading();
        }
    }

    private void getProfileFromFacebook(Session session, Exception exception) {
        showLoading(getString(R.string.loading_get_profile));
        // Runs asynchronously; the callback builds the ItemUser and posts it as type 1.
        Request request = Request.newMeRequest(session,
                new Request.GraphUserCallback() {

                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        disMissLoading();
                        try {
                            if (response != null) {
                                itemUser = new ItemUser();
                                // Appending an empty string turns a missing email into the text
                                // null, which is then mapped back to an empty string.
                                String email = user.getProperty("email") + "";
                                if (email.equalsIgnoreCase("null")) {
                                    email = "";
                                }
                                itemUser.setEmail(email);
                                // The middle name is joined to the first name with no space, so
                                // John and Paul give JohnPaul; a null middle name adds nothing.
                                itemUser.setFirstName(user.getFirstName()
                                        + (user.getMiddleName() == null ? ""
                                        : user.getMiddleName()));
                                Log.e("ActivityLoginBaseV2 --> onCompleted",
                                        "first name = "
                                                + itemUser.getFirstName());
                                itemUser.setLastName(user.getLastName());
                                itemUser.setUserID(user.getId());
                                // Avatar URL built from the Graph picture endpoint at large size
                                // for this user id.
                                itemUser.setImageUrl("https://graph.facebook.com/"
                                        + user.getId() + "/picture?type=large");
                                itemUser.setGender(getGenderFromUserFacebook(user));
                                sendUserSocialNetworkToServer(itemUser, 1);
                            }

                        } catch (Exception e) {
                            // Any exception while building the user, such as a null user,
                            // re-enables both buttons through onLoginError.
                            e.printStackTrace();
                            onLoginError();
                        }
                    }

                    // Maps the gender text to 0 for female, 1 for male and 2 for anything else,
                    // including a missing value; the Google Plus mapping uses the same codes.
                    private int getGenderFromUserFacebook(GraphUser user) {
                        return "female".equals(user.getProperty("gender")) ? 0
                                : "male".equals(user.getProperty("gender")) ? 1
                                : 2;
                    }
                });
        request.executeAsync();

    }

    /**
     * Downloads the avatar for a Facebook user id; a bitmap is uploaded and then written to the
     * local cache file.
     */
    private void loadAvatarFromFacebook(String userID) {
        showLoading(getString(R.string.loading_avatar));

        TaskLoadAvatarFromFacebook loadAvatarFromFacebook = new TaskLoadAvatarFromFacebook() {

            @Override
            protected void onPostExecute(Bitmap result) {
                Log.e("ActivityLoginBaseV2 --> onPostExecute",
                        "Load avatar done");
                // A null bitmap hides the loading indicator without uploading anything.
                if (result != null) {
                    upAvatarToServer(result, "avatar.jpg");
                    cacheAvatar(result);
                } else {
                    disMissLoading();
                }

            }

            @Override
            protected void onCancelled(Bitmap result) {
                // A cancelled download with no bitmap is treated as a login failure.
                if (result == null) {
                    onLoginError();
                }

            }
        };
        loadAvatarFromFacebook.execute(userID);
    }

    /**
     * Writes the bitmap to the fixed file "avatarSocialNetwork.png" and stores that name, only when
     * a bitmap exists.
     */
    private void cacheAvatar(Bitmap result) {
        String localLink;
        if (result != null) {
            localLink = "avatarSocialNetwork.png";
            Utils.writeBitmapToFile(getApplicationContext(), result, localLink);
            cacheAvatar(localLink);
        }
    }

    private void cacheProfile(ItemUser itemUser) {
        editor.putString("USER NAME", itemUser.getFirstName() + " " + itemUser.getLastName());
        editor.commit();
    }

    /**
     * Both key and value are the same file name, so readers look up the avatar file name under
     * avatarSocialNetwork.png.
     */
    private void cacheAvatar(String localLink) {
        editor.putString("avatarSocialNetwork.png", localLink);
        editor.commit();
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 in memory and uploads those bytes under the given
     * file name; listeners and the success toast run only when the server answers true.
     */
    private void upAvatarToServer(Bitmap result, String path) {
        showLoading(getString(R.string.loading_upload_avatar));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte imageInByte[] = baos.toByteArray();
        System.out.println("........length......" + imageInByte.length);

        // The upload task reads the image from this in-memory stream rather than from a file.
        ByteArrayInputStream bis = new ByteArrayInputStream(imageInByte);

        final TaskUploadAvatarProfile taskUpAvatarProfile = new TaskUploadAvatarProfile(
                getApplicationContext(), bis, path);
        taskUpAvatarProfile.request(new com.android.volley.Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                disMissLoading();
                // A false answer only hides the loading indicator; neither listener is told.
                if (response) {
                    Log.e("ActivityLoginBaseV2 --> onResponse",
                            "Upload avatar to server success");
                    if (mOnLoginSocialNetworkListener != null) {
                        mOnLoginSocialNetworkListener.onSuccess();
                    }
                    if (mOnRegisterSocialNetworkListener != null) {
                        mOnRegisterSocialNetworkListener.onSuccess();
                    }
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.login_success),
                            Toast.LENGTH_SHORT).show();
                }
            }

        }, new TaskNetworkMultiPartBase.ErrorListener() {

            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                Log.e("ActivityLoginBaseV2 --> onErrorListener",
                        "Upload avatar error. error " + errorCode + " : "
                                + errorMessage);
                ActivityBaseV2.showToastExceptionVolleyError(
                        getApplicationContext(), errorCode, errorMessage);
                // Network errors show a toast for the error code and then re-enable both buttons.
                onLoginError();
            }
        });
    }

    // =====Google Plus===================================

    @Override
    public void onConnected(Bundle arg0) {
        // A connection does nothing unless the Google button started it; the flag is cleared after
        // the fetch so a reconnect from onConnectionSuspended does not log in again.
        if (mSignInGoogleClicked) {
            getProfileFromGooglePlus();
            mSignInGoogleClicked = false;
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnects at once whenever the connection drops.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Every failure hides loading and re-enables the Google button first.
        disMissLoading();
        btnLoginGoogle.setClickable(true);
        // Without a resolution, Play Services shows its own error dialog and the attempt ends
        // here.
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
                    0).show();
            return;
        }

        // While a resolution activity is running new failures are ignored; otherwise the result is
        // kept and resolved only for a user-started sign-in.
        if (!mIntentInProgress) {

            mConnectionResult = result;

            if (mSignInGoogleClicked) {
                resolveSignInError();
            }
        }

    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected int layoutId() {
        return 0;
    }

    /**
     * Starts the resolution activity, whose result comes back to onActivityResult as RC_SIGN_IN;
     * if the intent cannot be sent the flag is reset and the client reconnects, which may land in
     * onConnectionFailed again.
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
     * Reads the signed-in person and account name from the connected client, builds an ItemUser
     * and posts it as type 2.
     */
    private void getProfileFromGooglePlus() {
        showLoading(getString(R.string.loading_get_profile));
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson;
                currentPerson = Plus.PeopleApi
                        .getCurrentPerson(mGoogleApiClient);
                String personName = currentPerson.getDisplayName();
                String id = currentPerson.getId();
                // The photo URL loses its last two characters and gains PROFILE_PIC_SIZE, so a URL
                // ending in sz=50 becomes one ending in sz=400.
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String personGooglePlusProfile = currentPerson.getUrl();

                // The email comes from the account name of the connected client, not from the
                // Person.
                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

                // Replace the size suffix of the photo URL with the wanted size
                personPhotoUrl = personPhotoUrl.substring(0,
                        personPhotoUrl.length() - 2)
                        + PROFILE_PIC_SIZE;

                itemUser = new ItemUser();
                itemUser.setEmail(email);
                // As with Facebook, given and middle names are joined with no space.
                itemUser.setFirstName(currentPerson.getName().getGivenName()
                        + (currentPerson.getName().getMiddleName() == null ? ""
                        : currentPerson.getName().getMiddleName()));
                itemUser.setLastName(currentPerson.getName().getFamilyName());
                itemUser.setUserID(id);
                itemUser.setGender(getGenderFromUserGooglePlus(currentPerson));
                itemUser.setImageUrl(personPhotoUrl);

                sendUserSocialNetworkToServer(itemUser, 2);
            } else {
                Toast.makeText(getApplicationContext(),
                        "Person information is null", Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            // Any exception, such as a person without a name or image, re-enables only the Google
            // button.
            e.printStackTrace();
            btnLoginGoogle.setClickable(true);
        }
    }

    /**
     * Downloads the Google Plus photo from the resized URL; a bitmap is uploaded and cached, while
     * a null one ends as a login failure.
     */
    private void loadAvatarFromGooglePlus(String urlAvatar) {
        showLoading(getString(R.string.loading_avatar));

        TaskLoadAvatarFromGooglePlus loadAvatarFromGooglePlus = new TaskLoadAvatarFromGooglePlus() {
            @Override
            protected void onPostExecute(Bitmap result) {
                // Loading is hidden here, but upAvatarToServer shows its own upload indicator
                // straight after.
                disMissLoading();
                if (result != null) {
                    upAvatarToServer(result, "avatar.jpg");
                    cacheAvatar(result);
                } else {
                    onLoginError();
                }
            }

            @Override
            protected void onCancelled(Bitmap result) {
                super.onCancelled(result);
                if (result == null) {
                    onLoginError();
                }
            }
        };
        loadAvatarFromGooglePlus.execute(urlAvatar);
    }

    /**
     * MALE maps to 1, FEMALE to 0 and any other value to 2, matching the Facebook codes.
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
        }
        return gender;
    }

    /**
     * Posts the profile to the server with type 1 for Facebook or 2 for Google Plus; the answer
     * decides between handing a new user to the login listener and finishing login through the
     * avatar step.
     */
    public void sendUserSocialNetworkToServer(final ItemUser itemUser,
                                              final int type) {
        final TaskLoginBySocialNetworkV2 loginBySocialNetwork = new TaskLoginBySocialNetworkV2(
                getApplicationContext(), itemUser, type);
        loginBySocialNetwork.request(new com.android.volley.Response.Listener<ItemUser>() {

            @Override
            public void onResponse(ItemUser itemUserResponse) {
                // A new user is handed, as the profile sent plus its type, to the login listener's
                // onError, and the method returns at once.
                if (itemUserResponse.isNew()) {
                    disMissLoading();
                    if (mOnLoginSocialNetworkListener != null) {
                        mOnLoginSocialNetworkListener.onError(itemUser, type);
                        return;
                    }
                } else {
                    // A known user moves on to the avatar step for the same network.
                    showLoading(getString(R.string.loading_login));
                    loadAvatarFromSocialNetwork(itemUser, type);

                }
                loginBySocialNetwork.destroy();
            }

            private void loadAvatarFromSocialNetwork(ItemUser itemUser,
                                                     int type) {
                // Type 1 loads by Facebook user id and type 2 by the Google Plus image URL; any
                // other type loads nothing.
                switch (type) {
                    case 1:
                        loadAvatarFromFacebook(itemUser.getUserID());
                        break;
                    case 2:
                        loadAvatarFromGooglePlus(itemUser.getImageUrl());
                        break;

                }

            }

        }, new TaskNetworkBaseV2.ErrorListener() {

            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                Log.e("ActivityLoginV2 --> onErrorListener", "errorCode = "
                        + errorCode + "errorMessage = " + errorMessage);
                ActivityBaseV2.showToastExceptionVolleyError(
                        getApplicationContext(), errorCode, errorMessage);
                // Server errors hide loading, re-enable both buttons and release the task.
                disMissLoading();
                onLoginError();
                loginBySocialNetwork.destroy();
            }
        });
    }

    private void updateProfile(ItemUser itemUser) {
        this.itemUser = itemUser;
        String userName = itemUser.getDisplayName();
        cacheUsername(userName);
        if (this.itemUser.getCoverUrl() != null
                && !this.itemUser.getCoverUrl().equalsIgnoreCase("")) {
            loadAvatarFromServer(this.itemUser.getCoverUrl());
        } else {

            if (mOnLoginSocialNetworkListener != null) {
                mOnLoginSocialNetworkListener.onSuccess();
            }
            if (mOnRegisterSocialNetworkListener != null) {
                mOnRegisterSocialNetworkListener.onSuccess();
            }
        }
    }

    private void loadAvatarFromServer(String url) {
        showLoading(getString(R.string.loading_get_profile_from_server));
        TaskLoadAvatarFromUrl loadAvatarFromInternet = new TaskLoadAvatarFromUrl() {

            @Override
            protected void onPostExecute(Bitmap result) {
                disMissLoading();
                if (result != null) {
                    cacheImageAvatar(result);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.login_success),
                            Toast.LENGTH_SHORT).show();
                }
                Log.e("FragmentMyPageV2 --> onPostExecute", "Load avatar success");
                if (mOnLoginSocialNetworkListener != null) {
                    mOnLoginSocialNetworkListener.onSuccess();
                }
                if (mOnRegisterSocialNetworkListener != null) {
                    mOnRegisterSocialNetworkListener.onSuccess();
                }
            }

            @Override
            protected void onCancelled(Bitmap result) {
                super.onCancelled(result);
                if (result == null) {
                    onLoginError();
                }
            }
        };
        loadAvatarFromInternet.execute(url);
    }

    /**
     * Common failure exit: hides loading and makes both buttons tappable again.
     */
    private void onLoginError() {
        disMissLoading();
        btnLoginGoogle.setClickable(true);
        btnLoginFacebook.setClickable(true);
    }

    /**
     * Stores the name under USER NAME in PROFILE, the same key cacheProfile writes.
     */
    public void cacheUsername(String userName) {
        editor.putString("USER NAME", userName);
        editor.commit();
    }

    /**
     * Uses the same file name and key as cacheAvatar, so either call overwrites the same cached
     * avatar.
     */
    public void cacheImageAvatar(Bitmap bitmap) {
        String localLink = "avatarSocialNetwork.png";
        Utils.writeBitmapToFile(getApplicationContext(), bitmap, localLink);
        editor.putString("avatarSocialNetwork.png", localLink);
        editor.commit();
    }

    /**
     * Subclasses supply the visible Facebook button; it is used from initViews onward and must not
     * be null.
     */
    protected abstract OpenSanButton getBtnLoginFacebookId();

    protected abstract OpenSanButton getBtnLoginGoogleId();

    /**
     * Called at the end of initVariables, after both social clients are set up.
     */
    protected abstract void initLoginVariables(Bundle savedInstanceState);

    /**
     * Called from initViews after the click listeners are attached and before the preferences are
     * opened.
     */
    protected abstract void initLoginViews(Bundle savedInstanceState);

    /**
     * The register listener's onSuccess runs after a successful avatar upload, alongside the login
     * listener.
     */
    public void setOnRegisterSocialNetworkListener(
            OnRegisterSocialNetworkListener mOnRegisterSocialNetworkListener) {
        this.mOnRegisterSocialNetworkListener = mOnRegisterSocialNetworkListener;
    }

    public interface OnRegisterSocialNetworkListener {

        public void onSuccess();

        public void onError();
    }

    public void setOnLoginSocialNetworkListener(
            OnLoginSocialNetworkListener mOnLoginSocialNetworkListener) {
        this.mOnLoginSocialNetworkListener = mOnLoginSocialNetworkListener;
    }

    /**
     * onSuccess follows a finished login with avatar; onError receives a profile the server
     * reports as new, together with type 1 for Facebook or 2 for Google Plus.
     */
    public interface OnLoginSocialNetworkListener {

        public void onSuccess();

        public void onError(ItemUser itemUser, int type);

    }
}
