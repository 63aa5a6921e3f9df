package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.lbs.parser.PoiItemDataModel;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.album.ActionsInfo;
import com.meltavex.mobile.android.publisher.send.ScreenUtils;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;
import java.util.ArrayList;

/**
 * Publishing screen whose behaviour is switched by publishMode; album, location and share options
 * only apply in some modes. It also receives album picks from SelectAlbumPopupWindow.
 */
public class InputPublisherFragment extends BaseFragment implements SelectAlbumPopupWindow.OnAlbumSelectListener {
    private static final String TAG = "InputPublisherFragment";

    public static final String LOCATE_ON_KEY = "locateOn";//当前是否正在定位
    public static final String AUTH_RESULT_KEY = "auth_result";
    public static final int TYPE_PHOTO = 1;
    public static final int CONST_TYPE_TWO = 2;
    public static final int CONST_TYPE_FOUR = 4;
    public static final int BUFFER_SIZE_1024 = 1024;
    public static boolean isCruise = false;
    public static int sDefaultIndex = 1;
    public static int sSelectedIndex;
    private TextView albumNameView;
    private SelectAlbumPopupWindow albumPopup;

    /**
     * Static, so one value is shared by every instance, yet each instance writes it into its own
     * saved state.
     */
    public static boolean checkBlank = true;
    String text;
    public String publishMode;
    String selectedPlaceId, title, hint, whisperText;
    int contentType, initLength, maxLength, whisper;
    private InputPublisherActivity activity;
    public InputPublisherViews viewHolder;
    private SharedPreferences preferences;
    private SharedPreferences defaultPreferences;
    private BDMapLocationImpl locationImpl;
    private BroadcastReceiver mShareReceiver;


    public int uploadFrom;

    private boolean isLocating = false;
    private boolean canLocate = true;
    // 255000000 表示坐标未知
    private long latitude = 255000000L;
    private long longitude = 255000000L;
    private String defaultAlbumName = "群默认相册";
    private String placeName = "";
    public JsonObject placeInfo = new JsonObject();

    private long userId;

    private int need2Deflect;
    private JsonObject lastLocateObj = null;
    private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
    private EmotionComponent emotionComponent;
    private long forwardId;
    private long forwardOwner;
    private long contentId;
    private String pendingText;
    private boolean bigEmotionSelected = false;
    private String bigEmotionMsg = null;
    public boolean fromShareLink = false;

    private boolean ignoreResponses;

    private boolean autoLocate = false;

    private Sound_Pic_Data soundPicData;

    private int focusPosition;
    private int feedType;

    private boolean mood_story_open;
    private PublisherTheme theme;

    private int mPhotoLimit = 99;

    private int htf = 0;
    private int preferenceSource = 1;

    /**
     * Defaults of -1, an empty name and privacy 99 stay in place until onAlbumSelected stores a
     * real album.
     */
    private class AlbumInfo {
        private long albumId = -1L;
        private String albumName = "";
        private int albumPrivacy = 99;
    }

    private AlbumInfo albumInfo = new AlbumInfo();

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The keys written here, spelled as they are (such as "tag" and "forwordOwner"), are the
        // ones a restore must read back.
        savedInstanceState.putString("tag", publishMode);
        savedInstanceState.putInt("contentType", contentType);
        savedInstanceState.putLong("contentId", contentId);
        savedInstanceState.putLong("userId", userId);
        savedInstanceState.putString("title", title);
        savedInstanceState.putString("hint", hint);
        savedInstanceState.putInt("initlength", initLength);
        savedInstanceState.putInt("maxlength", maxLength);
        savedInstanceState.putInt("whisper", whisper);
        savedInstanceState.putString("whisperText", whisperText);
        savedInstanceState.putInt("htf", htf);
        savedInstanceState.putBoolean("check_blank", checkBlank);
        savedInstanceState.putString("text", text);
        savedInstanceState.putLong("forwardId", forwardId);
        savedInstanceState.putLong("forwordOwner", forwardOwner);
        savedInstanceState.putInt("focusPosition", this.focusPosition);
        savedInstanceState.putInt("feedType", this.feedType);
        savedInstanceState.putBoolean("mood_story_open", this.mood_story_open);


        // Only photo and topic modes save the upload source, coordinates and photo list, so other
        // modes come back without them.
        if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)
                || InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {

            Log.v("riley", "mUploadFrom" + uploadFrom);

            savedInstanceState.putInt("upload_from", uploadFrom);
            savedInstanceState.putLong("lat", latitude);
            savedInstanceState.putLong("lon", longitude);
            savedInstanceState.putInt("htf", htf);
            savedInstanceState.putParcelableArrayList("photo_info_list", photoList);
        }
        saveThemeText();
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // The receiver is registered under the same condition onStop uses to unregister it.
        // fromShareLink and publishMode must not change between onStart and onStop, or
        // unregisterReceiver is called for a receiver that was never registered.
        if (fromShareLink && InputPublisherActivity.SHARE_LINK_TAG.equals(publishMode)) {
            IntentFilter intentFilter = new IntentFilter("third_app_share_appname_appIcon");
            activity.registerReceiver(mShareReceiver, intentFilter);
        }
        if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)
                || InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
            // albumPopup is used only in photo and topic modes, so it must exist whenever one of
            // those modes is active.
            albumPopup.refreshAlbums();
        }

        if (theme != null) {
            theme.refresh();
        }

    }

    @Override
    public void onStop() {
        Log.d(TAG, "on stop...");
        // Set before location and emotion components stop, so anything checking this flag already
        // sees the fragment as stopped.
        ignoreResponses = true;
        // 停止定位服务
        if (locationImpl != null) {
            locationImpl.onStop();
        }
        if (emotionComponent != null) {
            emotionComponent.onStop();
        }
        if (fromShareLink && InputPublisherActivity.SHARE_LINK_TAG.equals(publishMode)) {
            activity.unregisterReceiver(mShareReceiver);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("jordan", "test time ------------- onViewCreated begin");

        // The draft text is restored before the theme attaches and before the send state depends
        // on the content.
        restoreDraftText();

        if (InputPublisherActivity.GROUP_ALBUM_TAG.equals(publishMode)) {
            viewHolder.albumTitleView.setText(defaultAlbumName);
        }

        // A null theme is only logged; progress display and the auth receiver below still run.
        if (theme != null) {
            if ((InputPublisherActivity.SHARE_TAG.equals(publishMode)) || (InputPublisherActivity.SHARE_LINK_TAG.equals(publishMode))
                    || (InputPublisherActivity.SHARE_VIDEO_TAG.equals(publishMode)) || (InputPublisherActivity.SHARE_STATUS_TAG.equals(publishMode))
                    || (InputPublisherActivity.MESSAGE_TAG.equals(publishMode))) {
                setSoftInputAlwaysShow(true);

                // Link and message modes get the always-visible keyboard but do not auto-locate.
                if ((InputPublisherActivity.SHARE_TAG.equals(publishMode))
                        || (InputPublisherActivity.SHARE_VIDEO_TAG.equals(publishMode)) || (InputPublisherActivity.SHARE_STATUS_TAG.equals(publishMode))) {
                    autoLocate = true;
                }
            }

            // Handlers are bound before theme.attach so they are ready when the theme takes over
            // the views.
            bindHandler();

            theme.attach(this);
        } else
            Log.e(TAG, "publisher异常，mTheme == null");



        showProgressOnUi(restoreThemeText());
        Log.d("jordan", "test time ------------- onViewCreated end");
        registerAuthReceiver();
    }

    @Override
    public void onAlbumSelected(boolean isCreateNewAlbum, String albumName, long albumId, int visible, int type) {
        if (isCreateNewAlbum) {
            // 1351 is the request code passed along; whatever handles the result must compare
            // against the same number.
            TerminalIAcitvity.startFragmentForResult(activity,
                    AlbumCreateFragment.class, null,
                    1351);
        } else {
            // Type 3 only shows a toast and leaves albumInfo and the label unchanged.
            if(3 == type){
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.UploadPhotoEdit_java_7), false);
            }else{
                albumInfo.albumId = albumId;
                albumInfo.albumName = albumName;
                albumInfo.albumPrivacy = visible;
                Log.i("casey", "albumInfo.albumId=" + albumInfo.albumId + ", albumInfo.albumTitle=" + albumInfo.albumName
                        + ", albumInfo.albumVisible" + albumInfo.albumPrivacy);
                updateAlbumState();
                if(!TextUtils.isEmpty(albumInfo.albumName)){
                    albumNameView.setText(albumInfo.albumName);
                }else{
                    // An album without a name falls back to a label chosen by whether valid sound
                    // data is set.
                    albumNameView.setText(isValidSoundData(soundPicData)?"语音相册":"手机相册");
                }
                // Only visibility -1 or 4 clears hasAlbumChoice; every other value sets it.
                if (visible != -1 && visible != 4) {
                    hasAlbumChoice = true;
                } else {
                    hasAlbumChoice = false;
                }
            }

        }

    }

    private boolean hasAlbumChoice = true;

    public void setCheckinPlace(final boolean isCheckin, final String placeTitle, final String selectedPid, Long lat, Long lon) {
        // With no view nothing changes, not even selectedPlaceId.
        if (view == null) {
            return;
        }
        // When placeTitle is non-empty, lat and lon are unboxed and must not be null. When it is
        // empty, placeInfo is left as it was, but selectedPlaceId is still overwritten below.
        if (!TextUtils.isEmpty(placeTitle)) {
            if (placeInfo == null) {
                placeInfo = new JsonObject();
            }
            if (!TextUtils.isEmpty(selectedPid)) {
                placeInfo.put("place_id", selectedPid);
            }
            placeInfo.put("place_latitude", lat.longValue());
            placeInfo.put("place_longitude", lon.longValue());
            placeInfo.put("place_name", placeTitle);
            placeInfo.put("privacy", 2L);
            placeInfo.put("source_type", 5L);
        }
        selectedPlaceId = selectedPid;
        // The label is posted to the view, so this method can be called off the UI thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placeTitle)) {
                    viewHolder.placeTextView.setText("添加位置");
                } else {
                    viewHolder.placeTextView.setText(placeTitle);
                }
            }
        });
    }

    @Override
    public void clear() {
    }

    public void setShareListeners() {
        viewHolder.weChatShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check runs before the ban check, so a missing app is reported even
                // for a banned account.
                if (!isThirdApiAvailable()) {
                    Methods.showToast("对不起，请先安装微信再分享", true);
                    return;
                }
                if (!checkAccountNotBanned()) {
                    return;
                }
                // The state is read before the toggle, so the privacy reset happens only when
                // turning sharing on with mPhotoLimit other than 99.
                if (!viewHolder.weChatShareView.isSelected() && mPhotoLimit != 99) {
                    resetPrivacyIfNeeded(true);
                }
                viewHolder.weChatShareView.setSelected(!viewHolder.weChatShareView.isSelected());
            }
        });

        viewHolder.syncShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkAccountNotBanned()) {
                    return;
                }
                // Turning sync on is left to shareToWeChat; turning it off toggles directly.
                if (!viewHolder.syncShareView.isSelected()) {
                    shareToWeChat();
                } else {
                    viewHolder.syncShareView.setSelected(!viewHolder.syncShareView.isSelected());
                }
            }
        });

        viewHolder.qqShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isQqInstalled()) {
                    Methods.showToast("对不起，请先安装QQ再分享", true);
                    return;
                }
                if (!checkAccountNotBanned()) {
                    return;
                }
                if (!viewHolder.qqShareView.isSelected() && mPhotoLimit != 99) {
                    resetPrivacyIfNeeded(true);
                }
                viewHolder.qqShareView.setSelected(!viewHolder.qqShareView.isSelected());
            }
        });

    }


    public void setSoftInputAlwaysShow(boolean alwaysShow) {
        if (alwaysShow) {
            // Both branches keep ADJUST_RESIZE; only the keyboard visibility differs. The fragment
            // must be attached to an activity.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    //更新发送按钮的状态
    public void updateSendButtonState() {
        ((InputPublisherActivity) getActivity()).updateSendTabState();
        // Photo mode always enables sending, whatever the content.
        if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)) {
            viewHolder.sendButton.setEnabled(true);
        } else {
            // Sending is disabled only when every check holds: not a share mode, text empty after
            // trimming, no photos, no big emotion with a message, and no pending text. Text of
            // only spaces counts as empty here.
            if (!(InputPublisherActivity.SHARE_TAG.equals(publishMode) ||
                    InputPublisherActivity.SHARE_LINK_TAG.equals(publishMode) ||
                    InputPublisherActivity.SHARE_VIDEO_TAG.equals(publishMode) ||
                    InputPublisherActivity.SHARE_STATUS_TAG.equals(publishMode)) &&
                    (viewHolder == null || viewHolder.contentEditText.getText() == null || TextUtils.isEmpty(viewHolder.contentEditText.getText().toString().trim()))
                    && (photoList.size() <= 0)
                    && !(bigEmotionSelected && !TextUtils.isEmpty(bigEmotionMsg))
                    && TextUtils.isEmpty(pendingText)) {
                viewHolder.sendButton.setEnabled(false);
            } else {
                viewHolder.sendButton.setEnabled(true);
            }
        }
    }

    public boolean isContentEmpty() {
        // This check does not trim, so whitespace-only text counts as content here, unlike in
        // updateSendButtonState.
        return TextUtils.isEmpty(viewHolder.contentEditText.getText()) && photoList.size() == 0;
    }


    public void setSoundPicData(Sound_Pic_Data soundPicData) {
        this.soundPicData = soundPicData;
    }

    class PositionAdapter extends BaseQuickAdapter<PoiItemDataModel,BaseViewHolder>{

        public PositionAdapter(){
            super(R.layout.adapter_position_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiItemDataModel item) {
            helper.setText(R.id.txShowText,item.poiName);
        }
    }

    public class PermissionAdapter extends BaseQuickAdapter<ActionsInfo,BaseViewHolder>{

        public PermissionAdapter(){
            super(R.layout.adapter_permission);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActionsInfo item) {
            helper.setText(R.id.txShowText, item.title);
            // The check icon is visible only for the selected item and gone for the others.
            helper.setGone(R.id.imgSelect,item.selected);
            if (item.selected) {
                ((TextView) helper.getView(R.id.txShowText)).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                ((TextView) helper.getView(R.id.txShowText)).setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

    class PermissionPopup extends PopupWindow {
        private RecyclerView permissionList;
        private TextView cancelView;

        public PermissionPopup(Activity context) {
            super(context);

            View contentView = View.inflate(context, R.layout.popup_permission, null);
            initViews(contentView,context);
            // The popup covers the whole screen and draws its own list and cancel button.
            setWidth(ScreenUtils.getScreenWidth(context));
            setHeight(ScreenUtils.getScreenHeight(context));
            setContentView(contentView);
            // A background drawable is set so that the outside-touchable setting takes effect and
            // the popup closes on outside touches.
            setBackgroundDrawable(new BitmapDrawable());
            setOutsideTouchable(true);
        }

        private void initViews(View contentView,Activity context) {
            permissionList = (RecyclerView) contentView.findViewById(R.id.permissionList);
            permissionList.setLayoutManager(new LinearLayoutManager(context));
            PermissionAdapter permissionAdapter=new PermissionAdapter();
            permissionAdapter.setNewData(buildPrivacyActions(mPhotoLimit));
            permissionList.setAdapter(permissionAdapter);
            permissionAdapter.onAttachedToRecyclerView(permissionList);
            cancelView = (TextView) contentView.findViewById(R.id.txCancel);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            permissionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    ActionsInfo actionsInfo = (ActionsInfo)adapter.getData().get(position);
                    // Any privacy other than 99 turns off all three share toggles. The list is
                    // rebuilt with the new privacy before the popup closes.
                    mPhotoLimit = actionsInfo.privacy;
                    if (mPhotoLimit != 99) {
                        viewHolder.weChatShareView.setSelected(false);
                        viewHolder.syncShareView.setSelected(false);
                        viewHolder.qqShareView.setSelected(false);
                    }
                    updateAlbumState();
                    adapter.setNewData(buildPrivacyActions(actionsInfo.privacy));
                    dismiss();
                }
            });

        }
    }

    private class OnPoiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Every click drops the cached locate result, whichever way the toggle goes.
            if (lastLocateObj != null) {
                lastLocateObj = null;
            }
            // canLocate true means this click turns location off. The "flag" is cleared in
            // whichever preferences preferenceSource selects: 0 means defaultPreferences, anything
            // else means preferences.
            if (canLocate) {
                canLocate = false;
                dispatchLocateState(5);
                isLocating = false;
                if(preferenceSource == 0){
                    SharedPreferences.Editor editor = defaultPreferences.edit();
                    editor.putBoolean("flag", false);
                    editor.commit();
                }else{
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("flag", false);
                    editor.commit();
                }
            } else {
                canLocate = true;
                // The cache is tried only when both coordinates are known. It is always read from
                // defaultPreferences, and is reused only when its flag is set, its need2deflect
                // matches and its stored point is within range of the current one.
                if (latitude != 255000000L && longitude != 255000000L) {
                    if (defaultPreferences.getBoolean("flag", false)
                            && defaultPreferences.getInt("need2deflect", -1) == need2Deflect
                            && isWithinRange(defaultPreferences.getLong("gps_lat", 255000000L), defaultPreferences.getLong("gps_lon", 255000000L), latitude, longitude)) {
                        try {
                            // If parsing throws, placeInfo keeps its previous value. The finally
                            // block then requests a fresh POI list unless that value holds a place
                            // name; placeInfo may also be left null here.
                            placeInfo = (JsonObject) JsonParser.parse(defaultPreferences.getString("data", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (placeInfo != null && placeInfo.getString("place_name") != null) {
                                placeName = placeInfo.getString("place_name");
                            } else {
                                requestPoiList(locationImpl.shouldWait());
                            }
                        }
                    } else {
                        setLocation(latitude, longitude, 1, null, true);
                    }
                }

                // When there are photos and a place name, the state goes to 4 without a new
                // locate. Otherwise locating starts and the state goes to 1.
                if (photoList != null && photoList.size() > 0 && !TextUtils.isEmpty(placeName)) {
                    dispatchLocateState(4);
                } else {
                    startLocating();
                    Methods.recordAction("checkLocation");
                    dispatchLocateState(1);
                }
            }
            // The new toggle state is saved after either branch.
            saveLocateState(canLocate);
            //统计定位
            if (isPrivateMode()) {
                PublisherOpLog.log("Fg");
            } else if (shouldLogJc()) {
                PublisherOpLog.log("Jc");
            } else if (shouldLogKc()) {
                PublisherOpLog.log("Kc");
            }
        }
    }

    private class SDBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
                // Only an eject that leaves storage unmounted shows the toast; other broadcasts
                // are ignored.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Methods.showToast(R.string.gallery_sd_moved, true);
                    return;
                }
            }
        }
    }


    private class AfterLoginAsyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The default account is written on the background thread, before any login broadcast
            // goes out.
            RenrenAccountManager renrenAccountManager = new RenrenAccountManager(getActivity(), null);
            RenrenAccountManager.AccountInfo accountInfo = new RenrenAccountManager.AccountInfo(Variables.userName, Variables.userToken);
            renrenAccountManager.setDefaultAccount2(accountInfo);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Methods.logInfo("morgan", ">>onPostExecute()");
            if(LoginStatusHelper.needReset()){
                LoginStatusHelper.reset();
            }
            // An existing nonzero login time is kept; only zero is replaced with the current time.
            if(Variables.loginTime == 0L){
                Variables.loginTime = System.currentTimeMillis();
            }
            Intent intent = new Intent();
            intent.setAction(getResources().getString(R.string.action_log_in));
            intent.putExtra("name", Variables.userName);
            // The login broadcast goes out before the one that finishes the welcome screen.
            getActivity().sendBroadcast(intent);
            super.onPostExecute(result);
            getActivity().sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH_WELCOME));
        }
    }

}
