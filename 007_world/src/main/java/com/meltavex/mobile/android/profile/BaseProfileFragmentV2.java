package com.meltavex.mobile.android.profile;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

import java.util.EnumMap;
import java.util.List;

/**
 * 带封面的主页(公共帐号等): 封面与头部是列表的 header, 下拉封面刷新, 滑到底加载更多;
 * 页面自己画标题栏, 封面滑出屏幕后才显示; 底部可放一条关注栏。
 * 子类给出封面页、横向菜单和各视图的内容。
 */
public abstract class BaseProfileFragmentV2 extends BaseFragment implements ListViewForCover.CoverListRefreshListener {

    /** findViewByType 取的头部与关注栏里的视图 */
    public enum ResType {
        HEADER_CONTAINER, HEADER_DIVIDER, FOLLOW_ICON, FOLLOW_LAYOUT, FOLLOW_BUTTON_LAYOUT, FOLLOW_TEXT
    }

    /** 按日期分组、可钉在列表顶部的一项 */
    public interface PinnedAbleItem {
        String getDateLabel();

        /** 分组的文字, 与上一项不同时开始新的一组; 默认即日期 */
        default String getGroupText() {
            return getDateLabel();
        }
    }

    /** 列表的适配器实现它时, 滚动中由页面回调 */
    public interface OnScrollListenerInvoked {
        void updatePinnedHeader(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                View pinnedHeader);

        /** 滚动停下 */
        void onScrollFinished();
    }

    /** 头部横向菜单的一项 */
    public static class HMenuItem {
        public String title;
        public View.OnClickListener listener;

        public HMenuItem(String title, View.OnClickListener listener) {
            this.title = title;
            this.listener = listener;
        }
    }

    /** 封面上的翻页 */
    public abstract static class CoverPagerAdapter extends PagerAdapter {
        protected final BaseProfileFragmentV2 fragment;

        public CoverPagerAdapter(BaseProfileFragmentV2 fragment) {
            this.fragment = fragment;
        }
    }

    public BaseActivity activity;
    public ListViewForCover listView;
    /** 列表当前的适配器(子类设好 listView 的适配器后赋给它) */
    public BaseAdapter listAdapter;
    public LinearLayout titleBarLayout;
    public ImageView backButton;
    public TextView titleView;
    public ImageView titleSettingButton;

    public View headerView;
    public CoverViewV2 coverImageView;
    public ViewPager coverPager;
    public TextView nameView;
    public ImageView coverMenuButton;
    public ImageView coverCloseButton;
    /** 下拉封面时旋转的图标 */
    public RoundedImageView loadingView;
    /** 钉在列表顶部的日期行; 子类给出时由适配器摆放 */
    public View pinnedHeader;

    private final EnumMap<ResType, View> typedViews = new EnumMap<ResType, View>(ResType.class);

    /** 头部横向菜单, 没有时为 null */
    protected abstract List<HMenuItem> getHMenuItems();

    protected abstract CoverPagerAdapter getCoverPagerAdapter();

    /** 视图都建好之后, 子类设置内容与点击 */
    protected abstract void setupViews();

    /** onCreate 里从参数取出帐号 */
    protected abstract void initAccountId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getBaseActivity();
        initAccountId();
    }

    /** 内容视图, 再建头部, 交给子类设置, 最后绑定下拉图标 */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = createContentView(inflater, container, savedInstanceState);
        initHeaderViews();
        setupViews();
        bindAvatar();
        return content;
    }

    /** 根布局: 列表铺满, 标题栏在上, 关注栏在下; 页面自己画标题栏 */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        useDefaultContentView = false;
        if (activity == null) {
            activity = getBaseActivity();
        }
        FrameLayout root = new FrameLayout(activity);

        listView = new ListViewForCover(activity, null);
        listView.setCoverListRefreshListener(this);
        listView.setOnScrollListener(new ListScrollListener());
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 标题栏放在盖在列表上方的竖排布局里(子类可按 LinearLayout 的参数重排它)
        LinearLayout titleHolder = new LinearLayout(activity);
        titleHolder.setOrientation(LinearLayout.VERTICAL);
        titleBarLayout = new LinearLayout(activity);
        titleBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleHolder.addView(titleBarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout followLayout = new LinearLayout(activity);
        followLayout.setGravity(Gravity.CENTER);
        followLayout.setVisibility(View.GONE);
        LinearLayout followButtonLayout = new LinearLayout(activity);
        followButtonLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView followText = new TextView(activity);
        followButtonLayout.addView(followText);
        followLayout.addView(followButtonLayout);
        root.addView(followLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Methods.dpToPx(50), Gravity.BOTTOM));
        typedViews.put(ResType.FOLLOW_LAYOUT, followLayout);
        typedViews.put(ResType.FOLLOW_BUTTON_LAYOUT, followButtonLayout);
        typedViews.put(ResType.FOLLOW_TEXT, followText);

        initProgressBar(root);
        return root;
    }

    /**
     * 在当前的标题栏布局里放返回键、标题和右边的设置键; titleBarVisible 为 false 时标题栏
     * 先藏起来, 封面滑出屏幕后才显示
     */
    protected void initContentView(ViewGroup contentView, boolean titleBarVisible) {
        backButton = new ImageView(activity);
        backButton.setImageResource(R.drawable.common_btn_back_selector);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleSettingButton = new ImageView(activity);
        titleBarLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleBarLayout.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBarLayout.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBarLayout.addView(titleSettingButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBarLayout.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
    }

    /** 头部: 封面(可翻页)、名字、封面上的菜单键, 其下是头部容器与横向菜单 */
    protected void initHeaderViews() {
        int coverHeight = (int) getResources().getDimension(R.dimen.profile_cover_view_height);
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout coverLayout = new RelativeLayout(activity);
        coverImageView = new CoverViewV2(activity, null);
        coverImageView.setId(R.id.cover);
        coverLayout.addView(coverImageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                coverHeight));

        coverPager = new ViewPager(activity);
        coverPager.setAdapter(getCoverPagerAdapter());
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
        coverLayout.addView(coverPager, pagerParams);

        nameView = new TextView(activity);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameParams.topMargin = coverHeight - Methods.dpToPx(40);
        coverLayout.addView(nameView, nameParams);

        coverMenuButton = new ImageView(activity);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        coverLayout.addView(coverMenuButton, menuParams);
        coverCloseButton = new ImageView(activity);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        coverLayout.addView(coverCloseButton, closeParams);

        loadingView = new RoundedImageView(activity);
        loadingView.setImageResource(R.drawable.profile_cover_default);
        loadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(Methods.dpToPx(30),
                Methods.dpToPx(30));
        loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadingParams.topMargin = Methods.dpToPx(60);
        coverLayout.addView(loadingView, loadingParams);
        header.addView(coverLayout);

        LinearLayout headerContainer = new LinearLayout(activity);
        headerContainer.setOrientation(LinearLayout.HORIZONTAL);
        headerContainer.setGravity(Gravity.CENTER_VERTICAL);
        ImageView followIcon = new ImageView(activity);
        headerContainer.addView(followIcon);
        List<HMenuItem> menuItems = getHMenuItems();
        if (menuItems != null) {
            for (HMenuItem item : menuItems) {
                TextView menuView = new TextView(activity);
                menuView.setText(item.title);
                menuView.setGravity(Gravity.CENTER);
                menuView.setOnClickListener(item.listener);
                headerContainer.addView(menuView, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        View headerDivider = new View(activity);
        headerContainer.addView(headerDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        header.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        typedViews.put(ResType.HEADER_CONTAINER, headerContainer);
        typedViews.put(ResType.FOLLOW_ICON, followIcon);
        typedViews.put(ResType.HEADER_DIVIDER, headerDivider);

        headerView = header;
        listView.addHeaderView(header);
        listView.setHeaderView(header);
    }

    /** 下拉封面时旋转的图标 */
    protected void bindAvatar() {
        listView.setLoadingView(loadingView);
    }

    protected final View findViewByType(ResType type) {
        return typedViews.get(type);
    }

    /** 下拉封面: 子类重新加载, 完成后调 listView.refreshComplete() */
    public void refresh() {
    }

    /** 加载下一页: 子类请求, 完成后调 listView.loadMoreComplete() */
    public void onLoadMore() {
    }

    @Override
    public final void onRefresh() {
        refresh();
    }

    @Override
    public final void onMore() {
        onLoadMore();
    }

    /** 滚动: 摆放钉住的日期行, 封面滑出后显示标题栏, 到底时加载更多 */
    private class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (listAdapter instanceof OnScrollListenerInvoked) {
                    ((OnScrollListenerInvoked) listAdapter).onScrollFinished();
                }
                listView.tryLoadMore(view.getCount());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (listAdapter instanceof OnScrollListenerInvoked) {
                ((OnScrollListenerInvoked) listAdapter).updatePinnedHeader(view, firstVisibleItem, visibleItemCount,
                        totalItemCount, pinnedHeader);
            }
            if (titleBarLayout != null && headerView != null) {
                boolean coverGone = firstVisibleItem > 0 || headerView.getBottom() < titleBarLayout.getHeight();
                titleBarLayout.setVisibility(coverGone ? View.VISIBLE : View.GONE);
            }
        }
    }
}
