/*
 * Converts between app model objects and the JSON exchanged with the server, in two directions.
 * The genParam and genBody methods build request bodies from user, comment, rating, privacy,
 * bookmark and gift objects. The other static methods parse response strings into ItemUser,
 * ItemComment, ItemRestaurant, ItemRate, gift, coupon and paged-list wrapper objects. Most
 * response parsers wrap the raw string in a JSONObject and descend into its "data" member, reading
 * required values with getX calls that throw JSONException when absent and optional values behind
 * isNull checks with fallbacks. The class keeps no mutable state; the only stored setting it reads
 * is the current language, used to pick a localized shop name for a comment.
 */
package com.belbetec.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemBookmark;
import com.belbetec.app.item.item_v2.ItemBookmark_V2;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.item.item_v2.ItemGift;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.item.item_v2.ItemPhotoComment;
import com.belbetec.app.item.item_v2.ItemPhotosV2;
import com.belbetec.app.item.item_v2.ItemPrivacy;
import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.item.item_v2.ItemRateV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.item.item_v4.ItemCommentV4;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonUtils has function using to
 * get value from json data and
 * generate json data to send to server
 */
public class JsonUtils {

    /**
     * Type codes for genDataFromGetListRankOfShop: 1 selects access counts, 2 rating averages and
     * 3 comment counts. Any other value fills only the shared rank, id, image, name and
     * description fields.
     */
    private static final int ACCESS = 1;
    private static final int RATE = 2;
    private static final int COMMENT = 3;



    /**
     * generate json from a user to
     * register a new account
     * @param itemUser user needs
     *                 to register
     * @return a object json
     * @throws JSONException
     */
    public static JSONObject genParamToRegisterUser(ItemUser itemUser) throws JSONException {
        // Builds a flat body of email, password and display_name read straight from the user
        // object; nothing is trimmed or validated here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email",itemUser.getEmail());
        jsonObject.put("password",itemUser.getPassword());
        jsonObject.put("display_name",itemUser.getDisplayName());
        return jsonObject;
    }

    /**
     * get information from user who want to login by
     * social network for generate object json to
     * send server
     * @param mItemUser information of user
     * @return JSONObject is information of user on json format
     * @throws JSONException
     */
    public static JSONObject genParamToLoginBySocialNetwork(ItemUser mItemUser) throws JSONException {
        // The social-login body sends the user id under "uid" together with email, names and
        // gender; unlike the email login body it carries no password and no device_id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", mItemUser.getUserID());
        jsonObject.put("email", mItemUser.getEmail());
        jsonObject.put("last_name", mItemUser.getLastName());
        jsonObject.put("first_name", mItemUser.getFirstName());
        jsonObject.put("gender",mItemUser.getGender());
        return jsonObject;
    }

    /**
     * generate json to login by email with information
     * of a user want to login a account
     * @param itemUser information of user
     * @return a object json (information of user)
     * @throws JSONException
     */
    public static JSONObject genParamToLoginByEmail(ItemUser itemUser) throws JSONException {
        // Email login adds device_id next to the credentials, which the register body does not;
        // the keys stay flat with no wrapper object.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email",itemUser.getEmail());
        jsonObject.put("password",itemUser.getPassword());
        jsonObject.put("device_id",itemUser.getDeviceId());
        return jsonObject;
    }

    /**
     * get session is used for a user
     * @param data response information from server
     * @return session use for a user
     * @throws JSONException while can't get session
     */
    public static String genSessionFromJson(String data) throws JSONException {
        // Requires data.session_id, so a response without a "data" object or without that key
        // surfaces as a JSONException rather than as a null session.
        String session;
        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
        session = jsonObject.getString("session_id");
        return session;
    }

    /**
     * Reads the login response on two levels: is_new sits directly in "data" while the profile
     * fields sit in data.user_info, so both objects must exist. user_id is read as an int and
     * turned back into text, e.g. 42 becomes "42". Each optional text field falls back to an empty
     * string when null or missing, and a null gender falls back to 1. genProfileFromJson and
     * genDataFromLoginByEmail use the same defaults, so all three parsers yield the same shape of
     * user.
     */
    public static ItemUser genItemUserFromJson(String data) throws JSONException {
        ItemUser itemUser = new ItemUser();
        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
        JSONObject jsonObjectUser = jsonObject.getJSONObject("user_info");
        itemUser.setUserID(String.valueOf(jsonObjectUser.getInt("user_id")));

        // Any non-zero is_new counts as a new account, so 1 and 2 both give true and only 0 gives
        // false; isNewAccount applies the same rule.
        int is_new = jsonObject.getInt("is_new");
        itemUser.setNew(is_new!=0 ? true : false);
        // kind is required: unlike the name fields it has no isNull fallback, so a user_info
        // without it makes the whole parse throw.
        itemUser.setKind(jsonObjectUser.getString("kind"));
        if (jsonObjectUser.isNull("first_name")) {
            itemUser.setFirstName("");
        } else {
            itemUser.setFirstName(jsonObjectUser.getString("first_name"));
        }

        if (jsonObjectUser.isNull("last_name")){
            itemUser.setLastName("");
        } else {
            itemUser.setLastName(jsonObjectUser.getString("last_name"));
        }

        if (!jsonObjectUser.isNull("display_name")){
            itemUser.setDisplayName(jsonObjectUser.getString("display_name"));
        } else {
            itemUser.setDisplayName("");
        }

        // A null or absent gender becomes 1 here; genDataFromGetListRankOfUser uses 0 for the same
        // case.
        if (jsonObjectUser.isNull("gender")) {
            itemUser.setGender(1);
        } else {
            itemUser.setGender(jsonObjectUser.getInt("gender"));
        }

        if (!jsonObjectUser.isNull("introduce")){
            itemUser.setIntroduce(jsonObjectUser.getString("introduce"));
        } else {
            itemUser.setIntroduce("");
        }

        if (!jsonObjectUser.isNull("image_url")) {
            itemUser.setImageUrl(jsonObjectUser.getString("image_url"));
        } else {
            itemUser.setImageUrl("");
        }


        // The cover URL is taken from image_url_origin; no other key feeds setCoverUrl.
        if (!jsonObjectUser.isNull("image_url_origin")) {
            itemUser.setCoverUrl(jsonObjectUser.getString("image_url_origin"));
        } else {
            itemUser.setCoverUrl("");
        }


        if (!jsonObjectUser.isNull("birthday")){
            itemUser.setBirthday(jsonObjectUser.getString("birthday"));
        } else {
            itemUser.setBirthday("");
        }
        return itemUser;
    }

    /**
     * Reads only data.is_new, so it can run on the same login response as genItemUserFromJson
     * without touching the user block; a missing is_new throws.
     */
    public static boolean isNewAccount(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
        int is_new = jsonObject.getInt("is_new");
        return is_new != 0;
    }

    /**
     * generate json (object json) to reset
     * password from a email (register)
     * @param email email registered
     * @return object json
     * @throws JSONException if can't get json
     */
    public static JSONObject genParamToResetPassword(String email) throws JSONException {
        // A single-key body; the email is sent as given, with no format check here.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email",email);
        return jsonObject;
    }

    /**
     * generate json to update profile account
     * user, exclude avatar and cover
     * @param itemUser use to post json
     * @return json to send server
     * @throws JSONException while can't get json
     */
    public static JSONObject genParamToUpdateProfile(ItemUser itemUser) throws JSONException {
        // Unlike the other request bodies, the profile fields are nested one level down, giving
        // {"profile": {...}}. Avatar and cover are not part of it, and gender and birthday go out
        // as held in ItemUser.
        JSONObject jsonData = new JSONObject();
        JSONObject jsonProfile = new JSONObject();
        jsonProfile.put("display_name", itemUser.getDisplayName());
        jsonProfile.put("first_name", itemUser.getFirstName());
        jsonProfile.put("last_name", itemUser.getLastName());
        jsonProfile.put("gender", itemUser.getGender());
        jsonProfile.put("introduce", itemUser.getIntroduce());
        jsonProfile.put("birthday", itemUser.getBirthday());
        jsonData.put("profile", jsonProfile);
        return jsonData;
    }

    /**
     * generate a user from json
     * @param jsonItem is json from a profile user
     * @return user need to get from json
     * @throws JSONException if error
     */
    private static ItemUser genProfileFromJson(JSONObject jsonItem) throws JSONException {
        // Expects the profile object itself, not the whole response; genDataFromGetProfile does
        // the unwrapping. user_id is read with getString, so a numeric id such as 42 comes back as
        // "42", matching what genItemUserFromJson produces. kind is required, and the other fields
        // use the same empty-string and gender-1 fallbacks as the login parser.
        ItemUser itemUser = new ItemUser();
        itemUser.setUserID(jsonItem.getString("user_id"));
        itemUser.setKind(jsonItem.getString("kind"));

        if (jsonItem.isNull("first_name")) {
            itemUser.setFirstName("");
        } else {
            itemUser.setFirstName(jsonItem.getString("first_name"));
        }
        if (jsonItem.isNull("last_name")) {
            itemUser.setLastName("");
        } else {
            itemUser.setLastName(jsonItem.getString("last_name"));
        }

        if (!jsonItem.isNull("display_name")) {
            itemUser.setDisplayName(jsonItem.getString("display_name"));
        } else {
            itemUser.setDisplayName("");
        }

        if (jsonItem.isNull("gender")) {
            itemUser.setGender(1);
        } else {
            itemUser.setGender(jsonItem.getInt("gender"));
        }

        if (!jsonItem.isNull("introduce")){
            itemUser.setIntroduce(jsonItem.getString("introduce"));
        } else {
            itemUser.setIntroduce("");
        }

        if (!jsonItem.isNull("image_url")) {
            itemUser.setImageUrl(jsonItem.getString("image_url"));
        } else {
            itemUser.setImageUrl("");
        }


        if (!jsonItem.isNull("image_url_origin")) {
            itemUser.setCoverUrl(jsonItem.getString("image_url_origin"));
        } else {
            itemUser.setCoverUrl("");
        }


        if (!jsonItem.isNull("birthday")){
            itemUser.setBirthday(jsonItem.getString("birthday"));
        } else {
            itemUser.setBirthday("");
        }
        return itemUser;
    }

    /**
     * get json needed after a user
     * post a comment to describe a photo, or can comment only
     * @param itemComment comment information user want to post
     * @return json to post
     * @throws JSONException get json failed
     */
    public static JSONObject genParamToPostComment(ItemComment itemComment) throws JSONException {
        // The images array is written even when nothing is attached, so every body from this
        // method carries an "images" key, possibly []. Each entry is an object holding only
        // image_id, e.g. photos with ids 7 and 9 give [{"image_id":7},{"image_id":9}].
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("comment", itemComment.getComment());
        jsonObject.put("privacy",itemComment.getPrivacy());
        // create an array ids photo describe from a user
        JSONArray jsonArray = new JSONArray();
        ArrayList<ItemPhotoComment> listIdImage = itemComment.getImages();
        // Both a null list and an empty list are accepted and leave the array empty instead of
        // throwing.
        if (listIdImage != null && listIdImage.size() != 0) {
            for (ItemPhotoComment item : listIdImage) {
                JSONObject jsonImg = new JSONObject();
                jsonImg.put("image_id", item.getImageID());
                // add a id image into array ids image
                jsonArray.put(jsonImg);
            }
        }
        jsonObject.put("images", jsonArray);
        return jsonObject;
    }

    /**
     * get list comment of a user that has already posted
     * @param context
     * @param data response information from server
     * @return arraylist comment from user and each comment has image
     * @throws JSONException if can't get list from data
     */
    public static ArrayList<ItemComment> getItemCommentFronData(Context context, String data) throws JSONException {
        // Expects "data" to be an array, not an object, and maps each element through
        // getItemCommentFromJson in order. The context is passed through only so each comment can
        // choose its shop name by the stored language. An empty array yields an empty list, while
        // one malformed element aborts the whole list with JSONException.
        ArrayList<ItemComment> itemComments = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i ++){
            JSONObject jData = jsonArray.getJSONObject(i);
            ItemComment itemComment = getItemCommentFromJson(context, jData);

            itemComments.add(itemComment);
        }
        return itemComments;
    }

    /**
     * get a comment from a json
     * @param context
     * @param jData json information of comment
     * @return comment has image and description
     * @throws JSONException if error
     */
    public static ItemComment getItemCommentFromJson(Context context, JSONObject jData) throws JSONException {
        // Builds one comment from a flat object that mixes user, image, shop and comment fields.
        // The user part is optional field by field: a null user_id leaves the id unset, while a
        // null avatar or username becomes an empty string.
        ItemUser itemUser = new ItemUser();
        if (!jData.isNull("user_id")) {
            itemUser.setUserID(String.valueOf(jData.getInt("user_id")));
        }

        if (!jData.isNull("user_avatar")) {
            itemUser.setImageUrl(jData.getString("user_avatar"));
        } else {
            itemUser.setImageUrl("");
        }

        if (!jData.isNull("username")) {
            itemUser.setDisplayName(jData.getString("username"));
        } else {
            itemUser.setDisplayName("");
        }

        // One image object is built per comment whatever the JSON holds. Its id starts as the
        // comment's own "id", which is therefore required, and the top-level image_url fills
        // thumbnail, medium and origin with the same URL.
        ItemCategoryImageV2 imageV2s = new ItemCategoryImageV2();
        imageV2s.setImageID(jData.getInt("id"));
        String image_url;
        if (!jData.isNull("image_url")) {
            image_url = jData.getString("image_url");
            imageV2s.setUrlOrigin(image_url);
            imageV2s.setUrlThumb(image_url);
            imageV2s.setUrlMedium(image_url);
        }

        // Top-level like count and like status are optional; when null they leave the image's own
        // values untouched.
        if (!jData.isNull("likers_count")) {
            imageV2s.setLikes_count(jData.getInt("likers_count"));
        }

        if (!jData.isNull("like_status")) {
            imageV2s.setLikes(jData.getBoolean("like_status"));
        }

        // When an "images" array has at least one entry, only its first element is read, and it
        // overrides the id, like count, URL and like status set from the top-level fields; further
        // entries are ignored. Inside that element every key is required, unlike the
        // isNull-guarded top-level reads.
        if (!jData.isNull("images")) {
            JSONArray jsonArray = jData.getJSONArray("images");
            if (jsonArray.length() != 0) {
                JSONObject jsonData = jsonArray.getJSONObject(0);
                imageV2s.setImageID(jsonData.getInt("id"));
                imageV2s.setLikes_count(jsonData.getInt("likers_count"));
                image_url = jsonData.getString("image_url");
                imageV2s.setUrlOrigin(image_url);
                imageV2s.setUrlThumb(image_url);
                imageV2s.setUrlMedium(image_url);
                imageV2s.setLikes(jsonData.getBoolean("like_status"));
            }
        }

        ItemComment itemComment = new ItemComment();
        itemComment.setItemUser(itemUser);

        // The single image is wrapped in a new one-element list, so callers get exactly one image
        // per comment from this parser even when the JSON carried no URL at all.
        ArrayList<ItemCategoryImageV2> images = new ArrayList<>();
        images.add(imageV2s);
        itemComment.setCategoryImageV2s(images);

        // shop_id and posted_time are required; a comment object lacking either makes the call
        // throw.
        itemComment.setShopId(jData.getInt("shop_id"));
        itemComment.setTimeStamp(jData.getString("posted_time"));

        if (!jData.isNull("id")) {
            int comment_id = jData.getInt("id");
            itemComment.setIdComment(comment_id);
        }


        // The text is read from "comment" first and then replaced by "content" when that key holds
        // a value, so with both present "content" wins and with neither present the text is an
        // empty string.
        if (!jData.isNull("comment")) {
            itemComment.setComment(jData.getString("comment"));
        } else {
            itemComment.setComment("");
        }

        if (!jData.isNull("content")) {
            itemComment.setComment(jData.getString("content"));
        }

        // Only one localized name is filled, chosen by the stored language: en reads shop_name_en
        // into the shop name, ja reads shop_name_kana into the Japanese name, th reads
        // shop_name_thai into the Thai name. The comparison ignores case, so "EN" also matches.
        // Any other language leaves all three names unset, and the chosen key is required, so a
        // missing shop_name_en under English throws.
        String current_lang = getCurrentLanguage(context);
        if (current_lang.equalsIgnoreCase("en")) {
            itemComment.setShopName(jData.getString("shop_name_en"));
        } else if (current_lang.equalsIgnoreCase("ja")) {
            itemComment.setShopNameJp(jData.getString("shop_name_kana"));
        } else if (current_lang.equalsIgnoreCase("th")){
            itemComment.setShopNameTh(jData.getString("shop_name_thai"));
        }
        return itemComment;
    }

    /**
     * Reads the language code stored under "CURRENT LOCAL" in the app's shared preferences file.
     * When nothing has been stored it returns "en", so comment parsing then uses the English shop
     * name.
     */
    public static String getCurrentLanguage(Context context){
        SharedPreferences mSharedPreferences = context.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
        String currentLocal = mSharedPreferences.getString("CURRENT LOCAL", "en");
        return currentLocal;
    }
    /**
     * comment a restaurant
     * @param itemRestaurant where a user will comment to
     * @param itemComment comment information a user want
     * @return json
     * @throws JSONException
     */
    public static JSONObject genParamToPostCommentV4(ItemRestaurant itemRestaurant, ItemComment itemComment)throws JSONException{
        // Same body as genParamToPostComment plus shop_id taken from the restaurant; the images
        // array is built the same way and is present even when empty.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shop_id", itemRestaurant.getId());
        jsonObject.put("comment", itemComment.getComment());
        jsonObject.put("privacy",itemComment.getPrivacy());

        // create an array ids photo describe from a user
        JSONArray jsonArray = new JSONArray();
        ArrayList<ItemPhotoComment> listIdImage = itemComment.getImages();
        if (listIdImage != null && listIdImage.size() != 0) {
            for (ItemPhotoComment item : listIdImage) {
                JSONObject jsonImg = new JSONObject();
                jsonImg.put("image_id", item.getImageID());
                // add a id image into array ids image
                jsonArray.put(jsonImg);
            }
        }
        jsonObject.put("images", jsonArray);
        return jsonObject;
    }

    /**
     * get id comment
     * @param data response information from server
     * @return a comment has id comment
     * @throws JSONException json error
     */
    public static ItemComment genDataFromGetComment(String data) throws JSONException {
        // Only comment_id is extracted. When it is null or missing, the returned ItemComment keeps
        // whatever id its constructor sets, so this result alone does not show whether an id was
        // sent.
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonDataParent = jsonObject.getJSONObject("data");
        ItemComment comment = new ItemComment();
        if (!jsonDataParent.isNull("comment_id")){
            comment.setIdComment(jsonDataParent.getInt("comment_id"));
        }
        return comment;
    }

    /**
     * get all comment detail of a restaurant
     * base on a url comment
     * @param data response from server
     * @return has total user comment, urlnext and list comment under restaurant
     * @throws JSONException json error
     */
    public static ItemCommentV4 genDataFromGetDetailCommentV4(String data) throws JSONException {
        // Lenient parser for a page of comments. comment_total defaults to 0 and next to an empty
        // string when null, but data.comments and, per comment, user, user.user_id,
        // comment_content, time_stamp, comment_id and images stay required, so any of them missing
        // aborts the page.
        ItemCommentV4 itemCommentV4 = new ItemCommentV4();

        ArrayList<ItemComment> listComments = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonDataParent = jsonObject.getJSONObject("data");

        int commentTotal = 0;
        if (!jsonDataParent.isNull("comment_total")){
            commentTotal = jsonDataParent.getInt("comment_total");
        }

        String urlNext = "";
        if (!jsonDataParent.isNull("next")){
            urlNext = jsonDataParent.getString("next");
        }

        if (!jsonDataParent.isNull("has_next_page")){
            boolean has_next_page = jsonDataParent.getBoolean("has_next_page");
        }

        JSONArray jsonArray = jsonDataParent.getJSONArray("comments");
        int n = jsonArray.length();
        // get a list comment
        for (int i = 0; i < n; i ++) {
            // create a user who commented
            ItemUser itemUser = new ItemUser();

            // json per a comment
            JSONObject jsonData = jsonArray.getJSONObject(i);

            // json user commented
            JSONObject jsonUser = jsonData.getJSONObject("user");

            // get user id
            String userID = jsonUser.getString("user_id");
            itemUser.setUserID(userID);

            // get imageurl a user comment
            itemUser.setImageUrl("");
            if (!jsonUser.isNull("url_avatar")) {
                itemUser.setImageUrl(jsonUser.getString("url_avatar"));
            }

            itemUser.setDisplayName("");
            if (!jsonUser.isNull("display_name")) {
                itemUser.setDisplayName(jsonUser.getString("display_name"));
            }

            // num_days falls back to 0 when absent and is stored on the comment as given.
            int num_days = 0;
            if (!jsonData.isNull("num_days")) {
                num_days = jsonData.getInt("num_days");
            }

            // get comment content
            String commentContent = jsonData.getString("comment_content");
            // get timestamp a comment posted
            String timeStamp = jsonData.getString("time_stamp");
            // get id a comment
            long commentId = jsonData.getLong("comment_id");

            // create a comment has content comment, time and id comment
            ItemComment itemComment = new ItemComment();
            itemComment.setNum_days(num_days);
            itemComment.setComment(commentContent);
            // The raw time_stamp goes through TimeUtils.convertTime before it is stored, so the
            // comment holds the converted text rather than the server value.
            itemComment.setTimeStamp(TimeUtils.convertTime(timeStamp));
            itemComment.setIdComment(commentId);

            // array list image each comment has
            JSONArray jsonImgs = jsonData.getJSONArray("images");
            for (int j = 0; j < jsonImgs.length(); j ++) {
                JSONObject jsonCommentImg = jsonImgs.getJSONObject(j);
                int imageID = jsonCommentImg.getInt("image_id");


                String commentImg = "";
                if (!jsonCommentImg.isNull("comment_image")) {
                    commentImg = jsonCommentImg.getString("comment_image");
                }

                // origin_image is read first and then replaced by image_url when that key holds a
                // value, so image_url wins. The resulting URL fills thumbnail, medium and origin
                // alike, e.g. an image with only origin_image "a" gets "a" for all three sizes,
                // and with neither key all three are empty.
                String originImg = "";
                if (!jsonCommentImg.isNull("origin_image")) {
                    originImg = jsonCommentImg.getString("origin_image");
                }

                if (!jsonCommentImg.isNull("image_url")) {
                    originImg = jsonCommentImg.getString("image_url");
                }

                // Like count and like status default to 0 and false when null, so an image without
                // like data shows as unliked with no likes.
                int like_count = 0;
                if (!jsonCommentImg.isNull("like_count")) {
                    like_count = jsonCommentImg.getInt("like_count");
                }

                boolean likeStatus = false;
                if (!jsonCommentImg.isNull("like_status")) {
                    likeStatus = jsonCommentImg.getBoolean("like_status");
                }
                // create a image comment
                ItemCategoryImageV2 itemCategoryImageV2 = new ItemCategoryImageV2();
                itemCategoryImageV2.setImageID(imageID);
                itemCategoryImageV2.setLikes_count(like_count);
                itemCategoryImageV2.setLikes(likeStatus);
                itemCategoryImageV2.setUrlThumb(originImg);
                itemCategoryImageV2.setUrlMedium(originImg);
                itemCategoryImageV2.setUrlOrigin(originImg);

                // Each image is passed to addImage in array order.
                itemComment.addImage(itemCategoryImageV2);
            }

            // add user to comment to display user who commented on UI
            itemComment.setItemUser(itemUser);
            listComments.add(itemComment);
        }

        // Total, next URL and list are set on the wrapper only after every comment has parsed, so
        // a JSONException midway leaves no partial page.
        itemCommentV4.setTotalComment(commentTotal);
        itemCommentV4.setUrlNext(urlNext);
        itemCommentV4.setItemComments(listComments);
        return itemCommentV4;
    }

    /**
     * Strict variant for the same data layout as genDataFromGetDetailCommentV4: comment_total and
     * next are required here, and each image must carry comment_image, origin_image, like_status
     * and like_count. Image sizes are split, with comment_image as the thumbnail and origin_image
     * as both medium and origin. num_days is not read.
     */
    public static ItemCommentV2 genDataFromGetDetailComment(String data) throws JSONException {
        ItemCommentV2 itemCommentV2 = new ItemCommentV2();

        ArrayList<ItemComment> listComments = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonDataParent = jsonObject.getJSONObject("data");

        int commentTotal = jsonDataParent.getInt("comment_total");
        String urlNext = jsonDataParent.getString("next");
        JSONArray jsonArray = jsonDataParent.getJSONArray("comments");
        int n = jsonArray.length();
        for (int i = 0; i < n; i ++) {
            ItemUser itemUser = new ItemUser();

            JSONObject jsonData = jsonArray.getJSONObject(i);

            JSONObject jsonUser = jsonData.getJSONObject("user");
            // get user id
            String userID = jsonUser.getString("user_id");
            itemUser.setUserID(userID);

            // get imageurl a user comment
            if (jsonUser.isNull("url_avatar")) {
                itemUser.setImageUrl("");
            } else {
                itemUser.setImageUrl(jsonUser.getString("url_avatar"));
            }

            if (jsonUser.isNull("display_name")) {
                itemUser.setDisplayName("");
            } else {
                itemUser.setDisplayName(jsonUser.getString("display_name"));
            }
            String commentContent = jsonData.getString("comment_content");
            String timeStamp = jsonData.getString("time_stamp");
            // comment_id is read as a long, as in the V4 parser, while
            // genDataFromGetDetailCommentV2 reads it as an int.
            long commentId = jsonData.getLong("comment_id");

            ItemComment itemComment = new ItemComment();
            itemComment.setComment(commentContent);
            itemComment.setTimeStamp(TimeUtils.convertTime(timeStamp));
            itemComment.setIdComment(commentId);

            JSONArray jsonImgs = jsonData.getJSONArray("images");
            int m = jsonImgs.length();
            for (int j = 0; j < m; j ++) {
                JSONObject jsonCommentImg = jsonImgs.getJSONObject(j);
                // get id image
                int imageID = jsonCommentImg.getInt("image_id");
                String commentImg = jsonCommentImg.getString("comment_image");
                String originImg = jsonCommentImg.getString("origin_image");
                boolean likeStatus = jsonCommentImg.getBoolean("like_status");
                int likeCount = jsonCommentImg.getInt("like_count");
                ItemCategoryImageV2 itemCategoryImageV2 = new ItemCategoryImageV2();
                itemCategoryImageV2.setImageID(imageID);
                itemCategoryImageV2.setLikes_count(likeCount);
                itemCategoryImageV2.setLikes(likeStatus);
                itemCategoryImageV2.setUrlThumb(commentImg);
                itemCategoryImageV2.setUrlMedium(originImg);
                itemCategoryImageV2.setUrlOrigin(originImg);

                itemComment.addImage(itemCategoryImageV2);
            }
            itemComment.setItemUser(itemUser);
            listComments.add(itemComment);
        }
        itemCommentV2.setTotalComment(commentTotal);
        itemCommentV2.setUrlNext(urlNext);
        itemCommentV2.setItemComments(listComments);
        return itemCommentV2;
    }

    /**
     * votes a restaurant
     * @param listRate has rate component is description user want
     * @return json to send server
     * @throws JSONException get json error
     */
    public static JSONObject genParamToVoteRating(ArrayList<ItemRateComponent> listRate) throws JSONException {
        // Each rating component becomes {"rate_id", "value"} with the value divided by 5.0, e.g. a
        // 4 is sent as 0.8 and a 5 as 1.0. genListRateFromJson multiplies by 5 on the way back. An
        // empty list sends "rates": [].
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        int n = listRate.size();
        for (int i = 0; i < n; i ++) {
            JSONObject jsonItem = new JSONObject();
            jsonItem.put("rate_id", listRate.get(i).getId());
            // value of component
            jsonItem.put("value", listRate.get(i).getValue()/5.0);

            // add component rate to array
            jsonArray.put(jsonItem);
        }
        jsonObject.put("rates", jsonArray);
        return jsonObject;
    }

    /**
     * get a user information who would get profile
     * @param data response from server
     * @return info user want get
     * @throws JSONException json error
     */
    public static ItemUser genDataFromGetProfile(String data) throws JSONException {
        // Descends data.profile in one chain, so a missing level throws before any field is read;
        // the profile object is then mapped by genProfileFromJson.
        JSONObject jsonProfile = new JSONObject(data).getJSONObject("data").getJSONObject("profile");
        ItemUser itemUser = genProfileFromJson(jsonProfile);
        return itemUser;
    }

    /**
     * get list bookmark that user has made
     * from data
     * @param jsonObject is list bookmark on json format
     * @return ItemBookmark_V2 has item bookmarks, total, and
     * urlNext
     * @throws JSONException while get list fail
     */
    private static ItemBookmark_V2 genListBookmarkFromJson(JSONObject jsonObject) throws JSONException {
        // Paged bookmark list: total, next and bookmarks are required at the top, and each entry
        // needs bookmark_id and shop_id. Missing shop text gets the visible placeholders "No Name"
        // and "No Description", while a missing image becomes an empty string. Shop fields are
        // written into the object returned by getItemRestaurant() rather than into a new
        // restaurant.
        ItemBookmark_V2 itemBookmark_v2 = new ItemBookmark_V2();
        int total = jsonObject.getInt("total");
        String urlNext = jsonObject.getString("next");
        JSONArray jsonArray = jsonObject.getJSONArray("bookmarks");
        ArrayList<ItemBookmark> listBookmark = new ArrayList<>();
        int n = jsonArray.length();
        for (int i = 0; i < n; i ++) {
            JSONObject jsonItem = jsonArray.getJSONObject(i);
            ItemBookmark itemBookmark = new ItemBookmark();
            itemBookmark.setId(jsonItem.getLong("bookmark_id"));

            // url image restaurant
            if (jsonItem.isNull("image_shop_url")) {
                itemBookmark.getItemRestaurant().setImageURL("");
            } else {
                itemBookmark.getItemRestaurant().setImageURL(jsonItem.getString("image_shop_url"));
            }

            // name restaurant
            if (jsonItem.isNull("shop_name")) {
                itemBookmark.getItemRestaurant().setShopName("No Name");
            } else {
                itemBookmark.getItemRestaurant().setShopName(jsonItem.getString("shop_name"));
            }
            itemBookmark.getItemRestaurant().setId(jsonItem.getInt("shop_id"));

            // description restaurant
            if (jsonItem.isNull("shop_desc")) {
                itemBookmark.getItemRestaurant().setShopDescription("No Description");
            } else {
                itemBookmark.getItemRestaurant().setShopDescription(jsonItem.getString("shop_desc"));
            }

            // A null time_stamp skips TimeUtils.convertTime entirely and stores an empty string.
            if (jsonItem.isNull("time_stamp")) {
                itemBookmark.setTimeStamp("");
            } else {
                String timeStamp = jsonItem.getString("time_stamp");
                itemBookmark.setTimeStamp(TimeUtils.convertTime(timeStamp));
            }

            listBookmark.add(itemBookmark);
        }
        itemBookmark_v2.setTotal(total);
        itemBookmark_v2.setUrlNext(urlNext);
        itemBookmark_v2.setItemBookmarks(listBookmark);
        return itemBookmark_v2;
    }

    /**
     * get list rate from data
     * @param jsonObject is data on json format
     * @return itemRateV2
     * @throws JSONException
     */
    private static ItemRateV2 genListRateFromJson(JSONObject jsonObject) throws JSONException {
        // Paged list of ratings with the same shop defaults as the bookmark list, but time_stamp
        // and rating are required here. The server rating is multiplied by 5 before it is stored
        // as the average, e.g. 0.8 becomes 4.0, which reverses the division done in
        // genParamToVoteRating.
        ItemRateV2 itemRateV2 = new ItemRateV2();
        int total = jsonObject.getInt("total");
        String urlNext = jsonObject.getString("next");
        JSONArray jsonArray = jsonObject.getJSONArray("ratings");

        ArrayList<ItemRate> listRate = new ArrayList<>();
        int n = jsonArray.length();
        for (int i = 0; i < n; i ++) {

            JSONObject jsonItem = jsonArray.getJSONObject(i);
            // create a new rate
            ItemRate itemRate = new ItemRate();

            // image restaurant rated on
            if (jsonItem.isNull("image_shop_url")) {
                itemRate.getItemRestaurant().setImageURL("");
            } else {
                itemRate.getItemRestaurant().setImageURL(jsonItem.getString("image_shop_url"));
            }

            // name restaurant
            if (jsonItem.isNull("shop_name")) {
                itemRate.getItemRestaurant().setShopName("No Name");
            } else {
                itemRate.getItemRestaurant().setShopName(jsonItem.getString("shop_name"));
            }
            itemRate.getItemRestaurant().setId(jsonItem.getInt("shop_id"));

            // description restaurant
            if (jsonItem.isNull("shop_desc")) {
                itemRate.getItemRestaurant().setShopDescription("No Description");
            } else {
                itemRate.getItemRestaurant().setShopDescription(jsonItem.getString("shop_desc"));
            }

            // set rate
            itemRate.setAverage(jsonItem.getDouble("rating")*5);
            String timeStamp = jsonItem.getString("time_stamp");
            itemRate.setTimeStamp(TimeUtils.convertTime(timeStamp));

            listRate.add(itemRate);
        }
        itemRateV2.setTotal(total);
        itemRateV2.setUrlNext(urlNext);
        itemRateV2.setItemRates(listRate);
        return itemRateV2;
    }

    /**
     * get all comment from data
     * @param jsonObject is data on json format
     * @return ItemCommentV2
     * @throws JSONException while can't get data
     */
    private static ItemCommentV2 genListCommentFormJson(JSONObject jsonObject) throws JSONException {
        // Builds a page of comments with shop data attached. Each comment needs comment_id,
        // comment, shop_id and time_stamp, and shop_id is stored both on the comment and on its
        // restaurant. num_days is set only when present, and a null shop image becomes an empty
        // string.
        ItemCommentV2 itemCommentV2 = new ItemCommentV2();
        int total = jsonObject.getInt("total");
        String urlNext = jsonObject.getString("next");
        ArrayList<ItemComment> listComment = new ArrayList<>();

        JSONArray jsonArray = jsonObject.getJSONArray("comments");
        int n = jsonArray.length();
        for (int i = 0; i < n; i ++) {
            JSONObject jsonItem = jsonArray.getJSONObject(i);
            ItemComment itemComment = new ItemComment();
            itemComment.setIdComment(jsonItem.getLong("comment_id"));
            itemComment.setComment(jsonItem.getString("comment"));
            itemComment.setShopId(jsonItem.getInt("shop_id"));
            itemComment.setTimeStamp(TimeUtils.convertTime(jsonItem.getString("time_stamp")));
            if (!jsonItem.isNull("num_days")) {
                itemComment.setNum_days(jsonItem.getInt("num_days"));
            }
            // if shop name
            if (jsonItem.isNull("shop_name")) {
                itemComment.setShopName("");
            } else {
                itemComment.setShopName(jsonItem.getString("shop_name"));
            }

            // if image restaurant null
            if (jsonItem.isNull("image_shop_url")) {
                itemComment.getItemRestaurant().setImageURL("");
            } else {
                itemComment.getItemRestaurant().setImageURL(jsonItem.getString("image_shop_url"));
            }
            itemComment.getItemRestaurant().setId(jsonItem.getInt("shop_id"));
            // shop_name is read again for the restaurant, with the same empty-string fallback.
            itemComment.getItemRestaurant().setShopName(jsonItem.isNull("shop_name") ? "" : jsonItem.getString("shop_name"));

            ArrayList<ItemCategoryImageV2> listImages = new ArrayList<>();
            // if images user has posted
            if (!jsonItem.isNull("images")) {
                JSONArray jsonImages = jsonItem.getJSONArray("images");
                int k = jsonImages.length();
                for (int j = 0; j < k; j ++) {
                    JSONObject jsonImage = jsonImages.getJSONObject(j);
                    ItemCategoryImageV2 itemCategoryImageV2 = new ItemCategoryImageV2();
                    String urlThumb = jsonImage.getString("comment_image");
                    String urlOrigin = jsonImage.getString("origin_image");
                    int imageId = jsonImage.getInt("image_id");
                    boolean likeStatus = jsonImage.getBoolean("like_status");
                    int likeCount = jsonImage.getInt("like_count");

                    itemCategoryImageV2.setUrlOrigin(urlOrigin);
                    itemCategoryImageV2.setUrlThumb(urlThumb);
                    itemCategoryImageV2.setImageID(imageId);
                    itemCategoryImageV2.setLikes(likeStatus);
                    itemCategoryImageV2.setLikes_count(likeCount);
                    listImages.add(itemCategoryImageV2);
                }
            }
            itemComment.setCategoryImageV2s(listImages);
            listComment.add(itemComment);
        }
        itemCommentV2.setUrlNext(urlNext);
        itemCommentV2.setTotalComment(total);
        itemCommentV2.setItemComments(listComment);
        return itemCommentV2;
    }

    /**
     * Single-key body carrying the activation code under code_active.
     */
    public static JSONObject genParamToActiveAccount(String codeActive) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code_active", codeActive);
        return jsonObject;
    }

    /**
     * Same extraction as genSessionFromJson: returns data.session_id and throws when it is
     * missing.
     */
    public static String genDataFromLoginGuest(String data) throws JSONException {
        String session;
        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
        session = jsonObject.getString("session_id");
        return session;
    }

    /**
     * Each data element becomes one restaurant. rank falls back to 0, a null shop_id leaves the id
     * unset, a null image becomes "", a null name becomes "No Name" and a null description "". The
     * type then selects which pair of all-time and weekly figures is read, and the chosen pair is
     * required.
     */
    public static ArrayList<ItemRestaurant> genDataFromGetListRankOfShop(String data, int type) throws JSONException {
        ArrayList<ItemRestaurant> itemRestaurants = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonData = jsonObject.getJSONArray("data");
        int n = jsonData.length();
        for (int i = 0; i < n; i++){
            JSONObject jsonItem = jsonData.getJSONObject(i);

            ItemRestaurant itemRestaurant = new ItemRestaurant();

            if (!jsonItem.isNull("rank")) {
                int rank = jsonItem.getInt("rank");
                itemRestaurant.setRank(rank);
            } else {
                itemRestaurant.setRank(0);
            }

            if (!jsonItem.isNull("shop_id")){
                int shopId = jsonItem.getInt("shop_id");
                itemRestaurant.setId(shopId);
            }

            String urlImage;
            if (jsonItem.isNull("url_img")) {
                urlImage = "";
                itemRestaurant.setImageURL(urlImage);
            } else {
                urlImage = jsonItem.getString("url_img");
                itemRestaurant.setImageURL(urlImage);
            }

            String shopName;
            if (jsonItem.isNull("shop_name")) {
                shopName = "No Name";
                itemRestaurant.setShopName(shopName);
            } else {
                shopName = jsonItem.getString("shop_name");
                itemRestaurant.setShopName(shopName);
            }

            String shopDesc ;
            if (jsonItem.isNull("shop_desc")) {
                shopDesc = "";
            } else {
                shopDesc = jsonItem.getString("shop_desc");
            }
            itemRestaurant.setShopDescription(shopDesc);

            if (type == ACCESS) {
                int accessCount = jsonItem.getInt("access_count");
                itemRestaurant.setAccessCount(accessCount);

                int accessCountWeek = jsonItem.getInt("access_count_week");
                itemRestaurant.setAccessCountWeek(accessCountWeek);
            } else if (type == RATE){
                // Rate averages are formatted to two decimals as text with the default locale,
                // e.g. 3.456 becomes "3.46", or "3,46" under a locale that uses a decimal comma.
                double rateCount = jsonItem.getDouble("rate_count");
                itemRestaurant.setRateCount(String.format("%.2f",rateCount));

                double rateCountWeek = jsonItem.getDouble("rate_count_week");
                itemRestaurant.setRateCountWeek(String.format("%.2f",rateCountWeek));
            } else if (type == COMMENT) {
                int commentCount = jsonItem.getInt("comment_count");
                itemRestaurant.setCommentCount(commentCount);

                int commentCountWeek = jsonItem.getInt("comment_count_week");
                itemRestaurant.setCommentCountWeek(commentCountWeek);
            }
            itemRestaurants.add(itemRestaurant);
        }
        return itemRestaurants;
    }
    
    /**
     * get data response after post image to server  
     * @param data response information from server
     * @return id image
     * @throws JSONException json error
     */
    public static String genDataFromUploadImage(String data) throws JSONException {
        // Returns data.image_id as text; getString turns a numeric id such as 15 into "15".
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        String imageId = jsonData.getString("image_id");
        return imageId;
    }

    /**
     * Turns data into user rankings. rank is required for every element, and for any type other
     * than the two handled no count is read. Ranks and counts are read before the user_id check,
     * so a missing count throws even in an element that would later be dropped.
     */
    public static ArrayList<ItemRanking> genDataFromGetListRankOfUser(String data, int type) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonData = jsonObject.getJSONArray("data");
        ArrayList<ItemRanking> listItemRanking = new ArrayList<>();
        int n = jsonData.length();
        for (int i = 0; i < n; i ++) {
            ItemRanking itemRanking = new ItemRanking();
            ItemUser itemUser = new ItemUser();
            JSONObject object = jsonData.getJSONObject(i);

            int rankNumber = object.getInt("rank");

            // type 1: comment ranking, type 2: photo ranking
            if (type == 1) {
                int commentCount = object.getInt("comment_count");
                itemRanking.setComment_number(commentCount);

                int commentCountWeek = object.getInt("comment_count_week");
                itemRanking.setComment_number_week(commentCountWeek);
            } else if (type == 2) {
                int photoCount = object.getInt("photos_count");
                itemRanking.setPhotoCount(photoCount);

                int photoCountWeek = object.getInt("photos_count_week");
                itemRanking.setPhotoCountWeek(photoCountWeek);
            }

            // An element whose user_id is null is dropped entirely, so the returned list can be
            // shorter than data. For kept elements kind is required while names, image, birthday
            // and introduce fall back to empty strings; gender falls back to 0 here, not the 1
            // used by the login parsers.
            if (!object.isNull("user_id")) {
                String userId = object.getString("user_id");

                String kind = object.getString("kind");
                String firstName ;
                if (object.isNull("first_name")) {
                    firstName = "";
                } else {
                    firstName = object.getString("first_name");
                }

                String lastName;
                if (object.isNull("last_name")) {
                    lastName = "";
                } else {
                    lastName = object.getString("last_name");
                }

                String name ;
                if (object.isNull("display_name")) {
                    name = "";
                } else {
                    name = object.getString("display_name");
                }

                String imgUrl ;
                if (object.isNull("image_url")) {
                    imgUrl = "";
                } else {
                    imgUrl = object.getString("image_url");
                }

                String birthday;
                if (object.isNull("birthday")) {
                    birthday = "";
                } else {
                    birthday = object.getString("birthday");
                }


                int gender;
                if (!object.isNull("gender")) {
                    gender = object.getInt("gender");
                    itemUser.setGender(gender);
                } else {
                    itemUser.setGender(0);
                }

                String introduce;
                if (object.isNull("introduce")) {
                    introduce = "";
                } else {
                    introduce = object.getString("introduce");
                }

                itemUser.setFirstName(firstName);
                itemUser.setKind(kind);
                itemUser.setUserID(userId);
                itemUser.setLastName(lastName);
                itemUser.setDisplayName(name);
                itemUser.setImageUrl(imgUrl);
                itemUser.setBirthday(birthday);
                itemUser.setIntroduce(introduce);

                itemRanking.setRank_number(rankNumber);
                itemRanking.setItemUser(itemUser);
                listItemRanking.add(itemRanking);
            }
        }
        return listItemRanking;
    }

    /**
     * Unwraps "data" and delegates to genListCommentFormJson, so all of that helper's required
     * keys and fallbacks apply.
     */
    public static ItemCommentV2 genDataFromGetListRatestComment(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        return genListCommentFormJson(jsonData);
    }

    /**
     * Unwraps "data" and delegates to genListRateFromJson, including its times-5 scaling of each
     * rating.
     */
    public static ItemRateV2 genDataFromGetListLatestRating(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        return genListRateFromJson(jsonData);
    }

    /**
     * Unwraps "data" and delegates to genListBookmarkFromJson with its placeholder names and
     * descriptions.
     */
    public static ItemBookmark_V2 genDataFromGetListBookmarks(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        return genListBookmarkFromJson(jsonData);
    }

    /**
     * Parses one restaurant's rating detail from a single data object, not a list. shop_name is
     * required here, without the "No Name" fallback the list parsers use, and time_stamp is
     * required and converted through TimeUtils.convertTime.
     */
    public static ItemRate genDataFromGetListRatingOfARestaurant(String data) throws JSONException {
        ItemRate itemRate = new ItemRate();
        JSONObject jsonData = new JSONObject(data).getJSONObject("data");
        if (jsonData.isNull("image_shop_url")) {
            itemRate.getItemRestaurant().setImageURL("");
        } else {
            itemRate.getItemRestaurant().setImageURL(jsonData.getString("image_shop_url"));
        }
        itemRate.getItemRestaurant().setId(jsonData.getInt("shop_id"));
        itemRate.getItemRestaurant().setShopName(jsonData.getString("shop_name"));

        if (jsonData.isNull("shop_desc")) {
            itemRate.getItemRestaurant().setShopDescription("");
        } else {
            itemRate.getItemRestaurant().setShopDescription(jsonData.getString("shop_desc"));
        }

        String timeStamp = jsonData.getString("time_stamp");
        itemRate.setTimeStamp(TimeUtils.convertTime(timeStamp));

        JSONArray jsonArray = jsonData.getJSONArray("ratings");
        ArrayList<ItemRateComponent> rateComponentArrayList = new ArrayList<>();
        int n = jsonArray.length();
        for (int i = 0; i < n; i ++) {
            JSONObject jsonItem = jsonArray.getJSONObject(i);
            ItemRateComponent itemRateComponent = new ItemRateComponent();
            // Each component needs id, title and value, and the value is stored as sent, without
            // the times-5 scaling applied in genListRateFromJson. An empty ratings array gives an
            // empty component list.
            itemRateComponent.setId(jsonItem.getInt("id"));
            itemRateComponent.setTitle(jsonItem.getString("title"));
            itemRateComponent.setValue(jsonItem.getDouble("value"));
            rateComponentArrayList.add(itemRateComponent);
        }
        itemRate.setRateComponents(rateComponentArrayList);
        return itemRate;
    }

    /**
     * Reads the four privacy states by fixed position: 0 real_name, 1 birthday, 2 gender, 3
     * introduce, the order genDataFromGetPrivacyInfo builds, so a list from that parser can be
     * sent back unchanged. A list with fewer than four entries throws IndexOutOfBoundsException,
     * and entries past index 3 are ignored.
     */
    public static JSONObject genParamToUpdatePrivacyInfo(ArrayList<ItemPrivacy> list) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("real_name", list.get(0).getState());
        jsonObject.put("birthday", list.get(1).getState());
        jsonObject.put("introduce", list.get(3).getState());
        jsonObject.put("gender", list.get(2).getState());
        return jsonObject;
    }

    public static JSONObject genParamToBookmarkRestaurant(boolean isBookmark) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The state is sent as the string "1" or "0", not as a number or boolean, because of the
        // string concatenation.
        jsonObject.put("state", "" + (isBookmark ? 1 : 0));
        return jsonObject;
    }

    /**
     * Parses a page of photos where each element fills only thumbnail and origin URLs, each
     * defaulting to an empty string; no id, medium URL or like data is read. next and total are
     * read after the loop and are required, so a page without them throws even after every photo
     * has parsed.
     */
    public static ItemPhotosV2 genDataFromGetAllPhotos(String json) throws JSONException {
        JSONObject jsonData = new JSONObject(json).getJSONObject("data");
        ArrayList<ItemCategoryImageV2> itemCategoryImageV2s = new ArrayList<>();
        ItemPhotosV2 itemPhotosV2 = new ItemPhotosV2();
        JSONArray jsonPhotos = jsonData.getJSONArray("photos");
        int n = jsonPhotos.length();
        for (int i = 0; i < n; i ++) {
            JSONObject object = jsonPhotos.getJSONObject(i);
            ItemCategoryImageV2 itemCategoryImageV2 = new ItemCategoryImageV2();
            String urlThumb;
            if (object.isNull("url_thumb")) {
                urlThumb = "";
            } else {
                urlThumb = object.getString("url_thumb");
            }

            String urlOrigin;
            if (object.isNull("url_origin")) {
                urlOrigin = "";
            } else {
                urlOrigin = object.getString("url_origin");
            }

            itemCategoryImageV2.setUrlThumb(urlThumb);
            itemCategoryImageV2.setUrlOrigin(urlOrigin);
            itemCategoryImageV2s.add(itemCategoryImageV2);
        }

        String urlNext = jsonData.getString("next");
        itemPhotosV2.setUrlNext(urlNext);
        int total = jsonData.getInt("total");
        itemPhotosV2.setTotal(total);
        itemPhotosV2.setItemCategoryImageV2s(itemCategoryImageV2s);
        return itemPhotosV2;
    }

    /**
     * Builds exactly four privacy entries in a fixed order, each pairing its position with the
     * integer state read from data; all four keys are required. genParamToUpdatePrivacyInfo
     * depends on this order.
     */
    public static ArrayList<ItemPrivacy> genDataFromGetPrivacyInfo(String data) throws JSONException {
        ArrayList<ItemPrivacy> itemPrivacies = new ArrayList<>();
        JSONObject jsonDate = new JSONObject(data).getJSONObject("data");
        itemPrivacies.add(new ItemPrivacy(0, jsonDate.getInt("real_name")));
        itemPrivacies.add(new ItemPrivacy(1, jsonDate.getInt("birthday")));
        itemPrivacies.add(new ItemPrivacy(2, jsonDate.getInt("gender")));
        itemPrivacies.add(new ItemPrivacy(3, jsonDate.getInt("introduce")));
        return itemPrivacies;
    }

    /**
     * Reads one comment detail with its author, shop and images. comment_content, comment_id,
     * user, user.user_id, shop_name, shop_image and images are required; a null display name shows
     * as "No Name" and a null avatar as "". comment_id is read as an int here, and user_id is
     * turned into text, e.g. 42 becomes "42".
     */
    public static ItemComment genDataFromGetDetailCommentV2(String data) throws JSONException {
        ItemComment itemComment = new ItemComment();

        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        String commentContent = jsonData.getString("comment_content");
        int commentID = jsonData.getInt("comment_id");
        itemComment.setComment(commentContent);
        itemComment.setIdComment(commentID);

        JSONObject jsonUSer = jsonData.getJSONObject("user");
        ItemUser itemUser = new ItemUser();

        String userName;
        if (jsonUSer.isNull("display_name")) {
            userName = "No Name";
        } else {
            userName = jsonUSer.getString("display_name");
        }

        String urlAvatar;
        if (jsonUSer.isNull("url_avatar")) {
            urlAvatar = "";
        } else {
            urlAvatar = jsonUSer.getString("url_avatar");
        }

        // The shop image is stored with setImg_url, unlike the setImageURL used by the list
        // parsers.
        ItemRestaurant itemRestaurant = new ItemRestaurant();
        itemRestaurant.setShopName(jsonData.getString("shop_name"));
        itemRestaurant.setImg_url(jsonData.getString("shop_image"));

        int userId = jsonUSer.getInt("user_id");
        itemUser.setUserID(String.valueOf(userId));
        itemUser.setDisplayName(userName);
        itemUser.setImageUrl(urlAvatar);

        ArrayList<ItemCategoryImageV2> listImages = new ArrayList<>();
        JSONArray jsonImages = jsonData.getJSONArray("images");
        int n = jsonImages.length();
        // Images carry only thumbnail and origin URLs; ids and like data are not read here.
        for (int i = 0; i < n; i ++) {
            JSONObject jsonImage = jsonImages.getJSONObject(i);
            ItemCategoryImageV2 itemCategoryImageV2 = new ItemCategoryImageV2();
            String urlThumb = jsonImage.getString("comment_image");
            String urlOrigin = jsonImage.getString("origin_image");
            itemCategoryImageV2.setUrlOrigin(urlOrigin);
            itemCategoryImageV2.setUrlThumb(urlThumb);
            listImages.add(itemCategoryImageV2);
        }

        itemComment.setItemUser(itemUser);
        itemComment.setCategoryImageV2s(listImages);
        itemComment.setItemRestaurant(itemRestaurant);
        return itemComment;
    }

    /**
     * Parses a page of gifts where every field is required, so one incomplete gift aborts the
     * page. The three image sizes come from separate keys, unlike the comment parsers that reuse
     * one URL for all sizes. next is read before the loop, and no total is read.
     */
    public static ItemGift genDataFromGetListGift(String data) throws JSONException {
        ItemGift itemGift = new ItemGift();
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        String urlNext = jsonData.getString("next");
        ArrayList<ItemGiftV2> listItems = new ArrayList<>();
        JSONArray jsonArray = jsonData.getJSONArray("gifts");
        int n = jsonArray.length();
        for (int i = 0; i < n; i ++) {
            JSONObject jsonGift = jsonArray.getJSONObject(i);
            ItemGiftV2 itemGiftV2 = new ItemGiftV2();
            int id = jsonGift.getInt("id");
            String name = jsonGift.getString("name");
            String desc = jsonGift.getString("description");
            String content = jsonGift.getString("content");
            itemGiftV2.setGiftId(id);
            itemGiftV2.setGiftName(name);
            itemGiftV2.setGiftDesc(desc);
            itemGiftV2.setGiftContent(content);

            ItemCategoryImageV2 itemCategoryImageV2 = new ItemCategoryImageV2();
            String urlThumb = jsonGift.getString("image_thumb");
            String urlMedium = jsonGift.getString("image_medium");
            String urlOrigin = jsonGift.getString("image_origin");
            itemCategoryImageV2.setUrlThumb(urlThumb);
            itemCategoryImageV2.setUrlMedium(urlMedium);
            itemCategoryImageV2.setUrlOrigin(urlOrigin);

            // point, quantity and exchange are stored exactly as read; nothing here checks their
            // range.
            int point = jsonGift.getInt("point");
            int quantity = jsonGift.getInt("quantity");
            int exchange = jsonGift.getInt("exchange");
            itemGiftV2.setPoint(point);
            itemGiftV2.setQuantity(quantity);
            itemGiftV2.setExchange(exchange);
            itemGiftV2.setItemCategoryImageV2(itemCategoryImageV2);
            listItems.add(itemGiftV2);
        }
        itemGift.setItemGiftV2s(listItems);
        itemGift.setUrlNext(urlNext);
        return itemGift;
    }

    /**
     * Sends the gift id with the local time both as given and converted by TimeUtils.gmt, so both
     * time fields derive from the same value held in the gift.
     */
    public static JSONObject genBodyParamToExchangeGift(ItemGiftV2 itemGiftV2) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", itemGiftV2.getGiftId());
        jsonObject.put("gmt", TimeUtils.gmt(itemGiftV2.getLocalTime()));
        jsonObject.put("local_time", itemGiftV2.getLocalTime());
        return jsonObject;
    }

    /**
     * Same layout and required keys as genDataFromGetListGift, but each purchased gift carries
     * local_time in place of exchange.
     */
    public static ItemGift genDataFromGetListPurchased(String data) throws JSONException {
        ItemGift itemGift = new ItemGift();
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");

        String urlNext = jsonData.getString("next");
        ArrayList<ItemGiftV2> listItems = new ArrayList<>();
        JSONArray jsonArray = jsonData.getJSONArray("gifts");
        int n = jsonArray.length();

        for (int i = 0; i < n; i ++) {
            JSONObject jsonGift = jsonArray.getJSONObject(i);
            ItemGiftV2 itemGiftV2 = new ItemGiftV2();
            int id = jsonGift.getInt("id");
            String name = jsonGift.getString("name");
            String desc = jsonGift.getString("description");
            String content = jsonGift.getString("content");
            itemGiftV2.setGiftId(id);
            itemGiftV2.setGiftName(name);
            itemGiftV2.setGiftDesc(desc);
            itemGiftV2.setGiftContent(content);

            ItemCategoryImageV2 itemCategoryImageV2 = new ItemCategoryImageV2();
            String urlThumb = jsonGift.getString("image_thumb");
            String urlMedium = jsonGift.getString("image_medium");
            String urlOrigin = jsonGift.getString("image_origin");
            itemCategoryImageV2.setUrlThumb(urlThumb);
            itemCategoryImageV2.setUrlMedium(urlMedium);
            itemCategoryImageV2.setUrlOrigin(urlOrigin);

            int point = jsonGift.getInt("point");
            int quantity = jsonGift.getInt("quantity");
            // local_time is read with getInt and then widened to long before setLocalTime.
            long localTime = jsonGift.getInt("local_time");
            itemGiftV2.setPoint(point);
            itemGiftV2.setQuantity(quantity);
            itemGiftV2.setLocalTime(localTime);
            itemGiftV2.setItemCategoryImageV2(itemCategoryImageV2);
            listItems.add(itemGiftV2);
        }
        itemGift.setItemGiftV2s(listItems);
        itemGift.setUrlNext(urlNext);
        return itemGift;
    }

    /**
     * Maps the register response into a partial user: only user_id, kind, display name, avatar and
     * cover are read, so names, gender, introduce and birthday are left unset by this method.
     */
    public static ItemUser genDataFromRegister(String data) throws JSONException {
        ItemUser itemUser = new ItemUser();
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        JSONObject jsonItem = jsonData.getJSONObject("user_info");
        itemUser.setUserID(jsonItem.getString("user_id"));
        itemUser.setKind(jsonItem.getString("kind"));

        if (!jsonItem.isNull("display_name")) {
            itemUser.setDisplayName(jsonItem.getString("display_name"));
        } else {
            itemUser.setDisplayName("");
        }

        if (!jsonItem.isNull("image_url")) {
            itemUser.setImageUrl(jsonItem.getString("image_url"));
        } else {
            itemUser.setImageUrl("");
        }

        if (!jsonItem.isNull("image_url_origin")) {
            itemUser.setCoverUrl(jsonItem.getString("image_url_origin"));
        } else {
            itemUser.setCoverUrl("");
        }
        return itemUser;
    }

    /**
     * Same fields and fallbacks as genItemUserFromJson, except that user_id is read with getString
     * and is_new is not read at all.
     */
    public static ItemUser genDataFromLoginByEmail(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        JSONObject jsonItem = jsonData.getJSONObject("user_info");
        ItemUser itemUser = new ItemUser();
        itemUser.setUserID(jsonItem.getString("user_id"));
        itemUser.setKind(jsonItem.getString("kind"));

        if (jsonItem.isNull("first_name")) {
            itemUser.setFirstName("");
        } else {
            itemUser.setFirstName(jsonItem.getString("first_name"));
        }

        if (jsonItem.isNull("last_name")) {
            itemUser.setLastName("");
        } else {
            itemUser.setLastName(jsonItem.getString("last_name"));
        }

        if (!jsonItem.isNull("display_name")) {
            itemUser.setDisplayName(jsonItem.getString("display_name"));
        } else {
            itemUser.setDisplayName("");
        }

        if (jsonItem.isNull("gender")) {
            itemUser.setGender(1);
        } else {
            itemUser.setGender(jsonItem.getInt("gender"));
        }

        if (!jsonItem.isNull("introduce")){
            itemUser.setIntroduce(jsonItem.getString("introduce"));
        } else {
            itemUser.setIntroduce("");
        }

        if (!jsonItem.isNull("image_url")) {
            itemUser.setImageUrl(jsonItem.getString("image_url"));
        } else {
            itemUser.setImageUrl("");
        }


        if (!jsonItem.isNull("image_url_origin")) {
            itemUser.setCoverUrl(jsonItem.getString("image_url_origin"));
        } else {
            itemUser.setCoverUrl("");
        }


        if (!jsonItem.isNull("birthday")) {
            itemUser.setBirthday(jsonItem.getString("birthday"));
        } else {
            itemUser.setBirthday("");
        }
        return itemUser;
    }

    /**
     * Expects data to be an array of coupons and requires every key. Each coupon gets a new
     * restaurant holding only shop_id and the coupon's image_url, so the same URL is stored on
     * both the coupon and its restaurant.
     */
    public static ArrayList<ItemCoupon> genDataFromGetListCouponV2(String json) throws JSONException {
        ArrayList<ItemCoupon> data = new ArrayList<>();
        JSONArray jData = new JSONObject(json).getJSONArray("data");
        int n = jData.length();
        for (int i = 0; i < n; i ++) {
            JSONObject jCoupon = jData.getJSONObject(i);
            ItemCoupon itemCoupon = new ItemCoupon();
            ItemRestaurant itemRestaurant = new ItemRestaurant();
            itemRestaurant.setId(jCoupon.getInt("shop_id"));
            itemCoupon.setItemRestaurant(itemRestaurant);
            itemCoupon.setId(jCoupon.getInt("id"));
            itemCoupon.setTitle(jCoupon.getString("title"));
            itemCoupon.setConditions(jCoupon.getString("conditions"));
            itemCoupon.setNotes(jCoupon.getString("note"));
            itemCoupon.setExpiredDate(jCoupon.getString("expired_date"));
            itemCoupon.setImageUrl(jCoupon.getString("image_url"));
            itemRestaurant.setImageURL(jCoupon.getString("image_url"));
            data.add(itemCoupon);
        }
        return data;
    }

    /**
     * Parses a page of comments with shop data; unlike genListCommentFormJson every shop field is
     * required and no total is read. The list is attached to the wrapper inside the loop, so an
     * empty comments array never calls setItemComments and the wrapper keeps whatever list it was
     * created with.
     */
    public static ItemCommentV2 genDataFromGetListCommentInfoUser(String data) throws JSONException {
        ItemCommentV2 
                itemCommentV2 = new ItemCommentV2();
        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        String urlNext = jsonData.getString("next");
        
        JSONArray jsonComments = jsonData.getJSONArray("comments");
        ArrayList<ItemComment> itemComments = new ArrayList<>();
        int n = jsonComments.length();
        for (int i = 0; i < n; i ++) {
            JSONObject jsonComment = jsonComments.getJSONObject(i);
            ItemRestaurant itemRestaurant = new ItemRestaurant();
            itemRestaurant.setImageURL(jsonComment.getString("image_shop_url"));
            itemRestaurant.setId(jsonComment.getInt("shop_id"));
            itemRestaurant.setShopName(jsonComment.getString("shop_name"));

            ItemComment itemComment = new ItemComment();
            itemComment.setIdComment(jsonComment.getInt("comment_id"));
            itemComment.setComment(jsonComment.getString("comment"));
            String timeStamp = jsonComment.getString("time_stamp");
            itemComment.setTimeStamp(TimeUtils.convertTime(timeStamp));
            itemComment.setItemRestaurant(itemRestaurant);

            JSONArray jsonImages = jsonComment.getJSONArray("images");
            int m = jsonImages.length();
            for (int j = 0; j < m; j ++) {
                JSONObject jsonImage = jsonImages.getJSONObject(j);
                ItemCategoryImageV2 itemCategoryImageV2 = new ItemCategoryImageV2();
                // Images here use the url_thumb and url_origin keys rather than the comment_image
                // and origin_image keys of the other comment parsers, and each image needs
                // image_id.
                itemCategoryImageV2.setImageID(jsonImage.getInt("image_id"));
                itemCategoryImageV2.setUrlThumb(jsonImage.getString("url_thumb"));
                itemCategoryImageV2.setUrlOrigin(jsonImage.getString("url_origin"));
                itemComment.addImage(itemCategoryImageV2);
            }
            itemComments.add(itemComment);
            itemCommentV2.setItemComments(itemComments);
        }
        itemCommentV2.setUrlNext(urlNext);
        return itemCommentV2;
    }
}
