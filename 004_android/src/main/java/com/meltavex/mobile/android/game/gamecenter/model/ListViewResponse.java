/*
 * Base response handler that ties a request's lifecycle to a fragment's progress bar and error
 * display. Both constructors call onLoadStart, so the progress bar shows as soon as the handler is
 * created, and onFinished hides it. In the list form, network failures are shown through
 * EmptyErrorView and the list's error tip. In the container form, the container's content is
 * swapped for the given error view. Subclasses override the data and empty callbacks.
 */
package com.meltavex.mobile.android.game.gamecenter.model;

import android.content.Context;
import android.view.ViewGroup;

import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;

public abstract class ListViewResponse extends ResponseImp {
	private int tabIndex;
	private int pageIndex;
	private ScrollOverListView mListView;
	private EmptyErrorView emptyView;
	private ViewGroup errorView, container;
	private Context mContext;
	private BaseFragment fragment;

	/**
	 * ScrollOverListView 对应的响应初始化方法
	 * 
	 * @param context
	 *            为EmptyErrorView提供的上下文对象
	 * @param listView
	 *            需要响应的ScrollOverListView
	 * @param fragment
	 *            上述ListView所在的BaseFragment对应
	 * @param container
	 *            上述ListView所在的BaseFragment界面对应的容器
	 */
	public ListViewResponse(Context context, ScrollOverListView listView,
							   BaseFragment fragment, ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
		mListView = listView;
		mContext = context;
		// Built with the container's context. The context argument is used only later, to load the
		// failure drawable.
		emptyView = new EmptyErrorView(container.getContext(), container,
				listView);
		// Called last because onLoadStart needs fragment and container to be set.
		onLoadStart();
	}

	/**
	 * ViewGroup对应的响应初始化方法
	 * 
	 * @param fragment
	 *            容器所在的BaseFragment
	 * @param container
	 *            BaseFragment界面对应的容器
	 * @param errorView
	 *            为请求出现错误需要展示的错误对应界面。
	 */
	public ListViewResponse(BaseFragment fragment, ViewGroup container,
							   ViewGroup errorView){
		this.fragment = fragment;
		this.container = container;
		this.errorView = errorView;
		// mListView stays null here, which sends onNetworkFail to the errorView branch.
		onLoadStart();
	}

	/**
	 * 请求结束，包括UI显示变换
	 */
	@Override
	public final void onFinished() {
		fragment.dismissProgressBar();
	}

	/**
	 * 请求开始，包括UI显示变换
	 */
	@Override
	public final void onLoadStart() {
		fragment.initProgressBar(container);
		fragment.showProgressBar();
	}

	@Override
	public final void onLoadEnd() {
	}

	/**
	 * 显示更新网络错误<br/>
	 */
	@Override
	public void onNetworkFail(NetWorkFail failType) {
		// The list form is checked first. With neither a list nor an error view, a failure shows
		// nothing.
		if (mListView != null) {
			switch (failType) {
				case PAGE_NOT_NETWORK: {
					// Only a full-page failure removes the container padding. A refresh failure
					// also ends the pull-to-refresh state, and a load-more failure only hides the
					// footer.
					container.setPadding(0, 0, 0, 0);
					mListView.setErrorTip(2131165196);
					emptyView.show(
							mContext.getResources().getDrawable(2130837515),
							"\u6682\u65f6\u7684\u5206\u522b\u4e3a\u4e86\u66f4\u7f8e\u5999\u7684\u91cd\u9022");
					break;
				}
				case REFRESH_NOT_NETWORK: {
					mListView.setErrorTip(2131165196);
					emptyView.show(
							mContext.getResources().getDrawable(2130837515),
							"\u6682\u65f6\u7684\u5206\u522b\u4e3a\u4e86\u66f4\u7f8e\u5999\u7684\u91cd\u9022");
					mListView.refreshComplete();
					break;
				}
				case LOAD_MORE_NOT_NETWORK:
					mListView.setHideFooter();
					break;
			}
		} else if (errorView != null) {
			container.removeAllViews();
			container.addView(errorView);
		}
	}

	@Override
	public void onEmpty(ResponseEmptyType emptyType) {
	}

	private void setTabIndex(int index) {
	}

	private void setPageIndex(int index) {
	}

	private void updateProgress(int state, int progress) {
	}

}
