/*
 * Supplies the horizontal row of tag titles from a fixed string array, with one TextView cell per
 * title. Each cell is a quarter of the portrait screen width, less a 140-unit margin. Its text is
 * cut in the middle and coloured as selected only when its position matches selectedIndex, which
 * setSelectedIndex changes before it redraws.
 */
package com.meltavex.mobile.android.live.tag;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class LiveTagTypeAdapter extends BaseAdapter {


    private Context context;
    private String[] titles;
    private int selectedIndex = 0;

    LiveTagTypeAdapter(Context context, String[] mStrTitle) {
        this.context = context;
        this.titles = mStrTitle;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    /**
     * convertView is ignored; every call inflates a new cell whose root is cast to TextView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(
                R.layout.video_music_type_item, parent,
                false);
        TextView title = (TextView) view;
        title.setText(getItem(position));

        // With a 1080 px screen and 280 px subtracted, the width is 800, so each cell is 200 px
        // wide.
        int width = Variables.screenWidthForPortrait - Methods.computePixelsWithDensity(140);
        title.setLayoutParams(new AbsHListView.LayoutParams(width / 4, DisplayUtil
                .dpToPx(45.0F)));

        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        int color = position == this.selectedIndex ? context.getResources()
                .getColor(R.color.newsfeed_tag_select_color) : context
                .getResources().getColor(R.color.light_gray);
        title.setTextColor(color);

        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
