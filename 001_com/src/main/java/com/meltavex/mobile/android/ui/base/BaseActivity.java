/*
 * Base class for the app's screens. It ties each activity into the app-wide state in Variables:
 * the activity stack, the current activity, the shared toast, the user agent and the signed-in
 * account. It keeps a PhotoUploadLogic and a PhotoManager, both created on first use, and every
 * onActivityResult is passed to them. It also records each receiver it registers, so onStop and
 * onDestroy can unregister them. attachFragmentStack can set up an in-activity page stack; the
 * push, pop and result methods then act on that stack, and otherwise they open a TerminalIAcitvity
 * or finish the activity. Night mode is drawn as an overlay view over the root of the window on
 * each resume, and many public methods are just other names that forward to pushFragment,
 * popFragment, closePage or startCropPhoto.
 */
package com.meltavex.mobile.android.ui.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.meltavex.mobile.android.base.PhotoUploadLogic;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.desktop.FragmentStatisticsMap;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.photo.RenrenPhotoService;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.PhoneReceiver;
import com.meltavex.mobile.android.service.ScreenOnOrOffReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.fragment.FragmentManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Registered in each onStart for screen on/off and unregistered in onStop, so it only hears
     * these broadcasts while the activity is started.
     */
    private ScreenOnOrOffReceiver screenReceiver = new ScreenOnOrOffReceiver();
    /**
     * Uses the same start/stop pairing as screenReceiver, listening for the phone-state action.
     */
    private PhoneReceiver phoneReceiver = new PhoneReceiver();

    /**
     * Set when a PhotoUploadLogic was put into the saved state; onRestoreInstanceState reads it
     * back under "need2Read" to decide whether to unparcel "pul".
     */
    private boolean needRead = false;

    /**
     * Static, so one switch covers every activity; updateNightMode reads it on each resume.
     */
    public static boolean nightModeEnabled = false;

    public static boolean nightModeFlag = false;
    /**
     * Static overlay color shared by all activities. The value -1 selects a transparent overlay,
     * and it also makes applyNightModeToFlipper restore the saved background instead of painting
     * black.
     */
    public static int nightModeColor = -1;

    private View nightModeView;
    /**
     * Holds the background of a BaseFlipperHead, captured the first time a color is set; it is put
     * back when night mode turns off or the color returns to -1.
     */
    private Drawable savedBackground;
    /**
     * Stays true until savedBackground is captured, so later repaints do not replace the original
     * drawable with the black fill.
     */
    private boolean backgroundUnsaved = true;

    /**
     * One instance per activity, reused by every upload entry point below. The first call
     * constructs it; later calls only reset its source, POI data or fragment. It must survive the
     * camera or gallery round trip, so onSaveInstanceState parcels it.
     */
    public PhotoUploadLogic photoUploadLogic;

    /**
     * Opens the camera with tag 102 and upload source 10. The photo comes back through
     * onActivityResult, which forwards it to photoUploadLogic.
     */
    protected void takePhotoWithContent(int statisticsId, String photoContent, boolean recommendPOI, int requestType, String poiData) {
        if (photoUploadLogic == null) {
            photoUploadLogic = new PhotoUploadLogic(this, 10, poiData);
        } else {
            photoUploadLogic.setUploadFrom(10);
            photoUploadLogic.setPoiData(poiData);
        }
        photoUploadLogic.startCameraWithTag(102, photoContent, recommendPOI);
    }

    /**
     * A ScrollView jumps to its top with fullScroll(FOCUS_UP); any other view just has its scroll
     * offset reset to 0,0.
     */
    private static void scrollToTop(View view) {
        if (view instanceof ScrollView) {
            ((ScrollView) view).fullScroll(View.FOCUS_UP);
        } else {
            view.scrollTo(0, 0);
        }
    }

    /**
     * Gallery counterpart of takePhotoWithContent, with the same source 10 and POI handling but
     * tag 101.
     */
    protected void pickPhotoWithContent(int statisticsId, String photoContent, boolean recommendPOI, int requestType, String poiData) {
        if (photoUploadLogic == null) {
            photoUploadLogic = new PhotoUploadLogic(this, 10, poiData);
        } else {
            photoUploadLogic.setUploadFrom(10);
            photoUploadLogic.setPoiData(poiData);
        }
        photoUploadLogic.startGalleryWithTag(101, photoContent, recommendPOI);
    }

    /**
     * Packs the place fields into a JSON string and hands it to uploadText as POI data with source
     * 1, which then shows the picker dialog.
     */
    public final void uploadLocationInfo(int uploadFrom, long localLat, long localLon, int locateType, String pid, String poiName, String street_name, long lat, long lon) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.putString("poi_name", poiName);
        jsonObject.putString("street_name", street_name);
        jsonObject.putString("pid", pid);
        jsonObject.putNumber("local_lat", localLat);
        jsonObject.putNumber("local_lon", localLon);
        jsonObject.putNumber("locate_type", locateType);
        jsonObject.putNumber("lat", lat);
        jsonObject.putNumber("lon", lon);
        uploadText(1, jsonObject.toJsonString());
    }

    /**
     * Points the shared upload logic at the fragment that asked, then lets it act on which source
     * button was pressed.
     */
    public final void uploadForFragment(int uploadFrom, com.meltavex.mobile.android.ui.base.fragment.BaseFragment fragment, int buttonIndex) {
        if (photoUploadLogic == null) {
            photoUploadLogic = new PhotoUploadLogic(this, uploadFrom, fragment);
        } else {
            photoUploadLogic.setUploadFrom(uploadFrom);
            photoUploadLogic.setFragment(fragment);
        }
        photoUploadLogic.handleSourceChoice(buttonIndex);
    }

    /**
     * On reuse, the photo content is reset to "" so text from an earlier upload is not carried
     * into this one. A new instance is built from the source and POI data only.
     */
    public final void uploadText(int uploadFrom, String poiData) {
        if (photoUploadLogic == null) {
            photoUploadLogic = new PhotoUploadLogic(this, uploadFrom, poiData);
        } else {
            photoUploadLogic.setUploadFrom(uploadFrom);
            photoUploadLogic.setPoiData(poiData);
            photoUploadLogic.setPhotoContent("");
        }
        photoUploadLogic.showPickerDialog();
    }

    /**
     * Records 7 as the upload source in both branches and sets the photo content before the picker
     * dialog opens.
     */
    public final void uploadContentAndLog(int uploadFrom, String poiData, String photoContent) {
        if (photoUploadLogic == null) {
            photoUploadLogic = new PhotoUploadLogic(this, 7, poiData);
            photoUploadLogic.setPhotoContent(photoContent);
        } else {
            photoUploadLogic.setUploadFrom(7);
            photoUploadLogic.setPoiData(poiData);
            photoUploadLogic.setPhotoContent(photoContent);
        }
        Methods.logDebug("content:" + photoContent);
        photoUploadLogic.showPickerDialog();
    }

    /**
     * Work is posted through runOnUiThread, so callers on a worker thread can use this method.
     * When ServiceProvider.hasError reports an error, the response's error_msg is shown as a short
     * toast through ToastRunnable.
     */
    public final void handleServiceResult(JsonObject jsonObject) {
        if (!ServiceProvider.hasError(jsonObject)) {
            runOnUiThread(new DefaultErrorRunnable(this));
        } else {
            String errorMsg = jsonObject.getString("error_msg");
            runOnUiThread(new ToastRunnable(this, errorMsg));
        }
    }

    // Other screens name the same error display differently.
    public void handleInvalidResponse(JsonObject jsonObject) {
        handleServiceResult(jsonObject);
    }

    public void handleAPIResponseError(JsonObject jsonObject) {
        handleServiceResult(jsonObject);
    }

    public void handleErrorResponse(JsonObject jsonObject) {
        handleServiceResult(jsonObject);
    }

    public void handleSessionError(JsonObject jsonObject) {
        handleServiceResult(jsonObject);
    }

    public void showResponseError(JsonObject jsonObject) {
        handleServiceResult(jsonObject);
    }

    public void showError(JsonObject jsonObject) {
        handleServiceResult(jsonObject);
    }

    /**
     * Created on first use by getPhotoManager; onActivityResult forwards to it only once it
     * exists.
     */
    private PhotoManager photoManager;

    public PhotoManager getPhotoManager() {
        if (photoManager == null) {
            photoManager = new PhotoManager(this);
        }
        return photoManager;
    }

    /**
     * 选一张照片并裁剪，裁剪结果交给 listener
     */
    public void startCropPhoto(PhotoManager.CropListener listener) {
        getPhotoManager().requestCrop(listener);
    }

    /**
     * 选最多 maxCount 张照片，结果交给 listener；extra 原样交给 PhotoManager
     */
    public void pickPhoto(PhotoManager.PickListener listener, int maxCount, int extra) {
        pickPhoto(listener, null, maxCount, extra);
    }

    /**
     * 拍最多 maxCount 张照片，结果交给 listener；extra 原样交给 PhotoManager
     */
    public void takePhoto(PhotoManager.TakeListener listener, int maxCount, int extra) {
        getPhotoManager().takePhotos(listener, maxCount, extra);
    }

    /** 同上，bundle 的值覆盖默认的选择参数 */
    public void pickPhoto(PhotoManager.PickListener listener, Bundle bundle, int maxCount, int extra) {
        // Defaults from createBundle(maxCount, 0) go in first, then putAll lets any key in bundle
        // replace them. The listener is set before pickPhotos starts.
        Bundle args = PhotoManager.createBundle(maxCount, 0);
        if (bundle != null) {
            args.putAll(bundle);
        }
        getPhotoManager().setPickListener(listener);
        // Passes no option bits and REQUEST_PICK as the request code, so the result returns
        // through onActivityResult to photoManager.
        getPhotoManager().pickPhotos(0, args, extra, PhotoManager.REQUEST_PICK);
    }

    public void pickCropPhoto(PhotoManager.CropListener listener) {
        startCropPhoto(listener);
    }

    /** 选最多 maxCount 张照片(同pickPhoto) */
    public void pickMultiPhotos(PhotoManager.PickListener listener, int maxCount, int extra) {
        pickPhoto(listener, maxCount, extra);
    }

    /** 选一张照片裁剪作头像(同startHeadImageCrop) */
    public void pickHeadPhoto(PhotoManager.CropListener listener) {
        startHeadImageCrop(listener);
    }

    private android.app.ProgressDialog sharedProgressDialog;

    /** 本Activity共用的等待框，首次调用时创建；用Methods.setDialogVisible显示或收起 */
    public android.app.Dialog getProgressDialog() {
        // Built once per activity with the loading message from resources; later calls return the
        // same dialog.
        if (sharedProgressDialog == null) {
            sharedProgressDialog = new android.app.ProgressDialog(this);
            sharedProgressDialog.setMessage(getResources().getString(com.meltavex.mobile.android.R.string.Login_loadding_comment));
        }
        return sharedProgressDialog;
    }

    /** 让栈顶界面重新拉取数据 */
    public void refreshFragment() {
        com.meltavex.mobile.android.ui.base.fragment.BaseFragment top = getTopFragment();
        if (top != null) {
            top.refreshData();
        }
    }

    /** Extras for the next photo publisher; startPhotoPublisher hands them over and clears them. */
    private final Bundle publisherExtras = new Bundle();

    /**
     * Values collect here until the next startPhotoPublisher or publishPhoto call takes them.
     */
    public void putExtraValue(String key, String value) {
        publisherExtras.putString(key, value);
    }

    /**
     * 选照片并发布：option 为 PhotoManager.Option 的组合，bundle 的值覆盖 putExtraValue 存的值
     */
    public void startPhotoPublisher(int option, Bundle bundle, int extra) {
        // The extras are copied and cleared before anything else, so each value reaches one
        // publisher only, and keys in bundle then win. Example: putExtraValue("a","1") with bundle
        // {a:"2"} gives args a="2", and a later call starts with no "a".
        Bundle args = new Bundle(publisherExtras);
        publisherExtras.clear();
        if (bundle != null) {
            args.putAll(bundle);
        }
        // OPTION_PUBLISH is always ORed in, so callers pass only the extra option bits.
        getPhotoManager().pickPhotos(option | PhotoManager.Option.OPTION_PUBLISH, args, extra,
                PhotoManager.REQUEST_PICK);
    }

    /** 同 startPhotoPublisher，选择结果按 requestCode 回到本界面 */
    public void publishPhoto(int option, Bundle bundle, int extra, int requestCode) {
        Bundle args = new Bundle(publisherExtras);
        publisherExtras.clear();
        if (bundle != null) {
            args.putAll(bundle);
        }
        // Same as startPhotoPublisher, but the caller picks the request code, so onActivityResult
        // can tell this pick apart.
        getPhotoManager().pickPhotos(option | PhotoManager.Option.OPTION_PUBLISH, args, extra, requestCode);
    }

    /** The photo publisher opened for a filter; option usually comes from getFilterPublishOption. */
    public void startFilterPublisher(int option, Bundle bundle, int extra) {
        // Adds OPTION_PHOTO_EFFECT to the given bits, then follows the normal publisher path.
        startPhotoPublisher(option | PhotoManager.Option.OPTION_PHOTO_EFFECT, bundle, extra);
    }

    public void startHeadImageCrop(PhotoManager.CropListener listener) {
        startCropPhoto(listener);
    }

    /** 换头像：选一张照片裁剪，裁剪结果交给 listener */
    public void changeAvatar(PhotoManager.CropListener listener) {
        startHeadImageCrop(listener);
    }

    public void startPhotoCrop(PhotoManager.CropListener listener) {
        startCropPhoto(listener);
    }

    /**
     * 栈顶的界面
     */
    public com.meltavex.mobile.android.ui.base.fragment.BaseFragment getCurrentFragment() {
        return getTopFragment();
    }

    /**
     * 从相册选择
     */
    public final void uploadWithStats101(boolean recommendPOI) {

        // Logs statistic 10910, resets the POI data to "" and opens the gallery with tag 101,
        // recommend-POI set and empty content.
        Methods.logStatistics(String.valueOf(10910));
        if (photoUploadLogic == null) {
            photoUploadLogic = new PhotoUploadLogic(this, 10, "");
        } else {
            photoUploadLogic.setUploadFrom(10);
            photoUploadLogic.setPoiData("");
        }
        photoUploadLogic.startGalleryWithTag(101, "", true);
    }

    /**
     * 从拍照
     */
    public final void uploadWithStats102(boolean recommendPOI) {

        // Camera counterpart of uploadWithStats101: statistic 10909 and tag 102.
        Methods.logStatistics(String.valueOf(10909));
        if (photoUploadLogic == null) {
            photoUploadLogic = new PhotoUploadLogic(this, 10, "");
        } else {
            photoUploadLogic.setUploadFrom(10);
            photoUploadLogic.setPoiData("");
        }
        photoUploadLogic.startCameraWithTag(102, "", true);
    }

    public final boolean ensureLoggedIn() {
        // The user counts as signed out only when user_id is zero and no stored login session
        // exists.
        if (Variables.user_id == 0 && !Methods.hasLoginSession((Context) this)) {
            // The login screen gets this activity's extras, plus "from" set to this class name and
            // showDesktopAfterLogin set to false. This activity then finishes, so callers should
            // stop their own setup when this returns false.
            Intent openLoginIntent = new Intent(this, Login.class);
            if (this.getIntent() != null)
                openLoginIntent.putExtras(this.getIntent());
            openLoginIntent.putExtra("showDesktopAfterLogin", false);
            openLoginIntent.putExtra("from", this.getClass().getName());
            startActivity(openLoginIntent);
            this.finish();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Hook for screens with their own top bar: the view group laid over the top of the content.
     * None by default.
     */
    public ViewGroup getTopCover() {
        return null;
    }

    /**
     * Hook for screens with their own bottom bar: the view group laid over the bottom of the
     * content. None by default.
     */
    protected ViewGroup getBottomCover() {
        return null;
    }

    /**
     * Values one screen leaves for a later one (for example the tag a gallery pick is for). They
     * are kept for the whole process, across activities, until removed.
     */
    private static final HashMap<String, String> transferValues = new HashMap<String, String>();

    /**
     * Access is synchronized on the map itself, so put, remove and get from different threads do
     * not interleave.
     */
    public void putTransferValue(String key, String value) {
        synchronized (transferValues) {
            transferValues.put(key, value);
        }
    }

    public void removeTransferValue(String key) {
        synchronized (transferValues) {
            transferValues.remove(key);
        }
    }

    public String getTransferValue(String key) {
        synchronized (transferValues) {
            return transferValues.get(key);
        }
    }

    /**
     * The default page animation: true for a page coming in, false for one going away.
     * Screens with their own animations override this.
     */
    public void overridePendingTransition(boolean enter) {
        // AnimationManager applies the default animation type to this activity in the given
        // direction.
        AnimationManager.overrideTransition(this, enter, AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
    }

    /**
     * The animation of a page going away: the default one when useDefault is true. Screens with
     * their own exit animation override this.
     */
    public void applyExitAnimation(boolean useDefault) {
        overridePendingTransition(false);
    }

    /**
     * The transition is set after finish() because the platform applies it only right after an
     * activity is started or finished.
     */
    public void finish(boolean enter) {
        finish();
        overridePendingTransition(enter);
    }

    /** Same as overridePendingTransition(enter), for a screen that has just called finish(). */
    public void setFinishAnimation(boolean enter) {
        overridePendingTransition(enter);
    }

    /**
     * Keeps the photo service running while the camera or gallery is in front; stopCameraService
     * ends it when the screen goes away.
     */
    public void startCameraService() {
        // Pair each call with stopCameraService when the screen goes away.
        RenrenPhotoService.start(this);
    }

    public void stopCameraService() {
        RenrenPhotoService.stop(this);
    }

    /**
     * Builds the upload logic with source 0 if none exists yet, then opens the gallery with
     * request code 101. An existing instance keeps its current source and data.
     */
    public final void cancalUpload() {
        if (photoUploadLogic == null) {
            photoUploadLogic = new PhotoUploadLogic(this, 0, "");
        }
        photoUploadLogic.startGallery(101);
    }

    /**
     * Called first in onResume. With night mode on, it walks the view tree for flipper heads, then
     * adds a full-screen overlay as the last child of the root view, so it is drawn above the
     * rest. The overlay is transparent when nightModeColor is -1 and filled with that color
     * otherwise, and later calls only recolor it. With night mode off, the overlay is removed and
     * flipper backgrounds are restored.
     */
    public final void updateNightMode() {
        if (nightModeEnabled) {
            View rootView = getWindow().getDecorView().getRootView();
            applyNightModeToViews(rootView);
            if (nightModeColor == -1) {
                if (nightModeView == null) {
                    nightModeView = new View(this);
                    nightModeView.setBackgroundColor(Color.TRANSPARENT);
                    // The transparent overlay's listener returns false for every touch, so input
                    // still reaches the views under it.
                    nightModeView.setOnTouchListener(new TransparentTouchListener(this));
                    nightModeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    ((ViewGroup) rootView).addView(nightModeView);
                } else {
                    nightModeView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                String log = "startAnimation  mNightModeView   " + nightModeView;
                if (nightModeView == null) {
                    nightModeView = new View(this);
                    nightModeView.setBackgroundColor(nightModeColor);
                    // The colored overlay gets NightColorTouchListener instead of the transparent
                    // one.
                    nightModeView.setOnTouchListener(new NightColorTouchListener(this));
                    nightModeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    ((ViewGroup) rootView).addView(nightModeView);
                } else {
                    nightModeView.setBackgroundColor(nightModeColor);
                }
            }
            String showMessage = "setNightMode " + this.toString() + " rootViewInfo "
                    + rootView.getClass().getSimpleName() + " " + rootView.toString()
                    + " alpha " + nightModeColor + " " + ((ViewGroup) rootView).getChildCount();
        } else {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
            if (nightModeView != null && rootView != null) {
                rootView.removeView(nightModeView);
                nightModeView = null;
            }
            if (savedBackground != null) {
                // Setting -1 before the walk makes applyNightModeToFlipper take its restore
                // branch.
                nightModeColor = -1;
                applyNightModeToViews(rootView);
            }
        }
    }

    // Adds (or recolors) the full-screen overlay view used for night mode
    private void showNightModeView() {
        // Runs the same steps as the enabled branch of updateNightMode: flipper backgrounds first,
        // then the overlay, added once and recolored on later calls.
        View rootView = getWindow().getDecorView().getRootView();
        applyNightModeToViews(rootView);
        if (nightModeColor == -1) {
            if (nightModeView == null) {
                nightModeView = new View(this);
                nightModeView.setBackgroundColor(Color.TRANSPARENT);
                nightModeView.setOnTouchListener(new TransparentTouchListener(this));
                nightModeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) rootView).addView(nightModeView);
            } else {
                nightModeView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            String log = "startAnimation  mNightModeView   " + nightModeView;
            if (nightModeView == null) {
                nightModeView = new View(this);
                nightModeView.setBackgroundColor(nightModeColor);
                nightModeView.setOnTouchListener(new NightColorTouchListener(this));
                nightModeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) rootView).addView(nightModeView);
            } else {
                nightModeView.setBackgroundColor(nightModeColor);
            }
        }
        String showMessage = "setNightMode " + this.toString() + " rootViewInfo "
                + rootView.getClass().getSimpleName() + " " + rootView.toString()
                + " alpha " + nightModeColor + " " + ((ViewGroup) rootView).getChildCount();
    }

    private void removeNightModeView() {
        // Same as the disabled branch of updateNightMode. A null root or a missing overlay skips
        // the removal, but the background restore still runs when one was saved.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
        if (nightModeView != null && rootView != null) {
            rootView.removeView(nightModeView);
            nightModeView = null;
        }
        if (savedBackground != null) {
            nightModeColor = -1;
            applyNightModeToViews(rootView);
        }
    }

    /**
     * Depth-first walk over the view tree. A BaseFlipperHead is handled by
     * applyNightModeToFlipper, and its children are not visited.
     */
    private void applyNightModeToViews(View v) {
        String logMsg = "View " + getClass().getSimpleName() + "   "
                + v.getClass().getSimpleName() + " alpha ";
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            if (!applyNightModeToFlipper(v)) {
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyNightModeToViews(vg.getChildAt(i));
                }
            }
        }
    }

    /**
     * Returns true for any BaseFlipperHead, so the caller stops descending. With a color set, the
     * original background is saved once and the head is painted opaque black; with -1, the saved
     * drawable is put back.
     */
    private boolean applyNightModeToFlipper(View v) {
        if (v instanceof BaseFlipperHead) {
            if (nightModeColor != -1) {
                if (backgroundUnsaved) {
                    savedBackground = v.getBackground();
                    backgroundUnsaved = false;
                }
                v.setBackgroundColor(0xff000000);
            } else if (savedBackground != null) {
                v.setBackgroundDrawable(savedBackground);
            }
            return true;
        }
        return false;
    }

    /**
     * Logs a reminder through Methods.logWithTag with a null tag.
     */
    private static void warnNotOverridden() {
        Methods.logWithTag(null, "!!!!!!!!!!!!Please implement this method in your activity!!!!!!!");
    }

    protected ViewGroup getContentRoot() {
        return null;
    }

    private static ViewGroup findRootGroup() {
        return null;
    }

    private ClipboardManager clipboardManager;

    private ContentResolver contentResolver;

    /**
     * Every result goes to the upload logic and, once created, to the photo manager, before the
     * superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (photoUploadLogic != null) {
            photoUploadLogic.onActivityResult(requestCode, resultCode, data);
        } else {
            Methods.logWithTag(null, "**************photo logic null");
        }
        if (photoManager != null) {
            photoManager.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the parceled upload logic before super.onCreate, so it exists during subclass
        // setup. The framework also calls onRestoreInstanceState after onStart and reads the same
        // keys again.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getSystemService(CLIPBOARD_SERVICE);
        VarComponent.attachActivity(this);
        // One app-wide Toast is made once on the application context, so it is not tied to this
        // activity.
        if (Variables.toast == null) {
            Variables.toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        }
        // The default WebView user agent is read once per process and cached in
        // Variables.userAgent.
        if (TextUtils.isEmpty(Variables.userAgent)) {
            WebView wv = new WebView(this);
            wv.layout(0, 0, 0, 0);
            Variables.userAgent = wv.getSettings().getUserAgentString();
            String oValue = "ua: " + Variables.userAgent;
        }
        // Makes this the current activity and pushes it onto the app-wide stack; onDestroy removes
        // it.
        Variables.currentActivity = (this);
        getContentResolver();
        Variables.activityStack.push(this);
        Variables.init(this.getApplicationContext());
        Variables.init(this);
        String className = getClass().getSimpleName();
        String showMessage = "" + className;
        // Screens listed in FragmentStatisticsMap.codeByFragment log their code through
        // StatisticsManager each time they are created.
        if (className != null && FragmentStatisticsMap.codeByFragment.containsKey(className)) {
            StatisticsManager.insertLog(1, FragmentStatisticsMap.codeByFragment.get(className));
            showMessage = "insertLog " + className;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the stack first, then unregisters every receiver still recorded, ignoring
        // failures, so none outlive the activity.
        Variables.activityStack.remove(this);
        // 清除所有的未注销Receiver

        if (registeredReceivers != null) {
            for (int i = 0; i < registeredReceivers.size(); i++) {
                try {
                    super.unregisterReceiver((BroadcastReceiver) registeredReceivers.get(i));
                } catch (Exception e) {
                }
            }

            registeredReceivers = null;
        }
        // Only a stack made by attachFragmentStack gets lifecycle calls from here; the other
        // lifecycle methods use the same guard.
        if (fragmentStackAttached) {
            containerManager.dispatchDestroy();
        }
        // Any exception from the superclass teardown is swallowed.
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        // Pages pause before the activity does. Variables.isPaused then marks the app as paused
        // until the next onResume.
        if (fragmentStackAttached) {
            containerManager.dispatchPause();
        }
        super.onPause();
        Variables.isPaused = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-attaches this activity to VarComponent when it returns from the stopped state;
        // onCreate and onResume do the same.
        VarComponent.attachActivity(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The keys match onSaveInstanceState. The restored logic is pointed at this activity
        // instance through setActivity.
        needRead = savedInstanceState.getBoolean("need2Read", false);
        // 获取拍照信息
        // 用户是否再拍照状态移除了app
        if (needRead) {
            photoUploadLogic = (PhotoUploadLogic) savedInstanceState.getParcelable("pul");
            if (photoUploadLogic != null) {
                photoUploadLogic.setActivity(this);
            }
        }
    }

    /**
     * Loads every stored account through AccountDAO and copies the one whose isdefault is "1" into
     * Variables and the ServiceProvider keys. If several are marked, the last one in key order
     * wins; if none is, the globals keep their old values. onResume repeats these steps inline.
     */
    private void loadDefaultAccount() {
        Variables.init(this.getApplicationContext());
        Variables.userInfoText = ("");
        try {
            Variables.userInfo = ((AccountDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(this);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        for (String key : Variables.userInfo.keys()) {
            JsonObject result = Variables.userInfo.getJsonObject(key);
            if ("1".equals(result.getString("isdefault"))) {
                Variables.user_id = result.getNumber("uid");
                Variables.account = result.getString("account");
                Variables.password = result.getString("pwd");
                Variables.ticket = result.getString("ticket");
                Variables.user_name = result.getString("name");
                Variables.head_url = result.getString("head_url");
                Variables.vipIconUrl = result.getString("vip_icon_url");
                Variables.vipUrl = result.getString("vip_url");
                ServiceProvider.sessionKey = result.getString("sessionkey");
                ServiceProvider.srtKey = result.getString("srt_key");
            }
        }
    }

    @Override
    protected void onResume() {
        // The overlay is refreshed before super.onResume, so a night-mode change made on another
        // screen shows on return.
        updateNightMode();
        super.onResume();
        VarComponent.attachActivity(this);
        // Account data is reloaded from storage only when login info is null or the name or avatar
        // URL is empty.
        if (Variables.loginInfo == null || TextUtils.isEmpty(Variables.head_url) || TextUtils.isEmpty(Variables.user_name)) {
            Variables.init(this.getApplicationContext());
            Variables.userInfoText = ("");
            try {
                Variables.userInfo = ((AccountDAO) DAOFactory.getInstance().getDAO(
                        DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(this);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            for (String key : Variables.userInfo.keys()) {
                JsonObject result = Variables.userInfo.getJsonObject(key);
                if ("1".equals(result.getString("isdefault"))) {
                    Variables.user_id = result.getNumber("uid");
                    Variables.account = result.getString("account");
                    Variables.password = result.getString("pwd");
                    Variables.ticket = result.getString("ticket");
                    Variables.user_name = result.getString("name");
                    Variables.head_url = result.getString("head_url");
                    Variables.vipIconUrl = result.getString("vip_icon_url");
                    Variables.vipUrl = result.getString("vip_url");
                    ServiceProvider.sessionKey = result.getString("sessionkey");
                    ServiceProvider.srtKey = result.getString("srt_key");
                }
            }
        }
        // Cleared after the account check; the page stack then resumes its pages.
        Variables.isPaused = false;
        if (fragmentStackAttached) {
            containerManager.dispatchResume();
        }
        // Broadcasts "manual_reconnect_server" on every resume, for any receiver of that action.
        sendBroadcast(new Intent("manual_reconnect_server"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while an upload logic exists; needRead then stays true for this activity.
        if (photoUploadLogic != null) {
            needRead = true;
            outState.putBoolean("need2Read", needRead);
            outState.putParcelable("pul", photoUploadLogic);
        }
    }

    @Override
    protected void onStart() {
        // Both receivers go through the overriding registerReceiver, so they are recorded and get
        // unregistered in onStop, or in onDestroy if still listed.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneReceiver, filter2);

        super.onStart();
        if (fragmentStackAttached) {
            containerManager.dispatchStart();
        }
    }

    @Override
    protected void onStop() {
        // Failures from unregistering are ignored, for instance when a receiver was already
        // removed.
        try {
            unregisterReceiver(screenReceiver);
            unregisterReceiver(phoneReceiver);
        } catch (Exception e) {
        }
        // Checks up to five running tasks. When the front task's base activity belongs to another
        // package, the app is taken to be in the background and
        // NewsfeedContentFragment.wentToBackground is set.
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appProcess = am.getRunningTasks(5);
        if (appProcess != null && appProcess.size() > 0) {
            if (!"com.meltavex.mobile.android".equals(appProcess.get(0).baseActivity.getPackageName()) && !NewsfeedContentFragment.wentToBackground) {
                NewsfeedContentFragment.wentToBackground = true;
            }
        }
        if (fragmentStackAttached) {
            containerManager.dispatchStop();
        }
        super.onStop();
    }

    /**
     * Every receiver registered through this activity, in order, with duplicates kept as separate
     * entries. It is null until the first registration and becomes null again after onDestroy.
     */
    private ArrayList registeredReceivers;

    /**
     * Records the receiver before registering it, so onDestroy can unregister whatever is left.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (registeredReceivers == null) {
            registeredReceivers = new ArrayList();
        }
        registeredReceivers.add(receiver);
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (registeredReceivers == null) {
            registeredReceivers = new ArrayList();
        }
        registeredReceivers.add(receiver);
        return super.registerReceiver(receiver, filter, flags);
    }

    /**
     * Only receivers in the list are passed to the platform; an unknown receiver is ignored
     * instead of raising.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (registeredReceivers != null) {
            if (registeredReceivers.remove(receiver)) {
                super.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * Same cleanup loop as onDestroy: each failure is ignored, then the list is dropped.
     */
    private void unregisterReceivers() {
        if (registeredReceivers != null) {
            for (int i = 0; i < registeredReceivers.size(); i++) {
                try {
                    super.unregisterReceiver((BroadcastReceiver) registeredReceivers.get(i));
                } catch (Exception e) {
                }
            }
            registeredReceivers = null;
        }
    }

    /** 栈顶界面的类名，统计用 */
    public static String currentFragmentName;

    /**
     * Created on first use by getUIHandler.
     */
    private Handler uiHandler;

    /** 本Activity内的界面栈；不承载界面的Activity为null */
    protected FragmentManager containerManager;

    public Handler getHandler() {
        return getUIHandler();
    }

    /**
     * Bound to the main looper, so posts from any thread run on the UI thread.
     */
    public Handler getUIHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    /** attachFragmentStack建的界面栈由本类分发生命周期(TerminalIAcitvity自己分发) */
    private boolean fragmentStackAttached = false;

    /**
     * 在containerId视图里建本Activity的界面栈(桌面等自己布局的Activity用)，栈里界面的生命周期跟着本Activity走
     */
    protected void attachFragmentStack(int containerId, Bundle savedInstanceState) {
        // When called before onStart, the stack receives start and resume; setting the flag turns
        // on lifecycle dispatch from this activity.
        containerManager = new FragmentManager(savedInstanceState, this);
        containerManager.setContainerId(containerId);
        fragmentStackAttached = true;
    }

    public FragmentManager getContainerManage() {
        return containerManager;
    }

    /**
     * 分享地点: hands the place's name, description and position (a geo: link when the place's
     * coordinates are set; microdegrees, 255000000 is unset) to the system share chooser. The
     * user's own fix (latitude, longitude) is used for the place's position when the
     * place has none.
     */
    public void sharePlace(int shareType, long latitude, long longitude, int locateType, String pid,
            String name, String description, long poiLatitude, long poiLongitude) {
        // Example: poiLatitude 255000000 and latitude 31230000 give lat 31230000, written as
        // geo:31.23. A set place coordinate always takes precedence.
        long lat = poiLatitude != 255000000L ? poiLatitude : latitude;
        long lon = poiLongitude != 255000000L ? poiLongitude : longitude;
        StringBuilder text = new StringBuilder();
        if (name != null) {
            // The name and description are HTML, so fromHtml turns them into plain text for
            // sharing.
            text.append(android.text.Html.fromHtml(name));
        }
        if (description != null && description.length() > 0) {
            text.append('\n').append(android.text.Html.fromHtml(description));
        }
        // The geo line is left out when either coordinate is still unset after the fallback.
        if (lat != 255000000L && lon != 255000000L) {
            text.append('\n').append("geo:").append(lat / 1e6).append(',').append(lon / 1e6);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, name == null ? "" : android.text.Html.fromHtml(name).toString());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * 栈顶界面给出结果：关掉它，结果交给下面一层的界面(onActivityResult)；没有界面栈时交给本Activity
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // popFragment on the stack reports whether a page was removed. Only then does the new top
        // page get the result; otherwise this activity's own onActivityResult runs and nothing is
        // closed.
        if (containerManager != null && containerManager.popFragment()) {
            containerManager.onActivityResult(requestCode, resultCode, data);
        } else {
            onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 本Activity内的界面栈；不承载界面的Activity为null */
    public FragmentManager getFragmentStack() {
        return containerManager;
    }

    public com.meltavex.mobile.android.ui.base.fragment.BaseFragment getTopFragment() {
        // Returns null when no stack is attached.
        return containerManager == null ? null : containerManager.getTopFragment();
    }

    /** 栈顶界面的标题栏显示/隐藏 */
    public void setTitleBarVisible(boolean visible) {
        com.meltavex.mobile.android.ui.base.fragment.BaseFragment top = getTopFragment();
        if (top != null) {
            top.setTitleBarVisible(visible);
        }
    }

    public void hideTitleBar() {
        setTitleBarVisible(false);
    }

    /** 从游戏列表给好友发出游戏消息之后：关掉本页回到聊天 */
    public void onAppGameMessageSent() {
        finish();
    }

    /** 全屏页(如直播间)返回true，子类覆盖 */
    /** 界面动画进行中(如搜索框滑入滑出)：期间不接受触摸 */
    private boolean animating = false;

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Whether the signed-in user's info is at hand. Pages that show the user's own content stop
     * building when it is not.
     */
    public boolean loadUserInfo() {
        // Any positive user_id counts. ensureLoggedIn also accepts a stored session.
        return Variables.user_id > 0;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** 是否允许右滑返回; 欢迎页、搜索页等关闭 */
    private boolean swipeBackEnabled = true;

    public void setSwipeBackEnabled(boolean enabled) {
        this.swipeBackEnabled = enabled;
    }

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // While animating, every touch is consumed and dropped.
        if (animating) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFullScreenMode() {
        return false;
    }

    /**
     * 有界面栈时在本Activity内压栈，否则新开一个TerminalIAcitvity显示
     */
    /**
     * 在context所在的BaseActivity内压栈显示，context不是BaseActivity时新开一个TerminalIAcitvity
     */
    @SuppressWarnings("unchecked")
    public static void showFragment(Context context, Class<?> fragmentClass, Bundle args) {
        // Class<?> so that TerminalIAcitvity's static showFragment of the same shape hides this one.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).pushFragment(
                    (Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment>) fragmentClass, args, null);
        } else {
            // Opens the page in a new TerminalIAcitvity with the given arguments when the context
            // is not a BaseActivity.
            TerminalIAcitvity.show(context, fragmentClass, args);
        }
    }

    public void pushFragment(Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment> fragmentClass,
            Bundle args, HashMap<String, Object> extras) {
        // With a stack, the page is pushed here; without one, a separate TerminalIAcitvity shows
        // it with the same args and extras.
        if (containerManager != null) {
            containerManager.pushFragment(fragmentClass, args, extras);
        } else {
            TerminalIAcitvity.show(this, fragmentClass, args, extras);
        }
    }

    /**
     * 压栈显示；它出栈时带回的结果按requestCode交给下面的界面(onFragmentResult)。没有界面栈时新开一个
     * TerminalIAcitvity，结果回到本Activity
     */
    public void pushFragmentForResult(Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment> fragmentClass,
            Bundle args, HashMap<String, Object> extras, int requestCode) {
        if (containerManager != null) {
            com.meltavex.mobile.android.ui.base.fragment.BaseFragment fragment =
                    containerManager.pushFragment(fragmentClass, args, extras);
            // The request code is stored on the pushed page; a null return leaves nothing to tag.
            if (fragment != null) {
                fragment.requestCode = requestCode;
            }
        } else {
            // Without a stack, the result comes back to this activity through onActivityResult.
            TerminalIAcitvity.startFragmentForResult(this, fragmentClass, args, requestCode, extras);
        }
    }

    /**
     * 栈顶界面出栈；只剩一个界面(或没有界面栈)时结束Activity
     */
    /** false: the next popFragment that closes this activity runs without the page animation */
    private boolean activityAnimation = true;

    /**
     * Affects only the next popFragment, which resets it to true.
     */
    public void setActivityAnimation(boolean enabled) {
        this.activityAnimation = enabled;
    }

    /** 清空界面栈(不结束Activity)，之后通常压入新界面 */
    public void clearFragment() {
        if (containerManager != null) {
            // Finishes no activity, even when the stack ends empty.
            containerManager.popAll();
        }
    }

    public void popFragment() {
        // With no stack, or when the stack cannot pop, the activity finishes.
        // overridePendingTransition(0, 0) right after finish suppresses the exit animation when
        // one was declined.
        if (containerManager == null || !containerManager.popFragment()) {
            finish();
            if (!activityAnimation) {
                overridePendingTransition(0, 0);
            }
        }
        // Reset whether or not the activity finished.
        activityAnimation = true;
    }

    public void goBack() {
        popFragment();
    }

    /** 打开界面：默认同pushFragment；子类可改成别处打开(如桌面在新的TerminalIAcitvity里打开) */
    public void startFragment(Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment> fragmentClass,
            Bundle args, HashMap<String, Object> extras) {
        pushFragment(fragmentClass, args, extras);
    }

    public void startFragmentForResult(Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment> fragmentClass,
            Bundle args, HashMap<String, Object> extras, int requestCode) {
        pushFragmentForResult(fragmentClass, args, extras, requestCode);
    }

    /** 出栈，结果交给下面的界面；同popFragment(requestCode, resultCode, data) */
    public void popFragmentForResult(int requestCode, int resultCode, Intent data) {
        popFragment(requestCode, resultCode, data);
    }

    /**
     * 切到宿主的第position页(subPosition为该页里的子页)，from为发起切换的界面。没有分页的宿主关闭from回到下面的界面，
     * 有分页的宿主覆盖
     */
    public void switchPage(int position, com.meltavex.mobile.android.ui.base.fragment.BaseFragment from, int subPosition) {
        // The base behavior ignores position and subPosition.
        popFragment();
    }

    public void finishPage() {
        popFragment();
    }

    /**
     * 关闭整个Activity；withAnimation为false时不播放退出动画
     */
    public void closePage(boolean withAnimation) {
        // Finishes even when the page stack holds more pages.
        finish();
        if (!withAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 直接结束Activity，不经过子类覆盖的finish()(WelcomeScreen的finish会推迟关闭)；withAnimation为false时不播放退出动画。
     * 参数是Boolean：PhotoEditActivity有自己的private finishActivity(boolean)
     */
    public void finishActivity(Boolean withAnimation) {
        // super.finish bypasses subclass finish overrides. A null argument throws when it is
        // unboxed.
        super.finish();
        if (!withAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    /** 关闭整个Activity(播放退出动画) */
    public void closeActivity() {
        closePage(true);
    }

    /** 返回键是否不处理；子类覆盖 */
    public boolean shouldBlockBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Returning true ignores the back key entirely.
        if (shouldBlockBack()) {
            return;
        }
        super.onBackPressed();
    }

    public void finishPage(boolean withAnimation) {
        closePage(withAnimation);
    }

    /** pushFragment under another other-version name */
    public void openPage(Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment> fragmentClass,
            Bundle args, HashMap<String, Object> extras) {
        pushFragment(fragmentClass, args, extras);
    }

    /** 横向滑动手势(toLeft 为向左): 关闭当前页; 子类可覆盖以限制方向 */
    public void onHorizontalSwipe(boolean toLeft) {
        // Either direction closes the whole activity with animation.
        closePage(true);
    }

    public void finishFragment() {
        popFragment();
    }

    public void finishSelf() {
        popFragment();
    }

    /** 关闭整个Activity；withAnimation为false时不播放退出动画 */
    public void finishSelf(boolean withAnimation) {
        closePage(withAnimation);
    }

    public void openFragment(Class<? extends com.meltavex.mobile.android.ui.base.fragment.BaseFragment> fragmentClass,
            Bundle args, HashMap<String, Object> extras) {
        pushFragment(fragmentClass, args, extras);
    }

    public void finishWithResult(int resultCode, Intent data) {
        // The result is set before finish so the caller receives it.
        setResult(resultCode, data);
        finish();
    }

    /** 出栈并把结果作为本Activity的结果 */
    public void popFragment(int resultCode, Intent data) {
        // The result is set even when only a page pops and the activity keeps running; the caller
        // gets it when the activity later finishes.
        setResult(resultCode, data);
        popFragment();
    }

    /**
     * 出栈，结果交给新的栈顶界面的onActivityResult；没有可回到的界面时作为Activity结果结束
     */
    public void popFragment(int requestCode, int resultCode, Intent data) {
        // Unlike dispatchActivityResult, the fallback sets the result and finishes instead of
        // calling this activity's onActivityResult.
        if (containerManager != null && containerManager.popFragment()) {
            containerManager.onActivityResult(requestCode, resultCode, data);
        } else {
            setResult(resultCode, data);
            finish();
        }
    }

    public void popFragmentWithResult(int resultCode, Intent data) {
        popFragment(resultCode, data);
    }

    public void popFragmentWithResult(int requestCode, int resultCode, Intent data) {
        popFragment(requestCode, resultCode, data);
    }

    /** 关闭当前界面，结果作为本Activity的结果(同 popFragment(resultCode, data)) */
    public void deliverResult(int resultCode, Intent data) {
        popFragment(resultCode, data);
    }

    /** 关闭当前界面，把结果交给下面的界面 */
    public void deliverResult(int requestCode, int resultCode, Intent data) {
        popFragment(requestCode, resultCode, data);
    }
}
