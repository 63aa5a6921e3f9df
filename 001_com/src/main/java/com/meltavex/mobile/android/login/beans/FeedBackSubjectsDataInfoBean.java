package com.meltavex.mobile.android.login.beans;

import androidx.annotation.Keep;

/**
 * 反馈问题的一个分类: id, 名称, 以及页面上是否选中
 */
@Keep
public class FeedBackSubjectsDataInfoBean {

    private int subjectId;
    private String subjectName;
    private boolean selected;

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
