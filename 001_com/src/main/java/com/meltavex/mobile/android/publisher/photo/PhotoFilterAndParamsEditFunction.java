/*
 * Runs the photo editor's filter panel and fine-tuning panel. It keeps the selected filter, its
 * strength and eight tuning parameters, hands them to a PhotoFilterProcessor, and shows results
 * through the PhotoFilterAndParamsEditable host. State is loaded from the photo's PhotoInfoModel
 * in onCreate and reset, and changed by filter list clicks, seek bars and the host's quick-filter
 * view. It is written back to the model in onHide, which dismiss also calls. Seek bars only update
 * fields while moving, and the photo is reprocessed when a drag ends. The processor's callbacks
 * recycle the host bitmap on start, then push the result and save edits.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

/**
 * 照片滤镜和 滤镜参数编辑功能
 */
public class PhotoFilterAndParamsEditFunction extends PhotoEditFunction implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener, MiddleSeekBar$OnMiddleSeekBarChangeListener, PhotoFilterProcessor.OnPhotoFilterProcessListener {
    /**
     * Selects which panel switchMode shows: FILTER for the filter and category lists, PARAMS for
     * the fine-tuning seek bars.
     */
    public static enum Type {
        FILTER, PARAMS
    }

    private static final String TAG = "PhotoFilterFunction";
    /**
     * Host editor: it supplies the bitmap, photo model, file path and helper views, and receives
     * preview bitmaps, save requests and edit-enable toggles.
     */
    PhotoFilterAndParamsEditable filterEditable;
    private View contentView;

    /**
     * Taken from the host in loadPhotoState and onStart and given to the processor as its source;
     * onStop shows it again as the preview.
     */
    private Bitmap originBitmap;
    /**
     * Read by show; in this class it is assigned only here, so show opens the filter panel.
     */
    private Type editType = Type.FILTER;

    private View filterPanel;
    private TextView clearCategoryView;
    private View paramsPanel;
    /**
     * The three extra bars hold the sixth to eighth parameters as raw progress, without the
     * toProgressValue mapping used for the five middle bars.
     */
    private SeekBar extraSeekBar1;
    private SeekBar extraSeekBar2;
    private SeekBar extraSeekBar3;

    // 滤镜相关 ui 对象
    HListView filterListView;
    /**
     * Created in getView, so it is null until the view is inflated; applyFilter touches it only
     * when the function is showing.
     */
    PhotoFilterHorListViewAdapter filterAdapter;
    PhotoFilterCategoryAdapter categoryAdapter;
    private HListView categoryListView;
    /**
     * Built on first use by getProgressPopup, sized from contentView, so it needs the inflated and
     * laid out view.
     */
    private PhotoFilterProgressPW progressPopup;
    private PhotoInfoModel photoInfo;
    /**
     * Quick-filter view owned by the host: a click applies a random filter, a long click returns
     * to NORMAL, and its selected state marks NORMAL.
     */
    private View normalFilterView;
    /**
     * 滤镜强度
     */
    private float filterStrength = 1.0F;
    /**
     * 当前选中的滤镜
     */
    FilterType currentFilter = FilterType.NORMAL;
    /**
     * Created in onCreate and set to null in onDestroy, so every call that processes must fall
     * between them.
     */
    private PhotoFilterProcessor filterProcessor;

    //滤镜参数
    private MiddleSeekBar firstParamBar, secondParamBar, thirdParamBar, fourthParamBar, fifthParamBar;
    /**
     * Stored on a scale centred at 50; toProgressValue and onProgressChanged2 convert between this
     * scale and the middle bars' progress.
     */
    private int firstParam = 50;
    private int secondParam = 50;
    private int thirdParam = 50;
    private int fourthParam = 50;
    private int fifthParam = 50;
    /**
     * Raw progress of the extra bars, starting at 0.
     */
    private int sixthParam = 0;
    private int seventhParam = 0;
    private int eighthParam = 0;
    /**
     * 提示对话框
     */
    private PhotoDialog.Builder dialogBuilder;

    /**
     * 选择滤镜确认框
     */
    private PhotoDialog filterConfirmDialog;
    /**
     * 选择未登录滤镜提示
     */
    private PhotoDialog loginPromptDialog;

    /**
     * 滤镜强度提示
     */
    private TextView valueText;

    /**
     * 滤镜列表每一项宽度，用于计算居中
     */
    int filterItemWidth;
    /**
     * Created on first use by hideValueRunnable and reused for every fade after that.
     */
    AlphaAnimation fadeAnimation;

    /**
     * Only stores the host; views, processor and photo state are set up later in getView and
     * onCreate.
     */
    public PhotoFilterAndParamsEditFunction(Activity activity, PhotoFilterAndParamsEditable editable) {
        super(activity, editable);
        this.filterEditable = editable;
    }

    /**
     * 隐藏滤镜强度值 Runnable
     */
    private Runnable hideValueRunnable = new Runnable() {

        // Starts a 500 ms fade-out on the value label and sets it GONE; clearAnimation stops any
        // fade still running so the new one starts cleanly.
        @Override
        public void run() {
            if (valueText != null) {
                if (fadeAnimation == null) {
                    fadeAnimation = new AlphaAnimation(1f, 0f);
                    fadeAnimation.setDuration(500);
                }
                valueText.clearAnimation();
                valueText.startAnimation(fadeAnimation);
                valueText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Records the filter, resets the strength, updates list selection and the popup when shown,
     * marks the quick-filter view, starts processing and counts one edit. It is called directly or
     * from the confirm dialog.
     */
    final void applyFilter(FilterType filterType, int position) {
        currentFilter = filterType;
        if (isShowing()) {
            filterAdapter.setSelectedPosition(position);
            categoryAdapter.setSelectedFilter(filterAdapter.getFilter(position));
            // Picking a filter resets strength to its default: 80 percent for FACE and full for
            // all others. The field is always set directly, and while shown the popup's progress
            // is updated to match.
            filterStrength = currentFilter == FilterType.FACE ? 0.8f : 1.0f;
            // Popup progress is a percentage, so 80 matches the 0.8 strength set for FACE and 100
            // matches 1.0.
            getProgressPopup().setProgress(currentFilter == FilterType.FACE ? 80 : 100);
        } else {
            filterStrength = currentFilter == FilterType.FACE ? 0.8f : 1.0f;
        }
        // The quick-filter view is selected exactly when NORMAL is the current filter.
        if (currentFilter == FilterType.NORMAL) {
            normalFilterView.setSelected(true);
        } else {
            normalFilterView.setSelected(false);
        }
        // The processor reports back through the listener registered in onCreate:
        // onProcessStarted, onProcessCompleted or onProcessFailed.
        filterProcessor.processPhoto(currentFilter, filterStrength);
        if (photoInfo != null) {
            // editCount rises on every filter change here and on every seek bar change, so it
            // counts changes, not distinct states.
            ++photoInfo.editCount;
        }
    }

    /**
     * Applies the filter at once when all filters are allowed. Otherwise a locked filter shows
     * only a login prompt, and any other filter shows a dialog whose confirm button is what
     * applies it.
     */
    private void confirmFilterChange(final FilterType filterType, final int position) {
        if (UploadImageUtil.canUseAllFilters()) {
            applyFilter(filterType, position);
            return;
        }
        if (dialogBuilder == null) {
            dialogBuilder = new PhotoDialog.Builder(activity);
        }
        PhotoDialog dialog;
        // Locking is looked up by the filter's enum ordinal.
        if (UploadImageUtil.isFilterLocked(filterType.ordinal())) {
            this.loginPromptDialog = dialogBuilder.setIcon(R.drawable.publisher_alert_icon).setTitle(R.drawable.common_cross_icon, R.color.normal_blue).setMessage(R.string.photo_market_need_login_message, R.color.normal_black)
                    .setPositiveButton(R.string.photo_login, 2131821148, 2131233196, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the members page in the in-app web view.
                            InnerWebViewFragment.show(activity, "http://members.example/client/home");
                        }
                    })
                    .setNeutralButton(null, -1, -1, null).create();
            dialog = this.loginPromptDialog;
        } else {
            this.filterConfirmDialog = dialogBuilder.setIcon(R.drawable.publisher_alert_icon).setTitle(R.drawable.common_cross_icon, R.color.normal_blue).setMessage(R.string.photo_market_need_login_message, R.color.normal_black)
                    .setPositiveButton(R.string.confirm, -1, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            applyFilter(filterType, position);
                        }
                    })
                    .setNegativeButton(R.string.photo_login, -1, -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InnerWebViewFragment.show(activity, "http://members.example/client/home");
                            // After opening the page, records that this prompt has been shown.
                            UploadImageUtil.setFilterPromptShown(true);
                        }
                    }).create();
            dialog = this.filterConfirmDialog;
        }
        dialog.show();
    }

    /**
     * 同步滤镜参数UI
     */
    private void syncParamBars() {
        // Pushes stored values into the bars: the five middle bars through toProgressValue, the
        // extra bars as is. The bars come from getView, so it must be called after the view
        // exists.
        firstParamBar.setProgress(toProgressValue(firstParam));
        secondParamBar.setProgress(toProgressValue(secondParam));
        thirdParamBar.setProgress(toProgressValue(thirdParam));
        fourthParamBar.setProgress(toProgressValue(fourthParam));
        fifthParamBar.setProgress(toProgressValue(fifthParam));
        extraSeekBar1.setProgress(sixthParam);
        extraSeekBar2.setProgress(seventhParam);
        extraSeekBar3.setProgress(eighthParam);
    }

    /**
     * On first call, builds the strength popup at contentView's size and routes its bar to
     * onProgressChanged. Dismissing it turns host editing off, pairing with setEditEnabled(true)
     * in onItemClick.
     */
    private PhotoFilterProgressPW getProgressPopup() {
        if (progressPopup == null) {
            progressPopup = new PhotoFilterProgressPW(activity, contentView.getWidth(), contentView.getHeight());
            progressPopup.setSeekBarChangeListener(this);
            progressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterEditable.setEditEnabled(false);
                }
            });
        }
        return progressPopup;
    }

    private void showProgressPopup() {
        // showAsDropDown places the popup below the anchor's bottom edge; the negative height
        // offset moves it up to the anchor's top so it covers the panel.
        getProgressPopup().showAsDropDown(contentView, 0, -contentView.getHeight());
    }

    /**
     * 从Photo的状态恢复 滤镜、滤镜强度、滤镜参数
     */
    private void loadPhotoState() {
        // The bitmap is refreshed on every call; when the photo has no model, the early return
        // keeps the current filter, strength and parameters.
        originBitmap = filterEditable.getBitmap();
        filterProcessor.setOriginBitmap(originBitmap, false);
        photoInfo = filterEditable.getPhotoInfo();
        if (photoInfo == null) {
            return;
        }
        // filterTypeIndex is an enum ordinal, written back by onHide, so it must stay a valid
        // index into FilterType.values().
        currentFilter = FilterType.values()[photoInfo.filterTypeIndex];
        // Strength is stored as an integer percent: 80 becomes 0.8.
        filterStrength = photoInfo.filterStrength / 100.0F;
        firstParam = photoInfo.param1;
        secondParam = photoInfo.param2;
        thirdParam = photoInfo.param3;
        fourthParam = photoInfo.param4;
        fifthParam = photoInfo.param5;
        sixthParam = photoInfo.param6;
        seventhParam = photoInfo.param7;
        eighthParam = photoInfo.param8;
        filterProcessor.setFineTuning(firstParam, secondParam, thirdParam, fourthParam, fifthParam, sixthParam, seventhParam, eighthParam);
        // A photo that already has a filter, reduced strength or fine-tuning but no counted edits
        // gets one, so its editCount is not zero after loading.
        if (photoInfo.editCount == 0 && (currentFilter != FilterType.NORMAL || filterStrength != 1.0F || filterProcessor.hasFineTuning())) {
            ++photoInfo.editCount;
        }
        if (currentFilter == FilterType.NORMAL) {
            normalFilterView.setSelected(true);
        } else {
            normalFilterView.setSelected(false);
        }
    }

    /**
     * 根据滤镜参数值 获取 滤镜参数 SeekBar 的 progress 值
     */
    private static int toProgressValue(int progress) {
        // Maps the stored 50-centred value to bar progress: 50 gives 0, 75 gives 50, 30 gives -40.
        return (progress - 50) * 2;
    }

    private void showValueText(int value) {
        String text = String.valueOf(value);
        // Removing the pending hide and posting it again keeps the number visible while values
        // change, hiding it 300 ms after the last change.
        RenrenApplication.getApplicationHandler().removeCallbacks(hideValueRunnable);
        valueText.clearAnimation();
        valueText.setVisibility(View.VISIBLE);
        valueText.setText(text);
        RenrenApplication.getApplicationHandler().postDelayed(hideValueRunnable, 300);
    }

    @Override
    public final void onProgressChanged2(MiddleSeekBar seekBar, int progress, boolean fromUser) {
        // Inverse of toProgressValue with integer division: 40 gives 70, and 41 also gives 70, so
        // odd progress loses one step; -41 gives 30.
        final int value = progress / 2 + 50;
        switch (seekBar.getId()) {
            case R.id.seekBar1:
                firstParam = value;
                break;
            case R.id.seekBar2:
                secondParam = value;
                break;
            case R.id.seekBar3:
                thirdParam = value;
                break;
            case R.id.seekBar4:
                fourthParam = value;
                break;
            case R.id.seekBar5:
                fifthParam = value;
                break;
        }
        // Counted on each change, including ones not made by the user.
        if (photoInfo != null) {
            ++photoInfo.editCount;
        }
        // Only user drags show the number.
        if (fromUser) {
            showValueText(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch2() {
    }

    @Override
    public final void onStopTrackingTouch2() {
        // Processing waits for the end of the drag so the filter runs once per gesture, not on
        // every progress step.
        filterProcessor.setFineTuning(firstParam, secondParam, thirdParam, fourthParam, fifthParam, sixthParam, seventhParam, eighthParam);
        filterProcessor.processPhoto(currentFilter, filterStrength);
    }

    /**
     * Shows the function and swaps panels. FILTER refreshes the image path, fills the list if it
     * is empty, and later centres the current filter. PARAMS resyncs the bars.
     */
    public final void switchMode(Type type) {
        super.show();
        switch (type) {
            case FILTER:
                filterPanel.setVisibility(View.VISIBLE);
                paramsPanel.setVisibility(View.GONE);
                if (filterAdapter != null) {
                    filterAdapter.setImagePath(filterEditable.getFilePath());
                    // Filters are loaded only while the adapter is empty; later calls keep the
                    // existing list.
                    if (filterAdapter.getCount() == 0) {
                        filterAdapter.setFilters(PhotoFilter.getPhotoFilterList(filterEditable.isEdited()), currentFilter);
                    }
                    // Runs 300 ms later and reads currentFilter at that time, not when posted.
                    filterListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final int k = filterAdapter.indexOfFilterType(currentFilter);
                            filterAdapter.setSelectedPosition(k);
                            // Offset puts the item's left edge at half screen minus half item: a
                            // 720 px screen with 120 px items gives 300, centring the item.
                            filterListView.scrollToPositionFromLeft(k, Variables.screenWidthForPortrait / 2 - filterItemWidth / 2);
                            categoryAdapter.setSelectedFilter(filterAdapter.getFilter(k));
                        }
                    }, 300);
                }
                break;
            case PARAMS:
                filterPanel.setVisibility(View.GONE);
                paramsPanel.setVisibility(View.VISIBLE);
                syncParamBars();
                break;
        }
    }

    @Override
    public final void onProcessCompleted(Bitmap resultBitmap) {
        // Each finished result becomes the preview and is saved.
        filterEditable.setPreviewBitmap(resultBitmap);
        filterEditable.saveEdits();
    }

    @Override
    public final void onPause() {
        // Reprocesses only when there is something to apply, a non-NORMAL filter or fine-tuning,
        // then shows the quick-filter view.
        if (currentFilter != FilterType.NORMAL || filterProcessor.hasFineTuning()) {
            filterProcessor.processPhoto(currentFilter, filterStrength);
        }
        normalFilterView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStop() {
        // Puts the unprocessed source bitmap back as the preview and hides the quick-filter view.
        filterEditable.setPreviewBitmap(originBitmap);
        normalFilterView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Jumps the filter list to its first item and clears the category highlight.
            case R.id.tv_clear_category:
                filterListView.setSelection(0);
                categoryAdapter.setSelectedFilter(null);
                break;
            case R.id.tv_normal_filter:
                // Ignored while a result is being computed, like list clicks and long clicks.
                if (filterProcessor.isProcessing()) {
                    return;
                }
                FilterType filterType = PhotoFilter.getRandomFilter().filterType;
                // When the list is loaded and visible, scrolls to the random filter and selects
                // it. Otherwise position 0 is passed, which applyFilter uses only when showing.
                if (isShowing() && filterAdapter.getCount() > 0) {
                    final int k = filterAdapter.indexOfFilterType(filterType);
                    filterListView.scrollToPositionFromLeft(k, Variables.screenWidthForPortrait / 2 - filterItemWidth / 2);
                    categoryAdapter.setSelectedFilter(filterAdapter.getFilter(k));
                    applyFilter(filterType, k);
                } else {
                    applyFilter(filterType, 0);
                }
                break;
        }
    }

    @Override
    public final View getView() {
        if (contentView == null) {
            // Inflated once; later calls return the same view until onDestroy clears it.
            contentView = LayoutInflater.from(activity).inflate(R.layout.layout_photo_filter_edit_function, null);
            // 初始化滤镜 ui 对象
            filterPanel = contentView.findViewById(R.id.filter_panel);
            filterListView = (HListView) contentView.findViewById(R.id.tilter_list_view);
            clearCategoryView = (TextView) contentView.findViewById(R.id.tv_clear_category);
            categoryListView = ((HListView) contentView.findViewById(R.id.category_list_view));
            // 初始化滤镜参数 ui 对象
            paramsPanel = contentView.findViewById(R.id.params_panel);
            firstParamBar = (MiddleSeekBar) contentView.findViewById(R.id.seekBar1);
            secondParamBar = (MiddleSeekBar) contentView.findViewById(R.id.seekBar2);
            thirdParamBar = (MiddleSeekBar) contentView.findViewById(R.id.seekBar3);
            fourthParamBar = (MiddleSeekBar) contentView.findViewById(R.id.seekBar4);
            fifthParamBar = (MiddleSeekBar) contentView.findViewById(R.id.seekBar5);
            extraSeekBar1 = (SeekBar) contentView.findViewById(R.id.extra_seekBar1);
            extraSeekBar2 = (SeekBar) contentView.findViewById(R.id.extra_seekBar2);
            extraSeekBar3 = (SeekBar) contentView.findViewById(R.id.extra_seekBar3);
            // 设置 滤镜列表
            filterAdapter = new PhotoFilterHorListViewAdapter(RenrenApplication.getContext(), filterEditable.getFilePath());
            // The list shows the animation wrapper, and filterAdapter keeps a reference back to
            // it.
            SwingRightInHListAnimationAdapter animationAdapter = new SwingRightInHListAnimationAdapter(filterListView, filterAdapter);
            filterAdapter.setParentAdapter(animationAdapter);
            filterListView.setAdapter(animationAdapter);
            filterListView.setCacheColorHint(0);
            filterListView.setSelector(R.drawable.select_transparent_selector);
            filterListView.setOnItemClickListener(this);
            clearCategoryView.setOnClickListener(this);
            // 设置 滤镜参数UI事件监听 SeekBar引用回调
            secondParamBar.setOnSeekBarChangeListener(this);
            thirdParamBar.setOnSeekBarChangeListener(this);
            fourthParamBar.setOnSeekBarChangeListener(this);
            firstParamBar.setOnSeekBarChangeListener(this);
            fifthParamBar.setOnSeekBarChangeListener(this);
            extraSeekBar1.setOnSeekBarChangeListener(this);
            extraSeekBar3.setOnSeekBarChangeListener(this);
            extraSeekBar2.setOnSeekBarChangeListener(this);
            // 设置滤镜分类列表 adapter
            categoryAdapter = new PhotoFilterCategoryAdapter(activity, filterEditable.isEdited());
            categoryListView.setAdapter(categoryAdapter);
            categoryListView.setCacheColorHint(0);
            categoryListView.setSelector(R.drawable.select_transparent_selector);
            categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final FilterCategory filterCategory = categoryAdapter.getCategory(position);
                    // The category's position indexes the filter list; values outside 0 to count-1
                    // are ignored. The list is placed with that filter 6 dp past its left edge.
                    if (filterCategory.position >= 0 && filterCategory.position < filterAdapter.getCount()) {
                        new StringBuilder("onItemClick filterCategory.position = ").append(filterCategory.position);
                        categoryAdapter.setSelectedFilter(filterAdapter.getFilter(filterCategory.position));
                        filterListView.setSelectionFromLeft(filterCategory.position, -Methods.dpToPx(6));
                    }
                }
            });
            filterListView.setOnScrollListener(new AbsHListView.OnScrollListener() {
                // True from a finger drag until scrolling goes idle.
                private boolean userScrolling = false;

                @Override
                public void onScrollStateChanged(AbsHListView squareGridView, int scrollState) {
                    new StringBuilder("onScrollStateChanged() called with scrollState = [").append(scrollState).append("]");
                    switch (scrollState) {
                        // A fling keeps the previous flag, so a fling after a drag keeps updating
                        // the category.
                        case AbsHListView.OnScrollListener.SCROLL_STATE_IDLE: // 停止滚动
                            // A fling keeps the previous flag, so a fling that follows a drag
                            // still updates the category.
                            userScrolling = false;
                            break;
                        case AbsHListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 手指拖动滚动
                            userScrolling = true;
                            break;
                    }
                }

                @Override
                public void onScroll(AbsHListView squareGridView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The category follows the first visible filter only during user scrolling, so
                    // scrolls not begun by a drag leave the highlight alone.
                    if (userScrolling && filterAdapter != null && filterAdapter.getCount() > 0 && categoryAdapter != null) {
                        new StringBuilder("onScroll firstVisibleItem = ").append(firstVisibleItem);
                        categoryAdapter.setSelectedFilter(filterAdapter.getFilter(firstVisibleItem));
                    }
                }
            });
        }
        return contentView;
    }

    /**
     * 保存 滤镜、滤镜强度、滤镜参数 到Photo的状态
     */
    @Override
    public final void onHide() {
        // With no model, nothing is saved.
        if (photoInfo != null) {
            photoInfo.filterTypeIndex = currentFilter.ordinal();
            // The cast drops any fraction, so a strength of 0.805 is stored as 80.
            photoInfo.filterStrength = (int) (filterStrength * 100.0F);
            photoInfo.param1 = firstParam;
            photoInfo.param2 = secondParam;
            photoInfo.param3 = thirdParam;
            photoInfo.param4 = fourthParam;
            photoInfo.param5 = fifthParam;
            photoInfo.param6 = sixthParam;
            photoInfo.param7 = seventhParam;
            photoInfo.param8 = eighthParam;
        }
    }

    @Override
    public final void onProcessStarted() {
        // The host bitmap is recycled before each new result arrives.
        filterEditable.recycleBitmap();
    }

    @Override
    public final void onProcessFailed() {
        // Edits are saved even when processing fails.
        filterEditable.saveEdits();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refreshes the source bitmap from the host each time the function starts.
        originBitmap = filterEditable.getBitmap();
        filterProcessor.setOriginBitmap(originBitmap, true);
    }

    @Override
    public final void dismiss() {
        // Dismissing also writes the current state to the photo model.
        super.dismiss();
        onHide();
    }

    @Override
    public final void reset(boolean resetData) {
        // Reloads from the model, refreshes the list and bars if showing, and reprocesses when a
        // filter or fine-tuning is present.
        loadPhotoState();
        if (isShowing()) {
            filterAdapter.setImagePath(filterEditable.getFilePath());
            filterAdapter.setSelectedPosition(filterAdapter.indexOfFilterType(currentFilter));
            syncParamBars();
        }
        if (currentFilter != FilterType.NORMAL || filterProcessor.hasFineTuning()) {
            filterProcessor.processPhoto(currentFilter, filterStrength);
        }
    }

    @Override
    public final boolean isResident() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // originBitmap still has its initial value here; loadPhotoState at the end gives the
        // processor the real bitmap through setOriginBitmap.
        filterProcessor = new PhotoFilterProcessor(originBitmap);
        filterProcessor.setOnPhotoFilterProcessListener(this);
        valueText = filterEditable.getValueTextView();
        // Item width used in the centring offsets of switchMode, onClick and onItemClick.
        filterItemWidth = Methods.dpToPx(60);
        // 设置 一键变好 UI
        normalFilterView = filterEditable.getNormalFilterView();
        normalFilterView.setOnClickListener(this);
        normalFilterView.setOnLongClickListener(this);
        // Must come last, since it needs the processor and the quick-filter view set above.
        loadPhotoState();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping contentView makes a later getView inflate a fresh layout.
        filterProcessor = null;
        originBitmap = null;
        contentView = null;
        photoInfo = null;
    }

    /**
     * 点击滤镜列表 回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // A different filter is applied, with STARLIGHT gated while not all filters are allowed,
        // and then scrolled to the centre. Clicking the current non-NORMAL filter opens the
        // strength popup instead.
        if (filterProcessor.isProcessing()) {
            return;
        }
        final FilterType newFilter = filterAdapter.getFilterType(position);
        boolean needScroll = false;
        if (currentFilter != newFilter) {
            if (newFilter == FilterType.STARLIGHT && !UploadImageUtil.canUseAllFilters()) {
                confirmFilterChange(newFilter, position);
            } else {
                applyFilter(newFilter, position);
            }
            needScroll = true;
        } else if (currentFilter != FilterType.NORMAL) {
            // Editing stays enabled while the popup is open; its dismiss listener turns it off.
            filterEditable.setEditEnabled(true);
            getProgressPopup().setTitle(filterAdapter.getFilter(position).name);
            showProgressPopup();
        }
        if (needScroll) {
            // Scroll distance is the item's left minus half the screen plus half an item: left
            // 500, screen 720, item 120 gives 200, moving the item's centre from 560 to 360.
            final int x = view.getLeft() - Variables.screenWidthForPortrait / 2 + filterItemWidth / 2;
            filterListView.smoothScrollBy(x, 300, true);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.tv_normal_filter:
                // Long clicks are always consumed, even while processing.
                if (filterProcessor.isProcessing()) {
                    return true;
                }
                applyFilter(FilterType.NORMAL, 0);
                return true;
        }
        return true;
    }

    /**
     * 滤镜强度 SeekBar 事件监听回调
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Handles the extra bars and the popup's strength bar, whose progress is a percent: 65
        // gives strength 0.65.
        switch (seekBar.getId()) {
            case R.id.extra_seekBar1:
                sixthParam = progress;
                break;
            case R.id.seekBar:
                filterStrength = (float) progress / 100.0F;
                break;
            case R.id.extra_seekBar3:
                eighthParam = progress;
                break;
            case R.id.extra_seekBar2:
                seventhParam = progress;
                break;
        }
        if (photoInfo != null) {
            ++photoInfo.editCount;
        }
        if (fromUser) {
            showValueText(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // As with the middle bars, processing runs once when the drag ends.
        filterProcessor.setFineTuning(firstParam, secondParam, thirdParam, fourthParam, fifthParam, sixthParam, seventhParam, eighthParam);
        filterProcessor.processPhoto(currentFilter, filterStrength);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies a filter or fine-tuning when the function resumes.
        if (currentFilter != FilterType.NORMAL || filterProcessor.hasFineTuning()) {
            filterProcessor.processPhoto(currentFilter, filterStrength);
        }
    }

    /**
     * 显示这个编辑功能 调用
     */
    @Override
    public final void show() {
        // The base show runs here and again at the start of switchMode.
        super.show();
        switchMode(editType);
    }
}
