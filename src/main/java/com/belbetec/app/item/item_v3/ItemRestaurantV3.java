package com.belbetec.app.item.item_v3;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemRanking;

import java.util.ArrayList;

/**
 * One section of the ranking screens: the ranked shops (empty until a response sets them) or,
 * for the user ranking, the ranked users.
 */
public class ItemRestaurantV3 {

	private ArrayList<ItemRestaurant> itemRestaurant = new ArrayList<>();
	/**
	 * Unlike itemRestaurant, this starts null, so a section whose users were never set returns
	 * null here.
	 */
	private ArrayList<ItemRanking> itemRanking;
	/** Which ranking the section shows (ActivityRankingV3's section tags); -1 until a screen sets it. */
	private int type = -1;

	public ArrayList<ItemRestaurant> getItemRestaurant() {
		return itemRestaurant;
	}

	/**
	 * Passing null here makes getItemRestaurant return null instead of an empty list.
	 */
	public void setItemRestaurant(ArrayList<ItemRestaurant> itemRestaurant) {
		this.itemRestaurant = itemRestaurant;
	}

	public ArrayList<ItemRanking> getItemRanking() {
		return itemRanking;
	}

	public void setItemRanking(ArrayList<ItemRanking> itemRanking) {
		this.itemRanking = itemRanking;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
