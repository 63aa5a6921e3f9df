/*
 * Shows the media of one feed full screen: a video for feed type 1411, otherwise its images opened
 * at a start position. The presenter listens to the shared FeedReceiver from construction until
 * unBindPresenter. It applies each incoming feed event to its own feed bean and closes the screen
 * when the event reports the source deleted. saveMedia reuses the feed's click handler.
 */
package com.meltavex.mobile.android.feed.activitys.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.presenters.BaseBindPresenter;
import com.meltavex.mobile.android.feed.activitys.contracts.PreviewFeedMediaActivityContract;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.FeedDetailBean;
import com.meltavex.mobile.android.feed.broadcasts.FeedReceiver;

public class PreviewFeedMediaActivityPresenter extends BaseBindPresenter<PreviewFeedMediaActivityContract.View> implements PreviewFeedMediaActivityContract.Presenter, FeedReceiver.Listener {
    private FeedBean feed;
    private FeedDetailBean feedDetail;

    public PreviewFeedMediaActivityPresenter(PreviewFeedMediaActivityContract.View view) {
        super(view);
        FeedReceiver.getInstance().addListener(this);
    }

    @Override
    public void saveMedia(Activity activity) {
        // Invokes the click listener built for the activity, with a null view argument.
        feed.eventFeedClick(activity).onClick(null);
    }

    @Override
    public void initData(@NonNull Bundle bundle) {
        feed = bundle.getParcelable("param_feed");
        int position = bundle.getInt("param_photos_position");
        // 1411: short video feed
        if (feed.type == 1411) {
            getView().playVideo(feed.getVideo());
        } else {
            getView().showPhotos(feed.getBody().getImages(), position);
        }
    }

    @Override
    public void unBindPresenter() {
        super.unBindPresenter();
        FeedReceiver.getInstance().removeListener(this);
    }

    @Override
    public void onEvent(String action, Bundle bundle) {
        // Events that arrive after the view is gone are ignored without touching the bean.
        if (getView() == null) {
            return;
        }
        boolean hasChange = FeedReceiver.getInstance().applyEventToBean(feed, action, bundle);

        boolean sourceDeleted = TextUtils.equals(action, "action_source_delete");
        // Finishes only when applyEventToBean reports a change and the action is a source
        // deletion; any other event just updates the bean.
        if (hasChange && sourceDeleted) {
            getView().finish();
        }
    }
}
