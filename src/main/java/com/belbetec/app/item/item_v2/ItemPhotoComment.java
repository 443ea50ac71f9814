package com.belbetec.app.item.item_v2;

import java.io.Serializable;

/**
 * The id of one uploaded photo attached to a comment.
 */
public class ItemPhotoComment implements Serializable {

	private int imageID;

	/**
	 * This leaves imageID at 0 until setImageID runs.
	 */
	public ItemPhotoComment() {
	}

	public ItemPhotoComment(int imageID) {
		this.imageID = imageID;
	}

	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}
}
