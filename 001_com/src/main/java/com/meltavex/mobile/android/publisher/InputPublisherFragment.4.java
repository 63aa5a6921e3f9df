package com.meltavex.mobile.android.publisher;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.obvadex.renren.android.lib.base.utils.ListUtils;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.lbs.LocationCache;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.lbs.parser.PoiItemDataModel;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.Identity.MassOrgnizationInfo;
import com.meltavex.mobile.android.publisher.photo.PhotoSaveService;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Publisher screen for status, photo, share, comment and related posts; the theme is chosen from
 * the "tag" argument, and album picks arrive through OnAlbumSelectListener.
 */
public class InputPublisherFragment extends BaseFragment implements SelectAlbumPopupWindow.OnAlbumSelectListener {

    /**
     * 是否校验文本框不为空，默认校验, true: 校验非空, false: 不校验非空
     */
    static public boolean checkBlank = true;

    /**
     * Static, so it is shared by every instance; setReloadNeeded sets it and nothing here clears
     * it.
     */
    public static boolean backPressed = false;

    public static final String REGISTER_FROM_WB_PUBLISHER = "register_from_wb_publihser";
    private static final String TAG = "InputPublisherFragment";
    public static final String LOCATE_ON_KEY = "locateOn";

    public static final int TYPE_PHOTO = 1;
    public static final int CONST_TYPE_TWO = 2;
    public static final int CONST_TYPE_FOUR = 4;
    public static final int CONST_TYPE_FIVE = 5;
    public static final int FLAG_ALL = 0x3ff;
    public static final int CONST_MODE_ONE = 1;

    public static final String AUTH_RESULT_KEY = "auth_result";

    private SharedPreferences statusEditPrefs;

    String mSourceTag;

    private BDMapLocationImpl locationImpl;

    /**
     * 是否需要偏移
     */
    private int need2Deflect;

    private int maxPhotoCount;

    private SharedPreferences preferences;

    public String atContent;

    private BroadcastReceiver receiver;

    private long userId;

    long contentId;

    private Resources resources;

    int contentType;

    String title;

    String hint;

    int initLength;

    private InputPublisherActivity activity;

    int maxLength;

    public InputPublisherViews publisherViews;

    public int uploadFrom;

    private int guideStep;

    private long albumId2;

    private boolean initialized;

    int whisper;

    String whisperText;

    private String pendingText;

    String text;

    private String imageUrl;

    private long forwardId;

    private long forwardOwner;

    private PositionAdapter mPositionAdapter;

    protected boolean locationStored;

    private int focusPosition;

    private int feedType;

    private PublisherTheme theme;

    /*
     * The tag that selects the publisher theme.
     */
    public String publisherTag;

    private int htf = 0;
    private boolean isLocating = false;

    // 255000000 marks a coordinate that has not been set
    private long latitude = 255000000L;
    private long longitude = 255000000L;

    private int defaultAlbumIndex = 0;
    private String defaultAlbumName = "群默认相册";

    String hideText = "";

    private String placeName = "";
    private String checkInAddress = "";
    private String addressText = "";
    private long mLatitude = 255000000L;
    private long mLongitude = 255000000L;

    private JsonObject locateObj = null;

    /**
     * Despite the name, this holds the GPS longitude read from "lon_gps" in requestPoiList, and
     * parsePoiData writes it as "gps_longitude".
     */
    private long checkInBoundBase = 255000000L;
    private long gpsLatitude = 255000000L;

    public JsonObject placeInfo = new JsonObject();

    private boolean autoLocate2 = true;

    private JsonObject lastLocateObj = null;

    /**
     * restoreDraft fills this from the saved "gps_lat" value, and the next field from "gps_lon";
     * both default to the unset sentinel.
     */
    private long mExpireTime = 255000000L;
    private long mExpireTime2 = 255000000L;
    private String mTitle = null;
    private String draftContent = null;
    private String customPlaceName = null;
    private String customPlaceId = null;
    private String mVideoUrl = null;

    private ArrayList<PhotoInfoModel> photoList = new ArrayList<>();

    private boolean mIsSelectedFriend = false;
    private boolean gifAllowed = true;
    private boolean mIsDiyEmotion = false;
    private int mPhotoLimit = 99;
    private int mAlbumCode = 10086;

    private boolean mIsForwarding = false;
    private boolean mIsQqBound = false;

    private int entryType = 0;

    private String content = "";

    private boolean fromH5 = false;

    private int columnWidth = 0;

    private BroadcastReceiver mShareReceiver;

    private boolean moodStoryOpen;

    /**
     * 是否忽略服务器回复
     */
    private boolean ignoreResponses;

    private ArrayList<MassOrgnizationInfo> mOrgList;

    /**
     * Stores the draft text and, while location is on, the chosen place. Keys are prefixed with
     * Variables.user_id so each account keeps its own draft.
     */
    private void saveStatusDraft() {
        String content = publisherViews.inputEditText.getText().toString();

        if (statusEditPrefs == null) {
            statusEditPrefs = activity.getSharedPreferences("status_edit", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = statusEditPrefs.edit();

        // Line breaks become spaces before storing; for example, "a\r\nb" is stored as "a  b".
        String temp = content.replace('\r', ' ');
        temp = temp.replace('\n', ' ');
        // Only an empty result counts as no draft. Text made only of spaces is kept. Putting null
        // removes the key.
        if (TextUtils.isEmpty(temp)) {
            editor.putString(Variables.user_id + "status_content", null);
        } else {
            editor.putString(Variables.user_id + "status_content", temp);
        }

        // With no explicit pick, a placeInfo with non-zero GPS coordinates is taken as the saved
        // place. lastLocateObj then shares that object, so a later clear() in parsePoiData empties
        // it as well.
        if (lastLocateObj == null && isLocating &&
                placeInfo != null && placeInfo.getNum("gps_latitude") != 0 && placeInfo.getNum("gps_longitude") != 0) {
            lastLocateObj = placeInfo;
        }

        if (lastLocateObj != null && isLocating) {
            editor.putString(Variables.user_id + "status_poi", lastLocateObj.getString("place_name"));
            editor.putLong(Variables.user_id + "gps_lat", lastLocateObj.getNum("gps_latitude"));
            editor.putLong(Variables.user_id + "gps_lon", lastLocateObj.getNum("gps_longitude"));
            editor.putString(Variables.user_id + "selectedPid", lastLocateObj.getString("place_id"));
            editor.putString(Variables.user_id + "selectedPname", lastLocateObj.getString("place_name"));
            editor.putString(Variables.user_id + "poi_info", lastLocateObj.toJsonString());
        } else {
            editor.putString(Variables.user_id + "status_poi", null);
            editor.putLong(Variables.user_id + "gps_lat", 255000000L);
            editor.putLong(Variables.user_id + "gps_lon", 255000000L);
            editor.putString(Variables.user_id + "selectedPid", null);
            editor.putString(Variables.user_id + "selectedPname", null);
            editor.putString(Variables.user_id + "poi_info", null);
        }

        // commit writes synchronously; its result is not checked.
        editor.commit();
    }

    private void clearPoiSelection() {
        isLocating = false;
        saveLocateState(isLocating);
    }

    /**
     * albumId2 is set only from "groupid" for group status posts. Effects and tags are therefore
     * offered only when that id is 0.
     */
    private Intent createImageViewIntent(int currentItem) {
        final Intent intent = new Intent(activity,
                InputPublisherImageViewActivity.class);

        intent.putExtra("upload_photo_preview_from_key",
                "InputPublisherFragment");

        intent.putExtra("index", currentItem);
        intent.putExtra("photo_info_list", photoList);
        intent.putExtra("upload_from", 16);

        intent.putExtra("need_photo_effect", albumId2 == 0);

        intent.putExtra("need_photo_tag", albumId2 == 0);

        intent.putExtra("request_code", 101);

        return intent;
    }

    private void logUploadExtra() {
        if (guideStep == 4) {
            OpLog.create("Zq").setSubType("Ea").submit();
        }
    }

    public static void setReloadNeeded() {
        backPressed = true;
    }

    /**
     * Every call empties placeInfo first. It is refilled only when "poi_name" is non-empty, so an
     * info without a name leaves placeInfo empty.
     */
    private void parsePoiData(JsonObject info) {
        if (info != null) {
            Log.d("wyylbs", "parsePoiData info = " + info.toJsonString());
            mLatitude = info.getNum("lat");
            mLongitude = info.getNum("lon");
            placeName = info.getString("poi_name");
            String addr = info.getString("street_name");
            String sourceTag = info.getString("pid");
            mSourceTag = sourceTag;

            // The existing object is cleared rather than replaced, so anything holding the same
            // reference, such as lastLocateObj, sees the new content too.
            if (null != placeInfo) {
                placeInfo.clear();
            } else {
                placeInfo = new JsonObject();
            }

            if (!TextUtils.isEmpty(placeName)) {
                // place_id is written only for a non-empty "pid"; the other keys are always
                // written once a name exists.
                if (!TextUtils.isEmpty(sourceTag)) {
                    placeInfo.put("place_id", sourceTag);
                }
                placeInfo.put("place_latitude", mLatitude);
                placeInfo.put("place_longitude", mLongitude);
                placeInfo.put("gps_latitude", gpsLatitude);
                placeInfo.put("gps_longitude", checkInBoundBase);
                placeInfo.put("locate_type", 0L);
                placeInfo.put("d", need2Deflect);
                placeInfo.put("place_name", placeName);
                placeInfo.put("place_location", addr);
                placeInfo.put("privacy", 2L);
                placeInfo.put("source_type", 5L);
                placeInfo.put("need2deflect", need2Deflect);
            }
        }
    }

    /**
     * TOPIC_TAG and any unknown or null tag get StatusPublisherTheme. equals is called on the
     * constants, so a null tag does not throw.
     */
    private PublisherTheme createTheme(String tag) {
        if (InputPublisherActivity.STATUS_TAG.equals(tag)) {
            return new StatusPublisherTheme();
        } else if (InputPublisherActivity.COMMENT_TAG.equals(tag)) {
            return new CommentPublisherTheme();
        } else if (InputPublisherActivity.PHOTO_TAG.equals(tag)) {
            return new PhotoPublisherTheme();
        } else if (InputPublisherActivity.SHARE_STATUS_TAG.equals(tag)) {
            return new ShareStatusTheme();
        } else if (InputPublisherActivity.SHARE_TAG.equals(tag)) {
            return new SharePublisherTheme();
        } else if (InputPublisherActivity.MESSAGE_TAG.equals(tag)) {
            return new MessagePublisherTheme();
        } else if (InputPublisherActivity.CHECKIN_TAG.equals(tag)) {
            return new CheckInPublisherTheme();
        } else if (InputPublisherActivity.GROUP_STATUS_TAG.equals(tag)) {
            //群组状态发布
            return new GroupStatusPublisherTheme();
        } else if (InputPublisherActivity.SHARE_LINK_TAG.equals(tag)) {
            return new SharePublishLinkTheme();
        } else if (InputPublisherActivity.TOPIC_TAG.equals(tag)) {
            return new StatusPublisherTheme();
        } else if (InputPublisherActivity.NO_LOGIN_TAG.equals(tag)) {
            return new NoLoginStatusPublisherTheme(photoList, contentId, text);
        }
        return new StatusPublisherTheme();
    }

    /**
     * Responses are dropped while ignoreResponses is set. mOrgList must be non-null before a reply
     * arrives. A reply that is not a JsonObject does nothing.
     */
    private void loadMassOrganizations() {
        final INetResponse response = new INetResponse() {

            @Override
            public void response(final INetRequest req, final JsonValue result, Throwable ex) {

                if (ignoreResponses) {
                    Log.i("changxin", "handle response of getParticipantsFromNetwork ------- return directly");
                    return;
                }
                if (result instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) result;
                    if (Methods.noError(req, jsonObject)) {
                        Log.i("changxin", "正常处理");
                        final JsonArray memberList = jsonObject.getJsonArray("page_info_list");
                        if (memberList != null) {
                            final int size = memberList.size();
                            // The list is replaced only when at least one entry comes back. An
                            // empty or missing "page_info_list" leaves mOrgList and the loading
                            // state unchanged.
                            if (size > 0) {
                                final JsonObject[] array = new JsonObject[size];
                                memberList.copyInto(array);
                                mOrgList.clear();
                                for (int i = 0; i < size; i++) {
                                    final JsonObject json = array[i];
                                    final MassOrgnizationInfo info = new MassOrgnizationInfo();
                                    info.id = json.getNum("id");
                                    info.pageName = json.getString("page_name");
                                    info.headUrl = json.getString("head_url");
                                    info.type = (int) json.getNum("type");
                                    if (info.type != 3) {
                                        mOrgList.add(info);
                                    }
                                }
                                updateLoadingState(true);
                            }
                        }
                    } else {
                        Log.i("changxin", "出错处理");
                        updateLoadingState(false);
                    }
                }
            }
        };

        ServiceProvider.getPageInfoList(Variables.user_id, 1, response, false);
    }

    /**
     * A null bundle leaves every field at its initial value. checkBlank is static, so writing it
     * here affects every instance.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            publisherTag = args.getString("tag");
            contentType = args.getInt("contentType", 0);
            contentId = args.getLong("contentId", 0);
            userId = args.getLong("userId", 0);
            title = args.getString("title");
            hint = args.getString("hint");
            initLength = args.getInt("initlength");
            maxLength = args.getInt("maxlength");
            whisper = args.getInt("whisper", 0);
            whisperText = args.getString("whisperText");
            htf = args.getInt("htf");
            checkBlank = args.getBoolean("check_blank", true);
            moodStoryOpen = args.getBoolean("mood_story_open", false);
            text = args.getString("text");
            atContent = args.getString("reason");
            hideText = args.getString("hide_text");
            forwardId = args.getLong("forwardId");
            // The key is read as "forwordOwner"; the sender must use that exact spelling.
            forwardOwner = args.getLong("forwordOwner");
            focusPosition = args.getInt("focusPosition");
            feedType = args.getInt("feedType");
            pendingText = args.getString("share_qr_code_path");

            mIsSelectedFriend = args.getBoolean("is_remind_title_hint");
            mIsDiyEmotion = args.getBoolean("is_share_photo");
            gifAllowed = args.getBoolean("isGif", true);

            imageUrl = args.getString("staticUrl");
            if (InputPublisherActivity.PHOTO_TAG.equals(publisherTag) || InputPublisherActivity.TOPIC_TAG.equals(publisherTag)) {
                Log.v("lu", "mUploadFrom" + uploadFrom);
                uploadFrom = args.getInt("upload_from");
                guideStep = args.getInt("upload_from_extend_extra");
                latitude = args.getLong("lat", 255000000L);
                longitude = args.getLong("lon", 255000000L);
                htf = args.getInt("htf");
                photoList = args
                        .getParcelableArrayList("photo_info_list");
                if (photoList == null) {
                    photoList = new ArrayList<PhotoInfoModel>();
                }
                // A missing or empty photo list turns moodStoryOpen on, overriding the
                // "mood_story_open" argument.
                if (photoList == null || photoList.size() == 0) {
                    moodStoryOpen = true;
                }
                if (args.containsKey("register_from")) {
                    entryType = args.getInt("register_from", 0);
                }
                if (args.containsKey("content")) {
                    content = args.getString("content", "");
                }
            }
            // Requires resources to be set before this runs. Group posts are capped at 9 photos;
            // other posts use "max_photo_count", default 30.
            if (InputPublisherActivity.GROUP_STATUS_TAG.equals(publisherTag)) {
                albumId2 = args.getLong("groupid");
                defaultAlbumName = resources
                        .getString(com.meltavex.mobile.android.R.string.v5_0_1_the_upload_photo_edited_layout_8);
                defaultAlbumIndex = 0;
                maxPhotoCount = 9;
            } else {
                maxPhotoCount = args.getInt("max_photo_count", 30);
                fromH5 = args.getBoolean("is_from_h5", false);
            }
            if (InputPublisherActivity.NO_LOGIN_TAG.equals(publisherTag)) {
                Log.v("renlei", "mUploadFrom" + uploadFrom);
                uploadFrom = args.getInt("upload_from");
                guideStep = args.getInt("upload_from_extend_extra");
                latitude = args.getLong("lat", 255000000L);
                longitude = args.getLong("lon", 255000000L);
                htf = args.getInt("htf");

                photoList = args
                        .getParcelableArrayList("photo_info_list");
                if (photoList == null) {
                    photoList = new ArrayList<PhotoInfoModel>();
                }
                if (photoList == null || photoList.size() == 0) {
                    moodStoryOpen = true;
                }
            }

            // Created after photoList, contentId and text are read, because the no-login theme
            // receives them at construction.
            theme = createTheme(publisherTag);
            mIsForwarding = args.getBoolean("is_show_share_2_mass", false);
            mIsQqBound = args.getBoolean("is_show_share_to_third", false);
            mAlbumCode = args.getInt("privacy_value", 10086);
        }
    }

    /**
     * On a successful auth broadcast, the Weibo button is selected. If mPhotoLimit is not 99,
     * privacy is also reset. The receiver is kept in a field so it can be unregistered, and
     * getActivity() must be non-null here.
     */
    private void registerAuthReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (intent.getBooleanExtra(AUTH_RESULT_KEY, false)) {
                        Methods.showToast("Weibo Auth Success");
                        publisherViews.weiboShareButton.setSelected(true);
                        if (mPhotoLimit != 99) {
                            resetPrivacyIfNeeded(true);
                        }
                    } else {
                        Methods.showToast("Weibo Auth Fail");
                    }
                }
            }
        };
        getActivity().registerReceiver(receiver,
                new IntentFilter("com.meltavex.mobile.android.publisher.InputPublisherFragment.authWB"));
    }

    /**
     * Location counts as on when the flag was never stored.
     */
    private boolean isLocateOn() {
        return preferences.getBoolean(LOCATE_ON_KEY, true);
    }

    /**
     * Returns null for a null or empty string. Otherwise the parsed value must be a JSON object,
     * or the cast throws ClassCastException.
     */
    private JsonObject parsePlaceJson(String placeInfo) {
        JsonObject placeJson = null;
        if (placeInfo != null && !"".equals(placeInfo)) {
            placeJson = (JsonObject) JsonParser.parse(placeInfo);
        }
        return placeJson;
    }

    /**
     * A null list or a position past the end returns without loading; position must not be
     * negative. The width is computed once from 60 dp, for example 180 px at density 3, and the
     * thumbnail is preloaded as a square.
     */
    private void loadThumbnail(int position) {
        if (photoList == null || position >= photoList.size()) {
            return;
        }
        Uri uri = Uri.fromFile(new File(photoList.get(position).path));
        if (columnWidth <= 0) {
            columnWidth = DisplayUtil.dip2px(60.0F);
        }
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(columnWidth, columnWidth);
        loadOptions.stubImage = com.meltavex.mobile.android.R.drawable.group_bg_album_image;
        loadOptions.isProcessTransfer = true;
        RecyclingImageLoader.preload(RecyclingUtils.buildRequestKey(uri.toString(),
                loadOptions));
    }

    /**
     * The original model gets editedPath, a new file named "edited_<millis>.jpg". It is set before
     * cloning, so the clone sent to PhotoSaveService carries it too, with path pointing at the
     * edited source.
     */
    private void saveEditedPhoto(String path, PhotoInfoModel photoInfo) {
        ArrayList<PhotoInfoModel> tempList = new ArrayList<>();
        String fileName = "edited_" + System.currentTimeMillis() + ".jpg";
        photoInfo.editedPath = Methods.getSaveDir(null) + File.separator + fileName;
        PhotoInfoModel editInfo = photoInfo.clone();
        editInfo.path = path;
        tempList.add(editInfo);
        Intent intent = new Intent(activity, PhotoSaveService.class);
        intent.putParcelableArrayListExtra("photo_list", tempList);
        intent.putExtra("is_scan", true);
        // From API 26 a service started from the background must use startForegroundService, and
        // it must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * Sets needWait on the locator before sending. The request carries the current gpsLatitude,
     * checkInBoundBase and need2Deflect, which are the values left by the previous response.
     */
    private void requestPoiList(boolean needWait) {

        locationImpl.setNeedWait(needWait);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable ex) {
                Log.d("wyylbs", "getPoiList response = " + obj.toJsonString());
                if (obj instanceof JsonObject) {
                    JsonObject json = (JsonObject) obj;
                    final JsonArray jsonArray = json.getJsonArray("poi_list");
                    JsonObject infoJson = json.getJsonObject("info");
                    boolean flag = autoLocate2;
                    // The place name and the info JSON are cached under user_id + "mLbsData" only
                    // when both "poi_list" and "info" are present and the name is non-empty.
                    if (jsonArray != null && infoJson != null) {
                        InputPublisherFragment.this.placeName = infoJson.getString("poi_name");
                        if (!TextUtils.isEmpty(InputPublisherFragment.this.placeName)) {
                            addressText = infoJson.toJsonString();
                            preferences.edit().putString(Variables.user_id + "mLbsData", addressText).commit();
                        }
                    }
                    // checkInAddress keeps the whole response, even when the next check reports an
                    // error.
                    checkInAddress = json.toJsonString();
                    if (Methods.noError(req, json, false)) {
                        // These three fields must be set before parsePoiData, which copies
                        // gpsLatitude and checkInBoundBase into placeInfo. A missing "lat_gps" or
                        // "lon_gps" falls back to the unset sentinel.
                        gpsLatitude = json.getNum("lat_gps", 255000000L);
                        checkInBoundBase = json.getNum("lon_gps", 255000000L);
                        need2Deflect = (int) json.getNum("need2deflect");
                        parsePoiData(json.getJsonObject("info"));

                        final JsonArray poiList = json.getJsonArray("poi_list");
                        final List<PoiItemDataModel> listData = new ArrayList<>();
                        if (poiList != null && poiList.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                listData.add(PoiItemDataModel.parse((JsonObject) poiList.get(i)));
                            }
                        }

                        // The list is shown only when it has more than four entries and the
                        // location layout is visible; the adapter update is posted with
                        // runOnUiThread.
                        if (!ListUtils.isEmpty(listData) && listData.size() > 4) {
                            listData.subList(0, 4);
                            if (publisherViews.locationLayout.getVisibility() == View.VISIBLE) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPositionAdapter.setNewData(listData);
                                        publisherViews.poiListView.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                        Variables.locateType = (int) json.getNum("locate_type");
                        if (Variables.locateType == 2) {
                            locationImpl.setRetryCount(20);
                        } else {
                            locationImpl.setRetryCount(20);
                        }
                        // Both coordinates must differ from the sentinel. Only then is the
                        // position cached, once, while locationStored is false, and locate state 4
                        // dispatched.
                        if (gpsLatitude != 255000000L && checkInBoundBase != 255000000L) {
                            Methods.logInfo(null, "=====lat==" + gpsLatitude + " lon " + checkInBoundBase + " store " + !locationStored);
                            if (!locationStored) {
                                LocationCache cache = new LocationCache();
                                cache.time = System.currentTimeMillis();
                                cache.lat = gpsLatitude;
                                cache.lon = checkInBoundBase;
                                cache.need2deflect = need2Deflect;
                                LocationCache.save(cache, activity, false);
                            }
                            dispatchLocateState(4);
                        }
                    } else {
                        handleErrorResponse(json);
                    }
                }
            }
        };

        Log.d("wyylbs", "ServiceProvider.m_getPoiList mLatGps = " + gpsLatitude
                + " mLonGps = " + checkInBoundBase + " mNeed2deflect = " + need2Deflect);

        ServiceProvider.getPoiList(1L,
                this.gpsLatitude,
                this.checkInBoundBase,
                this.need2Deflect,
                this.locateObj,
                null,
                listener,
                this.activity,
                this.locationStored,
                false,
                383);
    }

    /**
     * The key joins the user id, the theme class name and "input_editor_text", so each account and
     * theme keeps separate text. Nothing is saved before initialized is set.
     */
    private void saveThemeText() {
        if (theme != null && preferences != null && initialized) {
            SharedPreferences.Editor editor = preferences.edit();
            String signature = theme.getClass().getName();
            Methods.showToast(Variables.user_id + signature + "input_editor_text");
            editor.putString(Variables.user_id + signature + "input_editor_text",
                    publisherViews.inputEditText.getText().toString());
            editor.commit();
        }
    }

    /**
     * Returns null when the theme or preferences are missing. The bundle's value is null when
     * nothing was saved under the matching key.
     */
    private Bundle restoreThemeText() {
        final Bundle localTree;
        if (theme != null && preferences != null) {
            localTree = new Bundle();
            String signature = theme.getClass().getName();
            String textContent = preferences.getString(Variables.user_id + signature + "input_editor_text",
                    null);
            localTree.putString("input_editor_text", textContent);
        } else {
            localTree = null;
            Log.e(TAG, "publisher异常，mTheme == null");
        }
        return localTree;
    }

    /**
     * Reads back the keys written by saveStatusDraft. clearStatusDrafts runs only after every
     * value has been read.
     */
    private void restoreDraft(SharedPreferences perferece) {
        mExpireTime2 = perferece.getLong(Variables.user_id + "gps_lon", 255000000L);
        mExpireTime = perferece.getLong(Variables.user_id + "gps_lat", 255000000L);
        mTitle = perferece.getString(Variables.user_id + "status_poi", (String) null);
        draftContent = perferece.getString(Variables.user_id + "status_content", (String) null);
        customPlaceName = perferece.getString(Variables.user_id + "selectedPname", (String) null);
        customPlaceId = perferece.getString(Variables.user_id + "selectedPid", (String) null);
        mVideoUrl = perferece.getString(Variables.user_id + "poi_info", (String) null);
        clearStatusDrafts();
    }
}
