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
	private ArrayList<ItemRanking> itemRanking;

	public ArrayList<ItemRestaurant> getItemRestaurant() {
		return itemRestaurant;
	}

	public void setItemRestaurant(ArrayList<ItemRestaurant> itemRestaurant) {
		this.itemRestaurant = itemRestaurant;
	}

	public ArrayList<ItemRanking> getItemRanking() {
		return itemRanking;
	}
}
