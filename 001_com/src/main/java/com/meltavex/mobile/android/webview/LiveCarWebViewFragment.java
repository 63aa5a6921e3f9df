/*
 * A web page fragment with a text button on the right of the title bar, whose action depends on
 * the "fragment_type" argument. show() packs the arguments that onCreate reads back, and it first
 * gives the URL to WebProtocolDealUtil.handleUrl, which can consume it. Type 1 opens the
 * piece-record page. Type 2 opens this same fragment again as type 1 with rightUrl as its page.
 * The page reloads on each resume after the first.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

public class LiveCarWebViewFragment extends BaseWebViewFragment {
    private String rightTitle;
    private String url;
    private String rightUrl;

    private TextView rightView;
    private int fragmentType;

    /**
     * Type 1 opens MyCarPieceWebViewFragment with fixed links and a fixed title. Type 2 reopens
     * this class with rightUrl as its page, no right URL and type 1, so the new page's button
     * leads to type 1. Any other value, including the default 0, does nothing.
     */
    private void onRightViewClick(final Context context, View v) {
        if (fragmentType == 1) {
            MyCarPieceWebViewFragment.openPage(context, "http://livevip.example/car/carchiplist", "" +
                    "碎片记录", "http://livevip.example/car/chipgainlist", false);
        }else if (fragmentType == 2){
            LiveCarWebViewFragment.show(context, rightUrl, "我的碎片",null, false,1);
        }
    }

    public static void show(Context context, String url, String rightTitle, String rightUrl, boolean useNewActivity, int fragmentType) {
        // When handleUrl returns true it has dealt with the URL, and no fragment is opened.
        if (WebProtocolDealUtil.handleUrl(context, url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("right_title", rightTitle);
        bundle.putString("url", url);
        // right_url is stored only when not empty, so onCreate reads null in that case.
        if (!TextUtils.isEmpty(rightUrl))
            bundle.putString("right_url", rightUrl);
        bundle.putInt("fragment_type",fragmentType);
        // useNewActivity picks TerminalIAcitvity as host; otherwise the fragment is shown through
        // BaseActivity.showFragment.
        if (useNewActivity) {
            TerminalIAcitvity.show(context, LiveCarWebViewFragment.class, bundle);
        } else {
            BaseActivity.showFragment(context, LiveCarWebViewFragment.class, bundle);
        }
    }


    @Override
    public View getRightView(final Context context, ViewGroup parent) {
        // rightTitle is null if onCreate found no args; the text view is built with it anyway.
        rightView = TitleBarUtils.getRightTextView(context, rightTitle);
        rightView.setOnClickListener(v -> onRightViewClick(context, v));
        return rightView;
    }

    /**
     * Stays false until the first onResume, which is the first load; every later resume, such as
     * returning from a page opened by the right button, calls refreshPage("").
     */
    private boolean hasResumed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null) {
            // getInt returns 0 when the key is absent, which leaves the right button without an
            // action.
            fragmentType = args.getInt("fragment_type");
            rightTitle = args.getString("right_title");
            url = args.getString("url");
            rightUrl = args.getString("right_url");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            refreshPage("");
        }
        hasResumed = true;
    }
}
