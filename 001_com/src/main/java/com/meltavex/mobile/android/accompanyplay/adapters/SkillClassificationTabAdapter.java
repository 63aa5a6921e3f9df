/*
 * BaseAdapter for a horizontal strip of category tabs, built entirely in code. Each tab is a
 * RelativeLayout holding a bold 14sp label and a small 8x4dp bar at its bottom center. mCurrent
 * picks the single tab that gets the highlight color and a visible bar. setSelect only records the
 * index, so the caller must refresh the list for the change to show.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.util.List;

public class SkillClassificationTabAdapter extends BaseAdapter{

    private Context context;
    /**
     * Kept by reference and read directly by getCount, so it must not be null.
     */
    private List<String> mList;
    /**
     * Starts at 0, so the first tab is highlighted until setSelect is called.
     */
    private int mCurrent;

    public SkillClassificationTabAdapter(Context context, List<String> mList){
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored, so a new tab view is built on every call.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        TextView text = new TextView(context);
        // The label's id is set to its position.
        text.setId(position);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        int color = R.color.deep_gray;
        // Only the selected tab gets the highlight color; all others use deep_gray.
        if (position == mCurrent) {
            color = R.color.sub_login_edittext_color;
        }
        text.setTextColor(context.getResources().getColor(color));
        text.setGravity(Gravity.CENTER);
        text.setText(mList.get(position));
        TextPaint tp = text.getPaint();
        tp.setFakeBoldText(true);
        LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dpToPxInt(44));
        text.setPadding(DisplayUtil.dpToPxInt(10), 0, DisplayUtil.dpToPxInt(10), 0);
        relativeLayout.addView(text, textlp);

        View tip = new View(context);
        tip.setBackgroundColor(context.getResources().getColor(R.color.sub_login_edittext_color));
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(DisplayUtil
                .dpToPxInt(8),DisplayUtil.dpToPxInt(4));
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        tipParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        relativeLayout.addView(tip,tipParams);
        // Unselected tabs hide the bar with INVISIBLE rather than GONE, so it still takes up its
        // space.
        tip.setVisibility(mCurrent == position ? View.VISIBLE : View.INVISIBLE);
        // Uses AbsHListView's own LayoutParams type, with wrapped width and full height, for the
        // horizontal list.
        relativeLayout.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return relativeLayout;
    }

    /**
     * Only stores the index; the tabs are not redrawn until the list is refreshed, for example
     * with notifyDataSetChanged.
     */
    public void setSelect(int position){
        mCurrent = position;
    }
}
