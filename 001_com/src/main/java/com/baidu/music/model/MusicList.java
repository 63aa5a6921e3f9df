/*
 * Models a list of songs that can arrive in one of several response layouts. parse finds a song
 * array and a total count, turns each array element into a Music, and stores the result. The count
 * comes from whichever key matched, and falls back to the number of parsed songs when it ends up
 * zero or less. mType is not read from JSON and is set only through setType.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicList extends BaseObject {

    private String mType;
    public int mCount;
    
    public List<Music> mItems;

    /**
     * Creates the list on first use, so items can be added before parse or without it.
     */
    public void addItem(Music item) {
        if (mItems == null) {
            mItems = new ArrayList<Music>();
        }
        mItems.add(item);
    }

    /**
     * For memory optimize.
     */
    public long calculateMemSize() {
        // Counts mType's characters plus 4 for the int count, then adds each non-null song's own
        // estimate.
        long memSize = 0;
        memSize += (mType == null ? 0 : mType.length());
        memSize += 4;
        
        if (CollectionUtil.isEmpty(mItems)) {
            return memSize;
        }
        for (Music item : mItems) {
            if (item != null) {
                memSize += item.calculateMemSize();
            }
        }
        return memSize;
    }

    public int getCount() {
        return mCount;
    }

    public List<Music> getItems() {
        return mItems;
    }

    public String getType() {
        return mType;
    }

    /**
     * Each lookup below runs only while no array has been found, with one exception. When
     * "taginfo" is present it always replaces jsonObject, mCount and the array, and the later
     * lookups then search inside the taginfo object.
     */
    @Override
    protected void parse(JSONObject jsonObject) {
        try {
            String count = jsonObject.optString("songnums");
            mCount = TextUtil.isEmpty(count) ? 0 : Integer.parseInt(count);
            JSONArray musicArray = jsonObject.optJSONArray("songlist");
            if (musicArray == null) {
                musicArray = jsonObject.optJSONArray("result");
            }
            if (musicArray == null) {
                musicArray = jsonObject.optJSONArray("song_list");
            }
            if (jsonObject.has("taginfo")) {
                jsonObject = jsonObject.optJSONObject("taginfo");
                mCount = jsonObject.optInt("count");
                musicArray = jsonObject.optJSONArray("songlist");
            }
            if (musicArray == null) {
                JSONObject billboardObject = null;
                //find a key containing "billboard" in JSONObject
                Iterator<String> iterator = jsonObject.keys();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    if(!TextUtil.isEmpty(key) && key.contains("billboard")) {
                        billboardObject = jsonObject.optJSONObject(key);
                    }
                }
                if(billboardObject != null) {
                    musicArray = billboardObject.optJSONArray("song_list");
                }
                
            }

            // getJSONObject and getJSONArray throw JSONException when "result" or the inner array
            // is absent; the exception is printed and the next layout is tried.
            if (musicArray == null) {
                try {
                    musicArray = jsonObject.getJSONObject("result").getJSONArray("songlist");
                    String total = jsonObject.optString("total");
                    mCount = TextUtil.isEmpty(total) ? 0 : Integer.parseInt(total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (musicArray == null) {
                try {
                    musicArray = jsonObject.getJSONObject("result").getJSONArray("play_list");
                    String total = jsonObject.optString("total");
                    mCount = TextUtil.isEmpty(total) ? 0 : Integer.parseInt(total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONHelper<Music> jsonHelper = new JSONHelper<Music>();
            List<Music> list = jsonHelper.parseJSONArray(musicArray, new Music());
            // Example: with no "songnums" and a three-song array, mCount is 0 here and becomes 3.
            if (mCount <= 0 && !CollectionUtil.isEmpty(list)) {
                mCount = list.size();
            }
            setItems(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItems(List<Music> items) {
        mItems = items;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "MusicList [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
                + ", mItems=" + mItems + "]";
    }

}
