/*
 * Renders extend-info rows, each with an image, title and description from an
 * ItemExtendInfoComponent, plus a "new" marker icon. The marker is driven by the newDat list of id
 * strings supplied through setNewData: getView shows it when the item's id, turned into a string,
 * matches an entry. Rows are inflated once and their views cached in a ViewHolder tag. Each call
 * then passes the row and its position to Utils.setAdapterLowColor, loads the image, sets the
 * title color and fills the texts.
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
import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterListExtendInfo extends ArrayAdapter<ItemExtendInfoComponent> {

    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private Context mContext ;
    private int categoriType;
    ArrayList<String> newDat;

    public AdapterListExtendInfo(Context context, List<ItemExtendInfoComponent> objects) {
        super(context, -1, objects);
        this.mContext = context ;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        final ItemExtendInfoComponent mItemExtendInfoComponent = getItem(position);
        // no view to recycle: inflate a new row
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_extend_info, null);
            viewHolder.imgExtend = (ImageView) convertView.findViewById(R.id.img_extend);
            viewHolder.txtDescExtend = (TextView)convertView.findViewById(R.id.txt_description_extend);
            viewHolder.txtTitleExtend = (TextView) convertView.findViewById(R.id.txt_title_extend);
            viewHolder.txtSeeAll = (TextView)convertView.findViewById(R.id.txt_see_all_extend);
            viewHolder.iv_newIcon = (ImageView)convertView.findViewById(R.id.iv_newmark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        Utils.setAdapterLowColor(convertView,position);
        Utils mutils = new Utils();
        mutils.ImageDownload(mContext, viewHolder.imgExtend ,mItemExtendInfoComponent.getImageUrl(), false);
        try {
            viewHolder.txtTitleExtend.setTextColor(convertView.getResources().getColor(R.color.nephritis));
            // The marker is hidden first so that a recycled row that showed it for an earlier item
            // starts hidden; it is turned back on only when an id matches.
            viewHolder.iv_newIcon.setVisibility(View.GONE);
            // Linear scan of newDat comparing each string with String.valueOf(getID()); for
            // example an id of 42 matches the entry "42", and the loop stops at the first match.
            // If setNewData was never called, newDat is null, size() throws, and the catch below
            // logs the exception with the marker left hidden.
            for (int i = 0 ; i < newDat.size() ; i++){
                if (newDat.get(i).equals(String.valueOf(mItemExtendInfoComponent.getID()))){
                    viewHolder.iv_newIcon.setVisibility(View.VISIBLE);
                    break;
                }else{
                    viewHolder.iv_newIcon.setVisibility(View.GONE);
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        viewHolder.txtTitleExtend.setText(mItemExtendInfoComponent.getTitle());
        viewHolder.txtDescExtend.setText(mItemExtendInfoComponent.getDesc());
        return convertView;
    }

    // holds the row's child views so they are looked up only once
    private class ViewHolder {
        private TextView txtDescExtend;
        private TextView txtTitleExtend;
        private TextView txtSeeAll;
        private ImageView imgExtend;
        private ImageView iv_newIcon ;
    }

    public void setCategoriType(int categoriType){
        this.categoriType = categoriType ;
    }
    /**
     * Stores the caller's list itself, not a copy; getView reads it on every bind, so changes to
     * that list appear once rows are rebound.
     */
    public void setNewData(ArrayList<String> newDat) {
        this.newDat = newDat  ;
    }
    public ArrayList<String> getNewData(){
        return this.newDat  ;
    }
    public int getCategoriType(){
        return categoriType ;
    }
}
