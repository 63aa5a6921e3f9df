package com.meltavex.mobile.android.comment.listener;

import com.meltavex.mobile.android.comment.bean.NavBean;

/**
 * Implemented by the comment screen to react to tab selection, refresh and load, and to find a
 * tab's NavBean by TYPE_ constant.
 */
public interface ICommentView {
	
	public void onNavSelected(NavBean bean);
	
	public void onNavRefresh(NavBean bean);
	
	public void onNavLoaded(NavBean bean);
	
	public NavBean getNavBeanByType(@NavBean.TYPE int type);

}
