/*
 * Hosts two swipeable tabs for a user's photos and albums under a title bar whose middle view is a
 * tab indicator. getMiddleView needs the inflater stored by onCreateView, and onViewCreated needs
 * the middle view it creates, so the calls must come in that order. onViewCreated then reads the
 * arguments, finds the pager and indicator and builds both child fragments. Tab selection updates
 * currentFragment, and the start, resume, pause, stop and destroy callbacks are forwarded to the
 * adapter once it exists.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;
import com.meltavex.mobile.android.viewpagerIndicator.TitleBarTabPageIndicator;

import java.util.ArrayList;

public class ProfileNewAlbumPagerFragment extends BaseFragment implements
		ITitleBar {

	private ViewGroup rootView;
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>(2);
	private View middleView;
	private LayoutInflater inflater;
	private ImageView titleLeftView;
	private BaseActivity activity;

	ProfileAlbumFragmentV2 albumFragment;
	ProfilePhotoFragment photoFragment;

	private ViewPager viewPager;
	private RRFragmentAdapter pagerAdapter;
	private TitleBarTabPageIndicator tabIndicator;
	/**
	 * These default to Variables.user_id and Variables.user_name; readArguments replaces them only
	 * for a positive user_id.
	 */
	private long userId = Variables.user_id;
	private String userName = Variables.user_name;
	private BaseFragment currentFragment = null;
	private int currentIndex = 0;

	private void readArguments() {
		if (this.args != null) {
			// The tab to open first; setupPager falls back to 0 for other values.
			currentIndex = this.args.getInt("current_index", 0);
			// A missing user_id reads as 0, so the defaults are kept; the name is taken only along
			// with a positive id, and only when non-empty.
			long uid = this.args.getLong("user_id");
			if (uid > 0) {
				userId = uid;
				String name = this.args.getString("user_name");
				if (!TextUtils.isEmpty(name)) {
					userName = name;
				}
			}
		}
	}

	private void setupPager() {
		String tabArray[] = new String[] { "照片", "相册" };
		// Index 0 is the photo fragment and index 1 the album fragment, matching the order they
		// are added below.
		tabIndicator.setTabInfo(tabArray, 0, tabSelectListener);

		photoFragment = new ProfilePhotoFragment(userId, userName);
		albumFragment = new ProfileAlbumFragmentV2(userId, userName, true);
		fragments.add(photoFragment);
		fragments.add(albumFragment);
		currentFragment = photoFragment;
		pagerAdapter = new RRFragmentAdapter(getActivity(), null) {

			@Override
			public com.meltavex.mobile.android.ui.base.fragment.BaseFragment getFragment(
					int index) {
				// titleBarEnable is cleared on every request for a child, not just the first.
				fragments.get(index).titleBarEnable = false;
				return fragments.get(index);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

		};
		viewPager.setAdapter(pagerAdapter);

		tabIndicator.setViewPager(viewPager);

		// Only 0 and 1 are valid; e.g. current_index 5 opens the photo tab. show never sets
		// current_index, so fragments opened through it start on photos.
		if (currentIndex < 0 || currentIndex > 1) {
			currentIndex = 0;
		}
		viewPager.setCurrentItem(currentIndex);
	}

	private ITabPageOnSelectable tabSelectListener = new ITabPageOnSelectable() {

		@Override
		public void onTabSelected(int index) {
			// Other indexes leave currentFragment unchanged.
			if (index == 0) {
				currentFragment = photoFragment;
				setFragmentFlipPage(true);
			} else if (index == 1) {
				currentFragment = albumFragment;
				setFragmentFlipPage(false);
			}
		}

	};

	private void findViews() {
		viewPager = (ViewPager) rootView
				.findViewById(R.id.profile_album_view_pager);

		tabIndicator = (TitleBarTabPageIndicator) middleView
				.findViewById(R.id.titlebar_two_tab_page_indicator);
	}

	/**
	 * Opens this fragment in a TerminalIAcitvity for the given user; a non-positive uid falls back
	 * to the defaults in readArguments.
	 */
	public static void show(Context context, long uid, String name) {
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", uid);
		bundle.putString("user_name", name);
		TerminalIAcitvity.show(context, ProfileNewAlbumPagerFragment.class,
				bundle);
	}

	@Override
	public View getLeftView(Context context, ViewGroup viewGroup) {
		// Created once and reused on later calls; the click uses the activity stored by
		// onCreateView.
		if (titleLeftView == null) {
			titleLeftView = TitleBarUtils.createBackView(context);
			titleLeftView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.goBack();
				}
			});
		}

		return titleLeftView;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup viewGroup) {
		// Relies on the inflater stored in onCreateView, so it must not be called before that.
		if (middleView == null) {
			middleView = (TitleBarTabPageIndicator) inflater.inflate(
					R.layout.titlebar_tab_page_indicator, null);
		}
		return middleView;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Starts with the same flag the photo tab sets.
		setFragmentFlipPage(true);
		this.inflater = inflater;
		activity = getActivity();
		rootView = (ViewGroup) inflater.inflate(
				R.layout.profile_new_album_pager_layout, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// pagerAdapter is null until setupPager runs in onViewCreated, so callbacks before then
		// are not forwarded.
		if (pagerAdapter != null) {
			pagerAdapter.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (pagerAdapter != null) {
			pagerAdapter.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pagerAdapter != null) {
			pagerAdapter.onResume();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		if (pagerAdapter != null) {
			pagerAdapter.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (pagerAdapter != null) {
			pagerAdapter.onStop();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.print("onViewCreated", "onViewCreated");
		viewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
		// findViews needs middleView from getMiddleView, and readArguments must run before
		// setupPager so the children get the right user and start tab.
		findViews();
		readArguments();
		setupPager();
	}

}
