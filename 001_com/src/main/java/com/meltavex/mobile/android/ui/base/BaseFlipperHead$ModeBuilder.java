/*
 * Fluent builder over one Mode object. Each setter writes a field and returns the builder, and
 * build hands back that same object rather than a copy, so setters called after build still change
 * it. Several setters are aliases of others. build only validates when assertions are enabled for
 * BaseFlipperHead: the type must have been set and must be 0 or 1.
 */
package com.meltavex.mobile.android.ui.base;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;

public class BaseFlipperHead$ModeBuilder {
	/**
	 * Holds the negation of BaseFlipperHead's desired assertion status, so it is false when
	 * assertions are on; build skips both of its checks when this is true.
	 */
	private static boolean sAssertionsEnabled = !BaseFlipperHead.class.desiredAssertionStatus();
	private BaseFlipperHead$Mode mMode;
	/**
	 * Set only by setType (or its alias setMode), so build can tell an explicit type 0 from the
	 * field's default 0.
	 */
	private boolean mModeSet = false;

	public BaseFlipperHead$ModeBuilder() {
		this.mMode = new BaseFlipperHead$Mode();
	}

	private BaseFlipperHead$ModeBuilder(BaseFlipperHead$Mode mode) {
		this.mMode = mode;
	}

	private BaseFlipperHead$ModeBuilder setTitleBold(boolean bold) {
		this.mMode.titleBold = bold;
		return this;
	}

	private BaseFlipperHead$ModeBuilder setTitleSelected(boolean selected) {
		this.mMode.titleSelected = selected;
		return this;
	}

	/**
	 * With assertions on, no setType call throws the first error, setType(0) or setType(1) returns
	 * the mode, and setType(2) passes the first test but throws the second. With assertions off,
	 * the first test is false and the second is true at once, so any mode is returned.
	 */
	public final BaseFlipperHead$Mode build() {
		if (!sAssertionsEnabled && !this.mModeSet) {
			throw new AssertionError("BaseFlipperHead: Mode.mode must be set");
		} else if (sAssertionsEnabled || this.mMode.type == 0 || this.mMode.type == 1) {
			return this.mMode;
		} else {
			throw new AssertionError("BaseFlipperHead: Mode.mode must be HOME_MODE or SECOND_MODE");
		}
	}

	public final BaseFlipperHead$ModeBuilder setType(int type) {
		this.mMode.type = type;
		this.mModeSet = true;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setLeftIcon(Drawable drawable) {
		this.mMode.leftIcon = drawable;
		return this;
	}

	/**
	 * A Spanned title set here wins over setTitle(String) in setMode and resetTitle, whichever of
	 * the two is called last.
	 */
	public final BaseFlipperHead$ModeBuilder setTitleText(Spanned spanned) {
		this.mMode.titleText = spanned;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setLeftClickListener(View.OnClickListener clickListener) {
		this.mMode.leftClickListener = clickListener;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setTitle(String string) {
		this.mMode.title = string;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setLeftVisible(boolean visible) {
		this.mMode.leftVisible = visible;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setRightIcon(Drawable drawable) {
		this.mMode.rightIcon = drawable;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setRightClickListener(View.OnClickListener clickListener) {
		this.mMode.rightClickListener = clickListener;
		return this;
	}

	/**
	 * setMode uses the left text when it is non-null and falls back to the left icon only
	 * otherwise; the right side follows the same rule.
	 */
	public final BaseFlipperHead$ModeBuilder setLeftText(String string) {
		this.mMode.leftText = string;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setRightVisible(boolean visible) {
		this.mMode.rightVisible = visible;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setTitleClickListener(View.OnClickListener clickListener) {
		this.mMode.titleClickListener = clickListener;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setRightText(String string) {
		this.mMode.rightText = string;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setLeftSelected(boolean selected) {
		this.mMode.leftSelected = false;
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setRightSelected(boolean selected) {
		this.mMode.rightSelected = false;
		return this;
	}

	/** 标题栏菜单是否可用(页面带 FlipperHeadMenu 时) */
	public final BaseFlipperHead$ModeBuilder setFlag(boolean menuEnabled) {
		this.mMode.menuEnabled = menuEnabled;
		return this;
	}

	/** 标题栏菜单箭头是否显示 */
	public final BaseFlipperHead$ModeBuilder setMenuVisible(boolean visible) {
		this.mMode.menuVisible = visible;
		return this;
	}

	/** 同 setType */
	public final BaseFlipperHead$ModeBuilder setMode(int type) {
		return setType(type);
	}

	/** 同 setRightVisible */
	public final BaseFlipperHead$ModeBuilder setShowRight(boolean visible) {
		return setRightVisible(visible);
	}

	/** 同 setRightIcon */
	public final BaseFlipperHead$ModeBuilder setRightDrawable(Drawable drawable) {
		return setRightIcon(drawable);
	}

	/** 同 setRightClickListener */
	public final BaseFlipperHead$ModeBuilder setRightListener(View.OnClickListener clickListener) {
		return setRightClickListener(clickListener);
	}

	/** The text button on the right: same as setRightVisible, setRightText, setRightClickListener. */
	public final BaseFlipperHead$ModeBuilder setButtonVisible(boolean visible) {
		return setRightVisible(visible);
	}

	public final BaseFlipperHead$ModeBuilder setButtonText(String text) {
		return setRightText(text);
	}

	public final BaseFlipperHead$ModeBuilder setButtonListener(View.OnClickListener clickListener) {
		return setRightClickListener(clickListener);
	}

	public final BaseFlipperHead$ModeBuilder setRightButtonVisible(boolean visible) {
		return setRightVisible(visible);
	}

	public final BaseFlipperHead$ModeBuilder setLeftButtonVisible(boolean visible) {
		return setLeftVisible(visible);
	}

	/** false drops the right text, so the right side shows its icon only */
	public final BaseFlipperHead$ModeBuilder setRightTextVisible(boolean visible) {
		// This only clears the text: passing true does not restore it, and a later setRightText
		// puts text back, so call order matters.
		if (!visible) {
			this.mMode.rightText = null;
		}
		return this;
	}

	public final BaseFlipperHead$ModeBuilder setTitle(android.text.Spanned spanned) {
		return setTitleText(spanned);
	}

	public final BaseFlipperHead$ModeBuilder setShowBack(boolean visible) {
		this.mMode.backVisible = visible;
		return this;
	}

	/** 旧版名: 标题取字符串资源, args 填格式参数 */
	public final BaseFlipperHead$ModeBuilder setTitle(int resId, Object... args) {
		// Resolves the string from the application context when called, with args as format
		// arguments; for example, a resource "%1$d new" with args 3 gives "3 new".
		return setTitle(com.meltavex.mobile.android.base.RenrenApplication.getContext().getString(resId, args));
	}

	/** 同 setRightClickListener */
	public final BaseFlipperHead$ModeBuilder setOnRightClickListener(View.OnClickListener clickListener) {
		return setRightClickListener(clickListener);
	}

	/**
	 * Writes the same field as setShowBack.
	 */
	public final BaseFlipperHead$ModeBuilder setBackVisible(boolean visible) {
		this.mMode.backVisible = visible;
		return this;
	}
}
