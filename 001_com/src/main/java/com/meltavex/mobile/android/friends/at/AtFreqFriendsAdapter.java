/*
 * Supplies the cells of a frequent-friends strip. Every item except the last shows a friend's
 * avatar, name and a check icon that reflects selectedUids. The last item is a "more" cell with a
 * fixed label and no check icon. Each row is inflated once, and its views are cached in a
 * ViewHolder stored as the view's tag. AtFreqFriendsComponent writes selectedUids when the user
 * toggles a friend and then calls notifyDataSetChanged, so getView redraws the check icons. Each
 * avatar carries its row position as a tag, which the component reads back on click to find the
 * friend.
 */
package com.meltavex.mobile.android.friends.at;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AtFreqFriendsAdapter extends BaseAdapter{

    /**
     * Keyed by user id; true means checked. The component flips entries on avatar taps, and
     * getView reads them to choose the check icon.
     */
    public Map<Long, Boolean> selectedUids = new HashMap<Long, Boolean>();

    /**
     * Holder of the row bound by the latest getView call; it is overwritten on every call, so it
     * is meaningful only while that call runs.
     */
    private AtFreqFriendsAdapter$ViewHolder currentHolder = null;
    
    private View.OnClickListener clickListener;
    
    private ArrayList<FriendItem> friends;
    
    private Context mContext;

    public AtFreqFriendsAdapter(Context context, ArrayList<FriendItem> friendItems) {
        super();
        mContext = context;
        friends = friendItems;
    }
    
    /**
     * Returns null when there is no list; otherwise ArrayList.get throws for an out-of-range
     * index.
     */
    public final FriendItem getFriend(int index) {
        if (friends == null) {
            return null;
        }
        return friends.get(index);
    }

    @Override
    public int getCount() {
        if (friends == null) {
            return 0;
        } else {
            return friends.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated with no parent; the holder is attached as the tag below so a recycled
            // convertView can reuse its looked-up views.
            convertView = (LinearLayout) inflater.inflate(R.layout.at_frequent_friend_selector_item, null);
            
            currentHolder = new AtFreqFriendsAdapter$ViewHolder(this);
            
            currentHolder.avatar = (AutoAttachRecyclingImageView) convertView.findViewById(
                    R.id.friend_icon);
            currentHolder.checkIcon = (ImageView) convertView.findViewById(
                    R.id.check_icon);
            currentHolder.mNameTxt = (TextView) convertView
                    .findViewById(R.id.name);

            convertView.setTag(currentHolder);
        } else {
            currentHolder = (AtFreqFriendsAdapter$ViewHolder) convertView.getTag();
        }

        // With an empty list the view is returned without binding any data.
        if (friends != null && friends.size() <= 0) {
            return convertView;
        }
        FriendItem item = friends.get(position);
        
        // 最后一个元素为显示更多按钮
        if (position < friends.size() - 1) {

            final String headCompressUrl = item.headUrl;
            String name = item.name;
            
            // The same photo_icon drawable is used for both the loading stub and the failure
            // image.
            LoadOptions options = new LoadOptions();
            // 空头像时，显示的默认头像
            options.stubImage = R.drawable.photo_icon;
            // 下载失败时，显示的默认头像
            options.imageOnFail = R.drawable.photo_icon;

            // A null head URL is passed as an empty string, so loadImage never receives null.
            if (headCompressUrl != null) {
                currentHolder.avatar.loadImage(headCompressUrl, options, null);
            } else {
                currentHolder.avatar.loadImage("", options, null);
            }
            currentHolder.mNameTxt.setText(name);
            // The component casts this tag back to an int in onClick to find the tapped friend.
            currentHolder.avatar.setTag(Integer.valueOf(position));
            currentHolder.avatar.setOnClickListener(null);
            currentHolder.checkIcon.setVisibility(View.VISIBLE);
            // Shows icon_check for a selected uid and icon_checker otherwise.
            if (selectedUids != null && selectedUids.get(item.userId)) {
                currentHolder.checkIcon.setImageResource(R.drawable.icon_check);
            } else {
                currentHolder.checkIcon.setImageResource(R.drawable.icon_checker);
            }
        } else {
            if (position == friends.size() - 2) {
                currentHolder.avatar.setImageResource(R.drawable.friend_more_icon);
            } else {
                currentHolder.avatar.setImageResource(R.drawable.methods_friend_more);
            }
            // The "more" cell hides its check icon and caps its label at 48dp, converted through
            // Methods.dpToPx.
            currentHolder.checkIcon.setVisibility(View.GONE);
            currentHolder.mNameTxt.setMaxWidth(Methods.dpToPx(48));
            currentHolder.mNameTxt.setText(mContext.getString(R.string.at_frequent_no_select));
            currentHolder.avatar.setTag(Integer.valueOf(position));
            currentHolder.avatar.setOnClickListener(null);
        }

        return convertView;
    }

}
