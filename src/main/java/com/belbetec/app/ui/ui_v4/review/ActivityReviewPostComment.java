/*
 * Edits a comment and returns it to the caller rather than sending it anywhere. The send button
 * and the action-bar save button both lead to onClick. When checkCommentContent passes, it
 * disables the buttons and finishes with RESULT_OK and the text under EXTRA_MESSAGE_COMMENT. The
 * same extra in the launching intent pre-fills the edit box. The user's name and avatar are loaded
 * from local data, and the image picker button is hidden.
 */
package com.belbetec.app.ui.ui_v4.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belbetec.app.ui.ui_v2.ActivityCommentBaseV2;
import com.belbetec.app.views.AutoResizeTextView;
import com.belbetec.app.views.CircleImageView;

import th.co.systena.bang_guru.R;

public class ActivityReviewPostComment extends ActivityCommentBaseV2 {

    public static final String SHOP_ID = "SHOP ID";
    public static final String EXTRA_MESSAGE_COMMENT = "comment";

    private Button btnPostComment;
    private Button btnSave;
    private TextView txtName;
    private Button btnCancel;
    private EditText edtComment;
    private CircleImageView imgAvatar;
    private ImageButton btnChooseImage;
    private int mShopId;

    @Override
    protected Button getBtnAction() {
        return btnPostComment;
    }

    @Override
    protected void openDetailImages(int position) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The views are bound before super.initViews runs, so the superclass sees them through
        // getBtnAction and the other overrides.
        btnPostComment = (Button) findViewById(R.id.btn_send);
        btnPostComment.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txt_user_name);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        btnChooseImage = (ImageButton) findViewById(R.id.btn_choose_image);
        btnChooseImage.setVisibility(View.GONE);
        btnPostComment.setText(R.string.save_comment);

        super.initViews(savedInstanceState);

    }

    @Override
    protected void initHeader() {
        // Assigns the superclass's title field, because this header uses its own buttons.
        txtTitleActionBar = (AutoResizeTextView) findViewById(R.id.txt_title_action_bar);
        btnSave = (Button) findViewById(R.id.btn_right_action_bar);
        btnCancel = (Button) findViewById(R.id.btn_cancel_action_bar);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSave.setText(getString(R.string.save_comment));
        // Save goes to this activity's onClick, while cancel only goes back without returning any
        // result.
        btnSave.setOnClickListener(this);


    }

    @Override
    protected String setTitle() {
        return getString(R.string.title_comment);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // -1 when the intent carries no SHOP ID extra.
        mShopId = getIntent().getIntExtra(SHOP_ID, -1);
        loadProfileFromLocal(txtName, imgAvatar);

        String comment = getIntent().getStringExtra(EXTRA_MESSAGE_COMMENT);
        // getStringExtra returns null when no comment was passed, and the box then stays empty.
        if (comment != null) {
            edtComment.setText(comment);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_post_comment_v4;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first, and then the save check runs for either of the
        // two buttons.
        super.onClick(v);

        if (v == btnPostComment || v == btnSave) {
            if (checkCommentContent()) {
                // Both buttons are disabled before finishing, so a quick second tap cannot set the
                // result again.
                btnPostComment.setClickable(false);
                btnSave.setEnabled(false);
                Intent intent = new Intent();
                // The caller reads the edited text under the same key that was used to pre-fill
                // it.
                intent.putExtra(EXTRA_MESSAGE_COMMENT, edtComment.getText().toString());

                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
