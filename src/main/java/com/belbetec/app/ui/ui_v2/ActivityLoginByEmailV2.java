/*
 * Signs a user in with email and password and, after a successful login, caches profile data in
 * the private "PROFILE" preferences before opening the home screen as a fresh task. Tapping login
 * runs checkValidData, and if the form passes, loginUsingEmail sends the credentials. Its success
 * callback hands the returned user to loadProfileFromServer, which either downloads the avatar
 * first (when a cover URL is present) or goes straight home. The preferences editor created in
 * initVariables is shared by both cache methods, so they depend on it existing. The loading dialog
 * is shown before each request and dismissed in every callback.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskLoadAvatarFromUrl;
import com.belbetec.app.network.network_v2.TaskLoginByEmailV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.ViewUtils;
import com.belbetec.app.views.FloatLabel;
import com.belbetec.app.views.OpenSanButtonSemiBold;
import com.belbetec.app.views.OpenSanTextView;

import th.co.systena.bang_guru.R;

public class ActivityLoginByEmailV2 extends ActivityBaseV2 implements
        View.OnClickListener {

    private FloatLabel edtPassword, edtEmail;
    private OpenSanButtonSemiBold btnLogin;
    private OpenSanTextView btnForgotPassword;
    /**
     * Holds the credentials built from the form, then is replaced by the user object the server
     * returns in loadProfileFromServer.
     */
    private ItemUser itemUser;

    /**
     * Inclusive password length bounds used by checkValidData: lengths 3 through 20 pass.
     */
    private static final int MIN_LENGTH = 3;
    private static final int MAX_LENGTH = 20;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is created in initVariables and reused; each cache method calls commit, which
     * writes to storage before returning.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getResources().getString(R.string.title_sign_in));

        btnLogin = (OpenSanButtonSemiBold) findViewById(R.id.btn_login);
        btnForgotPassword = (OpenSanTextView) findViewById(R.id.txt_forgot_password);
        edtEmail = (FloatLabel) findViewById(R.id.edt_email);
        edtPassword = (FloatLabel) findViewById(R.id.edt_password);

        btnLogin.setOnClickListener(this);
        btnForgotPassword.setOnClickListener(this);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

        // Screens that read the cached name or avatar path must open this same "PROFILE" file and
        // use the same keys.
        sharedPreferences = getSharedPreferences("PROFILE", MODE_PRIVATE);
        editor = sharedPreferences.edit();

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login_by_email_v2;
    }

    @Override
    protected void onConfigChanged() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_forgot_password:
                gotoActivityForgotPassword();
                break;
            case R.id.btn_login:
                if (checkValidData()) {
                    itemUser = new ItemUser();
                    // Concatenating with "" turns the field's Editable into a plain String for the
                    // model.
                    itemUser.setEmail("" + edtEmail.getEditText().getText());
                    itemUser.setPassword("" + edtPassword.getEditText().getText());
                    loginUsingEmail(itemUser);
                }
                break;
            default:
                break;
        }
    }

    private void gotoActivityForgotPassword(){
        startActivity(new Intent(getApplicationContext(), ActivityForgotPasswordV2.class));
    }

    /**
     * Returns true only when every check passes; otherwise only the first failing check, email
     * checks before password checks, sets its error text and focus. Example: a valid email with
     * password "ab" (length 2) fails the first test, skips the empty, invalid, blank and too-long
     * branches and lands in the minimum-length branch.
     */
    private boolean checkValidData() {
        boolean isValidData = false;
        String email = edtEmail.getEditText().getText().toString();
        String password = edtPassword.getEditText().getText().toString();

        if (ViewUtils.isEmailValid(email) && !password.equalsIgnoreCase("") && password.length() <= MAX_LENGTH && password.length() >= MIN_LENGTH) {
            isValidData = true;
        } else if (email.equalsIgnoreCase("")) {
            edtEmail.getEditText().setError(
                    Utils.convertStringToShowErrorInEditText(getString(R.string.email_not_null)));
            edtEmail.requestFocus();
            isValidData = false;
        } else if (!ViewUtils.isEmailValid(email)) {
            edtEmail.getEditText().setError(
                    Utils.convertStringToShowErrorInEditText(getString(R.string.error_email_not_valid)));
            edtEmail.requestFocus();
            isValidData=false;
        } else if (password.equalsIgnoreCase("")) {
            edtPassword.getEditText().setError(
                    Utils.convertStringToShowErrorInEditText(getString(R.string.password_not_null)));
            edtPassword.requestFocus();
            isValidData=false;
        } else if (password.length() > MAX_LENGTH) {
            edtPassword.getEditText().setError(
                    Utils.convertStringToShowErrorInEditText(getString(R.string.password_max_20_char)));
            edtPassword.requestFocus();
            isValidData=false;

        } else if (password.length() < MIN_LENGTH) {
            edtPassword.getEditText().setError(
                    Utils.convertStringToShowErrorInEditText(getString(R.string.password_min_3_char)));
            edtPassword.requestFocus();
            isValidData=false;
        }

        return isValidData;
    }



    /** Login Email with Email and Password */
    private void loginUsingEmail(final ItemUser itemUser) {
        // Both callbacks dismiss this dialog, and each destroys the task only after its own
        // handling is done.
        showLoading(getString(R.string.loading_login));
        final TaskLoginByEmailV2 taskLoginByEmail = new TaskLoginByEmailV2(
                getApplicationContext(), itemUser);
        taskLoginByEmail.request(
                new Response.Listener<ItemUser>() {
                    @Override
                    public void onResponse(ItemUser response) {
                        disMissLoading();
                        loadProfileFromServer(response);
                        taskLoginByEmail.destroy();
                    }
                }, new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int statusCode, String message) {
                        Log.e("ActivityLoginByEmailV2 --> onErrorListener",
                                "error : " + statusCode + " : " + message);
                        showToastExceptionVolleyError(getApplicationContext(),
                                statusCode, message);
                        disMissLoading();
                        taskLoginByEmail.destroy();
                    }
                });
    }

    private void loadProfileFromServer(ItemUser itemUser) {
        this.itemUser = itemUser;
        // A non-empty cover URL sends the flow through the avatar download, which opens home
        // itself; in that path the username is cached before the download starts.
        if (this.itemUser.getCoverUrl() != null
                && !this.itemUser.getCoverUrl().equalsIgnoreCase("")) {
            // The display name falls back to the default_name string when it is null or empty.
            cacheUsername(itemUser.getDisplayName() != null
                    && !itemUser.getDisplayName().equalsIgnoreCase("")
                    ? itemUser.getDisplayName() : getString(R.string.default_name));
            loadAvatarFromServer(this.itemUser.getCoverUrl());
        } else {
            // Null first and last names are replaced with "" so later reads of this user object
            // see empty text rather than null.
            if (this.itemUser.getFirstName() == null)
                this.itemUser.setFirstName("");
            if (this.itemUser.getLastName() == null)
                this.itemUser.setLastName("");

            String username = "";
            if (itemUser.getDisplayName() != null
                    && !itemUser.getDisplayName().equalsIgnoreCase("")) {
                username = itemUser.getDisplayName();
            } else {
                username = getString(R.string.default_name);
            }

            cacheUsername(username);
            Toast.makeText(getApplicationContext(),
                    R.string.login_success, Toast.LENGTH_SHORT).show();
            // CLEAR_TASK together with NEW_TASK makes home the root of a new task and removes this
            // screen, so Back cannot return to the login form.
            startActivity(new Intent(getApplicationContext(), ActivityHomeV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private void loadAvatarFromServer(String coverUrl) {
        // Replaces the login message with the avatar message; the URL is passed as the single
        // execute argument.
        showLoading(getString(R.string.loading_avatar));
        final TaskLoadAvatarFromUrl taskLoadAvatarFromUrl = new TaskLoadAvatarFromUrl() {

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                disMissLoading();
                // A null bitmap skips caching, yet the success toast still shows and home still
                // opens.
                if (bitmap != null) {
                    cacheImageAvatar(bitmap);
                }
                Toast.makeText(getApplicationContext(),
                        R.string.load_avatar_success, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), ActivityHomeV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                disMissLoading();
            }
        };
        taskLoadAvatarFromUrl.execute(new String[] { coverUrl });
    }

    /**
     * Stores the name under the key "USER NAME", replacing any earlier value.
     */
    public void cacheUsername(String userName) {
        editor.putString("USER NAME", userName);

        editor.commit();
    }

    /**
     * Writes the bitmap through Utils to a file named avatarSocialNetwork.png, then records that
     * relative name in preferences using the same string as the key, so readers find the file
     * through the preference.
     */
    public void cacheImageAvatar(Bitmap icon) {
        String path = "avatarSocialNetwork.png";
        Utils.writeBitmapToFile(getApplicationContext(), icon, path);
        //cache to Preference
        editor.putString("avatarSocialNetwork.png", path);

        //commit preference to save
        editor.commit();
    }
}
