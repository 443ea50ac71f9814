package com.belbetec.app.item.item_v3;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A shop's "info" object: its address and area in English, kana and Thai.
 */
public class ItemInfoV3 implements Serializable {

	private String address_en;
	private String address_kana;
	private String address_thai;
	private String area_en;
	private String area_kana;
	private String area_thai;

	/**
	 * Fills the texts from the "info" JSON; a missing key gives "".
	 */
	public void setItemInfo(JSONObject info) {
		address_en = info.optString("address_en");
		address_kana = info.optString("address_kana");
		address_thai = info.optString("address_thai");
		area_en = info.optString("area_en");
		area_kana = info.optString("area_kana");
		area_thai = info.optString("area_thai");
	}

	/**
	 * "th" picks Thai, "ja" kana, anything else English, as ItemFeatureShopsV3 does.
	 */
	public String getAddress(String languageSelected) {
		return pick(languageSelected, address_en, address_kana, address_thai);
	}

	public String getArea(String languageSelected) {
		return pick(languageSelected, area_en, area_kana, area_thai);
	}

	/**
	 * This is package-private so that ItemSpecialV3 shares the same language rule.
	 */
	static String pick(String languageSelected, String en, String kana, String thai) {
		// The match ignores case, so "TH" and "Ja" work too; a null or unknown language gives the
		// English text.
		if ("th".equalsIgnoreCase(languageSelected)) return thai;
		return "ja".equalsIgnoreCase(languageSelected) ? kana : en;
	}
}
