/*
 * Shows an H5 page in a WebView inside a centered dialog that is sized to the portrait screen. The
 * constructor registers closeReceiver for CLOSE_RECEIVER_ACTION, so any broadcast with that action
 * dismisses a showing dialog. onCreate sizes the window, inflates the layout, sets the frame and
 * web view sizes from whiteBorder, and hands the URL with roomId and playerId query parameters to
 * WebViewParamSettedUtil, which loads it. dismiss does the teardown: it broadcasts a
 * tokens-account update when the host's current fragment is a live room fragment, destroys the web
 * view, drops view references, closes the window unless the activity is finishing, and unregisters
 * the receiver.
 */
package com.meltavex.mobile.android.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveGiftMallFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.WebViewParamSettedUtil;

/**
 * 直播间宝箱活动入口弹窗
 */
public class LiveRoomTreasureBoxDialog extends Dialog {
    /**
     * Broadcast action that closeReceiver listens for.
     */
    public static final String CLOSE_RECEIVER_ACTION = "close_h5_dialog_receiver";
    private Activity activity;
    private String h5Url;
    private WebView webView;
    private FrameLayout webViewLayout;
    /**
     * True gives a 300x394dp frame holding a 292x386dp web view, so 8dp of the frame stays visible
     * in each dimension; false makes the web view fill a 300x430dp frame with a transparent
     * background.
     */
    private boolean whiteBorder ; //是否需要白色边框 true:需要 false:不需要
    private ProgressBar loadProgressBar; //web加载进度条
    private Handler uiHandler;
    private WebViewParamSettedUtil webViewParamUtil;
    private long roomId;  // 直播间roomId
    private long playerId;
    private ImageView closeButton;

    /**
     * Same as the other constructor with whiteBorder set to true.
     */
    public LiveRoomTreasureBoxDialog(Activity activity, String h5Url , long roomId,long playerId)
    {
        super(activity , R.style.LiveRoomTreasureBoxDialog);
        this.activity = activity;
        this.h5Url = h5Url;
        this.roomId = roomId;
        this.playerId = playerId;
        whiteBorder = true;
        // This registration is paired with the unregister at the end of dismiss.
        activity.registerReceiver(closeReceiver, new IntentFilter(CLOSE_RECEIVER_ACTION));
    }

    public LiveRoomTreasureBoxDialog(Activity activity, String h5Url , long roomId,long playerId,boolean  whiteBorder)
    {
        super(activity , R.style.LiveRoomTreasureBoxDialog);
        this.activity = activity;
        this.h5Url = h5Url;
        this.roomId = roomId;
        this.playerId = playerId;
        this.whiteBorder = whiteBorder;
        activity.registerReceiver(closeReceiver, new IntentFilter(CLOSE_RECEIVER_ACTION));
    }

    private void initViews() {
        setContentView(R.layout.live_treasure_box_dialog);
        webViewLayout = (FrameLayout) findViewById(R.id.webview_layout);
        webView = (WebView) findViewById(R.id.treasure_box_web_view);
        // The casts require webview_layout to sit in a LinearLayout and the web view to sit in the
        // FrameLayout; any other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webViewLayout.getLayoutParams();
        FrameLayout.LayoutParams  webViewLayoutParams = (FrameLayout.LayoutParams ) webView.getLayoutParams();
        if(whiteBorder){
            layoutParams.width = DisplayUtil.dpToPx(300.00f);
            layoutParams.height = DisplayUtil.dpToPx(394.00f);
            webViewLayoutParams.width = DisplayUtil.dpToPx(292.00f);
            webViewLayoutParams.height = DisplayUtil.dpToPx(386.00f);
        }else{
            layoutParams.width = DisplayUtil.dpToPx(300.00f);
            layoutParams.height = DisplayUtil.dpToPx(430.00f);
            webViewLayoutParams.width = DisplayUtil.dpToPx(300.00f);
            webViewLayoutParams.height = DisplayUtil.dpToPx(430.00f);
            webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        loadProgressBar = (ProgressBar)findViewById(R.id.load_progressbar);
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This handler is passed to WebViewParamSettedUtil, and any message it receives is
        // ignored. Created in onCreate, it binds to the main looper.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

            }
        };
        // Example: roomId 7 and playerId 3 give h5Url + "?roomId=7&playerId=3", and playerId 0
        // gives h5Url + "?roomId=7". With an empty h5Url no util is built, so nothing loads and
        // dismiss skips destroyWebView.
        if(activity != null && !TextUtils.isEmpty(h5Url)){
            if(playerId>0){
                webViewParamUtil = new WebViewParamSettedUtil(activity, webView, loadProgressBar, uiHandler,h5Url+"?roomId="+roomId+"&playerId="+playerId);
            } else {
                webViewParamUtil = new WebViewParamSettedUtil(activity, webView, loadProgressBar, uiHandler,h5Url+"?roomId="+roomId);
            }
        }
    }

    /**
     * Runs both before super.onCreate and after super.show, so the window ends up covering the
     * stored portrait screen size.
     */
    public void adjustWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = Variables.screenWidthForPortrait;
        params.height = Variables.screenHeightForPortrait;
        window.setAttributes(params);
    }

    /**
     * The broadcast goes out only when getCurrentFragment() of the host returns a
     * BaseLiveRoomFragment. The host activity is cast to BaseActivity, so it must be one.
     */
    @Override
    public void dismiss() {
        //直播间处理
        if(((BaseActivity)activity).getCurrentFragment() instanceof BaseLiveRoomFragment){
            // Sent with type 1 and isUpdateTokensAccount true to whoever listens for the gift mall
            // task action.
            Intent intent = new Intent(LiveGiftMallFragment.newTaskStep4Action);
            intent.putExtra("type",1);
            intent.putExtra("isUpdateTokensAccount",true);
            activity.sendBroadcast(intent);
        }
        if(webViewParamUtil != null){
            webViewParamUtil.destroyWebView();
            webViewParamUtil = null;
        }
        whiteBorder=true;

        if(webViewLayout != null){
            webViewLayout = null;
        }
        if(webView != null){
            webView = null;
        }
        if(loadProgressBar != null){
            loadProgressBar = null;
        }
        if(closeButton != null){
            closeButton = null;
        }
        if(uiHandler != null){
            uiHandler = null;
        }
        // Only the window close is skipped for a finishing activity; every other teardown step
        // still runs.
        if(!activity.isFinishing()){
            super.dismiss();
        }
        // Nulling closeReceiver after unregistering means a later dismiss call, such as a
        // close-button tap after a broadcast, does not unregister it a second time.
        if (closeReceiver!=null){
            activity.unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    /**
     * 关闭对话框的广播接受者
     */
    private BroadcastReceiver closeReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The check skips the teardown in dismiss when the dialog is not on screen.
            if(LiveRoomTreasureBoxDialog.this.isShowing()){
                LiveRoomTreasureBoxDialog.this.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getWindow is available before super.onCreate because Dialog creates its window in the
        // constructor.
        adjustWindow();
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Empty override that does not call Dialog.onStop.
     */
    @Override
    protected void onStop() {

    }

    @Override
    public void show() {
        // Posting to runOnUiThread lets callers on any thread call show. Nothing is shown once the
        // activity is finishing.
        if(!activity.isFinishing()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LiveRoomTreasureBoxDialog.super.show();
                    adjustWindow();
                }
            });
        }
    }
}
