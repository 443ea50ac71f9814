/*
 * Shows one comment with its author, avatar, time, text and attached images, and lets the viewer
 * open those images full screen. Ownership is decided by comparing the author's user ID with the
 * ID stored in the "NETWORK SESSION" preferences. The owner gets a delete action and an update
 * screen; other users get a read-only view with the action area hidden. A successful delete, or
 * any RESULT_OK coming back from the update screen, finishes this screen with RESULT_OK so the
 * caller learns the comment changed.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemImageV2;
import com.belbetec.app.network.network_v2.TaskDeleteCommentV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.CircleImageView;
import com.belbetec.app.views.OpenSanEditText;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityDetailCommentV2 extends ActivityCommentBaseV2 implements View.OnClickListener {

    private ItemComment itemComment;
    private CircleImageView imgAvatar;
    private TextView edtComment;
    private Button btnDeleteComment;
    private Button btnUpdateComment;
    private TextView txtUserName;
    private ImageLoader imageLoader;
    private RelativeLayout containerActionComment;
    private TextView txtTime;
    /**
     * Images attached to the comment, taken from itemComment in initVariables and reused for the
     * photo viewer and the update screen.
     */
    private ArrayList<ItemCategoryImageV2> data;
    private String title;
    private int shopId;
    private ArrayList<ItemImageV2> arrItemImageV2;

    public static final String TITLE = "title";
    public static final String ITEM_COMMENT = "ITEM COMMENT";
    public static final String SHOP_ID = "SHOP ID";
    private String userIDServer;
    private String userIDLocal;

    @Override
    protected int layoutId() {
        return R.layout.activity_detail_comment_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    /**
     * Supplies btnDeleteComment to the base class as its action button.
     */
    @Override
    protected Button getBtnAction() {
        return btnDeleteComment;
    }

    /**
     * Hands the viewer the whole image list plus the tapped position, so it can open at that image
     * and still page through the rest.
     */
    @Override
    protected void openDetailImages(int position) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("item_category_image_v2", data);
        bundle.putInt("select_index", position);
        Intent intent = new Intent(getApplicationContext(), ActivityListPhotosOfShopDetailV2.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        txtUserName = (TextView) findViewById(R.id.txt_user_name);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        btnDeleteComment = (Button) findViewById(R.id.btn_delete);
        btnUpdateComment = (Button) findViewById(R.id.btn_update);
        btnUpdateComment.setOnClickListener(onUpdateComment);
        edtComment = (OpenSanEditText) findViewById(R.id.edt_comment);
        txtTime = (TextView) findViewById(R.id.txt_time);
        containerActionComment = (RelativeLayout) findViewById(R.id.container_action_comment);
        // Read before super.initViews so that setTitle() already has a value for anything the base
        // setup does.
        title = getIntent().getExtras().getString(TITLE);
        super.initViews(savedInstanceState);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The stored user ID defaults to "", which never matches a real author ID, so a missing
        // session leads to the read-only branch.
        SharedPreferences pref = this.getSharedPreferences("NETWORK SESSION", Context.MODE_PRIVATE);
        userIDLocal = pref.getString("USER ID", "");
        itemComment = (ItemComment) getIntent().getExtras().getSerializable(ITEM_COMMENT);
        userIDServer= itemComment.getItemUser().getUserID();
        edtComment.setText(itemComment.getComment());
        txtTime.setText(itemComment.getTimeStamp());
        Glide.with(getApplicationContext()).load(itemComment.getItemUser().getImageUrl()).into(imgAvatar);
        txtUserName.setText(itemComment.getItemUser().getDisplayName());
        data = itemComment.getCategoryImageV2s();
        // Image thumbnails are only built when the comment actually carries images.
        if (!data.isEmpty()) {
            showImagedUploaded(data, null);
        }
        if (!userIDServer.equalsIgnoreCase(userIDLocal)) {
            containerActionComment.setVisibility(View.GONE);
            edtComment.setFocusable(false);
            btnDeleteComment.setOnClickListener(this);
        } else {
            containerActionComment.setVisibility(View.VISIBLE);
            btnAction.setText(getString(R.string.delete));
            btnAction.setOnClickListener(onDeleteComment);
            btnChooseImage.setVisibility(View.INVISIBLE);
        }

        // Defaults to -1 when the caller passed no shop ID; the value is only forwarded to the
        // update screen.
        shopId = getIntent().getIntExtra(SHOP_ID, -1);
    }

    private View.OnClickListener onDeleteComment = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disables the tapped view so repeated taps cannot start a second delete while the
            // request is running.
            view.setClickable(false);

            showLoading(getString(R.string.loading_deleting));

            final TaskDeleteCommentV2 taskDeleteCommentV2 = new TaskDeleteCommentV2(getApplicationContext(), itemComment);
            taskDeleteCommentV2.request(new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean aBoolean) {
                    disMissLoading();
                    Toast.makeText(getApplicationContext(), getString(R.string.delete_comment_success), Toast.LENGTH_SHORT).show();
                    // RESULT_OK is set before finish() so the caller receives it.
                    setResult(RESULT_OK);
                    finish();
                    // The task is released in both callbacks, once the request has ended either
                    // way.
                    taskDeleteCommentV2.destroy();
                }
            }, new TaskNetworkBaseV2.ErrorListener() {
                @Override
                public void onErrorListener(int error, String message) {
                    disMissLoading();
                    Toast.makeText(getApplicationContext(), getString(R.string.delete_comment_failure), Toast.LENGTH_SHORT).show();
                    taskDeleteCommentV2.destroy();
                }
            });
        }
    };

    /**
     * Converts each attached image into an ItemImageV2 holding its image ID as a string and its
     * original URL, then opens the update screen with the comment, that list and the shop ID;
     * request code 10 is not checked when the result returns.
     */
    private View.OnClickListener onUpdateComment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            Intent itent = new Intent(getApplicationContext(), ActivityUpdateCommentV2.class);
            bundle.putSerializable(ITEM_COMMENT, itemComment);
            arrItemImageV2 = new ArrayList<ItemImageV2>();
            for (int i = 0; i < data.size(); i++) {
                ItemCategoryImageV2 itemCategoryV2 = data.get(i);
                ItemImageV2 imageV2 = new ItemImageV2(String.valueOf(itemCategoryV2.getImageID()), itemCategoryV2.getUrlOrigin());
                arrItemImageV2.add(imageV2);
            }
            bundle.putInt(SHOP_ID, shopId);
            bundle.putParcelableArrayList("item_image_v2", arrItemImageV2);
            itent.putExtras(bundle);
            startActivityForResult(itent, 10);
        }
    };

    @Override
    protected String setTitle() {
        return title;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only a tap on btnDeleteComment is routed on
        // to the delete listener.
        super.onClick(v);
        if (v == btnDeleteComment) {
            onDeleteComment.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result, whatever its request code, is passed straight back to the caller
        // and this screen closes; other results leave the screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
