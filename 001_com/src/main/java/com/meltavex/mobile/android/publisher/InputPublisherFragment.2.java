package com.meltavex.mobile.android.publisher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.obvadex.renren.android.lib.base.utils.PermissionUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.lbs.LbsUtils;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputPublisherFragment extends BaseFragment implements
        SelectAlbumPopupWindow.OnAlbumSelectListener {
    public static final String REGISTER_FROM_THIRD_PUBLISHER = "register_from_third_publisher";

    private static final String TAG = "InputPublisherFragment";

    public static final String LOCATE_ON = "locateOn";

    /**
     * The values are not consecutive. 3 is unused, and dispatchLocateState is called with 2 and 4.
     */
    public static final int LOCATE_STATE_LOCATING = 1;
    public static final int LOCATE_STATE_FAILED = 2;
    public static final int LOCATE_STATE_SUCCESS = 4;
    public static final int LOCATE_STATE_CLOSED = 5;

    public static final int REQUEST_CODE_SELECT_PHOTO = 1023;
    public static final int REQUEST_CODE_TAKE_PHOTO = 1024;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public static final String AUTH_RESULT_KEY = "auth_result";
    public static int pendingCount;

    public static final int TYPE_BEAT_AT = 2;

    private BDMapLocationImpl locationImpl;

    private int need2Deflect;

    private SharedPreferences preferences;

    private long ownerId;
    private long contentId;

    String title;

    private SharedPreferences defaultPreferences;

    private InputPublisherActivity activity;
    public InputPublisherViews views;

    public int uploadFrom;

    private long albumId2;

    private boolean initialized;

    private String pendingText;

    private long forwardId;

    protected boolean locationStored;

    private int feedType;

    private PublisherTheme theme;

    public String publishMode;

    private boolean hasAlbumChoice = true;

    private int uploadType = 0;
    private int locationMode = 1;

    private boolean isLocating = false;
    private boolean canLocate = true;

    private int selectedPosition = -1;

    private int defaultAlbumIndex = 0;

    private String defaultAlbumName = "群默认相册";

    private String placeName = "";
    private String addressText = "";
    private String mBusinessData = "";

    /**
     * Holds the longitude scaled by 1e6, as assigned in onLocateSuccess. 255000000 means unset.
     */
    private long checkInBoundBase = 255000000L;

    private long gpsLatitude = 255000000L;

    public JsonObject placeInfo = new JsonObject();

    /**
     * 照片列表
     */
    private ArrayList<PhotoInfoModel> photoList = new ArrayList<>();

    private String albumId = "";

    private String extraJson = "";

    private String bigEmotionMsg = null;

    public AtomicBoolean isSending = new AtomicBoolean(false);

    private int mPhotoLimit = 99;

    private AlbumInfo albumInfo = new AlbumInfo();

    private boolean mIsForwarding = false;

    private Toast mToast;


    private void startLocating() {
        //主动去做了一次定位
        locationImpl.setNeedAddress(false);
        locationImpl.setOpenGps(false);

        // Permission is requested before the listener is attached. The listener only reacts to
        // results, so it does not wait for the grant.
        PermissionUtils.getInstance().requestPermission(getActivity(), null, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // 定位结果回调
        locationImpl.setLocateStatusListener(new BDMapLocationImpl.LocateStatusListener() {
            @Override
            public void onLocateStart() {
                // 定位开始
            }

            @Override
            public void onLocateEnd() {
                // 定位结束
            }

            @Override
            public void onLocateFailed(String errorDescription) {
                // 定位失败
                dispatchLocateState(2);
            }

            @Override
            public void onLocateSuccess(double lat, double lon) {
                // 定位成功
                gpsLatitude = (long) (lat * 1e6);
                // Coordinates are kept as degrees times 1e6 in a long, so 39.9 becomes 39900000.
                // Real fixes stay within ±90000000 latitude and ±180000000 longitude, so they
                // never equal 255000000, which this class uses as "no coordinate".
                checkInBoundBase = (long) (lon * 1e6);

                Log.d("xing.hu", "发布新鲜事定位结果 = " + gpsLatitude + " mLonGps = " + checkInBoundBase + " mNeed2deflect = " + need2Deflect);
                //地址的可利用性判断
                if (gpsLatitude != 255000000 && checkInBoundBase != 255000000) {
                    boolean flag = preferences.getBoolean("flag", false);
                    if (flag) {
                        long latSave = preferences.getLong("gps_lat", 255000000);
                        long lonSave = preferences.getLong("gps_lon", 255000000);
                        // This is true when the new fix is within 500 of the saved point, and that
                        // is the case where the cached place is reused. The name reads the other
                        // way, so go by isWithinRange.
                        boolean tooFarFromLastPlace = isWithinRange(latSave, lonSave, gpsLatitude, checkInBoundBase);
                        if (tooFarFromLastPlace) {
                            //可利用本地地址
                            try {
                                // A bad or empty "data" string, or a parse result that is not a
                                // JsonObject, lands in the catch below. placeInfo then keeps its
                                // earlier value.
                                placeInfo = (JsonObject) JsonParser.parse(preferences.getString("data", ""));
                            } catch (Exception e) {
                                // Every exit here uses the same rule. With no usable place_name,
                                // the POI list is requested. Otherwise the cached name and address
                                // are reused, and state 4 (LOCATE_STATE_SUCCESS) is reported
                                // without a new request.
                                if (placeInfo == null || placeInfo.getString("place_name") == null) {
                                    requestPoiList(locationImpl.isNeedWait());
                                } else {
                                    placeName = placeInfo.getString("place_name");
                                    addressText = preferences.getString(Variables.user_id + "mLbsData", "");
                                    dispatchLocateState(4);
                                }
                                return;
                            } catch (Throwable t) {
                                if (placeInfo == null || placeInfo.getString("place_name") == null) {
                                    requestPoiList(locationImpl.isNeedWait());
                                } else {
                                    placeName = placeInfo.getString("place_name");
                                    addressText = preferences.getString(Variables.user_id + "mLbsData", "");
                                    dispatchLocateState(4);
                                }
                                // The place is still resolved before an Error is rethrown, so the
                                // UI gets a state even on this path.
                                throw t;
                            }
                            if (placeInfo == null || placeInfo.getString("place_name") == null) {
                                requestPoiList(locationImpl.isNeedWait());
                            } else {
                                placeName = placeInfo.getString("place_name");
                                addressText = preferences.getString(Variables.user_id + "mLbsData", "");
                                dispatchLocateState(4);
                            }

                        } else {
                            //发起请求
                            requestPoiList(locationImpl.isNeedWait());
                        }
                    } else {
                        //发起请求
                        requestPoiList(locationImpl.isNeedWait());
                    }

                } else {
                    //发起请求
                    requestPoiList(locationImpl.isNeedWait());
                }

            }
        });
    }

    //是否在范围内
    private boolean isWithinRange(long lat1, long lon1, long lat2, long lon2) {

        // The longitude is passed before the latitude for both points, which is the order
        // LbsUtils.getDistance is called with here.
        long in = LbsUtils.getDistance(lon1, lat1, lon2, lat2);

        // A negative distance counts as out of range, so only 0 to 500 inclusive returns true.
        if (in < 0 || in > 500) {
            return false;
        }
        return true;
    }


    //删除原图缓存
    private void deleteOriginalImages() {
        File file = new File(MultiImageManager.getImageCacheDir());
        try {
            File[] children = file.listFiles();
            // listFiles returns null when the directory is missing or unreadable.
            if (children != null && children.length > 0) {
                for (File child : children) {
                    // Only files ending in "_org.jpg" are removed. Other cached images stay.
                    if (child != null && child.exists() && child.getPath().endsWith("_org.jpg")) {
                        child.delete();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    private void updateLoadingState(final boolean isLoadingOver) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // false hides the loading layout and true refreshes the header. The work runs on
                // the UI thread, so this can be called from any thread.
                if (!isLoadingOver) {
                    if (views.loadingLayout.getVisibility() != View.GONE)
                        views.loadingLayout.setVisibility(View.GONE);
                } else {


                    updateHeaderVisibility();
                }
            }
        });
    }


    private void shareToWeChat() {
        Intent toWxShareIntent = new Intent(VarComponent.getAppContext(), WXEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("share_type", 10);
        bundle.putLong("onwerid", Variables.user_id);
        toWxShareIntent.putExtras(bundle);
        VarComponent.getAppContext().startActivity(toWxShareIntent);
    }


    private boolean hasQrCodePath() {
        return !TextUtils.isEmpty(pendingText);
    }


    private boolean isRestrictedMode() {
        // Restricted means a status post without pending text, any photo post, or a forward.
        return (InputPublisherActivity.STATUS_TAG.equals(publishMode) && TextUtils.isEmpty(pendingText)) || InputPublisherActivity.PHOTO_TAG.equals(publishMode) || mIsForwarding;
    }

    private void reportShareStats() {
        if (theme instanceof ShareStatusTheme) {
            StatisticsManager.sendShareStatistics(1, "", String.valueOf(forwardId), "502");
        }
        if (theme instanceof SharePublisherTheme) {

            // Posts titled "收藏" are logged as a store event with content id and feed type. Every
            // other share sends the share statistic.
            if (title.equals("收藏")) {
                StatisticsLog.STORE.log().setType(1).setFrom("").setId(String.valueOf(contentId)).setExtra(String.valueOf(feedType)).submit();
            } else {
                StatisticsManager.sendShareStatistics(1, "", String.valueOf(forwardId), "502");
            }
            Log.v("lu", "mFeedType" + String.valueOf(feedType) + "mContentId" + String.valueOf(contentId));
        }
    }


    //可跳过图片上传：发布类型匹配，没有二维码路径，也没有图片
    private boolean canSkipPhotoSend() {
        // A null photo list counts as empty.
        boolean transfer = isPhotoPublisherType()
                && TextUtils.isEmpty(pendingText)
                && (photoList == null || photoList.size() == 0);

        return transfer;
    }

    private void saveLastPhotoTime() {
        if (photoList != null && photoList.size() > 0) {
            // The time is stored in seconds, not milliseconds, and only when there is at least one
            // photo.
            long currTime = System.currentTimeMillis() / 1000;
            SettingManager.getInstance().setLastPhotoTime(currTime);
        }
    }

    private boolean isValidSoundData(Sound_Pic_Data data) {
        // The data counts as valid only with a positive duration and a non-empty sound path.
        return data != null && data.duration > 0 && !TextUtils.isEmpty(data.getSoundPath());
    }


    private void clearEditorDraft() {
        SharedPreferences preferences = activity.getSharedPreferences("moodstory_state", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Mode 0 is private access. The draft key is per user id, and commit writes it
        // synchronously.
        editor.remove(Variables.user_id + "moodstory_input_editor_text").commit();
    }

    private boolean isPhotoPublisherType() {
        return InputPublisherActivity.STATUS_TAG.equals(publishMode)
                || InputPublisherActivity.PHOTO_TAG.equals(publishMode)
                || InputPublisherActivity.TOPIC_TAG.equals(publishMode);
    }

    private void refreshLocation() {
        locationStored = locationImpl.hasStoredLocation();
        need2Deflect = locationImpl.getNeed2Deflect();
    }

    //清除输入框的内容
    private void clearInputCache() {
        // Without a theme there is no key to clear, so it returns before touching preferences.
        if (theme == null || preferences == null) {
            Log.e(TAG, "publisher异常，mTheme == null");
            return;
        }
        // This is reset so the next start reloads the input instead of treating it as already
        // initialized.
        initialized = false;

        Methods.logDebug("清除缓存");
        String key = theme.getClass().getName();
        SharedPreferences.Editor editor = preferences.edit();
        Methods.logDebug(Variables.user_id + key + "input_editor_text");
        // A null value removes the key. The key combines user id and theme class name, so each
        // account and theme has its own draft.
        editor.putString(Variables.user_id + key + "input_editor_text", null);
        editor.commit();
        clearEditorDraft();
    }

    private boolean isStatusMode() {
        return InputPublisherActivity.STATUS_TAG.equals(publishMode);
    }


    private void sendEmotionRequest(final int count, final String source) {
        Log.e("changxin", "进入发送函数");
        // Only a send that actually reaches the worker thread sets isSending. The early returns
        // below leave it false, so the user can retry.
        if (isSending.get()) {
            return;
        }
        if (albumInfo.albumId != -1) {
            albumId = String.valueOf(albumInfo.albumId);
        }

        // The chosen place is saved and serialized only when locating is both allowed and active.
        // Otherwise extraJson keeps its previous content.
        if (canLocate && isLocating) {//如果定位成功，并且在开关打开的情况下，回写默认或用户选择的地址
            // locationMode 0 writes to defaultPreferences and any other mode writes to
            // preferences.
            if (locationMode == 0) {
                saveDraft(defaultPreferences);
            } else {
                saveDraft(preferences);
            }
            extraJson = placeInfo.toJsonString();
        }
        // The path is captured here because the worker sets pendingText to null, and the thread
        // must still see the path taken at send time.
        final String diyEmotionPath = pendingText;

        Methods.logInfo("bigqbb", "strBigEmotionName:" + bigEmotionMsg);

        Methods.logInfo("bigqbb", "strQrCodePath:" + pendingText);

        if (TextUtils.isEmpty(diyEmotionPath)) {
            Log.i("changxin", "strDiyEmotionPath is null or empty");
            return;
        }

        if (TextUtils.isEmpty(pendingText)) {
            StatisticsManager.sendEmotionUploadStatistics("4");    //常态上传表情
        } else {
            StatisticsLog.QR_CODE.log().setFrom("1").submit();//qq表情二维码上传
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String albumName = albumInfo.albumName;
                    GroupRequestModel model = new GroupRequestModel(1, 1, albumName, "",
                            "", mPhotoLimit);
                    model.setHasAlbumChoice(hasAlbumChoice);
                    //表情 qq表情二维码都传过来了
                    if (!TextUtils.isEmpty(diyEmotionPath)) {
                        //里面包含了qq表情的情况
                        Methods.logInfo("bigqbb", "strDiyEmotionPath:" + diyEmotionPath);
                        File file = new File(diyEmotionPath);

                        if (!file.exists()) {
                            Methods.logInfo("bigqbb", "!file.exists()");
                            Methods.logToFile("InputPublisherFragment::------ file is not exist, strDiyEmotionPath is " + diyEmotionPath);
                            return;
                        }

                        // The file is copied into the image cache dir and the queued request
                        // points at the copy. If the source is missing or the copy fails, nothing
                        // is queued.
                        String savePath = MultiImageManager.getImageCacheDir() + file.getName();
                        Methods.logInfo("bigqbb", "savePath:" + savePath);
                        if (FileUtils.copyFile(diyEmotionPath, savePath) == false) {
                            return;
                        }

                        // 查看是否包含了qq表情
                        if (!TextUtils.isEmpty(pendingText)) {
                            model.addEmotionRequest(System.currentTimeMillis(), "", savePath, 0, uploadFrom, albumId, source, extraJson, "0", 0, 0, "", "", "");
                        } else {
                            model.addEmotionRequest(System.currentTimeMillis(), "", savePath, 0, uploadFrom, albumId, source, extraJson, "0", 0, 246716, "", "", "");
                        }
                        pendingText = null;
                    }
                    QueueManager.getInstance().addRequest(model, false);


                    Methods.logToFile("InputPublisherFragment::------ addOneRequest");
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.v("changxin", "outmemory");
                    Methods.logToFile("InputPublisherFragment::------ uploadPhoto catch OutOfMemoryError: " + e.getMessage());
                    clearInputCache();
                    if (theme != null) {
                        theme.onReset();
                    }
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Methods.logToFile("InputPublisherFragment::------ uploadPhoto catch Exception " + e.getMessage());
                    clearInputCache();
                    if (theme != null) {
                        theme.onReset();
                    }
                    activity.finish();
                }
            }
        }).start();

        isSending.set(true);
    }


    private void exitPublisher() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        if (InputPublisherActivity.needLogin) {
            // The login flag and third-app key are cleared before the activities close.
            InputPublisherActivity.needLogin = false;
            InputPublisherActivity.THIRD_APP_MESSAGE_KEY = "";
            // size is read once, so exactly the activities present now are popped and finished,
            // including this one.
            int size = Variables.activityStack.size();
            for (int i = 0; i < size; i++) {
                BaseActivity stackActivity = Variables.activityStack.pop();
                if (theme != null) {
                    theme.onReset();
                }
                stackActivity.finish();
            }
        } else {
            finishPublisher(activity);
        }


    }

    private boolean isShareVideoMode() {
        return InputPublisherActivity.SHARE_VIDEO_TAG.equals(publishMode);
    }


    private void sendPhotoRequest(final int count, final String source,
                                  final long groupId) {
        // albumId is forced to "0" even when a send is already in progress.
        albumId = "0";
        if (isSending.get()) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (photoList.size() > 0) {
                        // 对不同的网络环境进行处理
                        int type = MODE_TWO;
                        // Wi-Fi, 4G, 3G or the high-definition setting picks MODE_ONE. Any other
                        // network uses MODE_TWO.
                        if (Methods.isWifiNetwork(activity) || Methods
                                .is4GNetwork(activity) || Methods
                                .is3GNetwork(activity) || SettingManager.getInstance().getUploadPhotoQuality() ==
                                R.id.id_upload_photo_high_definition) {
                            type = MODE_ONE;
                        }

                        // 判断是不是只有一张图
                        if (photoList.size() != 1) {
                            String caption = NewsfeedUtils.buildPhotoCaption(photoList);
                            String extraDataReal = collectStarlightTags(photoList);


                            GroupRequestModel model = new GroupRequestModel(photoList
                                    .size(), type, defaultAlbumName,
                                    caption, extraDataReal, 99);
                            model.setAlbumId(albumId2);
                            model.setVisible(0);
                            model.setSource(source);
                            model.setRequestType(28);
                            model.setHasAlbumChoice(true);

                            for (int i = 0; i < photoList.size(); i++) {
                                //保存的图片路径
                                String photoId = "";
                                String selectImagePath = photoList.get(i).path;
                                Integer imageWidth = Integer.valueOf(photoList.get(i).width);

                                File selectImageFile = new File(selectImagePath);
                                // Missing files are skipped, but i + 1 still follows list
                                // position, so numbers can have gaps. The model count was already
                                // set from the full list size.
                                if (!selectImageFile.exists()) {
                                    continue;
                                }
                                // Only the first photo carries source and extraJson. The others
                                // pass null for both.
                                if (i == 0) {
                                    model.addPhotoRequest(System.currentTimeMillis(), photoId,
                                            0, uploadType, uploadFrom, mBusinessData, String.valueOf(defaultAlbumIndex), source,
                                            extraJson, "", i + 1);

                                } else {
                                    model.addPhotoRequest(System.currentTimeMillis(), photoId,
                                            0, uploadType, uploadFrom, mBusinessData, String.valueOf(defaultAlbumIndex), null,
                                            null, "", i + 1);

                                }
                            }
                            QueueManager.getInstance().addRequest(model, false);
                        }


                    }

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Log.v("lu", "outmemory");


                    clearInputCache();
                    if (theme != null) {
                        theme.onReset();
                    }
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    clearInputCache();
                    if (theme != null) {
                        theme.onReset();
                    }
                    activity.finish();
                }
            }
        }).start();

        isSending.set(true);
    }


}
