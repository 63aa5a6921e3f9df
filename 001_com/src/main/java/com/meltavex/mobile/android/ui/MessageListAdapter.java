package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

import com.meltavex.mobile.android.ui.DataObject;
import com.meltavex.mobile.android.ui.MessageAvatarClickListener;
import com.meltavex.mobile.android.ui.MessageItemClickListener;
import com.meltavex.mobile.android.ui.MessageViewHolder;
import com.meltavex.mobile.android.ui.TimeFormatter;

/**
 * Adapter for message rows. Each item is a DataObject with user, title, content, read flag, time,
 * avatar and id.
 */
public class MessageListAdapter extends RBaseAdapter
{

    public MessageListAdapter(ArrayList arraylist, View header, View footer, Activity hostActivity, ListView listview)
    {
        super(arraylist, header, footer, hostActivity, listview);
    }

    private void bindMessageView(View view, int position)
    {
        MessageViewHolder viewholder = (MessageViewHolder)view.getTag();
        DataObject dataobject = (DataObject)items.get(position);
        long userId = dataobject.getLong("user_id");
        String userName = dataobject.getString("user_name");
        String title = dataobject.getString("title");
        String content = dataobject.getString("content");
        // A value of 1 means read and hides the badge. Any other value shows the unread icon.
        int isRead = (int)dataobject.getLong("is_read");
        long time = dataobject.getLong("time");
        String headUrl = dataobject.getString("head_url");
        long messageId = dataobject.getLong("id");
        if(isRead == 1)
        {
            viewholder.badgeView.setVisibility(View.GONE);
        } else
        {
            viewholder.badgeView.setVisibility(View.VISIBLE);
            showIcon(viewholder.badgeView, R.drawable.message_unread_icon);
        }
        // The title is "name title". A null name gives a leading space, and a null title gives the
        // name alone.
        String titleLine = "";
        if(userName != null)
        {
            StringBuilder stringbuilder = (new StringBuilder()).append("");
            titleLine = stringbuilder.append(userName).toString();
        }
        if(title != null)
        {
            StringBuilder stringbuilder1 = new StringBuilder();
            String nameWithSpace = stringbuilder1.append(titleLine).append(" ").toString();
            StringBuilder stringbuilder2 = new StringBuilder();
            titleLine = stringbuilder2.append(nameWithSpace).append(title).toString();
        }
        if(content != null)
        {
            TextView contentView = viewholder.contentView;
            showText(contentView, content);
        }
        // A time of 0 counts as absent and is not formatted.
        if(time != 0L)
        {
            TextView timeView = viewholder.timeView;
            String timeText = TimeFormatter.format(time);
            showText(timeView, timeText);
        }
        // The row listener gets the read flag, the whole item, the user id, the message id and the
        // title.
        view.setOnClickListener(new MessageItemClickListener(this, isRead, dataobject, userId, messageId, title));
        TextView titleView = viewholder.titleView;
        showText(titleView, titleLine);
        ImageView avatarView = viewholder.avatarView;
        loadImage(avatarView, headUrl, 0);
        ImageView iconView = viewholder.iconView;
        showIcon(iconView, R.drawable.news_message);
        // The avatar has its own listener with the user id and name, separate from the row click.
        viewholder.avatarView.setOnClickListener(new MessageAvatarClickListener(this, userId, userName));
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
            MessageViewHolder viewholder = new MessageViewHolder(this, null);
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
            // All five views are made visible once, when the row is first inflated.
            viewholder.avatarView.setVisibility(View.VISIBLE);
            viewholder.iconView.setVisibility(View.VISIBLE);
            viewholder.titleView.setVisibility(View.VISIBLE);
            viewholder.contentView.setVisibility(View.VISIBLE);
            viewholder.timeView.setVisibility(View.VISIBLE);
            newRow.setTag(viewholder);
            rowView = newRow;
        }
        bindMessageView(rowView, i);
        return rowView;
    }
}
