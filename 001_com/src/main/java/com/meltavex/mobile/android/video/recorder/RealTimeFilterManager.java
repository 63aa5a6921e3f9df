/*
 * Runs the real-time filter picker panel for the recorder screen and for video editing. It fills
 * an HListView with the current filter group's models, tracks the chosen FilterType, reports
 * changes through IFilterChange and stores the type in ShortVideoEditSaveInfo on several paths. A
 * choice can come from a list tap, applyNextFilter or applyPreviousFilter, setFilterType, or a
 * group switch, and each of these updates filterType and the adapter's selected row.
 * savedFilterType holds the last confirmed filter, and only the confirm button and setFilterType
 * change it. dismiss in a host other than ShortVideoRecorderActivity, and onBottomViewHidden, roll
 * an unconfirmed choice back to it.
 */
package com.meltavex.mobile.android.video.recorder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.video.IFilterChange;
import com.meltavex.mobile.android.video.edit.BottomViewShowListener;
import com.meltavex.mobile.android.video.edit.IEditTitleOnClick;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FilterDataHelper;

public class RealTimeFilterManager implements View.OnClickListener,BottomViewShowListener ,TouchOutSideFrameLayout$ViewShowListener{
    private static final String TAG = RealTimeFilterManager.class.getSimpleName();
    /**
     * Holds the panel views that init looks up by id; its post and postDelayed also queue the
     * helper runnables onto the UI thread.
     */
    FrameLayout container;
    /**
     * Package-private, as are container, filterChangeListener, groupIndex, filterType and
     * flingManager, so the helper classes RealTimeFilterManager$1 to $4 can reach them directly.
     */
    RealTimeFilterAdapter adapter;

    /**
     * 表示普通情况下，比如录制界面
     */
    private static final int TYPE_NORMAL = 0;

    /**
     * 代表视频编辑场景下
     */
    private static final int TYPE_EDIT = 1;

    /**
     * 滤镜切换回调
     */
    IFilterChange filterChangeListener;

    /**
     * 当前滤镜分组的index
     */
    int groupIndex = 0;

    private Activity mActivity;


    /**
     * 背景的Touch frameLayout
     */
    private TouchOutSideFrameLayout touchFrame;

    /**
     * 滤镜列表
     */
    private HListView filterListView;

    /**
     * 滤镜切换动画管理器
     */
    FlingAnimationManager flingManager;


    /**
     * Currently applied filter; R000 is also the value that a switch to group 0 resets to.
     */
    public FilterType filterType = FilterType.R000;

    private static int sDefaultValue = 1;
    private static int sInitialValue = 0;
    /**
     * 用来标记编辑页面滤镜被弹出之前的状态，如果弹出之后关闭了，要恢复之前的状态
     */
    private FilterType savedFilterType = FilterType.R000;


    /**
     * 顶部操作栏，一个图标，一个按钮
     */
    private View editBarView;
    private IEditTitleOnClick titleClickListener;

    /**
     * The constructor sets this before calling init. It decides the title-bar setup and whether
     * touchFrame intercepts touches, and it is passed on to FlingAnimationManager.
     */
    private int type = TYPE_NORMAL;

    /**
     * Recorder mode: editBarView and titleClickListener stay null, which is why init skips the
     * title-bar branch for TYPE_NORMAL.
     */
    public RealTimeFilterManager(Activity mActivity, IFilterChange l, FrameLayout container) {
        this.mActivity = mActivity;
        this.container = container;
        filterChangeListener = l;
        type = TYPE_NORMAL;
        groupIndex = 0;
        init();
    }

    /**
     * Edit mode: titleBg must contain the close image, the title text and the confirm button,
     * because init finds them by id and uses them without null checks.
     */
    public RealTimeFilterManager(Activity mActivity, IFilterChange filterChangeListener, IEditTitleOnClick editTitleClickListener, FrameLayout container, View titleBg) {
        this.mActivity = mActivity;
        this.container = container;
        this.filterChangeListener = filterChangeListener;
        editBarView = titleBg;
        type = TYPE_EDIT;
        groupIndex = 0;
        titleClickListener = editTitleClickListener;
        init();
    }

    /**
     * Reloads the list for the current group, highlights the row of the given type, and reports
     * that type to filterChangeListener 15 ms later through RealTimeFilterManager$1. show,
     * setFilterType, setFilterGroup and both rollback paths all end here.
     */
    private void applyFilter(final FilterType type) {

        adapter.setFilters(FilterDataHelper.getInstance().getFilterModels(groupIndex));
        adapter.setSelectedPosition(FilterDataHelper.getInstance().indexOfFilterType(groupIndex, type));

        adapter.notifyDataSetChanged();


        container.postDelayed(new RealTimeFilterManager$1(this, type), 15);

    }

    /**
     * Called once from each constructor, after type is set. It wires the panel, builds the adapter
     * with the current group's models and creates flingManager.
     */
    private void init() {
        // 不同场景下UI个性化操作
        if (type == TYPE_EDIT) {
            ImageView titleImage = (ImageView) editBarView.findViewById(R.id.small_titlebar_rightbtn_2_image);
            TextView titleText = (TextView) editBarView.findViewById(R.id.title_tv);
            TextView title2rightView = (TextView) editBarView.findViewById(R.id.small_titlebar_rightbtn_3);
            titleImage.setVisibility(View.GONE);
            titleText.setText("选择滤镜");
            title2rightView.setText("确定");
            titleImage.setOnClickListener(this);
            title2rightView.setOnClickListener(this);
        }

        touchFrame = (TouchOutSideFrameLayout) container.findViewById(R.id.puzzle_bottom_filter);
        if (type == TYPE_EDIT) {
            // Only in edit mode does touchFrame get this object as its show and hide listener; the
            // recorder panel calls setNoNeedIntercept instead.
            touchFrame.setViewShowListener(this);
        } else {
            touchFrame.setNoNeedIntercept();
        }
        filterListView = (HListView) container.findViewById(R.id.filter_list);
        filterListView.setOnItemClickListener(new RealTimeFilterManager$2(this));

        adapter = new RealTimeFilterAdapter(mActivity);
        filterListView.setAdapter(adapter);
        adapter.setFilters(FilterDataHelper.getInstance().getFilterModels(groupIndex));

        flingManager = new FlingAnimationManager(mActivity, container, type);
    }



    private void initData() {


        adapter = new RealTimeFilterAdapter(mActivity);
        filterListView.setAdapter(adapter);

        adapter.setFilters(FilterDataHelper.getInstance().getFilterModels(groupIndex));

        flingManager = new FlingAnimationManager(mActivity, container, type);
    }

    private void initViews() {


        touchFrame = (TouchOutSideFrameLayout) container.findViewById(R.id.puzzle_bottom_filter);
        if (type == TYPE_EDIT) {
            touchFrame.setViewShowListener(this);
        } else {
            touchFrame.setNoNeedIntercept();
        }
        filterListView = (HListView) container.findViewById(R.id.filter_list);
        filterListView.setOnItemClickListener(new RealTimeFilterManager$2(this));
    }


    /**
     * 切换分组
     *
     * @param group
     */
    private void setFilterGroup(int group) {
        groupIndex = group;
        // Group 0 resets to R000 and every other group to F1; for example, group 2 gives F1.
        filterType = groupIndex == 0 ? FilterType.R000 : FilterType.F1;
        ShortVideoEditSaveInfo.getInstance().filterType = filterType;
        applyFilter(filterType);

    }

    /**
     * Applies the model at position at once. Unlike the list tap handler, it always calls
     * changeFilter, even for the current type, and it also saves the type in
     * ShortVideoEditSaveInfo.
     */
    private void selectItem(int position) {


        FilterModel model = FilterDataHelper.getInstance().getFilterModels(groupIndex).get(position);

        adapter.setSelectedPosition(position);

        filterType = model.filterType;
        filterChangeListener.changeFilter(model.filterType);
        ShortVideoEditSaveInfo.getInstance().filterType = filterType;
    }


    private void scrollToPosition(int position) {
        filterListView.smoothScrollToPosition(position);
    }

    @Override
    public final void onBottomViewShown() {

    }

    @Override
    public final void onBottomViewHidden() {
        // When the panel hides while an unconfirmed choice is active, restores the last confirmed
        // filter, and applyFilter then notifies the listener again. If the two types are equal,
        // nothing is done.
        if (filterType != savedFilterType) {
            filterType = savedFilterType;
            ShortVideoEditSaveInfo.getInstance().filterType = filterType;
            applyFilter(savedFilterType);
        }

    }

    public final void toggleVisibility() {

        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Moves to the adapter's next index, scrolls the list there, applies that filter at once and
     * posts the fling animation so it runs after this call returns. Nothing happens while adapter
     * is null.
     */
    public final void applyNextFilter() {

        if (adapter != null) {
            int next = adapter.selectNext();
            scrollToPosition(next);
            selectItem(next);
            // Read from the adapter, which was filled from the same group list that selectItem
            // used.
            FilterModel model = (FilterModel) adapter.getItem(next);
            container.post(new RealTimeFilterManager$3(this, model));
        }

    }

    public final void applyPreviousFilter() {
        if (adapter != null) {
            int previous = adapter.selectPrevious();

            scrollToPosition(previous);
            selectItem(previous);

            FilterModel model = (FilterModel) adapter.getItem(previous);
            container.post(new RealTimeFilterManager$4(this, model));
        }
    }

    public final String getFilterName() {
        return filterType.toString();
    }

    public final FilterType getFilterType() {
        return filterType;
    }


    @Override
    public final void dismiss() {

        touchFrame.setVisibility(View.INVISIBLE);
        // A recorder host only gets its bottom views back and keeps the chosen filter. Any other
        // host rolls an unconfirmed filter back to savedFilterType, as onBottomViewHidden does.
        if (mActivity instanceof ShortVideoRecorderActivity) {
            ((ShortVideoRecorderActivity) mActivity).showBottomViews();
        } else {
            if (filterType != savedFilterType) {
                filterType = savedFilterType;
                ShortVideoEditSaveInfo.getInstance().filterType = filterType;
                applyFilter(savedFilterType);
            }
        }
    }

    public final boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both count as hidden.
        return touchFrame.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // 左图标点击，要关闭
            case R.id.small_titlebar_rightbtn_2_image:
                // 外部监听到了就好了
                if (titleClickListener != null) {
                    titleClickListener.onCloseClicked();
                }
                break;
            // 确定按钮
            case R.id.small_titlebar_rightbtn_3:
                // Confirming makes the current filter the rollback target, so a later dismiss or
                // hide keeps it; the close button leaves savedFilterType unchanged.
                savedFilterType=filterType;
                if (titleClickListener != null) {
                    titleClickListener.onConfirmClicked();
                }
                break;
        }
    }

    /**
     * 提供给外部设置当前FilterType
     */

    public final void setFilterType(FilterType filterType) {
        // A set from outside counts as confirmed: both fields change, so dismiss or
        // onBottomViewHidden will not undo it.
        this.filterType = filterType;
        this.savedFilterType = filterType;
        ShortVideoEditSaveInfo.getInstance().filterType = this.filterType;
        //外部主动修改，进行回调
        applyFilter(this.filterType);
    }

    @Override
    public final void show() {
        // Hides the recorder's own bottom views first, then shows the panel and re-syncs the list
        // with filterType, which also sends that type to the listener again after 15 ms.
        if (mActivity instanceof ShortVideoRecorderActivity) {
            ((ShortVideoRecorderActivity) mActivity).hideBottomViews();
        }
        touchFrame.setVisibility(View.VISIBLE);
        applyFilter(filterType);
    }

    /**
     * Does the same reset as setFilterGroup (group 0 to R000, other groups to F1) and the same
     * list refresh, but schedules no changeFilter callback; it returns the new type instead.
     */
    public final FilterType selectFilterGroup(int group) {
        groupIndex = group;
        filterType = groupIndex == 0 ? FilterType.R000 : FilterType.F1;
        ShortVideoEditSaveInfo.getInstance().filterType = filterType;
        adapter.setFilters(FilterDataHelper.getInstance().getFilterModels(groupIndex));
        adapter.setSelectedPosition(FilterDataHelper.getInstance().indexOfFilterType(groupIndex, filterType));
        adapter.notifyDataSetChanged();
        return filterType;
    }

}
