/*
 * Shows a game's first-time resource update screen over a blurred capture of the calling activity.
 * start() packs the game info and the capture into a Bundle, and onCreateView reads them back,
 * binds the views and wires a ZipManager and the LuaDownLoadManger singleton to this fragment.
 * Once the enter animation ends, fetchDownloadUrl asks the server for the current URL, then shows
 * a confirm dialog on the UI thread; confirming starts the download, whose progress comes back as
 * progressHandler messages. The cancel dialog and onDestroy both cancel the download for the same
 * game, root directory and name.
 */
package com.meltavex.mobile.android.game.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.control.GameConfig;
import com.meltavex.mobile.android.game.control.LuaDownLoadManger;
import com.meltavex.mobile.android.game.control.PointCancle;
import com.meltavex.mobile.android.game.control.ZipManager;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.android.game.gamecenter.model.GameLitter;
import com.meltavex.mobile.android.publisher.parser.AeroGlassUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Registered as the PointCancle of both the ZipManager and the download manager in onCreateView,
 * so those objects hold a reference to this fragment.
 */
public class LuaUpdateUI extends BaseFragment implements PointCancle {
    private BaseActivity hostActivity;
    RelativeLayout loadingLayout;

    private RenrenConceptDialog updateDialog;

    private Button cancelButton;
    private TextView titleText;
    TextView hintText;
    TextView statusText;
    ProgressBar progressBar;

    RenrenConceptDialog cancelDialog;
    GameBaseInfo gameInfo;
    /**
     * Static, so it is held by the class rather than the instance; onDestroy recycles whichever
     * bitmap was read last.
     */
    private static Bitmap backgroundBitmap;
    ZipManager zipManager;
    /**
     * Dot counts passed to showDotsStatus: 1, 2 or 3 dots after the "configuring resources" text.
     */
    private final static int INIT_NUMS = 1;
    private final static int PENDING_NUMS = 2;
    private final static int FINISH_NUMS = 3;

    private static int initialState = INIT_NUMS;

    private static int pendingState;

    /**
     * Set in onDestroy and checked by showUpdateDialogOnUi, because the network response can
     * arrive after the fragment is gone.
     */
    private boolean destroyed;

    /**
     * 启动
     *
     * @param activity
     */
    public static void start(BaseActivity activity, GameBaseInfo baseInfo) {
        // The keys "baseInfo" and "mBackGroud" must match the ones onCreateView reads from args.
        Bundle arg = new Bundle();
        arg.putSerializable("baseInfo", baseInfo);
        arg.putParcelable("mBackGroud", AeroGlassUtils.captureBlurBitmap(activity));
        activity.startFragment(LuaUpdateUI.class, arg, null);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void bindViews(View view) {
        // Must run before setCancelListener and before any handler message, since both use these
        // view fields.
        cancelButton = (Button) view.findViewById(R.id.update_cancel_button);
        progressBar = (ProgressBar) view.findViewById(R.id.load_progress_bar);
        loadingLayout = (RelativeLayout) view
                .findViewById(R.id.leat_hint_linear);
        hintText = (TextView) view.findViewById(R.id.loading_hint_layout);
        statusText = (TextView) view.findViewById(R.id.loading_statu);

    }

    /**
     * 进度条１－３的跳动动画
     *
     * @param count
     */
    private void showDotsStatus(int count) {
        // Any count outside 1 to 3 leaves the current text unchanged.
        switch (count) {
            case INIT_NUMS:
                statusText.setText("正在配置资源文件 " + "●");
                break;
            case PENDING_NUMS:
                statusText.setText("正在配置资源文件 " + "●" + "  " + "●");
                break;
            case FINISH_NUMS:
                statusText.setText("正在配置资源文件 " + "●" + "  " + "●" + "  "
                        + "●");
                break;
            default:
                break;
        }

    }

    /**
     * what 0 carries a percentage in arg1: 42 sets the bar to 42 and the text to "已更新42%"; at
     * exactly 100 the hint is hidden and the three-dot configuring text replaces the percentage.
     * what 1 shows a network failure message. The no-argument Handler binds to the Looper of the
     * thread that constructs the fragment.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressBar.setProgress(msg.arg1);
                    statusText.setText("已更新" + msg.arg1 + "%");
                    if (msg.arg1 == 100) {
                        hintText.setVisibility(View.GONE);
                        statusText.setText("正在配置资源文件 " + "●" + "  " + "●" + "  "
                                + "●");
                    }
                    break;
                case 1:
                    statusText.setText("网络连接失败，请重试");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Shared with PointRunnable. Starting from 0, successive runs show 1, 2 and 3 dots; the fourth
     * run sets it to 4, which leaves the three-dot text in place. The run after that resets it to
     * 0 and shows 1 again.
     */
    int count = 0;
    Handler pointHandler = new Handler();

    private void startDotsAnimation() {
        pointHandler.postDelayed(pointRunnable, 500);
    }

    /**
     * A single instance, so removeCallbacks in dismissDialogs can find and stop the pending post.
     */
    PointRunnable pointRunnable = new PointRunnable(this);

    @Override
    public final void onResume() {
        // Hides the title bar before the base class resumes.
        setTitleBarVisible(false);
        super.onResume();
    }

    class PointRunnable implements Runnable {
        private LuaUpdateUI outer;

        PointRunnable(LuaUpdateUI outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // Reposts itself every 500 ms through startDotsAnimation; the chain only stops when
            // dismissDialogs removes the callback.
            if (count > 3) {
                count = 0;
            }
            count++;

            outer.showDotsStatus(count);
            outer.startDotsAnimation();
        }
    }

    /**
     * Cancels any download already registered for the same game, directory and name before
     * starting, so two transfers for one game do not run together. progressHandler receives the
     * progress.
     */
    private void startDownload() {
        LuaDownLoadManger.cancelDownload(gameInfo, GameConfig.getGameRootDir(),
                gameInfo.name);
        LuaDownLoadManger.getInstance().download(gameInfo, GameConfig.getGameRootDir(),
                gameInfo.name, progressHandler);
    }


    @Override
    public final void dismissDialogs() {
        // Stops the dot animation and closes whichever of the two dialogs is showing. Called from
        // onDestroy, and available to the managers through PointCancle.
        if (pointHandler != null) {
            pointHandler.removeCallbacks(pointRunnable);
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    /**
     * Builds the same abandon-update dialog as showCancelDialog, but from the on-screen cancel
     * button.
     */
    private void setCancelListener() {
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View clicked) {
                cancelDialog = new RenrenConceptDialog.Builder(getBaseActivity())
                        .setTitle("确定要放弃更新吗？游戏很好玩哦～")
                        .setPositiveButton("确定", new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Cancels the download before leaving the fragment; the ZipManager
                                // is cancelled after popFragment returns.
                                LuaDownLoadManger.cancelDownload(gameInfo,
                                        GameConfig.getGameRootDir(),
                                        gameInfo.name);
                                LuaUpdateUI.this.getBaseActivity().popFragment();
                                zipManager.cancel();
                            }
                        }).setNegativeButton("取消", new OnClickListener() {

                            @Override
                            public void onClick(View view) {

                            }
                        }).create(R.style.customDialog);
                // Not cancelable by back or an outside touch, so only the two buttons close it.
                cancelDialog.setCancelable(false);
                cancelDialog.setCanceledOnTouchOutside(false);
                cancelDialog.show();
            }
        });

    }

    /**
     * Public entry point for the same confirmation the cancel button opens, for callers outside
     * the fragment.
     */
    public final void showCancelDialog() {
        cancelDialog = new RenrenConceptDialog.Builder(getBaseActivity())
                .setTitle("确定要放弃更新吗？游戏很好玩哦～")
                .setPositiveButton("确定", new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LuaDownLoadManger.cancelDownload(gameInfo,
                                GameConfig.getGameRootDir(), gameInfo.name);
                        LuaUpdateUI.this.getBaseActivity().popFragment();
                        zipManager.cancel();

                    }
                }).setNegativeButton("取消", new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                    }
                }).create(R.style.customDialog);
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
    }

    /**
     * Requests download info by appId. The server URL replaces gameInfo.downloadUrl only when it
     * is non-empty; otherwise the URL from the arguments is kept. The URL is pushed to zipManager
     * before the dialog appears. When Methods.noError returns false, no dialog is shown.
     */
    private void fetchDownloadUrl() {
        ServiceProvider.getGameDownloadInfo(new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                JsonObject obj = (JsonObject) jsonValue;
                if (Methods.noError(request, obj)) {
                    GameLitter litter = GameLitter.parse(obj);
                    if (!TextUtils.isEmpty(litter.getNewDownloadUrl())) {
                        gameInfo.downloadUrl = litter.getNewDownloadUrl();
                    }
                    zipManager.setDownloadUrl(gameInfo.downloadUrl);
                    showUpdateDialogOnUi();
                }
            }

        }, gameInfo.appId, false);
    }

    /**
     * The response callback may run off the UI thread, so the dialog is posted to it.
     */
    private void showUpdateDialogOnUi() {
        final BaseActivity activity = getBaseActivity();
        if (activity == null || destroyed) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checked again because the fragment can be destroyed between posting and running.
                if (destroyed || getBaseActivity() == null) {
                    return;
                }
                LuaUpdateUI.this.showUpdateDialog();
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    protected final View onCreateView(final LayoutInflater inflater,
                                final ViewGroup container, final Bundle savedInstanceState) {
        // args is supplied by BaseFragment and holds the Bundle built in start().
        View view = inflater.inflate(R.layout.lua_update, null);
        gameInfo = (GameBaseInfo) args.getSerializable("baseInfo");
        backgroundBitmap = (Bitmap) args.getParcelable("mBackGroud");
        view.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        bindViews(view);
        setCancelListener();
        // A new ZipManager is created with each view and set on the singleton, replacing any
        // manager an earlier instance registered.
        zipManager = new ZipManager(gameInfo.name, getBaseActivity());
        zipManager.setPointCancle(this);
        zipManager.setDownloadUrl(gameInfo.downloadUrl);
        LuaDownLoadManger.getInstance().setZipManager(zipManager);
        LuaDownLoadManger.getInstance().setPointCancle(this);
        return view;
    }

    /**
     * The title shows gameInfo.size in MB. Confirming reveals the loading layout and starts the
     * download; cancelling pops the fragment without downloading.
     */
    public final void showUpdateDialog() {

        updateDialog = new RenrenConceptDialog.Builder(getBaseActivity())
                .setTitle("首次加载，需要更新" + gameInfo.size + "MB的资源文件")
                .setPositiveButton("确定", new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        startDownload();
                    }
                }).setNegativeButton("取消", new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        LuaUpdateUI.this.getBaseActivity().popFragment();
                    }
                }).create(R.style.customDialog);
        // Only the two buttons can close it.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    @Override
    public final View onCreateTitleBarView(Context context, ViewGroup container) {
        return super.onCreateTitleBarView(context, container);
    }

    @Override
    public final void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // The URL fetch, and so the dialog, waits until the enter animation has finished.
        fetchDownloadUrl();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back pops the fragment at once without the abandon-update confirmation; download
        // cancellation is left to onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK && getBaseActivity() != null) {
            getBaseActivity().popFragment();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public final void onDestroy() {
        // Recycled only if not already recycled, since the static field can still point at a
        // bitmap freed earlier.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        LuaDownLoadManger.cancelDownload(gameInfo, GameConfig.getGameRootDir(),
                gameInfo.name);
        // Set before the dialogs are dismissed, so a response that arrives later returns in
        // showUpdateDialogOnUi instead of opening a dialog.
        destroyed = true;
        this.dismissDialogs();
        // Drops the fragment's own reference to the progress handler.
        progressHandler = null;
        super.onDestroy();

    }

}
