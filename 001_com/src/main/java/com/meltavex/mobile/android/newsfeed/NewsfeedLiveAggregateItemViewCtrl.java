/*
 * Drives one live-stream card. initViews looks up the cover, play count, user name and status
 * views inside rootView. bindData fills those views from a LiveDataItem: the viewer count, the
 * cover image, the name and a status badge. It also sets click listeners that open the live player
 * from the card and the profile from the name. bindData uses the view fields, so initViews must
 * have run first.
 */
package com.meltavex.mobile.android.newsfeed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.view.CommonViewControl;

public class NewsfeedLiveAggregateItemViewCtrl extends CommonViewControl {
    private String TAG;

    private TextView playCountView;
    private RoundedImageView coverImage;
    private TextView userNameView;
    private TextView statusView;
    private View.OnClickListener coverClickListener;
    private View.OnClickListener nameClickListener;

    /**
     * Fills location with the view's screen coordinates only when the array has exactly two slots
     * and rootView contains viewId. Otherwise the array is left as it was.
     */
    private void getViewLocationOnScreen(int viewId, int[] location) {
        if (location != null && location.length == 2 && rootView != null && rootView.findViewById(viewId) != null) {
            rootView.findViewById(viewId).getLocationOnScreen(location);
        }
    }

    // Counts of 10000 or more are shown in units of ten thousand with a "w" suffix
    private static String formatCount(long count) {
        // Integer division drops the remainder: 25300 gives "2w", and 9999 gives "9999".
        return count >= 10000 ? String.format("%dw", count / 10000) : String.valueOf(count);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        coverImage = (RoundedImageView) rootView.findViewById(R.id.live_aggregate_item_cover_image);
        playCountView = (TextView) rootView.findViewById(R.id.live_aggregate_item_play_count);
        userNameView = (TextView) rootView.findViewById(R.id.live_list_item_user_name);
        statusView = (TextView) rootView.findViewById(R.id.live_list_item_status_view);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.newsfeed_live_aggregate_list_item;
    }

    public final void bindData(LiveDataItem item) {
        // Applies the same rule as formatCount, written inline: 123456 viewers show as "12w".
        playCountView.setText(item.viewerTotalCount >= 10000 ? String.format("%dw", item.viewerTotalCount / 10000) : String.valueOf(item.viewerTotalCount));

        LoadOptions options = LoadOptions.defaultOption();
        // Falls back to the head image when the cover is null or empty.
        String url = TextUtils.isEmpty(item.coverImgUrl) ? item.headUrl : item.coverImgUrl;
        // default_head is used both as the placeholder while loading and as the image after a
        // failed load.
        options.imageOnFail = R.drawable.default_head;
        options.stubImage = R.drawable.default_head;
        coverImage.loadImage(url, options, null);

        userNameView.setText(item.name);

        // liveState 0 shows the normal live badge. Any other value uses the replay background, and
        // only transcode status 1 uses the live_replay_state text; other values get a fixed text.
        if (item.liveState == 0) {
            statusView.setBackgroundResource(R.drawable.package_live_aggregate_normal_status);
            statusView.setText(VarComponent.getCurrentContext().getString(R.string.live_play_state));
        } else {
            if (item.transcodeStatus == 1) {
                statusView.setBackgroundResource(R.drawable.package_live_aggregate_replay_status);
                statusView.setText(VarComponent.getCurrentContext().getString(R.string.live_replay_state));
            } else {
                statusView.setBackgroundResource(R.drawable.package_live_aggregate_replay_status);
                statusView.setText("回放准备中");
            }
        }

        // The listeners are rebuilt on every bind because they capture the item, so a reused card
        // opens the item it now shows.
        coverClickListener = new NewsfeedLiveAggregateItemViewCtrl$1(this, item);
        // A tap anywhere on the card opens the player. The name view has its own listener, so a
        // tap on the name opens the profile instead.
        rootView.setOnClickListener(coverClickListener);

        nameClickListener = new NewsfeedLiveAggregateItemViewCtrl$2(this, item);
        userNameView.setOnClickListener(nameClickListener);
    }

}
