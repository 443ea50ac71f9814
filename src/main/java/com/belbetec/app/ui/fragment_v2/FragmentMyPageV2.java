/*
 * Shows the signed-in user's "my page" screen. It shows the avatar and name cached in the
 * "PROFILE" preferences first, then fetches the profile from the server. The server's cover image
 * is drawn as the avatar and as a blurred timeline background, then cached. Taps on the menu items
 * open screens that receive the loaded ItemUser. Logout goes through a confirm dialog whose result
 * comes back through onActivityResult. Two static flags, shared by every instance, decide whether
 * onResume must reload the profile. The host activity must implement two FragmentHomeV3 callback
 * interfaces and must be an ActivityBaseV2.
 */
package com.belbetec.app.ui.fragment_v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.AdapterMenuHomeV2;
import com.belbetec.app.dialog.DialogConfirm;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetProfileV2;
import com.belbetec.app.network.network_v2.TaskLoadAvatarFromUrl;
import com.belbetec.app.network.network_v2.TaskLoginByGuestV2;
import com.belbetec.app.network.network_v2.TaskLogoutV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.application.MyLifecycleHandler;
import com.belbetec.app.ui.application.BelbeTecApplication;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityGetListPhotoUploadV2;
import com.belbetec.app.ui.ui_v2.ActivityGiftV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityMyListRateV2;
import com.belbetec.app.ui.ui_v2.ActivityMyListShopBookmarkedV2;
import com.belbetec.app.ui.ui_v2.ActivityPrivacyV2;
import com.belbetec.app.ui.ui_v2.ActivityProfileBasicInfoV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityOtherV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchContainerV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchNearByV3;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.AutoResizeTextView;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.RoundedImageView;

import java.util.Locale;

import th.co.systena.bang_guru.R;

public class FragmentMyPageV2 extends FragmentBaseV2 implements View.OnClickListener {
    /**
     * Request code for the profile screen. It shares the onActivityResult switch with
     * DIALOG_CONFIRM, so the two values must stay distinct.
     */
    public static final int ACTIVITY_PROFILE_BASIC_INFO = 1;

    /**
     * Radius passed to Utils.blurBitmap for the timeline background, on both the cache path and
     * the server path.
     */
    public static final float BLUR_VALUE = 4f;

    /**
     * Request code given to the logout DialogConfirm through setTargetFragment; its result arrives
     * in onActivityResult under this value.
     */
    private static final int DIALOG_CONFIRM = 2;

    // true after first call loadProfile and request data success --> reset to false form user's logout
    private static boolean isLoadProfile = false;

    // true after first call loadProfile, after request data success will turned to false
    private static boolean isLoadingProfile = false;

    /**
     * Stays null until the server profile arrives or the profile screen returns one. While it is
     * null, the menu taps for comment, rate, bookmark, upload, profile, privacy and gift do
     * nothing.
     */
    public ItemUser itemUser;

    /**
     * Lets setMenuVisibility skip its first call, so the login check runs only on later visibility
     * changes.
     */
    private boolean isInitFragment = true;

    /**
     * Set when the login screen is launched. onResume uses it to tell a return from an abandoned
     * login apart from an ordinary resume.
     */
    private boolean gotoActivityLogin = false;

    private ImageView imgProfile;
    private ImageView imgComment;
    private ImageView imgRate;
    private ImageView imgBookmark;
    private ImageView imgUploadPhoto;
    private ImageView imgPrivacy;
    private ImageView imgLogout;
    private ImageView imgTimeLine;

    private RoundedImageView imgAvatar;

    private OpenSanTextView txtAvatar;
    /**
     * editor and sharedPreferences point at the "PROFILE" file that caches the avatar file name
     * and user name. mEditor and mPrefs point at "com.belbetec", which stores "CURRENT LOCAL".
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mPrefs;
    /**
     * Spins from the start of the server request until both the profile and the avatar loads
     * finish or fail.
     */
    private ProgressWheel progressWheel;

    private AutoResizeTextView txtMyPageComment;
    private AutoResizeTextView txtMyPageRate;
    private AutoResizeTextView txtMyPageBookmark;
    private AutoResizeTextView txtMyPageUploadPhoto;
    private AutoResizeTextView txtMyPageProfile;
    private AutoResizeTextView txtMyPageLogout;

    private AutoResizeTextView txtMyPagePrivacy;
    private AutoResizeTextView txtMyPageGift;
    private AutoResizeTextView txtTitleActionbar;

    public static Fragment newInstance() {
        return new FragmentMyPageV2();
    }

    private ImageButton btn_back ;
    private RelativeLayout rel_topbar2 ;
    private View incLayoutActionbarHome ;


    @Override
    protected void initViews(View mRoot, Bundle savedInstanceState) {
        // Opens the preferences here because updateLanguage(String) reads mPrefs whenever the
        // language button is pressed.
        mPrefs = getActivity().getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // init progess wheel
        progressWheel = (ProgressWheel) mRoot.findViewById(R.id.progress_wheel);

        imgComment = (ImageView) mRoot.findViewById(R.id.img_my_page_comment);
        imgRate = (ImageView) mRoot.findViewById(R.id.img_my_page_rate);
        imgBookmark = (ImageView) mRoot.findViewById(R.id.img_my_page_book_mark);
        imgUploadPhoto = (ImageView) mRoot.findViewById(R.id.img_my_page_upload_photo);
        imgProfile = (ImageView) mRoot.findViewById(R.id.img_my_page_profile);
        imgPrivacy = (ImageView) mRoot.findViewById(R.id.img_my_page_privacy);
        imgLogout = (ImageView) mRoot.findViewById(R.id.img_my_page_logout);
        imgTimeLine = (ImageView) mRoot.findViewById(R.id.img_time_line);
        imgAvatar = (RoundedImageView) mRoot.findViewById(R.id.img_avatar);

        txtAvatar = (OpenSanTextView) mRoot.findViewById(R.id.txt_user_name);
        txtMyPageComment = (AutoResizeTextView) mRoot.findViewById(R.id.txt_my_page_comment);
        txtMyPageRate = (AutoResizeTextView) mRoot.findViewById(R.id.txt_my_page_rate);
        txtMyPageBookmark = (AutoResizeTextView) mRoot.findViewById(R.id.txt_my_page_book_mark);
        txtMyPageUploadPhoto = (AutoResizeTextView) mRoot.findViewById(R.id.txt_my_page_upload_photo);
        txtMyPageProfile = (AutoResizeTextView) mRoot.findViewById(R.id.txt_my_page_profile);
        txtMyPagePrivacy = (AutoResizeTextView) mRoot.findViewById(R.id.txt_my_page_privacy);
        txtMyPageGift = (AutoResizeTextView) mRoot.findViewById(R.id.txt_my_page_gift);

        txtMyPageLogout = (AutoResizeTextView) mRoot.findViewById(R.id.txt_my_page_logout);
        txtTitleActionbar = (AutoResizeTextView) mRoot.findViewById(R.id.txt_title_action_bar_v2);

        incLayoutActionbarHome = mRoot.findViewById(R.id.title_bar);


        initHeader();
        updateHighLightFlag();
        txtTitleActionbar.setText(getString(R.string.v4_my_page));


        // Registers the header click handler; the field initialiser has already created
        // onChangeLanguageListener by this point.
        setListener(onChangeLanguageListener);


        // The back button is made INVISIBLE, so it keeps its space in the title bar, while the
        // second top bar is removed from layout with GONE.
        btn_back = (ImageButton) incLayoutActionbarHome.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.INVISIBLE);

        rel_topbar2 = (RelativeLayout)incLayoutActionbarHome.findViewById(R.id.rel_topbar2);
        rel_topbar2.setVisibility(View.GONE);




        // Logout and gift are bound to their text views, not images; imgLogout and imgTimeLine get
        // no click listener.
        imgComment.setOnClickListener(this);
        imgRate.setOnClickListener(this);
        imgBookmark.setOnClickListener(this);
        imgUploadPhoto.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        imgPrivacy.setOnClickListener(this);
        txtMyPageLogout.setOnClickListener(this);
        txtMyPageGift.setOnClickListener(this);
    }

    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {
        // shared preferences holding the cached profile
        sharedPreferences = getActivity().getSharedPreferences("PROFILE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Sets the loading flag before starting, so an onResume that runs while the request is
        // pending will not start a second load. loadProfile depends on progressWheel and
        // txtAvatar, which initViews assigns.
        if (((ActivityBaseV2) getActivity()).checkAuthorization()) {
            isLoadingProfile = true;
            loadProfile();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_page_v2;
    }

    /**
     * Each view is matched by reference against the fields bound in initViews; any other view is
     * ignored.
     */
    @Override
    public void onClick(View v) {

        if (v == imgComment) {
            openMyComment();
        } else if (v == imgRate) {
            openMyRate();
        } else if (v == imgBookmark) {
            openBookmark();
        } else if (v == imgUploadPhoto) {
            openUploadPhoto();
        } else if (v == imgProfile) {
            openProfileBasicInfo();
        } else if (v == imgPrivacy) {
            // Unlike the other menu screens, privacy receives the user directly as an intent extra
            // under "ITEM USER" rather than inside a bundle under "item_user".
            if(itemUser != null ){

                Intent intent = new Intent(getActivity().getApplicationContext(), ActivityPrivacyV2.class);
                intent.putExtra("ITEM USER", itemUser);
                startActivity(intent);
            }

        } else if (v == txtMyPageLogout) {
            // Show dialog confirm logout
            DialogConfirm dialogConfirm = new DialogConfirm();
            // The dialog reads these keys. "RETURN TO FRAGMENT" makes it answer the target
            // fragment, which lands in onActivityResult as DIALOG_CONFIRM.
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", getString(R.string.title_logout));
            bundle.putString("CONTENT", getString(R.string.confirm_un_change_password));
            bundle.putBoolean("RETURN TO FRAGMENT", true);

            dialogConfirm.setArguments(bundle);
            dialogConfirm.setTargetFragment(this, DIALOG_CONFIRM);
            // A target fragment must belong to the manager that shows the dialog.
            dialogConfirm.show(getFragmentManager(), "DialogConfirm");
        } else if (v == txtMyPageGift) {
            openGift();
        }
    }

    private void openGift() {
        if (itemUser != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivityGiftV2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_user", itemUser);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // The inner if has no braces, so isInitFragment is cleared on every call. When the page
        // becomes visible after that first call and the user is not authorised, the login screen
        // is opened.
        if (menuVisible && !isInitFragment)
            if(!((ActivityBaseV2) getActivity()).checkAuthorization()) {
                gotoActivityLogin();
            }

        isInitFragment = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // First branch: the user came back from the login screen still unauthorised, so the host
        // switches to the home tab and the flag is cleared. Second branch: the user is authorised
        // and no load is done or running. For example, after logout isLoadProfile is false, so a
        // return from a successful login reloads the profile.
        if (!((ActivityBaseV2) getActivity()).checkAuthorization() && gotoActivityLogin) {
            ((ActivityHomeV2) getActivity()).changeToNavHome();
            gotoActivityLogin = false;
        } else if (((ActivityBaseV2) getActivity()).checkAuthorization() && !isLoadProfile && !isLoadingProfile) {
            loadProfile();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only RESULT_OK is handled; a cancelled profile screen changes nothing here.
            case ACTIVITY_PROFILE_BASIC_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    // An avatar change asks the host to refresh the side-menu avatar through grid
                    // position 20, then redraws this screen from the cached file.
                    boolean needReloadProfile = data.getBooleanExtra("NEED RELOAD AVATAR", false);
                    if (needReloadProfile) {
                        // call method reload avatar on side menu change avatar
                        onItemGridViewClickListener.onItemGridViewClickListener(20);

                        loadProfileFromLocal(BLUR_VALUE);
                    }

                    // The profile screen can return an edited ItemUser, which replaces the current
                    // one so later menu taps pass the edited data.
                    if (data.hasExtra("NEED RELOAD PROFILE")) {
                        itemUser = (ItemUser) data.getSerializableExtra("NEED RELOAD PROFILE");
                        updateUserName(itemUser);
                    }
                }

                break;

            // Logout runs only when the dialog reports RESULT_OK.
            case DIALOG_CONFIRM:
                if (resultCode == Activity.RESULT_OK)
                    logoutUser();
                break;
        }
    }

    /**
     * Shows the cached avatar and name at once when both keys exist, then always refreshes from
     * the server, so the cache only covers the wait.
     */
    private void loadProfile() {
        if (sharedPreferences.contains("avatarSocialNetwork.png") && sharedPreferences.contains("USER NAME")) {
            loadProfileFromLocal(BLUR_VALUE);
        }

        loadProfileFromServer();
    }

    /**
     * Starts the progress wheel and requests the profile. The flags are settled either here or in
     * loadAvatarFromServer, depending on whether a cover URL exists.
     */
    private void loadProfileFromServer() {
        // show progress load avatar from server
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);

        final TaskGetProfileV2 taskGetProfile = new TaskGetProfileV2(getActivity().getApplicationContext());

        taskGetProfile.request(
                new Response.Listener<ItemUser>() {
                    @Override
                    public void onResponse(ItemUser profile) {
                        Log.e("FragmentMyPageV2 --> onResponse", "load profile form server success");
                        itemUser = profile;

                        // load avatar from server
                        if (itemUser.getCoverUrl() != null && !itemUser.getCoverUrl().equalsIgnoreCase(""))
                            loadAvatarFromServer(itemUser.getCoverUrl());
                        else {
                            // stop show progress load avatar from server
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            isLoadingProfile = false;
                            isLoadProfile = true;
                        }

                        // update username
                        String userName = updateUserName(itemUser);
                        // cache userName
                        cacheUsername(userName);

                        taskGetProfile.destroy();
                    }
                },
                new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String errorMessage) {
                        // On failure isLoadProfile stays false, so a later onResume with
                        // authorisation retries the load.
                        showToastExceptionVolleyError(getActivity().getApplicationContext(), errorCode, errorMessage);

                        // stop show progress load avatar from server
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        isLoadingProfile = false;

                        taskGetProfile.destroy();
                    }
                }
        );
    }

    // when load profile successful --> update to view
    // txtUserName set text
    // load avatar then blur
    private boolean loadProfileFromLocal(float blurValue) {

        boolean result = false;

        String fileName = sharedPreferences.getString("avatarSocialNetwork.png", "");
        if (!fileName.equalsIgnoreCase("")) {
            updateAvatarAndTimeLine(fileName, blurValue);

            String displayName = sharedPreferences.getString("USER NAME", "");
            if (!displayName.equalsIgnoreCase("")) {
                txtAvatar.setText(displayName);

                Log.e("FragmentMyPageV2 --> loadProfileFromLocal", "load profile from local success");

                result = true;
            }
        }

        return result;
    }

    /**
     * Downloads the avatar bitmap in a background task, then handles the result on completion or
     * cancellation.
     */
    private void loadAvatarFromServer(String url) {

        TaskLoadAvatarFromUrl taskLoadAvatarFromUrl = new TaskLoadAvatarFromUrl() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {

                if (bitmap != null) {
                    // The bitmap is drawn, cached and marked loaded only while the app is visible.
                    // Otherwise only the loading flag is cleared, so isLoadProfile stays false and
                    // the next onResume loads again.
                    if (MyLifecycleHandler.isApplicationVisible()) {
                        setImageAvatar(bitmap);
                        blurImageTimeLine(bitmap, BLUR_VALUE);

                        // when load avatar from server success
                        // then write avatar --> write to file
                        cacheImageAvatar(bitmap);

                        // loading avatar from internet success
                        isLoadProfile = true;
                    } else
                        isLoadingProfile = false;

                    Log.e("FragmentMyPageV2 --> onPostExecute", "Load avatar success");
                }

                // stop show progress load avatar from server
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                isLoadingProfile = false;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();

                // stop show progress load avatar from server
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                isLoadingProfile = false;
            }
        };

        taskLoadAvatarFromUrl.execute(new String[]{url});
    }

    /**
     * Always writes to the same file name, replacing the previous avatar. The preference key
     * equals that name, and loadProfileFromLocal reads the file name back from it.
     */
    private void cacheImageAvatar(Bitmap bitmap) {
        String fileName = "avatarSocialNetwork.png";
        Utils.writeBitmapToFile(getActivity().getApplicationContext(), bitmap, fileName);
        editor.putString("avatarSocialNetwork.png", fileName);
        editor.commit();
    }

    /**
     * commit writes synchronously, so the name is stored before the callback returns.
     */
    private void cacheUsername(String userName) {
        editor.putString("USER NAME", userName);
        editor.commit();
    }

    /**
     * Sets the label only for a non-empty display name. Appending "" turns the label's
     * CharSequence into a String for caching.
     */
    private String updateUserName(ItemUser item) {
        // update username
        if (item.getDisplayName() != null && !item.getDisplayName().equalsIgnoreCase(""))
            txtAvatar.setText(item.getDisplayName());

        return txtAvatar.getText() + "";
    }

    /**
     * A missing or unreadable cached file yields null and leaves both images unchanged.
     */
    private void updateAvatarAndTimeLine(String imageName, float blurValue) {

        Bitmap bitmap = Utils.readBitmapFromFile(getActivity().getApplicationContext(), imageName);

        if (bitmap != null) {
            blurImageTimeLine(bitmap, blurValue);
            setImageAvatar(bitmap);
        }
    }

    /**
     * Sets the avatar and gives it a white border of width 4.
     */
    private void setImageAvatar(Bitmap bitmap) {
        imgAvatar.setImageBitmap(bitmap);
        imgAvatar.setBorderColor(Color.WHITE);
        imgAvatar.setBorderWidth(4f);
    }

    /**
     * Skips drawing when the timeline view was not found in the layout.
     */
    private void blurImageTimeLine(Bitmap bitmap, float blurValue) {
        if (imgTimeLine != null)
            imgTimeLine.setImageBitmap(Utils.blurBitmap(getActivity().getApplicationContext(), bitmap, blurValue));
    }

    /**
     * Raises the flag that onResume checks. The intent uses the application context, so
     * FLAG_ACTIVITY_NEW_TASK is added; the extra tells the login screen it was opened from this
     * page.
     */
    public final void gotoActivityLogin() {
        gotoActivityLogin = true;
        Intent intent = new Intent(getActivity().getApplicationContext(), ActivityLoginV4.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("RETURN TO FRAGMENT MY PAGE", true);
        startActivity(intent);
    }

    /**
     * Clears isLoadProfile before the request, so that after a later login onResume loads the
     * profile again.
     */
    private void logoutUser() {
        showLoading(getString(R.string.loading_logout));


        // make loadProfile can do run method
        isLoadProfile = false;

        final TaskLogoutV2 taskLogout = new TaskLogoutV2(getActivity().getApplicationContext());

        taskLogout.request(
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean aBoolean) {
                        // Only a true response clears the cached profile, opens the login screen
                        // and shows the success toast.
                        if (aBoolean) {
                            disMissLoading();

                            clearCacheProfileInLocal();
                            gotoActivityLogin();

                            Toast.makeText(getActivity().getApplicationContext(), R.string.logout_success, Toast.LENGTH_SHORT).show();
                        }

                        taskLogout.destroy();
                    }
                },
                new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String errorMessage) {
                        disMissLoading();

                        showToastExceptionVolleyError(getActivity().getApplicationContext(), errorCode, errorMessage);

                        taskLogout.destroy();
                    }
                }
        );
    }

    /**
     * Sends a guest login request. Success is only logged; an error is logged and shown as a
     * toast. The task is destroyed in both paths.
     */
    private void loginByGuest() {
        final TaskLoginByGuestV2 taskLoginByGuest = new TaskLoginByGuestV2(getActivity().getApplicationContext());

        taskLoginByGuest.request(
                new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean aBoolean) {
                        Log.e("ActivityHomeV2 --> onResponse", "Login by Guest Successful");

                        taskLoginByGuest.destroy();
                    }
                },
                new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String errorMessage) {
                        Log.e("ActivityHomeV2 --> onErrorListener", "errorCode :" + errorCode
                                + " error message : " + errorMessage);

                        showToastExceptionVolleyError(getActivity().getApplicationContext(), errorCode, errorMessage);

                        taskLoginByGuest.destroy();
                    }
                }
        );
    }

    /**
     * Removing both keys makes loadProfile's contains check fail, so no stale avatar or name is
     * shown for the next user. The views are also reset to the defaults.
     */
    private void clearCacheProfileInLocal() {
        editor.remove("USER NAME");
        editor.remove("avatarSocialNetwork.png");
        editor.commit();

        imgTimeLine.setImageResource(android.R.color.transparent);
        imgAvatar.setImageResource(R.drawable.ic_user_default);
        txtAvatar.setText("");
    }

    private void openUploadPhoto() {
        if (itemUser != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivityGetListPhotoUploadV2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_user", itemUser);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * This screen gets the user inside a nested bundle under "DATA", with the key "USER NAME", and
     * is started for a result handled as ACTIVITY_PROFILE_BASIC_INFO.
     */
    private void openProfileBasicInfo() {
        if (itemUser != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivityProfileBasicInfoV2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("USER NAME", itemUser);
            intent.putExtra("DATA", bundle);
            startActivityForResult(intent, ACTIVITY_PROFILE_BASIC_INFO);
        }
    }

    private void openBookmark() {
        if (itemUser != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivityMyListShopBookmarkedV2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_user", itemUser);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void openMyRate() {
        if (itemUser != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivityMyListRateV2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_user", itemUser);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if the user id is not a decimal integer. This
     * intent uses the activity context, unlike the other menu screens.
     */
    private void openMyComment() {
        if (itemUser != null) {
            Intent intent = new Intent(getActivity(), ActivityUserProfile.class);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_USER_ID", Integer.parseInt(itemUser.getUserID()));
            bundle.putBoolean("KEY_MY_REVIEW", true);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //region - Callback
    private AdapterMenuHomeV2.OnItemClickListener onItemClickListener = new AdapterMenuHomeV2.OnItemClickListener() {
        @Override
        public void onItemCLickListener(int position) {
            onItemGridViewClickListener.onItemGridViewClickListener(position);
        }
    };


    /**
     * Assigned in onAttach from the host activity; onActivityResult calls it to refresh the
     * side-menu avatar.
     */
    private FragmentHomeV3.OnItemGridViewClick onItemGridViewClickListener;

    private FragmentHomeV3.IChangedLanguageListener iChangedLanguageListener;


    //endregion

    //rotation language
    private void setRotationLengage() {
        languageSelected = getCurrentLanguage();

        if (languageSelected.equalsIgnoreCase("en")) {
            updateLanguage("ja");

        } else if (languageSelected.equalsIgnoreCase("ja")) {
            updateLanguage("th");
        } else if (languageSelected.equalsIgnoreCase("th")) {
            updateLanguage("en");

        }

    }
    String languageSelected ;


    /**
     * Header buttons are matched by reference. The language button rotates the locale and
     * refreshes the flag highlight; the others open the nearby search, search and settings
     * screens.
     */
    private View.OnClickListener onChangeLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnLengage) {
              setRotationLengage();
                updateHighLightFlag();
            } else if (v == btn_navi_map) {
               startActivity(new Intent(getActivity(), ActivitySearchNearByV3.class));
            } else if (v == btn_navi_sarch) {
                startActivity(new Intent(getActivity(), ActivitySearchContainerV3.class));
            } else if (v == btn_iv_setting) {
                startActivity(new Intent(getActivity() , ActivityOtherV3.class));
            }
        }
    };



    /**
     * Reloads every menu label and the title from resources, so the texts follow the locale that
     * ChageLocale has just applied.
     */
    public void updateLanguage() {

        txtTitleActionbar.setText(getString(R.string.v4_my_page));


        languageSelected = getCurrentLanguage();

        txtMyPageComment.setText(getString(R.string.v4_mypage_comment));
        txtMyPageRate.setText(getString(R.string.v4_mypage_rating));
        txtMyPageBookmark.setText(getString(R.string.v4_mypage_bookmark));
        txtMyPageUploadPhoto.setText(getString(R.string.v4_mypage_album));
        txtMyPageProfile.setText(getString(R.string.v4_mypage_profile));
        txtMyPagePrivacy.setText(getString(R.string.v4_mypage_privacy));
        txtMyPageGift.setText(getString(R.string.my_page_gift));
        txtMyPageLogout.setText(getString(R.string.v4_mypage_logout));


        updateHighLightFlag();


    }




    // ChangeLanguage
    private void updateLanguage(String value) {


        // Does nothing when the value equals the stored "CURRENT LOCAL". With nothing stored, the
        // default "" never matches, so the first change always applies. The global config and
        // preferences are updated and committed before the resources are switched.
        if (!value.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))) {
            // Change currency
            BelbeTecApplication.CONFIG.CURRENT_LOCAL = value;
            mEditor.putString("CURRENT LOCAL", value);

            BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "\u0e3f";

            mEditor.commit();


            ChageLocale(value);


        }
    }

    /**
     * Changing the Resources configuration makes later getString calls return the new language.
     * The host is then told to refresh through iChangedLanguageListener, which onAttach must
     * already have set.
     */
    public void ChageLocale(String lang) {
        Locale myLocale = new Locale(lang);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);


        iChangedLanguageListener.onChangedLanguage();
        txtTitleActionbar.setText(getString(R.string.v4_my_page));

        languageSelected = getCurrentLanguage();
    }


    /**
     * Both casts throw ClassCastException if the host activity does not implement FragmentHomeV3's
     * callback interfaces.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        iChangedLanguageListener = (FragmentHomeV3.IChangedLanguageListener) activity;
        onItemGridViewClickListener = (FragmentHomeV3.OnItemGridViewClick) activity;
    }
}
