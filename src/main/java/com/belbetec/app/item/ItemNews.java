/*
 * Mutable, Serializable holder filled field by field through setters, so it can be put whole into
 * an Intent extra; nothing is validated or converted.
 */
package com.belbetec.app.item;

import java.io.Serializable;

/**
 * One news entry (TaskGetListNotifications): a title and the page it opens.
 */
public class ItemNews implements Serializable {

	private int id;
	private String title;
	private String openUrl;
	/**
	 * Raw text as set; no date parsing happens in this class.
	 */
	private String pubDate;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
