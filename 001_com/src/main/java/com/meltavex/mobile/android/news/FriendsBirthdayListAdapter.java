/*
 * Shows friends' birthdays, one row per JsonObject in the inherited items list, read through its
 * user_id, user_name, birthday and head_url keys. setItems replaces the list contents and asks for
 * a redraw. getView then inflates or reuses a row, keeps its child views in a ViewHolder stored as
 * the view's tag, fills in the text and avatar, and sets a click that opens the friend's profile.
 * The ListView given to the constructor gets a ListViewScrollListener built around this adapter.
 */
package com.meltavex.mobile.android.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class FriendsBirthdayListAdapter extends RBaseAdapter {

    /**
     * The ListView passed to the constructor; it may be null.
     */
    private ListView listView;
    private ListViewScrollListener scrollListener;

    public FriendsBirthdayListAdapter(ArrayList data, View hintPanelView,
            View listHeaderView, Activity context,
            ListView footerView) {
        super(null, null, null, context, footerView);
        listView = footerView;
        // With a null ListView the listener setup is skipped and scrollListener stays null.
        if(listView!=null){
            scrollListener = new ListViewScrollListener(this);
            listView.setOnScrollListener(scrollListener);
            listView.setScrollingCacheEnabled(false);
        }
    }
    /** 用给定的生日列表替换当前数据并刷新 */
    public void setItems(ArrayList data) {
        // Clearing first means a null argument leaves the adapter empty. The elements are copied
        // into items, so later changes to the caller's list are not seen until setItems is called
        // again.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    private ListView getListView() {
        return listView;
    }
    
    /**
     * Holds one row's child views so a reused row needs no findViewById lookups; getView stores it
     * as the row's tag.
     */
    private class ViewHolder{
        public ImageView icon;
        public ImageView iconBackground;
        public TextView name;
        public TextView birthday;

        public ImageView splitLine;
        public FrameLayout iconFrame;
    }
    /**
     * Fills an existing row from the item at position with the same steps as getView. The row must
     * already carry a ViewHolder tag.
     */
    private void bindView(View convertView,int position) {

        ViewHolder temp = (ViewHolder) convertView.getTag();
        JsonObject jsonObject = (JsonObject) items.get(position);

        final long id = jsonObject.getLong("user_id");
        final String userName = jsonObject.getString("user_name");
        // A missing name becomes an empty string, so showText never receives null.
        String name = userName !=null ? userName+"": "";
        String birthday =jsonObject.getString("birthday") !=null ? jsonObject.getString("birthday")+"": "";

        showText(temp.name, name);
        showText(temp.birthday, birthday);

        String headpath = jsonObject.getString("head_url");
        
        temp.iconBackground.setVisibility(View.VISIBLE);
        Bitmap bitmap = ImagePool.getBitmap(headpath);

        if (null != bitmap) {
            temp.icon.setImageBitmap(ImagePool.toHeadBitmap(bitmap));
        } else {
            if (Variables.defaultHeadBitmap != null) {
                temp.icon.setImageBitmap(ImagePool
                        .toHeadBitmap(Variables.defaultHeadBitmap));
            }
            ImagePool.loadBitmap(headpath, this);
        }
        
        if(position==getCount()-1){
            temp.splitLine.setVisibility(View.INVISIBLE);
        }else{
            temp.splitLine.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DesktopActivity desktopActivity;
                if (activity instanceof DesktopActivity) {
                    desktopActivity = (DesktopActivity) activity;

                } else {
                    return;
                }
                ProfileContentFragment.show(desktopActivity, id, userName);
            }
        });
    }

    private void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A new row is inflated with no parent, so the layout's root layout params are not
        // applied; the child views are looked up once here and kept in the holder.
        if (convertView == null) {
            view = inflater.inflate(R.layout.v4_0_0_friends_birthday_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view
                    .findViewById(R.id.friends_birthday_icon);
            viewHolder.name = (TextView) view
                    .findViewById(R.id.friends_birthday_name);
            viewHolder.birthday = (TextView) view
                    .findViewById(R.id.friends_birthday_birthday);
       
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.name.setVisibility(View.VISIBLE);
            
            viewHolder.icon.setClickable(false);
            viewHolder.iconBackground = (ImageView )view.findViewById(R.id.icon_bg);
            viewHolder.splitLine = (ImageView )view.findViewById(R.id.friends_splite_line);
            viewHolder.iconFrame = (FrameLayout )view.findViewById(R.id.friends_feed_icomFrame);
            // Replaces the frame's layout params with LinearLayout ones set to WRAP_CONTENT both
            // ways, whatever the layout file set.
            viewHolder.iconFrame.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            view.setTag(viewHolder);
        } else {
            view = convertView;
        }
        
        // Both branches read the holder back from the tag, so new and reused rows are filled by
        // the same code below.
        viewHolder = (ViewHolder)view.getTag();
        JsonObject jsonObject = (JsonObject) items.get(position);

        final long id = jsonObject.getLong("user_id");
        final String userName = jsonObject.getString("user_name");
        String name = userName !=null ? userName+"": "";
        String birthday =jsonObject.getString("birthday") !=null ? jsonObject.getString("birthday")+"": "";

        showText(viewHolder.name, name);
        showText(viewHolder.birthday, birthday);
     
        String headpath = jsonObject.getString("head_url");
        
        viewHolder.iconBackground.setVisibility(View.VISIBLE);
        // A pooled bitmap is shown at once. Otherwise the default head is shown if it is set, and
        // loadBitmap is started with this adapter. The real image appears only when a later
        // getView finds it through getBitmap.
        Bitmap bitmap = ImagePool.getBitmap(headpath);

        if (null != bitmap) {
            viewHolder.icon.setImageBitmap(ImagePool.toHeadBitmap(bitmap));
        } else {
            if (Variables.defaultHeadBitmap != null) {
                viewHolder.icon.setImageBitmap(ImagePool
                        .toHeadBitmap(Variables.defaultHeadBitmap));
            }
            ImagePool.loadBitmap(headpath, this);
        }
        
        // Only the last row hides its divider, and INVISIBLE keeps the divider's space so row
        // heights stay equal. With 5 items, position 4 hides it and positions 0 to 3 show it. The
        // VISIBLE branch is needed because a reused row may have been the last one.
        if(position==getCount()-1){
            viewHolder.splitLine.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.splitLine.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each call because the row may be reused for another friend; the
        // captured id and userName belong to this position. A click does nothing unless the
        // adapter's activity is a DesktopActivity.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (activity instanceof DesktopActivity) {
                    ProfileContentFragment
                            .show((DesktopActivity) activity, id, userName);
                }
            }
        });
        return view;
    }
}
