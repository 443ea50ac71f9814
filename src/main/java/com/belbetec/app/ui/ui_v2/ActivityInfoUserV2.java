/*
 * Shows one user's profile header (name, introduction, gender icon, avatar and a blurred cover)
 * above a paged list of that user's comments fetched from the server. initViews binds the views
 * and reads the user and the IS_USER flag from the intent extras. initVariables then fills the
 * header, picks the avatar source and requests the first page. The scroll listener and
 * loadDataFromServer share the paging state through urlNext and loadDone: each response stores the
 * next-page URL, and an empty URL stops further loads. When the comment detail screen returns
 * RESULT_OK, the list is cleared and reloaded from the first page.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.belbetec.app.adapter.AdapterInfoUserV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetListCommentInfoUser;
import com.belbetec.app.network.network_v2.TaskLoadAvatarFromUrl;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.RoundedImageView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityInfoUserV2 extends ActivityBaseV2 {
    public static final String ITEM_USER = "item_user";
    public static final String CONTENT = "content";
    /**
     * When this extra is true the avatar is read from the local PROFILE preferences; otherwise it
     * is fetched from the user's image URL.
     */
    public static final String IS_USER = "is_user";
    private TextView txtUserName, txtIntroduce;

    private ImageView imgCover;
    private RoundedImageView circleImageView;
    private ListView listView;
    private ItemUser itemUser;
    private AdapterInfoUserV2 adapterInfoUserV2;
    private ArrayList<ItemComment> data;
    /**
     * Starts false, so scroll-triggered loads stay blocked until the first response or error
     * arrives.
     */
    private boolean loadDone;
    private SharedPreferences sharedPreferences;
    private RelativeLayout rel_topbar1;
    private boolean isUser;

    private static final int ACTIVITY_COMMENT_DETAIL = 1;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemComment itemComment = (ItemComment) adapterInfoUserV2.getItem(position);
            // Attaches this profile's user so the serialized comment carries it to the detail
            // screen.
            itemComment.setItemUser(itemUser);

            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM COMMENT", itemComment);
            bundle.putInt("SHOP ID", itemComment.getItemRestaurant().getId());
            bundle.putString("title",getString(R.string.comment_detail_from_list_comment));

            Intent intent = new Intent(getApplicationContext(), ActivityDetailCommentV2.class);
            intent.putExtras(bundle);
            // Started for a result so that onActivityResult can reload the list when the detail
            // screen returns RESULT_OK.
            startActivityForResult(intent, ACTIVITY_COMMENT_DETAIL);

        }
    };

    /**
     * Empty is sent for the first page. After a response, empty means there are no more pages.
     */
    private String urlNext = "";
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // True only when the last row is visible as scrolling stops; with 20 rows, a last
                // visible position of 19 satisfies 19 >= 19.
                if (listView.getLastVisiblePosition() >= listView.getCount() - 1) {
                    if (!urlNext.equalsIgnoreCase("") && loadDone) {
                        // Cleared before the request so repeated idle events cannot queue the same
                        // page twice. The response or an error sets it back to true, so
                        // scrolling can retry after an error.
                        loadDone = false;
                        loadDataFromServer(itemUser, urlNext);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();

        // Assumes the intent carries extras; the title is the CONTENT extra.
        String title = getIntent().getExtras().getString(CONTENT);
        setTitleActionBar(title);

        rel_topbar1 = (RelativeLayout) findViewById(R.id.rel_topbar1);
        rel_topbar1.setVisibility(View.GONE);
        imgCover = (ImageView) findViewById(R.id.img_cover_avatar);
        circleImageView = (RoundedImageView) findViewById(R.id.img_avatar);
        txtUserName = (TextView) findViewById(R.id.txt_user_name);
        txtIntroduce = (TextView) findViewById(R.id.txt_introduce);
        listView = (ListView) findViewById(R.id.list_view);
        data = new ArrayList<ItemComment>();
        adapterInfoUserV2 = new AdapterInfoUserV2(getApplicationContext(), data);
        try {
            // getBoolean yields false when the extra is absent, which selects the server avatar
            // path.
            isUser = getIntent().getExtras().getBoolean(IS_USER);
            itemUser = (ItemUser) getIntent().getExtras().getSerializable(ITEM_USER);
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // update avatar
        circleImageView.setBackgroundResource(R.drawable.ic_detail_avatar_default);
        txtUserName.setText(itemUser.getDisplayName());
        txtIntroduce.setText(itemUser.getIntroduce());

        // Gender 1 shows the male icon and 0 the female icon; any other value leaves the name
        // without a drawable.
        if (itemUser.getGender() == 1) {
            txtUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user_male, 0);
        } else if (itemUser.getGender() == 0) {
            txtUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user_female, 0);
        }

        if (isUser) {
            loadAvatarFromLocal();
        } else {
            loadAvatarFromServer();
        }

        // The request is asynchronous, so the adapter and listeners below are attached before any
        // rows arrive.
        loadDataFromServer(itemUser, urlNext);

        listView.setAdapter(adapterInfoUserV2);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnScrollListener(onScrollListener);
    }

    private void loadDataFromServer(ItemUser itemUser, String urlNext) {
        showLoading();
        final TaskGetListCommentInfoUser taskGetListCommentInfoUser = new TaskGetListCommentInfoUser(getApplicationContext(), urlNext, itemUser);
        taskGetListCommentInfoUser.request(new Response.Listener<ItemCommentV2>() {
            @Override
            public void onResponse(ItemCommentV2 itemCommentV2) {
                loadDone = true;
                // Storing the server's next URL drives the scroll listener; an empty value ends
                // paging.
                ActivityInfoUserV2.this.urlNext = itemCommentV2.getUrlNext();
                updateListView(itemCommentV2.getItemComments());
                disMissLoading();
                // Each page uses a fresh task that is destroyed once it answers, whether it
                // succeeds or fails.
                taskGetListCommentInfoUser.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // urlNext is left unchanged on error, so the next scroll to the bottom retries the
                // same page.
                loadDone = true;
                disMissLoading();
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskGetListCommentInfoUser.destroy();
            }
        });
    }

    private void updateListView(ArrayList<ItemComment> itemComments) {
        // Appends rather than replaces, so pages accumulate; only onActivityResult clears the
        // adapter.
        for (ItemComment data : itemComments) {
            adapterInfoUserV2.add(data);
        }
        adapterInfoUserV2.notifyDataSetChanged();
    }

    private void loadAvatarFromServer() {
        Glide.with(getApplicationContext()).load(itemUser.getImageUrl()).centerCrop().into(circleImageView);
        circleImageView.setBorderColor(0xffffffff);
        circleImageView.setBorderWidth(4f);
        // The same image URL is downloaded again for the cover, which is shown blurred.
        loadCover(itemUser.getImageUrl());

    }

    private void loadCover(String url) {
        TaskLoadAvatarFromUrl taskLoadAvatarFromUrl = new TaskLoadAvatarFromUrl() {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On a failed download both the cover and the avatar background fall back to their
                // default drawables.
                if (bitmap != null) {
                    imgCover.setImageBitmap(Utils.blurBitmap(getApplicationContext(), bitmap, 4f));
                } else {
                    imgCover.setImageResource(R.drawable.bg_cover_default);
                    circleImageView.setBackgroundResource(R.drawable.ic_detail_avatar_default);
                }
            }


            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        };
        taskLoadAvatarFromUrl.execute(url);
    }

    private void loadAvatarFromLocal() {
        sharedPreferences = getSharedPreferences("PROFILE", MODE_PRIVATE);
        // The stored value is a file name that is read back from app storage; an empty value
        // leaves the default avatar background set in initVariables.
        String avatar = sharedPreferences.getString("avatarSocialNetwork.png", "");
        if (!avatar.equalsIgnoreCase("")) {
            Bitmap bitmap = Utils.readBitmapFromFile(getApplicationContext(), avatar);
            // If the file cannot be decoded, the avatar and cover keep their defaults.
            if (bitmap != null) {
                circleImageView.setImageBitmap(bitmap);
                imgCover.setImageBitmap(Utils.blurBitmap(getApplicationContext(), bitmap, 4f));
                circleImageView.setBorderColor(0xffffffff);
                circleImageView.setBorderWidth(4f);
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_info_user_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTIVITY_COMMENT_DETAIL && resultCode == RESULT_OK) {
            // Clears the shown comments and requests from the first page, because an empty URL is
            // passed instead of the stored urlNext.
            adapterInfoUserV2.clear();
            loadDataFromServer(itemUser, "");
        }
    }
}
