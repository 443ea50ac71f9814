/*
 * Shows ranking sections as cards from item_ranking_v3, one ItemRestaurantV3 per card. Each bind
 * sets the card's title and icon from its type and fills three entry images and names. These come
 * from the item's user ranking list or, when that list is null, from its restaurant list. Four tap
 * targets are then wired up. Every tap looks the item up again by the position stored in the
 * tapped view's tag and passes it, with which target was hit, to the OnImageClickListener set
 * through setOnImageClickListener.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.item.item_v3.ItemRestaurantV3;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.CircleImageView;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterRankingV3 extends ArrayAdapter<ItemRestaurantV3> {

    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * Receives all four kinds of tap; it is called without a null check, so it has to be set
     * before the user can tap a card.
     */
    private OnImageClickListener onImageClickListener;

    public AdapterRankingV3(Context context, List<ItemRestaurantV3> objects) {
        // The -1 resource is never inflated, since getView always builds rows from item_ranking_v3
        // itself.
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ItemRestaurantV3 item = getItem(position);


        // A new row is inflated and its children are looked up once into a ViewHolder kept as the
        // row's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_ranking_v3, parent, false);
            viewHolder.ivRaitingNo1 = (ImageView) convertView.findViewById(R.id.iv_ranking_no1);
            viewHolder.ivRaitingNo2 = (ImageView) convertView.findViewById(R.id.iv_ranking_no2);
            viewHolder.ivRaitingNo3 = (ImageView) convertView.findViewById(R.id.iv_ranking_no3);
            viewHolder.ivRaitingIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

            viewHolder.relRaitingBtn = (RelativeLayout) convertView.findViewById(R.id.rel_bar);

            viewHolder.txtRaitngTitle = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_ranking_title);
            viewHolder.txtRaitngBar = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_ranking_bar_txt);

            viewHolder.txt_name1 = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_content_name_n1);
            viewHolder.txt_name2 = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_content_name_n2);
            viewHolder.txt_name3 = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_content_name_n3);

            viewHolder.txt_name3.getPaint().measureText("");

            convertView.setTag(viewHolder);
        } else {
            // A reused row keeps whatever it last showed; the title, icon, bar text, tags and
            // listeners below are rewritten for the new position on every bind.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The card title and icon come from the section's type (the row position when the screen
        // set none). Types 0 to 2 are fixed categories, and every later one is labelled top user.
        int type = item.getType() < 0 ? position : item.getType();
        // For example, an item with type -1 at row 1 becomes the access ranking, while type 5 at
        // any row is shown as top user.
        if (type == 0) {
            viewHolder.txtRaitngTitle.setText(R.string.v4_ranking_rating);
            viewHolder.ivRaitingIcon.setImageResource(R.drawable.icon_ev1);
        } else if (type == 1) {
            viewHolder.txtRaitngTitle.setText(R.string.v4_ranking_access);
            viewHolder.ivRaitingIcon.setImageResource(R.drawable.icon_rank_access1);
        } else if (type == 2) {
            viewHolder.txtRaitngTitle.setText(R.string.v4_ranking_most_comment);
            viewHolder.ivRaitingIcon.setImageResource(R.drawable.icon_rank_comment1);
        } else {
            viewHolder.txtRaitngTitle.setText(R.string.v4_ranking_top_user);
            viewHolder.ivRaitingIcon.setImageResource(R.drawable.icon_rank_review1);
        }

        viewHolder.txtRaitngBar.setText(R.string.v4_see_more);

        new Utils();

        // Both branches read indexes 0 to 2 with no size check, so each list needs at least three
        // entries. IndexOutOfBoundsException is caught, which covers the exception a
        // java.util.List throws for a missing index.
        try {
            // The user list wins whenever it is non-null, and restaurants are read only when it is
            // null, so an item that carries both lists shows users.
            if (item.getItemRanking()!=null){
                Utils.ImageDownload(getContext(), viewHolder.ivRaitingNo1,
                        item.getItemRanking().get(0).getItemUser().getImageUrl(), true);
                Utils.ImageDownload(getContext(), viewHolder.ivRaitingNo2,
                        item.getItemRanking().get(1).getItemUser().getImageUrl(), true);
                Utils.ImageDownload(getContext(), viewHolder.ivRaitingNo3,
                        item.getItemRanking().get(2).getItemUser().getImageUrl(), true);

                viewHolder.txt_name1.setVisibility(View.VISIBLE);
                viewHolder.txt_name2.setVisibility(View.VISIBLE);
                viewHolder.txt_name3.setVisibility(View.VISIBLE);

                viewHolder.txt_name1.setText(item.getItemRanking().get(0).getItemUser().getDisplayName());
                viewHolder.txt_name2.setText(item.getItemRanking().get(1).getItemUser().getDisplayName());
                viewHolder.txt_name3.setText(item.getItemRanking().get(2).getItemUser().getDisplayName());

                // Called after setText so it acts on the name just set; each name is passed 2.
                Utils.applyNewLineCharacter(viewHolder.txt_name1, 2);
                Utils.applyNewLineCharacter(viewHolder.txt_name2, 2);
                Utils.applyNewLineCharacter(viewHolder.txt_name3, 2);
            }else {
                // Restaurant entries supply the image from getImg_url and the caption from
                // getShop_name, in list order 0 to 2.
                Utils.ImageDownload(getContext(), viewHolder.ivRaitingNo1,
                        item.getItemRestaurant().get(0).getImg_url(), true);
                Utils.ImageDownload(getContext(), viewHolder.ivRaitingNo2,
                        item.getItemRestaurant().get(1).getImg_url(), true);
                Utils.ImageDownload(getContext(), viewHolder.ivRaitingNo3,
                        item.getItemRestaurant().get(2).getImg_url(), true);

                viewHolder.txt_name1.setVisibility(View.VISIBLE);
                viewHolder.txt_name2.setVisibility(View.VISIBLE);
                viewHolder.txt_name3.setVisibility(View.VISIBLE);

                viewHolder.txt_name1.setText(item.getItemRestaurant().get(0).getShop_name());
                viewHolder.txt_name2.setText(item.getItemRestaurant().get(1).getShop_name());
                viewHolder.txt_name3.setText(item.getItemRestaurant().get(2).getShop_name());

                Utils.applyNewLineCharacter(viewHolder.txt_name1, 2);
                Utils.applyNewLineCharacter(viewHolder.txt_name2, 2);
                Utils.applyNewLineCharacter(viewHolder.txt_name3, 2);
            }

        } catch (IndexOutOfBoundsException e) {
            // A short list stops the bind at the first missing index, and the row is still
            // returned with its click handlers. For example, with two users, images 1 and 2 are
            // requested, then get(2) throws before image 3, and no name text or visibility is set.
            e.printStackTrace();
        }

        // The tag is rewritten on each bind and read back inside onClick, so a tap reports the
        // position the row shows now, not the one it was first inflated for.
        viewHolder.ivRaitingNo1.setTag(position);
        viewHolder.ivRaitingNo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ItemRestaurantV3 item = getItem(position);
                // clickedIndex follows the image order: 0 for the first entry, then 1 and 2 for
                // the next two.
                onImageClickListener.onImageClickListener(item, position, 0);
            }
        });

        viewHolder.ivRaitingNo2.setTag(position);
        viewHolder.ivRaitingNo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ItemRestaurantV3 item = getItem(position);
                onImageClickListener.onImageClickListener(item, position, 1);
            }
        });

        viewHolder.ivRaitingNo3.setTag(position);
        viewHolder.ivRaitingNo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ItemRestaurantV3 item = getItem(position);
                onImageClickListener.onImageClickListener(item, position, 2);
            }
        });

        // The see more bar uses clickedIndex 3, the one value outside the entry range 0 to 2.
        viewHolder.relRaitingBtn.setTag(position);
        viewHolder.relRaitingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ItemRestaurantV3 item = getItem(position);
                onImageClickListener.onImageClickListener(item, position ,3);
            }
        });

        return convertView;
    }

    /**
     * Child views of one card, filled in at inflation and reused through the row's tag.
     */
    private class ViewHolder {
        ImageView ivRaitingNo1;
        ImageView ivRaitingNo2;
        ImageView ivRaitingNo3;
        ImageView ivRaitingIcon;
        OpenSanTextViewBold txtRaitngTitle;
        OpenSanTextViewBold txtRaitngBar;
        RelativeLayout relRaitingBtn;
        OpenSanTextViewBold txt_name1;
        OpenSanTextViewBold txt_name2;
        OpenSanTextViewBold txt_name3;

        CircleImageView imgAvatar;
    }

    /**
     * Replaces any earlier listener, so only one receives taps.
     */
    public void setOnImageClickListener(OnImageClickListener data) {
        this.onImageClickListener = data;
    }

    /**
     * The item passed is the one at that position in the adapter at tap time, and clickedIndex
     * tells which of the four targets was tapped.
     */
    public interface OnImageClickListener {
        public void onImageClickListener(ItemRestaurantV3 item , int position , int clickedIndex);
    }
}
