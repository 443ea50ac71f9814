/*
 * Fetches one shop's details and turns the JSON reply into an ItemShopDetails by overriding four
 * hooks of TaskNetworkBaseV2. genURL builds the request path from shop_id, genBodyParam gives no
 * body, genMethod returns a fixed code, and genDataFromJSON parses the reply. genDataFromJSON
 * reads only the first entry of the "data" array. From it, genDataFromJSON fills a header
 * component, a list of contact and media rows, and a list of shop-info rows, and it returns null
 * when the array is empty. The Yes and No labels are looked up once in each constructor and reused
 * while parsing.
 */
package com.belbetec.app.network.network_v2;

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
import com.belbetec.app.utils.DLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.systena.bang_guru.R;

/**
 * Task that loads the details of one shop from the server.
 */
public class TaskGetShopDetailsV2 extends TaskNetworkBaseV2<ItemShopDetails> {

    /**
     * Shop whose details are requested; set by either constructor and placed into the request path
     * by genURL.
     */
    private int shop_id;

    /**
     * Localized Yes and No labels, read from resources at construction so parsing needs no
     * Context; they fill the yes/no rows and are the starting description of the reservation and
     * wifi rows.
     */
    private String strYes, strNo;

    /**
     * Takes the id from the given restaurant item, so itemRestaurant must be non-null; the label
     * lookups are the same as in the int constructor.
     */
    public TaskGetShopDetailsV2(Context mContext, ItemRestaurant itemRestaurant){
        super(mContext);
        shop_id = itemRestaurant.getId();
        strYes = mContext.getResources().getString(R.string.YES);
        strNo = mContext.getResources().getString(R.string.NO);
    }

    /**
     * For callers that already hold the numeric id; otherwise identical to the other constructor.
     */
    public TaskGetShopDetailsV2(Context mContext, int shop_id){
        super(mContext);
        this.shop_id = shop_id;
        strYes = mContext.getResources().getString(R.string.YES);
        strNo = mContext.getResources().getString(R.string.NO);
    }

    /**
     * Builds every row up front with its id constant and title resource, then fills rows only from
     * fields that are present and non-null, so an absent optional field leaves a row at its
     * constructor default. Fields read with no isNull guard (id, shop_status, user_rate with
     * is_rated and detail, avatar, is_room_vip, is_smoking, is_wifi) are required: a missing one
     * throws JSONException out of this method and no partial result is returned.
     */
    @Override
    protected ItemShopDetails genDataFromJSON(String data) throws JSONException {
        Log.i("shop data", data);
        // Stays null unless the data array has at least one entry, so an empty array gives a null
        // result rather than an empty details object.
        ItemShopDetails rs = null;
        ItemHeaderShopComponent headerShopComponent = new ItemHeaderShopComponent();
        // The reservation and wifi rows start at No, so they show No unless the reply sets them
        // otherwise.
        ItemShopComponent reservedItem = new ItemShopComponent(RESERVED, R.string.bookable, strNo);
        ItemShopComponent couponItem = new ItemShopComponent(COUPON, R.string.coupon, strNo);
        ItemShopComponent accessWayItem = new ItemShopComponent(ACCESS_WAY, R.string.accessway);
        ItemShopComponent regularHolidayItem = new ItemShopComponent(REGULAR_HOLIDAY, R.string.regular_holiday);
        ItemShopComponent openTime = new ItemShopComponent(OPENTIME, R.string.opentime);
        ItemShopComponent averageBudget = new ItemShopComponent(AVERAGE_BUDGET, R.string.average_budget);
        // Card and budget rows are built from a component type instead of an id constant, so their
        // titles are set separately through setResourceTitleId.
        ItemShopComponent acceptCardItem = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_CREDIT);
        acceptCardItem.setResourceTitleId(R.string.accept_cards);
        ItemShopComponent budgetItem = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_BUDGET);
        budgetItem.setResourceTitleId(R.string.v4_shop_budget);
        ItemShopComponent serviceFeeItem = new ItemShopComponent(SERVICE_FEE, R.string.service_fee);
        ItemShopComponent genresItem = new ItemShopComponent(GENRES, R.string.genre);
        ItemShopComponent drinksItem = new ItemShopComponent(DRINKS, R.string.drinks);
        ItemShopComponent numSeatItem = new ItemShopComponent(NUM_SEAT, R.string.number_seat);
        ItemShopComponent roomVipItem = new ItemShopComponent(ROOM_VIP, R.string.room_vip);
        ItemShopComponent smokingItem = new ItemShopComponent(SMOKING, R.string.smoking);
        ItemShopComponent foodAttributes = new ItemShopComponent(FOOD_ATTRIBUTES, R.string.food_attributes);
        ItemShopComponent wifiComponent = new ItemShopComponent(WIFI, R.string.wifi, strNo);
        // The home page row gets its title type and icon only later, just before it is added to
        // the component list.
        ItemShopComponent homePageComponent = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
        JSONObject jShopDetails = new JSONObject(data);
        // data must be present as an array or JSONException is thrown; only index 0 is read below,
        // and any further entries are ignored.
        JSONArray jData = jShopDetails.getJSONArray("data");
        if (jData.length() > 0) {
            rs = new ItemShopDetails();
            JSONObject jShopItem = jData.getJSONObject(0);
            rs.setId(jShopItem.getInt("id"));
            // Kept in a local because the reservation, VIP room, smoking and wifi rows check it
            // later to decide between showing No and showing an empty description.
            boolean shopStatus = jShopItem.getBoolean("shop_status");
            rs.setShopStatus(shopStatus);
            // Header text fields are optional; a null or missing one leaves that header field
            // unset.
            if(!jShopItem.isNull("shop_name"))
                headerShopComponent.setShopName(jShopItem.getString("shop_name"));
            if(!jShopItem.isNull("description"))
                headerShopComponent.setDescription(jShopItem.getString("description"));
            if(!jShopItem.isNull("chief_cook_message"))
                headerShopComponent.setChiefCookMessage(jShopItem.getString("chief_cook_message"));
            if(!jShopItem.isNull("chope_active"))
                headerShopComponent.setChopeActive(jShopItem.getBoolean("chope_active"));
            // A missing or null chope_link becomes an empty string rather than staying unset.
            if(!jShopItem.isNull("chope_link"))
                headerShopComponent.setChopeLink(jShopItem.getString("chope_link"));
            else
                headerShopComponent.setChopeLink("");

            if (!jShopItem.isNull("rate")) {
                JSONObject jRate = jShopItem.getJSONObject("rate");
                ItemRate itemRate = new ItemRate();
                // Scores from the server are multiplied by 5; for example, an average of 0.8
                // becomes 4.0, and each criterion value below gets the same factor.
                itemRate.setAverage(jRate.getDouble("average") * 5);
                JSONArray jRateDetail = jRate.getJSONArray("detail");
                int m = jRateDetail.length();
                // Each rating criterion keeps the server's id and title; an entry missing id,
                // title or value throws.
                for (int j = 0; j < m; j++) {
                    JSONObject jRateComponent = jRateDetail.getJSONObject(j);
                    ItemRateComponent rateComponent = new ItemRateComponent();
                    rateComponent.setId(jRateComponent.getInt("id"));
                    rateComponent.setTitle(jRateComponent.getString("title"));

                    rateComponent.setValue(jRateComponent.getDouble("value")*5);
                    itemRate.addRateComponent(rateComponent);
                }

                headerShopComponent.setRate(itemRate);
            }


            if (!jShopItem.isNull("is_bookmarked"))
                headerShopComponent.setIs_bookmarked(jShopItem.getBoolean("is_bookmarked"));
            // Each image needs url, width and height; images are appended to the header in array
            // order.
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
            // The telephone, tel_jp, address and fan page rows are plain text rows with a right
            // icon; a null source field leaves the description unset.
            ItemShopComponent itemTelephone = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
            itemTelephone.setTitleType(ItemShopComponent.TITLE.TELEPHONE_NUMBER);
            itemTelephone.setRightIcon("ic_phone_of_shop");
            if (!jShopItem.isNull("tel"))
                itemTelephone.setDescription(jShopItem.getString("tel"));
            ItemShopComponent itemTelephoneJp = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
            itemTelephoneJp.setTitleType(ItemShopComponent.TITLE.TELEPHONE_NUMBER_JP);
            itemTelephoneJp.setRightIcon("ic_phonejp_of_shop");
            if (!jShopItem.isNull("tel_jp"))
                itemTelephoneJp.setDescription(jShopItem.getString("tel_jp"));
            ItemShopComponent itemAddress = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
            itemAddress.setTitleType(ItemShopComponent.TITLE.ADDRESS);
            itemAddress.setRightIcon("ic_location_of_shop");
            if (!jShopItem.isNull("addr"))
                itemAddress.setDescription(jShopItem.getString("addr"));

            ItemShopComponent itemFacebookFanpage = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT);
            itemFacebookFanpage.setTitleType(ItemShopComponent.TITLE.FACEBOOK_PAGE);
            itemFacebookFanpage.setRightIcon("ic_facebook_of_shop");
            if (!jShopItem.isNull("fanpage_link")) {
                // The link is URL-decoded as UTF-8, so %2F becomes /; on
                // UnsupportedEncodingException the raw string is stored instead.
                try {
                    itemFacebookFanpage.setDescription(URLDecoder.decode(jShopItem.getString("fanpage_link"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    itemFacebookFanpage.setDescription(jShopItem.getString("fanpage_link"));
                }
                // The result's fan page URL is taken from the decoded row description, and it is
                // set only when the raw link is non-empty.
                if (!jShopItem.getString("fanpage_link").equals("") && jShopItem.getString("fanpage_link").length() > 0)
                    rs.setFanPageUrl(itemFacebookFanpage.getDescription());
            }
            ItemShopComponent itemMenuCount = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_IMAGE);
            itemMenuCount.setTitleType(ItemShopComponent.TITLE.RECOMMEND_MENU);
            itemMenuCount.setLeftIcon("ic_menu_of_shop");
            itemMenuCount.setRightIcon("ic_arrow");
            // Counts default to the string 0 when absent; a present count must be an integer or
            // getInt throws.
            String menuCount = "0";
            if (!jShopItem.isNull("menu_count"))
                menuCount = "" + jShopItem.getInt("menu_count");
            itemMenuCount.setDescription(menuCount);

            ItemShopComponent itemCoupon = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_IMAGE);
            itemCoupon.setTitleType(ItemShopComponent.TITLE.COUPON);
            itemCoupon.setRightIcon("ic_arrow");
            itemCoupon.setLeftIcon("ic_coupon_of_shop");
            String couponCount = "0";
            if (!jShopItem.isNull("coupon_count"))
                couponCount = "" + jShopItem.getInt("coupon_count");
            itemCoupon.setDescription(couponCount);
            // rated_total defaults to 0 and is stored on the result near the end through
            // setUserVote.
            int userVote = 0;
            if(!jShopItem.isNull("rated_total"))
                userVote = jShopItem.getInt("rated_total");
            ItemShopComponent itemPhotos = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_IMAGE);
            itemPhotos.setTitleType(ItemShopComponent.TITLE.PHOTO);
            itemPhotos.setRightIcon("ic_arrow");
            itemPhotos.setLeftIcon("ic_picture_of_shop");
            String photoCount = "0";
            if (!jShopItem.isNull("photo_count"))
                photoCount = "" + jShopItem.getInt("photo_count");
            itemPhotos.setDescription(photoCount);
            ItemShopComponent itemVideos = new ItemShopComponent(ItemShopComponent.TYPE_COMPONENT.TYPE_IMAGE);
            itemVideos.setTitleType(ItemShopComponent.TITLE.VIDEO);
            itemVideos.setRightIcon("ic_arrow");
            itemVideos.setLeftIcon("ic_video_of_shop");
            String videoCount = "0";

            // Videos are parsed only inside this branch, so a reply with a videos array but a null
            // video_count yields no ItemVideo entries.
            if (!jShopItem.isNull("video_count")) {
                videoCount = "" + jShopItem.getInt("video_count");

                if(!jShopItem.isNull("videos")) {
                    JSONArray jVideos = jShopItem.getJSONArray("videos");
                    int n = jVideos.length();
                    for(int i=0;i<n;i++) {
                        // Every video needs id, name, url, thumbnail_url and type; each one
                        // becomes an ItemVideo added to the result in array order.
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

            // Link fields, fax and the favorite flag are optional and left unset when null.
            if(!jShopItem.isNull("frontend_url"))
                rs.setFrontEndUrl(jShopItem.getString("frontend_url"));
            if(!jShopItem.isNull("like_url"))
                rs.setLikeUrl(jShopItem.getString("like_url"));
            if(!jShopItem.isNull("friendly_url"))
                rs.setFriendUrl(jShopItem.getString("friendly_url"));
            if(!jShopItem.isNull("fax"))
                rs.setFax(jShopItem.getString("fax"));
            if(!jShopItem.isNull("is_favorite"))
                rs.setFavorite(jShopItem.getBoolean("is_favorite"));
            // basic_info is optional as a whole, but once it is present, is_reserved inside it is
            // required.
            if (!jShopItem.isNull("basic_info")) {
                JSONObject jBasicInfo = jShopItem.getJSONObject("basic_info");
                boolean isReserved = jBasicInfo.getBoolean("is_reserved");
                String strIsReserved;
                if (isReserved)
                    strIsReserved = strYes;
                else
                    strIsReserved = strNo;
                reservedItem.setDescription(strIsReserved);

                // When shop_status is false, a false flag shows an empty description instead of
                // No. For example, shop_status false with is_reserved false gives an empty string,
                // while shop_status true with is_reserved false gives No. The VIP room, smoking
                // and wifi rows below apply the same rule.
                if (!shopStatus && !isReserved) {
                    reservedItem.setDescription("");
                }

                // A null access_way becomes an empty string, which matters because setAccessWay
                // later copies this description onto the result.
                if (!jBasicInfo.isNull("access_way"))
                    accessWayItem.setDescription(jBasicInfo.getString("access_way"));
                else
                    accessWayItem.setDescription("");

                if (!jBasicInfo.isNull("regular_holiday"))
                    regularHolidayItem.setDescription(jBasicInfo.getString("regular_holiday"));
                if (!jBasicInfo.isNull("opentime"))
                    openTime.setDescription(jBasicInfo.getString("opentime"));
                if (!jBasicInfo.isNull("average_budget"))
                    averageBudget.setDescription(jBasicInfo.getString("average_budget"));
                if (!jBasicInfo.isNull("credit_cards")) {
                    acceptCardItem.setDescription(jBasicInfo.getString("credit_cards"));
                    Log.d("TaskGetShopDetails", jBasicInfo.getString("credit_cards"));
                }
                if (!jBasicInfo.isNull("service_fee"))
                    serviceFeeItem.setDescription(jBasicInfo.getString("service_fee"));

                // Coordinates are stored only as a pair; if either long or lat is null, neither is
                // set.
                if(!jBasicInfo.isNull("long") && !jBasicInfo.isNull("lat")){
                    rs.setLongtitude(jBasicInfo.getDouble("long")) ;
                    rs.setLatitude(jBasicInfo.getDouble("lat"));
                }

            }

            ItemUserRate itemUserRate = new ItemUserRate();
            // Unlike rate above, user_rate is required, and so are is_rated and detail inside it.
            JSONObject jUserRate = jShopItem.getJSONObject("user_rate");

            itemUserRate.setRate(jUserRate.getBoolean("is_rated"));
            JSONArray jDetailArray = jUserRate.getJSONArray("detail");
            int n = jDetailArray.length();
            for (int i = 0; i < n; i++) {
                JSONObject jUserRateItem = jDetailArray.getJSONObject(i);
                ItemRateComponent rateComponent = new ItemRateComponent();
                // User rate entries use the key rate_id rather than id as in the shop rating, and
                // their values are scaled by 5 the same way.
                rateComponent.setId(jUserRateItem.getInt("rate_id"));
                rateComponent.setTitle(jUserRateItem.getString("title"));
                rateComponent.setValue(jUserRateItem.getDouble("value")*5);
                itemUserRate.addRateComponent(rateComponent);
            }
            rs.setUserRate(itemUserRate);
            // avatar has no null check, so a missing avatar key throws.
            rs.setAvatar(jShopItem.getString("avatar"));
            // is_bookmarked is read again here, and like the header read above it skips a null or
            // missing value.
            if (!jShopItem.isNull("is_bookmarked"))
                rs.setBookmark(jShopItem.getBoolean("is_bookmarked"));


            if (!jShopItem.isNull("genres")) {
                JSONArray jGenres = jShopItem.getJSONArray("genres");
                StringBuilder builder = new StringBuilder();
                // Strings are joined with a comma and a space and no separator after the last one;
                // for example, Thai and Sushi give "Thai, Sushi", and an empty array gives an
                // empty string.
                for (int i = 0, n1 = jGenres.length(); i < n1; i++) {
                    builder.append(jGenres.getString(i));
                    if (i != n1 - 1)
                        builder.append(", ");
                }

                genresItem.setDescription(builder.toString());
            }

            if (!jShopItem.isNull("drinks")) {
                JSONArray jDrinks = jShopItem.getJSONArray("drinks");
                StringBuilder builder = new StringBuilder();
                // Drinks are joined the same way as genres.
                for (int i = 0, n1 = jDrinks.length(); i < n1; i++) {
                    builder.append(jDrinks.getString(i));
                    if (i != n1 - 1)
                        builder.append(", ");
                }

                drinksItem.setDescription(builder.toString());
            }

            // num_seat is read as a string, so a numeric value is shown as its text form.
            if (!jShopItem.isNull("num_seat")) {
                numSeatItem.setDescription(jShopItem.getString("num_seat"));
            }

            // is_room_vip, is_smoking and is_wifi are required booleans; a missing key throws.
            boolean isRoomVip = jShopItem.getBoolean("is_room_vip");
            String roomVip;
            if (isRoomVip)
                roomVip = strYes;
            else
                roomVip = strNo;

            roomVipItem.setDescription(roomVip);

            if (!shopStatus && !isRoomVip) {
                roomVipItem.setDescription("");
            }

            boolean isSmoking = jShopItem.getBoolean("is_smoking");
            String smoking;
            if (isSmoking)
                smoking = strYes;
            else
                smoking = strNo;
            smokingItem.setDescription(smoking);

            if (!shopStatus && !isSmoking) {
                smokingItem.setDescription("");
            }

            if (!jShopItem.isNull("food_attributes")) {
                foodAttributes.setDescription(jShopItem.getString("food_attributes"));
            }

            if (!jShopItem.isNull("budget")){
                budgetItem.setDescription(jShopItem.getString("budget"));
            }

            // Wifi follows the same rule as the VIP room and smoking rows: Yes or No, or an empty
            // description when both shop_status and the flag are false.
            boolean isWifi = jShopItem.getBoolean("is_wifi");
            wifiComponent.setDescription(isWifi ? strYes : strNo);
            if (!shopStatus && !isWifi)
                wifiComponent.setDescription("");

            if (!jShopItem.isNull("home_page_link")) {
                homePageComponent.setDescription(jShopItem.getString("home_page_link"));
            }

            if(!jShopItem.isNull("fanpage_id"))
                rs.setFanPageId(jShopItem.getString("fanpage_id"));

            // Must come after the basic_info parsing so that the result gets the final access-way
            // text.
            rs.setAccessWay(accessWayItem.getDescription());
            rs.setItemHeaderShopComponent(headerShopComponent);
            // Contact and media rows go into the component list in exactly the order of these
            // calls.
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
            rs.addComponent(itemTelephoneJp);

            // Shop-info rows are added in this fixed order, each carrying its Yes, No or empty
            // value as computed above.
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
            rs.addShopInfo(wifiComponent);
            rs.addShopInfo(acceptCardItem);
            rs.addShopInfo(serviceFeeItem);
            rs.setUserVote(userVote);
            rs.addShopInfo(budgetItem);

        }

        // Null when data was an empty array; otherwise the filled details object.
        return rs;
    }

    /**
     * Gives no request body object; the shop is identified only through the URL path.
     */
    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    /**
     * Builds the details path from shop_id, so id 42 gives a path ending in
     * /shops/42/details.json, and logs that same string through DLog before returning it.
     */
    @Override
    public String genURL() {
        new DLog().Log("TaskGetShopDetails = https://www.shop-guide.example/api/shops/" + shop_id + "/details.json");
        return "https://www.shop-guide.example/api/shops/" + shop_id + "/details.json";
    }

    /**
     * Returns the fixed code 0 to the base class, whereas both login tasks return 1.
     */
    @Override
    public int genMethod() {
        return 0;
    }

    /**
     * Integer ids passed as the first constructor argument when rows are built in genDataFromJSON;
     * each value is distinct, running from 0 to 18.
     */
    private static final int RESERVED = 0, COUPON = 1, ACCESS_WAY = 2,
            OPENTIME = 3, REGULAR_HOLIDAY = 4, AVERAGE_BUDGET = 5,
            ACCEPT_CARDS = 6, SERVICE_FEE = 7,
            GENRES = 8, DRINKS = 9, NUM_SEAT = 10, ROOM_VIP = 11,
            SMOKING = 12, PHONE_WAVE = 13, FOOD_ATTRIBUTES = 14,
            WIFI = 15, HOME_PAGE = 16, RECRUITMENT_INFO = 17,BUDGET = 18;


}
