/*
 * Comment-posting screen built on ActivityCommentBaseV2, which it gives its send button, title and
 * layout. initVariables reads the rate components and shop id from the Intent and fills the name
 * and avatar from the locally stored profile. A tap on send first lets the base class handle the
 * click, then posts the comment for the shop once checkCommentContent accepts it.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.views.CircleImageView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityPostCommentV2 extends ActivityCommentBaseV2{
    public static final String ITEM_RATE_COMPONENT = "LIST RATE COMPONENT";
    public static final String SHOP_ID = "SHOP ID";
    private ArrayList<ItemRateComponent> listRateComponent;
    private Button btnPostComment;
    private TextView txtName;
    private CircleImageView imgAvatar;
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
        btnPostComment = (Button) findViewById(R.id.btn_send);
        btnPostComment.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txt_user_name);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        // The child views are bound before the base setup runs, so getBtnAction already returns
        // the button rather than null.
        super.initViews(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.title_post_comment);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        listRateComponent = (ArrayList<ItemRateComponent>) getIntent().getSerializableExtra(ITEM_RATE_COMPONENT);
        // -1 when the Intent carries no shop id.
        mShopId = getIntent().getIntExtra(SHOP_ID, -1);
        if(!loadProfileFromLocal(txtName, imgAvatar)){}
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
        // The base class handles its own views first, then the send button is checked here.
        super.onClick(v);
        if(v == btnPostComment){
            boolean complete = checkCommentContent();
            if(complete){
                // Making the button unclickable before posting stops a second tap from sending the
                // same comment again.
                btnPostComment.setClickable(false);
                postComment(mShopId);
            }
        }
    }


}
