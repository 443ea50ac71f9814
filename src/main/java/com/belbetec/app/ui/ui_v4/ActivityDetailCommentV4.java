/*
 * Shows one comment in full: its author, avatar, time, shop name in the current language, and the
 * first attached image with a like toggle. initVariables takes the ITEM_COMMENT extra and fills
 * the views that initViews found, so it relies on those fields already being set. The author sees
 * delete and update actions; other users get a read-only view. Deleting, updating or liking sets
 * RESULT_OK, with POSITION when the caller gave one, and sends the
 * "com.belbetec.app.update_comment" broadcast so other screens can refresh.
 */
package com.belbetec.app.ui.ui_v4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemImageV2;
import com.belbetec.app.network.network_v2.TaskDeleteCommentV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskPostBaseV3;
import com.belbetec.app.network.network_v4.TaskLikesImage;
import com.belbetec.app.network.network_v4.TaskUnLikesImage;
import com.belbetec.app.ui.ui_v2.ActivityCommentBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityListPhotosOfShopDetailV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v2.ActivityUpdateCommentV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.CircleImageView;
import com.belbetec.app.views.OpenSanEditText;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityDetailCommentV4 extends ActivityCommentBaseV2 implements View.OnClickListener {
    /**
     * Request code for callers that open this screen for a result; the extra keys below are shared
     * by the incoming intent and the result intents.
     */
    public static final int OPEN_ACTIVITY_DETAIL = 1001;
    public static final String ITEM_COMMENT = "ITEM COMMENT";
    public static final String SHOP_ID = "SHOP ID";
    public static final String TITLE = "title";
    public static final String POSITION = "POSITION";
    private TextView txtUserName;
    private TextView txtShop;
    private CircleImageView imgAvatar;

    private ImageLoader imageLoader;

    private RelativeLayout rootViewImage;
    private Button btnDeleteComment;
    private Button btnUpdateComment;
    private TextView edtComment;
    private TextView txtTime;
    private RelativeLayout containerActionComment;

    /**
     * Signed-in user ID read from the "NETWORK SESSION" preferences, or "" if none is stored; it
     * is compared case-insensitively with userIDServer to decide whether the viewer wrote the
     * comment.
     */
    private String userIDLocal;
    private String userIDServer;
    private ItemComment itemComment;
    /**
     * Read from the SHOP_ID extra, -1 when absent, and passed on to the update screen.
     */
    private int shopId;
    /**
     * Rebuilt on each update tap from data, so it always matches the current image list.
     */
    private ArrayList<ItemImageV2> arrItemImageV2;
    private View.OnClickListener onDeleteComment = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            confirmDeleteComment(view);
        }
    };
    /**
     * Sends the comment, shop ID and its images to the update screen with request code 10;
     * onActivityResult handles the answer.
     */
    private View.OnClickListener onUpdateComment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            Intent itent = new Intent(getApplicationContext(), ActivityUpdateCommentV2.class);
            bundle.putSerializable(ITEM_COMMENT, itemComment);
            arrItemImageV2 = new ArrayList<>();
            // A comment without images passes an empty list.
            for (int i = 0; data != null && i < data.size(); i++) {
                ItemCategoryImageV2 itemCategoryV2 = data.get(i);
                // The update screen takes string image IDs and the original-size URL, so each
                // category image is converted here.
                ItemImageV2 imageV2 = new ItemImageV2(String.valueOf(itemCategoryV2.getImageID()), itemCategoryV2.getUrlOrigin());
                arrItemImageV2.add(imageV2);
            }
            bundle.putInt(SHOP_ID, shopId);

            bundle.putParcelableArrayList("item_image_v2", arrItemImageV2);
            itent.putExtras(bundle);
            startActivityForResult(itent, 10);
        }
    };
    private ImageView reviewImageView;

    private View lineSeperator;
    private TextSwitcher tsLikesCounter;
    private ImageButton btnLike;
    /**
     * List position sent by the caller, or -1 when none was given; it chooses which action buttons
     * appear and whether results carry POSITION.
     */
    public int position;
    /**
     * Images of the comment; only the first one is previewed and can be liked.
     */
    private ArrayList<ItemCategoryImageV2> data;

    /**
     * Asks for confirmation, then blocks further taps on the tapped view, shows a loading dialog
     * and sends the delete request. On success it returns RESULT_OK and closes the screen; on
     * failure it only shows a toast.
     */
    private void confirmDeleteComment(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirm_delete_comment_title)).setMessage(getString(R.string.confirm_delete_comment_message)).setPositiveButton(getText(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                view.setClickable(false);
                showLoading(getString(R.string.loading_deleting));
                final TaskDeleteCommentV2 taskDeleteCommentV2 = new TaskDeleteCommentV2(ActivityDetailCommentV4.this, itemComment);
                taskDeleteCommentV2.request(new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean aBoolean) {
                        disMissLoading();
                        Toast.makeText(ActivityDetailCommentV4.this, getString(R.string.delete_comment_success), Toast.LENGTH_SHORT).show();
                        // When a position is known, the launching intent is reused as the result,
                        // so the caller gets its own extras back with POSITION added.
                        if (ActivityDetailCommentV4.this.position != -1) {
                            Intent dataIntent = ActivityDetailCommentV4.this.getIntent();
                            dataIntent.putExtra(POSITION, position);
                            ActivityDetailCommentV4.this.setResult(Activity.RESULT_OK, dataIntent);
                        } else {
                            ActivityDetailCommentV4.this.setResult(Activity.RESULT_OK);
                        }
                        finish();
                        // finish() only schedules the close, so the rest of this callback still
                        // runs and releases the task.
                        taskDeleteCommentV2.destroy();
                    }
                }, new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String errorMessage) {
                        disMissLoading();
                        Toast.makeText(ActivityDetailCommentV4.this, getString(R.string.delete_comment_failure), Toast
                                .LENGTH_SHORT).show();
                        taskDeleteCommentV2.destroy();
                    }
                });
            }
        }).setNegativeButton(getText(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected Button getBtnAction() {
        return btnDeleteComment;
    }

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

        // The preview area's height comes from a helper in Utils rather than from the layout, so
        // the image box scales to the device.
        rootViewImage = (RelativeLayout) findViewById(R.id.rootView);
        ViewGroup.LayoutParams layoutParams = rootViewImage.getLayoutParams();
        layoutParams.height = (int) Utils.getCommentTopViewImagePreviewHeightSize(this);
        rootViewImage.setLayoutParams(layoutParams);

        txtUserName = (TextView) findViewById(R.id.txt_user_name);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        reviewImageView = (ImageView) findViewById(R.id.reviewImageView);
        txtShop = (TextView) findViewById(R.id.txt_title_shop);

        btnLike = (ImageButton) findViewById(R.id.btnLike);
        tsLikesCounter = (TextSwitcher) findViewById(R.id.tsLikesCounter);

        lineSeperator = findViewById(R.id.line_seperator);
        btnDeleteComment = (Button) findViewById(R.id.btn_delete);
        btnUpdateComment = (Button) findViewById(R.id.btn_update);
        btnUpdateComment.setOnClickListener(onUpdateComment);
        // The view is cast to the custom edit text but kept as a TextView, so the code here only
        // sets its text and focusability.
        edtComment = (OpenSanEditText) findViewById(R.id.edt_comment);

        txtTime = (TextView) findViewById(R.id.txt_time);
        containerActionComment = (RelativeLayout) findViewById(R.id.container_action_comment);
        // The base setup runs after this class has found its own views.
        super.initViews(savedInstanceState);

    }

    @Override
    protected String setTitle() {
        return getString(R.string.comment_detail_title);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("NETWORK SESSION", MODE_PRIVATE);
        userIDLocal = sharedPreferences.getString("USER ID", "");

        // Requires the launching intent to carry extras with a serialized ItemComment; without
        // them the later calls here throw.
        itemComment = (ItemComment) getIntent().getExtras().getSerializable(ITEM_COMMENT);
        // -1 marks that no list position was passed.
        position = getIntent().getExtras().getInt(POSITION, -1);
        userIDServer = itemComment.getItemUser().getUserID();
        edtComment.setText(itemComment.getComment());
        txtTime.setText(itemComment.getTimeStamp());

// load info user
        if (!itemComment.getItemUser().getImageUrl().equals("")) {
            Picasso.with(this).load(itemComment.getItemUser().getImageUrl()).placeholder(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default).fit().centerCrop().into(imgAvatar);
        }

        txtUserName.setText(itemComment.getItemUser().getDisplayName());
        // Only "en", "ja" and "th" pick a shop name; any other language leaves the text as the
        // layout set it.
        String currentLanguage = getCurrentLanguage();
        if (currentLanguage.equalsIgnoreCase("en")) {
            txtShop.setText(itemComment.getShopName());
        } else if (currentLanguage.equalsIgnoreCase("ja")) {
            txtShop.setText(itemComment.getShopNameJp());
        } else if (currentLanguage.equalsIgnoreCase("th")) {
            txtShop.setText(itemComment.getShopNameTh());
        }

        data = itemComment.getCategoryImageV2s();
        if (data != null && !data.isEmpty()) {

            // The heart shows whether the current user likes the first image.
            btnLike.setImageResource(data.get(0).isLikes ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);

            if (data.get(0).getUrlOrigin() != null) {
                Picasso.with(this).load(data.get(0).getUrlOrigin())
                        .placeholder(R.drawable.ic_loading_image).error(R.drawable.error_image)
                        .fit().centerCrop().into(reviewImageView);
            } else {
                reviewImageView.setImageResource(R.drawable.error_image);
            }


            // The like toggle is wired only when the first image has an original URL, so an image
            // shown as an error cannot be liked.
            if (data.get(0).getUrlOrigin() != null) {
                btnLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state changes locally before the request is sent. For example, a
                        // liked image with 3 likes becomes unliked with 2, then the unlike request
                        // goes out, and setLikeView redraws when the server answers.
                        if (data.get(0).isLikes) {
                            data.get(0).setLikes(false);
                            data.get(0).likes_count--;

                            onUnLikeClick(data.get(0).getImageID());
                        } else {
                            data.get(0).setLikes(true);
                            data.get(0).likes_count++;
                            onLikeClick(data.get(0).getImageID());
                        }

                    }
                });
            }

            // Besides drawing the counter, this already sets RESULT_OK and sends the broadcast
            // when the screen opens with images.
            setLikeView();
        }

        // The IDs are compared as text, ignoring case.
        if (userIDServer.equalsIgnoreCase(userIDLocal)) {
            // The author opened this screen without a list position: the action container is shown
            // and its button is turned into Delete. Image choosing, the separator and the time are
            // hidden.
            if (position == -1) {
                containerActionComment.setVisibility(View.VISIBLE);
                btnAction.setText(getString(R.string.delete));
                btnAction.setOnClickListener(onDeleteComment);

                btnChooseImage.setVisibility(View.GONE);
                lineSeperator.setVisibility(View.GONE);
                txtTime.setVisibility(View.GONE);
            } else {
                lineSeperator.setVisibility(View.GONE);
                containerActionComment.setVisibility(View.GONE);

                edtComment.setFocusable(false);
                btnDeleteComment.setOnClickListener(this);
            }
        } else {
            lineSeperator.setVisibility(View.GONE);
            containerActionComment.setVisibility(View.GONE);

            edtComment.setFocusable(false);
            btnDeleteComment.setOnClickListener(this);
        }

        txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user ID must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                onProfileClick(Integer.parseInt(itemComment.getItemUser().getUserID()));
            }
        });
        txtShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShopClick(itemComment.getShopId());
            }
        });
        // Read last, so shopId is -1 until initVariables finishes.
        shopId = getIntent().getIntExtra(SHOP_ID, -1);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_detail_comment_v4;
    }

    /**
     * Nothing needs rebuilding when the configuration changes.
     */
    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; this class only reacts to the delete button.
        super.onClick(v);
        // Only the delete button acts here; other views are left to the base class.
        if (v == btnDeleteComment) {
            confirmDeleteComment(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result counts, whatever the request code. The caller gets back the comment object
        // held here and the position, and the screen closes.
        if (resultCode == RESULT_OK) {
            sendUpdateCommentBroadcast();
            Intent intent = new Intent();
            intent.putExtra(ITEM_COMMENT, itemComment);
            intent.putExtra(POSITION, position);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Publishes a result and the update broadcast, then redraws the heart and the counter from the
     * first image. For example, likes_count 1 picks the singular form of the likes_count plural,
     * formatted with 1.
     */
    private void setLikeView() {
        if (this.position != -1) {
            Intent intent = getIntent();
            intent.putExtra(ITEM_COMMENT, itemComment);
            intent.putExtra(POSITION, position);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_OK);
        }
        sendUpdateCommentBroadcast();
        // The count comes from the local image item, already changed by the like listener, and not
        // from the server's answer.
        int likes = data.get(0).getLikes_count();
        btnLike.setImageResource(data.get(0).isLikes ?
                R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
        tsLikesCounter.setCurrentText(getResources().getQuantityString(
                R.plurals.likes_count, likes, likes));
    }

    private void sendUpdateCommentBroadcast(){
        // The intent carries only the action, so receivers must reload their data themselves.
        Intent broadcastIntent = new Intent("com.belbetec.app.update_comment");
        sendBroadcast(broadcastIntent);
    }

    /**
     * Shows loading and sends the like for the given image ID. The count in the response is not
     * read; on success setLikeView draws the local state. On error the task is released and
     * loading dismissed, and the local toggle is kept.
     */
    public void onLikeClick(int id) {
        showLoading();
        final TaskLikesImage mTaskLikesImage = new TaskLikesImage(this, id);
        mTaskLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer count) {
                setLikeView();
                mTaskLikesImage.destroy();
                disMissLoading();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mTaskLikesImage.destroy();
                disMissLoading();
            }
        });
    }

    /**
     * Same flow as onLikeClick, but sends an unlike request.
     */
    public void onUnLikeClick(int id) {
        showLoading();
        final TaskUnLikesImage mTaskUnLikesImage = new TaskUnLikesImage(this, id);
        mTaskUnLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer count) {
                setLikeView();
                mTaskUnLikesImage.destroy();
                disMissLoading();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mTaskUnLikesImage.destroy();
                disMissLoading();
            }
        });
    }

    /**
     * Opens the profile screen for the given numeric user ID, passed as KEY_USER_ID.
     */
    public void onProfileClick(int id) {
        Intent intent = new Intent(this, ActivityUserProfile.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", id);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * The shop screen gets an ItemRestaurant with only its ID set, under the "ITEM RESTAURANT"
     * key.
     */
    public void onShopClick(int id) {
        ItemRestaurant itemRestaurant = new ItemRestaurant();
        itemRestaurant.setId(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);

        Intent intent = new Intent(this, ActivityShopDetailV2.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }
}
