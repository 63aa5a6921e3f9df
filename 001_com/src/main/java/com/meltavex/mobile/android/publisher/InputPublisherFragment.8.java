package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.newsfeed.xiang.JSONModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareLinkModel;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.album.ActionsInfo;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.IThirdAPI;
import com.meltavex.mobile.android.wxapi.ThirdAPIUtil;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputPublisherFragment extends BaseFragment implements SelectAlbumPopupWindow.OnAlbumSelectListener {
    private static final String TAG = "InputPublisherFragment";
    public static final int TYPE_PHOTO = 1;
    public static final String AUTH_RESULT_KEY = "auth_result";
    public static final int CONST_TYPE_TWO = 2;
    public static final int CONST_TYPE_FOUR = 4;
    public static final int CONST_MODE_TWO = 2;
    public static final int CONST_TYPE_TWO_ALT = 2;
    public static final int CODE_100 = 100;

    public static boolean backPressed;
    public static boolean checkBlank = true;

    public static final int FLAG_ALL = 1023; // 2^10-1, 1+2+4+8+16+32+64+128+256+512

    public String publishMode;

    public InputPublisherViews views;

    private InputPublisherActivity activity;
    private Resources resources;
    private PublisherTheme theme;
    private Handler handler;
    private SharedPreferences defaultPreferences;
    private SharedPreferences preferences;
    private InputMethodManager mInputMethodManager;
    private Toast mToast;
    private View attachView;

    private Button actionButton;
    private long albumId2;
    private boolean hasAlbumChoice = true;

    private IThirdAPI mThirdApi;

    BroadcastReceiver mThirdLoginReceiver;
    BroadcastReceiver mPublishReceiver;

    private boolean isLocating = false;
    private boolean canLocate = true;// 可不可以定位

    private boolean isSubmitting = false;
    String appendText = "";

    private boolean emotionListShown;

    private ArrayList<PhotoInfoModel> photoList = new ArrayList<>();

    String hint;

    int maxLength;
    private int maxPhotoCount;

    // 定位相关
    private String placeName = "";
    private JsonObject locateObj = null;
    /**
     * Both location fields start at 255000000L until updateLocation replaces them.
     */
    private long checkInBoundBase = 255000000L;
    private long gpsLatitude = 255000000L;
    public JsonObject placeInfo = new JsonObject();
    private int need2Deflect;

    private boolean isOverLimit = false;
    private boolean autoLocate2 = true;
    private boolean hasPoi = false;
    private JsonObject lastLocateObj = null;
    private String customPlaceId = null;
    // 定位缓存们
    protected boolean locationStored;

    public AtomicBoolean isSending = new AtomicBoolean(false);
    public boolean fromShareLink = false;
    private BDMapLocationImpl locationImpl;

    private String pendingText;

    private String groupName;
    private String groupTitle;
    private int groupType;
    private long groupId;
    private long contentId;
    private int mPhotoLimit = 99;

    /**
     * GET_UNINSTALLED_PACKAGES also matches a package that was removed but kept its data.
     */
    public boolean isQqInstalled() {
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getApplicationInfo("com.tencent.mobileqq",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Returns null when a check fails, after showing a toast and posting message 1 with a 3000 ms
     * delay. Callers must treat null as "do not send". Outside the keep-line-breaks, no-title and
     * raw-text modes, CR and LF become spaces and the result is trimmed, so "a\r\nb " becomes "a
     * b".
     */
    public String getValidText(boolean isCheckBlank, boolean isCheckLikeAndEmotion, boolean isCheckMaxLength) {
        String output = views.inputEditText.getText().toString();
        if (!publishMode.equals(InputPublisherActivity.MODE_KEEP_LINE_BREAKS)
                && !publishMode.equals(InputPublisherActivity.MODE_NO_TITLE)
                && !publishMode.equals(InputPublisherActivity.MODE_RAW_TEXT)) {
            output = output.replace('\r', ' ');
            output = output.replace('\n', ' ');
            output = output.trim();
        }
        // The blank check runs only when the caller asks for it and the static checkBlank is also
        // true.
        if (isCheckBlank && checkBlank) {
            if (TextUtils.isEmpty(output) || output.length() == 0) {
                Methods.showToast(resources.getString(R.string.publisher_input_empty), true);
                handler.sendEmptyMessageDelayed(1, 3000);
                return null;
            }
        }
        if (isCheckLikeAndEmotion) {
            int emotionCount = RichTextParser.countEmotions(output);
            if (emotionCount > 20) {
                Methods.showToast(getResources().getString(R.string.publisher_message_emotion_over_max), true);
                handler.sendEmptyMessageDelayed(1, 3000);
                return null;
            }
        }

        // Length is measured with PublisherEditText.countLength, not String.length. isOverLimit
        // fails the check whatever the measured length.
        if (isCheckMaxLength && (PublisherEditText.countLength(output) > maxLength || isOverLimit)) {
            Methods.showToast(getResources().getString(R.string.publisher_message_text_length_over_max, maxLength), true);
            handler.sendEmptyMessageDelayed(1, 3000);
            return null;
        }
        if (output == null) {
            output = "";
        }
        return output;
    }

    public void shareLink(boolean xiang, String title, String desc, String url, int type, String linkUrl, String thumbUrl,
            int showType, int commonUserId, String target, String sourceName, String sourceUrl) {
        String xiangStr = null;
        if (TextUtils.isEmpty(url)) {
            Log.i("share_dev", "url is null or empty");
            return;
        }
        String text = getValidText(false, true, true);
        if (text == null) {
            return;
        }
        // appendText is added after validation, so it never counts toward the emotion or length
        // limits.
        if (!TextUtils.isEmpty(this.appendText)) {
            text += appendText;
        }
        if (TextUtils.isEmpty(sourceName)) {
            sourceName = "UnKnown";
        }
        if (xiang) {
            XiangPhotoInfo photoInfo = null;
            if (!TextUtils.isEmpty(thumbUrl)) {
                String[] photoArr = new String[] {
                        thumbUrl
                };
                photoInfo = new XiangPhotoInfo(photoArr);
            }
            JSONModel xiangModel = null;
            // For a group other than the current user's own id, a Xiang model is built only when
            // groupType is 3. Other group types send a null xiangStr.
            if (groupId > 0 && groupId != Variables.user_id) {
                if (groupType == 3) {
                    xiangModel = new XiangShareLinkModel(System.currentTimeMillis(), null, title, desc, url, photoInfo, groupId, groupName, groupTitle);
                }
            } else {
                xiangModel = new XiangShareLinkModel(System.currentTimeMillis(), null, title, desc, url, photoInfo);
            }
            if (xiangModel != null && xiangModel.toJson() != null) {
                xiangStr = xiangModel.toJson().toString();
            }
        }
        String feedComment;
        // Only a share-link publish falls back to the hint when the text is empty. Other shares
        // send an empty comment.
        if (fromShareLink) {
            feedComment = TextUtils.isEmpty(text) ? hint : text;
        } else {
            if (TextUtils.isEmpty(text)) {
                feedComment = "";
            } else {
                feedComment = text;
            }
        }
        // The routing condition matches the one above: a positive groupId that is not the current
        // user goes to the group, everything else goes to the feed.
        if (groupId > 0 && groupId != Variables.user_id) {
            ServiceProvider.shareLinkToGroup(xiangStr, title, desc, url, 0, thumbUrl, feedComment, showType, commonUserId, target, sourceName, sourceUrl, groupId, null);
        } else {
            ServiceProvider.shareLinkToFeed(xiangStr, title, desc, url, 0, thumbUrl, feedComment, showType, commonUserId, target, sourceName, sourceUrl, null);
        }
        hideSoftInput();
        showShareSuccessToast();
    }

    /**
     * 分享后显示Toast
     */
    public void showShareSuccessToast() {
        // Only a share-link publish with the share-link theme shows the custom toast. Every other
        // case finishes at once.
        if (fromShareLink && theme instanceof SharePublishLinkTheme) {
            View layout = activity.getLayoutInflater().inflate(R.layout.v6_0_feed_share_sucess_toast,
                    (ViewGroup) activity.findViewById(R.id.feed_share_success));
            // The previous toast is cancelled so repeated shares do not queue toasts.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = new Toast(activity);
            mToast.setView(layout);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
            // Message 4 is re-posted 500 ms later, and removing it first keeps only one pending.
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 500);
        } else {
            finishPublisher(activity);
        }
    }

    /**
     * isLocating is reset first. When location is off, state 5 is dispatched and nothing starts.
     * Otherwise state 1 is dispatched after locating starts.
     */
    public void startLocating2() {
        isLocating = false;
        canLocate = isLocateOn();
        if (!canLocate) {
            dispatchLocateState(5);
            return;
        }
        startLocating();
        Methods.logTrace("checkLocation");
        dispatchLocateState(1);
    }

    public void showKeyboard() {
        Log.d(TAG, "showSoftInput...");
        mInputMethodManager.showSoftInput(views.inputEditText, 0);
        emotionListShown = false;
    }

    public boolean checkAccountNotBanned() {
        if (SettingManager.getInstance().isUgcAccountBanned()) {
            Methods.showToast(R.string.share_ugc_account_banned_toast, false);
            return false;
        }
        return true;
    }

    public void saveAtFreqFriends() {
        AtFreqFriendsTools.saveAtFriends(activity, views.inputEditText);
    }

    /**
     * The third-party API is looked up once and cached. Returns false when it is unavailable or
     * its app is not installed.
     */
    public boolean isThirdApiAvailable() {
        if (mThirdApi == null) {
            mThirdApi = ThirdAPIUtil.getThirdAPI(activity);
        }
        if (mThirdApi != null) {
            if (mThirdApi.isAppInstalled(activity)) {
                return mThirdApi.isSupported();
            }
        }
        return false;
    }

    public boolean isSyncEnabled() {
        return autoLocate2;
    }

    public void openPhotoPreview(final int position) {
        StatisticsManager.logPublishAction("4");
        PublisherOpLog.log("Fe");
        // The thumbnail is loaded before the list is checked, so it runs even for an empty list.
        loadThumbnail(position);
        if (photoList != null && photoList.size() > 0) {
            Intent intent = createImageViewIntent(position);
            activity.startActivityForResult(intent, 101);
        }
    }

    /**
     * The photo-count check runs before any logging, so a full list logs nothing.
     */
    public void pickPhotoFromGallery() {
        if (photoList != null && photoList.size() >= maxPhotoCount) {
            Methods.showToast("最多只能上传" + maxPhotoCount + "张", false);
            return;
        }
        StatisticsManager.logPublishAction("4");
        StatisticsLog.PUBLISH_STATUS.log().setValue("1").commit();
        PublisherOpLog.log("Ff");
        hideSoftInput();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Methods.showToastWithResStr(R.string.gallery_no_sd);
            return;
        }
        StatisticsLog.PUBLISHER_BUTTON_CLICK.log().setValue("2").commit();
        Intent intent = new Intent();
        // Only the free slots are offered, e.g. maxPhotoCount 9 with 3 photos already chosen
        // passes 6.
        intent.putExtra("max_count", photoList == null ? maxPhotoCount : maxPhotoCount - photoList.size());
        intent.putExtra("upload_from", 16);
        // Photo effects and tagging are offered only when albumId2 is 0.
        boolean needPhotoEffect = (albumId2 == 0);
        intent.putExtra("need_photo_effect", needPhotoEffect);
        intent.putExtra("need_photo_tag", needPhotoEffect);
        intent.putExtra("show_camera", true);
        intent.putExtra("selected_photo_info_list", photoList);
        intent.putExtra("text", views.inputEditText.getText().toString());
        intent.putExtra("request_code", CODE_100);

        // This is the fragment's startActivityForResult, while openPhotoPreview uses the
        // activity's. Both use request code 101.
        startActivityForResult(intent, 101);
        AnimationManager.applyTransition(activity, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
    }

    /**
     * lat is stored in gpsLatitude and lon in checkInBoundBase. The POI request is made after all
     * fields are set, so it sees the new values.
     */
    public void updateLocation(long lat, long lon, int need2deflect, JsonObject locateObj, boolean useCache) {
        gpsLatitude = lat;
        checkInBoundBase = lon;
        this.locateObj = locateObj;
        need2Deflect = need2deflect;
        locationStored = useCache;
        requestPoiList(false);
    }

    /**
     * Place data is read from placeInfo, not from the location fields. "d" is narrowed to int, and
     * commit writes synchronously.
     */
    public void saveDraft(SharedPreferences preference) {
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("flag", true);
        edit.putLong("gps_lat", placeInfo.getNum("gps_latitude"));
        edit.putLong("gps_lon", placeInfo.getNum("gps_longitude"));
        edit.putString("place_name", placeName);
        edit.putInt("need2deflect", (int) placeInfo.getNum("d"));
        edit.putString("data", placeInfo.toJsonString());
        edit.commit();
    }

    /**
     * Always returns false. Result 822 with isBack is set before any branch, so the dialog paths
     * carry it too.
     */
    public boolean handleCancel() {
        if (isPrivateMode()) {
            PublisherOpLog.log("Fh");
        } else if (isTypeL()) {
            PublisherOpLog.log("Je");
        } else if (isTypeB()) {
            PublisherOpLog.log("Ke");
        }
        Intent intent = new Intent();
        intent.putExtra("isBack", true);
        activity.setResult(822, intent);
        if (theme instanceof StatusPublisherTheme) {
            // For the status theme, attached photos always ask for confirmation. Otherwise
            // non-blank text with no pendingText is saved as a draft, and in every other case the
            // drafts are cleared.
            if (photoList != null && photoList.size() > 0) {
                showBackConfirmDialog();
            } else {
                if (!"".equals(views.inputEditText.getText().toString().trim()) && TextUtils.isEmpty(pendingText)) {
                    // 存草稿
                    saveStatusDraft();
                    StatisticsManager.logPublishAction("5");
                    lastLocateObj = null;
                    backPressed = true;
                    // Removing message 0 before sending it keeps at most one pending close
                    // message.
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                } else {
                    clearStatusDrafts();
                    lastLocateObj = null;
                    backPressed = true;
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }
                if (InputPublisherActivity.isLiveShare) {
                    Methods.showToast("星光直播分享取消", false);
                }
            }
        } else if (fromShareLink && theme instanceof SharePublishLinkTheme) {
            showBackConfirmDialog();
            return false;
        } else {
            if (!TextUtils.isEmpty(views.inputEditText.getText().toString()) || (photoList != null && photoList.size() > 0)) {
                showBackConfirmDialog();
            } else {
                backPressed = true;
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                if (InputPublisherActivity.isLiveShare) {
                    Methods.showToast("星光直播分享取消", false);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Guarded by isSending, so a second tap while a send is in flight does nothing. Photos go
     * through submitWithPhotos, a QR code path goes through sendTextWithDiyEmotion, and only the
     * remaining text path is handled here. The text path requires non-blank text.
     */
    public void submitPublish() {
        if (isSending.get()) {
            return;
        }
        if (photoList != null && photoList.size() > 0) {
            submitWithPhotos();
        } else {
            if (hasQrCodePath()) {
                sendTextWithDiyEmotion();
                return;
            }
            String text = getValidText(true, true, true);
            if (text == null) {
                return;
            }
            reportShareStats();

            text = RenrenEmotionTools.convertEmotionCodes(text);
            hideSoftInput();
            INetResponse response = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response, Throwable error) {
                    // Re-enabling the input is posted to the UI thread because the response is not
                    // assumed to arrive there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            views.inputEditText.setEnabled(true);
                        }
                    });
                    final JsonObject obj = (JsonObject) response;
                    if (obj == null) {
                        return;
                    }
                    // 被限制时交给页面处理
                    if (!ServiceProvider.isErrorResponse(obj) && ServiceProvider.hasResultCode(obj)
                            && ServiceProvider.isRestricted(obj)) {
                        getActivity().handleRestrictedResponse(obj);
                        isSending.set(false);
                        return;
                    }
                    int code = (int) obj.getNum("code");
                    // Code 1 is success and closes the publisher. Any other code shows the
                    // server's "summary" text and allows another attempt.
                    if (code == 1) {
                        if (Methods.noError(request, obj)) {
                            Methods.showToast(RenrenApplication
                                    .getContext().getResources()
                                    .getString(R.string.queue_message_status_success), true);
                            obj.getJsonObject("doing");
                            finishPublisher(activity);
                        }
                    } else {
                        Methods.showToast(obj.getString("summary"), true);
                        isSending.set(false);
                    }
                }

            };

            // This mirrors the INetResponse above but shows no success toast on code 1.
            QueueCommend.OnResponseListener mQueueResponseListener = new QueueCommend.OnResponseListener() {
                @Override
                public void onResponse(BaseRequest request, final JsonValue response,
                        BaseRequestModel<?> model) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            views.inputEditText.setEnabled(true);
                        }
                    });
                    final JsonObject obj = (JsonObject) response;
                    if (obj == null) {
                        return;
                    }
                    if (!ServiceProvider.isErrorResponse(obj) && ServiceProvider.hasResultCode(obj)
                            && ServiceProvider.isRestricted(obj)) {
                        getActivity().handleRestrictedResponse(obj);
                        isSending.set(false);
                        return;
                    }
                    int code = (int) obj.getNum("code");
                    if (code == 1) {
                        if (Methods.noError(request, obj)) {
                            obj.getJsonObject("doing");
                            finishPublisher(activity);
                        }
                    } else {
                        Methods.showToast(obj.getString("summary"), true);
                        isSending.set(false);
                    }
                }
            };

            ServiceProvider.publishStatus(text, albumId2, 0, response, false, mQueueResponseListener);
            // isSending is set only after publishStatus has queued the request. Both callbacks
            // clear it again on a restricted response or a non-1 code, so the user can resend.
            isSending.set(true);
            if (handler != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
            if (theme != null) {
                theme.onFinish();
            }
            // The activity finishes right after queueing, so the callbacks below may run after the
            // page is gone.
            activity.finish();
        }

    }

    public int getTextLimit() {
        return mPhotoLimit;
    }

    /**
     * Only ever sets hasPoi to true, when some pid equals customPlaceId. It never clears it, and a
     * null array or no custom id leaves it unchanged.
     */
    public void checkPidSelected(JsonArray poiObj) {
        if (poiObj == null) {
            return;
        }
        if (customPlaceId == null) {
            return;
        }

        JsonObject[] poiArray = new JsonObject[poiObj.size()];
        poiObj.copyInto(poiArray);
        for (JsonObject poi : poiArray) {
            String poi_id = poi.getString("pid");
            if (poi_id == null) {
                continue;
            }
            if (poi_id.equals(customPlaceId)) {
                hasPoi = true;
            }
        }
    }

    // 隐私选项：公开(99)、仅好友可见(0)、仅自己可见(-1)
    public List<ActionsInfo> getPrivacyActions(int privacy) {
        String[] titles = {"公开", "仅好友可见", "仅自己可见"};
        int[] values = {99, 0, -1};
        List<ActionsInfo> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ActionsInfo info = new ActionsInfo(titles[i], values[i]);
            // A privacy value matching none of 99, 0 or -1 leaves every entry unselected.
            if (privacy == values[i]) {
                info.selected = true;
            }
            list.add(info);
        }
        return list;
    }

    /**
     * The input cache is cleared before the theme's onFinish and before the activity finishes.
     */
    void finishPublisher(Activity mActivity) {
        mActivity.setResult(Activity.RESULT_OK);
        clearInputCache();
        if (theme != null) {
            theme.onFinish();
        }
        mActivity.finish();
    }

    /**
     * Blank text is allowed here, so photos can be posted without a caption.
     */
    public void submitWithPhotos() {
        String text = getValidText(false, true, true);
        if (text == null) {
            return;
        }
        // An empty list shows a wait message and sends nothing.
        if (photoList == null || photoList.size() < 1) {
            Methods.showToast(resources.getString(R.string.publisher_wait_image_loading), true);
        } else {
            // isSubmitting is never reset in this class, so each fragment instance sends photos at
            // most once.
            if (!isSubmitting) {
                isSubmitting = true;
                sendPhotoRequest(Variables.nfId, text, albumId2);
                clearInputCache();
                if (theme != null) {
                    theme.onFinish();
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            hideSoftInput();
        }
    }

    /**
     * Both receivers are registered on the activity. unregisterReceivers releases each one that is
     * non-null.
     */
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("register_from_nologin_publisher");
        getActivity().registerReceiver(this.mPublishReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("register_from_third_publisher");
        getActivity().registerReceiver(this.mThirdLoginReceiver, filter2);
        Log.d("publisher_dev", "注册的广播");
    }

    public void unregisterReceivers() {
        if (mPublishReceiver != null) {
            getActivity().unregisterReceiver(mPublishReceiver);
            Log.d("publisher_dev", "取消手机注册的广播");
        }
        if (mThirdLoginReceiver != null) {
            getActivity().unregisterReceiver(mThirdLoginReceiver);
        }
    }

    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        attachView = activity.getLeftView(context, viewGroup);
        attachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back view cancels the same way as handleCancel's other callers.
                handleCancel();
            }
        });
        return attachView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        // No-title mode shows no middle view.
        if (publishMode.equals(InputPublisherActivity.MODE_NO_TITLE)) {
            return null;
        }
        return activity.getMiddleView(context, viewGroup);
    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        actionButton = TitleBarUtils.createTextButton(context, "发布");
        registerTitleBarView(actionButton, R.drawable.common_btn_blue_selector, R.drawable.common_btn_white_40_selector);
        actionButton.getLayoutParams();
        // Without a theme the button gets no click listener and only an error is logged.
        if (theme != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublisherOpLog.log("Oa");
                    theme.getPublishClickListener().onClick(v);
                }
            });
        } else {
            Log.e(TAG, "publisher异常，mTheme == null");
        }
        return actionButton;
    }

    public InputPublisherViews getViews() {
        return views;
    }

}
