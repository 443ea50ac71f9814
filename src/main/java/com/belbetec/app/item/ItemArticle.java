/*
 * Mutable holder for one article's fields, filled through its setters. The list row reads the
 * title, headline and image URL, and getOpenUrl gives the address to open. id and description can
 * be set but have no getter.
 */
package com.belbetec.app.item;

import java.io.Serializable;

/**
 * One article of the article list (TaskGetListArticles); handed between screens in a Bundle.
 */
public class ItemArticle implements Serializable {

	private int id;
	private String title;
	private String headline;
	private String description;
	private String imageUrl;
	private String openUrl;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}
}
