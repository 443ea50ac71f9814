package com.belbetec.app.item.item_v2;

import java.io.Serializable;

/**
 * One choice of the privacy dialog: its state (0 public, 1 private), its title and whether it is
 * checked.
 */
public class ItemTitlePrivacy implements Serializable {

	private int state;
	private String title;
	private boolean selected;

	/**
	 * This leaves state at 0, which reads as public, title null and selected false.
	 */
	public ItemTitlePrivacy() {
	}

	public ItemTitlePrivacy(int state, String title, boolean selected) {
		this.state = state;
		this.title = title;
		this.selected = selected;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
