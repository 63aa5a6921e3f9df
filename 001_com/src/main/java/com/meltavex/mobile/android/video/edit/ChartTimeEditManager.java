/*
 * Runs the sticker timing panel, where three icon buttons choose when a chart shows and the title
 * bar's close and confirm taps are passed to an IEditTitleOnClick listener. The constructor finds
 * and wires every view. Each click on a time item leaves only that item selected, swaps the icons
 * between their selected and unselected images, and stores the item's code in selectedMode for
 * getSelectedMode. The codes are 1, 256 and 16 for the first, second and third item.
 * ChartMergeHelper reads 1 as the first 60 frames and 256 as the last 60; a static chart with any
 * other code shows on every frame. init() marks the first item once.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

/**
 * 编辑贴纸
 */
public class ChartTimeEditManager implements View.OnClickListener {

    private Activity mActivity;

    private View rootView;
    private IEditTitleOnClick titleClickListener;

    /**
     * Makes init() run only once, so a later call cannot mark the first item on top of a different
     * choice.
     */
    private boolean initialized = false;
    /**
     * Indexes 0, 1 and 2 map to the revert, rname and finished views and to modes 1, 256 and 16.
     */
    private ChartTimeItem[] timeItems = new ChartTimeItem[3];
    private LayoutInflater inflater;

    /**
     * Starts at 1 to match the first item, which init() marks as selected.
     */
    private int selectedMode = 1;

    private TextView titleView;
    private TextView confirmView;
    private ImageView closeIcon;

    public ChartTimeEditManager(View view, Activity aty, IEditTitleOnClick listener) {
        this.mActivity = aty;
        this.rootView = view;
        this.titleClickListener = listener;
        initView();
    }

    private static class ChartTimeItem {
        public boolean selected = false;
        public ImageView icon;
    }

    private void initData() {
        timeItems[0].selected = true;
        timeItems[0].icon.setImageResource(R.drawable.videolib_time_start_icon);
    }

    /**
     * Must run before init() or onClick, because both use the icons assigned here.
     */
    private void initView() {
        inflater = LayoutInflater.from(mActivity);
        timeItems[0] = new ChartTimeItem();
        timeItems[1] = new ChartTimeItem();
        timeItems[2] = new ChartTimeItem();
        timeItems[0].icon = (ImageView)rootView.findViewById(R.id.chart_time_record_revert);
        timeItems[1].icon = (ImageView)rootView.findViewById(R.id.chart_time_record_rname);
        timeItems[2].icon = (ImageView)rootView.findViewById(R.id.chart_time_record_finished);


        closeIcon = (ImageView)rootView.findViewById(R.id.title_close_icon);
        titleView = (TextView)rootView.findViewById(R.id.rndb_title);
        confirmView = (TextView)rootView.findViewById(R.id.title_confirm_text);

        closeIcon.setVisibility(View.VISIBLE);
        titleView.setText("贴纸编辑");
        confirmView.setText("确定");

        timeItems[0].icon.setOnClickListener(this);
        timeItems[1].icon.setOnClickListener(this);
        timeItems[2].icon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public final int getSelectedMode() {
        return this.selectedMode;
    }

    /**
     * Marks only the first item's flag and icon; selectedMode already starts at 1.
     */
    public final void init() {
        if (initialized) return;
        // 默认是出现在一开始
        timeItems[0].selected = true;
        timeItems[0].icon.setImageResource(R.drawable.videolib_time_start_icon);

        initialized = true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chart_time_record_revert:
                // The icons only change when the selection changes; selectedMode is set even on a
                // repeated tap.
                if (!timeItems[0].selected) {
                    timeItems[0].selected = true;
                    timeItems[0].icon.setImageResource(R.drawable.videolib_time_start_icon);
                    if (timeItems[1].selected) {
                        timeItems[1].selected = false;
                        timeItems[1].icon.setImageResource(R.drawable.videolib_time_name_icon);
                    }
                    if (timeItems[2].selected) {
                        timeItems[2].selected = false;
                        timeItems[2].icon.setImageResource(R.drawable.videolib_time_finish_icon);
                    }
                }
                selectedMode = 1;
                break;
            case R.id.chart_time_record_rname:
                if (!timeItems[1].selected) {
                    timeItems[1].selected = true;
                    timeItems[1].icon.setImageResource(R.drawable.videolib_time_all_icon);
                    if (timeItems[0].selected) {
                        timeItems[0].selected = false;
                        timeItems[0].icon.setImageResource(R.drawable.videolib_time_record_icon);
                    }
                    if (timeItems[2].selected) {
                        timeItems[2].selected = false;
                        timeItems[2].icon.setImageResource(R.drawable.videolib_time_finish_icon);
                    }
                }
                selectedMode = 256;
                break;
            case R.id.chart_time_record_finished:
                if (!timeItems[2].selected) {
                    timeItems[2].selected = true;
                    timeItems[2].icon.setImageResource(R.drawable.videolib_time_end_icon);
                    if (timeItems[0].selected) {
                        timeItems[0].selected = false;
                        timeItems[0].icon.setImageResource(R.drawable.videolib_time_record_icon);
                    }
                    if (timeItems[1].selected) {
                        timeItems[1].selected = false;
                        timeItems[1].icon.setImageResource(R.drawable.videolib_time_name_icon);
                    }
                }
                selectedMode = 16;
                break;
            // Close and confirm taps are dropped when no listener was supplied.
            case R.id.title_close_icon:
                if (titleClickListener != null) {
                    titleClickListener.onCloseClicked();
                }
                break;
            case R.id.title_confirm_text:
                if (titleClickListener != null) {
                    titleClickListener.onConfirmClicked();
                }
                break;
            default:
                break;
        }
    }

}
