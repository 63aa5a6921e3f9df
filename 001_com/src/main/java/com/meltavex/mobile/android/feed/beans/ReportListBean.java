/*
 * Response shape for report reasons: a data wrapper holding a list of reasons, each with an int id
 * and its text.
 */
package com.meltavex.mobile.android.feed.beans;

import java.util.List;

public class ReportListBean {

    public ReportListDataBean data;

    public class ReportListDataBean {

        public List<ReportListReasonBean> reasons;
    }

    public class ReportListReasonBean {

        public int id; // 举报id
        public String reason; // 举报原因
    }
}
