package com.belbetec.app.item.item_v3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A special feature or recommendation, at three levels that share this class: the feature itself
 * (title, description, cover attachment and its shops in getFeature_shops), one shop of it (getShop
 * and its contents in getFeature_shops) and one content block (content_type "one_block" or
 * "three_block" and its attachments).
 */
public class ItemSpecialV3 implements Serializable {

	private int id;
	private int position;
	private String title_en;
	private String title_kana;
	private String title_thai;
	private String description_en;
	private String description_kana;
	private String description_thai;
	private String content_type;
	/**
	 * The cover stays null until setAttachment(ItemAttachmentV3) runs; the JSON overload does not
	 * set it.
	 */
	private ItemAttachmentV3 attachment;
	/**
	 * Both lists start empty, so a feature with no shops, or a shop with no contents, loops as
	 * nothing instead of null.
	 */
	private ArrayList<ItemAttachmentV3> attachments = new ArrayList<>();
	private ArrayList<ItemSpecialV3> feature_shops = new ArrayList<>();
	private ItemFeatureShopsV3 shop;

	/**
	 * Reads id, titles and descriptions. The same call is made on shop and content entries, which
	 * may lack these keys, so a missing key gives 0 or "".
	 */
	public void setData(JSONObject jData) {
		id = jData.optInt("id");
		title_en = jData.optString("title_en");
		title_kana = jData.optString("title_kana");
		title_thai = jData.optString("title_thai");
		description_en = jData.optString("description_en");
		description_kana = jData.optString("description_kana");
		description_thai = jData.optString("description_thai");
	}

	public int getId() {
		return id;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * This returns the kana text whatever language is chosen; getTitle picks by language.
	 */
	public String getTitle_kana() {
		return title_kana;
	}

	public String getDescription_kana() {
		return description_kana;
	}

	/**
	 * "th" picks Thai, "ja" kana, anything else English.
	 */
	public String getTitle(String languageSelected) {
		return ItemInfoV3.pick(languageSelected, title_en, title_kana, title_thai);
	}

	public String getDescription(String languageSelected) {
		return ItemInfoV3.pick(languageSelected, description_en, description_kana, description_thai);
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public ItemAttachmentV3 getAttachment() {
		return attachment;
	}

	public void setAttachment(ItemAttachmentV3 attachment) {
		this.attachment = attachment;
	}

	/**
	 * Builds an attachment from JSON and returns it; this item is not changed.
	 */
	public ItemAttachmentV3 setAttachment(JSONObject jAttachment) throws JSONException {
		return new ItemAttachmentV3().setAttachment(jAttachment);
	}

	public ArrayList<ItemAttachmentV3> getAttachments() {
		return attachments;
	}

	public void setAttachmentArray(JSONArray jAttachments) throws JSONException {
		// The list is built on its own and swapped in at the end, so an element that fails to
		// parse throws and leaves the old attachments in place. A null array throws before
		// anything changes.
		ArrayList<ItemAttachmentV3> list = new ArrayList<>();
		for (int i = 0; i < jAttachments.length(); i++) {
			list.add(setAttachment(jAttachments.getJSONObject(i)));
		}
		attachments = list;
	}

	public ArrayList<ItemSpecialV3> getFeature_shops() {
		return feature_shops;
	}

	public void setFeature_shops(ArrayList<ItemSpecialV3> feature_shops) {
		this.feature_shops = feature_shops;
	}

	public ItemFeatureShopsV3 getShop() {
		return shop;
	}

	public void setShop(ItemFeatureShopsV3 shop) {
		this.shop = shop;
	}
}
