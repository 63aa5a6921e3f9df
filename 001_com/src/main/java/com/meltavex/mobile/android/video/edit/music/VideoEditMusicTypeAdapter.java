/*
 * Supplies the category labels shown in the music title bar's horizontal tab strip and colours the
 * current tab differently. Each label gets a fixed width of one fifth of the portrait screen
 * width. setCurrentIndex moves the highlight and redraws the strip.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.friends.at.view.AbsHListView.LayoutParams;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

class VideoEditMusicTypeAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first tab is highlighted until another is chosen.
     */
    private int currentIndex = 0;
    private Context context;
    private String[] types;

    VideoEditMusicTypeAdapter(Context context, String[] typeList) {
        this.context = context;
        this.types = typeList;
    }

    private String getTypeName(int position) {
        return types[position];
    }

    @Override
    public int getCount() {
        // types must be non-null; VideoEditTitleBarTabLayout builds this adapter only after
        // checking its titles are non-null.
        return this.types.length;
    }

    @Override
    public Object getItem(int position) {
        return getTypeName(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh view is inflated on every call and convertView is not used. The layout's root
        // must be a TextView for the cast below.
        View view = inflater.inflate(R.layout.video_edit_music_type_item, viewGroup, false);
        TextView textView = (TextView) view;
        textView.setText(this.types[position]);
        // On a 1080-pixel-wide portrait screen each tab is 216 px wide, so five tabs fill the
        // width. The height is 45dp converted to pixels.
        textView.setLayoutParams(new AbsHListView.LayoutParams(Variables.screenWidthForPortrait / 5, DisplayUtil.dip2px(45)));
        if (position == currentIndex) {
            // The current tab gets a separate colour resource from the others.
            textView.setTextColor(context.getResources().getColor(2131100365));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        return view;
    }

    /**
     * No bounds check is made, so an index outside the titles highlights no tab.
     */
    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
        notifyDataSetChanged();
    }
}
