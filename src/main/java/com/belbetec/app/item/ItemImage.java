package com.belbetec.app.item;

import java.io.Serializable;

/**
 * One photo of a shop (album or shop detail); kept inside the Serializable shop details.
 */
public class ItemImage implements Serializable {

	/**
	 * No serialVersionUID is declared, so changing the fields changes the computed serial id.
	 */
	private int id;
	private String name;
	private String url;
	private double width;
	private double height;

	public void setId(int id) {
		this.id = id;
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

	public void setWidth(double width) {
		this.width = width;
	}

	public void setHeight(double height) {
		this.height = height;
	}
}
