package com.belbetec.app.item;

/**
 * One row of the settings list: a title, the value shown beside it, the row's type (a constant
 * such as "CURRENT DISTANCE" or "SEPARATE", compared by reference) and, for the language row, the
 * locale code.
 */
public class ItemSetting {

	private String title;
	private String value;
	private String type;
	private String local;

	/**
	 * type and local stay null with this constructor, so such a row matches no type constant.
	 */
	public ItemSetting(String title, String value) {
		this.title = title;
		this.value = value;
	}

	public ItemSetting(String title, String value, String type) {
		this(title, value);
		this.type = type;
	}

	public ItemSetting(String title, String value, String type, String local) {
		this(title, value, type);
		this.local = local;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getLocal() {
		return local;
	}

	/**
	 * This changes only the locale code; the shown value changes through setValue.
	 */
	public void setLocal(String local) {
		this.local = local;
	}
}
