package com.meltavex.mobile.android.model;

/**
 * 个人主页各表(相册、日志、状态等)的共同基类: 列名在 BaseProfileModel$ProfilePage。
 */
public abstract class BaseProfileModel extends BaseModel {

	@Override
	public Class<?> getColumnClass() {
		return BaseProfileModel$ProfilePage.class;
	}
}
