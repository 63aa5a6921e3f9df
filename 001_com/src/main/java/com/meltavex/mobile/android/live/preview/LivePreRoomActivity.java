/*
 * Runs the screen a host uses before going live: it previews the camera and lets the host set a
 * cover image, a title, a location and share options, then asks LiveRoomService to start a live
 * room. onCreate builds the views, starts the tag load, creates the camera manager and the
 * location check, and registers three broadcast receivers, which onDestroy unregisters. Two panels
 * alternate: the setup panel while setupMode is true, and the camera panel shown by
 * showCameraView, openCamera or a gallery result. The camera opens only after the surface exists
 * and camera permission is granted, and it closes in onPause and surfaceDestroyed. Starting live
 * needs a cover URL and a non-empty title, and sharing also needs a room id, which is fetched once
 * while liveRoomId is zero.
 */
package com.meltavex.mobile.android.live.preview;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.LbsConst;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.reward.MsgInputFilter;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.networkdetection.Utils.NetworkUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own surface callback and click listener. One onClick handles every
 * registered view by id, and the numbered helper classes reach private members through the static
 * call* methods near the end.
 */
public class LivePreRoomActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    BDMapLocationImpl locationHelper;

    /**
     * Passed to setLiveState when location is turned off. Elsewhere setLiveState is called with
     * the literals 1 and 2.
     */
    private static final int stateNone = 0;
    private static final int stateZero = 0;
    private static final int stateThree = 3;
    private static final int stateFour = 4;
    private static final int stateFive = 5;
    private static final int stateSix = 6;

    /**
     * Taken from previewSurface in initViews. Camera switching, onResume and the camera-permission
     * result reuse it to reopen the preview.
     */
    private SurfaceHolder surfaceHolder;

    private static final int requestA = 1;
    private static final int requestB = 2;
    private static final int requestC = 3;
    private static final int requestD = 4;
    private static final int stateB = 7;
    private static int modeC = 100;
    int previewHeightPx;

    private int screenWidthPx;
    private int screenHeightPx;
    private static int modeA = 1;
    private static int modeB = 2;
    private int bottomPanelHeight;

    private ImageView backButton;
    private TextView goLiveButton;


    private ImageView closeButton;
    private ImageView switchCameraButton;
    LivePreCameraManager cameraManager;

    private SurfaceView previewSurface;
    private LinearLayout bottomPanel;
    private FrameLayout previewFrame;
    LayoutInflater mInflater;
    TextView locationStatusText;

    EditText titleEdit = null;

    TextView locationText;
    TextView locationToggleText;
    private TextView mirrorText;
    private TextView tipText;
    private TextView tipsLinkText;
    private TextView protocolText;

    private SlipButton locationSlipButton;
    /**
     * Flipped by the bd_location_iv click. When it is false, startLive clears locationJson so that
     * no location is sent.
     */
    boolean locationOn = true;
    String poiName = "";
    /**
     * Holds the last value given to setLiveState and starts at 2. The live_suggestion click
     * restarts locating only while it is 2, the value handleErrorResponse sets after a failed
     * request.
     */
    private int cameraState = 2;

    private ImageView tipIcon;

    private View setupPanel;
    private View cameraPanel;
    private View protocolView;

    ImageView addPhotoButton;

    private ImageButton flashButton;

    AutoAttachRecyclingImageView coverImageView;
    int coverWidth;
    int coverHeight;
    String coverImagePath;// 要上传的封面图片的本地路径

    // ===========================
    // location related
    long poiRadius = 255000000L;
    /**
     * poiRadiusAlt and the poiRadius field above are passed as the second and third arguments of
     * m_getPoiList in loadNearbyPois.
     */
    long poiRadiusAlt = 255000000L;
    /**
     * Serialized by buildLocationJson from a POI object and sent by startLive. It is emptied there
     * when location is off.
     */
    String locationJson = "";
    boolean currentLocation = true;
    /**
     * onBackPressed finishes the activity while this is true and otherwise only returns to the
     * setup panel.
     */
    private boolean setupMode = true;
    /**
     * Passed straight to the camera manager as the camera index and also used to pick the icon. It
     * starts at 1 and cycles modulo cameraIds.length, so with two entries it goes 1 → 0 → 1.
     */
    private int cameraIndex = 1;
    private int[] cameraIds = {
            0, 1,
    };
    private int[] cameraIconIds = {
            R.drawable.live_camera_rear,
            R.drawable.live_camera_front,
    };
    /**
     * Set and cleared by the surface callbacks. onResume restarts the preview only while it is
     * true, because before surfaceCreated there is no surface to draw on.
     */
    private boolean isSurfaceCreated = false;
    private String stateText;
    String title = "";
    private String netType = "";
    String extraText = "";
    /**
     * Flipped by the location_text_view click. updateOptionVisibility maps it to VISIBLE or GONE
     * on optionView.
     */
    private boolean cameraPanelOpen = false;
    /**
     * Chooses the branch in refreshCoverImage: 0 loads coverImgUrl into the cover view, and 1 or 2
     * show the capture tip instead.
     */
    int coverState = 0;
    /**
     * loadTagList always asks for page tagPageIndex with tagPageSize entries, which is page 1 of
     * 100 with these values.
     */
    private int tagPageIndex = 1;
    private int tagPageSize = 100;
    List<LivePreRoomActivity$LiveRoomTag> tagList = new ArrayList<>();
    LinearLayout tagLayout;
    View tagContainerView;
    String tagText = "";
    private View optionView;
    private View extraView;
    String pendingValue = null;
    private View mContentView;
    private List<PhotoInfoModel> selectedPhotos;

    AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * With the default of 1 the preview is square. For example, a 1080 px wide screen gives
     * previewHeightPx 1080.
     */
    private float density = 1; // 预览区域高与宽的比例
    private static String tipsUrl = "http://static.example/a85070/wap/mobile/Stardust/tips.html";
    long hostUserId;
    private int hostUserIntId;
    /**
     * Set by the go-live click when sharing is agreed and both a cover and a title exist. onResume
     * consumes it once, resetting it before it requests audio permission or calls tryStartLive.
     */
    boolean pendingShareFlag = false;
    private int squareWidthPx;
    int layoutWidthPx;
    /**
     * Flipped by the mirror label click, which rewrites the label text to match.
     */
    boolean mirrorEnabled = true;
    /**
     * On return from request 1004, if writing system settings is allowed, this intent is started
     * and the activity finishes.
     */
    Intent pendingIntent;
    String coverImgUrl;
    private static String shareWeixinAction = "share_to_weixin";
    private static String shareSinaAction = "share_to_sina";
    private static String sharePyqAction = "share_to_pyq";
    private static String shareQzAction = "share_to_qz";
    /**
     * Zero means no room has been generated yet. checkAndShare and ensureRoomIdThen fetch an id
     * first in that case. The value is sent to startLiveRoom and used as the share source_id.
     */
    long liveRoomId;

    private static String liveVideoShareAction = "action_live_video_share";
    private static String updateCoverImgAction = "action_update_cover_img";

    CheckBox agreeCheckBox;

    ImageView sharePyqButton, shareSinaButton, shareQzButton;
    /** 第一次布局时把光标放到标题末尾, 之后不再 */
    boolean locationEnabled = true;
    /** 最近一次弹出的开播错误框对应的错误码 */
    static int lastErrorDialogCode;
    private static int sharedCounter = 0;
    private static int sharedCounterAlt = 0;
    private long lastUpdateTime;
    /**
     * Loaded from SettingManager in initViews. While it is true, the go-live button takes the
     * share path instead of starting live directly.
     */
    boolean agreeOnLive;
    private int previewWidth;
    private int previewHeight;

    /**
     * Sent as the coordinates argument of startLiveRoom together with locationLng.
     */
    int locationLat;
    int locationLng;
    private RenrenConceptProgressDialog progressDialog;
    /**
     * The handler reaches the activity only through a WeakReference, so queued messages do not
     * hold a finished activity. initViews sends message 5 when a saved cover URL exists.
     */
    Handler mHandler = new LivePreRoomActivity$LivePreHandler(new WeakReference<>(this));
    /**
     * This receiver and the next two are registered in onCreate with their action filters and
     * unregistered in onDestroy. A receiver left unregistered would leak the activity.
     */
    private BroadcastReceiver coverUpdateReceiver = new LivePreRoomActivity$1(this);
    private BroadcastReceiver shareReceiver = new LivePreRoomActivity$2(this);
    private boolean tagLoading = false;
    INetResponse netResponse = new LivePreRoomActivity$11(this);
    private PhotoManager.PickListener pickListener = new LivePreRoomActivity$12(this);
    private BroadcastReceiver connectivityReceiver = new LivePreRoomActivity$21(this);

    @Override
    public void onClick(View v) {
        // The cases are matched by view id. Only views given this listener in initViews or
        // setupShareToggle reach here.
        switch (v.getId()) {
            case R.id.close_live_options_panel: {
                showSetupView();
                break;
            }
            case R.id.back_button: {
                finish();
                break;
            }
            // All three cover views open the gallery with request code 10011. onActivityResult
            // then either adds the chosen photos or switches to the camera panel.
            case R.id.live_cover_mid:
            case R.id.live_cover_bottom:
            case R.id.live_cover_top: {
                Bundle args = new Bundle();
                args.putBoolean("is_from_live_pre", true);
                args.putInt("request_code", 10011);
                args.putBoolean("show_camera", true);
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtras(args);
                startActivityForResult(intent, 10011);
                AnimationManager.overrideTransition(this, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
                break;
            }
            case R.id.live_suggestion: {
                // Locating is retried only from the error state 2. The state is moved to 1 before
                // locating starts.
                if (cameraState == 2) {
                    setLiveState(1);
                    startLocation();
                }
                break;
            }
            case R.id.mirror_text_view: {
                mirrorEnabled = !mirrorEnabled;
                mirrorText.setText(mirrorEnabled ? "镜像开" : "镜像关");
                break;
            }
            case R.id.router_to_webview: {
                new Bundle().putBoolean("conf_bool_show_menu", false);
                BaseWebViewFragment.show(this, "主播直播&播前约定", "http://events.example/common/broadcastProtocol.html");
                break;
            }
            case R.id.pre_capture_btn: {
                pickPhoto(pickListener, 1, 0);
                break;
            }
            // Clicking the agreement checkbox itself runs the same share path as the pyq button.
            case R.id.checkbox_selected: {
                checkAndShare(sharePyqAction);
                break;
            }
            case R.id.qz_forward_button: {
                checkAndShare(shareQzAction);
                break;
            }
            case R.id.sina_forward_button: {
                checkAndShare(shareSinaAction);
                break;
            }
            case R.id.pyq_forward_button: {
                checkAndShare(sharePyqAction);
                break;
            }
            case R.id.go_live_btn: {
                // When sharing is agreed, the share flow runs first. pendingShareFlag is set only
                // if checkAndShare left a non-empty title and a cover exists, so live starts from
                // onResume after the share screen returns.
                if (agreeOnLive) {
                    checkAndShare(sharePyqAction);
                    if (!TextUtils.isEmpty(coverImgUrl)) {
                        if (TextUtils.isEmpty(title)) {
                            return;
                        }
                        pendingShareFlag = true;
                    }
                    return;
                }
                // Without record-audio permission the request uses code 1000003, whose result
                // handler calls tryStartLive when permission is granted.
                if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1000003);
                    return;
                }
                tryStartLive();
                break;
            }
            case R.id.flip_live_pre_room_btn: {
                try {
                    // Advances to the next camera index, changes the icon, and reopens the camera
                    // on the same holder. Any exception is printed and otherwise ignored.
                    cameraIndex++;
                    cameraIndex = cameraIndex % cameraIds.length;
                    switchCameraButton.setImageResource(cameraIconIds[cameraIndex]);
                    cameraManager.reopenCamera(surfaceHolder, cameraIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.camera_flash_button: {
                try {
                    // Takes a picture through the camera manager, then returns to the setup panel
                    // with the placeholder cover and the capture tip. A capture exception is only
                    // printed.
                    cameraManager.takePicture();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showCoverPlaceholder();
                break;
            }
            case R.id.location_text_view: {
                cameraPanelOpen = !cameraPanelOpen;
                updateOptionVisibility();
                break;
            }
            case R.id.contact_us_text: {
                BaseWebViewFragment.show(this, getString(R.string.live_open_protocol_18), tipsUrl);
                break;
            }
            case R.id.bd_location_iv: {
                // Flips locationOn and updates the label text and left icon.
                // checkLocationPermission then either starts locating or sets stateNone.
                locationOn = !locationOn;
                if (locationOn) {
                    locationToggleText.setText("定位开");
                    locationToggleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_loc_open, 0, 0, 0);
                } else {
                    locationToggleText.setText("定位关");
                    locationToggleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_loc_close, 0, 0, 0);
                }
                checkLocationPermission();
                break;
            }
        }
    }

    /**
     * Toggles the soft keyboard, passing no show flags and HIDE_NOT_ALWAYS as the hide flags.
     */
    private void toggleKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Locates without forcing a fresh fix. The result goes to the $19 listener.
     */
    private void startLocation() {
        locationHelper.setForceLocate(false);
        locationHelper.startLocation(new LivePreRoomActivity$19(this));
    }

    /**
     * Does nothing for a null context. Extras are copied into the intent only when args is
     * non-null.
     */
    private static void launch(Context context, Bundle args) {
        if (context != null) {
            Intent intent = new Intent(context, LivePreRoomActivity.class);
            if (args != null) {
                intent.putExtras(args);
            }
            context.startActivity(intent);
        }
    }

    /**
     * With location on and coarse-location permission held, it moves to state 1 and starts
     * locating. Without the permission it requests code 1006, whose result handler also sets state
     * 1 and starts locating. With location off, only the state changes.
     */
    final void checkLocationPermission() {
        if (locationOn) {
            if (PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                setLiveState(1);
                startLocation();
            } else {
                PermissionUtil.requestPermissions(this, new String[]{Manifest.permission
                        .ACCESS_COARSE_LOCATION}, 1006);
            }
            return;
        }
        setLiveState(stateNone);
    }

    private void adjustPreviewSize() {
        // The width is the portrait screen width minus 30 dp and the height is the width times
        // density. If 30 dp is 90 px on a 1080 px screen, the frame becomes 990 × 990. The cast
        // requires previewFrame to sit in a RelativeLayout.
        previewWidth = Variables.screenWidthForPortrait - Methods.dpToPx(30);
        previewHeight = (int) (previewWidth * density);
        ViewGroup.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewFrame.getLayoutParams();
        previewParams.width = previewWidth;
        previewParams.height = previewHeight;
        previewFrame.setLayoutParams(previewParams);
    }

    int bottomMarginPx;

    private void adjustBottomPanel() {
        // The bottom panel gets the height left below the square preview and the common_28 margin.
        // For example, 1920 − 84 − 1080 = 756 px.
        squareWidthPx = layoutWidthPx = screenWidthPx;
        previewHeightPx = (int) (squareWidthPx * density);
        bottomMarginPx = (int) getResources().getDimension(R.dimen.common_28);
        bottomPanelHeight = screenHeightPx - bottomMarginPx - previewHeightPx;
        ViewGroup.LayoutParams bottomParams = bottomPanel.getLayoutParams();
        bottomParams.height = bottomPanelHeight;
        bottomPanel.setLayoutParams(bottomParams);
    }

    private void initCamera() {
        // Registering the callback makes surfaceCreated and surfaceDestroyed drive opening and
        // closing the camera. This must run after initViews has set surfaceHolder and the screen
        // size.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        ViewGroup.LayoutParams surfaceLayoutParams = previewSurface.getLayoutParams();
        // MATCH_PARENT for both sides.
        surfaceLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        DisplayUtil.measureScreen(this);
        previewSurface.setLayoutParams(surfaceLayoutParams);

        // Both operands are cast to double so the ratio is not truncated. For example, 1080 / 1920
        // gives 0.5625, whereas integer division would give 0.
        double screenRatio = (double) screenWidthPx / (double) screenHeightPx;
        cameraManager = new LivePreCameraManager(this, screenRatio);
        cameraManager.setCameraListener(new LivePreRoomActivity$8(this));
    }

    /**
     * Resets the cover to the default drawable but keeps it INVISIBLE while the tip icon and the
     * capture-success text show. refreshCoverImage makes the cover visible again when coverState
     * is 0.
     */
    private void showCoverPlaceholder() {
        showSetupView();
        tipText.setText(getResources().getString(R.string.capture_succ));
        coverImageView.setImageResource(R.drawable.live_cover_default);
        coverImageView.setVisibility(View.INVISIBLE);
        tipIcon.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the text. The tip icon keeps its visibility.
     */
    private void hideTip() {
        tipText.setVisibility(View.GONE);
    }

    private void openCamera() {
        // Logs the action and starts a new $16 task, then shows the camera panel. A SurfaceView
        // background is drawn over its surface, so clearing it here reveals the preview, while
        // showSetupView covers it with a solid resource.
        OpLog.action("Bl").subAction("Bb").submit();
        new LivePreRoomActivity$16(this).execute();
        setupMode = false;
        setupPanel.setVisibility(View.GONE);
        cameraPanel.setVisibility(View.VISIBLE);
        previewSurface.setBackgroundColor(Color.TRANSPARENT);
        bottomPanel.setVisibility(View.VISIBLE);
        protocolView.setVisibility(View.GONE);
    }

    private void updateOptionVisibility() {
        View target = optionView;
        // Copies cameraPanelOpen onto the options panel, using GONE rather than INVISIBLE so the
        // panel takes no space when closed.
        int visibility = cameraPanelOpen ? View.VISIBLE : View.GONE;
        target.setVisibility(visibility);
    }

    /**
     * Takes a picture and shows the cover placeholder, the same as the camera_flash_button click.
     */
    private void releaseCamera() {
        try {
            cameraManager.takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showCoverPlaceholder();
    }

    private void showCameraView() {
        setupMode = false;
        setupPanel.setVisibility(View.GONE);
        cameraPanel.setVisibility(View.VISIBLE);
        previewSurface.setBackgroundColor(Color.TRANSPARENT);
        bottomPanel.setVisibility(View.VISIBLE);
        protocolView.setVisibility(View.GONE);
    }

    /**
     * The reverse of showCameraView: it sets setupMode, shows the setup and protocol views, hides
     * the camera and bottom panels, and paints the preview background.
     */
    private void showSetupView() {
        setupMode = true;
        setupPanel.setVisibility(View.VISIBLE);
        cameraPanel.setVisibility(View.GONE);
        previewSurface.setBackgroundResource(R.color.welcome_bg);
        bottomPanel.setVisibility(View.GONE);
        protocolView.setVisibility(View.VISIBLE);

    }

    /**
     * Starts a new instance of the same task openCamera starts, without changing any panels.
     */
    private void executeBackgroundTask() {
        LivePreRoomActivity$16 loader = new LivePreRoomActivity$16(this);
        loader.execute();
    }

    final void startLive() {
        // The cover URL is saved first so that initViews reloads it on the next visit. The room
        // request result goes to the $17 listener.
        SettingManager.getInstance().setLiveCoverUrl(coverImgUrl);
        if (!locationOn) {
            locationJson = "";
        }
        LiveRoomService.startLiveRoom(hostUserId, title, coverImgUrl, locationLat, locationLng, locationJson, hostUserIntId, netType, liveRoomId, tagText, false,
                new LivePreRoomActivity$17(this));

    }

    private void setupShareToggle() {
        // The qzone_share_open view is selected when SettingManager reports sharing open, and the
        // qzone_share_close view is selected otherwise. Each listener receives both views, the
        // clicked one first.
        View toggleOff = findViewById(R.id.qzone_share_open);
        View toggleOn = findViewById(R.id.qzone_share_close);
        if (SettingManager.getInstance().isLiveShareOpen()) {
            toggleOff.setSelected(true);
            toggleOn.setSelected(false);
        } else {
            toggleOff.setSelected(false);
            toggleOn.setSelected(true);
        }
        toggleOff.setOnClickListener(new LivePreRoomActivity$22(this, toggleOff, toggleOn));

        toggleOn.setOnClickListener(new LivePreRoomActivity$23(this, toggleOn, toggleOff));

    }

    /**
     * Returns true only for an EditText touched outside its window rectangle, and false for null
     * or any other view. The bounds are strict, so a touch exactly on an edge counts as outside.
     * For example, for a view at (40, 200) sized 1000 × 120, a touch at (500, 250) gives false and
     * a touch at (500, 400) gives true.
     */
    private static boolean isOutsideEditText(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int bottom = y + view.getHeight();
            int right = x + view.getWidth();
            boolean inside = (event.getX() > x) && (event.getX() < right) && (event.getY() > y) && (event.getY() < bottom);
            return !inside;
        }
        return false;
    }

    /**
     * Opens the camera at cameraIndex on the given holder. An IOException propagates to callers,
     * which show a toast.
     */
    private void startPreview(SurfaceHolder holder) throws IOException {
        this.cameraManager.openCamera(holder, this.cameraIndex);
    }

    /**
     * Posts the $13 task with the list to the UI thread, the same way the 10011 gallery result
     * does.
     */
    private void addPhotos(ArrayList<PhotoInfoModel> list) {
        runOnUiThread(new LivePreRoomActivity$13(this, list));
    }

    /**
     * Builds the share bundle from the current title, cover and room id. A platform string other
     * than the four share actions leaves share_to unset. The share screen is started from
     * VarComponent's current activity rather than from this one.
     */
    private void shareToPlatform(String platform) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "live_video");
        bundle.putInt("share_type", 8);
        bundle.putString("title", Variables.user_name + getResources().getString(R.string.live_share_tips_open_17, title));
        bundle.putString("img_url", coverImgUrl);
        bundle.putLong("source_id", liveRoomId);
        bundle.putLong("onwerid", Variables.user_id);
        if (shareWeixinAction.equals(platform)) {
            bundle.putString("share_to", "wx");
        } else if (shareSinaAction.equals(platform)) {
            bundle.putString("share_to", "wb_web");
        } else if (shareQzAction.equals(platform)) {
            bundle.putString("share_to", "qz");
        } else if (sharePyqAction.equals(platform)) {
            bundle.putString("share_to", "pyq");
        }
        WXEntryActivity.show(VarComponent.getCurrentActivity(), bundle);
    }


    private void initViews() {
        // This method must run after setContentView, because every findViewById here assumes the
        // live_pre_room layout.
        RecyclingImageLoader.clearMemoryCache();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidthPx = displayMetrics.widthPixels;
        screenHeightPx = displayMetrics.heightPixels;
        this.mInflater = (LayoutInflater) getSystemService("layout_inflater");
        this.coverWidth = Methods.dpToPx(110);
        this.coverHeight = Methods.dpToPx(110);
        this.bottomPanel = (LinearLayout) findViewById(R.id.live_pre_room_options);
        this.addPhotoButton = (ImageView) findViewById(R.id.pre_capture_btn);
        this.tipText = (TextView) findViewById(R.id.capture_txt);
        this.tipIcon = (ImageView) findViewById(R.id.capture_hint);
        this.tagLayout = (LinearLayout) findViewById(R.id.topic_layout);
        this.optionView = findViewById(R.id.live_options_panel);
        findViewById(R.id.options_hint);
        this.progressDialog = new RenrenConceptProgressDialog(this);
        this.previewSurface = (SurfaceView) findViewById(R.id.live_pre_room_surface);
        this.surfaceHolder = this.previewSurface.getHolder();
        this.setupPanel = findViewById(R.id.setup_panel);
        this.cameraPanel = findViewById(R.id.camera_panel);
        this.closeButton = (ImageView) findViewById(R.id.close_live_options_panel);
        this.switchCameraButton = (ImageView) findViewById(R.id.flip_live_pre_room_btn);
        this.coverImageView = (AutoAttachRecyclingImageView) findViewById(R.id.live_cover_mid);
        this.flashButton = (ImageButton) findViewById(R.id.camera_flash_button);
        this.locationText = (TextView) findViewById(R.id.location_text_view);
        this.locationToggleText = (TextView) findViewById(R.id.bd_location_iv);
        this.mirrorText = (TextView) findViewById(R.id.mirror_text_view);
        this.tipsLinkText = (TextView) findViewById(R.id.contact_us_text);
        this.previewFrame = (FrameLayout) findViewById(R.id.pre_room_preview_panel);
        this.titleEdit = (EditText) findViewById(R.id.title_edit_text);
        MsgInputFilter.setFilter(titleEdit, 40, "");
        this.locationStatusText = (TextView) findViewById(R.id.live_suggestion);
        this.backButton = (ImageView) findViewById(R.id.back_button);
        this.goLiveButton = (TextView) findViewById(R.id.go_live_btn);
        this.locationSlipButton = (SlipButton) findViewById(R.id.slip_button);
        this.protocolText = (TextView) findViewById(R.id.router_to_webview);
        this.protocolView = findViewById(R.id.protocol_view);
        this.sharePyqButton = (ImageView) findViewById(R.id.pyq_forward_button);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_selected);
        shareSinaButton = (ImageView) findViewById(R.id.sina_forward_button);
        shareQzButton = (ImageView) findViewById(R.id.qz_forward_button);
        sharePyqButton.setOnClickListener(this);
        shareSinaButton.setOnClickListener(this);
        shareQzButton.setOnClickListener(this);
        this.coverImageView.setOnClickListener(this);
        this.locationText.setOnClickListener(this);
        this.protocolText.setText("《主播直播&播前约定》");
        this.locationToggleText.setOnClickListener(this);
        this.mirrorText.setOnClickListener(this);
        this.tipsLinkText.setOnClickListener(this);
        findViewById(R.id.live_cover_bottom).setOnClickListener(this);
        findViewById(R.id.live_cover_top).setOnClickListener(this);

        this.agreeOnLive = SettingManager.getInstance().isAgreeOnLive();
        // The listener is attached before setChecked, so restoring a saved true value from the
        // unchecked default already fires the listener once.
        this.agreeCheckBox.setOnCheckedChangeListener(new LivePreRoomActivity$5(this));
        this.agreeCheckBox.setChecked(this.agreeOnLive);
        if (this.locationOn) {
            this.locationSlipButton.setStatus(true);
        } else {
            this.locationSlipButton.setStatus(false);
        }
        this.locationSlipButton.setOnChangedListener(new LivePreRoomActivity$6(this));
        this.locationHelper = new BDMapLocationImpl(getApplicationContext());
        this.backButton.setOnClickListener(this);
        this.goLiveButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.switchCameraButton.setOnClickListener(this);
        this.flashButton.setOnClickListener(this);
        this.locationStatusText.setOnClickListener(this);
        this.protocolText.setOnClickListener(this);
        this.addPhotoButton.setOnClickListener(this);

        // The same sizing as adjustBottomPanel: the bottom panel fills the height left below the
        // square preview and the margin.
        squareWidthPx = layoutWidthPx = screenWidthPx;
        previewHeightPx = (int) (squareWidthPx * density);
        bottomMarginPx = (int) getResources().getDimension(R.dimen.common_28);
        bottomPanelHeight = screenHeightPx - bottomMarginPx - previewHeightPx;
        ViewGroup.LayoutParams bottomParams = bottomPanel.getLayoutParams();
        bottomParams.height = bottomPanelHeight;
        bottomPanel.setLayoutParams(bottomParams);

        // The screen opens in setup mode. The preview frame is then sized as in adjustPreviewSize.
        showSetupView();
        previewWidth = Variables.screenWidthForPortrait - Methods.dpToPx(30);
        previewHeight = (int) (previewWidth * density);
        ViewGroup.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewFrame.getLayoutParams();
        previewParams.width = previewWidth;
        previewParams.height = previewHeight;
        previewFrame.setLayoutParams(previewParams);
        this.agreeCheckBox.getViewTreeObserver().addOnGlobalLayoutListener(new LivePreRoomActivity$7(this));
        updateOptionVisibility();
        // A cover URL saved by an earlier startLive is reused. Handler message 5 is sent only when
        // it is non-empty.
        this.coverImgUrl = SettingManager.getInstance().getLiveCoverUrl();
        if (!TextUtils.isEmpty(this.coverImgUrl)) {
            this.mHandler.sendEmptyMessage(5);
        }
        setupShareToggle();
    }

    /**
     * Hands the local path to LiveLoadCoverImgService, which onDestroy stops.
     */
    private void uploadCover(String url) {
        LiveLoadCoverImgService.start(this, url);
    }

    private void showProgress(String msg) {
        // The dialog is shown only when it exists, is not already showing and the activity is not
        // finishing, so it is never shown on a closing window.
        if (progressDialog != null && !isFinishing() && !progressDialog.isShowing()) {
            progressDialog.setTipText(msg);
            progressDialog.show();
        }
    }

    private void checkAndShare(String action) {
        // The pattern removes all whitespace, including inside the text. For example, " my live\n"
        // becomes "mylive". A title that is only spaces therefore counts as empty.
        title = titleEdit.getText().toString().trim();
        Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(title);
        title = m.replaceAll("");
        if (TextUtils.isEmpty(this.coverImgUrl)) {
            Methods.showToast("有封面的直播才能分享哦！", false);
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Methods.showToast("有主题的直播才能分享哦！", false);
            return;
        }
        // The network type is read once and kept. A missing room id is fetched first, and the $14
        // callback receives the action to continue with.
        if (TextUtils.isEmpty(netType)) {
            netType = NetworkUtil.getNetworkType(this);
        }
        if (liveRoomId == 0) {
            ServiceProvider.getGenerateRoomId(netType, false, new LivePreRoomActivity$14(this, action));
            return;
        }
        runOnUiThread(new LivePreRoomActivity$15(this, action));

    }

    /**
     * Runs the tail of checkAndShare without the cover and title checks. When the room id is
     * already known, the share continues on the UI thread through $15.
     */
    private void ensureRoomIdThen(String action) {
        if (TextUtils.isEmpty(netType)) {
            netType = NetworkUtil.getNetworkType(this);
        }
        if (liveRoomId == 0) {
            ServiceProvider.getGenerateRoomId(netType, false, new LivePreRoomActivity$14(this, action));
            return;
        }
        runOnUiThread(new LivePreRoomActivity$15(this, action));
    }

    /**
     * Runs the $3 handling of a camera status code on the UI thread. It is reached through
     * callOnCameraStatus.
     */
    private void onCameraStatus(int cameraStatus) {
        runOnUiThread(new LivePreRoomActivity$3(this, cameraStatus));
    }

    final synchronized void loadTagList() {
        // The method is synchronized and checks the tagLoading flag, so a second call while a load
        // is pending returns at once. The row is cleared before the request is sent.
        if (this.tagLoading) {
            return;
        }

        this.tagLoading = true;
        this.tagLayout.removeAllViews();
        LiveRoomService.getTagList(this.tagPageIndex, this.tagPageSize, false,
                new LivePreRoomActivity$4(this));
    }

    // 从已启动的GalleryActivity 中获取相册、拍照片选中的照片数组 ArrayList<PhotoInfoModel>
    private static ArrayList<PhotoInfoModel> getPhotoListExtra(Intent intent) {
        // Returns null for a null intent or a missing extra.
        return intent != null ? intent.getParcelableArrayListExtra("photo_info_list") : null;
    }

    /**
     * The same cycling as the flip button: 1 → 0 → 1 with two camera ids. The icon changes before
     * the reopen, and any exception is only printed.
     */
    private void switchCamera() {
        try {
            cameraIndex++;
            cameraIndex = cameraIndex % cameraIds.length;
            switchCameraButton.setImageResource(cameraIconIds[cameraIndex]);
            cameraManager.reopenCamera(surfaceHolder, cameraIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static call* and set* methods let the numbered helper classes, which hold an activity
     * reference, reach private members.
     */
    static void callUploadCoverImage(LivePreRoomActivity activity, String imagePath, boolean deleteSource) {
        activity.uploadCoverImage(imagePath, deleteSource);
    }

    /**
     * Returns the value it stores, so a caller can assign and test it in one expression.
     */
    static boolean setLocationEnabled(LivePreRoomActivity activity, boolean enabled) {
        activity.locationEnabled = enabled;
        return enabled;
    }

    /** 拿到房间id后执行分享 */
    static void callShareToPlatform(LivePreRoomActivity activity, String action) {
        activity.shareToPlatform(action);
    }

    /**
     * Forwards the camera status code to onCameraStatus, which moves the handling onto the UI
     * thread.
     */
    static void callOnCameraStatus(LivePreRoomActivity activity, int errorCode) {
        activity.onCameraStatus(errorCode);
    }

    /**
     * Writes the static lastErrorDialogCode, which all instances share.
     */
    static void setLastErrorDialogCode(int errorCode) {
        lastErrorDialogCode = errorCode;
    }

    private void uploadCoverImage(String imagePath, boolean title) {
        // A null or empty path is ignored. Otherwise the path and the boolean go unchanged to a
        // new $10 task.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        new LivePreRoomActivity$10(this, imagePath, title).execute();
    }

    public final void tryStartLive() {
        // Returns silently while LiveVideoUtils reports busy. Otherwise it shows the progress
        // dialog, then requires the cover before the title, dismissing the dialog with a toast
        // when either is missing.
        if (LiveVideoUtils.isBusy()) {
            return;
        }
        OpLog.action("Bl").subAction("Ba").submit();
        if (this.progressDialog != null && !isFinishing() && !this.progressDialog.isShowing()) {
            this.progressDialog.setTipText("加载中...");
            this.progressDialog.show();
        }
        if (!TextUtils.isEmpty(this.coverImgUrl)) {
            this.title = "";
            String temp = titleEdit.getText().toString().trim();
            Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(temp);
            this.title = m.replaceAll("");
            if (!TextUtils.isEmpty(this.title)) {
                this.hostUserId = Variables.user_id;
                // The long user id is narrowed to int, so values above Integer.MAX_VALUE wrap. For
                // example, 3000000000 becomes -1294967296.
                this.hostUserIntId = (int) Variables.user_id;
                // The network type is re-read on every attempt, unlike checkAndShare, which reads
                // it only when it is empty.
                this.netType = NetworkUtil.getNetworkType(this);
                startLive();
                LogcatCollector.INSTANCE.start("host");
            } else {
                dismissProgress();
                Methods.showToast("有主题的直播会更受欢迎哦！", false);
            }

        } else {
            dismissProgress();
            Methods.showToast("有封面的直播会更受欢迎哦！", false);
        }
    }

    public final void loadNearbyPois(boolean flag) {
        // The force flag applies to later locating by locationHelper. Null latitude and longitude,
        // poiRadiusAlt, poiRadius and the fixed remaining arguments go to m_getPoiList, with
        // results delivered to $18.
        this.locationHelper.setForceLocate(flag);
        LivePreRoomActivity$18 listener = new LivePreRoomActivity$18(this);
        long dataCount = 1L;
        long x = this.poiRadiusAlt;
        long conditionFlag = this.poiRadius;
        int startIndex = 0;
        String latitude = null;
        String longitude = null;
        boolean wgs84 = false;
        boolean cacheFirst = false;
        int cacheIndex = 383;
        ServiceProvider.m_getPoiList(dataCount, x, conditionFlag, startIndex, latitude, longitude, listener, this, wgs84, cacheFirst,
                cacheIndex);
    }

    public final void startBackgroundWork() {
        // $9 runs on a new plain thread, not the UI thread, so any view changes it makes need to
        // be posted back.
        new Thread(new LivePreRoomActivity$9(this)).start();
    }


    public final void refreshCoverImage() {
        if (this.coverState == 0) {
            LoadOptions options = new LoadOptions();
            options.setSize(this.coverWidth, this.coverHeight);
            if (this.coverImgUrl != null && !this.coverImgUrl.startsWith("http")) {
                this.coverImgUrl = RecyclingUtils.Scheme.FILE.wrap(this.coverImgUrl);
            }
            this.coverImageView.loadImage(this.coverImgUrl, options, null);
            this.coverImageView.setVisibility(View.VISIBLE);
            return;
        }
        if (this.coverState == 1) {
            this.tipIcon.setVisibility(View.VISIBLE);
            this.tipText.setVisibility(View.VISIBLE);
            this.tipText.setText(getResources().getString(R.string.live_capture_tip));
        } else if (this.coverState == 2) {
            this.tipIcon.setVisibility(View.VISIBLE);
            this.tipText.setVisibility(View.VISIBLE);
            this.tipText.setText(getResources().getString(R.string.live_capture_tip));
        }
    }

    public final void dismissProgress() {
        // Dismisses only a dialog that is showing, so repeated calls, including the one in
        // onDestroy, are harmless.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }


    /**
     * The "lat" and "lon" values are integer millionths of a degree. For example, 39915000 / 1e6
     * gives 39.915, and the same value fills both the Exif and GPS keys. pname takes the current
     * poiName, so that field must be set before this call.
     */
    public final void buildLocationJson(JsonObject obj) {
        JsonObject locJson = new JsonObject();
        String pid = obj.getString("pid");
        long lat = obj.getNum("lat");
        long lng = obj.getNum("lon");
        int need2deflect = (int) obj.getNum("need2deflect");
        int locateType = (int) obj.getNum("locateType");
        String city = obj.getString("city");
        locJson.put("appId", LbsConst.appId);
        locJson.put("latExif", lat / 1000000d);
        locJson.put("latGps", lat / 1000000d);
        locJson.put("locateType", locateType);
        locJson.put("lonExif", lng / 1000000d);
        locJson.put("lonGps", lng / 1000000d);
        locJson.put("needToDeflect", need2deflect);
        locJson.put("pid", pid);
        locJson.put("pname", poiName);
        locJson.put("sourceType", 5L);
        locJson.put("uploadType", 0L);
        locJson.put("city", city);
        this.locationJson = locJson.toJsonString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN changes focus. A touch outside the title removes focusability so the
        // field cannot take focus back, and a touch inside re-enables focusability before super
        // dispatches the event, which lets that same touch focus it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.titleEdit;
            boolean isTarget = false;
            if (v != null && v instanceof EditText) { // 判断是否在titleEdit的范围内
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);// 获取titleEdit在窗口中的位置，左上角
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                boolean inside = (ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom);
                isTarget = !inside; // 是否在titleEdit的范围内，true为不在。
            }

            if (isTarget) {// 点击在titleEdit之外：隐藏键盘并撤销titleEdit的焦点
                Methods.hideSoftInput(titleEdit);
                titleEdit.setFocusableInTouchMode(false);
                titleEdit.setFocusable(false);
                titleEdit.clearFocus();
            } else { // 点击在titleEdit之内：请求获得titleEdit的焦点
                titleEdit.setFocusableInTouchMode(true);
                titleEdit.setFocusable(true);
                titleEdit.requestFocus();
            }
            return super.dispatchTouchEvent(ev);
        }
        // For other actions this repeats Activity's default dispatch (window first, then
        // onTouchEvent), which differs from super only in skipping onUserInteraction, and that
        // happens only on ACTION_DOWN.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Both branches set state 2, which re-enables the retry click on live_suggestion. Network
     * errors get the generic toast, and other errors show the server's error_msg.
     */
    public final void handleErrorResponse(JsonObject obj) {
        String errorMsg = obj.getString("error_msg");
        if (Methods.isNetworkError(obj)) {
            Methods.showToastByNetworkError();
            setLiveState(2);
        } else {
            setLiveState(2);
            Methods.showToast(errorMsg, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful request 100 must carry an intent. A non-null image URI shows the
            // placeholder and uploads the file at its path, while a cancelled result only hides
            // the tip.
            case 100: {
                if (resultCode == RESULT_OK) {
                    Uri coverUri = data.getParcelableExtra("extra_image_uri");
                    if (coverUri != null) {
                        showCoverPlaceholder();
                        uploadCover(coverUri.getPath());
                    }
                } else {
                    hideTip();
                }
                return;
            }
            case 10011: {
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                // Chosen photos go to the $13 task on the UI thread. An open_camera result repeats
                // the openCamera steps: it logs, starts the task and switches to the camera panel.
                if (data.hasExtra("photo_info_list")) {
                    ArrayList<PhotoInfoModel> list = getPhotoListExtra(data);
                    runOnUiThread(new LivePreRoomActivity$13(this, list));
                    return;
                } else if (data.hasExtra("open_camera") && data.getBooleanExtra("open_camera", false)) {
                    OpLog.action("Bl").subAction("Bb").submit();
                    new LivePreRoomActivity$16(this).execute();
                    setupMode = false;
                    setupPanel.setVisibility(View.GONE);
                    cameraPanel.setVisibility(View.VISIBLE);

                    previewSurface.setBackgroundColor(Color.TRANSPARENT);
                    bottomPanel.setVisibility(View.VISIBLE);
                    protocolView.setVisibility(View.GONE);

                    return;
                }
                return;
            }
            case 1004: {
                // Settings.System.canWrite checks the write-settings grant. Only when it is
                // granted is pendingIntent started and this screen finished.
                if (Settings.System.canWrite(this.getApplicationContext())) {
                    if (pendingIntent != null) {
                        this.startActivity(pendingIntent);
                        this.finish();
                    }
                } else {
                    Methods.showToast("权限不足", false);
                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In the camera panel, back returns to setup instead of leaving the screen.
        if (setupMode) {
            finish();
        } else {
            showSetupView();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters. initViews must come first, because loadTagList needs tagLayout,
        // initCamera needs surfaceHolder and the screen size, and checkLocationPermission needs
        // locationHelper and the status label.
        super.onCreate(bundle);
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        setContentView(R.layout.live_pre_room);
        initViews();
        loadTagList();
        initCamera();
        checkLocationPermission();

        this.registerReceiver(shareReceiver, new IntentFilter(liveVideoShareAction));
        this.registerReceiver(coverUpdateReceiver, new IntentFilter(updateCoverImgAction));
        this.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered exactly once. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so this relies on
        // onCreate having registered all three.
        dismissProgress();
        unregisterReceiver(shareReceiver);
        unregisterReceiver(coverUpdateReceiver);
        unregisterReceiver(connectivityReceiver);
        LiveLoadCoverImgService.stop(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The camera is released whenever the activity leaves the foreground. onResume or
        // surfaceCreated opens it again.
        this.cameraManager.closeCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The camera result is handled only when the first permission is CAMERA. A grant opens
            // the preview, or shows a toast if the holder is missing or opening fails. A denial
            // shows a toast and finishes, since the screen cannot work without the camera.
            case 1000: {
                if (permissions != null && permissions.length > 0 && permissions[0].equals(Manifest
                        .permission.CAMERA)) {
                    if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 权限获取成功。
                        if (this.surfaceHolder == null) {
                            Methods.showToast("相机打开失败", false);
                        } else {
                            try {
                                startPreview(this.surfaceHolder);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Methods.showToast("相机打开失败", false);
                            }
                        }
                    } else {// 权限被拒绝
                        Methods.showToast("相机打开失败", false);
                        finish();
                    }
                }
                break;
            }
            case 1006: {
                // The location result starts locating without checking grantResults.
                setLiveState(1);
                startLocation();
                break;
            }
            case 1000003: {
                // When record-audio is granted, the live start that asked for it is retried
                // through tryStartLive. A denial only shows a toast.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 权限获取成功。
                    tryStartLive();
                } else {// 权限被拒绝
                    Methods.showToast("权限不足", false);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending live start from the share path runs once on the first resume after being
        // set, behind the same record-audio check as the go-live button.
        if (pendingShareFlag) {
            pendingShareFlag = false;
            if (!PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
                PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1000003);
            } else {
                tryStartLive();
            }
        }
        // When the surface survived the pause, surfaceCreated does not fire again, so the preview
        // is reopened here. A failure here only shows a toast.
        if (previewSurface != null && surfaceHolder != null && isSurfaceCreated) {
            if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                try {
                    this.startPreview(this.surfaceHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                    Methods.showToast("相机打开失败", false);
                }
            } else {
                PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA }, 1000);
            }
        }
    }

    @Override
    public void overridePendingTransition(boolean show) {
        // The closing transition uses the PUBLISHER_SHOW animation with show set to false, the
        // reverse of the one used when the gallery is opened. The opening transition keeps the
        // base behaviour.
        if (!show) {
            AnimationManager.overrideTransition(this, show, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
        } else {
            super.overridePendingTransition(show);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceCreated = true;
        if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            try {
                startPreview(holder);
            } catch (Exception e) {
                e.printStackTrace();
                Methods.showToast("相机打开失败", false);
                finish();
            }
        } else {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag is cleared before closing so that onResume does not try to open the camera on a
        // destroyed surface.
        isSurfaceCreated = false;
        cameraManager.closeCamera();
    }

    final void setLiveState(final int state) {
        // The state is stored at once. View.post applies the label update ($20) on the UI thread,
        // so this can be called from other threads.
        cameraState = state;
        locationStatusText.post(new LivePreRoomActivity$20(this, state));
    }


}
