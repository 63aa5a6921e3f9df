/*
 * Hosts editing of one or several photos before they are published. onCreate reads the photo list
 * and options from a shared image, saved state or the launch extras, binds the views and loads the
 * photo at currentIndex. Edit tabs open PhotoEditFunction panels; resident ones live in
 * functionMap and follow the activity's lifecycle calls. Switching photos or pressing next saves
 * the current photo, either by queueing it with PhotoSaveService or by rendering it asynchronously
 * while savingCount tracks pending saves. onSaveDone then opens the tag screen or returns the
 * list, and the listener and handler classes share photoList, currentIndex and thumbAdapter
 * through package-private fields.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.photo.PhotoViewAttacher;
import com.meltavex.mobile.android.photo.RenrenPhotoBaseView;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.InputFrameLayout;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.PubSimpleTitleBar;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.publisher.camera.CameraManager;
import com.meltavex.mobile.android.publisher.photo.cropper.CropImageView;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.publisher.photo.stamp.StampViewContainer;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 多张照片编辑activity集成
 *
 */
public class PhotoEditActivity extends BaseActivity implements View.OnClickListener,
        PhotoViewAttacher.OnMatrixChangedListener, PhotoBeautyEditable,
        PhotoCropEditable, PhotoEditSizeLayout$OnEditSizeInitListener, PhotoEditTabView$OnTabClickListener,
        PhotoFilterAndParamsEditable, PhotoSmearEditable,
        PhotoStampEditable, PhotoSwitchGestureView$OnSwitchGestureListener {
    private static final String TAG = "PhotoEditActivity";
    private static int defaultTabStyle = 2;
    private static final String PHOTO_EDIT_PREFS = "photo_edit";

    /**
     * Preference keys recording whether each swipe guide is still to be shown; both default to
     * true and are set to false once the guide has appeared.
     */
    private static final String FLING_UP_GUIDE_KEY = "is_show_fling_up_guide";
    private static final String FLING_DOWN_GUIDE_KEY = "is_show_fling_down_guide";

    // UI
    private PubSimpleTitleBar titleBar;
    private View multiTitleBarView;

    private View mPrevButton;
    private View mNextButton;
    private HListView thumbListView;
    private InputFrameLayout touchLayout;
    private PhotoEditSizeLayout sizeLayout;
    private RelativeLayout contentLayout;
    private RenrenPhotoBaseView photoView;
    private PhotoSwitchGestureView gestureView;
    private ProgressBar progressBar;
    private TextView infoTextView;
    private PhotoEditFuncPanel funcPanel;
    private StampViewContainer stampContainer;
    private View overlayView;
    private CropImageView cropView;

    private PhotoBeautyTouchLayout beautyTouchLayout;
    private BeautyFaceTouchView beautyFaceView;
    private ImageView previewImageView;
    private PhotoEditTabView tabView;

    /**
     * Full height of the active title bar, the target height when animateTitleBar shows it again.
     */
    private int barHeight;
    /**
     * All edit tabs in enum order, handed to the tab view and walked when the resident functions
     * are created.
     */
    private final PhotoEditTab[] tabs = PhotoEditTab.values();

    // data
    private int uploadFrom;
    private int uploadFromExtra;
    private int mRequestCode = 0;
    private boolean isLoggedIn = true;
    /**
     * Stays MULTI unless the launch options match the single-photo condition in onCreate; it
     * decides which title bar is bound and whether thumbnails and photo swipes are active.
     */
    private EditNumMode editMode = EditNumMode.MULTI;
    private ProgressDialog mProgressDialog;

    // 最多可编辑的照片数
    int maxCount = 9;
    // 照片出处ID
    private int photoSourceId = 0;
    /**
     * When true, the gallery opened for more photos is told to hide its camera entry.
     */
    boolean fromVideo;

    /**
     * Package-private so the listener and handler classes can read and replace it; currentIndex
     * indexes into it.
     */
    ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
    /**
     * Passed on to the gallery and the tag screen together with photoList.
     */
    ArrayList<PhotoInfoModel> selectedPhotoList = new ArrayList<PhotoInfoModel>();

    // 当前编辑的照片index,路径
    private PhotoInfoModel currentPhoto;
    private String currentPath;
    /**
     * The current photo's editCount when it was loaded; saveAndUpload compares against it to tell
     * whether the photo gained edits since.
     */
    private int originalEditCount;
    private Bitmap currentBitmap;

    int currentIndex = 0;

    /**
     * Tracks the state animateTitleBar last requested, so a repeated request for the same state
     * does nothing.
     */
    private boolean titleBarVisible = true;
    private static final long ANIMATION_DURATION = 350;

    PhotoEditThumbListAdapter thumbAdapter;
    private SharedPreferences guidePrefs;
    private boolean showFlingUpGuide = false;
    private boolean showFlingDownGuide = false;

    // 编辑功能相关
    private PhotoEditTab currentTab;
    /**
     * The function panel now open, or null; photo swipes are ignored while it is set.
     */
    private PhotoEditFunction currentFunction;
    // 常驻功能页面
    private Map<PhotoEditTab, PhotoEditFunction> functionMap = new HashMap<>();

    /**
     * Set when the activity was opened with an intent action, such as a shared image in
     * EXTRA_STREAM. finishActivity then starts the input publisher instead of setting a result.
     */
    private boolean isFromIntentAction = false;
    /**
     * When true, a finished save opens the tag screen instead of returning the list.
     */
    private boolean needPhotoTag = false;

    // 保存完成后的广播
    private BroadcastReceiver saveReceiver;

    /**
     * The tag screen and the gallery are started with these request codes. Under
     * REQUEST_PHOTO_SAVE, the RESULT_CLEAR_ALL result empties the list and closes.
     */
    private static final int REQUEST_PHOTO_SAVE = 1002;
    private static final int REQUEST_GALLERY = 1003;
    private static final int RESULT_CLEAR_ALL = 67875;

    private static int defaultTitleStyle = 3;

    /**
     * Set when the extras carry stamp_list; onCreate then opens the stamp tab instead of showing
     * the swipe-up guide.
     */
    private boolean hasStampList = false;

    /**
     * Non-null while a swipe guide exists; onKeyDown hands key presses to it first.
     */
    FullScreenGuideView guideView;
    /**
     * The title bar shown for the current edit mode, the view whose height the title bar animation
     * changes.
     */
    View activeBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 生成随机贴纸
        if (!SettingManager.getInstance().isStampInited()) {
            // Stamps are initialised only once; the setting flag keeps later launches from
            // repeating it.
            StampUtils.initStamps();
            SettingManager.getInstance().setStampInited(true);
        }

        // The receiver is registered before the ready action is broadcast, so a save result sent
        // in reply already finds it in place.
        saveReceiver = new PhotoEditActivity$1(this);
        registerReceiver(saveReceiver, new IntentFilter(CameraManager.photoSaveAction));
        sendBroadcast(new Intent(CameraManager.receiverReadyAction));

        // An intent action marks an external share: login is checked, and the image from
        // EXTRA_STREAM becomes the only photo, with its path used as both original and save path.
        if (getIntent().getAction() != null) {
            isFromIntentAction = true;
            // When ensureLoggedIn returns false, onCreate stops before any layout is set.
            if (ensureLoggedIn() == false) {
                return;
            }
            Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                String path = Methods.getPathFromUri(this, imageUri);
                PhotoInfoModel photoInfoModel = new PhotoInfoModel();
                photoInfoModel.originalPath = path;
                photoInfoModel.savePath = path;
                photoList.add(photoInfoModel);
                needPhotoTag = true;
            }
        } else {
            // 保存所有的登录信息
            Intent intent = getIntent();
            if (intent != null) {
                // Copies account and session values from the intent into static holders used by
                // the rest of the app.
                Variables.user_id = intent.getLongExtra("user_id", 0);
                Variables.account = intent.getStringExtra("account");
                Variables.password = intent.getStringExtra("password");
                Variables.ticket = intent.getStringExtra("ticket");
                Variables.webTicket = intent.getStringExtra("web_ticket");
                Variables.uniqKey = intent.getStringExtra("uniq_key");
                Variables.user_name = intent.getStringExtra("user_name");
                ServiceProvider.m_sessionKey = intent.getStringExtra("session_key");
                ServiceProvider.m_secretKey = intent.getStringExtra("secret_key");
                if (ServiceProvider.m_sessionKey == null) {
                    ServiceProvider.m_sessionKey = "";
                }
            }

            // Saved state wins over the launch extras, so a recreated activity restores what
            // onSaveInstanceState wrote.
            Bundle bundle = (savedInstanceState != null) ? savedInstanceState : getIntent().getExtras();
            if (bundle != null) {
                needPhotoTag = bundle.getBoolean("need_photo_tag", false);
                uploadFrom = bundle.getInt("upload_from", 0);
                uploadFromExtra = bundle.getInt("upload_from_extend_extra");

                photoList = bundle.getParcelableArrayList("photo_info_list");
                if (photoList == null) {
                    photoList = new ArrayList<PhotoInfoModel>();
                }

                selectedPhotoList = bundle.getParcelableArrayList("selected_photo_info_list");
                if (selectedPhotoList == null) {
                    selectedPhotoList = new ArrayList<PhotoInfoModel>();
                }

                // The starting index comes from the launch intent in both cases, defaulting to 0.
                currentIndex = getIntent().getIntExtra("index", 0);

                new StringBuilder("photoUploadFrom = ").append(uploadFrom);

                mRequestCode = bundle.getInt("request_code", 0);

                int tmp = bundle.getInt("max_count", 9);

                // maxCount can only be lowered: an extra of 4 gives 4, while 12 keeps the default
                // 9.
                if (tmp < maxCount) {
                    maxCount = tmp;
                }

                // Only this combination of upload source and request code switches to single-photo
                // mode.
                if (uploadFrom == 16 && (mRequestCode == 101 || mRequestCode == 5)) {
                    editMode = EditNumMode.SINGLE;
                }

                // 处理随机贴纸功能
                if (bundle.containsKey("stamp_list")) {
                    hasStampList = true;
                }

                if (bundle.containsKey("from_video")) {
                    fromVideo = bundle.getBoolean("from_video");
                } else {
                    fromVideo = false;
                }

            }
        }

        // 判断是否已登录
        if (Variables.user_id == 0) {
            // A user id of 0, the default when the intent lacks user_id, counts as logged out.
            isLoggedIn = false;
        } else {
            isLoggedIn = true;
        }


        // The layout is set only after the options are read, because the editMode chosen above
        // decides which title bar is bound below.
        setContentView(R.layout.photo_edit_activity);

        titleBar = findViewById(R.id.PubSimpelTitleBar);
        multiTitleBarView = findViewById(R.id.multi_title_bar);
        // Single mode uses the simple title bar. Multi mode uses the bar with back and next
        // buttons plus the thumbnail strip, whose adapter gets the delete handler and the tap and
        // long-press listeners.
        switch (editMode) {
            case SINGLE:
                activeBarView = titleBar;
                barHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                titleBar.setVisibility(View.VISIBLE);
                multiTitleBarView.setVisibility(View.GONE);
                titleBar.setSimpelTitleBarListener(new PhotoEditActivity$2(this));
                break;
            case MULTI:
                activeBarView = multiTitleBarView;
                barHeight = getResources().getDimensionPixelSize(R.dimen.multi_title_bar_height);
                titleBar.setVisibility(View.GONE);
                multiTitleBarView.setVisibility(View.VISIBLE);
                mPrevButton = findViewById(R.id.publisher_back_btn);
                mNextButton = findViewById(R.id.publisher_next_btn);
                mPrevButton.setOnClickListener(this);
                mNextButton.setOnClickListener(this);
                thumbListView = findViewById(R.id.publisher_activity_pic_listview);
                thumbListView.setCacheColorHint(0);
                thumbListView.setSelector(R.drawable.common_transparent_bg);
                thumbAdapter = new PhotoEditThumbListAdapter(this);
                thumbListView.setAdapter(thumbAdapter);
                thumbAdapter.setMaxCount(maxCount);
                thumbAdapter.setPhotos(photoList);
                thumbAdapter.setCheckedPosition(currentIndex);
                thumbAdapter.setHandler(new PhotoEditActivity$DeletePicHandler(this));
                thumbListView.setOnItemClickListener(new PhotoEditActivity$3(this));
                thumbListView.setOnItemLongClickListener(new PhotoEditActivity$4(this));
                break;
        }
        touchLayout = findViewById(R.id.photo_edit_input_frame);
        sizeLayout = findViewById(R.id.photo_edit_size_layout);
        sizeLayout.setOnEditSizeInitListener(this);
        findViewById(R.id.photo_layout);
        photoView = findViewById(R.id.photo);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gestureView = findViewById(R.id.touch_view);
        gestureView.setGestureEnabled(true);
        gestureView.setOnSwitchGestureListener(this);
        progressBar = findViewById(R.id.photo_progress);
        infoTextView = findViewById(R.id.photo_info);
        funcPanel = findViewById(R.id.func_panel);
        stampContainer = findViewById(R.id.stamp_view_container);
        overlayView = findViewById(R.id.overlay_view);
        cropView = findViewById(R.id.crop_view);
        // The crop view works on the same photo view that shows the bitmap.
        cropView.setImageView(photoView);
        beautyTouchLayout = findViewById(R.id.beauty_touch_layout);
        beautyFaceView = findViewById(R.id.beauty_face_view);
        previewImageView = findViewById(R.id.preview_image);
        tabView = findViewById(R.id.photo_edit_tab);
        tabView.setTabs(tabs);
        tabView.setOnTabClickListener(this);

        // A non-cancelable dialog shown while saving before upload; onSaveDone proceeds only while
        // it is showing.
        mProgressDialog = new ProgressDialog(PhotoEditActivity.this);
        mProgressDialog.setMessage(getResources().getString(R.string.photo_edit_saving));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);

        // Matrix changes resize the overlays to the shown bitmap, and direct touch on the photo
        // view is turned off.
        photoView.setOnMatrixChangeListener(this);
        photoView.setEnabledForTouch(false);

        // Resident functions are created first, so initFunctions below can pass each of them the
        // saved state or extras.
        createResidentFunctions();

        // initial=true shows the progress bar and blocks touches until a bitmap decodes; with an
        // empty list the block stays on.
        loadCurrentPhoto(true);
        initFunctions(savedInstanceState);

        guidePrefs = getSharedPreferences(PHOTO_EDIT_PREFS, MODE_PRIVATE);
        showFlingUpGuide = guidePrefs.getBoolean(FLING_UP_GUIDE_KEY, true);
        showFlingDownGuide = guidePrefs.getBoolean(FLING_DOWN_GUIDE_KEY, true);

        // A stamp_list extra opens the stamp tab directly; otherwise the swipe-up guide appears if
        // it has not been shown before.
        if (hasStampList) {
            hasStampList = false;
            tabView.setSelectedTab(PhotoEditTab.STAMP);
        } else if (showFlingUpGuide) {
            showGuide(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only resident functions in the map get onDestroy; functions created on demand are not
        // kept there.
        for (PhotoEditFunction function : functionMap.values()) {
            function.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The order matters. An open guide takes the key first, then the open function may handle
        // it, and back closes that function. Only with nothing open does back leave through
        // finishWithResult.
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
            return true;
        }
        if (currentFunction != null) {
            if (currentFunction.onKeyDown(keyCode, event)) return true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeCurrentFunction();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resident functions are resumed together with the activity.
        for (PhotoEditFunction function : functionMap.values()) {
            function.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads from a saved bundle, so the list, options and
        // video flag survive recreation.
        outState.putBoolean("need_photo_tag", needPhotoTag);
        outState.putInt("upload_from", uploadFrom);
        outState.putInt("upload_from_extend_extra", uploadFromExtra);
        outState.putParcelableArrayList("photo_info_list", photoList);
        outState.putParcelableArrayList("selected_photo_info_list", selectedPhotoList);
        outState.putInt("request_code", mRequestCode);
        outState.putInt("max_count", maxCount);
        outState.putBoolean("from_video", fromVideo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag screen's result is handled by case. RESULT_OK with data finishes hidden with the
        // returned list. Any other result with data reloads that list and resumes editing. No data
        // with RESULT_CLEAR_ALL empties the list and leaves.
        if (requestCode == REQUEST_PHOTO_SAVE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                photoList = data.getParcelableArrayListExtra("photo_info_list");
                finishActivity(false);
            } else if(data != null ) {
                photoList = data.getParcelableArrayListExtra("photo_info_list");
                // MULTI falls through into SINGLE, so both reload the current photo and reset the
                // functions; only MULTI takes the returned index and updates the thumbnails.
                switch (editMode) {
                    case MULTI:
                        currentIndex = data.getIntExtra("index", currentIndex);
                        thumbAdapter.setPhotos(photoList);
                        thumbAdapter.setCheckedPosition(currentIndex);
                    case SINGLE:
                        loadCurrentPhoto(false);
                        notifyFunctionsShown(false);
                        break;
                    default:
                        return;
                }
                
            } else if(resultCode == RESULT_CLEAR_ALL){
                photoList.clear();
                finishWithResult();
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<PhotoInfoModel> list = data.getParcelableArrayListExtra("photo_info_list");

                // The first picked photo lands at the old size, e.g. 3 existing photos plus 2
                // picked puts it at index 3.
                int index = photoList.size();

                photoList.addAll(list);

                if(editMode == EditNumMode.MULTI) {
                
                    thumbAdapter.setPhotos(photoList);
                    // Scrolls the strip to its end so the new thumbnails are in view.
                    thumbListView.setSelection(thumbAdapter.getCount());
                }

                PhotoInfoModel item = photoList.get(index);

                // A first pick whose file is invalid is kept in the list but not switched to.
                if (!UploadImageUtil.isPhotoFileValid(item)) {
                    return;
                }

                // switchToIndex saves the outgoing photo first and makes the picked one
                // currentPhoto.
                switchToIndex(index);

                // A pick whose save path differs from its original already carries an edit, so it
                // counts as one on the photo just loaded.
                if (!item.savePath.equals(item.originalPath)) {
                    currentPhoto.editCount++;
                }
            }
        } 
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Back returns the list as a cancelled result; next saves with the progress dialog and
            // uploads.
            case R.id.publisher_back_btn:
                finishWithResult();
                refreshThumbs();
                break;
            case R.id.publisher_next_btn:
                uploadPhotos();
                break;
            default:break;
        }
    }

    /**
     * Returns the photo list as RESULT_CANCELED and closes. The current photo's editCount is reset
     * to 0, and an edit path not yet recorded is kept as editedPath, which loadCurrentPhoto
     * prefers when the photo is loaded again.
     */
    final void finishWithResult()
    {
        if (currentPhoto != null)
        {
            currentPhoto.editCount = 0;
            if (!currentPath.equals(currentPhoto.originalPath)
                    && !currentPath.equals(currentPhoto.editedPath))
            {
                currentPhoto.editedPath = currentPath;
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("photo_info_list", photoList);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Logs an event whose code depends on the login state, then saves the current photo with the
     * progress dialog; onSaveDone continues the flow when saving ends.
     */
    final void uploadPhotos() {
    
        if (isLoggedIn) {
            PublisherOpLog.log("Dc");
        } else {
            OpLog.create("Zj").setSource("Ca").commit();
        }
        saveAndUpload(true);
    }

    /**
     * Clears the adapter's long-press selection and redraws; in single mode there is no adapter
     * and nothing happens.
     */
    final void refreshThumbs()
    {
        if (thumbAdapter != null)
        {
            thumbAdapter.resetSelectedPosition();
            thumbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one of the two swipe guides as a full-screen overlay and records in preferences that
     * it has been shown, so each appears once. The swipe-up guide is centred; the swipe-down guide
     * sits at the top, 130 dp down.
     */
    private void showGuide(boolean isFlingUp) {
        guideView = new FullScreenGuideView(PhotoEditActivity.this);

        if (isFlingUp) {
            View flingUpView = LayoutInflater.from(PhotoEditActivity.this).inflate(R.layout.common_fling_up_guide, null);

            AnimationDrawable flingUpDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.common_fling_guide_animation);
            ImageView flingUpImage = flingUpView.findViewById(R.id.gestureIv);
            flingUpImage.setImageDrawable(flingUpDrawable);

            guideView.addGuideView(flingUpView, Gravity.CENTER, 0, 0, 0, 0, null);
            flingUpDrawable.start();

            guidePrefs.edit().putBoolean(FLING_UP_GUIDE_KEY, false).commit();
            showFlingUpGuide = false;
        } else {
            View flingDownView = LayoutInflater.from(PhotoEditActivity.this).inflate(R.layout.common_fling_down_guide, null);

            AnimationDrawable flingDownDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.common_fling_down_guide_animation);
            ImageView flingDownImage = flingDownView.findViewById(R.id.flingDownGestureIv);
            flingDownImage.setImageDrawable(flingDownDrawable);

            guideView.addGuideView(flingDownView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Methods.dpToPx(130), 0, 0, null);
            flingDownDrawable.start();
            guidePrefs.edit().putBoolean(FLING_DOWN_GUIDE_KEY, false).commit();
            showFlingDownGuide = false;
        }

        guideView.setDismissListener(new PhotoEditActivity$9(this));

        guideView.show();
    }

    /**
     * Hands a photo to PhotoSaveService to be written to storage. Photos containing a random stamp
     * are skipped.
     */
    final void saveToStorage(PhotoInfoModel info) {

        if (RandomStampUtil.containsRandomStamp(info.stamps)) return;

        ArrayList<PhotoInfoModel> list = new ArrayList<>();

        // The photo goes into the list only when its savePath differs from its originalPath or it
        // has tag info. It gets a timestamped output path if none was set; otherwise the service
        // is started with an empty list.
        if (!info.savePath.equals(info.originalPath)
                || !TextUtils.isEmpty(info.mTagInfo)) {
            if (TextUtils.isEmpty(info.outputPath)) {
                info.outputPath = MultiImageManager.buildImagePath("edited_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            }
            list.add(info.copy());
        }

        Intent intent = new Intent(this, PhotoSaveService.class);
        intent.putParcelableArrayListExtra("photo_list", list);
        startService(intent);
    }

    /**
     * Binds the same views and title bar setup that onCreate performs inline, including a new
     * thumbnail adapter and its listeners in multi mode.
     */
    private void initView() {

        titleBar = findViewById(R.id.PubSimpelTitleBar);
        multiTitleBarView = findViewById(R.id.multi_title_bar);
        switch (editMode) {
            case SINGLE:
                activeBarView = titleBar;
                barHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                titleBar.setVisibility(View.VISIBLE);
                multiTitleBarView.setVisibility(View.GONE);
                titleBar.setSimpelTitleBarListener(new PhotoEditActivity$2(this));
                break;
            case MULTI:
                activeBarView = multiTitleBarView;
                barHeight = getResources().getDimensionPixelSize(R.dimen.multi_title_bar_height);
                titleBar.setVisibility(View.GONE);
                multiTitleBarView.setVisibility(View.VISIBLE);
                mPrevButton = findViewById(R.id.publisher_back_btn);
                mNextButton = findViewById(R.id.publisher_next_btn);
                mPrevButton.setOnClickListener(this);
                mNextButton.setOnClickListener(this);
                thumbListView = findViewById(R.id.publisher_activity_pic_listview);
                thumbListView.setCacheColorHint(0);
                thumbListView.setSelector(R.drawable.common_transparent_bg);
                thumbAdapter = new PhotoEditThumbListAdapter(this);
                thumbListView.setAdapter(thumbAdapter);
                thumbAdapter.setMaxCount(maxCount);
                thumbAdapter.setPhotos(photoList);
                thumbAdapter.setCheckedPosition(currentIndex);
                thumbAdapter.setHandler(new PhotoEditActivity$DeletePicHandler(this));
                thumbListView.setOnItemClickListener(new PhotoEditActivity$3(this));
                thumbListView.setOnItemLongClickListener(new PhotoEditActivity$4(this));
                break;
        }
        touchLayout = findViewById(R.id.photo_edit_input_frame);
        sizeLayout = findViewById(R.id.photo_edit_size_layout);
        sizeLayout.setOnEditSizeInitListener(this);
        findViewById(R.id.photo_layout);
        photoView = findViewById(R.id.photo);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gestureView = findViewById(R.id.touch_view);
        gestureView.setGestureEnabled(true);
        gestureView.setOnSwitchGestureListener(this);
        progressBar = findViewById(R.id.photo_progress);
        infoTextView = findViewById(R.id.photo_info);
        funcPanel = findViewById(R.id.func_panel);
        stampContainer = findViewById(R.id.stamp_view_container);
        overlayView = findViewById(R.id.overlay_view);
        cropView = findViewById(R.id.crop_view);
        cropView.setImageView(photoView);
        beautyTouchLayout = findViewById(R.id.beauty_touch_layout);
        beautyFaceView = findViewById(R.id.beauty_face_view);
        previewImageView = findViewById(R.id.preview_image);
        tabView = findViewById(R.id.photo_edit_tab);
        tabView.setTabs(tabs);
        tabView.setOnTabClickListener(this);

        mProgressDialog = new ProgressDialog(PhotoEditActivity.this);
        mProgressDialog.setMessage(getResources().getString(R.string.photo_edit_saving));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);
    }

    /**
     * Performs only the title bar part of that setup for the current editMode.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.PubSimpelTitleBar);
        multiTitleBarView = findViewById(R.id.multi_title_bar);
        switch (editMode) {
            case SINGLE:
                activeBarView = titleBar;
                barHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                titleBar.setVisibility(View.VISIBLE);
                multiTitleBarView.setVisibility(View.GONE);
                titleBar.setSimpelTitleBarListener(new PhotoEditActivity$2(this));
                return;
            case MULTI:
                activeBarView = multiTitleBarView;
                barHeight = getResources().getDimensionPixelSize(R.dimen.multi_title_bar_height);
                titleBar.setVisibility(View.GONE);
                multiTitleBarView.setVisibility(View.VISIBLE);
                mPrevButton = findViewById(R.id.publisher_back_btn);
                mNextButton = findViewById(R.id.publisher_next_btn);
                mPrevButton.setOnClickListener(this);
                mNextButton.setOnClickListener(this);
                thumbListView = findViewById(R.id.publisher_activity_pic_listview);
                thumbListView.setCacheColorHint(0);
                thumbListView.setSelector(R.drawable.common_transparent_bg);
                thumbAdapter = new PhotoEditThumbListAdapter(this);
                thumbListView.setAdapter(thumbAdapter);
                thumbAdapter.setMaxCount(maxCount);
                thumbAdapter.setPhotos(photoList);
                thumbAdapter.setCheckedPosition(currentIndex);
                thumbAdapter.setHandler(new PhotoEditActivity$DeletePicHandler(this));
                thumbListView.setOnItemClickListener(new PhotoEditActivity$3(this));
                thumbListView.setOnItemLongClickListener(new PhotoEditActivity$4(this));
                return;
            default:
                return;
        }
    }

    /**
     * Reads the same options as onCreate from the given bundle, falling back to the launch extras
     * when it is null; missing lists become empty ones.
     */
    private void readIntentExtras(Bundle bundle) {

        if (bundle == null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null) {

            needPhotoTag = bundle.getBoolean("need_photo_tag", false);
            uploadFrom = bundle.getInt("upload_from", 0);
            uploadFromExtra = bundle.getInt("upload_from_extend_extra");

            photoList = bundle.getParcelableArrayList("photo_info_list");
            if (photoList == null) {
                photoList = new ArrayList<PhotoInfoModel>();
            }

            selectedPhotoList = bundle.getParcelableArrayList("selected_photo_info_list");
            if (selectedPhotoList == null) {
                selectedPhotoList = new ArrayList<PhotoInfoModel>();
            }

            currentIndex = getIntent().getIntExtra("index", 0);

            new StringBuilder("photoUploadFrom = ").append(uploadFrom);

            mRequestCode = bundle.getInt("request_code", 0);

            int tmp = bundle.getInt("max_count", 9);

            if (tmp < maxCount) {
                maxCount = tmp;
            }

            if (uploadFrom == 16 && (mRequestCode == 101 || mRequestCode == 5)) {
                editMode = EditNumMode.SINGLE;
            }

            // 处理随机贴纸功能
            if (bundle.containsKey("stamp_list")) {
                hasStampList = true;
            }

            if (bundle.containsKey("from_video")) {
                fromVideo = bundle.getBoolean("from_video");
            } else {
                fromVideo = false;
            }

        }
    }

    // 保存所有的登录信息
    private void saveLoginInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Variables.user_id = intent.getLongExtra("user_id", 0);
            Variables.account = intent.getStringExtra("account");
            Variables.password = intent.getStringExtra("password");
            Variables.ticket = intent.getStringExtra("ticket");
            Variables.webTicket = intent.getStringExtra("web_ticket");
            Variables.uniqKey = intent.getStringExtra("uniq_key");
            Variables.user_name = intent.getStringExtra("user_name");
            ServiceProvider.m_sessionKey = intent.getStringExtra("session_key");
            ServiceProvider.m_secretKey = intent.getStringExtra("secret_key");
            // A missing session key becomes an empty string rather than null.
            if (ServiceProvider.m_sessionKey == null) {
                ServiceProvider.m_sessionKey = "";
            }
        }
    }

    /**
     * Same registration as in onCreate: the receiver is in place before the ready broadcast goes
     * out.
     */
    private void registerSaveReceiver() {
        saveReceiver = new PhotoEditActivity$1(this);
        registerReceiver(saveReceiver, new IntentFilter(CameraManager.photoSaveAction));
        sendBroadcast(new Intent(CameraManager.receiverReadyAction));
    }

    /**
     * Both guides count as unseen until showGuide records otherwise.
     */
    private void loadGuidePrefs() {
        guidePrefs = getSharedPreferences(PHOTO_EDIT_PREFS, MODE_PRIVATE);
        showFlingUpGuide = guidePrefs.getBoolean(FLING_UP_GUIDE_KEY, true);
        showFlingDownGuide = guidePrefs.getBoolean(FLING_DOWN_GUIDE_KEY, true);
    }

    /**
     * Logs an event only when uploadFromExtra is 4, the same check onSaveDone makes before opening
     * the tag screen.
     */
    private void logUploadFromExtend() {
        if (uploadFromExtra == 4) {
            OpLog.create("Zq").setSource("Ca").commit();
        }
    }

    private void setupMatrixListener() {
        photoView.setOnMatrixChangeListener(this);
        photoView.setEnabledForTouch(false);
    }

    /**
     * Continues once no saves are pending. It acts only while the progress dialog is showing, so
     * saves started by switching photos, which show no dialog, end here without leaving the
     * screen. With needPhotoTag it opens the tag screen under REQUEST_PHOTO_SAVE, adding an extra
     * argument when logged out; otherwise it returns the list with the screen still visible.
     */
    final void onSaveDone() {
        new StringBuilder("onPhotoSaveDone mSavingCount = ").append(savingCount);
        if (mProgressDialog != null && mProgressDialog.isShowing() && savingCount == 0) {
            mProgressDialog.dismiss();
            if (needPhotoTag) {
                if (isLoggedIn) {
                    if (uploadFromExtra == 4) {
                        OpLog.create("Zq").setSource("Ca").commit();
                    }
                    PhotoAddTagActivity.start(this,
                            photoList, selectedPhotoList, currentIndex, editMode.ordinal(), maxCount, uploadFromExtra, REQUEST_PHOTO_SAVE, fromVideo);
                } else {
                    PhotoAddTagActivity.start(this,
                            photoList, selectedPhotoList, currentIndex, editMode.ordinal(), maxCount, uploadFromExtra, REQUEST_PHOTO_SAVE, 1, fromVideo);
                }
            } else {
                finishActivity(true);
            }
        }
    }

    /**
     * Loads the photo at currentIndex into the view. The index is clamped first, e.g. 5 with 3
     * photos becomes 2 and -1 becomes 0. editedPath wins over originalPath when set, and the edit
     * count at load time is kept for saveAndUpload.
     */
    final void loadCurrentPhoto(boolean initial) {
        if (initial) {
            setTouchBlocking(true);
        }

        // With no photos nothing loads, and an initial call leaves the touch block in place.
        if (photoList == null || photoList.isEmpty()) return;

        int cur = currentIndex;
        if (cur < 0) {
            cur = 0;
        } else if (cur >= photoList.size()) {
            cur = photoList.size() - 1;
        }
        currentIndex = cur;
        currentPhoto = photoList.get(currentIndex);
        currentPath = currentPhoto.originalPath;
        if (!TextUtils.isEmpty(currentPhoto.editedPath)) {
            currentPath = currentPhoto.editedPath;
        }
        originalEditCount = currentPhoto.editCount;
        photoSourceId = MultiImageManager.queryImageId(RenrenApplication.getContext(), currentPhoto.originalPath);
        currentBitmap = UploadImageUtil.decodeBitmap(currentPath);
        // If decoding fails, the view keeps its previous image. On an initial load the save
        // receiver is unregistered and the block lifted only after a successful decode.
        if (currentBitmap != null) {
            photoView.setImageBitmap(currentBitmap);
            if (initial) {
                unregisterReceiver(saveReceiver);
                setTouchBlocking(false);
            }
        }

    }

    /**
     * Blocking shows the progress bar and installs a listener that consumes touches on the input
     * frame; unblocking hides the bar and installs one that passes them on.
     */
    private void setTouchBlocking(boolean blocking) {
        if (blocking) {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            touchLayout.setOnTouchListener(new PhotoEditActivity$5(this));
        } else {
            progressBar.setVisibility(View.GONE);
            touchLayout.setOnTouchListener(new PhotoEditActivity$6(this));
        }
    }

    private void createResidentFunctions() {
        for (PhotoEditTab tab : tabs) {
            // PARAMS is left out because onTabClick serves that tab with the FILTER function in
            // another mode, so one instance covers both.
            if (tab != PhotoEditTab.PARAMS && tab.isResident()) {
                functionMap.put(tab, tab.createEditFunction(this, this));
            }
        }
    }

    /**
     * Resident tabs reuse their instance from functionMap; any other tab gets a new function on
     * every call.
     */
    private PhotoEditFunction getFunction(PhotoEditTab tab) {
        if (tab.isResident() && functionMap.containsKey(tab)) {
            return functionMap.get(tab);
        }
        return tab.createEditFunction(this, this);
    }

    /**
     * Dismisses the open function and restores the default screen: title bar shown, tab selection
     * and panel cleared. If the closed function was not resident, the resident ones that
     * showFunction stopped are paused.
     */
    private void closeCurrentFunction() {
        if (currentFunction != null) {
            currentFunction.dismiss();
            if (!currentFunction.isResident()) {
                pauseResidentFunctions();
            }
            currentTab = null;
            tabView.setSelectedTab(null);
            animateTitleBar(true, true);
            funcPanel.hideFunction(true);
            currentFunction = null;
        }
    }

    private void resumeFunctions() {
        for (PhotoEditFunction function : functionMap.values()) {
            function.onResume();
        }
    }

    private void destroyFunctions() {
        for (PhotoEditFunction function : functionMap.values()) {
            function.onDestroy();
        }
    }

    /**
     * Calls onHide on every resident function, as saveAndUpload does before saving.
     */
    private void releaseFunctions() {
        for (PhotoEditFunction function : functionMap.values()) {
            function.onHide();
        }
    }

    /**
     * Pauses each resident function except the open one.
     */
    private void pauseResidentFunctions() {
        for (PhotoEditFunction function : functionMap.values()) {
            if (!function.equals(currentFunction) && function.isResident()) {
                function.onPause();
            }
        }
    }

    /**
     * Calls onStop on each resident function other than the open one, the same step showFunction
     * takes inline.
     */
    private void resumeResidentFunctions() {
        for (PhotoEditFunction function : functionMap.values()) {
            if (!function.equals(currentFunction) && function.isResident()) {
                function.onStop();
            }
        }
    }

    /**
     * Resets each resident function; hasNewPhoto is true after a save broadcast replaced the list,
     * and false after switching photos or returning from the tag screen.
     */
    final void notifyFunctionsShown(boolean hasNewPhoto) {
        for (PhotoEditFunction function : functionMap.values()) {
            function.reset(hasNewPhoto);
        }
    }

    /**
     * Number of asynchronous edited-photo saves still pending; incremented before each start and
     * decremented by the save callback.
     */
    int savingCount;

    /**
     * Saves the current photo before leaving it. Resident functions are hidden first, and a new
     * edit path is recorded on the photo and counted as one more edit. The source id is filled
     * from the image id queried at load. If the edit count equals the one at load, the photo is
     * only queued with PhotoSaveService and onSaveDone runs at once; otherwise a copy is rendered
     * asynchronously.
     */
    private void saveAndUpload(boolean showProgress) {
        if (currentPhoto == null) return;

        if (showProgress) {
            mProgressDialog.show();
        }

        for (PhotoEditFunction function : functionMap.values()) {
            function.onHide();
        }

        if (TextUtils.isEmpty(currentPhoto.sourceId)) {
            currentPhoto.sourceId = "" + photoSourceId;
        }

        // For example, a photo loaded with editCount 0 and no editedPath, whose currentPath a
        // filter set to a new file, gets editCount 1. That differs from originalEditCount 0, so
        // the asynchronous save starts.
        if (!currentPath.equals(currentPhoto.originalPath)
                && !currentPath.equals(currentPhoto.editedPath)) {
            currentPhoto.editedPath = currentPath;
            currentPhoto.savePath = currentPath;
            currentPhoto.editCount++;
        }

        if (originalEditCount == currentPhoto.editCount) {
            // 保存到本地
            saveToStorage(currentPhoto);
            onSaveDone();
            return;
        }

        String newPhotoPath = MultiImageManager.buildImagePath(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        // The copy's originalPath is the current edited file, and photoIndex records which entry
        // the callback updates.
        PhotoInfoModel tmp = currentPhoto.copy();
        tmp.originalPath = currentPath;
        tmp.savePath = newPhotoPath;
        tmp.photoIndex = currentIndex;

        // Incremented before starting, so onSaveDone cannot see zero while this save is pending.
        savingCount++;
        PhotoEditProcessor.saveEditedPhoto(tmp, new PhotoEditActivity$8(this));

    }

    /**
     * Starts the same asynchronous save as the second half of saveAndUpload, without the
     * edit-count check, the dialog or hiding the functions.
     */
    private void saveEditedPhoto() {
        String newPhotoPath = MultiImageManager.buildImagePath(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        PhotoInfoModel tmp = currentPhoto.copy();
        tmp.originalPath = currentPath;
        tmp.savePath = newPhotoPath;
        tmp.photoIndex = currentIndex;
        savingCount++;
        PhotoEditProcessor.saveEditedPhoto(tmp, new PhotoEditActivity$8(this));
    }

    /**
     * Ends editing with a successful result. External shares start the input publisher with the
     * list; otherwise the list, upload source and request code are returned as RESULT_OK. visible
     * is false when the tag screen has already accepted the list, so the screen is hidden while it
     * closes.
     */
    private void finishActivity(boolean visible) {
        setVisible(visible);

        if (isFromIntentAction) {
            // 启动从外部转发进来的上传窗口
            InputPublisherActivity.start(this, 0, photoList);
        } else {
            Intent intent = new Intent();
            intent.putExtra("upload_from", uploadFrom);
            intent.putExtra("photo_info_list", photoList);
            intent.putExtra("request_code", mRequestCode);
            setResult(Activity.RESULT_OK, intent);
        }

        finish(false);
    }

    /**
     * Animates the active bar's height from its current value to barHeight or 0 over 350 ms, e.g.
     * hiding a 48 px bar runs 48 down to 0, then clears the thumbnail selection. titleBarVisible
     * changes when the animation starts, so a second request for the same state returns at once.
     */
    private void animateTitleBar(boolean show, boolean toggle) {
        if (titleBarVisible == show) {
            return;
        }
        int targetHeight = show ? barHeight : 0;
        ValueAnimator animator = ValueAnimator.ofInt(activeBarView.getHeight(), targetHeight);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new PhotoEditActivity$7(this));
        animator.start();
        titleBarVisible = show;
        refreshThumbs();
    }

    /**
     * Gives every resident function onCreate with the saved state, or with the launch extras on a
     * first start.
     */
    private void initFunctions(Bundle bundle) {
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        for (PhotoEditFunction function : functionMap.values()) {
            function.onCreate(bundle);
        }
    }

    /**
     * Saving must come first, because saveAndUpload reads currentPhoto, currentPath and
     * currentIndex, which the following lines replace. No dialog is shown, so the save's
     * completion does not end the screen.
     */
    final void switchToIndex(int index) {
        saveAndUpload(false);
        currentIndex = index;
        thumbAdapter.setCheckedPosition(currentIndex);
        loadCurrentPhoto(false);
        notifyFunctionsShown(false);
    }

    /**
     * Opens target in the function panel and hides the title bar. Any open function is dismissed.
     * When target is not resident, every other resident function gets onStop.
     */
    private void showFunction(PhotoEditFunction target, boolean resident, PhotoFilterAndParamsEditFunction.Type defType) {
        animateTitleBar(false, true);
        if (currentFunction != null) {
            currentFunction.dismiss();
            // Going from a non-resident function to a resident one pauses the other resident
            // functions that were stopped earlier.
            if (!currentFunction.isResident() && target.isResident()) {
                pauseResidentFunctions();
            }
        }
        currentFunction = target;
        if (!currentFunction.isResident()) {
            for (PhotoEditFunction function : functionMap.values()) {
                if (!function.equals(currentFunction) && function.isResident()) {
                    function.onStop();
                }
            }
        }
        funcPanel.showFunction(currentFunction, true);

        // The filter function is opened through switchMode with defType, so the FILTER and PARAMS
        // tabs share it; other functions are shown directly.
        if (currentFunction instanceof PhotoFilterAndParamsEditFunction) {
            ((PhotoFilterAndParamsEditFunction) currentFunction).switchMode(defType);
        } else {
            currentFunction.show();
        }

        // The swipe-down guide appears the first time any function opens.
        if (showFlingDownGuide) {
            showGuide(false);
        }
    }

    @Override
    public final void onTabClick(PhotoEditTab tab) {
        if (currentTab != null && currentTab == tab) {
            closeCurrentFunction();
            return;
        }

        if (currentPhoto != null && !UploadImageUtil.isPhotoFileValid(currentPhoto)) {
            Methods.showToast(getResources().getText(R.string.photo_edit_sdcard_currupt), true);
            tabView.setSelectedTab(null);
            return;
        }

        currentTab = tab;
        switch (tab) {
            case STAMP:
                showFunction(getFunction(tab), true, null);
                PublisherOpLog.log("Da");
                break;
            case FILTER:
                showFunction(getFunction(PhotoEditTab.FILTER), true, PhotoFilterAndParamsEditFunction.Type.FILTER);
                PublisherOpLog.log("Db");
                break;
            case PARAMS:
                showFunction(getFunction(PhotoEditTab.FILTER), true, PhotoFilterAndParamsEditFunction.Type.PARAMS);
                PublisherOpLog.log("Df");
                break;
            case SMEAR:
                showFunction(getFunction(tab), true, null);
                OpLog.create("Ch").commit();
                break;
            case CROP:
                showFunction(getFunction(tab), true, null);
                PublisherOpLog.log("Dg");
                break;
            case BEAUTY:
                showFunction(getFunction(tab), true, null);
                PublisherOpLog.log("De");
                break;
        }
    }

    @Override
    public final void setOutsideTouchListener(StampEditView.OnOutsideTouchListener l) {
        gestureView.setStampOutsideTouchListener(l);
    }

    @Override
    public final void showBitmap(Bitmap bitmap) {
        // Shows a preview bitmap without changing currentBitmap.
        photoView.setImageBitmap(bitmap, false);
    }

    @Override
    public final void onSwipeDown() {
        closeCurrentFunction();
    }

    @Override
    public final void onSwipeLeft() {
        if (editMode == EditNumMode.SINGLE) {
            return;
        }
        int index = currentIndex;
        if (index >= photoList.size() - 1) {
            return;
        }
        if (currentFunction != null) {
            return;
        }
        switchToIndex(index + 1);
    }

    @Override
    public final void onSwipeRight() {
        if (editMode == EditNumMode.SINGLE) {
            return;
        }
        if (currentIndex <= 0) {
            return;
        }
        if (currentFunction != null) {
            return;
        }
        switchToIndex(currentIndex - 1);
    }

    @Override
    public final void onSwipeUp() {
        if (currentFunction == null) {
            tabView.setSelectedTab(PhotoEditTab.STAMP);
        }
    }

    @Override
    public final void onEditSizeInit(int width, int height) {
        int panelHeight = height - width - getResources().getDimensionPixelSize(R.dimen.tab_view_height);
        funcPanel.setMaxHeight(panelHeight);
    }

    @Override
    public final void setEditEnabled(boolean enabled) {
        tabView.setAllTabEnabled(!enabled);
        gestureView.setGestureEnabled(!enabled);
        if (currentTab == PhotoEditTab.FILTER) {
            tabView.setCoverShow(enabled);
        }
    }

    @Override
    public final void showProgress() {
        if (!progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideProgress() {
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onMatrixChanged(RectF rectF) {
        RectF bounds = photoView.getDisplayRect();
        new StringBuilder("onMatrixChanged bitmapRect width = ").append(bounds.width()).append(" height = ").append(bounds.height());
        stampContainer.setSize((int) bounds.width(), (int) bounds.height());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();
        lp.width = (int) bounds.width();
        lp.height =  (int) bounds.height();
        overlayView.setLayoutParams(lp);
        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        clp.width = (int) bounds.width();
        clp.height =  (int) bounds.height();
        cropView.setLayoutParams(clp);
        beautyFaceView.setBitmapRect(rectF);
    }

    @Override
    public final boolean isLoggedIn() {
        return isLoggedIn;
    }

    @Override
    public final PhotoInfoModel getCurrentPhoto() {
        return currentPhoto;
    }

    @Override
    public final String getCurrentPath() {
        return currentPath;
    }

    @Override
    public final Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    @Override
    public final InputFrameLayout getInputFrame() {
        return touchLayout;
    }

    @Override
    public final StampViewContainer getStampContainer() {
        return stampContainer;
    }

    /**
     * These getters look the view up on every call, so they need the layout set in onCreate.
     */
    @Override
    public final View getToolbar() {
        return findViewById(R.id.edit_toolbar);
    }

    @Override
    public final TextView getStampTextView() {
        return findViewById(R.id.stamp_text);
    }

    @Override
    public final HListView getStyleList() {
        return findViewById(R.id.style_list);
    }

    @Override
    public final View getStyleListContainer() {
        return findViewById(R.id.scroll_wrapper);
    }

    @Override
    public final HListView getColorList() {
        return findViewById(R.id.color_list);
    }

    @Override
    public final View getColorListContainer() {
        return findViewById(R.id.color_list_wrapper);
    }

    @Override
    public final EditText getStampEditText() {
        return findViewById(R.id.edit_text);
    }

    @Override
    public final View getConfirmView() {
        return findViewById(R.id.confirm);
    }

    @Override
    public final View getSmearContainer() {
        return overlayView;
    }

    @Override
    public final void setBitmap(Bitmap bitmap, boolean keepState) {
        currentBitmap = bitmap;
        for (PhotoEditFunction function : functionMap.values()) {
            if (function.isResident()) {
                function.onStart();
            }
        }
    }

    @Override
    public final ImageView getImageView() {
        return previewImageView;
    }

    @Override
    public final TextView getTextView() {
        return infoTextView;
    }

    @Override
    public final CropImageView getCropView() {
        return cropView;
    }

    @Override
    public final RenrenPhotoBaseView getPhotoView() {
        return photoView;
    }

    @Override
    public final BeautyFaceTouchView getBeautyFaceTouchView() {
        return beautyFaceView;
    }

    @Override
    public final PhotoBeautyTouchLayout getTouchLayout() {
        return beautyTouchLayout;
    }

    @Override
    public final void setCurrentPath(String path) {
        currentPath = path;
    }

    @Override
    public final View getSmearColorPicker() {
        return findViewById(R.id.slidePickerContainer);
    }

    // ---- PhotoEditable ----

    @Override
    public final Bitmap getBitmap() {
        return currentBitmap;
    }

    @Override
    public final void recycleBitmap() {
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = null;
    }

    /** Saves the current photo with its edits, as the save button does. */
    @Override
    public final void saveEdits() {
        saveEditedPhoto();
    }

    @Override
    public final boolean isEdited() {
        return currentPhoto != null && (currentPhoto.editCount > 0 || currentPhoto.stampEditCount > 0);
    }

    @Override
    public final void setPreviewBitmap(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    @Override
    public final void setFilePath(String filePath) {
        setCurrentPath(filePath);
    }

    @Override
    public final PhotoInfoModel getPhotoInfo() {
        return currentPhoto;
    }

    @Override
    public final String getFilePath() {
        return currentPath;
    }

    // ---- PhotoFilterAndParamsEditable ----

    @Override
    public final TextView getTitleView() {
        return infoTextView;
    }

    @Override
    public final View getContentView() {
        return findViewById(R.id.photo_layout);
    }

    @Override
    public final TextView getValueTextView() {
        return findViewById(R.id.filter_value_text);
    }

    @Override
    public final View getNormalFilterView() {
        return findViewById(R.id.normal_filter_view);
    }
}
