/*
 * Plain holder for a menu entry: each field is filled by its setter and every field but the id can
 * be read back, with nothing derived or checked, so an unset field reads as null, or 0 for the id.
 */
package com.belbetec.app.item;

/**
 * One dish of a shop's menu (TaskGetShopMenu).
 */
public class ItemMenu {

	private int id;
	private String title;
	private String description;
	private String thumbUrl;
	private String mediumUrl;
	/**
	 * Kept as text exactly as set; no parsing or arithmetic happens here.
	 */
	private String price;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getMediumUrl() {
		return mediumUrl;
	}

	public void setMediumUrl(String mediumUrl) {
		this.mediumUrl = mediumUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
