/*
 * Declares a view that switches a refreshing state on or off, and a presenter that adds nothing to
 * the base presenter.
 */
package com.meltavex.mobile.android.feed.activitys.contracts;

import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;

public interface PersonalFeedActivityContract {

    interface View extends IBaseView {

        void setRefreshing(boolean refreshing);

    }

    interface Presenter extends IBasePresenter {
    }

}
