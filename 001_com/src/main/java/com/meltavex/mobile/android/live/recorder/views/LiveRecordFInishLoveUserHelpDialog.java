/*
 * Shows a full-screen popup holding a web page that explains the thanks step at the end of a live
 * broadcast. The dialog's own lifecycle hooks do nothing. showPopup builds a PopupWindow from the
 * same layout on its first call, loads the page with JavaScript enabled, wires the close text to
 * dismiss it, and centres it over the activity's decor view. Later calls reuse the popup that is
 * already built.
 */
package com.meltavex.mobile.android.live.recorder.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.accompanyplay.views.BaseDialog;
import com.meltavex.mobile.android.R;

/**
 * description:直播结束答谢帮助弹框
 */
public class LiveRecordFInishLoveUserHelpDialog extends BaseDialog {

    /**
     * Created on the first showPopup call and kept for reuse; while it is null the popup has not
     * been built yet.
     */
    private PopupWindow popupWindow;
    private WebView webView;
    private TextView closeTextView;
    private View dialogView;

    public LiveRecordFInishLoveUserHelpDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_live_record_finish_love_user_help;
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public void showPopup() {
        if (popupWindow == null) {
            // Inflates the same resource that getContentLayout returns, as a separate view tree
            // owned by the popup rather than by the dialog.
            dialogView = View.inflate(context, R.layout.dialog_live_record_finish_love_user_help, null);
            webView = dialogView.findViewById(R.id.wb_load_promat);
            closeTextView = dialogView.findViewById(R.id.tv_dialog_live_record_finish_love_user_help_close);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);

            popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set together with outside-touchable so that taps outside
            // the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            //动画
            popupWindow.setAnimationStyle(R.style.ScaleDilaog);
            String url = "http://events.example/common/staticfile/liveendthanks_explain.html";
            // The page is loaded only when the popup is first built, so later calls show the
            // already loaded WebView.
            webView.loadUrl(url);
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // The showAsDropDown overload that takes a gravity exists only from KitKat, so on older
        // versions the popup is built but not shown. The cast requires the constructor's context
        // to be an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(((Activity) context).getWindow().getDecorView(), 0, 0, Gravity.CENTER);
        }
    }
}
