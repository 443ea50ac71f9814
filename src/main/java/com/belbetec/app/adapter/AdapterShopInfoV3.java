/*
 * Binds a shop page to a ListView, one row per entry of the feature-shop list held by the
 * ItemSpecialV3 passed in. getView inflates or reuses a row, wires click handlers that report the
 * row position and a slot code to the registered OnImageClickListener, then hands off to
 * setDefault to fill it. setDefault switches between a single-image block and a three-image block
 * by content type. It shows the shop header (picture, description, rating) only on the first row
 * and the next button only on the last row. Titles pass through helpers that turn inline CSS
 * styles into Android text styling.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetec.app.item.item_v3.ItemAttachmentV3;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskLoadImage;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.OpenSanTextViewBold;
import com.squareup.picasso.Callback;

import th.co.systena.bang_guru.R;

public class AdapterShopInfoV3 extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private Utils utils;
    private OnImageClickListener onImageClickListener;
    /**
     * Holds both the header shop, read through getShop(), and the row list, read through
     * getFeature_shops(); every row lookup goes back to this object, so replacing the list changes
     * what a click reports.
     */
    private ItemSpecialV3 specialData;
    /**
     * Overwritten from SharedPreferences on every bind in setDefault; every getTitle and
     * getDescription call in this adapter uses it.
     */
    String Language="";


    /**
     * The inflater and the Utils helper are created once here and reused for every row.
     */
    public AdapterShopInfoV3(Context context, ItemSpecialV3 objects) {
        this.specialData = objects;
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        utils = new Utils();
    }

    public void setOnImageClickListener(OnImageClickListener data){
        this.onImageClickListener = data;
    }

    com.squareup.picasso.Callback onCallback = new Callback() {
        @Override
        public void onSuccess() {

        }
        @Override
        public void onError() {

        }
    };

    @Override
    public int getCount() {
        // The header shop adds no row of its own; it is drawn inside row 0, so the count is only
        // the feature-shop list size.
        return specialData.getFeature_shops().size();
    }

    @Override
    public Object getItem(int position) {
        return specialData.getFeature_shops().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every feature-shop entry is cast to ItemSpecialV3, so an element of another type throws
        // ClassCastException here.
        final  ItemSpecialV3 mShopInfoData = (ItemSpecialV3) specialData.getFeature_shops().get(position);

        if (convertView == null) { // if it's not recycled, initialize some attributes
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_shop_info_row_v3, parent, false);
            setInit(holder, convertView);
            // Listeners are set on both the fresh and the recycled path because a reused view may
            // have belonged to another position; each listener reads the position from the view
            // tag at click time, not from a captured variable.
            if("one_block".equals(mShopInfoData.getContent_type())){
                setClickListener(holder, 0, position);
            }else if("three_block".equals(mShopInfoData.getContent_type())){
                setClickListener(holder, 1, position);
            }else if("no_data".equals(mShopInfoData.getContent_type())){
                // A no_data row wires only the next button, which reports slot code 4.
                holder.btn_go.setTag(position);
                holder.btn_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int poste = (int) v.getTag();
                        new DLog().Log("어댑터 속 버튼 클릭 "+poste);
                        ItemSpecialV3 Data = (ItemSpecialV3) specialData.getFeature_shops().get(poste);
                        onImageClickListener.onImageClickListener(Data, poste, 4);
                    }
                });
            }
            convertView.setTag(holder);
        } else {
            // Only the listeners are rewired here; the view references come from the holder stored
            // on the reused view.
            holder =(ViewHolder) convertView.getTag();
            if("one_block".equals(mShopInfoData.getContent_type())){
                setClickListener(holder, 0, position);
            }else if("three_block".equals(mShopInfoData.getContent_type())){
                setClickListener(holder, 1, position);
            }else if("no_data".equals(mShopInfoData.getContent_type())){
                holder.btn_go.setTag(position);
                holder.btn_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int poste = (int) v.getTag();
                        ItemSpecialV3 Data = (ItemSpecialV3) specialData.getFeature_shops().get(poste);
                        onImageClickListener.onImageClickListener(Data, poste, 4);
                    }
                });
            }
        }

        // setup values and color for views based on the position
        setDefault(mShopInfoData, holder, position);

        return convertView;
    }

    private void setDefault(ItemSpecialV3 itemCoupon , ViewHolder holder, int po) {

        // The language is read again for each row, defaulting to "en" when the key "CURRENT LOCAL"
        // is absent.
        SharedPreferences sharedPref =mContext.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
        Language = sharedPref.getString("CURRENT LOCAL", "en");

        // Any content type other than one_block or three_block, including no_data, hides both
        // image blocks.
        if ("one_block".equals(itemCoupon.getContent_type())) {
            holder.rel_triple.setVisibility(View.GONE);
            holder.lin_one.setVisibility(View.VISIBLE);
        } else if ("three_block".equals(itemCoupon.getContent_type())) {
            holder.rel_triple.setVisibility(View.VISIBLE);
            holder.lin_one.setVisibility(View.GONE);
        }else{
            holder.rel_triple.setVisibility(View.GONE);
            holder.lin_one.setVisibility(View.GONE);
        }

        // Only row 0 carries the shop header; every later row hides it so that recycled row-0
        // views do not show it twice.
        if(po!=0){
            holder.rel_topMain.setVisibility(View.GONE);
            holder.txt_main_content.setVisibility(View.GONE);
        }else{

            if(specialData.getShop() != null){
                utils.ImageDownloadCache(mContext, holder.iv_pic_top, specialData.getShop().getAttachment().getImage_medium(), utils.getWithdSize(mContext));
                // The double break is replaced first, so "a\r\n\r\nb" becomes "a\nb"; running the
                // single replace first would leave "a\n\nb".
                holder.txt_main_content.setText(specialData.getShop().getDescription(Language).replace("\r\n\r\n", "\n").replace("\r\n", "\n"));
                holder.rb_rating.setRating(utils.getRating(String.valueOf(specialData.getShop().getShop_rate())));
                utils.setRatingImageView(holder.iv_rating,(float) specialData.getShop().getShop_rate(), holder.txt_trating);
            }

            holder.txt_shop_bartxt.setText(R.string.v4_shop_shop_rating);
            holder.txt_main_content.setVisibility(View.VISIBLE);
            holder.rel_topMain.setVisibility(View.VISIBLE);
        }

        // The next button appears only on the last row; with 3 entries it shows at po 2 and is
        // hidden at 0 and 1.
        if((specialData.getFeature_shops().size()-1)!=po){
            holder.btn_go.setVisibility(View.GONE);
        }else{
            holder.btn_go.setVisibility(View.VISIBLE);
        }

        // With one entry, row 0 is also the last row, so this block shows the header, refreshes
        // the rating and description, and shows the button.
        if(specialData.getFeature_shops().size()==1){
            holder.rel_topMain.setVisibility(View.VISIBLE);
            holder.txt_main_content.setVisibility(View.VISIBLE);

            if(specialData.getShop() != null){
                holder.rb_rating.setRating(utils.getRating(String.valueOf(specialData.getShop().getShop_rate())));
                holder.txt_main_content.setText(specialData.getShop().getDescription(Language).replace("\r\n\r\n", "\n").replace("\r\n", "\n"));
            }
            holder.btn_go.setVisibility(View.VISIBLE);
        }

        setSpannedText(holder.txt_main_title, itemCoupon.getTitle(Language));

        // If getDescription returns null, the replace call throws NullPointerException and the
        // body text is hidden instead.
        try {
            holder.txt_content.setText(itemCoupon.getDescription(Language).replace("\r\n\r\n", "\n").replace("\r\n", "\n"));
            holder.txt_content.setVisibility(View.VISIBLE);
        }catch(NullPointerException e){
            holder.txt_content.setVisibility(View.GONE);
        }

        // one_block uses the first attachment's medium image sized to the screen width; a list
        // with no attachments only logs the exception.
        if ("one_block".equals(itemCoupon.getContent_type())) {
            try {
                setText(holder.txt_content_title, ((ItemAttachmentV3) itemCoupon.getAttachments().get(0)).getTitle(Language));
                utils.ImageDownloadCache(mContext, holder.iv_pic, ((ItemAttachmentV3) itemCoupon.getAttachments().get(0)).getImage_medium(), utils.getWithdSize(mContext));
            }catch(IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        } else if ("three_block".equals(itemCoupon.getContent_type())) {
            // Each slot sits in its own try block, so two attachments fill slots one and two and
            // only the third is skipped.
            try {
                setText(holder.txt_content_title1, ((ItemAttachmentV3) itemCoupon.getAttachments().get(0)).getTitle(Language));

                utils.ImageDownloadC(mContext, holder.iv_pic1, ((ItemAttachmentV3) itemCoupon.getAttachments().get(0)).getImage_thumb(), true);
            }catch(IndexOutOfBoundsException e){
                e.printStackTrace();
            }

            try {
                setText(holder.txt_content_title2, ((ItemAttachmentV3) itemCoupon.getAttachments().get(1)).getTitle(Language));
                utils.ImageDownloadC(mContext, holder.iv_pic2, ((ItemAttachmentV3) itemCoupon.getAttachments().get(1)).getImage_thumb(), true);
            }catch(IndexOutOfBoundsException e){
                e.printStackTrace();
            }

            try{
                setText(holder.txt_content_title3, ((ItemAttachmentV3) itemCoupon.getAttachments().get(2)).getTitle(Language));
                utils.ImageDownloadC(mContext, holder.iv_pic3, ((ItemAttachmentV3) itemCoupon.getAttachments().get(2)).getImage_thumb(), true);
            }catch(IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Set opensanTextview
     * */
    public void setText(OpenSanTextView v , String text ){
        // A null text throws on equals and is caught, so null and empty text both hide the view;
        // other text is converted to styled HTML.
        try{
            if(text.equals("")|text.isEmpty()){
                v.setVisibility(View.GONE);
            }else{
                v.setVisibility(View.VISIBLE);
                v.setText(Html.fromHtml(setStringHtml(text)));
            }
        }catch(NullPointerException e){
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Set HTML
     * */
    private String setStringHtml(String string){

        // Quotes are stripped first so the span pattern matches; "<span style=\"font-size:16px\">"
        // ends as "<font size=16>", and "color:#ff0000" inside a span becomes "<font
        // color=#ff0000>".
        string = string.replace("\"","");
        string = string.replace("<span style=", "<");
        string = string.replace("</span>", "");
        string = string.replace("font-size:", "font size=");
        string = string.replace("color:", "font color=");
        string = string.replace("px", "");
        string = string.replace("rnrn", "rn");
        return string;
    }

    /**
     * These markers are read by setSpannedText, while setStringHtml matches the same literals on
     * its own.
     */
    private static final String MARK_FONT_SIZE = "font-size:";
    private static final String MARK_COLOR = "color:";

    /**
     * Shows the title as plain text and takes its colour and size from the first color: and
     * font-size: markers. The colour assumes exactly 7 characters, such as "#1a2b3c", and the size
     * exactly 2 digits. A shorter remainder is cut at the end of the string.
     */
    private void setSpannedText(OpenSanTextView view, String string){

        if(TextUtils.isEmpty(string)){
            view.setVisibility(View.GONE);
            return ;
        }else{
            view.setVisibility(View.VISIBLE);
        }
        // Fallback values, used when a marker is absent.
        String colorString = "#000000";
        String fontSizeString = "14";
        int index = string.indexOf(MARK_COLOR);
        if (index != -1) {
            colorString = string.substring(index + MARK_COLOR.length(), Math.min(string.length(), index + MARK_COLOR.length() + 7));
        }
        index = string.indexOf(MARK_FONT_SIZE);
        if (index != -1) {
            fontSizeString = string.substring(index + MARK_FONT_SIZE.length(), Math.min(string.length(), index + MARK_FONT_SIZE.length() + 2));
        }
        // The view gets the tag-free text; colour and size come only from the markers parsed
        // above.
        String plainHtml = Html.fromHtml(string).toString();
        view.setText(plainHtml.trim());
        int color = android.graphics.Color.BLACK;
        int fontSize = 14;
        // NumberFormatException is an IllegalArgumentException, so a bad size is caught too; a bad
        // colour skips the size parse, leaving size 14 even when the size text is valid.
        try {
            color = android.graphics.Color.parseColor(colorString);
            fontSize = Integer.parseInt(fontSizeString);
        } catch (IllegalArgumentException e) {
        }
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    /**
     * Runs once per inflated row, looks up every child view into the holder, and sets the fixed
     * heights of the header picture, header block and single image.
     */
    private void setInit(ViewHolder holder, View convertView){
        new DLog().Log("setInit");
        holder.lin_one = (LinearLayout)convertView.findViewById(R.id.lin_one);
        holder.rel_triple = (RelativeLayout)convertView.findViewById(R.id.rel_triple) ;
        holder.rb_rating =(RatingBar)convertView.findViewById(R.id.ratingbar) ;
        holder.txt_like_count =(TextView)convertView.findViewById(R.id.txt_like_count) ;
        holder.txt_comment_count =(TextView)convertView.findViewById(R.id.txt_commennt_count) ;
        holder.txt_pic_count =(TextView)convertView.findViewById(R.id.txt_pic_count) ;
        holder.txt_arr =(TextView)convertView.findViewById(R.id.txt_adrr) ;
        holder.txt_main_title =(OpenSanTextView)convertView.findViewById(R.id.txt_main_title) ;
        holder.txt_content =(OpenSanTextView)convertView.findViewById(R.id.txt_content) ;
        holder.btn_go =(Button)convertView.findViewById(R.id.btn_next) ;
        holder.txt_content_title =(OpenSanTextView)convertView.findViewById(R.id.txt_content_title) ;
        holder.txt_content_title1 =(OpenSanTextView)convertView.findViewById(R.id.txt_content_title1) ;
        holder.txt_content_title2 =(OpenSanTextView)convertView.findViewById(R.id.txt_content_title2) ;
        holder.txt_content_title3 =(OpenSanTextView)convertView.findViewById(R.id.txt_content_title3) ;
        holder.iv_pic = (ImageView)convertView.findViewById(R.id.iv_pic) ;
        holder.iv_pic1 = (ImageView)convertView.findViewById(R.id.iv_pic1) ;
        holder.iv_pic2 = (ImageView)convertView.findViewById(R.id.iv_pic2) ;
        holder.iv_pic3 = (ImageView)convertView.findViewById(R.id.iv_pic3) ;
        holder.iv_rating =(ImageView)convertView.findViewById(R.id.iv_rating_icon) ;
        holder.rel_topMain=(RelativeLayout)convertView.findViewById(R.id.rel_topmain);
        holder.iv_pic_top = (ImageView) convertView.findViewById(R.id.img_shop);
        holder.txt_main_content =(OpenSanTextView)convertView.findViewById(R.id.txt_main_content) ;

        holder.txt_shop_bartxt =(OpenSanTextViewBold)convertView.findViewById(R.id.txt_shop_desc) ;
        holder.txt_trating=(TextView)convertView.findViewById(R.id.txt_rating);
        // Points at the same view as rel_topMain, since both use R.id.rel_topmain.
        holder.rel_top = (RelativeLayout)convertView.findViewById(R.id.rel_topmain);

        // Each LayoutParams class must match the type of the view's parent; iv_pic gets
        // LinearLayout params while the header views get RelativeLayout params.
        int abatHeight = (int) utils.getAbataHeightSize(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                abatHeight
        );

        int abatHeight2 = (int) utils.getAbataHeightSize2(mContext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                abatHeight2
        );

        abatHeight = (int) utils.getAbataHeightSize(mContext);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                abatHeight
        );
        holder.iv_pic.setLayoutParams(params3);
        holder.rel_top.setLayoutParams(params2);
        holder.iv_pic_top.setLayoutParams(params);
    }

    /**
     * Slot codes passed to the listener: 0 for the single image and for the first of three, 1 for
     * the second, 2 for the third, and 4 for the next button.
     */
    private void setClickListener(ViewHolder holder , final int postion , final int po){
        new DLog().Log("setClickListener");

        if(postion==0){
            // The position is stored as the view tag so that a recycled view reports its current
            // row.
            holder.iv_pic.setTag(po);
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int poste = (int) v.getTag();
                    ItemSpecialV3 Data = (ItemSpecialV3) specialData.getFeature_shops().get(poste);
                    onImageClickListener.onImageClickListener(Data, poste, 0);

                }
            });
        }else{
            holder.iv_pic1.setTag(po);
            holder.iv_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int poste = (int) v.getTag();
                    ItemSpecialV3 Data = (ItemSpecialV3) specialData.getFeature_shops().get(poste);
                    onImageClickListener.onImageClickListener(Data, poste, 0);
                }
            });

            holder.iv_pic2.setTag(po);
            holder.iv_pic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int poste = (int) v.getTag();
                    ItemSpecialV3 Data = (ItemSpecialV3) specialData.getFeature_shops().get(poste);
                    onImageClickListener.onImageClickListener(Data, poste, 1);
                }
            });
            holder.iv_pic3.setTag(po);
            holder.iv_pic3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int poste = (int) v.getTag();
                    ItemSpecialV3 Data = (ItemSpecialV3) specialData.getFeature_shops().get(poste);
                    onImageClickListener.onImageClickListener(Data, poste, 2);
                }
            });
        }

        mContext.getResources().getDimension(R.dimen.view_with);

        // The next button is wired for every block type, but setDefault shows it only on the last
        // row.
        holder.btn_go.setTag(po);
        holder.btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int poste = (int) v.getTag();
                new DLog().Log("어댑터 속 버튼 클릭 "+poste);
                ItemSpecialV3 Data = (ItemSpecialV3) specialData.getFeature_shops().get(poste);
                onImageClickListener.onImageClickListener(Data, poste, 4);
            }
        });

    }

    /**
     * Click Listener
     */
    public interface OnImageClickListener {
        /**
         * content is the feature-shop entry at postion, and pos is the slot code set in
         * setClickListener or getView.
         */
        void onImageClickListener(ItemSpecialV3 content, int postion, int pos);
    }


    /**
     * One instance per inflated row, kept as the row's tag so that recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        private LinearLayout lin_one;
        private RelativeLayout rel_triple;
        private RatingBar rb_rating;
        private TextView txt_like_count;
        private TextView txt_comment_count;
        private TextView txt_pic_count;
        private TextView txt_arr;
        private OpenSanTextView txt_main_title;
        private OpenSanTextView txt_main_title1;
        private OpenSanTextView txt_content;
        private Button btn_go;
        private OpenSanTextView txt_content_title;
        private OpenSanTextView txt_content_title1;
        private OpenSanTextView txt_content_title2;
        private OpenSanTextView txt_content_title3;
        private ImageView iv_pic;
        private ImageView iv_pic1;
        private ImageView iv_pic2;
        private ImageView iv_pic3;
        private ImageView iv_rating;
        private RelativeLayout rel_rating;
        private RelativeLayout rel_topMain;
        private ImageView iv_pic_top;
        private OpenSanTextView txt_main_content;
        private OpenSanTextViewBold txt_shop_bartxt;
        private TextView txt_trating;
        private RelativeLayout rel_top;
    }

    /**
     * Loads a bitmap through TaskLoadImage and, once it finishes, shows the image or the default
     * photo when the result is null.
     */
    public static void loadImage(String imageURL, final ImageView v, float w) {
        TaskLoadImage taskLoadImage = new TaskLoadImage(v , w) {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    v.setImageBitmap(bitmap);
                } else {
                    v.setImageResource(R.drawable.ic_default_photo);
                }
            }
        };
        taskLoadImage.execute(imageURL);
    }
}
