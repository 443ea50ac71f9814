/*
 * Mutable holder filled through setters; only the id, description, related shop, content and
 * attachment list can be read back, and unset fields stay null, or 0 for the id.
 */
package com.belbetec.app.item.item_v2;

import com.belbetec.app.item.item_v3.ItemAttachmentV3;

import java.util.ArrayList;

/**
 * One article's details (TaskGetArticleDetails): texts, links, the related shop id and the
 * attached images.
 */
public class ItemArticleDetails {

	private int articleID;
	private String title;
	private String description;
	private String createAt;
	private String imageURL;
	private String openURL;
	/**
	 * The shop id is held as text, so a caller that needs a number must parse it and handle null
	 * or empty.
	 */
	private String relatedShop;
	private String relatedURL;
	private String content;
	/**
	 * Starts as an empty list, so reading it before any setter finds no elements rather than null.
	 */
	private ArrayList<ItemAttachmentV3> arrayAttachmen = new ArrayList<>();

	public int getArticleID() {
		return articleID;
	}

	public void setArticleID(int articleID) {
		this.articleID = articleID;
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

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setOpenURL(String openURL) {
		this.openURL = openURL;
	}

	public String getRelatedShop() {
		return relatedShop;
	}

	public void setRelatedShop(String relatedShop) {
		this.relatedShop = relatedShop;
	}

	public void setRelatedURL(String relatedURL) {
		this.relatedURL = relatedURL;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<ItemAttachmentV3> getArrayAttachmen() {
		return arrayAttachmen;
	}

	/**
	 * Stores the given reference without copying; passing null makes getArrayAttachmen return
	 * null.
	 */
	public void setArrayAttachmen(ArrayList<ItemAttachmentV3> arrayAttachmen) {
		this.arrayAttachmen = arrayAttachmen;
	}
}
