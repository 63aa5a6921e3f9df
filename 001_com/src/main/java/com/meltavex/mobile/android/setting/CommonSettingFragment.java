/*
 * Runs a settings screen that shows a background news switch, keeps a night mode flag in step with
 * the server, and shows and clears the app's storage caches. onCreate records four storage
 * directories, and onCreateView inflates the layout and binds views. Each onStart reloads flags
 * from SettingManager and asks the server for the night mode setting. After the enter animation, a
 * worker thread totals the directory sizes and posts to a main-looper handler, which writes the
 * label and drops the thread. Clearing runs behind a confirmation dialog in an AsyncTask, which
 * starts a fresh measurement when it finishes.
 */
package com.meltavex.mobile.android.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.text.DecimalFormat;

public class CommonSettingFragment extends BaseFragment implements View.OnClickListener, SlipButton.OnChangedListener {
    public static final String ACTION_NIGHT_MODE = "action_setting_night_mode";
    public static final int REFRESH_CACHE_SIZE_TEXT_ID = R.id.id_refresh_cache_size_text;
    public static final int HIGH_DEFINITION_ID = R.id.id_upload_photo_high_definition;
    public static final int COMMON_ID = R.id.id_upload_photo_common;
    /**
     * Set to true once a cache clear has finished; nothing in this class sets it back to false.
     */
    public static boolean cacheCleared = false;
    public static String DAY_NIGHT_SWITCH_ACTION = "com.meltavex.mobile.android.commonsetting.daynightswitch";
    private ViewGroup rootView;
    private BaseActivity activity;
    private TextView middleTitleView;
    /**
     * Captured in onCreate. The external directories can be null when shared storage is
     * unavailable, which the size thread checks before using them.
     */
    private File cacheDir;
    private File filesDir;
    private File externalCacheDir;
    private File externalFilesDir;

    private LinearLayout newsSettingBelowLayout;
    private SlipButton backgroundNewsSwitch;
    private boolean showNewsSetting = true;

    private TextView clearCacheView;

    private Dialog dialog;

    private final String TAG = "CommonSettingFragment";

    /**
     * Written by the size thread before it posts its message, then read by the handler on the main
     * thread to build the label.
     */
    private String cacheSizeText;
    private GetCacheSizeThread cacheSizeThread = null;
    /**
     * Set when a size thread is started and cleared by stopCacheSizeThread, so a second start is
     * refused while one is pending.
     */
    private boolean cacheSizeRunning = false;

    private boolean nightModeEnabled = true;
    private boolean nightModeOn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        externalCacheDir = RenrenApplication.getContext().getExternalCacheDir();
        cacheDir = RenrenApplication.getContext().getCacheDir();
        filesDir = RenrenApplication.getContext().getFilesDir();
        externalFilesDir = RenrenApplication.getContext().getExternalFilesDir(null);
        activity = this.getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.vc_0_0_1_common_setting_layout, container, false);


        // clearCacheView must be found before bindClickListeners attaches the listener to it.
        // initNewsSwitch must run before onStart calls loadSettings, which sets the switch state.
        bindClearCacheView();
        bindClickListeners();
        initNewsSwitch(rootView);
        return rootView;
    }


    @Override
    public String onSetTitleString() {
        return getActivity().getResources().getString(R.string.setting_main_common);
    }

    @Override
    public View getMiddleView(final Context context, ViewGroup parentView) {
        // The title view is built once and reused; only its text is reset on each call.
        if (middleTitleView == null) {
            middleTitleView = TitleBarUtils.getTitleView(context);
        }
        middleTitleView.setText(getActivity().getResources().getString(R.string.setting_main_common));
        return middleTitleView;
    }


    @Override
    public void onStart() {
        super.onStart();
        loadSettings();
    }

    @Override
    public void onStop() {
        // Dismisses any clear-cache confirmation still open, so it does not stay shown once the
        // fragment stops.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();

    }

    /**
     * Adds up file lengths under dir recursively, skipping any directory named addon along with
     * all its contents. A null dir, or a listing that returns null, counts as 0 for that level. An
     * OutOfMemoryError stops the walk and returns the sum reached so far.
     */
    private static long getDirectorySize(File dir) {
        long size = 0;
        if (dir == null) {
            return size;
        }
        try {
            if (!dir.getName().equals("addon")) {
                File[] flist = dir.listFiles();
                if (flist == null) {
                    return 0L;
                }

                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getDirectorySize(flist[i]);
                    } else {
                        size = size + flist[i].length();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Returns 0 for an empty or null path or one that does not exist. A plain file gives its
     * length and a directory gives the recursive total; surrounding spaces are trimmed first.
     */
    public static long getPathSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        path = path.trim();
        long size = 0L;
        File dir = new File(path);
        if (dir.exists()) {
            if (dir.isDirectory()) {
                size = getDirectorySize(dir);
            } else if (dir.isFile()) {
                size = dir.length();
            }
        }
        return size;
    }

    /**
     * Picks the largest unit the size reaches and formats it with two decimals: 1536 bytes gives
     * 1536 / 1024 = 1.5, shown as 1.50K, and 3145728 bytes gives 3.00M. Sizes from 1 to 1023 bytes
     * fall through every branch and keep the default 0M, the same text as an empty cache.
     */
    private static String formatFileSize(long byteSize) {
        String result = "0M";
        if (byteSize == 0) {
            return result;
        }
        DecimalFormat fmt = new DecimalFormat("#.00");
        if (byteSize >= 1024) {
            if (byteSize < 1024 * 1024) {
                result = fmt.format(byteSize / 1024D) + "K";
            } else if (byteSize < 1024 * 1024 * 1024) {
                result = fmt.format(byteSize / (1024D * 1024D)) + "M";
            } else {
                result = fmt.format(byteSize / (1024D * 1024D * 1024D)) + "G";
            }
        }
        return result;
    }

    /**
     * Runs on every onStart, so stored values are reloaded each time the screen becomes visible.
     * The news section is shown or hidden according to hasNewsSetting, and the night mode flag is
     * then refreshed from the server.
     */
    private void loadSettings() {
        showNewsSetting = SettingManager.getInstance()
                .isShowNewsSetting();
        nightModeEnabled = SettingManager.getInstance()
                .isNightModeEnabled();
        nightModeOn = SettingManager.getInstance()
                .isNightModeOn();
        boolean hasNewsSetting = SettingManager.getInstance().hasNewsSetting();

        backgroundNewsSwitch.setStatus(SettingManager.getInstance().isReceiveBackgroundNews());

        if (hasNewsSetting) {
            showNewsSetting();
        } else {
            hideNewsSetting();
        }

        fetchNightModeSetting();
    }


    /**
     * On a good response, a result of 0 disables night mode and any other number enables it. The
     * save runs on errors as well, writing back the value loaded in loadSettings, so the stored
     * setting only changes on a successful answer.
     */
    private void fetchNightModeSetting() {
        ServiceProvider.getNightModeSetting(new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue response, Throwable error) {
                JsonObject result = (JsonObject) response;
                if (Methods.noError(req, result)) {
                    int allow = (int) result.getNum("result");
                    nightModeEnabled = (allow == 0) ? false : true;
                }
                SettingManager.getInstance().setNightModeEnabled(nightModeEnabled);
            }
        });
    }

    private void hideNewsSetting() {
        newsSettingBelowLayout.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        clearCacheView.setOnClickListener(this);
    }

    private void initNewsSwitch(ViewGroup rootView) {
        newsSettingBelowLayout = (LinearLayout) rootView.findViewById(R.id.news_setting_below_ly);
        backgroundNewsSwitch = (SlipButton) rootView.findViewById(R.id.check_receive_backgroud_news);
        backgroundNewsSwitch.setOnChangedListener(this);
    }

    private void bindClearCacheView() {
        clearCacheView = (TextView) rootView.findViewById(R.id.tv_clear_cache);
    }

    /** 以 requestCode 打开设置页 */
    public static void open(Activity from, int requestCode) {
        TerminalIAcitvity.showForResult(from, CommonSettingFragment.class, null, requestCode);
    }

    /**
     * Opens the screen in a TerminalIAcitvity when called from a DexLoadActivity or with the
     * terminal from type. Otherwise from must be a BaseActivity, because it is cast in order to
     * push the fragment.
     */
    public static void show4(Activity from, int fromType, Handler mHandler) {
        if (from instanceof DexLoadActivity || fromType == BaseCommentFragment.FROM_TYPE_TERMINAL) {
            TerminalIAcitvity.show(from, CommonSettingFragment.class, null);
        } else {
            ((BaseActivity) from).pushFragment(CommonSettingFragment.class, null, null);
        }
    }

    private void showNewsSetting() {
        newsSettingBelowLayout.setVisibility(View.VISIBLE);
    }

    private boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        if ("mounted".equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        startCacheSizeThread();
    }

    @Override
    public void onPause() {
        stopCacheSizeThread();
        super.onPause();
    }

    /**
     * Any earlier dialog is dismissed before being replaced, so the dialog field holds at most one
     * confirmation. Confirming shows a progress dialog that the clear task dismisses when it ends.
     */
    private void showClearCacheDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new RenrenConceptDialog.Builder(activity)
                .setMessage(R.string.setting_dialog_message_clear_cache)
                .setPositiveButton(R.string.dialog_positive, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage(RenrenApplication.getContext().getResources()
                                .getString(R.string.clearing_cache));
                        progressDialog.show();
                        new ClearPicDaoAsyncTask(progressDialog).execute(new Void[] {
                                null
                        });

                    }
                }).setNegativeButton(R.string.dialog_cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).create();
        dialog.show();
    }

    /**
     * Deletes cached data off the main thread and refreshes the screen afterwards; the progress
     * dialog is passed in so onPostExecute can close it.
     */
    private class ClearPicDaoAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        public ClearPicDaoAsyncTask(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If getDAO throws NotFoundDAOException, control jumps to the outer catch and skips
            // the picture store, app cache, disk cache and directory deletions that follow.
            try {
                // The module cache clear has its own catch-all, so a failure there still lets the
                // loader reset and the remaining deletions run.
                try {
                    ModInterface.Loader.getInstance().clearCache(RenrenApplication.getContext());
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    ModInterface.Loader.reset();
                }
                ((PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC))
                        .clearPicStore(activity);
                Methods.clearAppCache(activity.getApplicationContext());
                Methods.clearDiskCache();
                Methods.deleteFiles(externalCacheDir);
                Methods.deleteFiles(filesDir);
                Methods.deleteFiles(externalFilesDir);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // Runs on the main thread. A new measurement updates the label with the size left
            // after deletion, and the in-memory image cache is emptied along with the disk ones.
            startCacheSizeThread();
            cacheCleared = true;
            RecyclingImageLoader.clearMemoryCache();
            Methods.showToast("缓存已清除", false);

        }
    }


    /**
     * A new thread object is created only when the field is null, which stopCacheSizeThread
     * ensures after each run, because a Java Thread can be started only once.
     */
    private void startCacheSizeThread() {
        if (cacheSizeThread == null) {
            cacheSizeThread = new GetCacheSizeThread();
        }
        if (!cacheSizeThread.isAlive() && !cacheSizeRunning) {
            cacheSizeThread.start();
            cacheSizeRunning = true;
        }
    }

    /**
     * Drops the thread reference and clears the running flag so the next start begins a fresh
     * thread; a live thread is interrupted first.
     */
    private void stopCacheSizeThread() {
        if (cacheSizeThread != null) {
            if (cacheSizeThread.isAlive()) {
                cacheSizeThread.interrupt();
            }
            cacheSizeThread = null;
        }
        cacheSizeRunning = false;
    }

    /**
     * Persists the news switch's new state each time it reports a change.
     */
    @Override
    public void onChanged(View v, boolean CheckState) {
        switch (v.getId()) {
            case R.id.check_receive_backgroud_news:
                SettingManager.getInstance()
                        .setReceiveBackgroundNews(CheckState);
                break;
        }
    }

    /**
     * A click on the news layout flips the switch and stores the flipped value directly; a click
     * on the clear cache text opens the confirmation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_receive_background_news_ly:
                boolean status = backgroundNewsSwitch.getStatus();
                backgroundNewsSwitch.setStatus(!status);
                SettingManager.getInstance()
                        .setReceiveBackgroundNews(!status);
                break;
            case R.id.tv_clear_cache:
                showClearCacheDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the main looper, so the label is set on the UI thread even though the message comes
     * from the size thread. The resource id doubles as the message code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_CACHE_SIZE_TEXT_ID:
                    clearCacheView.setText(RenrenApplication.getContext().getResources().getString(R.string.setting_clear_data) + " (" + cacheSizeText + ")");
                    // Releasing the finished thread here lets the next start create a new one.
                    stopCacheSizeThread();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Sums the internal cache and files directories, adding their external counterparts only when
     * external storage is mounted and both directories of the pair exist. It then formats the
     * total and signals the handler. For example, 2 MB of cache plus 512 KB of files gives 2621440
     * bytes, shown as 2.50M.
     */
    private class GetCacheSizeThread extends Thread {
        @Override
        public void run() {
            long cacheSize = 0;
            String target = null;
            if (isSdCardMounted() && cacheDir != null && externalCacheDir != null) {
                target = cacheDir.getAbsolutePath() + "/";
                String sdCardTarget = externalCacheDir.getAbsolutePath() + "/";
                cacheSize += (getPathSize(target) + getPathSize(sdCardTarget));
            } else if (cacheDir != null) {
                target = cacheDir.getAbsolutePath() + "/";
                cacheSize += getPathSize(target);
            }

            if (isSdCardMounted() && filesDir != null && externalFilesDir != null) {
                target = filesDir.getAbsolutePath() + "/";
                String sdCardTarget = externalFilesDir.getAbsolutePath() + "/";
                cacheSize += (getPathSize(target) + getPathSize(sdCardTarget));
            } else if (filesDir != null) {
                target = filesDir.getAbsolutePath() + "/";
                cacheSize += getPathSize(target);
            }
            cacheSizeText = formatFileSize(cacheSize);
            if (handler != null) {
                handler.sendEmptyMessage(REFRESH_CACHE_SIZE_TEXT_ID);
            }

        }
    }


}
