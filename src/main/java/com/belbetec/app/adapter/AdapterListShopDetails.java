/*
 * Renders shop-detail rows from ItemShopComponent objects, each with a localized title plus either
 * plain description text or a counted entry with icons. getView inflates and caches the row's five
 * views in a ViewHolder on first use. On every call it then picks a layout variant from
 * getTypeComponent and fills the title from getTitle, which maps the component's TITLE value to a
 * string resource. Icon names carried by the item are resolved to drawable ids through
 * ResourcesUtils.getDrawableId.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemShopComponent;
import com.belbetec.app.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterListShopDetails extends ArrayAdapter<ItemShopComponent> {

    private LayoutInflater mInflate;
    private Context mContext;
    private List<String> listUrlCreditCard = new ArrayList<>();

    public AdapterListShopDetails(Context context, List<ItemShopComponent> objects) {
        super(context, -1, objects);
        this.mContext = context;
        this.mInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemShopComponent itemShopComponent = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflate.inflate(R.layout.item_component_shop_details, parent, false);
            viewHolder.imgLeftComponent = (ImageView) convertView.findViewById(R.id.img_left_component);
            viewHolder.imgRightComponent = (ImageView) convertView.findViewById(R.id.img_right_component);
            viewHolder.txtTitleComponent = (TextView) convertView.findViewById(R.id.txt_title_component);
            viewHolder.txtDescComponent = (TextView) convertView.findViewById(R.id.txt_description_component);
            viewHolder.txtCount = (TextView) convertView.findViewById(R.id.txt_count_component);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // TYPE_PLAIN_TEXT rows show the description in txtDescComponent with the right icon alone;
        // every other type moves the description into txtCount and shows both icons. Both branches
        // set all four visibilities, so a recycled row that switches type shows the right set of
        // views.
        if (itemShopComponent.getTypeComponent() == ItemShopComponent.TYPE_COMPONENT.TYPE_PLAIN_TEXT) {
            viewHolder.imgLeftComponent.setVisibility(ImageView.GONE);
            viewHolder.imgRightComponent.setVisibility(ImageView.VISIBLE);
            viewHolder.txtCount.setVisibility(TextView.GONE);
            viewHolder.txtDescComponent.setVisibility(TextView.VISIBLE);
            viewHolder.txtDescComponent.setText(itemShopComponent.getDescription());
            // The icon is set only when the item names one; with a null name the view keeps the
            // drawable it already has.
            if (itemShopComponent.getRightIcon() != null){
                viewHolder.imgRightComponent.setImageResource(ResourcesUtils.getDrawableId(itemShopComponent.getRightIcon(),getContext()));
            }
        } else {
            viewHolder.imgLeftComponent.setVisibility(ImageView.VISIBLE);
            viewHolder.txtCount.setVisibility(TextView.VISIBLE);
            viewHolder.imgRightComponent.setVisibility(ImageView.VISIBLE);
            viewHolder.txtDescComponent.setVisibility(TextView.GONE);
            viewHolder.txtCount.setText(itemShopComponent.getDescription());
            if (itemShopComponent.getRightIcon() != null){
                viewHolder.imgRightComponent.setImageResource(ResourcesUtils.getDrawableId(itemShopComponent.getRightIcon(),getContext()));
            }
            // Same rule for the left icon, which this branch alone ever shows.
            if (itemShopComponent.getLeftIcon() != null){
                viewHolder.imgLeftComponent.setImageResource(ResourcesUtils.getDrawableId(itemShopComponent.getLeftIcon(),getContext()));
            }
        }
        // The title is set outside the branches because both row types use it.
        String title = getTitle(itemShopComponent.getTypeTitle());
        viewHolder.txtTitleComponent.setText(title);
        return convertView;
    }


    /**
     * Maps each listed TITLE constant to its string resource through mContext. Any other constant
     * hits default and yields the empty string. A null type throws NullPointerException at the
     * switch, as switching on a null enum does in Java.
     */
    private String getTitle(ItemShopComponent.TITLE type) {
        String rs = "";
        switch (type) {
            case TELEPHONE_NUMBER:
                rs = mContext.getString(R.string.phone_number_shop);
                break;
            case ADDRESS:
                rs = mContext.getString(R.string.address_shop);
                break;
            case FACEBOOK_PAGE:
                rs = mContext.getString(R.string.facebook_shop);
                break;
            case RECOMMEND_MENU:
                rs = mContext.getString(R.string.recommend_shop);
                break;
            case COUPON:
                rs = mContext.getString(R.string.coupon);
                break;
            case PHOTO:
                rs = mContext.getString(R.string.photos_shop);
                break;
            case VIDEO:
                rs = mContext.getString(R.string.videos_shop);
                break;
            case HOMEPAGE:
                rs = mContext.getString(R.string.home_page);
                break;
            default:
                break;
        }
        return rs;
    }

    /**
     * Caches the row's two icon views and three text views, found once at inflation.
     */
    private class ViewHolder {
        private ImageView imgLeftComponent;
        private ImageView imgRightComponent;

        private TextView txtTitleComponent;
        private TextView txtDescComponent;
        private TextView txtCount;
    }

}
