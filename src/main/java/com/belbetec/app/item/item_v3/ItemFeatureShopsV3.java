/*
 * Models one shop and fills itself from org.json input in separate steps. setShopData copies the
 * flat scalar keys onto this object and returns it. The nested parts come through their own calls:
 * setInfo hands a JSON object to a lazily created ItemInfoV3, and setAlbums(JSONArray) turns each
 * element into an ItemAttachmentV3 through setAttachment(JSONObject).
 * setAttachment(ItemAttachmentV3) stores the main attachment. The language getters choose the
 * Thai, kana or English variant of a text field from a language code, and getShop_rate rounds the
 * stored rate to two decimals on read.
 */
package com.belbetec.app.item.item_v3;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As with ItemAttachmentV3, Java serialization needs every field type to be Serializable,
 * including ItemInfoV3.
 */
public class ItemFeatureShopsV3 implements Serializable {
    private int id;
    private boolean is_active;
    private boolean is_concern;
    /**
     * Stored unrounded; only getShop_rate rounds it.
     */
    private double shop_rate;
    private int rate_count;
    private int like_count;
    private int comment_count;
    private int album_count;
    private String registed_datetime;
    private String activated_datetime;
    private String shop_name_en;
    private String owner_name_en;
    private String description_en;
    private String created_at;
    private String updated_at;
    private String fanpage_link;
    private String shop_message_en;
    private String shop_name_kana;
    private String shop_name_thai;
    private String owner_name_kana;
    private String owner_name_thai;
    private String description_kana;
    private String description_thai;
    private String shop_message_kana;
    private String shop_message_thai;
    private String home_page_link;
    /**
     * Kept as one raw string exactly as read from JSON; nothing here splits it.
     */
    private String image_list;
    private String fanpage_id;
    private String friendlyurl;
    private ItemAttachmentV3 attachment;
    /**
     * Null until one of the setAlbums overloads runs.
     */
    private ArrayList<ItemAttachmentV3> albums;
    /**
     * Null until setInfo is first called, so getInfo returns null before that.
     */
    private ItemInfoV3 info;

    public ItemAttachmentV3 getAttachment() {
        return attachment;
    }

    /**
     * The passed object becomes the current attachment, so a null argument leaves attachment null.
     */
    public void setAttachment(ItemAttachmentV3 data) {
        if (this.attachment == null) this.attachment = new ItemAttachmentV3();
        this.attachment = data;
    }

    /**
     * Builds and returns a new ItemAttachmentV3 without storing it on this shop; to keep it, pass
     * the result to setAttachment(ItemAttachmentV3). It reads the same keys in the same order as
     * ItemAttachmentV3.setAttachment. A key missing anywhere, including the nested image.thumb,
     * image.medium and video.thumb objects, throws JSONException and no object is returned.
     * setAlbums(JSONArray) relies on this for each album element.
     */
    public ItemAttachmentV3 setAttachment(JSONObject jsonObject_attachment) throws JSONException {
        ItemAttachmentV3 itemAttachment = new ItemAttachmentV3();
        itemAttachment.setId(jsonObject_attachment.getInt("id"));
        itemAttachment.setViewable_id(jsonObject_attachment.getInt("viewable_id"));
        itemAttachment.setData_type(jsonObject_attachment.getInt("data_type"));
        itemAttachment.setThumb_identify(jsonObject_attachment.getInt("thumb_identify"));
        itemAttachment.setViewable_type(jsonObject_attachment.getString("viewable_type"));
        itemAttachment.setOne_avatar(jsonObject_attachment.getString("one_avatar"));
        itemAttachment.setCsrf(jsonObject_attachment.getString("csrf"));
        itemAttachment.setCreated_at(jsonObject_attachment.getString("created_at"));
        itemAttachment.setUpdated_at(jsonObject_attachment.getString("updated_at"));
        itemAttachment.setTitle_en(jsonObject_attachment.getString("title_en"));
        itemAttachment.setTitle_kana(jsonObject_attachment.getString("title_kana"));
        itemAttachment.setTitle_thai(jsonObject_attachment.getString("title_thai"));
        itemAttachment.setYoutube_url(jsonObject_attachment.getString("youtube_url"));
        itemAttachment.setThumb_url(jsonObject_attachment.getString("thumb_url"));

        // The nested url strings are flattened into the image, image_thumb and image_medium
        // fields.
        JSONObject object_image = jsonObject_attachment.getJSONObject("image");
        JSONObject object_image_thumb = object_image.getJSONObject("thumb");
        JSONObject object_image_medium = object_image.getJSONObject("medium");

        itemAttachment.setImage(object_image.getString("url"));
        itemAttachment.setImage_thumb(object_image_thumb.getString("url"));
        itemAttachment.setImage_medium(object_image_medium.getString("url"));

        JSONObject object_video = jsonObject_attachment.getJSONObject("video");
        JSONObject object_video_thumb = object_video.getJSONObject("thumb");

        itemAttachment.setVideo(object_video.getString("url"));
        itemAttachment.setVideo_thumb(object_video_thumb.getString("url"));
        return itemAttachment;
    }

    public ItemInfoV3 getInfo() {
        return info;
    }

    /**
     * Creates the ItemInfoV3 only once, so later calls feed new JSON into the same instance that
     * getInfo may already have handed out.
     */
    public void setInfo(JSONObject info) throws JSONException {
        if (this.info == null) this.info = new ItemInfoV3();
        this.info.setItemInfo(info);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getRegisted_datetime() {
        return registed_datetime;
    }

    public void setRegisted_datetime(String registed_datetime) {
        this.registed_datetime = registed_datetime;
    }

    public String getActivated_datetime() {
        return activated_datetime;
    }

    public void setActivated_datetime(String activated_datetime) {
        this.activated_datetime = activated_datetime;
    }

    public String getShop_name_en() {
        return shop_name_en;
    }

    public void setShop_name_en(String shop_name_en) {
        this.shop_name_en = shop_name_en;
    }

    public String getOwner_name_en() {
        return owner_name_en;
    }

    public void setOwner_name_en(String owner_name_en) {
        this.owner_name_en = owner_name_en;
    }

    public String getDescription_en() {
        return description_en;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getFanpage_link() {
        return fanpage_link;
    }

    public void setFanpage_link(String fanpage_link) {
        this.fanpage_link = fanpage_link;
    }

    public String getShop_message_en() {
        return shop_message_en;
    }

    public void setShop_message_en(String shop_message_en) {
        this.shop_message_en = shop_message_en;
    }

    public String getShop_name_thai() {
        return shop_name_thai;
    }

    public void setShop_name_thai(String shop_name_thai) {
        this.shop_name_thai = shop_name_thai;
    }

    public String getShop_name_kana() {
        return shop_name_kana;
    }

    public void setShop_name_kana(String shop_name_kana) {
        this.shop_name_kana = shop_name_kana;
    }

    public String getOwner_name_thai() {
        return owner_name_thai;
    }

    public void setOwner_name_thai(String owner_name_thai) {
        this.owner_name_thai = owner_name_thai;
    }

    public String getOwner_name_kana() {
        return owner_name_kana;
    }

    public void setOwner_name_kana(String owner_name_kana) {
        this.owner_name_kana = owner_name_kana;
    }

    public String getDescription_thai() {
        return description_thai;
    }

    public void setDescription_thai(String description_thai) {
        this.description_thai = description_thai;
    }

    public String getDescription_kana() {
        return description_kana;
    }

    public void setDescription_kana(String description_kana) {
        this.description_kana = description_kana;
    }

    public String getShop_message_thai() {
        return shop_message_thai;
    }

    public void setShop_message_thai(String shop_message_thai) {
        this.shop_message_thai = shop_message_thai;
    }

    public String getShop_message_kana() {
        return shop_message_kana;
    }

    public void setShop_message_kana(String shop_message_kana) {
        this.shop_message_kana = shop_message_kana;
    }

    public boolean is_concern() {
        return is_concern;
    }

    public void setIs_concern(boolean is_concern) {
        this.is_concern = is_concern;
    }

    public String getHome_page_link() {
        return home_page_link;
    }

    public void setHome_page_link(String home_page_link) {
        this.home_page_link = home_page_link;
    }

    public String getImage_list() {
        return image_list;
    }

    public void setImage_list(String image_list) {
        this.image_list = image_list;
    }

    /**
     * Rounds on every read and leaves the stored value untouched. A NaN rate comes back as 0.0,
     * because Math.round maps NaN to 0.
     */
    public double getShop_rate() {
        try {
            // Scales by 100, rounds to a long, then divides as double: 3.456 becomes 345.6, rounds
            // to 346 and returns 3.46. The cast to double keeps the fraction; dividing the long
            // 346 by the int 100 would give 3.
            double value = (double) (Math.round(shop_rate * 100)) / 100;
            return value;
        } catch (Exception e) {
            return shop_rate;
        }
    }

    public void setShop_rate(double shop_rate) {
        this.shop_rate = shop_rate;
    }

    public int getRate_count() {
        return rate_count;
    }

    public void setRate_count(int rate_count) {
        this.rate_count = rate_count;
    }

    public String getFanpage_id() {
        return fanpage_id;
    }

    public void setFanpage_id(String fanpage_id) {
        this.fanpage_id = fanpage_id;
    }

    public String getFriendlyurl() {
        return friendlyurl;
    }

    public void setFriendlyurl(String friendlyurl) {
        this.friendlyurl = friendlyurl;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getAlbum_count() {
        return album_count;
    }

    public void setAlbum_count(int album_count) {
        this.album_count = album_count;
    }

    /**
     * Overwrites each scalar field on this object from shopJSON and returns this, so calls can be
     * chained. The keys are read one by one, so a missing or mistyped key throws JSONException
     * after the earlier fields have already been overwritten, leaving the object partly updated.
     * attachment, albums and info are not touched here and must be set through their own methods.
     */
    public ItemFeatureShopsV3 setShopData(JSONObject shopJSON) throws JSONException {


        this.setId(shopJSON.getInt("id"));
        this.setIs_active(shopJSON.getBoolean("is_active"));
        this.setIs_concern(shopJSON.getBoolean("is_concern"));
        this.setShop_rate(shopJSON.getDouble("shop_rate"));
        this.setRate_count(shopJSON.getInt("rate_count"));
        this.setLike_count(shopJSON.getInt("like_count"));
        this.setComment_count(shopJSON.getInt("comment_count"));
        this.setAlbum_count(shopJSON.getInt("album_count"));
        // Date-time values stay as raw strings; no parsing happens here.
        this.setRegisted_datetime(shopJSON.getString("registed_datetime"));
        this.setActivated_datetime(shopJSON.getString("activated_datetime"));
        this.setShop_name_en(shopJSON.getString("shop_name_en"));
        this.setOwner_name_en(shopJSON.getString("owner_name_en"));
        this.setDescription_en(shopJSON.getString("description_en"));
        this.setCreated_at(shopJSON.getString("created_at"));
        this.setUpdated_at(shopJSON.getString("updated_at"));
        this.setFanpage_link(shopJSON.getString("fanpage_link"));
        this.setShop_message_en(shopJSON.getString("shop_message_en"));
        this.setShop_message_thai(shopJSON.getString("shop_message_thai"));
        this.setShop_message_kana(shopJSON.getString("shop_message_kana"));
        this.setShop_name_thai(shopJSON.getString("shop_name_thai"));
        this.setShop_name_kana(shopJSON.getString("shop_name_kana"));
        this.setOwner_name_thai(shopJSON.getString("owner_name_thai"));
        this.setOwner_name_kana(shopJSON.getString("owner_name_kana"));
        this.setDescription_thai(shopJSON.getString("description_thai"));
        this.setDescription_kana(shopJSON.getString("description_kana"));
        this.setHome_page_link(shopJSON.getString("home_page_link"));
        this.setImage_list(shopJSON.getString("image_list"));
        this.setFanpage_id(shopJSON.getString("fanpage_id"));
        this.setFriendlyurl(shopJSON.getString("friendlyurl"));

        return this;
    }

    /**
     * Picks by language code, ignoring case: "th" returns shop_name_thai, "ja" returns
     * shop_name_kana, and anything else returns shop_name_en. A null languageSelected throws
     * NullPointerException at equalsIgnoreCase, which is caught and gives an empty string. A
     * chosen field that is itself null is returned as null.
     */
    public String getShop_name(String languageSelected) {
        try {
            return languageSelected.equalsIgnoreCase("th")
                    ? getShop_name_thai() : languageSelected.equalsIgnoreCase("ja") ? getShop_name_kana() : getShop_name_en();
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * Applies the same choice as getShop_name to the owner name fields, with the same empty-string
     * result for a null language code.
     */
    public String getOwner_name(String languageSelected) {
        try {
            return languageSelected.equalsIgnoreCase("th")
                    ? getOwner_name_thai() : languageSelected.equalsIgnoreCase("ja") ? getOwner_name_kana() : getOwner_name_en();
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * Same "th"/"ja"/other selection over the description fields; "JA" returns description_kana.
     */
    public String getDescription(String languageSelected) {
        try {
            return languageSelected.equalsIgnoreCase("th")
                    ? getDescription_thai() : languageSelected.equalsIgnoreCase("ja") ? getDescription_kana() : getDescription_en();
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * Same selection over the shop message fields; "en" and "fr" both fall through to
     * shop_message_en.
     */
    public String getShop_message(String languageSelected) {
        try {
            return languageSelected.equalsIgnoreCase("th")
                    ? getShop_message_thai() : languageSelected.equalsIgnoreCase("ja") ? getShop_message_kana() : getShop_message_en();
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * Gives exactly the same result as getShop_name for every input.
     */
    public String getShopName(String languageSelected) {
        try {
            return languageSelected.equalsIgnoreCase("th")
                    ? getShop_name_thai() : languageSelected.equalsIgnoreCase("ja") ? getShop_name_kana() : getShop_name_en();
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * Returns the live list, not a copy, and null before any setAlbums call.
     */
    public ArrayList<ItemAttachmentV3> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<ItemAttachmentV3> albums) {
        this.albums = albums;
    }

    /**
     * Parses every element before assigning, so if element k throws JSONException the previous
     * albums list stays in place. An empty array yields an empty list rather than null. Each
     * element goes through setAttachment(JSONObject), which leaves the shop's own attachment field
     * unchanged.
     */
    public void setAlbums(JSONArray Albums_JSON) throws JSONException {
        ArrayList<ItemAttachmentV3> AttachmentArray = new ArrayList<>();
        // The list keeps the element order of the JSON array.
        for (int k = 0; k < Albums_JSON.length(); k++) {
            AttachmentArray.add(setAttachment(Albums_JSON.getJSONObject(k)));
        }
        setAlbums(AttachmentArray);
    }


}
