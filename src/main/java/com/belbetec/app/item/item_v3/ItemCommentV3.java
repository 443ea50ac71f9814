package com.belbetec.app.item.item_v3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment of the v3 comment feed: its text, the user who wrote it and the shop it is about.
 */
public class ItemCommentV3 {

	private String content;
	/**
	 * Both stay null until setUser and setShop run.
	 */
	private User user;
	private ItemFeatureShopsV3 shop;

	/**
	 * The comment's author: display name and, when the feed gives one, the avatar.
	 */
	public static class User {
		private String name;
		private ItemAttachmentV3 image_avatar;

		public String getName() {
			return name;
		}

		public ItemAttachmentV3 getImage_avatar() {
			return image_avatar;
		}
	}

	/**
	 * Reads the comment's own keys; the text is "content", or "comment" when that is absent.
	 */
	public void setData(JSONObject jData) {
		content = jData.optString("content", jData.optString("comment"));
	}

	public void setUser(JSONObject jUser) {
		user = new User();
		// The name is "display_name", or "username" when that is absent; when both are missing it
		// is "".
		user.name = jUser.optString("display_name", jUser.optString("username"));
	}

	public void setUser(JSONObject jUser, JSONObject jImageAvatar) throws JSONException {
		setUser(jUser);
		// Only this overload sets the avatar; the one-argument setUser leaves it null.
		user.image_avatar = new ItemAttachmentV3().setAttachment(jImageAvatar);
	}

	public void setShop(JSONObject jShop, JSONObject jInfo) throws JSONException {
		shop = new ItemFeatureShopsV3();
		shop.setInfo(jInfo);
		shop.setShopData(jShop);
	}

	public String getContent() {
		return content;
	}

	public User getUser() {
		return user;
	}

	public ItemFeatureShopsV3 getShop() {
		return shop;
	}
}
