package com.meltavex.mobile.android.ui.base;

public abstract class BaseSecondFragment extends MiniPublishFragment {

	private static String TAG = "BaseSecondFragment";

	@Override
	protected boolean hasMiniPublish() {
		return false;
	}

}
