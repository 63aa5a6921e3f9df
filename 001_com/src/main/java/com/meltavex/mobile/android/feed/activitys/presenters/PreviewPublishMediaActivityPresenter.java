/*
 * Previews media picked for a new post: either one video, or a list of photos opened at a chosen
 * position. For photos, the presenter hands one list object to the view and to getSelectedMedia
 * callers, so removeMedia changes what both of them see.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;
import com.meltavex.mobile.android.feed.activitys.contracts.PreviewPublishMediaActivityContract;

import java.util.ArrayList;
import java.util.List;

public class PreviewPublishMediaActivityPresenter extends BaseBindPresenter<PreviewPublishMediaActivityContract.View> implements PreviewPublishMediaActivityContract.Presenter {
    private final List<LocalMediaInfoBean> mediaList = new ArrayList<>();

    public PreviewPublishMediaActivityPresenter(PreviewPublishMediaActivityContract.View view) {
        super(view);
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        LocalMediaInfoBean video = bundle.getParcelable("param_video");
        // A "param_video" extra takes precedence; the photo extras are read only when it is
        // absent.
        if (video != null) {
            getView().addMedia(video);
        } else {
            ArrayList<LocalMediaInfoBean> mediaList = bundle.getParcelableArrayList("param_photos");
            int position = bundle.getInt("param_photos_position");
            this.mediaList.addAll(mediaList);
            getView().showMedia(this.mediaList, position);
        }
    }

    @Override
    public List<LocalMediaInfoBean> getSelectedMedia() {
        return mediaList;
    }

    @Override
    public void removeMedia(int position) {
        // Removes by index, so position must lie in 0..size-1 or the list throws
        // IndexOutOfBoundsException.
        mediaList.remove(position);
        getView().resetView();
        getView().removeItem(mediaList.size());
        // Once the last photo is gone, the view is asked to refresh its whole data set.
        if (ListUtils.isEmpty(mediaList)) {
            getView().notifyDataChanged();
        }
    }
}
