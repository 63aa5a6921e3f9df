/*
 * Two-tab emotion page: tab 0 holds the liked emotions list and tab 1 the store web page. The
 * title bar's middle view holds both tab labels and a sliding indicator, and its right view holds
 * an edit button. A label click selects its tab; onTabChanged then shows or hides the edit button
 * and slides the indicator. The store tab is selected once the view exists.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseTabFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

/**
 * 表情商城
 */
public class EmotionSettingFragment extends BaseTabFragment implements
		View.OnClickListener {

	private static final int DEFAULT_FLAG = 1;
	/**
	 * Both stay -1 until onCreateTabs assigns them; onTabChanged and onClick compare against these
	 * values.
	 */
	private int myEmotionTabIndex = -1;
	private int marketTabIndex = -1;
	// 表情管理
	private View middleView;
	// 表情商城
	private TextView marketTab;
	private TextView myEmotionTab;
	private View indicatorView;
	TextView editButton;
	
	boolean editMode = false;
	
	public EmotionSettingFragment() {
	}

	@Override
	protected final void onCreateTabs() {
		myEmotionTabIndex = addTab(MyLikeEmotionSkinFragment.class, null, null);
		marketTabIndex = addTab(EmotionMarketWebViewFragment.class, null, null);
	}

	@Override
	protected final void onTabChanged(int newIndex) {
		super.onTabChanged(newIndex);
		// My emotions shows the edit button and slides the indicator left; the store hides the
		// button and slides it right.
		if (newIndex == myEmotionTabIndex) {
			editButton.setVisibility(View.VISIBLE);
			animateSlideOut(indicatorView, myEmotionTab,marketTab);
		} else if (newIndex == marketTabIndex) {
			editButton.setVisibility(View.GONE);
			animateSlideIn(indicatorView, myEmotionTab,marketTab);
		}
	}

	@Override
	public View getMiddleView(Context context, ViewGroup root) {
		// Built once and cached, so later calls return the same view and its listeners are not set
		// again.
		if (middleView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			middleView = inflater.inflate(R.layout.header_title_layout_emotion,
					null);

			indicatorView = middleView
					.findViewById(R.id.moving_line_emotion);

			ThemeManager.getInstance()
					.registerView(middleView, "setBackgroundDrawable",
							R.drawable.common_header_middle_bg, Drawable.class);

			ThemeManager.getInstance().registerView(indicatorView, "setBackgroundDrawable",
					R.drawable.common_header_middle_pressed, Drawable.class);

			myEmotionTab = (TextView) middleView.findViewById(R.id.my_emotion);
			myEmotionTab.setSelected(true);
			myEmotionTab.setOnClickListener(this);
			myEmotionTab.setText("我的表情");

			marketTab = (TextView) middleView.findViewById(R.id.emotion_market);
			marketTab.setOnClickListener(this);
			marketTab.setSelected(false);
			marketTab.setText("表情商城");
		}
		return middleView;
	}

	@Override
	public View getRightView(Context context, ViewGroup root) {
		// Created once, with a label that follows the current edit mode.
		if (editButton == null) {
			String text = "编辑";
			if(editMode){
				text = "完成";
				editButton = TitleBarUtils.createTextButton(context, "完成");
			}
			editButton = TitleBarUtils
					.createTextButton(context, text);
			editButton.setOnClickListener(new EmotionSettingFragment$1(this));
		}
		return editButton;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_emotion:
			selectTab(myEmotionTabIndex);
			break;
		case R.id.emotion_market:
			// Leaving for the store ends edit mode first, so dragging and the list's edit state
			// are off while the store shows.
			if (editMode) {
				editMode = false;
				editButton.setText("编辑");
				EmotionDragListview.dragEnabled = editMode;
				MyLikeEmotionSkinFragment.updateListForEditMode(editMode);
			}
			selectTab(marketTabIndex);
			break;
		}
	}

	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// super.onViewCreated has already run onCreateTabs, so marketTabIndex is set before the
		// store tab is selected here.
		EmotionDragListview.dragEnabled = false;
		selectTab(marketTabIndex);
	}

}
