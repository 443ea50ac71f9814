/*
 * Renders one restaurant ranking list; the int type given at construction picks the metric shown.
 * Type 1 shows access counts (total and weekly). Type 2 shows a star rating and a count derived
 * from the rate count. Type 3 shows comment counts (total and weekly). Every row also shows the
 * shop name and description, a medal image for ranks 1 to 3, and a shop image fetched through
 * Utils.ImageDownload2. Rows are recycled through a ViewHolder tag, and their text fields are
 * cleared when a row is reused.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterRankingShopV2 extends ArrayAdapter<ItemRestaurant> {

    /**
     * These are compared with getRank to pick a medal drawable; any other rank hides the medal
     * image.
     */
    private static final int NO_1 = 1;
    private static final int NO_2 = 2;
    private static final int NO_3 = 3;


    private LayoutInflater layoutInflater = null;
    /**
     * The type is fixed for the adapter's lifetime. getView handles the values 1, 2 and 3 and sets
     * no metric views for any other value.
     */
    private int type;
    private ImageLoader imageLoader;
    private Utils utils;

    public AdapterRankingShopV2(Context context, List<ItemRestaurant> objects, int type) {
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        utils = new Utils();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemRestaurant itemRestaurant = getItem(position);

        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_ranking_shop_v2, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img_shop);
            viewHolder.txtShopName = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_shop_name);
            viewHolder.imgRank = (ImageView) convertView.findViewById(R.id.img_rank_no);
            viewHolder.txtCount = (OpenSanTextView) convertView.findViewById(R.id.txt_count);
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.txtCountRight = (OpenSanTextView) convertView.findViewById(R.id.txt_count_right);
            viewHolder.imgIconRight = (ImageView) convertView.findViewById(R.id.img_icon_right);

            viewHolder.txtShopDecs = (TextView) convertView.findViewById(R.id.txt_shop_desc);
            viewHolder.container_count_rate_1 = (RelativeLayout) convertView.findViewById(R.id.container_count_rate_1);
            viewHolder.rb_comment = (RatingBar) convertView.findViewById(R.id.rb_comment);

            convertView.setTag(viewHolder);
        } else {
            // These clears run before the type branch. Type 2 never writes txtCountRight, so for
            // that type this clear is what empties it on a reused row.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.txtCount.setText("");
            viewHolder.txtCountRight.setText("");
            viewHolder.txtShopName.setText("");
            viewHolder.txtShopDecs.setText("");
        }
        // Receives the row view and its position on every bind, including for recycled rows.
        Utils.setAdapterLowColor(convertView, position);

        // Each branch sets the visibility of both container_count_rate_1 and rb_comment. With one
        // type per adapter, every row shows the same pair: rb_comment only for type 2, and the
        // container only for type 3.
        if (type == 1) {
            viewHolder.imgIcon.setImageResource(R.drawable.icon_rank_access2);
            // For example, an access count of 42 and a weekly count of 7 are shown as "(42)" and
            // "(7)".
            viewHolder.txtCount.setText("(" + itemRestaurant.getAccessCount() + ")");
            viewHolder.container_count_rate_1.setVisibility(View.GONE);
            viewHolder.rb_comment.setVisibility(View.GONE);
            viewHolder.txtCountRight.setText("(" + itemRestaurant.getAccessCountWeek() + ")");

        } else if (type == 2) {

            viewHolder.imgIcon.setImageResource(R.drawable.icon_ev2);
            // The same rate count feeds two helpers: Utils.getRatingMath for the bracketed text
            // and Utils.getRating for the star value.
            viewHolder.txtCount.setText("(" + Utils.getRatingMath(itemRestaurant.getRateCount()) + ")");
            viewHolder.container_count_rate_1.setVisibility(View.GONE);
            viewHolder.rb_comment.setVisibility(View.VISIBLE);
            viewHolder.rb_comment.setRating(Utils.getRating(itemRestaurant.getRateCount()));

        } else if (type == 3) {
            viewHolder.imgIcon.setImageResource(R.drawable.icon_rank_comment2);
            viewHolder.txtCount.setText("(" + itemRestaurant.getCommentCount() + ")");
            viewHolder.txtCountRight.setText("(" + itemRestaurant.getCommentCountWeek() + ")");
            viewHolder.container_count_rate_1.setVisibility(View.VISIBLE);
            viewHolder.rb_comment.setVisibility(View.GONE);
        }

        new Utils();
        viewHolder.txtShopDecs.setText(itemRestaurant.getShop_desc());
        // The description text must be set before this call, because the helper receives the
        // TextView and works on what it already holds.
        Utils.applyNewLineCharacter(viewHolder.txtShopDecs, 4);


        // Ranks 1 to 3 each get their own medal drawable. The GONE for any other rank hides a
        // medal that a recycled row might still be showing.
        if (itemRestaurant.getRank() == NO_1) {
            viewHolder.imgRank.setVisibility(View.VISIBLE);
            viewHolder.imgRank.setImageResource(R.drawable.icon_rank_1);
        } else if (itemRestaurant.getRank() == NO_2) {
            viewHolder.imgRank.setVisibility(View.VISIBLE);
            viewHolder.imgRank.setImageResource(R.drawable.icon_rank_2);
        } else if (itemRestaurant.getRank() == NO_3) {
            viewHolder.imgRank.setVisibility(View.VISIBLE);
            viewHolder.imgRank.setImageResource(R.drawable.icon_rank_3);
        } else {
            viewHolder.imgRank.setVisibility(View.GONE);
        }

        // As with the description, the name is set first and then passed to the same helper, here
        // with 2 rather than 4.
        viewHolder.txtShopName.setText(itemRestaurant.getShop_name());
        Utils.applyNewLineCharacter(viewHolder.txtShopName, 2);

        DLog mDBug = new DLog();
        mDBug.Log("itemRestaurant.getImg_url() " + itemRestaurant.getImg_url());

        // An empty image URL falls back to a fixed placeholder URL. getImg_url must not return
        // null, since equalsIgnoreCase is called on its result.
        if (!itemRestaurant.getImg_url().equalsIgnoreCase(""))
            Utils.ImageDownload2(getContext(), viewHolder.image, itemRestaurant.getImg_url(), true);
        else
            Utils.ImageDownload2(getContext(), viewHolder.image, "https://images.example", true);

        return convertView;
    }


    private class ViewHolder {
        private ImageView image;
        private OpenSanTextViewBold txtShopName;
        private ImageView imgIcon;
        private OpenSanTextView txtCount;
        private ImageView imgRank;
        private TextView txtShopDecs;
        private RelativeLayout container_count_rate_1;
        private RatingBar rb_comment;

        private OpenSanTextView txtCountRight;
        private ImageView imgIconRight;
    }


}
