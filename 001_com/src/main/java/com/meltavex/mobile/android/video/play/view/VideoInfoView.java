/*
 * Shows one short video with its author, tags, counts, like state and playback, using a layout it
 * inflates into itself. setData must run first: it stores the activity, creates the message
 * handler, the player manager and the presenter, and requests the video's details by id. On
 * success the JSON is parsed and bindPlayItem fills the cover and the text views, then starts
 * playback on the SurfaceView. The fields currentUrl, needsReload, playing and positionTracking
 * hold the playback state; play, pausePlay, startPlayback and the SVideoHandler messages read and
 * change them. Taps go through one listener keyed on view id, and tapping the content itself asks
 * the presenter to switch between info mode and control mode.
 */
package com.meltavex.mobile.android.video.play.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.gift.VideoGiftMenuUtils;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.like.AbsLikeUiUpdater;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.IGetHandler;
import com.meltavex.mobile.android.video.play.PlayerErrorAndInfoController;
import com.meltavex.mobile.android.video.play.ShortVideoPlayerManagerForKS;
import com.meltavex.mobile.android.video.play.entity.PlayShortVideoItem;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;
import com.meltavex.mobile.android.video.play.entity.ShortVideoTag;
import com.meltavex.mobile.android.video.play.mvp.IShortVideoInfoView;
import com.meltavex.mobile.android.video.play.mvp.ShortVideoInfoPresenter;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;

/**
 * Implements IGetHandler by handing out its own SVideoHandler, and implements IShortVideoInfoView
 * through the play, pause, replay, mode and relation methods that the presenter and the error
 * controller drive.
 */
public class VideoInfoView extends RelativeLayout implements IGetHandler, IShortVideoInfoView {
    /**
     * The two values uiMode takes: showInfoMode sets MODE_ONE and showControlMode sets MODE_TWO,
     * and a tap on the content view passes the current one to presenter.switchUiMode.
     */
    private static int MODE_ONE = 1;
    private static int MODE_TWO = 2;
    /**
     * Assigned only in setData, then passed to the player manager, the presenter, the like updater
     * and every click handler.
     */
    BaseActivity activity;
    private ShortVideoPlayerManagerForKS playerManager;
    private ImageView extraImage;
    private PlayerErrorAndInfoController errorController;
    /**
     * Replaced by each successful detail response; the runnable that bindPlayItem posts reads this
     * field, not the method parameter.
     */
    PlayShortVideoItem playItem;
    /**
     * Set only when the like feature is enabled during binding, and then it holds the
     * LikeCountUpdater wrapper; until then it is null, and the like-button branch of clickListener
     * wraps whatever it holds.
     */
    LikeData likeData;
    private ImageView placeholderImage;
    private LinearLayout footerLayout;
    private ShortVideoItem shortVideoItem;
    ShortVideoInfoPresenter presenter;
    /**
     * Created fresh by each setData call. scheduleProgress posts its progress ticks here, so it
     * must exist before playback starts.
     */
    private Handler mHandler;
    private boolean unusedFlag = false;
    /**
     * Cleared by message 4100 and set again by play or resume; while it is false, scheduleProgress
     * skips reading the player position.
     */
    boolean positionTracking = true;

    int uiMode = MODE_ONE;

    /**
     * An empty value means no video has started yet, so startPlayback only stops a previous stream
     * when this is non-empty.
     */
    private String currentUrl = "";
    /**
     * Set when the stream must be restarted, so play and resume call startPlayback(currentUrl)
     * instead of resuming; startPlayback clears it again.
     */
    boolean needsReload = false;
    /**
     * Starts true. The 50 ms progress tick chain continues only while this is true, and the
     * play/pause button uses it to decide which way to toggle.
     */
    boolean playing = true;
    /**
     * UI点击按钮的监听函数
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 2131297148:
                    ShortVideoInfoPresenter.onActionClick(activity, mContentView, playItem);
                    break;
                case 2131298136:
                    presenter.onAttentionClick(activity, mContentView, playItem);
                    break;
                case 2131298328:
                    OpLog.create("Aw").setPage("Ba").setAction("Ac").submit();
                    presenter.onCommentClick(activity, commentLayout, playItem);
                    break;
                case 2131298587:
                    ShortVideoInfoPresenter.onAvatarClick(activity, mContentView, playItem);
                    break;
                case 2131299428:
                    // Only reached when the like feature is disabled, because bindPlayItem only
                    // gives likeLayout this click listener in that case.
                    ShortVideoInfoPresenter.onLikeLayoutClick(activity, mContentView);
                    break;
                case 2131299753:
                    LiveVideoActivity.show(activity, playItem.roomId);
                    break;
                case 2131300034:
                    OpLog.create("Aw").setPage("Ba").setAction("Aa").submit();
                    presenter.onLikeButtonClick(activity, mContentView, createLikeUpdater(likeData), playItem);
                    break;
                // The same button both pauses and plays, depending on the current playing flag.
                case 2131300677:
                    if (playing) {
                        pausePlay();
                    } else {
                        play();
                    }
                    break;
                case 2131300678:
                    play();
                    break;
                // The tag index matches binding: tagOneView shows videoTags[0] and tagTwoView
                // shows videoTags[1].
                case 2131302319:
                    presenter.onTagClick(playItem.shortVideoItem, 0);
                    break;
                case 2131302320:
                    presenter.onTagClick(playItem.shortVideoItem, 1);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * The request is fired from setData. On success the response replaces playItem and
     * bindPlayItem is called.
     */
    private INetResponseWrapper responseListener = new INetResponseWrapper() {

        @Override
        public void onSuccess(INetRequest request, JsonObject jsonObject) {
            new StringBuilder("短视频info = ").append(jsonObject.toJsonString());
            playItem = PlayShortVideoItem.parse(jsonObject);
            bindPlayItem(playItem);
        }

        // Nothing is shown or retried when the request fails, so the view keeps whatever it last
        // showed.
        @Override
        public void onFailed(INetRequest request, JsonValue response, Throwable e) {

        }
    };

    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * valid here. The views declared below with initializers are looked up from this inflated
     * layout, and the rest are looked up in the constructor body.
     */
    View mContentView = View.inflate(getContext(), 2131428475, null);
    private SurfaceView mSurfaceView = (SurfaceView) mContentView.findViewById(2131301966);
    ImageView coverImage = (ImageView) mContentView.findViewById(2131297327);
    private ImageView touchImage = (ImageView) mContentView.findViewById(2131297098);
    RoundedImageView avatarView = (RoundedImageView) mContentView.findViewById(2131298587);
    ImageView badgeIcon = (ImageView) mContentView.findViewById(2131303264);
    RelativeLayout infoLayout = (RelativeLayout) mContentView.findViewById(2131301992);
    TextView nameView = (TextView) mContentView.findViewById(2131303035);
    TextView statsView = (TextView) mContentView.findViewById(2131300353);
    ImageView attentionButton = (ImageView) mContentView.findViewById(2131298136);
    LinearLayout liveLayout;
    TextView tagOneView;
    TextView tagTwoView;
    TextView titleView;
    private RelativeLayout controlLayout;
    private ImageView playButton;
    TextView durationView;
    private ImageView playIcon;
    private LinearLayout actionLayout;
    TextView actionCountView;
    private View divider;
    LinearLayout likeLayout;
    ImageView likeIcon;
    TextView likeCountView;
    private View bottomDivider;
    LinearLayout commentLayout;
    TextView giftCountView;
    private ImageView likeButton;

    /**
     * Both shorter constructors chain to the three-argument form, so every path inflates and wires
     * the layout the same way.
     */
    public VideoInfoView(Context context) {
        this(context, null, 0);
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * By the time this body runs, the field initializers have already inflated mContentView and
     * found the first group of views. The body finds the rest, attaches the layout and wires the
     * listeners.
     */
    public VideoInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stays hidden until updateRelation shows it during binding.
        attentionButton.setVisibility(View.GONE);
        liveLayout = (LinearLayout) mContentView.findViewById(2131299753);
        mContentView.findViewById(2131301968);
        tagOneView = (TextView) mContentView.findViewById(2131302319);
        tagTwoView = (TextView) mContentView.findViewById(2131302320);
        titleView = (TextView) mContentView.findViewById(2131302498);
        controlLayout = (RelativeLayout) mContentView.findViewById(2131303164);
        playButton = (ImageView) mContentView.findViewById(2131300677);
        durationView = (TextView) mContentView.findViewById(2131302465);
        playIcon = (ImageView) mContentView.findViewById(2131300678);
        actionLayout = (LinearLayout) mContentView.findViewById(2131297148);
        mContentView.findViewById(2131297146);
        actionCountView = (TextView) mContentView.findViewById(2131297142);
        divider = mContentView.findViewById(2131297757);
        likeLayout = (LinearLayout) mContentView.findViewById(2131299428);
        likeIcon = (ImageView) mContentView.findViewById(2131299427);
        likeCountView = (TextView) mContentView.findViewById(2131299416);
        bottomDivider = mContentView.findViewById(2131297758);
        commentLayout = (LinearLayout) mContentView.findViewById(2131298328);
        mContentView.findViewById(2131298321);
        giftCountView = (TextView) mContentView.findViewById(2131298313);
        likeButton = (ImageView) mContentView.findViewById(2131300034);

        // Attaches the inflated layout as this view's only child before any listener is set.
        addView(mContentView);
        liveLayout.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        attentionButton.setOnClickListener(clickListener);
        tagOneView.setOnClickListener(clickListener);
        tagTwoView.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        playIcon.setOnClickListener(clickListener);
        actionLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        likeButton.setOnClickListener(clickListener);
        touchImage.setOnClickListener(clickListener);
        // A tap anywhere on the content that no child consumes toggles the UI mode. This uses
        // presenter, which is null until setData runs.
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchUiMode(uiMode);
            }
        });
    }

    /**
     * Repeats the constructor's wiring. Each call replaces every listener and creates a new
     * anonymous listener for the content view.
     */
    private void bindClickListeners() {
        liveLayout.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        attentionButton.setOnClickListener(clickListener);
        tagOneView.setOnClickListener(clickListener);
        tagTwoView.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        playIcon.setOnClickListener(clickListener);
        actionLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        likeButton.setOnClickListener(clickListener);
        touchImage.setOnClickListener(clickListener);
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchUiMode(uiMode);
            }
        });
    }

    /**
     * Has no body; bindPlayItem calls it just before starting playback.
     */
    public static void reserved() {
    }

    /**
     * 绑定播放对象
     *
     * @param playItem
     */
    final void bindPlayItem(final PlayShortVideoItem playItem) {
        // A null item leaves the view unchanged. Below this point, shortVideoItem is dereferenced
        // without a check.
        if (playItem == null) {
            return;
        }
        final ShortVideoItem item = playItem.shortVideoItem;
        String coverUrl = item.coverUrl;
        // Captured as final locals so the posted runnables and the image callbacks can size the
        // cover after this method returns.
        final int height = item.height, width = item.width;
        // Only a non-empty URL ending in "jpg" is loaded. Any other URL gets a black cover sized
        // to the video's dimensions.
        if (!TextUtils.isEmpty(coverUrl) && coverUrl.endsWith("jpg")) {
            // Runs on the view's message queue. A throwaway AutoAttachRecyclingImageView does the
            // loading, and its result is copied into coverImage.
            post(new Runnable() {
                @Override
                public void run() {
                    AutoAttachRecyclingImageView iv = new AutoAttachRecyclingImageView(getContext());
                    iv.loadImage(coverUrl, LoadOptions.defaultOption(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri,
                                RecyclingImageView view,
                                LoadOptions options) {

                        }

                        @Override
                        public void onLoadingProgress(int currentProgress, int maxProgress) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri,
                                RecyclingImageView view,
                                LoadOptions options,
                                FailReason failType) {
                            // On failure the cover is painted black but still sized, so the area
                            // matches the video's proportions either way.
                            coverImage.setImageDrawable(new ColorDrawable(0xff000000));
                            coverImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    adjustCoverSize(width, height);
                                }
                            });
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                RecyclingImageView view,
                                LoadOptions options,
                                Drawable drawable,
                                boolean isRoundImage) {
                            // The cast expects the loader to deliver a BitmapDrawable.
                            coverImage.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
                            // The resize is posted after the bitmap is set and runs on a later
                            // pass; adjustCoverSize also makes the cover visible again.
                            coverImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    adjustCoverSize(width, height);
                                }
                            });
                        }

                        @Override
                        public boolean onNeedProgress() {
                            return false;
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                RecyclingImageView view,
                                LoadOptions options) {

                        }
                    });
                }
            });
        } else {
            coverImage.post(new Runnable() {
                @Override
                public void run() {
                    coverImage.setImageDrawable(new ColorDrawable(0xff000000));
                    adjustCoverSize(width, height);
                }
            });
        }
        // The info binding is posted separately from the cover work. It reads
        // VideoInfoView.this.playItem, which the response listener set just before calling this
        // method. It also resets the gift menu singleton.
        post(new Runnable() {
            @Override
            public void run() {
                VideoGiftMenuUtils.getInstance().reset();
                // A non-zero roomId shows the live entry, and tapping it opens LiveVideoActivity
                // for that roomId.
                if (VideoInfoView.this.playItem.roomId != 0l) {
                    liveLayout.setVisibility(View.VISIBLE);
                } else {
                    liveLayout.setVisibility(View.GONE);
                }
                infoLayout.setVisibility(View.VISIBLE);
                LoadOptions loadOptions = new LoadOptions();
                // The same drawable serves as both placeholder and failure image for the avatar.
                loadOptions.imageOnFail = 2131231292;
                loadOptions.stubImage = 2131231292;
                avatarView.loadImage(item.headUrl, loadOptions, null);
                // redHostFlag 6 takes precedence, then starIconFlag 1 picks the other badge, and
                // anything else hides it. When userRedAndVipInfo is null, the badge keeps its
                // previous state.
                if (VideoInfoView.this.playItem.userRedAndVipInfo != null) {
                    if (VideoInfoView.this.playItem.userRedAndVipInfo.redHostFlag == 6) {
                        badgeIcon.setVisibility(View.VISIBLE);
                        badgeIcon.setImageResource(2131231362);
                    } else if (VideoInfoView.this.playItem.userRedAndVipInfo.starIconFlag != 1) {
                        badgeIcon.setVisibility(View.GONE);
                    } else {
                        badgeIcon.setVisibility(View.VISIBLE);
                        badgeIcon.setImageResource(2131231346);
                    }
                }
                updateRelation(VideoInfoView.this.playItem.relationship);
                nameView.setText(item.name);
                // For example, a viewerCount of 120 gives "120次播放 · " followed by the formatted
                // createTime, a space and the city.
                statsView.setText(item.viewerCount + "次播放 · " + DateFormat.formatTime(item.createTime) + " " + item.city);
                ShortVideoTag firstTag = null;
                ShortVideoTag secondTag = null;
                // At most the first two tags are shown. A name longer than 10 characters is cut to
                // 10 plus "..."; for example, "abcdefghijkl" becomes "#abcdefghij...#".
                if (item.videoTags != null && item.videoTags.size() > 0) {
                    firstTag = item.videoTags.get(0);
                    secondTag = item.videoTags.size() > 1 ? item.videoTags.get(1) : null;
                    if (firstTag != null) {
                        tagOneView.setVisibility(View.VISIBLE);
                        tagOneView.setText("#" + (firstTag.tagName.length() > 10 ? firstTag.tagName.substring(0, 10) + "..." : firstTag.tagName) + "#");
                    } else {
                        tagOneView.setVisibility(View.GONE);
                    }
                    if (secondTag != null) {
                        tagTwoView.setVisibility(View.VISIBLE);
                        tagTwoView.setText("#" + (secondTag.tagName.length() > 10 ? secondTag.tagName.substring(0, 10) + "..." : secondTag.tagName) + "#");
                    } else {
                        tagTwoView.setVisibility(View.GONE);
                    }
                } else {
                    tagOneView.setVisibility(View.GONE);
                    tagTwoView.setVisibility(View.GONE);
                }
                titleView.setText(item.title);
                // totalTime is in milliseconds and integer division truncates. For example, 125000
                // gives minute 2 and second 5, shown as "02 : 05". Minutes are not wrapped into
                // hours, so 3725000 shows "62 : 05".
                int minute = VideoInfoView.this.playItem.shortVideoItem.totalTime / 1000 / 60,
                        second = (VideoInfoView.this.playItem.shortVideoItem.totalTime / 1000) % 60;
                durationView.setText(formatTwoDigits(minute) + " : " + formatTwoDigits(second));
                // A zero count is shown as an empty string rather than "0"; the same rule applies
                // to the like and gift counts.
                actionCountView.setText(playItem.commentCount == 0 ? "" : ("" + playItem.commentCount));
                // An isLike of exactly 1 picks the first icon, and any other value picks the
                // second.
                likeIcon.setImageResource(VideoInfoView.this.playItem.feedLikeData.isLike == 1 ? 2131233002 :
                        2131232202);
                likeCountView.setText(VideoInfoView.this.playItem.feedLikeData.totalCount == 0 ? "" : ("" + VideoInfoView.this.playItem.feedLikeData.totalCount));
                giftCountView.setText(playItem.giftCount == 0 ? "" : ("" + playItem.giftCount));
                // With likes enabled, the like state is copied into a LikeDataImpl, wrapped in a
                // LikeCountUpdater and registered with LikeManager. A touch listener built from
                // that updater then drives likeLayout. Otherwise likeLayout falls back to the
                // shared click listener.
                if (SettingManager.getInstance().isLikeEnabled()) {
                    likeData = new LikeDataImpl();
                    likeData.setGid(VideoInfoView.this.playItem.feedLikeData.gid);
                    likeData.setLiked(VideoInfoView.this.playItem.feedLikeData.isLike == 0 ? false : true);
                    likeData.setLikeCount(VideoInfoView.this.playItem.feedLikeData.likeCount);
                    likeData.setTotalCount(VideoInfoView.this.playItem.feedLikeData.totalCount);
                    likeData.setLikeType(VideoInfoView.this.playItem.feedLikeData.hostLikeType);
                    likeData.setLikeExtra(VideoInfoView.this.playItem.feedLikeData.likeExtra);
                    likeData.setOwnerId(VideoInfoView.this.playItem.shortVideoItem.userId);
                    // The registered object is the updater itself, so whatever LikeManager calls
                    // on it runs LikeCountUpdater's overrides and updates this view.
                    likeData = createLikeUpdater(likeData);
                    LikeManager.getInstance().register(likeData);
                    likeLayout.setOnTouchListener(new LikeOnTouchListener(likeData, 7));
                } else {
                    likeLayout.setOnClickListener(clickListener);
                }
                reserved();
                // With preferAltPlayUrl set, playback uses playUrlLow; otherwise it uses playUrl.
                startPlayback(SettingManager.getInstance().preferAltPlayUrl() ? VideoInfoView.this.playItem.shortVideoItem.playUrlLow : VideoInfoView.this.playItem.shortVideoItem.playUrl);
            }
        });
    }

    /**
     * Stores the item first, because the runnables posted by bindPlayItem read the field.
     */
    private void showPlayItem(final PlayShortVideoItem playItem) {
        this.playItem = playItem;
        bindPlayItem(this.playItem);
    }

    /**
     * Does the same cover loading and sizing as the first half of bindPlayItem, without binding
     * any text or starting playback.
     */
    private void showCover(ShortVideoItem item) {
        String coverUrl = item.coverUrl;
        final int height = item.height, width = item.width;
        if (!TextUtils.isEmpty(coverUrl) && coverUrl.endsWith("jpg")) {
            post(new Runnable() {
                @Override
                public void run() {
                    AutoAttachRecyclingImageView iv = new AutoAttachRecyclingImageView(getContext());
                    iv.loadImage(coverUrl, LoadOptions.defaultOption(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri,
                                RecyclingImageView view,
                                LoadOptions options) {

                        }

                        @Override
                        public void onLoadingProgress(int currentProgress, int maxProgress) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri,
                                RecyclingImageView view,
                                LoadOptions options,
                                FailReason failType) {
                            coverImage.setImageDrawable(new ColorDrawable(0xff000000));
                            coverImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    adjustCoverSize(width, height);
                                }
                            });
                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                RecyclingImageView view,
                                LoadOptions options,
                                Drawable drawable,
                                boolean isRoundImage) {
                            coverImage.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
                            coverImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    adjustCoverSize(width, height);
                                }
                            });
                        }

                        @Override
                        public boolean onNeedProgress() {
                            return false;
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                RecyclingImageView view,
                                LoadOptions options) {

                        }
                    });
                }
            });
        } else {
            coverImage.post(new Runnable() {
                @Override
                public void run() {
                    coverImage.setImageDrawable(new ColorDrawable(0xff000000));
                    adjustCoverSize(width, height);
                }
            });
        }
    }

    /**
     * Unlike setData, which builds these only when playerManager is null, this creates a new error
     * controller and player manager on every call.
     */
    private void initPlayer() {
        errorController = new PlayerErrorAndInfoController(activity, this);
        playerManager = new ShortVideoPlayerManagerForKS(activity);
        playerManager.setController(errorController);
    }

    /**
     * Inflates and looks up the layout again and wires the listeners. addView appends, so calling
     * this on a constructed view adds a second layout beside the first.
     */
    private void init() {
        mContentView = View.inflate(getContext(), 2131428475, null);
        mSurfaceView = (SurfaceView) mContentView.findViewById(2131301966);
        coverImage = (ImageView) mContentView.findViewById(2131297327);
        touchImage = (ImageView) mContentView.findViewById(2131297098);

        avatarView = (RoundedImageView) mContentView.findViewById(2131298587);
        badgeIcon = (ImageView) mContentView.findViewById(2131303264);

        infoLayout = (RelativeLayout) mContentView.findViewById(2131301992);
        nameView = (TextView) mContentView.findViewById(2131303035);
        statsView = (TextView) mContentView.findViewById(2131300353);
        attentionButton = (ImageView) mContentView.findViewById(2131298136);

        attentionButton.setVisibility(View.GONE);
        liveLayout = (LinearLayout) mContentView.findViewById(2131299753);

        mContentView.findViewById(2131301968);

        tagOneView = (TextView) mContentView.findViewById(2131302319);
        tagTwoView = (TextView) mContentView.findViewById(2131302320);

        titleView = (TextView) mContentView.findViewById(2131302498);

        controlLayout = (RelativeLayout) mContentView.findViewById(2131303164);
        playButton = (ImageView) mContentView.findViewById(2131300677);
        durationView = (TextView) mContentView.findViewById(2131302465);

        playIcon = (ImageView) mContentView.findViewById(2131300678);

        actionLayout = (LinearLayout) mContentView.findViewById(2131297148);
        mContentView.findViewById(2131297146);
        actionCountView = (TextView) mContentView.findViewById(2131297142);

        divider = mContentView.findViewById(2131297757);

        likeLayout = (LinearLayout) mContentView.findViewById(2131299428);
        likeIcon = (ImageView) mContentView.findViewById(2131299427);
        likeCountView = (TextView) mContentView.findViewById(2131299416);
        bottomDivider = mContentView.findViewById(2131297758);

        commentLayout = (LinearLayout) mContentView.findViewById(2131298328);
        mContentView.findViewById(2131298321);
        giftCountView = (TextView) mContentView.findViewById(2131298313);
        likeButton = (ImageView) mContentView.findViewById(2131300034);

        addView(mContentView);
        liveLayout.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        attentionButton.setOnClickListener(clickListener);
        tagOneView.setOnClickListener(clickListener);
        tagTwoView.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        playIcon.setOnClickListener(clickListener);
        actionLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        likeButton.setOnClickListener(clickListener);
        touchImage.setOnClickListener(clickListener);
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchUiMode(uiMode);
            }
        });
    }

    /**
     * Does the same inflation and lookups as init but sets no listeners.
     */
    private void initViews() {
        mContentView = View.inflate(getContext(), 2131428475, null);
        mSurfaceView = (SurfaceView) mContentView.findViewById(2131301966);
        coverImage = (ImageView) mContentView.findViewById(2131297327);
        touchImage = (ImageView) mContentView.findViewById(2131297098);

        avatarView = (RoundedImageView) mContentView.findViewById(2131298587);
        badgeIcon = (ImageView) mContentView.findViewById(2131303264);

        infoLayout = (RelativeLayout) mContentView.findViewById(2131301992);
        nameView = (TextView) mContentView.findViewById(2131303035);
        statsView = (TextView) mContentView.findViewById(2131300353);
        attentionButton = (ImageView) mContentView.findViewById(2131298136);

        attentionButton.setVisibility(View.GONE);
        liveLayout = (LinearLayout) mContentView.findViewById(2131299753);

        mContentView.findViewById(2131301968);

        tagOneView = (TextView) mContentView.findViewById(2131302319);
        tagTwoView = (TextView) mContentView.findViewById(2131302320);

        titleView = (TextView) mContentView.findViewById(2131302498);

        controlLayout = (RelativeLayout) mContentView.findViewById(2131303164);
        playButton = (ImageView) mContentView.findViewById(2131300677);
        durationView = (TextView) mContentView.findViewById(2131302465);

        playIcon = (ImageView) mContentView.findViewById(2131300678);

        actionLayout = (LinearLayout) mContentView.findViewById(2131297148);
        mContentView.findViewById(2131297146);
        actionCountView = (TextView) mContentView.findViewById(2131297142);

        divider = mContentView.findViewById(2131297757);

        likeLayout = (LinearLayout) mContentView.findViewById(2131299428);
        likeIcon = (ImageView) mContentView.findViewById(2131299427);
        likeCountView = (TextView) mContentView.findViewById(2131299416);
        bottomDivider = mContentView.findViewById(2131297758);

        commentLayout = (LinearLayout) mContentView.findViewById(2131298328);
        mContentView.findViewById(2131298321);
        giftCountView = (TextView) mContentView.findViewById(2131298313);
        likeButton = (ImageView) mContentView.findViewById(2131300034);

        addView(mContentView);
    }

    /**
     * Pauses the player only if it is playing. It does not change the playing flag or the buttons,
     * unlike pausePlay.
     */
    private void pause() {
        if (playerManager != null) {
            if (playerManager.isPlaying()) {
                playerManager.pause();
            }
        }
    }

    /**
     * Does the player half of play(): it resumes, or restarts from currentUrl when needsReload is
     * set. It does not update the UI or start the tick chain.
     */
    private void resume() {
        positionTracking = true;
        if (playerManager != null) {
            if (!needsReload) {
                playerManager.resume();
            } else {
                startPlayback(currentUrl);
            }
        }
    }

    private void seek(long position) {
        if (playerManager != null) {
            playerManager.seek(position);
        }
    }

    /**
     * Pads single digits to two characters: 7 gives "07" and 12 gives "12".
     */
    private static String formatTwoDigits(int n) {
        if (n <= 9) {
            return "0" + n;
        }
        return String.valueOf(n);
    }

    /**
     * Reads position and length only when a length is known and tracking is on. While playing, it
     * posts message 4112 after 50 ms, and SVideoHandler calls back here, which forms a loop. Each
     * call starts its own chain, and each chain ends at the first tick that finds playing false.
     * mHandler must already exist.
     */
    public final void scheduleProgress() {
        if (playerManager != null && playerManager.getLength() > 0 && positionTracking) {
            playerManager.getCurrentPosition();
            playerManager.getLength();
        }
        if (playing) {
            mHandler.sendEmptyMessageDelayed(4112, 50);
        }
    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        // Stops with false and leaves currentUrl unchanged, so a later startPlayback still stops
        // the old URL first.
        if (playerManager != null) {
            playerManager.stop(false);
        }
    }

    /**
     * Overrides View.getHandler, so callers get the SVideoHandler created in setData rather than
     * the view's attached handler; it is null before setData.
     */
    @Override
    public Handler getHandler() {
        return this.mHandler;
    }

    /**
     * The updater keeps a reference to this view so it can redraw likeIcon and likeCountView.
     */
    protected final LikeCountUpdater createLikeUpdater(LikeData likeData) {
        return new LikeCountUpdater(this, likeData, activity);
    }

    /**
     * Updates the button and overlay icon before touching the player. It resumes normally, or
     * restarts from currentUrl after a reload request, then restarts the progress ticks.
     */
    @Override
    public final void play() {
        playing = true;
        playButton.setImageResource(2131234042);
        playIcon.setVisibility(View.GONE);
        positionTracking = true;
        if (playerManager != null) {
            if (!needsReload) {
                playerManager.resume();
            } else {
                startPlayback(currentUrl);
            }
        }
        scheduleProgress();
    }

    /**
     * Clearing playing ends the tick chain at its next 4112 message. The player is paused only if
     * it reports that it is playing.
     */
    @Override
    public final void pausePlay() {
        playing = false;
        playButton.setImageResource(2131234043);
        playIcon.setVisibility(View.VISIBLE);
        if (playerManager != null && playerManager.isPlaying()) {
            playerManager.pause();
        }
    }

    /**
     * Called from message 4100 after stopPlayback. With preferAltPlayUrl set it uses playUrl,
     * otherwise playUrlLow, and startPlayback clears needsReload again.
     */
    @Override
    public final void replay() {
        startPlayback(SettingManager.getInstance().preferAltPlayUrl() ? playItem.shortVideoItem.playUrl : playItem.shortVideoItem.playUrlLow);
    }

    /**
     * Shows the action, like and comment rows with their dividers, and hides the title, controls
     * and duration; showControlMode does the exact opposite.
     */
    @Override
    public final void showInfoMode() {
        uiMode = MODE_ONE;
        titleView.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        actionLayout.setVisibility(View.VISIBLE);
        likeLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        bottomDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showControlMode() {
        uiMode = MODE_TWO;
        titleView.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.GONE);
        likeLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    /**
     * Triggered by message 4097. The 30 ms delay runs on mContentView's queue. adjustCoverSize
     * makes the cover visible again on the next bind.
     */
    public final void hideCoverLater() {
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                coverImage.setVisibility(View.INVISIBLE);
            }
        }, 30);
    }

    /**
     * 按视频宽高调整封面尺寸
     */
    public final void adjustCoverSize(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        // && binds tighter than ||, so this reads width == 0 || height == 0 || (width > 2000 &&
        // height > 2000). A 2500x1000 video therefore still takes the scaling branch.
        if (width == 0 || height == 0 || width > 2000 && height > 2000) {
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (width >= height) {
            // For example, a 1280x720 video on a screenWidthForPortrait of 1080 gives a height of
            // 1080*720/1280 = 607 after truncation, and a width of 1080.
            layoutParams.height = Variables.screenWidthForPortrait * height / width;
            layoutParams.width = Variables.screenWidthForPortrait;
        } else {
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        coverImage.setLayoutParams(layoutParams);
        // Undoes any earlier hideCoverLater, so each new cover starts out shown.
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Every call creates a new SVideoHandler. The player manager, its error controller and the
     * presenter are built only the first time. The details request is sent last, so the bind it
     * triggers finds all of them in place.
     */
    public void setData(ShortVideoItem item, BaseActivity activity) {
        this.shortVideoItem = item;
        this.activity = activity;
        mHandler = new SVideoHandler(new WeakReference<VideoInfoView>(this));
        if (playerManager == null) {
            errorController = new PlayerErrorAndInfoController(this.activity, this);
            playerManager = new ShortVideoPlayerManagerForKS(this.activity);
            playerManager.setController(errorController);
        }
        if (presenter == null) {
            presenter = new ShortVideoInfoPresenter(this.activity, this);
        }
        ServiceProvider.getPlayShortVideoInfo(false, responseListener, shortVideoItem.id);
    }

    /**
     * playerManager has no null check here, so setData must have run. A previous stream is stopped
     * first, with true when the same URL is being reopened. The new path is then prepared
     * asynchronously before the surface is attached, the UI is set to playing, and the tick chain
     * starts.
     */
    public final void startPlayback(String url) {
        if (!"".equals(this.currentUrl)) {
            playerManager.stop(this.currentUrl.equals(url));
        }
        this.currentUrl = url;
        needsReload = false;
        playerManager.setVideoPath(url);
        playerManager.prepareAsync();
        playerManager.setSurfaceView(mSurfaceView);
        playing = true;
        playButton.setImageResource(2131234042);
        playIcon.setVisibility(View.GONE);
        scheduleProgress();
    }

    /**
     * 根据关系值改变关注图标
     *
     * @param relation
     */
    @Override
    public final void updateRelation(final int relation) {
        // The button becomes visible at once, but its icon and enabled state are set in a posted
        // runnable. Relation 1 leaves it enabled; 2, 3 and 5 disable it with their own icons. Any
        // other value leaves the previous icon and state.
        attentionButton.setVisibility(View.VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (relation == 1) {
                    attentionButton.setEnabled(true);
                    attentionButton.setImageResource(2131234677);
                } else if (relation == 2 || relation == 3) {
                    attentionButton.setEnabled(false);
                    attentionButton.setImageResource(2131234689);
                } else if (relation == 5) {
                    attentionButton.setEnabled(false);
                    attentionButton.setImageResource(2131234688);
                }
            }
        });
    }

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep a detached view
     * alive. Each case checks the reference before use.
     */
    public static class SVideoHandler extends Handler {
        private WeakReference<VideoInfoView> viewRef;

        public SVideoHandler(WeakReference<VideoInfoView> ref) {
            this.viewRef = ref;
        }

        /**
         * dispatchMessage is overridden without calling super, so only msg.what is acted on, and a
         * Runnable posted to this handler does not run.
         */
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // restart playback from the source
                case 4100:
                    // Marks the stream for reload and stops position reads, then stops and
                    // replays. replay clears needsReload through startPlayback, but
                    // positionTracking stays false until play or resume.
                    if (this.viewRef != null && this.viewRef.get() != null) {
                        this.viewRef.get().needsReload = true;
                        this.viewRef.get().positionTracking = false;
                        this.viewRef.get().stopPlayback();
                        this.viewRef.get().replay();
                    }
                    break;
                case 4097:
                    // Hides the cover shortly after this message and starts the progress ticks.
                    if (this.viewRef != null && this.viewRef.get() != null) {
                        this.viewRef.get().hideCoverLater();
                        this.viewRef.get().scheduleProgress();
                    }
                    break;
                case 4098:
                    msg.getData().getInt("buffer");
                    break;
                // These codes are accepted and have no effect.
                case 4102:
                case 4103:
                case 4104:
                case 4105:
                    break;
                // periodic progress tick sent by scheduleProgress()
                case 4112:
                    // Continues the tick loop only while the view is still alive and playing.
                    if (this.viewRef != null && this.viewRef.get() != null) {
                        if (this.viewRef.get().playing) {
                            this.viewRef.get().scheduleProgress();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes null as the base class's second argument. setLiked runs the base logic first, then
     * redraws on the UI thread.
     */
    public static class LikeCountUpdater extends AbsLikeUiUpdater {
        private final VideoInfoView owner;

        public LikeCountUpdater(VideoInfoView owner, LikeData likeData, Activity activity) {
            super(likeData, null, activity);
            this.owner = owner;
        }

        @Override
        public final void setLiked(boolean isLiked) {
            super.setLiked(isLiked);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The liked icon is set whatever isLiked is. The total is written even when it
                    // is 0, whereas bindPlayItem leaves a zero count blank.
                    owner.likeIcon.setImageResource(2131233002);
                    owner.likeCountView.setText(getTotalCount() + "");
                }
            });
        }
    }
}
