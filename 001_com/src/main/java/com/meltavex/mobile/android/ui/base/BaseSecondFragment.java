package com.meltavex.mobile.android.ui.base;

import android.os.Bundle;
import android.view.View;

public abstract class BaseSecondFragment extends MiniPublishFragment {

	private static String TAG = "BaseSecondFragment";

	@Override
	protected boolean hasMiniPublish() {
		return false;
	}

	protected BaseFlipperHead$Mode flipperHeadMode;

	/**
	 * 二级页的标题栏样式：记下 mode，有标题时用作标题栏的标题
	 */
	public void setFlipperHeadMode(BaseFlipperHead$Mode mode) {
		flipperHeadMode = mode;
		if (mode != null && mode.title != null) {
			setTitle(mode.title);
		}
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
		onFragmentCreate(savedInstanceState);
	}

	/** 旧版钩子：页面创建时(hostActivity已设好)；子类覆盖 */
	public void onFragmentCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewReady(view, savedInstanceState);
	}

	/** 旧版钩子：视图建好后；子类覆盖 */
	public void onViewReady(View view, Bundle savedInstanceState) {
	}

	@Override
	public void onDestroyFragment() {
		super.onDestroyFragment();
		onFragmentDestroy();
		release();
	}

	/** 旧版钩子：页面销毁时释放资源(广播接收器等)；子类覆盖 */
	public void release() {
	}

	/** 旧版钩子：刷新页面数据；子类覆盖 */
	public void refresh() {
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
		return flipperHeadMode;
	}

	/** 旧版钩子：标题栏样式变了，子类按需刷新标题栏 */
	public void refreshHead() {
	}

}
