/*
 * Callback receiving the chosen start and end hour indexes with their clock labels.
 */
package com.meltavex.mobile.android.accompanyplay.views;

public interface CheckSkillOrderTimePopuWindow$OnItemClickListener {
    void onItemClick(int startTime, int endTime, String startTimeText, String endTimeText);
}
