/*
 * Turns a shop-detail JSON response into one ItemShopDetails. genDataFromJSON reads only the first
 * element of the "data" array and fills three parts: a header (name, texts, scaled ratings,
 * images, bookmark flag), a list of contact and media components, and a list of shop-info rows.
 * The shop-info rows are created before parsing with their default descriptions, so every row is
 * added to the result even when its key is absent. The overridden hooks give TaskBase the
 * endpoint, the method code and the restaurant's id as "shop_id". The method returns null when
 * "data" is empty.
 */
package com.belbetec.app.network;

import android.content.Context;
import android.util.Log;

import com.belbetec.app.item.ItemHeaderShopComponent;
import com.belbetec.app.item.ItemImage;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemShopComponent;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.item.ItemUserRate;
import com.belbetec.app.item.ItemVideo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.systena.bang_guru.R;

public class TaskGetShopDetails extends TaskBase<ItemShopDetails> {

    /**
     * Row ids passed as the first argument of the ItemShopComponent constructors in
     * genDataFromJSON; each row built there gets its own value.
     */
    private static final int RESERVED = 0;
    private static final int COUPON = 1;
    private static final int ACCESS_WAY = 2;
    private static final int OPENTIME = 3;
    private static final int REGULAR_HOLIDAY = 4;
    private static final int AVERAGE_BUDGET = 5;
    private static final int ACCEPT_CARDS = 6;
    private static final int SERVICE_FEE = 7;
    private static final int GENRES = 8;
    private static final int DRINKS = 9;
    private static final int NUM_SEAT = 10;
    private static final int ROOM_VIP = 11;
    private static final int SMOKING = 12;
    private static final int PHONE_WAVE = 13;
    private static final int FOOD_ATTRIBUTES = 14;
    private static final int WIFI = 15;
    private static final int HOME_PAGE = 16;
    private static final int RECRUITMENT_INFO = 17;

    /**
     * Source of the id that genParams sends as "shop_id".
     */
    private final ItemRestaurant itemRestaurant;
    /**
     * Localized yes/no texts, resolved once in the constructor so that parsing needs no Context;
     * every boolean shop-info row shows one of them.
     */
    private String strYes;
    private String strNo;

    public TaskGetShopDetails(Context context, ItemRestaurant itemRestaurant) {
        super(context);
        this.itemRestaurant = itemRestaurant;
        strYes = context.getResources().getString(R.string.YES);
        strNo = context.getResources().getString(R.string.NO);
    }

    /**
     * Required keys make the org.json getters throw JSONException, and that exception propagates
     * with no partial result: "id", "shop_status", "user_rate" with its "is_rated" and "detail",
     * "avatar", "is_room_vip", "is_smoking" and "is_wifi", plus "is_reserved" and "is_coupon"
     * whenever "basic_info" is present. Other keys are read only after an isNull check.
     */
    @Override
    protected ItemShopDetails genDataFromJSON(String response) throws JSONException {
        Log.e("SHOP", response);
        ItemShopDetails rs = null;
        ItemHeaderShopComponent headerShopComponent = new ItemHeaderShopComponent();

        // Shop details component
        ItemShopComponent reservedItem = new ItemShopComponent(RESERVED, R.string.bookable, strNo);
        // Rows built with strNo as a third argument read No unless parsing overwrites them, so
        // reserved and coupon keep No when "basic_info" is null.
        ItemShopComponent couponItem = new ItemShopComponent(COUPON, R.string.coupon, strNo);
        ItemShopComponent accessWayItem = new ItemShopComponent(ACCESS_WAY, R.string.accessway);
        ItemShopComponent regularHolidayItem = new ItemShopComponent(REGULAR_HOLIDAY, R.string.regular_holiday);
        ItemShopComponent openTime = new ItemShopComponent(OPENTIME, R.string.opentime);
        ItemShopComponent averageBudget = new ItemShopComponent(AVERAGE_BUDGET, R.string.average_budget);
        // This row is built from a component type instead of a row id, so its title has to be set
        // separately through setResourceTitleId.
        ItemShopComponent acceptCardItem
                = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_CREDIT);
        acceptCardItem.setResourceTitleId(R.string.accept_cards);

        ItemShopComponent serviceFeeItem = new ItemShopComponent(SERVICE_FEE, R.string.service_fee);
        ItemShopComponent genresItem = new ItemShopComponent(GENRES, R.string.genre);
        ItemShopComponent drinksItem = new ItemShopComponent(DRINKS, R.string.drinks);
        ItemShopComponent numSeatItem = new ItemShopComponent(NUM_SEAT, R.string.number_seat);
        ItemShopComponent roomVipItem = new ItemShopComponent(ROOM_VIP, R.string.room_vip);
        ItemShopComponent smokingItem = new ItemShopComponent(SMOKING, R.string.smoking);
        ItemShopComponent phoneWave = new ItemShopComponent(PHONE_WAVE, R.string.phonewave);
        ItemShopComponent foodAttributes = new ItemShopComponent(FOOD_ATTRIBUTES, R.string.food_attributes);
        ItemShopComponent wifiComponent = new ItemShopComponent(WIFI, R.string.wifi, strNo);
        // The homepage row gets its title type and icon only at the end, just before it is added
        // to the components.
        ItemShopComponent homePageComponent = new ItemShopComponent(
                ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
        ItemShopComponent recruitmentInfo = new ItemShopComponent(RECRUITMENT_INFO, R.string.recruitment_info);
        JSONObject jShopDetails = new JSONObject(response);
        JSONArray jData = jShopDetails.getJSONArray("data");
        // With an empty array, rs stays null and no row is built into a result; elements after the
        // first are never read.
        if (jData.length() > 0) {
            rs = new ItemShopDetails();
            JSONObject jShopItem = jData.getJSONObject(0);
            rs.setId(jShopItem.getInt("id"));
            // Kept in a local because the yes/no rows below blank their text when the shop is
            // inactive and the flag is false.
            boolean shopStatus = jShopItem.getBoolean("shop_status");
            rs.setShopStatus(shopStatus);
            if (!jShopItem.isNull("shop_name"))
                headerShopComponent.setShopName(jShopItem.getString("shop_name"));
            if (!jShopItem.isNull("description"))
                headerShopComponent.setDescription(jShopItem.getString("description"));
            if (!jShopItem.isNull("chief_cook_message"))
                headerShopComponent.setChiefCookMessage(jShopItem.getString("chief_cook_message"));

            if (!jShopItem.isNull("rate")) {
                JSONObject jRate = jShopItem.getJSONObject("rate");
                ItemRate itemRate = new ItemRate();
                // The average and each detail value are multiplied by 5, so 0.7 becomes 3.5.
                itemRate.setAverage(jRate.getDouble("average") * 5); // Convert fraction System
                // "detail" is required once "rate" is non-null; a missing array throws.
                JSONArray jRateDetail = jRate.getJSONArray("detail");
                int m = jRateDetail.length();
                for (int j = 0; j < m; j++) {
                    JSONObject jRateComponent = jRateDetail.getJSONObject(j);
                    ItemRateComponent rateComponent = new ItemRateComponent();
                    rateComponent.setId(jRateComponent.getInt("id"));
                    rateComponent.setTitle(jRateComponent.getString("title"));
                    rateComponent.setValue(jRateComponent.getDouble("value") * 5); // Convert fraction System
                    itemRate.addRateComponent(rateComponent);
                }
                headerShopComponent.setRate(itemRate);
            }

            // This only reaches the header when present. The later setBookmark reads the same key
            // under the same null check.
            if (!jShopItem.isNull("is_bookmarked"))
                headerShopComponent.setIs_bookmarked(jShopItem.getBoolean("is_bookmarked"));

            // Each image needs "url", "width" and "height"; images are added to the header in
            // array order.
            if (!jShopItem.isNull("images")) {
                JSONArray jImages = jShopItem.getJSONArray("images");
                int n = jImages.length();
                for (int i = 0; i < n; i++) {
                    JSONObject jImage = jImages.getJSONObject(i);
                    ItemImage itemImage = new ItemImage();
                    itemImage.setUrl(jImage.getString("url"));
                    itemImage.setWidth(jImage.getDouble("width"));
                    itemImage.setHeight(jImage.getDouble("height"));
                    headerShopComponent.addImage(itemImage);
                }
            }
            // When "tel" is null the description is left at its default, and the row is still
            // added later.
            ItemShopComponent itemTelephone = new ItemShopComponent(
                    ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
            itemTelephone.setTitleType(ItemShopComponent.TITLE.TELEPHONE_NUMBER);
            itemTelephone.setRightIcon("ic_phone_of_shop");
            if (!jShopItem.isNull("tel"))
                itemTelephone.setDescription(jShopItem.getString("tel"));
            ItemShopComponent itemAddress = new ItemShopComponent(
                    ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
            itemAddress.setTitleType(ItemShopComponent.TITLE.ADDRESS);
            itemAddress.setRightIcon("ic_location_of_shop");
            if (!jShopItem.isNull("addr"))
                itemAddress.setDescription(jShopItem.getString("addr"));

            ItemShopComponent itemFacebookFanpage = new ItemShopComponent(
                    ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
            itemFacebookFanpage.setTitleType(ItemShopComponent.TITLE.FACEBOOK_PAGE);
            itemFacebookFanpage.setRightIcon("ic_facebook_of_shop");
            // The link is URL-decoded as UTF-8, so "%2F" becomes "/". On
            // UnsupportedEncodingException the raw string is kept.
            if (!jShopItem.isNull("fanpage_link")) {
                try {
                    itemFacebookFanpage.setDescription(URLDecoder.decode(jShopItem.getString("fanpage_link"), "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                    itemFacebookFanpage.setDescription(jShopItem.getString("fanpage_link"));
                }
                // rs receives the decoded link only for a non-empty value, while an empty string
                // still becomes the row's description.
                if (!jShopItem.getString("fanpage_link").equals("") && jShopItem.getString("fanpage_link").length()>0){
                    rs.setFanPageUrl(itemFacebookFanpage.getDescription());
                }
            }

            // Counts are turned into strings for the row description and default to "0" when the
            // key is null; the coupon, photo and video rows below follow the same pattern.
            ItemShopComponent itemMenuCount = new ItemShopComponent(
                    ItemShopComponent.TYPE_COMPONENT.TYPE_IMAGE);
            itemMenuCount.setTitleType(ItemShopComponent.TITLE.RECOMMEND_MENU);
            itemMenuCount.setLeftIcon("ic_menu_of_shop");
            itemMenuCount.setRightIcon("ic_arrow");
            String menuCount = "0";
            if (!jShopItem.isNull("menu_count")) {
                menuCount = "" + jShopItem.getInt("menu_count");
            }
            itemMenuCount.setDescription(menuCount);

            ItemShopComponent itemCoupon = new ItemShopComponent(
                    ItemShopComponent.TYPE_COMPONENT.TYPE_IMAGE);
            itemCoupon.setTitleType(ItemShopComponent.TITLE.COUPON);
            itemCoupon.setRightIcon("ic_arrow");
            itemCoupon.setLeftIcon("ic_coupon_of_shop");
            String couponCount = "0";
            if (!jShopItem.isNull("coupon_count")) {
                couponCount = "" + jShopItem.getInt("coupon_count");
            }
            itemCoupon.setDescription(couponCount);

            // Stays 0 when "rated_total" is null; it is stored on rs only at the very end, through
            // setUserVote.
            int uservote = 0;
            if (!jShopItem.isNull("rated_total")) {
                uservote = jShopItem.getInt("rated_total");
            }
            ItemShopComponent itemPhotos = new ItemShopComponent(
                    ItemShopComponent.TYPE_COMPONENT.TYPE_IMAGE);
            itemPhotos.setTitleType(ItemShopComponent.TITLE.PHOTO);
            itemPhotos.setRightIcon("ic_arrow");
            itemPhotos.setLeftIcon("ic_picture_of_shop");
            String photoCount = "0";
            if (!jShopItem.isNull("photo_count")) {
                photoCount = "" + jShopItem.getInt("photo_count");
            }
            itemPhotos.setDescription(photoCount);

            ItemShopComponent itemVideos = new ItemShopComponent(
                    ItemShopComponent.TYPE_COMPONENT.TYPE_IMAGE);
            itemVideos.setTitleType(ItemShopComponent.TITLE.VIDEO);
            itemVideos.setRightIcon("ic_arrow");
            itemVideos.setLeftIcon("ic_video_of_shop");
            String videoCount = "0";
            // Videos are parsed only inside this branch, so a "videos" array is ignored when
            // "video_count" is null. Each video needs "id", "name", "url", "thumbnail_url" and
            // "type".
            if (!jShopItem.isNull("video_count")) {
                videoCount = "" + jShopItem.getInt("video_count");
                if (!jShopItem.isNull("videos")) {
                    JSONArray jVideos = jShopItem.getJSONArray("videos");
                    int n = jVideos.length();
                    for (int i = 0; i < n; i++) {
                        JSONObject jVideoItem = jVideos.getJSONObject(i);
                        ItemVideo itemVideo = new ItemVideo();
                        itemVideo.setId(jVideoItem.getInt("id"));
                        itemVideo.setName(jVideoItem.getString("name"));
                        itemVideo.setUrl(jVideoItem.getString("url"));
                        itemVideo.setThumbNailUrl(jVideoItem.getString("thumbnail_url"));
                        itemVideo.setType(jVideoItem.getInt("type"));
                        rs.addVideos(itemVideo);
                    }
                }
            }
            itemVideos.setDescription(videoCount);
            if (!jShopItem.isNull("frontend_url"))
                rs.setFrontEndUrl(jShopItem.getString("frontend_url"));

            if (!jShopItem.isNull("like_url"))
                rs.setLikeUrl(jShopItem.getString("like_url"));

            if (!jShopItem.isNull("fax"))
                rs.setFax(jShopItem.getString("fax"));

            if (!jShopItem.isNull("is_favorite"))
                rs.setFavorite(jShopItem.getBoolean("is_favorite"));

            // Reserved, coupon, access way, holiday, open time, budget, cards, service fee and
            // coordinates come from this nested object; without it those rows keep their defaults.
            if (!jShopItem.isNull("basic_info")) {
                JSONObject jBasicInfo = jShopItem.getJSONObject("basic_info");
                boolean isReserved = jBasicInfo.getBoolean("is_reserved");
                String strIsReserved;
                if (isReserved)
                    strIsReserved = strYes;
                else
                    strIsReserved = strNo;

                reservedItem.setDescription(strIsReserved);
                // A false flag is hidden only for an inactive shop. With shop_status false and
                // is_reserved false the text becomes "". With shop_status false and is_reserved
                // true it stays Yes. With shop_status true it is Yes or No.
                if (!shopStatus && !isReserved){
                    reservedItem.setDescription("");
                }

                boolean isCoupon = jBasicInfo.getBoolean("is_coupon");
                String strCoupon;
                if (isCoupon)
                    strCoupon = strYes;
                else
                    strCoupon = strNo;

                couponItem.setDescription(strCoupon);
                if (!shopStatus && !isCoupon){
                    couponItem.setDescription("");
                }
                // Unlike the other optional rows, access way is set to "" explicitly, so that
                // setAccessWay further down copies an empty string.
                if (!jBasicInfo.isNull("access_way")) {
                    accessWayItem.setDescription(jBasicInfo.getString("access_way"));
                } else {
                    accessWayItem.setDescription("");
                }

                if (!jBasicInfo.isNull("regular_holiday"))
                    regularHolidayItem.setDescription(
                            jBasicInfo.getString("regular_holiday"));
                if (!jBasicInfo.isNull("opentime"))
                    openTime.setDescription(jBasicInfo.getString("opentime"));
                if (!jBasicInfo.isNull("average_budget"))
                    averageBudget.setDescription(jBasicInfo.getString("average_budget"));

                if (!jBasicInfo.isNull("credit_cards")){
                    acceptCardItem.setDescription(jBasicInfo.getString("credit_cards"));
                    Log.d("TaskGetShopDetails",jBasicInfo.getString("credit_cards"));
                }

                if (!jBasicInfo.isNull("service_fee"))
                    serviceFeeItem.setDescription(jBasicInfo.getString("service_fee"));
                // Coordinates are set only when both are present; if either is null, neither is
                // stored.
                if (!jBasicInfo.isNull("long") && !jBasicInfo.isNull("lat")) {
                    rs.setLongtitude(jBasicInfo.getDouble("long"));
                    rs.setLatitude(jBasicInfo.getDouble("lat"));
                }
            }

            ItemUserRate itemUserRate = new ItemUserRate();
            // "user_rate" is read without an isNull check, so a response without it throws.
            JSONObject jUserRate = jShopItem.getJSONObject("user_rate");
            itemUserRate.setRate(jUserRate.getBoolean("is_rated"));
            JSONArray jDetailArray = jUserRate.getJSONArray("detail");
            int n = jDetailArray.length();
            for (int i = 0; i < n; i++) {
                JSONObject jUserRateItem = jDetailArray.getJSONObject(i);
                ItemRateComponent rateComponent = new ItemRateComponent();
                // User-rate entries are keyed by "rate_id", while the shop-rate details above use
                // "id"; values get the same ×5 scaling.
                rateComponent.setId(jUserRateItem.getInt("rate_id"));
                rateComponent.setTitle(jUserRateItem.getString("title"));
                rateComponent.setValue(jUserRateItem.getDouble("value") * 5); // Convert fraction System
                itemUserRate.addRateComponent(rateComponent);
            }
            rs.setUserRate(itemUserRate);
            rs.setAvatar(jShopItem.getString("avatar"));
            if (!jShopItem.isNull("is_bookmarked"))
                rs.setBookmark(jShopItem.getBoolean("is_bookmarked"));

            // i and n are reused from the user-rate loop; each join loop below resets both before
            // use.
            int i;
            if (!jShopItem.isNull("genres")) {
                JSONArray jGenres = jShopItem.getJSONArray("genres");
                StringBuilder builder = new StringBuilder();
                // The elements are joined with ", ", and no separator follows the last one:
                // ["Thai", "Sushi"] gives "Thai, Sushi", and an empty array gives "".
                for (i = 0, n = jGenres.length(); i < n; i++) {
                    builder.append(jGenres.getString(i));
                    if (i != n - 1){
                        builder.append(", ");
                    }

                }
                genresItem.setDescription(builder.toString());
            }
            if (!jShopItem.isNull("drinks")) {
                JSONArray jDrinks = jShopItem.getJSONArray("drinks");
                StringBuilder builder = new StringBuilder();
                for (i = 0, n = jDrinks.length(); i < n; i++) {
                    builder.append(jDrinks.getString(i));
                    if (i != n - 1) {
                        builder.append(", ");
                    }

                }
                drinksItem.setDescription(builder.toString());
            }
            if (!jShopItem.isNull("num_seat"))
                numSeatItem.setDescription(jShopItem.getString("num_seat"));

            // These three flags are read at the top level, not from "basic_info", and are
            // required. They follow the same inactive-shop blanking rule as reserved and coupon.
            boolean isRoomVip = jShopItem.getBoolean("is_room_vip");
            String roomVip;
            if (isRoomVip)
                roomVip = strYes;
            else
                roomVip = strNo;

            roomVipItem.setDescription(roomVip);
            if(!shopStatus && !isRoomVip){
                roomVipItem.setDescription("");
            }

            boolean isSmoking = jShopItem.getBoolean("is_smoking");
            String smoking;
            if (isSmoking)
                smoking = strYes;
            else
                smoking = strNo;

            smokingItem.setDescription(smoking);
            if(!shopStatus && !isSmoking){
                smokingItem.setDescription("");
            }
            if (!jShopItem.isNull("phone_wave")) {
                phoneWave.setDescription(jShopItem.getString("phone_wave"));
            }
            if (!jShopItem.isNull("food_attributes")) {
                foodAttributes.setDescription(jShopItem.getString("food_attributes"));
            }

            boolean isWifi = jShopItem.getBoolean("is_wifi");
            wifiComponent.setDescription(isWifi ? strYes : strNo);
            if(!shopStatus && !isWifi){
                wifiComponent.setDescription("");
            }
            if (!jShopItem.isNull("home_page_link")) {
                homePageComponent.setDescription(jShopItem.getString("home_page_link"));
            }
            if(!jShopItem.isNull("fanpage_id")){
                rs.setFanPageId(jShopItem.getString("fanpage_id"));
            }

            // Add recruitment info
            if (!jShopItem.isNull("recruitment_info"))
                recruitmentInfo.setDescription(jShopItem.getString("recruitment_info"));

            // Copies whatever the "basic_info" handling left in the access-way row: the parsed
            // text, "" for null, or the row's default when "basic_info" is absent.
            rs.setAccessWay(accessWayItem.getDescription());
            rs.setItemHeaderShopComponent(headerShopComponent);
            // The order of these calls sets the order of entries in each list of rs; reordering
            // them changes that stored order.
            rs.addComponent(itemAddress);
            rs.addComponent(itemTelephone);
            rs.addComponent(itemFacebookFanpage);
            homePageComponent.setTitleType(ItemShopComponent.TITLE.HOMEPAGE);
            homePageComponent.setRightIcon("ic_homepage");
            rs.addComponent(homePageComponent);
            rs.addComponent(itemMenuCount);
            rs.addComponent(itemPhotos);
            rs.addComponent(itemVideos);
            rs.addComponent(itemCoupon);
            // Every shop-info row is added whether or not its key was present, and empty ones
            // carry their default or "" description.
            rs.addShopInfo(openTime);
            rs.addShopInfo(regularHolidayItem);
            rs.addShopInfo(accessWayItem);
            rs.addShopInfo(foodAttributes);
            rs.addShopInfo(genresItem);
            rs.addShopInfo(drinksItem);
            rs.addShopInfo(numSeatItem);
            rs.addShopInfo(reservedItem);
            rs.addShopInfo(roomVipItem);
            rs.addShopInfo(smokingItem);
            rs.addShopInfo(phoneWave);
            rs.addShopInfo(wifiComponent);
            rs.addShopInfo(couponItem);
            rs.addShopInfo(acceptCardItem);
            rs.addShopInfo(serviceFeeItem);
            rs.addShopInfo(recruitmentInfo);
            rs.setUserVote(uservote);

        }
        return rs;
    }

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getBaseURL() {
        return "http://www.dining-app.example/api/shop/detail.json";
    }

    /**
     * Keeps the base parameters from super, then adds the restaurant id converted to a string as
     * "shop_id".
     */
    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        params.put("shop_id", itemRestaurant.getId() + "");
    }
}
