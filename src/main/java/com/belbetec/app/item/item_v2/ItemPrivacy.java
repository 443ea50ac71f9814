package com.belbetec.app.item.item_v2;

import java.io.Serializable;

/**
 * The privacy of one profile field: type 0 real name, 1 birthday, 2 gender, 3 introduce; state 0
 * public, 1 private.
 */
public class ItemPrivacy implements Serializable {

	/**
	 * type is fixed at construction; only state changes, between 0 public and 1 private.
	 */
	private int type;
	private int state;

	public ItemPrivacy(int type, int state) {
		this.type = type;
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
