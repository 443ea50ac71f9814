/*
 * Fetches groups of extra info entries from a fixed endpoint and parses them. The response's data
 * object maps each group title to an array of entries. Each group becomes an ItemExtendInfo
 * holding one ItemExtendInfoComponent per entry. As a TaskBase subclass it supplies the parsing
 * step, the endpoint address and a method code, and the base class decides when these run. A group
 * whose key is empty is held back and appended last, so the result lists named groups in the order
 * jData.keys() yields them, then at most one untitled group.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemExtendInfo;
import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.systena.bang_guru.R;

public class TaskGetExtendInfo extends TaskBase<ArrayList<ItemExtendInfo>>{
	/**
	 * Localized text read from the R.string.other resource when the task is constructed.
	 */
	private String other;
	public TaskGetExtendInfo(Context context) {
		super(context);
		this.other=context.getResources().getString(R.string.other);
	}

	@Override
	protected ArrayList<ItemExtendInfo> genDataFromJSON(String result) throws JSONException {
		(new DLog()).Log("article"+result);
		final ArrayList<ItemExtendInfo> data=new ArrayList<>();
		final JSONObject jsonObject=new JSONObject(result);
		final JSONObject jData=jsonObject.getJSONObject("data");
		// Holds the group whose key is empty so it can be added after all named groups instead of
		// in key order.
		ItemExtendInfo itemExtendOther=null;
		final Iterator<String> iterator=jData.keys();
		while(iterator.hasNext())
		{
			String key=iterator.next();
			// Every value under data must be an array; otherwise getJSONArray throws JSONException
			// and the whole parse is abandoned.
			final JSONArray mJArray=jData.getJSONArray(key);
			final ItemExtendInfo itemExtendInfo=new ItemExtendInfo();
			boolean itemOther=false;
			if(key.isEmpty())
			{
				itemOther=true;
				key="";
			}
			itemExtendInfo.setTitle(key);
			for(int i=0,ni=mJArray.length();i<ni;i++)
			{
				final ItemExtendInfoComponent itemExtendInfoComponent=new ItemExtendInfoComponent();
				final JSONObject jComponent=mJArray.getJSONObject(i);
				// Each field is read with strict getters that throw on a missing key, so one
				// incomplete entry fails the whole response.
				final int id=jComponent.getInt("id");
				final String title=jComponent.getString("title");
				final String desc=jComponent.getString("description");
				final String image_url=jComponent.getString("image_url");
				final String open_url=jComponent.getString("open_url");
				final String related_shop=jComponent.getString("related_shop");
				final String related_url=jComponent.getString("related_url");
				itemExtendInfoComponent.setID(id);
				itemExtendInfoComponent.setRelatedUrl(related_url);
				itemExtendInfoComponent.setRelatedShop(related_shop);
				itemExtendInfoComponent.setTitle(title);
				itemExtendInfoComponent.setDesc(desc);
				itemExtendInfoComponent.setImageUrl(image_url);
				itemExtendInfoComponent.setOpenUrl(open_url);
				itemExtendInfo.addComponent(itemExtendInfoComponent);
			}
			// Example: keys "A", "", "B" produce the list [A, B, untitled group].
			if(itemOther)
				itemExtendOther=itemExtendInfo;
			else
				data.add(itemExtendInfo);
		}
		if(itemExtendOther!=null)
			data.add(itemExtendOther);
		return data;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/article/categories.json";
	}


}
