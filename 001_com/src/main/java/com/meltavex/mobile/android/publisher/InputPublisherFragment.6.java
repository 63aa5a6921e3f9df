package com.meltavex.mobile.android.publisher;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.friends.at.AtLogic;
import com.meltavex.mobile.android.lbs.CheckInListFragment;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import java.util.ArrayList;

public class InputPublisherFragment extends BaseFragment implements SelectAlbumPopupWindow.OnAlbumSelectListener {
    private static final String TAG = "InputPublisherFragment";

    public static final int FLAG_ALL = 1023;
    public static final int CODE_1024 = 1024;
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;

    public static boolean finishRequested = false;
    public static boolean backPressed = false;

    public static int pendingCount = 0;

    public static final int MODE_ZERO = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int CONST_TYPE_TWO = 2;
    public static final int CONST_TYPE_FOUR = 4;
    public static final int CONST_MODE_TWO = 2;
    public static final int CONST_MODE_THREE = 3;
    public static final int PRIVACY_LEVEL_TWO = 2;
    public static final int PRIVACY_SELF = 3;
    public static final int PRIVACY_CUSTOM = 4;

    public static final String LOCATE_ON_KEY = "locateOn";

    private int baseInputHeight;

    private SharedPreferences preferences;
    private SharedPreferences statusEditPrefs;

    public static final String REGISTER_FROM_NOLOGIN_PUBLISHER = "register_from_nologin_publisher";
    public static final String REGISTER_FROM_WX_PUBLISHER = "register_from_wx_publihser";
    public static final String REGISTER_FROM_WB_PUBLISHER = "register_from_wb_publihser";

    public static final String ACTION_AUTH_WX = "com.meltavex.mobile.android.publisher.InputPublisherFragment.authWX";
    public static final String ACTION_AUTH_WB = "com.meltavex.mobile.android.publisher.InputPublisherFragment.authWB";

    public InputPublisherViews views;
    private String pendingText;
    private String loadingText;
    private int focusPosition;
    private InputPublisherActivity activity;
    private boolean forceStatusTheme;
    private boolean canLocate = true;
    private boolean emotionListShown;
    public String publishMode;
    private PublisherTheme theme;

    private AtLogic atLogic;
    private TextView albumNameView;
    private BDMapLocationImpl locationImpl;
    private boolean isLocating = false;
    private int need2Deflect;
    private int countA = 0;
    private int mLoginType = -1;
    private long latitude = 255000000;
    private long longitude = 255000000;
    private String placeName = "";
    private String checkInAddress = "";
    private String addressText = "";
    private long checkInBoundBase = 255000000;
    public JsonObject placeInfo = new JsonObject();
    private Button actionButton;

    int initLength;
    int maxLength;
    String text;
    String hint;

    private boolean isOverLimit = false;
    private boolean autoLocate2 = true;
    private boolean hasPoi = false;
    private JsonObject lastLocateObj = null;
    private View attachView;
    private boolean hasRestoredText = false;
    private long mExpireTime = 255000000;
    private long mExpireTime2 = 255000000;
    private String mTitle = null;
    private String draftContent = null;
    private String customPlaceName = null;
    private String customPlaceId = null;
    private String mVideoUrl = null;
    private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();

    private boolean autoLocate = false;
    private boolean isRecording = false;
    private int adjustedMaxHeight = 0;
    private boolean isKeyboardVisible = false;
    private boolean mIsPublishing = false;
    private boolean isHeightAdjusted = false;
    boolean isPidSelectable;


    private void setupRecorderListeners() {
        // The record button toggles the recorder only in photo and topic modes. The recorder and
        // player listeners below are installed in every mode.
        if (InputPublisherActivity.PHOTO_TAG.equals(publishMode) || InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
            views.recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recorder view's pivot is set to the centre of the record button at its
                    // top edge, so any scaling happens around that point.
                    views.recorderView.setPivotX(views.recordButton.getLeft() + views.recordButton.getWidth() / 2);
                    views.recorderView.setPivotY(0);
                    if (views.recorderView.isShown()) {
                        views.scrollView.setScrollable(true);
                        views.recorderView.dismiss(false);
                    } else {
                        views.recordButton.setSelected(true);
                        hideSoftInput();
                        collapseInputPanel();
                    }
                    PublisherOpLog.log("Fb");
                }
            });
        }
        views.recorderView.setRecorderListener(new PublisherRecorderView.RecorderListener() {
            @Override
            public void onRecordPrepare() {
                // Playback is stopped before recording begins, so the two never run together.
                views.playerView.stopPlaying();
            }

            @Override
            public void onRecordStop() {
                isRecording = false;
                attachView.setClickable(true);
                albumNameView.setClickable(true);
                actionButton.setClickable(true);
                views.emotionButton.setClickable(true);
                views.photoButton.setClickable(true);
                views.recordButton.setClickable(true);
                views.poiButton.setClickable(true);
                views.editText.setEnabled(true);
                views.playerView.setClickable(true);
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordStart() {
                isRecording = true;
                attachView.setClickable(false);
                albumNameView.setClickable(false);
                actionButton.setClickable(false);
                views.emotionButton.setClickable(false);
                views.photoButton.setClickable(false);
                views.recordButton.setClickable(false);
                // The text field is disabled rather than made unclickable, so typing is also
                // blocked during recording.
                views.editText.setEnabled(false);
                views.playerView.setClickable(false);
            }

            @Override
            public void onDismiss() {
                // Dismissing re-enables every control that onRecordStart disabled, by reusing
                // onRecordStop.
                onRecordStop();
                views.recordButton.setSelected(false);
                views.bottomPanel.setVisibility(View.INVISIBLE);
                views.scrollView.setScrollable(true);
            }

            @Override
            public void onRecordComplete(Sound_Pic_Data result) {
                // The photo path is copied into the result, and the result stored, only when at
                // least one photo exists. Otherwise only the view is refreshed.
                if (photoList.size() > 0) {
                    String filePath = photoList.get(0).filePath;
                    if (!TextUtils.isEmpty(filePath)) {
                        result.setPicPath(filePath);
                    }
                    setSoundPicData(result);
                }
                updateSoundPicView();
                if (views.playerView.getVisibility() == View.VISIBLE) {
                    if (isKeyboardVisible) {
                        if (!isHeightAdjusted) {
                            // The height is reduced by 41dp only once per audio attachment,
                            // guarded by isHeightAdjusted. For example, with baseInputHeight 600px
                            // and a density of 2, the max becomes 600 - 82 = 518px. onAudioDeleted
                            // adds the same 41dp back, so the two adjustments must stay equal.
                            adjustedMaxHeight = baseInputHeight;
                            adjustedMaxHeight -= DisplayUtil.dip2px(41);
                            views.editText.setMaxHeight(adjustedMaxHeight);
                        }
                    } else {
                        // With the keyboard hidden, no height change is made here; only
                        // mIsPublishing is set, and onAudioDeleted clears it in the same case.
                        mIsPublishing = true;
                    }
                    isHeightAdjusted = true;
                } else {
                    // If no audio was kept and the keyboard is up, the editor returns to its full
                    // base height.
                    if (result.duration < 1 && isKeyboardVisible) {
                        views.editText.setMaxHeight(baseInputHeight);
                    }
                }
            }
        });
        views.playerView.setPlayerListenner(new PublisherPlayerView.PlayerListener() {
            @Override
            public void onAudioDeleted() {
                setSoundPicData(null);
                updateSoundPicView();
                if (views.playerView.getVisibility() == View.GONE) {
                    if (isKeyboardVisible) {
                        // This restores the 41dp taken in onRecordComplete and clears
                        // isHeightAdjusted so the next recording can shrink it again.
                        adjustedMaxHeight += DisplayUtil.dip2px(41);
                        views.editText.setMaxHeight(adjustedMaxHeight);
                        isHeightAdjusted = false;
                    } else {
                        mIsPublishing = false;
                    }
                }
            }
        });
    }

    private void saveLocateState(boolean state) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(LOCATE_ON_KEY, state);
            // commit() writes synchronously. If preferences is null, nothing is saved.
            editor.commit();
        }
    }

    private void restoreDraftText() {
        // A saved draft is restored only when no pending text and no initial text were supplied,
        // so a draft never overwrites content passed in. When forceStatusTheme is set, this block
        // and the next both run and the second repeats the same restore.
        if ((theme instanceof StatusPublisherTheme || forceStatusTheme) && TextUtils.isEmpty(pendingText)
                && TextUtils.isEmpty(text)) {
            // Mode 0 is Context.MODE_PRIVATE.
            statusEditPrefs = activity.getSharedPreferences("status_edit", 0);
            restoreDraft(statusEditPrefs);
            if (!TextUtils.isEmpty(draftContent)) {
                SpannableString release = AtFreqFriendsTools.buildSpannable(activity, draftContent);
                hasRestoredText = true;
                views.editText.setText(release);
                views.editText.setSelection(draftContent.length());
                canLocate = isLocateOn();
                if (canLocate) {
                    // The position is restored only when both fields have moved off their initial
                    // value of 255000000. autoLocate2 is then cleared so that state 4 shows the
                    // stored title once.
                    if (mExpireTime2 != 255000000 &&     mExpireTime != 255000000) {
                        lastLocateObj = parsePlaceJson(mVideoUrl);
                        dispatchLocateState(1);
                        setLocation(mExpireTime, mExpireTime2, 1, null, true);
                        autoLocate2 = false;
                    }
                }
            } else {
                autoLocate2 = true;
            }
        }

        if ((theme instanceof NoLoginStatusPublisherTheme || forceStatusTheme) && TextUtils.isEmpty(pendingText)
                && TextUtils.isEmpty(text)) {
            statusEditPrefs = activity.getSharedPreferences("status_edit", 0);
            restoreDraft(statusEditPrefs);
            if (!TextUtils.isEmpty(draftContent)) {
                SpannableString release = AtFreqFriendsTools.buildSpannable(activity, draftContent);
                hasRestoredText = true;
                views.editText.setText(release);
                views.editText.setSelection(draftContent.length());
                canLocate = isLocateOn();
                if (canLocate && mExpireTime2 != 255000000 &&     mExpireTime != 255000000) {
                    lastLocateObj = parsePlaceJson(mVideoUrl);
                    dispatchLocateState(1);
                    setLocation(mExpireTime, mExpireTime2, 1, null, true);
                    autoLocate2 = false;
                }
            } else {
                autoLocate2 = true;
            }
        }
    }

    private void dispatchLocateState(final int state) {
        // Posting needs the fragment's root view; without it the state change is dropped. The
        // switch runs later on the UI thread, not during this call.
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                // States: 1 stops locating and re-arms the POI button, 2 clears the selection, 3
                // changes nothing but still refreshes the label and the send button, 4 starts
                // locating, and 5 cancels loading.
                switch (state) {
                    case 1:
                        isLocating = false;
                        views.poiButton.setOnClickListener(new OnPoiClickListener());
                        break;
                    case 2:
                        clearPoiSelection();
                        break;
                    case 3:
                        break;
                    case 4:
                        if (canLocate) {
                            saveLocateState(true);
                            isLocating = true;

                            views.locationLayout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(placeName)) {
                                // After a restore, autoLocate2 is false. The restored title, if
                                // any, is shown once, then mTitle is cleared and autoLocate2 is
                                // set back, so later calls show placeName.
                                if (!autoLocate2) {
                                    if (mTitle != null) {
                                        loadingText = mTitle;
                                    }
                                    mTitle = null;
                                    autoLocate2 = true;
                                } else {
                                    loadingText = placeName;
                                }
                                final View.OnClickListener locBtnClick = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String placeId;
                                        String placeName;
                                        // A place chosen by the user (hasPoi) takes priority over
                                        // the one in placeInfo.
                                        if (hasPoi) {
                                            placeId = customPlaceId;
                                            placeName = customPlaceName;
                                        } else {
                                            placeId = placeInfo.getString("place_id");
                                            placeName = placeInfo.getString("place_name");
                                        }
                                        CheckInListFragment.show(activity, checkInBoundBase,
                                                checkInBoundBase, latitude,
                                                longitude, need2Deflect, checkInAddress,
                                                addressText, placeId, placeName, 128,
                                                "FromRapidPubActivity", 383, null);
                                        if (isPrivateMode()) {
                                            PublisherOpLog.log("Fg");
                                        } else if (isTypeL()) {
                                            PublisherOpLog.log("Jc");
                                        } else if (isTypeB()) {
                                            PublisherOpLog.log("Kc");
                                        }
                                    }
                                };
                                views.locationLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dispatchLocateState(5);
                                        // The state is reset to empty objects rather than null, so
                                        // later getString calls on placeInfo still have an object
                                        // to read.
                                        placeInfo = new JsonObject();
                                        lastLocateObj = new JsonObject();
                                    }
                                });
                            } else {
                                loadingText = "添加地点";
                                final View.OnClickListener locBtnClick = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CheckInListFragment.show(activity, checkInBoundBase,
                                                checkInBoundBase, latitude,
                                                longitude, need2Deflect,
                                                checkInAddress, addressText,
                                                placeInfo.getString("place_id"),
                                                placeInfo.getString("place_name"), 128,
                                                "FromRapidPubActivity", 383, null);
                                        if (isPrivateMode()) {
                                            PublisherOpLog.log("Fg");
                                        } else if (isTypeL()) {
                                            PublisherOpLog.log("Jc");
                                        } else if (isTypeB()) {
                                            PublisherOpLog.log("Kc");
                                        }
                                    }
                                };
                            }
                        }
                        break;
                    case 5:
                        cancelPoiLoading();
                        break;
                }
                // loadingText is a field and keeps its value between calls, so every state
                // re-applies the last label. The label changes only when isPidSelectable is set.
                if (!TextUtils.isEmpty(loadingText)) {
                    if (isPidSelectable) {
                        views.locationText.setText(loadingText);
                    }
                }
                updateSendButtonState();
            }
        });
    }

    private void initEditText() {
        views.editText.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            SpannableString release = AtFreqFriendsTools.buildSpannable(activity, text);
            views.editText.setText(release);
        }
        views.editText.setSelection(focusPosition);
        if (theme instanceof SharePublishLinkTheme) {
            if (args.getBoolean("share_is_form_third_app")) {
                views.inputContainer.setMinimumHeight(DisplayUtil.dip2px(88));
                views.editText.setMaxHeight(DisplayUtil.dip2px(88));
                views.editText.setMinLines(2);
            }
        }

        InputFilter[] filters;
        // When maxLength is below initLength, the filter allows initLength chars and the counter
        // starts at "-initLength". For example, maxLength 140 and initLength 200 give a 200-char
        // limit and "-200".
        if (maxLength < initLength) {
            views.countText.setVisibility(View.VISIBLE);
            views.countText.setText("-" + initLength);
            filters = new InputFilter[]{new InputFilter.LengthFilter(initLength)};
        } else {
            filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        }
        // LengthFilter limits by char count, while the counter below uses
        // PublisherEditText.countLength. isOverLimit is what records going past maxLength by that
        // measure.
        views.editText.setFilters(filters);
        views.editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (emotionListShown) {
                    views.bottomPanel.setVisibility(View.INVISIBLE);
                    views.scrollView.setScrollable(true);
                    hideLocateLayer(false);
                    views.emotionButton.setSelected(false);
                    views.emotionView.setVisibility(View.GONE);
                    emotionListShown = false;
                    showKeyboard();
                }
                // Returning false keeps the default long-press behaviour, such as text selection,
                // after the emotion panel closes.
                return false;
            }
        });
        views.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (atLogic != null) {
                    atLogic.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the @-mention onTextChanged step depends on the login type, and mLoginType
                // starts at -1, so it is skipped until it is set to 0 or 1. The before and after
                // steps are always forwarded.
                if (mLoginType == 0 || mLoginType == 1) {
                    if (atLogic != null) {
                        atLogic.onTextChanged(s, start, before, count);
                    }
                }
                updateSendButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length;
                length = PublisherEditText.countLength(s.toString());
                if (length > maxLength) {
                    views.countText.setVisibility(View.VISIBLE);
                    isOverLimit = true;
                } else {
                    isOverLimit = false;
                }
                views.countText.setVisibility(View.VISIBLE);
                // With photos attached, the counter moves to photoCountText in the form
                // "length/max", for example "12/140", and countText is hidden. Without photos, the
                // reverse applies.
                if (photoList.size() > 0) {
                    views.photoCountText.setText("" + PublisherEditText.countLength(s.toString()) + "/" + maxLength);
                    views.countText.setVisibility(View.GONE);
                    views.photoCountText.setVisibility(View.VISIBLE);
                } else {
                    views.countText.setText("" + PublisherEditText.countLength(s.toString()) + "/" + maxLength);
                    views.countText.setVisibility(View.VISIBLE);
                    views.photoCountText.setVisibility(View.GONE);
                }
                if (atLogic != null) {
                    atLogic.afterTextChanged(s);
                }
            }
        });
        views.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.inputToolbar.setVisibility(View.VISIBLE);
            }
        });
        views.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        views.bottomPanel.setVisibility(View.INVISIBLE);
                        views.scrollView.setScrollable(true);
                        hideLocateLayer(false);
                        views.recorderView.setVisibility(View.GONE);
                        views.recordButton.setSelected(false);
                        views.emotionButton.setSelected(false);
                        views.emotionView.setVisibility(View.GONE);
                        // The keyboard is requested here only when the emotion panel had been
                        // open.
                        if (emotionListShown) {
                            views.editText.requestFocus();
                            showKeyboard();
                        }
                    }
                    views.editText.setError(null);
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the EditText's own touch handling, such as cursor
                // placement, still run.
                return false;
            }
        });
        views.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // autoLocate works as a one-shot flag: the first focus gain while it is set puts
                // the cursor back at focusPosition and clears it.
                if (v.getId() == views.editText.getId() && hasFocus && autoLocate) {
                    autoLocate = false;
                    views.editText.setSelection(focusPosition);
                }
            }
        });
    }
}
