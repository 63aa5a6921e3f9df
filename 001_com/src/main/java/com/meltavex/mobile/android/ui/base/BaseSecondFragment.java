/*
 * Second-level page built on MiniPublishFragment with the mini-publish area turned off, adding a
 * title-bar style (mode) and alias hooks. Lifecycle calls fan out in a fixed order:
 * onCreateFragment to onFragmentCreate to onPageCreate; onViewCreated to onViewReady to
 * onPageViewCreated; onPageResume to g_; onDestroyFragment to onFragmentDestroy to onPageDestroy
 * to release. The default mode passes through createFlipperHeadMode, createHeadMode, k_ and c_,
 * which returns what setFlipperHeadMode() stored. postTitleBar() places the mode's left and right
 * buttons in a TitleBar.
 */
package com.meltavex.mobile.android.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

public abstract class BaseSecondFragment extends MiniPublishFragment {

	private static String TAG = "BaseSecondFragment";

	@Override
	protected boolean hasMiniPublish() {
		return false;
	}

	/**
	 * Set only by setFlipperHeadMode(); while it is null, getMode() and c_() return null.
	 */
	protected BaseFlipperHead$Mode flipperHeadMode;

	/**
	 * 二级页的标题栏样式：记下 mode，有标题时用作标题栏的标题
	 */
	public void setFlipperHeadMode(BaseFlipperHead$Mode mode) {
		flipperHeadMode = mode;
		if (mode != null && mode.title != null) {
			setTitle(mode.title);
		}
		// A hidden title bar is only ever switched off here, never back on.
		if (mode != null && !mode.titleBarVisible) {
			showTitleBar(false);
		}
		// Rebuilds the bar and then applies the mode title again.
		refreshHead();
	}

	/** 当前的标题栏样式, 子类可按页面状态覆盖 */
	public BaseFlipperHead$Mode getMode() {
		return flipperHeadMode;
	}

	/** 宿主Activity，onCreateFragment时记下 */
	public BaseActivity hostActivity;

	/** 加载中按返回键时执行的取消任务 */
	private Runnable cancelTask;

	public void setCancelTask(Runnable task) {
		this.cancelTask = task;
	}

	/** 加载进度显示时，返回键先执行取消任务，页面不出栈 */
	@Override
	public boolean controlSelfBackKey() {
		if (cancelTask != null && isProgressBarShowing()) {
			cancelTask.run();
			return true;
		}
		return super.controlSelfBackKey();
	}

	@Override
	public void onCreateFragment(Bundle savedInstanceState) {
		super.onCreateFragment(savedInstanceState);
		hostActivity = getActivity();
		// Both fields hold the same activity and are set before the hooks run, so the hooks can
		// use either.
		pageActivity = hostActivity;
		onFragmentCreate(savedInstanceState);
		onPageCreate(savedInstanceState);
	}

	/** 旧版名: 宿主Activity(同 hostActivity) */
	public BaseActivity pageActivity;

	/** 旧版名: 本页的根视图, onViewCreated时记下 */
	public View pageRootView;

	/** 旧版钩子(另一版本的名字)：页面创建时, pageActivity 已设好；子类覆盖 */
	public void onPageCreate(Bundle savedInstanceState) {
	}

	/** 旧版钩子(另一版本的名字)：视图建好后, pageRootView 已设好；子类覆盖 */
	public void onPageViewCreated(View view, Bundle savedInstanceState) {
	}

	/** 旧版钩子(另一版本的名字)：页面可见(onResume)时, 在 onPageResume() 里调用；子类覆盖 */
	public void g_() {
	}

	@Override
	public void onPageResume() {
		super.onPageResume();
		g_();
	}

	/** 旧版钩子(另一版本的名字)：页面销毁时；子类覆盖 */
	public void onPageDestroy() {
	}

	/** 旧版名: 打开本页时有没有参数 */
	public boolean hasArguments() {
		return args != null;
	}

	/** 旧版名: 页面已在宿主Activity里(可以取资源) */
	public boolean hasActivity() {
		return getActivity() != null;
	}

	/** 旧版钩子(另一版本的名字)：提供内容视图；子类覆盖 */
	protected View createPageView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	protected View onCreateContentView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
			Bundle savedInstanceState) {
		// The content view comes from createPageView(), and a null from there is passed on
		// unchanged.
		return createPageView(inflater, container, savedInstanceState);
	}

	/** 旧版钩子(另一版本的名字)：释放页面数据；子类覆盖 */
	public void releasePageData() {
	}

	/** 旧版钩子(另一版本的名字)：子类给出标题栏样式；默认用setFlipperHeadMode记下的 */
	public BaseFlipperHead$Mode c_() {
		return flipperHeadMode;
	}

	/** 旧版名: 同 initProgressBar(ViewGroup), 在页面根视图里放加载进度 */
	public void bindRootView(android.view.ViewGroup root) {
		initProgressBar(root);
	}

	/** 旧版钩子：释放页面的数据列表；子类覆盖 */
	public void clearData() {
	}

	/** 旧版钩子：页面创建时(hostActivity已设好)；子类覆盖 */
	public void onFragmentCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pageRootView = view;
		onViewReady(view, savedInstanceState);
		// pageRootView is set before both hooks, so they can read it.
		onPageViewCreated(view, savedInstanceState);
	}

	/** 旧版钩子：视图建好后；子类覆盖 */
	public void onViewReady(View view, Bundle savedInstanceState) {
	}

	@Override
	public void onDestroyFragment() {
		super.onDestroyFragment();
		onFragmentDestroy();
		onPageDestroy();
		// release() runs last, after both destroy hooks.
		release();
	}

	/** 旧版钩子：页面销毁时释放资源(广播接收器等)；子类覆盖 */
	public void release() {
	}

	/** 旧版钩子：标题栏样式；默认同 createFlipperHeadMode */
	public BaseFlipperHead$Mode getHeadMode() {
		return createFlipperHeadMode();
	}

	/** 从本页打开一个Activity */
	public void launchActivity(android.content.Intent intent) {
		startActivity(intent);
	}

	/** 宿主Activity的资源 */
	public android.content.res.Resources getFragmentResources() {
		// Throws when the fragment is detached, since getActivity() is null then.
		return getActivity().getResources();
	}

	/** 旧版钩子：页面销毁时；子类覆盖 */
	public void onFragmentDestroy() {
	}

	@Override
	public BaseFlipperHead$Mode createFlipperHeadMode() {
		return createHeadMode();
	}

	/** 旧版钩子：子类给出标题栏样式；默认用setFlipperHeadMode记下的 */
	public BaseFlipperHead$Mode createHeadMode() {
		return k_();
	}

	/** 旧版钩子(另一版本的名字)：子类给出标题栏样式；默认同 c_() */
	public BaseFlipperHead$Mode k_() {
		return c_();
	}

	/** 旧版钩子：标题栏样式变了，按新样式重建本页的标题栏(标题仍用样式的) */
	public void refreshHead() {
		refreshTitlebar();
		if (flipperHeadMode != null && flipperHeadMode.title != null) {
			setTitle(flipperHeadMode.title);
		}
	}

	/** 标题栏样式(type 1)的左右按钮放进本页的标题栏 */
	@Override
	public void postTitleBar(ViewGroup bar) {
		// Prefers the current mode and falls back to the default chain when none is set; buttons
		// are added only for a type 1 mode on a TitleBar.
		BaseFlipperHead$Mode mode = getMode() != null ? getMode() : createFlipperHeadMode();
		if (mode != null && mode.type == 1 && bar instanceof TitleBar) {
			addHeadButton(((TitleBar) bar).getLeftContainer(), mode.leftVisible, mode.leftText, mode.leftIcon, mode.leftClickListener);
			addHeadButton(((TitleBar) bar).getRightContainer(), mode.rightVisible, mode.rightText, mode.rightIcon, mode.rightClickListener);
		}
	}

	private static void addHeadButton(ViewGroup container, boolean visible, String text, Drawable icon,
			View.OnClickListener listener) {
		// Skipped when hidden or when there is neither text nor icon. Text wins when both exist:
		// text "Save" with an icon gives a text button only.
		if (!visible || (text == null && icon == null)) {
			return;
		}
		View button;
		if (text != null) {
			button = TitleBarUtils.createTextView(container.getContext(), text);
		} else {
			ImageView image = TitleBarUtils.createImageView(container.getContext());
			image.setImageDrawable(icon);
			button = image;
		}
		button.setOnClickListener(listener);
		// The button is appended without clearing the container first.
		container.addView(button);
	}

}
