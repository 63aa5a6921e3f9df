/*
 * Shows a bar of six tab titles over a ViewPager, each a text with a left icon loaded from a URL,
 * plus a line that slides under the selected tab. initViews inflates the layout and wires all six
 * tabs to onClick, which moves the pager to the tab's index once setViewPager has been called.
 * Callers supply titles and two icon URL lists, selected and gray, before setSelectItem, which
 * throws if either list is empty. setWith sets the bar width that updateDragLine divides into
 * slots to place the line as the pager scrolls.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltavex.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

public class GiftTitleView extends LinearLayout implements View.OnClickListener {

    /**
     * Bar width in pixels from setWith; it stays 0 until then, and updateDragLine divides it into
     * titleCount equal slots.
     */
    int titleWidth;
    View titleBar;
    View dragLine;
    /**
     * Fetched from dragLine once, by onFinishInflate or on the first updateDragLine, then changed
     * in place on each update.
     */
    LinearLayout.LayoutParams dragLineParams;
    /**
     * Both arrays hold exactly six entries, filled by index from the six title ids in initViews.
     */
    LinearLayout[] titleLayouts = new LinearLayout[6];
    TextView[] titleTexts = new TextView[6];
    /**
     * Icon URLs by tab index: grayIcons for unselected tabs and titleIcons for the selected one;
     * both are empty until their setters run.
     */
    List<String> grayIcons = new ArrayList<>();
    List<String> titleIcons = new ArrayList<>();
    ViewPager viewPager;

    int titleCount = 6;

    public GiftTitleView(Context context) {
        super(context);
        initViews();
    }

    public GiftTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GiftTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.gift_title_layout, this);
        titleBar = findViewById(R.id.title);
        dragLine = findViewById(R.id.drag_line);
        titleLayouts[0] = (LinearLayout) findViewById(R.id.title0);
        titleLayouts[1] = (LinearLayout) findViewById(R.id.title1);
        titleLayouts[2] = (LinearLayout) findViewById(R.id.title2);
        titleLayouts[3] = (LinearLayout) findViewById(R.id.title3);
        titleLayouts[4] = (LinearLayout) findViewById(R.id.title4);
        titleLayouts[5] = (LinearLayout) findViewById(R.id.title5);
        titleTexts[0] = (TextView) findViewById(R.id.title_text0);
        titleTexts[1] = (TextView) findViewById(R.id.title_text1);
        titleTexts[2] = (TextView) findViewById(R.id.title_text2);
        titleTexts[3] = (TextView) findViewById(R.id.title_text3);
        titleTexts[4] = (TextView) findViewById(R.id.title_text4);
        titleTexts[5] = (TextView) findViewById(R.id.title_text5);
        // All six tab containers share this view as their listener; onClick tells them apart by
        // view id.
        for (LinearLayout layout : titleLayouts) {
            layout.setOnClickListener(this);
        }
    }

    public void setSelectItem(int position) {
        // Rejects positions outside 0..5 and calls made before both icon lists are set; the
        // setters require at least six URLs per list, so the get calls below stay in range.
        if (position < 0 || position > titleCount - 1 || titleIcons.isEmpty() || grayIcons.isEmpty()) {
            throw new IllegalArgumentException("parameter error");
        }
        // Clear all, then select one, so exactly one tab carries the selected state.
        for (int i = 0; i < 6; i++) {
            titleLayouts[i].setSelected(false);
        }
        titleLayouts[position].setSelected(true);
        for (int i = 0; i < titleTexts.length; i++) {
            // Copied to a final local so the asynchronous Glide callback sets the icon of this tab
            // and not of a later loop index.
            final int index = i;
            String url = null;
            // For position 2, tab 2 gets titleIcons.get(2) and the other five tabs get their gray
            // URLs.
            if (index == position) {
                url = titleIcons.get(index);
            } else {
                url = grayIcons.get(index);
            }

            // A null or empty URL clears the left drawable at once instead of leaving the icon
            // from the previous selection in place.
            if (url != null && !url.isEmpty()) {
                // Glide loads in the background and onResourceReady sets the drawable at its
                // intrinsic size to the left of the text; Glide.with(this) ties the request to
                // this view.
                Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        titleTexts[index].setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                    }
                });
            } else {
                titleTexts[index].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }
    }

    public void setTitles(List<String> texts) {
        // Needs at least six strings; entries past the sixth are ignored.
        if (texts == null || texts.size() < titleCount) {
            throw new IllegalArgumentException("parameter error");
        }
        for (int i = 0; i < titleTexts.length; i++) {
            titleTexts[i].setText(texts.get(i));
        }
    }

    public void setTitleGrayIcons(List<String> icons) {
        if (icons == null || icons.size() < titleCount) {
            throw new IllegalArgumentException("parameter error");
        }
        // Copies the URLs, so later changes to the caller's list are not seen until this is called
        // again.
        grayIcons.clear();
        grayIcons.addAll(icons);
    }

    public void setTitleIcons(List<String> icons) {
        if (icons == null || icons.size() < 6) {
            throw new IllegalArgumentException("parameter error");
        }
        titleIcons.clear();
        titleIcons.addAll(icons);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void updateDragLine(int position, float offset, int offsetPx) {
        // Centers the line under its slot and slides it with the pager offset. With titleWidth
        // 600, titleCount 6 and a 40px line, a slot is 100px, so position 2 with offset 0.5 gives
        // 100*2.5 + (100-40)/2 = 280. titleWidth / titleCount is integer division, so a width of
        // 603 also gives 100.
        if (dragLineParams == null) {
            dragLineParams = (LayoutParams) dragLine.getLayoutParams();
        }
        dragLineParams.leftMargin = (int) (titleWidth / titleCount * (position + offset) + (titleWidth / titleCount - dragLineParams.width) / 2);
        dragLine.setLayoutParams(dragLineParams);
    }

    public void setWith(int with) {
        // The cast requires the bar's parent in gift_title_layout to be a RelativeLayout; any
        // other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        params.width = with;
        titleBar.setLayoutParams(params);
        // Stored for updateDragLine; call this before the first update, or slots are computed from
        // a width of 0.
        titleWidth = with;
    }

    @Override
    public void onClick(View view) {
        // Clicks before setViewPager are ignored.
        if (viewPager == null) {
            return;
        }
        switch (view.getId()) {
            // Each tab id maps to the pager page with the same index.
            case R.id.title0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.title1:
                viewPager.setCurrentItem(1);
                break;
            case R.id.title2:
                viewPager.setCurrentItem(2);
                break;
            case R.id.title3:
                viewPager.setCurrentItem(3);
                break;
            case R.id.title4:
                viewPager.setCurrentItem(4);
                break;
            case R.id.title5:
                viewPager.setCurrentItem(5);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when the view is inflated from XML; a view built in code gets dragLineParams
        // in updateDragLine. titleWidth is still 0 here, so this first margin ignores slot
        // width until updateDragLine runs.
        dragLineParams = (LayoutParams) dragLine.getLayoutParams();
        // With a 40px line this gives (0 - 40) / 2 = -20 until updateDragLine recomputes it.
        dragLineParams.leftMargin = (titleWidth / titleCount - dragLineParams.width) / 2;
        dragLine.setLayoutParams(dragLineParams);
    }
}
