/*
 * Contract for previewing locally selected media before publishing. The presenter owns the
 * selected list and removes entries by position; the view shows the list from a starting position,
 * adds or removes single items, refreshes, resets and closes.
 */
package com.meltavex.mobile.android.feed.activitys.contracts;

import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;

import java.util.List;

public interface PreviewPublishMediaActivityContract {

    interface View extends IBaseView {

        void showMedia(List<LocalMediaInfoBean> beans, int position);

        void addMedia(LocalMediaInfoBean mediaInfoBean);

        void removeItem(int position);

        void notifyDataChanged();

        void resetView();

        void finish();

    }

    interface Presenter extends IBasePresenter {

        void removeMedia(int position);

        List<LocalMediaInfoBean> getSelectedMedia();

    }

}
