/*
 * Pager of stretched images, one per special item, each showing the medium image of the item's
 * shop attachment through Utils.ImageDownloadC. Each page is a bare ImageView added to the
 * ViewPager and removed on destroy. The page object is the view itself, so isViewFromObject
 * compares by identity. Taps pass the tapped item to an optional ImageClickListener. A static
 * loadImage helper loads a URL into any ImageView through TaskLoadImage, falling back to a default
 * photo.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskLoadImage;
import com.belbetec.app.utils.Utils;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class AdapterViewPagerTest extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mInflate;
    private ArrayList<ItemSpecialV3> mData;
    private Utils utils;
    private ImageClickListener iClickListener;

    private int[] mImages = new int[]{};
    private UpdateDataListener listener;

    public interface UpdateDataListener {
        void updatedata(int position);
    }

    public interface ImageClickListener {
        void updatedata(ItemSpecialV3 item);
    }

    public AdapterViewPagerTest(Context context, ArrayList<ItemSpecialV3> data) {
        mContext = context;
        mData = data;
        mInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        utils = new Utils();
    }

    public void setImageClickListener(ImageClickListener imageClick) {
        iClickListener = imageClick;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (ImageView) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final ItemSpecialV3 itemRestaurant = mData.get(position);

        ImageView imageView = new ImageView(mContext);
        mContext.getResources().getDimensionPixelSize(R.dimen.padding_medium);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        utils.ImageDownloadC(mContext, imageView, itemRestaurant.getShop().getAttachment().getImage_medium(), true);
        ((ViewPager) container).addView(imageView, 0);

        // The position is kept as tag so the click handler can look up the item
        imageView.setTag(position);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The index is read back from the tag at tap time and used to fetch the item from
                // the current list.
                int itemPositoin = (int) view.getTag();
                ItemSpecialV3 itemSelected = mData.get(itemPositoin);

                // With no listener set, a tap does nothing.
                if (iClickListener != null) {
                    iClickListener.updatedata(itemSelected);
                }
            }
        });

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so after notifyDataSetChanged the pager destroys and
        // rebuilds all pages from the current list.
        return POSITION_NONE;
    }

    /**
     * The width is handed to TaskLoadImage along with the view; a null bitmap from the task shows
     * the default photo instead.
     */
    public static void loadImage(String imageURL, final ImageView imageView, final float width) {

        TaskLoadImage taskLoadImage = new TaskLoadImage(imageView, width) {
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);

                } else {
                    imageView.setImageResource(R.drawable.ic_default_photo);
                }
            }
        };
        taskLoadImage.execute(imageURL);
    }

    private class ViewHolder {
        ImageView mFlipperImage;
    }

}
