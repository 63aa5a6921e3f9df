package com.meltavex.mobile.android.publisher;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputPublisherFragment extends BaseFragment implements SelectAlbumPopupWindow.OnAlbumSelectListener {

    public static final int MODE_EDIT = 1;
    public static boolean checkBlank = true;
    private static final String TAG = "InputPublisherFragment";

    public static final int TYPE_PHOTO = 1;
    public static final int CONST_TYPE_TWO = 2;
    public static final int CONST_TYPE_FOUR = 4;
    public static final int CONST_TYPE_FIVE = 5;

    public static final int FLAG_ALL = 1023;

    public static final int CONST_MODE_TWO = 2;

    /** 微博授权 . */
    public static final String ACTION_AUTH_WB ="com.meltavex.mobile.android.publisher.InputPublisherFragment.authWB";
    /** 微博授权RESULT . */
    public static final String AUTH_RESULT_KEY ="auth_result";

    public static int sCurrentTab = 1;
    public static int pendingCount;

    public static final String ACTION_PUBLISH_FEED_FINISHED = "com.meltavex.mobile.android.publisher.publish_feed_finished";

    private int need2Deflect;
    private SharedPreferences preferences;
    private long userId;
    private Resources resources;
    int contentType;
    String hint;
    private InputPublisherActivity activity;
    int maxLength;
    public InputPublisherViews views;
    private InputMethodManager mInputMethodManager;
    private String selectedPlaceName;

    private Handler handler2;
    // 转发相关
    private long forwardId;
    private long forwardOwner;
    private Sound_Pic_Data soundPicData;
    private PublisherTheme theme;
    public String publishMode;

    private int countA = 0;
    private boolean isSubmitting = false;
    String appendText = "";
    private String mBusinessData = "";

    public JsonObject placeInfo = new JsonObject();

    private boolean isOverLimit = false;

    private boolean autoLocate2 = true;
    private JsonObject lastLocateObj = null;
    private boolean hasRestoredText = false;

    private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();

    // 是否选中了大表情
    private boolean bigEmotionSelected = false;
    private String bigEmotionMsg = null;

    public AtomicBoolean isSending = new AtomicBoolean(false);

    // 是否是自定义表情
    private boolean mIsDiyEmotion = false;

    private int mPhotoLimit = 99;

    private boolean isInitialized = false;
    private boolean isRestored = false;

    private Handler handler;
    boolean isPidSelectable;

    private long groupId;
    private String groupName;
    private String groupTitle;
    private int groupType;

    /**
     * Shares third-party content as a link, with a thumbnail when one can be obtained. A null from
     * getValidText aborts. An empty comment is allowed here and is replaced by the hint.
     */
    public void sendThirdAppShare(final boolean isXiangMode, final String title, final String description, final String sharedUrl,
                                  final int from, final String comment, final String thumbPath, final int flag,
                                  final int appId, final byte[] thumbData,
                                  final int shareType,
                                  final String messageKey, final String appName, final String appUrl) {
        String tempComment = this.getValidText(false, true, true);
        if (tempComment == null) {
            return;
        }

        // 对于分享第三方类 评论可以为空。
        if (TextUtils.isEmpty(tempComment)) {
            tempComment = hint;
        }
        
        final ThirdAppShareUploadOnlyResponse response = new ThirdAppShareUploadOnlyResponse(isXiangMode, title, description, sharedUrl,
                from, tempComment, thumbPath, flag, appId, thumbData, shareType,
                messageKey, appName, appUrl);
        
        byte[] tempThumbData = null;
        // 这几种分享类型直接使用第三方传进的图片数据(thumbData不为空)
        if ((shareType == 3 || shareType == 8 || shareType == 7 ) && (thumbData != null)) {
            tempThumbData = thumbData;
        } else if (!TextUtils.isEmpty(thumbPath)) {
            // 读取缩略图文件
            File imageFile = new File(thumbPath);
            if (!imageFile.exists()) {
                Log.i("share_debug", "sendPublishLinkWithUploadPhoto: file not exists");
                return;
            }
            File canonicalImageFile;
            try {
                // Resolving symlinks and ".." here lets isInsideAppDataDir see the real location.
                // If resolution fails, the share is dropped without any message.
                canonicalImageFile = imageFile.getCanonicalFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Thumbnails from inside the app's own data directory are refused, and the share stops
            // without a toast.
            if (isInsideAppDataDir(canonicalImageFile)) {
                Log.i("share_debug", "sendPublishLinkWithUploadPhoto: thumbPath not accessible");
                return;
            }
            long size = canonicalImageFile.length();
            try {
                FileInputStream fileInputStream = new FileInputStream(canonicalImageFile);
                byte bytes[] = new byte[(int) (size + 1)];
                try {
                    fileInputStream.read(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
               try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                tempThumbData = bytes;
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("share_debug", "sendPublishLinkWithUploadPhoto: thumbPath is empty");
            return;
        }

        // Reached with null only when the file could not be opened. The share then degrades to a
        // plain link without an image. The success toast below is shown only on the upload path.
        if (tempThumbData == null) {
            // 没有缩略图数据，那就走发文字网页的流程
            this.shareLink(isXiangMode, title, description, sharedUrl, from, tempComment, null, flag, appId,
                    messageKey, appName, appUrl);
            return;
        }
        else {
            // 走发文字带图网页的流程
            ServiceProvider.uploadThirdAppShareThumb(response,
                    tempThumbData, null, false,null);
        }

        showShareSuccessToast();
        return;
    }

    /**
     * Checks whether a file lies inside this app's private data directory. Both sides must be
     * canonical paths, or a symlink or ".." would slip past. The separator is appended so that a
     * sibling such as "/data/pkg2/x" is not matched by the directory "/data/pkg". If the directory
     * cannot be resolved, true is returned, which makes the caller refuse the file.
     */
    private static boolean isInsideAppDataDir(File canonicalFile) {
        try {
            String dataDir = new File(RenrenApplication.getContext().getApplicationInfo().dataDir).getCanonicalPath();
            String path = canonicalFile.getPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }
    
    /**
     * Order matters. Photos win over the QR-code emotion path, and only after both comes the
     * duplicate-send guard. Those two paths run their own isSending check.
     */
    public void onSendButtonClick()
    {
        
        Log.e("share_debug", "点击发送按钮去发送");
        // 带照片的。
        if ((photoList != null && photoList.size() > 0)) {
            sendTextWithPhoto();
            return;
        }

        if (hasQrCodePath()) {
            sendTextWithDiyEmotion();
            return;
        }
        if (isSending.get()) {
            // 此时正好是发送的第二次
            Log.i("share_debug", "isMessageSent.get() == true, return sendText");
            return;
        }

        String comment = this.getValidText(true, true, true);
        if (comment == null) {
            return;
        }

        reportShareStats();

        comment = RenrenEmotionTools.parseEmotion(comment);

        hideSoftInput();
        if (mIsDiyEmotion) {
            // 用户发布自定义表情
            if (views.shareTargetLayout.getVisibility() == View.VISIBLE) {
                // 有入口
                boolean isShareToTaiKe = ((views.shareToBeautifyView.isSelected() && views.shareToTaiKeView.isSelected() && views.shareToSofaView.isSelected())
                        || (views.shareToTaiKeView.isSelected() && views.shareToSofaView.isSelected())
                        || (views.shareToBeautifyView.isSelected() && views.shareToSofaView.isSelected())
                        || (views.shareToBeautifyView.isSelected() && views.shareToTaiKeView.isSelected())
                        || views.shareToBeautifyView.isSelected() || views.shareToTaiKeView.isSelected() || views.shareToSofaView
                        .isSelected());
            }
            setReloadNeeded();
        } else {
            if (handler2 != null) {
                Message msg = new Message();
                msg.what = 0;
                if (views.shareTargetLayout.getVisibility() == View.VISIBLE) {
                    // Combinations are tested before single selections, so a pair is never
                    // reported as one target. All three give 8; TaiKe+Sofa give 7; Beautify+Sofa
                    // give 6; Beautify+TaiKe give 4; a single Beautify, TaiKe or Sofa gives 1, 2
                    // or 5. A hidden layout or no selection leaves 0.
                    if (views.shareToBeautifyView.isSelected() && views.shareToTaiKeView.isSelected() && views.shareToSofaView.isSelected()) {
                        msg.what = 8;
                    } else if (views.shareToTaiKeView.isSelected() && views.shareToSofaView.isSelected()) {
                        msg.what = 7;
                    }  else if (views.shareToBeautifyView.isSelected() && views.shareToSofaView.isSelected()) {
                        msg.what = 6;
                    }  else if (views.shareToBeautifyView.isSelected() && views.shareToTaiKeView.isSelected()) {
                        msg.what = 4;
                    }  else if (views.shareToBeautifyView.isSelected()) {
                        msg.what = 1;
                    } else if (views.shareToTaiKeView.isSelected()) {
                        msg.what = 2;
                    } else if (views.shareToSofaView.isSelected()) {
                        msg.what = 5;
                    }
                }
                msg.arg1 = (views.publishToStatusCheckBox.isChecked()) ? sCurrentTab : InputPublisherFragment.pendingCount;
                msg.arg2 = 0;

                // A group is passed only when it is set and is not the user's own account. The int
                // cast keeps only the low 32 bits of groupId.
                if (groupId > 0 && !(groupId == Variables.user_id)) {
                    Log.d("Dev_Publisher", "mShare2MassSelAssId = " + groupId);
                    msg.arg2 = (int)groupId;
                }

                msg.obj = comment;
                handler2.sendMessage(msg);
            }
        }
        if (handler != null)
        {
            // Dropping any queued message 0 first leaves at most one pending.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Sends a custom emotion once per fragment. It aborts on a second send, on a null comment, or
     * for a group account.
     */
    public void sendTextWithDiyEmotion() {
        if (isSending.get()) {
            // 此时正好是发送的第二次
            Log.i("share_debug","isMessageSent.get() == true, return sendTextWithDiyEmotion");
            return;
        }
        String comment = this.getValidText(false, true, true);
        if (comment == null) {
            return;
        }

        // Custom emotions may only be posted as the personal account.
        if (groupId > 0
                && !(groupId == Variables.user_id)) {//非个人帐号不能发布自定义表情
            Methods.showToast("无法以非个人帐号身份发布此内容", true);
            return;
        }

        // isSubmitting is never cleared in this class, so only the first call in this fragment
        // submits. Later calls only hide the keyboard.
        if (!isSubmitting) {
            isSubmitting = true;
            sendEmotionRequest(Variables.newsFeedId,
                    comment);
            clearInputCache();
            if (theme != null) {
                theme.onPublished();
            }

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        hideSoftInput();
    }

    /**
     * Needs views.sendButton attached to a window for its token.
     */
    public void hideSoftInput() {
        Log.d(TAG, "hidSoftInput...");
        mInputMethodManager.hideSoftInputFromWindow(views.sendButton.getWindowToken(), 0);
    }

    /**
     * Publishes text, a big emotion, a forward or a check-in. Photo and QR-code content are
     * diverted first, before the stats report.
     */
    public void sendText() {
        if ((photoList != null && photoList.size() > 0)) {
            sendTextWithPhoto();
            return;
        }

        if (hasQrCodePath()) {
            sendTextWithDiyEmotion();
            return;
        }

        reportShareStats();

        String comment = this.getValidText(false, true, false);
        if (comment == null) {
            return;
        }

        if (appendText != null) {
            comment += appendText;
        }

        // The publish branch is skipped only when all of these hold: the theme is a status or
        // photo theme, checkBlank is on, the comment is empty, and no big emotion is pending. That
        // case falls through to the check-in below. For example, a blank status with no emotion
        // becomes a check-in, while a blank comment under another theme reaches the empty-input
        // toast.
        if (!((theme instanceof StatusPublisherTheme) || (theme instanceof PhotoPublisherTheme))
                || !checkBlank || !"".equals(comment) && comment.length() != 0
                || bigEmotionSelected && bigEmotionMsg != null) {

            if (checkBlank && ("".equals(comment) || comment.length() == 0)
                    && (!bigEmotionSelected || bigEmotionMsg == null)) {
                Methods.showToast(resources.getString(R.string.publisher_input_empty),
                        true);
                // Message 1 is posted three seconds after the toast.
                handler.sendEmptyMessageDelayed(1, 3000);
                return;
            }

            // isOverLimit can block sending even when the length is within maxLength.
            if (comment.length() > maxLength || isOverLimit) {
                Methods.showToast(getResources().getString(
                        R.string.publisher_message_text_length_over_max, maxLength), true);
                handler.sendEmptyMessageDelayed(1, 3000);
                return;
            } else {
                hideSoftInput();

                final String content = comment;
                QueueCommend.OnResponseListener response = new QueueCommend.OnResponseListener() {
                    @Override
                    public void onResponse(BaseRequest req, JsonValue obj, BaseRequestModel<?> model) {
                        // The response may arrive off the UI thread, so the button is re-enabled
                        // through runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 啟用點擊
                                views.sendButton.setEnabled(true);
                            }
                        });
                        JsonObject result = (JsonObject) obj;
                        // The publisher closes on success or on an error that is not a common one.
                        // Common errors leave it open.
                        if (Methods.noError(req, result)) {
                            JsonObject insertFeedObject = new JsonObject();
                            insertFeedObject.put("content", content);

                            JsonObject insertFeedInfoObject = new JsonObject();
                            insertFeedInfoObject.put("status", insertFeedObject);

                            finishPublisher(activity);

                        } else if (!Methods.isCommonError(result)) {
                            finishPublisher(activity);
                        }
                    }
                };

                if (InputPublisherActivity.STATUS_TAG.equals(publishMode)
                        || InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
                    if (groupId > 0
                            && !(groupId == Variables.user_id) && bigEmotionSelected) {//非个人帐号不能发布大表情
                        Methods.showToast("无法以非个人帐号身份发布此内容", true);
                        return;
                    }
                    // A location saved with the restored text takes precedence over the current
                    // placeInfo.
                    if (lastLocateObj != null) {// 新鲜事@功能，用到的定位
                        ServiceProvider.publishStatus(comment,
                                this.bigEmotionSelected ? this.bigEmotionMsg : null,
                                groupId, groupName, 
                                groupTitle, groupType, null,
                                lastLocateObj, false, mBusinessData,
                                countA, mPhotoLimit,response);
                    } else {
                        ServiceProvider.publishStatus(comment,
                                this.bigEmotionSelected ? this.bigEmotionMsg : null,
                                groupId, groupName, 
                                groupTitle, groupType, null,
                                this.placeInfo, false, mBusinessData,
                                countA,mPhotoLimit,response);
                    }
                    // Set after enqueueing so later taps return early. Nothing in this class
                    // clears it.
                    isSending.set(true);  
                    bigEmotionMsg = null;
                    
                    if (this.placeInfo != null)
                    {
                        saveDraft(preferences);
                    }
                } else if (handler2 != null && forwardId != 0 && forwardOwner != 0) {
                    // 转发
                    boolean publishToStatus = views.publishToStatusCheckBox.getVisibility() == View.VISIBLE
                            && views.publishToStatusCheckBox.isChecked();
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = comment;
                    msg.arg1 = publishToStatus ? 1 : 0;
                    handler2.sendMessage(msg);
                } else if (groupId > 0
                        && !(groupId == Variables.user_id) && bigEmotionSelected) {//非个人帐号不能发布大表情
                    Methods.showToast("无法以非个人帐号身份发布此内容", true);
                    return;
                } else {
                    ServiceProvider.publishStatus(comment,
                            this.bigEmotionSelected ? this.bigEmotionMsg : null,
                            groupId, groupName, 
                            groupTitle, groupType, null, null, false,
                            mBusinessData, countA,
                            mPhotoLimit,response);
                    isSending.set(true);
                    bigEmotionMsg = null;
                }

                // Once restored text has been sent, its saved location is discarded and
                // auto-locate is turned back on for the next input.
                if (hasRestoredText) {
                    lastLocateObj = null;
                    hasRestoredText = false;
                    autoLocate2 = true;
                }

                if (theme != null) {
                    theme.onPublished();
                }

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
        }

        // 内容为空时发布报到
        if (groupId > 0 && !(groupId == Variables.user_id)) {
            Methods.showToast("无法以非个人帐号身份发布报到", true);
            return;
        }
        hideSoftInput();
        views.sendButton.setEnabled(false);
        INetResponse checkInResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 啟用點擊
                        views.sendButton.setEnabled(true);
                    }
                });
                if (obj != null && obj instanceof JsonObject && Methods.noError(req, (JsonObject) obj)) {
                    Methods.showToast(RenrenApplication.getContext().getResources()
                            .getString(R.string.PoiFragment_java_9), true);
                    finishPublisher(activity);
                }
            }
        };
        // The typed place name must still match the selected place. On a mismatch the button is
        // re-enabled and nothing is sent.
        if (selectedPlaceName != null && !selectedPlaceName.equals(this.placeInfo.getString("place_name"))) {
            Methods.showToast(RenrenApplication.getContext().getResources()
                    .getString(R.string.PoiFragment_java_12), true);
            views.sendButton.setEnabled(true);
            return;
        }
        // Without a selectable place id, the check-in is forced to go by name.
        if (!isPidSelectable) {
            this.placeInfo.remove("place_id");
        }
        // Without place_id, the check-in uses the name and the GPS coordinates. "d" is truncated
        // to int.
        if (this.placeInfo != null && this.placeInfo.getString("place_id") == null) {
            ServiceProvider.checkInWithPlaceName(this.placeInfo.getString("place_name"), this.placeInfo.getNum("gps_latitude"),
                    this.placeInfo.getNum("gps_longitude"), (int) this.placeInfo.getNum("d"), null, 1, comment,
                    checkInResponse, activity, false, false, countA);
        } else {
            ServiceProvider.checkInWithPlaceId(this.placeInfo.getString("place_id"), this.placeInfo.getNum("gps_latitude"),
                    this.placeInfo.getNum("gps_longitude"), (int) this.placeInfo.getNum("d"), null, 1, comment,
                    checkInResponse, activity, false, false, countA);
        }
        isSending.set(true);
    }

    /**
     * Sends the comment with the selected photos. The QR-code path is taken first, and exactly one
     * photo with valid sound goes to the sound publisher.
     */
    public void sendTextWithPhoto() {
        if (isSending.get()) {
            // 此时正好是发送的第二次
            Log.i("share_debug","isMessageSent.get() == true, return sendTextWithPhoto");
            return;
        }

        if (hasQrCodePath()) {
            sendTextWithDiyEmotion();
            return;
        }

        String comment = this.getValidText(false, true, true);
        if (comment == null) {
            return;
        }
        if (appendText != null) {
            comment += appendText;
        }

        // An empty list here means images are still loading, so the user is told to wait.
        if (photoList == null || photoList.size() < 1) {

            Methods.showToast(resources.getString(R.string.publisher_wait_image_loading),
                    true);
            return;

        } else if (isValidSoundData(this.soundPicData)
                && photoList != null && photoList.size() == 1) {
            // 只有一张图片加一段声音，这个时候发送声音和图片。
            sendTextWithPhotoSound(soundPicData);
            return;
        }

        // 带照片的发送
        if (!isSubmitting) {
            isSubmitting = true;

            // Share targets count only while their layout is visible.
            boolean isShareToBeautify = ((views.shareTargetLayout.getVisibility() == View.VISIBLE) && views.shareToBeautifyView
                    .isSelected());
            boolean isShareToSofa = ((views.shareTargetLayout.getVisibility() == View.VISIBLE) && views.shareToSofaView
                    .isSelected());
            boolean isShareToTaiKe = ((views.shareTargetLayout.getVisibility() == View.VISIBLE) && views.shareToTaiKeView
                    .isSelected());

            InputPublisherFragment.this.uploadPhotos(Variables.newsFeedId,
                    comment,
                    isShareToBeautify,
                    isShareToTaiKe, isShareToSofa);

            // The input cache is cleared and the activity finished right after queueing the
            // upload. The upload result is not awaited here.
            clearInputCache();
            if (theme != null) {
                theme.onPublished();
            }

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        hideSoftInput();
    }
}
