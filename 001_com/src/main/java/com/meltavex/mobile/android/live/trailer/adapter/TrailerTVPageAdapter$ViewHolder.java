/*
 * Per-page state for the trailer pager: it finds a page's views, fills them from a TrailerTVInfo
 * and drives one TrailerTVPlayer through the state kept in playState. bindViews must run first,
 * since it creates the player and finds every view that bindData, bindListeners and the play
 * controls use. requestPlay marks the page playing and asks the service for the live room, and the
 * URL reaches the player only when the response callback created in the constructor succeeds. The
 * listener and callback classes read and write playState and the views directly.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.trailer.data.TrailerTVInfo;
import com.meltavex.mobile.android.live.trailer.utils.KSYTrailerTVPlayer;
import com.meltavex.mobile.android.live.trailer.utils.TrailerTVPlayer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

public class TrailerTVPageAdapter$ViewHolder {
    /**
     * Created once in the constructor and reused for every play request of this holder.
     */
    private INetResponse liveRoomCallback;

    public RoundedImageView avatarImage;

    public TextView userNameView;

    public TextView statusView;

    public TextView watchCountView;

    public TextView titleView;

    public AutoAttachRecyclingImageView coverImage;

    public SurfaceView surfaceView;

    public ImageView playButton;

    public TrailerTVInfo info;

    /**
     * Created in bindViews from the adapter's activity and the surface view, so it is null until
     * bindViews has run.
     */
    public  TrailerTVPlayer player;

    // 0 = idle, 1 = playing, 2 = paused
    public int playState;

    public View rootView;

    /**
     * Gives the listeners and callbacks access to the adapter's activity.
     */
    final TrailerTVPageAdapter adapter;

    public TrailerTVPageAdapter$ViewHolder(TrailerTVPageAdapter pAdapter) {
        this.adapter = pAdapter;
        playState = 0;
        liveRoomCallback = new TrailerTVPageAdapter$ViewHolder$4(this);
    }

    public final void bindViews(View rootView, TrailerTVInfo info) {
        // A null root or info returns before any view or the player is set up, leaving those
        // fields as they were.
        if (rootView == null) {
            return;
        }
        if (info == null) {
            return;
        }
        this.info = info;
        this.rootView = rootView;
        avatarImage = (RoundedImageView) rootView.findViewById(R.id.avatar_image);
        userNameView = (TextView) rootView.findViewById(R.id.trailer_username);
        statusView = (TextView) rootView.findViewById(R.id.trailer_status);
        watchCountView = (TextView) rootView.findViewById(R.id.trailer_watch_count);
        titleView = (TextView) rootView.findViewById(R.id.trailer_title);
        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.video_cover);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.player_surface);
        // One player per bind; the adapter calls bindViews only once per page, when it inflates
        // that page's view.
        player = new KSYTrailerTVPlayer(adapter.mContext, surfaceView);
        playButton = (ImageView) rootView.findViewById(R.id.trailer_play);
    }

    public final void bindData(TrailerTVInfo info) {
        this.info = info;
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.personal_setting_user_head;
        options.stubImage = R.drawable.personal_setting_user_head;
        avatarImage.loadImage(this.info.userHeadUrl, options, null);
        userNameView.setText(this.info.userName + " ");
        watchCountView.setText(this.info.watchCount + " ");
        titleView.setText(this.info.title + " ");
        // A likeCount of 0 selects the first status text and icon; any other value selects the
        // second.
        if (this.info.likeCount == 0) {
            statusView.setText("直播");
            statusView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ny_liveroom_land_buttom_zhibo_icon, 0, 0, 0
            );
        } else {
            statusView.setText("回放");
            statusView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ny_recommend_live_review_image, 0, 0, 0
            );
        }

        LoadOptions coverOptions = new LoadOptions();
        coverOptions.stubImage = R.drawable.trailer_tv_default_cover;
        coverOptions.imageOnFail = R.drawable.trailer_tv_default_cover;
        // The cover is loaded from info.roomId, with the default cover used both while loading and
        // on failure.
        coverImage.loadImage(this.info.roomId, coverOptions, null);
    }

    public final void releasePlayer() {
        // Stop comes before release, and state and icon return to idle so the next tap or playPage
        // goes through requestPlay.
        player.stop();
        player.release();
        playState = 0;
        playButton.setImageResource(R.drawable.trailer_tv_pause_icon);
    }

    public final void requestPlay() {
        // State becomes playing before the lookup, so a second tap while the request is pending
        // pauses instead of requesting again; a failed lookup resets it through the callback.
        playState = 1;
        playButton.setImageResource(R.drawable.trailer_tv_play_icon);
        ServiceProvider.getLiveRoom(info.liveRoomId, liveRoomCallback, false);
    }

    public final void resumePlayer() {
        // Restarts the existing player with its current URL and makes no new lookup.
        player.start();
        playState = 1;
        playButton.setImageResource(R.drawable.trailer_tv_play_icon);
    }

    public final void pausePlayer() {
        // State 2 keeps the player and its URL so resumePlayer can continue from them.
        player.pause();
        playState = 2;
        playButton.setImageResource(R.drawable.trailer_tv_pause_icon);
    }

    /**
     * Replaces the player callback and both click listeners each time the page is instantiated;
     * info is reassigned so the root click opens the current room.
     */
    public final void bindListeners(TrailerTVInfo info) {
        this.info = info;
        player.setCallback(new TrailerTVPageAdapter$ViewHolder$1(this));
        playButton.setOnClickListener(new TrailerTVPageAdapter$ViewHolder$2(this));
        rootView.setOnClickListener(new TrailerTVPageAdapter$ViewHolder$3(this));
    }
}
