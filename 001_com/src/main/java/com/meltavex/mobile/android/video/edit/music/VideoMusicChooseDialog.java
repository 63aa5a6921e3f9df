/*
 * Shows a bottom-anchored dialog where the user picks background music for a short video, with one
 * tab and page per music type fetched from a service. The constructor inflates the layout, links
 * the video player's lifecycle to the MusicPlayer and requests the type list. The response builds
 * one VideoMusicFragment per type and binds the tabs to the ViewPager. Fragments report the picked
 * item through onMusicChosen and notifyListUpdated. Pressing OK finds or downloads the track's mp3
 * and writes the choice into the shared ShortVideoEditSaveInfo singleton, which onDismiss reads
 * back to stop the music or replay the chosen segment.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baidu.music.model.Music;
import com.baidu.music.model.MusicFile;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.mobile.android.chat.DownloadBackgroundManager;
import com.meltavex.mobile.android.chat.OnBackgroundDownloadListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.edit.IPlayerInfoNotify;
import com.meltavex.mobile.android.video.edit.MusicPlayer;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManager;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.mobile.android.view.DiscoverViewPager;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance serves as its own dismiss, click, tab and fragment-edit listener, so every callback
 * below reads and writes the same fields.
 */
public class VideoMusicChooseDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, VideoEditTitleBarTabLayout$OnVideoMusicTabClickListener,
        VideoMusicFragment.IMusicEditListener {
    /**
     * The activity is held weakly so the dialog does not keep it alive; each use calls get()
     * directly.
     */
    WeakReference<BaseActivity> activityRef;
    private View contentView;
    /**
     * Filled only from the type-list response; entry i gives both fragment i and the title of tab
     * i.
     */
    List<VideoMusicType> musicTypes = new ArrayList<>();
    List<VideoMusicFragment> fragments = new ArrayList<>();
    ViewPager viewPager;
    VideoEditTitleBarTabLayout tabLayout;
    /**
     * Index of the visible page; notifyListUpdated compares it with the selected item's
     * fragmentIndex.
     */
    int currentIndex = 0;
    ShortVideoPlayManager playManager;
    MusicPlayer musicPlayer;

    /**
     * The last item reported by a fragment; null means nothing has been picked, and dismiss resets
     * it to null.
     */
    private VideoMusicItem selectedItem;

    /**
     * Stop button, made visible only while the current selection lies on the visible page.
     */
    private View stopView;

    private DownloadBackgroundManager downloadManager;

    /**
     * Handles the music-type request; on success the list and pages are rebuilt on the UI thread,
     * otherwise the dialog shows a toast and closes.
     */
    private INetResponse typeListener = new INetResponse() {

        @Override
        public void response(INetRequest req, JsonValue jsonValue,
                Throwable error) {

            final JsonObject result = (JsonObject) jsonValue;
            if (Methods.noError(req, result, false)) {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        musicTypes.clear();
                        // The loop runs totalCount times and reads musicTypeList entries by
                        // position.
                        int count = (int) result.getNum("totalCount");
                        JsonArray jsons = result.getJsonArray("musicTypeList");
                        for (int i = 0; i < count; i++) {
                            JsonObject jsonObject = (JsonObject) jsons.get(i);
                            int typeId = (int) jsonObject.getNum("id");
                            String name = jsonObject.getString("name");
                            VideoMusicType musicType = new VideoMusicType(typeId, name);
                            musicTypes.add(musicType);
                        }
                        // Runs after the list is complete, because setupFragments sizes the tabs
                        // and pages from musicTypes.
                        setupFragments();
                    }
                });
            } else {
                // Closing here means a failed request leaves no empty dialog on screen.
                Methods.showToast("网络异常！", true);
                dismiss();
            }
        }
    };

    /**
     * Static, so every dialog instance and every player notify shares one timer; playSegment
     * schedules on it and the notify callbacks cancel it.
     */
    static Timer timer = new Timer();
    /**
     * Order matters: the views and listeners exist before the asynchronous type request is sent,
     * because its response touches tabLayout and viewPager.
     */
    private VideoMusicChooseDialog(BaseActivity activity, ShortVideoPlayManager playManager, MusicPlayer player) {
        super(activity, R.style.choose_dialog);

        activityRef = new WeakReference<>(activity);
        setCanceledOnTouchOutside(true);
        // The view is inflated here but attached only in onCreate through setContentView.
        contentView = activityRef.get().getLayoutInflater().inflate(R.layout.local_addvideo_interface, null);
        viewPager = (DiscoverViewPager) contentView.findViewById(R.id.pager);
        tabLayout = (VideoEditTitleBarTabLayout) contentView.findViewById(R.id.tabs);
        tabLayout.setTabClickListener(this);
        stopView = contentView.findViewById(R.id.stop_miusc_play);

        contentView.findViewById(R.id.video_ok).setOnClickListener(this);
        stopView.setOnClickListener(this);
        this.playManager = playManager;
        this.musicPlayer = player;
        if (playManager != null) {
            // With no playManager, no notify is installed and video lifecycle events do not reach
            // the music player.
            playManager.setPlayerInfoNotify(createPlayerNotify(player));
        }
        // false is passed through to the service call unchanged; the response arrives later in
        // typeListener.
        ServiceProvider.getShortVideoMusicTypeList(false, typeListener);

        downloadManager = DownloadBackgroundManager.getInstance();

        // Makes onDismiss run after each dismissal, including the one triggered by OK.
        setOnDismissListener(this);
    }

    /**
     * Maps video player lifecycle events onto the music player: pause, stop and destroy also
     * cancel the shared timer so a scheduled auto-pause cannot fire later, while start and reset
     * both restart the track. With a null player only the timer is touched.
     */
    private static IPlayerInfoNotify createPlayerNotify(final MusicPlayer player) {
        return new IPlayerInfoNotify() {
            @Override
            public final void onResume() {
                if (player != null) {
                    player.resume();
                }
            }

            @Override
            public final void onPause() {
                if (player != null) {
                    player.pause();
                }
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public final void onStop() {
                if (player != null) {
                    player.stop();
                }
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public final void onStart() {
                if (player != null) {
                    player.restart();
                }
            }

            @Override
            public final void onReset() {
                if (player != null) {
                    player.restart();
                }
            }

            @Override
            public final void onDestroy() {
                if (player != null) {
                    player.release();
                }
                if (timer != null) {
                    timer.cancel();
                }
            }
        };
    }

    /**
     * Plays a track from the saved offset: startRatio is the start position and endRatio the
     * segment length. For example, startRatio 5000, endRatio 10000, startTime 0 and endTime 15000
     * give seekTo(5000, 15000) once playback starts. Because the video span of 15000 exceeds the
     * segment length of 10000, a pause is scheduled 10000 ms later.
     */
    private static void playSegment(final MusicPlayer player, int musicId) {
        if (player == null) {
            return;
        }
        final int startTime = (int)ShortVideoEditSaveInfo.getInstance().startRatio;
        final int duringTime = (int)ShortVideoEditSaveInfo.getInstance().endRatio;
        int musicTotalTime = (int)ShortVideoEditSaveInfo.getInstance().endTime - (int)ShortVideoEditSaveInfo.getInstance().startTime;
        player.play(musicId, new MusicPlayer.PlayStatusCallback() {
            @Override
            public final void onPlayStarted() {
                player.seekTo(startTime, startTime + duringTime);
            }

            @Override
            public final void onPlayFailed() {

            }
        });
        // pause the music once the selected segment is shorter than the video
        if (duringTime < musicTotalTime) {
            // Timer delays are in milliseconds, so duringTime is used as a millisecond length
            // here.
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    player.pause();
                }
            }, duringTime);
        }
    }

    /**
     * hasSaved always takes the result, but the path and start are written only on success, so a
     * failed download keeps the previous path.
     */
    static void saveSelection(boolean success, String musicPath, int startRatio) {
        ShortVideoEditSaveInfo.getInstance().hasSaved = success;
        if (success) {
            ShortVideoEditSaveInfo.getInstance().musicPath = musicPath;
            ShortVideoEditSaveInfo.getInstance().startRatio = startRatio;
        }
    }

    /**
     * Builds fragment i for musicTypes i with its type id and page index, and gives each fragment
     * the shared players and this dialog as its edit listener.
     */
    private void setupFragments() {
        fragments.clear();
        int size = musicTypes.size();
        String[] tabs = new String[size];
        for (int i = 0; i < size; i++) {
            VideoMusicFragment f = new VideoMusicFragment(musicTypes.get(i).typeId, i);
            f.setPlayers(playManager, musicPlayer);
            f.setEditListener(this);
            fragments.add(f);
            tabs[i] = musicTypes.get(i).typeName;
        }
        tabLayout.setTabInfo(tabs, 2131427897, currentIndex, null);
        // An offscreen limit equal to the page count keeps every page's fragment alive, so
        // switching tabs does not rebuild lists or lose the selection.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter returns the prebuilt fragments rather than creating new ones, and turns off
        // each fragment's title bar when it is handed out.
        RRFragmentAdapter adapter = new RRFragmentAdapter(activityRef.get(), null, null) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public BaseFragment getItem(int position) {
                BaseFragment f = fragments.get(position);
                f.titleBarEnable = false;
                return f;
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Restores the last page, so a rebuilt list keeps the tab the user was on.
        viewPager.setCurrentItem(currentIndex);
        tabLayout.setCurrentIndex(currentIndex);
    }

    /**
     * Repeats the constructor's view setup and replaces the view references; the new contentView
     * is shown only if it is set before onCreate runs.
     */
    private void initView() {
        setCanceledOnTouchOutside(true);
        contentView = activityRef.get().getLayoutInflater().inflate(R.layout.local_addvideo_interface, null);
        viewPager = (DiscoverViewPager) contentView.findViewById(R.id.pager);
        tabLayout = (VideoEditTitleBarTabLayout) contentView.findViewById(R.id.tabs);
        tabLayout.setTabClickListener(this);
        stopView = contentView.findViewById(R.id.stop_miusc_play);

        contentView.findViewById(R.id.video_ok).setOnClickListener(this);
        stopView.setOnClickListener(this);
    }

    /**
     * Resolves the current track to a local mp3 named after the music id. Only the first file in
     * the item list is used, because each branch breaks or returns. A cached file is saved at
     * once; otherwise the file is downloaded to a temp path, moved into place and then saved.
     */
    private void prepareMusic(final int startRatio) {
        Music music = musicPlayer.getCurrentMusic();
        if (music == null) {
            return;
        }
        List<MusicFile> musicFileList = music.getItems();
        if (musicFileList != null) {
            for (MusicFile file : musicFileList) {
                Methods.logInfo("musicdebug", file.mFileLink);
                DownloadBackgroundBaseInfo downloadBackgroundInfo = new DownloadBackgroundBaseInfo();
                downloadBackgroundInfo.url = file.mFileLink;
                final String fileName = String.valueOf(musicPlayer.getMusicId());
                if (!FileUtils.fileExists(fileName, "mp3")) {
                    downloadBackgroundInfo.filePath = FileUtils.getTempPath(fileName, "mp3");
                    if (downloadManager.isDownloading(downloadBackgroundInfo)) {
                        // A download for the same temp path is already running, so no second
                        // listener is added; that earlier download's callbacks decide what gets
                        // saved.
                        return;
                    }
                    OnBackgroundDownloadListener downloadListener = new OnBackgroundDownloadListener() {

                        @Override
                        public void onDownloadStart(DownloadBackgroundBaseInfo info) {

                        }

                        @Override
                        public void onDownloadSuccess(DownloadBackgroundBaseInfo info) {
                            Methods.logInfo("musicdebug", "下载音乐成功");
                            File src = new File(info.filePath);
                            // moveFile returns null when the move fails, and then the selection is
                            // not saved.
                            File dest = FileUtils.moveFile(src, fileName, "mp3");
                            if (dest != null) {
                                saveSelection(true, FileUtils.getFilePath(fileName, "mp3"), startRatio);
                            }
                        }

                        @Override
                        public void onDownloadFailed(DownloadBackgroundBaseInfo info) {
                            Methods.logInfo("musicdebug", "下载音乐失败");

                        }

                        @Override
                        public void onDownloadCancel() {

                        }

                        @Override
                        public void onDownloadProgress(int progress) {

                        }
                    };
                    downloadManager.startDownload(downloadBackgroundInfo, downloadListener, false);
                    break;
                } else {
                    saveSelection(true, FileUtils.getFilePath(fileName, "mp3"), startRatio);
                    break;
                }
            }
        }
    }

    @Override
    public final void onMusicChosen(VideoMusicItem item) {
        selectedItem = item;
    }

    /**
     * With no selection the stop button keeps its current visibility; otherwise it shows only on
     * the page that holds the selected item.
     */
    @Override
    public final void notifyListUpdated() {
        if (selectedItem == null) {
            return;
        }
        if (selectedItem.fragmentIndex == currentIndex) {
            stopView.setVisibility(View.VISIBLE);
        } else {
            stopView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss so a reopened dialog starts with no pick; onDismiss reads
        // the singleton, not this field.
        selectedItem = null;
        super.dismiss();
    }

    @Override
    public final void onTabClick(int position) {
        // Positions outside the page list are ignored, which also covers taps that arrive before
        // the type list has loaded and the list is still empty.
        if (position >= fragments.size()) {
            return;
        }
        if (position < 0) {
            return;
        }
        currentIndex = position;
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_ok:
                // With nothing picked the singleton is left unchanged, so onDismiss replays the
                // previous choice.
                if (selectedItem == null) {
                    Methods.showToast("本次未做选择！", false);
                    dismiss();
                    return;
                }
                // Captured as a local so the download callbacks below save the start that was
                // current when OK was pressed.
                int startTime = selectedItem.startTime;
                Music music = musicPlayer.getCurrentMusic();
                if (music != null) {
                    List<MusicFile> musicFileList = music.getItems();
                    if (musicFileList != null) {
                        // Same first-file-only resolution as prepareMusic, except that a failed
                        // download here also sets hasSaved to false.
                        for (MusicFile file : musicFileList) {
                            Methods.logInfo("musicdebug", file.mFileLink);
                            DownloadBackgroundBaseInfo downloadBackgroundInfo = new DownloadBackgroundBaseInfo();
                            downloadBackgroundInfo.url = file.mFileLink;
                            final String fileName = String.valueOf(musicPlayer.getMusicId());
                            if (!FileUtils.fileExists(fileName, "mp3")) {
                                downloadBackgroundInfo.filePath = FileUtils.getTempPath(fileName, "mp3");
                                // If a download for this path is already running, nothing new
                                // starts and the loop still ends at the break below.
                                if (!downloadManager.isDownloading(downloadBackgroundInfo)) {
                                    OnBackgroundDownloadListener downloadListener = new OnBackgroundDownloadListener() {

                                        @Override
                                        public void onDownloadStart(DownloadBackgroundBaseInfo info) {

                                        }

                                        @Override
                                        public void onDownloadSuccess(DownloadBackgroundBaseInfo info) {
                                            Methods.logInfo("musicdebug", "下载音乐成功");
                                            File src = new File(info.filePath);
                                            File dest = FileUtils.moveFile(src, fileName, "mp3");
                                            if (dest != null) {
                                                saveSelection(true, FileUtils.getFilePath(fileName, "mp3"), startTime);
                                            }
                                        }

                                        @Override
                                        public void onDownloadFailed(DownloadBackgroundBaseInfo info) {
                                            Methods.logInfo("musicdebug", "下载音乐失败");
                                            saveSelection(false, null, startTime);

                                        }

                                        @Override
                                        public void onDownloadCancel() {

                                        }

                                        @Override
                                        public void onDownloadProgress(int progress) {

                                        }
                                    };
                                    downloadManager.startDownload(downloadBackgroundInfo, downloadListener, false);
                                }
                                break;
                            } else {
                                saveSelection(true, FileUtils.getFilePath(fileName, "mp3"), startTime);
                                break;
                            }
                        }
                    }
                }


                // Written synchronously, before any download finishes, so onDismiss can replay the
                // choice right away. The music id goes into rotation, the start into startRatio
                // and the length into endRatio, the same fields that onDismiss and playSegment
                // read.
                ShortVideoEditSaveInfo.getInstance().enabled = selectedItem.sourceSoundOpen;
                ShortVideoEditSaveInfo.getInstance().rotation = selectedItem.musicId;
                ShortVideoEditSaveInfo.getInstance().startRatio = selectedItem.startTime;
                ShortVideoEditSaveInfo.getInstance().endRatio = selectedItem.duringTime;
                new StringBuilder("selectedItem = ").append(selectedItem.toString());
                dismiss();
                break;
            // Clears the current page's selection with -1 and stops playback; selectedItem is left
            // set, so a later OK still saves it.
            case R.id.stop_miusc_play:
                stopView.setVisibility(View.GONE);
                fragments.get(currentIndex).setSelected(-1);
                if (musicPlayer != null) {
                    musicPlayer.stop();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show, so the dialog is placed at the
        // bottom and spans the portrait screen width.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = Variables.screenWidthForPortrait;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    /**
     * Replays the saved choice when the dialog closes. If musicId is -1 there is no music, so the
     * notify is reinstalled and playback stops. Otherwise the track plays between start and start
     * plus length: for example, startRatio 3000 and endRatio 8000 give seekTo(3000, 11000).
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (musicPlayer == null) {
            return;
        }

        int musicId = ShortVideoEditSaveInfo.getInstance().rotation;
        final int startTime = (int)ShortVideoEditSaveInfo.getInstance().startRatio;
        final int duringTime = startTime + (int)ShortVideoEditSaveInfo.getInstance().endRatio;

        if (musicId == -1) {
            playManager.setPlayerInfoNotify(createPlayerNotify(musicPlayer));
            musicPlayer.stop();
        } else {
            musicPlayer.play(musicId, new MusicPlayer.PlayStatusCallback() {
                @Override
                public final void onPlayStarted() {
                    musicPlayer.seekTo(startTime, duringTime);
                }

                @Override
                public final void onPlayFailed() {

                }
            });
            // enabled holds the item's source-sound flag, so the video's own audio is muted when
            // it is off.
            playManager.setMute(!ShortVideoEditSaveInfo.getInstance().enabled);
        }

    }
}
