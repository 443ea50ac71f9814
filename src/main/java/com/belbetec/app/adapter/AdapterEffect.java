/*
 * Backs a list of FilterType values on the photo edit screen. The constructor scales the given
 * bitmap once to a fixed width, and every cell reuses that one thumbnail beside a readable name
 * derived from the enum constant. createFilterForType does not depend on adapter state: it builds
 * a new GPUImage filter with fixed settings for the chosen type.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.ui.fragments_v4.review.FragmentReviewEditImage.FilterType;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import th.co.systena.bang_guru.R;

/**
 * Horizontal list of image effects: a thumbnail of the photo and the effect's name per cell.
 * createFilterForType turns the chosen effect into the GPUImage filter the preview applies.
 */
public class AdapterEffect extends ArrayAdapter<FilterType> {

	/**
	 * Width in pixels of the shared thumbnail; its height follows the source's aspect ratio.
	 */
	private static final int THUMBNAIL_WIDTH = 150;

	private LayoutInflater mInflater;
	private int mResource;
	private Bitmap mThumbnail;

	public AdapterEffect(FragmentActivity context, int resource, List<FilterType> objects, Bitmap bitmap) {
		super(context, resource, objects);
		mInflater = LayoutInflater.from(context);
		mResource = resource;
		// Without a usable bitmap, mThumbnail stays null and the cells show no image; the width
		// check also keeps the division below from dividing by zero.
		if (bitmap != null && bitmap.getWidth() > 0) {
			// For example, a 3000x2000 bitmap gives 2000*150/3000 = 100, so the thumbnail is
			// 150x100. For a 3000x10 bitmap the integer result is 0, and Math.max raises it to 1,
			// since createScaledBitmap rejects a zero height.
			int height = Math.max(1, bitmap.getHeight() * THUMBNAIL_WIDTH / bitmap.getWidth());
			mThumbnail = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_WIDTH, height, true);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The layout comes from the constructor's resource id and must contain img_effect and
			// txt_effect_name.
			convertView = mInflater.inflate(mResource, parent, false);
			viewHolder.imgEffect = (ImageView) convertView.findViewById(R.id.img_effect);
			viewHolder.txtEffectName = (TextView) convertView.findViewById(R.id.txt_effect_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.imgEffect.setImageBitmap(mThumbnail);
		// e.g. TONE_CURVE is shown as "Tone curve"
		String name = getItem(position).name().replace('_', ' ').toLowerCase();
		viewHolder.txtEffectName.setText(Character.toUpperCase(name.charAt(0)) + name.substring(1));
		return convertView;
	}

	/**
	 * Builds the filter for one effect; a type without its own settings gets the plain filter,
	 * which leaves the image unchanged.
	 */
	public GPUImageFilter createFilterForType(Context context, FilterType type) {
		switch (type) {
		case CONTRAST:
			// 2.0 doubles the contrast; GPUImage treats 1.0 as no change.
			return new GPUImageContrastFilter(2.0f);
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case SHARPEN:
			return new GPUImageSharpenFilter(2.0f);
		case POSTERIZE:
			// Reduces each colour channel to 6 levels.
			return new GPUImagePosterizeFilter(6);
		case VIGNETTE:
			// A black vignette centred in the middle of the image; darkening starts at 0.3 and is
			// full at 0.75 of the distance from the centre.
			return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
		case TONE_CURVE:
			GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
			// Points below the diagonal at 0.25 and above it at 0.75 form an S-curve that darkens
			// shadows and lightens highlights, while the ends stay at 0 and 1.
			toneCurve.setRgbCompositeControlPoints(new PointF[] {new PointF(0.0f, 0.0f),
					new PointF(0.25f, 0.15f), new PointF(0.75f, 0.85f), new PointF(1.0f, 1.0f)});
			return toneCurve;
		case TOON:
			return new GPUImageToonFilter();
		case HAZE:
			return new GPUImageHazeFilter();
		default:
			return new GPUImageFilter();
		}
	}

	private class ViewHolder {
		private ImageView imgEffect;
		private TextView txtEffectName;
	}
}
