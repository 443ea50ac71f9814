/*
 * Binds a home screen with three ranked sections (specials, coupons and shops), each built from
 * the same child layout, so every child view is looked up inside its own section view by a shared
 * id. The constructor finds all child views once, wires the click listeners and sets the headings.
 * Callers then pass data lists to setSpecial, setCouponData and setShopData and call
 * setDataViewList, which fills the image and text slots in index order. Each tap becomes a section
 * code plus a slot position and goes to the single registered OnDataCLickListener, which must be
 * set before the first tap. Specials and coupons have four slots; shops have three.
 */
package com.belbetec.app.item.item_v2;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ItemHomeList {
    private View viewSpecials;
    private View viewCoupon;
    private View viewShop;
    private View mView;
    /**
     * Section codes passed as the first argument to onDataLoadListener; each section's click
     * listener always sends its own code.
     */
    public final int CODE_SPECIALS=0;
    public final int CODE_COUPON=1;
    public final int CODE_SHOP=2;
    public final int CODE_COMMEND=3;

    /**
     * Slot positions passed as the second argument; PO_1 to PO_4 equal the list indexes used in
     * setDataViewList, and PO_bar marks a tap on a section's bar row rather than on a slot.
     */
    public final int PO_1 = 0;
    public final int PO_2 = 1;
    public final int PO_3 = 2;
    public final int PO_4 = 3;
    public final int PO_bar = 4;

    private RelativeLayout rel_specials_bar;
    private RelativeLayout rel_coupon_bar;
    private RelativeLayout rel_shop_bar;
    private ImageView iv_specials_icon;
    private ImageView iv_coupon_icon;
    private ImageView iv_shop_icon;
    private ImageView iv_specials_no1;
    private ImageView iv_specials_no2;
    private ImageView iv_specials_no3;
    private ImageView iv_specials_no4;

    private ImageView iv_coupon_no1;
    private ImageView iv_coupon_no2;
    private ImageView iv_coupon_no3;
    private ImageView iv_coupon_no4;

    private ImageView iv_shop_no1;
    private ImageView iv_shop_no2;
    private ImageView iv_shop_no3;
    /**
     * Count badge that exists only in the coupon section; setCouponCount controls it.
     */
    private TextView txt_coupon_count;


    /**
     * Data lists are held by reference from the setters; any of them may stay null, and
     * setDataViewList then skips that section.
     */
    ArrayList<ItemSpecialV3> SpecialData;
    ArrayList<ItemRestaurant> ShopData;
    ArrayList<ItemCoupon>  CouponData;

    private OpenSanTextViewBold txt_specials_title_no1;
    private OpenSanTextViewBold txt_specials_title_no2;
    private OpenSanTextViewBold txt_specials_title_no3;
    private OpenSanTextViewBold txt_specials_title_no4;

    private OpenSanTextViewBold txt_coupon_title_no1;
    private OpenSanTextViewBold txt_coupon_title_no2;
    private OpenSanTextViewBold txt_coupon_title_no3;
    private OpenSanTextViewBold txt_coupon_title_no4;

    private OpenSanTextViewBold txt_specials_content_no1;
    private OpenSanTextViewBold txt_specials_content_no2;
    private OpenSanTextViewBold txt_specials_content_no3;
    private OpenSanTextViewBold txt_specials_content_no4;

    private OpenSanTextViewBold txt_coupon_content_no1;
    private OpenSanTextViewBold txt_coupon_content_no2;
    private OpenSanTextViewBold txt_coupon_content_no3;
    private OpenSanTextViewBold txt_coupon_content_no4;

    private OpenSanTextViewBold txt_shop_content_no1;
    private OpenSanTextViewBold txt_shop_content_no2;
    private OpenSanTextViewBold txt_shop_content_no3;

    /**
     * Slot views grouped per section in slot order, so index i here matches index i in the data
     * lists and the PO value of that slot.
     */
    private ArrayList<ImageView> Ar_iv_special;
    private ArrayList<ImageView> Ar_iv_couponn;
    private ArrayList<ImageView> Ar_iv_shop;
    private ArrayList<OpenSanTextViewBold> Ar_txt_special_title;
    private ArrayList<OpenSanTextViewBold> Ar_txt_coupon_title;
    private ArrayList<OpenSanTextViewBold> Ar_txt_special_content;
    private ArrayList<OpenSanTextViewBold> Ar_txt_coupon_content;
    private ArrayList<OpenSanTextViewBold> Ar_txt_shop_content;

    private OpenSanTextViewBold txt_title_specials;
    private OpenSanTextViewBold txt_title_coupon;
    private OpenSanTextViewBold txt_title_shop;

    private OpenSanTextViewBold txt_bar_specials;
    private OpenSanTextViewBold txt_bar_coupon;
    private OpenSanTextViewBold txt_bar_shop;







    /**
     * The one receiver for every tap in all three sections; each setDataLoadClickListener call
     * replaces it.
     */
    private OnDataCLickListener onOnDataCLickListener;

    /**
     * Hides the badge when the count is "0" or empty and otherwise shows the text unchanged, so
     * "3" shows a badge reading 3; the value is compared as text and never parsed as a number.
     */
    public void setCouponCount(String count){
        if("0".equals(count) | count.isEmpty()){
            txt_coupon_count.setVisibility(View.GONE);
        }else{
            txt_coupon_count.setVisibility(View.VISIBLE);
            txt_coupon_count.setText(count);
        }
    }
    /**
     * All sections reuse the same child ids, so the view id gives only the slot, and this listener
     * instance supplies CODE_SPECIALS; tapping iv_ranking_no3 here sends (0, 2). Ids not listed
     * produce no callback.
     */
    View.OnClickListener onSpecialsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.iv_ranking_no1:
                    onOnDataCLickListener.onDataLoadListener(CODE_SPECIALS,PO_1);
                    break;
                case R.id.iv_ranking_no2:
                    onOnDataCLickListener.onDataLoadListener(CODE_SPECIALS,PO_2);
                    break;
                case R.id.iv_ranking_no3:
                    onOnDataCLickListener.onDataLoadListener(CODE_SPECIALS,PO_3);
                    break;
                case R.id.iv_ranking_no4:
                    onOnDataCLickListener.onDataLoadListener(CODE_SPECIALS,PO_4);
                    break;

                case R.id.rel_bar:
                    onOnDataCLickListener.onDataLoadListener(CODE_SPECIALS,PO_bar);
                    break;
            }
        }

    };
    /**
     * Same mapping as the specials listener but tagged CODE_COUPON, so tapping the second coupon
     * image sends (1, 1).
     */
    View.OnClickListener onCouponListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.iv_ranking_no1:
                    onOnDataCLickListener.onDataLoadListener(CODE_COUPON,PO_1);
                    break;
                case R.id.iv_ranking_no2:
                    onOnDataCLickListener.onDataLoadListener(CODE_COUPON,PO_2);
                    break;
                case R.id.iv_ranking_no3:
                    onOnDataCLickListener.onDataLoadListener(CODE_COUPON,PO_3);
                    break;
                case R.id.iv_ranking_no4:
                    onOnDataCLickListener.onDataLoadListener(CODE_COUPON,PO_4);
                    break;
                case R.id.rel_bar:
                    onOnDataCLickListener.onDataLoadListener(CODE_COUPON,PO_bar);

                    break;
            }
        }
    };

    /**
     * Shop sections have three image slots, so only ids up to iv_ranking_no3 and the bar are
     * mapped; a tap on the shop bar sends (2, 4).
     */
    View.OnClickListener onShopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.iv_ranking_no1:
                    onOnDataCLickListener.onDataLoadListener(CODE_SHOP,PO_1);
                    break;
                case R.id.iv_ranking_no2:
                    onOnDataCLickListener.onDataLoadListener(CODE_SHOP,PO_2);
                    break;
                case R.id.iv_ranking_no3:
                    onOnDataCLickListener.onDataLoadListener(CODE_SHOP,PO_3);
                    break;
                case R.id.rel_bar:
                    onOnDataCLickListener.onDataLoadListener(CODE_SHOP,PO_bar);
                    break;
            }
        }
    };

    /**
     * Keeps the root and binds everything at once, so the root passed in must already contain the
     * three section layouts.
     */
    public ItemHomeList(View view){
        mView=view;
        setView();
    }

    /**
     * Order matters here. The three section views are found first because every child lookup runs
     * inside one of them. The listeners and icons need the views already found, the slot lists are
     * filled in slot order one to four, and LanguageChange runs last, once the heading and bar
     * views exist.
     */
    public void setView(){
        viewSpecials= mView.findViewById(R.id.item_specials);
        viewCoupon=  mView.findViewById(R.id.item_coupon);
        viewShop=  mView.findViewById(R.id.item_shop);

        iv_specials_no1=(ImageView) viewSpecials.findViewById(R.id.iv_ranking_no1);
        iv_specials_no2=(ImageView) viewSpecials.findViewById(R.id.iv_ranking_no2);
        iv_specials_no3=(ImageView) viewSpecials.findViewById(R.id.iv_ranking_no3);
        iv_specials_no4=(ImageView) viewSpecials.findViewById(R.id.iv_ranking_no4);

        iv_coupon_no1=(ImageView) viewCoupon.findViewById(R.id.iv_ranking_no1);
        iv_coupon_no2=(ImageView) viewCoupon.findViewById(R.id.iv_ranking_no2);
        iv_coupon_no3=(ImageView) viewCoupon.findViewById(R.id.iv_ranking_no3);
        iv_coupon_no4=(ImageView) viewCoupon.findViewById(R.id.iv_ranking_no4);

        iv_shop_no1=(ImageView) viewShop.findViewById(R.id.iv_ranking_no1);
        iv_shop_no2=(ImageView) viewShop.findViewById(R.id.iv_ranking_no2);
        iv_shop_no3=(ImageView) viewShop.findViewById(R.id.iv_ranking_no3);


        txt_specials_title_no1 =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_title_name_n1);
        txt_specials_title_no2 =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_title_name_n2);
        txt_specials_title_no3 =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_title_name_n3);
        txt_specials_title_no4 =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_title_name_n4);

        txt_coupon_title_no1 =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_title_name_n1);
        txt_coupon_title_no2 =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_title_name_n2);
        txt_coupon_title_no3 =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_title_name_n3);
        txt_coupon_title_no4 =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_title_name_n4);


        txt_specials_content_no1 =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_content_name_n1);
        txt_specials_content_no2 =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_content_name_n2);
        txt_specials_content_no3 =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_content_name_n3);
        txt_specials_content_no4 =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_content_name_n4);

        txt_coupon_content_no1 =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_content_name_n1);
        txt_coupon_content_no2 =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_content_name_n2);
        txt_coupon_content_no3 =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_content_name_n3);
        txt_coupon_content_no4 =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_content_name_n4);

        txt_shop_content_no1 =(OpenSanTextViewBold) viewShop.findViewById(R.id.txt_content_name_n1);
        txt_shop_content_no2 =(OpenSanTextViewBold) viewShop.findViewById(R.id.txt_content_name_n2);
        txt_shop_content_no3 =(OpenSanTextViewBold) viewShop.findViewById(R.id.txt_content_name_n3);

        txt_title_specials =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_ranking_title);
        txt_title_coupon =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_ranking_title);
        txt_title_shop =(OpenSanTextViewBold) viewShop.findViewById(R.id.txt_ranking_title);

        txt_bar_specials =(OpenSanTextViewBold) viewSpecials.findViewById(R.id.txt_ranking_bar_txt);
        txt_bar_coupon =(OpenSanTextViewBold) viewCoupon.findViewById(R.id.txt_ranking_bar_txt);
        txt_bar_shop =(OpenSanTextViewBold) viewShop.findViewById(R.id.txt_ranking_bar_txt);

        rel_specials_bar=(RelativeLayout) viewSpecials.findViewById(R.id.rel_bar);
        rel_coupon_bar=(RelativeLayout) viewCoupon.findViewById(R.id.rel_bar);
        rel_shop_bar=(RelativeLayout) viewShop.findViewById(R.id.rel_bar);

        iv_specials_icon=(ImageView) viewSpecials.findViewById(R.id.iv_icon);
        iv_coupon_icon=(ImageView) viewCoupon.findViewById(R.id.iv_icon);
        iv_shop_icon=(ImageView) viewShop.findViewById(R.id.iv_icon);

        // Only the coupon section carries a count badge, so no other section looks one up.
        txt_coupon_count=(TextView) viewCoupon.findViewById(R.id.txt_coupon_count);


        // Views in one section share one listener; which listener fires gives the section, and the
        // view id gives the slot.
        iv_specials_no1.setOnClickListener(onSpecialsListener);
        iv_specials_no2.setOnClickListener(onSpecialsListener);
        iv_specials_no3.setOnClickListener(onSpecialsListener);
        iv_specials_no4.setOnClickListener(onSpecialsListener);
        iv_coupon_no1.setOnClickListener(onCouponListener);
        iv_coupon_no2.setOnClickListener(onCouponListener);
        iv_coupon_no3.setOnClickListener(onCouponListener);
        iv_coupon_no4.setOnClickListener(onCouponListener);
        iv_shop_no1.setOnClickListener(onShopListener);
        iv_shop_no2.setOnClickListener(onShopListener);
        iv_shop_no3.setOnClickListener(onShopListener);

        // Bar rows use their section's listener too and are reported with PO_bar.
        rel_specials_bar.setOnClickListener(onSpecialsListener);
        rel_coupon_bar.setOnClickListener(onCouponListener);
        rel_shop_bar.setOnClickListener(onShopListener);


        iv_specials_icon.setImageResource(R.drawable.icon_flag);
        iv_coupon_icon.setImageResource(R.drawable.icon_coupon);
        iv_shop_icon.setImageResource(R.drawable.icon_rank);

        // The order in which views are added below decides which data index lands in which slot
        // view.
        Ar_iv_special= new ArrayList<>();
        Ar_iv_couponn= new ArrayList<>();
        Ar_iv_shop= new ArrayList<>();

        Ar_txt_special_title= new ArrayList<>();
        Ar_txt_coupon_title= new ArrayList<>();
        Ar_txt_special_content= new ArrayList<>();
        Ar_txt_coupon_content= new ArrayList<>();
        Ar_txt_shop_content= new ArrayList<>();

        Ar_txt_special_title.add(txt_specials_title_no1);
        Ar_txt_special_title.add(txt_specials_title_no2);
        Ar_txt_special_title.add(txt_specials_title_no3);
        Ar_txt_special_title.add(txt_specials_title_no4);
        Ar_txt_coupon_title.add(txt_coupon_title_no1);
        Ar_txt_coupon_title.add(txt_coupon_title_no2);
        Ar_txt_coupon_title.add(txt_coupon_title_no3);
        Ar_txt_coupon_title.add(txt_coupon_title_no4);
        Ar_txt_shop_content.add(txt_shop_content_no1);
        Ar_txt_shop_content.add(txt_shop_content_no2);
        Ar_txt_shop_content.add(txt_shop_content_no3);

        Ar_txt_special_content.add(txt_specials_content_no1);
        Ar_txt_special_content.add(txt_specials_content_no2);
        Ar_txt_special_content.add(txt_specials_content_no3);
        Ar_txt_special_content.add(txt_specials_content_no4);
        Ar_txt_coupon_content.add(txt_coupon_content_no1);
        Ar_txt_coupon_content.add(txt_coupon_content_no2);
        Ar_txt_coupon_content.add(txt_coupon_content_no3);
        Ar_txt_coupon_content.add(txt_coupon_content_no4);

        Ar_iv_special.add(iv_specials_no1);
        Ar_iv_special.add(iv_specials_no2);
        Ar_iv_special.add(iv_specials_no3);
        Ar_iv_special.add(iv_specials_no4);
        Ar_iv_couponn.add(iv_coupon_no1);
        Ar_iv_couponn.add(iv_coupon_no2);
        Ar_iv_couponn.add(iv_coupon_no3);
        Ar_iv_couponn.add(iv_coupon_no4);
        Ar_iv_shop.add(iv_shop_no1);
        Ar_iv_shop.add(iv_shop_no2);
        Ar_iv_shop.add(iv_shop_no3);

        LanguageChange();
    }

    public void setSpecial(ArrayList<ItemSpecialV3> ss){
        SpecialData = ss;
    }
    public void setCouponData(ArrayList<ItemCoupon>  ss){
        CouponData = ss;
    }
    /**
     * Logs the new list size on every call.
     */
    public void setShopData(ArrayList<ItemRestaurant>  ss){
        ShopData = ss;
        new DLog().Log("setShopData "+ShopData.size());

    }


    /**
     * Fills each section's slots from its stored list, never past the slot count, and uses
     * languageSelected to pick titles and descriptions. A section whose list is still null is left
     * as it was, and slots past the end of a shorter list keep whatever they showed before.
     */
    public void setDataViewList(String languageSelected){
        new DLog().Log("setDataViewList");
        if(SpecialData !=null){
            new DLog().Log("setDataViewList 널아님");
            // Like shop and coupon, specials are capped at the slot count.
            for(int i =0; i<SpecialData.size() && i<Ar_iv_special.size(); i++){
                // The image load has its own try, so an item with no attachment loses only its
                // picture while its texts below are still set.
                try{
                    Glide.with(mView.getContext())
                            .load(SpecialData.get(i).getAttachment().getImage_thumb())
                            .placeholder(R.drawable.ic_bg_search_result_image_shop_default)
                            .into(Ar_iv_special.get(i));
                }catch(NullPointerException NE){
                    NE.printStackTrace();
                }
                // Titles are wrapped with maxLine 2 and descriptions with 3; in
                // applyNewLineCharacter these keep at most one and two lines of text.
                try{
                    Ar_txt_special_title.get(i).setText(SpecialData.get(i).getTitle(languageSelected));
                    Ar_txt_special_content.get(i).setText(SpecialData.get(i).getDescription(languageSelected));
                    applyNewLineCharacter(Ar_txt_special_title.get(i),2);
                    applyNewLineCharacter(Ar_txt_special_content.get(i),3);
                }catch(NullPointerException NE){
                    NE.printStackTrace();
                }
            }
        }

        if(ShopData !=null){

            // Caps at the number of shop views, which is three.
            int size =Ar_iv_shop.size();
            // With two shops, size drops to 2 and the third shop slot is not touched.
            if(ShopData.size()< size){
                size = ShopData.size();
            }
            for(int i =0; i<size; i++){
                Glide.with(mView.getContext())
                        .load(ShopData.get(i).getImg_url())
                        .placeholder(R.drawable.ic_bg_search_result_image_shop_default)
                        .into(Ar_iv_shop.get(i));
                try{
                    Ar_txt_shop_content.get(i).setText(ShopData.get(i).getShop_name());
                }catch(NullPointerException NE){
                    NE.printStackTrace();
                }
            }
        }
        if(CouponData !=null){
            // Four matches the coupon slot lists; with six coupons only the first four show, and
            // with two only slots 0 and 1 are filled.
            int size =4;
            if(CouponData.size()< size){
                size = CouponData.size();
            }
            for(int i =0; i<size; i++){
                // A null avatar throws NullPointerException here, which is logged and skips only
                // this image.
                try{
                    Glide.with(mView.getContext())
                            .load(CouponData.get(i).getAvatar().getImage_thumb())
                            .placeholder(R.drawable.ic_bg_search_result_image_shop_default)
                            .into(Ar_iv_couponn.get(i));
                }catch(NullPointerException NE){
                    NE.printStackTrace();
                }
                // Coupon titles and conditions are set as given, without the line wrapping applied
                // to specials.
                try{
                    Ar_txt_coupon_title.get(i).setText(CouponData.get(i).getTitle(languageSelected));
                    Ar_txt_coupon_content.get(i).setText(CouponData.get(i).getConditions(languageSelected));
                }catch(NullPointerException NE){
                    NE.printStackTrace();
                }
            }
        }

    }

    /**
     * Must be called before the user can tap any slot, because every click listener above calls
     * through this field.
     */
    public void setDataLoadClickListener(OnDataCLickListener data){
        onOnDataCLickListener=data;
    }


    /**
     * Cuts text of seven or more characters to its first seven plus "...": "Restaurant" becomes
     * "Restaur...", a seven-letter "Coupons" becomes "Coupons...", and shorter text is returned
     * unchanged.
     */
    public String setTextChanger(String TEXT){
        String tempTEXT="";
        if(TEXT.length()>=7){
            tempTEXT = TEXT.substring(0,7);
            tempTEXT=tempTEXT+"...";
            return tempTEXT;
        }
        return TEXT;

    }

    /**
     * Rebuilds the view's text as chunks that each fit the width limit, joined by newlines. When
     * the line counter reaches maxLine, the last two kept characters are swapped for "...", so
     * maxLine is one more than the number of lines shown. With maxLine 3, text needing three or
     * four widths keeps two lines, the second ending in "..."; text needing two widths or fewer is
     * kept whole.
     */
    public void applyNewLineCharacter(TextView textView, int maxLine) {
        Paint paint = textView.getPaint();
        String text = (String) textView.getText();
        // The limit comes from getMaxWidth, so wrapping follows the view's maximum width setting,
        // not its laid-out width.
        int frameWidth = textView.getMaxWidth();


        // With measureForwards true, breakText returns how many leading characters fit within
        // frameWidth; those become the first line.
        int lastIndex = paint.breakText(text, true, frameWidth, null);

        String save = text.substring(0, lastIndex);

        text = text.substring(lastIndex);

        int line = 1;

        // Each pass uses up one more width of text, and line counts the lines produced so far.
        while (text.length() != 0) {

            line++;

            if (line == maxLine) {
                save = save.substring(0, (save.length() - 2) ) + "...";
                break;
            } else {
                // 현재 위치에서 부터 frameWidth까지 문자열을 잘라서 저장해둔다
                lastIndex = paint.breakText(text, true, frameWidth, null);
                save = save + "\n" + text.substring(0, lastIndex);
                text = text.substring(lastIndex);
            }
        }

        textView.setText(save);
    }

   /**
    * Callback that receives a section code (CODE_ values) and a slot position (PO_ values).
    */
   public interface  OnDataCLickListener{
        void onDataLoadListener(int section, int po);
   }
    /**
     * Sets the three section headings and the three bar labels from string resources; calling it
     * again re-reads them under the current resource configuration.
     */
    public void LanguageChange(){
        txt_title_specials.setText(R.string.v4_special);
        txt_title_coupon.setText(R.string.v4_coupon);
        txt_title_shop.setText(R.string.v4_ranking);

        txt_bar_specials.setText(R.string.v4_see_more_hilight);
        txt_bar_coupon.setText(R.string.v4_see_more_coupon);
        txt_bar_shop.setText(R.string.v4_ranking_see_more);
    }

}
