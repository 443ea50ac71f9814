/*
 * Shows one comment read-only. The comment and the screen title arrive as intent extras. initViews
 * binds the views, and initVariables, which needs txtTime, shows the timestamp and fetches the
 * full comment detail. The response fills in the shop image, shop name, comment text and image
 * thumbnails. Tapping a thumbnail opens ActivityListPhotosOfShopDetailV2 at that image's index.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.network.network_v2.TaskGetCommentDetailV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.CircleImageView;
import com.belbetec.app.views.RoundedImageView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityCommentDetailV2 extends ActivityBaseV2 {
    public static final String ITEM_COMMENT = "item_comment";
    public static final String TITLE = "title";
    private ImageLoader imageLoader;
    private ItemComment itemComment;
    private CircleImageView imgAvatar;
    private EditText edtComment;
    private TextView txtUserName, txtTime;
    private String title;
    /**
     * Holds the image list from the latest response; the thumbnail click listener sends it as a
     * whole.
     */
    private ArrayList<ItemCategoryImageV2> data;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        // The extras must hold a Serializable ItemComment under ITEM_COMMENT; if the intent has no
        // extras this line throws.
        itemComment = (ItemComment) getIntent().getExtras().getSerializable(ITEM_COMMENT);
        title = getIntent().getExtras().getString(TITLE);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        txtUserName = (TextView) findViewById(R.id.txt_user_name);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        txtTime = (TextView) findViewById(R.id.txt_time);
        setTitleActionBar(title);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The timestamp from the intent's comment is shown right away, before the network response
        // arrives.
        txtTime.setText(itemComment.getTimeStamp());
        getComment();
    }

    private void getComment() {
        showProgressBar();
        final TaskGetCommentDetailV2 taskGetCommentDetailV2 = new TaskGetCommentDetailV2(getApplicationContext(), itemComment);
        taskGetCommentDetailV2.request(new Response.Listener<ItemComment>() {
            @Override
            public void onResponse(ItemComment itemComment) {
                updateView(itemComment);
                hideProgressBar();
                taskGetCommentDetailV2.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                hideProgressBar();
                taskGetCommentDetailV2.destroy();
            }
        });
    }

    private void updateView(ItemComment itemComment) {
        // The avatar and the name shown both come from the comment's restaurant, not from the
        // comment's author.
        Glide.with(getApplicationContext()).load(itemComment.getItemRestaurant().getImg_url())
                .into(imgAvatar);
        txtUserName.setText(itemComment.getItemRestaurant().getShop_name());
        edtComment.setText(itemComment.getComment());
        data = itemComment.getCategoryImageV2s();
        updateGroupImage(data);
    }

    private void updateGroupImage(ArrayList<ItemCategoryImageV2> categoryImageV2s) {
        if (categoryImageV2s.size() > 0) {
            int count = categoryImageV2s.size();
            for (int i = 0; i < count; i++) {
                // Views are appended without clearing the container, so a second call would add
                // each thumbnail again.
                ViewGroup groupImages = (ViewGroup) findViewById(R.id.selected_photos_container);
                View viewImage = getLayoutInflater().inflate(R.layout.layout_list_image_comment, groupImages, false);
                RoundedImageView imgComment = (RoundedImageView) viewImage.findViewById(R.id.img_comment);
                // The overlay view takes the click; its tag is the image index
                View imgFake = viewImage.findViewById(R.id.view_fake);
                // The overlay's tag is read back as the position by onOpenDetailImagesListener.
                imgFake.setTag(i);
                Glide.with(getApplicationContext()).load(categoryImageV2s.get(i).getUrlThumb())
                        .into(imgComment);
                imgComment.setBorderColor(Color.BLACK);
                imgComment.setBorderWidth(2.0f);
                groupImages.addView(viewImage);
                imgFake.setOnClickListener(onOpenDetailImagesListener);
            }
        }
    }

    private View.OnClickListener onOpenDetailImagesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the whole image list under "item_category_image_v2" and the tapped index under
            // "select_index".
            int position = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_category_image_v2", data);
            bundle.putInt("select_index", position);
            Intent intent = new Intent(getApplicationContext(), ActivityListPhotosOfShopDetailV2.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_comment_detail;
    }
}
