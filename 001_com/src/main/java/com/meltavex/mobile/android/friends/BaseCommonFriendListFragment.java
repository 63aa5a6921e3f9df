/*
 * Base fragment for alphabetical friend lists that pairs a letter index bar with a floating letter
 * overlay. The overlay TextView is added straight to the window manager, and its tag holds a
 * Boolean recording whether it is attached, so show and hide act only on a state change.
 * updateLetters builds the index bar from the adapter's initials, and onLetterChanged scrolls the
 * list to a letter and flashes that letter in the overlay for 500 ms. onCreate takes the activity
 * and inflater, onViewCreated binds the holder views and adapter before building the overlay, and
 * pause/resume detach and reattach it.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public abstract class BaseCommonFriendListFragment extends BaseFragment implements MyLetterListView.OnTouchingLetterChangedListener{
	/**
	 * Set in onCreate and used for system services, so the overlay methods need onCreate to have
	 * run.
	 */
	public BaseActivity activity;
	public LayoutInflater inflater;
	/**
	 * 显示一个字母
	 */
	protected TextView overlayView;
	/**
	 * Created in initOverlay, so onLetterChanged depends on the overlay having been initialised
	 * first.
	 */
	protected Handler handler;
	protected OverlayThread hideOverlayTask;
	

	protected void showOverlay() {
		try {
			// A false tag means the view is not attached; the not-focusable and not-touchable
			// flags let touches pass to the list beneath the overlay.
			if (overlayView != null && !(Boolean) overlayView.getTag()) {
				int type = WindowManager.LayoutParams.TYPE_APPLICATION;
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT, type,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				WindowManager windowManager = (WindowManager) activity
						.getSystemService("window");
				windowManager.addView(overlayView, lp);
				overlayView.setTag(true);
			}
		} catch (Exception e) {
			// A failed addView is only printed, and the tag stays false, so the next call tries
			// again.
			e.printStackTrace();
		}
	}

	public void hideLetterBar() {
		// Assumes the letter bar is bound, unlike hideFriendListExtras, which checks for null.
		getLayoutHolder().letterListView.setVisibility(View.GONE);
	}

	protected void setLetterListener() {
		getLayoutHolder().letterListView.setOnTouchingLetterChangedListener(this);
	}

	/**
	 * 初始化显示字母的浮层
	 */
	protected void initOverlay() {
		handler = new Handler();
		hideOverlayTask = new OverlayThread();
		// Inflated without a parent because it goes into the window manager rather than the view
		// tree.
		overlayView = (TextView) inflater.inflate(R.layout.s_overlay, null);
		overlayView.setTag(false);
		overlayView.setVisibility(TextView.INVISIBLE);

		// Attached at once but invisible, so a letter touch only has to change its text and
		// visibility.
		showOverlay();
	}

	protected void hideOverlay() {
		if (overlayView != null && (Boolean) overlayView.getTag()) {
			WindowManager windowManager = (WindowManager) activity
					.getSystemService("window");
			windowManager.removeView(overlayView);
			overlayView.setTag(false);
		}
	}

	/**
	 * A subclass supplies the adapter and holders by overriding either getXxx or the older
	 * createXxx (or getFriendListAdapter for the adapter); each default hands over to the other.
	 */
	public CommonFriendListAdapter getAdapter() {
		return createAdapter();
	}

	public CommonFriendListDataHolder getDataHolder() {
		return createDataHolder();
	}

	public CommonFriendListLayoutHolder getLayoutHolder() {
		return createLayoutHolder();
	}

	public CommonFriendListAdapter createAdapter() {
		return getFriendListAdapter();
	}

	public CommonFriendListAdapter getFriendListAdapter() {
		return getAdapter();
	}

	public CommonFriendListDataHolder createDataHolder() {
		return getDataHolder();
	}

	public CommonFriendListLayoutHolder createLayoutHolder() {
		return getLayoutHolder();
	}

	/** 加载进度所在的容器 */
	protected ViewGroup container;

	/** 列表的视图部分：字母浮层和字母索引的监听 */
	protected void initListViews() {
		initOverlay();
		setLetterListener();
	}

	/** 列表的数据部分：按适配器里的首字母更新索引栏 */
	protected void initListData() {
		updateLetters();
	}

	/** 列表的附属部分(字母索引栏)按当前数据显示 */
	protected void showFriendListExtras() {
		updateLetters();
	}

	/** 列表数据变了之后：按新数据更新字母索引栏 */
	protected void updateListView() {
		showFriendListExtras();
	}

	protected void onListDataChanged() {
		updateListView();
	}

	/** 收起字母索引栏和固定的分组头 */
	protected void hideFriendListExtras() {
		if (getLayoutHolder().letterListView != null) {
			getLayoutHolder().letterListView.setVisibility(View.GONE);
		}
		if (getLayoutHolder().titleLayout != null) {
			getLayoutHolder().titleLayout.setVisibility(View.GONE);
		}
	}


    protected void updateLetters() {
        // With no initials the bar becomes INVISIBLE, keeping its space, and its letters are left
        // as they were.
        if (getAdapter().initials.size() == 0) {
            getLayoutHolder().letterListView.setVisibility(View.INVISIBLE);
            return;
        }
        char[] initials;

        // 简单的判断groupchat
        if (activity.getResources().getString(R.string.groupchat_friendslist_itemtitle).equals(getAdapter().initials.get(0))) {
            initials = new char[getAdapter().initials.size() + 1];
            initials[0] = ' ';
            for (int i = 2, iLen = initials.length; i < iLen; i++) {
                initials[i - 1] = getAdapter().initials.get(i - 1).charAt(0);
            }
        } else {
            // Letters sit between one blank at each end: for ["A","B"] the array is [' ','A','B','
            // '].
            initials = new char[getAdapter().initials.size() + 2];
            initials[0] = ' ';
            for (int i = 1, iLen = initials.length; i < iLen - 1; i++) {
                initials[i] = getAdapter().initials.get(i - 1).charAt(0);
            }
        }
        initials[initials.length - 1] = ' ';
        getLayoutHolder().letterListView.setChars(initials);
        getLayoutHolder().letterListView.setVisibility(View.VISIBLE);
        getLayoutHolder().letterListView.postInvalidate();
    }

    @Override
    public void onLetterChanged(int section) {
        // The section is a character code matched against each item's pinyinInitial, and -1 means
        // no item starts with it.
        int position = getAdapter().getPositionForSection(section);
        if (position == -1) {
            getLayoutHolder().listView.setSelection(0);
        } else {
            // Header views come before adapter rows, so the header count is added to reach the
            // right list row.
            getLayoutHolder().listView.setSelection(getLayoutHolder().listView.getHeaderViewsCount() + position);
            String letter = String.valueOf(getAdapter().getItem(position).pinyinInitial);

            if (overlayView != null) {
                overlayView.setText(letter.toUpperCase());
                overlayView.setVisibility(View.VISIBLE);
            }
            // Removing the pending task first restarts the 500 ms timer, so repeated touches keep
            // the overlay visible.
            handler.removeCallbacks(hideOverlayTask);
            handler.postDelayed(hideOverlayTask, 500);
        }
    }

    /**
     * A Runnable posted on the handler, not a thread of its own, so it runs on the thread that
     * created the handler.
     */
    protected class OverlayThread implements Runnable {
        @Override
        public void run() {
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
        }
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// initOverlay uses this inflater.
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void onPause() {
		pauseList();
	}

	/**
	 * The overlay lives in the window manager, not the view tree, so it is detached on pause and
	 * re-added on resume. Subclasses that override onPause/onResume call pauseList/resumeList.
	 */
	protected void pauseList() {
		// The super call sits here so that subclasses calling pauseList get both the lifecycle
		// call and the overlay removal.
		super.onPause();
		hideOverlay();
	}

	@Override
	public void onResume() {
		resumeList();
	}

	protected void resumeList() {
		super.onResume();
		showOverlay();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound before the adapter is attached to them, and the overlay is built last
		// because it needs the inflater from onCreate.
		getLayoutHolder().bindViews(view);
		getDataHolder();
		getLayoutHolder().bindAdapters(activity, getAdapter());
		initOverlay();
		setLetterListener();
	}
}
