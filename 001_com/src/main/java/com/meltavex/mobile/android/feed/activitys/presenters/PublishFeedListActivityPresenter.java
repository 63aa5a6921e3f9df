/*
 * Shows the publish tasks known to PublishManager. initData copies the manager's current tasks
 * into the presenter's own list and passes that list to the view. A null or empty task list yields
 * an empty display. This presenter fills its list only in initData, so tasks added to the manager
 * afterwards are not added here.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.feed.activitys.contracts.PublishFeedListActivityContract;
import com.meltavex.mobile.android.feed.publish.BasePublishTask;
import com.meltavex.mobile.android.feed.publish.PublishManager;

import java.util.ArrayList;
import java.util.List;

public class PublishFeedListActivityPresenter extends BaseBindPresenter<PublishFeedListActivityContract.View> implements PublishFeedListActivityContract.Presenter {
    private final List<BasePublishTask> tasks = new ArrayList<>();

    public PublishFeedListActivityPresenter(PublishFeedListActivityContract.View view) {
        super(view);
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        List<BasePublishTask> tasks = PublishManager.getInstance().getTasks();
        if (!ListUtils.isEmpty(tasks)) {
            this.tasks.addAll(tasks);
        }
        getView().showTasks(this.tasks);
    }
}
