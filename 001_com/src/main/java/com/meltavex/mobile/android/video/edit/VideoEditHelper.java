package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.video.IFilterChange;
import com.meltavex.mobile.android.video.edit.view.VideoClickLayerView;
import com.meltavex.mobile.android.video.entity.ChartConfig;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.recorder.FilterModel;
import com.meltavex.mobile.android.video.utils.FilterDataHelper;
import com.meltavex.mobile.android.view.apng.imageaware.SimpleApngSurfaceView;

import java.util.ArrayList;

/**
 * 短视频编辑页的编辑操作: 滤镜/微电影滤镜切换、文字贴图、贴纸变化、时间裁剪
 */
public class VideoEditHelper {

    /** 编辑页上由 VideoEditFragment 找到后交给 helper 的视图 */
    public static class VideoEditViews {
        public RelativeLayout editContainer;
        public View controlBarCursor;
        public View controlTextBar;
        public View controlStickerBar;
        public View cropControlBar;
        public FrameLayout addTextButton;
        public VideoClickLayerView clickLayerView;
        public TextView indicatorText;
        public SimpleApngSurfaceView apngSurfaceView;
        public FrameLayout chartWrapper;
        public ImageView stickerOverlay;
        public FrameLayout customStickerWrapper;
        public View mRootView;
        public ViewGroup stampContainer;
    }

    /** 编辑改变了播放状态后, 让页面把播放器恢复到保存的设置 */
    public interface VideoPlayerResetIntf {
        void resetPlayer();
    }

    /** performAction: 切换滤镜 */
    public static final int ACTION_FILTER = 1;
    /** performAction: 切换微电影滤镜 */
    public static final int ACTION_MOVIE = 5;
    /** performAction: 编辑文字 */
    public static final int ACTION_TEXT = 6;
    /** 文字编辑页的请求码, 结果回到 VideoEditFragment.onActivityResult 再交给 addChartText */
    static final int REQUEST_CHART_TEXT = 1;
    /** 滤镜名提示显示的时间 */
    private static final long INDICATOR_DURATION = 1500;

    private VideoEditViews views;
    private Activity activity;
    private VideoEditHelper$VideoConfig videoConfig;
    private IFilterChange filterChange;
    private VideoPlayerResetIntf resetIntf;
    private TextView chartTextView;

    public VideoTimeCropManager timeCropManager;
    public EffectController effectController;

    private final Runnable hideIndicator = new Runnable() {
        @Override
        public void run() {
            if (views.indicatorText != null) {
                views.indicatorText.setVisibility(View.GONE);
            }
        }
    };

    public VideoEditHelper(VideoEditViews views, Activity activity, VideoEditHelper$VideoConfig videoConfig,
                           IFilterChange filterChange, VideoPlayerResetIntf resetIntf) {
        this.views = views;
        this.activity = activity;
        this.videoConfig = videoConfig;
        this.filterChange = filterChange;
        this.resetIntf = resetIntf;
        this.effectController = new EffectController();
    }

    public final void initViews() {
        if (views.addTextButton != null) {
            views.addTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAction(ACTION_TEXT);
                }
            });
        }
        // 编辑框显示时, 点在框外面就收起编辑框
        if (views.clickLayerView != null) {
            views.clickLayerView.setOnTouchArea(new VideoClickLayerView.IOnTouchArea() {
                @Override
                public boolean isTouchEnabled() {
                    return isBoxShown(views.chartWrapper) || isBoxShown(views.customStickerWrapper);
                }

                @Override
                public void onTouched() {
                    hideBox(views.chartWrapper);
                    hideBox(views.customStickerWrapper);
                }
            });
        }
        // 文字框右上角的图标删除文字
        ChartControlBox box = ChartControlBox.from(views.chartWrapper);
        if (box != null) {
            box.setIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addChartText(null);
                }
            });
        }
        if (views.indicatorText != null) {
            views.indicatorText.setVisibility(View.GONE);
        }
        resetIntf.resetPlayer();
    }

    public final void performAction(int action) {
        switch (action) {
            case ACTION_FILTER:
                showFilterName(effectController.nextFilter(false));
                break;
            case ACTION_MOVIE:
                showFilterName(effectController.nextFilter(true));
                break;
            case ACTION_TEXT:
                ChartTextEditFragment.launch(activity, null, REQUEST_CHART_TEXT);
                break;
            default:
                break;
        }
    }

    /**
     * 把文字放到视频上的文字框里, 并记成合成时画上去的贴图(显示整段视频). 空文字去掉文字框和贴图.
     */
    public final void addChartText(String content) {
        ShortVideoEditSaveInfo info = ShortVideoEditSaveInfo.getInstance();
        ChartControlBox box = ChartControlBox.from(views.chartWrapper);
        if (TextUtils.isEmpty(content) || box == null) {
            if (chartTextView != null) {
                chartTextView.setText("");
                chartTextView.setVisibility(View.GONE);
            }
            views.chartWrapper.setVisibility(View.GONE);
            info.bottomStamp = null;
            return;
        }
        if (chartTextView == null) {
            chartTextView = new TextView(activity);
            chartTextView.setTextColor(Color.WHITE);
            chartTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            chartTextView.setGravity(Gravity.CENTER);
            box.getContainer().addView(chartTextView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        chartTextView.setText(content);
        chartTextView.setVisibility(View.VISIBLE);
        views.chartWrapper.setVisibility(View.VISIBLE);
        box.show();
        // 量好大小以后才能截图; 位置取文字框在视频区域里的位置
        views.chartWrapper.post(new Runnable() {
            @Override
            public void run() {
                if (chartTextView == null || chartTextView.getWidth() <= 0 || chartTextView.getHeight() <= 0) {
                    return;
                }
                ChartConfig config = new ChartConfig();
                config.content = chartTextView.getText().toString();
                config.view = chartTextView;
                config.offset = 2;
                config.alignment = 1;
                config.sourceWidth = chartTextView.getWidth();
                config.sourceHeight = chartTextView.getHeight();
                int[] area = new int[4];
                area[0] = views.chartWrapper.getLeft() + chartTextView.getLeft();
                area[1] = views.chartWrapper.getTop() + chartTextView.getTop();
                area[2] = area[0] + chartTextView.getWidth();
                area[3] = area[1] + chartTextView.getHeight();
                // 贴图不超出视频画面
                if (videoConfig.videoSize != null && videoConfig.videoSize.length >= 2) {
                    area[2] = Math.min(area[2], videoConfig.videoSize[0]);
                    area[3] = Math.min(area[3], videoConfig.videoSize[1]);
                }
                VideoStampMergeHelper$StampChartModel model = new VideoStampMergeHelper$StampChartModel();
                model.applyConfig(config, area);
                ShortVideoEditSaveInfo.getInstance().bottomStamp = model;
            }
        });
    }

    /** 贴纸换了: 预览里的贴纸换成新的图 */
    public final void onStampChanged() {
        VideoStampMergeHelper$StampChartModel stamp = ShortVideoEditSaveInfo.getInstance().topStamp;
        if (stamp != null && stamp.bitmap != null && views.stickerOverlay != null) {
            views.stickerOverlay.setImageBitmap(stamp.bitmap);
        }
    }

    public final void release() {
        if (views.indicatorText != null) {
            views.indicatorText.removeCallbacks(hideIndicator);
        }
        if (chartTextView != null && chartTextView.getParent() instanceof ViewGroup) {
            ((ViewGroup) chartTextView.getParent()).removeView(chartTextView);
        }
        chartTextView = null;
    }

    private void showFilterName(FilterModel model) {
        if (model == null || views.indicatorText == null) {
            return;
        }
        views.indicatorText.removeCallbacks(hideIndicator);
        views.indicatorText.setText(model.filterName);
        views.indicatorText.setVisibility(View.VISIBLE);
        views.indicatorText.postDelayed(hideIndicator, INDICATOR_DURATION);
    }

    private static boolean isBoxShown(View wrapper) {
        ChartControlBox box = ChartControlBox.from(wrapper);
        return wrapper != null && wrapper.getVisibility() == View.VISIBLE && box != null && box.isVisible();
    }

    private static void hideBox(View wrapper) {
        ChartControlBox box = ChartControlBox.from(wrapper);
        if (box != null) {
            box.hide();
        }
    }

    /**
     * 滤镜: 普通模式在全部滤镜里切换, 微电影模式的微电影按钮在微电影的几种滤镜里切换.
     * 选中的滤镜交给页面的播放器, 并记到 ShortVideoEditSaveInfo 里供合成用.
     */
    public class EffectController {
        private int recorderMode;
        private FilterType filterType = FilterType.R000;

        public final void setRecorderMode(int recorderMode) {
            this.recorderMode = recorderMode;
        }

        public final int getRecorderMode() {
            return recorderMode;
        }

        public final void setFilterType(FilterType filterType) {
            if (filterType == null) {
                filterType = FilterType.R000;
            }
            applyFilter(filterType, null);
        }

        /** 切到下一个滤镜, 返回它; 没有滤镜时返回 null */
        final FilterModel nextFilter(boolean movie) {
            int page = movie ? 1 : 0;
            ArrayList<FilterModel> models = FilterDataHelper.getInstance().getFilterModels(page);
            if (models == null || models.isEmpty()) {
                return null;
            }
            int index = FilterDataHelper.getInstance().indexOfFilterType(page, filterType);
            // 当前滤镜不在这一组里时 indexOfFilterType 给 0, 这时从这一组的第一个开始
            FilterModel next = models.get(index);
            if (next.filterType == filterType) {
                next = models.get((index + 1) % models.size());
            }
            applyFilter(next.filterType, next.filterName);
            return next;
        }

        private void applyFilter(FilterType type, String name) {
            this.filterType = type;
            ShortVideoEditSaveInfo info = ShortVideoEditSaveInfo.getInstance();
            info.filterType = type;
            if (name != null) {
                info.filterName = name;
            }
            filterChange.changeFilter(type);
        }
    }
}
