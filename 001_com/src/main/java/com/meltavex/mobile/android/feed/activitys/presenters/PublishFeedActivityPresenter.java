/*
 * Holds the draft of a new feed post (selected media, location and visibility) and turns it into a
 * PublishFeedParam that is then published. Media arrive through onActivityResult, from picker
 * results and from the preview screen. A list whose first item is a video is treated as a video
 * post, anything else as an image post. validateContent is the final step: it rejects a post with
 * neither text nor media, then builds and publishes the param.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvadex.renren.android.lib.base.beans.LocationBean;
import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;
import com.obvadex.renren.android.lib.camera.beans.MediaType;
import com.meltavex.mobile.android.feed.activitys.contracts.PublishFeedActivityContract;
import com.meltavex.mobile.android.feed.publish.PublishFeedParam;

import java.util.ArrayList;
import java.util.List;

public class PublishFeedActivityPresenter extends BaseBindPresenter<PublishFeedActivityContract.View> implements PublishFeedActivityContract.Presenter {
    /**
     * Cleared and refilled in place, never replaced, so the reference returned by getSelectedMedia
     * stays current.
     */
    private final List<LocalMediaInfoBean> mediaList = new ArrayList<>();
    private LocationBean location;
    /**
     * Visibility type as given to setVisibility; 0 until set.
     */
    private int privacy;

    public PublishFeedActivityPresenter(PublishFeedActivityContract.View view) {
        super(view);
    }

    @Override
    public void setSelectedMedia(List<LocalMediaInfoBean> mediaList) {
        this.mediaList.clear();
        // A null or empty argument leaves the selection empty.
        if (!ListUtils.isEmpty(mediaList)) {
            this.mediaList.addAll(mediaList);
        }
        if (ListUtils.isEmpty(this.mediaList) || this.mediaList.get(0).mMediaType != MediaType.VIDEO) {
            getView().hideLoading();
        } else {
            // Reads from the argument, which holds the same first item as the copied list.
            LocalMediaInfoBean video = mediaList.get(0);
            getView().addMedia(video);
        }
        getView().showLoading();
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        getView().showMedia(mediaList);
    }

    @Override
    public List<LocalMediaInfoBean> getSelectedMedia() {
        return mediaList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first three request codes share one picker-result path.
        switch (requestCode) {
            case 203:
            case 204:
            case 60202: {
                List<LocalMediaInfoBean> resultData = null;
                // A cancelled result keeps the current selection, while an OK result without data
                // clears it, since setSelectedMedia then receives null.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        resultData = (List<LocalMediaInfoBean>) data.getSerializableExtra("ResultData");
                    }
                    setSelectedMedia(resultData);
                }
                break;
            }
            case 1007: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    LocationBean location = data.getParcelableExtra("location");
                    setLocation(location);
                }
                break;
            }
            case 1009: {
                // Returns early when nothing was selected before the preview was opened.
                if (ListUtils.isEmpty(mediaList)) {
                    return;
                }
                // A preview result without data clears the whole selection.
                if (data == null) {
                    mediaList.clear();
                    getView().hideLoading();
                    return;
                } else if (mediaList.get(0).mMediaType == MediaType.VIDEO) {
                    // For a video, the selection is cleared only when the preview returns the
                    // delete flag; otherwise the video stays.
                    boolean isDeleteVideo = data.getBooleanExtra("param_delete_video", false);
                    if (isDeleteVideo) {
                        mediaList.clear();
                        getView().hideLoading();
                    }
                } else {
                    // For photos, the returned list replaces the selection, so photos removed in
                    // the preview drop out; a missing list empties it.
                    ArrayList<LocalMediaInfoBean> mediaList = data.getParcelableArrayListExtra("param_photos");
                    this.mediaList.clear();
                    if (!ListUtils.isEmpty(mediaList)) {
                        this.mediaList.addAll(mediaList);
                    }
                    getView().hideLoading();
                }
                getView().showLoading();
                break;
            }
        }
    }

    @Override
    public void setLocation(LocationBean location) {
        this.location = location;
        getView().showLocation(location);
    }

    @Override
    public void setVisibility(int type) {
        this.privacy = type;
        getView().showVisibility(type);
    }

    @Override
    public int getVisibility() {
        return privacy;
    }

    @Override
    public boolean validateTitle(String message) {
        // Returns true when the post is invalid, meaning both text and media are empty; text alone
        // or media alone passes.
        return TextUtils.isEmpty(message) && ListUtils.isEmpty(getSelectedMedia());
    }

    @Override
    public LocationBean getLocation() {
        return location;
    }

    @Override
    public boolean validateContent(String content) {
        if (validateTitle(content)) {
            T.show("请输入内容");
            return false;
        }
        PublishFeedParam param = new PublishFeedParam();
        param.setContent(content);
        // Only the first item is sent as the video; for image posts the whole list, possibly
        // empty, is sent.
        if (!ListUtils.isEmpty(mediaList) && mediaList.get(0).mMediaType == MediaType.VIDEO) {
            param.setVideo(mediaList.get(0));
        } else {
            param.setImages(mediaList);
        }
        param.setLocation(getLocation());
        param.setVisibility(getVisibility());

        param.publish();
        return true;
    }
}
