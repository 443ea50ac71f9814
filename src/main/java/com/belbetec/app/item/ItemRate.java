package com.belbetec.app.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A rating: a master rate item (id, title), a shop's average with its components, or one of the
 * user's ratings with the rated shop and its time.
 */
public class ItemRate implements Serializable {

	private int id;
	private String title;
	private double average;
	private String timeStamp;
	/**
	 * There is no setter, so callers fill the returned shop in place; it is never null.
	 */
	private ItemRestaurant itemRestaurant = new ItemRestaurant();
	private ArrayList<ItemRateComponent> rateComponents = new ArrayList<>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getAverage() {
		return average;
	}

	public void setAverage(double average) {
		this.average = average;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public ItemRestaurant getItemRestaurant() {
		return itemRestaurant;
	}

	public ArrayList<ItemRateComponent> getRateComponents() {
		return rateComponents;
	}

	public void setRateComponents(ArrayList<ItemRateComponent> rateComponents) {
		this.rateComponents = rateComponents;
	}

	/**
	 * This appends to whatever list setRateComponents last set, so passing null there makes this
	 * call throw.
	 */
	public void addRateComponent(ItemRateComponent rateComponent) {
		rateComponents.add(rateComponent);
	}
}
