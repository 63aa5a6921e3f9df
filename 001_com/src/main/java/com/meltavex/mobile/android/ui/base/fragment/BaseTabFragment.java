/*
 * Abstract container fragment that keeps a list of tabs and shows one at a time inside a
 * StackLayout, through its own nested FragmentManager. Subclasses register tabs with addTab from
 * onCreateTabs, which runs in onViewCreated, and switch with selectTab. A switch is checked here
 * and then posted to the activity's UI handler, where BaseTabFragment$1 carries it out. Lifecycle
 * calls, key presses, activity results and context items are passed on to the nested manager, and
 * its state is saved under a fixed bundle key. previousIndex and currentIndex decide whether the
 * change animates as push or pop.
 */
package com.meltavex.mobile.android.ui.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.StackLayout;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * 标签切换容器
 */
public abstract class BaseTabFragment extends BaseFragment implements
		StackLayout.ViewAnimationSetListener {

	private static final String TAB_FRAGMENTS_STATE_KEY = "android:support:tabfragments";
	/**
	 * Given to the StackLayout in onCreateView and passed to showFragment, so tab fragments are
	 * placed in that view.
	 */
	protected static int tabContainerId = R.id.tab_container;
	List<BaseTabFragment$TabFragmentInfo> tabInfos = new ArrayList<BaseTabFragment$TabFragmentInfo>();
	/**
	 * -1 means no tab has been shown yet; BaseTabFragment$1 copies currentIndex here before
	 * updating it.
	 */
	int previousIndex = -1;
	int currentIndex = -1;
	/**
	 * Set by BaseTabFragment$1 when the container is not on top; onStart selects it and resets it
	 * to -1.
	 */
	int pendingIndex = -1;

	FragmentManager fragmentManager;
	FragmentHelper fragmentHelper;

	private int slideDistance;
	private StackLayout stackLayout;

	/**
	 * Only checks the index and posts the switch, so the tab changes later on the UI handler, not
	 * before this returns.
	 */
	public final void selectTab(int index) {
		switchTab(index, null, false);
	}

	/**
	 * 添加标签
	 * 
	 * @param fragmentClazz
	 *            标签类型
	 * @return 标签索引
	 */
	protected final int addTab(
			Class<? extends BaseFragment> fragmentClazz, Bundle args,
			HashMap<String, Object> extras) {
		BaseTabFragment$TabFragmentInfo info = new BaseTabFragment$TabFragmentInfo(this);
		info.fragmentClass = fragmentClazz;
		info.args = args;
		info.extras = extras;
		tabInfos.add(info);
		// Indices follow the order of insertion, so the first tab added is 0 and the second is 1.
		return tabInfos.size() - 1;
	}

	private int getCurrentIndex() {
		return currentIndex;
	}

	private void setStackInterceptEnabled(boolean enabled) {
		stackLayout.setInterceptEnabled(enabled);
	}

	protected final void animateSlideIn(View stickButton, View leftButton,
			View rightButton) {
		// Moves the view right by slideDistance over 100 ms; fillAfter holds it there until
		// BaseTabFragment$2 clears the animation and sets the gravity.
		TranslateAnimation slideAnimation = new TranslateAnimation(0,
				slideDistance, 0, 0);
		slideAnimation.setDuration(100);
		slideAnimation.setFillEnabled(true);
		slideAnimation.setFillAfter(true);
		slideAnimation
				.setAnimationListener(new BaseTabFragment$2(this, leftButton,
						rightButton, stickButton));
		stickButton.startAnimation(slideAnimation);
	}

	// 传入的参数不会被使用，切换时总是使用标签自身的参数
	private void scheduleTab(final int index, final Bundle args) {
		if (index >= 0 && index < tabInfos.size() && currentIndex != index) {
			getActivity().getUIHandler().post(new BaseTabFragment$1(this, index, null));
		}
	}

	protected final void animateSlideOut(View stickButton, View leftButton,
			View rightButton) {
		// The mirror slide to the left, finished by BaseTabFragment$3.
		TranslateAnimation slideAnimation = new TranslateAnimation(0,
				-slideDistance, 0, 0);
		slideAnimation.setDuration(100);
		slideAnimation.setFillEnabled(true);
		slideAnimation.setFillAfter(true);
		slideAnimation
				.setAnimationListener(new BaseTabFragment$3(this, leftButton,
						rightButton, stickButton));
		stickButton.startAnimation(slideAnimation);
	}

	public final BaseFragment getCurrentFragment() {
		return fragmentManager.getTopFragment();
	}

	@Override
	public final FragmentManager$AnimationType adjustAnimationType(
			FragmentManager$AnimationType animType) {
		// Keeps the requested type when it is NOTHING or no real change happened. Otherwise a
		// higher index gives PUSH and a lower one POP; for example, previous 0 and current 1 gives
		// PUSH.
		if ( (animType == FragmentManager$AnimationType.NOTHING)
				|| previousIndex == -1 || currentIndex == -1
				|| previousIndex == currentIndex) {
			return animType;
		} else {
			if (previousIndex < currentIndex) {
				return FragmentManager$AnimationType.PUSH;
			} else {
				return FragmentManager$AnimationType.POP;
			}
		}
	}

	/**
	 * 在此添加标签，视图创建完毕时回调
	 */
	protected void onCreateTabs() {
		initTabs();
	}

	/**
	 * 旧页面添加标签的钩子：没有覆盖 onCreateTabs 的页面在这里 addTab
	 */
	protected void initTabs() {
	}

	/**
	 * 标签切换时回调
	 * 
	 * @param newIndex
	 */
	protected void onTabChanged(int newIndex) {
		// Stores the shown fragment's simple class name in a static field of BaseActivity, so
		// overrides should call super.
		BaseActivity.currentFragmentName = fragmentManager.getTopFragment()
				.getClass().getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fragmentManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return fragmentManager.dispatchContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The nested manager is built from the saved state here, before onCreateView, state
		// restore or any tab switch uses it.
		fragmentManager = new FragmentManager(
				savedInstanceState, getActivity());
		fragmentHelper = new FragmentHelper(fragmentManager);
		// 83 dp in pixels, the distance both slide animations move the indicator.
		slideDistance = Methods.dipToPx(83);

	}

	@Override
	protected View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		stackLayout = new StackLayout(getActivity());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		stackLayout.setLayoutParams(layoutParams);
		stackLayout.setViewAnimationSetListener(this);
		// The id must equal tabContainerId, because showFragment targets that container.
		stackLayout.setId(tabContainerId);
		return stackLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fragmentManager.dispatchDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (fragmentManager.onKeyDown(keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		fragmentManager.dispatchPause();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Restores the nested stack and points each non-null restored fragment back at this
		// container, as BaseTabFragment$1 does for newly shown tabs.
		if (savedState != null) {
			Parcelable fms = savedState
					.getParcelable(TAB_FRAGMENTS_STATE_KEY);
			fragmentManager.restoreAllState(fms);
			Stack<BaseFragment> fragStack = fragmentManager
					.getFragmentStack();
			if (fragStack != null) {
				int size = fragStack.size();
				for (int i = 0; i < size; i++) {
					BaseFragment frag = fragStack.get(i);
					if (frag != null) {
						frag.parentContainer = this;
					}
				}
			}
		}
	}

	@Override
	protected void onRestoreViewState() {
		super.onRestoreViewState();
		Stack<BaseFragment> fragStack = fragmentManager.getFragmentStack();
		if (fragStack != null) {
			int size = fragStack.size();
			for (int i = 0; i < size; i++) {
				BaseFragment frag = fragStack.get(i);
				if (frag != null) {
					frag.restoreSelfViewState();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		fragmentManager.dispatchResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// When the manager has no state, nothing is written, and on restore getParcelable then
		// yields null.
		Parcelable fms = fragmentManager.saveAllState();
		if (fms != null) {
			outState.putParcelable(TAB_FRAGMENTS_STATE_KEY, fms);
		}
	}

	/**
	 * 当界可见时调用
	 * 
	 * @see com.meltavex.mobile.android.ui.base.fragment.BaseFragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		fragmentManager.dispatchStart();
		// Replays a switch that BaseTabFragment$1 deferred. The index is checked again when the
		// posted switch runs, so it can be deferred once more if another fragment is still on top.
		if (pendingIndex != -1) {
			selectTab(pendingIndex);
			pendingIndex = -1;
		}
	}

	/**
	 * 当界面不可见调用
	 */
	@Override
	public void onStop() {
		super.onStop();
		fragmentManager.dispatchStop();
	}

	/**
	 * 视图创建完成时回调，在此添加标签
	 */
	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Tabs are added only once the view exists, through onCreateTabs, which by default calls
		// initTabs.
		onCreateTabs();
	}

	/**
	 * 切换标签
	 * 
	 * @param index
	 *            标签索引(从0开始)
	 * @param args
	 *            标签携带参数
	 */
	private void switchTab(final int index,
			final Bundle args, boolean force) {
		// Out-of-range indices and the tab already current are ignored; for example, index 2 with
		// two tabs does nothing.
		if (index >= 0 && index < tabInfos.size()
				&& currentIndex != index) {
			getActivity().getUIHandler().post(new BaseTabFragment$1(this, index, args));
		}
	}
}
