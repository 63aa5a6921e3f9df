/*
 * Supplies the titles of a horizontal tab bar to a list view. setTabs stores the titles and, on
 * the first non-empty list, fits the tab width to the portrait screen width. getView binds each
 * title with that width and highlights the tab at selectedPosition. The layout is computed only
 * once, so later setTabs calls replace the titles but keep the first fitted width.
 */
package com.meltavex.mobile.android.like.likeRanking;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LikeRankingTopTabAdapter extends BaseAdapter
{
    private List<String> tabs = new ArrayList<String>();

    private Context context;

    // 每个tab的宽
    public int itemWidth ;

    // 屏幕内可显示的Tab的个数
    private int size = 0;
    /**
     * Stays null until setTabs has received a non-empty list, and getView applies it to every
     * title.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * Set after the first layout so that later setTabs calls reuse the same width and params
     * instead of refitting.
     */
    private boolean layoutComputed = false;
    /**
     * getView compares each position against this index to choose the indicator and text colour.
     */
    public int selectedPosition;

    public LikeRankingTopTabAdapter(Context context , int itemWidth){
        this.context = context;
        this.itemWidth = itemWidth;
    }
    /**
     * 根据数据的大小 计算tab的个数 和每个tab的长度
     */
    private void calculateItemWidth(){
        // Same fitting as in setTabs: the visible tab count drops until count times width fits the
        // screen, then the screen width is split evenly among those tabs.
        this.size = tabs.size();
        if(this.size*itemWidth > Variables.screenWidthForPortrait){
            while(this.size*itemWidth > Variables.screenWidthForPortrait){
                this.size --;
            }
        }
        itemWidth = Variables.screenWidthForPortrait/size;
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutComputed = true;
    }

    public  final void setTabs(List<String> list) {
        // A null or empty list is ignored, so the previous titles and layout stay as they were.
        if (null != list && list.size() > 0) {
            tabs.clear();
            tabs.addAll(list);
            if(!layoutComputed) {
                size = tabs.size();
                // Example: with a 1080 screen, itemWidth 300 and five tabs, 1500 and 1200 exceed
                // 1080, so size drops to 3 (900 fits) and the width becomes 1080/3 = 360. Three
                // tabs at 300 already fit and each stretches to 360.
                if(size*itemWidth > Variables.screenWidthForPortrait){
                    while(size*itemWidth > Variables.screenWidthForPortrait){
                        size --;
                    }
                }
                itemWidth = Variables.screenWidthForPortrait/size;
                itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutComputed = true;
            }
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int i) {
        return tabs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        String tabName = (String) getItem(position);
        View view;
        TabHolder holder;
        if(convertView == null){
            holder = new TabHolder();
            view = LayoutInflater.from(context).inflate(R.layout.new_like_ranking_topbar_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.tab_name_text);
            holder.indicatorView = view.findViewById(R.id.tab_selected_bg_view) ;
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (TabHolder)convertView.getTag();
        }
        // Reapplied on every bind so that recycled and new rows both get the fitted width.
        holder.titleView.setLayoutParams(itemLayoutParams);
        TextView titleView;
        Resources resources;
        int colorId;
        // Only the tab at selectedPosition shows the indicator and the selected colour. Every
        // other tab hides the indicator with GONE and uses the normal colour, so a recycled view
        // never keeps an old highlight.
        if(position == this.selectedPosition){
            holder.indicatorView.setVisibility(View.VISIBLE);
            titleView = holder.titleView;
            resources = context.getResources();
            colorId = R.color.topbar_button_selected_text_color;
        }else{
            holder.indicatorView.setVisibility(View.GONE);
            titleView = holder.titleView;
            resources = context.getResources();
            colorId = R.color.topbar_button_text_color;
        }
        titleView.setTextColor(resources.getColor(colorId));
        holder.titleView.setText(tabName);
        return view;
    }

    private class TabHolder{
        TextView titleView ;
        View indicatorView;

    }



}
