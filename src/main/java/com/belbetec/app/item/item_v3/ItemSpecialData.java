package com.belbetec.app.item.item_v3;

import java.util.ArrayList;

/**
 * One row of the special detail list: one content block of one shop of a feature, with the
 * shop's index as its sticky header id and its place in the shop's group as its type
 * ("TYPE_FIRSTDATA", "TYPE_MIDDLEDATA", "TYPE_LASTDATA" or "TYPE_FIRST_LAST_DATA").
 */
public class ItemSpecialData {

	private ItemSpecialV3 featuresData;
	private ItemSpecialV3 shopData;
	private ItemSpecialV3 data;
	private ItemFeatureShopsV3 shop;
	/**
	 * This starts empty, not null, until setAttachments replaces it.
	 */
	private ArrayList<ItemAttachmentV3> attachments = new ArrayList<>();
	private String type;
	private long headerId;
	private int groupPosition;
	private int childPosition;

	public void setFeaturesData(ItemSpecialV3 featuresData) {
		this.featuresData = featuresData;
	}

	public void setShopData(ItemSpecialV3 shopData) {
		this.shopData = shopData;
	}

	/**
	 * The content block this row shows; title, description and content type are read from it.
	 */
	public void setData(ItemSpecialV3 data) {
		this.data = data;
	}

	/**
	 * getTitle and getDescription need setData to have run first; only getContent_type allows a
	 * missing block and returns null.
	 */
	public String getTitle(String languageSelected) {
		return data.getTitle(languageSelected);
	}

	public String getDescription(String languageSelected) {
		return data.getDescription(languageSelected);
	}

	public String getContent_type() {
		return data == null ? null : data.getContent_type();
	}

	public ItemFeatureShopsV3 getShop() {
		return shop;
	}

	public void setShop(ItemFeatureShopsV3 shop) {
		this.shop = shop;
	}

	public ArrayList<ItemAttachmentV3> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<ItemAttachmentV3> attachments) {
		this.attachments = attachments;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getHeaderId() {
		return headerId;
	}

	/**
	 * The int widens to the long id. For example, shop index 3 gives header id 3, and every row of
	 * that shop shares it, so they fall under one sticky header.
	 */
	public void setHeaderId(int headerId) {
		this.headerId = headerId;
	}

	/**
	 * The row's shop index and its index among that shop's contents.
	 */
	public void setPOSITION(int groupPosition, int childPosition) {
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
}
