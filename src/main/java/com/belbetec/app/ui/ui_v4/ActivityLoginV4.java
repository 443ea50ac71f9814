/*
 * Login screen that checks an email and password, sends them through TaskLoginByEmailV2, caches
 * the returned user's name and possibly avatar, then opens home in a fresh task. It overrides
 * hooks of ActivityRegisterBaseV4 for the layout, views and social login buttons, and registers
 * itself as that base's social login listener, so email and social logins end in the same
 * onSuccess and onError. The itemUser field first holds the typed credentials and is then replaced
 * by the server's user. A login failure with code 1004 sends the typed credentials to
 * ActivityRegisterV4 with type 3.
 */
package com.belbetec.app.ui.ui_v4;

import android.content.Intent;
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
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityForgotPasswordV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityRegisterV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.ViewUtils;
import com.belbetec.app.views.FloatLabel;
import com.belbetec.app.views.OpenSanButton;
import com.belbetec.app.views.OpenSanButtonSemiBold;
import com.belbetec.app.views.OpenSanTextView;

import th.co.systena.bang_guru.R;

public class ActivityLoginV4 extends ActivityRegisterBaseV4 implements View.OnClickListener, ActivityRegisterBaseV4.OnLoginSocialNetworkListener {

    private OpenSanButtonSemiBold btnLoginByEmail, btnRegister;
    private OpenSanTextView btnForgotPass;

    /**
     * MIN_LENGTH and MAX_LENGTH are inclusive password bounds in checkValidData: lengths 3 and 20
     * pass, while 2 and 21 fail.
     */
    private static final int MIN_LENGTH = 3, MAX_LENGTH = 20, ACTIVITY_REGISTER = 1;

    private FloatLabel edtEmail, edtPassword;
    /**
     * Set from the form in onClick, then overwritten in updateProfile with the user returned by
     * the server.
     */
    private ItemUser itemUser;

    @Override
    protected void initLoginViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getResources().getString(R.string.login));

        btnLoginByEmail = (OpenSanButtonSemiBold) findViewById(R.id.btn_login_email);
        btnRegister = (OpenSanButtonSemiBold) findViewById(R.id.btn_register);
        btnForgotPass = (OpenSanTextView) findViewById(R.id.btn_forgot_password);

        btnRegister.setOnClickListener(this);
        btnLoginByEmail.setOnClickListener(this);
        btnForgotPass.setOnClickListener(this);

        edtEmail = (FloatLabel) findViewById(R.id.edt_email);
        edtPassword = (FloatLabel) findViewById(R.id.edt_password);

        // Social login results from the base class arrive at this activity's onSuccess and
        // onError.
        setOnLoginSocialNetworkListener(this);
    }

    @Override
    protected void initLoginVariables(Bundle savedInstanceState) {

    }

    @Override
    protected OpenSanButton getBtnLoginFacebookId() {
        return (OpenSanButton) findViewById(R.id.btn_login_facebook);
    }

    @Override
    protected OpenSanButton getBtnLoginGoogleId() {
        return (OpenSanButton) findViewById(R.id.btn_login_google);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgot_password:
                gotoActivityForgotPassword();
                break;

            case R.id.btn_register:
                Intent intent = new Intent(getApplicationContext(), ActivityRegisterV2.class);
                // If ActivityRegisterV2 is already in the back stack, the activities above it are
                // closed and that instance comes forward instead of a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("NEED NOTIFY FRAGMENT MY PAGE", true);
                startActivity(intent);
                break;

            case R.id.btn_login_email:

                // On failure checkValidData has already set the error on the offending field, so
                // nothing is sent.
                if (checkValidData()) {
                    itemUser = new ItemUser();
                    // Appending an empty string turns the Editable into a String.
                    itemUser.setEmail(edtEmail.getEditText().getText() + "");
                    itemUser.setPassword(edtPassword.getEditText().getText() + "");
                    loginUsingEmail(itemUser);
                }
                break;

            default:
                break;
        }
    }

    private void gotoActivityForgotPassword() {
        startActivity(new Intent(getApplicationContext(), ActivityForgotPasswordV2.class));
    }

    private void loginUsingEmail(ItemUser itemUser) {
        // This loading dialog is dismissed in both callbacks below, and each callback also
        // destroys the task.
        showLoading(getString(R.string.loading_login));
        final TaskLoginByEmailV2 taskLoginByEmail = new TaskLoginByEmailV2(getApplicationContext(), itemUser);

        taskLoginByEmail.request(new Response.Listener<ItemUser>() {

            @Override
            public void onResponse(ItemUser itemUser) {
                disMissLoading();
                updateProfile(itemUser);
                taskLoginByEmail.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {

            @Override
            public void onErrorListener(int error, String errorMsg) {
                Log.e("ActivityLoginByEmailV2 --> onErrorListener", "error : " + error + " : " + errorMsg);
                ActivityBaseV2.showToastExceptionVolleyError(getApplicationContext(), error, errorMsg);
                disMissLoading();
                //chuyen qua luong go to activity : ActivityRegisterV4
                if (error == 1004) {
                    // Here itemUser is the method parameter holding the typed email and password,
                    // not the server's user. Any other error code only shows the toast and leaves
                    // the user on this screen.
                    ActivityLoginV4.this.onError(itemUser, 3);
                }
                taskLoginByEmail.destroy();
            }
        });
    }

    private void updateProfile(ItemUser itemUser) {
        this.itemUser = itemUser;
        // A non-empty cover URL takes the avatar path, which caches the name before the download.
        // Both branches end in onSuccess(), which opens home.
        if (this.itemUser.getCoverUrl() != null && !this.itemUser.getCoverUrl().equalsIgnoreCase("")) {
            // Names are stored as last name, a space, then first name, and null parts become
            // empty: a null last name with first name "An" gives " An". This branch, unlike the
            // else branch, leaves the null fields on itemUser unchanged.
            cacheUsername((this.itemUser.getLastName() == null ? "" : this.itemUser.getLastName()) + " "
                    + (this.itemUser.getFirstName() == null ? "" : this.itemUser.getFirstName()));
            // The login dialog was already dismissed in onResponse, so the download shows its own
            // loading message.
            loadAvatarFromServer(this.itemUser.getCoverUrl());
        } else {
            if (this.itemUser.getFirstName() == null) {
                this.itemUser.setFirstName("");
            }

            if (this.itemUser.getLastName() == null) {
                this.itemUser.setLastName("");
            }

            String name = this.itemUser.getLastName() + " " + this.itemUser.getFirstName();
            cacheUsername(name);
            disMissLoading();
            onSuccess();
            // The toast is shown after home has been started, and it uses the application context
            // so it outlives this activity.
            Toast.makeText(getApplicationContext(), R.string.login_success, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadAvatarFromServer(final String urlAvatar) {
        showLoading(getString(R.string.loading_avatar));
        TaskLoadAvatarFromUrl taskLoadAvatarFromUrl = new TaskLoadAvatarFromUrl() {

            @Override
            protected void onPostExecute(Bitmap result) {
                disMissLoading();

                // A null bitmap skips caching, but home still opens and the same toast appears.
                if (result != null) {
                    cacheImageAvatar(result);
                    Log.e("ActivityLoginV2 --> loadAvatarFromServer", "Load avatar success");
                }
                ActivityLoginV4.this.onSuccess();
                Toast.makeText(getApplicationContext(), R.string.load_avatar_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onCancelled() {
                // A cancelled download only hides the loading dialog, and onSuccess is not called,
                // so the screen stays on login.
                super.onCancelled();
                disMissLoading();
            }
        };
        taskLoadAvatarFromUrl.execute(urlAvatar);
    }

    private boolean checkValidData() {
        boolean valid = false;
        String strEmail = edtEmail.getEditText().getText().toString();
        String strPassword = edtPassword.getEditText().getText().toString();
        // When the combined check fails, the chain below reports only the first broken rule, in
        // this order: empty email, invalid email, empty password, too long, too short. For
        // example, a valid email with password "ab" fails only the length check, since 2 < 3, and
        // gets the minimum length error.
        if (ViewUtils.isEmailValid(strEmail) && (!strPassword.equalsIgnoreCase(""))
                && strPassword.length() <= MAX_LENGTH && strPassword.length() >= MIN_LENGTH) {
            valid = true;
        } else {
            if (strEmail.equalsIgnoreCase("")) {
                valid = false;
                // Each branch sets the message on the inner EditText, then moves focus to that
                // field.
                edtEmail.getEditText().setError(Utils.convertStringToShowErrorInEditText(getString(R.string.email_not_null)));
                edtEmail.requestFocus();

            } else if (!ViewUtils.isEmailValid(strEmail)) {
                valid = false;
                edtEmail.getEditText().setError(Utils.convertStringToShowErrorInEditText(getString(R.string.error_email_not_valid)));
                edtEmail.requestFocus();

            } else if (strPassword.equalsIgnoreCase("")) {
                valid = false;
                edtPassword.getEditText().setError(Utils.convertStringToShowErrorInEditText(getString(R.string.password_not_null)));
                edtPassword.requestFocus();

            } else if (strPassword.length() > MAX_LENGTH) {
                valid = false;
                edtPassword.getEditText().setError(Utils.convertStringToShowErrorInEditText(getString(R.string.password_max_20_char)));
                edtPassword.requestFocus();

            } else if (strPassword.length() < MIN_LENGTH) {
                valid = false;
                edtPassword.getEditText().setError(Utils.convertStringToShowErrorInEditText(getString(R.string.password_min_3_char)));
                edtPassword.requestFocus();

            }
        }
        return valid;
    }

    @Override
    public void onSuccess() {
        Log.e("ActivityLoginV2 --> onSuccess", "login success -> back to home");
        // NEW_TASK together with CLEAR_TASK empties the current task, so Back from home does not
        // return to login or registration screens.
        startActivity(new Intent(getApplicationContext(), ActivityHomeV2.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onError(ItemUser itemUser, final int type) {
        // Detaches this activity as the social login listener before it finishes.
        setOnLoginSocialNetworkListener(null);
        Intent intent = new Intent(getApplicationContext(), ActivityRegisterV4.class);
        // ItemUser is passed as an extra, so its fields reach ActivityRegisterV4 through the
        // Intent. Type 3 comes from the email path, and social logins may pass other values.
        intent.putExtra("KEY_REGISTER_USER", itemUser);
        intent.putExtra("KEY_REGISTER_TYPE", type);
        startActivity(intent);
        // Finishing removes login from the back stack, so Back from registration does not return
        // here.
        finish();
    }
}
