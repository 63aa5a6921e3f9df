package com.meltavex.mobile.android.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meltavex.mobile.android.service.VarComponent;

/**
 * Pairs a controller with a root ViewGroup. The controller is stored as the root's tag so it can
 * be retrieved from the view.
 */
public abstract class CommonViewControl {

	protected ViewGroup rootView;

	/**
	 * The root layout. Subclasses override this or getLayoutId (the name some controllers use).
	 */
	public int getLayoutResId() {
		return getLayoutId();
	}

	public int getLayoutId() {
		throw new IllegalStateException(getClass().getName() + " gives no layout: override getLayoutResId or getLayoutId");
	}

	/**
	 * Inflates the root into parent and adds it there.
	 */
	public void attachTo(ViewGroup parent) {
		ViewGroup root = getViewRoot(parent);
		if (root.getParent() == null) {
			parent.addView(root);
		}
	}

	/** 创建根视图并加到 parent 中 */
	public void initView(ViewGroup parent) {
		attachTo(parent);
	}

	public void bindViewRoot(ViewGroup viewRoot) {
		if(viewRoot == null) {
			throw new RuntimeException("CommonViewControl:bindViewRoot :: you are binding a NULL view!");
		}
		
		this.rootView = viewRoot;
		viewRoot.setTag(this);
		onBind();
	}
	
	public ViewGroup getViewRoot(ViewGroup parent) {
		if (rootView == null) {
			synchronized (this) {
				// The root is inflated at most once. With attachToRoot false, the parent supplies
				// only layout params. onBind runs after the root and its tag are set.
				if (rootView == null) {
					rootView = (ViewGroup) LayoutInflater.from(VarComponent.getCurrentContext()).inflate(getLayoutResId(), parent, false);
					if(rootView == null) {
						throw new RuntimeException("CommonViewControl:getViewRoot :: mViewRoot cannot be created! maybe you should check your implementation of function getLayoutResId.");
					}
					rootView.setTag(this);
					onBind();
				}
			}
		}
		return rootView;
	}
	
	/** 列表行: 建出(一次)并返回这一行的根 view, 不加入 parent */
	public ViewGroup createView(ViewGroup parent) {
		return getViewRoot(parent);
	}

	protected void onBind() {
		initViews();
		initView();
	}

	/** 旧控制器找子 view 的钩子, 在 initViews 之后调用, root 已经可用 */
	protected void initView() {
	}

	// 找子view的回调，root已经可用
	protected void initViews() {
	}
}
