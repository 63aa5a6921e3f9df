/*
 * Parses a list of albums from several response shapes. The count comes from "nums" or
 * "albumnums", and the array from "albumList", "albumlist" or a nested "list" path. Each element
 * becomes an Album through JSONHelper. When no positive count was given, the list size is used.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumList extends BaseObject {
	private int mCount;
	private List<Album> mItems;

	public void addItem(Album item) {
		if (mItems == null) {
			mItems = new ArrayList<Album>();
		}
		mItems.add(item);
	}

	@Override
    public long calculateMemSize() {
	    long tSize = 0;
	    tSize += 4;//mCount
	    if(!CollectionUtil.isEmpty(mItems))
	    {
	    	for(Album tAlbum : mItems)
	    	{
	    		if(tAlbum!=null)
	    			tSize += tAlbum.calculateMemSize();
	    	}
	    }
	    return tSize;
    }
	
	public int getCount() {
		return mCount;
	}

	public List<Album> getItems() {
		return mItems;
	}

	@Override
	protected void parse(JSONObject jsonObject) {
		String countStr = jsonObject.optString("nums");
		if(TextUtil.isEmpty(countStr))
			countStr = jsonObject.optString("albumnums");
		// Integer.parseInt throws NumberFormatException for a non-numeric count such as "12a".
		int count = TextUtil.isEmpty(countStr) ? 0 : Integer.parseInt(countStr);
		setCount(count);

		JSONArray jsonArray = jsonObject.optJSONArray("albumList");
		if(jsonArray == null)
		{
			jsonArray = jsonObject.optJSONArray("albumlist");
		}
		// For example {"plaze_album_list":{"RM":{"album_list":{"list":[...]}}}} reaches the array
		// by stepping into each wrapper that exists; any missing wrapper is skipped and the search
		// goes on from the current object.
		if(jsonArray == null)
		{
			// 解析新格式的jsonarray
			JSONObject albumListObject = null;
			if (jsonObject.has("plaze_album_list")){
				albumListObject = jsonObject.optJSONObject("plaze_album_list");
			} else {
				albumListObject = jsonObject;
			}
			
			if (albumListObject.has("RM")){
				albumListObject = albumListObject.optJSONObject("RM");
			} 
			
			if (albumListObject.has("album_list")){
				albumListObject = albumListObject.optJSONObject("album_list");
			} 
			jsonArray = albumListObject.optJSONArray("list");
		}
		
		List<Album> albumList = new JSONHelper<Album>().parseJSONArray(jsonArray, new Album());
		
		setItems(albumList);
		// Falls back to the list size, e.g. no "nums" and five parsed albums gives a count of 5.
		if(getCount() <= 0 && albumList != null)
			setCount(albumList.size());
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setItems(List<Album> items) {
		mItems = items;
	}

	@Override
	public String toString() {
		return "AlbumList [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription + ", mCount="
				+ mCount + ", mItems=" + mItems + "]";
	}
}
