/*
 * Holds what the title bar shows for one screen: the type, texts, icons, visibility and selection
 * flags, and click listeners. All fields are public and are read by BaseFlipperHead.setMode and
 * its click handlers. The public constructor starts with the back icon and the menu arrow shown,
 * with every listener, text and icon null, and with type 0.
 */
package com.meltavex.mobile.android.ui.base;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;

public class BaseFlipperHead$Mode {
	public boolean backVisible;
	public boolean extraVisible;
	public boolean leftSelected;
	public boolean leftVisible;
	public View.OnClickListener leftClickListener;
	public Drawable leftIcon;
	public boolean menuEnabled;
	public boolean menuVisible;
	public boolean rightSelected;
	public boolean rightVisible;
	public View.OnClickListener rightClickListener;
	public Drawable rightIcon;
	/**
	 * When assertions are on, ModeBuilder.build accepts only 0 or 1 here; setMode shows the left
	 * icons for 0 and the side buttons for 1.
	 */
	public int type;
	public String leftText;
	/**
	 * When non-null, setMode and resetTitle show this instead of title.
	 */
	public Spanned titleText;
	public View.OnClickListener titleClickListener;
	public boolean titleSelected;
	public String title;
	public String rightText;
	public boolean titleBold;
	/** 旧版名: 整个标题栏是否显示; false 时 BaseSecondFragment 收起标题栏 */
	public boolean titleBarVisible = true;

	public BaseFlipperHead$Mode() {
		leftClickListener = null;
		rightClickListener = null;
		titleClickListener = null;
		title = null;
		leftText = null;
		rightText = null;
		leftIcon = null;
		rightIcon = null;
		leftVisible = false;
		rightVisible = false;
		titleSelected = false;
		leftSelected = false;
		rightSelected = false;
		backVisible = true;
		menuEnabled = false;
		extraVisible = false;
		menuVisible = true;
	}

	/**
	 * Unlike the public constructor, this leaves backVisible, titleSelected and both selected
	 * flags at their field default, false.
	 */
	private BaseFlipperHead$Mode(int type, View.OnClickListener leftClickListener, View.OnClickListener rightClickListener,
			View.OnClickListener titleClickListener, String title, String leftText, String rightText,
			Drawable leftIcon, Drawable rightIcon, boolean titleBold, boolean leftVisible, boolean rightVisible) {
		this.type = type;
		this.leftClickListener = leftClickListener;
		this.rightClickListener = rightClickListener;
		this.titleClickListener = titleClickListener;
		this.title = title;
		this.leftText = leftText;
		this.rightText = rightText;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.leftVisible = leftVisible;
		this.rightVisible = rightVisible;
		this.menuEnabled = false;
		this.extraVisible = false;
		this.menuVisible = true;
	}

	/**
	 * Fills only the left side: the right listener, text and icon are null, and the right button
	 * is hidden.
	 */
	private BaseFlipperHead$Mode(int type, View.OnClickListener leftClickListener, View.OnClickListener titleClickListener,
			String title, String leftText, Drawable leftIcon, boolean titleBold, boolean leftVisible) {
		Drawable drawable = null;
		this.type = type;
		this.leftClickListener = leftClickListener;
		this.rightClickListener = null;
		this.titleClickListener = titleClickListener;
		this.title = title;
		this.leftText = leftText;
		this.rightText = null;
		this.leftIcon = leftIcon;
		this.rightIcon = drawable;
		this.leftVisible = leftVisible;
		this.rightVisible = false;
		this.menuEnabled = false;
		this.extraVisible = false;
		this.menuVisible = true;
	}

}
