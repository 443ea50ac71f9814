/*
 * Runs an abstract comment-editing screen where the user writes text, picks images in
 * ActivityGalleryV2 and has each one uploaded, and then posts a new comment or updates an existing
 * one. Every image in the latest selection gets an ImageCommentUploadController, whose callbacks
 * fill listImageUploaded with image-to-server-id pairs and adjust totalImageNeedUpload. The send
 * button and the image picker stay switched off until the number of uploaded entries matches the
 * number of uploads still expected. The ids collected in the map are then sent as ItemPhotoComment
 * objects by postComment. initViews has to run before anything else, because it creates both
 * collections and looks up the views the other methods use.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemImageV2;
import com.belbetec.app.item.item_v2.ItemPhotoComment;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v2.TaskPostCommentV2;
import com.belbetec.app.network.network_v2.TaskUpdateCommentV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.CircleImageView;
import com.belbetec.app.views.ImageCommentUploadController;
import com.belbetec.app.views.ImageCommentUploadedController;
import com.belbetec.app.views.OpenSanEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import th.co.systena.bang_guru.R;

/**
 * The click handler this class provides reacts only to btnChooseImage; subclasses supply the
 * title, the action button and what happens when an image is opened.
 */
public abstract class ActivityCommentBaseV2 extends ActivityBaseV2 implements View.OnClickListener {
    protected OpenSanEditText edtComment;
    protected Button btnAction;
    /**
     * Holds the current gallery selection; images are matched by getId ignoring case, and each
     * gallery result replaces the whole list.
     */
    ArrayList<ItemImageV2> listItemImageSelected;
    protected ImageButton btnChooseImage;
    private static final int RESULT_IMAGE_PICKER = 9000;
    private ViewGroup groupImage;
    /**
     * Maps each image that finished uploading to the id string the server returned; only these ids
     * are sent with a posted or updated comment.
     */
    private HashMap<ItemImageV2, String> listImageUploaded;
    /**
     * The number of images from the latest selection still expected to finish; failures and
     * deletions lower it. For example, with 3 selected and 1 failing it drops to 2, and the
     * controls come back on once the map holds 2 entries.
     */
    private int totalImageNeedUpload;
    public static final String ITEM_IMAGE_V2 = "item_image_v2";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    //This is implement for Image that the user haven't upload picture.
    private ImageCommentUploadController.OnUploadImageListener onImageUploadListener = new ImageCommentUploadController.OnUploadImageListener() {
        @Override
        public synchronized void onUploadImageSuccess(ItemImageV2 image, String imageId) {
            listImageUploaded.put(image, imageId);
            if (totalImageNeedUpload == listImageUploaded.size()) {
                changeStateSendButton(true);
            }
        }

        @Override
        public synchronized void onUploadImageFailure(ItemImageV2 item) {
            // A failed image no longer counts as pending, and it is removed from both collections,
            // so it is neither posted nor sent back to the gallery as selected.
            totalImageNeedUpload--;
            deleteImageFromUpload(item);
            if (totalImageNeedUpload == listImageUploaded.size()) {
                changeStateSendButton(true);
            }
            deleteImageFromSelected(item);
        }

        @Override
        public synchronized void onDeletePhoto(ItemImageV2 itemImageV2) {
            totalImageNeedUpload--;
            deleteImageFromUpload(itemImageV2);
            deleteImageFromSelected(itemImageV2);
            // The zero check also turns the controls back on when the last pending image is
            // deleted while the map still has entries, for example ones added through put.
            if (totalImageNeedUpload == listImageUploaded.size() || totalImageNeedUpload == 0) {
                changeStateSendButton(true);
            }
        }
    };

    /**
     * Lets subclasses register an image that is already on the server, so its id is included when
     * the comment is sent.
     */
    protected void put(ItemImageV2 image, String imageId) {
        listImageUploaded.put(image, imageId);
    }

    /**
     * Matches by getId ignoring case rather than by map key equality and removes only the first
     * match; iterator.remove avoids a ConcurrentModificationException during the loop.
     */
    private void deleteImageFromUpload(ItemImageV2 itemDelete) {
        Set<ItemImageV2> keys = listImageUploaded.keySet();
        for (Iterator<ItemImageV2> iterator = keys.iterator(); iterator.hasNext(); ) {
            ItemImageV2 itemKey = iterator.next();
            if (itemKey.getId().equalsIgnoreCase(itemDelete.getId())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Removes only the first selected image whose id matches, ignoring case.
     */
    private void deleteImageFromSelected(ItemImageV2 itemDelete) {
        for (int i = 0; i < listItemImageSelected.size(); i++) {
            if (itemDelete.getId().equalsIgnoreCase(listItemImageSelected.get(i).getId())) {
                listItemImageSelected.remove(i);
                break;
            }
        }
    }

    /**
     * Reads the clicked view's tag as an int position and hands it to the subclass; a null or
     * non-Integer tag would throw.
     */
    private View.OnClickListener onOpenDetailImagesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            openDetailImages(position);
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getBtnAction is called here, so the subclass's button must already be findable in the
        // inflated layout.
        initHeader();
        setTitleActionBar(setTitle());
        listItemImageSelected = new ArrayList<>();
        listImageUploaded = new HashMap<>();
        btnChooseImage = (ImageButton) findViewById(R.id.btn_choose_image);
        btnAction = getBtnAction();
        edtComment = (OpenSanEditText) findViewById(R.id.edt_comment);
        btnChooseImage.setOnClickListener(this);
        groupImage = (ViewGroup) findViewById(R.id.selected_photos_container);
        // The "PROFILE" preferences are the source of the cached user name and avatar file name
        // read further below.
        sharedPreferences = getSharedPreferences("PROFILE", MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    protected abstract String setTitle();

    protected abstract void openDetailImages(int position);

    protected abstract Button getBtnAction();

    @Override
    public void onClick(View v) {
        // The current selection goes to the gallery under "IMAGES SELECTED", and the gallery's
        // result comes back through onActivityResult with RESULT_IMAGE_PICKER.
        if (v == btnChooseImage) {
            Intent intent = new Intent(getApplicationContext(), ActivityGalleryV2.class);
            intent.putExtra("IMAGES SELECTED", listItemImageSelected);
            startActivityForResult(intent, RESULT_IMAGE_PICKER);
        }
    }

    /**
     * Empties the uploaded-image map; the null check covers calls made before initViews has
     * created it.
     */
    private void clearListToStartChoiceAgain() {
        if (listImageUploaded != null) {
            listImageUploaded.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_IMAGE_PICKER:
                // A cancelled pick leaves the selection and the counters unchanged; on RESULT_OK
                // the returned list's size becomes the expected upload count.
                if (resultCode == RESULT_OK) {
                    final ArrayList<ItemImageV2> currentSelected = data.getParcelableArrayListExtra(ITEM_IMAGE_V2);
                    totalImageNeedUpload = currentSelected.size();
                    processImageSelected(currentSelected);
                }
                break;
        }
    }

    /**
     * First drops from the map every previously selected image whose id is missing from the new
     * list, then replaces the selection, rebuilds the image views and requests an upload for each
     * image. For example, with a previous selection {A, B} and a new one {B, C}, A leaves the map,
     * and C not being uploaded yet switches the controls off.
     */
    protected void processImageSelected(ArrayList<ItemImageV2> currentSelected) {
        for (Iterator<ItemImageV2> iterator = listItemImageSelected.iterator(); iterator.hasNext(); ) {
            ItemImageV2 imageV2 = iterator.next();
            boolean check = false;
            int size = currentSelected.size();
            for (int j = 0; j < size; ++j) {
                if (imageV2.getId().equalsIgnoreCase(currentSelected.get(j).getId())) {
                    check = true;
                    break;
                }
            }
            if (!check) {
                Set<ItemImageV2> keys = listImageUploaded.keySet();
                for (Iterator<ItemImageV2> iterator1 = keys.iterator(); iterator1.hasNext(); ) {
                    ItemImageV2 itemKey = iterator1.next();
                    if (itemKey.getId().equalsIgnoreCase(imageV2.getId())) {
                        iterator1.remove();
                    }
                }
            }
        }
        listItemImageSelected = currentSelected;
        // Clearing the container also removes any views that showImagedUploaded added.
        groupImage.removeAllViews();
        boolean status = true;
        int n = listItemImageSelected.size();
        for (int i = 0; i < n; i++) {
            ImageCommentUploadController imageCommentUploadController = new ImageCommentUploadController(i,
                    listItemImageSelected.get(i), onImageUploadListener);
            View view = imageCommentUploadController.initView(getApplicationContext(), groupImage);
            groupImage.addView(view);
            // The status turns false at the first image that has not been uploaded, and stays
            // false for the rest of the loop.
            if (!listItemImageSelected.get(i).hasUploaded() && status) {
                status = false;
            }
            imageCommentUploadController.requestUploadImage(getApplicationContext());
        }
        changeStateSendButton(status);
    }

    /**
     * Appends one view per photo the comment already has, without clearing the container, so
     * calling this twice shows each photo twice; the upload counters and the map are not touched.
     */
    protected final void showImagedUploaded(ArrayList<ItemCategoryImageV2> itemPhotoComments,
                                            ImageCommentUploadedController.OnDeletePhotoListener listener) {
        int count = itemPhotoComments.size();
        for (int i = 0; i < count; i++) {
            ImageCommentUploadedController imageCommentUploadController = new ImageCommentUploadedController(i,
                    itemPhotoComments.get(i), false, listener);
            View view = imageCommentUploadController.initView(getApplicationContext(), groupImage);
            imageCommentUploadController.setOnImageClickListener(onOpenDetailImagesListener, i);
            groupImage.addView(view);
        }
    }

    /**
     * The action button and the image picker are toggled together, using clickability and
     * drawables rather than setEnabled, so the user can neither send nor change the selection
     * while uploads are pending.
     */
    protected final void changeStateSendButton(boolean isEnable) {
        if (isEnable) {
            btnAction.setClickable(true);
            btnAction.setBackgroundResource(R.drawable.bg_btn_send);
            btnChooseImage.setClickable(true);
            btnChooseImage.setImageResource(R.drawable.ic_comment_pick_image);
        } else {
            btnAction.setClickable(false);
            btnAction.setBackgroundResource(R.drawable.bg_btn_send_off);
            btnChooseImage.setClickable(false);
            btnChooseImage.setImageResource(R.drawable.ic_comment_pick_image_off);
        }
    }

    public void postComment(int shopId) {
        ArrayList<ItemPhotoComment> listImagesID = new ArrayList<>();
        Set<ItemImageV2> keys = listImageUploaded.keySet();
        for (Iterator<ItemImageV2> iterator = keys.iterator(); iterator.hasNext(); ) {
            ItemImageV2 itemKey = iterator.next();
            // Ids are collected in HashMap iteration order; an id string that is not numeric makes
            // Integer.valueOf throw NumberFormatException, and an empty map posts an empty list.
            int imageID = Integer.valueOf(listImageUploaded.get(itemKey));
            listImagesID.add(new ItemPhotoComment(imageID));
        }
        postComment(shopId, listImagesID);
    }

    /**
     * Sends the comment with privacy fixed at 0. On success it shows a toast, returns RESULT_OK
     * and finishes the activity; on error the screen stays open. The task is destroyed on both
     * paths.
     */
    private void postComment(int shopId, ArrayList<ItemPhotoComment> listImagesId) {
        showLoading(getString(R.string.loading_post_comment));
        final ItemComment itemComment = new ItemComment();
        itemComment.setComment(edtComment.getText() + "");
        itemComment.setPrivacy(0);
        itemComment.setImages(listImagesId);
        final TaskPostCommentV2 taskPostComment = new TaskPostCommentV2(getApplicationContext(), itemComment, new ItemRestaurant(shopId));
        taskPostComment.request(new Response.Listener<ItemComment>() {
            @Override
            public void onResponse(ItemComment itemComment) {
                disMissLoading();
                Toast.makeText(getApplicationContext(), R.string.post_comment_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                taskPostComment.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                disMissLoading();
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskPostComment.destroy();
            }
        });
    }

    public void postComment(long idComment, int shopId) {
        // A shopId of -1 closes the screen with RESULT_CANCELED without sending any request.
        if (shopId == -1) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            ArrayList<ItemPhotoComment> listImagesID = new ArrayList<>();
            Set<ItemImageV2> keys = listImageUploaded.keySet();
            for (Iterator<ItemImageV2> iterator = keys.iterator(); iterator.hasNext(); ) {
                ItemImageV2 itemKey = iterator.next();
                int imageID = Integer.valueOf(listImageUploaded.get(itemKey));
                listImagesID.add(new ItemPhotoComment(imageID));
            }
            updateComment(listImagesID, idComment, shopId);
        }
    }

    private void updateComment(ArrayList<ItemPhotoComment> listImageIdUploaded, long idComment, int shopId) {
        // The button is switched off for the duration of the request so that repeated taps don't
        // send duplicate updates; both callbacks switch it back on.
        btnAction.setEnabled(false);
        final ItemComment itemComment = new ItemComment();
        itemComment.setComment(edtComment.getText() + "");
        itemComment.setPrivacy(0);
        itemComment.setImages(listImageIdUploaded);
        itemComment.setIdComment(idComment);
        final TaskUpdateCommentV2 taskUpdateCommentV2 = new TaskUpdateCommentV2(getApplicationContext(), itemComment, shopId);
        taskUpdateCommentV2.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                Toast.makeText(getApplicationContext(), R.string.update_comment_success, Toast.LENGTH_SHORT).show();
                taskUpdateCommentV2.destroy();
                setResult(RESULT_OK);
                finish();
                btnAction.setEnabled(true);
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskUpdateCommentV2.destroy();
                btnAction.setEnabled(true);
            }
        });
    }


    /**
     * Passes when the text is not exactly empty or at least one image has been uploaded; text made
     * only of spaces counts as content.
     */
    public boolean checkCommentContent() {
        boolean result = false;
        if (edtComment.getText().toString().equalsIgnoreCase("") && (listImageUploaded == null || listImageUploaded.size() == 0)) {
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }
    /**
     * Returns true only when both a name and an avatar bitmap were found; the name may still be
     * set on txtName when the result is false.
     */
    public boolean loadProfileFromLocal(TextView txtName, CircleImageView imgAvatar) {
        boolean result = false;
        String userName = loadMyNameFromLocal();
        if (!userName.equalsIgnoreCase("")) {
            txtName.setText(userName);
            Bitmap bitmap = loadMyAvatarFromLocal();
            if (bitmap != null) {
                imgAvatar.setImageBitmap(bitmap);
                result = true;
            }
        }
        return result;
    }
    private String loadMyNameFromLocal() {
        return sharedPreferences.getString("USER NAME", "");
    }

    private Bitmap loadMyAvatarFromLocal() {
        // The preference stored under this key is a file name; an empty value skips reading the
        // file and yields null.
        String fileName = sharedPreferences.getString("avatarSocialNetwork.png", "");
        Bitmap bitmap = null;
        if (!fileName.equalsIgnoreCase("")) {
            bitmap = Utils.readBitmapFromFile(getApplicationContext(), fileName);
        }
        return bitmap;
    }
}
