/*
 * Shows the device's gallery images in a grid, newest first, behind a fixed camera tile at
 * position 0, and loads the chosen image into a square crop view whose cropped bitmap callers read
 * through getBitmapPreview. initViews sizes the preview card, wires up the grid and then queries
 * the media store, which also previews the newest image. Tapping tile 0 launches the camera with
 * an output file, and onActivityResult previews the captured file and asks the media scanner to
 * index it. mCurrentPhotoPath is shared by these paths: it holds the camera target while the
 * camera runs and the previewed path otherwise, and it is saved in the instance state.
 */
package com.belbetec.app.ui.fragments_v4.review;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.belbetec.app.adapter.AdapterGridViewSelectImages;
import com.belbetec.app.item.item_v3.ItemAlbumImage;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.utils.SmartLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.LockableScrollView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import th.co.systena.bang_guru.R;

/***
 * Class to set up fragment return a preview
 */
public class FragmentReviewSelectImage extends FragmentBase implements AdapterView.OnItemClickListener{

    private final String TAG = "ReviewSelectImage";

    private int downY;
    private int newHeight,oldHeight;
    float actionBarHeight;
    private boolean isHideImageCropView;
    private boolean isSuccessMove;

    private List<ItemAlbumImage> images;
    private GridView mGridAlbumView;
    private AdapterGridViewSelectImages mAdapterGridViewAlbumImages;
    private String mCurrentPhotoPath;

    private final int REQUEST_TAKE_PHOTO = 10001;
    private static final String KEY_CURRENT_PHOTO_PATH = "current_photo_path";

    public ImageCropView mImageCropView;
    public LockableScrollView mReviewSelectScrollView;

    public ItemAlbumImage mCurrItemAlbumImage;

    public static Fragment newInstance() {
        FragmentReviewSelectImage newFragment = new FragmentReviewSelectImage();
        return newFragment;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

        //init value
        images = new ArrayList<>();
        // The empty item at index 0 stands for the camera tile; onItemClick and
        // queryAllImageAndShow both depend on it staying first.
        images.add(new ItemAlbumImage());

        int layoutImageHeight = (int)Utils.getReviewImagePreviewHeightSize(getActivity());

        // Setup Image photo review layout set layout with attribute layout
        mImageCropView = (ImageCropView)rootView.findViewById(R.id.reviewImage);
        // A 1:1 ratio keeps the crop square, so getBitmapPreview returns square bitmaps.
        mImageCropView.setAspectRatio(1, 1);

        CardView layoutImage = (CardView) rootView.findViewById(R.id.card_view);
        // The card height comes from the helper value computed above rather than from the layout
        // file, and the card is pinned below the top bar with 4-pixel side margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,layoutImageHeight);
        params.addRule(RelativeLayout.BELOW, R.id.top_bar);
        params.setMargins(4, 0, 4, 0);
        layoutImage.setLayoutParams(params);

        /**
         * Set up grid view
         */
        mGridAlbumView = (GridView)rootView.findViewById(R.id.gridAlbumView);
        mAdapterGridViewAlbumImages = new AdapterGridViewSelectImages(getActivity(),images);
        mGridAlbumView.setAdapter(mAdapterGridViewAlbumImages);
        mGridAlbumView.setOnItemClickListener(this);

        //let the parent intercept touch events again when this view is clicked
        View viewTouch = rootView.findViewById(R.id.viewTouch);
        viewTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        });

        // Must come after the adapter is created, because it calls notifyDataSetChanged on that
        // adapter.
        queryAllImageAndShow();

        // Restore the camera target path after queryAllImageAndShow, which replaces it with the preview path.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString(KEY_CURRENT_PHOTO_PATH);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_review_select;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path so that a result arriving after the fragment is recreated
        // can still locate the file the camera wrote.
        outState.putString(KEY_CURRENT_PHOTO_PATH, mCurrentPhotoPath);
        SmartLog.logE("FragmentExtendInfo", "onSaveInstanceState");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SmartLog.logE("FragmentExtendInfo", "onDestroyView");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        // Other request codes and cancelled captures are ignored and the current preview stays as
        // it is. The captured file is at mCurrentPhotoPath, which createImageFile set before the
        // camera started.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {

            Uri imageBitmap = Uri.fromFile(new File(mCurrentPhotoPath));

            ItemAlbumImage itemAlbumImage = new ItemAlbumImage();
            itemAlbumImage.setPath(mCurrentPhotoPath);
            itemAlbumImage.setThumbnailsPath(mCurrentPhotoPath);
            // Id 0, with the file path reused as the thumbnail, marks a fresh capture that did not
            // come from the media store; it is previewed but not added to the images list.
            itemAlbumImage.setImageId(0L);
            itemAlbumImage.setIsSelect(false);

            updateImageReview(itemAlbumImage);
            // galleryAddPic reads mCurrentPhotoPath, so it has to run before the path is cleared
            // on the next line.
            galleryAddPic();
            mCurrentPhotoPath = null;
        }
    }

    /**
     * Adds up getTop offsets along the parent chain until the parent is the root view, which gives
     * the top relative to that root; for example, tops of 10, 40 and 0 give 50.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public Bitmap getBitmapPreview(){

        // Returns null while the user is rescaling, so callers must handle a null bitmap.
        if(!mImageCropView.isChangingScale()) {
            return mImageCropView.getCroppedImage();
        }
        return null;
    }

    /***
     *
     * SETUP LIST IMAGE
     *
     */

    private void queryAllImageAndShow() {

        // Which columns to return
        String [] STAR = { "*" };

        //sort by date taken descending
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STAR, null, null,"datetaken DESC");

        // Rows arrive newest first by date taken, and each one becomes an unselected item appended
        // after the camera tile. If the query returns no rows, only the camera tile remains.
        if (cursor.moveToFirst()) {
            do {
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String image_path = cursor.getString(column_index_data);

                int column_index_id1 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                long image_id = cursor.getLong(column_index_id1);

                // The thumbnail path is read from the same DATA column, so it equals the full
                // image path.
                int column_index_data1 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String thumbnails_path = cursor.getString(column_index_data1);

                ItemAlbumImage itemAlbumImage = new ItemAlbumImage();
                itemAlbumImage.setPath(image_path);
                itemAlbumImage.setThumbnailsPath(thumbnails_path);
                itemAlbumImage.setImageId(image_id);
                itemAlbumImage.setIsSelect(false);
                images.add(itemAlbumImage);
            } while (cursor.moveToNext());
        }
        cursor.close();

        mAdapterGridViewAlbumImages.notifyDataSetChanged();

        // Index 0 is the camera placeholder, so index 1 is the newest gallery image; an empty
        // gallery leaves the preview empty.
        if (images.size() > 1) {
            mCurrItemAlbumImage = images.get(1);
            updateImageReview(mCurrItemAlbumImage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Position 0 is the camera tile. Any other position indexes images directly, because the
        // list keeps the camera tile at index 0 as well.
        if(position == 0){
            dispatchTakePictureIntent();
        }else {
            // Update image preview
            ItemAlbumImage itemAlbumImage = images.get(position);
            String mPathCurrImagePreview = itemAlbumImage.getPath();
            Uri imageUri = Uri.fromFile(new File(mPathCurrImagePreview));
            updateImageReview(itemAlbumImage);
        }
    }

    /**
     * Click take picture
     *
     * Create new intent and start the camera with an output file
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // With EXTRA_OUTPUT the camera writes the full photo to this file. If no camera
                // app resolves, or createImageFile throws and leaves photoFile null, nothing is
                // launched.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /***
     *
     * UPDATE IMAGE PREVIEW
     *
     * @param itemAlbumImage
     */

    public void updateImageReview(ItemAlbumImage itemAlbumImage){

        mCurrItemAlbumImage = itemAlbumImage;

        // This also points mCurrentPhotoPath at the previewed file, which replaces any camera
        // target path stored there.
        mCurrentPhotoPath = itemAlbumImage.getPath();

        // Clears the previous zoom and pan before loading the new file, so each image starts from
        // the default matrix.
        mImageCropView.resetMatrix();

        mImageCropView.setImageFilePath(mCurrentPhotoPath);
    }

    /***
     *
     * TAKE PICTURE
     *
     */

    private void galleryAddPic() {
        // Asks the media scanner to index the captured file so the media store can list it; it can
        // then appear the next time queryAllImageAndShow runs.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Uses the public Pictures directory, so the photo sits on shared storage where the media
        // scanner and other apps can reach it.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the file path for the camera result
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


}
