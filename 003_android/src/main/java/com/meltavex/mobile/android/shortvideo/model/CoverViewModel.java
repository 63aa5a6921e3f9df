/*
 * View model for cover editing that adds nothing to BaseViewModel beyond passing the bundle and
 * trigger up.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.ModInterface;

/**
 * 封面编辑相关参数
 */
public class CoverViewModel extends BaseViewModel {

	public CoverViewModel(Bundle b, ModInterface.Trigger t) {
		super(b, t);
	}
	

}
