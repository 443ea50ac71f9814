package com.belbetec.app.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.bumptech.glide.Glide;

import th.co.systena.bang_guru.R;

/**
 * One photo that a comment already holds on the server: its thumbnail row, which opens the photo
 * when tapped and, when deleting is allowed, offers a delete button.
 */
public class ImageCommentUploadedController {

	public interface OnDeletePhotoListener {
		void onDeletePhoto(ItemCategoryImageV2 image);
	}

	private final ItemCategoryImageV2 image;
	private final boolean canDelete;
	private final OnDeletePhotoListener listener;
	private View view;

	public ImageCommentUploadedController(int index, ItemCategoryImageV2 image, boolean canDelete,
			OnDeletePhotoListener listener) {
		this.image = image;
		this.canDelete = canDelete;
		this.listener = listener;
	}

	public View initView(Context context, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.layout_list_image_comment, parent, false);
		Glide.with(context).load(image.getUrlThumb()).centerCrop().into((RoundedImageView) view.findViewById(R.id.img_comment));
		// The delete button stays hidden unless deleting is allowed and a listener is set.
		if (canDelete && listener != null) {
			View delete = view.findViewById(R.id.btn_delete);
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ViewGroup) view.getParent()).removeView(view);
					// The row leaves the form before the listener hears of it.
					listener.onDeletePhoto(image);
				}
			});
		}
		return view;
	}

	/**
	 * Taps on the photo go to the listener, with the photo's index as the tapped view's tag.
	 */
	public void setOnImageClickListener(View.OnClickListener onClickListener, int position) {
		// Call after initView. The overlay view takes the taps, and its Integer tag lets one
		// listener serve every photo.
		View fake = view.findViewById(R.id.view_fake);
		fake.setTag(position);
		fake.setOnClickListener(onClickListener);
	}
}
