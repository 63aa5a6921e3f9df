/*
 * Shows one game-center news message. The fragment builds its views in onCreateView and waits for
 * the entry animation to end. It then reads the message id and log info from its arguments and
 * requests the details through ServiceProvider, using a ListViewResponseImp that is given this
 * fragment as its ResponseData. onResponse parses the JSON into newsInfo and looks up gameStatus,
 * and onRefresh fills the title, images, HTML body and action button from them. The action button
 * calls GameManager to download, resume, install or start, depending on gameStatus; the status is
 * re-read after each click and on resume.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.game.base.manager.BaseOnGameDownloadListener;
import com.meltavex.mobile.android.game.base.manager.GameManager;
import com.meltavex.mobile.android.game.base.manager.GameStatus;
import com.meltavex.mobile.android.game.base.manager.SDCardNotMountedException;
import com.meltavex.mobile.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.mobile.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.mobile.android.game.gamecenter.model.GameNewsDetailsInfo;
import com.meltavex.mobile.android.game.gamecenter.model.ListViewResponseImp;
import com.meltavex.mobile.android.game.gamecenter.model.ResponseData;
import com.meltavex.mobile.android.game.gamecenter.model.ResponseImp;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.FileNotFoundException;

public class GameCenterNewsDetailsFragment extends BaseFragment implements GameCenterBroadInterface, ResponseData {
    /**
     * 1-下架
     */
    private static int sOfflineType = 1;
    /**
     * Stays 0 until loadArguments runs; a missing "mgs_id" argument reads as -1, which skips the
     * request.
     */
    private long messageId = 0L;
    /**
     * Log info passed in by launch; loadArguments adds the message id to it under "other" and
     * sends it with the details request.
     */
    private JsonObject logInfo = null;
    private CameCenterBroadManager broadManager = new CameCenterBroadManager();
    private ListViewResponseImp responseHandler;
    /**
     * Parsed details, null until the first response; the click handler, onResume and the pause and
     * resume callbacks check it before use.
     */
    GameNewsDetailsInfo newsInfo;
    /**
     * Last status read from GameManager; it drives both the click action and the button label, and
     * falls back to NOT_DOWNLOADED when the lookup throws.
     */
    GameStatus gameStatus = GameStatus.NOT_DOWNLOADED;
    /**
     * view
     */
    private FrameLayout containerLayout;
    private RelativeLayout contentLayout, loadingLayout;
    private EmptyErrorView emptyErrorView;
    private TextView titleView, actionButton;
    private AutoAttachRecyclingImageView thumbImageView, coverImageView;
    private WebView contentWebView;
    BaseActivity activity;

    private void loadArguments() {
        if (this.args != null) {
            this.messageId = this.args.getLong("mgs_id", -1);
            logInfo = (JsonObject) this.args.getSerializable("log_info");
            if (logInfo != null)
                logInfo.put("other", messageId);
            // -1 is the default for a missing id, so no request is sent without one.
            if (messageId != -1) {
                requestNewsDetail();
            }
        }
    }

    private void requestNewsDetail() {
        // responseHandler is created in initViews, so this must run after onCreateView.
        ServiceProvider.getGameMessageDetail(this.responseHandler, messageId, logInfo, false);
    }

    private void setupClickListener() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the details arrive are ignored.
                if (newsInfo != null) {
                    handleDownloadAction();
                }
            }
        });
    }

    /**
     * Chooses the GameManager call from gameStatus, then reads the status back and relabels the
     * button so the label follows what the call changed. An unmounted SD card shows a toast; the
     * other caught exceptions are only printed, and if the call throws, gameStatus and the label
     * stay as they were.
     */
    private void handleDownloadAction() {
        try {
            switch (gameStatus) {
                case NOT_DOWNLOADED: case needToDown: case unKnown:
                case DOWNLOADING: case isDownloading:
                case DOWNLOAD_FAILED:
                    // Without a network the download is not started, but it is still recorded
                    // below when appId is non-zero; the listener gets the activity and the package
                    // name's hash code.
                    if (Methods.isNetworkAvailable()) {
                        GameManager.getInstance().startDownload(newsInfo, new BaseOnGameDownloadListener(activity, newsInfo.packageName.hashCode()));
                    }
                    if(newsInfo.appId != 0){
                        GameDetailTabFragment.recordDownload(newsInfo.appId);
                    }
                    break;

                case PAUSED: case hasDownloadPart:
                    GameManager.getInstance().resumeDownload(newsInfo);
                    break;

                case DOWNLOADED: case hasDownloaded:
                    GameManager.getInstance().installGame(newsInfo);
                    break;

                case INSTALLED: case installed:
                    StatisticsLog.GAME_CENTER.newLog().setActionType("4").setAppId(newsInfo.appId+"").commit();
                    GameManager.getInstance().startGame(newsInfo);
                    break;
            }

            gameStatus = GameManager.getInstance().getGameStatus(newsInfo);
            updateActionText(gameStatus);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SDCardNotMountedException e) {
            Methods.showToast(R.string.Game_SDCard_Not_Mounted, true);
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts the fragment only when context is a BaseActivity; any other context does nothing. The
     * bundle keys match the ones loadArguments reads.
     */
    public static void launch(Context context, long messageId, JsonObject logInfo) {
        Bundle args = new Bundle();
        args.putLong("mgs_id", messageId);
        args.putSerializable("log_info", logInfo);
        if (context instanceof BaseActivity) {
            DexLoadActivity.startFragment(context, AddonConstants.GameCenter.class, GameCenterNewsDetailsFragment.class.getName(), null, args, -1, true, false, -1);

        }
    }
    /**
     * Handles both the list statuses and the ones GameManager.getGameStatus returns.
     * DOWNLOADING shares the download label, and DOWNLOADED shows the installing label. INSTALLED
     * also restyles the button, and the last background set, button_blue, is the one that takes
     * effect.
     */
    private void updateActionText(GameStatus status) {
        // A status not matched by any case leaves the button unchanged.
        switch (status) {
            case NOT_DOWNLOADED: case needToDown: case unKnown:
            case DOWNLOADING: case isDownloading:
                actionButton.setText(getBaseActivity().getString(R.string.game_common_download));
                break;
            case PAUSED: case hasDownloadPart:
                actionButton.setText(getBaseActivity().getString(R.string.game_common_resume));
                break;
            case DOWNLOADED: case hasDownloaded:
                actionButton.setText(getBaseActivity().getString(R.string.game_common_installing));
                break;
            case INSTALLED: case installed:
                actionButton.setBackgroundResource(R.drawable.transparent_button);
                actionButton.setText(getBaseActivity().getString(R.string.game_common_start));
                actionButton.setBackgroundResource(R.drawable.button_blue);
                actionButton.setTextAppearance(getBaseActivity(), R.style.white_18_txt);
                break;
            case DOWNLOAD_FAILED:
                actionButton.setText(getBaseActivity().getString(R.string.game_common_download_error_task_failed));
                break;
        }
    }

    private void bindNewsInfo(JsonObject json) {
        newsInfo = GameNewsDetailsInfo.parseFrom(json);
        // Resetting before the lookup means a lookup that throws leaves NOT_DOWNLOADED, not the
        // status from earlier details.
        gameStatus = GameStatus.NOT_DOWNLOADED;
        try {
            gameStatus = GameManager.getInstance().getGameStatus(newsInfo);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SDCardNotMountedException e) {
            e.printStackTrace();
        }
    }

    private static void loadImage(AutoAttachRecyclingImageView imageView, String url) {
        imageView.loadImage(url);
    }

    /**
     * Clears the container before adding the empty view, so its root is never added while still a
     * child there, which addView would reject.
     */
    private void showEmptyView(String message) {
        containerLayout.removeAllViews();
        emptyErrorView.showEmptyView(R.drawable.page_info_blank, message);
        containerLayout.addView(emptyErrorView.rootView);
    }
    /**
     * Must run before setupClickListener and any request, since it looks up actionButton and
     * creates responseHandler. The loading layout starts visible and the content hidden; onRefresh
     * swaps them once details are bound.
     */
    private void initViews(ViewGroup decorView) {
        activity = getBaseActivity();
        titleView = (TextView) decorView.findViewById(R.id.news_title);
        coverImageView = (AutoAttachRecyclingImageView) decorView.findViewById(R.id.news_cover);
        thumbImageView = (AutoAttachRecyclingImageView) decorView
                .findViewById(R.id.news_thumb);
        actionButton = (TextView) decorView.findViewById(R.id.action_btn);
        contentWebView = (WebView) decorView.findViewById(R.id.news_content);
        emptyErrorView = new EmptyErrorView(activity);
        emptyErrorView.setEmptyView(activity.getResources().getDrawable(R.drawable.page_info_blank),
                "暂时的分别为了更美妙的重逢");
        // The handler gets the root and the empty view's root, and is set to expect a JSON object,
        // with null passed as the key.
        responseHandler = new ListViewResponseImp(this, decorView, emptyErrorView.rootView);
        responseHandler.setJsonConfig(ResponseImp.JsonSmybol.IS_JSON_OBJ, null);
        // Paired with unregisterReceivers in onDestroy.
        broadManager.registerListener(this);
        loadingLayout = (RelativeLayout) decorView.findViewById(R.id.news_loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout = (RelativeLayout) decorView.findViewById(R.id.news_contnet_layout);
        contentLayout.setVisibility(View.GONE);
    }

    public final String getPageTitle() {
        return "消息详情";
    }

    /**
     * Reads newsInfo without a null check, so it relies on onResponse having bound details first.
     * An offline game, with os equal to sOfflineType, gets the offline label and a non-clickable
     * button instead of a status label.
     */
    @Override
    public final void onRefresh() {
        loadImage(coverImageView,newsInfo.bannerUrl);
        loadImage(thumbImageView,newsInfo.iconUrl);
        // Empty content leaves the web view unloaded; otherwise the HTML text is loaded with an
        // empty base URL and UTF-8 encoding.
        if (!TextUtils.isEmpty(newsInfo.content))
            contentWebView.loadDataWithBaseURL("", newsInfo.content, "text/html", "UTF-8", "");
        if(newsInfo.os == sOfflineType){
            actionButton.setText(getBaseActivity().getString(R.string.bottom_offline));
            actionButton.setClickable(false);
        } else {
            updateActionText(gameStatus);
        }
        titleView.setText(newsInfo.name);
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onEmptyState(ResponseImp.ResponseEmptyType emptyType) {
        containerLayout.removeAllViews();
        emptyErrorView.showEmptyView(R.drawable.page_info_blank, "暂时的分别为了更美妙的重逢");
        containerLayout.addView(emptyErrorView.rootView);
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonObject json, Object o) {
        bindNewsInfo(json);
    }

    @Override
    public final void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Arguments are read, and the request sent, only once the entry animation has finished.
        loadArguments();
    }

    public final void onDownloadProgress(String packageName) {

    }

    /**
     * Unlike the pause and resume callbacks, this one does not compare packageName with the shown
     * game.
     */
    public final void onDownloadError(String packageName) {
            actionButton.setText(R.string.game_common_download_error_task_failed);
    }

    public final void onInstallFailed(String packageName) {
            actionButton.setText(R.string.game_common_download_error_task_failed);
    }

    public final void onDownloadPaused(String packageName) {
        // Reacts only when details are loaded and the package matches this game; a paused download
        // shows the download label.
        if (newsInfo != null && packageName.equals(newsInfo.packageName)) {
            actionButton.setText(R.string.game_common_download);
        }
    }

    public final void onDownloadResumed(String packageName) {
        if (newsInfo != null && packageName.equals(newsInfo.packageName)) {
            actionButton.setText(R.string.game_common_installing);
        }
    }

    public final void downLoadSuccess(String packageName) {
        actionButton.setText(R.string.game_common_installing);
    }

    protected final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle args) {
        // Inflated without a parent and kept in containerLayout, which the empty-state methods
        // later clear and refill.
        containerLayout = (FrameLayout) layoutInflater.inflate(R.layout.fragment_news_details, null);
        initViews(containerLayout);
        // Comes after initViews because it needs actionButton.
        setupClickListener();
        return containerLayout;
    }

    @Override
    public final void onDestroy() {
        this.broadManager.unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the status once details exist so the button reflects changes made while the
        // fragment was not in front; as in bindNewsInfo, a failing lookup falls back to
        // NOT_DOWNLOADED.
        if (newsInfo != null) {
            gameStatus = GameStatus.NOT_DOWNLOADED;
            try {
                gameStatus = GameManager.getInstance().getGameStatus(newsInfo);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (SDCardNotMountedException e) {
                e.printStackTrace();
            }
            updateActionText(gameStatus);
        }
    }
}
