/*
 * A crowdfunding web page opened through TerminalIAcitvity. show wraps the given address as the
 * src parameter of a transfer URL, and passes that URL, the original address and a title in the
 * arguments. resolveUrl then loads the wrapped URL, or a base address carrying the session id when
 * none was passed. Both the title bar's right button and the back key close the host activity and
 * start NewDesktopActivity in a new task with autoLogin false.
 */
package com.meltavex.mobile.android.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Variables;

import java.net.URLEncoder;

/**
 * 众筹
 */
public class CrowdFundingWebViewFragment extends InnerWebViewFragment {
    private Dialog dialog;
    private ImageView imageView;
    private static String INVITOR_URL = "http://dream.app.example/invite/invitor";
    private static String BASE_URL = "http://dream.app.example";

    public static void show(Context context, String originalUrl) {
        new StringBuilder("InnerWebViewFragment.show(), url:").append(originalUrl);
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", RenrenApplication.getContext().getString(2131231706));
        bundle.putString("originalUrl", originalUrl);
        bundle.putString("url", "http://transfer.app.example/?src=" + URLEncoder.encode(originalUrl));
        TerminalIAcitvity.show(context, CrowdFundingWebViewFragment.class, bundle);
    }

    // The passed bundle is not used; a new one is built instead.
    private static void show(Context context, String originalUrl, Bundle extras) {
        new StringBuilder("InnerWebViewFragment.show(), url:").append(originalUrl);
        Bundle bundle = new Bundle();
        bundle.putString("titleMiddle", RenrenApplication.getContext().getString(2131231706));
        bundle.putString("originalUrl", originalUrl);
        bundle.putString("url", "http://transfer.app.example/?src=" + URLEncoder.encode(originalUrl));
        TerminalIAcitvity.show(context, CrowdFundingWebViewFragment.class, bundle);
    }

    /**
     * Finishes the hosting activity, which ends this page with it.
     */
    private void closePage() {
        getHostActivity().closeActivity();
    }

    @Override
    public final String getTitle() {
        return "众筹";
    }

    @Override
    protected final void resolveUrl() {
        url ="http://dream.app.example?sid=" + Variables.sessionId;
        if (args != null) {
            if (!TextUtils.isEmpty(args.getString("url"))) {
                url = args.getString("url");
            } else {
                url ="http://dream.app.example?sid=" + Variables.sessionId;
            }
        } else {
            url ="http://dream.app.example?sid=" + Variables.sessionId;
        }
    }

    @Override
    public final View createRightView(Context context, ViewGroup viewGroup) {
        TextView view = TitleBarUtils.createTextButton(context, "确定");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is closed before the desktop starts, and the back key runs the same
                // steps.
                closePage();
                Intent intent = new Intent(getHostActivity(), NewDesktopActivity.class);
                intent.putExtra("autoLogin",false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public final View createLeftView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hides the soft keyboard tied to the page's window so that it is not left open once
            // the page closes.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            getHostActivity().closeActivity();
            Intent intent = new Intent(getHostActivity(), NewDesktopActivity.class);
            intent.putExtra("autoLogin",false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            // Returning true marks the back key as handled, so the base class's back handling does
            // not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface RegisterCloseFragment {
        void onClose();
    }
}
