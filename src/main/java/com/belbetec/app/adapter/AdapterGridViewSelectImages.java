package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v3.ItemAlbumImage;

import java.io.File;
import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Album grid of the review photo picker. Position 0 is the camera tile; the other cells show the
 * device images by their file path. The host handles taps through the grid's item click.
 */
public class AdapterGridViewSelectImages extends ArrayAdapter<ItemAlbumImage> {

	private LayoutInflater mInflater;

	public AdapterGridViewSelectImages(Context context, List<ItemAlbumImage> objects) {
		// -1 because getView inflates item_grid_gallery itself.
		super(context, -1, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_grid_gallery, parent, false);
			imgView = (ImageView) convertView.findViewById(R.id.thumbnail_image);
			// Hidden once, when the cell is created; nothing shows it again, so recycled cells
			// stay without a check box.
			convertView.findViewById(R.id.check_box).setVisibility(View.GONE);
			convertView.setTag(imgView);
		} else {
			imgView = (ImageView) convertView.getTag();
		}
		// Position 0 always shows the camera tile, whatever item 0 holds; its path is never read.
		if (position == 0) {
			// 350x350 decodes at a fixed size, and centerCrop fills the square cell.
			Glide.with(getContext()).load(R.drawable.ic_comment_gallery_camera).override(350, 350).centerCrop().into(imgView);
		} else {
			// getPath() must not be null; new File(null) throws NullPointerException.
			Glide.with(getContext()).load(new File(getItem(position).getPath())).override(350, 350).centerCrop().into(imgView);
		}
		return convertView;
	}
}
