/*
 * Shows a full-screen popup for one live trailer banner and fetches its detail by the bannerId
 * passed in the Bundle. onCreate finds the views and starts the request. The network callbacks
 * post messages to a handler that holds the dialog weakly, and that handler moves the UI between
 * the retry, content and follow-button states. The window starts fully transparent from create. It
 * becomes opaque only after a failed load or a detail with a room id of 0; a detail with a room
 * instead opens the live video screen and dismisses the dialog a second later. The follow button's
 * text and click behaviour come from a relation query sent while binding the detail.
 */
package com.meltavex.mobile.android.live.trailer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.trailer.data.LiveTrailerDetail;
import com.meltavex.mobile.android.live.trailer.utils.LiveTrailerUtils;
import com.meltavex.mobile.android.live.util.BlurUtil;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class LiveTrailerDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "LiveTrailerDialog";
    public static final int MSG_DETAIL_LOADED = 1;
    public static final int MSG_LOAD_FAILED = 2;
    public static final int MSG_REFRESH_RELATION = 3;
    private View contentLayout;
    private View loadLayout;
    private View progressLayout;
    private Button loadButton;
    private ImageView closeButton;
    private RoundedImageView headImage;
    private AutoAttachRecyclingImageView markImage;
    private TextView titleText;
    private TextView monthText;
    private TextView timeText;
    private TextView nameText;
    private Button concernButton;
    private ImageView floatImage;
    /**
     * Relation code written by detailCallback: 3 for mutual follow, 2 when the user follows the
     * player, 1 otherwise, and 0 before any successful reply. updateRelationButton turns it into a
     * RelationStatus.
     */
    private int followState;
    /**
     * Raw ahasRequestB value. It is consulted only when followState is 1, where a value of 1
     * selects APPLY_WATCH.
     */
    private int requestState;
    private RelationStatus currentStatus;
    private RelationStatus relationStatus;
    private LiveTrailerDetail detail;
    private Activity activity;
    private Bundle args = null;
    /**
     * -1 means no banner; requestDetail sends nothing while it holds this value.
     */
    private int bannerId = -1;
    /**
     * The handler class keeps the dialog only through a WeakReference, so a queued message does
     * not hold the dialog. The plain Handler constructor binds it to the looper of the thread that
     * constructs the dialog.
     */
    private Handler handler = new LiveTrailerHandler(new WeakReference<LiveTrailerDialog>(this));
    private LayoutInflater inflater;

    private static class LiveTrailerHandler extends Handler {
        private Reference<LiveTrailerDialog> dialogRef;

        public LiveTrailerHandler(Reference<LiveTrailerDialog> mRef) {
            dialogRef = mRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the dialog has been collected are dropped.
            LiveTrailerDialog dialog = dialogRef.get();
            if (dialog != null) {
                switch (msg.what) {
                    case MSG_DETAIL_LOADED:
                        // showContent runs first, so the follow-button visibility that bindDetail
                        // chooses (hidden for the user's own room) is the one that sticks.
                        dialog.showContent();
                        dialog.bindDetail();
                        break;
                    case MSG_LOAD_FAILED:
                        // A failed load also makes the transparent window visible, so the user can
                        // see the retry button.
                        dialog.showRetryState();
                        dialog.resetWindowAlpha();
                    case MSG_REFRESH_RELATION: //更新关注状态，所以做了MSG_LOAD_FAILED的fallthrough
                        dialog.updateRelationButton();
                        break;
                }
            }
        }
    }

    /**
     * 初始化弹层
     *
     * @param context
     * @param theme
     * @param bundle
     */
    public LiveTrailerDialog(Activity context, int theme, Bundle bundle) {
        super(context, theme);
        activity = context;
        inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both statuses start at NO_WATCH until a relation reply has been processed.
        currentStatus = RelationStatus.NO_WATCH;
        relationStatus = RelationStatus.NO_WATCH;
        args = bundle;
    }

    /**
     * 创建一个重置了style的弹层
     *
     * @param context
     * @param theme
     * @param bundle
     * @return
     */
    public static LiveTrailerDialog create(Activity context, int theme, Bundle bundle) {
        // Use this factory rather than the constructor. It clears the decor view padding so the
        // layout reaches the window edges.
        LiveTrailerDialog dialog = new LiveTrailerDialog(context, theme, bundle);
        Window window = dialog.getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog fills the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Alpha 0 hides the dialog while the detail loads; resetWindowAlpha later sets it back to
        // 1.
        lp.alpha = 0.0F;
        window.setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * 显示内容层
     */
    private void showContent() {
        // Switches from the loading or retry layer to the content layer and reveals the follow
        // button. Each guard changes visibility only when needed, so repeated calls do nothing
        // extra.
        if (loadLayout.getVisibility() == View.VISIBLE) {
            loadLayout.setVisibility(View.GONE);
        }
        if (contentLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        if (concernButton.getVisibility() == View.GONE) {
            concernButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从传进来的参数中读取bannerId并获取数据
     */
    private void readArguments() {
        // Without a Bundle no request is made, so no handler message follows and the window keeps
        // alpha 0.
        if (args != null) {
            bannerId = args.getInt("bannerId", -1);
            // The operation log is submitted for any Bundle, including one without bannerId where
            // the value is -1 and no request follows.
            OpLog.create("Au").setAction("Ba")
                    .setExtra(String.valueOf(bannerId)).submit();
            requestDetail();
        }
    }

    private void bindClickListeners() {
        // The follow button is not wired here; updateRelationButton sets or clears its listener
        // once the relation state is known.
        closeButton.setOnClickListener(this);
        loadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            // Retry: showLoading swaps the button for the progress layer and sends the detail
            // request again.
            case R.id.load_btn:
                showLoading();
                break;
        }
    }

    private void findViews() {
        contentLayout = findViewById(R.id.content_layout);
        loadLayout = findViewById(R.id.load_layout);
        progressLayout = findViewById(R.id.progress_layout);
        loadButton = (Button) findViewById(R.id.load_btn);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        headImage = (RoundedImageView) findViewById(R.id.head_image);
        markImage = (AutoAttachRecyclingImageView) findViewById(R.id.mark);
        titleText = (TextView) findViewById(R.id.live_title);
        monthText = (TextView) findViewById(R.id.live_month);
        timeText = (TextView) findViewById(R.id.live_time);
        nameText = (TextView) findViewById(R.id.live_name);
        concernButton = (Button) findViewById(R.id.concern);
        floatImage = (ImageView) findViewById(R.id.float_img);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews. readArguments comes last because its responses
        // update the views.
        setContentView(R.layout.live_video_trailer_info_dialog_view);
        findViews();
        bindClickListeners();
        readArguments();
    }

    /**
     * 绑定各个内容
     */
    private void bindDetail() {
        // A MSG_DETAIL_LOADED can only follow a non-null detail, but the guard also covers direct
        // calls.
        if (detail == null) {
            return;
        }
        // A start time of 0 counts as not today, so the date text is never replaced by 今天 in that
        // case.
        boolean isToday = detail.pgcStartTime != 0 ? LiveTrailerUtils.isToday(detail.pgcStartTime) : false;
        // The relation query is sent in both branches. Its reply goes through detailCallback and
        // ends in MSG_REFRESH_RELATION.
        ServiceProvider.getRelationWithUser(false, detail.roomPlayerId, detailCallback);
        // A room id of 0 fills in and shows the trailer card. Any other id opens the live room
        // instead.
        if (detail.roomId == 0L) {
            resetWindowAlpha();
            // Following yourself is not offered, so the button is hidden when the player is the
            // current user.
            if (detail.roomPlayerId == Variables.user_id) {
                concernButton.setVisibility(View.GONE);
            } else {
                concernButton.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(detail.theme)) {
                titleText.setText(detail.theme);
            }
            if (!TextUtils.isEmpty(detail.headUrl)) {
                // The same head URL feeds a blurred copy into floatImage and the round head image.
                new BlurUtil(activity).loadBlurredHead(detail.headUrl, floatImage);
                loadHeadImage(detail.headUrl);
            }
            if (!TextUtils.isEmpty(detail.tagUrl)) {
                markImage.loadImage(detail.tagUrl, new LoadOptions(), null);
            }
            if (!TextUtils.isEmpty(detail.playerName)) {
                nameText.setText("主播：" + detail.playerName);
            }
            if (detail.pgcStartTime != 0L) {
                String[] times = LiveTrailerUtils.splitDateTime(detail.pgcStartTime);
                // splitDateTime returns {date, time}. Any other length leaves both
                // texts unchanged.
                if (times.length == 2) {
                    if (!TextUtils.isEmpty(times[0])) {
                        // For a start time today, only the date part is replaced by 今天; the time
                        // part is still shown from times[1].
                        if (isToday) {
                            monthText.setText("今天");
                        } else {
                            monthText.setText(times[0]);
                        }
                    }
                    if (!TextUtils.isEmpty(times[1])) {
                        timeText.setText(times[1]);
                    }
                }
            }
        } else {
            // This branch never calls resetWindowAlpha, so the dialog stays transparent unless an
            // earlier failed load made it opaque. It is dismissed one second after the player
            // activity is started.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);
            LiveVideoActivity.startWithPlayer(activity, detail.roomId, detail.roomPlayerId);
        }
    }

    /**
     * 请求详情
     */
    private void requestDetail() {
        // With bannerId still -1 the call does nothing, including when the retry button is
        // pressed.
        if (bannerId != -1) {
            ServiceProvider.getLiveTrailerDetail(bannerId, new BannerDetailResponse(), false);
        }
    }

    /**
     * Callback for the detail request. It touches no views itself and reports to the UI only
     * through handler messages.
     */
    private class BannerDetailResponse extends INetResponseWrapper {
        @Override
        public void onFailed(INetRequest req, JsonValue jval, Throwable error) {
            super.onFailed(req, jval, error);
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }

        @Override
        public void onSuccess(INetRequest req, JsonObject jStatus) {
            // detail is replaced on every success. If parsing yields null, no message is sent and
            // the UI stays in its current state.
            detail = LiveTrailerDetail.fromJson(jStatus);
            if (detail != null) {
                handler.sendEmptyMessage(MSG_DETAIL_LOADED);
            }
        }
    }


    /**
     * 显示加载状态
     */
    private void showLoading() {
        // Loading state for a retry: the retry button is replaced by the progress layer before the
        // request is sent again.
        if (loadButton.getVisibility() == View.VISIBLE) {
            loadButton.setVisibility(View.GONE);
        }
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        requestDetail();

    }

    /**
     * 加载头像
     *
     * @param headUrl 头像Url
     */
    private void loadHeadImage(String headUrl) {
        // The 100-size head dimension is used for both width and height of the decoded image.
        int dimen = RenrenApplication.getContext().getResources()
                .getDimensionPixelSize(R.dimen.headsize_100);
        LoadOptions options = LoadOptions.defaultOption();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        options.setSize(dimen, dimen);
        headImage.loadImage(headUrl, options, new BaseImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView imageViewAware,
                                         LoadOptions s) {
                // The default head is shown at load start and on failure, as well as being set as
                // the stub and failure image in the options.
                imageViewAware.setImageResource(R.drawable.common_default_head);
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView imageViewAware,
                                          LoadOptions s, Drawable drawable, boolean cache) {
                super.onLoadingComplete(imageUri, imageViewAware, s, drawable, cache);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView imageViewAware,
                                        LoadOptions s, FailReason failReason) {
                imageViewAware.setImageResource(R.drawable.common_default_head);
            }

        });
    }

    /**
     * 重设Window的透明度
     */
    private void resetWindowAlpha() {
        // Restores full opacity for the window that create made transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0F;
        getWindow().setAttributes(lp);
    }

    /**
     * 显示重试状态
     */
    private void showRetryState() {
        // The inverse of showContent: it shows the retry button and hides progress, content and
        // the follow button.
        if (loadButton.getVisibility() == View.GONE) {
            loadButton.setVisibility(View.VISIBLE);
        }
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
        }
        if (concernButton.getVisibility() == View.VISIBLE) {
            concernButton.setVisibility(View.GONE);
        }
    }

    /**
     * 更新关注的状态
     */
    public void updateRelationButton() {
        // Example: followState 1 with requestState 1 gives APPLY_WATCH. followState 1 with any
        // other requestState, or followState 0, gives NO_WATCH.
        if (followState == 3) {
            relationStatus = RelationStatus.DOUBLE_WATCH;
        } else if (followState == 2) {
            relationStatus = RelationStatus.SINGLE_WATCH;
        } else if (followState == 1) {
            if (requestState == 1) {
                relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                relationStatus = RelationStatus.NO_WATCH;
            }
        } else {
            relationStatus = RelationStatus.NO_WATCH;
        }
        // Both status fields hold the same value after this call; the follow callback below later
        // updates only relationStatus.
        currentStatus = relationStatus;
        setRelationText(concernButton, currentStatus);
        switch (relationStatus) {
            case DOUBLE_WATCH:
            case SINGLE_WATCH:
            case APPLY_WATCH:
                // For an existing or pending relation the button shows its status text and does
                // nothing when tapped.
                concernButton.setOnClickListener(null);
                break;
            case NO_WATCH:
                // Only NO_WATCH makes the button active. A tap sends a follow request for the
                // room's player.
                concernButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap before a detail is loaded, or with a player id of 0, does nothing.
                        if (LiveTrailerDialog.this.detail != null
                                && LiveTrailerDialog.this.detail.roomPlayerId != 0) {
                            RelationUtils.watchSingleShowToast(
                                    LiveTrailerDialog.this.detail.roomPlayerId, false,
                                    new IRelationCallback() {
                                        @Override
                                        public void onHandleRelation(boolean isSuccess,
                                                                     RelationStatus newStatus, JsonObject obj) {
                                            // A successful follow is followed by a fresh relation
                                            // query, so the button can tell mutual follow apart
                                            // from single follow.
                                            if (isSuccess) {
                                                ServiceProvider.getRelationWithUser(false,
                                                        LiveTrailerDialog.this.detail.roomPlayerId, new INetResponse() {
                                                            @Override
                                                            public void response(INetRequest req, JsonValue jVal, Throwable error) {
                                                                JsonObject object = (JsonObject) jVal;
                                                                Methods.logInfo("HttpProviderWrapper",
                                                                        object.toJsonString());
                                                                if (LiveMethods.isResponseOk(
                                                                        req, object)) {
                                                                    // isFriend equal to 1 means a mutual follow; any
                                                                    // other value is treated as a single follow.
                                                                    if (object.getNum("isFriend") == 1) {
                                                                        LiveTrailerDialog.this.relationStatus = RelationStatus.DOUBLE_WATCH;
                                                                    } else {
                                                                        LiveTrailerDialog.this.relationStatus = RelationStatus.SINGLE_WATCH;
                                                                    }
                                                                    // The view changes are posted through the
                                                                    // application handler instead of being made inside
                                                                    // the response callback.
                                                                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            LiveTrailerDialog.this.setRelationText(LiveTrailerDialog.this.concernButton,
                                                                                    LiveTrailerDialog.this.relationStatus);
                                                                            // After a successful follow the status is always
                                                                            // DOUBLE_WATCH or SINGLE_WATCH here, so the listener
                                                                            // is removed and further taps do nothing.
                                                                            switch (LiveTrailerDialog.this.relationStatus) {
                                                                                case DOUBLE_WATCH:
                                                                                case SINGLE_WATCH:
                                                                                case APPLY_WATCH:
                                                                                    LiveTrailerDialog.this.concernButton.setOnClickListener(null);
                                                                                    break;
                                                                                default:
                                                                                    break;
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    // 关注
    private INetResponse detailCallback = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue jsonValue, Throwable error) {
            JsonObject object = (JsonObject) jsonValue;
            // On a reply that is not OK, followState and requestState keep their previous values,
            // which are 0 before the first good reply.
            if (LiveMethods.isResponseOk(req, object)) {
                int ahaseFollowedB = (int) object.getNum("ahasFollowedB");
                requestState = (int) object.getNum("ahasRequestB");
                boolean newIsFriend = object.getNum("isFriend") == 1;
                if (newIsFriend) {
                    followState = 3; // DOUBLE_WATCH
                } else if (ahaseFollowedB == 1) {
                    followState = 2; // SINGLE_WATCH
                } else {
                    followState = 1; // NO_WATCH or APPLY_WATCH
                }
            }
            // The message is sent whether or not the reply was OK, so the button is always redrawn
            // from the stored state.
            handler.sendEmptyMessage(MSG_REFRESH_RELATION);
        }

    };

    /**
     * 设置关注按钮显示的文字
     *
     * @param tv
     * @param statue
     */
    public void setRelationText(Button tv, RelationStatus statue) {
        // A status not listed here leaves the button text unchanged.
        switch (statue) {
            case SINGLE_WATCH:
                // 单方关注
                tv.setText(R.string.list_single_watch_hint);
                break;
            case APPLY_WATCH:
                // 申请关注
                tv.setText(R.string.list_apply_watch_hint);
                break;
            case DOUBLE_WATCH:
                // 彼此关注
                tv.setText(R.string.list_watched_each_other_hint);
                break;
            case SINGLE_WATCHED:
            case NO_WATCH:
                tv.setText(R.string.list_no_watch_hint);
                break;
            default:
                break;
        }
    }
}
