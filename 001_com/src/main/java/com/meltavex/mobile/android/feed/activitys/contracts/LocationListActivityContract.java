/*
 * Pairs a location list view with a presenter that either loads locations or searches them by a
 * key string. The view receives one location bean together with a list, and is told when loading
 * and load-more modes change.
 */
package com.meltavex.mobile.android.feed.activitys.contracts;

import com.obvadex.renren.android.lib.base.beans.LocationBean;
import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;

import java.util.List;

public interface LocationListActivityContract {

    interface View extends IBaseView {

        void setLoading(boolean loading);

        void setLoadMoreVisible(boolean loadMoreMode);

        void showLocations(LocationBean locationBean, List<LocationBean> locations);

    }

    interface Presenter extends IBasePresenter {

        void searchLocation(String key);

        void loadLocations();

    }

}
