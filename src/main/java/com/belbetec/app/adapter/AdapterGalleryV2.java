/*
 * Backs an image-picker grid in which cell 0 opens the camera and every other cell shows a local
 * image file with a check box. Check changes go through processSelectImage, which keeps a running
 * count of chosen images compared against three. Each change is reported through listener
 * interfaces that the host sets beforehand. The starting count can be passed in for images chosen
 * earlier. Recycled cells have their listeners detached before being rebound.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemImageV2;

import java.io.File;
import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class AdapterGalleryV2 extends BaseAdapter {

    /**
     * Index of the camera cell; FIRST_POSITION - 1, that is -1, is the check box tag meaning no
     * bound image.
     */
    private static final int FIRST_POSITION = 0;

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<ItemImageV2> data;
    private OnMaxImageListener onMaxImageListener;
    private OnChoiceImageListener onChoiceImageListener;
    private OnOpenCameraListener onOpenCameraListener;
    private OnDeleteImageListener onDeleteImageListener;
    /**
     * Number of images currently chosen, compared with 3 in processSelectImage.
     */
    private int count = 0;

    public AdapterGalleryV2(final Context context, final ArrayList<ItemImageV2> data) {
        this(context, data, 0);
    }

    public AdapterGalleryV2(final Context context, final ArrayList<ItemImageV2> data, final int count) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept, not copied, so clear and addItem change that same list.
        this.data = data;
        this.count = count;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ItemImageV2 getItem(final int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemImageV2 itemImageV2 = getItem(position);
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_grid_gallery, parent, false);
            holder.imgView = (ImageView) convertView.findViewById(R.id.thumbnail_image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Tagging -1 and removing the listener before rebinding stops the setChecked calls
            // below from firing a change for the cell's old image.
            holder.checkBox.setTag(FIRST_POSITION - 1);
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.imgView.setOnClickListener(null);
        }
        if (position == FIRST_POSITION) {
            // The camera cell shows a fixed drawable at 350 by 350, center-cropped, and hides its
            // check box.
            Glide.with(getContext()).load(R.drawable.ic_comment_gallery_camera).override(350, 350).centerCrop().into(holder.imgView);
            holder.checkBox.setVisibility(View.GONE);

            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Needs setOnOpenCameraListener to have been called before the cell is tapped.
                    onOpenCameraListener.onOpenCameraListener();
                }
            });
        } else {
            // Loads the image from the file path of the item's URI.
            Glide.with(getContext()).load(new File(itemImageV2.getmUri().getPath())).override(350, 350).centerCrop().into(holder.imgView);
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Tapping the image flips the check box against the item's stored flag, which
                    // then runs the check box listener.
                    boolean isChecked  = !getItem(position).isChecked();
                    holder.checkBox.setChecked(isChecked);
                }
            });

            holder.checkBox.setVisibility(View.VISIBLE);
            // The tag and the checked state are set before the listener is attached, so restoring
            // state does not count as a selection.
            holder.checkBox.setTag(position);
            holder.checkBox.setChecked(itemImageV2.isChecked());

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // Reads the position from the tag, so the callback uses whatever image the
                    // cell currently shows.
                    int position = (int) buttonView.getTag();
                    if (position != -1) {
                        processSelectImage(position, isChecked, buttonView);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Updates the count and the item's flag, then notifies the listeners. For example, with count
     * 1, checking an image raises count to 2, marks the item and calls onChoiceImageListener. At
     * count 3, checking calls onMaxImage instead and unchecks the box.
     */
    private void processSelectImage(final int position, final boolean isChecked, final CompoundButton checkBox) {
        ItemImageV2 item = getItem(position);
        if (isChecked) {
            if (count < 3) {
                count++;
                getItem(position).setChecked(isChecked);
                onChoiceImageListener.onChoiceImageListener(item);
                checkBox.setChecked(true);
            } else if(count == 3) {
                onMaxImageListener.onMaxImage();
                checkBox.setChecked(false);
            }else {
                getItem(position).setChecked(false);
            }
        } else {
            if(count <= 3) {
                // Unchecking lowers the count, clears the item's flag and calls
                // onDeleteImageListener.
                count--;
                getItem(position).setChecked(isChecked);
                onDeleteImageListener.onDeleteImageListener(item);
            }
        }
    }

    public void setOnMaxImageListener(final OnMaxImageListener onMaxImageListener) {
        this.onMaxImageListener = onMaxImageListener;
    }

    public void setOnChoiceImageListener(final OnChoiceImageListener onChoiceImageListener) {
        this.onChoiceImageListener = onChoiceImageListener;
    }

    public void setOnOpenCameraListener(final OnOpenCameraListener onOpenCameraListener) {
        this.onOpenCameraListener = onOpenCameraListener;
    }

    public void setOnDeleteImageListener(final OnDeleteImageListener onDeleteImageListener) {
        this.onDeleteImageListener = onDeleteImageListener;
    }

    private class ViewHolder {
        private ImageView imgView;
        private CheckBox checkBox;
    }

    /**
     * Only the list changes; the host must call notifyDataSetChanged for the grid to redraw.
     */
    public void clear() {
        data.clear();
    }

    private Context getContext() {
        return context;
    }

    public void addItem(final ItemImageV2 itemImageV2) {
        data.add(itemImageV2);
    }

    /**
     * Inserts and shifts later items; whatever sits at index 0 is drawn as the camera cell.
     */
    public void addItem(final int position,final ItemImageV2 itemImageV2) {
        data.add(position, itemImageV2);
    }

    public interface OnMaxImageListener {
        void onMaxImage();
    }

    public interface OnChoiceImageListener {
        void onChoiceImageListener(ItemImageV2 item);
    }

    public interface OnOpenCameraListener {
        void onOpenCameraListener();
    }

    public interface OnDeleteImageListener {
        void onDeleteImageListener(ItemImageV2 item);
    }
}
