/*
 * Hosts a panel of buttons that each open a different feature screen or flow through one shared
 * click listener that dispatches on the view id. onCreate sets the layout, then initViews fills
 * the button fields, bindClickListeners attaches the listener, and initData starts the hot-people
 * request; this order matters because binding reads the fields that initViews sets. Network
 * callbacks post their work with runOnUiThread, so the shared state they write (hotPeopleValue,
 * stopPushDialog, dismissed) is handled on the main thread. loadLiveRooms builds one reusable
 * dialog from at most four live rooms.
 */
package com.meltavex.mobile.android.demo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.fragment.LiveContainerFragment;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.android.live.view.PlayerStopPushDialog;
import com.meltavex.mobile.android.live.view.PlayerStopPushListAdapter;
import com.meltavex.mobile.android.livetv.TVLiveActivity;
import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.mobile.android.loginB.register.ui.NoviceTaskAddFriend;
import com.meltavex.mobile.android.loginB.register.ui.RegisterAddHotPeopleNew;
import com.meltavex.mobile.android.newuser.bean.SignInInfo;
import com.meltavex.mobile.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.mobile.android.newuser.model.ISignInModelImpl;
import com.meltavex.mobile.android.newuser.view.NewUserSignInActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.play.ShortVideoPlayTerminalFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class QuickDevelopActivity extends BaseActivity {

    private Button signInButton;
    private Button addFriendButton;
    private Button registerButton;
    private Button emptyButton;
    private Button tvLiveButton;
    private Button liveButton;
    /**
     * Stays null until the hot-people response arrives, and is assigned only inside the runnable
     * that loadHotPeopleLabel posts to the UI thread.
     */
    JsonValue hotPeopleValue = null;
    private String TAG;

    /**
     * One instance serves every bound button; the switch has no default, so a click from any other
     * id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.live_tv_btn:  //电视直播

                    openTvLive();
                    break;

                case R.id.register_btn:  //注册引导

                    InputPhoneFragmentLogB.show(QuickDevelopActivity.this, 4, 1);
                    break;

                case R.id.add_friend_btn:   //任务引导

                    NoviceTaskAddFriend.launch(QuickDevelopActivity.this);
                    break;

                case R.id.sign_in_continuatiion_btn:  //签到

                    loadSignInInfo();
                    break;

                case R.id.empty_btn:

                    break;

                case R.id.live_btn:                   //直播页

                    TerminalIAcitvity.show(QuickDevelopActivity.this, LiveContainerFragment.class, null);
                    break;
                case R.id.test1_btn://短小视频播放
                    ShortVideoPlayTerminalFragment.show(QuickDevelopActivity.this, 744318, 941487967l, 0);
                    break;

            }

        }
    };

    private void openTvLive() {

        Intent intent = new Intent(QuickDevelopActivity.this, TVLiveActivity.class);
        startActivity(intent);
    }

    private void openAlbum() {

        Methods.showToast("打开相册", false);
        Bundle bundle = new Bundle();
        bundle.putInt("gallery_filter_mode", 2);
        super.publishPhoto(31, bundle, 0, 10015);
    }


    /**
     * Created lazily on the first loadLiveRooms response and reused afterwards, so the room list
     * from later responses is not passed to it.
     */
    PlayerStopPushDialog stopPushDialog;


    /**
     * Set to true by the dialog's dismiss listener and not reset anywhere in this class.
     */
    boolean dismissed;

    /**
     * Requests the latest live rooms and shows them in the stop-push dialog.
     */
    private void loadLiveRooms() {
        ServiceProvider.getLatestOnLives(1, 10, 1, false,
                new INetResponseWrapperForLive() {
                    @Override
                        public void onSuccess(INetRequest req,
                                              JsonObject response) {
                        JsonArray array = response.getJsonArray("live_room_info_list");
                        final List<LiveDataItem> list = new ArrayList<LiveDataItem>();
                        // A null or empty array leaves the list empty, and the dialog is still
                        // created and shown with no rooms.
                        if (null != array && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject tmpObj = (JsonObject) array.get(i);
                                // Keeps at most four rooms and skips id 1; for ids 1, 5, 6, 7, 8,
                                // 9 the list becomes 5, 6, 7, 8, and the loop keeps running but
                                // adds nothing more.
                                if (tmpObj.getNum("live_room_id") != 1 && list.size() < 4) {
                                    list.add(LiveDataItem.fromJson(tmpObj));
                                }
                            }
                        }
                        // Dialog creation and show are posted to the main thread instead of
                        // running in the network callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                if (stopPushDialog == null) {
                                    stopPushDialog = new PlayerStopPushDialog(QuickDevelopActivity.this, list, new PlayerStopPushListAdapter.OnRecomLiveRoomClick() {
                                        @Override
                                        public void onLiveRoomClick(LiveDataItem liveDataItem) {
                                        }
                                    });
                                    stopPushDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            dismissed = true;
                                            new StringBuilder().append(dismissed).append("关闭对话框");
                                        }
                                    });
                                }

                                new StringBuilder().append(dismissed).append("判断是否弹出窗口");
                                // The isShowing check stops a repeated response from calling show
                                // on a dialog that is already visible.
                                if (!stopPushDialog.isShowing()) {
                                    stopPushDialog.show();
                                }

                            }
                        });
                    }
                });
    }

    /**
     * On success opens NewUserSignInActivity with the loaded info; on error shows the error JSON
     * as a long toast.
     */
    private void loadSignInInfo() {

        new ISignInModelImpl().getSignInInfo(false, new OnGetSignInInfoListener() {
            @Override
            public final void onSignInInfoError(JsonObject jsonObject) {
                Methods.showToast(jsonObject.toJsonString(), true);
            }

            @Override
            public final void onSignInInfoLoaded(SignInInfo signInInfo) {
                NewUserSignInActivity.show(QuickDevelopActivity.this, signInInfo);
            }
        });
    }


    private void loadHotPeopleLabel() {

        ServiceProvider.getRecommendHotPeopleLabel(new INetResponse() {

            @Override
            public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                Methods.logInfo("devuser", jsonValue.toJsonString());
                // Both the field write and the launch run on the UI thread, keeping hotPeopleValue
                // confined to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hotPeopleValue = jsonValue;
                        // The value is always stored, but RegisterAddHotPeopleNew opens only when
                        // loaded is true.
                        if (loaded) {
                            RegisterAddHotPeopleNew.launch(QuickDevelopActivity.this, hotPeopleValue, 3);
                        }
                    }
                });
            }
        }, 4);
    }

    /**
     * Must run after initViews, which fills these fields; test1_btn has no field, so it is looked
     * up directly here.
     */
    private void bindClickListeners() {
        tvLiveButton.setOnClickListener(clickListener);
        signInButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        addFriendButton.setOnClickListener(clickListener);
        emptyButton.setOnClickListener(clickListener);
        findViewById(R.id.test1_btn).setOnClickListener(clickListener);
        liveButton.setOnClickListener(clickListener);

    }

    /**
     * Starts the hot-people request at creation, before the user taps anything.
     */
    private void initData() {
        loadHotPeopleLabel();
    }

    private void initViews() {

        tvLiveButton = (Button) findViewById(R.id.live_tv_btn);
        signInButton = (Button) findViewById(R.id.sign_in_continuatiion_btn);
        registerButton = (Button) findViewById(R.id.register_btn);
        addFriendButton = (Button) findViewById(R.id.add_friend_btn);
        emptyButton = (Button) findViewById(R.id.empty_btn);
        liveButton = (Button) findViewById(R.id.live_btn);
    }

    /**
     * Gates opening RegisterAddHotPeopleNew when the hot-people response arrives.
     */
    private boolean loaded = false;


    /**
     * super.onActivityResult is reached only for RESULT_OK; cancelled or failed results return
     * here, so BaseActivity's handling never sees them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK) {

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Layout must be set before initViews calls findViewById, and views must exist before
        // listeners are bound.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quick_develop_layout);

        initViews();
        bindClickListeners();
        initData();
    }


}
