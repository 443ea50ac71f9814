/*
 * Binds a list of ranked users into rows of item_ranking_user_v2, one row per ItemRanking. getView
 * inflates a row only when no recycled one is given, and caches the row's child views in a
 * ViewHolder kept as its tag. It then fills in the rank badge, avatar, name, introduction and two
 * counts. The type given to the constructor decides which counts appear: 1 shows comment counts
 * and 2 shows photo counts, each as a total and a weekly figure.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterRankingUserV2 extends ArrayAdapter<ItemRanking> {

    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * Read on every bind to pick the counts; a value other than 1 or 2 sets no count text and no
     * icon.
     */
    private int type;
    private Utils utils;


    private static final int NO_1 = 1;
    private static final int NO_2 = 2;
    private static final int NO_3 = 3;


    public AdapterRankingUserV2(Context context,
                                List<ItemRanking> objects, int type) {
        // -1 as the resource id does no harm because getView inflates its own layout and never
        // falls back to ArrayAdapter's default view creation.
        super(context, -1, objects);

        this.type = type;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        utils = new Utils();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ItemRanking item = getItem(position);

        // With no recycled row, a new one is inflated and each child is looked up once, so later
        // binds of this row skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_ranking_user_v2, parent, false);
            viewHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);

            viewHolder.txtUserName = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_user_name);
            viewHolder.imgRank = (ImageView) convertView.findViewById(R.id.img_rank_no);

            viewHolder.txtCount = (OpenSanTextView) convertView.findViewById(R.id.txt_count);
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);

            viewHolder.txtCountRight = (OpenSanTextView) convertView.findViewById(R.id.txt_count_right);
            viewHolder.imgIconRight = (ImageView) convertView.findViewById(R.id.img_icon_right);

            viewHolder.txtIntroduce = (TextView) convertView.findViewById(R.id.txt_introduce);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row still holds the previous user's texts; clearing them means a count
            // skipped below, as for a type other than 1 or 2, shows empty rather than another
            // user's figure.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.txtCount.setText("");
            viewHolder.txtCountRight.setText("");
            viewHolder.txtUserName.setText("");
            viewHolder.txtIntroduce.setText("");
        }

        // Start Set Rank
        if (item.getRank_number() == 1) {
            viewHolder.imgRank.setVisibility(View.VISIBLE);
            viewHolder.imgRank.setImageResource(R.drawable.icon_rank_1);
        } else if (item.getRank_number() == 2) {
            viewHolder.imgRank.setVisibility(View.VISIBLE);
            viewHolder.imgRank.setImageResource(R.drawable.icon_rank_2);
        } else if (item.getRank_number() == 3) {
            viewHolder.imgRank.setVisibility(View.VISIBLE);
            viewHolder.imgRank.setImageResource(R.drawable.icon_rank_3);
        } else {
            // Only ranks 1 to 3 have a badge, and hiding it here is needed because a recycled row
            // may still show the badge of an earlier top-three user.
            viewHolder.imgRank.setVisibility(View.GONE);
        }

        Utils.setAdapterLowColor(convertView, position);

        // An empty URL is replaced by a fixed default image address, so ImageDownload2 gets a
        // non-empty URL in both branches.
        if (item.getItemUser()
                .getImageUrl().equals("")) {
            Utils.ImageDownload2(getContext(), viewHolder.imgAvatar,
                    "https://media-bucket.example",
                    true);

        } else {

            Utils.ImageDownload2(getContext(), viewHolder.imgAvatar,
                    item.getItemUser()
                    .getImageUrl(),
                    true);
            new DLog().Log("포지션 " + position + " 이미지 " + item.getItemUser().getImageUrl());

        }

        // Both types use the same icon; txtCount gets the total and txtCountRight the weekly
        // figure, e.g. 12 photos with 3 this week show as (12) and (3).
        if (type == 1) {
            // Comment
            viewHolder.imgIcon.setImageResource(R.drawable.icon_rank_review2);
            viewHolder.txtCount.setText("(" + item.getComment_number() + ")");
            viewHolder.txtCountRight.setText("(" + item.getComment_number_week() + ")");
        } else if (type == 2) {
            // Photo
            viewHolder.imgIcon.setImageResource(R.drawable.icon_rank_review2);
            viewHolder.txtCount.setText("(" + item.getPhotoCount() + ")");
            viewHolder.txtCountRight.setText("(" + item.getPhotoCountWeek() + ")");
        }

        viewHolder.txtUserName.setText(item.getItemUser().getDisplayName());
        viewHolder.txtIntroduce.setText(item.getItemUser().getIntroduce());

        // Called after setText so it acts on this item's text; names are passed 2 and
        // introductions 4.
        Utils.applyNewLineCharacter(viewHolder.txtUserName, 2);
        Utils.applyNewLineCharacter(viewHolder.txtIntroduce, 4);

        return convertView;
    }

    /**
     * Holds one row's child views; stored with setTag when the row is inflated and read back with
     * getTag when it is reused.
     */
    private class ViewHolder {
        private ImageView imgAvatar;
        private OpenSanTextViewBold txtUserName;

        private ImageView imgRank;

        private OpenSanTextView txtCount;
        private ImageView imgIcon;

        private OpenSanTextView txtCountRight;
        private ImageView imgIconRight;

        private TextView txtIntroduce;


    }

}
