/*
 * Runs the host side of a one-to-one live video chat: it shows the camera preview, the other
 * user's profile and follow button, a running call timer, incoming gift animations, and the
 * confirm dialogs for ending or rejecting a chat. onCreate finds the views, builds the gift
 * display manager around a LiveRoomInfo for the current user, starts two network loads (gift
 * visibility and combo-count config), then reads the linked user's id from the intent and creates
 * a PrivateChatLivePresenter with it. The presenter drives the activity back through the public
 * final methods (profile, relation status, duration, disconnect, error and dialog calls), most of
 * which hop onto the UI thread. The message list adapter is published through
 * Variables.privateInfoListAdapter from initData and cleared in onDestroy, so other code can reach
 * it only while this activity lives.
 */
package com.meltavex.mobile.android.privatechat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftAnimView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowViewHolder;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.privatechat.ui.BeautyControlPopWindow;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintToast;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class PrivateChatLiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key of a nested Bundle that carries the linked user's data; the id inside it is read
     * with LINKING_UID_KEY as a String and parsed to a long.
     */
    private static String LINKING_USER_DATA_KEY = "linking_user_data";
    private static String LINKING_UID_KEY = "linking_uid";

    private GLSurfaceView cameraSurface;
    private ImageView closeButton, cameraSwitchCloseButton, switchCameraButton, beautyButton;
    RoundedImageView headImage;
    TextView levelIconView;
    AutoAttachRecyclingImageView avatarImage;
    TextView nameText, statusText;
    TextView relationButton;
    LinearLayout waitingLayout, chatLayout;
    private TextView durationText;

    /**
     * Id of the other chat participant, set once in onCreate and later used by the follow button's
     * click handler.
     */
    public Long linkingUid;

    private RecyclerView listView;

    private LiveRoomInfo roomInfo;

    private LiveGiftShowViewHolder giftHolderOne, giftHolderTwo, giftHolderThree;
    private GiftBarrageView giftBarrageView;
    LiveGiftShowManager giftShowManager;

    private ApngSurfaceView topApngView;
    private ApngSurfaceView bottomApngView;

    /**
     * Combo entries parsed from the "gift_batch_count_list" client config; parseBatchCountConfig
     * appends to this list and hands the whole list to the gift manager.
     */
    ArrayList<ConfigNumDataInfo> giftBatchCounts = new ArrayList<>();

    /**
     * Created in onCreate only when the linked uid parses; it stays null on a parse failure and is
     * set back to null in onDestroy.
     */
    PrivateChatLivePresenter presenter;

    /**
     * Exposes the camera preview surface; it is null until initView has run inside onCreate.
     */
    public final GLSurfaceView getGLSurfaceView() {
        return cameraSurface;
    }

    private void initView() {
        cameraSurface = (GLSurfaceView) findViewById(R.id.create_room_glsurfaceview);
        closeButton = (ImageView) findViewById(R.id.back_btn);
        cameraSwitchCloseButton = (ImageView) findViewById(R.id.switch_chat_end_btn);
        headImage = (RoundedImageView) findViewById(R.id.live_head_icon_iv);
        levelIconView = (TextView) findViewById(R.id.profile_level_icon_iv);
        avatarImage = (AutoAttachRecyclingImageView) findViewById(R.id.live_video_anchor_head_img);
        closeButton.setOnClickListener(this);
        cameraSwitchCloseButton.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.anchor_name);
        relationButton = (TextView) findViewById(R.id.relation_button);
        relationButton.setText("Loading");
        durationText = (TextView) findViewById(R.id.duration_tv);
        statusText = (TextView) findViewById(R.id.chat_status);
        waitingLayout = (LinearLayout) findViewById(R.id.waiting_pic);
        chatLayout = (LinearLayout) findViewById(R.id.chat_layout);
        beautyButton = (ImageView) findViewById(R.id.live_beauty_button);
        switchCameraButton = (ImageView) findViewById(R.id.switch_camera_btn);
        listView = (RecyclerView) findViewById(R.id.private_chat_list_view);
        beautyButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
    }

    /**
     * Binds three identical gift badge slots, each to its own set of view ids, plus the barrage
     * view and the top and bottom APNG views; all of these must exist before setupLiveRoom passes
     * them to LiveGiftShowManager.
     */
    private void initGiftViews() {
        giftBarrageView = (GiftBarrageView) findViewById(R.id.live_gift_barrage_view);
        giftHolderOne = new LiveGiftShowViewHolder();
        giftHolderTwo = new LiveGiftShowViewHolder();
        giftHolderThree = new LiveGiftShowViewHolder();
        giftHolderOne.badgeLayout = (LinearLayout) findViewById(R.id.show_view_one);
        giftHolderOne.titleView = (TextView) findViewById(R.id.live_gift_name);
        giftHolderOne.subtitleView = (TextView) findViewById(R.id.gift_view);
        giftHolderOne.countView = (TextView) findViewById(R.id.gift_times);
        giftHolderOne.avatarView = (RoundedImageView) findViewById(R.id.sender_head);
        giftHolderOne.giftImageView = (RoundedImageView) findViewById(R.id.live_gift_icon);
        giftHolderOne.animView = (LiveGiftAnimView) findViewById(R.id.live_gift_anim);
        giftHolderOne.bottomLayout = (LinearLayout) findViewById(R.id.gift_cover);
        giftHolderOne.apngView = (ApngSurfaceView) findViewById(R.id.apng_surface_view);
        giftHolderTwo.badgeLayout = (LinearLayout) findViewById(R.id.show_view_two);
        giftHolderTwo.titleView = (TextView) findViewById(R.id.live_gift_name_two);
        giftHolderTwo.subtitleView = (TextView) findViewById(R.id.gift_view_two);
        giftHolderTwo.countView = (TextView) findViewById(R.id.gift_times_two);
        giftHolderTwo.avatarView = (RoundedImageView) findViewById(R.id.sender_head_two);
        giftHolderTwo.giftImageView = (RoundedImageView) findViewById(R.id.live_gift_icon_two);
        giftHolderTwo.animView = (LiveGiftAnimView) findViewById(R.id.live_gift_anim_two);
        giftHolderTwo.bottomLayout = (LinearLayout) findViewById(R.id.gift_cover_two);
        giftHolderTwo.apngView = (ApngSurfaceView) findViewById(R.id.apng_surface_view_two);
        giftHolderThree.badgeLayout = (LinearLayout) findViewById(R.id.show_view_three);
        giftHolderThree.titleView = (TextView) findViewById(R.id.live_gift_name_three);
        giftHolderThree.subtitleView = (TextView) findViewById(R.id.gift_view_three);
        giftHolderThree.countView = (TextView) findViewById(R.id.gift_times_three);
        giftHolderThree.avatarView = (RoundedImageView) findViewById(R.id.sender_head_three);
        giftHolderThree.giftImageView = (RoundedImageView) findViewById(R.id.live_gift_icon_three);
        giftHolderThree.animView = (LiveGiftAnimView) findViewById(R.id.live_gift_anim_three);
        giftHolderThree.bottomLayout = (LinearLayout) findViewById(R.id.gift_cover_three);
        giftHolderThree.apngView = (ApngSurfaceView) findViewById(R.id.apng_surface_view_three);
        topApngView = (ApngSurfaceView) findViewById(R.id.top_apng_view);
        bottomApngView = (ApngSurfaceView) findViewById(R.id.bottom_apng_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_room_glsurfaceview_layout);
        // Order matters: initView and initGiftViews must come before setupLiveRoom, because
        // setupLiveRoom hands the gift holders to the manager and calls setmLiveGiftShowManager on
        // their anim views.
        initView();
        initGiftViews();
        setupLiveRoom();
        try {
            // The nested bundle is looked up first as a bundle extra and then, as a fallback,
            // through getExtras.
            Bundle linkingUserData = getIntent().getBundleExtra(LINKING_USER_DATA_KEY);
            if (linkingUserData == null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    linkingUserData = bundle.getBundle(LINKING_USER_DATA_KEY);
                }
            }
            // With no bundle, null reaches Long.parseLong, which throws NumberFormatException, so
            // a missing uid ends up in the same catch as a malformed one: an error toast and
            // finish, with no presenter created.
            linkingUid = Long.parseLong(linkingUserData == null ? null : linkingUserData.getString(LINKING_UID_KEY));
            presenter = new PrivateChatLivePresenter(linkingUid, this);
            presenter.onCreate();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showErrorAndMaybeFinish("服务器返回数据异常", true, true);
        }
        // Runs even after a parse failure, so the list adapter is always installed and published
        // before the activity finishes.
        initData();
    }

    /**
     * 获取礼物列表
     */
    private void loadGiftList() {
        // Requests the gift list for the current player; the callback only reads each gift's "id"
        // and "visible" fields and forwards them to the gift manager, and it ignores errors and
        // non-object responses.
        ServiceProvider.liveGetGiftList("1,4,8", roomInfo.playerId, 0, false, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (LiveMethods.noError(request, jsonObject)) {
                        JsonArray giftArray = jsonObject.getJsonArray("giftList");
                        if (giftArray != null && giftArray.size() > 0) {
                            for (int i = 0, len = giftArray.size(); i < len; i++) {
                                // Each array element is cast straight to JsonObject, so the list
                                // is expected to hold only objects.
                                JsonObject giftObj = (JsonObject) giftArray.get(i);
                                int visible = (int) giftObj.getNum("visible");
                                long id = giftObj.getNum("id");
                                if (giftShowManager != null) {
                                    giftShowManager.setGiftVisibility(id, visible);
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the room info from the logged-in user's globals, creates the gift manager with the
     * three holders, and links each holder's anim view back to that manager before either network
     * load starts.
     */
    private void setupLiveRoom() {
        //初始化房间信息；
        roomInfo = new LiveRoomInfo();
        roomInfo.playerId = Variables.user_id;
        roomInfo.userName = Variables.user_name + "的私聊直播";
        roomInfo.avatarUrl = Variables.head_url;
        giftShowManager = new LiveGiftShowManager(giftHolderOne, giftHolderTwo, giftHolderThree, this, roomInfo, giftBarrageView, topApngView, bottomApngView);
        giftHolderOne.animView.setmLiveGiftShowManager(giftShowManager);
        giftHolderTwo.animView.setmLiveGiftShowManager(giftShowManager);
        giftHolderThree.animView.setmLiveGiftShowManager(giftShowManager);
        //初始化礼物列表
        loadGiftList();
        //获取连击礼物的配置参数
        loadBatchCountConfig();
    }

    private void loadBatchCountConfig() {
        // Fetches the combo configuration; only a response that has a "content" key is parsed.
        ServiceProvider.getClientConfig(false, "gift_batch_count_list", null, new INetResponseWrapperForLive() {
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                if (response != null && response.containsKey("content")) {
                    String content = response.getString("content");
                    parseBatchCountConfig(content);
                }
            }
        });
    }

    // 配置格式：数量:时长,数量:时长...
    private void parseBatchCountConfig(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] values = content.split(",");
            for (String value : values) {
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                ConfigNumDataInfo dataInfo = new ConfigNumDataInfo();
                String[] time = value.split(":");
                try {
                    dataInfo.numCount = Integer.parseInt(time[0]);
                    dataInfo.duration = Integer.parseInt(time[1]);
                    giftBatchCounts.add(dataInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Called whenever the content is non-empty, even if every item was skipped; the list
            // is never cleared, so a second call would add to the earlier entries.
            giftShowManager.setComboConfigs(giftBatchCounts);
        }
    }

    /**
     * May be called off the UI thread; it posts the update, which also pushes the name into the
     * shared list adapter when one is registered.
     */
    public final void onProfileLoaded(final ProfileModel profile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Variables.privateInfoListAdapter != null) {
                    Variables.privateInfoListAdapter.setUserName(profile.userName);
                }
                nameText.setText(profile.userName);
                loadHeadImage(profile.headUrl, R.drawable.default_head_icon);
                updateProfile(profile);
            }
        });
    }

    /**
     * Sets the click handler before the look, both on the UI thread, so the button's behaviour and
     * label come from the same status.
     */
    public final void setRelationStatus(final RelationStatus relationStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyRelationClick(relationStatus);
                updateRelationButton(relationStatus);
            }
        });
    }

    /**
     * Writes into the same LiveRoomInfo object that was handed to the gift manager in
     * setupLiveRoom.
     */
    public final void setRoomId(long id) {
        roomInfo.roomId = id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter can be null here when the uid failed to parse in onCreate.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down before the gift manager, and the global adapter reference is
        // dropped last so no later caller reaches this activity's list.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (giftShowManager != null) {
            giftShowManager.release();
            giftShowManager.release();
        }
        Variables.privateInfoListAdapter = null;
    }

    public final void onAnchorChanged(long playerId) {
        giftShowManager.updatePlayerId(playerId);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the presenter rather than finishing directly, so the presenter decides
        // whether the chat ends or a dialog is shown.
        presenter.onBackClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_camera_btn:
                presenter.switchCamera();
                break;
            case R.id.back_btn:
                presenter.onBackClick();
                break;
            case R.id.switch_chat_end_btn:
                presenter.onEndChatClick();
                break;
            case R.id.live_beauty_button:
                // A new pop-up is built on each click, seeded with the presenter's current beauty
                // parameters, and anchored bottom-center on the root layout.
                BeautyControlPopWindow controlPopWindow = new BeautyControlPopWindow(this);
                controlPopWindow.setBeautyParameters(presenter.getBeautyParameters());
                controlPopWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission requests are chained: a grant for request 22 triggers the CAMERA request
        // under code 23, and only a grant for 23 reaches onPermissionsGranted; a denial on either
        // shows an error toast and finishes.
        switch (requestCode) {
            case 22:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.requestPermission(Manifest.permission.CAMERA, 23);
                } else {
                    showErrorAndMaybeFinish("应用缺少录音权限", true, true);
                }
                break;
            case 23:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.onPermissionsGranted();
                } else {
                    showErrorAndMaybeFinish("应用缺少相机权限", true, true);
                }
                break;
        }
    }

    /**
     * Only NO_WATCH and SINGLE_WATCHED get the follow listener; SINGLE_WATCH, APPLY_WATCH and
     * DOUBLE_WATCH fall through with a null listener, which clears any earlier one; APPLY_WATCHED
     * clears it and returns; any other value leaves the button untouched.
     */
    public final void applyRelationClick(final RelationStatus relationStatus) {
        TextView targetButton;
        View.OnClickListener listener = null;
        switch (relationStatus) {
            case NO_WATCH:
            case SINGLE_WATCHED: {
                listener = singleWatchedListener;
                targetButton = relationButton;
                break;
            }
            case SINGLE_WATCH:
            case APPLY_WATCH:
            case DOUBLE_WATCH: {
                targetButton = relationButton;
                break;
            }
            case APPLY_WATCHED: {
                relationButton.setOnClickListener(null);
                return;
            }
            default:
                return;
        }
        targetButton.setOnClickListener(listener);
    }

    /**
     * Follows the linked user; on success it redraws the button from the returned status and
     * removes the listener for the four statuses listed, while APPLY_WATCH and DOUBLE_WATCH keep
     * the button clickable.
     */
    private View.OnClickListener singleWatchedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            RelationUtils.watchUserWithFrom(PrivateChatLiveActivity.this, linkingUid, true, new IRelationCallback() {

                @Override
                public void onHandleRelation(boolean success, final RelationStatus status, JsonObject result) {
                    if (success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateRelationButton(status);
                                switch (status) {
                                    case NO_WATCH:
                                    case SINGLE_WATCHED:
                                    case SINGLE_WATCH:
                                    case APPLY_WATCHED:
                                        relationButton.setOnClickListener(null);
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
    };

    /**
     * Only NO_WATCH and SINGLE_WATCHED show the add icon with left padding and vertical centering;
     * the other labelled states clear the icon and padding and center the text, and APPLY_WATCHED
     * leaves the button as it was (the "Loading" text set in initView if nothing came before).
     */
    private void updateRelationButton(RelationStatus relationStatus) {
        switch (relationStatus) {
            case NO_WATCH:
            case SINGLE_WATCHED: {
                relationButton.setGravity(Gravity.CENTER_VERTICAL);
                relationButton.setText(R.string.live_item_relation_button_watch);
                relationButton.setCompoundDrawablePadding(DisplayUtil.dip2px(6.0f));
                relationButton.setPadding(DisplayUtil.dip2px(10.0f),
                        0, 0, 0);
                Drawable addWatchDrawable = getResources().getDrawable(R.drawable.profile_live_relation_btn_add);
                // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                // minimum width and height first or it would not show.
                addWatchDrawable.setBounds(0, 0, addWatchDrawable.getMinimumWidth(), addWatchDrawable.getMinimumHeight());
                relationButton.setCompoundDrawables(addWatchDrawable, null, null, null);
                break;
            }
            case SINGLE_WATCH: {
                relationButton.setText(R.string.live_item_relation_button_watched);
                relationButton.setPadding(0, 0, 0, 0);
                relationButton.setCompoundDrawables(null, null, null, null);
                relationButton.setGravity(Gravity.CENTER);
                break;
            }
            case APPLY_WATCH: {
                relationButton.setText(R.string.live_item_relation_button_watching);
                relationButton.setPadding(0, 0, 0, 0);
                relationButton.setCompoundDrawables(null, null, null, null);
                relationButton.setGravity(Gravity.CENTER);
                break;
            }
            case APPLY_WATCHED: {
                break;
            }
            case DOUBLE_WATCH: {
                relationButton.setText(R.string.live_item_relation_button_mutual);
                relationButton.setPadding(0, 0, 0, 0);
                relationButton.setCompoundDrawables(null, null, null, null);
                relationButton.setGravity(Gravity.CENTER);
                break;
            }
        }
    }

    private void updateProfile(ProfileModel profile) {
        // Shows the consume level badge in the level view and loads the avatar into the anchor
        // image; the head icon is loaded separately by loadHeadImage.
        ProfileIconUtils.getInstance().setConsumeLevelWithPadding(profile.consumeLevel, levelIconView, 1, 4);
        avatarImage.loadImage("" + profile.headUrl);
    }

    /**
     * Switches to the hung-up state on the UI thread: it hides the bottom candy layout, centers
     * the duration row, and shows both the waiting and chat layouts.
     */
    public final void showDisconnectedState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText("挂断");
                LinearLayout durationLayout = (LinearLayout) findViewById(R.id.duration_layout);
                LinearLayout bottomCandy = (LinearLayout) findViewById(R.id.bottom_candy_layout);
                bottomCandy.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) durationLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
                waitingLayout.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds joined by full-width colons; for
     * example 3725 gives s=5, minutes=62, h=1, m=2, so the text is "01：02：05". Hours are not
     * capped, so 100 or more hours print with three digits.
     */
    public final void showDuration(int seconds) {
        int s = seconds % 60;
        int minutes = seconds / 60;
        int h = minutes / 60;
        int m = minutes % 60;
        String duration = format(h) + "：" + format(m) + "：" + format(s);
        durationText.setText(duration);
    }

    public final void showLiveBannedDialog() {
        // Tapping the only button finishes the activity, and outside touches are disabled, so the
        // dialog can only be left through that button.
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.
                Builder(this)
                .setMessage("由于直播内容过于敏感,官方警告一次,关闭了主播")
                .setPositiveButton("知道了", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    /**
     * Pads single digits to two characters, e.g. 7 becomes "07" and 12 stays "12".
     */
    private static String format(int i) {
        String s;
        if (i < 10) {
            s = "0" + i;
        } else {
            s = "" + i;
        }
        return s;
    }

    /**
     * Safe to call from background callbacks because the toast and the finish are both posted to
     * the UI thread; onCreate uses it with finish=true when the uid is bad.
     */
    public final void showErrorAndMaybeFinish(final String message, final boolean error, final boolean finish) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrivateChatHintToast.create(PrivateChatLiveActivity.this, message, 1, error).show();
                if (finish) {
                    finish();
                }
            }
        });
    }

    /**
     * The adapter is stored in Variables so onProfileLoaded and other code can reach it; onDestroy
     * clears that reference.
     */
    private void initData() {
        listView.setLayoutManager(new LinearLayoutManager(this));
        PrivateInfoListAdapter adapter = new PrivateInfoListAdapter(this, listView);
        Variables.privateInfoListAdapter = adapter;
        listView.setAdapter(adapter);
    }

    public final void showRejectInviteDialog() {
        // The confirm button rejects through the presenter and then dismisses; cancel only
        // dismisses. Both buttons are pushed down by the same top margin so they line up under the
        // two text lines.
        new PrivateChatHintDialog(this, DisplayUtil.dip2px(155.0f), new PrivateChatHintDialog.SetTwoBttonClickListener() {
            @Override
            public void onButtonsBound(Button rightButton, Button leftButton, final PrivateChatHintDialog dialog) {
                rightButton.setText("确定");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.rejectInvite();
                        dialog.dismiss();
                    }
                });
                FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) rightButton.getLayoutParams();
                rightLayoutParams.topMargin = DisplayUtil.dip2px(110.0f);
                leftButton.setText("取消");
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams) leftButton.getLayoutParams();
                leftLayoutParams.topMargin = DisplayUtil.dip2px(110.0f);
            }
        }, new PrivateChatHintDialog.OnDealTextListener() {
            @Override
            public void dealText(TextView topText, TextView bottomText) {
                topText.setText("确定拒绝吗");
                topText.setTextColor(Color.parseColor("#FF333333"));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topText.getLayoutParams();
                layoutParams.topMargin = DisplayUtil.dip2px(43.0f);
                bottomText.setVisibility(View.VISIBLE);
                // From API N the flags argument to Html.fromHtml is required because the
                // one-argument form is deprecated there; older versions still use the one-argument
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bottomText.setText(Html.fromHtml("拒绝邀请会影响您的<font color='#ff2f60'>接单率</font>", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    bottomText.setText(Html.fromHtml("拒绝邀请会影响您的<font color='#ff2f60'>接单率</font>"));
                }
                FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomText.getLayoutParams();
                bottomLayoutParams.topMargin = DisplayUtil.dip2px(68.0f);
            }
        }).show();
    }

    public final void showEndChatDialog() {
        // Same dialog type as the reject dialog but shorter, with the second text line hidden;
        // only the right button ends the chat, through presenter.endChat.
        new PrivateChatHintDialog(this, DisplayUtil.dip2px(135.0f), new PrivateChatHintDialog.SetTwoBttonClickListener() {
            @Override
            public void onButtonsBound(Button rightButton, Button leftButton, final PrivateChatHintDialog dialog) {
                rightButton.setText("结束");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.endChat();
                        dialog.dismiss();
                    }
                });
                leftButton.setText("再聊两句");
                leftButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }, new PrivateChatHintDialog.OnDealTextListener() {
            @Override
            public void dealText(TextView topText, TextView bottomText) {
                topText.setText("确定结束当前聊天吗?");
                topText.setTextColor(Color.parseColor("#FF333333"));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topText.getLayoutParams();
                layoutParams.topMargin = DisplayUtil.dip2px(48.0f);
                bottomText.setVisibility(View.GONE);
            }
        }).show();
    }

    /**
     * The default drawable is used both while loading and on failure; a null or empty URL is
     * passed on as an empty string so those options still apply.
     */
    private void loadHeadImage(String vipHeadUrl, int defaultHeadImg) {
        LoadOptions options = new LoadOptions();
        options.stubImage = defaultHeadImg;
        options.imageOnFail = defaultHeadImg;
        if (!TextUtils.isEmpty(vipHeadUrl)) {
            headImage.loadImage(vipHeadUrl, options, null);
        } else {
            headImage.loadImage("", options, null);
        }
    }
}
