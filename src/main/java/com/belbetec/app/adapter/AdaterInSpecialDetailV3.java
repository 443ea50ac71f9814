/*
 * Binds ItemSpecialV3 entries into list rows using one of two layouts: "one_block" rows show one
 * attachment and "three_block" rows show three. getView inflates a row or reuses a recycled one,
 * caches its views in a ViewHolder, and then calls setClickListener and setDefault.
 * setClickListener tags each clickable view with the row position and sends clicks to the
 * registered OnImageClickListener with a kind code. setDefault fills the row and shows the rating
 * block and main title only at position 0, and the description and button only on the last row.
 * The click callbacks call the listener without a null check, so setOnImageClickListener must be
 * called before any row can be clicked.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetec.app.item.item_v3.ItemAttachmentV3;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdaterInSpecialDetailV3 extends ArrayAdapter<ItemSpecialV3> {

    private Context mContext;
    private LayoutInflater mInflater;
    private Utils utils;
    String language = "ja";
    /**
     * Receives image and button clicks from every row. It is null until setOnImageClickListener is
     * called.
     */
    private OnImageClickListener onImageClickListener;

    public AdaterInSpecialDetailV3(Context c,
                                   List<ItemSpecialV3> data) {
        // -1 is passed as the layout resource because getView is overridden and inflates its own
        // layouts, so the base class never uses that resource.
        super(c, -1, data);
        new DLog().Log("AdaterInSpecialDetailV3 생성");

        mInflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        utils = new Utils();
        mContext = c;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, one per layout. The list keeps a separate recycle pool for each, so
        // a recycled view always has the layout of the item it is rebound to.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // "three_block" maps to 1 and every other content type maps to 0. The result must stay in
        // the range 0 to getViewTypeCount() - 1.
        return "three_block".equals(getItem(position).getContent_type()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        new DLog().Log("getView");

        ViewHolder holder;
        ItemSpecialV3 itemCoupon = getItem(position);

        // The layout is picked only when a row is first inflated. The view types make sure a
        // recycled view already has the layout that matches this item's content type.
        if (convertView == null) {
            holder = new ViewHolder();

            if ("one_block".equals(itemCoupon.getContent_type())) {
                convertView = mInflater.inflate(
                        R.layout.item_special_low_wide_v3, parent, false);

                setInit(holder, convertView);
                setClickListener(holder, 0, itemCoupon, position);

                convertView.setTag(holder);
            } else if ("three_block".equals(itemCoupon.getContent_type())) {
                convertView = mInflater.inflate(
                        R.layout.item_special_low_triple_v3, parent, false);

                setInit(holder, convertView);
                holder.txt_content_title2 = (OpenSanTextView) convertView
                        .findViewById(R.id.txt_content_title2);
                holder.txt_content_title3 = (OpenSanTextView) convertView
                        .findViewById(R.id.txt_content_title3);
                holder.iv_pic2 = (ImageView) convertView
                        .findViewById(R.id.iv_pic2);
                holder.iv_pic3 = (ImageView) convertView
                        .findViewById(R.id.iv_pic3);

                // The click listeners and their position tags are set at inflation and set again
                // whenever the view is recycled.
                setClickListener(holder, 1, itemCoupon, position);

                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The block type is read from the holder because only the three-block layout fills
            // iv_pic2. A null iv_pic2 therefore means the one-block layout.
            setClickListener(holder, holder.iv_pic2 == null ? 0 : 1, itemCoupon, position);
        }

        // Runs for both new and recycled rows, so every visibility and text setting must be
        // written here on each bind.
        setDefault(itemCoupon, holder, position);
        return convertView;
    }

    /**
     * Looks up the views that both layouts share. For one-block rows the holder's second and third
     * title and image fields stay null, and getView relies on that.
     */
    private void setInit(ViewHolder holder, View convertView) {
        new DLog().Log("setInit");
        holder.rel_rating = (RelativeLayout) convertView
                .findViewById(R.id.rel1);
        holder.rb_rating = (RatingBar) convertView
                .findViewById(R.id.ratingbar);
        holder.txt_like_count = (TextView) convertView
                .findViewById(R.id.txt_like_count);
        holder.txt_comment_count = (TextView) convertView
                .findViewById(R.id.txt_comment_count);
        holder.txt_pic_count = (TextView) convertView
                .findViewById(R.id.txt_pic_count);
        holder.txt_main_title1 = (OpenSanTextView) convertView
                .findViewById(R.id.txt_main_title1);
        holder.txt_content_title1 = (OpenSanTextView) convertView
                .findViewById(R.id.txt_content_title1);
        holder.txt_content = (OpenSanTextView) convertView
                .findViewById(R.id.txt_content);
        holder.iv_pic1 = (ImageView) convertView
                .findViewById(R.id.iv_pic);
        holder.btn_go = (Button) convertView.findViewById(R.id.btn_next);
    }

    /**
     * Visibility depends on position and list size. With 3 items, row 0 shows the rating block and
     * main title, row 2 (2 + 1 == 3) shows the button and description, and row 1 hides all four. A
     * single-item list shows all of them on row 0.
     */
    private void setDefault(ItemSpecialV3 itemCoupon, ViewHolder holder,
                            int po) {
        new DLog().Log("setInit");

        // The rating block and main title belong only to the first row. Views hidden here are
        // shown again when a recycled view is bound to the first row.
        if (po != 0) {
            holder.rel_rating.setVisibility(View.GONE);
            holder.txt_main_title1.setVisibility(View.GONE);
        } else {
            holder.rel_rating.setVisibility(View.VISIBLE);
            setText(holder.txt_main_title1,itemCoupon.getTitle_kana());
        }

        if (po + 1 != getCount()) {
            holder.btn_go.setVisibility(View.GONE);
            holder.txt_content.setVisibility(View.GONE);
        } else {
            holder.btn_go.setVisibility(View.VISIBLE);
            setText(holder.txt_content, itemCoupon.getDescription_kana());

            // MeasureSpec value 0 means UNSPECIFIED with size 0, so the measured height is the
            // text's natural height. Here it is only logged.
            holder.txt_content.measure(0, 0);

            new DLog().Log("holder.txt_content 글자 길이 "
                    + holder.txt_content.getMeasuredHeight());

        }

        if ("one_block".equals(itemCoupon.getContent_type())) {

            if (getCount() > 1) {
            }
            // A one-block item needs at least one attachment, because index 0 is read with no size
            // check.
            setText(holder.txt_content_title1, ((ItemAttachmentV3) itemCoupon.getAttachments()
                    .get(0)).getTitle_kana());
            // Loads the first attachment's medium image into iv_pic1, sized using the width from
            // utils.getWithdSize.
            utils.ImageDownloadCache(mContext, holder.iv_pic1,
                    ((ItemAttachmentV3) itemCoupon.getAttachments().get(0)).getImage_medium(),
                    utils.getWithdSize(mContext));
        } else if ("three_block".equals(itemCoupon.getContent_type())) {
            if (getCount() > 1) {
            }

            // A three-block item needs at least three attachments. Indexes 0, 1 and 2 feed title
            // views 1 to 3 and image views 1 to 3, which match click kinds 0, 1 and 2.
            setText(holder.txt_content_title1, ((ItemAttachmentV3) itemCoupon.getAttachments()
                    .get(0)).getTitle_kana());
            setText(holder.txt_content_title2, ((ItemAttachmentV3) itemCoupon.getAttachments()
                    .get(1)).getTitle_kana());
            setText(holder.txt_content_title3, ((ItemAttachmentV3) itemCoupon.getAttachments()
                    .get(2)).getTitle_kana());

            // Each thumbnail is resized to 150 by 150 pixels and center-cropped, so all three
            // image slots get the same square image.
            Picasso
                    .with(getContext())
                    .load(((ItemAttachmentV3) itemCoupon.getAttachments().get(0))
                            .getImage_medium()).resize(150, 150).centerCrop()
                    .into(holder.iv_pic1);
            Picasso
                    .with(getContext())
                    .load(((ItemAttachmentV3) itemCoupon.getAttachments().get(1))
                            .getImage_medium()).resize(150, 150).centerCrop()
                    .into(holder.iv_pic2);
            Picasso
                    .with(getContext())
                    .load(((ItemAttachmentV3) itemCoupon.getAttachments().get(2))
                            .getImage_medium()).resize(150, 150).centerCrop()
                    .into(holder.iv_pic3);
        }
    }

    /**
     * With blockType 0 only iv_pic1 is wired, and with 1 all three images are wired. btn_go is
     * wired in both cases. Each view's tag holds the row position, which is read back when the
     * view is clicked.
     */
    private void setClickListener(ViewHolder holder, int blockType,
                                  ItemSpecialV3 itemCoupon, int po) {

        new DLog().Log("setClickListener");

        if (blockType == 0) {
            holder.iv_pic1.setTag(po);
            holder.iv_pic1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position comes from the tag, which is overwritten on every rebind, so
                    // the item looked up is the one currently shown in the row.
                    int position = (Integer) v.getTag();
                    ItemSpecialV3 data = getItem(position);

                    onImageClickListener.onImageClickListener(data, position, 0);
                }
            });
        } else {
            holder.iv_pic1.setTag(po);
            holder.iv_pic1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    ItemSpecialV3 data = getItem(position);

                    onImageClickListener.onImageClickListener(data, position, 0);
                }
            });
            holder.iv_pic2.setTag(po);
            holder.iv_pic2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    ItemSpecialV3 data = getItem(position);

                    onImageClickListener.onImageClickListener(data, position, 1);
                }
            });
            holder.iv_pic3.setTag(po);
            holder.iv_pic3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    ItemSpecialV3 data = getItem(position);

                    onImageClickListener.onImageClickListener(data, position, 2);
                }
            });
        }

        holder.btn_go.setTag(po);
        holder.btn_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ItemSpecialV3 data = getItem(position);

                // Kind 4 marks the button, which sets it apart from the image kinds 0 to 2.
                onImageClickListener.onImageClickListener(data, position, 4);
            }
        });
    }

    /**
     * kind is the image's index within the row (0, 1 or 2) or 4 for the button. data is the row's
     * item and position is its index in the adapter.
     */
    public interface OnImageClickListener {
        public void onImageClickListener(ItemSpecialV3 data,
                                         int position, int kind);
    }

    public void setOnImageClickListener(OnImageClickListener data) {
        this.onImageClickListener = data;
    }

    /**
     * Hides the view when the text is empty or null; a null reaches this through the caught
     * NullPointerException. Otherwise the text is rendered as HTML and the view is made visible.
     */
    public void setText(OpenSanTextView v, String text) {

        try {
            if (text.equals("") | text.isEmpty()) {
                v.setVisibility(View.GONE);
            } else {

                v.setVisibility(View.VISIBLE);
                v.setText(Html.fromHtml(text));

            }
        } catch (NullPointerException e) {

            v.setVisibility(View.GONE);

        }
    }

    /**
     * Holds the view lookups for one inflated row and is stored as that row's tag. In one-block
     * rows, iv_pic2, iv_pic3, txt_content_title2 and txt_content_title3 stay null.
     */
    class ViewHolder {
        // image type
        private ImageView iv_pic1, iv_pic2, iv_pic3;
        private OpenSanTextView txt_content_title1, txt_content_title2,
                txt_content_title3, txt_main_title1;
        private TextView txt_pic_count, txt_like_count,
                txt_comment_count;
        private RatingBar rb_rating;
        private RelativeLayout rel_rating;
        private OpenSanTextView txt_content;
        private Button btn_go;

    }
}
