/*
 * Shows a user card for one live-room audience member: avatar, name, level and VIP badges, region,
 * signature, fan count, guard and mount info, plus follow, chat, profile, gift and guard actions.
 * onCreate finds the views, fills them from the LiveRoomAudienceModel and uses the viewer's and
 * the target's roles to decide which controls appear and which ManagerState applies. That state
 * later picks the follow-up menu opened from the more icon or the manage label: the manager
 * dialog, the gag/report menu, or the block/report menu. Follow, chat and report requests go
 * through service calls whose callbacks update the shared model and restyle the card on the UI
 * thread. While shown, the card listens for relation changes under a fixed key, which dismiss
 * removes again.
 */
package com.meltavex.mobile.android.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.GreetFragment;
import com.meltavex.mobile.android.chat.LiveChatContentDialog;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.manager.ManagerDialog;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.service.GagService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.NameUtil;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;
import com.meltavex.mobile.android.live.util.UrlConcatUtil;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * The card's model lives in data, and the click listeners and network callbacks below all read and
 * change that same object, so a status change made by one path is seen by the others.
 */
public class LiveVideoPersonalInfoDialog extends Dialog {
    Activity mContext;
    /**
     * initData replaces this with the model it is given, and onCreate passes the constructor's
     * model. The gag, block and follow handlers update isGaged and the relation status on it in
     * place.
     */
    LiveRoomAudienceModel data;

    /**
     * Copied once in the constructor. When true, a broadcaster who opens a card skips the player
     * branch in initData and gets the manager or watcher handling instead.
     */
    private boolean isVod = false;
    private FrameLayout head_decoration_layout;
    private ManagerDialog mManagerDialog;
    private RenrenConceptDialog choiceConceptDialog;
    /**
     * initData picks the state from the viewer's role. DoNotShow is for the viewer's own card,
     * AsAPlayer for the live broadcaster, AsAManager for a room manager, and AsAOrdinaryWatcher
     * for everyone else. The state chooses the menu for the more and manage buttons and sets the
     * manager flag sent with a gag.
     */
    enum ManagerState {
        DoNotShow, AsAPlayer, AsAManager, AsAOrdinaryWatcher;
    };

    /**
     * These stay null until initCommonListener runs at the end of onCreate. The choice menus call
     * them directly on a pick.
     */
    View.OnClickListener jubaoListener = null;
    View.OnClickListener gagListener = null;
    View.OnClickListener noGagListener = null;
    View.OnClickListener cancelListener = null;

    private TextView manageTv;
    private ImageView personal_info_more_btn_layout;
    private ImageView personal_info_close_btn_layout;
    private AutoAttachRecyclingImageView dialog_head_image;
    private TextView dialog_user_name;
    private TextView star_level;
    TextView wealth_level;
    private AutoAttachRecyclingImageView dialog_head_head_hoticon;
    TextView dialog_user_region;
    View region_spilt_line;
    TextView dialog_user_sign;
    TextView renren_dialog_ok_btn;
    private TextView dialog_user_fans;
    private TextView send_gift_btn;
    RelativeLayout focus_layout;
    private RelativeLayout send_gift_layout;
    private RelativeLayout dialog_user_upper;
    LiveCommentManager commentManager;
    private String lastDynamicCoverUrl = "123";
    private int lineCount = 1;
    private TextView dialog_profile_btn;
    private TextView dialog_talk_btn;
    private TextView openedGuard; // 开通vj状态的开通守护
    private LinearLayout dialog_btn_layout;

    private AutoAttachRecyclingImageView liveVipIcon;
    private AutoAttachRecyclingImageView livePlanetIcon;
    private AutoAttachRecyclingImageView liveSaleManIcon;

    private TextView wardList;
    private TextView gender;

    private AutoAttachRecyclingImageView mMountLogoView;
    private TextView mMountNameView;

    private TextView dialog_user_renrenId;
    private TextView dialog_user_focus;
    private TextView dialog_user_income_stars;
    private TextView dialog_user_outcome_stars;
    private TextView dialog_user_auth;

    private RelativeLayout profile_focus_layout;

    /**
     * May be null. Every confirmation and choice dialog is shown through this helper, so without
     * it those menu entries and confirmations do nothing.
     */
    LiveRoomDialogHelper liveRoomDialogHelper;
    // 注意：
    // mBaseLiveRoomFragment 有可能是null
    BaseLiveRoomFragment mBaseLiveRoomFragment;
    /**
     * Stays DoNotShow until initData runs the role checks.
     */
    ManagerState currentState = ManagerState.DoNotShow;

    /**
     * Only stores its arguments; views are looked up later, in onCreate. isVod is read from the
     * host when it is a LiveVideoActivity and is false for any other activity.
     */
    public LiveVideoPersonalInfoDialog(Activity context, LiveRoomAudienceModel data, LiveCommentManager manager) {
        super(context, R.style.Live_Dialog);
        this.mContext = context;
        this.commentManager = manager;
        this.data = data;
        if (mContext instanceof LiveVideoActivity) {
            isVod = ((LiveVideoActivity) mContext).isVod;
        } else {
            isVod = false;
        }
    }

    /**
     * 禁言
     */
    final void gagUser(final LiveRoomAudienceModel model, long operatorId) {
        // On a clean response, result 1 means the gag worked and isGaged becomes 1, which the
        // manager menu then shows as its already-gagged entry. Any other result only shows a retry
        // toast. On an error response the server's error_msg is shown when it is present,
        // otherwise the same retry toast.
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
                final JsonObject response = (JsonObject) jsonValue;
                if (LiveMethods.noError(req, response)) {
                    // result 为 1 代表成功
                    long result = response.getNum("result");
                    if (result == 1) {
                        Methods.showToast("禁言成功", false);
                        model.isGaged = (int) result;
                    } else {
                        Methods.showToast("禁言失败，请重试", false);
                    }
                } else {
                    String errorMsg = response.getString("error_msg");
                    if(!TextUtils.isEmpty(errorMsg)) {
                        Methods.showToast(errorMsg, false);
                    }else{
                        Methods.showToast("禁言失败，请重试", false);
                    }
                }
            }
        };
        // Tells the server whether the operator acts as a room manager: 1 only when currentState
        // is AsAManager, 0 for every other state.
        int managerFlag = 0;
        if(currentState == ManagerState.AsAManager){
            managerFlag = 1;
        }

        // The room id is read through commentManager's helper, so commentManager must be non-null
        // on this path. The block and unblock paths, by contrast, check it for null.
        GagService.gagUser(operatorId, model.userId, commentManager.commentHelper.roomId,managerFlag,false, response);
    }

    /**
     * 获取用户的禁言状态
     */
    private INetRequest getUserGageState(final LiveRoomAudienceModel model, long operatorId,
                                         boolean isManager) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
                final JsonObject response = (JsonObject) jsonValue;

                if (LiveMethods.noError(req, response)) {

                    long isGageResult = response.getNum("result");
                    // result 为 0 或 1 时更新屏蔽状态并显示弹框
                    if (isGageResult == 0 || isGageResult == 1) {
                        model.isGaged = (isGageResult == 1) ? 2 : 0;
                        showRenrenDialogForCommon();
                    }
                } else {
                    showRenrenDialogForCommon();
                }
            }
        };
        return GagService.isGagedByOperator(model.userId, operatorId, isManager, response);
    }

    /**
     * Builds the four actions that the choice menus dispatch to. Report, gag and unblock each
     * first ask for confirmation through liveRoomDialogHelper and do their work only in the inner
     * sure listener.
     */
    private void initCommonListener() {

        // 构建举报响应
        jubaoListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                View.OnClickListener sureListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Reports the card's user, with both user ids narrowed to int for this
                        // call. The reply goes to reportResponse, which initData assigns before
                        // any click can reach this point.
                        ServiceProvider.reportForLive(
                                reportResponse,
                                (int) data.userId,
                                data.reportType,
                                data.reportReason,
                                "",
                                (int) Variables.user_id,
                                Variables.user_name,
                                data.largeUrl,
                                data.name,
                                "",
                                (int) data.userId,
                                data.name);
                    }
                };

                if (liveRoomDialogHelper != null) {
                    liveRoomDialogHelper.showSureConceptDialog(mContext, R.string.live_dialog_user_jubao,
                            sureListener);
                }
            }
        };

        // 构建屏蔽观众响应
        gagListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String tip = mContext.getResources().getString(
                        R.string.live_dialog_user_gag_tip);

                // Managers get their own warning text because for them this action is a
                // server-side gag, not a local block.
                if (currentState == ManagerState.AsAManager) {
                    tip = mContext.getResources().getString(
                            R.string.live_dialog_user_gag_tip4manager);
                }

                View.OnClickListener sureListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A manager sends a server gag with the logged-in user as operator. Anyone
                        // else blocks locally: blockUser runs on the comment manager when one is
                        // present, and isGaged is set to 2 at once with no server round trip. That
                        // flips the next menu's second entry to the unblock label.
                        if (currentState == ManagerState.AsAManager) {
                            LiveVideoPersonalInfoDialog.this.gagUser(data, Variables.user_id);
                        } else {
                            if (commentManager != null) {
                                commentManager.blockUser(data.userId);
                            }
                            data.isGaged = 2;
                            Methods.showToast("屏蔽成功", false);
                        }
                    }
                };

                if (liveRoomDialogHelper != null) {
                    liveRoomDialogHelper.showSureConceptDialog(mContext, tip, sureListener);
                }
            }
        };

        // 构建取消屏蔽观众响应
        noGagListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View.OnClickListener sureListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Undoes the local block: the comment manager's block is lifted and
                        // isGaged goes back to 0, so the next menu offers blocking again.
                        if (commentManager != null) {
                            commentManager.unblockUser(data.userId);
                        }
                        data.isGaged = 0;
                        Methods.showToast("取消屏蔽成功", false);
                    }
                };

                if (liveRoomDialogHelper != null) {
                    liveRoomDialogHelper.showSureConceptDialog(mContext,
                            R.string.live_dialog_user_no_gag_tip3, sureListener);
                }
            }
        };

        // Does nothing on purpose. Each menu closes its choice dialog around this call, so picking
        // a cancel entry just closes the menu.
        cancelListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {}
        };
    }

    private void initListeners() {

        // 更多按钮
        View.OnClickListener showDialogForManager = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (currentState) {
                case AsAPlayer:
                    LiveVideoPersonalInfoDialog.this.dismiss();
                    LiveVideoPersonalInfoDialog.this.showRenrenDialogForPlayerSate();
                    break;
                case AsAManager:
                    LiveVideoPersonalInfoDialog.this.dismiss();
                    LiveVideoPersonalInfoDialog.this.showRenrenDialogForManagerState();
                    break;
                case AsAOrdinaryWatcher:
                    LiveVideoPersonalInfoDialog.this.dismiss();
                    LiveVideoPersonalInfoDialog.this.showRenrenDialogForCommon();
                    break;
                }
            }
        };

        personal_info_more_btn_layout.setOnClickListener(showDialogForManager);
        manageTv.setOnClickListener(showDialogForManager);

        liveVipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("live_vip_from_type_key", 1);
                // Opens the VIP page with a from-type of 1 in the bundle; the card stays open
                // behind it.
                LiveVipService.openVipPage(mContext, true, null, bundle);
            }
        });

        // 点击关闭按钮的监听
        personal_info_close_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LiveVideoPersonalInfoDialog.this.dismiss();
            }
        });

        dialog_profile_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                OpLog.of("Hc")
                        .action("PERSONALCARD")
                        .commit();
                // Logs the click first, then opens the profile page for this user; the card is not
                // dismissed.
                ProfileFragment2016.start(mContext, data.name, data.userId);
            }
        });

        dialog_talk_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.of("Gc")
                        .action("Aa").commit();
                // onClickTalk decides whether to open chat directly or to ask the server first.
                LiveVideoPersonalInfoDialog.this.onClickTalk();
            }
        });

        openedGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.of("Hc")
                        .action("GUARD")
                        .commit();
                // The card is dismissed before the guard page opens, which also unregisters the
                // relation listener.
                dismiss();
                UrlConcatUtil.openGuardPage(mContext, data.userId, 1);
            }
        });

        send_gift_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 赠送礼物
                if (mBaseLiveRoomFragment != null) {
                    // The gift mall opens only when a live-room fragment was set. The gift target
                    // is passed to giftMallFragment only if it is non-null after showGiftMall. The
                    // card is then closed through the helper, not by calling dismiss here.
                    mBaseLiveRoomFragment.showGiftMall(false);
                    if (mBaseLiveRoomFragment.giftMallFragment != null) {
                        mBaseLiveRoomFragment.giftMallFragment.setGiftTarget(data);
                    }
                }
                if (liveRoomDialogHelper != null) {
                    liveRoomDialogHelper.dismissPersonalInfoDialog();
                }
            }
        });
    }

    /**
     * Has to run after setContentView. It finds the views that initData and initListeners later
     * fill and wire.
     */
    private void initViews() {
        manageTv = (TextView) findViewById(R.id.live_tv_manager);
        personal_info_more_btn_layout = (ImageView) findViewById(R.id.live_personal_info_more_btn_layout);
        personal_info_close_btn_layout = (ImageView) findViewById(R.id.live_personal_info_close_btn_layout);
        dialog_head_image = (AutoAttachRecyclingImageView) findViewById(R.id.live_dialog_head_image);
        dialog_user_name = (TextView) findViewById(R.id.dialog_user_name);
        star_level = (TextView) findViewById(R.id.star_level);
        wealth_level = (TextView) findViewById(R.id.wealth_level);
        dialog_head_head_hoticon = (AutoAttachRecyclingImageView) findViewById(R.id.live_dialog_head_head_hoticon);
        dialog_user_region = (TextView) findViewById(R.id.live_dialog_location_content);
        dialog_user_sign = (TextView) findViewById(R.id.live_dialog_signature_content);
        dialog_user_fans = (TextView) findViewById(R.id.live_dialog_focus_content);
        region_spilt_line =  findViewById(R.id.region_spilt_line);
        renren_dialog_ok_btn = (TextView) findViewById(R.id.live_dialog_btn);
        send_gift_btn = (TextView) findViewById(R.id.live_send_gift_btn);
        focus_layout = (RelativeLayout) findViewById(R.id.live_dialog_btn_layout);
        send_gift_layout = (RelativeLayout) findViewById(R.id.live_send_gift_btn_layout);

        dialog_user_upper = (RelativeLayout) findViewById(R.id.live_dialog_head_upper_part);
        dialog_profile_btn = (TextView) findViewById(R.id.live_dialog_profile_btn);
        dialog_talk_btn = (TextView) findViewById(R.id.live_dialog_talk_btn);
        openedGuard = (TextView) findViewById(R.id.opened_guard);
        dialog_btn_layout = (LinearLayout) findViewById(R.id.live_dialog_btn_layout1);

        liveVipIcon = (AutoAttachRecyclingImageView) findViewById(R.id.live_personal_info_live_vip_icon);
        livePlanetIcon = (AutoAttachRecyclingImageView) findViewById(R.id.live_planet);
        liveSaleManIcon = (AutoAttachRecyclingImageView) findViewById(R.id.live_sale_man);

        wardList = (TextView) findViewById(R.id.tv_ward_list);
        gender = (TextView) findViewById(R.id.live_dialog_user_gender);

        profile_focus_layout = (RelativeLayout) findViewById(R.id.live_dialog_profile_focus_layout);

        mMountEntranceView = findViewById(R.id.live_personal_info_mount_entrance_bar);
        // mOnMoutEntranceClickListener is read at this moment. setOnMountEntranceClickListener
        // therefore only takes effect if it is called before onCreate, that is before the first
        // show; later calls never reach the view.
        mMountEntranceView.setOnClickListener(mOnMoutEntranceClickListener);
        mMountLogoView = (AutoAttachRecyclingImageView) findViewById(R.id.live_personal_info_mount_logo);
        mMountNameView = (TextView) findViewById(R.id.live_personal_info_mount_name);
    }

    /**
     * 初始化底部右边的按钮
     */
    final void rightButton() {

        // Restyles the follow button first, then binds its click. NO_WATCH and SINGLE_WATCHED get
        // the follow action. APPLY_WATCHED gets applyingListener, which requests a double watch.
        // The already-following states get no listener, so the button does nothing for them.
        updateStatus(focus_layout, renren_dialog_ok_btn, data.getmRelationStatus());

        switch (data.getmRelationStatus()) {
        // 无关注
        case NO_WATCH:
            // 被单向关注
        case SINGLE_WATCHED:
            renren_dialog_ok_btn.setOnClickListener(singleWatchedListener);
            break;
        case DOUBLE_WATCH:
        case SINGLE_WATCH:
        case APPLY_WATCH:
            renren_dialog_ok_btn.setOnClickListener(null);
            break;
        case APPLY_WATCHED:
            renren_dialog_ok_btn.setOnClickListener(applyingListener);
            break;
        default:
        }
    }

    final void showChatDialog() {
        // Opens an in-room chat whose session id is the user id as text. mContext must be a
        // BaseActivity, or the cast throws ClassCastException.
        Session session = new Session();
        session.sid = String.valueOf(data.userId);
        session.name = data.name;
        session.source = MessageSource.SINGLE;
        session.roomType = RoomType.DISCUESSION_GROUP;
        LiveChatContentDialog chatContentDialog = new LiveChatContentDialog(
                (BaseActivity) mContext, session);
        chatContentDialog.show();
    }

    final void showFobiddenDialog() {
        // When the card's user is the broadcaster, only report and cancel are offered. For anyone
        // else a block or unblock entry sits between those two.
        if(ifHeIsPlayer()){
            String[] items = new String[] { "举报", "取消"};
            AdapterView.OnItemClickListener choiceListener = new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                        long arg3) {
                    // Positions past the end of the item array are ignored. A valid pick closes
                    // the choice dialog before its action runs.
                    if (arg2 >= 0) {
                        if (arg2 >= items.length) {
                            return;
                        }
                        if (liveRoomDialogHelper != null) {
                            liveRoomDialogHelper.dismissChoiceConceptDialog();
                        }
                        if (arg2 == 0) {
                            jubaoListener.onClick(arg1);
                        }
                        if (arg2 == 1) {
                            cancelListener.onClick(arg1);
                        }
                    }
                }
            };

            if (liveRoomDialogHelper != null) {
                liveRoomDialogHelper.showChoiceConceptDialog(mContext,
                        items, choiceListener);
            }
        }else{
            String[] forbidden = new String[] { "屏蔽用户", "取消屏蔽用户" };
            // The label follows isGaged == 2, the local block. For example, isGaged 2 gives
            // {report, unblock, cancel}, while isGaged 0 or 1 gives {report, block, cancel}.
            int index = data.isGaged == 2 ? 1 : 0; // 当前是否被屏蔽


            String[] items = new String[] { "举报", forbidden[index], "取消" };
            AdapterView.OnItemClickListener choiceListener = new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                        long arg3) {
                    if (arg2 >= 0) {
                        if (arg2 >= items.length) {
                            return;
                        }
                        if (liveRoomDialogHelper != null) {
                            liveRoomDialogHelper.dismissChoiceConceptDialog();
                        }
                        if (arg2 == 0) {
                            jubaoListener.onClick(arg1);
                        }
                        if (arg2 == 1) {
                            // The action follows isGaged == 0 instead. A value of 0 runs the block
                            // confirmation; any other value runs the unblock confirmation.
                            if (data.isGaged == 0) {
                                gagListener.onClick(arg1);
                            } else {
                                noGagListener.onClick(arg1);
                            }
                        } else {
                            if (arg2 == 2) {
                                cancelListener.onClick(arg1);
                            }
                        }
                    }
                }
            };

            if (liveRoomDialogHelper != null) {
                liveRoomDialogHelper.showChoiceConceptDialog(mContext,
                        items, choiceListener);
            }
        }
    }

    /**
     * Handles the server's can-talk check. Result 1 closes the card and opens chat; any other
     * result opens the greeting screen for this user. A non-object reply or an error reply does
     * nothing. The UI work goes through runOnUiThread, so it runs on the UI thread whichever
     * thread delivers the reply.
     */
    private INetResponse mCanTaklResponse = new INetResponse() {
        public void response(INetRequest request, JsonValue jsonValue,
                Throwable error) {
            if (jsonValue instanceof JsonObject) {
                JsonObject object = (JsonObject) jsonValue;
                if (Methods.noError(request, object, true)) {
                    final boolean canTalk = object.getNum("result") == 1;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (canTalk) {
                                dismiss();
                                showChatDialog();
                            } else {
                                GreetFragment.show(mContext, data.userId);
                            }
                        }
                    });
                }
            }
        };
    };

    private void showRenrenDialogFor() {
        String[] forbidden = { "禁言", "举报", "取消" };
        if (data.isGaged == 1) {
            forbidden = new String[] { "已禁言", "举报", "取消" };
        }

        final String[] items = forbidden;
        AdapterView.OnItemClickListener choiceListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                if (arg2 >= 0) {
                    if (arg2 >= items.length) {
                        return;
                    }
                    if (liveRoomDialogHelper != null) {
                        liveRoomDialogHelper.dismissChoiceConceptDialog();
                    }
                    switch (arg2) {
                    case 0:
                        if (data.isGaged == 1) {
                            cancelListener.onClick(arg1);
                        } else {
                            gagListener.onClick(arg1);
                        }
                        break;
                    case 1:
                        jubaoListener.onClick(arg1);
                        break;
                    case 2:
                        cancelListener.onClick(arg1);
                        break;
                    default:
                        break;
                    }
                }
            }
        };

        if (liveRoomDialogHelper != null) {
            liveRoomDialogHelper.showChoiceConceptDialog(mContext, items,
                    choiceListener);
        }
    }

    /**
     * 显示观众对话框
     */
    final void showRenrenDialogForCommon() {
        // Goes through runOnUiThread so callers on any thread can open the menu; on the UI thread
        // it runs at once.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFobiddenDialog();
            }
        });
    }

    View.OnClickListener applyingListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Sends a double-watch request for this user. On success the returned status is stored
            // on the model and the button is restyled on the UI thread. SINGLE_WATCHED rebinds the
            // follow action, the three following states clear the listener, and any other status
            // keeps the current one.
            RelationUtils.addDoubleWatch(data.userId,
                    new IRelationCallback() {

                        @Override
                        public void onHandleRelation(boolean isSucess,
                                final RelationStatus status,
                                JsonObject jsonObject) {
                            if (isSucess) {
                                data.setRelationStatus(status);

                                mContext.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        updateStatus(focus_layout, renren_dialog_ok_btn, data.getmRelationStatus());
                                        // Removes the compound icon that updateStatus may have
                                        // just added, even for SINGLE_WATCHED, so the button shows
                                        // text only after this response.
                                        renren_dialog_ok_btn.setCompoundDrawables(null, null, null, null);
                                        switch (data.getmRelationStatus()) {
                                        case SINGLE_WATCHED:
                                            renren_dialog_ok_btn.setOnClickListener(singleWatchedListener);
                                            break;
                                        case DOUBLE_WATCH:
                                        case SINGLE_WATCH:
                                        case APPLY_WATCH:
                                            renren_dialog_ok_btn.setOnClickListener(null);
                                            break;
                                        default:
                                        }
                                    }
                                });
                            }

                        }

                    }, false);

        }
    };

    /**
     * Sets text, color and background per status. The compound icon always goes on
     * renren_dialog_ok_btn, whatever tv is passed. Unfollowed states (NO_WATCH, SINGLE_WATCHED)
     * show the follow text with an icon in the left slot and 4dp padding. DOUBLE_WATCH,
     * SINGLE_WATCH and APPLY_WATCH use the followed background, white text and no icon.
     * APPLY_WATCHED and any other status leave the views unchanged.
     */
    final void updateStatus(RelativeLayout layout, TextView tv, RelationStatus status) {
        switch (status) {
        case NO_WATCH:
        case SINGLE_WATCHED:
            tv.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.living_chat_msg_msg_tips_color));
            layout.setBackgroundResource(R.drawable.live_room_audience_focus_background);
            tv.setText(R.string.user_unfocus);

            Drawable right = mContext.getResources().getDrawable(R.drawable.live_focus);
            renren_dialog_ok_btn.setCompoundDrawablePadding(Methods.dpToPx(4));
            renren_dialog_ok_btn.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
            break;
        case DOUBLE_WATCH:
            tv.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.white));
            layout.setBackgroundResource(R.drawable.live_room_audience_focus_hadfocus_background);
            tv.setText(R.string.user_hadfocus_both);
            renren_dialog_ok_btn.setCompoundDrawables(null, null, null, null);  // 去除关注图标
            break;
        case SINGLE_WATCH:
            tv.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.white));
            layout.setBackgroundResource(R.drawable.live_room_audience_focus_hadfocus_background);
            tv.setText(R.string.user_hadfocus);
            renren_dialog_ok_btn.setCompoundDrawables(null, null, null, null);

            break;
        case APPLY_WATCH:
            tv.setTextColor(RenrenApplication.getContext().getResources()
                    .getColor(R.color.white));
            layout.setBackgroundResource(R.drawable.live_room_audience_focus_hadfocus_background);
            tv.setText(R.string.user_hadfocus_request);
            renren_dialog_ok_btn.setCompoundDrawables(null, null, null, null);

            break;
        case APPLY_WATCHED:
            break;
        default:
        }
    }

    View.OnClickListener singleWatchedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            long fid;
            // fid is the live room id only when the card's user is the broadcaster, otherwise -1.
            // For example, userId == playerId == 42 sends liveRoomId, while a regular viewer's
            // card sends -1. The request also carries a single source tag.
            if (data.userId == data.playerId) {
                fid = data.liveRoomId;
            } else {
                fid = -1;
            }

            RelationUtils.watchUserInRoomWithToast(mContext,
                    fid, data.userId,
                    false, new IRelationCallback() {

                        @Override
                        public void onHandleRelation(boolean isSucess, RelationStatus newStatus,
                                JsonObject jsonObject) {
                            if (isSucess) {
                                // On success the returned status is stored on the model, and the
                                // button is restyled on the UI thread.
                                data.setRelationStatus(newStatus);

                                mContext.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        updateStatus(focus_layout, renren_dialog_ok_btn, data.getmRelationStatus());
                                        renren_dialog_ok_btn.setCompoundDrawables(null, null, null, null);
                                        switch (data.getmRelationStatus()) {
                                        case SINGLE_WATCHED:
                                        case DOUBLE_WATCH:
                                        case SINGLE_WATCH:
                                            // For SINGLE_WATCHED, DOUBLE_WATCH and SINGLE_WATCH,
                                            // RelationSynchManager listeners are told the relation
                                            // went from NO_WATCH to SINGLE_WATCH, whatever the
                                            // real old and new values were.
                                            RelationSynchManager.getInstance()
                                                    .notifyRelationChanged(data.userId,
                                                            RelationStatus.NO_WATCH,
                                                            RelationStatus.SINGLE_WATCH);

                                            // 如果是当前主播，同步通知直播间
                                            if (mBaseLiveRoomFragment != null
                                                    && data.userId == data.playerId) {
                                                // Lets the live room update its own follow state
                                                // when the card belongs to the broadcaster; this is
                                                // skipped when no fragment is set.
                                                mBaseLiveRoomFragment.relationCallback.onHandleRelation(true,
                                                        RelationStatus.SINGLE_WATCH, null);
                                            }
                                            renren_dialog_ok_btn.setOnClickListener(null);
                                            break;
                                        case APPLY_WATCH:
                                            renren_dialog_ok_btn.setOnClickListener(null);
                                            break;
                                        default:
                                        }
                                    }

                                });
                            }
                        }
                    },
                    new String[] {
                        "3G_ANDROID_PERSONALCARD"
                    });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The window animation is set before super.onCreate, and the views
        // must be found before initData fills them and initListeners wires them. The common
        // listeners are built last; they are only invoked by later clicks.
        initAnimation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renren_live_dialog);
        initViews();
        initData(data);
        initListeners();
        initCommonListener();
    }

    /**
     * 动画效果
     */
    public void initAnimation() {
        Window window = this.getWindow();
        window.getWindowManager();
        // Sets the window's animation style; onCreate calls this before the content view exists.
        window.setWindowAnimations(R.style.RenrenLiveDialoganm);
    }

    @Override
    public void show() {
        // Nothing happens while the activity is finishing, and the relation listener is registered
        // only when the card is actually shown. It uses the fixed key live_video_namecard, the
        // same key dismiss removes.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
            RelationSynchManager.getInstance().addListener("live_video_namecard", mRelationListener);
        }
    }

    @Override
    public void dismiss() {
        // Unregisters before dismissing. The more menu, guard and chat paths all close the card
        // through here, so the card stops reacting to relation changes once it is gone.
        RelationSynchManager.getInstance().removeListener("live_video_namecard");
        super.dismiss();
    }

    public void initData(LiveRoomAudienceModel data) {

        // Public, so it can be called again with another model. It refills the views, recomputes
        // currentState, rebinds the follow button and rebuilds reportResponse; other listeners
        // read the data field at click time.
        this.data = data;

        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.big_default_avatar;
        // A null URL shows the default avatar directly. A failed load falls back to the same
        // drawable through imageOnFail.
        if (this.data.largeUrl != null) {
            dialog_head_image.loadImage(this.data.largeUrl, options, null);
        } else {
            dialog_head_image.setImageResource(R.drawable.big_default_avatar);
        }

        this.data.name = NameUtil.stripWhitespaceAndArabic(this.data.name + "");

        ProfileIconUtils.setUserName(dialog_user_name, this.data.name);
        ProfileIconUtils.setGenderIcon(gender, this.data.gender);

        initStarLevel(star_level, 13, this.data.consumeLevelModel);
        // The wealth badge is made visible only for red_host_flag 6. For other values the view
        // keeps its visibility from the layout.
        if (this.data.red_host_flag == 6) {
            wealth_level.setVisibility(View.VISIBLE);
            initWealthLevel(wealth_level, 13, this.data.wealthStep, this.data.wealthLevel);
        }

        dialog_user_fans.setText(Methods.formatCount(this.data.fans) + "");

        // wardList must be non-null. An empty string hides the guard line; anything else shows it
        // after the guard label.
        if (!data.wardList.equals("")) {
            wardList.setVisibility(View.VISIBLE);
            wardList.setText("守护主播: " + data.wardList);
        } else {
            wardList.setVisibility(View.GONE);
        }

        new StringBuilder().append("ID ").append(this.data.specialUserId);
        new StringBuilder().append("ID ").append(this.data.userId);
        mContext.getResources().getDrawable(R.drawable.renren_concept_dialog_id);

        // Region and its divider line are shown or hidden together; tricks decides which runnable
        // runs.
        tricks(dialog_user_region, this.data.region, new Runnable() {
            public void run() {
                dialog_user_region.setVisibility(View.VISIBLE);
                region_spilt_line.setVisibility(View.VISIBLE);
            }
        }, new Runnable() {

            @Override
            public void run() {
                dialog_user_region.setVisibility(View.GONE);
                region_spilt_line.setVisibility(View.GONE);
            }
        });
        // The signature passes no show runnable, because tricks itself makes the view visible when
        // the text is non-empty.
        tricks(dialog_user_sign, this.data.signature, null, new Runnable() {

            @Override
            public void run() {
                dialog_user_sign.setVisibility(View.GONE);
            }
        });

        // 直播星球标志和销售标志
        if (this.data.planetAndSaleUrlInfo.saleManType == 1) {
            liveSaleManIcon.setVisibility(View.VISIBLE);
            liveSaleManIcon.loadImage(this.data.planetAndSaleUrlInfo.saleManDesUrl);
        }

        if(this.data.planetType == 1){
            livePlanetIcon.setVisibility(View.VISIBLE);
            livePlanetIcon.loadImage(this.data.planetLogo);
        }

        // The loaded VIP logo is swapped for a copy scaled by NetImageSizeControlUtils with 20 and
        // 16 dp before display. The other loading callbacks are empty.
        liveVipIcon.loadImage(this.data.vipUrlInfo.liveVipNewLogo, LoadOptions.defaultOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromNet) {
                BitmapDrawable liveDraw = NetImageSizeControlUtils.toBitmapDrawable(drawable);
                liveDraw = NetImageSizeControlUtils.scaleDrawableToDp(liveDraw, 20, 16);
                view.setImageDrawable(liveDraw);
            }

            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingProgress(int current, int total) {

            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }
        });

        // This image view is never added to the layout; it only drives the download of weathUrl.
        // The result is scaled to 16 by 16 dp and set as wealth_level's left icon with 2dp
        // padding. The load runs even when wealth_level stays hidden.
        AutoAttachRecyclingImageView netWealdLevelLayout = new AutoAttachRecyclingImageView(mContext);
        LoadOptions weathOptions = new LoadOptions();
        netWealdLevelLayout.loadImage(this.data.weathUrl, weathOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason reason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable resultDrawable, boolean isFromNet) {
                BitmapDrawable liveDraw = NetImageSizeControlUtils.toBitmapDrawable(resultDrawable);
                liveDraw = NetImageSizeControlUtils.scaleDrawableToDp(liveDraw, 16, 16);
                wealth_level.setCompoundDrawables(liveDraw, null, null, null);
                wealth_level.setCompoundDrawablePadding(Methods.dpToPx(2));
            }

            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingProgress(int current, int total) {

            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }
        });

        // 该用户更新星光等级图标
        ProfileIconUtils.getInstance();
        // The hot icon receives two flags: star_icon_flag equal to 1 and red_host_flag equal to 6.
        ProfileIconUtils.showHotIcon(dialog_head_head_hoticon,this.data.star_icon_flag==1,this.data.red_host_flag == 6);

        // 如果是本人
        if (ifIsMyOwn()) {
            // 发消息和关注按钮隐藏
            profile_focus_layout.setVisibility(View.GONE);
            // 更多也隐藏
            personal_info_more_btn_layout.setVisibility(View.GONE);
            // 赠送按钮隐藏
            send_gift_layout.setVisibility(View.GONE);
            // On the viewer's own card the manage button is hidden and the state is DoNotShow, so
            // no management menu can open from it.
            dissManagerButton();
            currentState = ManagerState.DoNotShow;
            // 底部栏隐藏
            dialog_btn_layout.setVisibility(View.GONE);

        } else {
            // The broadcaster branch applies only to live rooms. For a replay (isVod) the
            // broadcaster falls through to the manager and watcher checks below.
            if (ifIsPlayer() && !isVod) {
                // 底部栏隐藏
                dialog_btn_layout.setVisibility(View.GONE);
                // 更多也隐藏
                personal_info_more_btn_layout.setVisibility(View.GONE);
                // 赠送按钮隐藏
                send_gift_layout.setVisibility(View.GONE);
                // 调整关注和赠送按钮的边距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) focus_layout.getLayoutParams();
                // Margins go through Methods.dpToPx; the values are 7 top, 8 bottom, and 20 on the
                // right for the gift button.
                layoutParams.setMargins(0, Methods.dpToPx(7), 0, Methods.dpToPx(8));
                focus_layout.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams sendGiftParams = (LinearLayout.LayoutParams) send_gift_layout.getLayoutParams();
                sendGiftParams.setMargins(0, Methods.dpToPx(7), Methods.dpToPx(20), Methods.dpToPx(8));
                send_gift_layout.setLayoutParams(sendGiftParams);
                showManagerButton();
                currentState = ManagerState.AsAPlayer;
            } else {
                // 如果不是主播
                if (ifIsManager()) {
                    // Managers reach their menu through the manage label, so the more icon is
                    // hidden for them; ordinary watchers get the more icon instead.
                    personal_info_more_btn_layout.setVisibility(View.GONE);
                    showManagerButton();
                    currentState = ManagerState.AsAManager;

                } else {
                    personal_info_more_btn_layout.setVisibility(View.VISIBLE);
                    dissManagerButton();
                    currentState = ManagerState.AsAOrdinaryWatcher;
                }
                // 如果是vj
                if (ifHeIsVJ()) {
                    // vj开通守护按钮显示
                    openedGuard.setVisibility(View.VISIBLE);
                } else {
                    // vj开通守护按钮隐藏
                    openedGuard.setVisibility(View.GONE);
                }

                // 赠送的按钮
                if (ifHeIsPlayer()) {
                    // No gift button is shown when the card's user is the broadcaster.
                    send_gift_layout.setVisibility(View.GONE);
                }
            }
            // Made visible on every card except the viewer's own; the own-card branch leaves it as
            // the layout has it.
            renren_dialog_ok_btn.setVisibility(View.VISIBLE);
        }

        // Assigned here rather than where it is declared; the report confirmation reads the field
        // at click time. Handling runs on the UI thread. A true boolean result shows the success
        // toast, false shows the already-reported toast, and a null or error reply shows nothing.
        reportResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue response,
                    Throwable error) {
                final JsonObject object = (JsonObject) response;
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (object != null && LiveMethods.noError(request, object)) {
                            if (object.getBool("result")) {
                                Methods.showToast("举报成功！", false);
                            } else {
                                Methods.showToast("您已经举报过了", false);
                            }
                        }
                    }
                });
            }
        };

        // 底部显示
        rightButton();
        // add已关注按钮点击事件，使用户点击“已关注”时也有点击效果
        focus_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards to the follow button, so the whole area runs whichever listener
                // rightButton bound; with no listener bound, nothing happens.
                renren_dialog_ok_btn.performClick();
            }
        });

        // Applied after the role checks so it can override showManagerButton. currentState keeps
        // the value the role checks gave it.
        if (data.hideManagerBtn) {
            this.dissManagerButton();
        }

        // The mount bar is shown only when the mount name is non-empty; the logo URL is loaded
        // with default handling.
        if (TextUtils.isEmpty(data.mountName)) {
            mMountEntranceView.setVisibility(View.GONE);
        } else {
            mMountEntranceView.setVisibility(View.VISIBLE);
            mMountNameView.setText(data.mountName);
            mMountLogoView.loadImage(data.mountImgUrl);
        }
    }

    public boolean ifIsMyOwn() {
        // Compares the card's user id with the logged-in user id held in Variables.
        return data.userId == Variables.user_id;
    }

    public boolean ifHeIsManager() {
        return data.isManager;
    }

    public boolean ifIsManager() {
        if (ifHeIsManager()) { // 他是管理员，不能显示管理按钮
            return false;
        }

        if (ifHeIsPlayer()) { // 他是播放者，不能显示管理按钮
            return false;
        }

        // Otherwise the viewer's own manager flag comes from the room fragment's audience model.
        // With no fragment set the result is false, so setFragment must be called before the first
        // show. Example: if the target is a manager or the broadcaster, the result is false even
        // when the viewer manages the room.
        if (mBaseLiveRoomFragment != null) {
            return mBaseLiveRoomFragment.audienceModel.isManager;
        }

        return false;
    }

    // 显示“管理”按钮，并调整UI
    public void showManagerButton() {
        // 限制用户名的最大宽度
        dialog_user_name.setMaxWidth(Methods.dpToPx(65));
        manageTv.setVisibility(View.VISIBLE);
        // Re-lays out the name so the narrower 65dp limit takes effect next to the manage label.
        dialog_user_name.requestLayout();
    }

    // 隐藏“管理”按钮，并调整UI
    public void dissManagerButton() {
        // 限制用户名的最大宽度
        manageTv.setVisibility(View.GONE);
        dialog_user_name.setMaxWidth(Methods.dpToPx(100));
        // The name gets up to 100dp when the manage label is gone.
        dialog_user_name.requestLayout();
    }

    public boolean ifHeIsPlayer() { // 他是否为当前播放的
        return data.playerId == data.userId;
    }

    public boolean ifHeIsVJ() {
        // Delegates to the model's own VJ check; a true result shows the open-guard button in
        // initData.
        return data.isVJ();
    }

    public boolean ifIsPlayer() { // 自己是否为当前播放的
        return Variables.user_id == data.playerId;
    }

    // 作为播放者显示的dialog
    public void showRenrenDialogForPlayerSate() {
        // Only one ManagerDialog is kept at a time. Any previous one is dismissed and dropped,
        // then a new one is built with the same model and helper.
        if (mManagerDialog != null) {
            mManagerDialog.dismiss();
            mManagerDialog = null;
        }
        mManagerDialog = new ManagerDialog(mContext, this.data);
        mManagerDialog.setLiveRoomDialogHelper(liveRoomDialogHelper);
        mManagerDialog.show();
    }

    // 作为管理员显示的dialog
    public void showRenrenDialogForManagerState() {
        String[] forbidden = { "禁言", "举报", "取消" };
        // Entry 0 reads as already-gagged when isGaged is 1, the value a successful server gag
        // stores.
        if (data.isGaged == 1) {
            forbidden = new String[] { "已禁言", "举报", "取消" };
        }

        final String[] items = forbidden;
        AdapterView.OnItemClickListener choiceListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                if (arg2 >= 0) {
                    if (arg2 >= items.length) {
                        return;
                    }
                    switch (arg2) {
                    case 0:
                        // 已禁言时不做处理
                        if (data.isGaged != 1) {
                            gagListener.onClick(arg1);
                            if (liveRoomDialogHelper != null) {
                                liveRoomDialogHelper.dismissChoiceConceptDialog();
                            }
                        }
                        break;
                    case 1:
                        jubaoListener.onClick(arg1);
                        if (liveRoomDialogHelper != null) {
                            liveRoomDialogHelper.dismissChoiceConceptDialog();
                        }
                        break;
                    case 2:
                        cancelListener.onClick(arg1);
                        if (liveRoomDialogHelper != null) {
                            liveRoomDialogHelper.dismissChoiceConceptDialog();
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
        };

        if (liveRoomDialogHelper != null) {
            liveRoomDialogHelper.showChoiceConceptDialog(mContext, items,
                    choiceListener);
        }
    }

    /**
     * 等级图标初始化
     */
    public void initStarLevel(TextView view, int size, ConsumeLevelModel levelModels) {
        // The consume-level badge is drawn onto view by ProfileIconUtils from the model's
        // ConsumeLevelModel.
        ProfileIconUtils.getInstance().setConsumeLevel(levelModels,view);
    }

    public void initWealthLevel(TextView view, int size, int wealthStep, int wealthLevel) {
        // 缺省奖章链接，使用缺省UI
        if(data.weathUrl.equals("")) {
            ProfileIconUtils.getInstance().setWealthLevel(wealthStep, wealthLevel, view);
        } else {
            ProfileIconUtils.getInstance().setRankWealthLevel(wealthStep, wealthLevel, view);
        }
    }

    public void tricks(TextView tv, String raw) {
        // Shows raw in tv, or hides tv when the text is null or empty.
        if (!TextUtils.isEmpty(raw)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(raw);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public void tricks(TextView tv, String raw, Runnable runnable1, Runnable runnable2) {
        // For non-empty text: set the text, run runnable1, then force tv visible. For null or
        // empty text only runnable2 runs, so tv's visibility is left to it; with a null runnable2
        // the view keeps its current state.
        if (!TextUtils.isEmpty(raw)) {
            tv.setText(raw);
            if (runnable1 != null) {
                runnable1.run();
            }
            tv.setVisibility(View.VISIBLE);
        } else {
            if (runnable2 != null) {
                runnable2.run();
            }
        }
    }

    /**
     * Null until initData assigns the report reply handler.
     */
    INetResponse reportResponse;

    public void onClickTalk() {
        // Mutual followers open chat directly without a server check. Any other status goes
        // through the can-talk request, whose reply mCanTaklResponse handles.
        if (data.getmRelationStatus() == RelationStatus.DOUBLE_WATCH) {
            dismiss();
            showChatDialog();
        } else {
            ServiceProvider.canTalk(String.valueOf(data.userId), mCanTaklResponse, false);
        }
    }

    private RelationSynchManager.IRelationChangedListener mRelationListener = new RelationSynchManager.IRelationChangedListener() {
        @Override
        public void onRelationChanged(long friendId, final RelationStatus statusOld, final RelationStatus statusNew) {
                // Changes for users other than data.userId are ignored; a change for this card's
                // user overwrites its status. The update is posted to the
                // application handler so rightButton touches views from that handler's thread.
                if (friendId != data.userId) {
                    return;
                }
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        data.setRelationStatus(statusNew);
                        // rightButton both restyles the follow button for the new status and
                        // rebinds its click listener.
                        rightButton();
                    }
                });
        }
    };
    private View.OnClickListener mOnMoutEntranceClickListener;
    private View mMountEntranceView;

    public void setLiveRoomDialogHelper(LiveRoomDialogHelper liveRoomDialogHelper) {
        // The helper is read only when a dialog is about to be shown, not in onCreate, so it can
        // be set at any time. Until it is set, menus and confirmations do not appear.
        this.liveRoomDialogHelper = liveRoomDialogHelper;
    }

    public void setFragment(BaseLiveRoomFragment fragment) {
        // Must be set before the first show so ifIsManager can see the viewer's manager flag. The
        // gift and follow paths also read it at click time and skip their fragment calls when it
        // is null.
        this.mBaseLiveRoomFragment = fragment;
    }

    public void setOnMountEntranceClickListener(View.OnClickListener onMountEntranceClickListener) {
        // Only stored here; the mount bar picks it up in initViews, during the first show.
        this.mOnMoutEntranceClickListener = onMountEntranceClickListener;
    }
}
