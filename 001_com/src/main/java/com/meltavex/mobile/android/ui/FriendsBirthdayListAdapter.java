/*
 * Binds friend-birthday rows. getView reuses a row or inflates one from viewtemplate4, keeping its
 * child views in a BirthdayViewHolder stored as the row tag. bindBirthdayView then fills the row
 * from the DataObject at that position in the inherited items list. The title joins the user's
 * name and birthday, the avatar loads through RBaseAdapter.loadImage in mode 0, and a tap on the
 * row goes to a BirthdayItemClickListener carrying the user id and name.
 */
package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;

import com.meltavex.mobile.android.ui.BirthdayItemClickListener;
import com.meltavex.mobile.android.ui.BirthdayViewHolder;
import com.meltavex.mobile.android.ui.DataObject;

/**
 * Relies on RBaseAdapter for items, inflater, showText and loadImage; getCount is inherited and
 * returns the size of items.
 */
public class FriendsBirthdayListAdapter extends RBaseAdapter
{

    public FriendsBirthdayListAdapter(ArrayList arraylist, View header, View footer, Activity hostActivity, ListView listview)
    {
        super(arraylist, header, footer, hostActivity, listview);
    }

    private void bindBirthdayView(View view, int position)
    {
        // The tag is set only in getView, so any view passed here must have come from there.
        BirthdayViewHolder viewholder = (BirthdayViewHolder)view.getTag();
        DataObject dataobject = (DataObject)items.get(position);
        long userId = dataobject.getLong("user_id");
        // Title trace: name "Ann" with birthday "05-12" gives "Ann 05-12". A birthday alone gives
        // " 05-12" with a leading space. With neither value, the title stays empty.
        String titleLine = "";
        String userName = dataobject.getString("user_name");
        if(userName != null)
        {
            StringBuilder stringbuilder = new StringBuilder();
            // Appending to "" only copies the name, so titleLine stays "" when the name is null.
            String namePart = stringbuilder.append("").append(userName).toString();
            titleLine = namePart;
        }
        if(dataobject.getString("birthday") != null)
        {
            StringBuilder stringbuilder1 = new StringBuilder();
            String nameWithSpace = stringbuilder1.append(titleLine).append(" ").toString();
            StringBuilder stringbuilder2 = new StringBuilder();
            String nameAndBirthday = stringbuilder2.append(nameWithSpace).append(dataobject.getString("birthday")).toString();
            titleLine = nameAndBirthday;
        }
        showText(viewholder.titleView, titleLine);
        String headUrl = dataobject.getString("head_url");
        ImageView avatarView = viewholder.avatarView;
        // Mode 0 shows the cached bitmap in avatar form. On a cache miss it shows the default
        // avatar while the URL loads.
        loadImage(avatarView, headUrl, 0);
        // A new listener is set on every bind, so a recycled row never keeps the previous user's
        // id and name.
        view.setOnClickListener(new BirthdayItemClickListener(this, userId, userName));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View rowView;
        // A recycled view must already carry the BirthdayViewHolder tag set in the inflate branch
        // below.
        if(view != null)
        {
            rowView = view;
        } else
        {
            // Because the parent is null, the layout params from the XML root are not applied to
            // the row.
            rowView = inflater.inflate(R.layout.viewtemplate4, null);
            BirthdayViewHolder viewholder = new BirthdayViewHolder(this, null);
            ImageView avatarImage = (ImageView)rowView.findViewById(R.id.i1);
            viewholder.avatarView = avatarImage;
            ImageView iconImage = (ImageView)rowView.findViewById(R.id.i2);
            viewholder.iconView = iconImage;
            ImageView badgeImage = (ImageView)rowView.findViewById(R.id.i3);
            viewholder.badgeView = badgeImage;
            TextView titleText = (TextView)rowView.findViewById(R.id.t1);
            viewholder.titleView = titleText;
            TextView contentText = (TextView)rowView.findViewById(R.id.t3);
            viewholder.contentView = contentText;
            TextView timeText = (TextView)rowView.findViewById(R.id.t4);
            viewholder.timeView = timeText;
            // Visibility and clickability are set only once, at inflate time. Leaving the avatar
            // unclickable lets taps on it fall through to the row's listener.
            viewholder.avatarView.setVisibility(View.VISIBLE);
            viewholder.titleView.setVisibility(View.VISIBLE);
            viewholder.avatarView.setClickable(false);
            rowView.setTag(viewholder);
        }
        bindBirthdayView(rowView, i);
        return rowView;
    }

}
