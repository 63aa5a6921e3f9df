/*
 * Contract for previewing a feed's media: the view shows a photo list opened at a given position
 * or plays one video, and can reset itself and close. The presenter saves the current media using
 * the activity passed in.
 */
package com.meltavex.mobile.android.feed.activitys.contracts;

import android.app.Activity;

import com.obvadex.renren.android.lib.base.presenters.IBasePresenter;
import com.obvadex.renren.android.lib.base.presenters.IBaseView;
import com.meltavex.mobile.android.feed.beans.PhotoItem;
import com.meltavex.mobile.android.feed.beans.VideoItem;

import java.util.List;

public interface PreviewFeedMediaActivityContract {

    interface View extends IBaseView {

        void showPhotos(List<PhotoItem> photos, int position);

        void playVideo(VideoItem videoItem);

        void resetView();

        void finish();

    }

    interface Presenter extends IBasePresenter {

        void saveMedia(Activity activity);

    }

}
