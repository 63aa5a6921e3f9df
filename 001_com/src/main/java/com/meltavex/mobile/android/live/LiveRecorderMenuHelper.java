package com.meltavex.mobile.android.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 主播端「+」菜单：菜单面板里的每一项代表屏幕上的一个功能按钮，点这一项就是点那个按钮。
 * 游戏类入口放在二级面板里。
 */
public class LiveRecorderMenuHelper {

	private Context context;
	private ViewGroup menuPanel;
	private ViewGroup subPanel;
	/** 菜单项 -> 它代表的按钮 */
	private LinkedHashMap<ImageView, View> entries = new LinkedHashMap<ImageView, View>();
	/** 二级面板里有菜单项 */
	public boolean hasSubPanel = false;

	public LiveRecorderMenuHelper(Context context, ViewGroup menuPanel, ViewGroup subPanel) {
		this.context = context;
		this.menuPanel = menuPanel;
		this.subPanel = subPanel;
	}

	/**
	 * 为 target 加一个菜单项；inSubPanel 为真时放进二级面板。target 为 null 时不加。
	 */
	public final void addEntry(final View target, boolean inSubPanel) {
		if (target == null) {
			return;
		}
		ImageView entry = new ImageView(context);
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.performClick();
				refreshPanel();
			}
		});
		if (inSubPanel) {
			subPanel.addView(entry);
		} else {
			menuPanel.addView(entry);
		}
		entries.put(entry, target);
		refreshPanel();
	}

	/**
	 * 各菜单项跟着它的按钮更新图标、选中和可用状态；按钮隐藏时菜单项也隐藏。
	 */
	public final void refreshPanel() {
		for (Map.Entry<ImageView, View> item : entries.entrySet()) {
			ImageView entry = item.getKey();
			View target = item.getValue();
			if (target instanceof ImageView) {
				entry.setImageDrawable(((ImageView) target).getDrawable());
			}
			entry.setSelected(target.isSelected());
			entry.setEnabled(target.isEnabled());
			entry.setVisibility(target.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
		}
		hasSubPanel = subPanel.getChildCount() > 0;
	}
}
