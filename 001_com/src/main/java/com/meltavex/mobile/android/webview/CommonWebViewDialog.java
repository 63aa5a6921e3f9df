package com.meltavex.mobile.android.webview;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.meltavex.mobile.android.utils.Variables;

/**
 * 直播间里居中弹出的网页(活动、小游戏)。打开的地址后面加上时间、房间、主播和当前用户是否主播
 * (user=0 是主播本人, 1 是观众)。
 */
public class CommonWebViewDialog extends DialogFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_ROOM_ID = "roomId";
    private static final String KEY_PLAYER_ID = "playerId";

    private WebView webView;

    public CommonWebViewDialog() {
    }

    /** roomId、playerId 为 null 时按 0 */
    public CommonWebViewDialog(String url, Long roomId, Long playerId) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putLong(KEY_ROOM_ID, roomId == null ? 0L : roomId);
        args.putLong(KEY_PLAYER_ID, playerId == null ? 0L : playerId);
        setArguments(args);
    }

    /** playerId 是数字文本; 认不出时按 0 */
    public CommonWebViewDialog(String url, Long roomId, String playerId) {
        this(url, roomId, parseId(playerId));
    }

    private static long parseId(String id) {
        try {
            return TextUtils.isEmpty(id) ? 0L : Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** 加上公共参数后的地址; 没有地址时为 null */
    private String buildPageUrl() {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        long roomId = args.getLong(KEY_ROOM_ID);
        long playerId = args.getLong(KEY_PLAYER_ID);
        int user = playerId == Variables.user_id ? 0 : 1;
        return url + (url.contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis()
                + "&roomId=" + roomId + "&playerId=" + playerId + "&user=" + user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        webView = new WebView(inflater.getContext());
        CommonWebViewUtils.setupWebView(webView, null, inflater.getContext(), null, null);
        String pageUrl = buildPageUrl();
        if (pageUrl != null) {
            webView.loadUrl(pageUrl);
        }
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 宽为屏幕的 0.8, 高按 17:18 的比例, 居中
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = (int) (width * 1.0588236f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
