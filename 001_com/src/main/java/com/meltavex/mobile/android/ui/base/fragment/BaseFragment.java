package com.meltavex.mobile.android.ui.base.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 界面基类。由FragmentManager(或VerticalFragmentAdapter)创建并驱动生命周期：
 * onAttach - onCreate - onCreateView - onViewCreated - onStart - onResume ... onPause - onStop -
 * onDestroyView - onDestroy - clear - onDetach。
 * 视图上方有标题栏：左边默认是返回，中间是getTitle()，子类可覆盖getLeftView/getMiddleView/getRightView；
 * titleBarEnable为false(或args里"args_bool_show_titlebar"为false)时不显示。
 * initProgressBar之后可以显示/隐藏加载进度。
 */
public class BaseFragment implements ITitleBar {

    /** args里为false时不显示标题栏 */
    public static final String ARGS_SHOW_TITLEBAR = "args_bool_show_titlebar";

    public FragmentHostInterface mContainerInterface;
    /** onCreateView返回、加上标题栏之后的视图 */
    public View view;
    public Bundle args;
    public HashMap<String, Object> extras;
    public BaseFragment parentContainer;
    public boolean titleBarEnable = true;
    /** false: 页面自己画全部内容(新版页面)，不显示默认的标题栏 */
    public boolean useDefaultContentView = true;
    public int containerId = View.NO_ID;
    public int requestCode = -1;
    /** onAttach之后、onDetach之前为true */
    public boolean isAttach;
    /** 页面是否参与广告判断; 不放广告的页面在onCreate里置为false */
    public boolean isJudgeAd = true;

    protected TitleBar titleBar;

    /** 加载进度层；子类也可以自己建好赋给它 */
    protected View progressBarLayout;
    private boolean progressShow = false;
    private boolean started = false;
    private boolean resumed = false;
    private boolean destroyed = false;
    private ArrayList<View> titleBarViews = new ArrayList<View>();

    public BaseActivity getActivity() {
        return mContainerInterface == null ? null : mContainerInterface.getActivity();
    }

    public BaseActivity getBaseActivity() {
        return getActivity();
    }

    public BaseActivity getHostActivity() {
        return getActivity();
    }

    public BaseActivity getFragmentActive() {
        return getActivity();
    }

    public BaseActivity getParentActivity() {
        return getActivity();
    }

    public android.content.Context getHostContext() {
        return getActivity();
    }

    /** 关闭本界面(宿主界面栈弹出栈顶) */
    public void finish() {
        BaseActivity activity = getActivity();
        if (activity != null) {
            activity.popFragment();
        }
    }

    /** 标题栏(dispatchCreateView之后才有) */
    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** 已经离开宿主(没有容器或宿主Activity) */
    public boolean isDetached() {
        return getActivity() == null;
    }

    public Resources getResources() {
        if (mContainerInterface != null) {
            return mContainerInterface.getResources();
        }
        return null;
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public FragmentManager getFragmentManager() {
        return mContainerInterface == null ? null : mContainerInterface.getFragmentManager();
    }

    public View getView() {
        return view;
    }

    public Bundle getArguments() {
        return args;
    }

    public boolean lifecycleResumed() {
        return resumed;
    }

    boolean lifecycleStarted() {
        return started;
    }

    boolean lifecycleDestroyed() {
        return destroyed;
    }

    /** 宿主已销毁或界面已销毁时不再执行 */
    public void runOnUiThread(Runnable runnable) {
        BaseActivity activity = getActivity();
        if (activity != null && !destroyed) {
            activity.runOnUiThread(runnable);
        }
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }

    // ---------------- 生命周期 ----------------

    public void onAttach() {
        destroyed = false;
        isAttach = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (args != null && args.containsKey(ARGS_SHOW_TITLEBAR)) {
            titleBarEnable = args.getBoolean(ARGS_SHOW_TITLEBAR, true);
        }
        onCreateFragment(savedInstanceState);
    }

    /** 旧版生命周期钩子：onCreate的最后调用 */
    public void onCreateFragment(Bundle savedInstanceState) {
    }

    /** 默认用createContentView提供的内容视图，没有时用onCreateContentView的 */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = createContentView(inflater, container, savedInstanceState);
        return content != null ? content : onCreateContentView(inflater, container, savedInstanceState);
    }

    /** 新版页面的内容视图钩子(可在此把useDefaultContentView置为false)；默认没有 */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** 子类提供内容视图(不含标题栏)；默认用旧版钩子createView */
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /** 旧版生命周期钩子：提供内容视图；默认用onCreateFragmentView */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateFragmentView(inflater, container, savedInstanceState);
    }

    /** 旧版生命周期钩子：提供内容视图；默认用a */
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createRootView(inflater, container, savedInstanceState);
    }

    /** 另一种写法的内容视图钩子；默认没有 */
    protected View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    private String pendingTitle;

    /**
     * 调用onCreateView，再按需要在上方加标题栏
     */
    public View dispatchCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the page gets a frame of its own: some pages inflate into it (and return it), some add views to it
        FrameLayout frame = new FrameLayout(inflater.getContext());
        View content = onCreateView(inflater, frame, savedInstanceState);
        if (content != null && content != frame) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            frame.addView(content, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (content != null) {
            content = frame;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = new TitleBar(inflater.getContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (shouldShowTitleBar()) {
            titleBar.setTitleBarListener(this);
        }
        setTitleBar(titleBar);
        // the old pages' name for the same hand-over (the friends page slides its search over the title bar)
        setViewGroup(titleBar);
        setContainerView(titleBar);
        titleBar.setVisibility(useDefaultContentView && shouldShowTitleBar() && hasTitleBarContent() ? View.VISIBLE : View.GONE);
        if (pendingTitle != null) {
            setTitle(pendingTitle);
        }
        if (isTranslucent()) {
            root.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        // a page that gives no content view (one that only opens another screen) has no view
        return content != null ? root : null;
    }

    /** 子类可覆盖：是否显示标题栏，默认按titleBarEnable */
    protected boolean shouldShowTitleBar() {
        return titleBarEnable;
    }

    /** 子类可覆盖：页面根布局是否透明 */
    protected boolean isTranslucent() {
        return false;
    }

    private boolean hasTitleBarContent() {
        return titleBar.getLeftContainer().getChildCount() > 0 || titleBar.getMiddleContainer().getChildCount() > 0
                || titleBar.getRightContainer().getChildCount() > 0;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        onContentViewCreated(view, savedInstanceState);
    }

    /** 新版页面的钩子：视图建好之后(onViewCreated里)调用 */
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    /** 视图建好并加到宿主之后调用(onViewCreated之后) */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    /** 旧版生命周期钩子：视图建好并加到宿主之后、onActivityCreated之后调用 */
    public void onFragmentReady() {
    }

    public void onStart() {
        started = true;
    }

    public void onRestart() {
    }

    public void onResume() {
        resumed = true;
        onPageResume();
        onResumeFragment();
        onFragmentResume();
        onFragmentShow();
        onFragmentVisible();
        if (onShowListener != null) {
            onShowListener.onShow(this);
        }
    }

    /** 界面每次显示(onResume)时回调 */
    public interface OnShowListener {
        void onShow(BaseFragment fragment);
    }

    private OnShowListener onShowListener;

    public void setOnShowListener(OnShowListener listener) {
        this.onShowListener = listener;
    }

    public OnShowListener getOnShowListener() {
        return onShowListener;
    }

    public void onPause() {
        resumed = false;
        h_();
        onFragmentPause();
    }

    /** 旧版生命周期钩子：onResume时调用 */
    public void onResumeFragment() {
    }

    /** 旧版生命周期钩子：界面每次显示(onResume)时调用 */
    public void onFragmentShow() {
    }

    /** 旧版生命周期钩子：onResume时调用(在onResumeFragment之后) */
    public void onFragmentResume() {
    }

    /** 旧版生命周期钩子：onPause时调用 */
    public void onFragmentPause() {
    }

    /** 旧版生命周期钩子：界面每次显示(onResume)时调用(在onFragmentShow之后) */
    protected void onFragmentVisible() {
    }

    public void onStop() {
        started = false;
    }

    public void onDestroyView() {
        onViewDestroyed();
    }

    /** 旧版生命周期钩子：可见(onResume)时调用 */
    public void onPageResume() {
    }

    /** 旧版生命周期钩子：暂停(onPause)时调用 */
    public void h_() {
    }

    /** 旧版生命周期钩子：视图销毁(onDestroyView)时调用 */
    public void onViewDestroyed() {
    }

    /** 旧版钩子：回收界面持有的大图；子类按需覆盖 */
    public void releaseBitmap() {
    }

    /** 旧版钩子：内存不足时释放可重建的视图和数据；子类按需覆盖 */
    public void onLowMemory() {
    }

    /** 旧版钩子：子类给出标题栏模式；默认没有 */
    public BaseFlipperHead$Mode createFlipperHeadMode() {
        return null;
    }

    public void onDestroy() {
        destroyed = true;
        onDestroyFragment();
    }

    /** 旧版生命周期钩子：onDestroy时调用 */
    public void onDestroyFragment() {
    }

    public void onDetach() {
        isAttach = false;
    }

    /** 界面是否还挂在宿主上 */
    public boolean isAdded() {
        return isAttach;
    }

    public boolean isFragmentAttached() {
        return isAdded();
    }

    /** 界面正显示在前台(已resume) */
    public boolean isFragmentShowing() {
        return isAdded() && lifecycleResumed();
    }

    /** 界面移除时调用，子类在此释放占用的资源 */
    public void clear() {
    }

    /** 旧版钩子：页面用Context自建的内容视图；默认没有，子类覆盖 */
    public View createContentView(android.content.Context context, ViewGroup container) {
        return null;
    }

    /** 旧版钩子：标题栏建好后交给页面(同 setTitleBar 的旧名)；子类按需记下 */
    public void setViewGroup(ViewGroup viewGroup) {
    }

    /** 旧版钩子：标题栏的又一个旧名(推荐订阅号页的搜索从它上面滑过)；子类按需记下 */
    public void setContainerView(ViewGroup containerView) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 屏幕方向等配置变化，由宿主转给栈顶界面 */
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
    }

    /** 由出栈的界面带回结果 */
    public void onFragmentResult(int requestCode, Bundle values) {
    }

    /** 宿主转给界面的动作(action 由各界面自己定义) */
    public void dispatchAction(int action, Bundle param) {
    }

    public void onSaveInstanceState(Bundle outState) {
        onSaveFragmentState(outState);
    }

    /** 旧版钩子：保存界面状态时调用 */
    public void onSaveFragmentState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedState) {
    }

    protected void onRestoreViewState() {
    }

    public void restoreSelfViewState() {
        onRestoreViewState();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackPressed();
        }
        return false;
    }

    /** 返回键：返回true表示本界面已处理，不再出栈；子类覆盖 */
    public boolean onBackPressed() {
        return interceptBack();
    }

    /** 旧版页面的写法：返回true时拦下返回键，界面不出栈 */
    public boolean interceptBack() {
        return false;
    }

    /** 返回true时返回键由界面自己处理，不出栈 */
    public boolean controlSelfBackKey() {
        return false;
    }

    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    public FragmentManager$AnimationType adjustAnimationType(FragmentManager$AnimationType animType) {
        return animationEnabled ? animType : FragmentManager$AnimationType.NOTHING;
    }

    /** 为false时从本界面进入下一界面不做切换动画 */
    private boolean animationEnabled = true;

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public void onEnterAnimationEnd(Animation animation) {
        onEnterAnimationEnded(animation);
    }

    /** 旧版页面的进场动画结束钩子(onEnterAnimationEnd时调用) */
    public void onEnterAnimationEnded(Animation animation) {
    }

    /** 是否允许横向滑动翻页返回，由宿主读取 */
    public boolean fragmentFlipPage = false;

    public void setFragmentFlipPage(boolean flipPage) {
        this.fragmentFlipPage = flipPage;
    }

    public boolean isFragmentFlipPage() {
        return fragmentFlipPage;
    }

    /** 进入动画结束(无动画时立即)后调用，子类在此开始耗时加载 */
    public void enterAnimationEnd() {
    }

    /** 进入动画结束(无动画时animation为null)，在enterAnimationEnd之后调用 */
    public void onAnimationEnd(Animation animation) {
    }

    /** 进入动画全部结束(无动画时animation为null)，在onAnimationEnd之后调用 */
    public void onAnimationFinished(Animation animation) {
    }

    /** 重新拉取界面数据，子类实现 */
    public void refreshData() {
    }

    /** 开始刷新数据：显示进度条(initProgressBar之后才可见)，finishRefreshData收起 */
    public void startRefreshData() {
        showProgressBar();
    }

    public void finishRefreshData() {
        dismissProgressBar();
    }

    /**
     * 由外部(如竖向翻页的适配器)驱动生命周期：2创建 3可见(start+resume) 4暂停 5停止
     */
    public void changeActiveState(int activeState) {
        switch (activeState) {
            case 3:
                if (!started) {
                    onStart();
                }
                if (!resumed) {
                    onResume();
                }
                break;
            case 4:
                if (resumed) {
                    onPause();
                }
                break;
            case 5:
                if (resumed) {
                    onPause();
                }
                if (started) {
                    onStop();
                }
                break;
            default:
                break;
        }
    }

    /** 栈顶已是同一界面又被打开时调用：返回true新建一个，false则复用当前的(随后onArgumentsReset) */
    public boolean createNew(Bundle bundle) {
        return true;
    }

    /** 复用当前界面时收到新参数 */
    public void onArgumentsReset(boolean reset, Bundle bundle) {
        resetArguments(bundle);
    }

    /** 换成新参数；子类覆盖时先调super再按新参数刷新 */
    public void resetArguments(Bundle bundle) {
        this.args = bundle;
    }

    // ---------------- 标题栏 ----------------

    /** 标题栏中间显示的标题，null时不加 */
    public String onSetTitleString() {
        return null;
    }

    /** 旧版页面的标题写法，默认同onSetTitleString */
    public String getTitleText() {
        return onSetTitleString();
    }

    /** 界面标题(标签页也用它)，默认即onSetTitleString，再没有时用getPageTitle */
    public String getTitle() {
        String title = onSetTitleString();
        return title != null ? title : getPageTitle();
    }

    /** 旧版页面给出的标题；默认为getTitleText()，再没有时为getSearchTitle() */
    public String getPageTitle() {
        String text = getTitleText();
        return text != null ? text : getSearchTitle();
    }

    /** 旧版页面(带搜索入口的列表)的标题；默认为getFragmentTitle() */
    public String getSearchTitle() {
        return getFragmentTitle();
    }

    /** 旧版页面给出的标题；默认为BA() */
    public String getFragmentTitle() {
        return getFallbackTitle();
    }

    /** 旧版页面给出的标题(更早的写法)；默认null */
    public String getFallbackTitle() {
        return null;
    }

    /** 旧版页面的钩子：标题栏建好后交给页面(如作搜索动画的锚点)；默认不用 */
    public void setTitleBar(ViewGroup titleBar) {
    }

    /** 旧版页面给出的标题栏左侧视图(如自带返回处理的返回按钮)；默认null，用getLeftView的返回按钮 */
    public View getTitleBar(android.content.Context context, ViewGroup container) {
        return null;
    }

    /**
     * 旧版页面在onCreateView里登记自己建好的根视图(随后也由onCreateView返回)：还挂在别的父视图上时先取下，
     * 好放到标题栏下面
     */
    protected void attachRootView(View root) {
        if (root != null && root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** 默认是返回按钮：关闭当前界面；旧版页面的getTitleBar优先 */
    @Override
    public View getLeftView(android.content.Context context, ViewGroup parent) {
        View custom = getLeftTitleView(context, parent);
        if (custom != null) {
            return custom;
        }
        ImageView back = TitleBarUtils.getLeftBackView(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity activity = getActivity();
                if (activity != null) {
                    activity.popFragment();
                }
            }
        });
        return back;
    }

    /** 旧版页面的标题栏视图钩子，默认同onCreateTitleView */
    public View onCreateTitleBarView(android.content.Context context, ViewGroup container) {
        return onCreateTitleView(context, container);
    }

    /** 标题栏中间的自定义视图，子类覆盖；默认null，即显示getTitle() */
    public View onCreateTitleView(android.content.Context context, ViewGroup container) {
        return null;
    }

    /** 默认显示onCreateTitleView的视图，否则getTitle()的文字视图(没有标题时文字为空，子类可再设) */
    @Override
    public View getMiddleView(android.content.Context context, ViewGroup parent) {
        View custom = onCreateTitleView(context, parent);
        if (custom != null) {
            return custom;
        }
        String title = getTitle();
        TextView titleView = TitleBarUtils.getTitleView(context);
        if (title != null) {
            titleView.setText(title);
        }
        return titleView;
    }

    /** 标题栏左边的自定义视图：默认为旧版页面的getTitleBar，null时为返回按钮 */
    public View getLeftTitleView(android.content.Context context, ViewGroup parent) {
        return getTitleBar(context, parent);
    }

    /** 标题栏右边的自定义视图，子类覆盖；默认为旧版页面的createRightTitleView */
    public View getRightTitleView(android.content.Context context, ViewGroup parent) {
        return createRightTitleView(context, parent);
    }

    /** 旧版页面的标题栏右边视图，默认为getTitleBarButton */
    public View createRightTitleView(android.content.Context context, ViewGroup parent) {
        return getTitleBarButton(context, parent);
    }

    /** 旧版页面标题栏右边的按钮；默认为getTitleBarRightView */
    public View getTitleBarButton(android.content.Context context, ViewGroup container) {
        return getTitleBarRightView(context, container);
    }

    /** 旧版页面标题栏右边的视图，子类覆盖；默认没有 */
    public View getTitleBarRightView(android.content.Context context, ViewGroup container) {
        return null;
    }

    @Override
    public View getRightView(android.content.Context context, ViewGroup parent) {
        if (!creatingRightView) {
            creatingRightView = true;
            try {
                View custom = createRightView(context, parent);
                if (custom != null) {
                    return custom;
                }
            } finally {
                creatingRightView = false;
            }
        }
        return getRightTitleView(context, parent);
    }

    /** createRightView里再调回getRightView(如网页界面)时不再进来 */
    private boolean creatingRightView;

    /** 旧版页面的标题栏右边视图，子类覆盖；默认null */
    public View createRightView(android.content.Context context, ViewGroup parent) {
        return null;
    }

    /** 标题栏建好之后调用，子类可再修改 */
    public void postTitleBar(ViewGroup titleBar) {
    }

    /** 按本页的左、中、右视图重建标题栏（换肤或状态变化之后） */
    public void refreshTitlebar() {
        if (titleBar != null) {
            titleBar.setTitleBarListenerForcible(this);
        }
    }

    public void showTitleBar(boolean show) {
        titleBarEnable = show;
        if (titleBar != null) {
            if (show && !hasTitleBarContent()) {
                titleBar.setTitleBarListener(this);
            }
            titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        showTitleBar(visible);
    }

    public void setTitle(android.content.Context context, int resId) {
        setTitle(context.getString(resId));
    }

    public void setTitle(String title) {
        // a title set in onCreateView, before the bar exists, is shown once dispatchCreateView makes it
        pendingTitle = titleBar == null ? title : null;
        if (titleBar != null) {
            titleBar.setTitle(title);
            if (useDefaultContentView && shouldShowTitleBar()) {
                titleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 标题旁的箭头：普通和按下两张图 */
    public void setTitleArrow(ImageView arrow, int normalResId, int pressedResId) {
        registerTitleBarView(arrow, normalResId, pressedResId);
    }

    /** 标题栏上的图标按钮：普通和按下两张图(ImageView换图片，其他视图换背景) */
    public void setTitleIcon(View icon, int normalResId, int pressedResId) {
        if (icon instanceof ImageView) {
            registerTitleBarView((ImageView) icon, normalResId, pressedResId);
        } else {
            registerTitleBarView(icon, normalResId, pressedResId);
        }
    }

    public void setTitleTextView(TextView titleView) {
        registerTitleBarView(titleView);
    }

    /** 标题栏上的文字按当前皮肤显示，换肤时一起刷新; 同 registerTitleBarView */
    public void applyTitleStyle(TextView titleView) {
        registerTitleBarView(titleView);
    }

    /** 重新加载本页数据（如点了标签栏）；有列表的页面覆盖。实现了 MenuEvent.RefreshCallback 的页面照它的默认做法重新加载 */
    public void refresh() {
        if (this instanceof com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback) {
            ((com.meltavex.mobile.android.ui.base.MenuEvent.RefreshCallback) this).refreshData(true);
        }
    }

    /** 记下标题栏上的视图，换肤时一起刷新 */
    public void registerTitleBarView(TextView textView) {
        if (textView != null && !titleBarViews.contains(textView)) {
            titleBarViews.add(textView);
        }
    }

    /** 文字等按钮：背景在普通和按下两种之间换 */
    public void registerTitleBarView(View view, int normalBgResId, int pressedBgResId) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(normalBgResId);
        view.setTag(new int[] { normalBgResId, pressedBgResId });
        if (!titleBarViews.contains(view)) {
            titleBarViews.add(view);
        }
    }

    public void registerTitleBarView(ImageView imageView, int normalResId, int pressedResId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(normalResId);
        imageView.setTag(new int[] { normalResId, pressedResId });
        if (!titleBarViews.contains(imageView)) {
            titleBarViews.add(imageView);
        }
    }

    // ---------------- 加载进度 ----------------

    public void initProgressBar(ViewGroup parent) {
        initProgressBar(parent, true);
    }

    /**
     * 在parent上盖一层居中的进度圈，默认隐藏；blockTouch为true时显示期间拦截点击
     */
    public void initProgressBar(ViewGroup parent, final boolean blockTouch) {
        if (parent == null) {
            return;
        }
        if (progressBarLayout != null && progressBarLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) progressBarLayout.getParent()).removeView(progressBarLayout);
        }
        FrameLayout progressLayout = new FrameLayout(parent.getContext());
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        progressLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBarLayout = progressLayout;
        progressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return blockTouch;
            }
        });
        progressBarLayout.setVisibility(progressShow ? View.VISIBLE : View.GONE);
        parent.addView(progressLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isInitProgressBar() {
        return progressBarLayout != null;
    }

    public boolean hasProgressBar() {
        return isInitProgressBar();
    }

    public boolean isProgressBarEnabled() {
        return isInitProgressBar();
    }

    public boolean isProgressBarInitialized() {
        return isInitProgressBar();
    }

    public boolean isProgressBarShow() {
        return progressShow;
    }

    public boolean isProgressBarShowing() {
        return progressShow;
    }

    /** initProgressBar之后才能显示进度 */
    public boolean canShowProgressBar() {
        return progressBarLayout != null;
    }

    public View getProgressBar() {
        return progressBarLayout;
    }

    public void showProgressBar() {
        progressShow = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBarLayout != null && progressShow) {
                    progressBarLayout.setVisibility(View.VISIBLE);
                    progressBarLayout.bringToFront();
                }
            }
        });
    }

    public void dismissProgressBar() {
        progressShow = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBarLayout != null && !progressShow) {
                    progressBarLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
