package com.meltavex.mobile.android.publisher;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.friends.at.AtLogic;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.CheckInListFragment;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.ui.emotion.common.EmotionAdvManager;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputPublisherFragment extends BaseFragment implements SelectAlbumPopupWindow.OnAlbumSelectListener {

    public static final int MODE_DEFAULT = 0;

    public InputPublisherViews views;

    public static final String REGISTER_FROM_WX_PUBLISHER = "register_from_wx_publihser";
    public static final String REGISTER_FROM_WB_PUBLISHER = "register_from_wb_publihser";
    public static final String REGISTER_FROM_THIRD_PUBLISHER = "register_from_third_publisher";

    private static final String TAG = "InputPublisherFragment";
    public static final String LOCATE_ON_KEY = "locateOn";
    public static final int TYPE_PHOTO = 1;
    public static final int CONST_TYPE_TWO = 2;
    public static final int CONST_TYPE_FOUR = 4;
    public static final int CONST_TYPE_FIVE = 5;
    public static final int CODE_101 = 101;
    public static final int FLAG_ALL = 1023;
    /**
     * Static, so shared by every instance of this fragment.
     */
    public static boolean finishRequested = false;

    public static final int CONST_MODE_ONE = 1;
    public static final int CONST_MODE_TWO = 2;
    public static final int CONST_MODE_THREE = 3;

    public static final String ACTION_AUTH_WB = "com.meltavex.mobile.android.publisher.InputPublisherFragment.authWB";

    /**
     * Static, so the current tab outlives any one fragment instance.
     */
    public static int sCurrentTab = TYPE_PHOTO;



    private Resources resources;
    private SharedPreferences preferences;
    private BroadcastReceiver receiver;
    private AtLogic atLogic;
    private long userId;
    private long contentId;
    public String atContent;
    int contentType;

    private int need2Deflect;
    String mSourceTag;

    /**
     * Static counter shared by every instance.
     */
    public static int pendingCount = 0;

    private EmotionComponent emotionComponent;

    private boolean initialized = false;

    private InputPublisherActivity activity;

    private String pendingText;

    public static final int MODE_ZERO = 0;
    private int entryType = MODE_ZERO;
    private String content = "";

    public String publishMode;

    private boolean hasAlbumChoice = true;

    private int countA = 0;

    private int countB = 1;

    private boolean canLocate = true;

    private boolean emotionListShown;




    private boolean isSubmitting = false;
    private Handler handler;

    private int mLoginType = -1;


    private long latitude = 255000000;
    private long longitude = 255000000;
    private String placeName = "";

    private String checkInAddress = "";
    private String addressText = "";

    private long checkInBoundBase = 255000000;
    public JsonObject placeInfo = new JsonObject();

    private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();

    private String extraJson = "";

    private boolean bigEmotionSelected = false;
    private String bigEmotionMsg = null;
    /**
     * Atomic so the send guard reads and writes a single shared flag.
     */
    public  AtomicBoolean isSending = new AtomicBoolean(false);

    private boolean coolEmotionPicked = false;

    private AlbumInfo albumInfo = new AlbumInfo();

    private PublishPhotoShowAdapter photoAdapter;


    private int adjustedMaxHeight = 0;
    private int baseInputHeight;
    private boolean isKeyboardVisible = false;
    private boolean mIsPublishing = false;
    boolean isPidSelectable;

    @SuppressWarnings("deprecation")
    private void setupAtFriends() {
        AtFriendsInfo info = new AtFriendsInfo(userId,
                contentId, contentType);
        // Any previous instance is released before a new one replaces it.
        if (atLogic != null) {
            atLogic.release();
            atLogic = null;
        }
        atLogic = new AtLogic(views, activity);
        atLogic.setPublishMode(publishMode);
        atLogic.setAtFriendsInfo(info);
        atLogic.bindAtButton(views.atButton, null);
        atLogic.setAutoShow(false);
        views.inputEditText.setSelectionChangedListener(atLogic);
        atLogic.setAtContent(atContent);
        // In forward mode the at-logic is built and then released at once, so atLogic is null
        // afterwards and users must check it.
        if (InputPublisherActivity.TYPE_FORWARD.equals(publishMode)) {
            atLogic.release();
            atLogic = null;
        }
    }

    private void setupEmotionPanel() {
        emotionComponent = new EmotionComponent(activity, views.inputEditText);
        emotionComponent.attachTo(views.rootLayout);
        // With pending text, the big-emotion delete button starts hidden.
        if (!TextUtils.isEmpty(pendingText)) {
            views.bigEmotionDeleteButton.setVisibility(View.GONE);
        }
        views.bigEmotionDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // State is cleared only when a big emotion is selected, but the send button is
                // refreshed on every click.
                if (bigEmotionSelected) {
                    bigEmotionSelected = false;
                    bigEmotionMsg = null;
                    views.bigEmotionLayout.setVisibility(View.GONE);
                }
                updateSendButtonState();
            }
        });

        if (canSkipPhotoSend()) {
            emotionComponent.setCoolEmotionEnabled(true);
            emotionComponent.setCoolEmotionSelectListener(new EmotionComponent.CoolEmotionSelectListener() {

                @Override
                public void onCoolEmotionSelected(String emotionMessage) {

                    Methods.logInfo("plover", "onCoolEmotionSelected:"
                            + emotionMessage);
                    Log.i("osprey", "select a big emotion: ( " + emotionMessage + " )");
                    // A big emotion and photos exclude each other. With photos present, a toast is
                    // shown and nothing is selected.
                    if (photoList != null && photoList.size() > 0) {
                        Methods.showToast(com.meltavex.mobile.android.R.string.publisher_big_emotion_confilict_image, false);
                    } else {

                        GifEmotionPool.getInstance().selectedEmotion = emotionMessage;

                        bigEmotionMsg = emotionMessage;
                        // The layout is shown and the flag set only on the first selection. Later
                        // selections just replace bigEmotionMsg and the shown emotion.
                        if (!bigEmotionSelected && emotionMessage != null) {
                            views.bigEmotionLayout.setVisibility(View.VISIBLE);
                            bigEmotionSelected = true;
                            updateSendButtonState();
                        }

                        views.bigEmotionView.showEmotion(emotionMessage, null);
                        ((InputPublisherActivity)getActivity()).setSendTabVisible(false);
                    }
                }

                @Override
                public void onCoolEmotionPicked() {
                    coolEmotionPicked = true;
                }
            });
        } else {
            emotionComponent.setCoolEmotionEnabled(false);
        }

        emotionComponent.resetTab();
        views.emotionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.onEvent("1");

                if (isPrivateMode()) {
                    PublisherOpLog.log("Fa");
                } else if (isTypeL()) {
                    PublisherOpLog.log("Ja");
                } else if (isTypeB()) {
                    PublisherOpLog.log("Ka");
                }

                // The button toggles. One branch hides the keyboard and opens the panel, the other
                // closes every panel and brings the keyboard back.
                if (!emotionListShown) {

                    views.emotionButton.setSelected(true);
                    hideSoftInput();

                    emotionListShown = true;

                    // In forward mode the component is neither re-attached nor reset when the list
                    // opens.
                    if (!InputPublisherActivity.TYPE_FORWARD.equals(publishMode)) {
                        Log.i("EmotionComponent", "OnEmotionListClick");
                        EmotionAdvManager.showEmotionAdIcon = false;
                        EmotionAdvManager.updateEmotionAD(EmotionAdvManager.getCurrentAdEmotion(), false);

                        emotionComponent.attachTo(views.rootLayout);
                        emotionComponent.resetTab();
                    }

                    // Checked again on every open because the photo state may have changed since
                    // setup.
                    if (canSkipPhotoSend()) {
                        emotionComponent.setCoolEmotionEnabled(true);
                    } else {
                        emotionComponent.setCoolEmotionEnabled(false);
                    }

                    views.emotionLayout.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // The delayed task may run after the fragment has left its activity,
                            // hence the null check.
                            if (getActivity() != null) {
                                ((InputPublisherActivity)getActivity()).setSendTabVisible(false);
                            }

                            views.emotionLayout.setVisibility(View.VISIBLE);
                        }
                    }, 80);

                    emotionComponent.showEmotionList(views.emotionButton);

                } else {

                    emotionListShown = false;
                    hideLocateLayer(true);
                    views.emotionButton.setSelected(false);
                    views.bottomPanel.setVisibility(View.GONE);
                    views.morePanel.setVisibility(View.GONE);
                    views.toolPanel.setVisibility(View.GONE);

                    views.inputEditText.requestFocus();
                    showKeyboard();
                    Log.d("heron", "表情隐藏");
                }
            }
        });
    }

    private void sendTextWithPhotoSound(Sound_Pic_Data soundData) {

        // Guards against a second send. The flag is set only after every field is filled, and this
        // method never clears it.
        if (isSending.get()) {
            Log.i("osprey", "isMessageSent.get() == "+isSending.get()+", return sendTextWithPhotoSound");
            return;
        }

        views.soundView.stop();
        // Precondition: photoList must hold at least one photo, or get(0) throws. Only the first
        // photo's path, gif path, comment and upload key are used.
        soundData.imagePath = photoList.get(0).path;
        soundData.contentText = views.inputEditText.getText().toString().trim();
        soundData.withPhoto = true;
        soundData.setHasAlbum(hasAlbumChoice ? 1 : 0);

        // An albumId of -1 means no album was chosen, and then no album id is put on the sound
        // data.
        if (albumInfo.albumId != -1) {
            soundData.setAlbumId(albumInfo.albumId+ "");
        }
        extraJson = placeInfo.toJsonString();
        String gifPath = photoList.get(0).gifPath;
        if (photoList.get(0).commentString != null) {
            NewsfeedUtils.saveComment(photoList.get(0).commentString);
        }

        UploadImageUtil.registerUpload( photoList.get(0).uploadKey);

        // Privacy flags are read only while the options layout is visible. They are only ever set
        // to true here, never cleared.
        if (views.privacyOptionsLayout.getVisibility() == View.VISIBLE) {

            if (views.hideFriendsButton.isSelected()) {
                soundData.hideFriends = true;
            }

            if (views.friendsOnlyButton.isSelected()) {
                soundData.friendsOnly = true;
            }

            if (views.selfOnlyButton.isSelected()) {
                soundData.selfOnly = true;
            }
        }

        saveImagesToGallery(photoList);
        // The flag is set before finish(), so any further call arriving while the activity closes
        // returns at the guard.
        isSending.set(true);
        activity.finish();
        hideSoftInput();

    }

    private void goToDesktop(int registerFrom2) {

        String contentInfo = getValidText(false, false, false);
        Log.d("kestrel", "registerFrom" + entryType + contentInfo);
        Log.d("kestrel", "从其他地方登陆后进入首页的");
        Intent intent = new Intent(getActivity(), NewDesktopActivity.class);

        intent.putExtra("autoLogin", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("from", registerFrom2);
        bundle.putParcelableArrayList("photo_info_list", photoList);
        bundle.putString("content", contentInfo);

        intent.putExtras(bundle);
        startActivity(intent);
        Log.d("kestrel", "InputPublisherFragment收到广播前往真正的发布器Welcome啦" + "phone");
    }

    private void restoreEntryState() {
        // Nothing is restored for MODE_ZERO. Text is restored with emotion spans and the cursor
        // placed at its end.
        if (entryType != MODE_ZERO) {
            if (!content.equals("")) {
                SpannableString spannableStr = RenrenEmotionTools.toEmotionSpannable(content);
                if (spannableStr != null) {
                    views.inputEditText.setText(spannableStr);
                    views.inputEditText.setSelection(spannableStr.length());
                }
            }

            // Private entry clears all three privacy toggles.
            if (entryType == InputPublisherActivity.REGISTER_PRIVATE) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        views.friendsOnlyButton.setSelected(false);
                        views.hideFriendsButton.setSelected(false);
                        views.selfOnlyButton.setSelected(false);
                        views.privacyStateText.setText(activity.getResources().getString(com.meltavex.mobile.android.R.string.publisher_privacy_state_private));
                    }
                });
            }

            if (entryType == InputPublisherActivity.REGISTER_FRIENDS_ONLY || entryType == InputPublisherActivity.REGISTER_HIDE_FRIENDS || entryType == InputPublisherActivity.REGISTER_SELF_ONLY) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        resetPrivacyIfNeeded(true);
                        if (entryType == InputPublisherActivity.REGISTER_FRIENDS_ONLY) {
                            views.friendsOnlyButton.setSelected(true);
                        } else if (entryType == InputPublisherActivity.REGISTER_HIDE_FRIENDS) {
                            views.hideFriendsButton.setSelected(true);
                        } else if (entryType == InputPublisherActivity.REGISTER_SELF_ONLY) {
                            views.selfOnlyButton.setSelected(true);
                        }
                    }
                });

                // Runs only for the three toggle entry types, not for private entry.
                resetToDefaultMode();
            }
        }
    }


    private void applyOtherUserMode() {
        // Applies only when groupId is positive and differs from the current user id. Otherwise
        // the default mode is restored.
        if (groupId > 0 && groupId != Variables.user_id) {
            setSoundPicData(null);

            views.privacyLayout.setVisibility(View.GONE);
            views.privacyOptionsLayout.setVisibility(View.GONE);

            // The photo options are hidden only when photos are present.
            if (photoList != null && photoList.size() > 0) {
                views.photoOptionLayout.setVisibility(View.GONE);
                views.photoOptionDivider.setVisibility(View.GONE);
            }
        } else {
            resetToDefaultMode();
        }
    }

    private void setupKeyboardListener() {
        views.inputEditText.setDisallowInterceptTouchEvent(true);
        views.rootLayout.setOnKeyboardChangeListener(new InputPublisherLayout.KeyboardChangeListener() {

            @Override
            public void onKeyboardChanged(int status) {

                switch (status) {
                    case 100: //键盘打开
                        views.rootLayout.post(new Runnable() {
                            public void run() {
                                views.toolPanel.setVisibility(View.INVISIBLE);
                                views.scrollView.setScrollable(true);
                                views.emotionLayout.setVisibility(View.GONE);
                                views.expandPanel.setVisibility(View.GONE);
                                views.moreButton.setSelected(false);
                                views.emotionButton.setSelected(false);

                                views.rootLayout.requestLayout();
                                views.inputEditText.requestFocus();
                                views.inputEditText.setDisallowInterceptTouchEvent(true);

                                Log.d("heron", " 键盘弹出 高度为 " + InputPublisherLayout.keyboardHeight);

                            }
                        });

                        emotionListShown = false;
                        int statusBarHeight = Methods.getStatusBarHeight();

                        // 动态获取屏幕高度
                        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        int screenHeight = wm.getDefaultDisplay().getHeight();

                        // 计算最大高度
                        adjustedMaxHeight = screenHeight - InputPublisherLayout.keyboardHeight - statusBarHeight - DisplayUtil.dip2px(84);
                        // Keeps the height before the publishing reduction, so baseInputHeight can
                        // differ from adjustedMaxHeight by the 41 dp.
                        baseInputHeight = adjustedMaxHeight;

                        // The extra 41 dp comes off only while publishing, and only on the first
                        // keyboard-open event. isKeyboardVisible is set true just below, and
                        // nothing in this class sets it back to false.
                        if (mIsPublishing && !isKeyboardVisible) {
                            adjustedMaxHeight = adjustedMaxHeight - DisplayUtil.dip2px(41);
                        }

                        // 设置输入框的最大高度
                        views.inputEditText.setMaxHeight(adjustedMaxHeight);
                        isKeyboardVisible = true;

                        // Switches to pan mode only after the maximum height has been set.
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        break;

                    case 101:
                        views.rootLayout.post(new Runnable() {
                            public void run() {
                                views.bottomPanel.setVisibility(View.GONE);
                                views.rootLayout.requestLayout();
                            }
                        });
                        break;
                }
            }
        });
    }

    private void showUserHeader(String userName, String urlString) {
        views.nameTextView.setText(userName);

        LoadOptions options = new LoadOptions();
        // The same drawable serves as both the placeholder and the failure image.
        options.imageOnFail =  com.meltavex.mobile.android.R.drawable.group_bg_album_image;
        options.stubImage =  com.meltavex.mobile.android.R.drawable.group_bg_album_image;
        options.setSize(120, 120);
        views.headImageView.loadImage(urlString, options, null);
        views.headImageView.setVisibility(View.VISIBLE);
    }

    private BDMapLocationImpl locationImpl;

    private long groupId;

    private void setupCheckInButton() {
        // Locating starts when the button is set up, before any tap.
        startLocating();
        views.locationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the pid is not selectable, the check-in list opens with no preselected
                // source tag.
                if(!isPidSelectable){
                    mSourceTag = null;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("htf", 391);
                bundle.putString("title", "");
                bundle.putString("from", "FromRapidPubActivity");
                bundle.putString("selectedPid",mSourceTag);
                bundle.putString("selectedPname",placeName);

                CheckInListFragment.show(activity, checkInBoundBase,
                        checkInBoundBase, latitude, longitude, need2Deflect,
                        checkInAddress, addressText, mSourceTag, placeName, 129,
                        "FromRapidPubActivity", 383, null);

                if (isPrivateMode()) {
                    PublisherOpLog.log("Fg");
                } else if (isTypeL()) {
                    PublisherOpLog.log("Jc");
                } else if (isTypeB()) {
                    PublisherOpLog.log("Kc");
                }

            }
        });
    }

    private void setupPhotoGrid() {
        views.photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.onEvent("2");
                // In photo or mass mode, picking a photo while a big emotion is selected asks
                // first, since the two exclude each other.
                if (!isPhotoPublisherType()&& !isInMassMode()) {
                    pickPhotoFromGallery();
                } else {
                    if (bigEmotionSelected) {
                        showMultiImgCancelDialog();
                    } else {
                        pickPhotoFromGallery();
                    }
                }
            }
        });
        // 只拦截点击，不做处理
        views.photoBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Shows the grid when photos exist. With no photos it is shown only for a non-default
        // entry type.
        if (isPhotoPublisherType()||isInMassMode()) {
            if (photoList.size() > 0 && views.photoGridLayout.getVisibility() == View.GONE) {
                views.photoGridLayout.setVisibility(View.VISIBLE);
                views.photoBarView.setVisibility(View.VISIBLE);
            } else if (photoList.size() == 0 && entryType != MODE_ZERO && views.photoGridLayout.getVisibility() == View.GONE) {
                views.photoGridLayout.setVisibility(View.VISIBLE);
            }
        }

        // 初始化图片列表显示
        photoAdapter = new PublishPhotoShowAdapter(getActivity());
        if (isPhotoPublisherType()||isInMassMode() || InputPublisherActivity.TYPE_SOUND.equals(publishMode) || InputPublisherActivity.TYPE_SOUND_TO_OTHER.equals(publishMode)) {
            photoAdapter.setCountLocked(true);
        }

        if (InputPublisherActivity.TYPE_FORWARD.equals(publishMode)) {
            photoAdapter.singlePhotoOnly = true;
        }
        photoAdapter.setColumnWidth(calculateColumnWidth());
        photoAdapter.setPhotoList(photoList);
        views.photoGridView.setAdapter(photoAdapter);

        views.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has one cell more than the photos, and that last cell opens the
                // gallery. With 3 photos, positions 0 to 2 open a preview, 3 picks a photo, and
                // anything above 3 is ignored.
                if (position == photoList.size()) {
                    pickPhotoFromGallery();
                    return;
                } else if (position > photoList.size()) {
                    return;
                }

                PhotoInfoModel mPhotoModel = photoList.get(position);

                if (mPhotoModel != null) {

                    openPhotoPreview(position);

                }
                if (view != null) {
                    ImageView mImageView = (AutoAttachRecyclingImageView) view.findViewById(com.meltavex.mobile.android.R.id.publish_photos_show_girdview_item);
                    // A failed cast to the recycling view, or any other failure here, is only
                    // printed and does not stop the click.
                    try {
                        Drawable drawable = mImageView.getDrawable();
                        if (drawable != null && drawable instanceof IRecyclingDrawable) {
                            ((IRecyclingDrawable) drawable).setUri("");
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    // 定位请求返回错误时的处理，20401 时在可重试的情况下重新定位
    private void handleLocateError(JsonObject response) {
        int errorCode = (int) response.getNum("error_code");
        String errorMsg = response.getString("error_msg");
        // A network error is handled before the error code is looked at, so a network failure
        // never reaches the retry branch.
        if (Methods.isNetworkError(response)) {
            Methods.showToastByNetworkError();
            dispatchLocateState(2);
            return;
        }
        if (errorCode == 20401) {
            if (locationImpl.hasLocation()) {
                // The check and the refresh happen under the location lock, so two error callbacks
                // cannot both start a new request.
                synchronized (locationImpl.getLock()) {
                    if (!locationImpl.isRequesting()) {
                        refreshLocation();
                        requestPoiList(false);
                    }
                }
            } else {
                dispatchLocateState(2);
                Methods.showToast(errorMsg, false);
            }
        } else {
            dispatchLocateState(2);
            Methods.showToast(errorMsg, false);
            // Only this branch clears the requesting flag.
            locationImpl.setRequesting(false);
        }
    }

    private void updateHeaderVisibility() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Precondition: publishMode must be non-null here.
                if (publishMode.equals(InputPublisherActivity.TYPE_HIDE_HEADER)) {
                    views.headerLayout.setVisibility(View.GONE);
                } else if (isRestrictedMode()) {
                    // Restricted mode zeroes groupId, which makes applyOtherUserMode take its
                    // default branch afterwards.
                    groupId = 0;
                    showUserHeader(Variables.user_name, Variables.head_url);
                    views.headerLayout.setVisibility(View.VISIBLE);
                } else {
                    views.headerLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    private void bindHandler() {
        handler = activity.getHandler();
    }





    /**
     * Appends the STARLIGHT ordinal and a comma once per matching photo, keeping the trailing
     * comma. If the ordinal were 5, two such photos would give "5,5,". A null or empty list gives
     * "".
     */
    private String collectStarlightTags(ArrayList<PhotoInfoModel> photoInfoList) {
        String ret = "";
        if (photoInfoList != null && photoInfoList.size() > 0) {
            for (PhotoInfoModel photoInfoModel : photoInfoList) {
                if (photoInfoModel.filterType == FilterType.STARLIGHT.ordinal()) {
                    ret += (photoInfoModel.filterType + ",");
                }
            }
        }
        return ret;
    }



}
