/*
 * Runs the screen for a one-to-one video chat with one other user, whose id is read from the
 * launching intent in onCreate. onCreate hands that id to a PrivateChatLivePresenter_v1, and the
 * presenter carries the session logic. The activity forwards lifecycle events, button taps, dialog
 * choices and permission results to the presenter. Its public methods update the profile, follow
 * button, timer, status and toasts, and most of them post their work to the UI thread so callbacks
 * on other threads can call them. Permission results run in a chain: code 22 asks for the camera
 * with code 23, and a grant of 23 starts the live session.
 */
package com.meltavex.mobile.android.privatechat.v1;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintToast;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.utils.json.JsonObject;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 私聊直播界面
 */
public class PrivateChatLiveActivity_v1 extends BaseActivity implements View.OnClickListener{

    /**
     * Key of the nested Bundle in the launching intent; UID_KEY inside it must hold the other
     * user's id as a decimal string.
     */
    private static String USER_DATA_KEY = "linking_user_data";
    private static String UID_KEY = "linking_uid";
    private static String NICKNAME_KEY = "linking_nickname";

    /**
     * Id of the other user; it is set once in onCreate and stays null if parsing fails.
     */
    public Long userId;

    private ImageView closeButton;
    private ImageView joinButton;

    /**
     * Created in onCreate, set to null in onDestroy, and never created if the uid could not be
     * parsed; the lifecycle methods check it for null.
     */
    PrivateChatLivePresenter_v1 presenter;

    RoundedImageView headImage;
    TextView levelText;
    AutoAttachRecyclingImageView iconImage;
    TextView nameText;
    TextView relationButton;
    private TextView timerText;
    TextView statusText; // 链接状态

    /**
     * Looks up the nested bundle first through getBundleExtra, then falls back to reading the same
     * key from getExtras. If the bundle or uid is missing, Long.parseLong(null) throws
     * NumberFormatException just like a malformed number, so both cases reach the catch. The catch
     * shows an error toast and finishes the activity before a presenter is created or the views
     * are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatechat_live);
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra(USER_DATA_KEY);
            if (bundle == null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    bundle = extras.getBundle(USER_DATA_KEY);
                }
            }
            userId = Long.parseLong(bundle != null ? bundle.getString(UID_KEY) : null);
            // The presenter is created and its onCreate runs before initViews, so any view update
            // it makes at once must come later or be posted.
            presenter = new PrivateChatLivePresenter_v1(userId, this);
            presenter.onCreate();

            initViews();

        } catch (NumberFormatException e) {
            e.printStackTrace();
            showMessage("服务器返回数据异常", true, true);
        }
    }

    /**
     * Binds every view field and wires the close and join taps to onClick; the relation button
     * reads "Loading" until a relation status arrives.
     */
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.img_view);
        joinButton = (ImageView) findViewById(R.id.join_button);

        headImage = (RoundedImageView) findViewById(R.id.head_image);
        levelText = (TextView) findViewById(R.id.level_text);
        iconImage = (AutoAttachRecyclingImageView) findViewById(R.id.icon_image);

        closeButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.name_text);
        relationButton = (TextView) findViewById(R.id.relation_button_1);
        relationButton.setText("Loading");
        timerText = (TextView) findViewById(R.id.timer_text);
        statusText = (TextView) findViewById(R.id.state_text);

    }

    // 点击关注对方，成功后刷新按钮
    private View.OnClickListener singleWatchedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends a follow request for userId. On success it redraws the button on the UI thread
            // and removes the click listener for the four listed statuses; any other status keeps
            // the listener. A failed request changes nothing.
            RelationUtils.requestWatch(PrivateChatLiveActivity_v1.this, userId.longValue(), true, new IRelationCallback() {
                @Override
                public void onHandleRelation(boolean succeed, final RelationStatus status, JsonObject result) {
                    if (succeed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateRelationButton(status);
                                switch (status) {
                                    case NO_WATCH:
                                    case SINGLE_WATCHED:
                                        relationButton.setOnClickListener(null);
                                        break;
                                    case SINGLE_WATCH:
                                    case APPLY_WATCHED:
                                        relationButton.setOnClickListener(null);
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        presenter.showExitDialog();
    }

    /**
     * Adds a renderer SurfaceView to the background container and binds it to the engine as the
     * local video view before preview starts. setZOrderMediaOverlay raises this surface above a
     * normal SurfaceView in the same window. RENDER_MODE_HIDDEN fills the view and crops the
     * overflow.
     */
    public final void setupLocalPreview(RtcEngine engine) {
        FrameLayout container = (FrameLayout) findViewById(R.id.bk_surfaceview);

        // Create a SurfaceView object and add it as a child to the FrameLayout.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        surfaceView.setZOrderMediaOverlay(true);
        container.addView(surfaceView);
        engine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // Start the local video preview.
        engine.startPreview();
    }

    /**
     * String concatenation makes the URL non-null; a null vipIconUrl becomes the text "null".
     */
    private void bindProfile(ProfileModel profileModel) {
        ProfileIconUtils.getInstance().setConsumeLevel(profileModel.consumeLevel, levelText, 1, 4);
        iconImage.loadImage("" + profileModel.vipIconUrl);
    }

    /**
     * Pads to two digits: 5 gives "05", while 12 and 123 stay unchanged.
     */
    private static String format(int t) {
        return (t < 10 ? "0" : "") + t;
    }

    /**
     * The close button opens the same exit dialog as the back key; the join button asks the
     * presenter to join the room.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.img_view: {
                presenter.showExitDialog();
                break;
            }
            case R.id.join_button: {
                presenter.joinRoom();
                break;
            }
        }
    }


    /**
     * In this dialog the "no" button calls presenter.rejectInvite and then dismisses, while "ok"
     * only dismisses. Both buttons are pushed down 110 dp, below the title at 43 dp and the
     * message at 68 dp. Html.fromHtml with a flags argument exists only from API 24 (N), so older
     * devices use the one-argument form; both colour the key phrase.
     */
    public final void showRejectDialog() {
        final PrivateChatHintDialog dialog = new PrivateChatHintDialog(this, DisplayUtil.dip2px(155),
                        new PrivateChatHintDialog.SetTwoBttonClickListener() {
                            @Override
                            public void onButtonsBound(Button no, Button ok, final PrivateChatHintDialog dialog) {
                                no.setText("确定");
                                no.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.rejectInvite();
                                        dialog.dismiss();
                                    }
                                });
                                ((FrameLayout.LayoutParams) no.getLayoutParams()).topMargin = DisplayUtil.dip2px(110);
                                ok.setText("取消");
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                ((FrameLayout.LayoutParams) ok.getLayoutParams()).topMargin = DisplayUtil.dip2px(110);
                            }
                        },

                        new PrivateChatHintDialog.OnDealTextListener() {

                            @Override
                            public void dealText(TextView title, TextView message) {
                                title.setText("确定\u62D2绝吗");
                                title.setTextColor(Color.parseColor("#FF333333"));
                                ((FrameLayout.LayoutParams) title.getLayoutParams()).topMargin = DisplayUtil.dip2px(43);

                                message.setVisibility(View.VISIBLE);
                                Spanned text;
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                    text = Html.fromHtml("拒绝\u9080请会影响您的<font color='#ff2f60'>接单率</font>", Html.FROM_HTML_MODE_COMPACT);
                                } else {
                                    text = Html.fromHtml("拒绝\u9080请会影响您的<font color='#ff2f60'>接单率</font>");
                                }
                                message.setText(text);
                                ((FrameLayout.LayoutParams) message.getLayoutParams()).topMargin = DisplayUtil.dip2px(68);
                            }
                        });
        dialog.show();
    }

    /**
     * Here "no" calls presenter.finishLive and then dismisses, and "ok" only dismisses. The
     * message view is GONE, so only the title shows, 48 dp from the top.
     */
    public final void showFinishDialog() {
        final PrivateChatHintDialog dialog = new PrivateChatHintDialog(this, DisplayUtil.dip2px(135),
                new PrivateChatHintDialog.SetTwoBttonClickListener() {
                    @Override
                    public void onButtonsBound(Button no, Button ok, final PrivateChatHintDialog dialog) {
                        no.setText("结束");
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.finishLive();
                                dialog.dismiss();
                            }
                        });
                        ok.setText("再聊两句");
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                },
                new PrivateChatHintDialog.OnDealTextListener() {

                    @Override
                    public void dealText(TextView title, TextView message) {
                        title.setText("确定结束当前聊天吗?");
                        title.setTextColor(Color.parseColor("#FF333333"));
                        ((FrameLayout.LayoutParams) title.getLayoutParams()).topMargin = DisplayUtil.dip2px(48);

                        message.setVisibility(View.GONE);
                    }
                });
        dialog.show();
    }

    /**
     * Sets only the click behaviour. NO_WATCH and SINGLE_WATCHED attach the follow listener.
     * SINGLE_WATCH, APPLY_WATCH and DOUBLE_WATCH reach setOnClickListener with a null listener,
     * and APPLY_WATCHED clears it directly. Any other status returns and leaves the button as it
     * was.
     */
    public final void updateFollowButton(RelationStatus status) {
        // T：更新关注按钮点击事件
        View.OnClickListener listener = null;
        TextView textView = null;
        switch (status) {
            case NO_WATCH:
            case SINGLE_WATCHED:
                textView = relationButton;
                listener = singleWatchedListener;
                break;
            case SINGLE_WATCH:
            case APPLY_WATCH:
            case DOUBLE_WATCH:
                textView = relationButton; break;
            case APPLY_WATCHED: relationButton.setOnClickListener(null); return;
            default: return;
        }
        textView.setOnClickListener(listener);
    }

    /**
     * Posted to the UI thread; the default head drawable serves both as the placeholder and as the
     * failure image.
     */
    public final void showProfile(final ProfileModel profileModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nameText.setText(profileModel.userName);
                loadHeadImage(profileModel.headUrl, R.drawable.feed_head_defaut);

                bindProfile(profileModel);
            }
        });
    }

    /**
     * Marks the call as hung up, hides the close area and adds a CENTER_HORIZONTAL rule to the
     * params of linear_layout_1.
     */
    public final void showDisconnected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText("挂断");
                LinearLayout ll = (LinearLayout) findViewById(R.id.linear_layout_1);
                LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll_layout_close);

                ll2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            }
        });

    }

    /**
     * Sets the click behaviour and then the look of the button for the same status, on the UI
     * thread.
     */
    public final void setRelationStatus(final RelationStatus status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateFollowButton(status);
                updateRelationButton(status);
            }
        });
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, joined by full-width colons. For
     * example, 3725 gives second 5, minute 62, then hour 1 and minute 2, so the text is
     * "01：02：05". Hours do not wrap, so 360000 seconds shows "100：00：00". It sets the text
     * directly, so it must be called on the UI thread.
     */
    public final void updateTimer(int timeElapsed) {
        int second = timeElapsed % 60;
        int minute = timeElapsed / 60;
        int hour = minute / 60;
        minute = minute % 60;
        String timeString = format(hour) + "：" + format(minute) + "：" + format(second);
        timerText.setText(timeString);
    }

    /** 计时器每秒的刷新，同 updateTimer */
    public final void updateTime(int timeElapsed) {
        updateTimer(timeElapsed);
    }

    /** 已接受邀请、正在加入频道：不能再点加入 */
    final void showJoining() {
        joinButton.setEnabled(false);
        joinButton.setVisibility(View.GONE);
        statusText.setText("连接中");
    }

    /** 离开已接受的私聊：结束直播，结果返回后关闭界面 */
    public final void exitLive() {
        // With no presenter, as after onDestroy or a failed uid parse, the screen just closes.
        if (presenter != null) {
            presenter.finishLive();
        } else {
            finish();
        }
    }

    /**
     * @description : 常用信息展示
     */
    public final void showMessage(final String tipMessage, final boolean isErrorTips, final boolean isFinishActivity) {
        // Posted to the UI thread, so callbacks can call it. With isFinishActivity it closes the
        // screen right after the toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrivateChatHintToast.create(PrivateChatLiveActivity_v1.this, tipMessage, 1, isErrorTips).show();

                if (isFinishActivity) {
                    finish();
                }
            }
        });
    }

    /**
     * Sets the label, padding, gravity and icon for each status. APPLY_WATCHED leaves the button
     * as it was. Only NO_WATCH and SINGLE_WATCHED show the follow icon, which is left-aligned with
     * 10 dp of left padding.
     */
    private void updateRelationButton(RelationStatus status) {
        switch (status) {
            case NO_WATCH:
            case SINGLE_WATCHED:
                relationButton.setGravity(Gravity.CENTER_VERTICAL);
                relationButton.setText(R.string.confirm_interest);
                relationButton.setCompoundDrawablePadding(DisplayUtil.dip2px(6));
                relationButton.setPadding(DisplayUtil.dip2px(10), 0, 0, 0);
                Drawable drawable = getResources().getDrawable(R.drawable.follow_btn_icon);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set here from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                relationButton.setCompoundDrawables(drawable, null, null, null);
                break;
            case SINGLE_WATCH:
                relationButton.setText(R.string.already_interest);
                relationButton.setPadding(0, 0, 0, 0);
                relationButton.setCompoundDrawables(null, null, null, null);
                relationButton.setGravity(Gravity.CENTER);
                break;
            case APPLY_WATCH:
                relationButton.setText(R.string.already_chat);
                relationButton.setPadding(0, 0, 0, 0);
                relationButton.setCompoundDrawables(null, null, null, null);
                relationButton.setGravity(Gravity.CENTER);
                break;
            case APPLY_WATCHED:
                break;
            case DOUBLE_WATCH:
                relationButton.setText(R.string.already_interest_each);
                relationButton.setPadding(0, 0, 0, 0);
                relationButton.setCompoundDrawables(null, null, null, null);
                relationButton.setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * The same resource is the placeholder and the failure image. A null or empty URL is passed on
     * as "", so loadImage never receives null.
     */
    private void loadHeadImage(String url, int resId) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = resId;
        loadOptions.imageOnFail = resId;
        if (!TextUtils.isEmpty(url)) {
            headImage.loadImage(url, loadOptions, null);
        } else {
            headImage.loadImage("", loadOptions, null);
        }
    }

    /**
     * Forwards resume to the presenter when one exists; it is null after a failed onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    /**
     * Sets the presenter to null after telling it to tear down, so later lifecycle calls and
     * exitLive skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestory();
            presenter = null;
        }
    }

    /**
     * Code 22 chains to a camera request with code 23, and a granted 23 starts the live session.
     * An empty grantResults, which happens when the request is cancelled, counts as a denial, and
     * a denial shows an error toast and finishes. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 22 :
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.checkPermission(Manifest.permission.CAMERA, 23);
                } else {
                    showMessage("应用缺少录音权限", true, true);
                }
                break;
            case 23:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.startLiveSession();
                } else {
                    showMessage("应用缺少相机权限", true, true);
                }
                break;
            default:
                break;
        }
    }
}
