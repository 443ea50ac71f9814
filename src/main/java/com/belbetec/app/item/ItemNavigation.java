package com.belbetec.app.item;

/**
 * One row of the drawer menu: its title, the name of its icon drawable ("..._normal") and whether
 * it is the screen now shown.
 */
public class ItemNavigation {

	private String title;
	private String icon;
	/**
	 * This starts false, so each new row shows as not selected until setSelected(true) runs.
	 */
	private boolean selected;

	public ItemNavigation(String title, String icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
