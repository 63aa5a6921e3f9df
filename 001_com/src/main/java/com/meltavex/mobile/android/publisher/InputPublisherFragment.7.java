package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.lbs.parser.PoiItemDataModel;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.Identity.MassOrgnizationInfo;
import com.meltavex.mobile.android.publisher.Identity.SelectMassOrgAdminFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Publisher screen fragment. It also receives album choices from SelectAlbumPopupWindow. Several
 * static fields below are shared by every instance and are reset in setupViews.
 */
public class InputPublisherFragment extends BaseFragment implements SelectAlbumPopupWindow.OnAlbumSelectListener{
    public final static int BUFFER_SIZE_1024 = 1024;
	public final static int FLAG_ALL = 1023;
    public final static int CONST_TYPE_FIVE = 5;

    public String publishMode;
    private SharedPreferences preferences;
    private PositionAdapter mPositionAdapter;

    public static final int MODE_ZERO = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_TWO = 2;
    public static final int CONST_MODE_ONE = 1;
    public static final int CONST_MODE_TWO = 2;
    public static final int CONST_TYPE_FOUR = 4;


    private String placeName = "";

    private PublisherTheme theme;

    private boolean mIsSelectedFriend = false;   //是否@了好友
    boolean isPidSelectable = false;

    public static final int TYPE_PHOTO = 1;
    public static final int CONST_TYPE_TWO = 2;
    private int mAlbumCode = 10086;
    public static final String ACTION_AUTH_WX = "com.meltavex.mobile.android.publisher.InputPublisherFragment.authWX";
    private AlbumInfo albumInfo = new AlbumInfo();

    int contentType;
    String title;
    String hint;
    int whisper;
    String whisperText;
    private long contentId;
    private long userId;
    private long groupId;

    private int currentIndex = 0;
    private int currentPage = 1;
    private boolean canLocate = true;
    private int mLoginType = -1;
    private int mPhotoLimit = 99;
    private boolean mIsQqBound = false;
    private ArrayList<PhotoInfoModel> photoList = new ArrayList<>();
    private ArrayList<MassOrgnizationInfo> mOrgList;
    private Resources resources;

    private static final String TAG = "InputPublisherFragment";
    private SharedPreferences defaultPreferences;
    public static final String LOCATE_ON_KEY = "locateOn";
    public static final String REGISTER_FROM_THIRD_PUBLISHER = "register_from_third_publisher";
    private SelectAlbumPopupWindow albumPopup;
    public static int sCurrentTab = TYPE_PHOTO;
    public static boolean backPressed = false;
    public static boolean finishRequested = false;
    public static int pendingCount = 0;
    public InputPublisherViews views;
    private InputMethodManager mInputMethodManager;
    private InputPublisherActivity activity;
    private TitleBar mTitleBar;
    private TextView albumNameView;
    private Sound_Pic_Data soundPicData;
    private String pendingText;

    private void updatePrivacyView() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked inside the runnable because these fields can change before a posted
                // runnable runs.
                if (activity == null) {
                    return;
                }
                if(publishMode == null) {
                    return;
                }
                if(views == null) {
                    return;
                }
                if (publishMode.equals(InputPublisherActivity.PUBLISH_SHARE)) {
                    views.syncLayout.setVisibility(View.VISIBLE);
                    views.privacyLayout.setVisibility(View.GONE);
                } else {
                    // The privacy row appears only for photo or privacy-enabled types with no
                    // pendingText. setupViews uses the inverse of this same test.
                    if ((isPhotoPublisherType() || isPrivacyEnabledType()) && TextUtils.isEmpty(pendingText)) {
                        views.privacyLayout.setVisibility(View.VISIBLE);
                        // When publishing into a group other than the current user's own id, both
                        // the privacy row and the sync row are hidden.
                        if (groupId > 0 && groupId != Variables.user_id) {
                            views.privacyLayout.setVisibility(View.GONE);
                            views.syncLayout.setVisibility(View.GONE);
                        } else {
                            // Limits map as 0 friends, 99 public, -1 self only. Any other value
                            // leaves the previous text in place.
                            switch (mPhotoLimit) {
                                case 0:
                                    views.privacyText.setText(activity.getResources().getString(R.string.publisher_privacy_photo_friends_can_see));
                                    break;
                                case 99:
                                    views.privacyText.setText(activity.getResources().getString(R.string.publisher_privacy_state_public));
                                    break;
                                case -1:
                                    views.privacyText.setText(activity.getResources().getString(R.string.publisher_privacy_photo_self_can_see));
                                    break;
                            }
                            if (publishMode.equals(InputPublisherActivity.PUBLISH_PHOTO) || (InputPublisherActivity.PUBLISH_ALBUM_PHOTO.equals(publishMode) && photoList != null && photoList.size() > 0)) {
                                views.syncLayout.setVisibility(View.VISIBLE);
                            } else if (publishMode.equals(InputPublisherActivity.PUBLISH_STATUS) && mIsQqBound) {
                                views.syncLayout.setVisibility(View.VISIBLE);
                            } else {
                                views.syncLayout.setVisibility(View.GONE);
                            }
                            // Once photos are attached, the album's own privacy decides. Only a
                            // public album (99) keeps the privacy row visible.
                            if (photoList != null && photoList.size() > 0) {
                                if (albumInfo.albumPrivacy == 99) { // 相册权限公开
                                    views.privacyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    views.privacyLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        views.privacyLayout.setVisibility(View.GONE);
                        if (publishMode.equals(InputPublisherActivity.PUBLISH_STATUS) && mIsQqBound) {
                            views.syncLayout.setVisibility(View.VISIBLE);
                        } else {
                            views.syncLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void setupTitleBar() {
        if(mTitleBar == null) {
            mTitleBar = activity.getTitleBar();
        }
        mTitleBar.setTitleBarListener(this);
        albumNameView = activity.getTitleView();
        if (InputPublisherActivity.PUBLISH_PHOTO.equals(publishMode) || InputPublisherActivity.PUBLISH_ALBUM_PHOTO.equals(publishMode)) {

            albumPopup.setOnAlbumSelectListener(this);
            // The popup is two thirds of the portrait screen width. For 1080px that is 720px.
            albumPopup.setWidth(Variables.screenWidthForPortrait * 2 / 3);
            albumNameView.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0F));
            if (ThemeManager.getInstance().isDefaultTheme()) {
                albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down), null);
            }else{
                albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down_nodefault), null);
            }
            albumNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (albumPopup != null) {
                        if (!albumPopup.isShowing()) {
                            hideSoftInput();
                            if (ThemeManager.getInstance().isDefaultTheme()) {
                                albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_up), null);
                            } else {
                                albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_up_nodefault), null);
                            }
                            // This offset centers the popup under the title. A 300px title and a
                            // 720px popup give 150 - 360 = -210.
                            int m = albumNameView.getWidth() / 2 - albumPopup.getWidth() / 2;
                            albumPopup.showAsDropDown(albumNameView, m, 0);
                        } else {
                            albumPopup.dismiss();
                        }
                    }
                }
            });
            // Restores the down arrow on every dismissal, including outside taps and the root-view
            // touch, not only the title toggle.
            albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    if (ThemeManager.getInstance().isDefaultTheme()) {
                        albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down), null);
                    }else{
                        albumNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down_nodefault), null);
                    }
                }
            });
        }
    }

    private void setTitleText(String s) {
        albumNameView.setText(s);
        views.titleText.setText(s);
    }

    private void mergePhotoList(ArrayList<PhotoInfoModel> temp){
        if(temp == null || photoList == null){
            return ;
        }
        // A LinkedHashSet keeps existing photos first and new ones after them. Entries equal to
        // one already present are dropped. If either list is null, nothing changes.
        LinkedHashSet sets = new LinkedHashSet();
        sets.addAll(photoList);
        sets.addAll(temp);
        // photoList is replaced by a new list rather than changed in place.
        photoList =new ArrayList<PhotoInfoModel>(sets);
    }

    private void setupViews() {
        // These are static, so they are cleared here; otherwise values left by an earlier
        // publisher instance would carry over.
        backPressed = false;
        finishRequested = false;

        preferences = activity.getSharedPreferences("default_position", Context.MODE_PRIVATE);
        defaultPreferences = activity.getSharedPreferences("default_position_with_exif", Context.MODE_PRIVATE);

        setupTitleBar();

        // 获得输入法实例
        mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        initEditText();

        if(InputPublisherActivity.PUBLISH_ALBUM_PHOTO.equals(publishMode)) {
            views.photoModeLayout.setVisibility(View.VISIBLE);
        }
        views.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the touch still reaches the views beneath.
                if (albumPopup != null && albumPopup.isShowing()) {
                    albumPopup.dismiss();
                }
                return false;
            }
        });
        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        views.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme's publish listener runs before the result is set to RESULT_OK.
                theme.getPublishListener().onClick(v);
                getActivity().setResult(Activity.RESULT_OK);
            }
        });
        views.hideInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });

        setupPhotoGrid();

        setupKeyboardListener();

        INetResponse getPrivacyLevelResponse = new INetResponse() {

            @Override
            public void response(final INetRequest request, JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jo = (JsonObject) jsonValue;
                    // The response may arrive after the fragment is detached. The UI is touched
                    // only if it is still attached, and only on the UI thread.
                    if (!isDetached()) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (Methods.noError(request, jo)) {
                                    mLoginType = Integer.valueOf(jo.getJsonValue("privacy_level").toString());
                                    if (views.atCheckBox.isChecked()) {
                                        views.visibilityButton.setClickable(false);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };
        // Type 4 has no visibility control. Types 2 and 3 query content privacy with 0 and 1
        // respectively, and the photo type queries photo privacy.
        if (contentType == CONST_TYPE_FOUR) {
            views.visibilityButton.setVisibility(View.GONE);
        } else if (contentType == CONST_TYPE_TWO) {
            ServiceProvider.getContentPrivacyLevel(getPrivacyLevelResponse, 0, contentId, userId, false);
        } else if (contentType == 3) {
            ServiceProvider.getContentPrivacyLevel(getPrivacyLevelResponse, 1, contentId, userId, false);
        } else if (contentType == TYPE_PHOTO) {
            ServiceProvider.getPhotoPrivacyLevel(getPrivacyLevelResponse, contentId, userId, false);
        } else {
            // Content types with no server lookup get level 0 directly, so the at-toggle treats
            // the level as known.
            mLoginType = 0;
            // Type 5 inverts the rule used by the other types. Visibility stays clickable only
            // while the at box is checked.
            if (contentType == CONST_TYPE_FIVE) {
                if (!views.atCheckBox.isChecked()) {
                    views.visibilityButton.setClickable(false);
                }
            } else if (views.atCheckBox.isChecked()) {
                views.visibilityButton.setClickable(false);
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 207dp is converted to pixels for the current density. At density 3.0 this gives
            // 621px. The cast drops any fraction.
            final int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 207, activity.getResources().getDisplayMetrics());
            views.editorLayout.getLayoutParams().height = dp;
            views.editorLayout.requestLayout();

            views.attachmentLayout.getLayoutParams().height = dp;
            views.attachmentLayout.requestLayout();
        }

        setTitleText(title);
        setupAtToggle();
        setupEmotionPanel();
        setupAtFriends();

        views.identityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching identity while recorded sound exists asks for confirmation first,
                // because the recording is lost.
                if(isValidSoundData(soundPicData)) {
                    new RenrenConceptDialog.Builder(activity)
                            .setMessage("您社团和公共主页身份不支持发布语音信息，切换身份将导致已录制内容丢失，是否确认切换？")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SelectMassOrgAdminFragment.show(activity, mOrgList, groupId, FLAG_ALL);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                }else {
                    SelectMassOrgAdminFragment.show(activity, mOrgList, groupId, FLAG_ALL);
                }
            }
        });

        if (!(isPhotoPublisherType() || isPrivacyEnabledType()) || !TextUtils.isEmpty(pendingText)) {
            views.privacyLayout.setVisibility(View.GONE);
        } else {
            // Starts from the user's default: public 99 or friends 0. Any album code other than
            // the initial 10086 then overrides it.
            if (SettingManager.getInstance().isPhotoPublicByDefault()) {
                mPhotoLimit = 99;
            } else {
                mPhotoLimit = 0;
            }
            // 10086 is the initial value of mAlbumCode and serves here only as a "not set" check.
            if (mAlbumCode != 10086) {
                mPhotoLimit = mAlbumCode;
            }
            updatePrivacyView();
            views.privacyLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new PermissionPopup(getActivity()).showAsDropDown(getActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM, 0);
                }
            });
        }

        setupRecorderListeners();

        setShareListeners();

        applyPrivacySettings();

        restoreEntryState();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        views.positionList.setLayoutManager(manager);
        mPositionAdapter = new PositionAdapter();
        views.positionList.setAdapter(mPositionAdapter);
        mPositionAdapter.onAttachedToRecyclerView(views.positionList);

        mPositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final PoiItemDataModel item = mPositionAdapter.getItem(position);
                views.positionList.setVisibility(View.GONE);
                // After a pick the suggestion list is hidden, and placeText shows placeName as set
                // by setCheckinPlace.
                setCheckinPlace(false, item.name, item.pid, item.locateValue, item.locateValue);
                isPidSelectable = true;
                views.placeText.setText(placeName);
            }
        });
        if(whisperText!=null){
            // The prompt prefix is removed before "@" is added, so "同时评论给X" becomes "@X".
            whisperText = whisperText.replace("同时评论给","");
            views.atNameText.setText("@"+whisperText);
        }

        setupCheckInButton();
    }

    private void restoreEditorText(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String savedText = savedInstanceState.getString("input_editor_text");
        // Saved text is restored only when it is non-empty and the editor is still empty. This
        // keeps it from overwriting text that was already set.
        if (!TextUtils.isEmpty(savedText) && TextUtils.isEmpty(views.editText.getText())) {
            views.editText.setText(AtFreqFriendsTools.parseAtText(activity, savedText));
            // The cursor is placed at the length of the saved raw text.
            views.editText.setSelection(savedText.length());
        }
    }

    /**
     * Applies only in photo mode. It resets the limit to friends-only (0) and refreshes the view.
     */
    private void resetPrivacyForDefault() {
        if (!InputPublisherActivity.PUBLISH_PHOTO.equals(publishMode)) {
            return;
        }
        mPhotoLimit = 0;
        updatePrivacyView();
    }

    private void setupAtToggle() {
        if (!TextUtils.isEmpty(whisperText)) {
            views.atCheckBox.setText(whisperText);
        }
        // The listener is attached before the setChecked calls below, so those calls already run
        // it and may show a toast during setup.
        views.atCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (contentType != InputPublisherFragment.CONST_TYPE_FOUR) {
                    // mLoginType stays -1 until a privacy level is known. Until then only toasts
                    // are shown and visibilityButton is left alone.
                    if (mLoginType != -1) {
                        // For type 5 the visibility button is clickable only while the box is
                        // checked. Other types do the reverse, and checking with an empty
                        // whisperText disables the button.
                        if (contentType == CONST_TYPE_FIVE) {
                            if (isChecked) {
                                views.visibilityButton.setClickable(true);
                            } else if (!isChecked) {
                                views.visibilityButton.setClickable(false);
                                Methods.showToast(resources.getString(R.string.publisher_visibility_at_disabled), false);
                            }
                        } else if (isChecked && TextUtils.isEmpty(whisperText)) {
                            views.visibilityButton.setClickable(false);
                            Methods.showToast(resources.getString(R.string.message_no_at_friends), false);
                        } else if (!isChecked) {
                            views.visibilityButton.setClickable(true);

                        }
                    } else {

                        if (contentType == CONST_TYPE_FIVE) {
                            if (!isChecked) {
                                Methods.showToast(resources.getString(R.string.publisher_visibility_at_disabled), false);
                            }
                        } else if (isChecked) {
                            Methods.showToast(resources.getString(R.string.message_no_at_friends), false);
                        }
                    }
                }
            }
        });

        views.editText.setHint(hint);
        // whisper 1 and any unknown value hide the box. 2 forces it checked and locked. 3 leaves
        // it unchecked and editable.
        switch (whisper) {
            case 1:
                views.atCheckBox.setVisibility(View.GONE);
                break;
            case 2:
                views.atCheckBox.setChecked(true);
                views.atCheckBox.setEnabled(false);
                break;
            case 3:
                views.atCheckBox.setChecked(false);
                views.atCheckBox.setEnabled(true);
                break;
            default:
                views.atCheckBox.setVisibility(View.GONE);
        }

        // A non-empty whisperText overrides the switch: the box is checked and enabled again. Its
        // visibility is not restored.
        if (!TextUtils.isEmpty(whisperText)) {
            views.atCheckBox.setChecked(true);
            views.atCheckBox.setText(whisperText);
            views.atCheckBox.setEnabled(true);
        }
    }

    private void updateHint() {
        // The hint changes only while no friend is selected. With no photos attached, the title
        // switches to the status title as well.
        if (!mIsSelectedFriend) {
            if (isPhotoPublisherType()) {
                if (photoList != null && photoList.size() > 0) {
                    hint = activity.getResources().getString(R.string.publisher_add_hint);
                    views.editText.setHint(hint);
                } else {
                    setTitleText(activity.getResources().getString(R.string.publisher_publish_status));
                    hint = activity.getResources().getString(R.string.publisher_status_hint);
                    views.editText.setHint(hint);
                }
            }
        }
    }

    /**
     * Only the photo and status modes store anything. Status mode stores sync choices but no
     * privacy.
     */
    public void savePublishSettings() {
        if (!publishMode.equals(InputPublisherActivity.PUBLISH_PHOTO) && !publishMode.equals(InputPublisherActivity.PUBLISH_STATUS)) {
            return;
        }
        boolean isSyncToEgo = false;
        boolean isSyncToAction = false;
        boolean isSyncToQQZone = false;
        boolean isSyncToqq = false;
        if (publishMode.equals(InputPublisherActivity.PUBLISH_PHOTO)) {
            // 99 表示公开
            isSyncToEgo = mPhotoLimit == 99 ? true : false;
            // Stored as 1 only when the limit is 99. Friends-only and self-only are both stored as
            // 0.
            SettingManager.getInstance().setPhotoPrivacyPublic(isSyncToEgo ? 1 : 0);

            isSyncToqq = views.qqSyncButton.isSelected();
            SettingManager.getInstance().setPhotoSyncQq(isSyncToqq);

            isSyncToAction = views.actionSyncButton.isSelected();
            SettingManager.getInstance().setPhotoSyncAction(isSyncToAction);

            isSyncToQQZone = views.qzoneSyncButton.isSelected();
            SettingManager.getInstance().setPhotoSyncQzone(isSyncToQQZone);

        } else if (publishMode.equals(InputPublisherActivity.PUBLISH_STATUS)) {
            isSyncToqq = views.qqSyncButton.isSelected();
            SettingManager.getInstance().setStatusSyncQq(isSyncToqq);

            isSyncToAction = views.actionSyncButton.isSelected();
            SettingManager.getInstance().setStatusSyncAction(isSyncToAction);

            isSyncToQQZone = views.qzoneSyncButton.isSelected();
            SettingManager.getInstance().setStatusSyncQzone(isSyncToQQZone);
        }
    }

    /*
     * 检查定位是否打开，打开时开始定位
     */
    public void refreshLocateState() {
        // This is an assignment, not a comparison. canLocate takes the result of isLocateOn(), and
        // the event is reported only when that result is true.
        if (canLocate = isLocateOn()) {
            Methods.reportEvent("424");
        }
        // Dispatches 1 when locating is on and 5 when it is off.
        dispatchLocateState(canLocate ? 1 : 5);
        if (canLocate) {
            startLocating();
            Methods.log("checkLocation");
        }
    }

    /**
     * Horizontal list of nearby places. Each row shows only the place name.
     */
    class PositionAdapter extends BaseQuickAdapter<PoiItemDataModel, BaseViewHolder> {
        public PositionAdapter() {
            super(R.layout.adapter_position_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiItemDataModel item) {
            helper.setText(R.id.txShowText, item.name);
        }
    }
}
