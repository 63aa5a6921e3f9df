/*
 * Saves a calendar reminder for the activity when the user confirms the sync dialog, then
 * broadcasts the refresh action. The entry carries the activity and group ids, subject, summary,
 * room name and a reminder time derived from the start time.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.content.Intent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class LbsGroupActivityDetailFragment$3 implements View.OnClickListener {
    private LbsGroupActivityDetailFragment fragment;

    LbsGroupActivityDetailFragment$3(LbsGroupActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Date beginDate = null;
        try {
            // beginTime must follow the year-month-day hour:minute pattern. A ParseException
            // leaves beginDate null.
            beginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(this.fragment.beginTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        CalendarData calendarData = new CalendarData();
        calendarData.activityId = this.fragment.activityId;
        calendarData.groupId = this.fragment.groupId;
        calendarData.title = this.fragment.subject;
        calendarData.content = this.fragment.summary;
        if (beginDate != null) {
            // 毫秒
            calendarData.time = beginDate.getTime() - this.fragment.remindTime * 60 * 1000;
        } else {
            // An unparsable start time stores 0 as the reminder time.
            calendarData.time = 0;
        }
        // room must be non-null here, and its name is stored with the entry.
        calendarData.name = this.fragment.room.roomName;
        RenCalendar.getInstance();
        RenCalendar.getInstance().schedule(calendarData);
        this.fragment.getActivity().sendBroadcast(new Intent("com.meltavex.activity.refresh"));
    }
}
