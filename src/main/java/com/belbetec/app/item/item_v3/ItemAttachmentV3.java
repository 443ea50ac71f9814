/*
 * Describes one attachment record and turns an org.json object into it. setAttachment first reads
 * the flat int and string keys. It then reads the nested image object with its thumb and medium
 * children, then the video object with its thumb child, copying each nested "url" string into a
 * flat field. getTitle picks one of the three title strings by a language code. Every field starts
 * at 0 or null until set.
 */
package com.belbetec.app.item.item_v3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialization works because every field is a primitive or a String; a new field of a
 * non-serializable type would make writing this object fail.
 */
public class ItemAttachmentV3 implements Serializable {
    private int id;
    private int viewable_id;
    private String viewable_type;
    private String one_avatar;
    private String csrf;
    private String created_at;
    private String updated_at;
    /**
     * data_type and thumb_identify are copied straight from JSON ints; this class gives them no
     * meaning.
     */
    private int data_type;
    private int thumb_identify;
    private String title_en;
    private String title_kana;
    private String title_thai;
    private String youtube_url;
    private String video_thumb;
    private String thumb_url;
    /**
     * image, image_thumb and image_medium hold the url strings of image, image.thumb and
     * image.medium, not the nested objects.
     */
    private String image;
    private String image_thumb;
    private String image_medium;
    /**
     * video and video_thumb likewise hold the strings from video.url and video.thumb.url.
     */
    private String video;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getViewable_id() {
        return viewable_id;
    }

    public void setViewable_id(int viewable_id) {
        this.viewable_id = viewable_id;
    }

    public String getViewable_type() {
        return viewable_type;
    }

    public void setViewable_type(String viewable_type) {
        this.viewable_type = viewable_type;
    }

    public String getOne_avatar() {
        return one_avatar;
    }

    public void setOne_avatar(String one_avatar) {
        this.one_avatar = one_avatar;
    }

    public String getCsrf() {
        return csrf;
    }

    public void setCsrf(String csrf) {
        this.csrf = csrf;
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

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getTitle_kana() {
        return title_kana;
    }

    public void setTitle_kana(String title_kana) {
        this.title_kana = title_kana;
    }

    public String getTitle_thai() {
        return title_thai;
    }

    public void setTitle_thai(String title_thai) {
        this.title_thai = title_thai;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    public void setYoutube_url(String youtube_url) {
        this.youtube_url = youtube_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public int getThumb_identify() {
        return thumb_identify;
    }

    public void setThumb_identify(int thumb_identify) {
        this.thumb_identify = thumb_identify;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public String getImage_medium() {
        return image_medium;
    }

    public void setImage_medium(String image_medium) {
        this.image_medium = image_medium;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    /**
     * Ignores the receiver's own fields and returns a fresh instance, so it can be called on any
     * throwaway object. Each get call throws JSONException when its key is absent or holds the
     * wrong type. The exception escapes before the return, so the caller never gets a half-filled
     * object.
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

        // image must be an object with both thumb and medium objects inside it; each of the three
        // must carry a url string.
        JSONObject object_image = jsonObject_attachment.getJSONObject("image");
        JSONObject object_image_thumb = object_image.getJSONObject("thumb");
        JSONObject object_image_medium = object_image.getJSONObject("medium");

        itemAttachment.setImage(object_image.getString("url"));
        itemAttachment.setImage_thumb(object_image_thumb.getString("url"));
        itemAttachment.setImage_medium(object_image_medium.getString("url"));

        // video is read the same way and must hold a thumb object; a JSON null here throws
        // JSONException rather than leaving the video fields null.
        JSONObject object_video = jsonObject_attachment.getJSONObject("video");
        JSONObject object_video_thumb = object_video.getJSONObject("thumb");

        itemAttachment.setVideo(object_video.getString("url"));
        itemAttachment.setVideo_thumb(object_video_thumb.getString("url"));
        return itemAttachment;
    }

    /**
     * Matches "th" and "ja" ignoring case, so "TH" returns title_thai and "ja" returns title_kana;
     * any other code falls back to title_en. A null languageSelected throws NullPointerException,
     * since nothing here catches it.
     */
    public String getTitle(String languageSelected) {
        if (languageSelected.equalsIgnoreCase("th")) {
            return getTitle_thai();
        } else if (languageSelected.equalsIgnoreCase("ja")) {
            return getTitle_kana();
        } else {
            return getTitle_en();
        }
    }
}
