package com.belbetec.app.item.item_v3;

/**
 * One photo of the device gallery in the review's photo picker: its media id, its file path, the
 * path of its thumbnail and whether it is picked.
 */
public class ItemAlbumImage {

	/**
	 * Every field stays unset until its setter runs: imageId 0, both paths null, and not picked.
	 */
	private long imageId;
	private String path;
	private String thumbnailsPath;
	private boolean isSelect;

	public void setImageId(long imageId) {
		this.imageId = imageId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setThumbnailsPath(String thumbnailsPath) {
		this.thumbnailsPath = thumbnailsPath;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
