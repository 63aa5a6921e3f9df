/*
 * Builds a list header that shows one banner ad in portrait, either as HTML in a web view or as a
 * tapped image, with a second web view for media ads that grows and shrinks below it. loadBar asks
 * the first ad source, and BarResponse may fall back once to a second source through requestAd.
 * The reply is rendered by applyAdItemWithImage, and HTML ads are also saved to a file and their
 * type flags to preferences, so the next instance can show the saved ad at once. Banner web-view
 * events go through AdvertisementListener, which opens in-app screens or links and then hides the
 * banner. AdAnimHandler animates the media container's height on the main looper. The host
 * activity keeps the flags isVisible, isClosedByUser, hasImageAd and the static isAdClosed and
 * count current through the public lifecycle methods.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.AddFriendFragment;
import com.meltavex.mobile.android.friends.ImportFriendsHeadImageFragment;
import com.meltavex.mobile.android.friends.contact.ContactMatchFragment;
import com.meltavex.mobile.android.friends.contact.GetFriendsFragment;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.HttpImageRequest;
import com.meltavex.mobile.android.img.ImageLoader.TagResponse;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedAdsItem;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.setting.ThemeMarketFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.AdWebView;
import com.meltavex.mobile.android.ui.AdWebView.WebViewHtmlEventListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.emotion.common.BigEmotionDetailFragment;
import com.meltavex.mobile.android.ui.emotion.common.EmotionSettingFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.FileTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 顶栏广告类
 */
public class AdBarManager {
    
    
    /**
     * Animates adContainer's height by re-posting MSG_PROCESS every STEP_COUNT milliseconds, with
     * arg1 giving the direction. targetHeight and interval are set by MSG_EXPAND or MSG_CLOSE and
     * read by every step. isAnimating makes further expand or close requests be ignored until
     * MSG_STATE_CHANGE clears it.
     */
    class AdAnimHandler extends Handler {
        private boolean isAnimating = false;
        private int targetHeight = 0;
        private int interval = 0;
        
        public AdAnimHandler(Looper mainLooper) {
            super(mainLooper);
        }

        private final static int MSG_EXPAND = 1; // 展开处理
        private final static int MSG_CLOSE = 2; // 关闭处理
        private final static int MSG_PROCESS = 3; // 执行处理
        private final static int MSG_STATE_CHANGE = 4; // 状态变更处理

        /**
         * STEP_COUNT serves both as the delay in milliseconds between steps and as the scale in
         * the per-step size. A gap of g pixels therefore moves g/300*50 px every 50 ms, which
         * takes about six steps, or 300 ms, whatever the gap.
         */
        private final static int STEP_COUNT = 50; // 处理步数
        private final static int DURATION = 300; // 持续时间

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_EXPAND:
                if (!isAnimating && adContainer != null) {
                    // Both reads come from getHeight, so actual ends up as the container's present
                    // height in pixels.
                    int currentH = adContainer.getHeight();
                    int actualH = adContainer.getHeight();
                    int toH = msg.arg1;
                    targetHeight = toH;
                    int actual = currentH;
                    if (actualH != -1) {
                        actual = actualH;
                    }

                    // Pixels moved per step, scaled from the gap. Example: target 600 from 150
                    // gives 450/300 * 50 = 75 px per step.
                    interval = (int) ((targetHeight - actual)
                            / (DURATION * 1.0f) * STEP_COUNT);
                    // Integer truncation makes interval 0 for any gap under 6 px (5/300*50 is
                    // about 0.83). Then no step is posted and isAnimating stays false. A target at
                    // or below the current height also gives a non-positive interval and is
                    // ignored.
                    if (interval > 0) {
                        isAnimating = true;
                        // The first step runs after STEP_COUNT ms. Passing STATE_EXPANDED in arg1
                        // is what makes MSG_PROCESS grow rather than shrink the container.
                        sendMessageDelayed(
                                Message.obtain(
                                        AdAnimHandler.this,
                                        MSG_PROCESS,
                                        AdvertisementListener.STATE_EXPANDED,
                                        0), STEP_COUNT);
                    }
                }
                break;
            case MSG_CLOSE:
                // arg1 carries the target height. The close button sends 0. Example: a 600 px
                // container closing to 0 gives 600/300*50 = 100 px per step, six steps.
                if (!isAnimating && adContainer != null) {
                    int currentH = adContainer.getHeight();
                    int toH = msg.arg1;
                    targetHeight = toH;
                    // Same step scaling as in expand.
                    interval = (int) ((currentH - targetHeight)
                            / (DURATION * 1.0f) * STEP_COUNT);
                    if (interval > 0) {
                        isAnimating = true;
                        sendMessageDelayed(
                                Message.obtain(
                                        AdAnimHandler.this,
                                        MSG_PROCESS,
                                        AdvertisementListener.STATE_COLLAPSED,
                                        0), STEP_COUNT);
                    }
                }
                break;
            case MSG_PROCESS:
                if (adContainer != null) {
                    // Each step starts from the live height rather than a stored one, so a layout
                    // change mid-animation shifts where the steps land. The last step snaps
                    // exactly to targetHeight.
                    int h = adContainer.getHeight();
                    if (msg.arg1 == AdvertisementListener.STATE_EXPANDED) {
                        // 识别到扩展状态
                        int toH = h
                                + interval;
                        // Example: height 540, interval 75, target 600 gives 615. That passes the
                        // target, so the container is set to exactly 600 and the state-change
                        // message ends the animation.
                        if (toH >= targetHeight) {
                            // 已到达目标高度
                            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, targetHeight);
                            lp.setMargins(0, statusBarHeight, 0, 0);
                            adContainer.setLayoutParams(lp);
                            // 状态变化
                            sendMessage(Message.obtain(
                                    AdAnimHandler.this,
                                    MSG_STATE_CHANGE,
                                    AdvertisementListener.STATE_EXPANDED, 0));

                        } else {
                            // 识别为执行中
                            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, toH);
                            lp.setMargins(0, statusBarHeight, 0, 0);
                            adContainer.setLayoutParams(lp);
                            sendMessageDelayed(
                                    Message.obtain(
                                            AdAnimHandler.this,
                                            MSG_PROCESS,
                                            AdvertisementListener.STATE_EXPANDED,
                                            0), STEP_COUNT);
                        }
                    } else {
                        // 识别到关闭状态
                        int toH = h
                                - interval;
                        // Example: height 80, interval 100, target 0 gives -20. That is at or
                        // below the target, so the height is set to 0. These final collapsed
                        // parameters carry no top margin, unlike the intermediate steps.
                        if (toH <= targetHeight) {
                            // 设置为静止状态，并修改监听状态
                            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, targetHeight);
                            adContainer.setLayoutParams(lp);
                            // 状态变化
                            sendMessage(Message.obtain(
                                    AdAnimHandler.this,
                                    MSG_STATE_CHANGE,
                                    AdvertisementListener.STATE_COLLAPSED, 0));
                        } else {
                            // 识别为执行中
                            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, toH);
                            lp.setMargins(0, statusBarHeight, 0, 0);
                            adContainer.setLayoutParams(lp);
                            sendMessageDelayed(
                                    Message.obtain(
                                            AdAnimHandler.this,
                                            MSG_PROCESS,
                                            AdvertisementListener.STATE_COLLAPSED,
                                            0), STEP_COUNT);
                        }
                    }
                }

                break;
            case MSG_STATE_CHANGE:
                // Loading a blank page into the media web view after a collapse stops whatever it
                // was showing. Clearing isAnimating on both directions lets the next MSG_EXPAND or
                // MSG_CLOSE be accepted.
                if (msg.arg1 == AdvertisementListener.STATE_COLLAPSED
                        && mediaWebView != null) {
                    mediaWebView.loadUrl("about:blank");
                }
                isAnimating = false;
            default:
                break;
            }
        }
    }

    /**
     * Handles replies from both ad sources: getBar in loadBar and getBarFromAder in requestAd.
     * Replies are ignored unless the bar is visible and the screen is not landscape. On an error
     * or non-object reply, canShowAd keeps its previous value, so the fallback request can still
     * go out.
     */
    class BarResponse implements INetResponse {
        @Override
        public void response(INetRequest request, final JsonValue obj,
                final Throwable error) {
            if (AdBarManager.this.isVisible
                    && mActivity.getResources()
                            .getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                if (obj instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) obj;
                    if (Methods.noError(request, jsonObject, false)) {
                        final NewsfeedAdsItem item = NewsfeedFactory.parseAdsItem(jsonObject);
                        // An ad counts as present only when the result is 1 and the payload is
                        // non-null and non-empty. Any other parsed reply marks that no ad was
                        // found, which allows the fallback request below.
                        if (item.getResult() == 1
                                && item.getData() != null
                                && !item.getData().equals("")) {
                            // Position 4 marks the ad as coming from the second source.
                            // adWebViewCloseEvent later uses this flag to choose closeAderAd
                            // instead of ServiceProvider.closeAd, and applyAdItemWithImage saves
                            // it to preferences.
                            if (item.getPosition() == 4) {
                                isAderAd = true;
                            } else {
                                isAderAd = false;
                            }
                            canShowAd = false; // 发现广告
                            // The reply may arrive off the UI thread, and applyAdItemWithImage
                            // touches views and layout, so it is posted to the activity's UI
                            // thread.
                            mActivity.runOnUiThread(new Runnable() { // 若有数据
                                        @Override
                                        public void run() {
                                            applyAdItemWithImage(item); // 填充数据
                                        }
                                    });
                        } else {
                            canShowAd = true; // 没有广告
                        }
                    }
                }

                // 迁移请求
                if (canShowAd()) {
                    requestAd();
                }
            }
        }

    }

    /*
     * 响应事件接口
     */
    class AdvertisementListener implements WebViewHtmlEventListener {
        Timer closeTimer = new Timer();
        long id = 0;
        int webTypeMain = 1;
        int webTypeInner = 2;

        private AdvertisementListener() {

        }

        /**
         * These values also serve as arg1 of the animation messages to pick the direction, and in
         * MSG_STATE_CHANGE to tell which way the animation ended.
         */
        private final static int STATE_COLLAPSED = 2;
        private final static int STATE_EXPANDED = 1;

        /**
         * Reads the jump URL that follows the jump-type parameter. It checks the part at index
         * first and otherwise scans every part, with the last matching part winning. The value is
         * everything after the first '=', so "key=a=b" yields "a=b". If nothing matches, the
         * static jumpUrl keeps its previous value.
         */
        void parseJumpUrl(int index, String[] str) {
            if (index < str.length && str[index].startsWith("renren_banner_ad_jump_url")) {
                int pos = str[index].indexOf("=");
                jumpUrl = str[index].substring(pos + 1,
                        str[index].length());
            } else {
                for (int i = 0; i < str.length; i++) {
                    if (str[i].contains("renren_banner_ad_jump_url")) {
                        if (str[i]
                                .startsWith("renren_banner_ad_jump_url")) {
                            int pos = str[i].indexOf("=");
                            jumpUrl = str[i].substring(pos + 1,
                                    str[i].length());
                        }
                    }
                }
            }

        }

        /**
         * Does nothing unless Methods.canHandleClick allows it. A URL with the jump-type parameter
         * opens an in-app screen and reports the click to clickUrl. Any other URL goes either to
         * an external or inner browser (H5 ads) or to the media web view with an expand animation
         * (other ads). Both paths end in finishAdShow, which hides the banner and reports the
         * close.
         */
        private void expandAdv(String url, int webType) {
            Methods.logInfo(TAG, "expandAdv get... url = " + url
                    + " webType = " + webType);
            if (Methods.canHandleClick()) {
                String expandUrl = url;
                // Decoding up to three times unwraps nested encoding: "%2526" becomes "%26", then
                // "&", and the third pass changes nothing. If a decode fails, the loop stops and
                // keeps the value decoded so far.
                for (int i = 0; i < 3; i++) {
                    try {
                        expandUrl = URLDecoder.decode(expandUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                if (expandUrl.contains("renren_banner_ad_jump_type")) {
                    // Every '&'-separated part is checked, so a URL with several jump-type parts
                    // opens each matching screen in order. jumpType is static and not reset here,
                    // so the check after the loop can also see a value left from an earlier call.
                    String[] str = expandUrl.split("&");
                    for (int s = 0; s < str.length; s++) {
                        if (str[s].contains("renren_banner_ad_jump_type")
                                && str[s].endsWith("renren_banner_ad_jump_type=emotion_mall")) {
                            jumpType = JUMP_EMOTION_SETTING;
                            TerminalIAcitvity.show(
                                    mActivity,
                                    EmotionSettingFragment.class,
                                    null);
                        } else if (str[s].contains("renren_banner_ad_jump_type")
                                && str[s].endsWith("renren_banner_ad_jump_type=skin_mall")) {
                            jumpType = JUMP_SKIN_MALL;
                            TerminalIAcitvity.showFragment(
                                    mActivity,
                                    ThemeMarketFragment.class,
                                    null, null);
                        } else if (str[s].contains("renren_banner_ad_jump_type")
                                && str[s].endsWith("renren_banner_ad_jump_type=one_emotion")) {
                            // The emotion id is read from the next part, after its '='. If there
                            // is no next part or it is not a number, the exception is caught and
                            // id stays 0. The part is then skipped with no screen opened. This
                            // branch leaves jumpType unchanged, and the local id hides the
                            // listener's id field only inside it.
                            int id = 0;
                            try {
                                id = Integer
                                        .valueOf(str[s + 1]
                                                .substring(str[s + 1]
                                                        .indexOf("=") + 1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (id == 0) {
                                continue;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("emotion_id", id);
                            bundle.putString("emotion_code", "");
                            TerminalIAcitvity.show(
                                    mActivity,
                                    BigEmotionDetailFragment.class,
                                    bundle);
                        } else if (str[s].contains("renren_banner_ad_jump_type")
                                && str[s].endsWith("renren_banner_ad_jump_type=one_skin")) {
                            jumpType = JUMP_ONE_SKIN;
                            parseJumpUrl(s + 1, str);
                            TerminalIAcitvity.showFragment(
                                    mActivity,
                                    ThemeMarketFragment.class,
                                    null, null);
                        } else if (str[s].contains("renren_banner_ad_jump_type")
                                && str[s].endsWith("renren_banner_ad_jump_type=app_center")) {
                            jumpType = JUMP_APP_CENTER;
                            // The app-center page gets the current session id and os=2 appended as
                            // query parameters.
                            AppWebViewFragment
                                    .show(mActivity,
                                            "发现",
                                            "https://appbox.social.example/index?sid="
                                                    + Variables.sessionId + "&os=2");
                        } else if (str[s].contains("renren_banner_ad_jump_type")
                                && str[s].endsWith("renren_banner_ad_jump_type=one_app")) {
                            // The target comes from parseJumpUrl. Session parameters are added
                            // only for URLs on the site's own domain, joined with '&' when a query
                            // already exists and '?' otherwise. Example: a path with no '?'
                            // becomes path?sid=S&os=2.
                            jumpType = JUMP_ONE_APP;
                            parseJumpUrl(s + 1, str);
                            String url1 = jumpUrl;
                            if (isSiteUrl(jumpUrl)) {
                                if (jumpUrl.contains("?")) {
                                    url1 = jumpUrl + "&sid=" + Variables.sessionId + "&os=2";
                                } else {
                                    url1 = jumpUrl + "?sid=" + Variables.sessionId + "&os=2";
                                }
                            }
                            AppWebViewFragment.show(mActivity, "发现", url1);
                        } else if (str[s].contains("renren_banner_ad_jump_type")
                                && str[s].endsWith("renren_banner_ad_jump_type=qr_scanner")) {
                            // The QR scanner type only records jumpType. No screen is opened in
                            // this method for it.
                            jumpType = JUMP_QR_SCANNER;
                        }
                    }
                    if (jumpType > 0 && !TextUtils.isEmpty(clickUrl)) {
                        NewsfeedInsertUtil.sendClickRequest(clickUrl);
                    }
                    finishAdShow();
                    return;
                }
                // A site URL gets the session id appended to the raw, undecoded url. Any other URL
                // is used in its decoded form.
                String expandUrl2 = expandUrl;
                if (isSiteUrl(url)) {
                    if (url.contains("?")) {
                        expandUrl2 = url + "&sid=" + Variables.sessionId;
                    } else {
                        expandUrl2 = url + "?sid=" + Variables.sessionId;
                    }
                }
                if (isH5Ad) {
                    if (webType == webTypeMain) {
                        // A main-type link that carries a clickurl parameter opens the extracted
                        // target in an external viewer and reports the whole wrapped URL as the
                        // click. If extraction returns empty, only the click is reported.
                        if (expandUrl2.contains("clickurl")) {
                            String realUrl = extractClickUrl(expandUrl2);
                            if (!TextUtils.isEmpty(realUrl)) {
                                Uri uri = Uri.parse(realUrl);
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                mActivity.startActivity(intent);
                            }
                            NewsfeedInsertUtil.sendClickRequest(expandUrl2);
                        } else {
                            Uri uri = Uri.parse(expandUrl2);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            mActivity.startActivity(intent);
                        }
                    } else if (webType == webTypeInner) {
                        // 若是个人主页链接，需要转换
                        if (!isProfileUrl(expandUrl2)) {
                            InnerWebViewFragment.open(mActivity, expandUrl2);
                        }
                        adWebView.setNeedFinishCallback(false);
                    }
                } else {
                    // The media listener gets this ad's id before the load, and the timeout task
                    // carries the same id. If the media page has not finished within 5000 ms,
                    // clickAfterTimeout presses the close button. The expand target is
                    // collapsedHeight when fullScreenType is 0 and videoExpandedHeight otherwise.
                    if(mediaWebView != null && mediaListener != null){
                        mediaListener.setId(id);
                        mediaWebView.loadUrl(expandUrl2);
                    }
                    // 开始计数
                    closeTimer
                            .schedule(new TimeoutTask(id), 5000);
                    if (mediaContainer != null) {
                        mediaContainer.setVisibility(View.VISIBLE);
                    }
                    animHandler.obtainMessage(AdAnimHandler.MSG_EXPAND,
                            fullScreenType == 0 ? collapsedHeight
                                    : videoExpandedHeight, 0)
                            .sendToTarget();
                }
                finishAdShow();
                return;
            }
        }

        /**
         * Hides the banner 200 ms later through the list view's message queue and marks it as
         * closed by the user, so the visibility callbacks keep it hidden. If mListView is null,
         * only the server close request is sent.
         */
        protected void finishAdShow() {
            Methods.logInfo(TAG, "finishAdShow called... ");
            if (mListView != null) {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAdLayoutVisible(false);
                        isClosedByUser = true;
                    }
                }, 200);
            }
            ServiceProvider.closeAd(closeResponse, id, false);
        }

        /**
         * The close reply is passed to Methods.noError only. Nothing in this class changes on
         * success or failure.
         */
        private INetResponse closeResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue obj,
                    Throwable error) {
                if (obj instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) obj;
                    Methods.noError(request, jsonObject, false);
                }
            }
        };

        void setId(long id) {
            this.id = id;
        }

        // 从参数中取出clickurl并解码
        String extractClickUrl(String url) {
            String headPattern = "clickurl";
            String arg = url.substring(url.indexOf('?') + 1);
            String[] args = arg.split("&");

            for (String str : args) {
                if (str.trim().startsWith(headPattern)) {
                    String clickUrl = str.split("=")[1];
                    try {
                        clickUrl = URLDecoder.decode(clickUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return "";
                    }
                    return clickUrl;
                }
            }

            return "";
        }

        @Override
        public void adWebViewLoadOverEvent(final String tmpUrl) {
            Methods.logInfo(TAG, "adWebViewLoadOverEvent called... "
                    + System.currentTimeMillis());
            Methods.logInfo(TAG, "tmpUrl = " + tmpUrl);
            // The banner is sized up and the shown notice sent only while visible and in portrait.
            // A page that finishes loading in landscape stays hidden until onConfigurationChanged
            // or onVisibilityChanged shows it. Clearing isClosedByUser lets those callbacks show
            // it again later.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isVisible
                            && mActivity.getResources()
                                    .getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        /* 展现 */
                        Methods.notifyAdShown(mActivity);
                        setAdLayoutVisible(true);
                        isClosedByUser = false;
                    }
                }
            });
        }

        @Override
        public void adWebViewCloseEvent() {
            Methods.logInfo(TAG, "adWebViewCloseEvent called... "
                    + System.currentTimeMillis());
            Methods.logInfo(TAG, "isAderAdData" + isAderAd);
            // Deleting the cached HTML first means the next instance, or a later portrait change,
            // will not reload the ad the user just closed.
            clearAdCache();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setAdLayoutVisible(false);
                    isClosedByUser = true;
                    if (isAderAd) {
                        closeAderAd(id);
                    } else {
                        ServiceProvider
                                .closeAd(closeResponse, id, false);
                    }
                }
            });
        }

        @Override
        public void adWebViewLoadError() {
            Methods.logInfo(TAG, "adWebViewLoadError...");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the size is reset. isClosedByUser is left as it was, so
                    // onVisibilityChanged can size the banner up again if the web view still
                    // reports a URL.
                    setAdLayoutVisible(false);
                }
            });
        }

        @Override
        public void openInnerWebViewEvent(String url) {
            Methods.logInfo(TAG,
                    "WebViewHtmlEventListener OpenInnerWebViewEvent callback...");
            // Both open events drop the cached HTML before handling the link, because expandAdv
            // ends by closing the banner ad.
            clearAdCache();
            final String tmpUrl = url;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    expandAdv(tmpUrl, webTypeInner);
                }
            });
        }

        @Override
        public void openOuterWebViewEvent(String url) {
            Methods.logInfo(TAG,
                    "WebViewHtmlEventListener OpenOuterWebViewEvent callback...");
            clearAdCache();
            final String tmpUrl = url;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    expandAdv(tmpUrl, webTypeMain);
                }
            });
        }



    }

    /**
     * Handles taps on an image ad. url is the item's impression URL. Relation-bar URLs open friend
     * screens chosen by the URL's suffix. Other URLs open in the inner browser with the user id
     * added, and only when a user is logged in (user_id > 0). Every tap then hides the image and
     * sets isAdClicked, which stops onVisibilityChanged from showing it again.
     */
    class AdClickListener implements View.OnClickListener {
        
        private String url;
        private String adId;
        
        AdClickListener(String url, String adId) {
            this.url = url;
            this.adId = adId;
        }

        @Override
        public void onClick(View v) {
            if (AdWebView.RELATION_BAR_PATTER.matcher(url).find()) {
                // For contacts, the screen depends on whether contacts were already uploaded. A
                // relation-bar URL with none of the three suffixes opens nothing, but the image is
                // still hidden below.
                if (url.endsWith("contacts")) {
                    if (SettingManager.getInstance().isContactsUploaded()) {
                        GetFriendsFragment.startFragment((BaseActivity) mActivity);
                    } else {
                        ContactMatchFragment.start((BaseActivity) mActivity);
                    }
                } else if (url.endsWith("friends")) {
                    ((BaseActivity) mActivity).pushFragment(AddFriendFragment.class,
                            null, null);
                } else if (url.endsWith("abHead")) {
                    ((BaseActivity) mActivity).pushFragment(ImportFriendsHeadImageFragment.class, null, null);
                }
            } else if (url.startsWith("https://safe.social.example/redirect/3g/bindmobile") ) {
                if(Variables.user_id > 0){
                 InnerWebViewFragment.show(mActivity, "https://safe.social.example/redirect/3g/bindmobile?id=" + Variables.user_id);
                }
            } else {
                if(Variables.user_id > 0){
                    String realUrl = url;

                    // Example with user id 42: "page?a=1" becomes "page?a=1&id=42", and "page"
                    // becomes "page?id=42".
                    if (url.contains("?")) {
                        realUrl = url + "&id=" + Variables.user_id;
                    } else {
                        realUrl = url + "?id=" + Variables.user_id;
                    }
                    InnerWebViewFragment.show(mActivity, realUrl);
                }
            }
            // what = 1 is the only value hideHandler acts on. The 500 ms delay lets the new screen
            // open before the image disappears.
            Message msg = new Message();
            msg.what = 1;
            hideHandler.sendMessageDelayed(msg, 500);
            isAdClicked = true;
            // 点击关系栏统计
            StatisticsLog.RELATION_BAR.log().setCount(1).setSource("20").setExtra(adId).commit();

        }
    
    }
    
    /**
     * Receives the result of an image load for the ad image view. The bitmap is set through the
     * application's handler, so the view is updated from that handler's thread even when the
     * loader calls back on another one. A failed load leaves the view's current content in place.
     */
    class ImageTagResponse extends TagResponse{
        private ImageTagResponse(String tag, ImageView imageView) {
            super(tag);
            this.imageView = imageView;
        }

        final ImageView imageView;

        @Override
        protected void success(final Bitmap bitmap, Object tag) {
            postBitmap(bitmap);
        }
        
        private void postBitmap(final Bitmap bitmap){
            com.meltavex.mobile.android.base.RenrenApplication
            .getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
        
        @Override
        public void failed() {
        }
    }

    /**
     * Listens to the media web view. id is non-zero while a media load is waiting for its timeout.
     * A finished page whose URL lacks "redirect" clears id and hides the container, so the pending
     * TimeoutTask no longer matches and does nothing. Finished redirect pages leave the wait
     * running.
     */
    class MultiMediaADListener implements WebViewHtmlEventListener {
        long id;

        private MultiMediaADListener() {
            id = 0;
        }

       
        void setId(long id) {
            this.id = id;
        }

        @Override
        public void adWebViewLoadOverEvent(final String tmpUrl) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaContainer != null
                            && !tmpUrl.contains("redirect")) {
                        id = 0;
                        mediaContainer.setVisibility(View.GONE);
                    }
                }
            });
            
        }

        @Override
        public void adWebViewCloseEvent() {
        }

        @Override
        public void adWebViewLoadError() {
        }

        @Override
        public void openInnerWebViewEvent(String url) {

        }

        @Override
        public void openOuterWebViewEvent(String url) {
        }

        /**
         * Stops the media page first, then presses the close button, which sends MSG_CLOSE with a
         * target height of 0.
         */
        class ClickRunnable implements Runnable {

            @Override
            public void run() {
                if (mediaWebView != null) {
                    mediaWebView.stopLoading();
                }
                adCloseButton.performClick();
            }

        }

        /**
         * Runs on the Timer thread. Acts only if the ad id captured when the timeout was scheduled
         * still equals the listener's id. The click is posted to the UI thread.
         */
        void clickAfterTimeout(long id) {
            if (this.id == id) {
                if (adCloseButton != null) {
                    mActivity.runOnUiThread(new ClickRunnable());
                }
            }
        }
    }

    public static int JUMP_EMOTION_SETTING = 1;
    public static int JUMP_EMOTION_DETAIL = 2;
    public static int JUMP_SKIN_MALL = 3;
    public static int JUMP_ONE_SKIN = 4;
    public static int JUMP_APP_CENTER = 5;
    public static int JUMP_ONE_APP = 6;
    public static int JUMP_QR_SCANNER = 7;
    /**
     * The banner's height is this fraction of the shorter screen side. Example: a 1080 x 1920
     * screen gives 1080 * 0.25 = 270 px.
     */
    private static final float HEADER_HEIGHT_RATIO = 0.25f;
    private static final String TAG = "AdBarManager";
    private static boolean isRequestingA = false;
    private static boolean isRequestingB = false;
    private static boolean isRequestingC = false;
    /**
     * These two ids are sent unchanged with every getBarFromAder request.
     */
    static long adSpaceId = 255000000;
    static long adSpaceSubId = 255000000;

    private View adBarView;
    private int headerPadding;
    private int totalHeaderHeight;
    private int statusBarOffset;
    private int expandedHeight;

    SharedPreferences sp;

    private String adRequestType;
    
    public static int count;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the manager. The manager must therefore be created on a thread with a looper,
     * normally the main thread.
     */
    Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                if (adImageView != null) {
                    adImageView.setVisibility(View.GONE);
                }
            }
        }
    };
    
    public static int jumpType = 0; // AD中转广告跳转类型: 0、不跳转；1，表情设置 2、表情详情 3、皮肤商店 4、单肤详情 5、应用中心
                            // 6、单应用详情
    public static String jumpUrl = "";
    /**
     * Static and shared by every instance. When it is true at construction, the cached HTML is not
     * loaded. onResume reads it, hides the banner, drops the cache, resets count, and clears the
     * flag again.
     */
    public static boolean isAdClosed = false; 
    /**
     * 0 makes media ads expand to collapsedHeight, and 1 to videoExpandedHeight. It is saved to
     * and restored from preferences together with isH5Ad and isAderAd.
     */
    int fullScreenType = 0;
    boolean isH5Ad = false; // 是否为H5广告
    boolean isAderAd = false;
    /**
     * canShowAd and isAdRequested together decide in canShowAd() whether the fallback source may
     * be asked.
     */
    boolean canShowAd = true;
    boolean isAdRequested = false;

    AdvertisementListener adListener;
    MultiMediaADListener mediaListener;
    AdWebView adWebView;
    AdWebView mediaWebView;
    FrameLayout adContainer;
    FrameLayout mediaContainer;
    ImageView adCloseButton;
    ImageView adImageView;
    INetResponse barResponse = new BarResponse();

    Activity mActivity;
    final ListView mListView;
    final ImageLoader imageLoader;

    boolean headerMode = false;
    /**
     * Bound to the main looper, so animation steps change layout on the UI thread even when a
     * message is sent from elsewhere.
     */
    AdAnimHandler animHandler = new AdAnimHandler(Looper.getMainLooper());
    String clickUrl = null;
    int videoExpandedHeight;
    int collapsedHeight;
    boolean hasImageAd = false;
    boolean isAdClicked = false;
    private int statusBarHeight;
    /**
     * Set by loadBar, onVisibilityChanged and onConfigurationChanged. While it is false, replies
     * and page-finished events do not show the banner.
     */
    boolean isVisible;
    String userAgent;
    int adWidth;
    int adHeight;

    // 是否由用户选择关闭的
    boolean isClosedByUser = false;

    /**
     * initViews inflates the header and adds it to the list view, so lv must be non-null and ready
     * to accept header views.
     */
    public AdBarManager(Activity mActivity, ListView lv) {
        this.mActivity = mActivity;
        this.mListView = lv;
        sp = this.mActivity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        imageLoader = ImageLoaderManager.get(2,
                mActivity);
        initViews();
    }

    /**
     * headerMode skips loading the cached HTML at construction and is passed through to the second
     * ad source's request.
     */
    private AdBarManager(Activity mActivity, ListView lv, boolean headerMode) {
        this.mActivity = mActivity;
        this.mListView = lv;
        this.headerMode = headerMode;
        sp = this.mActivity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        imageLoader = ImageLoaderManager.get(2,
                mActivity);
        initViews();
    }

    /**
     * Renders an HTML ad, the same as the non-image branch of applyAdItemWithImage. Ad type 0 is
     * H5, 1 is media with fullScreenType 0, and 2 is media with fullScreenType 1. Any other type
     * keeps the previous flags. The HTML is written to the cache file and the flags to preferences
     * so the next initViews can restore both.
     */
    private void applyAdItem(NewsfeedAdsItem item) {

        if (item.getAdType() == 0) {
            isH5Ad = true;
        } else if(item.getAdType() == 1){
            fullScreenType = 0;
            isH5Ad = false;
        } else if(item.getAdType() == 2){
            fullScreenType = 1;
            isH5Ad = false;
        }
        if (adListener != null) {
            adListener.setId(item.getId());
        }
        // The impression URL, with its "/redirect?url=" prefix removed and decoded once, becomes
        // clickUrl. expandAdv reports jump clicks to clickUrl.
        if (!TextUtils.isEmpty(item.getImpressionUrl())) {
            String tmpClickUrl = item.getImpressionUrl();
            tmpClickUrl = tmpClickUrl.replace("/redirect?url=", "");
            try {
                clickUrl = URLDecoder.decode(tmpClickUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                clickUrl = "";
                e.printStackTrace();
            }
        } else {
            clickUrl = "";
        }
        adImageView.setVisibility(View.GONE);
        adWebView.setVisibility(View.VISIBLE);
        adWebView.loadDataWithBaseURL("about:blank",
                item.getData(), "text/html", "UTF-8", null);
        String filePath = com.meltavex.mobile.android.utils.FileTools
                .getInstance(mActivity)
                .getRootPath()
                + "/Renren/advertisement";
        FileTools
                .getInstance(mActivity)
                .writeBytes(filePath,
                        item.getData().getBytes());
        sp.edit().putBoolean("newsfeed_ads_isgoh5", isH5Ad).commit();
        sp.edit().putInt("newsfeed_ads_adFullScreenType", fullScreenType).commit();
        sp.edit().putBoolean("newsfeed_ads_from_ader", isAderAd).commit();

    }

    /**
     * Sets up views in a fixed order: banner views and listener, sizes, hidden layout, cached ad,
     * saved flags, heights, media views, and finally adding the header. setAdLayoutVisible needs
     * adWebView and adImageView already found, because it sets their layout parameters.
     */
    private void initViews() {
        adBarView = View.inflate(mActivity, R.layout.ad_bar_wrap, null);

        adBarView.setBackgroundColor(NewsFeedSkinManager.getInstance().backgroundColor);
        NewsFeedSkinManager.getInstance().applySkin(adBarView);

        adWebView = (AdWebView) adBarView.findViewById(R.id.webView);
        adImageView = (ImageView) adBarView.findViewById(R.id.ad_item_image_view);
        adListener = new AdvertisementListener();
        adWebView.setWebViewHtmlEventListener(adListener);

        userAgent = adWebView.getSettings().getUserAgentString();

        int mScreenWidth = DisplayUtil.getScreenSize(mActivity).x;
        int mScreenHeight = DisplayUtil.getScreenSize(mActivity).y;
        int w1 = Math.min(mScreenHeight, mScreenWidth);
        adWidth = w1;
        adHeight = (int) (w1 * HEADER_HEIGHT_RATIO);

        setAdLayoutVisible(false);
        if (!isAdClosed) {
            String filePath = com.meltavex.mobile.android.utils.FileTools
                    .getInstance(mActivity)
                    .getRootPath()
                    + "/Renren/advertisement";
            byte[] bs = FileTools
                    .getInstance(mActivity)
                    .readBytes(filePath);
            // The request type code depends on whether a cached ad file exists. loadBar sends this
            // code until onRefresh picks a new one.
            if (bs != null) {
                String savedAd = new String(bs);
                Configuration config = mActivity
                        .getResources().getConfiguration();
                // In landscape or header mode the cached HTML is not loaded, but the cached-ad
                // request code is still chosen.
                if (config.orientation != Configuration.ORIENTATION_LANDSCAPE
                        && !headerMode) {
                    adWebView.loadDataWithBaseURL("about:blank",
                            savedAd, "text/html", "UTF-8", null);
                }
                adRequestType = "010202998";
            } else {
                adRequestType = "010202999";
                setAdLayoutVisible(false);
            }
        } else {
            adRequestType = "010202999";
            setAdLayoutVisible(false);
        }
        fullScreenType = sp.getInt("newsfeed_ads_adFullScreenType", 0);
        // When no flag was saved yet, ads are treated as H5, with fullScreenType 0 and not from
        // the second source.
        isH5Ad = sp.getBoolean("newsfeed_ads_isgoh5", true);
        isAderAd = sp.getBoolean("newsfeed_ads_from_ader", false);

        headerPadding = (int) (mActivity.getResources().getDimension(
                R.dimen.ad_padding));
        int headerBottomPadding = (int) (mActivity.getResources()
                .getDimension(R.dimen.ad_padding));
        statusBarHeight = (int) (mActivity.getResources()
                .getDimension(R.dimen.announcement_bar_padding));
        statusBarOffset = getStatusBarHeight(mActivity);
        // Sum of two padding dimensions, the system status-bar height and the bar-padding
        // dimension. Everything above the media container when it expands to full height.
        totalHeaderHeight = headerPadding + statusBarOffset + headerBottomPadding + statusBarHeight;
        // Example: screen height 1920 and total header 200 give 1720. On devices whose model
        // contains "M040" the header is scaled by density minus 0.6, so density 3 gives 1920 -
        // 200*2.4 = 1440.
        videoExpandedHeight = Build.MODEL.contains("M040") ? (int) (Variables.screenHeight - totalHeaderHeight
                * (Variables.density - 0.6))
                : (Variables.screenHeight - totalHeaderHeight);

        adContainer = (FrameLayout) adBarView.findViewById(R.id.ad_container);
        mediaContainer = (FrameLayout) adBarView
                .findViewById(R.id.multimedia_ad);
        mediaWebView = (AdWebView) adBarView
                .findViewById(R.id.multimedia_web_view);
        mediaListener = new MultiMediaADListener();
        mediaWebView.setWebViewHtmlEventListener(mediaListener);
        mediaWebView.enableWebviewUseWideViewPort(true);
        adCloseButton = (ImageView) adBarView.findViewById(R.id.ad_close);
        // Closing always collapses the media container to zero height, whether the user taps it or
        // the media timeout triggers it.
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animHandler.obtainMessage(AdAnimHandler.MSG_CLOSE, 0, 0)
                        .sendToTarget();
            }
        });
        expandedHeight = adWidth;
        // The media container expands to two thirds of the ad width. Example: 1080 px gives 720
        // px.
        collapsedHeight = (int) (expandedHeight * 0.667f);
        mListView.addHeaderView(adBarView);

    }

    // 是否能够发起网络请求取广告代码
    private boolean canShowAd() {
        return !isAdRequested && canShowAd;
    }

    /**
     * isAdRequested is set before the request so that the reply, handled by BarResponse, does not
     * trigger another fallback.
     */
    private void requestAd() {
        isAdRequested = true;
        
        String imei = Methods.getImei(mActivity); 
        
        ServiceProvider.getBarFromAder(imei, userAgent, adSpaceId, adSpaceSubId, headerMode, 
                barResponse);
    }

    /**
     * Hides the image ad 500 ms later only when the "new_register_plan_type" setting is 2.
     */
    private void scheduleHideImage() {
        int isShowNewUserEnter = SettingManager.getInstance().getIntValue("new_register_plan_type");
        boolean isDay3Or4Task = isShowNewUserEnter == 2; //指定任务
        if (isDay3Or4Task) {
            Message msg = new Message();
            msg.what = 1;
            if (hideHandler != null) {
                hideHandler.sendMessageDelayed(msg, 500);
            }
        }
    }
    
    //可能会在后台线程执行，注意线程安全
    final void clearAdCache() {
        // Removing this file makes the next initViews choose the no-cache request code and skip
        // the saved HTML. onConfigurationChanged then has nothing to reload.
        String filePath = com.meltavex.mobile.android.utils.FileTools
        .getInstance(mActivity)
        .getRootPath()
        + "/Renren/advertisement";
        FileTools.getInstance(mActivity).deleteFile(filePath);
        
    }

    private View.OnClickListener createClickListener(final String url, final String adId) {
        return new AdClickListener(url, adId);
    }

    /**
     * Position 3 means an image ad, whose data is the image URL. Any other position is treated as
     * an HTML ad, rendered and saved the same way as in applyAdItem. An image ad is skipped
     * entirely while the new-user task conditions hold, leaving the views unchanged.
     */
    void applyAdItemWithImage(final NewsfeedAdsItem item) {
        if (item.getPosition() != 3) { // 只解析网页广告
            if (item.getAdType() == 0) {
                isH5Ad = true;
            } else if(item.getAdType() == 1){
                fullScreenType = 0;
                isH5Ad = false;
            } else if(item.getAdType() == 2){
                fullScreenType = 1;
                isH5Ad = false;
            }
            if (adListener != null) {
                adListener.setId(item.getId());
            }
            if (!TextUtils.isEmpty(item.getImpressionUrl())) {
                String tmpClickUrl = item.getImpressionUrl();
                tmpClickUrl = tmpClickUrl.replace("/redirect?url=", "");
                try {
                    clickUrl = URLDecoder.decode(tmpClickUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    clickUrl = "";
                    e.printStackTrace();
                }
            } else {
                clickUrl = "";
            }
            adImageView.setVisibility(View.GONE);
            adWebView.setVisibility(View.VISIBLE);
            adWebView.loadDataWithBaseURL("about:blank", item.getData(),
                    "text/html", "UTF-8", null);
            String filePath = com.meltavex.mobile.android.utils.FileTools
                    .getInstance(mActivity)
                    .getRootPath()
                    + "/Renren/advertisement";
            FileTools
                    .getInstance(mActivity).writeBytes(filePath, item.getData().getBytes());
            sp.edit().putBoolean("newsfeed_ads_isgoh5", isH5Ad).commit();
            sp.edit().putInt("newsfeed_ads_adFullScreenType", fullScreenType).commit();
            sp.edit().putBoolean("newsfeed_ads_from_ader", isAderAd).commit();
            return;
        }
        if (item.getPosition() == 3) { // 图片广告

            // The image is skipped only when the entry is marked shown (1), the task status is not
            // 3, and the plan type is 2.
            int isShowNewUserEnter = SettingManager.getInstance().getIntValue("new_register_task_status");
            boolean isNeedTask = SettingManager.getInstance()
                    .getIntValue("new_register_enter_is_show") == 1
                    && isShowNewUserEnter != 3 &&  SettingManager.getInstance().getIntValue("new_register_plan_type") == 2;
            if (isNeedTask) {
                return;
            }else{
                // The image takes the banner's full size under a top margin of statusBarHeight.
                // FIT_XY stretches any bitmap to exactly adWidth x adHeight.
                android.widget.FrameLayout.LayoutParams layoutParams1 = new android.widget.FrameLayout.LayoutParams(
                        adWidth, adHeight);
                layoutParams1.setMargins(0, statusBarHeight, 0, 0);
                adImageView.setLayoutParams(layoutParams1);
                adImageView.setVisibility(View.VISIBLE);
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY); 
                adWebView.setVisibility(View.GONE);

                hasImageAd = true;
                final long id = item.getId();

                ImageView imageView = adImageView;
                String url = item.getData().trim();

                
                HttpImageRequest request = new HttpImageRequest(url, ImageLoader.DEFAULT_SIZE);
                TagResponse response = new ImageTagResponse(
                        url, imageView);
                // A bitmap in the memory cache is shown at once. Otherwise the loader fills the
                // view later through ImageTagResponse. If the loader declines the request, the
                // view is cleared.
                Bitmap result = imageLoader.getMemoryCache(request);
                if (result == null) {
                    if (!imageLoader
                            .load(imageView,
                                    request, response)) {
                        result = null;
                        imageView.setImageBitmap(result);
                    }
                } else {
                    imageView.setImageBitmap(result);
                }

                // Taps are handled with the impression URL and the ad id as text. The id is only
                // reported in the statistics log.
                if (item != null && item.getImpressionUrl() != null
                        && !item.getImpressionUrl().equals("")) {
                    String clickUrl = item.getImpressionUrl();
                    String adId = id + "";
                    adImageView.setOnClickListener(createClickListener(clickUrl, adId));
                }
                adImageView.requestLayout();
            }
        }
    }

    /**
     * Reports the close of an ad from the second source. The reply is ignored.
     */
    private void closeAderAd(long id) {
        ServiceProvider.closeAderAd(id, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue obj,
                    Throwable error) {
            }
        });
    }

    /**
     * Shows an image ad, the same steps as the image branch of applyAdItemWithImage, including
     * skipping it while the new-user task conditions hold.
     */
    private void showImageAd(final NewsfeedAdsItem item) {

        int isShowNewUserEnter = SettingManager.getInstance().getIntValue("new_register_task_status");
        boolean isNeedTask = SettingManager.getInstance()
                .getIntValue("new_register_enter_is_show") == 1
                && isShowNewUserEnter != 3 &&  SettingManager.getInstance().getIntValue("new_register_plan_type") == 2;
        if (isNeedTask) {
            return;
        }else{
            android.widget.FrameLayout.LayoutParams layoutParams1 = new android.widget.FrameLayout.LayoutParams(
                    adWidth, adHeight);
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
            adImageView.setLayoutParams(layoutParams1);
            adImageView.setVisibility(View.VISIBLE);
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY); 
            adWebView.setVisibility(View.GONE);

            hasImageAd = true;
            final long id = item.getId();

            ImageView imageView = adImageView;
            String url = item.getData().trim();

            
            HttpImageRequest request = new HttpImageRequest(url, ImageLoader.DEFAULT_SIZE);
            TagResponse response = new ImageTagResponse(
                    url, imageView);
            Bitmap result = imageLoader.getMemoryCache(request);
            if (result == null) {
                if (!imageLoader
                        .load(imageView,
                                request, response)) {
                    result = null;
                    imageView.setImageBitmap(result);
                }
            } else {
                imageView.setImageBitmap(result);
            }

            if (item != null && item.getImpressionUrl() != null
                    && !item.getImpressionUrl().equals("")) {
                String clickUrl = item.getImpressionUrl();
                String adId = id + "";
                adImageView.setOnClickListener(createClickListener(clickUrl, adId));
            }
            adImageView.requestLayout();
        }
    
    }
    
    /**
     * Reads the resource id of the system status-bar height through reflection on the platform's
     * internal dimension class, then converts it to pixels. Any failure along the way is caught
     * and gives 0, which lowers totalHeaderHeight and raises videoExpandedHeight.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same cache-then-load steps as the image ad methods, for any image view and URL: the cached
     * bitmap is shown, or an asynchronous load is started, or the view is cleared if the loader
     * declines.
     */
    private void loadAdImage(ImageView imageView, String url) {

        HttpImageRequest request = new HttpImageRequest(url, ImageLoader.DEFAULT_SIZE);
        TagResponse response = new ImageTagResponse(url, imageView);
        Bitmap result = imageLoader.getMemoryCache(request);
        if (result != null) {
            imageView.setImageBitmap(result);
        } else if (!imageLoader.load(imageView, request,
                response)) {
            imageView.setImageBitmap(null);
        }

    }

    /**
     * Only resizes the views, to adWidth x adHeight or to 0 x 0. Their visibility flags are left
     * as they are, so hiding here keeps a view laid out at zero size. Both views share one
     * LayoutParams object.
     */
    final void setAdLayoutVisible(boolean isExpand) {
        Methods.logInfo(TAG, "changeHeaderHeight called... " + isExpand);
        FrameLayout.LayoutParams lp;
        if (isExpand) {
            lp = new FrameLayout.LayoutParams(adWidth, adHeight);

        } else {
            lp = new FrameLayout.LayoutParams(0, 0);
        }
        Methods.logInfo(TAG, "mWebView id: " + adWebView.getId());

        // 广告
        adWebView.setLayoutParams(lp);
        adWebView.requestLayout();
        // 图片
        adImageView.setLayoutParams(lp);
        adImageView.requestLayout();
        
    }

    /**
     * Captures the ad id when it is scheduled. After the 5000 ms delay it runs on the Timer thread
     * and lets the media listener decide whether that ad is still loading.
     */
    class TimeoutTask extends TimerTask {

        private long id = 0;

        public TimeoutTask(long id) {
            super();
            this.id = id;
        }

        @Override
        public void run() {
            if (mediaListener != null) {
                mediaListener.clickAfterTimeout(id);
            }
        }

    }

    /**
     * Returns true only for the site's own domain or a subdomain of it, compared
     * case-insensitively after trimming. Empty input or a URL without a host gives false, so no
     * session id is added to it.
     */
    public static boolean isSiteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("social.example") || host.endsWith(".social.example");
    }

    private boolean isProfileUrl(String url) {
        if (openProfileFromUrl(url)) {
            return true;
        }
        return false;
    }

    /**
     * Opens a profile screen when a link wraps a profile click. After three decoding passes, it
     * takes the first '&' part containing both "clickurl" and "profile", gets the text between its
     * first and second '=', and parses a user id from it. A non-zero id opens the profile on the
     * current activity and returns true. Every other case returns false and opens nothing.
     */
    static boolean openProfileFromUrl(String url) {

        if (url.contains("profile")) {

            String clickUrl = url;
            for (int i = 0; i < 3; i++) {
                try {
                    clickUrl = URLDecoder.decode(clickUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            Methods.logInfo(TAG, "clickUrl decode: " + clickUrl);
            String argsUrl = clickUrl;

            String profileUrl = "";
            String[] args = argsUrl.split("&");
            for (String str : args) {
                if (str.contains("clickurl") && str.contains("profile")) {
                    profileUrl = str;
                    break;
                }
            }

            if (!TextUtils.isEmpty(profileUrl)) {
                if (profileUrl.contains("=")) {
                    String eventIdStr = profileUrl.split("=")[1];
                    if (TextUtils.isEmpty(eventIdStr)) {
                        return false;
                    } else {
                        RichTextParser parser = RichTextParser.getInstance();
                        long eventId = parser.parseUserId(eventIdStr);
                        if (eventId != 0) {
                            UserFragment2.show(VarComponent.getCurrentActivity(), eventId, "");
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Landscape always hides the banner. In portrait, && binds tighter than ||, so hasImageAd
     * alone is enough to show it, regardless of visibility or a user close. A web ad is shown only
     * when visible, not closed by the user, and its view has a URL. Any cached HTML is then
     * reloaded. Other orientation values only update isVisible.
     */
    public final void onConfigurationChanged(Configuration newConfig,
            boolean visible) {
        isVisible = visible;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 头部广告条只在竖屏模式下显示
            setAdLayoutVisible(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setAdLayoutVisible(false);
            if (visible && !isClosedByUser && adWebView.getUrl() != null
                    && !adWebView.getUrl().equals("") || hasImageAd) {
                setAdLayoutVisible(true);
            } else {
                setAdLayoutVisible(false);
            }
            byte[] bs = com.meltavex.mobile.android.utils.FileTools
                    .getInstance(mActivity)
                    .readBytes(com.meltavex.mobile.android.utils.FileTools
                            .getInstance(mActivity)
                            .getRootPath() + "/Renren/advertisement");
            if (bs != null) {
                String savedAd = new String(bs);
                adWebView.loadDataWithBaseURL("about:blank",
                        savedAd, "text/html", "UTF-8", null);
            }
        }
    }

    /**
     * Resets the flags for a new load: the banner is visible, no image ad is shown yet, and the
     * fallback is allowed again. It also counts the load for onRefresh and asks the first ad
     * source with the current request type.
     */
    public final void loadBar() {
        isVisible = true;
        hasImageAd = false;
        ++count;
        isAdRequested = false;
        ServiceProvider.getBar(Methods.getNetworkType(mActivity),
                Methods.getImei(mActivity),
                adRequestType, barResponse, false,
                Variables.density, userAgent);
    }

    /** loadBar under the name the feed's cache loader calls (NewsfeedContentFragment$21). */
    public final void loadAd() {
        loadBar();
    }

    /**
     * A loaded web ad that the user has not closed is sized up in portrait. Otherwise, an image ad
     * that has not been clicked is made visible without resizing. Anything else shrinks both views
     * and hides the image.
     */
    public final void onVisibilityChanged(boolean visible) {
        isVisible = visible;
        boolean flag1 = isVisible && !isClosedByUser
                && adWebView.getUrl() != null
                && !adWebView.getUrl().equals("");
        Configuration config = mActivity.getResources()
                .getConfiguration();
        boolean flag2 = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
        boolean flag3 = isVisible && flag2 && hasImageAd && !isAdClicked;
        if (flag1 && flag2) {
            setAdLayoutVisible(true);
        } else if (flag3) {
            adImageView.setVisibility(View.VISIBLE);
        } else {
            setAdLayoutVisible(false);
            adImageView.setVisibility(View.GONE);
        }
    }

    public final void onRefresh() {
        // count is static, so a load by any instance makes refreshes use the second code until
        // onResume resets count after a close.
        adRequestType = (count == 0) ? "010202999"
                : "010202998";
    }

    /**
     * Applies a close recorded in the static isAdClosed when the host resumes. It clears the flag
     * so this happens once, and marks the ad as closed by the user so the visibility callbacks
     * keep it hidden.
     */
    public final void onResume() {
        Methods.logInfo(TAG, "AdBarManager onResume... isCloseAdvertisement: "
                + isAdClosed);
        if (isAdClosed) {
            setAdLayoutVisible(false);
            isAdClosed = false;
            isClosedByUser = true;
            clearAdCache();
            count = 0; //把频率计数恢复到初始状态 
        }
    }

    

}
