/*
 * Web page screen, built on BaseWebViewFragment, whose header has a back button and a close button
 * on its left side. The two static launchers put the title and URL into a Bundle and open this
 * class in one of two hosts. getLeftView builds the header view once and wires both buttons to the
 * web view and activity held by the base class. Back walks the page history and reloads after a
 * short delay, and pops the fragment only when no history is left. Close pops the fragment at
 * once.
 */
package com.meltavex.mobile.android.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.view.SelectorImageView;

/**
 * webview通用界面
 * 左侧是返回和关闭的按钮
 */
public class HeadDecorateWebViewFragment extends BaseWebViewFragment {

    /**
     * Always opens through BaseActivity.showFragment, because isfromother is passed as false.
     */
    public static void launchDefault(Context act, String titlemiddle, String url){
        launchPage(act, titlemiddle, url, false);
    }

    /**
     * isfromother picks the host: TerminalIAcitvity.show when true, BaseActivity.showFragment
     * otherwise. The keys "titleMiddle" and "url" must match what the base fragment reads.
     */
    public static void launchPage(Context act, String titlemiddle, String url, boolean isfromother){
        Bundle args = new Bundle();
        args.putString("titleMiddle", titlemiddle);
        args.putString("url", url);
        if(isfromother){
            TerminalIAcitvity.show(act, HeadDecorateWebViewFragment.class, args);
        }else{
            BaseActivity.showFragment(act, HeadDecorateWebViewFragment.class, args);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    public View getLeftView(Context context, ViewGroup container){
        // The view is cached in leftView, so inflation and listener wiring happen only on the
        // first call; later calls return the same view.
        if (leftView == null) {
            LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout root's own layout params are not applied at
            // this point.
            leftView = inflater.inflate(R.layout.webview_back_layout, null);
            backButton = (ImageView) leftView.findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click that arrives before the web view exists is ignored.
                    if(webView == null){
                        return ;
                    }
                    if(webView.canGoBack()){
                        webView.goBack();

                        // 返回后稍作延迟再重新加载页面
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // webView is read when the Runnable runs, 150 ms after goBack, not
                                // at the moment it was posted.
                                webView.stopLoading();
                                webView.reload();
                            }
                        }, 150L);

                        // Called right after the reload is scheduled, so this hook runs before the
                        // delayed stop and reload.
                        onWebViewBack();
                    }else {
                        // The soft keyboard is hidden before the pop so that it does not stay open
                        // over the screen underneath.
                        final InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                        getActivity().popFragment();
                    }
                }
            });

            closeButton = (SelectorImageView) leftView.findViewById(R.id.close);
            // Visibility is set only here, once, from the history state at the moment the header
            // is first built; it does not follow later navigation.
            if (webView != null && webView.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike back, close ignores the page history and leaves the fragment
                    // directly.
                    final InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                    getActivity().popFragment();
                }
            });

        }
        return leftView;
    }
}
