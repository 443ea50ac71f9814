package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemVideo;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Apaper class to bind data into list widget.
 * 
 */
public class AdapterVideo extends ArrayAdapter<ItemVideo> {

	// Inflater for the list item layout
	private LayoutInflater inflater;

	// Image loader taken from the VolleySingleton
	private ImageLoader imageLoader;

	/**
	 * The resource id of -1 is unused because getView always inflates its own layout.
	 */
	public AdapterVideo(Context context, List<ItemVideo> objects) {
		super(context, -1, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept from the Volley singleton, though thumbnails are loaded with Glide in getView.
		imageLoader = VolleySingleton.getInstance().getImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the current json object detail
		ItemVideo itemVideo = getItem(position);

		// Create the view holder object to save the widgets
		ViewHolder viewHolder;
		if (convertView == null) { // If the view passed null
									// Initialize a view object

			convertView = inflater.inflate(R.layout.item_videos, parent, false);

			// Initialize a view holder object and assign all widgets to
			// view holder
			viewHolder = new ViewHolder();

			// Assign views from xml layout to java objects
			viewHolder.mImageThumbnail = (ImageView) convertView
					.findViewById(R.id.img_thumbnail);
			viewHolder.mButtonPlay = (ImageButton) convertView
					.findViewById(R.id.btn_img_play);
			viewHolder.btnPlay = (Button) convertView.findViewById(R.id.btnPlay);
			// The text button is disabled and not clickable, so taps on it fall through to the
			// list row.
			viewHolder.btnPlay.setEnabled(false);
			viewHolder.btnPlay.setClickable(false);

			// Set the view holder object as the tag of the parent view
			convertView.setTag(viewHolder);
		} else {
			// get the parent view tag
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Loaded on every bind, including recycled rows, so a reused view gets the new thumbnail
		// and the placeholder covers the gap.
		Glide.with(getContext()).load(itemVideo.getThumbNailUrl())
				.placeholder(R.drawable.ic_image_default)
				.into(viewHolder.mImageThumbnail);
		return convertView;
	}

	/**
	 * To keep the reference of views used in the list view.
	 * */
	private class ViewHolder {
		ImageView mImageThumbnail;
		ImageButton mButtonPlay;
		Button btnPlay;
	}

}
