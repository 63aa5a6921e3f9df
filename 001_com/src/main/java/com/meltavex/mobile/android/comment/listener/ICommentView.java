package com.meltavex.mobile.android.comment.listener;

import com.meltavex.mobile.android.comment.bean.NavBean;

/**
 * Implemented by the comment screen to react to tab selection, refresh and load, and to find a
 * tab's NavBean by TYPE_ constant. The presenters' refresh and loaded signals go on to
 * onNavRefreshed and onNavLoadedMore.
 */
public interface ICommentView {
	
	public void onNavSelected(NavBean bean);
	
	public default void onNavRefresh(NavBean bean) {
		onNavRefreshed(bean);
	}
	
	public default void onNavLoaded(NavBean bean) {
		onNavLoadedMore(bean);
	}

	public void onNavRefreshed(NavBean bean);

	public void onNavLoadedMore(NavBean bean);
	
	public default NavBean getNavBeanByType(@NavBean.TYPE int type) {
		return getNav(type);
	}

	/** the tab of this TYPE_ constant */
	public NavBean getNav(int type);

	/** the tab in this slot of the tab bar */
	public NavBean getNavAt(int index);

}
