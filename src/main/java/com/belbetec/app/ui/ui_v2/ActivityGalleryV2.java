/*
 * Lets the user pick images from the device's MediaStore, or take a new photo, for a list of at
 * most a few selections. The grid starts with a placeholder item and then lists every external
 * image, newest ID first, each flagged as checked or uploaded by matching its ID against the
 * selections passed in. The adapter reports picks, deletions, camera taps and the limit back
 * through listener callbacks that keep itemsSelected and index in step. Done returns the
 * selections under "item_image_v2" with RESULT_OK. A camera photo is written to a temp file,
 * scanned into the media store, selected, and returned at once.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.belbetec.app.adapter.AdapterGalleryV2;
import com.belbetec.app.item.item_v2.ItemImageV2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import th.co.systena.bang_guru.R;

public class ActivityGalleryV2 extends ActivityBaseV2 implements AdapterGalleryV2.OnChoiceImageListener, AdapterGalleryV2.OnMaxImageListener, View.OnClickListener, AdapterGalleryV2.OnOpenCameraListener, AdapterGalleryV2.OnDeleteImageListener {
    private GridView gridView;
    private AdapterGalleryV2 adapterGalleryV2;
    /**
     * Tracks itemsSelected.size() after each change; its starting value tells the adapter how many
     * images are already chosen.
     */
    private int index = 0;
    private Button btnCancel;
    private Button btnDone;
    private ArrayList<ItemImageV2> itemsSelected;
    public static final String IMAGES_SELECTED = "IMAGES SELECTED";
    private String mCurrentPhotoPath;
    private static final int ACTION_CAPTURE_IMAGE = 1;

    /**
     * Selection limit; onOpenCameraListener refuses new photos once this many are selected.
     */
    private int max = 3;
    /**
     * Set in onPause so onResume reloads the grid only after a real pause, not on the first
     * resume.
     */
    private boolean isPause;

    @Override
    protected int layoutId() {
        return R.layout.activity_gallery_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        gridView = (GridView) findViewById(R.id.grid_photo);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnDone = (Button) findViewById(R.id.btn_done);
        // The caller must pass the current selections under IMAGES_SELECTED; they survive into the
        // result unless removed here.
        itemsSelected = getIntent().getExtras().getParcelableArrayList(IMAGES_SELECTED);
        index = itemsSelected.size();
        adapterGalleryV2 = new AdapterGalleryV2(getApplicationContext(), new ArrayList<ItemImageV2>(), index);
        adapterGalleryV2.setOnChoiceImageListener(this);
        adapterGalleryV2.setOnMaxImageListener(this);
        adapterGalleryV2.setOnOpenCameraListener(this);
        adapterGalleryV2.setOnDeleteImageListener(this);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        gridView.setAdapter(adapterGalleryV2);
        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        getListImageFromGallery();
    }

    private void getListImageFromGallery() {
        adapterGalleryV2.clear();
        // The placeholder with empty ID and orientation -1 always sits at position 0, so real
        // images start at position 1.
        adapterGalleryV2.addItem(new ItemImageV2("", Uri.parse(""), -1));
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION};
        // Rows come back sorted by ascending _ID; the loop below walks them backwards so the
        // highest IDs are listed first.
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media._ID);
        imageCursor.moveToLast();
        int count = imageCursor.getCount();
        // With 5 rows the loop visits positions 4, 3, 2, 1, 0.
        for (int position = count - 1; position >= 0; position--) {
            imageCursor.moveToPosition(position);
            Uri uri = Uri.parse(imageCursor.getString(imageCursor.getColumnIndex(columns[0])));
            int orientation = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            String id = imageCursor.getString(imageCursor.getColumnIndex(columns[1]));
            boolean hasChecked = hasChecked(id);
            boolean hasUploaded = hasUpload(id);
            adapterGalleryV2.addItem(new ItemImageV2(id, uri, orientation, hasChecked, hasUploaded));
        }
        adapterGalleryV2.notifyDataSetChanged();
        imageCursor.close();
    }

    /**
     * Case-insensitive ID match against every selection; true on the first hit.
     */
    private boolean hasChecked(String id) {
        boolean rs = false;
        int n = itemsSelected.size();
        for (int i = 0; i < n; i++) {
            if (itemsSelected.get(i).getId().equalsIgnoreCase(id)) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    /**
     * Returns the uploaded flag of the first selection with the same ID, or false when the image
     * is not selected at all.
     */
    private boolean hasUpload(String id) {
        boolean rs = false;
        int n = itemsSelected.size();
        for (int i = 0; i < n; i++) {
            if (itemsSelected.get(i).getId().equalsIgnoreCase(id)) {
                rs = itemsSelected.get(i).hasUploaded();
                break;
            }
        }
        return rs;
    }

    /**
     * Appends the items after whatever the adapter already holds, then refreshes the grid once.
     */
    private void updateGridView(ArrayList<ItemImageV2> itemImageV2s) {

        int n = itemImageV2s.size();
        for (int i = 0; i < n; i++) {
            adapterGalleryV2.addItem(itemImageV2s.get(i));
        }
        adapterGalleryV2.notifyDataSetChanged();

    }

    @Override
    public void onChoiceImageListener(ItemImageV2 itemImageV2) {
        // While index is at most max the pick is simply appended. Otherwise the oldest selection
        // at position 0 is dropped and the call repeats; for example at index 4 one entry is
        // removed, index becomes 0, and the retry appends and resets index to the new size.
        if (index <= max) {
            itemsSelected.add(itemImageV2);
            index = itemsSelected.size();
        } else {
            index = 0;
            itemsSelected.remove(index);
            itemsSelected.trimToSize();
            onChoiceImageListener(itemImageV2);
        }
    }

    @Override
    public void onMaxImage() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.max_image_choice), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Both buttons end by finishing, but only Done sets a result, so Cancel returns
        // RESULT_CANCELED with no data.
        if (v == btnDone) {
            sendDataBack();
        } else if (v == btnCancel) {

        }
        finish();
    }

    private void sendDataBack() {
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("item_image_v2", itemsSelected);
        setResult(RESULT_OK, returnIntent);
    }


    @Override
    public void onOpenCameraListener() {
        // Counts against itemsSelected directly, so images picked or removed on this screen are
        // included.
        if (itemsSelected.size() >= max) {
            Toast.makeText(getApplicationContext(), "You only have max 3 photos", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle image capture, the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent, ACTION_CAPTURE_IMAGE);
                }
            }
        }
    }

    /**
     * createTempFile appends random characters between the "JPEG_" timestamp prefix and ".jpg", so
     * two shots in the same second still get distinct files; the path is kept for when the camera
     * returns.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        if (isPause) {
            getListImageFromGallery();
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the photo path across recreation of the activity while the camera app is in front.
        outState.putString("current_photo_path", mCurrentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPhotoPath = savedInstanceState.getString("current_photo_path");
    }

    @Override
    public void onDeleteImageListener(ItemImageV2 itemImageV2) {
        // Removes the first selection with the same ID through the iterator, which avoids a
        // ConcurrentModificationException during the loop, then resyncs index.
        for (Iterator<ItemImageV2> it = itemsSelected.iterator(); it.hasNext(); ) {
            if (itemImageV2.getId().equalsIgnoreCase(it.next().getId())) {
                it.remove();
                break;
            }
        }
        index = itemsSelected.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored, leaving the empty temp file in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == ACTION_CAPTURE_IMAGE) {
                galleryAddPic();
            }
        }
    }

    private void galleryAddPic() {
        File f = new File(mCurrentPhotoPath);
        mediaScan(f);
    }

    /**
     * Scanning registers the new file with the media store, which assigns the ID used for the
     * selection.
     */
    private void mediaScan(final File file) {
        MediaScannerConnection.scanFile(ActivityGalleryV2.this,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        // A null URI means the scan did not register the file, so nothing is
                        // selected and the screen stays open.
                        if (uri == null) {
                            return;
                        }
                        String id = uri.getLastPathSegment();
                        Uri contentUri = Uri.fromFile(file);
                        // The ID comes from the media store URI but the stored URI is the file
                        // URI; the photo is marked checked and not uploaded, and the screen
                        // returns immediately with it added.
                        ItemImageV2 imageTake = new ItemImageV2(id, contentUri, 1, true, false);
                        onChoiceImageListener(imageTake);
                        sendDataBack();
                        finish();
                    }
                });
    }

}
