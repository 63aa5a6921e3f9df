package com.meltavex.mobile.android.ui.base;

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
	}

	/** 当前的标题栏样式, 子类可按页面状态覆盖 */
	public BaseFlipperHead$Mode getMode() {
		return flipperHeadMode;
	}

}
