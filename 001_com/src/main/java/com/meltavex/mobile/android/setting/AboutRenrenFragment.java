/*
 * Settings "about" screen. It inflates its layout and routes clicks on the user-protocol, privacy,
 * broadcast-protocol, version and feedback rows through one onClick. Those clicks open web pages,
 * the version info fragment, or a feedback web view built from session and device details. A
 * hidden gesture on the title bar's middle view starts an upload of all talk logs after a run of
 * quick taps.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.TalkLogUploader;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.CustomWebActivity;

public class AboutRenrenFragment extends BaseFragment implements View.OnClickListener {

    private ViewGroup rootView;
    private String TAG;
    private TextView versionView ;
    private String unusedText ;

    private TextView protocolView ;
    private TextView privacyView ;
    private TextView broadcastView ;

    /**
     * Tap-run state for the title-bar gesture; it persists for the lifetime of this fragment
     * instance.
     */
    int clickCount = 0;
    long lastClickTime = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.about_renren, container, false);
        initViews() ;
        return rootView;
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getResources().getString(R.string.setting_about_renren);
    }

    @Override
    public View getMiddleView(Context context, ViewGroup layout) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                // Each tap within 2000 ms of the previous one adds one. Example: taps at 0, 1.5,
                // 3, 4.2, 5.9 and 7.0 s give counts 0, 1, 2, 3, 4, 5, so the upload starts on the
                // sixth tap.
                if (curTime - lastClickTime < 2000) {
                    clickCount++;
                } else {
                    // A gap of 2 s or more restarts the count at zero, not one.
                    clickCount = 0;
                }
                lastClickTime = curTime;
                if (clickCount >= 5) {
                    // Reset so that another upload needs a fresh run of taps.
                    clickCount = 0;
                    Methods.showToast("启动日志上传任务", false);
                    TalkLogUploader.INSTANCE.uploadAll(false, true);
                }
            }
        });
        // The listener is attached to the given layout before the base class builds the view it
        // returns.
        return super.getMiddleView(context, layout);
    }

    /**
     * Builds the same feedback URL and arguments as the feedback case in onClick and pushes a web
     * view fragment.
     */
    private void openFeedback() {
        StringBuilder feedbackUrl = new StringBuilder();
        feedbackUrl.append("http://m.social.example/ep.do");
        feedbackUrl.append("?c=");
        feedbackUrl.append("8000097");
        feedbackUrl.append("&sid=");
        feedbackUrl.append(Variables.sid);
        feedbackUrl.append("&mode=");
        feedbackUrl.append(Build.MODEL);
        feedbackUrl.append("-");
        feedbackUrl.append(Build.VERSION.SDK);
        feedbackUrl.append("-");
        feedbackUrl.append(Build.VERSION.RELEASE);
        feedbackUrl.append("&ver=");
        feedbackUrl.append(AppConfig.getVersion());
        feedbackUrl.append("&stage=client");
        feedbackUrl.append("&device=android_concept");
        Bundle bundle = new Bundle();
        bundle.putString("titleLeft", RenrenApplication.getContext()
                .getResources().getString(R.string.Rrscaner_BackToProfile));
        bundle.putString("titleMiddle", RenrenApplication.getContext()
                .getResources().getString(R.string.chat_text_feedback));
        bundle.putString("url", feedbackUrl.toString());
        // Only the part from "&mode=" onward is logged, so the sid stays out of the log.
        Methods.logInfo("FeedBackArgs", feedbackUrl.substring(feedbackUrl.indexOf("&mode=")));
        getActivity().pushFragment(BaseWebViewFragment.class, bundle,
                null);
        StatisticsLog.PAGE_DISPATH.log().setType(1).setSource("510").commit();
    }

    private static void initListeners(){

    }

    private static void initView() {

    }

    /**
     * Needs rootView already inflated; each looked-up id must exist in the about layout, or
     * setOnClickListener fails on null.
     */
    private void initViews(){
        protocolView = (TextView) rootView.findViewById(R.id.tv1);
        privacyView = (TextView) rootView.findViewById(R.id.tv2);

        broadcastView = (TextView) rootView.findViewById(R.id.tv3) ;

        protocolView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        broadcastView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_setting_feed_back).setOnClickListener(this) ;

        versionView = (TextView) rootView.findViewById(R.id.version);
        versionView.setOnClickListener(this);
        // The label shows the version name prefixed with "V".
        versionView.setText("V" + AppConfig.getVersionName()) ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1://用户协议
                // getActivity is null once the fragment is detached; these three cases then do
                // nothing.
                if (getActivity() != null) {
                    String url = "http://events.social.example/common/views/app/userProtocol.html";
                    CustomWebActivity.start(getActivity(),url);
                }
                return;
            case R.id.tv2://隐私条款
                if (getActivity() != null) {
                    String url = "http://events.social.example/common/staticfile/userPrivacyProtocol.html";
                    CustomWebActivity.start(getActivity(),url);
                }
                return ;
            case R.id.tv3://主播直播&播前约定
                if (getActivity() != null) {
                    Bundle b = new Bundle();
                    b.putBoolean("conf_bool_show_menu",false);
                    String url = "http://events.social.example/common/broadcastProtocol.html";
                    String title = "主播直播&播前约定";
                    BaseWebViewFragment.show(getActivity(),title,url);
                }
                return;
            case R.id.version://版本信息
                // Opens the version info screen with no arguments.
                getActivity().pushFragment(VersionInfoFragment.class, null, null);
                return ;
            case R.id.tv_setting_feed_back://意见反馈
                // The operation log is committed before the URL is built and the page opened.
                OpLog.create("Hp").setAction("Ba").setTarget("Ab").commit();
                // The mode parameter joins model, SDK and release with dashes; for example, model
                // "X1", SDK "26" and release "8.0.0" give mode=X1-26-8.0.0.
                StringBuilder feedbackUrl = new StringBuilder();
                feedbackUrl.append("http://m.social.example/ep.do");
                feedbackUrl.append("?c=");
                feedbackUrl.append("8000097");
                feedbackUrl.append("&sid=");
                feedbackUrl.append(Variables.sid);
                feedbackUrl.append("&mode=");
                feedbackUrl.append(Build.MODEL);
                feedbackUrl.append("-");
                feedbackUrl.append(Build.VERSION.SDK);
                feedbackUrl.append("-");
                feedbackUrl.append(Build.VERSION.RELEASE);
                feedbackUrl.append("&ver=");
                feedbackUrl.append(AppConfig.getVersion());
                feedbackUrl.append("&stage=client");
                feedbackUrl.append("&device=android_concept");
                Bundle bundle = new Bundle();
                bundle.putString("titleLeft", RenrenApplication.getContext()
                        .getResources().getString(R.string.Rrscaner_BackToProfile));
                bundle.putString("titleMiddle", RenrenApplication.getContext()
                        .getResources().getString(R.string.chat_text_feedback));
                bundle.putString("url", feedbackUrl.toString());
                Methods.logInfo("FeedBackArgs", feedbackUrl.substring(feedbackUrl.indexOf("&mode=")));
                getActivity().pushFragment(BaseWebViewFragment.class, bundle,
                        null);
                // Records the same page-dispatch statistic, type 1 with source "510", as
                // openFeedback does.
                StatisticsLog.PAGE_DISPATH.log().setType(1).setSource("510").commit();
                return ;

        }
    }
}
