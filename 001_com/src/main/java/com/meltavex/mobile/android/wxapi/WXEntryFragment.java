/*
 * Shows a share screen inside WXEntryActivity that sends one ShareModel through three helpers:
 * wxShare (WeChat), weiboShare and qqShare. It either shares at once or first shows a bottom panel
 * of buttons. onCreateView reads the launching intent into fields and shareModel, starts
 * imageLoadThread and attaches the helpers. A positive share_type then makes onViewCreated call
 * doShare on a transparent view, while zero or less builds the panel, whose taps arrive in
 * onClick. Most shares wait for the thumbnail bitmap: until it is ready a request only records
 * shareChannel and sets pendingShare, and the image callbacks replay it through shareOnUiThread
 * and dispatchShare. WeChat's reply comes to onResp, which reports the outcome, starts any
 * remaining part of a combined channel and finishes the activity.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.BaseFragment;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.event.EventShare;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.publisher.BitMapUtil;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RenrenUrlHandler;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class WXEntryFragment extends BaseFragment implements View.OnClickListener {

    private static final String LOG_TAG = "WXEntryFragment";
    public static final String DEFAULT_SHARE_URL = "http://www.sina.com";
    public static final int REQUEST_CODE = 553779201;
    public static final long ANIMATION_DURATION = 500;

    private String title;
    private long sourceId;
    private long photoId;
    private String photoTag;
    private String imageUrl;
    private long ownerId;
    private String from;
    private String actorName;
    private String description;
    /**
     * A value greater than zero selects a direct share by number (cases 1 to 7 in doShare) and
     * shows no panel. Zero or less shows the button panel. getInt returns 0 when the key is
     * missing, so an intent without it gets the panel.
     */
    private int shareType;
    private String shareUrl;
    /**
     * doShare reads this independently of shareType: each matching value starts its own channel
     * after the switch. A nonzero shareType combined with a shareTo can therefore start two
     * shares.
     */
    private String shareTo;
    private Bundle shareRenrenBundle;
    private int privacyLevel;
    /**
     * updateRenrenButton applies this last, so SHOW_RENREN or HIDE_RENREN overrides the callType
     * rule; any other value keeps the earlier decision.
     */
    private int showRenren;

    private Bundle extras;

    private WXShare wxShare;
    private WEIBOShare weiboShare;
    private QQThirdShare qqShare;
    private ShareModel shareModel;

    /**
     * A value of 1 turns on card mode with the copy link and the card title. A value of 1 or 2
     * makes the qq and qzone buttons visible.
     */
    private int callType;
    private String type = "";
    /**
     * Holds the last channel requested. shareOnUiThread reads it when the image arrives, and
     * onResp reads it to decide follow-up shares, so it is assigned before pendingShare is set.
     */
    private String shareChannel;

    private RelativeLayout shareRootLayout;
    private WXEntryActivity activity;
    private InputMethodManager inputMethodManager;
    private LinearLayout sinaButton;
    private LinearLayout wxPyqButton;
    private LinearLayout wxButton;

    private LinearLayout qqButton;
    private LinearLayout qzoneButton;

    private LinearLayout renrenButton;
    private TextView copyTextView;
    private TextView cancelButton;
    private TextView shareTitleView;
    private ProgressDialog progressDialog;

    /**
     * Set only at the end of doShare. onPause turns it into needToFinish, so leaving for the
     * target app and coming back closes a direct share.
     */
    private boolean shareStarted = false;
    /**
     * Set when a share is asked for before the bitmap is ready; the image callbacks read it to
     * replay that request. It can be read on imageLoadThread (the branch with no image URL) while
     * being written on the UI thread.
     */
    private AtomicBoolean pendingShare = new AtomicBoolean(false);
    private boolean needToFinish = false;
    private boolean isCardMode = true;

    /**
     * Taken from WXEntryActivity in onCreateView and handed to the share publisher by the renren
     * button. It is static, so every instance shares it, and onDestroy clears it.
     */
    private static Handler handler;
    private Bitmap shareBitmap;
    /**
     * True only when the bitmap came from the loader's drawable. onDestroy then skips recycle(),
     * while share_logo bitmaps decoded here are recycled.
     */
    private boolean shareBitmapFromCache = false;
    private int thumbnailSize = 80;


    private View rootView;

    /**
     *
     * 从哪个页面跳转过来
     */
    private String fromWhere;

    /**
     * Set to true only when a bitmap has been stored and no share was pending; a replayed share
     * leaves it false. Every share path except doShare cases 1 and 2 tests it before calling a
     * helper.
     */
    private boolean isImageReady = false;

    /**
     * Gets the InputMethodManager lazily on first use and hides the soft keyboard for the root
     * view's window. HIDE_IMPLICIT_ONLY leaves a keyboard that the user opened explicitly. Does
     * nothing until onCreateView has set rootView.
     */
    public void hideKeyboard(){
        if(this.rootView != null){
            Binder token =(Binder)this.rootView.getWindowToken();
            if(this.inputMethodManager == null){
                this.inputMethodManager = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            this.inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Passes every result to weiboShare's authorization handler without filtering by request code;
     * the other helpers receive nothing here.
     */
    @ProguardKeep
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weiboShare != null) {
            weiboShare.onAuthActivityResult(requestCode, resultCode, data);
        }
    };

    /**
     * Prepares shareModel's bitmap once, started from readIntentExtras. With an image URL it posts
     * a 512x512 load to the UI thread. Every outcome ends the same way: store a bitmap (share_logo
     * on cancel, failure or a null drawable), then either replay a pending share or mark the image
     * ready. Without a URL it decodes share_logo on this background thread itself.
     */
    private Thread imageLoadThread = new Thread() {
        @Override
        public void run() {
            if (imageUrl != null) {
                WXEntryFragment.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadOptions options = new LoadOptions();
                        options.setSize(512, 512);
                        RecyclingImageLoader.loadImage(null, imageUrl, options,
                                new BaseImageLoadingListener() {
                                    @Override
                                    public void onLoadingCancelled(
                                            String imageUri, RecyclingImageView view,LoadOptions options) {
                                        super.onLoadingCancelled(imageUri, view, options);
                                        if (shareModel == null) {
                                            return;
                                        }
                                        shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
                                        shareModel.setBitmap(shareBitmap);
                                        // A tap that came before the image was ready left
                                        // pendingShare set and shareChannel chosen, so it is
                                        // replayed here. Example: a wx tap at 0 ms and a load
                                        // failure at 300 ms still send the wx share, with the logo
                                        // as thumbnail.
                                        if (pendingShare.get()) {
                                            shareOnUiThread(shareChannel);
                                        } else {
                                            isImageReady = true;
                                        }
                                    }

                                    @Override
                                    public void onLoadingComplete(String uri,
                                                                  RecyclingImageView view,LoadOptions options,
                                                                  Drawable drawable, boolean isInMem) {
                                        super.onLoadingComplete(uri, view, options, drawable, isInMem);
                                        if (shareModel == null) {
                                            return;
                                        }

                                        if (drawable != null) {
                                            // The drawable is cast to BitmapDrawable to reach its
                                            // bitmap. The bitmap is marked as coming from the
                                            // cache, so onDestroy does not recycle a bitmap the
                                            // loader still holds.
                                            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                            shareBitmap = bitmapDrawable.getBitmap();
                                            shareBitmapFromCache = true;
                                            shareModel.setBitmap(shareBitmap);
                                            if (pendingShare.get()) {
                                                shareOnUiThread(shareChannel);
                                            } else {
                                                isImageReady = true;
                                            }
                                        } else {
                                            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
                                            shareModel.setBitmap(shareBitmap);
                                            if (pendingShare.get()) {
                                                shareOnUiThread(shareChannel);
                                            } else {
                                                isImageReady = true;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri,
                                                                RecyclingImageView view,LoadOptions options,
                                                                FailReason failReason) {
                                        super.onLoadingFailed(imageUri, view, options, failReason);
                                        if (shareModel == null) {
                                            return;
                                        }
                                        shareBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.share_logo);
                                        shareModel.setBitmap(shareBitmap);
                                        if (pendingShare.get()) {
                                            shareOnUiThread(shareChannel);
                                        } else {
                                            isImageReady = true;
                                        }
                                    }
                                });
                    }
                });
            } else {
                // This branch runs on imageLoadThread itself; shareOnUiThread moves any replay
                // back to the UI thread.
                if (shareModel == null) {
                    return;
                }
                shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
                shareModel.setBitmap(shareBitmap);
                if (pendingShare.get()) {
                    shareOnUiThread(shareChannel);
                } else {
                    isImageReady = true;
                }
            }
        }
    };


    boolean showShareCardMask = false;

    /**
     * Runs in a fixed order: readIntentExtras must fill the fields and shareModel before the
     * helpers attach, before the empty check below and before the view is chosen. If the host is
     * not a WXEntryActivity, that activity is finished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        Activity activity = getActivity();
        if (activity instanceof WXEntryActivity) {
            this.activity = (WXEntryActivity) activity;
            handler = WXEntryActivity.getHandler();
        } else {
            activity.finish();
        }

        progressDialog = new ProgressDialog(this.activity, R.style.ProgressDialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);


        // shareModel must exist before attach: WeChat's answer reaches onResp from there.
        readIntentExtras();
        wxShare = new WXShare();
        wxShare.attach(this);
        weiboShare = new WEIBOShare();
        weiboShare.attach(this);

        qqShare = new QQThirdShare();
        qqShare.attach(this);

        // When description, title and type are all empty and shareType is zero or less, there is
        // nothing to share and the activity is finished. A view is still built and returned.
        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(title)
                && TextUtils.isEmpty(type) && shareType <= 0) {
            activity.finish();
        }

        // A positive shareType gets an empty, fully transparent FrameLayout, since doShare needs
        // no panel. Otherwise the panel layout is inflated.
        if (shareType <= 0) {
            this.rootView = View.inflate(this.activity, R.layout.vc_7_3_4_newsfeed_share, null);
        } else {
            this.rootView = new FrameLayout(getActivity());
            this.rootView.setBackgroundColor(0x00000000);
        }
        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A non-null savedInstanceState means the fragment was recreated. In that case no share starts
     * again; only the activity's intent is given to weiboShare.handleShareResult. A fresh start
     * either shares at once or builds the panel. updateRenrenButton must follow initViews because
     * it uses the views found there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onViewCreated");
        if (savedInstanceState != null) {
            Log.d(LOG_TAG, "onViewCreated savedInstanceState != null");
            weiboShare.handleShareResult(activity.getIntent());
        } else {
            if (shareType > 0) {
                doShare();
            } else {
                initViews(view);
                updateRenrenButton();
            }
        }
    }

    /**
     * Logs a card share with the channel as extra, but only for the three fromWhere values tested
     * here; an empty or different fromWhere logs nothing.
     */
    private void reportShareCard(String channel) {
        if (this.fromWhere != null && !this.fromWhere.equals("")) {
            if (this.fromWhere.equals("is_from_profile_share_card")) {
                OpLog.forAction("Xa").setType("grpc").setExtra(channel)
                        .submit();
            } else if (this.fromWhere
                    .equals("is_from_newsfeed_share_card")) {
                OpLog.forAction("Xa").setType("xspc").setExtra(channel)
                        .submit();
            } else if (this.fromWhere
                    .equals("is_from_newtask_share_card")) {
                OpLog.forAction("Xa").setType("xrtz").setExtra(channel)
                        .submit();
            }
        }
    }

    /**
     * A non-empty from value on shareModel wins over the type. Otherwise type maps to a fixed log
     * code, any type starting with "H5" gives "h5", and anything else, null included, gives "".
     * Example: with from empty, "blog" returns "rzxs" and "H5_live" returns "h5". It reads
     * shareModel without a null check, so it needs readIntentExtras to have built the model.
     */
    private String getOpLogType(String type) {
        String shareType = shareModel.getFrom();
        if (!TextUtils.isEmpty(shareModel.getFrom())) {
            return shareType;
        }
        if ("photo".equals(type)) {
            return "dtxs";
        } else if ("album".equals(type)) {
            return "xcxs";
        } else if ("blog".equals(type)) {
            return "rzxs";
        } else if ("topic".equals(type)) {
            return "htjh";
        } else if ("chart".equals(type)) {
            return "tzjh";
        } else if (null != type && type.startsWith("H5")) {
            return "h5";
        }
        return "";
    }

    /**
     * Copies the launch extras into fields and builds shareModel from them. Defaults: title "",
     * privacyLevel 99, showRenren SHOW_RENREN_DEFAULT, callType 0 and fromWhere "". If the intent
     * carries no extras, nothing is read, shareModel stays null and no image load starts.
     */
    private void readIntentExtras() {
        extras = this.getActivity().getIntent().getExtras();
        if (extras != null) {
            this.title = extras.getString("title", "");
            this.sourceId = extras.getLong("source_id");
            this.photoId = extras.getLong("photo_id");
            this.photoTag = extras.getString("photo_tag");
            this.imageUrl = extras.getString("img_url");
            this.ownerId = extras.getLong("onwerid");
            this.from = extras.getString("from");
            this.type = extras.getString("type");
            this.description = extras.getString("description");
            this.shareType = extras.getInt("share_type");
            this.shareUrl = extras.getString("share_url");
            this.shareTo = extras.getString("share_to");
            this.shareRenrenBundle = extras.getBundle("share_renren_bundle");
            // 99 is also the one level that the owner checks in onClick let through for other
            // users' photos.
            this.privacyLevel = extras.getInt("privacyLevel", 99);
            this.showRenren = extras.getInt("showRenren", RenrenUrlHandler.SHOW_RENREN_DEFAULT);
            this.actorName = extras.getString("actor_Name");
            shareModel= new ShareModel(title, sourceId, photoId, photoTag,
                    imageUrl, ownerId, from, type, description, shareType,
                    shareUrl, privacyLevel, showRenren, actorName);
            shareModel.setShareWxUrl(extras.getString("share_wx_url", ""));
            callType = extras.getInt("call_type", 0);
            shareModel.setCallType(callType);
            shareModel.shareTo = shareTo;
            this.showShareCardMask = extras.getBoolean("isShowShareCardMengCeng", false);
            this.fromWhere = extras.getString("is_from_where", "");

            // 是否需要显示分享到卡片引导的蒙层
            SettingManager.getInstance().setShowShareCardMask(showShareCardMask);
            Log.d(LOG_TAG, shareModel.toString());

            // The load starts only after shareModel exists, because every image callback stores
            // the bitmap into it and returns early on null.
            imageLoadThread.start();
        }
    }

    /**
     * Runs the direct share chosen by the intent; with no network the activity closes at once. The
     * shareType switch and then each shareTo test run one after another, not as alternatives. Each
     * match logs, sets shareChannel, and either shares now or sets pendingShare. Example:
     * shareType 2 with shareTo "qq" and the image ready calls shareTextToFriend and then
     * shareToQQ, leaving shareChannel "qq". Because later matches overwrite shareChannel, only the
     * last one is replayed when the image arrives.
     */
    private void doShare() {
        Log.d(LOG_TAG, "goToShare share_type = " + shareType);
        if (!checkNetwork()) {
            if (this.activity != null) {
                this.activity.finish();
            }
            return;
        }
        // Cases 1 and 2 send text to WeChat at once without waiting for the image; cases 3 to 7
        // need the bitmap first.
        switch (shareType) {
            case 1:
                OpLog.forAction("Xa").setType(getOpLogType(type))
                        .setExtra("pyq").submit();
                shareChannel = "py";
                wxShare.shareTextToTimeline(shareModel);
                break;
            case 2:
                OpLog.forAction("Xa").setType(getOpLogType(type))
                        .setExtra("wx").submit();
                shareChannel = "wx";
                wxShare.shareTextToFriend(shareModel);
                break;
            case 3:
                OpLog.forAction("Xa").setType(getOpLogType(type))
                        .setExtra("wb").submit();
                shareChannel = "wb";
                if (isImageReady) {

                    weiboShare.share(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;
            // Cases 4 and 6 make the same shareWithFlow call and differ only in what they log.
            // Case 5 uses retryShare where case 7 uses share.
            case 4:
                OpLog.forAction("Xa").setType("dtfb")
                        .setExtra("py").submit();
                shareChannel = "py";
                if (isImageReady) {

                    wxShare.shareWithFlow(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;
            case 5:
                OpLog.forAction("Xa").setType("dtfb")
                        .setExtra("wb").submit();
                shareChannel = "wb";
                if (isImageReady) {
                    weiboShare.retryShare(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;
            case 6:
                OpLog.forAction("Xa").setType(shareModel.getFrom())
                        .setExtra("py").submit();
                shareChannel = "py";
                if (isImageReady) {
                    wxShare.shareWithFlow(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;
            case 7:
                OpLog.forAction("Xa").setType(shareModel.getFrom())
                        .setExtra("wb").submit();
                shareChannel = "wb";
                if (isImageReady) {
                    weiboShare.share(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;

        }

        if (!TextUtils.isEmpty(shareTo)
                && "pyq".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("pyq").submit();
            shareChannel = "py";
            if (isImageReady) {
                wxShare.shareWithFlow(shareModel);
            } else {
                pendingShare.set(true);
            }
        }

        if (!TextUtils.isEmpty(shareTo)
                && "wb_web".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("wb").submit();
            shareChannel = "wb_web";

            if (isImageReady) {
                weiboShare.retryShare(shareModel);
            } else {
                pendingShare.set(true);
            }
        }

        if (!TextUtils.isEmpty(shareTo)
                && "qq".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("qq").submit();
            shareChannel = "qq";
            if (isImageReady) {
                qqShare.shareToQQ(shareModel);
            } else {
                pendingShare.set(true);
            }
        }

        // For "wx_wb", both parts start here once the image is ready.
        if (!TextUtils.isEmpty(shareTo)
                && "wx_wb".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("pyq").submit();
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("wb").submit();
            shareChannel = "wx_wb";
            if (isImageReady) {
                wxShare.shareWithFlow(shareModel);
                weiboShare.retryShare(shareModel);
            } else {
                pendingShare.set(true);
            }
        }

        // For "wx_qq", and likewise "wx_wb_qq" below, only the WeChat part starts here. onResp
        // starts qqShare (and for "wx_wb_qq" also weiboShare) after WeChat replies.
        if (!TextUtils.isEmpty(shareTo)
                && "wx_qq".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("pyq").submit();
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("qq").submit();
            shareChannel = "wx_qq";
            if (isImageReady) {
                wxShare.shareWithFlow(shareModel);
            } else {
                pendingShare.set(true);
            }
        }

        if (!TextUtils.isEmpty(shareTo)
                && "qq_wb".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("wb").submit();
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("qq").submit();
            shareChannel = "qq_wb";
            if (isImageReady) {
                qqShare.shareToQQ(shareModel);
                weiboShare.retryShare(shareModel);
            } else {
                pendingShare.set(true);
            }
        }

        if (!TextUtils.isEmpty(shareTo)
                && "wx_wb_qq".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("pyq").submit();
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("qq").submit();
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("wb").submit();
            shareChannel = "wx_wb_qq";
            if (isImageReady) {
                wxShare.shareWithFlow(shareModel);
            } else {
                pendingShare.set(true);
            }
        }

        // "wx" is the only shareTo that schedules finishDelayed right after sharing. The others
        // are closed by onResume after a pause or by onResp.
        if (!TextUtils.isEmpty(shareTo)
                && "wx".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("wx").submit();
            shareChannel = "wx";
            if (isImageReady) {
                wxShare.shareMessage(shareModel);
                finishDelayed();
            } else {
                pendingShare.set(true);
            }
        }

        if (!TextUtils.isEmpty(shareTo)
                && "qz".equals(shareTo)) {
            OpLog.forAction("Xa").setType(shareModel.getFrom())
                    .setExtra("qz").submit();
            // The stored channel is "qzone" although shareTo is "qz", because dispatchShare
            // matches on "qzone".
            shareChannel = "qzone";
            if (isImageReady) {
                qqShare.shareToQzone(shareModel);
            } else {
                pendingShare.set(true);
            }
        }

        // Set even when no case or shareTo matched; onPause still turns it into needToFinish.
        shareStarted = true;
    }

    /**
     * Replays a pending share on the UI thread, since the no-URL image branch calls in from
     * imageLoadThread. In panel mode (shareType <= 0) the activity closes 150 ms later for every
     * channel except "wb", which leaves it open. In direct mode, finishing is left to onResume and
     * onResp.
     */
    private void shareOnUiThread(final String shareChannel){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchShare(shareChannel);
                if (shareType <= 0 && !"wb".equals(shareChannel)) {
                    finishDelayed();
                }
            }
        });
    }
    /**
     * Turns off card mode and shows the copy text. On tap it puts ThirdConstant.CARD_LINK_PREFIX +
     * the model's description + "/card" on the clipboard. Example: a description "123" copies the
     * prefix followed by "123/card". Devices above API 11 use the content ClipboardManager with a
     * plain-text ClipData; older ones use the text ClipboardManager.
     */
    private void setupCopyLink() {
        isCardMode = false;
        copyTextView.setVisibility(View.VISIBLE);
        copyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = ThirdConstant.CARD_LINK_PREFIX + shareModel.getDescription() + "/card";
                if (Build.VERSION.SDK_INT > 11) {
                    ClipboardManager clipboard = (ClipboardManager) RenrenApplication
                            .getContext().getSystemService(
                                    Context.CLIPBOARD_SERVICE);
                    ClipData clip1 = android.content.ClipData.newPlainText("url", link);
                    clipboard.setPrimaryClip(clip1);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) RenrenApplication
                            .getContext().getSystemService(
                                    Context.CLIPBOARD_SERVICE);
                    clipboard.setText(link);
                }
                Methods.showToast(getString(R.string.copy_success), false);
                OpLog.forAction("Zn").setType("Ca").submit();
            }
        });
    }
    /**
     * Only callType 1 changes the panel: it adds the copy link and the card title.
     */
    private void setupCardMode() {
        if (callType == 1) {
            setupCopyLink();
            shareTitleView.setText(getString(R.string.share_card_to));
        }
    }

    private void setButtonListeners(View.OnClickListener listener) {

        qqButton.setOnClickListener(listener);
        qzoneButton.setOnClickListener(listener);
    }

    private void setButtonsVisibility(int visibility) {

        qqButton.setVisibility(visibility);
        qzoneButton.setVisibility(visibility);
    }

    /**
     * qq and qzone become visible and clickable for callType 1 or 2, or when a share bundle was
     * passed. The renren button is shown only for callType 1 from the profile share card, then
     * showRenren overrides that. Example: callType 1 from the profile card with showRenren
     * HIDE_RENREN ends hidden.
     */
    private void updateRenrenButton() {
        if (callType == 1 || callType == 2 || shareRenrenBundle != null) {

            setButtonsVisibility(View.VISIBLE);
            setButtonListeners(this);
        }

        if (callType == 1
                && fromWhere
                .equals("is_from_profile_share_card")) {
            renrenButton.setVisibility(View.VISIBLE);
            renrenButton.setOnClickListener(this);
        } else {
            renrenButton.setVisibility(View.GONE);
            renrenButton.setOnClickListener(null);
        }

        // 分享到人人处理
        if (showRenren == RenrenUrlHandler.SHOW_RENREN) {
            renrenButton.setVisibility(View.VISIBLE);
            renrenButton.setOnClickListener(this);
        } else if (showRenren == RenrenUrlHandler.HIDE_RENREN) {
            renrenButton.setVisibility(View.GONE);
            renrenButton.setOnClickListener(null);
        }
    }

    /**
     * Only direct-share mode closes here. Once doShare has run and the app has paused,
     * needToFinish is set, so returning from the target app finishes the activity 150 ms later.
     * Panel mode waits for a button, an outside tap or onResp.
     */
    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume isNeedToFinish = " + needToFinish);
        super.onResume();
        hideKeyboard();
        if (shareType > 0 && needToFinish) {
            finishDelayed();
        }
    }

    /**
     * Ignores pauses before any share started, such as the panel simply being shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (shareStarted) {
            needToFinish = true;
        }
    }

    /**
     * Recycles shareBitmap unless the image loader's cache still holds it. Nulling shareModel
     * makes any late image callback return early. The static handler is cleared for every
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageLoadThread != null) {
            imageLoadThread.interrupt();
            imageLoadThread = null;
        }

        if (shareBitmap != null && !shareBitmapFromCache) {
            shareBitmap.recycle();
        }

        if (wxShare != null) {
            wxShare = null;
        }

        if (weiboShare != null) {
            weiboShare = null;
        }


        if (shareModel != null) {
            shareModel = null;
        }

        if (handler != null) {
            handler = null;
        }
    }

    /**
     * Shows a short toast when offline and returns the same flag. onClick returns quietly on
     * false, while doShare also finishes the activity.
     */
    private boolean checkNetwork() {
        boolean networkConnectionAvailable = Methods.isNetworkAvailable(activity,
                false);
        if (!networkConnectionAvailable) {
            Toast.makeText(RenrenApplication.getContext(),
                    "网络无法连接，请检查您的网络", Toast.LENGTH_SHORT).show();
        }
        return networkConnectionAvailable;
    }


    /**
     * Must run before updateRenrenButton and before any click, since both use the view fields set
     * here. Only panel mode calls it, so the views stay null in direct mode.
     */
    private void initViews(View rootView) {

        shareRootLayout = (RelativeLayout) rootView
                .findViewById(R.id.newfeed_share);

        sinaButton = (LinearLayout) rootView
                .findViewById(R.id.share_sina_button);

        renrenButton = (LinearLayout) rootView
                .findViewById(R.id.share_renren_button);

        wxPyqButton = (LinearLayout) rootView
                .findViewById(R.id.share_wx_pyq_button);

        wxButton = (LinearLayout) rootView
                .findViewById(R.id.share_wx_button);

        cancelButton = (TextView) rootView
                .findViewById(R.id.share_cancel_btn);

        qqButton = (LinearLayout) rootView
                .findViewById(R.id.share_qq_button);

        qzoneButton = (LinearLayout) rootView
                .findViewById(R.id.share_qzone_button);

        renrenButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        wxPyqButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);


        // 点击分享面板上方的空白区域时收起面板
        rootView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && (Variables.screenHeight - ((int) event.getY()) > rootView
                    .findViewById(R.id.share_cancel_area).getHeight())) {
                slideOutAndFinish();
            }
            // Returning false lets the touch continue to the panel's own views.
            return false;
        });
        copyTextView = (TextView) rootView
                .findViewById(R.id.long_click_to_copy_tv);
        shareTitleView = (TextView) rootView.findViewById(R.id.share_title);

        setupCardMode();

        // The panel starts below its place by the window height minus the status bar height and
        // slides up in 500 ms. Example: 1920 - 60 = 1860 px to 0.
        int windowHeight = ((WindowManager) activity
                .getSystemService("window")).getDefaultDisplay().getHeight();
        int shareHeight = Methods.getStatusBarHeight();
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, windowHeight - shareHeight,
                Animation.ABSOLUTE, 0);
        translateAnimation.setDuration(WXEntryFragment.ANIMATION_DURATION);
        shareRootLayout.startAnimation(translateAnimation);
    }

    /**
     * Each share button first checks the network (returning quietly when offline) and logs the
     * tap. It then applies one rule: a viewer who is not the owner cannot share a photo whose
     * privacyLevel is not 99. Example: user_id 5, ownerId 7, privacyLevel 0 and type "photo" show
     * the privacy toast and close; with privacyLevel 99 the share proceeds. If the image is not
     * ready, the tap only sets pendingShare and the image callback completes it.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.share_wx_pyq_button:
                if (!checkNetwork()) {
                    return;
                } else {
                    OpLog.forAction("Xa").setType(getOpLogType(type)).setExtra("pyq").submit();
                }
                if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && type.indexOf("photo") != -1) {
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                } else {
                    shareChannel = "py";
                    if (isImageReady) {
                        reportShareCard("py");
                        wxShare.shareWithFlow(shareModel);
                        finishDelayed();
                    } else {
                        pendingShare.set(true);
                    }
                }
                break;
            case R.id.share_qq_button:
                if (!checkNetwork()) {
                    return;
                } else {
                    OpLog.forAction("Xa").setType(getOpLogType(type)).setExtra("qq").submit();
                }
                if (Variables.user_id != ownerId && privacyLevel != 99
                        // 分享到人人图片隐私默认传的为99
                        && type != null && type.indexOf("photo") != -1) {
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                } else {
                    shareChannel = "qq";
                    if (isImageReady) {
                        onShareDone();
                        reportShareCard("wx");
                        qqShare.shareToQQ(shareModel);
                        finishDelayed();
                    } else {
                        pendingShare.set(true);
                    }

                }
                break;
            case R.id.share_wx_button:
                if (!checkNetwork()) {
                    return;
                } else {
                    OpLog.forAction("Xa").setType(getOpLogType(type)).setExtra("wx").submit();
                }
                if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && type.indexOf("photo") != -1) {
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                } else {
                    shareChannel = "wx";
                    if (isImageReady) {
                        onShareDone();
                        reportShareCard("wx");
                        wxShare.shareMessage(shareModel);
                        finishDelayed();
                    } else {
                        pendingShare.set(true);
                    }
                }
                break;
            case R.id.share_sina_button:
                if (!checkNetwork()) {
                    return;
                } else {
                    OpLog.forAction("Xa").setType(getOpLogType(type)).setExtra("wb").submit();
                }
                if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && type.indexOf("photo") != -1) {
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                    return;
                }
                // Unlike the other buttons, "wb" does not call finishDelayed, so the activity
                // stays open after weiboShare.share.
                shareChannel = "wb";
                if (isImageReady) {
                    reportShareCard("wb");
                    weiboShare.share(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;
            case R.id.share_qzone_button:
                if (!checkNetwork()) {
                    return;
                } else {
                    OpLog.forAction("Xa").setType(getOpLogType(type)).setExtra("qz").submit();
                }
                if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && type.indexOf("photo") != -1) {
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                    finishDelayed();
                } else {
                    shareChannel = "qzone";
                    if (isImageReady) {
                        onShareDone();
                        reportShareCard("qzone");
                        qqShare.shareToQzone(shareModel);
                        finishDelayed();
                    } else {
                        pendingShare.set(true);
                    }
                }
                break;
            // Checks neither the network nor the owner rule. A "card" type with privacyLevel 99
            // opens the share publisher with the card image. An "H5" type opens the link
            // publisher, and anything else shows the privacy toast. In every branch the activity
            // closes 150 ms later.
            case R.id.share_renren_button:
                if (privacyLevel == 99 && type != null && type.equals("card")) {
                    // This publisher ShareModel is a different class from the field shareModel and
                    // is built here from the fields.
                    com.meltavex.mobile.android.publisher.ShareModel shareModel = new com.meltavex.mobile.android.publisher.ShareModel();
                    shareModel.shareImageUrls = new ArrayList<>(
                            Arrays.asList(new String[]{imageUrl}));
                    shareModel.title = title;
                    shareModel.isLocal = false;

                    InputPublisherActivity.showSharePublisher(
                            VarComponent.getCurrentActivity(), shareRenrenBundle,
                            null, handler, sourceId, 0L, 701,
                            shareModel, false,
                            false);
                } else if (type != null && type.startsWith("H5")) {
                    InputPublisherActivity.showShareLinkPublisher(activity, false, true, shareUrl, null, title,
                            imageUrl, 0, 0, 0);
                } else {
                    Methods.showToast("由于隐私设置，无法分享该内容", true);
                }
                finishDelayed();
                break;
            // The cancel button and any other view id slide the panel out.
            default:
                slideOutAndFinish();
                break;
        }
    }

    /**
     * Slides the panel down by the full window height in 500 ms. setFillAfter keeps it off-screen
     * for the last frame, and the activity finishes when the animation ends. It needs
     * shareRootLayout, so only panel mode can use it.
     */
    private void slideOutAndFinish(){
        int windowHeight = ((WindowManager) this.activity
                .getSystemService("window")).getDefaultDisplay().getHeight();
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, windowHeight);
        translateAnimation.setDuration(WXEntryFragment.ANIMATION_DURATION);
        this.shareRootLayout.startAnimation(translateAnimation);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activity.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * Disables the two WeChat buttons so a second tap cannot start another share, then finishes
     * the activity 150 ms later. new Handler() binds to the calling thread's Looper, and every
     * caller here runs on the UI thread.
     */
    private void finishDelayed() {
        if (wxPyqButton != null) {
            wxPyqButton.setClickable(false);
        }

        if (wxButton != null) {
            wxButton.setClickable(false);
        }

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                activity.finish();
            }
        }, 150);
    }

    /**
     * Maps a stored channel to the helper calls for a replayed share; the names match those set in
     * doShare and onClick. An unknown channel does nothing. "wx_qq" and "wx_wb_qq" start only
     * WeChat here, and onResp adds the rest.
     */
    private void dispatchShare(String shareChannel) {
        if ("wx".equals(shareChannel)) {
            wxShare.shareMessage(shareModel);

        } else if ("py".equals(shareChannel)) {
            wxShare.shareWithFlow(shareModel);
        } else if ("wb_web".equals(shareChannel)) {
            weiboShare.retryShare(shareModel);
        } else if ("wx_wb".equals(shareChannel)) {
            wxShare.shareWithFlow(shareModel);
            weiboShare.retryShare(shareModel);
        } else if ("wb".equals(shareChannel)) {
            weiboShare.share(shareModel);
        } else if ("qzone".equals(shareChannel)) {
            qqShare.shareToQzone(shareModel);
        } else if ("qq".equals(shareChannel)) {
            qqShare.shareToQQ(shareModel);
        } else if ("wx_qq".equals(shareChannel)) {
            wxShare.shareWithFlow(shareModel);
        } else if ("qq_wb".equals(shareChannel)) {
            qqShare.shareToQQ(shareModel);
            weiboShare.retryShare(shareModel);
        } else if ("wx_wb_qq".equals(shareChannel)) {
            wxShare.shareWithFlow(shareModel);
        }
    }

    /**
     * On ERR_OK it clears the bitmap cache, notifies success, posts EventShare(true) on EventBus
     * and shows a toast. Cancel, auth-denied and other codes notify failure; the first two also
     * show a toast. It reads shareModel and the helpers, so it relies on the fragment not having
     * been destroyed.
     */
    @ProguardKeep
    public void onResp(BaseResp _resp) {
        switch (_resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                BitMapUtil.clearCache();
                onShareDone();
                ThirdShareUtil.notifyShareSuccess(shareModel);
                EventBus.getDefault().post(new EventShare(true));
                Methods.showToast(getActivity().getResources().getString(R.string.wx_errcode_success), true);
                //如果分享的是flash消息
                if("flash_chat".equals(shareModel.getType())){
                    OpLog.forAction("Ge")
                            .setType("Cb")
                            .setExtra(shareModel.shareTo).submit();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ThirdShareUtil.notifyShareFailure(shareModel);
                Methods.showToast(getActivity().getResources().getString(R.string.wx_errcode_cancel), true);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ThirdShareUtil.notifyShareFailure(shareModel);
                Methods.showToast(getActivity().getResources().getString(R.string.wx_errcode_deny), true);
                break;
            default:
                ThirdShareUtil.notifyShareFailure(shareModel);
                break;
        }
        // These follow-ups run whatever the WeChat result was: "wx_qq" starts qqShare, and
        // "wx_wb_qq" also starts weiboShare.retryShare. The activity is finished only after them.
        if ("wx_qq".equals(
                shareChannel)) {
            qqShare.shareToQQ(shareModel);
        } else if ("wx_wb_qq".
                equals(shareChannel)) {
            qqShare.shareToQQ(shareModel);
            weiboShare.retryShare(shareModel);
        }
        activity.finish();
    }

    private void onShareDone(){
    }

    /**
     * Passes an incoming intent to both wxShare and weiboShare. The null checks cover calls that
     * arrive after onDestroy cleared the helpers.
     */
    @ProguardKeep
    public void responseWB(Intent intent) {
        if (wxShare != null) {
            wxShare.handleResponse(intent);
        }

        if (weiboShare != null) {
            weiboShare.handleShareResult(intent);
        }
    }

}
