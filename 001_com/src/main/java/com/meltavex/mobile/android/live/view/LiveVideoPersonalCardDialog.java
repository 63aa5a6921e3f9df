/*
 * Builds and runs the bottom-sheet profile card that a live room shows for one audience member,
 * filled from a LiveRoomAudienceModel. show() pins the window to the bottom at portrait screen
 * width; onCreate inflates the layout and binds views in initViews(), and onAttachedToWindow then
 * runs initData(), which fills the fields and wires every button. The viewer's role decides which
 * actions appear: own card, room host, room manager or ordinary watcher, found by comparing
 * Variables.user_id with data.userId and data.playerId. Follow, block and mute actions update the
 * shared model through callbacks. The "more" button lazily builds an OperationPopup with report,
 * block and manage or mute rows. Animated pendant and background images are cached locally as APNG
 * files and shown from disk.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.utils.glide.GlideCircleWithBorderTransform;
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.manager.ManagerDialog;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.service.GagService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;
import com.meltavex.mobile.android.live.util.UrlConcatUtil;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.profile.utils.MineNetUtils;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.ApngDrawable$AnimationListener;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Dialog that owns the card views, the audience model and the optional fragment, comment manager
 * and dialog helper collaborators; most listeners close over this state.
 */
public class LiveVideoPersonalCardDialog extends Dialog {

    /**
     * Copied from LiveVideoActivity in the constructor and false for any other host activity.
     */
    private boolean isVod = false;
    private boolean isRecorder = false;

    private CommonHeadImageView mDialogHeadImage;
    private TextView mDialogUserName;
    private ImageView mDialogMount;
    private AutoAttachRecyclingImageView mDialogHeadHeadHotIcon;
    private TextView mGender;
    private TextView StarLevel;
    private TextView mWealthLevel;
    private AutoAttachRecyclingImageView mLiveVipIcon;
    private TextView mDialogUserRegion;
    private TextView mUserId;
    private TextView mDescribe;
    private TextView mDialogUserFans;
    private TextView mDialogUserFollow;
    private TextView mFollowText;
    private ImageView mNoble;
    private ImageView mWeekStar;

    private View mDialogUserRegionLine;
    // 荣誉墙入口
    private View mHonorBg;
    private View mFollowBtn;
    private View mSendGift;
    private View mViewMore;
    private View mBottomView;
    private View mOpenGuard;

    private View mBbg;

    private View mLayoutContent;

    /**
     * Read in initViews(), which runs from onCreate, so setOnMountEntranceClickListener must be
     * called before the dialog is first shown or the pendant gets a null listener.
     */
    private View.OnClickListener mOnMoutEntranceClickListener;

    /**
     * True when the viewer is the room host, comparing the logged-in id with the room's player id.
     */
    public boolean ifIsPlayer() {
        return Variables.user_id == data.playerId;
    }

    /**
     * Whether the card's user is a room manager, read straight from the model.
     */
    public boolean ifHeIsManager() {
        return data.isManager;
    }

    /**
     * True when the card shows the viewer's own profile; this hides the bottom actions and blocks
     * the profile jump.
     */
    public boolean ifIsMyOwn() {
        return data.userId == Variables.user_id;
    }

    /**
     * True when the card's user is the room host.
     */
    public boolean ifHeIsPlayer() {
        return data.playerId == data.userId;
    }

    /**
     * True only when the viewer may act as a manager on this user: the target must be neither a
     * manager nor the host, and the fragment's audience model must mark the viewer as manager.
     * Returns false when no fragment was set.
     */
    public boolean ifIsManager() {
        if (ifHeIsManager()) {
            return false;
        }

        if (ifHeIsPlayer()) {
            return false;
        }

        return mBaseLiveRoomFragment != null && mBaseLiveRoomFragment.audienceModel.isManager;
    }

    /**
     * 是否主播身价
     */
    public boolean ifHeIsVJ() {
        return data.isVJ();
    }

    private AutoAttachRecyclingImageView mMountView;
    private AutoAttachRecyclingImageView mBG;

    private Activity mContext;
    private LiveRoomDialogHelper liveRoomDialogHelper;

    private LiveCommentManager commentManager;

    private OperationPopup mPopu;
    private TextView mGuardTV;
    private TextView mIsGuard;

    public LiveVideoPersonalCardDialog(Context context) {
        super(context);
    }

    public LiveVideoPersonalCardDialog(Context context, int theme) {
        super(context, theme);
    }

    protected LiveVideoPersonalCardDialog(Context context, boolean cancelable,
                                       DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Profile being shown; its relation status and isGaged value are updated in place by the
     * follow, block and mute actions.
     */
    private LiveRoomAudienceModel data;

    /**
     * Supplied through setFragment; the send-gift button, the manager check and the host relation
     * callback all read it.
     */
    private BaseLiveRoomFragment mBaseLiveRoomFragment;

    /**
     * Main constructor, using the app's concept dialog style. The other constructors leave data
     * and mContext null, so initData would fail for them.
     */
    public LiveVideoPersonalCardDialog(Activity _context,final  LiveRoomAudienceModel _data,
                                       LiveCommentManager commentManager) {
        super(_context, R.style.RenrenConceptDialog);
        this.mContext = _context;
        this.data = _data;
        this.commentManager = commentManager;
        if (_context instanceof LiveVideoActivity){
            LiveVideoActivity activity = (LiveVideoActivity) _context;
            this.isVod = activity.isVod;
        }else {
            this.isVod = false;
        }
    }

    /**
     * Helper that shows the confirmation dialogs for block, unblock and mute; when it is null
     * those confirmations never appear and the actions do nothing.
     */
    public void setLiveRoomDialogHelper(LiveRoomDialogHelper liveRoomDialogHelper) {
        this.liveRoomDialogHelper = liveRoomDialogHelper;
    }

    /**
     * Sets the wealth level badge through ProfileIconUtils: the plain style when the model has an
     * empty wealth icon URL, the ranked style otherwise. The padding argument is not read here.
     */
    public void initWealthLevel(TextView wealthLevel, int padding, int wealthStep, int wealthLevel1) {
        if (data.weathUrl.equals("")) {
            ProfileIconUtils.getInstance().setWealthLevel(wealthStep, wealthLevel1, wealthLevel);
        } else {
            ProfileIconUtils.getInstance().setRankWealthLevel(wealthStep, wealthLevel1, wealthLevel);
        }
    }

    /**
     * Places the window at the bottom, clears decor padding and sets its width to the portrait
     * screen width before showing, so the card spans the full width whatever the device
     * orientation is.
     */
    @Override
    public void show() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Variables.screenWidthForPortrait;
        window.setAttributes(lp);
        super.show();
    }

    /**
     * Filling the data here runs after onCreate has bound the views, so initData can rely on every
     * field found in initViews.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initData();
    }

    public void initAnimation() {
        getWindow().setWindowAnimations(R.style.LiveRoomPersonalInfoDialogComingAnimation);
    }

    /**
     * The window animation is set before super.onCreate so it applies to the first entrance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initAnimation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_personal_info_card_dialog);
        initViews();

    }

    /**
     * Sets only the follow label's text and colour for a status: not-followed states get the
     * accent colour and a follow prompt, the others a grey label. The SINGLE_WATCH case also
     * points the follow button at the profile page. APPLY_WATCHED is not matched, so its label
     * keeps whatever was there.
     */
    private void updateStatus(TextView tv, RelationStatus status) {
        switch (status) {
            case NO_WATCH:
            case SINGLE_WATCHED: {
                tv.setTextColor(0xFFFE5932);
                tv.setText(R.string.list_no_watch_hint);

                break;
            }
            case DOUBLE_WATCH: {
                tv.setTextColor(0xFF9FA2B6);
                tv.setText(R.string.list_watched_each_other_hint);
                break;
            }
            case SINGLE_WATCH: {
                tv.setTextColor(0xFF9FA2B6);
                tv.setText(R.string.list_single_watch_hint);

                mFollowBtn.setOnClickListener(ProfileFragmentListener);
                break;
            }
            case APPLY_WATCH: {
                tv.setTextColor(0xFF9FA2B6);
                tv.setText(R.string.list_apply_watch_hint);
                break;
            }
        }

    }

    /**
     * Binds every view of the card layout. It must run after setContentView, and it reads
     * mOnMoutEntranceClickListener, so that listener has to be set before the first show.
     */
    private void initViews() {
        mDialogHeadImage = (CommonHeadImageView) findViewById(R.id.dialog_head_image);
        mViewMore = findViewById(R.id.dialog_personal_card_more);
        mDialogUserName = (TextView) findViewById(R.id.dialog_user_name);
        mDialogMount = (ImageView) findViewById(R.id.mount);
        mDialogHeadHeadHotIcon = (AutoAttachRecyclingImageView) findViewById(R.id.dialog_head_head_hoticon);
        mGender = (TextView) findViewById(R.id.gender);
        StarLevel = (TextView) findViewById(R.id.dialog_user_level);
        mWealthLevel = (TextView) findViewById(R.id.dialog_user_wealth_level);
        mLiveVipIcon = (AutoAttachRecyclingImageView) findViewById(R.id.live_vip_icon);
        mDialogUserRegion = (TextView) findViewById(R.id.dialog_user_region);
        mDialogUserRegionLine = findViewById(R.id.dialog_user_region_line);
        mUserId = (TextView) findViewById(R.id.user_id);
        mDescribe = (TextView) findViewById(R.id.description);
        mDialogUserFans = (TextView) findViewById(R.id.fans_count);
        mDialogUserFollow = (TextView) findViewById(R.id.follow_count);
        mNoble = (ImageView) findViewById(R.id.noble);
        mWeekStar = (ImageView) findViewById(R.id.weekStar);
        mHonorBg = findViewById(R.id.honorbg);
        mHonorBgLayout = (LinearLayout) findViewById(R.id.honorbg_layout);
        mOpenGuard = findViewById(R.id.opened_guard);
        mSendGift = findViewById(R.id.send_gift_btn);
        mFollowBtn = findViewById(R.id.renren_dialog_follow_btn);
        mFollowText = (TextView) findViewById(R.id.follow_text);
        mBottomView = findViewById(R.id.bottom_views);
        mViewMore = findViewById(R.id.dialog_personal_card_more);
        mMountView = (AutoAttachRecyclingImageView) findViewById(R.id.apng);
        //设置apng的上下浮动的动画
        int[] locations = new int[2];
        //挂件的左上角坐标
        mMountView.getLocationOnScreen(locations);
        int start_x = locations[0];
        int start_y = locations[1];
        // Moves the pendant 15 pixels down over 1000 ms and back forever because of INFINITE
        // repeat with REVERSE mode.
        TranslateAnimation translateAnimation = new TranslateAnimation(start_x, start_x, start_y, start_y + 15);
        //持续时间
        translateAnimation.setDuration(1000);
        //重复次数-1为一直重复
        translateAnimation.setRepeatCount(Animation.INFINITE);
        //转变方式2为回退
        translateAnimation.setRepeatMode(Animation.REVERSE);
        mMountView.setAnimation(translateAnimation);
        translateAnimation.start();
        mMountView.setOnClickListener(mOnMoutEntranceClickListener);
        mBG = (AutoAttachRecyclingImageView) findViewById(R.id.bg);
        mBbg = findViewById(R.id.bbg);
        mLayoutContent = findViewById(R.id.layout_content);
        // Keeps the backdrop view exactly as tall as the content after each layout pass; the size
        // check avoids a new layout request when nothing changed.
        mLayoutContent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = v.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParamss = mBbg.getLayoutParams();
                if (layoutParamss.height != height) {
                    layoutParamss.height = height;
                    mBbg.setLayoutParams(layoutParamss);
                }
            }
        });
        // Head, name, signature, button area and root background all open the user's profile page.
        mDialogHeadImage.setOnClickListener(ProfileFragmentListener);
        mDialogUserName.setOnClickListener(ProfileFragmentListener);
        mDescribe.setOnClickListener(ProfileFragmentListener);
        findViewById(R.id.layout_btn).setOnClickListener(ProfileFragmentListener);
        findViewById(R.id.root_bg).setOnClickListener(ProfileFragmentListener);
        mGuardTV = (TextView) findViewById(R.id.open_guard_text);
        mIsGuard = (TextView) findViewById(R.id.isGuard);
    }

    /**
     * Shows value in view and runs callbackTrue when value is non-empty; otherwise hides the view
     * and runs callbackFalse, which may make it visible again with a fallback text.
     */
    public void tricks(TextView view,String value,Runnable callbackTrue,Runnable callbackFalse) {
        if (!TextUtils.isEmpty(value)) {
            view.setText(value);
            if(callbackTrue != null) {
                callbackTrue.run();
            }
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
            if(callbackFalse!= null) {
                callbackFalse.run();
            }

        }
    }

    public void setFragment(BaseLiveRoomFragment fragment) {
        this.mBaseLiveRoomFragment = fragment;
    }

    public void setOnMountEntranceClickListener(View.OnClickListener onClickListener) {
        this.mOnMoutEntranceClickListener = onClickListener;
    }

    /**
     * Sets the label via updateStatus, then the button action by status: not followed follows,
     * mutual or single follow opens the profile, an outgoing request does nothing, and an incoming
     * request accepts it. APPLY_WATCHED has no break, but it is the last case.
     */
    public void updateFollowBtn(TextView tv) {
        updateStatus(tv, data.getmRelationStatus());
        RelationStatus status = data.getmRelationStatus();
        switch (status) {
            case NO_WATCH:
            case SINGLE_WATCHED: {
                mFollowBtn.setOnClickListener(singleWatchedListener);
                break;
            }
            case DOUBLE_WATCH: {
                mFollowBtn.setOnClickListener(ProfileFragmentListener);
                break;
            }
            case SINGLE_WATCH: {
                mFollowBtn.setOnClickListener(ProfileFragmentListener);
                break;
            }
            case APPLY_WATCH: {
                mFollowBtn.setOnClickListener(null);
                break;
            }
            case APPLY_WATCHED: {
                mFollowBtn.setOnClickListener(applyingListener);
            }
        }
    }

    /**
     * Opens the user's profile page and closes the card, except on the viewer's own card where the
     * click is ignored and the card stays open.
     */
    View.OnClickListener ProfileFragmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ifIsMyOwn()) {
                return;
            }
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("uid", String.valueOf(data.userId));
            PersonalIndexActivity.Companion.start(mContext, bundle);
        }
    };


    /**
     * Accepts an incoming follow request. The callback may run off the UI thread, so the model is
     * updated there and the views are changed inside runOnUiThread; on failure nothing changes.
     */
    View.OnClickListener applyingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RelationUtils.addDoubleWatch(data.userId, new IRelationCallback() {
                @Override
                public void onHandleRelation(boolean success, final RelationStatus newStatus, JsonObject error) {
                    if (success) {
                        data.setRelationStatus(newStatus);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateStatus(mFollowText, data.getmRelationStatus());
                                RelationStatus status = data.getmRelationStatus();
                                switch (status) {
                                    case SINGLE_WATCHED: {
                                        mFollowBtn.setOnClickListener(singleWatchedListener);
                                        break;
                                    }
                                    case DOUBLE_WATCH:
                                    case SINGLE_WATCH:
                                    case APPLY_WATCH: {
                                        mFollowBtn.setOnClickListener(null);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                }
            }, false);
        }
    };

    /**
     * Follows the user. The room id is sent only when the target is the host, otherwise -1.
     */
    View.OnClickListener singleWatchedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The failure callback is empty, so the label and action stay as they were.
            MineNetUtils.changeFollowStatus(0, data.userId == data.playerId ? data.liveRoomId : -1, data.userId, true, new CommonResponseListener<BaseResponseBean>() {
                @Override
                public void onFailure(Object errorObj) {

                }

                @Override
                public void onSuccess(BaseResponseBean successOb, String message) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // The status becomes DOUBLE_WATCH when they already follow the viewer and
                        // SINGLE_WATCH otherwise. A failed request leaves the button as it was.
                        final RelationStatus oldStatus = data.getmRelationStatus();
                        final RelationStatus newStatus = oldStatus == RelationStatus.SINGLE_WATCHED ? RelationStatus.DOUBLE_WATCH : RelationStatus.SINGLE_WATCH;
                        data.setRelationStatus(newStatus);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateStatus(mFollowText, data.getmRelationStatus());
                                RelationStatus status = data.getmRelationStatus();
                                switch (status) {
                                    case APPLY_WATCH: {
                                        mFollowBtn.setOnClickListener(null);
                                        break;
                                    }
                                    // After a follow, the relation sync manager is told about the
                                    // old and new status, and when the target is the host the
                                    // fragment's relation callback also gets the new status, so
                                    // the room's own follow state matches. The button then opens
                                    // the profile.
                                    case SINGLE_WATCHED:
                                    case DOUBLE_WATCH:
                                    case SINGLE_WATCH: {
                                        RelationSynchManager.getInstance().notifyRelationChanged(data.userId, oldStatus, newStatus);
                                        if (mBaseLiveRoomFragment != null && data.userId == data.playerId) {
                                            mBaseLiveRoomFragment.relationCallback.onHandleRelation(true, newStatus, null);
                                        }
                                        mFollowBtn.setOnClickListener(ProfileFragmentListener);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                }

            });
        }
    };

    /**
     * Popup opened from the "more" button with up to three rows: report, block comments and a
     * third row that is manage for the host and mute for a manager. Its layout depends on the
     * roles when it is built.
     */
    public class OperationPopup extends PopupWindow {

        View mReport;
        TextView pingbi;
        View pingbiLayout;
        TextView mThirdTV;
        ImageView mThirdIcon;
        View mThirdLayout;
        View line;
        View mline2;
        View rootView;

        /**
         * Built lazily on the first "more" click, which comes after initData has set
         * jubaoListener, so the report row always gets the listener created there.
         */
        public OperationPopup(Context context) {
            super(context);
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_video_personal_card_popu_bg));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setOutsideTouchable(true);
            setFocusable(true);
            View view = LayoutInflater.from(context).inflate(R.layout.live_video_personal_info_popu, null, false);
            setContentView(view);
            mReport = view.findViewById(R.id.report);
            mReport.setOnClickListener(jubaoListener);
            pingbi = (TextView) view.findViewById(R.id.pingbi);
            pingbiLayout = view.findViewById(R.id.shield);
            rootView = view.findViewById(R.id.layout_root);
             line = view.findViewById(R.id.line);
             mThirdTV = (TextView) view.findViewById(R.id.third_tv);
             mThirdIcon = (ImageView) view.findViewById(R.id.third_icon);
             mThirdLayout = view.findViewById(R.id.third_item);
             mline2 = view.findViewById(R.id.line2);

            // Block state comes from the comment manager, so the row offers unblock or block to
            // match it.
            if (commentManager.isBlocked(data.userId)) {
                pingbi.setText("已屏蔽");
                pingbiLayout.setOnClickListener(noGagListener);
            } else {
                pingbiLayout.setOnClickListener(gagListener);
                pingbi.setText("屏蔽");
            }

            // When the target is the host, the block row and its divider are hidden, and the root
            // is forced to 58dp whenever its laid-out bottom differs from the height in its
            // params.
            if (ifHeIsPlayer()){
                rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ViewGroup.LayoutParams layoutParamss = rootView.getLayoutParams();
                        if (bottom!=layoutParamss.height){
                            layoutParamss.height = Methods.dp2px(58);
                            rootView.setLayoutParams(layoutParamss);
                        }
                    }
                });
                pingbiLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                // With the block row gone, the report row is shifted up by 1dp and given a 3dp
                // bottom margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mReport.getLayoutParams();
                layoutParams.topMargin = layoutParams.topMargin - Methods.dp2px(1);
                layoutParams.bottomMargin = Methods.dp2px(3);
                mReport.setLayoutParams(layoutParams);
            }
            // The host viewer's third row opens the manager dialog; a manager viewer's row mutes
            // the target and shows mute or muted by isGaged 0 or 1; for anyone else the row and
            // its divider are removed and the block row's bottom margin shrinks by 3dp.
            if (ifIsPlayer()){
                mThirdTV.setText("管理");
                mThirdIcon.setImageResource(R.drawable.manage_icon);
                mThirdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRenrenDialogForPlayerSate();
                    }
                });

            }else if(ifIsManager()) {
                mThirdIcon.setImageResource(R.drawable.forbidden_icon);
                mThirdLayout.setOnClickListener(mForbiddenListener);
                if (data.isGaged==0){
                    mThirdTV.setText("禁言");
                }else if(data.isGaged==1){
                    mThirdTV.setText("已禁言");
                }
            } else {
                mThirdLayout.setVisibility(View.GONE);
                mline2.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pingbiLayout.getLayoutParams();
                layoutParams.bottomMargin = layoutParams.bottomMargin - Methods.dp2px(3);
                pingbiLayout.setLayoutParams(layoutParams);

            }
        }

        /**
         * Switches the block row between the blocked label with the unblock action and the block
         * label with the block action, called after each local toggle.
         */
        public void changeShieldState(boolean isGag) {
            if (isGag) {
                pingbi.setText("已屏蔽");
                pingbiLayout.setOnClickListener(noGagListener);
            } else {
                pingbiLayout.setOnClickListener(gagListener);
                pingbi.setText("屏蔽");
            }

        }
    }

    private LinearLayout mHonorBgLayout;

    /**
     * Fills every card field from the model and wires the buttons; called from onAttachedToWindow.
     */
    public void initData() {
        // With a head frame the avatar view is enlarged by a factor of 1.24 so the frame fits
        // around the head; for example an 80px side becomes (int) 99.2 = 99px. Without a frame,
        // Glide loads the head as a circle with a white 3-unit border.
        if (!TextUtils.isEmpty(data.headFrameUrl)) {
            ViewGroup.LayoutParams params = mDialogHeadImage.getLayoutParams();
            params.height = (int) (params.height * 1.24);
            params.width = (int) (params.width * 1.24);
            mDialogHeadImage.setLayoutParams(params);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.setSize(100, 100);

            mDialogHeadImage.setHeadWithFrame(data.headUrl, data.headFrameUrl, options, null);
        } else {
            Glide.with(mContext).load(data.headUrl)
                    .apply(new RequestOptions()
                            .placeholder(mContext.getResources().getDrawable(R.drawable.common_default_head))
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideCircleWithBorderTransform(3, Color.parseColor("#ffffffff"))))
                    .into(mDialogHeadImage);
        }

        ProfileIconUtils.setUserName(mDialogUserName, data.name);
        if (data.activityMedalUrl != null && !data.activityMedalUrl.isEmpty()) {
            mDialogMount.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.activityMedalUrl)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mDialogMount);
        } else {
            mDialogMount.setVisibility(View.GONE);
        }

        // The red star icon is turned on by star_icon_flag 1 and the host flag by red_host_flag 6.
        ProfileIconUtils.getInstance().setProfileRedStarIcon(mDialogHeadHeadHotIcon, data.star_icon_flag == 1, data.red_host_flag == 6);
        ProfileIconUtils.setGenderIcon(mGender, data.gender);

        ProfileIconUtils.getInstance().setConsumeLevelDefault(data.consumeLevelModel, StarLevel);

        // The wealth badge shows only when red_host_flag is 6. Its icon is loaded through an
        // off-screen image view; on completion it is scaled to 16x16dp and set as the badge's left
        // drawable with 2dp padding.
        if (data.red_host_flag==6) {
            mWealthLevel.setVisibility(View.VISIBLE);
            initWealthLevel(mWealthLevel, 13, data.wealthStep, data.wealthLevel);
            LoadOptions options = new LoadOptions();
            AutoAttachRecyclingImageView img = new AutoAttachRecyclingImageView(mContext);
            img.loadImage(data.weathUrl, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {

                }

                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view, final LoadOptions options, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean sync) {
                    BitmapDrawable mResultDrawable = NetImageSizeControlUtils.scaleDrawableToDp(NetImageSizeControlUtils.toBitmapDrawable(drawable), 16, 16);
                    mWealthLevel.setCompoundDrawables(mResultDrawable, null, null, null);
                    mWealthLevel.setCompoundDrawablePadding(Methods.dp2px(2));
                }

                @Override
                public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {

                }

                @Override
                public boolean onNeedProgress() {
                    return false;
                }

                @Override
                public void onLoadingProgress(int loadedBytes, int totalBytes) {

                }
            });
        } else {
            mWealthLevel.setVisibility(View.GONE);
        }
        // The live VIP logo shows only when liveVipState is 1.
        if (data.liveVipState != 1) {
            mLiveVipIcon.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(data.vipUrlInfo.liveVipNewLogo)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mLiveVipIcon);
        }

        
        // Region, fans and follow counts use tricks, so an empty region hides its view; the counts
        // are turned into text first, so an empty value there cannot hide them.
        tricks(mDialogUserRegion, data.region,null,null);
        mUserId.setText("ID: " + data.userId);
        // An empty signature hides the view, and the false callback then puts the placeholder text
        // back and shows it again.
        tricks(mDescribe, data.signature,null, new Runnable() {
            @Override
            public void run() {
                mDescribe.setText("这个人非常神秘，还没有个性签名哦");
                mDescribe.setVisibility(View.VISIBLE);
            }
        });

        tricks(mDialogUserFans,String.valueOf(data.fans),null,null);
        tricks(mDialogUserFollow,String.valueOf(data.watchCount),null,null);

        // The divider after the region is hidden along with an empty region.
        if (TextUtils.isEmpty(data.region)){
            mDialogUserRegionLine.setVisibility(View.GONE);
        }

        if (data.planetLogo != null && !data.planetLogo.isEmpty()) {
            mNoble.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.planetLogo)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mNoble);
        } else {
            mNoble.setVisibility(View.GONE);
        }

        // The week-star medal loads only when its info and a non-empty URL exist; otherwise the
        // view is hidden.
        if (data.mWeekStarMedalUserInfo != null && data.mWeekStarMedalUserInfo.url != null && !data.mWeekStarMedalUserInfo.url.isEmpty()) {
            Glide.with(mContext).load(data.mWeekStarMedalUserInfo.url)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(mWeekStar);
        } else {
            mWeekStar.setVisibility(View.GONE);
        }


        // Honor wall: hidden when the medal list is empty, otherwise one item per medal is added
        // to the horizontal layout.
        if (data.honorMedalList.isEmpty()) {
            mHonorBg.setVisibility(View.GONE);
        } else {
            mHonorBg.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.honorMedalList.size(); i++) {
                View item = View.inflate(mContext, R.layout.dialog_personal_card_honor_item, null);
                View honorbg = item.findViewById(R.id.honor_bg);
                ImageView icon = (ImageView) item.findViewById(R.id.honor_icon);
                int resId;
                LiveRoomAudienceModel.HonorMedalInfo honorMedalInfo = data.honorMedalList.get(i);
                // colorLevel 1 to 5 picks the grey, green, blue, violet or orange background; any
                // other value leaves the item layout's own background.
                switch (honorMedalInfo.colorLevel) {
                    case 1: {
                        resId = R.drawable.bg_grey;
                        break;
                    }
                    case 2: {
                        resId = R.drawable.bg_green;
                        break;
                    }
                    case 3: {
                        resId = R.drawable.bg_blue;
                        break;
                    }
                    case 4: {
                        resId = R.drawable.bg_violet;
                        break;
                    }
                    case 5: {
                        resId = R.drawable.bg_orange;
                        break;
                    }
                    default: {
                        resId = -1;
                    }
                }
                if (resId != -1)
                    honorbg.setBackgroundResource(resId);

                Glide.with(mContext).load(honorMedalInfo.url)
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(icon);

                // Margins: with more than three medals the first item gets 40dp on the left,
                // others 10dp; a single medal gets 0; the last gets 20dp on the right. Example
                // with 4 medals: 40, 10, 10, 10 on the left and 20 on the right of the fourth.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 0 && data.honorMedalList.size() > 3) {
                    layoutParams.leftMargin = Methods.dp2px(40);
                } else {
                    layoutParams.leftMargin = Methods.dp2px(10);
                }

                if (data.honorMedalList.size() == 1) {
                    layoutParams.leftMargin = 0;
                }

                if (i == data.honorMedalList.size() - 1) {
                    layoutParams.rightMargin = Methods.dp2px(20);
                }

                mHonorBgLayout.addView(item, layoutParams);
            }

            // Five or more medals also add a centred show-all label at the end; clicking the wall
            // opens the profile.
            if (data.honorMedalList.size() >= 5) {
                TextView tv = new TextView(mContext);
                tv.setText("显示全部");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.rightMargin = Methods.dp2px(20);
                mHonorBgLayout.addView(tv, layoutParams);
            }
            mHonorBgLayout.setOnClickListener(ProfileFragmentListener);
        }

        // The open-guard entry shows only when the target is a VJ.
        if (ifHeIsVJ()) {
            mOpenGuard.setVisibility(View.VISIBLE);
        } else {
            mOpenGuard.setVisibility(View.GONE);
        }

        // On the viewer's own card the more button keeps its space but is hidden, and the bottom
        // actions are removed and replaced by 15dp bottom padding.
        if (ifIsMyOwn()) {
            mViewMore.setVisibility(View.INVISIBLE);
            mBottomView.setVisibility(View.GONE);

            mLayoutContent.setPadding(0, 0, 0, Methods.dp2px(15));
            currentState = ManagerState.DoNotShow;
        }

        // Gifts cannot be sent to the host, and the host cannot send gifts from the card.
        if (ifHeIsPlayer()) {
            mSendGift.setVisibility(View.GONE);
            currentState = ManagerState.AsAPlayer;
        }

        if (ifIsPlayer()) {
            mSendGift.setVisibility(View.GONE);
        }

        // This branch sets the final currentState, so after initData it is AsAManager or
        // AsAOrdinaryWatcher; gagUser reads only whether it is AsAManager.
        if (ifIsManager()) {
            currentState = ManagerState.AsAManager;
        } else {
            currentState = ManagerState.AsAOrdinaryWatcher;
        }

        updateFollowBtn(mFollowText);

        // Relies on setFragment having been called. It ends the new-task state, opens the gift
        // mall, makes this user the gift target when the mall fragment exists, and closes the
        // card.
        mSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseLiveRoomFragment.handleNewTaskState(false);
                mBaseLiveRoomFragment.showGiftMall(false);
                if (mBaseLiveRoomFragment.giftMallFragment != null)
                    mBaseLiveRoomFragment.giftMallFragment.setGiftTarget(data);
                dismiss();

            }
        });
        // 开通守护
        mOpenGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Hc").setAction("GUARD").submit();
                dismiss();
                UrlConcatUtil.openGuardPage(mContext,data.userId,1);
            }
        });
        // Creates the popup once and reuses it, showing it under the more button raised by 15dp.
        mViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopu==null)
                    mPopu = new OperationPopup(mContext);
                mPopu.showAsDropDown(mViewMore,0,-Methods.dp2px(15));
            }
        });

        // Report target type is 4 when the reported user is the host and 5 otherwise; the room id
        // is sent along.
        jubaoListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int object_type = data.userId == data.playerId?4:5;
                ProviderUtils.getInstance().mJumpActivityProvider.jumpReportActivity(mContext, (int) data.userId,object_type,data.liveRoomId);
            }
        };


        // Parses the report reply on the UI thread: a null map or an error reply shows nothing,
        // and the boolean result picks a success toast or an already-reported toast.
        reportResponse = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                final JsonObject map = (JsonObject) jsonValue;
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (map != null) {
                            if (LiveMethods.noError(iNetRequest, map)) {
                                boolean result = map.getBool("result");
                                if (result) {
                                    Methods.showToast("举报成功！", false);
                                } else {
                                    Methods.showToast("您已经举报过了", false);
                                }
                            }
                        }
                    }
                });

            }
        };
        //初始化挂件url
        if (data.mLiveCardInfo !=null&& data.mLiveCardInfo.littleGif!=null){
            loadAPngAnim(mMountView, data.mLiveCardInfo.littleGif);
        }
        //初始化背景图
        if (data.miniBgInfo!=null&& data.miniBgInfo.showUrl!=null){
            loadAPngAnim(mBG,data.miniBgInfo.showUrl);
        }
        // Guard text shows the guard count when positive, otherwise a first-to-guard prompt;
        // isGuard2 equal to 1 marks the viewer as already guarding.
        if (data.guardCount>0){
            mGuardTV.setText("已有"+data.guardCount+"人守护");
        }else {
            mGuardTV.setText("抢先守护");
        }
        if (data.isGuard2==1){
            mIsGuard.setText("已守护");
        }else {
            mIsGuard.setText("守护");
        }
    }
    /**
     * Role used when muting; set in initData.
     */
    private ManagerState currentState = ManagerState.DoNotShow;


    private enum ManagerState {
        DoNotShow,
        AsAPlayer,
        AsAManager,
        AsAOrdinaryWatcher;
    }

    /**
     * Unblock asks for confirmation first; on yes it unblocks in the comment manager, resets
     * isGaged to 0, flips the popup row back and shows a toast.
     */
    private View.OnClickListener noGagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentManager!=null)
                        commentManager.unblockUser(data.userId);
                    data.isGaged = 0;
                    mPopu.changeShieldState(false);
                    Methods.showToast("取消屏蔽成功",false);
                }
            };
            if (liveRoomDialogHelper!=null){
                liveRoomDialogHelper.showSureConceptDialog(mContext, R.string.live_video_sure_to_nogag, listener);
            }
        }
    };

    /**
     * Mute asks for confirmation through the dialog helper, then calls gagUser with the viewer's
     * id as the controller.
     */
    private View.OnClickListener mForbiddenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String forbiddenti = mContext.getResources().getString(R.string.live_video_sure_to_shutUp);
            View.OnClickListener forbiddenyes = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    gagUser(data, Variables.user_id);
                }
            };
            if (liveRoomDialogHelper!=null){
                liveRoomDialogHelper.showSureConceptDialog(mContext, forbiddenti, forbiddenyes);
            }
        }
    };


    /**
     * Sends a mute request for the target in the comment helper's room. controlType is 1 when
     * acting as a manager and 0 otherwise.
     */
    private void gagUser(final LiveRoomAudienceModel data,long controlId) {


        INetResponse response = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                final JsonObject jsonObject = (JsonObject) jsonValue;
                if (LiveMethods.noError(iNetRequest, jsonObject)) {
                    // On result 1 the row is switched to muted and its click action cleared so it
                    // cannot be sent twice, and isGaged becomes 1; this runs through a post on the
                    // popup's text view, which exists because the row can only be clicked from the
                    // popup. Other results show a retry toast, and an error reply shows its
                    // error_msg when present.
                    if ((jsonObject.getNum("result") == 1)) {
                        mPopu.mThirdTV.post(new Runnable() {
                            @Override
                            public void run() {
                                mPopu.mThirdTV.setText("已禁言");
                                mPopu.mThirdLayout.setOnClickListener(null);
                                Methods.showToast("禁言成功", false);
                                data.isGaged = 1;
                            }
                        });
                    } else {
                        Methods.showToast("禁言失败，请重试", false);
                    }
                } else {
                    String errorStr = jsonObject.getString("error_msg");
                    if (!TextUtils.isEmpty(errorStr)) {
                        Methods.showToast(errorStr, false);
                    } else {
                        Methods.showToast("禁言失败，请重试", false);
                    }
                }
            }
        };
        int controlType = currentState == ManagerState.AsAManager ? 1 : 0;
        GagService.gagUser(controlId, data.userId, commentManager.commentHelper.roomId,controlType,false,response);
    }
    /**
     * Block is local to the comment manager: after confirmation it blocks the user, sets isGaged
     * to 2 and flips the popup row to unblock.
     */
    private View.OnClickListener gagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String gagti = mContext.getResources().getString(R.string.live_video_sure_to_gag);
            View.OnClickListener gagyes = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentManager!=null)
                        commentManager.blockUser(data.userId);
                    data.isGaged = 2;
                    mPopu.changeShieldState(true);
                    Methods.showToast("屏蔽成功",false);
                }
            };
            if (liveRoomDialogHelper!=null){
                liveRoomDialogHelper.showSureConceptDialog(mContext, gagti, gagyes);
            }
        }
    };

    private ManagerDialog mManagerDialog;

    /**
     * Keeps at most one manager dialog by dismissing any earlier one before creating a new one for
     * this user.
     */
    public void showRenrenDialogForPlayerSate(){
        if (mManagerDialog!=null){
            mManagerDialog.dismiss();
            mManagerDialog = null;
        }

        mManagerDialog = new ManagerDialog(mContext,data);
        mManagerDialog.setDialogHelper(liveRoomDialogHelper);
        mManagerDialog.show();

    }

    /**
     * Created in initData and read when the popup is built.
     */
    private View.OnClickListener jubaoListener = null;
    private INetResponse reportResponse;


    /**
     * Builds the cache key from an image URL by cutting at the first ".png" and appending URL_TAG
     * and ".png"; for example "abc.png" gives "abc_PERSONAL_CARD.png". A URL without ".png" gives
     * an empty string, which makes loadAPngAnim stop.
     */
    private String getTempFile(String actUrl) {
        int in = actUrl.indexOf(".png");
        String cutUrl = "";
        if (in != -1) {
            try {
                cutUrl = actUrl.substring(0, in);
            } catch (IndexOutOfBoundsException e) {
                Methods.logInfo("荣誉墙","荣誉墙Dilaog截取png动画url出现越界");
            }
            cutUrl += URL_TAG + ".png";
        }
        return cutUrl;
    }
    private static final String URL_TAG = "_PERSONAL_CARD";

    /**
     * Shows an animated image from the local cache, downloading it first when it is missing.
     */
    private void loadAPngAnim(final AutoAttachRecyclingImageView mAPngView, final String actUrl) {
        Log.d("PersonalCard", "loadAPngAnim：" + actUrl);
        String cutUrl = getTempFile(actUrl);
        if (mAPngView == null || TextUtils.isEmpty(cutUrl)) {
            return;
        }
        // A cached APNG file becomes an ApngDrawable that loops forever (-1 plays); a cached plain
        // image is decoded as a bitmap, and if the file is gone the view loads the URL itself.
        if (ApngDownloadUtil.isCached(cutUrl)) {
            String path = ApngDownloadUtil.getCachePath(cutUrl);
            if (TextUtils.isEmpty(path))
                return;
            File file = new File(path);
            if (FileUtils.isApng(file)) {
                int[] size = FileUtils.readImageSize(path);
                ApngDrawable d = new ApngDrawable(Uri.fromFile(file), path, size);
                d.setNumPlays(-1);
                d.setAnimationListener(new ApngDrawable$AnimationListener() {
                    @Override
                    public void onAnimationCompleted() {
                    }
                });
                mAPngView.setImageDrawable(d);
                d.start();
            } else {
                try {
                    mAPngView.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(path)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mAPngView.loadImage(actUrl);
                }
            }
        } else {
            // On a miss the file is downloaded to a temp path and committed under the cache key;
            // loadAPngAnim is then posted again on the application handler, where the cached
            // branch shows it.
            final String savedPath = ApngDownloadUtil.getTempPath(cutUrl);
            Log.d("PersonalCard", "loadAPngAnim downLoadApngFiles: " + cutUrl);
            ApngDownloadUtil.download(actUrl, savedPath, new FileHttpResponseHandler() {
                @Override
                public void onProgress(int percent, int bytesRead) {
                    super.onProgress(percent, bytesRead);
                }

                @Override
                public void onSuccess(File file) {
                    File f = ApngDownloadUtil.commitTempFile(new File(savedPath), cutUrl);
                    if (f != null) {
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                loadAPngAnim(mAPngView, actUrl);
                            }
                        });
                    } else {
                        Log.d("PersonalCard", "saveDownloadFile not success... ");
                    }
                }

                @Override
                public void onFailure(Throwable throwable, File file) {
                    // A failed download shows a toast and leaves the view unchanged.
                    super.onFailure(throwable, file);
                    Methods.showToast("加载预览动画失败",false);
                }
            }, new IRequestHost() {
                // The request host always reports itself active, so the download is not tied to
                // the dialog's lifetime.
                @Override
                public boolean isActive() {
                    return true;
                }
            });
        }
    }

}
