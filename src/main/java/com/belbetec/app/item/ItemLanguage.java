package com.belbetec.app.item;

import java.io.Serializable;

/**
 * One language of the language picker: its title, its locale code ("en", "ja", "th") and whether
 * it is the chosen one. Goes back to the settings screen in an Intent.
 */
public class ItemLanguage implements Serializable {

	/**
	 * selected is not a constructor argument, so every new language starts unselected until
	 * setSelected or updateSeleted runs.
	 */
	private int id;
	private String title;
	private String local;
	private boolean selected;

	public ItemLanguage(int id, String title, String local) {
		this.id = id;
		this.title = title;
		this.local = local;
	}

	public String getTitle() {
		return title;
	}

	public String getLocal() {
		return local;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Flips the selected flag; the adapter calls it on the rows that are selected to clear them.
	 */
	public void updateSeleted() {
		// On a row that is not selected, the same call selects it.
		selected = !selected;
	}
}
