/*
 * Contract for composing a feed post. The presenter holds the draft state that the view displays:
 * the selected local media, a visibility integer and a location, each with a setter and a getter.
 * It also checks title and content text, returning true or false. The view shows or appends media,
 * draws visibility and location, and shows or hides a loading indicator.
 */
package com.meltavex.mobile.android.feed.activitys.contracts;

import com.obvadex.renren.android.lib.base.beans.LocationBean;
import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;

import java.util.List;

public interface PublishFeedActivityContract {

    interface View extends IBaseView {

        void showMedia(List<LocalMediaInfoBean> media);

        void addMedia(LocalMediaInfoBean media);

        void showVisibility(int visibility);

        void showLocation(LocationBean locationBean);

        void showLoading();

        void hideLoading();

    }

    interface Presenter extends IBasePresenter {

        void setSelectedMedia(List<LocalMediaInfoBean> media);

        void setVisibility(int visibility);

        void setLocation(LocationBean locationBean);

        List<LocalMediaInfoBean> getSelectedMedia();

        int getVisibility();

        LocationBean getLocation();

        boolean validateTitle(String title);

        boolean validateContent(String content);

    }

}
