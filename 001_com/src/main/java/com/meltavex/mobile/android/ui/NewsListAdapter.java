/*
 * Binds news-feed rows in three shapes, chosen by the viewType given at construction: feed rows
 * for any value other than 2 or 3, birthday rows for 2, and message rows for 3. getView reuses a
 * row or inflates a viewtemplate4 row holding a NewsViewHolder, then hands it to bindNewsView.
 * bindNewsView reads the DataObject at that position, picks an icon and click listener by the
 * feed's numeric type, and then sets the avatar click, time, title and avatar image. On each bind,
 * a feed row takes a Message from the handler and passes it to its listener. The first constructor
 * leaves viewType at 0, so its rows are feed rows.
 */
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
 * Overrides getCount, getItem and getItemId. getItem here returns the stored object rather than
 * the index that the base class returns.
 */
public class NewsListAdapter extends RBaseAdapter
{

    /**
     * The handler is either built on the activity's main looper or supplied by the caller. Feed
     * rows call obtainMessage on it on every bind.
     */
    private Handler handler;
    /**
     * Read on every getView call: 2 and 3 select birthday and message rows, and any other value
     * selects feed rows.
     */
    private int viewType;

    public NewsListAdapter(ArrayList arraylist, View header, View footer, Activity hostActivity, ListView listview)
    {
        super(arraylist, header, footer, hostActivity, listview);
        // Without a supplied handler, messages target the main looper, and viewType keeps its
        // default of 0.
        handler = new Handler(hostActivity.getMainLooper());
    }

    /**
     * This constructor sets the given handler that feed rows take messages from.
     */
    public NewsListAdapter(ArrayList arraylist, View header, View footer, Activity hostActivity, ListView listview, int rowViewType, Handler feedHandler)
    {
        super(arraylist, header, footer, hostActivity, listview);
        // With rowViewType 2 or 3 the handler is never used, so a null feedHandler is only reached
        // if feed rows are bound.
        viewType = rowViewType;
        handler = feedHandler;
    }

    /**
     * Builds the message-row title as name, a space, then title. A null on either side becomes the
     * text "null" through StringBuilder; for example, name "Li" with a null title gives "Li null".
     */
    String buildNameTitle(DataObject dataobject)
    {
        StringBuilder stringbuilder = new StringBuilder();
        String name = dataobject.getString("name");
        StringBuilder namePart = (new StringBuilder()).append(name).append(" ");
        String title = dataobject.getString("title");
        return stringbuilder.append(namePart.append(title).toString()).toString();
    }

    /**
     * For view types 2 and 3 the feed-type dispatch is skipped and avatar mode 2 is used.
     */
    public void bindNewsView(View view, int position, int rowViewType)
    {
        // Focus and click are enabled on each bind, and a new FocusChangeListener is built for
        // this view every time.
        view.setFocusable(true);
        FocusChangeListener focuschangelistener = new FocusChangeListener(this, view);
        view.setOnFocusChangeListener(focuschangelistener);
        view.setFocusable(true);
        view.setClickable(true);
        NewsViewHolder viewholder = (NewsViewHolder)view.getTag();
        DataObject dataobject = (DataObject)items.get(position);
        ValueList userNames = dataobject.getList("user_name");
        ValueList userIds = dataobject.getList("user_id");
        StringValue emptyName = new StringValue("");
        int avatarClickMode;
        StringValue firstName;
        // The first name is taken whenever userIds is non-empty, so userNames needs at least one
        // entry whenever userIds has one.
        if(userIds != null && userIds.size() > 0)
            firstName = (StringValue)userNames.get(0);
        else
            firstName = emptyName;
        String firstUserName = firstName.getValue();
        IdValue emptyId = new IdValue();
        IdValue firstId;
        if(userIds != null && userIds.size() > 0)
            firstId = (IdValue)userIds.get(0);
        else
            firstId = emptyId;
        // firstId.getValue() must be a decimal long string, or parseLong throws
        // NumberFormatException and the bind stops.
        long firstUserId = Long.parseLong(firstId.getValue());
        if(rowViewType != 2 && rowViewType != 3)
        {
            // A latest value of 1 shows the news_status badge. Any other value hides the badge
            // with GONE, so a recycled row does not keep an old badge.
            long latest = dataobject.getLong("latest");
            ImageView imageview3;
            int feedType;
            long ownerId;
            String title;
            long sourceId;
            String ownerName;
            Message message;
            if(latest == 1L)
            {
                ImageView badgeImage = viewholder.badgeView;
                badgeImage.setVisibility(View.VISIBLE);
                viewholder.badgeView.setImageResource(R.drawable.news_status);
            } else
            {
                viewholder.badgeView.setVisibility(ImageView.GONE);
            }
            feedType = (int)dataobject.getLong("type");
            // The int cast keeps only the low 32 bits before the value widens back to long. For
            // example, 4294967297 becomes 1.
            ownerId = (int)dataobject.getLong("owner_id");
            title = dataobject.getString("title");
            sourceId = dataobject.getLong("source_id");
            ownerName = dataobject.getString("owner_name");
            dataobject.getLong("time");
            // Each bind takes a fresh Message with what set to 2 and hands it to the click
            // listener. This uses the handler set by the constructor.
            message = handler.obtainMessage();
            message.what = 2;
            // avatarClickMode: 1 for types 26, 27 and 28, and 2 otherwise.
            avatarClickMode = 2;
            // There is no default case. A type with no matching case leaves the icon and row click
            // listener as the recycled view last had them, and avatarClickMode stays 2.
            switch (feedType)
            {
            // Each group of case labels shares one icon and one listener. The listeners take the
            // same fields in different argument orders, so check each constructor before changing
            // a call.
            case 17:
            case 172:
                imageview3 = viewholder.iconView;
                showIcon(imageview3, R.drawable.newsfeed_blog_icon_new);
                view.setOnClickListener(new BlogFeedClickListener(this,ownerName, ownerId, sourceId, title, message, feedType));
                break;
            case 18:
            case 170:
            case 197:
                ImageView imageview4 = viewholder.iconView;
                showIcon(imageview4, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoFeedItemClickListener(this, ownerName, ownerId,sourceId, message, feedType));
                break;
            case 19:
            case 171:
                ImageView imageview5 = viewholder.iconView;
                showIcon(imageview5, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoAlbumClickListener(this, ownerName, ownerId,sourceId, title, message, feedType));
                break;
            case 24:
            case 25:
                ImageView imageview6 = viewholder.iconView;
                showIcon(imageview6, R.drawable.news_message);
                // Message feeds pass firstUserId, the first entry of user_id, where the other
                // feeds pass ownerId.
                view.setOnClickListener(new MessageFeedClickListener(this, firstUserId, sourceId, title, message,feedType));
                break;
            case 26:
                ImageView imageview7 = viewholder.iconView;
                showIcon(imageview7, R.drawable.news_gossip);
                view.setOnClickListener(new GossipClickListener(this, ownerId, ownerName, message,sourceId, feedType));
                // Types 26, 27 and 28 switch the avatar click to mode 1; this is separate from the
                // row listener chosen in the same case.
                avatarClickMode = 1;
                break;
            case 27:
                ImageView imageview8 = viewholder.iconView;
                showIcon(imageview8, R.drawable.newsfeed_blog_icon_new);
                view.setOnClickListener(new BlogFeedItemClickListener(this, ownerName, ownerId, sourceId, title, message, feedType));
                avatarClickMode = 1;
                break;
            case 28:
                ImageView imageview9 = viewholder.iconView;
                showIcon(imageview9, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoFeedClickListener(this, ownerName, ownerId, sourceId, message, feedType));
                avatarClickMode = 1;
                break;
            case 16:
            case 173:
            case 175:
            case 196:
                ImageView imageview1 = viewholder.iconView;
                showIcon(imageview1, R.drawable.newsfeed_status_icon);
                view.setOnClickListener(new StatusFeedClickListener(this, ownerId, sourceId, ownerName, title, message, feedType));
                break;
            // The 100001 to 100020 range forms five groups of four labels each, stepping by 5, so
            // every member of a group has the same remainder mod 5. Remainder 1 maps to BlogShare,
            // 2 to PhotoShareItem, 3 to PhotoShare, 4 to LinkFeed and 0 to VideoFeed; for example,
            // 100012 has remainder 2 and goes to PhotoShareItemClickListener.
            case 100001: 
            case 100006: 
            case 100011: 
            case 100016: 
                ImageView imageview18 = viewholder.iconView;
                showIcon(imageview18, R.drawable.newsfeed_blog_icon_new);
                view.setOnClickListener(new BlogShareClickListener(this, ownerName, ownerId, sourceId, title, message, feedType));
                break;
            case 100002: 
            case 100007: 
            case 100012: 
            case 100017: 
                ImageView imageview17 = viewholder.iconView;
                showIcon(imageview17, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoShareItemClickListener(this, ownerName, ownerId, sourceId, title, message, feedType));
                break;
            case 100003: 
            case 100008: 
            case 100013: 
            case 100018: 
                ImageView imageview16 = viewholder.iconView;
                showIcon(imageview16, R.drawable.newsfeed_photo_icon);
                view.setOnClickListener(new PhotoShareClickListener(this, ownerName, ownerId, sourceId, title, message, feedType));
                break;
            case 100004: 
            case 100009: 
            case 100014: 
            case 100019: 
                ImageView imageview15 = viewholder.iconView;
                showIcon(imageview15, R.drawable.newsfeed_link_icon);
                view.setOnClickListener(new LinkFeedClickListener(this, ownerName, ownerId, sourceId, title, message, feedType));
                break;
            case 100005: 
            case 100010: 
            case 100015: 
            case 100020: 
                ImageView imageview14 = viewholder.iconView;
                showIcon(imageview14, R.drawable.newsfeed_video_icon);
                view.setOnClickListener(new VideoFeedClickListener(this, sourceId, ownerId, ownerName, message, feedType));
                break;
            case 14:
            case 15:
                ImageView imageview13 = viewholder.iconView;
                showIcon(imageview13, R.drawable.news_gossip);
                view.setOnClickListener(new GossipFeedClickListener(this, ownerId, ownerName, message, sourceId,feedType));
                break;
            case 129: 
            case 216: 
                ImageView imageview10 = viewholder.iconView;
                showIcon(imageview10, R.drawable.newsfeed_lbs_icon);
                view.setOnClickListener(new LbsShareClickListener(this, ownerId, sourceId, ownerName, title, message, feedType));
                break;
            case 166: 
            case 217: 
                ImageView imageview11 = viewholder.iconView;
                showIcon(imageview11, R.drawable.newsfeed_lbs_icon);
                view.setOnClickListener(new LbsFeedClickListener(this, ownerId, sourceId, ownerName, title, message, feedType));
                break;
            }
        } else
        {
            // Only message rows (3) set the content text and the unread badge. Birthday rows leave
            // both views as they were.
            if(rowViewType == 3)
            {
                showText(viewholder.contentView, dataobject.getString("content"));
                // An is_read value of 1 hides the badge; any other value shows
                // message_unread_icon.
                if(dataobject.getLong("is_read") == 1L)
                {
                    viewholder.badgeView.setVisibility(View.GONE);
                } else
                {
                    ImageView unreadBadge = viewholder.badgeView;
                    showIcon(unreadBadge, R.drawable.message_unread_icon);
                }
            }
            avatarClickMode = 2;
        }
        ImageView avatarImage = viewholder.avatarView;
        // Every row shape gets a fresh avatar listener carrying the first user's id and name and
        // the chosen mode.
        bindAvatarClick(avatarImage, avatarClickMode, firstUserId, firstUserName);
        String headUrl;
        String titleLine;
        // Birthday and message rows read head_url as a single string. Feed rows read it as a list
        // and take its first entry.
        if(rowViewType == 2)
        {
            headUrl = dataobject.getString("head_url");
            titleLine = buildUserNameBirthday(dataobject);
        } else
        if(rowViewType == 3)
        {
            headUrl = dataobject.getString("head_url");
            titleLine = buildNameTitle(dataobject);
        } else
        {
            titleLine = buildUserNames(dataobject);
            headUrl = ((StringValue)dataobject.getList("head_url").get(0)).getValue();
        }
        // All three row shapes format their time text from the same "time" field.
        showText(viewholder.timeView, TimeFormatter.format(dataobject.getLong("time")));
        showText(viewholder.titleView, titleLine);
        // Mode 0 passes the bitmap through AvatarLoader.toAvatar, or shows the default avatar
        // while the URL loads.
        loadImage(viewholder.avatarView, headUrl, 0);
    }

    /**
     * The mode is passed unchanged to AvatarClickListener, along with the user id and name.
     */
    public void bindAvatarClick(ImageView avatarView, int clickMode, long userId, String userName)
    {
        AvatarClickListener avatarclicklistener = new AvatarClickListener(this, userId, clickMode, userName);
        avatarView.setOnClickListener(avatarclicklistener);
    }

    /**
     * Builds the birthday-row title as user_name, a space, then birthday; for example, "Ann" and
     * "05-12" give "Ann 05-12".
     */
    String buildUserNameBirthday(DataObject dataobject)
    {
        StringBuilder stringbuilder = new StringBuilder();
        StringBuilder namePart = (new StringBuilder()).append(dataobject.getString("user_name")).append(" ");
        String birthday = dataobject.getString("birthday");
        return stringbuilder.append(namePart.append(birthday).toString()).toString();
    }

    /**
     * Joins the user_name entries with commas and no spaces, then appends the action text that
     * NotificationStore.getActionText returns for this feed type. It reads index size-1, so the
     * list needs at least one name.
     */
    String buildUserNames(DataObject dataobject)
    {
        int feedType = (int)dataobject.getLong("type");
        int userCount = (int)dataobject.getLong("user_count");
        String actionText = NotificationStore.getActionText(feedType, dataobject);
        ValueList userNames = dataobject.getList("user_name");
        dataobject.getList("user_id");
        String leadingNames = "";
        // Every name except the last gets a trailing comma. The last name is appended after the
        // loop, so the joined text never ends in a comma.
        for(int k = 0; k < userNames.size() - 1; k++)
            leadingNames = (new StringBuilder()).append(leadingNames).append(userNames.get(k)).append(",").toString();

        String namesText = (new StringBuilder()).append(leadingNames).append(userNames.get(userNames.size() - 1)).toString();
        // Trace with names A, B and C: a user_count of 5 gives "A,B,C", the first escaped
        // character, "5", the second escaped character, then the action text. A user_count of 3 or
        // fewer gives "A,B,C " with a trailing space before the action text.
        if(userCount > 3)
        {
            namesText = (new StringBuilder()).append(namesText).append("\u7B49").append(userCount).append("\u4EBA").toString();
        } else
        {
            namesText = namesText + " ";
        }
        return (new StringBuilder()).append(namesText).append(actionText).toString();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the stored DataObject, unlike RBaseAdapter.getItem, which returns the position.
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position serves as the id, so a row's id changes when items before it are inserted
        // or removed.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View rowView = null;
        // A non-null convertView must have come from this method, so it already carries a
        // NewsViewHolder tag.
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
            // No visibility is forced at inflate time. bindNewsView sets visibility per row
            // through showIcon, showText and the badge branches.
            newRow.setTag(viewholder);
            rowView = newRow;
        }
        // Because viewType decides the row shape rather than the position, every row of one
        // adapter has the same shape.
        bindNewsView(rowView, i, viewType);
        return rowView;
    }


}
