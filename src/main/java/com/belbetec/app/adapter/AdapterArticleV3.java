/*
 * Shows a list of article attachments, each row an image with an optional title. Every bind reads
 * the current language from the "com.belbetec" shared preferences, so a language change appears on
 * the next redraw. The title is chosen in that language, and the medium-size image is loaded
 * through Utils with a width from the same helper.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbetec.app.item.item_v3.ItemAttachmentV3;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanTextView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class AdapterArticleV3 extends BaseAdapter {
	private Context mContext;
	private ArrayList<ItemAttachmentV3> arrayAttachmen;
	private LayoutInflater layoutInflater;
	private String Language = "";
	private Utils utils;

	public AdapterArticleV3(Context context,
			ArrayList<ItemAttachmentV3> photoList) {
		this.mContext = context;
		this.arrayAttachmen = photoList;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		utils = new Utils();
	}

	@Override
	public int getCount() {
		return arrayAttachmen.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayAttachmen.get(position);
	}

	/**
	 * Every row reports id 0, so the list cannot tell rows apart by id.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ItemAttachmentV3 mData = arrayAttachmen.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_menu_detail_row_v3, parent, false);
			viewHolder.iv_pic = (ImageView) convertView
			.findViewById(R.id.iv_image);
			viewHolder.txt_image_name = (OpenSanTextView) convertView
					.findViewById(R.id.txt_title);
			// The image height comes from utils.getAbataHeightSize. It is applied only when the
			// row is first inflated, since recycled rows keep these layout params.
			int htSec = (int) utils.getAbataHeightSize(mContext);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, htSec);
			 viewHolder.iv_pic.setLayoutParams(param);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The "CURRENT LOCAL" key is read on every bind, falling back to "en" when it is unset.
		SharedPreferences prefs = mContext.getSharedPreferences("com.belbetec",
				Context.MODE_MULTI_PROCESS);
		Language = prefs.getString("CURRENT LOCAL", "en");
		// A title that is null, empty or the literal text "null" is hidden with INVISIBLE rather
		// than GONE, so the row keeps the same layout whether or not the title is shown.
		if (mData.getTitle(Language) == null || mData.getTitle(Language).isEmpty()
				|| "null".equals(mData.getTitle(Language)))
			viewHolder.txt_image_name.setVisibility(View.INVISIBLE);
		else {
			viewHolder.txt_image_name.setVisibility(View.VISIBLE);
			viewHolder.txt_image_name.setText(mData.getTitle(Language));
		}

		// Passes the image_medium URL and the width from utils.getWithdSize to the cached download
		// helper.
		utils.ImageDownloadCache(mContext, viewHolder.iv_pic, mData.getImage_medium(), utils.getWithdSize(mContext));

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_pic;
		OpenSanTextView txt_image_name;
	}
}
