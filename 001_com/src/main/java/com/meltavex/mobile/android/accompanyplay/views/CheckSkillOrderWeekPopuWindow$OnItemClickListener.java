/*
 * Callback receiving the seven per-day selection flags when the choice is confirmed.
 */
package com.meltavex.mobile.android.accompanyplay.views;

public interface CheckSkillOrderWeekPopuWindow$OnItemClickListener {
    void onItemClick(Boolean[] isCheck);
}
