/*
 * Lists wards with two row kinds: type 1 rows are section headers, and all other rows are
 * selectable entries. The PinnedSectionListView pins the header rows while the list scrolls.
 * getView styles each row from its item's type and selected flag. updateListItem lets a caller
 * keep only one entry checked by clearing the selection on every other item.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetec.app.item.ItemWard;
import com.belbetec.app.views.PinnedSectionListView;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterArea extends ArrayAdapter<ItemWard> implements PinnedSectionListView.PinnedSectionListAdapter {
	private ListView mListView;
    private LayoutInflater mInflater;

    /**
     * Colours are resolved once in the constructor so that getView does not look up resources on
     * every bind.
     */
    private final int mColorSection;
    private final int mColorNormal;
    private final int mColorForItem;
    private final int mColorForTextSection;

    public AdapterArea(Context context,ListView listView, List<ItemWard> objects) {
        super(context, -1, objects);

        mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mColorSection = context.getResources().getColor(R.color.blue_normal);
        mColorNormal = context.getResources().getColor(R.color.transparent);
        mColorForTextSection = context.getResources().getColor(R.color.white_clouds);
        mColorForItem = context.getResources().getColor(R.color.black);
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        ItemWard item = getItem(position);
        if (convertView == null) {
            // The row is inflated against the ListView passed in at construction, not the
            // viewGroup argument, with attachToRoot false so the ListView adds it.
            convertView = mInflater.inflate(R.layout.item_area, mListView, false);            
            holder = new ViewHolder();
        	holder.txtTitle =  (TextView) convertView.findViewById(R.id.txt_title);   
        	holder.txtDescription = (TextView) convertView.findViewById(R.id.txt_description);
        	holder.layoutArea = (RelativeLayout) convertView.findViewById(R.id.bg_area);
    		holder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(holder);
        } else {
            // A recycled row may still carry header colours, dimmed alpha or a visible check, so
            // it is reset to entry defaults before being rebound.
            holder = (ViewHolder) convertView.getTag();
            holder.layoutArea.setBackgroundColor(mColorNormal);
            holder.txtTitle.setTextColor(mColorForItem);
            holder.layoutArea.setAlpha(1);
    		holder.imgCheck.setVisibility(View.GONE);
        }
        holder.txtDescription.setText(item.getTitlEng());
        // For example, an item with type 1 shows getTitleSection in white on blue at 0.8 alpha
        // with no description. Type 0 shows getTitle in black, with the check mark shown only when
        // isSelected is true.
        if(item.type == 1){
        	holder.txtTitle.setText(item.getTitleSection());
        	holder.txtTitle.setTextColor(mColorForTextSection);
        	holder.layoutArea.setBackgroundColor(mColorSection);
        	holder.txtDescription.setVisibility(View.GONE);
    		holder.imgCheck.setVisibility(View.GONE);
    		holder.layoutArea.setAlpha(0.8f);
        }else{
        	holder.txtTitle.setText(item.getTitle());
        	holder.txtDescription.setVisibility(View.VISIBLE);
        	if(item.isSelected()){
        		holder.imgCheck.setVisibility(View.VISIBLE);
        	}else{
        		holder.imgCheck.setVisibility(View.GONE);
        	}
        }
        return convertView;
    }
    /**
     * Calls upSelected on each item other than position that is currently selected, so that only
     * the item at position keeps its state. The adapter does not refresh the list itself, so a
     * caller would need notifyDataSetChanged for the change to appear.
     */
    public void updateListItem(int position){
		for(int i = 0,l = this.getCount();i<l;i++){
    		if(i != position)
    	    	if(getItem(i).isSelected())
    	    		getItem(i).upSelected();
    	}
    }
    /**
     * The item's type field is used directly as the view type. It must therefore be 0 or 1, to
     * stay within the count returned by getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    /**
     * Two view types, entries and section headers, so the ListView recycles each kind only into
     * rows of the same kind.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Only header rows, type 1, are pinned by PinnedSectionListView.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }
    private class ViewHolder{
    	private TextView txtTitle,txtDescription;
    	private RelativeLayout layoutArea;
    	private ImageView imgCheck;
    }
}
