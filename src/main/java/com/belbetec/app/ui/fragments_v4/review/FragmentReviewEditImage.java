/*
 * Lets the user preview photo filters on a bitmap passed in through the fragment arguments.
 * initViews unpacks the bitmap, fills a horizontal list with eight filter types, sizes the preview
 * card and binds a GPUImage to the GLSurfaceView. Tapping a list item builds that filter through
 * AdapterEffect and re-renders the preview. getResultBitmap reads the filtered image back from the
 * same GPUImage, so both it and onItemClick depend on initViews having run first.
 */
package com.belbetec.app.ui.fragments_v4.review;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import com.belbetec.app.adapter.AdapterEffect;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.utils.Utils;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import th.co.systena.bang_guru.R;

public class FragmentReviewEditImage extends FragmentBase implements AdapterView.OnItemClickListener {
    public static final String KEY_IMAGE = "KEY_IMAGE";
    private List<FilterType> effectIdList;
    private AdapterEffect mAdapter;
    public GPUImage mGPUImage;
    public GLSurfaceView mPreViewEffect;
    public Bitmap mBitmap;

    public FragmentReviewEditImage() {
    }

    /**
     * Stores the bitmap as a Parcelable in the arguments so the framework can restore it with the
     * fragment. initViews reads it back under KEY_IMAGE.
     */
    public static Fragment newInstance(Bitmap bitmapImage) {
        FragmentReviewEditImage fragmentReviewEditImage = new FragmentReviewEditImage();

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_IMAGE, bitmapImage);
        fragmentReviewEditImage.setArguments(bundle);

        return fragmentReviewEditImage;
    }

    /**
     * Catalogue of GPUImage filter kinds. Only the eight returned by getItemEffectImage appear in
     * the list, and AdapterEffect turns a type into a filter object.
     */
    public enum FilterType {
        CONTRAST,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        THREE_X_THREE_CONVOLUTION,
        FILTER_GROUP,
        EMBOSS,
        POSTERIZE,
        //ADJUST OPERATION
        GAMMA,
        BRIGHTNESS,
        INVERT,
        HUE,
        PIXELATION,
        SATURATION,
        EXPOSURE,
        HIGHLIGHT_SHADOW,
        MONOCHROME,
        OPACITY,
        RGB,
        WHITE_BALANCE,
        VIGNETTE,
        TONE_CURVE,
        //BLEND
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL,
        //OTHER
        LOOKUP_AMATORKA,
        GAUSSIAN_BLUR,
        CROSSHATCH,
        BOX_BLUR,
        CGA_COLORSPACE,
        DILATION,
        KUWAHARA,
        RGB_DILATION,
        SKETCH,
        TOON,
        SMOOTH_TOON,
        BULGE_DISTORTION,
        GLASS_SPHERE,
        HAZE,
        LAPLACIAN,
        NON_MAXIMUM_SUPPRESSION,
        SPHERE_REFRACTION,
        SWIRL,
        WEAK_PIXEL_INCLUSION,
        FALSE_COLOR,
        COLOR_BALANCE,
        LEVELS_FILTER_MIN,
        BILATERAL_BLUR,
        HALFTONE,
        TRANSFORM2D
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // A missing image leaves mBitmap null, and that null is passed to both the adapter and
        // GPUImage.
        Bitmap bitmap = getArguments().getParcelable(KEY_IMAGE);
        if (bitmap != null) {
            if (bitmap.isRecycled()) {
                mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            } else {
                mBitmap = bitmap;
            }
        }

        // Create effect list
        effectIdList = getItemEffectImage();

        // Create adapter
        mAdapter = new AdapterEffect(getActivity(), R.layout.item_effect_image, effectIdList, mBitmap);

        // Setup effect list
        HListView mEffectListView = (HListView) rootView.findViewById(R.id.hListView);
        // The adapter and the click handler both index the same effectIdList, so a list position
        // always equals a filter position.
        mEffectListView.setHeaderDividersEnabled(true);
        mEffectListView.setFooterDividersEnabled(true);
        mEffectListView.setAdapter(mAdapter);
        mEffectListView.setOnItemClickListener(this);

        // Resize preview effect image
        CardView layoutImage = (CardView) rootView.findViewById(R.id.card_view);
        // Full width, a height from Utils, and placed below the top bar. setMargins takes pixels,
        // so the 4-pixel side insets are not scaled for screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) Utils.getReviewImagePreviewHeightSize(getActivity()));
        params.addRule(RelativeLayout.BELOW, R.id.top_bar);
        params.setMargins(4,0,4,0);
        layoutImage.setLayoutParams(params);

        // Create GPUImage
        mPreViewEffect = (GLSurfaceView) rootView.findViewById(R.id.preViewEffect);
        // GPUImage renders into the preview surface, and setImage gives it the source bitmap that
        // every filter is applied to.
        mGPUImage = new GPUImage(getActivity());
        mGPUImage.setGLSurfaceView(mPreViewEffect);
        mGPUImage.setImage(mBitmap);
        // With null this call does nothing, so the preview starts with whatever filter GPUImage
        // already holds.
        updateImagePreViewEffect(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_review_edit;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The fixed order of the eight effects shown. Reordering here reorders the list cells and the
     * position-to-filter mapping together.
     */
    private List<FilterType> getItemEffectImage() {
        List<FilterType> effectIdList = new ArrayList<>();
        effectIdList.add(FilterType.CONTRAST);
        effectIdList.add(FilterType.GRAYSCALE);
        effectIdList.add(FilterType.SHARPEN);
        effectIdList.add(FilterType.POSTERIZE);
        effectIdList.add(FilterType.VIGNETTE);
        effectIdList.add(FilterType.TONE_CURVE);
        effectIdList.add(FilterType.TOON);
        effectIdList.add(FilterType.HAZE);
        return effectIdList;
    }

    /**
     * Returns the source bitmap with the currently set filter applied. It needs mGPUImage, which
     * only exists after initViews.
     */
    public Bitmap getResultBitmap() {
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * Position p builds the filter for effectIdList[p]. For example, tapping position 1 applies
     * GRAYSCALE.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Update current effect
        updateImagePreViewEffect(mAdapter.createFilterForType(getActivity(), effectIdList.get(position)));
    }

    public void updateImagePreViewEffect(final GPUImageFilter imageFilter){
        // A null filter is ignored, which keeps the last applied filter. requestRender then
        // redraws the surface with the new one.
        if(imageFilter != null){
            mGPUImage.setFilter(imageFilter);
            mGPUImage.requestRender();
        }
    }
}
