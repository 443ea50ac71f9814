/*
 * Edit screen for an existing comment, built on the shared comment base. initVariables reads the
 * rate components and shop id from the intent and hands txtName and imgAvatar to
 * loadProfileFromLocal. initViews binds the send button, restores the comment text and its images,
 * and onClick checks the text before sending it with the existing comment id and the shop id.
 */
package com.belbetec.app.ui.ui_v2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemImageV2;
import com.belbetec.app.views.CircleImageView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityUpdateCommentV2 extends ActivityCommentBaseV2 {
    /**
     * Intent extra keys; callers must store values under exactly these strings.
     */
    public static final String ITEM_RATE_COMPONENT = "LIST RATE COMPONENT";
    public static final int ACTIVITY_UPDATE_COMENT = 10;
    public static final String SHOP_ID = "SHOP ID";
    private Button btnPostComment;
    private TextView txtName;
    private CircleImageView imgAvatar;
    private ArrayList<ItemRateComponent> listRateComponent;
    private int mShopId;
    private ItemComment itemComment;
    @Override
    protected Button getBtnAction() {
        return btnPostComment;
    }

    @Override
    protected void openDetailImages(int position) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Assigned before super.initViews, so getBtnAction already returns this button if the base
        // setup asks for it.
        btnPostComment = (Button) findViewById(R.id.btn_send);
        btnPostComment.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txt_user_name);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        super.initViews(savedInstanceState);

        // The intent must carry extras with a serialized ItemComment under "ITEM COMMENT"; without
        // extras getExtras returns null and this line throws a NullPointerException.
        itemComment = (ItemComment) getIntent().getExtras().getSerializable("ITEM COMMENT");

        edtComment.setText(itemComment.getComment());
        edtComment.setTextColor(Color.BLACK);

        // The photos the comment already holds stay on it unless the user removes them.
        ArrayList<ItemImageV2> images = getIntent().getParcelableArrayListExtra(ITEM_IMAGE_V2);
        if (images != null) {
            for (ItemImageV2 image : images) {
                // Each image is registered under its own id before the whole list is shown.
                put(image, image.getId());
            }
            processImageSelected(images);
        }
    }

    @Override
    protected String setTitle() {
        return getString(R.string.title_update_comment);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        listRateComponent = (ArrayList<ItemRateComponent>) getIntent().getSerializableExtra(ITEM_RATE_COMPONENT);
        // Falls back to -1 when SHOP_ID is absent, and postComment then receives that value.
        mShopId = getIntent().getIntExtra(SHOP_ID, -1);

        loadProfileFromLocal(txtName, imgAvatar);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_post_comment_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnPostComment) {
            if (!checkCommentContent()) return;
            // Disabled before the request so that a second tap cannot send the update twice.
            btnPostComment.setClickable(false);

            // Passes the edited comment's id together with the shop id.
            postComment(itemComment.getIdComment(), mShopId);
        }

    }
}
