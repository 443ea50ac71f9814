/*
 * Shows the gifts a user can pick, each as a rounded thumbnail with a button labelled with its
 * point cost. An exchange value of 1 gives a blue border and the buy button background; any other
 * value gives a red border and the not-buy background. Tapping the thumbnail passes the item to
 * the registered OnOpenGiftDetailListener. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.views.RoundedImageView;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterPickGiftV2 extends ArrayAdapter<ItemGiftV2> {

    private LayoutInflater layoutInflater = null;
    /**
     * Set through setOnOpenGiftDetailListener. onClick calls it without a null check, so it has to
     * be registered before any thumbnail can be tapped.
     */
    private OnOpenGiftDetailListener onOpenGiftDetailListener;

    public interface OnOpenGiftDetailListener {
        public void onOpenGiftDetailListener(ItemGiftV2 mItemGift);
    }

    public void setOnOpenGiftDetailListener(OnOpenGiftDetailListener onOpenGiftDetailListener) {
        this.onOpenGiftDetailListener = onOpenGiftDetailListener;
    }

    public AdapterPickGiftV2(Context context, List<ItemGiftV2> objects) {
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        final ItemGiftV2 itemGiftV2 = getItem(position);
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_pick_gift_v2, parent, false);
            viewHolder.imageView = (RoundedImageView) convertView.findViewById(R.id.image);
            viewHolder.btnBuyItem = (Button) convertView.findViewById(R.id.btn_buy);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the border colour, width and radius and the button background. A
        // recycled cell therefore never keeps the styling of the gift it showed before.
        if (itemGiftV2.getExchange() == 1) {
            viewHolder.imageView.setBorderColor(Color.parseColor("#55bad6"));
            viewHolder.imageView.setBorderWidth(5.0F);
            viewHolder.imageView.setCornerRadius(5.0F);
            viewHolder.btnBuyItem.setBackgroundResource(R.drawable.ic_gift_bg_buy);

        }else {
            viewHolder.imageView.setBorderColor(Color.parseColor("#e14b3c"));
            viewHolder.imageView.setBorderWidth(5.0F);
            viewHolder.imageView.setCornerRadius(5.0F);
            viewHolder.btnBuyItem.setBackgroundResource(R.drawable.ic_gift_bg_not_buy);
        }

        // For example, a point value of 120 gives a label of "120 " followed by the localized
        // R.string.point text.
        viewHolder.btnBuyItem.setText(itemGiftV2.getPoint() +  " " + getContext().getString(R.string.point));

        // The thumbnail URL comes from the gift's category image, so getItemCategoryImageV2 must
        // be non-null for every gift.
        Glide.with(getContext())
                .load(itemGiftV2.getItemCategoryImageV2().getUrlThumb())
                .centerCrop()
                .into(viewHolder.imageView);
        // The listener is reattached on every bind, so a tap reports the gift now shown and not
        // the one the recycled view held earlier.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenGiftDetailListener.onOpenGiftDetailListener(itemGiftV2);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        private RoundedImageView imageView;
        private Button btnBuyItem;
    }


}
