/*
 * Models a shop coupon with a plain title, conditions, notes and image, plus per-language copies
 * in kana, English and Thai that setData fills from JSON. The language getters choose among those
 * copies by a code string, so a caller runs setData first and then asks for text in the current
 * language. setData stores the shop id both as shop_id and as the id of a new ItemRestaurant it
 * attaches. The active and position flags keep their defaults when the JSON omits them.
 */
package com.belbetec.app.item;

import com.belbetec.app.item.item_v3.ItemAttachmentV3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemCoupon implements Serializable {
    private String title;
    private String conditions;
    private String notes;
    private String expiredDate;
    /**
     * Apart from expiredDate, setData leaves the single-language fields above alone; they are set
     * only by the five-argument constructor and their own setters.
     */
    private String imageUrl;

    private int id;
    private String title_kana;
    private String title_en;
    private String title_thai;
    private String conditions_kana;
    private String conditions_en;
    private String conditions_thai;
    private String notes_kana;
    private String notes_en;
    private String notes_thai;
    /**
     * setData does not read this field, so it stays null unless setAvatar is called.
     */
    private ItemAttachmentV3 avatar;
    /**
     * Kept when the JSON has no position key or holds a null value for it.
     */
    private int position = 0;
    private boolean active = false;
    private int shop_id;
    private String tel_jp;
    private String tel;
    private String shop_name_kana;
    private String shop_name_en;
    private String shop_name_thai;
    private boolean newCoupon = false;

    /**
     * Starts as a new ItemRestaurant, so getItemRestaurant returns non-null before setData runs.
     * setData replaces this object rather than updating it.
     */
    private ItemRestaurant itemRestaurant = new ItemRestaurant();

    public ItemCoupon() {
    }


    /**
     * Fills only the single-language fields; the per-language fields stay null, id and shop data
     * stay at zero or null.
     */
    public ItemCoupon(String title, String conditions, String notes, String expiredDate, String imageUrl) {
        this.title = title;
        this.conditions = conditions;
        this.notes = notes;
        this.expiredDate = expiredDate;
        this.imageUrl = imageUrl;
    }

    public boolean isNewCoupon() {
        return newCoupon;
    }

    public void setNewCoupon(boolean newCoupon) {
        this.newCoupon = newCoupon;
    }

    /**
     * Every key read with getInt or getString must be present, otherwise org.json throws
     * JSONException and the fields already set keep their new values. The keys active and position
     * are optional.
     */
    public void setData(JSONObject jData) throws JSONException {
        setId(jData.getInt("id"));
        setTitle_en(jData.getString("title_en"));
        setTitle_kana(jData.getString("title_kana"));
        setTitle_thai(jData.getString("title_thai"));
        setConditions_kana(jData.getString("conditions_kana"));
        setConditions_en(jData.getString("conditions_en"));
        setConditions_thai(jData.getString("conditions_thai"));
        setNotes_kana(jData.getString("notes_kana"));
        setNotes_en(jData.getString("notes_en"));
        setNotes_thai(jData.getString("notes_thai"));
        setExpiredDate(jData.getString("expired_date"));
        setTel(jData.getString("tel"));
        setTel_jp(jData.getString("tel_jp"));
        setShop_name_en(jData.getString("shop_name_en"));
        setShop_name_kana(jData.getString("shop_name_kana"));
        setShop_name_thai(jData.getString("shop_name_thai"));


        // isNull is true both for a missing key and for a JSON null. Skipping in either case keeps
        // the defaults false and 0 on a first parse, or the earlier values if setData runs again
        // on the same coupon.
        if (!jData.isNull("active")) {
            setActive(jData.getBoolean("active"));
        }
        if (!jData.isNull("position")) {
            setPosition(jData.getInt("position"));
        }

        // id is written again here with the same value read at the top of the method.
        setId(jData.getInt("id"));
        setShop_id(jData.getInt("shop_id"));
        // Attaches a new ItemRestaurant whose only field set here is its id, taken from shop_id,
        // and discards any restaurant set earlier. For example, shop_id 42 yields a restaurant
        // whose id was set to 42.
        ItemRestaurant itemRestaurant = new ItemRestaurant();
        itemRestaurant.setId(jData.getInt("shop_id"));
        setItemRestaurant(itemRestaurant);
    }

    public ItemRestaurant getItemRestaurant() {
        return itemRestaurant;
    }

    public void setItemRestaurant(ItemRestaurant itemRestaurant) {
        this.itemRestaurant = itemRestaurant;
    }

    public String getShop_name_kana() {
        return shop_name_kana;
    }

    public void setShop_name_kana(String shop_name_kana) {
        this.shop_name_kana = shop_name_kana;
    }

    public String getShop_name_en() {
        return shop_name_en;
    }

    public void setShop_name_en(String shop_name_en) {
        this.shop_name_en = shop_name_en;
    }

    public String getShop_name_thai() {
        return shop_name_thai;
    }

    public void setShop_name_thai(String shop_name_thai) {
        this.shop_name_thai = shop_name_thai;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getConditions() {
        return this.conditions;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getExpiredDate() {
        return this.expiredDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getTitle_kana() {
        return title_kana;
    }

    public void setTitle_kana(String title_kana) {
        this.title_kana = title_kana;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getTitle_thai() {
        return title_thai;
    }

    public void setTitle_thai(String title_thai) {
        this.title_thai = title_thai;
    }

    public String getConditions_kana() {
        return conditions_kana;
    }

    public void setConditions_kana(String conditions_kana) {
        this.conditions_kana = conditions_kana;
    }

    public String getConditions_en() {
        return conditions_en;
    }

    public void setConditions_en(String conditions_en) {
        this.conditions_en = conditions_en;
    }

    public String getConditions_thai() {
        return conditions_thai;
    }

    public void setConditions_thai(String conditions_thai) {
        this.conditions_thai = conditions_thai;
    }

    public String getNotes_kana() {
        return notes_kana;
    }

    public void setNotes_kana(String notes_kana) {
        this.notes_kana = notes_kana;
    }

    public String getNotes_en() {
        return notes_en;
    }

    public void setNotes_en(String notes_en) {
        this.notes_en = notes_en;
    }

    public String getNotes_thai() {
        return notes_thai;
    }

    public void setNotes_thai(String notes_thai) {
        this.notes_thai = notes_thai;
    }

    public ItemAttachmentV3 getAvatar() {
        return avatar;
    }

    public void setAvatar(ItemAttachmentV3 avatar) {
        this.avatar = avatar;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getTel_jp() {
        return tel_jp;
    }

    public void setTel_jp(String tel_jp) {
        this.tel_jp = tel_jp;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Chooses by language code, ignoring case: th gives the Thai title, ja the kana title, and any
     * other code the English title. A null code makes equalsIgnoreCase throw NullPointerException,
     * which is caught, so the method returns the empty string. A null stored title is returned as
     * null.
     */
    public String getTitle(String languageSelected) {
        String s = "";

        try {
            s = languageSelected.equalsIgnoreCase("th") ? getTitle_thai() :
                    languageSelected.equalsIgnoreCase("ja") ? getTitle_kana() : getTitle_en();
        } catch (NullPointerException e) {

        }


        return s;
    }

    /**
     * Uses the same selection as getTitle(String). For example, TH returns conditions_thai, en or
     * fr returns conditions_en, and a null code returns the empty string.
     */
    public String getConditions(String languageSelected) {
        String s = "";

        try {
            s = languageSelected.equalsIgnoreCase("th") ? getConditions_thai() :
                    languageSelected.equalsIgnoreCase("ja") ? getConditions_kana() : getConditions_en();
        } catch (NullPointerException e) {

        }


        return s;
    }

    /**
     * Picks notes_thai, notes_kana or notes_en by the same th, ja or other rule, and returns the
     * empty string for a null code.
     */
    public String getNotes(String languageSelected) {
        String s = "";

        try {
            s = languageSelected.equalsIgnoreCase("th") ? getNotes_thai() :
                    languageSelected.equalsIgnoreCase("ja") ? getNotes_kana() : getNotes_en();
        } catch (NullPointerException e) {

        }

        return s;
    }

    /**
     * Picks among the three shop name fields by the same rule. A null code yields the empty
     * string, while a name that was never set yields null.
     */
    public String getShopName(String languageSelected) {
        String s = "";

        try {
            s = languageSelected.equalsIgnoreCase("th") ? getShop_name_thai() :
                    languageSelected.equalsIgnoreCase("ja") ? getShop_name_kana() : getShop_name_en();
        } catch (NullPointerException e) {

        }

        return s;
    }
}
