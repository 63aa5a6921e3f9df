package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

import com.meltavex.mobile.android.ui.AvatarClickListener;
import com.meltavex.mobile.android.ui.BlogFeedClickListener;
import com.meltavex.mobile.android.ui.BlogFeedItemClickListener;
import com.meltavex.mobile.android.ui.BlogShareClickListener;
import com.meltavex.mobile.android.ui.DataObject;
import com.meltavex.mobile.android.ui.FocusChangeListener;
import com.meltavex.mobile.android.ui.GossipClickListener;
import com.meltavex.mobile.android.ui.GossipFeedClickListener;
import com.meltavex.mobile.android.ui.IdValue;
import com.meltavex.mobile.android.ui.LbsFeedClickListener;
import com.meltavex.mobile.android.ui.LbsShareClickListener;
import com.meltavex.mobile.android.ui.LinkFeedClickListener;
import com.meltavex.mobile.android.ui.MessageFeedClickListener;
import com.meltavex.mobile.android.ui.NewsViewHolder;
import com.meltavex.mobile.android.ui.NotificationStore;
import com.meltavex.mobile.android.ui.PhotoAlbumClickListener;
import com.meltavex.mobile.android.ui.PhotoFeedClickListener;
import com.meltavex.mobile.android.ui.PhotoFeedItemClickListener;
import com.meltavex.mobile.android.ui.PhotoShareClickListener;
import com.meltavex.mobile.android.ui.PhotoShareItemClickListener;
import com.meltavex.mobile.android.ui.StatusFeedClickListener;
import com.meltavex.mobile.android.ui.StringValue;
import com.meltavex.mobile.android.ui.TimeFormatter;
import com.meltavex.mobile.android.ui.ValueList;
import com.meltavex.mobile.android.ui.VideoFeedClickListener;

/**
 * Adapter for feed rows. viewType picks how rows bind: 2 is birthday-style, 3 is message-style,
 * and anything else is a news feed entry.
 */
public class NewsListAdapter extends RBaseAdapter
{

    private Handler handler;
    private int viewType;

    /**
     * viewType stays 0 here, so rows bind as news feed entries.
     */
    public NewsListAdapter(ArrayList arraylist, View header, View footer, Activity hostActivity, ListView listview)
    {
        super(arraylist, header, footer, hostActivity, listview);
        handler = new Handler(hostActivity.getMainLooper());
    }

    /**
     * This constructor sets the given handler that feed rows take messages from.
     */
    public NewsListAdapter(ArrayList arraylist, View header, View footer, Activity hostActivity, ListView listview, int rowViewType, Handler feedHandler)
    {
        super(arraylist, header, footer, hostActivity, listview);
        viewType = rowViewType;
        handler = feedHandler;
    }

    /**
     * Returns "name title". StringBuilder appends a null field as "null", so name "A" with no
     * title gives "A null".
     */
    String buildNameTitle(DataObject dataobject)
    {
        StringBuilder stringbuilder = new StringBuilder();
        String s = dataobject.getString("name");
        StringBuilder stringbuilder1 = (new StringBuilder()).append(s).append(" ");
        String s1 = dataobject.getString("title");
        return stringbuilder.append(stringbuilder1.append(s1).toString()).toString();
    }

    /**
     * j is the view type. For types 2 and 3 the feed-type dispatch is skipped and avatar mode 2 is
     * used.
     */
    public void bindNewsView(View view, int i, int j)
    {
        view.setFocusable(true);
        FocusChangeListener focuschangelistener = new FocusChangeListener(this, view);
        view.setOnFocusChangeListener(focuschangelistener);
        view.setFocusable(true);
        view.setClickable(true);
        NewsViewHolder viewholder = (NewsViewHolder)view.getTag();
        DataObject dataobject = (DataObject)items.get(i);
        ValueList valuelist = dataobject.getList("user_name");
        ValueList valuelist1 = dataobject.getList("user_id");
        StringValue stringvalue = new StringValue("");
        int k;
        StringValue stringvalue1;
        // Both lists are guarded by the user_id list's size, so user_name must hold at least one
        // entry whenever user_id does.
        if(valuelist1 != null && valuelist1.size() > 0)
            stringvalue1 = (StringValue)valuelist.get(0);
        else
            stringvalue1 = stringvalue;
        String s = stringvalue1.getValue();
        IdValue idvalue = new IdValue();
        IdValue idvalue1;
        if(valuelist1 != null && valuelist1.size() > 0)
            idvalue1 = (IdValue)valuelist1.get(0);
        else
            idvalue1 = idvalue;
        // Long.parseLong throws NumberFormatException if the id text is not a decimal long.
        long l = Long.parseLong(idvalue1.getValue());
        if(j != 2 && j != 3)
        {
            long l1 = dataobject.getLong("latest");
            ImageView imageview3;
            int i1;
            long l2;
            String s1;
            long l3;
            String s2;
            Message message;
            // A latest value of 1 shows the status badge, and anything else hides it.
            if(l1 == 1L)
            {
                ImageView imageview2 = viewholder.badgeView;
                imageview2.setVisibility(View.VISIBLE);
                viewholder.badgeView.setImageResource(R.drawable.news_status);
            } else
            {
                viewholder.badgeView.setVisibility(ImageView.GONE);
            }
            i1 = (int)dataobject.getLong("type");
            // The cast through int keeps only the low 32 bits, so owner_id 4294967297 becomes 1.
            l2 = (int)dataobject.getLong("owner_id");
            s1 = dataobject.getString("title");
            l3 = dataobject.getLong("source_id");
            s2 = dataobject.getString("owner_name");
            dataobject.getLong("time");
            // Each bind takes a fresh Message with what set to 2 and hands it to the click
            // listener. This uses the handler set by the constructor.
            message = handler.obtainMessage();
            message.what = 2;
            // k is the avatar click mode: 1 for types 26, 27 and 28, and 2 otherwise.
            k = 2;
            // A type without a case sets no icon and no row click listener in this bind.
            switch (i1)
            {
            case 17:
            case 172:
                imageview3 = viewholder.iconView;
                showIcon(imageview3, R.drawable.newsfeed_blog_icon_new);
                view.setOnClickListener(new BlogFeedClickListener(this,s2, l2, l3, s1, message, i1));
                break;
            case 18:
            case 170:
            case 197:
                ImageView imageview4 = viewholder.iconView;
                showIcon(imageview4, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoFeedItemClickListener(this, s2, l2,l3, message, i1));
                break;
            case 19:
            case 171:
                ImageView imageview5 = viewholder.iconView;
                showIcon(imageview5, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoAlbumClickListener(this, s2, l2,l3, s1, message, i1));
                break;
            case 24:
            case 25:
                ImageView imageview6 = viewholder.iconView;
                showIcon(imageview6, R.drawable.news_message);
                // Message feeds pass the first user_id rather than owner_id.
                view.setOnClickListener(new MessageFeedClickListener(this, l, l3, s1, message,i1));
                break;
            case 26:
                ImageView imageview7 = viewholder.iconView;
                showIcon(imageview7, R.drawable.news_gossip);
                view.setOnClickListener(new GossipClickListener(this, l2, s2, message,l3, i1));
                k = 1;
                break;
            case 27:
                ImageView imageview8 = viewholder.iconView;
                showIcon(imageview8, R.drawable.newsfeed_blog_icon_new);
                view.setOnClickListener(new BlogFeedItemClickListener(this, s2, l2, l3, s1, message, i1));
                k = 1;
                break;
            case 28:
                ImageView imageview9 = viewholder.iconView;
                showIcon(imageview9, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoFeedClickListener(this, s2, l2, l3, message, i1));
                k = 1;
                break;
            case 16:
            case 173:
            case 175:
            case 196:
                ImageView imageview1 = viewholder.iconView;
                showIcon(imageview1, R.drawable.newsfeed_status_icon);
                view.setOnClickListener(new StatusFeedClickListener(this, l2, l3, s2, s1, message, i1));
                break;
            // Share types step by 5. The offset of type - 100000 within each group of five picks
            // the kind: 1 blog, 2 photo item, 3 photo, 4 link, 5 video. For example, 100012 is 12,
            // which is offset 2, a photo item.
            case 100001: 
            case 100006: 
            case 100011: 
            case 100016: 
                ImageView imageview18 = viewholder.iconView;
                showIcon(imageview18, R.drawable.newsfeed_blog_icon_new);
                view.setOnClickListener(new BlogShareClickListener(this, s2, l2, l3, s1, message, i1));
                break;
            case 100002: 
            case 100007: 
            case 100012: 
            case 100017: 
                ImageView imageview17 = viewholder.iconView;
                showIcon(imageview17, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoShareItemClickListener(this, s2, l2, l3, s1, message, i1));
                break;
            case 100003: 
            case 100008: 
            case 100013: 
            case 100018: 
                ImageView imageview16 = viewholder.iconView;
                showIcon(imageview16, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoShareClickListener(this, s2, l2, l3, s1, message, i1));
                break;
            case 100004: 
            case 100009: 
            case 100014: 
            case 100019: 
                ImageView imageview15 = viewholder.iconView;
                showIcon(imageview15, R.drawable.newsfeed_link_icon);
                view.setOnClickListener(new LinkFeedClickListener(this, s2, l2, l3, s1, message, i1));
                break;
            case 100005: 
            case 100010: 
            case 100015: 
            case 100020: 
                ImageView imageview14 = viewholder.iconView;
                showIcon(imageview14, R.drawable.newsfeed_video_icon);
                view.setOnClickListener(new VideoFeedClickListener(this, l3, l2, s2, message, i1));
                break;
            case 14:
            case 15:
                ImageView imageview13 = viewholder.iconView;
                showIcon(imageview13, R.drawable.news_gossip);
                view.setOnClickListener(new GossipFeedClickListener(this, l2, s2, message, l3,i1));
                break;
            case 129: 
            case 216: 
                ImageView imageview10 = viewholder.iconView;
                showIcon(imageview10, R.drawable.newsfeed_lbs_icon);
                view.setOnClickListener(new LbsShareClickListener(this, l2, l3, s2, s1, message, i1));
                break;
            case 166: 
            case 217: 
                ImageView imageview11 = viewholder.iconView;
                showIcon(imageview11, R.drawable.newsfeed_lbs_icon);
                view.setOnClickListener(new LbsFeedClickListener(this, l2, l3, s2, s1, message, i1));
                break;
            }
        } else
        {
            // Only type 3 shows content and the read badge. Type 2 sets neither.
            if(j == 3)
            {
                showText(viewholder.contentView, dataobject.getString("content"));
                if(dataobject.getLong("is_read") == 1L)
                {
                    // 8 is View.GONE.
                    viewholder.badgeView.setVisibility(View.GONE);
                } else
                {
                    ImageView imageview12 = viewholder.badgeView;
                    showIcon(imageview12, R.drawable.message_unread_icon);
                }
            }
            k = 2;
        }
        ImageView imageview = viewholder.avatarView;
        bindAvatarClick(imageview, k, l, s);
        String s3;
        String s4;
        // head_url is a plain string for types 2 and 3. For feed rows it is a list, and its first
        // entry is used, so that list must be non-empty.
        if(j == 2)
        {
            s3 = dataobject.getString("head_url");
            s4 = buildUserNameBirthday(dataobject);
        } else
        if(j == 3)
        {
            s3 = dataobject.getString("head_url");
            s4 = buildNameTitle(dataobject);
        } else
        {
            s4 = buildUserNames(dataobject);
            s3 = ((StringValue)dataobject.getList("head_url").get(0)).getValue();
        }
        showText(viewholder.timeView, TimeFormatter.format(dataobject.getLong("time")));
        showText(viewholder.titleView, s4);
        loadImage(viewholder.avatarView, s3, 0);
    }

    public void bindAvatarClick(ImageView imageview, int i, long l, String s)
    {
        AvatarClickListener avatarclicklistener = new AvatarClickListener(this, l, i, s);
        imageview.setOnClickListener(avatarclicklistener);
    }

    /**
     * Returns "user_name birthday", with a null part appended as "null".
     */
    String buildUserNameBirthday(DataObject dataobject)
    {
        StringBuilder stringbuilder = new StringBuilder();
        StringBuilder stringbuilder1 = (new StringBuilder()).append(dataobject.getString("user_name")).append(" ");
        String s = dataobject.getString("birthday");
        return stringbuilder.append(stringbuilder1.append(s).toString()).toString();
    }

    /**
     * Joins all user names with commas, then appends the action text for the type. More than 3
     * users adds the count between two fixed characters instead of a space. For example, names A
     * and B with user_count 2 give "A,B " plus the action text. The name list must be non-empty,
     * or get(-1) throws.
     */
    String buildUserNames(DataObject dataobject)
    {
        int i = (int)dataobject.getLong("type");
        int j = (int)dataobject.getLong("user_count");
        String s = NotificationStore.getActionText(i, dataobject);
        ValueList valuelist = dataobject.getList("user_name");
        dataobject.getList("user_id");
        String s1 = "";
        for(int k = 0; k < valuelist.size() - 1; k++)
            s1 = (new StringBuilder()).append(s1).append(valuelist.get(k)).append(",").toString();

        String s2 = (new StringBuilder()).append(s1).append(valuelist.get(valuelist.size() - 1)).toString();
        if(j > 3)
        {
            s2 = (new StringBuilder()).append(s2).append("\u7B49").append(j).append("\u4EBA").toString();
        } else
        {
            s2 = s2 + " ";
        }
        return (new StringBuilder()).append(s2).append(s).toString();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    /**
     * Unlike RBaseAdapter, this returns the stored item rather than its position.
     */
    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View rowView = null;
        if(view != null)
        {
            rowView = view;
        } else
        {
            View newRow = inflater.inflate(R.layout.viewtemplate4, null);
            NewsViewHolder viewholder = new NewsViewHolder(this, null);
            ImageView avatarImage = (ImageView)newRow.findViewById(R.id.i1);
            viewholder.avatarView = avatarImage;
            ImageView iconImage = (ImageView)newRow.findViewById(R.id.i2);
            viewholder.iconView = iconImage;
            ImageView badgeImage = (ImageView)newRow.findViewById(R.id.i3);
            viewholder.badgeView = badgeImage;
            TextView titleText = (TextView)newRow.findViewById(R.id.t1);
            viewholder.titleView = titleText;
            TextView contentText = (TextView)newRow.findViewById(R.id.t3);
            viewholder.contentView = contentText;
            TextView timeText = (TextView)newRow.findViewById(R.id.t4);
            viewholder.timeView = timeText;
            newRow.setTag(viewholder);
            rowView = newRow;
        }
        // viewType comes from the constructor and is the same for every row.
        bindNewsView(rowView, i, viewType);
        return rowView;
    }


}
