/*
 * Row model for a sectioned list of watch-history entries. One constructor builds a header row
 * with its title; the other wraps one InfoList entry as a normal row.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.meltavex.mobile.android.profile.shortVideo.bean.WatchHistoryBean;

public class ExamCourseSection extends SectionEntity<WatchHistoryBean.InfoList> {

    public ExamCourseSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCourseSection(WatchHistoryBean.InfoList infoList) {
        super(infoList);
    }
}
