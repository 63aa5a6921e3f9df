/*
 * Base list adapter that keeps its rows in the Vector items and gives subclasses a layout
 * inflater, an image loader backed by AvatarLoader, and small view helpers. The constructor copies
 * the given list, registers optional header and footer views on the ListView, and points the alias
 * fields dataList, itemList, mInflater and layoutInflater at the same list and inflater. Most
 * mutators call notifyDataSetChanged after changing items, but addRows and clearItems do not.
 * getView returns null here, so subclasses must supply rows. loadImage shows a cached or default
 * bitmap and asks the loader to fetch any cache miss.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.DataObject;
import com.meltavex.mobile.android.ui.ImageClickListener;

public class RBaseAdapter extends BaseAdapter
{

    /**
     * Created in the constructor from the activity. loadImage reads this loader's cache and queues
     * fetches through it.
     */
    private AvatarLoader imageLoader;
    public Activity activity;
    protected View footerView;
    protected View headerView;
    protected LayoutInflater inflater;
    /**
     * The field is public, so outside code can change rows without triggering
     * notifyDataSetChanged. getItems and getData return this same Vector, not a copy.
     */
    public Vector items;
    // the same list and inflater, under the names some subclasses use
    protected Vector dataList;
    protected LayoutInflater mInflater;
    // the same list and inflater under another version's names
    protected Vector itemList;
    protected LayoutInflater layoutInflater;

    public RBaseAdapter(ArrayList arraylist, View header, View footer, Activity hostActivity, ListView listview)
    {
        items = new Vector();
        activity = hostActivity;
        imageLoader = new AvatarLoader(activity);
        items.clear();
        // A null list starts the adapter empty.
        if(arraylist != null)
            items.addAll(arraylist);
        // The literal "layout_inflater" is the key of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
        // These aliases hold references to the current objects, so assigning a new Vector to items
        // later would not update them.
        dataList = items;
        mInflater = inflater;
        itemList = items;
        layoutInflater = inflater;
        if(header != null)
        {
            headerView = header;
            listview.addHeaderView(header);
            // The header and footer are added with their dividers turned off.
            listview.setHeaderDividersEnabled(false);
        }
        if(footer != null)
        {
            footerView = footer;
            listview.addFooterView(footer);
            listview.setFooterDividersEnabled(false);
        }
    }

    public void addItem(Object obj)
    {
        items.add(obj);
        notifyDataSetChanged();
    }

    public void addItems( ArrayList arraylist)
    {
        items.addAll(arraylist);
        notifyDataSetChanged();
    }

    public void insertItem(Object obj, int i) {
    	// Vector.add(i, obj) throws ArrayIndexOutOfBoundsException when i is below 0 or above
    	// size, and an i equal to size appends.
    	items.add(i, obj);
    	notifyDataSetChanged();
    }
    
    public void removeItems (Collection arraylist) {
    	// Removes every element equal to any member of the collection, including duplicates.
    	items.removeAll(arraylist);
    	notifyDataSetChanged();
    }
    
    public void addList(ArrayList arraylist)
    {
        addItems(arraylist);
    }

    public void removeAll(Collection arraylist)
    {
        removeItems(arraylist);
    }

    /** 在末尾加入一批数据(不刷新) */
    public void addRows(Vector rows)
    {
        // The list does not redraw until the caller calls notifyDataSetChanged or refresh.
        items.addAll(rows);
    }

    /** 加入新一批数据并刷新; 子类可改写加入的次序 */
    public void updateRows(Vector rows)
    {
        // A null batch still triggers a redraw.
        if (rows != null)
            addRows(rows);
        notifyDataSetChanged();
    }

    public void appendItems( LinkedList linkedlist)
    {
        items.addAll(linkedlist);
        notifyDataSetChanged();
    }

    public void addVectorItems(Vector vector)
    {
        ArrayList arraylist = new ArrayList();
        DataObject dataobject;
        // Each element is cast to DataObject, so a Vector holding any other type throws
        // ClassCastException before anything is added.
        for(Iterator iterator = vector.iterator(); iterator.hasNext(); arraylist.add(dataobject))
            dataobject = (DataObject)iterator.next();

        addItems(arraylist);
    }

    /** 用生日列表替换当前数据并刷新 */
    public void setNewsBirthdayVector(Vector<com.meltavex.mobile.android.news.NewsBirthdayItem> vector)
    {
        items.clear();
        // A null vector leaves the adapter empty after the redraw.
        if (vector != null) {
            items.addAll(vector);
        }
        notifyDataSetChanged();
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearItems()
    {
        // Empties the rows without notifying, unlike clear.
        items.removeAllElements();
    }

    protected void bindClickHandler(ImageView imageview, long l, int i, String s)
    {
        // The listener receives this adapter, then the id, mode and name in that order.
        imageview.setOnClickListener(new ImageClickListener(this, l, i, s));
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public Vector getItems()
    {
        return items;
    }

    public Vector getData()
    {
        return items;
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the boxed position rather than the row; NewsListAdapter overrides this to return
        // the row itself.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A ListView cannot use a null row view, so each subclass must override getView.
        return null;
    }

    protected void loadImage(ImageView imageView, String url, int mode)
    {
        // In mode 0, a cache hit shows toAvatar of the cached bitmap, and a miss shows toAvatar of
        // AppConfig.defaultAvatar if one is set or otherwise clears the image. Any other mode
        // shows the raw bitmap on a hit and clears the image on a miss.
        Bitmap cached = imageLoader.getCached(url);
        if(cached != null)
        {
            if(mode == 0)
            {
                Bitmap avatar = AvatarLoader.toAvatar(cached);
                imageView.setImageBitmap(avatar);
            } else
            {
                imageView.setImageBitmap(cached);
            }
        } else
        {
            if(mode == 0 && AppConfig.defaultAvatar != null)
            {
                Bitmap defaultAvatar = AvatarLoader.toAvatar(AppConfig.defaultAvatar);
                imageView.setImageBitmap(defaultAvatar);
            } else
            {
                imageView.setImageBitmap(null);
            }
            // Only this adapter is passed to the loader, not imageView, so the loader holds no
            // reference to this particular view.
            imageLoader.load(url, this);
        }
    }

    public void refresh()
    {
        notifyDataSetChanged();
    }

    protected void showIcon(ImageView imageView, int iconRes)
    {
        imageView.setVisibility(View.VISIBLE);
        // Forces the view to VISIBLE, so an icon hidden with GONE on a recycled row appears again.
        imageView.setImageResource(iconRes);
    }

    /** Sets the row text; null shows as empty text. */
    protected void setText(TextView textview, String s)
    {
        textview.setText(s == null ? "" : s);
    }

    protected void setTextViewContent(TextView textview, CharSequence content)
    {
        // Accepts any CharSequence, so styled text keeps its spans, and a null becomes empty text.
        textview.setText(content == null ? "" : content);
    }

    protected void bindIcon(ImageView imageView, int iconRes)
    {
        // bindIcon and bindText only forward to showIcon and showText.
        showIcon(imageView, iconRes);
    }

    protected void bindText(TextView textview, String s)
    {
        showText(textview, s);
    }

    protected void showText(TextView textview, String s)
    {
        // Unlike setText, showText passes a null s straight to TextView.setText, which shows it as
        // empty. The view is made visible first.
        textview.setVisibility(View.VISIBLE);
        textview.setText(s);
    }
}
