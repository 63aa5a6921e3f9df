/*
 * Bottom popup with two wheel pickers for a start hour and an end hour, both fed the same list of
 * 25 labels from 00:00 to 24:00. The constructor and setDefaultData position the wheels from a
 * two-element string array of hour indexes. Submit reports both wheel indexes with their labels to
 * the listener before dismissing.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.views.pickers.adapter.ArrayWheelAdapter;
import com.meltavex.mobile.android.accompanyplay.views.pickers.lib.WheelView;

import java.util.ArrayList;

/**
 * 选择接单时间段PopuWindow
 */

public class CheckSkillOrderTimePopuWindow extends BaseBottomPopupWindow {
    private WheelView wvPopuCheckSkillOrderTimePicker01, wvPopuCheckSkillOrderTimePicker02;
    private TextView tvPopuBaseTitle, tvPopuBaseTitleSubmitl;
    private CheckSkillOrderTimePopuWindow$OnItemClickListener onItemClickListener;

    /**
     * time must hold at least two numeric strings; each is parsed to a wheel index, so "9" selects
     * "09:00". Non-numeric text throws NumberFormatException. If either wheel is missing, the
     * defaults are skipped.
     */
    public CheckSkillOrderTimePopuWindow(Context context, String[] time) {
        super(context);
        if (null != wvPopuCheckSkillOrderTimePicker01 && null != wvPopuCheckSkillOrderTimePicker02) {
            wvPopuCheckSkillOrderTimePicker01.setCurrentItem(Integer.parseInt(time[0]));
            wvPopuCheckSkillOrderTimePicker02.setCurrentItem(Integer.parseInt(time[1]));
        }
    }

    /**
     * The index equals the hour, so the list has 25 entries, from index 0 "00:00" through index 24
     * "24:00". Hours below 10 get a leading zero: 7 becomes "07:00", while 13 stays "13:00".
     */
    private ArrayList<String> getSecondTimeData() {
        ArrayList<String> list = new ArrayList<>();
        for (int index = 0; index < 25; index++) {
            String item = "";
            if (index < 10) {
                item += "0" + String.valueOf(index);
            } else {
                item = String.valueOf(index);
            }
            item += ":00";
            list.add(item);
        }
        return list;
    }

    @Override
    protected int getContentViews() {
        return 2131428226;
    }

    @Override
    protected void initData() {
        wvPopuCheckSkillOrderTimePicker01.setTextSize(18);
        wvPopuCheckSkillOrderTimePicker02.setTextSize(18);
        // One adapter instance serves both wheels, so they always offer identical labels.
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(getSecondTimeData());
        wvPopuCheckSkillOrderTimePicker01.setAdapter(arrayWheelAdapter);
        wvPopuCheckSkillOrderTimePicker02.setAdapter(arrayWheelAdapter);
        tvPopuBaseTitle.setText("选择接单时段");
    }

    @Override
    protected void initListener() {
        tvPopuBaseTitleSubmitl.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        tvPopuBaseTitle = view.findViewById(R.id.tv_popu_base_title);
        tvPopuBaseTitleSubmitl = view.findViewById(R.id.tv_popu_base_title_submit);
        wvPopuCheckSkillOrderTimePicker01 = view.findViewById(R.id.wv_popu_check_skill_order_time_picker_01);
        wvPopuCheckSkillOrderTimePicker02 = view.findViewById(R.id.wv_popu_check_skill_order_time_picker_02);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_popu_base_title_submit:
                // The guard skips the callback and leaves the popup open when either wheel was not
                // found.
                if (null == wvPopuCheckSkillOrderTimePicker01 || null == wvPopuCheckSkillOrderTimePicker02) {
                    return;
                }
                int currentItem01 = wvPopuCheckSkillOrderTimePicker01.getCurrentItem();
                int currentItem02 = wvPopuCheckSkillOrderTimePicker02.getCurrentItem();
                if (onItemClickListener != null) {
                    // Labels are looked up in a freshly built list at the same indexes, so
                    // startTime 9 pairs with "09:00".
                    onItemClickListener.onItemClick(currentItem01, currentItem02, getSecondTimeData().get(currentItem01), getSecondTimeData().get(currentItem02));
                }
                dismiss();
                break;
        }
    }

    public void setOnItemClickListener(CheckSkillOrderTimePopuWindow$OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Same positioning as the constructor, for reuse after construction.
     */
    public void setDefaultData(String[] time) {
        if (null != wvPopuCheckSkillOrderTimePicker01 && null != wvPopuCheckSkillOrderTimePicker02) {
            wvPopuCheckSkillOrderTimePicker01.setCurrentItem(Integer.parseInt(time[0]));
            wvPopuCheckSkillOrderTimePicker02.setCurrentItem(Integer.parseInt(time[1]));
        }
    }
}
