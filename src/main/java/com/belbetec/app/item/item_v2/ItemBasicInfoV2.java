package com.belbetec.app.item.item_v2;

/**
 * One row of the profile's basic information form (AdapterBasicInfoV2): an icon, a title and the
 * content the user edits.
 */
public class ItemBasicInfoV2 {

	private int icon;
	private String title;
	private String content;

	/**
	 * Only content changes after this; icon and title stay fixed for the row.
	 */
	public ItemBasicInfoV2(int icon, String title, String content) {
		this.icon = icon;
		this.title = title;
		this.content = content;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
