/*
 * Backs a report screen. initData stores the report type, target user id and content id from the
 * launch bundle; loadReportOptions fetches the available reasons; submitReport sends the chosen
 * reason together with those stored ids. initData must run before submitReport, otherwise the
 * request carries zeros. Both requests are handled in callbacks, and a failed reason-list request
 * shows nothing.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.managers.CommonApiManager;
import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.google.gson.Gson;
import com.meltavex.mobile.android.feed.activitys.contracts.ReportActivityContract;
import com.meltavex.mobile.android.feed.beans.ReportListBean;

public class ReportActivityPresenter extends BaseBindPresenter<ReportActivityContract.View> implements ReportActivityContract.Presenter {
    private int reportType;
    private long targetUid;
    private long contentId;

    public ReportActivityPresenter(ReportActivityContract.View view) {
        super(view);
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        this.reportType = bundle.getInt("type");
        this.targetUid = bundle.getLong("uid");
        this.contentId = bundle.getLong("contentId");
    }

    @Override
    public void loadReportOptions() {
        CommonApiManager.getReportList(new HttpResultListener<Object>() {
            @Override
            public void onComplete(String content, @NonNull BaseHttpResult<Object> result) {
                // The list is parsed again from the raw response text with Gson rather than taken
                // from the typed result, so that text must match ReportListBean.
                if (result.resultIsOk()) {
                    ReportListBean reportList = new Gson().fromJson(content, ReportListBean.class);
                    getView().showReportList(reportList.data);
                }
            }
        });
    }

    @Override
    public void submitReport(int id, String description) {
        // id is the chosen reason; description is passed through unchanged.
        CommonApiManager.report(targetUid, contentId, id, description, reportType, new HttpResultListener<Object>() {
            @Override
            public void onComplete(String content, @NonNull BaseHttpResult<Object> result) {
                // On success a confirmation toast is shown and the screen closes; on failure only
                // an error toast appears and the screen stays open.
                if (result.resultIsOk()) {
                    T.show("举报成功");
                    getView().finish();
                } else {
                    T.show("举报失败");
                }
            }
        });
    }
}
