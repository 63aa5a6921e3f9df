/*
 * Previews a short video stored as numbered JPEG frames in a cache directory, and exports it with
 * a chosen colour filter, playback direction, mute setting and filter background music. setupUI
 * reads view ids and any saved state from the PreviewViewModel, builds the GPU filters, and starts
 * playback. Clips from cutting use restartPlayback, which steps frame indices; recorded pieces use
 * play, which follows PreviewUtils frame offsets and a WAV playlist. Up to three worker threads
 * run at once: one posts a frame to the GPUImageView every 40 ms, and two stream WAV data into
 * AudioTracks. They share the paused flag, and stop() interrupts them. Clicks change the filter,
 * direction or sound and then restart playback; the next-step button stops the preview and
 * exports, either through VideoProductManager or by encoding the frames on a worker thread that
 * reports back through postProgress.
 */
package com.meltavex.mobile.android.shortvideo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.mobile.android.video.editvideoplayer.GPUImageView;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.mobile.android.shortvideo.entity.ShortVideoMediaManager;
import com.meltavex.mobile.android.shortvideo.model.PreviewViewModel;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.product.VideoProductManager;
import com.meltavex.mobile.android.shortvideo.util.DialogManager;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;
import com.meltavex.mobile.android.shortvideo.util.PreviewUtils;
import com.meltavex.mobile.android.shortvideo.util.ThreadUtils;
import com.meltavex.mobile.android.shortvideo.utils.GetPicFromFFmpegUtils;
import com.meltavex.mobile.android.shortvideo.utils.SVFFMpegManager;
import com.meltavex.mobile.android.shortvideo.utils.VideoSynthesis;
import com.meltavex.mobile.android.video.utils.FilterPackageMusicName;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ModInterface.Trigger so the bound view model can call back into invoke, both to save
 * the current choices and to forward a request to the host.
 */
public class PreviewBaseView extends Fragment implements View.OnClickListener, ModInterface.Trigger {

    /**
     * Filter shown on backSurfaceView during preview. gpuImage, further down, is the separate
     * renderer used when frames are exported.
     */
    GPUImageFilterNew gpuFilter;
    GPUImageView backSurfaceView;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment. Every UI update from the worker threads goes through it.
     */
    Handler handler = new Handler();
    static final String TAG = "PreviewBaseView";
    private static int STATE_IDLE = 1;
    private static int STATE_ACTIVE = 2;
    private View btnBack;
    private View btnNextStep;
    private ViewGroup frameLayout;
    private View btnNormal;
    private View btnBlackWhite;
    private View btnBrightSun;
    private View btnFilm;
    private View btnLomo;
    private View btnOldDays;
    private View btnSmear;
    private View btnBackward;
    private View btnNoAudio;
    private View btnMusic;
    private View btnPlay;

    /**
     * Must be set by bindViewModel or attachViewModel before onCreateView, which reads the layout
     * id from it.
     */
    PreviewViewModel viewModel;
    /**
     * Both directories are the view model's inputDirectory plus "cache/" or "gen/". Frame n is
     * read from cacheDir + n + ".jps".
     */
    String cacheDir;
    String genDir;
    List<RecordPiece> recordPieces;
    /**
     * Index into PreviewUtils.SequenceMode.values(). setupUI pairs 0 with ASC and forward order,
     * and 1 with DESC and backward order.
     */
    int sequenceMode = 0;
    /**
     * Polled every 50 ms by the frame workers. It is cleared again by play, restartPlayback and
     * stop, so a newly started worker never starts out frozen.
     */
    boolean paused = false;
    /**
     * Frame order for recorded pieces, where element [1] of each entry is the frame index in
     * cacheDir. It stays null for cut clips, and togglePlayback and onClick branch on that.
     */
    private LinkedList<int[]> frameOffsets;
    private Iterator<int[]> frameOffsetIterator;
    /**
     * Raised by the workers only when they reach the end without an interrupt. play() resets both
     * before it starts new workers.
     */
    boolean videoFinished, audioFinished;

    Thread playThread, musicThread, reverseThread;
    /**
     * Set to 2 when the view model's select_video_from is 0, otherwise 1. With 2, export is handed
     * to VideoProductManager; with 1, this fragment encodes the frames itself behind its own
     * progress dialog.
     */
    int selectSource;
    File wavFile, revWavFile;
    AudioTrack audioTrack = null;
    /**
     * Reused for each read of the piece audio. It holds audioBufferSize bytes, which setupUI sets
     * to twice AudioTrack's minimum buffer for 44.1 kHz stereo 16-bit.
     */
    byte[] audioBuffer = null;
    int audioBufferSize = 0;
    /**
     * WAV names relative to cacheDir, played back to back by startMusicThreadRev. Forward order
     * lists each piece's audio_file_name first to last; backward order lists pieceId + ".rev.wav"
     * last to first.
     */
    LinkedList<String> playlist;
    /**
     * Set together with synthesizing by export and by onPause. When both are true, restartPlayback
     * uses a 500 ms start delay.
     */
    boolean isFinished = false;

    private VideoProductManager productManager;
    private MediaPlayer mediaPlayer;

    /**
     * Path of the cover JPEG, built in the source video's directory from the current time in
     * milliseconds. Export writes frame 0 to it.
     */
    String outputPath = null;
    private ImageView imageView = null;
    /**
     * Decoded from watermarkPath in setupUI. drawWatermark reads it, so it must be non-null by the
     * time a watermarked frame is exported.
     */
    private Bitmap watermark = null;
    private Bitmap filteredBitmap = null;
    float progressValue = 0;
    private String user_name = null;
    private int short_video_logo;
    private String watermarkPath = null;
    AlertDialog progressDialog;
    ProgressBar progressBar;
    boolean isCutVideo = false;
    /**
     * True plays and exports frames from the last to the first. setupUI restores it from the saved
     * state, and the backward button flips it.
     */
    boolean backward = false;
    /**
     * Also forced true in setupUI when cacheDir/0.wav does not exist; the mute button is then
     * disabled so the user cannot turn sound back on.
     */
    boolean noAudio = false;
    /**
     * True whenever the filter is not NORMAL. Together with musicOn it decides whether
     * startReverseThread plays the filter's background music.
     */
    boolean hasFilterMusic = false;
    boolean musicOn = true;
    /**
     * Set while applyFilterAsync is running. Filter clicks return early during that time, so two
     * filter changes never overlap.
     */
    boolean filterBusy = false;
    boolean synthesizing = false;
    boolean fragmentPaused = false;
    private int music;
    String audioPath;
    String wavPath = null;
    String revWavPath = null;
    String backMusicPath = null;
    String filterMusicName = "";
    String sourcePath = "";
    long taskId;
    /**
     * Set while the backward frames are being prepared in switchSequence. The backward button is
     * ignored until the handler clears it.
     */
    AtomicBoolean reversing = new AtomicBoolean(false);
    /**
     * Once true, later switches to backward skip the blur preparation in switchSequence. setupUI
     * sets it when the saved state already starts backward.
     */
    private boolean reversed = false;
    /**
     * Codes 1 to 7 follow the buttons from NORMAL to SMEAR_VIDEO. The code is saved in the state
     * bundle under "filter_type", and 1 keeps the music button disabled.
     */
    int filterCode = 1;
    /**
     * Counts frames that extractFrame actually converted. The in-place export computes progress as
     * frameCount * 100 / total.
     */
    int frameCount = 0;
    private LinkedList<int[]> reverseOffsets;
    private Iterator<int[]> reverseOffsetIterator;
    private boolean frameReady, previewStarted;
    private int surfaceWidth, surfaceHeight, pieceIndex;
    private int playIndex, audioIndex, musicIndex, frameIndex, pieceOffset, audioOffset, musicOffset;
    private int cacheIndex;
    private String lastCachePath;
    /**
     * Only touched in onPause, which clears it while holding the map's own lock.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    // State shared with the worker runnables PreviewBaseView$2 .. $11.
    /** Set by the frame player at the start of each round; the audio player waits for finishedA. */
    boolean finishedA, finishedB;
    /** Play requests for the piece-audio and background-music players. */
    boolean audioPlayRequested, musicPlayRequested;
    File musicFile;
    /** Set while the preview audio is being prepared. */
    AtomicBoolean preparing = new AtomicBoolean(false);
    /** Export workers stop at their next frame once this is set; onDestroy sets it. */
    volatile boolean isCancelled = false;

    FilterType filterType;
    GPUImageNew gpuImage;
    GPUImageFilterNew blurFilter;
    /**
     * -1 when the view model's current_mode is 1, otherwise 0 for a landscape or square source and
     * 1 for a portrait source, based on the size GetPicFromFFmpegUtils reports.
     */
    int filterKind = -1;
    /**
     * Half the relative difference between the source's sides. For 640x480 it is (640 - 480) / 640
     * / 2 = 0.125; it stays 0 when either side is unknown.
     */
    float filterStrength = 0;

    /**
     * Writes one frame as a JPEG at quality 80. A non-NORMAL filter renders a new bitmap through
     * gpuImage first. A positive progressplus adds the watermark, which on the NORMAL path is
     * drawn straight into the caller's bitmap.
     */
    private void saveBitmap(Bitmap bitmap, String path, float progressplus) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (filterType != FilterType.NORMAL) {
            filteredBitmap = gpuImage.renderBitmap(bitmap);
            if (progressplus > 0) {
                filteredBitmap = drawWatermark(filteredBitmap);
            }
            bitmap = filteredBitmap;
        } else if (progressplus > 0) {
            bitmap = drawWatermark(bitmap);
        }
        // The whole image is encoded into memory and then written in one call. A failed open or
        // write is only printed, so the caller gets no signal.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] bfile = baos.toByteArray();
        try {
            FileOutputStream fos = new FileOutputStream(path, false);
            fos.write(bfile, 0, bfile.length);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts one frame to ARGB values in pixels. On request it also feeds them to the encoder and
     * writes a JPEG at quality 80 to path. pixels must hold at least width*height ints of the
     * rendered frame. A null bitmap returns before frameCount is raised, so skipped frames do not
     * count towards progress.
     */
    private void extractFrame(Bitmap bitmap, int[] pixels, float progressplus, String path, boolean encode, boolean saveToDisk) {
        if (bitmap == null) return;
        Bitmap syn_bitmap;
        // The filtered path leaves the source untouched, because gpuImage.renderBitmap returns a
        // new bitmap, and the watermark is drawn onto that result.
        if (filterType != FilterType.NORMAL) {
            syn_bitmap = gpuImage.renderBitmap(bitmap);
            if (progressplus > 0) {
                syn_bitmap = drawWatermark(syn_bitmap);
            }
            syn_bitmap.getPixels(pixels, 0, syn_bitmap.getWidth(), 0, 0, syn_bitmap.getWidth(), syn_bitmap.getHeight());
        } else {
            if (progressplus > 0) {
                // A copy is made because BitmapFactory decodes to an immutable bitmap by default,
                // and drawWatermark draws in place through a Canvas, which needs a mutable bitmap.
                bitmap = drawWatermark(bitmap.copy(Bitmap.Config.ARGB_8888, true));
            }
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            syn_bitmap = null;
        }
        if (encode) {
            // The encoder receives the same pixels array on every frame, so it has to consume the
            // data before the next frame overwrites it.
            SVFFMpegManager.getInstance().recordingMp4(pixels);
        }
        if (saveToDisk) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The JPEG comes from the same bitmap the pixels were read from, so the cover matches
            // the encoded frame, watermark included.
            if (filterType != FilterType.NORMAL) {
                syn_bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            }
            byte[] bfile = baos.toByteArray();
            try {
                FileOutputStream fos = new FileOutputStream(path, false);
                fos.write(bfile, 0, bfile.length);
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        frameCount++;
    }

    /**
     * Runs on the handler's thread. The dialog is dismissed only on the final call, and only if
     * this fragment created one, which happens for selectSource 1. The final call hands the
     * result to the host through PreviewBaseView$5.
     */
    private void postProgress(final String synthesisPath, final String savePath, final int progress, final boolean finished) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Recorded on the handler thread, so reads of lastCachePath there see the path of
                // the latest finished export.
                lastCachePath = synthesisPath;
                DialogManager.updateProgress(progress, handler);
                if (finished && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // the finished video (savePath) and its cover go to the host as 16777220
                if (finished) {
                    new PreviewBaseView$5(PreviewBaseView.this, savePath, true, synthesisPath, frameCount).run();
                }
            }
        });
    }

    /**
     * Scales the whole watermark into a 170x120 box centred on the frame and draws it into srcBMP,
     * returning the same bitmap. For a 720x1280 frame the box is left 275, top 580, right 445,
     * bottom 700; the 340x240 image from createWatermark lands at half size.
     */
    final Bitmap drawWatermark(Bitmap srcBMP) {
        Bitmap srcBitmap = srcBMP;
        Canvas canvas = new Canvas(srcBitmap);
        Paint paint = new Paint();
        Rect srcRect = new Rect();
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = watermark.getWidth();
        srcRect.bottom = watermark.getHeight();
        Rect destRect = new Rect();
        destRect.left = (srcBitmap.getWidth() - 170) / 2;
        destRect.top = (srcBitmap.getHeight() - 120) / 2;
        destRect.right = (srcBitmap.getWidth() - 170) / 2 + 170;
        destRect.bottom = (srcBitmap.getHeight() - 120) / 2 + 120;
        canvas.drawBitmap(watermark, srcRect, destRect, paint);
        return srcBitmap;
    }

    /**
     * Order matters here. Directories and flags are set first, then the filters are built, then
     * playback starts, and the watermark is prepared last. Every view id comes from the view model
     * by name, so the host's layout decides which views are found.
     */
    private void setupUI(View contentView) {
        DialogManager.theme = viewModel.getInt("dialog_theme");
        viewModel.dispatch(0x01000007, contentView, null);
        btnBack = contentView.findViewById(viewModel.getInt("btnBack"));
        btnNextStep = contentView.findViewById(viewModel.getInt("btnNextStep"));
        frameLayout = (ViewGroup) contentView.findViewById(viewModel.getInt("frameLayout"));
        btnNormal = contentView.findViewById(viewModel.getInt("packageNormalBtn"));
        btnBlackWhite = contentView.findViewById(viewModel.getInt("packageBlackAndWBtn"));
        btnBrightSun = contentView.findViewById(viewModel.getInt("packageBrightSunBtn"));
        btnFilm = contentView.findViewById(viewModel.getInt("packageFilmBtn"));
        btnLomo = contentView.findViewById(viewModel.getInt("packageLomoBtn"));
        btnOldDays = contentView.findViewById(viewModel.getInt("packageOldDaysBtn"));
        btnSmear = contentView.findViewById(viewModel.getInt("packageSmearBtn"));
        btnBackward = contentView.findViewById(viewModel.getInt("btnBackward"));
        btnBackward.setOnClickListener(this);
        btnNoAudio = contentView.findViewById(viewModel.getInt("btn_no_audio"));
        btnNoAudio.setOnClickListener(this);
        btnNoAudio.setSelected(noAudio);
        btnMusic = contentView.findViewById(viewModel.getInt("btn_music"));
        btnMusic.setOnClickListener(this);
        btnPlay = contentView.findViewById(viewModel.getInt("btn_play"));
        btnPlay.setOnClickListener(this);
        btnNormal.setOnClickListener(this);
        btnBlackWhite.setOnClickListener(this);
        btnBrightSun.setOnClickListener(this);
        btnFilm.setOnClickListener(this);
        btnLomo.setOnClickListener(this);
        btnOldDays.setOnClickListener(this);
        btnSmear.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        if (viewModel.getSourcePath() != null) {
            sourcePath = viewModel.getSourcePath();
        }
        // Fixes the export route for the rest of the fragment's life; nothing later changes
        // selectSource.
        if (viewModel.getInt("select_video_from") == 0) {
            selectSource = 2;
        } else {
            selectSource = 1;
        }
        try {
            cacheDir = viewModel.getString("inputDirectory") + "cache" + File.separator;
            genDir = viewModel.getString("inputDirectory") + "gen" + File.separator;
        } catch (Exception e1) {
            LogUtils.e(TAG, "获取工作目录遇到错误", e1);
            e1.printStackTrace();
        }

        // Piece 0's audio name in cacheDir decides whether the preview has sound at all. The
        // backward preview of a cut clip reads the matching ".rev.wav" file.
        wavPath = cacheDir + 0 + ".wav";
        revWavPath = cacheDir + 0 + ".rev.wav";
        File reverseFile = new File(cacheDir + 0 + ".wav");
        if (!reverseFile.exists()) {
            btnNoAudio.setEnabled(false);
            noAudio = true;
        }
        if (viewModel.getInt("current_mode") == 1) {
            filterKind = -1;
        } else {
            // The source size comes from a shared GetPicFromFFmpegUtils instance, so it must
            // already describe this video when the fragment builds its view.
            float videoWidth = GetPicFromFFmpegUtils.getInstance().width;
            float videoHeight = GetPicFromFFmpegUtils.getInstance().height;
            if (videoWidth >= videoHeight) {
                filterKind = 0;
                if (videoWidth != 0 && videoHeight != 0)//横屏
                    filterStrength = (videoWidth - videoHeight) / videoWidth / 2;
            } else {//竖屏
                filterKind = 1;
                if (videoWidth != 0 && videoHeight != 0)
                    filterStrength = (videoHeight - videoWidth) / videoHeight / 2;
            }
        }
        backSurfaceView = (GPUImageView) contentView.findViewById(viewModel.getInt("backSurfaceView"));
        imageView = (ImageView) contentView.findViewById(viewModel.getInt("imageView"));
        filterType = FilterType.NORMAL;
        btnMusic.setEnabled(false);
        // The bundle has the keys that invoke returns for 0x03000002, so a returning preview gets
        // back its mute, music, direction, filter and audio paths.
        Bundle middleState = viewModel.getBundle("middle_state");
        if (middleState != null) {

            noAudio = middleState.getBoolean("mute");
            btnNoAudio.setSelected(noAudio);

            musicOn = middleState.getBoolean("music");
            backward = middleState.getBoolean("backward");
            btnBackward.setSelected(backward);
            filterCode = middleState.getInt("filter_type");
            if (filterCode == 1) {
                btnMusic.setSelected(false);//初始滤镜就是正常，声音选择按钮无效
                btnMusic.setEnabled(false);
            } else {
                btnMusic.setSelected(musicOn);
                btnMusic.setEnabled(true);
            }
            backMusicPath = middleState.getString("backmusicpath");
            audioPath = middleState.getString("audioPath");
            new StringBuilder("PreviewBaseView initUI middle_state != null\nisNoAudio = ").append(noAudio)
                    .append(" isMusic = ").append(musicOn).append(" backward = ").append(backward)
                    .append(" filterType = ").append(filterCode);

            // A code outside 1 to 7 leaves filterType at NORMAL and selects no button, while
            // filterCode keeps the unknown value.
            switch (filterCode) {
                case 1:
                    filterType = FilterType.NORMAL;
                    btnNormal.setSelected(true);
                    break;
                case 2:
                    filterType = FilterType.BLACKWHITE_VIDEO;
                    btnBlackWhite.setSelected(true);
                    break;
                case 3:
                    filterType = FilterType.SUNNY_VIDEO;
                    btnBrightSun.setSelected(true);
                    break;
                case 4:
                    filterType = FilterType.FILM_VIDEO;
                    btnFilm.setSelected(true);
                    break;
                case 5:
                    filterType = FilterType.LOMO_VIDEO;
                    btnLomo.setSelected(true);
                    break;
                case 6:
                    filterType = FilterType.PAST_VIDEO;
                    btnOldDays.setSelected(true);
                    break;
                case 7:
                    filterType = FilterType.SMEAR_VIDEO;
                    btnSmear.setSelected(true);
                    break;
            }

            // For any real filter, the background music path is derived from the filter's music
            // name. This replaces the backmusicpath that was just restored.
            if (filterType != FilterType.NORMAL) {
                hasFilterMusic = true;
                String outWavPath = genDir + "mixout.wav";
                filterMusicName = FilterPackageMusicName.getMusicName(filterType);
                backMusicPath = ShortVideoMediaManager.getMusicPath(filterMusicName);
            }
        } else {
            btnNormal.setSelected(true);
            btnBlackWhite.setSelected(false);
            btnBrightSun.setSelected(false);
            btnFilm.setSelected(false);
            btnLomo.setSelected(false);
            btnOldDays.setSelected(false);
            btnSmear.setSelected(false);
        }
        // The preview filter goes on the GPUImageView. Export renders through gpuImage instead,
        // whose base is a 480x480 blur group at radius 0, which resetFilter later pairs with the
        // colour filter.
        gpuFilter = ShortVideoFilter.createFilter(filterType, false, filterKind, filterStrength, RenrenApplication.getContext());
        backSurfaceView.setFilter(gpuFilter);
        blurFilter = ShortVideoFilter.createBlurGroup(480, 480, 16, 0.0f);
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        gpuImage.setBaseFilter(blurFilter);
        new StringBuilder("middle_state==").append(middleState).append("  inner_from == ")
                .append(viewModel.getString("inner_from"));
        audioBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT) * 2;
        new StringBuilder("PreviewBaseView initUI inner_from = ").append(viewModel.getString("inner_from"));
        // A clip that comes from cutting has no recorded pieces. Its frames are played by index
        // through restartPlayback, and neither frameOffsets nor playlist is built.
        if ("cutvideo".equals(viewModel.getString("inner_from"))) {
            isCutVideo = true;
            if (!backward) {
                sequenceMode = 0;
            } else {
                sequenceMode = 1;
                reversed = true;
            }
            restartPlayback();
        } else {
            isCutVideo = false;
            // Recorded pieces give both the frame order, through getFrameOffsets, and the
            // per-piece WAV names, so the two lists are built from the same pieces in the same
            // direction.
            recordPieces = viewModel.loadPieces(viewModel.getString("inputDirectory"));
            if (!backward) {
                sequenceMode = 0;
                frameOffsets = PreviewUtils.getFrameOffsets(recordPieces, PreviewUtils.SequenceMode.ASC);

            } else {
                sequenceMode = 1;
                frameOffsets = PreviewUtils.getFrameOffsets(recordPieces, PreviewUtils.SequenceMode.DESC);
                reversed = true;
            }
            // A fragment that builds its view a second time appends to the existing list instead
            // of starting a new one.
            if (playlist == null) {
                playlist = new LinkedList<String>();
            }
            if (sequenceMode == 0) {
                for (int i = 0; i < recordPieces.size(); ++i) {
                    RecordPiece piece = recordPieces.get(i);
                    String wavFilePath = piece.audio_file_name;
                    playlist.add(wavFilePath);
                }
            } else {
                // Backward lists each piece's reverse WAV, last piece first, by its name in
                // cacheDir, as switchSequence does.
                for (int i = recordPieces.size() - 1; i >= 0; --i) {
                    RecordPiece piece = recordPieces.get(i);
                    String wavFilePath = piece.pieceId + ".rev.wav";
                    playlist.add(wavFilePath);
                }
            }
            play();
        }
        // user_name and short_video_logo must be read before createWatermark runs below, because
        // it draws both into the new image.
        user_name = viewModel.getString("user_name");
        short_video_logo = viewModel.getInt("short_video_logo");
        watermarkPath = viewModel.getString("watermask_pic_path");
        File watermarkFile = new File(watermarkPath);
        if (!watermarkFile.exists()) {
            createWatermark();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // If decoding fails, watermark stays null and the ImageView keeps no image.
        watermark = BitmapFactory.decodeFile(watermarkPath, options);
        if (watermark != null) {
            imageView.setImageBitmap(watermark);
        }
        productManager = VideoProductManager.getInstance();
        productManager.setWatermarkPath(watermarkPath);
        progressValue = 0;
        // Posted rather than set directly, so the play button's visibility follows paused after
        // the playback calls above have run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                btnPlay.setVisibility(paused ? View.VISIBLE : View.INVISIBLE);
            }
        });

    }

    /**
     * Renders cacheDir/0.jps 25 times with a rising blur radius and saves the results as
     * i.desc.blur.jps: i=0 uses 0.04, i=12 uses 0.52, i=24 uses 1.0. The progress dialog moves by
     * 4 per cent per step. It changes the shared blurFilter and gpuImage and runs on
     * switchSequence's worker thread.
     */
    private void blurCachedFrames() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + "0" + ".jps", options);
        for (int i = 0; i < 25; i++) {
            String blurSaveJPGPath = cacheDir + i + ".desc.blur.jps";
            float blurRadius = (i + 1) * 1.0f / 25;
            blurFilter = ShortVideoFilter.setBlurRadius(blurFilter, blurRadius);
            gpuImage.saveFilteredBitmap(bitmap, blurSaveJPGPath);
            DialogManager.updateProgress((i + 1) * 100 / 25, handler);
        }
    }

    /**
     * Same 25-step blur as blurCachedFrames, used for cut clips. The CutVideoEntity instance it
     * fetches is not used.
     */
    private void blurCachedFramesAfterCut() {
        CutVideoEntity.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + "0" + ".jps", options);
        for (int i = 0; i < 25; i++) {
            String blurSaveJPGPath = cacheDir + i + ".desc.blur.jps";
            float blurRadius = (i + 1) * 1.0f / 25;
            blurFilter = ShortVideoFilter.setBlurRadius(blurFilter, blurRadius);
            gpuImage.saveFilteredBitmap(bitmap, blurSaveJPGPath);
            DialogManager.updateProgress((i + 1) * 100 / 25, handler);
        }
    }

    /**
     * Exports a cut clip. Preview audio and threads are stopped first so playback does not keep
     * running during the export. Source 1 creates the progress dialog once, and with musicOn off
     * the export gets no background music.
     */
    private void synthesizeCutVideo() {
        synthesizing = true;
        isFinished = true;
        releaseAudio();
        releaseReverseAudio();
        stop();
        if (selectSource == 1 && progressDialog == null) {
            AlertDialog.Builder builder = DialogManager.createDialogBuilder(getHostActivity(), handler, Integer.valueOf(100), false);
            progressBar = DialogManager.progressBar;
            DialogManager.dialog = progressDialog = builder.create();
            progressDialog.show();
        }
        if (!musicOn) {
            backMusicPath = null;
        }
        CutVideoEntity.getInstance();
        // sourcePath must contain a '/'; otherwise substring(0, -1) throws. For "/sdcard/v/a.mp4"
        // the cover path becomes "/sdcard/v/" plus the millisecond time plus ".jps".
        outputPath = sourcePath.substring(0, sourcePath.lastIndexOf("/")) + "/" + System.currentTimeMillis() + ".jps";
        int duration = CutVideoEntity.getInstance().getFrameCount();
        String fileName = cacheDir + "tmp.mp4";
        if (selectSource == 2) {
            taskId = productManager.startTask(true, filterType, cacheDir, genDir, recordPieces, sequenceMode, outputPath, backward, noAudio, musicOn, audioPath, backMusicPath, sourcePath, filterKind, filterStrength, 25, duration,
                    CutVideoEntity.getInstance().getDuration(), 1000 * duration, 1000000);
        } else {
            ThreadUtils.setDialogMessage(handler, progressDialog, "正在合成视频...");
        }
        final VideoSynthesis avSynthesis = new VideoSynthesis();
        // Starts after 500 ms. With selectSource 2 the frame loop is skipped and the finished
        // result is posted at once, while the export runs inside VideoProductManager.
        ThreadUtils.startThread(new Runnable() {
            @Override
            public void run() {
                if (selectSource != 2) {
                    frameCount = 0;
                    int total = CutVideoEntity.getInstance().getFrameCount();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    int[] pixels = null;
                    for (int i = 0; i < total; i++) {
                        // Backward reads frames from the last one: with total 50, i=0 reads frame
                        // 49 and i=49 reads frame 0.
                        int index = backward ? total - 1 - i : i;
                        Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + index + ".jps", options);
                        if (bitmap == null) {
                            continue;
                        }
                        // The pixel array is sized once from the first frame that decodes, so
                        // every later frame must have the same size.
                        if (pixels == null) {
                            pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                        }
                        // the first frame also becomes the cover image
                        extractFrame(bitmap, pixels, 1.0F, outputPath, true, i == 0);
                        // Progress counts converted frames, not loop steps. With 50 frames and 2
                        // missing, the last update shows 96, and the final postProgress then
                        // reports 100.
                        DialogManager.updateProgress(frameCount * 100 / total, handler);
                    }
                }
                postProgress(outputPath, sourcePath, 100, true);
                synthesizing = false;
            }
        }, 500L, null);
    }

    /**
     * Where the cut-clip frame worker begins: the last index when playing backward, for example 99
     * of 100 frames, and 0 otherwise.
     */
    private int getStartFrame() {
        if (backward) {
            return CutVideoEntity.getInstance().getFrameCount() - 1;
        } else {
            return 0;
        }
    }


    /**
     * Drops the preview filter reference, calling prepareBlend first on blend groups, and gives
     * gpuImage a fresh filter for the current filterType and crop settings. gpuFilter stays null
     * until applyFilterAsync's posted step creates a new one.
     */
    private void resetFilter() {
        if (gpuFilter != null) {
            if (gpuFilter instanceof GPUImageFilterGroupNewBlend) {
                ((GPUImageFilterGroupNewBlend) gpuFilter).prepareBlend();
            }
            gpuFilter = null;
        }
        GPUImageFilterNew filter = ShortVideoFilter.createFilter(filterType, false, filterKind, filterStrength, getActivity());
        gpuImage.setFilter(filter);
    }

    /**
     * Same flow as synthesizeCutVideo for recorded pieces, with the frame total and audio length
     * taken from the RecordPiece list.
     */
    private void synthesizeRecording() {
        synthesizing = true;
        isFinished = true;
        releaseAudio();
        releaseReverseAudio();
        stop();
        if (selectSource == 1 && progressDialog == null) {
            AlertDialog.Builder builder = DialogManager.createDialogBuilder(getHostActivity(), handler, Integer.valueOf(100), false);
            progressBar = DialogManager.progressBar;
            DialogManager.dialog = progressDialog = builder.create();
            progressDialog.show();
        }
        if (!musicOn) {
            backMusicPath = null;
        }
        final int duration = RecordPiece.getTotalFrames(recordPieces);
        long audioDuration = RecordPiece.getTotalDuration(recordPieces);

        outputPath = sourcePath.substring(0, sourcePath.lastIndexOf("/")) + "/" + System.currentTimeMillis() + ".jps";
        String fileName = cacheDir + "tmp.mp4";
        if (selectSource == 2) {
            taskId = productManager.startTask(false, filterType, cacheDir, genDir, recordPieces, sequenceMode, outputPath, backward, noAudio, musicOn, audioPath, backMusicPath, sourcePath, filterKind, filterStrength, 25, duration,
                    (int) audioDuration, 1000 * duration, 1000000);
            new StringBuilder("taskid=").append(taskId);
        } else {
            ThreadUtils.setDialogMessage(handler, progressDialog, "正在合成视频...");
        }

        ThreadUtils.startThread(new Runnable() {
            @Override
            public void run() {
                if (selectSource != 2) {
                    frameCount = 0;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    int[] pixels = null;
                    // Frames are read from cacheDir directly by index 0 to duration-1, not through
                    // frameOffsets, so the export order comes only from the backward flag.
                    for (int i = 0; i < duration; i++) {
                        int index = backward ? duration - 1 - i : i;
                        Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + index + ".jps", options);
                        if (bitmap == null) {
                            continue;
                        }
                        if (pixels == null) {
                            pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                        }
                        // the first frame also becomes the cover image
                        extractFrame(bitmap, pixels, 1.0F, outputPath, true, i == 0);
                        DialogManager.updateProgress(frameCount * 100 / duration, handler);
                    }
                }
                postProgress(outputPath, sourcePath, 100, true);
                synthesizing = false;
            }
        }, 500L, null);
    }

    /**
     * With frameOffsets null, this calls play, which then starts no workers. Otherwise it flips
     * paused. The audio workers do not read paused, so the AudioTrack is paused too; its streaming
     * writes then block once the buffer is full.
     */
    private void togglePlayback() {
        if (frameOffsets == null) {
            play();
            paused = false;
        } else {
            paused = !paused;

            if (audioTrack != null) {
                try {
                    if (paused) {
                        audioTrack.pause();
                    } else {
                        audioTrack.play();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Any previous track is released first. The new track is streaming 44.1 kHz stereo 16-bit,
     * which the workers assume when they skip a 44-byte header and write the rest unchanged.
     */
    private void startAudio() {
        releaseAudio();
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize, AudioTrack.MODE_STREAM);
    }

    AudioTrack reverseAudioTrack = null;
    byte[] reverseAudioBuffer = null;

    private void startReverseAudio() {
        releaseReverseAudio();
        reverseAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize, AudioTrack.MODE_STREAM);
    }

    /**
     * Flushes queued data, stops and releases the track, then nulls the field. A worker that
     * already copied the reference keeps using the old object.
     */
    private void releaseAudio() {
        if (audioTrack != null) {
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    private void releaseReverseAudio() {
        if (reverseAudioTrack != null) {
            reverseAudioTrack.flush();
            reverseAudioTrack.stop();
            reverseAudioTrack.release();
            reverseAudioTrack = null;
        }
    }

    /**
     * Starts the cut-clip workers without interrupting old ones, so callers call stop() first. The
     * delay is 100 ms if any thread field is set, 700 ms if playThread is null, and 500 ms during
     * an export. After stop(), playThread is null, so the delay is 700 ms.
     */
    final void restartPlayback() {
        btnPlay.setVisibility(View.INVISIBLE);
        long delay = 0;
        if (playThread != null || musicThread != null || reverseThread != null) {
            delay = 100;
        }
        if (playThread == null) {
            delay = 700;
        }
        if (synthesizing && isFinished) {
            delay = 500;
        }
        paused = false;//始终播放状态
        startPlayThread(delay);

        if (!noAudio) {
            startMusicThread(delay);
        }
        if (hasFilterMusic && musicOn) {
            startReverseThread(delay);
        }
    }

    // draws the logo and the "<user>  作品" caption into the watermark file
    private boolean createWatermark() {
        // 340x240 canvas. The logo is drawn at the top left at its own pixel size, and the caption
        // is drawn in white at size 40, centred on a baseline at y 212.
        Bitmap bitmap = Bitmap.createBitmap(340, 240, Bitmap.Config.ARGB_8888);
        TypedValue value = new TypedValue();
        // The raw resource lookup fills value.density, and that density is then used as the decode
        // target, so the logo is not rescaled for the screen.
        getResources().openRawResource(short_video_logo, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        Bitmap assetBitmap = BitmapFactory.decodeResource(getResources(), short_video_logo, opts);
        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        src.right = assetBitmap.getWidth();
        src.bottom = assetBitmap.getHeight();
        Rect target = new Rect();
        target.left = 0;
        target.top = 0;
        target.right = assetBitmap.getWidth();
        target.bottom = assetBitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(assetBitmap, src, target, paint);
        paint.setColor(0xffffffff);
        paint.setTextSize(40);
        String watermarkText = buildTitle(paint);
        float textWidth = paint.measureText(watermarkText);
        canvas.drawText(watermarkText, (340 - textWidth) / 2, 212, paint);
        try {
            File file = new File(watermarkPath);
            FileOutputStream fos = new FileOutputStream(file);
            // Saved as a lossless PNG at watermarkPath. setupUI then decodes it from there. The
            // return value reports only whether the write succeeded.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * When the fragment is detached, getActivity() is null, and the host activity is asked for
     * through the view model's trigger.
     */
    private Activity getHostActivity() {

        Activity cac = getActivity();
        if (cac == null) {
            cac = (Activity) viewModel.trigger.invoke(0x03000003, null, null);
        }
        return cac;
    }

    /**
     * Cycles sequenceMode over the enum's values. The first switch to backward rebuilds the
     * reverse playlist, runs the blur pass on a worker behind a dialog, and restarts playback from
     * the handler when it is done. Later switches only rebuild the playlist and restart.
     */
    private void switchSequence() {
        sequenceMode = (sequenceMode + 1) % PreviewUtils.SequenceMode.values().length;
        final PreviewUtils.SequenceMode side = PreviewUtils.SequenceMode.values()[sequenceMode];
        stop();
        if (!isCutVideo) {
            // Recorded pieces get a new frame order for the new direction; cut clips have none and
            // step frame indices by the backward flag instead.
            frameOffsets = PreviewUtils.getFrameOffsets(recordPieces, side);
        }
        if (sequenceMode == 1 && !reversed) {
            if (!isCutVideo) {
                playlist.clear();
                for (int i = recordPieces.size() - 1; i >= 0; --i) {
                    RecordPiece piece = recordPieces.get(i);
                    playlist.add(piece.pieceId + ".rev.wav");
                }
            }
            reversing.set(true);
            DialogManager.showProgressDialog(getActivity(), handler, 100, false);
            DialogManager.updateDialogText("正在反转处理...", handler);
            ThreadUtils.startThread(new Runnable() {
                @Override
                public void run() {
                    if (isCutVideo) {
                        blurCachedFramesAfterCut();
                    } else {
                        blurCachedFrames();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            reversing.set(false);
                            DialogManager.dismissDialog(handler);
                            if (isCutVideo) {
                                restartPlayback();
                            } else {
                                play();
                            }
                        }
                    });
                }
            }, 0L, null);
            // Set as soon as the worker is started, not when it finishes. reversing holds the
            // backward button off until the handler clears it.
            reversed = true;
        } else if (isCutVideo) {
            restartPlayback();
        } else {
            playlist.clear();
            if (sequenceMode == 0) {
                for (int i = 0; i < recordPieces.size(); ++i) {
                    RecordPiece piece = recordPieces.get(i);
                    String wavFilePath = piece.audio_file_name;
                    playlist.add(wavFilePath);
                }
            } else {
                for (int i = recordPieces.size() - 1; i >= 0; --i) {
                    RecordPiece piece = recordPieces.get(i);
                    String wavFilePath = piece.pieceId + ".rev.wav";
                    playlist.add(wavFilePath);
                }
            }
            play();
        }
    }

    /**
     * Shortens the user name until the caption fits 340 pixels at the paint's size. For a
     * 10-character name, the first shortened try keeps 8 characters plus "...", then 7, down to 0.
     * Once only "..." is left it returns, even if that is still too wide.
     */
    private String buildTitle(Paint textPaint) {
        String titleStr = user_name + "  作品";
        float textWidth = textPaint.measureText(titleStr);
        int nameLength = user_name.length();
        int i = 1;
        while (textWidth > 340) {
            titleStr = user_name.substring(0, nameLength - 1 - i) + "...  作品";
            textWidth = textPaint.measureText(titleStr);
            if (++i > nameLength - 1) {
                return titleStr;
            }
        }
        return titleStr;
    }

    /**
     * Same toggle as togglePlayback, without the branch that starts playback.
     */
    private void pause() {
        paused = !paused;

        if (audioTrack != null) {
            try {
                if (paused) {
                    audioTrack.pause();
                } else {
                    audioTrack.play();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cut-clip frame worker. It walks indices from getStartFrame by +1 or -1 while they stay
     * within 0 to total-1; backward with total 3 shows 2, 1, 0. Each decoded frame is handed to
     * the view on the handler, and a missing frame is skipped but still takes its 40 ms.
     */
    private void startPlayThread(long delay) {
        playThread = ThreadUtils.startThread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                int total = CutVideoEntity.getInstance().getFrameCount();
                int step = backward ? -1 : 1;
                try {
                    for (int index = getStartFrame(); index >= 0 && index < total; index += step) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        while (paused) {
                            Thread.sleep(50);
                        }
                        final Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + index + ".jps", options);
                        if (bitmap != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    backSurfaceView.setImage(bitmap);
                                }
                            });
                        }
                        // 25 frames per second
                        Thread.sleep(40);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                videoFinished = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        btnPlay.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, delay, null);
    }

    /**
     * startAudio runs on the caller's thread before the worker starts, so the worker picks up the
     * new track. The direction is read when the worker runs: backward plays revWavPath and forward
     * plays wavPath.
     */
    private void startMusicThread(long delay) {
        startAudio();
        musicThread = ThreadUtils.startThread(new Runnable() {
            @Override
            public void run() {
                AudioTrack track = audioTrack;
                if (track == null) {
                    return;
                }
                File file;
                if (backward) {
                    revWavFile = new File(revWavPath);
                    file = revWavFile;
                } else {
                    wavFile = new File(wavPath);
                    file = wavFile;
                }
                InputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    // skip the 44-byte WAV header
                    stream.skip(44);
                    audioBuffer = new byte[audioBufferSize];
                    track.play();
                    int read;
                    // This loop does not look at paused. Only a paused AudioTrack, blocking write,
                    // holds it back. audioFinished is set only after a full read without an
                    // exception.
                    while ((read = stream.read(audioBuffer)) > 0) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        track.write(audioBuffer, 0, read);
                    }
                    audioFinished = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, delay, null);
    }

    /**
     * Frame worker for recorded pieces. It iterates the frameOffsets list current when it runs and
     * decodes frame offset[1] from cacheDir. An empty list ends it at once with videoFinished set.
     */
    private void startPlayThreadRev(long delay) {
        playThread = ThreadUtils.startThread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                LinkedList<int[]> offsets = frameOffsets;
                if (offsets == null) {
                    return;
                }
                frameOffsetIterator = offsets.iterator();
                try {
                    while (frameOffsetIterator.hasNext()) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        while (paused) {
                            Thread.sleep(50);
                        }
                        int[] offset = frameOffsetIterator.next();
                        final Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + offset[1] + ".jps", options);
                        if (bitmap != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    backSurfaceView.setImage(bitmap);
                                }
                            });
                        }
                        // 25 frames per second
                        Thread.sleep(40);
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                videoFinished = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        btnPlay.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, delay, null);
    }

    /**
     * Plays the playlist WAVs, named in cacheDir, back to back on one track, each after its
     * 44-byte header, so all pieces must share the track's format. A missing or unreadable file
     * ends the whole playlist through the catch. Each stream is closed in finally, also on an
     * interrupt return.
     */
    private void startMusicThreadRev(long delay) {
        startAudio();
        musicThread = ThreadUtils.startThread(new Runnable() {
            @Override
            public void run() {
                AudioTrack track = audioTrack;
                if (track == null) {
                    return;
                }
                try {
                    track.play();
                    for (String path : playlist) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        wavFile = new File(cacheDir + path);
                        InputStream stream = new FileInputStream(wavFile);
                        try {
                            // skip the 44-byte WAV header
                            stream.skip(44);
                            audioBuffer = new byte[audioBufferSize];
                            int read;
                            while ((read = stream.read(audioBuffer)) > 0) {
                                if (Thread.currentThread().isInterrupted()) {
                                    return;
                                }
                                track.write(audioBuffer, 0, read);
                            }
                        } finally {
                            stream.close();
                        }
                    }
                    audioFinished = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay, null);
    }

    /**
     * Plays the filter's background music from backMusicPath on its own track alongside the piece
     * audio, so the two are heard together. It ends at once if there is no path, and plays the
     * file only once.
     */
    private void startReverseThread(long delay) {
        releaseReverseAudio();
        reverseAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize, AudioTrack.MODE_STREAM);
        reverseThread = ThreadUtils.startThread(new Runnable() {
            @Override
            public void run() {
                AudioTrack track = reverseAudioTrack;
                if (track == null || backMusicPath == null) {
                    return;
                }
                InputStream stream = null;
                try {
                    stream = new FileInputStream(backMusicPath);
                    // skip the 44-byte WAV header
                    stream.skip(44);
                    reverseAudioBuffer = new byte[audioBufferSize];
                    track.play();
                    int read;
                    while ((read = stream.read(reverseAudioBuffer)) > 0) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        track.write(reverseAudioBuffer, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, delay, null);
    }

    /**
     * Shows a blocking dialog and sets filterBusy, then after 200 ms switches filterType, the
     * music path and the export renderer on a worker. The handler step builds the preview filter,
     * clears filterBusy, and restarts playback so the sound choice follows the new filter.
     */
    private void applyFilterAsync(final FilterType filterCode) {
        btnPlay.setVisibility(View.INVISIBLE);
        TextView promptView = new TextView(getActivity());
        ProgressBar progress = new ProgressBar(getActivity());
        LinearLayout con_layout = new LinearLayout(getActivity());
        con_layout.setOrientation(LinearLayout.VERTICAL);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        promptView.setGravity(Gravity.CENTER);
        con_layout.addView(progress);
        con_layout.addView(promptView);
        DialogManager.showCustomDialog(getActivity(), handler, con_layout, false);
        DialogManager.updateDialogText("正在应用滤镜...", handler);
        filterBusy = true;
        ThreadUtils.startThread(new Runnable() {
            @Override
            public void run() {
                filterType = filterCode;
                // Choosing NORMAL turns hasFilterMusic off but leaves backMusicPath as it was.
                // startReverseThread is skipped because of the flag, not the path.
                hasFilterMusic = filterCode != FilterType.NORMAL;
                if (hasFilterMusic) {
                    filterMusicName = FilterPackageMusicName.getMusicName(filterCode);
                    backMusicPath = ShortVideoMediaManager.getMusicPath(filterMusicName);
                }
                resetFilter();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        gpuFilter = ShortVideoFilter.createFilter(filterType, false, filterKind, filterStrength, RenrenApplication.getContext());
                        backSurfaceView.setFilter(gpuFilter);
                        filterBusy = false;
                        DialogManager.dismissDialog(handler);
                        stop();
                        if (isCutVideo) {
                            restartPlayback();
                        } else {
                            play();
                        }
                    }
                });
            }
        }, 200L, null);
    }

    /**
     * Builds the same spinner-and-text dialog layout as applyFilterAsync and sets its text to
     * title.
     */
    private void showProgress(String title) {
        TextView promptView = new TextView(getActivity());
        ProgressBar progress = new ProgressBar(getActivity());
        LinearLayout con_layout = new LinearLayout(getActivity());
        con_layout.setOrientation(LinearLayout.VERTICAL);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        promptView.setGravity(Gravity.CENTER);
        con_layout.addView(progress);
        con_layout.addView(promptView);
        DialogManager.showCustomDialog(getActivity(), handler, con_layout, false);
        DialogManager.updateDialogText(title, handler);
    }

    /**
     * Starts the workers for recorded pieces. stop() nulls playThread before the delay check, so
     * the delay is 700 ms in every case. Empty frameOffsets returns with the old workers stopped
     * and the play button hidden.
     */
    final void play() {
        btnPlay.setVisibility(View.INVISIBLE);
        long delay = 0;
        if (playThread != null || musicThread != null || reverseThread != null) {
            delay = 100;
            stop();
        }
        if (playThread == null) {
            delay = 700;
        }
        paused = false;

        if (frameOffsets != null) {
            if (frameOffsets.isEmpty()) {
                return;
            }
            videoFinished = false;
            audioFinished = false;
            startPlayThreadRev(delay);
            if (!noAudio) {
                startMusicThreadRev(delay);
            }
            if (hasFilterMusic && musicOn) {
                startReverseThread(delay);
            }
        }
    }

    /**
     * Interrupts the workers and forgets them without waiting, so an old worker may still post one
     * frame after this returns. The AudioTracks are not released here; startAudio and
     * startReverseThread replace them when the workers restart.
     */
    final void stop() {
        try {
            if (playThread != null) {
                playThread.interrupt();
                playThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (musicThread != null) {
                musicThread.interrupt();
                musicThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (reverseThread != null) {
                reverseThread.interrupt();
                reverseThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paused = false;
    }

    /**
     * Registers the fragment with the view model so the view model can reach invoke. Must run
     * before onCreateView.
     */
    public final Fragment bindViewModel(PreviewViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.registCallback(this);
        return this;
    }

    /**
     * The plug-in module's name for bindViewModel. Must be called before the fragment creates its
     * view.
     */
    public final Fragment attachViewModel(PreviewViewModel previewViewModel) {
        viewModel = previewViewModel;
        viewModel.registCallback(this);
        return this;
    }

    /**
     * 0x01000010 is passed on to the view model's trigger. 0x03000002 returns the Bundle that
     * setupUI reads back as middle_state. Any other code returns null.
     */
    @Override
    public Object invoke(int what, Object arg1, Object arg2) {
        if (what != 0x01000010) {
            if (what != 0x03000002) {
                return null;
            }
            Bundle state = new Bundle();
            state.putBoolean("mute", noAudio);
            state.putBoolean("music", musicOn);
            state.putBoolean("backward", backward);
            state.putInt("filter_type", filterCode);
            state.putString("backmusicpath", backMusicPath);
            state.putString("audioPath", audioPath);
            return state;
        }
        viewModel.trigger.invoke(0x01000010, null, null);
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout resource id comes from the view model by name. A null inflation result
        // returns before setupUI, so none of the views or threads are set up.
        int layoutId = viewModel.getInt("shortvideo_fragment_preview");
        View contentView = inflater.inflate(layoutId, container, false);
        if (contentView == null) {
            return null;
        }
        setupUI(contentView);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        if (view == btnBack) {
            stop();
            viewModel.dispatch(0x01000001, view, null);
        } else if (view == frameLayout || view == btnPlay) {
            // For a cut clip, only paused and the audio track are flipped; the workers keep
            // running and poll paused.
            if (isCutVideo) {
                paused = !paused;
                if (audioTrack != null) {
                    try {
                        if (paused) {
                            audioTrack.pause();
                        } else {
                            audioTrack.play();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (frameOffsets == null) {
                    play();
                    paused = false;
                } else {
                    paused = !paused;
                    if (audioTrack != null) {
                        try {
                            if (paused) {
                                audioTrack.pause();
                            } else {
                                audioTrack.play();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The play button is shown exactly while the preview is paused, after either branch
            // above.
            if (paused) {
                btnPlay.setVisibility(View.VISIBLE);
            } else {
                btnPlay.setVisibility(View.INVISIBLE);
            }
        } else if (view == btnNormal) {
            // Each filter button returns early while a filter is being applied, which also skips
            // the dispatch at the end of onClick. Otherwise it selects only itself, sets
            // filterCode, and starts the change.
            if (filterBusy) {
                return;
            }
            btnNormal.setSelected(true);
            btnBlackWhite.setSelected(false);
            btnBrightSun.setSelected(false);
            btnFilm.setSelected(false);
            btnLomo.setSelected(false);
            btnOldDays.setSelected(false);
            btnSmear.setSelected(false);
            // NORMAL has no background music, so the music button is cleared and disabled. The
            // other filters re-enable it with the current musicOn state.
            btnMusic.setSelected(false);
            btnMusic.setEnabled(false);
            filterCode = 1;
            applyFilterAsync(FilterType.NORMAL);
        } else if (view == btnBlackWhite) {
            if (filterBusy) {
                return;
            }
            btnNormal.setSelected(false);
            btnBlackWhite.setSelected(true);
            btnBrightSun.setSelected(false);
            btnFilm.setSelected(false);
            btnLomo.setSelected(false);
            btnOldDays.setSelected(false);
            btnSmear.setSelected(false);
            btnMusic.setSelected(musicOn);
            btnMusic.setEnabled(true);
            filterCode = 2;
            applyFilterAsync(FilterType.BLACKWHITE_VIDEO);
        } else if (view == btnBrightSun) {
            if (filterBusy) {
                return;
            }
            btnNormal.setSelected(false);
            btnBlackWhite.setSelected(false);
            btnBrightSun.setSelected(true);
            btnFilm.setSelected(false);
            btnLomo.setSelected(false);
            btnOldDays.setSelected(false);
            btnSmear.setSelected(false);
            btnMusic.setSelected(musicOn);
            btnMusic.setEnabled(true);
            filterCode = 3;
            applyFilterAsync(FilterType.SUNNY_VIDEO);
        } else if (view == btnFilm) {
            if (filterBusy) {
                return;
            }
            btnNormal.setSelected(false);
            btnBlackWhite.setSelected(false);
            btnBrightSun.setSelected(false);
            btnFilm.setSelected(true);
            btnLomo.setSelected(false);
            btnOldDays.setSelected(false);
            btnSmear.setSelected(false);
            btnMusic.setSelected(musicOn);
            btnMusic.setEnabled(true);
            filterCode = 4;
            applyFilterAsync(FilterType.FILM_VIDEO);
        } else if (view == btnLomo) {
            if (filterBusy) {
                return;
            }
            btnNormal.setSelected(false);
            btnBlackWhite.setSelected(false);
            btnBrightSun.setSelected(false);
            btnFilm.setSelected(false);
            btnLomo.setSelected(true);
            btnOldDays.setSelected(false);
            btnSmear.setSelected(false);
            btnMusic.setSelected(musicOn);
            btnMusic.setEnabled(true);
            filterCode = 5;
            applyFilterAsync(FilterType.LOMO_VIDEO);
        } else if (view == btnOldDays) {
            if (filterBusy) {
                return;
            }
            btnNormal.setSelected(false);
            btnBlackWhite.setSelected(false);
            btnBrightSun.setSelected(false);
            btnFilm.setSelected(false);
            btnLomo.setSelected(false);
            btnOldDays.setSelected(true);
            btnSmear.setSelected(false);
            btnMusic.setSelected(musicOn);
            btnMusic.setEnabled(true);
            filterCode = 6;
            applyFilterAsync(FilterType.PAST_VIDEO);
        } else if (view == btnSmear) {
            if (filterBusy) {
                return;
            }
            btnNormal.setSelected(false);
            btnBlackWhite.setSelected(false);
            btnBrightSun.setSelected(false);
            btnFilm.setSelected(false);
            btnLomo.setSelected(false);
            btnOldDays.setSelected(false);
            btnSmear.setSelected(true);
            btnMusic.setSelected(musicOn);
            btnMusic.setEnabled(true);
            filterCode = 7;
            applyFilterAsync(FilterType.SMEAR_VIDEO);
        } else if (view == btnBackward) {
            new StringBuilder().append("btnBackward == ").append(backward);
            // Ignored while the backward frames are still being prepared, so the flag and the
            // playlist cannot change halfway through.
            if (reversing.get()) {
                return;
            }
            btnPlay.setVisibility(View.INVISIBLE);
            backward = !backward;
            btnBackward.setSelected(backward);
            switchSequence();
        } else if (view == btnNoAudio) {
            // Mute takes effect through the restart: restartPlayback and play start the
            // piece-audio worker only when noAudio is false.
            noAudio = !noAudio;
            btnNoAudio.setSelected(noAudio);
            stop();
            if (isCutVideo) {
                restartPlayback();
            } else {
                play();
            }
        } else if (view == btnNextStep) {
            // Export starts straight away with the current choices; filterBusy and reversing are
            // not checked on this path.
            if (isCutVideo) {
                synthesizeCutVideo();
            } else {
                synthesizeRecording();
            }
        } else if (view == btnMusic) {
            // musicOn flips even while the button is disabled for NORMAL. The new value takes
            // effect on the next restart and at export.
            musicOn = !musicOn;
            if (filterCode == 1) {
                btnMusic.setSelected(false);
                btnMusic.setEnabled(false);
            } else {
                btnMusic.setSelected(musicOn);
                btnMusic.setEnabled(true);
            }
            stop();
            if (isCutVideo) {
                restartPlayback();
            } else {
                play();
            }
        }
        // Every click that reaches the end is reported to the view model; the early returns for a
        // busy filter or a running reversal skip it.
        viewModel.dispatch(0x01000005, view, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Export workers read isCancelled to stop at their next frame. The preview filter is
        // dropped as it is in resetFilter.
        isCancelled = true;
        if (gpuFilter != null) {
            if (gpuFilter instanceof GPUImageFilterGroupNewBlend) {
                ((GPUImageFilterGroupNewBlend) gpuFilter).prepareBlend();
            }
            gpuFilter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Order: the audio tracks are released and the workers interrupted before the flags are
        // raised. Raising synthesizing and isFinished makes a later restartPlayback wait 500 ms.
        releaseAudio();
        releaseReverseAudio();
        stop();
        synthesizing = true;
        isFinished = true;
        try {
            synchronized (bitmapCache) {
                bitmapCache.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogManager.dismissDialog(handler);
        isFinished = true;
        fragmentPaused = true;
    }

    @Override
    public void onResume() {
        // Only isFinished and fragmentPaused are cleared. synthesizing stays as onPause left it,
        // and playback is not restarted here.
        super.onResume();
        isFinished = false;
        fragmentPaused = false;
    }

    // Accessors the worker runnables PreviewBaseView$N call.
    static int callGetStartFrame(PreviewBaseView view) {
        return view.getStartFrame();
    }

    /** Sets the count of processed frames that export progress is computed from. */
    static void setFrameCount(PreviewBaseView view, int processed) {
        // Export workers set this to the number of frames done, and progress is then computed from
        // that count.
        view.frameCount = processed;
    }

    static void callResetFilter(PreviewBaseView view) {
        view.resetFilter();
    }

    static void callExtractFrame(PreviewBaseView view, Bitmap bitmap, int[] pixels, float progressplus, String path, boolean encode, boolean saveToDisk) {
        view.extractFrame(bitmap, pixels, progressplus, path, encode, saveToDisk);
    }

    static void callStartAudio(PreviewBaseView view) {
        view.startAudio();
    }

    static void callStartReverseAudio(PreviewBaseView view) {
        view.startReverseAudio();
    }

    static void extractFrame(PreviewBaseView view, Bitmap bitmap, int[] pixels, float progressplus, String path, boolean encode, boolean saveToDisk) {
        view.extractFrame(bitmap, pixels, progressplus, path, encode, saveToDisk);
    }

    static void postProgress(PreviewBaseView view, String synthesisPath, String savePath, int progress, boolean finished) {
        view.postProgress(synthesisPath, savePath, progress, finished);
    }

    /**
     * Resets the export filter on gpuImage, like callResetFilter, so a render pass starts from a
     * fresh filter for the current filterType.
     */
    static void beginFilterRender(PreviewBaseView view) {
        view.resetFilter();
    }

    /** A preview that is not playable stays paused until playback is restarted. */
    static void setPlayable(PreviewBaseView view, boolean playable) {
        view.paused = !playable;
    }

    /**
     * Raises or clears the same flag that makes filter clicks return early.
     */
    static void setRendering(PreviewBaseView view, boolean rendering) {
        view.filterBusy = rendering;
    }

    static void setProgressMax(PreviewBaseView view, int max) {
        // Only the dialog created for selectSource 1 sets progressBar, so without that dialog the
        // call does nothing.
        if (view.progressBar != null) {
            view.progressBar.setMax(max);
        }
    }

    static void setProgressValue(PreviewBaseView view, int value) {
        // Stores the value on the calling thread and hands the bar update to ThreadUtils with the
        // fragment's handler.
        view.progressValue = value;
        ThreadUtils.setProgress(view.handler, view.progressBar, value);
    }
}
