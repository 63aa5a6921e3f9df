/*
 * Contract for reporting content: the presenter loads report options for the view to list, then
 * submits the chosen option id along with free text, after which the view can close.
 */
package com.meltavex.mobile.android.feed.activitys.contracts;

import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;
import com.meltavex.mobile.android.feed.beans.ReportListBean;

public interface ReportActivityContract {

    interface View extends IBaseView {

        void showReportList(ReportListBean.ReportListDataBean listDataBean);

        void finish();

    }

    interface Presenter extends IBasePresenter {

        void loadReportOptions();

        void submitReport(int id, String others);

    }

}
