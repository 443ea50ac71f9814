/*
 * Runs a review flow inside one container: pick an image, edit it, then post it, with a sticker
 * screen that returns its result to the post screen. The right action-bar button acts on the type
 * of the fragment held in mContent, and each step pushes a tagged fragment through addContent.
 * onBackPressed pops the back stack, reads the container's fragment again and restores the title
 * and buttons. Loading the preview bitmap for the edit step runs on an AsyncTask. If the activity
 * state is saved before that task ends, the bitmap is held until onPostResume adds the edit
 * screen.
 */
package com.belbetec.app.ui.ui_v4.review;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.ui.fragments_v4.review.FragmentReviewEditImage;
import com.belbetec.app.ui.fragments_v4.review.FragmentReviewPost;
import com.belbetec.app.ui.fragments_v4.review.FragmentReviewSelectImage;
import com.belbetec.app.ui.fragments_v4.review.FragmentReviewStamp;

import th.co.systena.bang_guru.R;

public class ActivityReview extends ActivityReviewBase {
    public static final String EXTRA_KEY_ITEM_RESTAURANT = "Restaurant";

    /**
     * The fragment the action-bar button acts on. It is set when a fragment is added and read from
     * the container again after every pop.
     */
    private FragmentBase mContent;
    private FragmentManager mFragmentManager;
    private ItemRestaurant itemRestaurant;

    private Bitmap mBitmap;
    /**
     * Set true only after the sticker screen's save captured mBitmap, and reset when a sticker
     * screen opens. onBackPressed reads it to decide whether the post screen gets the new image.
     */
    private Boolean isStamp;

    /**
     * Holds an edit bitmap that arrived while the state was saved. Committing a fragment
     * transaction after onSaveInstanceState throws, so the add waits for onPostResume.
     */
    private Bitmap mPendingEditBitmap;
    private boolean mStateSaved;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The flag is cleared before the pending add so that addContent is allowed to commit.
        mStateSaved = false;
        if (mPendingEditBitmap != null) {
            Bitmap bitmap = mPendingEditBitmap;
            // The field is cleared first, so a later resume never adds the same edit screen a
            // second time.
            mPendingEditBitmap = null;
            addFragmentReviewEdit(bitmap);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        showRightButtonBar();
        setTitleActionBar(getString(R.string.nav_select_image));

        // The restaurant from the launching intent is only forwarded to the post screen's
        // arguments.
        itemRestaurant = (ItemRestaurant) getIntent().getSerializableExtra(EXTRA_KEY_ITEM_RESTAURANT);
        addFragmentReviewSelect();
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_review;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right_action_bar:
                if (mContent instanceof FragmentReviewSelectImage) {
                    // Decoding the preview can be slow, so it runs off the main thread behind the
                    // loading dialog.
                    new ShowFragmentReviewEditTask().execute();
                } else if (mContent instanceof FragmentReviewEditImage) {
                    FragmentReviewEditImage fragmentReviewEditImage = (FragmentReviewEditImage) mContent;
                    Bitmap bitmap = fragmentReviewEditImage.getResultBitmap();
                    addFragmentReviewPost(bitmap);

                } else if (mContent instanceof FragmentReviewStamp) {
                    FragmentReviewStamp fragmentReviewStamp = (FragmentReviewStamp) mContent;
                    // The sticker layout is captured as the new image, and the back press below
                    // returns to the post screen, where onBackPressed hands it over.
                    mBitmap = fragmentReviewStamp.takeLayout();
                    isStamp = true;
                    onBackPressed();
                }
                break;
            case R.id.btn_cancel_action_bar:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mContent instanceof FragmentReviewPost) {
            FragmentReviewPost fragmentReviewPost = (FragmentReviewPost) mContent;
            // Results are passed to the post fragment only when its flagResult is 104 or 105. Any
            // other result is not forwarded.
            if (fragmentReviewPost.flagResult == 104 || fragmentReviewPost.flagResult == 105) {
                fragmentReviewPost.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void addFragmentReviewSelect() {
        mRightButton.setText(R.string.next);
        mFragmentManager = getSupportFragmentManager();
        FragmentReviewSelectImage fragmentReviewSelectImage = new FragmentReviewSelectImage();
        addContent(fragmentReviewSelectImage, "FragmentReviewSelectImage");
    }

    private void addFragmentReviewEdit(Bitmap bitmap) {
        mRightButton.setText(R.string.next);
        setTitleActionBar(getString(R.string.nav_edit_image));
        mFragmentManager = getSupportFragmentManager();
        FragmentReviewEditImage fragmentReviewEditImage = new FragmentReviewEditImage();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_IMAGE", bitmap);
        fragmentReviewEditImage.setArguments(bundle);
        addContent(fragmentReviewEditImage, "FragmentReviewEditImage");
    }

    private void addFragmentReviewPost(Bitmap bitmap) {
        mRightButton.setVisibility(View.GONE);
        setTitleActionBar(getString(R.string.title_post_review));
        mFragmentManager = getSupportFragmentManager();
        FragmentReviewPost fragmentReviewPost = new FragmentReviewPost();
        Bundle bundle = new Bundle();
        // A null or recycled bitmap is left out, so the fragment finds no KEY_IMAGE argument.
        if (bitmap != null && !bitmap.isRecycled()) {
            bundle.putParcelable("KEY_IMAGE", bitmap);
        }
        bundle.putSerializable(EXTRA_KEY_ITEM_RESTAURANT, itemRestaurant);
        fragmentReviewPost.setArguments(bundle);
        addContent(fragmentReviewPost, "FragmentReviewPost");
    }

    public void addFragmentReviewStamp(Bitmap bitmap) {
        // Reset so that cancelling this screen does not push an older mBitmap into the post
        // screen.
        isStamp = false;
        mRightButton.setVisibility(View.VISIBLE);
        setTitleActionBar(getString(R.string.sticker_title));
        mRightButton.setText(R.string.save_sticker);
        mFragmentManager = getSupportFragmentManager();
        FragmentReviewStamp FragmentReviewStamp = new FragmentReviewStamp();
        Bundle bundle = new Bundle();


        if (bitmap != null && !bitmap.isRecycled()) {
            bundle.putParcelable("KEY_IMAGE", bitmap);
        }
        FragmentReviewStamp.setArguments(bundle);
        addContent(FragmentReviewStamp, "FragmentReviewStamp");
    }


    @Override
    public void onBackPressed() {
        // The first entry is the image picker. Popping it would leave an empty container, so the
        // activity finishes instead.
        if (mFragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            // popBackStackImmediate returns false when nothing was popped, and the default back
            // handling then runs.
            if (!mFragmentManager.popBackStackImmediate()) {
                super.onBackPressed();
            }

            // The pop changed the visible fragment, so mContent is refreshed before the title and
            // button are chosen from its type.
            mContent = (FragmentBase) getSupportFragmentManager().findFragmentById(R.id.container);

            mRightButton.setText(R.string.next);
            if (mContent instanceof FragmentReviewPost) {
                setTitleActionBar(getString(R.string.title_post_comment));
                mRightButton.setVisibility(View.GONE);

                // if more sticker
                if (isStamp) {
                    FragmentReviewPost fragmentReviewPost = (FragmentReviewPost) mContent;
                    fragmentReviewPost.updateImage(mBitmap);
                }
            } else if (mContent instanceof FragmentReviewSelectImage) {
                mRightButton.setVisibility(View.VISIBLE);
                setTitleActionBar(getString(R.string.nav_select_image));
            } else if (mContent instanceof FragmentReviewEditImage) {
                mRightButton.setVisibility(View.VISIBLE);
                setTitleActionBar(getString(R.string.nav_edit_image));
            }
        }
    }

    public void addContent(FragmentBase fragment, String tag) {
        System.gc();
        mFragmentManager = getSupportFragmentManager();
        // With flag 0 this pops every entry above the newest one tagged tag and leaves that entry
        // on top. For a stack Select, Edit, Post, adding Edit pops Post and returns true.
        boolean fragmentPopped = getSupportFragmentManager().popBackStackImmediate(tag, 0);

        // The first branch handles a tag that is new: nothing was popped and no fragment carries
        // it.
        if (!fragmentPopped && getSupportFragmentManager().findFragmentByTag(tag) == null) {
            mContent = fragment;
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        } else {
            mContent = fragment;
            // This queues removal of the top entry before the new add is committed. In the
            // example, the old Edit goes away and the stack becomes Select plus the new Edit.
            mFragmentManager.popBackStack();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }

    private class ShowFragmentReviewEditTask extends AsyncTask<Void, Integer, Bitmap> {

        @Override
        protected void onPreExecute() {
            showLoading(getString(R.string.loading_data));
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // mContent is cast to the picker because the button starts this task only while the
            // picker is current.
            FragmentReviewSelectImage fragmentReviewSelectImage = (FragmentReviewSelectImage) mContent;
            return fragmentReviewSelectImage.getBitmapPreview();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            disMissLoading();
            // With no bitmap the loading dialog is still closed, and the picker stays on screen.
            if (bitmap == null) {
                return;
            }
            // After the state is saved the edit screen is added when the activity resumes.
            if (mStateSaved) {
                mPendingEditBitmap = bitmap;
                return;
            }
            addFragmentReviewEdit(bitmap);
        }
    }
}
