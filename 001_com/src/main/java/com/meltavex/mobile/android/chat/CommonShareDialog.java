/*
 * Shows a dialog that previews a chat message (text, photo, photo with text, voice or video)
 * before sharing it, with a location row and a text box. One of the setDataFrom methods must build
 * the data model before show(). onCreate then creates the location helper, inflates the layout,
 * binds the views and fills the preview from the model. Tapping the location row starts a device
 * locate, and a successful locate triggers a nearby-place request; setPoiState posts each outcome
 * to the row as loading, located, failed or cancelled. Height changes passed to the listener on
 * the resize frame reach SizeHandler, which lifts the row below the content with a negative top
 * margin when the window shrinks and restores it when the window grows back.
 */
package com.meltavex.mobile.android.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 聊天消息的通用分享对话框
 */
public class CommonShareDialog extends Dialog {

    // 位置状态
    public static final int STATE_LOADING = 1;
    /**
     * These are the location-row states; setPoiState compares them only by equality in its switch.
     */
    public static final int STATE_FAILED = 2;
    public static final int STATE_LOCATED = 4;
    public static final int STATE_CANCELLED = 5;
    public static final int STATE_RESERVED = 6;

    /**
     * 数据模型, 可以从 Room、Session、Contact 相关数据对象转化而来
     */
    private CommonShareDialogDataModel dataModel;

    /**
     * The setDataFrom methods set this; while it is false, onCreate dismisses the dialog instead
     * of building it.
     */
    protected boolean dataReady = false;

    /**
     * This becomes false once the window has shrunk and the row has been pulled up. It returns to
     * true only when the window grows past initialHeight.
     */
    private boolean contentExpanded = true;

    /**
     * Pixel height read from feed_to_talk_dialog_height in bindViews; a growing layout restores
     * the row only when its height is above this value.
     */
    public int initialHeight = 0;

    /**
     * Tallest measured height of the resize frame seen so far, and the base for every negative
     * top-margin offset. It starts at 0 and only ever grows.
     */
    public int maxHeight = 0;

    /**
     * Message codes for sizeHandler. They are instance fields, so SizeHandler compares them
     * through the dialog it holds.
     */
    public int MSG_RESET_OFFSET = 0;

    public int MSG_SCROLL_OFFSET = 1;

    public int MSG_LAYOUT_CHANGED = 2;

    private BaseActivity activity;

    private LayoutInflater inflater;

    private View loadingView;

    private MessageHistory messageHistory;

    private View statusArea;

    private View photoOneArea;

    private View linkArea;

    private View voiceArea;

    private View videoArea;

    /**
     * Handed to ThirdAppShareDialog when OK is tapped on a dialog built with the two-argument
     * constructor.
     */
    private Bundle extras;

    /**
     * Only the one-argument constructor sets this to true; in that case OK just closes the dialog.
     */
    private boolean fromThirdApp = false;

    private Button okButton;

    private Button cancelButton;

    private TextView titleView;

    private ImageView shareDivider;

    private View originalDivider;

    private TextView appSourceView;

    private View contentEditDivider;

    private EditText editText;

    private CommonShareDialogResizeFrameLayout resizeFrame;

    private LinearLayout feedContentEditDivider;

    /**
     * Layout params of feedContentEditDivider. SizeHandler changes this same object in place to
     * move that row.
     */
    public RelativeLayout.LayoutParams poiLayoutParams;

    /**
     * Set to true when a locate starts; location callbacks and replies are dropped while it is
     * false. Only the loading-state click listener sets it back to false.
     */
    private boolean poiLocating = false;

    private RelativeLayout poiLayout;

    private String poiText;

    private ImageView poiIcon;

    private TextView positionText;

    /**
     * Place name from the reply's info object; it stays empty until a reply supplies one.
     */
    private String poiName = "";

    private BaseLocationImpl locationHelper;

    /**
     * Extra data from the last successful locate, passed unchanged into the nearby-place request.
     */
    private JsonObject locateInfo = null;

    protected boolean useCache;

    /**
     * need2deflect value taken from the locate, the reply or the helper, and sent with the
     * request.
     */
    private int deflectFlag;

    /**
     * Both coordinates start at 255000000. The row becomes located only when a successful reply
     * gives values that differ from this default.
     */
    private long longitude = 255000000L;

    private long latitude = 255000000L;

    /**
     * Set to true only in the located state and to false in every other handled state.
     */
    private boolean poiLocated = false;

    /**
     * Constructor without extras: it sets third-party-app mode, so OK only dismisses. The context
     * must be a BaseActivity, or the cast throws ClassCastException.
     */
    public CommonShareDialog(Context context) {
        super(context, R.style.feed_to_talk_dialog_style);

        activity = (BaseActivity) context;
        maxHeight = 0;
        fromThirdApp = true;
    }

    /**
     * Constructor with extras, which are kept for ThirdAppShareDialog; fromThirdApp stays false.
     */
    public CommonShareDialog(Context context, Bundle bundleExtras) {
        super(context, R.style.feed_to_talk_dialog_style);
        this.activity = (BaseActivity) context;
        this.extras = bundleExtras;
        maxHeight = 0;
    }

    /**
     * Starts a fresh device locate with no cache, no waiting and no address lookup. The anonymous
     * listener stores a successful result and goes on to fetchNearbyPoi.
     */
    private void requestLocation() {
        locationHelper.setUseCache(false);
        locationHelper.setLocating(true);
        locationHelper.setNeedWait(false);
        locationHelper.setNeedAddress(false);
        locationHelper.startLocate(true, new BaseLocationImpl$LocateStatusListener() {

            @Override
            public void onLocateCancelled() {
            }

            @Override
            public void onLocateStart() {

            }

            @Override
            public void onLocateFailed() {
                // A failure that arrives after the user has cancelled is ignored, so the cancel
                // prompt stays on screen.
                if (poiLocating) {
                    setPoiState(STATE_FAILED);
                }
            }

            @Override
            public void onLocateSuccess(long lat_gps, long lon_gps, JsonObject locateInfo,
                    int need2deflect, boolean needWait, boolean useCache) {
                // A late success after a cancel is dropped, so its coordinates neither overwrite
                // state nor start a request.
                if (!poiLocating) {
                    return;
                }
                // 保存定位数据，用于获取附近poi点
                latitude = lat_gps;
                longitude = lon_gps;
                CommonShareDialog.this.locateInfo = locateInfo;
                deflectFlag = need2deflect;
                CommonShareDialog.this.useCache = useCache;
                // 获取POI点
                fetchNearbyPoi(needWait);
            }
        });
    }

    /**
     * Requests nearby places for the stored coordinates and updates the row from the reply. The
     * coordinates, deflect flag, locateInfo and useCache must already have been set by
     * onLocateSuccess or saveLocateCache.
     */
    private void fetchNearbyPoi(boolean needWait) {
        locationHelper.setNeedWait(needWait);
        INetResponse nn = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response,
                    Throwable error) {
                // A null or non-object response is ignored, so the POI row keeps its current state
                // and no error is shown. A reply that arrives after locating was cancelled is
                // ignored too.
                if (response != null && poiLocating) {
                    if (response instanceof JsonObject) {
                        JsonObject result = (JsonObject) response;
                        JsonArray poiList = result.getJsonArray("poi_list");

                        JsonObject locatedPoi = result
                                .getJsonObject("info");
                        // The name is taken here whenever both poi_list and info exist, even if
                        // the reply then turns out to carry an error.
                        if (poiList != null && locatedPoi != null) {
                            poiName = locatedPoi.getString("name");
                        }
                        // On success, the reply's own coordinates replace the located ones. A
                        // missing field falls back to the default value, which then keeps the row
                        // from being marked located.
                        if (Methods.noError(request, result, false)) {
                            latitude = result.getNum("lat_gps",
                                    255000000L);
                            longitude = result.getNum("lon_gps",
                                    255000000L);
                            deflectFlag = (int) result.getNum("need2deflect");
                            // 从info中取poi名称
                            setPoiNameFromInfo(result.getJsonObject("info"));

                            // The locate type is kept in the static Variables.locateType, so the
                            // value outlives this dialog.
                            Variables.locateType = (int) result.getNum("locate_type");
                            if (Variables.locateType == 2) {
                                locationHelper.setLocateTimeout(20);
                            } else {
                                locationHelper.setLocateTimeout(20);
                            }

                            // For example, lat_gps 39900000 with lon_gps 116400000 marks the row
                            // located. If lon_gps is missing, it reads back as the default and the
                            // row stays in loading.
                            if (latitude != 255000000L
                                    && longitude != 255000000L) {
                                setPoiState(STATE_LOCATED);
                            }
                        } else { // 有错误，错误信息
                            // Error replies are sorted in handleLocateError, which may fail the
                            // row or repeat this request.
                            handleLocateError(result);
                        }
                    }

                }
            }
        };
        // The request goes out only after the callback is built, with the current coordinates,
        // deflect flag, locateInfo and useCache.
        ServiceProvider.getPoiList(1L, latitude, longitude, deflectFlag, locateInfo,
                null, nn, activity, useCache, false, 383,
                0);
    }

    /**
     * Fills the preview and wires the buttons. It must run after bindViews, because it uses the
     * area views and, through setPoiState, resizeFrame. With setCancelable(false), the back key
     * cannot close the dialog, so only the two buttons can.
     */
    private void populateContent() {
        setCancelable(false);
        // The row starts in the cancelled state, which shows the prompt that starts a locate when
        // tapped.
        setPoiState(STATE_CANCELLED);
        // Placeholder and failure images; only the photo-with-text and video previews use them,
        // while the photo and voice previews pass null options.
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.buddy_bg_feed_share_dialog_default_frame;
        options.imageOnFail = R.drawable.buddy_bg_feed_share_dialog_default_frame;
        switch (dataModel.shareDialogType) {
            // For plain text, the share divider shows only while isSending is true; otherwise the
            // original divider shows.
            case ONLY_TEXT:
                statusArea.setVisibility(View.VISIBLE);
                titleView.setText(dataModel.title);

                if (dataModel.isSending) {
                    shareDivider.setVisibility(View.VISIBLE);
                    originalDivider.setVisibility(View.GONE);
                } else {
                    shareDivider.setVisibility(View.GONE);
                    originalDivider.setVisibility(View.VISIBLE);
                }

                TextView statusContent = (TextView) this
                        .findViewById(R.id.dialog_content_status);
                statusContent.setText(dataModel.description);
                break;
            case ONLY_PHOTO: {
                photoOneArea.setVisibility(View.VISIBLE);
                shareDivider.setVisibility(View.GONE);
                originalDivider.setVisibility(View.VISIBLE);
                titleView.setText(dataModel.title);
                AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) this
                        .findViewById(R.id.dialog_photo_image);
                // extraData1 is loaded as a local file, with lowResUrl as the fallback. Without
                // extraData1, lowResUrl is loaded directly, or an empty string when it is null
                // too.
                if (!TextUtils.isEmpty(dataModel.extraData1)) {
                    // 设置照片部分
                    loadImageWithFallback(image, dataModel.extraData1,
                            dataModel.lowResUrl, null);

                } else {
                    if (dataModel.lowResUrl != null) {
                        image.loadImage(dataModel.lowResUrl, null, null);
                    } else {
                        image.loadImage("", null, null);
                    }

                }
            }
                break;
            case PHOTO_TEXT: {
                linkArea.setVisibility(View.VISIBLE);
                shareDivider.setVisibility(View.GONE);
                originalDivider.setVisibility(View.VISIBLE);
                titleView.setText(dataModel.title);
                AutoAttachRecyclingImageView linkImage = (AutoAttachRecyclingImageView) this
                        .findViewById(R.id.dialog_link_image);
                TextView linkTextContent = (TextView) this
                        .findViewById(R.id.dialog_link_desc);
                if (!TextUtils.isEmpty(dataModel.extraData1)) {
                    loadImageWithFallback(linkImage, dataModel.extraData1,
                            dataModel.lowResUrl, options);
                } else {
                    if (dataModel.lowResUrl != null) {
                        linkImage.loadImage(dataModel.lowResUrl, options, null);
                    } else {
                        linkImage.loadImage("", options, null);
                    }
                }
                linkTextContent.setText(dataModel.description);
            }
                break;

            case VOICE: {
                voiceArea.setVisibility(View.VISIBLE);
                shareDivider.setVisibility(View.GONE);
                originalDivider.setVisibility(View.VISIBLE);
                titleView.setText(dataModel.title);

                AutoAttachRecyclingImageView voiceImageView = (AutoAttachRecyclingImageView) this
                        .findViewById(R.id.dialog_voice_image);
                if (!TextUtils.isEmpty(dataModel.extraData1)) {
                    // 设置语音图片
                    loadImageWithFallback(voiceImageView, dataModel.extraData1,
                            dataModel.lowResUrl, null);
                } else {
                    if (dataModel.lowResUrl != null) {
                        voiceImageView.loadImage(dataModel.lowResUrl, null,
                                null);
                    } else {
                        voiceImageView.loadImage("", null, null);
                    }
                }
                break;
            }
            case VIDEO: {
                videoArea.setVisibility(View.VISIBLE);
                shareDivider.setVisibility(View.GONE);
                originalDivider.setVisibility(View.VISIBLE);
                titleView.setText(dataModel.title);

                AutoAttachRecyclingImageView videoImageView = (AutoAttachRecyclingImageView) this
                        .findViewById(R.id.dialog_video_image);
                TextView videoTextContent = (TextView) this
                        .findViewById(R.id.dialog_video_desc);

                if (!TextUtils.isEmpty(dataModel.extraData1)) {
                    loadImageWithFallback(videoImageView, dataModel.extraData1,
                            dataModel.lowResUrl, options);
                } else {
                    if (dataModel.lowResUrl != null) {
                        videoImageView
                                .loadImage(dataModel.lowResUrl, options, null);
                    } else {
                        videoImageView.loadImage("", options, null);
                    }
                }

                videoTextContent.setText(dataModel.description);
                break;
            }
        }

        // App messages show a line naming the source app in place of the content edit divider.
        if (dataModel.isAppMsg) {
            appSourceView.setVisibility(View.VISIBLE);
            contentEditDivider.setVisibility(View.GONE);
            appSourceView.setText(getContext().getString(
                    R.string.common_share_dialog_app_source,
                    dataModel.appSourceName));
        } else {
            appSourceView.setVisibility(View.GONE);
            contentEditDivider.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The soft keyboard of the focused view, if there is one, is hidden before the
                // dialog closes.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(
                                    android.content.Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(
                                    android.content.Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                dismiss();

                // Only a dialog built with extras opens ThirdAppShareDialog, after this one is
                // dismissed, using the same extras.
                if (!fromThirdApp) {
                    new ThirdAppShareDialog(activity, extras).show();
                }
            }
        });

        // The keyboard starts hidden. ADJUST_RESIZE makes the window resize when the keyboard
        // opens, which changes the height of the resize frame.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Looks up the views from the content layout, so it is valid only after setContentView in
     * onCreate. It also attaches the height listener, seeded with initialHeight.
     */
    private void bindViews() {
        statusArea = findViewById(R.id.dialog_feed_area_status);
        photoOneArea = findViewById(R.id.dialog_feed_area_photo_one);
        linkArea = findViewById(R.id.dialog_feed_area_link);
        voiceArea = findViewById(R.id.dialog_feed_area_voice);
        videoArea = findViewById(R.id.dialog_feed_area_video);
        cancelButton = (Button) this
                .findViewById(R.id.renren_dialog_cancel_btn);
        okButton = (Button) this.findViewById(R.id.renren_dialog_ok_btn);
        titleView = (TextView) this.findViewById(R.id.dialog_title);
        originalDivider = this.findViewById(R.id.original_divider);
        shareDivider = (ImageView) this.findViewById(R.id.share_divider);
        feedContentEditDivider = (LinearLayout) this
                .findViewById(R.id.feed_content_edit_divider);
        // The params object is kept and changed in place by SizeHandler rather than replaced.
        poiLayoutParams = (RelativeLayout.LayoutParams) feedContentEditDivider
                .getLayoutParams();

        contentEditDivider = this.findViewById(R.id.content_edit_divider);
        appSourceView = (TextView) this.findViewById(R.id.app_source);
        editText = (EditText) this
                .findViewById(R.id.feed_share_dialog_edit_text);
        resizeFrame = (CommonShareDialogResizeFrameLayout) this
                .findViewById(R.id.local_container);
        initialHeight = getContext().getResources().getDimensionPixelSize(
                R.dimen.feed_to_talk_dialog_height);
        resizeFrame.setOnLayoutChangeListener(new CommonShareDialogLayoutChangeListener(
                initialHeight));
        poiLayout = (RelativeLayout) this
                .findViewById(R.id.poi_internal_layout);
        poiIcon = (ImageView) this.findViewById(R.id.poi_icon);
        positionText = (TextView) this.findViewById(R.id.position_text);
    }

    /**
     * Cancelled state: shows the default prompt; a tap starts a new locate and switches the row to
     * loading.
     */
    private void showCancelPoi() {
        // 显示默认提示语
        poiText = RenrenApplication
                .getContext()
                .getResources()
                .getString(R.string.common_share_dialog_cancel_poi);
        poiIcon.setImageResource(R.drawable.group_ic_position);
        positionText.setText(poiText);
        poiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poiLocating = true;
                requestLocation();
                setPoiState(STATE_LOADING);
            }
        });

    }

    /**
     * Failed state: shows the failure text and keeps the same retry-on-tap behaviour as the
     * cancelled state.
     */
    private void showPoiFailed() {
        poiText = RenrenApplication.getContext().getString(
                R.string.publisher_load_poi_failed);
        poiIcon.setImageResource(R.drawable.group_ic_position);
        positionText.setText(poiText);
        poiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poiLocating = true;
                requestLocation();
                setPoiState(STATE_LOADING);
            }
        });
    }

    /**
     * A null info object leaves the previous poiName unchanged.
     */
    private void setPoiNameFromInfo(JsonObject poi_Info) {
        if (poi_Info != null) {
            poiName = poi_Info.getString("name");
        }
    }

    /**
     * Sorts an error reply three ways: a network error shows a toast and fails the row; code 20401
     * may repeat the request; any other code fails the row and shows the server's message.
     */
    private void handleLocateError(JsonObject result) {
        int errorCode = (int) result.getNum("error_code");
        String errorMsg = result.getString("error_msg");
        if (Methods.isNetworkError(result)) {
            // 提示网络异常
            Methods.showToastByNetworkError();
            setPoiState(STATE_FAILED);
        } else if (errorCode == 20401) {
            // When the helper is still locating and not stopped, it is marked as not locating
            // under its lock. If it already has a result, the request is repeated with the
            // helper's cached flags and no waiting. If it has no result, the row is left as it is.
            if (locationHelper.isLocating()
                    && !locationHelper.isStopped()) {
                synchronized (locationHelper.getLock()) {
                    locationHelper.setLocating(false);
                    if (locationHelper.hasResult()
                            && !locationHelper.isStopped()) {
                        // 读取定位缓存标志后重新请求
                        saveLocateCache();
                        fetchNearbyPoi(false);
                    }
                }
            } else { // 否则提示错误
                // If the helper has stopped or is no longer locating, the 20401 reply is treated
                // as an ordinary failure.
                setPoiState(STATE_FAILED);
                Methods.showToast(errorMsg, false);
            }
        } else {
            setPoiState(STATE_FAILED);
            Methods.showToast(errorMsg, false);
            // Other errors also switch off waiting on the helper for later requests.
            locationHelper
                    .setNeedWait(false);
        }
    }

    /**
     * Every row change goes through resizeFrame.post, so callbacks from the network or the
     * location helper update views on the UI thread; resizeFrame must therefore be bound first.
     * Each state also installs the click behaviour for the next tap.
     */
    private void setPoiState(final int state) {
        this.resizeFrame.post(new Runnable() {

            @Override
            public void run() {
                switch (state) {
                    case STATE_LOADING:
                        poiLocated = false;
                        poiText = RenrenApplication
                                .getContext()
                                .getResources()
                                .getString(R.string.publisher_loading_poi_info);
                        poiIcon.setImageResource(R.drawable.group_ic_position);
                        positionText.setText(poiText);
                        // While loading, a tap goes to OnPoiClickListener, which cancels the
                        // running locate.
                        poiLayout
                                .setOnClickListener(new OnPoiClickListener());
                        break;
                    case STATE_CANCELLED:
                        poiLocated = false;
                        showCancelPoi();
                        break;
                    case STATE_LOCATED:
                        poiLocated = true;
                        poiIcon.setImageResource(R.drawable.publisher_icon_place);
                        // Names longer than six characters are cut, so "Central Park West" becomes
                        // "Centra...". An empty name changes the icon but leaves the loading text.
                        if (!TextUtils.isEmpty(poiName)) {
                            if (poiName.length() > 6) {
                                poiText = poiName.substring(0, 6) + "...";
                            } else {
                                poiText = poiName;
                            }
                            positionText.setText(poiText);
                        }
                        // Tapping a located row returns it to cancelled, while poiLocating stays
                        // true.
                        poiLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setPoiState(STATE_CANCELLED);
                            }
                        });
                        break;
                    case STATE_FAILED:
                        poiLocated = false;
                        showPoiFailed();
                        break;
                }
            }
        });

    }

    /**
     * Installed only in the loading state: it cancels an active locate, or starts one if none is
     * running.
     */
    private class OnPoiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (poiLocating) {
                // 当前正在定位，取消之
                poiLocating = false;
                setPoiState(STATE_CANCELLED);
            } else {
                // 开始定位
                poiLocating = true;
                requestLocation();
                setPoiState(STATE_LOADING);
            }
        }

    }

    /**
     * 从定位对象读取 useCache 和 deflectFlag
     */
    private void saveLocateCache() {
        // Called under the helper's lock in handleLocateError, just before the request is
        // repeated.
        useCache = locationHelper.isUseCache();
        deflectFlag = locationHelper.getNeed2deflect();
    }

    /**
     * Does nothing until onCreate has inflated the loading view.
     */
    public void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Once the real image has loaded, removes the placeholder background and frame from the photo
     * and voice areas; other preview types have no placeholders here.
     */
    protected void clearPhotoBackground() {
        switch (dataModel.shareDialogType) {
            case ONLY_PHOTO:
                photoOneArea.findViewById(
                        R.id.dialog_feed_area_photo_one_default_background)
                        .setBackgroundDrawable(null);
                ImageView photoFrame = (ImageView) photoOneArea
                        .findViewById(R.id.dialog_feed_area_photo_one_default_frame);
                photoFrame.setImageBitmap(null);
                break;
            case VOICE:
                voiceArea
                        .findViewById(
                                R.id.dialog_feed_area_voice_default_background)
                        .setBackgroundDrawable(null);
                ImageView voiceFrame = (ImageView) voiceArea
                        .findViewById(R.id.dialog_feed_area_voice_default_frame);
                voiceFrame.setImageBitmap(null);
                break;
        }
    }

    /**
     * Loads the path as a local file URI; on failure it retries with fallbackPath, or an empty
     * string, using the same options. An empty path loads nothing and leaves the view as it is.
     * Only a successful first load clears the placeholders, because the retry passes no listener.
     */
    public void loadImageWithFallback(
            final AutoAttachRecyclingImageView imageView, final String path,
            final String fallbackPath, final LoadOptions options) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        imageView.loadImage(RecyclingUtils.Scheme.FILE.wrap(path), options,
                new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri,
                            RecyclingImageView view, LoadOptions options,
                            Drawable bd, boolean isCache) {
                        super.onLoadingComplete(imageUri, view, options, bd,
                                isCache);
                        clearPhotoBackground();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri,
                            RecyclingImageView view, LoadOptions options,
                            FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, options,
                                failReason);
                        if (fallbackPath != null) {
                            ((AutoAttachRecyclingImageView) view).loadImage(fallbackPath, options, null);
                        } else {
                            ((AutoAttachRecyclingImageView) view).loadImage("", options, null);
                        }
                    }
                });
    }

    /**
     * 用群聊房间的聊天记录构建数据
     */
    public void setDataFromRoom(final MessageHistory message, Room room) {
        // The model is built before dataReady is set, so onCreate always sees a complete model.
        messageHistory = message;
        dataModel = CommonShareDialogDataModel.createForRoom(message, room);
        dataReady = true;
    }

    /**
     * 用会话的聊天记录构建数据
     */
    public void setDataFromSession(final MessageHistory message,
            Session sessionItem) {
        messageHistory = message;
        dataModel = CommonShareDialogDataModel.createForSession(message,
                sessionItem);
        dataReady = true;
    }

    /**
     * Works like the room and session variants, but builds the model for a list of receiving
     * contacts. One of the three must be called before show().
     */
    public void setDataFromContacts(final MessageHistory message,
            ArrayList<Contact> receivers) {
        messageHistory = message;
        dataModel = CommonShareDialogDataModel
                .createForContacts(message, receivers);
        dataReady = true;
    }

    public void showLoadingView() {
        // The loading view is inflated in onCreate, so this call needs onCreate to have run.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!dataReady) {
            // 数据模型未准备好就调用show时，在此将其拦截。
            dismiss();
            return;
        }
        // The location helper is created only after the data check, which is why onStart and
        // onStop check it for null. setContentView must come before bindViews, and bindViews
        // before populateContent.
        super.onCreate(savedInstanceState);
        locationHelper = new BaseLocationImpl(activity);
        locationHelper.init();
        locationHelper.setNeedLocate(true);
        locationHelper.setNeedPrompt(false);
        locationHelper.setLocateOptions(true,false);
        setContentView(R.layout.vc_0_0_1_common_share_dialog);

        inflater = LayoutInflater.from(getContext());
        loadingView = this.inflater.inflate(
                R.layout.v4_5_6_load_progressbar, null);
        loadingView.setFocusable(true);
        // The loading view consumes every touch, so taps do not reach the views beneath it.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        bindViews();
        populateContent();
    }

    @Override
    public void onStart() {
        // The helper is null when onCreate returned early without data.
        if (locationHelper != null) {
            locationHelper.start();
        }
    }

    @Override
    public void onStop() {
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any focus change, whether gained or lost, resets the row to a zero top margin.
        Message ms = new Message();
        ms.what = MSG_RESET_OFFSET;
        this.sizeHandler.sendMessage(ms);
    }

    /**
     * Because the Handler is built as the dialog is created, it uses the Looper of the
     * constructing thread.
     */
    public Handler sizeHandler = new SizeHandler(this);

    /**
     * Moves feedContentEditDivider by changing the top margin of the shared poiLayoutParams. Every
     * branch re-applies the BELOW rule and invalidates the frame.
     */
    public static class SizeHandler extends Handler {
        CommonShareDialog dialog;

        public SizeHandler(CommonShareDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == dialog.MSG_RESET_OFFSET) {
                dialog.poiLayoutParams
                        .addRule(RelativeLayout.BELOW,
                                R.id.feed_share_content);
                dialog.poiLayoutParams.topMargin = 0;
                dialog.feedContentEditDivider.setLayoutParams(dialog.poiLayoutParams);
                dialog.resizeFrame.invalidate();
            } else if (msg.what == dialog.MSG_SCROLL_OFFSET) {
                // The margin is arg1 minus maxHeight; for example, maxHeight 900 and arg1 600 give
                // -300, lifting the row by 300 pixels.
                int heightWhenExposed = msg.arg1;
                dialog.poiLayoutParams
                        .addRule(RelativeLayout.BELOW,
                                R.id.feed_share_content);
                dialog.poiLayoutParams.topMargin = -dialog.maxHeight
                        + heightWhenExposed;
                dialog.feedContentEditDivider.setLayoutParams(dialog.poiLayoutParams);
                dialog.resizeFrame.invalidate();
            } else if (msg.what == dialog.MSG_LAYOUT_CHANGED) {
                boolean expanded = true;
                // maxHeight keeps the tallest measured frame height seen so far.
                int windowHeight = dialog.resizeFrame.getMeasuredHeight();
                if (windowHeight > dialog.maxHeight) {
                    dialog.maxHeight = windowHeight;
                }
                int newHeight = msg.arg1;
                int oldHeight = msg.arg2;
                // A height that stays the same counts as shrinking.
                if (newHeight <= oldHeight) {
                    expanded = false;
                } else {
                    expanded = true;
                }
                // Example: maxHeight 900 and newHeight 500 give a topMargin of -400, lifting the
                // row by the height the window lost.
                if (!expanded) {
                    dialog.contentExpanded = false;
                    dialog.poiLayoutParams.addRule(
                            RelativeLayout.BELOW,
                            R.id.feed_share_content);
                    dialog.poiLayoutParams.topMargin = -dialog.maxHeight
                            + newHeight;
                    dialog.feedContentEditDivider
                            .setLayoutParams(dialog.poiLayoutParams);
                    dialog.resizeFrame.invalidate();
                } else if (!dialog.contentExpanded && newHeight > dialog.initialHeight) {
                    dialog.contentExpanded = true;
                    dialog.poiLayoutParams.addRule(
                            RelativeLayout.BELOW,
                            R.id.feed_share_content);
                    dialog.poiLayoutParams.topMargin = 0;
                    dialog.feedContentEditDivider
                            .setLayoutParams(dialog.poiLayoutParams);
                    dialog.resizeFrame.invalidate();
                }
            }
        }
    }

    /**
     * Passes the resize frame's height reports on to sizeHandler; it holds initialHeight, which
     * getWindowHeight returns.
     */
    public class CommonShareDialogLayoutChangeListener {

        private int windowHeight = 0;

        public CommonShareDialogLayoutChangeListener(int windowHeight) {
            this.windowHeight = windowHeight;
        }

        public int getWindowHeight() {
            return windowHeight;
        }

        /**
         * The current height goes into arg1 and the parameter windowHeight into arg2; that
         * parameter shadows the field, so the stored height is not used here.
         */
        public void onLayoutChanged(int currentWindowHeight, int windowHeight) {
            Message ms = new Message();
            ms.what = MSG_LAYOUT_CHANGED;
            ms.arg1 = currentWindowHeight;
            ms.arg2 = windowHeight;
            sizeHandler.sendMessage(ms);
        }
    }
}
