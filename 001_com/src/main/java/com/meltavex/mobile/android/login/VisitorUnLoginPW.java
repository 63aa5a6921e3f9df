/*
 * Shows a popup with phone and third-party login buttons to a visitor, then drives the app once a
 * login completes elsewhere. The constructor inflates the layout, wires the four buttons, may hide
 * two of them, and registers two broadcast receivers on the host activity. A click only launches a
 * login screen and dismisses the popup. When either receiver fires, it runs
 * LoginBSetRenrenAccountTask with a callback that runs startPostLoginFlow, and it unregisters both
 * receivers. That flow reaches openDesktop either directly or through the config-driven
 * navigateAfterLogin. The tab types and successOpenType given at construction travel on to the
 * hot-people, name-card and desktop screens.
 */
package com.meltavex.mobile.android.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeFirstActivity;
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity;
import com.meltavex.mobile.android.loginB.LoginBSetRenrenAccountTask;
import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.loginB.register.ui.NameCardFragment;
import com.meltavex.mobile.android.loginB.register.ui.RegisterAddHotPeopleNew;
import com.meltavex.mobile.android.profile.ProfileHeader.BasePopupWindow;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;

/**
 * 未登录游客的登录方式选择弹窗
 */
public class VisitorUnLoginPW extends BasePopupWindow implements View.OnClickListener
{

    /* 微信登录按钮  */
    private ImageView wxLoginButton;

    /* 微博登录按钮  */
    private ImageView wbLoginButton;

    /* QQ登录按钮  */
    private ImageView qqLoginButton;

    /* 手机登录按钮  */
    private ImageView phoneLoginButton;

    /**
     * Held weakly so the popup does not keep the activity alive. Each use calls get() and
     * dereferences the result directly, so it relies on the activity still existing.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Both receivers are registered in the constructor and unregistered together by whichever one
     * fires first.
     */
    private BroadcastReceiver loginReceiver;

    private BroadcastReceiver actionReceiver;

    // 要切换到第几个Tab上（底部Tab）
    private int bottomTabType;

    // 要切换到第几个Tab上（顶部Tab）
    private int topTabType;

    // 打开首页后要进入哪个页面 "留在首页" | "跳转详情"
    private String successOpenType;

    private View contentView;



    /**
     * @param activity          依附的Activity
     * @param width             弹窗的宽度
     * @param height            弹窗的高度
     * @param bottomTabType     要切换到的底部Tab
     * @param topTabType        要切换到的顶部Tab
     * @param successOpenType   成功登录后的跳转要进入的页面 "留在首页" | "跳转详情"
     */
    public VisitorUnLoginPW(final Activity activity, int width, int height
            , int bottomTabType, int topTabType, String successOpenType)
    {

        super(activity, width, height);

        this.activityRef = new WeakReference<>(activity);
        this.bottomTabType = bottomTabType;
        this.topTabType = topTabType;
        this.successOpenType = successOpenType;

        // Inflated with a null parent, so the layout's root layout params are not applied. The
        // popup size comes from width and height instead.
        contentView = LayoutInflater.from(activityRef.get()).inflate(R.layout.discover_login_select_layout, null);
        setContentView(contentView);

        // bindViews must assign the buttons before updateLoginButtons changes them, and the
        // receivers are registered last.
        bindViews();
        updateLoginButtons();
        registerReceivers();
    }

    /**
     * Parses config the same way as LoginUtils.navigateAfterLogin. The destinations here carry
     * this popup's tab types and open type.
     */
    private void navigateAfterLogin(final boolean newRegisterFlag) {
        // Navigation waits for the config callback. On an error the parsing is skipped, and the
        // stored popular-people flag decides.
        ServiceProvider.getKvConfig(false, new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(req, jsonObject)) {
                        if (jsonObject.containsKey("kv_list")) {
                            JsonArray kv_list = jsonObject.getJsonArray("kv_list");

                            if (kv_list != null && kv_list.size() > 0) {
                                for (int i = 0; i < kv_list.size(); i++) {
                                    JsonObject json = (JsonObject) kv_list.get(i);
                                    if (json.containsKey("key") && json.getString("key") != null
                                            && json.getString("key").equals("greenhand_task")) {
                                        if (json.containsKey("value")
                                                && json.getString("value") != null
                                                && json.getString("value").equals("b")) {
                                            SettingManager.getInstance().setGreenhandTaskEnabled(true);
                                            SettingManager.getInstance().setGreenhandTaskShow(true);
                                            Variables.isGreenhandTask = true;
                                            Variables.showGreenhandTask = true;
                                            Variables.greenhandTaskType = 1;
                                        }
                                    }
                                    if (json.containsKey("key") && json.getString("key") != null
                                            && json.getString("key").equals("popular_people")) {
                                        if (json.containsKey("value")
                                                && json.getString("value") != null
                                                && json.getString("value").equals("a")) {
                                            // Can only switch the flag on, so a true value stored
                                            // earlier stays.
                                            SettingManager.getInstance().setPopularPeopleEnabled(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // With popular people on, the hot-people screen opens, and its third-party
                // argument equals newRegisterFlag. With it off, a new registration opens the
                // desktop and anything else opens the name card. For example, a new registrant
                // with popular_people "a" reaches RegisterAddHotPeopleNew with true, true.
                if (SettingManager.getInstance().isPopularPeopleEnabled()) {
                    if (newRegisterFlag) {
                        RegisterAddHotPeopleNew.startWithOptions(activityRef.get()
                                , 1, true, true
                                , bottomTabType, topTabType, successOpenType);
                    } else {
                        RegisterAddHotPeopleNew.startWithOptions(activityRef.get()
                                , 1, false, true
                                , bottomTabType, topTabType, successOpenType);
                    }
                } else {
                    if (newRegisterFlag) {
                        openDesktop(false, null, null, bottomTabType, topTabType,
                                successOpenType);
                    } else {
                        NameCardFragment.start(activityRef.get(), 1, true
                                , bottomTabType, topTabType, successOpenType);
                    }
                }

            }
        });
    }

    /**
     * 开始登录完成后的流程处理
     */
    private void startPostLoginFlow() {
        // Returning users skip the config request and go straight to openDesktop with no publish
        // data.
        if (SettingManager.getInstance().isNewRegister()) {
            navigateAfterLogin(true);
        } else {
            openDesktop(false, null, null, bottomTabType, topTabType, successOpenType);
        }
    }


    private void bindViews(){
        wxLoginButton = contentView.findViewById(R.id.wx_login);
        wbLoginButton  = contentView.findViewById(R.id.wb_login);
        qqLoginButton = contentView.findViewById(R.id.qq_login);
        phoneLoginButton = contentView.findViewById(R.id.phone_login);

        wxLoginButton.setOnClickListener(this);
        wbLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
    }

    private void registerReceivers() {
        IntentFilter refreshActionFilter = new IntentFilter();
        // Both receivers do the same work. This one listens for register_from_third_publisher, and
        // the other listens for the share login-success action.
        refreshActionFilter.addAction("register_from_third_publisher");

        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both receivers are unregistered right after the task starts, so only the first
                // broadcast of either kind starts a post-login flow.
                new LoginBSetRenrenAccountTask(activityRef.get(), () -> onLoginRequested()).executeTask(new Void[0]);
                unregisterReceivers();
            }

            private void onLoginRequested() {
                startPostLoginFlow();
            }
        };
        // Until a broadcast arrives, both receivers stay registered on the activity, because
        // unregisterReceivers is called only from them.
        activityRef.get().registerReceiver(loginReceiver, refreshActionFilter);

        IntentFilter refreshActionFilter2 = new IntentFilter();
        refreshActionFilter2.addAction("com.meltavex.mobile.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null) {
                    return;
                }
                new LoginBSetRenrenAccountTask(activityRef.get(), () -> onLoginRequested()).executeTask(new Void[0]);
                unregisterReceivers();

            }

            private void onLoginRequested() {
                startPostLoginFlow();
            }
        };
        activityRef.get().registerReceiver(actionReceiver, refreshActionFilter2);
    }

    private void handleGroupInvite() {
        // The "group_invite" file holds at most one saved invite URI under "uri". The file is
        // cleared at the end whether or not that URI was used.
        SharedPreferences sharedPreferences = activityRef.get().getSharedPreferences("group_invite", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("uri")) {
            Uri uri = Uri.parse(sharedPreferences.getString("uri", null));
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // Only the renreninvited scheme with host joingroup is acted on. For example,
                // linkId=1&groupId=2&operatorId=3&type=0 sends a join request for group 2, with
                // operator 3 and link 1.
                if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                    try {
                    // A missing or non-numeric linkId, groupId, operatorId or type makes the parse
                    // throw NumberFormatException. That exception is swallowed, so no request is
                    // sent.
                    long linkId = Long.parseLong(uri.getQueryParameter("linkId"));
                    long groupId = Long.parseLong(uri.getQueryParameter("groupId"));
                    long operatorId = Long.parseLong(uri.getQueryParameter("operatorId"));
                    int type = Integer.parseInt(uri.getQueryParameter("type"));
                    String phone = uri.getQueryParameter("phone");
                    ServiceProvider.joinGroupByInvite(new INetResponse() {
                        @Override
                        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                            Methods.noError(iNetRequest, (JsonObject) jsonValue);
                        }
                    }, groupId, operatorId, type, linkId, phone);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        // commit writes synchronously, so the invite is removed before navigation starts and is
        // not replayed on a later login.
        sharedPreferences.edit().clear().commit();
    }

    private void uploadPendingData() {
        INetResponse callback = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue response, Throwable error) {
            }

        };

        // A stored pending token is sent with a callback that ignores the reply. A null or empty
        // token sends nothing.
        String token = SettingManager.getInstance().getPendingToken();
        if (!TextUtils.isEmpty(token)) {
            ServiceProvider.sendPendingToken(callback, token);
        }
    }

    private void unregisterReceivers() {
        // The receivers were registered together in the constructor, so they are removed together.
        if (loginReceiver != null && activityRef != null) {
            activityRef.get().unregisterReceiver(loginReceiver);
        }
        if (actionReceiver != null && activityRef != null) {
            activityRef.get().unregisterReceiver(actionReceiver);
        }
    }


    /*
     * 更新登录按钮的显示逻辑
     */
    private void updateLoginButtons() {
        // Runs on the UI thread because it changes view visibility. When the caller is already on
        // the UI thread it runs immediately.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Below ICE_CREAM_SANDWICH both the wx and qq buttons are hidden outright. From
                // that version on, each is shown only if its app package is installed, and a
                // hidden one also loses its click listener. wbLoginButton is never changed here.
                if (Methods.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {

                    // 微信登录是否显示
                    if (Methods.isAppInstalled("com.tencent.mm")) {
                        wxLoginButton.setVisibility(View.VISIBLE);
                    } else {
                        wxLoginButton.setVisibility(View.GONE);
                        wxLoginButton.setOnClickListener(null);
                    }

                    // QQ登录是否显示
                    if (Methods.isAppInstalled("com.tencent.mobileqq")) {
                        qqLoginButton.setVisibility(View.VISIBLE);
                    } else {
                        qqLoginButton.setVisibility(View.GONE);
                        qqLoginButton.setOnClickListener(null);
                    }

                } else {
                    wxLoginButton.setVisibility(View.GONE);
                    qqLoginButton.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 进入首页
     * @param isNeedPublish     进入首页后是否需要显示发布器（发照片）
     * @param PhotoPath         要发布的照片路径
     * @param stampInfo         发布器——贴照片的话题标签
     * @param bottomTabType     底部选中的Tab类型
     * @param top_tab_type      顶部选中的Tab类型
     */
    public void openDesktop(boolean isNeedPublish, String PhotoPath,
                            String stampInfo, int bottomTabType,int top_tab_type,
                            String successOpenType) {

        // Before navigating, a pending token is uploaded, any stored group invite is handled, and
        // all register fragments are closed.
        uploadPendingData();
        handleGroupInvite();

        RegisterFragmentManager.INSTANCE.closeAll(true);

        // 留在首页
        if (!successOpenType.equals("other")) {
            // Variables is reinitialized from the app context before the desktop starts.
            Variables.initialize(VarComponent.getContext());
            Bundle bundle = new Bundle();
            // The top tab goes in a nested bundle under extra_sub_fragment_data, while the bottom
            // tab is a top-level extra.
            bundle.putInt("extra_show_tab_type_top", top_tab_type);

            Intent intent = new Intent(activityRef.get(), NewDesktopActivity.class);
            intent.putExtra("autoLogin", false);
            intent.putExtra("is_need_publish", isNeedPublish);
            intent.putExtra("need_publish_photo_path", PhotoPath);
            intent.putExtra("stamp_info", stampInfo);
            intent.putExtra("extra_show_tab_type", bottomTabType);
            intent.putExtra("extra_sub_fragment_data", bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activityRef.get().startActivity(intent);
        } else {
            Intent intent = new Intent();
            // 打开详情
            intent.setAction("planB_login_success_open_detail");
            activityRef.get().sendBroadcast(intent);
        }


    }

    @Override
    public void onClick(View v)
    {
        // Each button launches a login screen and dismisses the popup. The post-login flow runs
        // later through the receivers, not here.
        final int id = v.getId();
        // 手机登录
        if( id == R.id.phone_login ){

            LoginVerifyCodeFirstActivity.Companion.launch(activityRef.get(), new Bundle());
            dismiss();
        }
        // 微信登录
        else if(id == R.id.wx_login){

            // The type argument is 2 for the wx button, 0 for wb and 1 for qq.
            ThirdLoginActivity.Companion.launch(activityRef.get(), 2);
            dismiss();
        }
        // 微博登录
        else if(id == R.id.wb_login){

            ThirdLoginActivity.Companion.launch(activityRef.get(), 0);
            dismiss();
        }
        // QQ登录
        else if(id == R.id.qq_login){

            ThirdLoginActivity.Companion.launch(activityRef.get(), 1);
            dismiss();
        }
    }
}
