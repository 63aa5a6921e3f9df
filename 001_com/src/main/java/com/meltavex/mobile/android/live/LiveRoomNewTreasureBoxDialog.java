/*
 * A bottom-anchored dialog that hosts a WebView and loads an H5 page, with the room id, the user
 * value and, when positive, the player id appended as query parameters. Its client intercepts two
 * custom-scheme URLs: one switches the vertical live fragment to the room id given at the end of
 * the URL, and the other opens the recharge screen. The window width is the portrait screen width,
 * and the height is either a custom value or one of two ratios of that width. dismiss releases the
 * web view through its helper before closing. show defers to the UI thread.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.fragment.LiveVerticalFragment;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.WebViewParamSettedUtil;

import java.util.ArrayList;

public class LiveRoomNewTreasureBoxDialog extends Dialog{
    /**
     * Dereferenced by show and dismiss without a null check. The Context constructor leaves it
     * null for a non-Activity context, so callers must pass an Activity.
     */
    private Activity activity;
    private String h5Url;
    private long roomId;
    private long playerId;
    private int user;
    private WebViewParamSettedUtil paramUtil;
    private Handler handler;
    private WebView webView;
    private FrameLayout webviewLayout;
    private ProgressBar progressBar;
    //添加一个自定义高度变量
    private int customHeight = 0;
    // selects the taller of the two default heights
    private boolean fullHeight = false;

    /**
     * customHeight stays 0 here, so updateWindowSize picks the height from fullHeight.
     */
    public LiveRoomNewTreasureBoxDialog(Activity activity, String h5Url, long roomId, long playerId, int user, boolean fullHeight) {
        super(activity, R.style.LiveRoomNewTreasureBoxDialog);
        this.activity = activity;
        this.h5Url = h5Url;
        this.roomId = roomId;
        this.playerId = playerId;
        this.user = user;
        this.fullHeight = fullHeight;
    }
    /**
     * Any non-zero customHeight is used as is; fullHeight stays false.
     */
    public  LiveRoomNewTreasureBoxDialog(Activity activity, String h5Url, long roomId, long playerId, int user, int customHeight) {
        super(activity, R.style.LiveRoomNewTreasureBoxDialog);
        this.activity = activity;
        this.h5Url = h5Url;
        this.roomId = roomId;
        this.playerId = playerId;
        this.user = user;
        this.customHeight = customHeight;
    }

    /**
     * No URL is set, so initViews builds no web-view helper and no page is loaded through it.
     */
    public LiveRoomNewTreasureBoxDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Runs from onCreate, once per dialog, after the window has been sized.
     */
    private void initViews(){
        setContentView(R.layout.live_room_treasure_box_new_dialog);
        webviewLayout = findViewById(R.id.webview_layout);
        webView = findViewById(R.id.treasure_box_web_view);
        progressBar = findViewById(R.id.load_progressbar);
        if(activity != null && !TextUtils.isEmpty(h5Url)){
            // For example h5Url + "?roomId=5&playerId=7&user=1", or without the playerId part when
            // playerId is 0 or less; h5Url must not already contain a query.
            if(playerId > 0){
                paramUtil = new WebViewParamSettedUtil(activity, webView, progressBar, handler, h5Url + "?roomId=" + roomId + "&playerId=" + playerId + "&user=" + user);
            }else {
                paramUtil = new WebViewParamSettedUtil(activity, webView, progressBar, handler, h5Url + "?roomId=" + roomId + "&user=" + user);
            }
        }
        webView.setWebViewClient(new RenRenWebViewClient());
    }

    public class RenRenWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is always consumed (true), even when no room id can be parsed, so the
            // WebView never tries to load the custom scheme.
            if (url.startsWith("renrenaction://goToCurrentLiveRoom")) {
                // the trailing digits carry the room id
                long liveId = parseTrailingRoomId(url);
                if (liveId < 0) {
                    return true;
                }
                ArrayList<LiveDataItem> liveData = new ArrayList<LiveDataItem>();
                LiveDataItem item = new LiveDataItem();
                item.liveRoomId = liveId;
                liveData.add(item);
                // The room is switched only when the host is LiveVideoActivity and its current
                // fragment is LiveVerticalFragment; in any other case the link is consumed
                // silently.
                if (activity instanceof LiveVideoActivity) {
                    BaseFragment fragment = ((LiveVideoActivity) activity).getFragmentHolder().getCurrentFragment();
                    if(fragment instanceof  LiveVerticalFragment){
                        ((LiveVerticalFragment)fragment).switchToRoom(item.liveRoomId,0);
                    }
                }
                return true;
            }else if(url.startsWith("renrenaction://purchase")){
                TokenMoneyRechargeActivity.Companion.start(activity);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Scans back from the end while characters are digits: "…goToCurrentLiveRoom?id=42" gives 42.
     * No trailing digits gives -1, and more digits than a long can hold makes parseLong throw,
     * which also gives -1.
     */
    private static long parseTrailingRoomId(String url) {
        int start = url.length();
        while (start > 0 && url.charAt(start - 1) >= '0' && url.charAt(start - 1) <= '9') {
            start--;
        }
        if (start == url.length()) {
            return -1;
        }
        try {
            return Long.parseLong(url.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The window is resized after super.show, so the bottom gravity and size are applied once the
     * window is visible.
     */
    private void showInternal() {
        super.show();
        updateWindowSize();
    }

    @Override
    public void dismiss() {
        // All cleanup runs even when the activity is finishing. onCreate is not run again on a
        // later show, so the nulled views are not rebuilt, and setBackgroundColor must not be
        // called after this.
        if(paramUtil != null){
            paramUtil.destroyWebView();
            paramUtil = null;
        }
        if(webviewLayout != null){
            webviewLayout = null;
        }
        if(webView != null){
            webView = null;
        }
        if(progressBar != null){
            progressBar = null;
        }
        if(handler != null){
            handler = null;
        }
        if(!activity.isFinishing()) {
            super.dismiss();
        }
    }
    /**
     * The height is worked out with multiplication before division to keep precision: for width
     * 1080, full gives 1080*880/750 = 1267 and the default gives 1080*780/750 = 1123.
     */
    public void updateWindowSize(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Variables.screenWidthForPortrait;
        if (customHeight != 0) {
            layoutParams.height = customHeight;
        } else if (fullHeight) {
            layoutParams.height = Variables.screenWidthForPortrait * 880/750;
        }else {
            layoutParams.height = Variables.screenWidthForPortrait * 780/750;
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Views are only found in initViews, so this must be called after onCreate and before dismiss.
     */
    public void setBackgroundColor(int color){
        webviewLayout.setBackgroundColor(color);
        webView.setBackgroundColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        updateWindowSize();
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        // runOnUiThread runs the code at once on the UI thread and posts it otherwise, so show can
        // be called from a background thread.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(() -> showInternal());
        }
    }
}
