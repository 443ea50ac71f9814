/*
 * Welcome screen offering registration, email login, social login and a skip to home.
 * initLoginViews binds the buttons, applies the font to the welcome text and registers this
 * activity as the social login listener, while getBtnLoginFacebookId and getBtnLoginGoogleId hand
 * the social buttons to the login base. A successful social login goes straight home, and each
 * other button opens its own screen.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belbetec.app.views.OpenSanButton;

import th.co.systena.bang_guru.R;

public class ActivityWellcomeV2 extends ActivityLoginBaseV2 implements View.OnClickListener,
        ActivityLoginBaseV2.OnLoginSocialNetworkListener {
    private OpenSanButton btnLoginEmail;
    private ImageButton btnSkip;
    private OpenSanButton btnRegister;
    private TextView txtWelCome;

    @Override
    protected void initLoginViews(Bundle savedInstanceState) {

        btnLoginEmail = (OpenSanButton) findViewById(R.id.btn_login_email);
        btnRegister = (OpenSanButton) findViewById(R.id.btn_register);
        btnSkip = (ImageButton) findViewById(R.id.btn_skip);
        txtWelCome = (TextView) findViewById(R.id.txt_welcome);

        // The font path comes from a string resource; if that asset is missing, createFromAsset
        // throws and the screen fails to build.
        Typeface font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.path_font_text));
        txtWelCome.setTypeface(font);

        btnLoginEmail.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // Registers this activity for the login base's onSuccess and onError callbacks.
        setmOnLoginSocialNetworkListener(this);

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
        return R.layout.activity_welcome_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {
        // Routes by view id, so each id has to match a button bound in initLoginViews.
        switch (v.getId()) {
            case R.id.btn_register:
                startActivity(new Intent(getApplicationContext(), ActivityRegisterV2.class));
                break;
            case R.id.btn_login_email:
                startActivity(new Intent(getApplicationContext(), ActivityLoginByEmailV2.class));
                break;
            case R.id.btn_skip:
                // CLEAR_TASK with NEW_TASK makes home the root of a fresh task, so Back from home
                // does not return to this welcome screen.
                startActivity(new Intent(getApplicationContext(), ActivityHomeV2.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

        }
    }

    @Override
    public void onSuccess() {
        // A completed social login skips the email and register screens and goes straight home.
        goToActivityHome();
    }

    @Override
    public void onError() {

    }

}
