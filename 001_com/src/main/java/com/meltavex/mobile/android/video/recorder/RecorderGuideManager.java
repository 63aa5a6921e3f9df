/*
 * Shows first-run coaching overlays on the recorder screen in a FullScreenGuideView, with two
 * SharedPrefHelper flags remembering which guides were seen. The constructor builds the overlay
 * when either flag is still true. If the global flag is true, it also shows the overlay and queues
 * four steps that add the take-photo, upload, sticker and filter-switch hints one second apart.
 * Each step adds a vertical LinearLayout of icon and text and fades it in, but returns early once
 * dismissed is set or the overlay is closed. showRecordingGuide sets dismissed, so steps still
 * queued do nothing, and it adds a hint whose tap is passed on to the container's capture button.
 */
package com.meltavex.mobile.android.video.recorder;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.video.edit.view.RecorderStopView;

import java.util.ArrayList;

/**
 * 向导集中管理
 */
public class RecorderGuideManager {
    /**
     * Created by init and null until then; package-private so RecorderGuideManager$6 and $8 can
     * dismiss it.
     */
    FullScreenGuideView guideView;
    FrameLayout container;
    /**
     * The current overlay click target: showTakePhotoGuide installs RecorderGuideManager$6 and
     * showRecordingGuide installs $8. The other guides pass on whatever it holds when they run,
     * and background taps read it at tap time.
     */
    View.OnClickListener clickListener;
    /**
     * Only showRecordingGuide sets this, and nothing clears it; the queued guide steps check it
     * and do nothing once it is true.
     */
    boolean dismissed = false;

    private BaseActivity activity;


    /**
     * 保证顺序，逐步展示
     */
    private ArrayList<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Both flags default to true, so on first use the overlay is built and the step sequence
     * starts. If the global guide was seen but the recording guide was not, the overlay is only
     * built and waits for showRecordingGuide. If both were seen, nothing is created and guideView
     * stays null.
     */
    private RecorderGuideManager(FrameLayout container, BaseActivity activity) {
        this.container = container;
        this.activity = activity;
        boolean isFirstGlobalGuide = SharedPrefHelper.getBoolean("isFirstSeeShortVideo", true);
        boolean isRecordingGuide = SharedPrefHelper.getBoolean("isFirstSeeShortVideoRecording", true);
        if (isFirstGlobalGuide || isRecordingGuide) {
            init();
            if (isFirstGlobalGuide) {
                show();
            }
        }
    }

    private static boolean isFirstRecordingGuide() {

        return SharedPrefHelper.getBoolean("isFirstSeeShortVideoRecording", true);
    }

    /**
     * Does nothing once the recording guide has been acknowledged. Otherwise it marks the step
     * sequence dismissed, makes sure the overlay is showing and adds the recording hint near the
     * bottom.
     */
    private void showRecordingGuide() {
        boolean isRecordingGuide = SharedPrefHelper.getBoolean("isFirstSeeShortVideoRecording", true);
        if (!isRecordingGuide) {
            return;
        }
        dismissed = true;
        // A missing overlay, or one without a contentView, is rebuilt and shown; an existing
        // hidden overlay is shown again; a visible one is reused as it is.
        if (guideView == null || guideView.contentView == null) {
            init();
            guideView.show();
        } else if (!guideView.isShowing()) {
            guideView.show();
        }


        TextView recordingGuide = new TextView(activity);
        recordingGuide.setText("拍摄时间\n3~30秒");
        recordingGuide.setGravity(Gravity.CENTER);
        recordingGuide.setTextColor(Color.parseColor("#ffffff"));
        recordingGuide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ImageView recordingImageView = new ImageView(activity);
        final Drawable recordingHighlightImageViewDrawable = ContextCompat.getDrawable(activity, 2131234023);
        recordingImageView.setImageDrawable(recordingHighlightImageViewDrawable);
        //箭头
        ImageView arrowView = new ImageView(activity);
        final Drawable arrowDrawable = ContextCompat.getDrawable(activity, R.drawable.video_recorder_arrow);
        arrowView.setImageDrawable(arrowDrawable);
        arrowView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //时长
        TextView stayTimeTextView = new TextView(activity);
        stayTimeTextView.setText("0.0s");
        stayTimeTextView.setGravity(Gravity.CENTER);
        stayTimeTextView.setTextColor(Color.parseColor("#ffffff"));
        stayTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        LinearLayout viewGroup = new LinearLayout(activity);
        // This listener becomes the background tap target and is also the one handed to
        // addGuideView, replacing the take-photo guide's handler if that step has run.
        clickListener = new RecorderGuideManager$8(this, viewGroup);
        guideView.addGuideView(viewGroup, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, Methods.dpToPx(20), clickListener);

        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.setGravity(Gravity.CENTER_HORIZONTAL);

        viewGroup.addView(recordingGuide);
        viewGroup.addView(recordingImageView);
        viewGroup.addView(arrowView);
        viewGroup.addView(stayTimeTextView);

        // The highlight image fades in first, and the time-range text joins from the halfway
        // point.
        fadeInViews(recordingImageView, recordingGuide);

        // Margins are set only after addView, which gives each child LinearLayout.LayoutParams;
        // before that, getLayoutParams returns null for these views built in code.
        final LinearLayout.LayoutParams recordingGuideLayoutParam = (LinearLayout.LayoutParams) recordingImageView.getLayoutParams();
        recordingGuideLayoutParam.topMargin = Methods.dpToPx(10);
        recordingGuideLayoutParam.bottomMargin = Methods.dpToPx(20);
        recordingImageView.requestLayout();
        LinearLayout.LayoutParams numberAndDateLayoutParam = (LinearLayout.LayoutParams) stayTimeTextView.getLayoutParams();
        numberAndDateLayoutParam.topMargin = Methods.dpToPx(17);
        stayTimeTextView.requestLayout();
    }

    /**
     * Fades firstView in over 800 ms. secondView stays transparent until the value passes 0.5, about 400 ms
     * with this symmetric interpolator, then jumps to about 0.5 and follows along.
     */
    private void fadeInViews(View firstView, View secondView) {
        secondView.setVisibility(View.VISIBLE);
        firstView.setVisibility(View.VISIBLE);
        // Both views start fully transparent, so neither flashes before the first animation frame.
        firstView.setAlpha(0);
        secondView.setAlpha(0);

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new RecorderGuideManager$7(this, firstView, secondView));
        animator.start();
    }

    private void init() {
        guideView = new FullScreenGuideView(activity);
        guideView.setCancelable(false);
        // #cc000000 is black at alpha 0xcc, which is 204 of 255, or about 80% opaque.
        guideView.setBackgroundColor(Color.parseColor("#cc000000"));
        guideView.setOnBackgroundClickListener(new RecorderGuideManager$1(this));
    }

    /**
     * Posts each queued step on the overlay's contentView after i × 1000 ms, so the four guides
     * appear at 0, 1000, 2000 and 3000 ms in list order.
     */
    private void show() {
        guideView.show();
        pendingTasks.add(new RecorderGuideManager$2(this));
        pendingTasks.add(new RecorderGuideManager$3(this));
        pendingTasks.add(new RecorderGuideManager$4(this));
        pendingTasks.add(new RecorderGuideManager$5(this));
        int time = 1000;
        for (int i = 0; i < pendingTasks.size(); i++) {
            guideView.contentView.postDelayed(pendingTasks.get(i), time * i);
        }
    }

    private static int dpToPx(int value) {
        return Methods.dpToPx(value);
    }

    /**
     * Fourth queued step: returns if the overlay has been closed by then, for example by a tap
     * handled in RecorderGuideManager$6. Otherwise it adds the filter-swipe hint centered on
     * screen.
     */
    public final void showFilterSwitchGuide() {
        if (!guideView.isShowing()) {
            return;
        }

        //交互图标
        ImageView filterImageView = new ImageView(activity);
        final Drawable filterDrawable = ContextCompat.getDrawable(activity, R.drawable.video_recording_filter);
        filterImageView.setImageDrawable(filterDrawable);

        //交互文字
        TextView filterTextView = new TextView(activity);

        filterTextView.setText("左右滑动\n切换滤镜");
        filterTextView.setTextColor(Color.parseColor("#ffffff"));

        filterTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        final LinearLayout viewGroup = new LinearLayout(activity);
        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.setGravity(Gravity.CENTER_HORIZONTAL);


        // Fading starts before the views join viewGroup; the alpha values set here carry over once
        // the views are attached.
        fadeInViews(filterImageView, filterTextView);

        guideView.addGuideView(viewGroup, Gravity.CENTER, 0, 0, 0, 0, clickListener);

        viewGroup.addView(filterImageView);
        viewGroup.addView(filterTextView);

        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) filterTextView.getLayoutParams();
        // The converted 37 dp value is halved by the right shift and rounded down, so 75 px
        // becomes 37 px.
        textParams.topMargin = Methods.dpToPx(37) >> 1;
        filterTextView.requestLayout();
    }

    /**
     * Third queued step: adds the sticker hint, anchored bottom-right, and reuses the current
     * clickListener; it returns early if the overlay is no longer showing.
     */
    public final void showAddStickerGuide() {
        if (!guideView.isShowing()) {
            return;
        }

        //贴纸
        ImageView stickerImageView = new ImageView(activity);
        final Drawable stickerDrawable = ContextCompat.getDrawable(activity, R.drawable.video_recording_smile);
        stickerImageView.setImageDrawable(stickerDrawable);

        //贴纸文字
        TextView stickerTextView = new TextView(activity);
        stickerTextView.setText("对准人脸\n添加贴纸");
        stickerTextView.setTextColor(Color.parseColor("#ffffff"));
        stickerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);


        final ImageView disableDrawable = new ImageView(activity);
        final Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.video_recording_effect_disable);
        disableDrawable.setImageDrawable(drawable);

        // 进行一个综合的布局，做成一个纵向线性布局，然后居于屏幕底部，加到引导里面
        final LinearLayout viewGroup = new LinearLayout(activity);
        guideView.addGuideView(viewGroup, Gravity.BOTTOM| Gravity.RIGHT,0,0
                , Methods.dpToPx(34), Methods.dpToPx(64), clickListener);

        // 最外层布局进行一些设置
        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.setGravity(Gravity.CENTER_HORIZONTAL);
        // 给布局进行赋值
        viewGroup.addView(stickerTextView);
        viewGroup.addView(stickerImageView);
        viewGroup.addView(disableDrawable);

        fadeInViews(stickerImageView, stickerTextView);
        // 调整贴纸的上边距
        LinearLayout.LayoutParams stickerParams = (LinearLayout.LayoutParams) stickerImageView.getLayoutParams();
        stickerParams.topMargin = Methods.dpToPx(10);
        stickerImageView.requestLayout();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) disableDrawable.getLayoutParams();
        layoutParams.topMargin=Methods.dpToPx(10);
        disableDrawable.requestLayout();
    }

    /**
     * Second queued step: adds the album-upload hint, anchored bottom-left, with the same early
     * return and the current clickListener.
     */
    public final void showUploadGuide() {
        if (!guideView.isShowing()) {
            return;
        }

        //相册icon
        ImageView galleryImageView = new ImageView(activity);
        final Drawable stickerDrawable = ContextCompat.getDrawable(activity, R.drawable.video_recording_smile);
        galleryImageView.setImageDrawable(stickerDrawable);

        //相册文字
        TextView stickerTextView = new TextView(activity);
        stickerTextView.setText("从相册上传\n视频或者照片");
        stickerTextView.setTextColor(Color.parseColor("#ffffff"));
        stickerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        //小箭头
        ImageView litArrowImage = new ImageView(activity);
        final Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.video_recording_photo_arrow);
        litArrowImage.setImageDrawable(drawable);

        // 进行一个综合的布局，做成一个纵向线性布局，然后居于屏幕底部，加到引导里面
        final LinearLayout viewGroup = new LinearLayout(activity);
        guideView.addGuideView(viewGroup, Gravity.BOTTOM| Gravity.LEFT,Methods.dpToPx(24),0
                , 0, Methods.dpToPx(64), clickListener);

        // 最外层布局进行一些设置
        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.setGravity(Gravity.CENTER_HORIZONTAL);
        // 给布局进行赋值
        viewGroup.addView(stickerTextView);
        viewGroup.addView(galleryImageView);
        viewGroup.addView(litArrowImage);

        fadeInViews(galleryImageView, stickerTextView);
        // 调整相册图标的上边距
        LinearLayout.LayoutParams stickerParams = (LinearLayout.LayoutParams) galleryImageView.getLayoutParams();
        stickerParams.topMargin = Methods.dpToPx(10);
        galleryImageView.requestLayout();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) litArrowImage.getLayoutParams();
        layoutParams.topMargin=Methods.dpToPx(10);
        litArrowImage.requestLayout();
    }

    /**
     * First queued step: installs RecorderGuideManager$6 as clickListener before adding its
     * layout. The later steps therefore pass that listener on, and a background tap closes the
     * whole guide and marks it seen.
     */
    public final void showTakePhotoGuide() {
        if (!guideView.isShowing()) {
            return;
        }

        //相机icon
        ImageView capturePhotoImage = new ImageView(activity);
        final Drawable captureDrawable = ContextCompat.getDrawable(activity, R.drawable.video_recording_smile);
        capturePhotoImage.setImageDrawable(captureDrawable);

        //相机文字
        TextView captureTextView = new TextView(activity);
        captureTextView.setText("点击拍摄视频");
        captureTextView.setTextColor(Color.parseColor("#ffffff"));
        captureTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        RecorderStopView recorderStopView = new RecorderStopView(activity);


        // 进行一个综合的布局，做成一个纵向线性布局，然后居于屏幕底部，加到引导里面
        final LinearLayout viewGroup = new LinearLayout(activity);
        clickListener = new RecorderGuideManager$6(this);
        guideView.addGuideView(viewGroup, Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL,0,0
                , 0, Methods.dpToPx(50), clickListener);

        // 最外层布局进行一些设置
        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.setGravity(Gravity.CENTER_HORIZONTAL);

        // 给布局进行赋值
        viewGroup.addView(captureTextView);
        viewGroup.addView(capturePhotoImage);
        viewGroup.addView(recorderStopView);

        fadeInViews(capturePhotoImage, captureTextView);
        // 调整相机图标的上边距
        LinearLayout.LayoutParams captureParams = (LinearLayout.LayoutParams) capturePhotoImage.getLayoutParams();
        captureParams.topMargin = Methods.dpToPx(10);
        capturePhotoImage.requestLayout();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recorderStopView.getLayoutParams();
        layoutParams.topMargin=Methods.dpToPx(10);
        // The stop view gets an explicit size of 65 dp by 65 dp.
        layoutParams.height = Methods.dpToPx(65);
        layoutParams.width = Methods.dpToPx(65);
        recorderStopView.requestLayout();
    }
}
