/*
 * Mutable, Serializable holder filled through setters; name, url and thumbnail URL are read back,
 * while id and type are only written, yet all five are serialized when the object goes into an
 * Intent.
 */
package com.belbetec.app.item;

import java.io.Serializable;

/**
 * One video of a shop; handed to the player screen in an Intent.
 */
public class ItemVideo implements Serializable {

	private int id;
	private String name;
	private String url;
	private String thumbNailUrl;
	private int type;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbNailUrl() {
		return thumbNailUrl;
	}

	public void setThumbNailUrl(String thumbNailUrl) {
		this.thumbNailUrl = thumbNailUrl;
	}

	public void setType(int type) {
		this.type = type;
	}
}
