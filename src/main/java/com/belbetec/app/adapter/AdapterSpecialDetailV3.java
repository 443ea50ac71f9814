/*
 * Binds a list of ItemSpecialData into sticky-header rows. Each header shows the shop name, and
 * each row shows either a "one_block" layout with one wide image or a "three_block" layout with
 * three thumbnails. Each item's type string decides whether the rating strip and the go button
 * appear. The language code is read once in the constructor and passed to every localized getter.
 * Clicks on the images and the button report the item, its position and a code (0, 1 or 2 for
 * images, 4 for the button) to the listener set through setOnImageClickListener. Titles go through
 * one of two small HTML rewrites before display.
 */
package com.belbetec.app.adapter;

import android.content.Context;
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
import com.belbetec.app.item.item_v3.ItemSpecialData;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.OpenSanTextViewSemiBold;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import th.co.systena.bang_guru.R;

public class AdapterSpecialDetailV3 extends BaseAdapter implements
        StickyListHeadersAdapter {

    /**
     * Markers that setSpannedText searches for to pull the colour and size values out of an inline
     * style.
     */
    private static final String MARK_COLOR = "color:";
    private static final String MARK_FONT_SIZE = "font-size:";
    private Context mContext;
    private ArrayList<ItemSpecialData> specialData;
    private LayoutInflater mInflater;
    private AdaterInSpecialDetailV3 LowAdapter;

    /**
     * Filled in the constructor and used for every localized getter in this adapter.
     */
    String Language = "";
    String language = "ja";

    private Utils utils;
    private OnImageClickListener onImageClickListener;

    public AdapterSpecialDetailV3(Context context,
                                ArrayList<ItemSpecialData> objects) {
        this.specialData = objects;
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read only once, with "en" as the fallback, so a later change to the stored language
        // takes effect only in a newly built adapter.
        Language = context.getSharedPreferences("com.belbetec", 0x0004).getString("CURRENT LOCAL", "en");
        utils = new Utils();

    }

    /**
     * The header shows the localized shop name of the item at this position, then
     * Utils.applyNewLineCharacter is applied to it with argument 2.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        ItemSpecialData itemCoupon = new ItemSpecialData();
        itemCoupon = specialData.get(position);

        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_special_header_v3,
                    parent, false);
            holder.txt_header_title = (OpenSanTextViewSemiBold) convertView.findViewById(R.id.txt_title_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();

        }

        holder.txt_header_title.setText(itemCoupon.getShop().getShop_name(Language));
        new Utils();
        Utils.applyNewLineCharacter(holder.txt_header_title, 2);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive items with the same header id are grouped under one sticky header.
        return specialData.get(position).getHeaderId();
    }

    class HeaderViewHolder {
        private OpenSanTextViewSemiBold txt_header_title;
    }

    /**
     * Holds the views of both block layouts. setDefault shows one block and hides the other on
     * every bind.
     */
    class ViewHolder {
        private LinearLayout lin_one;
        private RelativeLayout rel_triple;
        private RelativeLayout rel_rating;
        private RatingBar rb_rating;
        private OpenSanTextView txt_main_title;
        private OpenSanTextView txt_main_title1;
        private OpenSanTextView txt_content;
        private OpenSanTextView txt_content_title;
        private OpenSanTextView txt_content_title1;
        private OpenSanTextView txt_content_title2;
        private OpenSanTextView txt_content_title3;

        private TextView txt_comment_count;
        private TextView txt_like_count;
        private TextView txt_pic_count;
        private TextView txt_arr;
        private Button btn_go;

        private ImageView iv_pic;
        private ImageView iv_pic1;
        private ImageView iv_pic2;
        private ImageView iv_pic3;
    }

    @Override
    public int getCount() {
        return specialData.size();
    }

    @Override
    public Object getItem(int position) {
        return specialData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Listeners are bound for fresh and recycled views alike so their tags carry the current
     * position. For a content type other than "one_block" or "three_block", no listener is bound
     * in this call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ItemSpecialData itemCoupon = new ItemSpecialData();
        itemCoupon = specialData.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_special_low_wide_v3, parent,
                    false);

            // All view lookups happen once here, before the holder is stored as the tag for reuse.
            setInit(holder, convertView);

            if ("one_block".equals(itemCoupon.getContent_type())) {
                setClickListener(holder, 0, itemCoupon, position);
            } else if ("three_block".equals(itemCoupon.getContent_type())) {
                setClickListener(holder, 1, itemCoupon, position);

            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if ("one_block".equals(itemCoupon.getContent_type())) {
                setClickListener(holder, 0, itemCoupon, position);
            } else if ("three_block".equals(itemCoupon.getContent_type())) {
                setClickListener(holder, 1, itemCoupon, position);

            }
        }
        // Runs on every call, because a recycled view may still show another item's block, rating
        // strip and texts.
        setDefault(itemCoupon, holder, position);
        return convertView;
    }

    /**
     * Looks up every view of the row layout once and sets iv_pic to full width and a height from
     * Utils.getAbataHeightSize.
     */
    private void setInit(ViewHolder holder, View convertView) {
        new DLog().Log("setInit");
        holder.lin_one = (LinearLayout) convertView.findViewById(R.id.lin_one);
        holder.rel_triple = (RelativeLayout) convertView.findViewById(R.id.rel_triple);
        holder.rel_rating = (RelativeLayout) convertView.findViewById(R.id.rel1);
        holder.rb_rating = (RatingBar) convertView.findViewById(R.id.ratingbar);
        holder.txt_like_count = (TextView) convertView.findViewById(R.id.txt_like_count);
        holder.txt_comment_count = (TextView) convertView.findViewById(R.id.txt_commennt_count);
        holder.txt_pic_count = (TextView) convertView.findViewById(R.id.txt_pic_count);
        holder.txt_arr = (TextView) convertView.findViewById(R.id.txt_adrr);
        holder.txt_main_title = (OpenSanTextView) convertView.findViewById(R.id.txt_main_title);
        holder.txt_content = (OpenSanTextView) convertView.findViewById(R.id.txt_content);
        holder.btn_go = (Button) convertView.findViewById(R.id.btn_next);
        holder.txt_content_title = (OpenSanTextView) convertView.findViewById(R.id.txt_content_title);
        holder.txt_content_title1 = (OpenSanTextView) convertView.findViewById(R.id.txt_content_title1);
        holder.txt_content_title2 = (OpenSanTextView) convertView.findViewById(R.id.txt_content_title2);
        holder.txt_content_title3 = (OpenSanTextView) convertView.findViewById(R.id.txt_content_title3);
        holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
        holder.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
        holder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
        holder.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
        int height = (int) Utils.getAbataHeightSize(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        holder.iv_pic.setLayoutParams(params2);

    }

    /**
     * The order of the three type checks matters. For "TYPE_FIRST_LAST_DATA", the first check
     * hides the rating strip and the second hides the button; the third check then shows both
     * again and fills the rating data. "TYPE_FIRSTDATA" shows only the rating strip,
     * "TYPE_LASTDATA" shows only the button, and any other type hides both.
     */
    private void setDefault(ItemSpecialData itemCoupon, ViewHolder holder, int position) {

        mContext.getSharedPreferences("com.belbetec", 0x0004);

        if ("one_block".equals(itemCoupon.getContent_type())) {
            holder.rel_triple.setVisibility(View.GONE);
            holder.lin_one.setVisibility(View.VISIBLE);
        } else if ("three_block".equals(itemCoupon.getContent_type())) {
            holder.rel_triple.setVisibility(View.VISIBLE);
            holder.lin_one.setVisibility(View.GONE);
        }

        // getType() must not return null, since equals is called on its result.
        if (itemCoupon.getType().equals("TYPE_FIRSTDATA")) {
            // A missing shop info raises a NullPointerException that is swallowed, leaving the
            // address text unchanged.
            try {
                holder.txt_arr.setText(itemCoupon.getShop().getInfo().getAddress(Language));
            } catch (NullPointerException e) {

            }

            // In this branch the rate goes through Utils.getRating as a string, while the
            // "TYPE_FIRST_LAST_DATA" branch casts getShop_rate() directly to float.
            holder.rb_rating.setRating(Utils.getRating(String.valueOf(
                    itemCoupon.getShop().getShop_rate())));


            // Prefixing with an empty string turns the count into text, so setText receives a
            // String rather than a resource id.
            holder.txt_comment_count.setText("" + itemCoupon.getShop().getComment_count());
            holder.txt_like_count.setText("" + itemCoupon.getShop().getLike_count());
            holder.txt_pic_count.setText("" + itemCoupon.getShop().getAlbum_count());

            holder.rel_rating.setVisibility(View.VISIBLE);
        } else {

            holder.rel_rating.setVisibility(View.GONE);

        }

        if (itemCoupon.getType().equals("TYPE_LASTDATA")) {

            holder.btn_go.setVisibility(View.VISIBLE);

        } else {
            holder.btn_go.setVisibility(View.GONE);
        }

        if (itemCoupon.getType().equals("TYPE_FIRST_LAST_DATA")) {
            holder.rb_rating.setRating((float) itemCoupon.getShop()
                    .getShop_rate());

            holder.txt_comment_count.setText(""
                    + itemCoupon.getShop().getComment_count());
            holder.txt_like_count.setText(""
                    + itemCoupon.getShop().getLike_count());
            holder.txt_pic_count.setText(""
                    + itemCoupon.getShop().getAlbum_count());
            holder.rel_rating.setVisibility(View.VISIBLE);
            try {
                holder.txt_arr.setText(itemCoupon.getShop().getInfo().getAddress(Language));
            } catch (NullPointerException e) {

            }
            holder.btn_go.setVisibility(View.VISIBLE);
        }

        setSpannedText(holder.txt_main_title, itemCoupon.getTitle(Language));
        new DLog().Log("콘텐츠 내용" + itemCoupon.getDescription(Language));
        // The doubled line break is replaced first so a blank line collapses to one newline. For
        // example, "a\r\n\r\nb\r\nc" becomes "a\nb\nc"; reversing the order would leave
        // "a\n\nb\nc".
        holder.txt_content.setText(itemCoupon.getDescription(Language).replace("\r\n\r\n", "\n").replace("\r\n","\n"));

        // "one_block" needs at least one attachment and "three_block" at least three; fewer throws
        // IndexOutOfBoundsException from get.
        if ("one_block".equals(itemCoupon.getContent_type())) {

            setText(holder.txt_content_title, itemCoupon.getAttachments().get(0).getTitle(Language));
            // The single block uses the medium image sized to the width from utils.getWithdSize,
            // while the triple block below uses thumbnails.
            utils.ImageDownloadCache(mContext,holder.iv_pic, itemCoupon.getAttachments().get(0).getImage_medium(),utils.getWithdSize(mContext));

        } else if ("three_block".equals(itemCoupon.getContent_type())) {

            setText(holder.txt_content_title1, itemCoupon.getAttachments().get(0).getTitle(Language));
            setText(holder.txt_content_title2, itemCoupon.getAttachments().get(1).getTitle(Language));
            setText(holder.txt_content_title3, itemCoupon.getAttachments().get(2).getTitle(Language));

            utils.ImageDownloadC(mContext, holder.iv_pic1, itemCoupon.getAttachments().get(0).getImage_thumb(),true);
            utils.ImageDownloadC(mContext, holder.iv_pic2, itemCoupon.getAttachments().get(1).getImage_thumb(),true);
            utils.ImageDownloadC(mContext, holder.iv_pic3, itemCoupon.getAttachments().get(2).getImage_thumb(),true);
        }


    }

    /**
     * The position is stored in each view's tag and read back on click, so the item reported is
     * the one bound to that view at click time. Click codes are 0 for the single image and for the
     * first of three, then 1 and 2, and 4 for the button.
     */
    private void setClickListener(ViewHolder holder, int blockType, final ItemSpecialData itemCoupon, final int position) {
        new DLog().Log("setClickListener");
        if (blockType == 0) {
            holder.iv_pic.setTag(position);
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ItemSpecialData data = specialData.get(position);
                    onImageClickListener.onImageClickListener(data, position,0);

                }
            });
        } else {
            holder.iv_pic1.setTag(position);
            holder.iv_pic1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ItemSpecialData data = specialData.get(position);
                    onImageClickListener.onImageClickListener(data, position,0);

                }
            });
            holder.iv_pic2.setTag(position);
            holder.iv_pic2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ItemSpecialData data = specialData.get(position);
                    onImageClickListener.onImageClickListener(data, position,1);
                }
            });
            holder.iv_pic3.setTag(position);
            holder.iv_pic3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ItemSpecialData data = specialData.get(position);
                    onImageClickListener.onImageClickListener(data, position,2);
                }
            });
        }

        // The button is wired for both block types, whether or not setDefault makes it visible.
        holder.btn_go.setTag(position);
        holder.btn_go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position = (int) v.getTag();
                ItemSpecialData data = specialData.get(position);
                onImageClickListener.onImageClickListener(data, position, 4);

            }
        });

    }

    public void setOnImageClickListener(OnImageClickListener data){
        this.onImageClickListener = data;

    }

    public interface OnImageClickListener{
        void onImageClickListener(ItemSpecialData data, int position ,int itemCicked);
    }

    /**
     * An empty string hides the view, and a null string throws a NullPointerException inside the
     * try, which also hides it. Any other text is rewritten by setStringHtml and rendered with
     * Html.fromHtml.
     */
    public void setText(OpenSanTextView view, String string) {
        try {

            if (string.equals("") | string.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(Html.fromHtml(setStringHtml(string)));
            }

        } catch (NullPointerException e) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Turns inline span styles into font tags that Html.fromHtml understands. For example, <span
     * style="color:#ff0000">Hi</span> loses its quotes, then becomes <color:#ff0000>Hi, then <font
     * color=#ff0000>Hi. "font-size:14px" likewise becomes "font size=14", and every "px" in the
     * string is removed.
     */
    private String setStringHtml(String strHtml) {

        strHtml = strHtml.replace("\"", "").replace("<span style=", "<")
                .replace("</span>", "").replace("font-size:", "font size=")
                .replace("color:", "font color=").replace("px", "").replace("rnrn","rn");

        return strHtml;

    }
    /**
     * Shows the plain text of an HTML title in the colour and dp size found in its inline style.
     * For example, <span style="color:#3366cc;font-size:18px">Title</span> gives "#3366cc", "18"
     * and the text "Title". Without markers, the defaults are black and 14.
     */
    private void setSpannedText(OpenSanTextView view, String string) {

        new DLog().Log("타이틀 제목 "+string);
        if (TextUtils.isEmpty(string)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            String strColor = "#000000";
            int beginIndex = string.indexOf(MARK_COLOR);
            if (beginIndex != -1) {
                // Exactly seven characters are taken after "color:", which fits the #RRGGBB form.
                // A shorter remainder is cut at the end of the string.
                strColor = string.substring(beginIndex
                                + MARK_COLOR.length(), Math.min(string.length(), beginIndex
                                + MARK_COLOR.length() + 7)
                );
            }

            String strFontSize = "14";
            beginIndex = string.indexOf(MARK_FONT_SIZE);
            if (beginIndex != -1) {
                // Exactly two characters are taken, so a one-digit size such as "9px" yields "9p",
                // which fails to parse.
                strFontSize = string.substring(beginIndex
                                + MARK_FONT_SIZE.length(), Math.min(string.length(), beginIndex
                                + MARK_FONT_SIZE.length() + 2)
                );
            }

            // Html.fromHtml drops the tags. Then each pair of newlines collapses to one, and a
            // single trailing newline is cut.
            string = Html.fromHtml(string).toString();
            string = string.replaceAll("\\n\\n", "\n");
            if (string.endsWith("\n")) {
                string = string.substring(0, string.length() - 1);
            }
            view.setText(string);

            int color = Color.BLACK;
            int fontSize = 14;

            // Colour is parsed before size, and NumberFormatException is an
            // IllegalArgumentException. A bad size keeps the parsed colour with size 14, while a
            // bad colour skips the size parse, leaving both defaults.
            try {
                color = Color.parseColor(strColor);
                fontSize = Integer.parseInt(strFontSize);
            } catch (IllegalArgumentException ex) {

            }

            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }
}
