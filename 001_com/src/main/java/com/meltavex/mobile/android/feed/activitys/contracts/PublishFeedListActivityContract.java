/*
 * Contract for a list of publish tasks: the view receives the task list and can redraw it, and the
 * presenter adds nothing beyond the base presenter.
 */
package com.meltavex.mobile.android.feed.activitys.contracts;

import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;
import com.meltavex.mobile.android.feed.publish.BasePublishTask;

import java.util.List;

public interface PublishFeedListActivityContract {

    interface View extends IBaseView {

        void showTasks(List<BasePublishTask> tasks);

        void refreshList();

    }

    interface Presenter extends IBasePresenter {

    }

}
