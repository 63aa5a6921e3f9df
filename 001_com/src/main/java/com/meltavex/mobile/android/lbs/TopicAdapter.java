/*
 * Supplies the pages of a horizontal Gallery of topic pictures. Each entry in items is a JSON
 * topic object that getView parses with PoiTopic.parse, loading its imageWapUrl into the page's
 * ImageView. setItems replaces the whole list and clearItems empties it, and both notify the view.
 */
package com.meltavex.mobile.android.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.lbs.parser.PoiTopic;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Vector;

public class TopicAdapter extends BaseAdapter
{
    private Vector items = new Vector();
    private Context context;

    public TopicAdapter(Context ctx)
    {
        this.context = ctx;
    }

    public final void clearItems()
    {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The entries are copied into the adapter's own vector, so later changes to the passed list do
     * not reach it; a null list makes addAll throw after the old entries are already removed.
     */
    public final void setItems(ArrayList item)
    {
        items.removeAllElements();
        items.addAll(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the JSON entry.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ngwt_place_detail_top_slide_show, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.topic_image);
        // Entries must be JsonObject or the cast throws ClassCastException; the topic is parsed
        // again on every call.
        JsonObject jsonObject = (JsonObject) items.get(position);
        PoiTopic poitopic = PoiTopic.parse(jsonObject);
        String url = poitopic.imageWapUrl;
        // The picture is fetched off the main thread and set when it arrives. Any failure while
        // starting the load is caught and printed. The view is still returned.
        try
        {
            ImageLoaderManager.getImageLoader(2, context).load(img,
                    new ImageLoader.HttpImageRequest(url, ImageLoader.DEFAULT_TYPE), null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Width comes from dpToPx of 480, and a height of -1 is the MATCH_PARENT value, so each
        // page fills the Gallery's height.
        int mWidth = LbsUtils.dpToPx(context, 480.0f);
        int d = -1;
        Gallery.LayoutParams params = new Gallery.LayoutParams(mWidth, d);
        convertView.setLayoutParams(params);
        return convertView;
    }
}
