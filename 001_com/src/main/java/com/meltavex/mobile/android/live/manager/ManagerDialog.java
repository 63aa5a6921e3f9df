/*
 * Bottom sheet for acting on one live-room audience member: it lists the room's managers under a
 * count title, toggles the member's manager status, mutes (gags) them, or closes. onCreate only
 * inflates views. Each onStart requests the manager list from GagService and binds the click
 * listeners. Whether the request succeeds or fails, postRefresh redraws everything from
 * audienceModel on titleView's thread. Manager changes go through LiveRoomManagerHelper, which
 * gets a back-reference to this dialog. Gagging goes through GagService, and on success it sets
 * audienceModel.isGaged and refreshes only the gag label.
 */
package com.meltavex.mobile.android.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.service.GagService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ManagerDialog extends Dialog {
    private Activity activity;
    /**
     * Shared with the helper and the list callbacks, which change it. refreshViews reads all of
     * its state from here.
     */
    public LiveRoomAudienceModel audienceModel;
    private ListView listView;
    private LiveRoomManagerHelper managerHelper;
    private LiveRoomManagerListAdapter adapter;
    private TextView titleView;
    private TextView setManagerView;
    private TextView gagView;
    private TextView cancelView;
    /**
     * Optional. While it is null, the gag button shows no confirmation and so never gags.
     */
    private LiveRoomDialogHelper dialogHelper;
    public ManagerDialog(Activity activity, LiveRoomAudienceModel audienceModel) {
        super(activity, R.style.RenrenConceptDialog);
        this.activity = activity;
        this.audienceModel = audienceModel;
        // The helper gets this dialog so that it can post work back to it.
        managerHelper = new LiveRoomManagerHelper(activity);
        managerHelper.setManagerDialog(this);
    }

    /**
     * A reply counts as success only when LiveMethods.isResponseSuccess accepts it and "result"
     * equals 1. Then isGaged becomes 1 and the gag label is redrawn. Any other result, or an
     * unsuccessful reply, shows the retry toast.
     */
    private void gagAudience(final LiveRoomAudienceModel audienceModel, long operatorID) {
        INetResponse o = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response, Throwable err) {
                JsonObject j = (JsonObject) response;
                if (LiveMethods.isResponseSuccess(req, j)) {
                    long result = j.getNum("result");
                    if (result == 1) {
                        Methods.showToast("禁言成功", false);
                        audienceModel.isGaged = (int) result;
                        refreshGagState();
                    } else
                        Methods.showToast("禁言失败，请重试", false);
                } else
                    Methods.showToast("禁言失败，请重试", false);
            }
        };
        // The target user comes from the parameter, but the room id comes from the field model.
        // The two are the same object when the call comes from bindListeners.
        GagService.gagUser(operatorID, audienceModel.userId, this.audienceModel.liveRoomId, 0, false, o);
    }

    public void loadManagerList() {
        // The failure branch also posts a refresh, so the sheet still draws from the model's
        // current state when loading fails.
        GagService.getHelperListByPlayer(false,new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                audienceModel.parseManagerListInfo(response);
                postRefresh();
            }

            @Override
            public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
                super.onFailed(request, response, throwable);
                postRefresh();
            }
        });
    }


    public boolean isManager() {
        return audienceModel.isManager;
    }

    /**
     * Compares against the logged-in user id in Variables.
     */
    public boolean isSelf() {
        return audienceModel.userId == Variables.user_id;
    }

    public boolean isPlayer() {
        return Variables.user_id == audienceModel.playerId;
    }
    /**
     * Example: buildTitle(2, 5) gives "管理员列表（2/5）".
     */
    public String buildTitle(int current,int total){
        return "管理员列表（"+current+"/"+total+"）";
    }

    /**
     * Requires initViews to have run, because every view is written without a null check.
     */
    public void refreshViews() {
        String title = buildTitle(audienceModel.managerCount, audienceModel.mangerTotalCount);
        String setManagerText;
        if (isManager()) {
            setManagerText = "取消管理员资格";
        } else {
            setManagerText = "设为管理员";
        }
        String gagUserText;
        if (audienceModel.isGaged == 1) {
            gagUserText = "已禁言";
        } else {
            gagUserText = "禁言";
        }
        titleView.setText(title.toString());
        setManagerView.setText(setManagerText);
        gagView.setText(gagUserText);
        cancelView.setText("取消");
        listView.setVisibility(View.VISIBLE);
        // The first refresh creates and attaches the adapter. Later refreshes invalidate it, then
        // both cases hand over the helper and the current list and notify.
        if(adapter == null ){
            adapter = new LiveRoomManagerListAdapter(getContext());
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetInvalidated();
        }
        adapter.setManagerHelper(managerHelper);
        adapter.setManagers(audienceModel.mangerList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 绑定监听器
     */
    public void bindListeners() {
        // Each onStart binds new listeners, which replace the earlier ones on the same views.
        setManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing manager is asked to confirm revocation through the helper. Anyone
                // else is promoted directly.
                if (isManager()) {
                    managerHelper.postCancelManagerDialog(audienceModel);
                } else {
                    managerHelper.setManager(audienceModel);
                }
            }
        });

        gagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audienceModel.isGaged != 1) {
                    View.OnClickListener yesclickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isGaged is checked again at confirmation time, so a member gagged
                            // while the prompt was open is not gagged twice.
                            if (audienceModel.isGaged != 1)
                                gagAudience(audienceModel, Variables.user_id);
                        }
                    };
                    if (dialogHelper != null)
                        dialogHelper.showSureConceptDialog(activity, activity.getResources().getString(R.string.live_video_sure_to_shutUp), yesclickListener);
                } else {
                    Methods.showToast("该用户已被禁言！", true);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void initViews(){
        setContentView(R.layout.live_room_manager_list_dialog);
        listView = (ListView) findViewById(R.id.live_room_manager_list);
        titleView = (TextView) findViewById(R.id.title);
        setManagerView = (TextView) findViewById(R.id.set_manager);
        gagView = (TextView) findViewById(R.id.gagUser);
        cancelView = (TextView) findViewById(R.id.cancel);
    }

    public void fetchData(){
        loadManagerList();
    }

    //将刷新UI的runnable post到针对dialog的handler
    public void postRefresh() {
        // Posting through titleView moves refreshViews onto the UI thread from the network
        // callback. titleView must already exist, so onCreate has to have run.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                refreshViews();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        fetchData();
        bindListeners();
    }

    /**
     * Does nothing before initViews has created cancelView.
     */
    public void postToCancel(Runnable runnable){
        if(cancelView!=null){
            cancelView.post(runnable);
        }
    }

    /**
     * Updates only the gag label, using the same text rule as refreshViews.
     */
    public void refreshGagState() {
        gagView.post(new Runnable() {
            @Override
            public void run() {
                String gagUserText;
                if (audienceModel.isGaged == 1) {
                    gagUserText = "已禁言";
                } else {
                    gagUserText = "禁言";
                }
                gagView.setText(gagUserText);
            }
        });
    }
    public void setDialogHelper(LiveRoomDialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    /** 同 setDialogHelper */
    public void setLiveRoomDialogHelper(LiveRoomDialogHelper dialogHelper) {
        setDialogHelper(dialogHelper);
    }

    /**
     * Zero decor padding plus MATCH_PARENT width lets the sheet span the screen edge to edge at
     * the bottom.
     */
    public void adjustWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0,0,0,0);
        window.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width  = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = 0;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // The window attributes are set after super.show.
        super.show();
        adjustWindow();
    }
}
