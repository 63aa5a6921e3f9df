/*
 * Holds the layout of one decoration image: a target box size read from dimension resources, the
 * source image size, alignment, offset and a scale factor. updateScale derives scale from the box
 * and source sizes according to a mode flag. copy yields a second configuration with the same
 * values, except view.
 */
package com.meltavex.mobile.android.video.entity;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class ChartConfig {

	private transient static int modeHeight = 0x00000010;
	private transient static int modeWidth = 0x00000001;
	private transient static int modeFit = 0x00000100;
	public String content;
	private int viewHeight;
	private int viewWidth;
	private static int maxFrameRate = 60;
	private String name;
	public int alignment = 1;
	public int offset = 0;
	public View view;
	public int sourceWidth = 0;
	public int sourceHeight = 0;
	public int scaleType = modeFit;
	public float scale = 1f;

	/**
	 * Reads the box size through the application context, so that context must exist before any
	 * instance is built, including the ones copy builds.
	 */
	public ChartConfig() {
		// 装饰图片大小
		viewWidth = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.flexible_text_max_width_max);
		viewHeight = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.flexible_text_max_height);

	}

	/**
	 * The new instance first reads the box size from resources, then has viewWidth and viewHeight
	 * overwritten with this instance's values; view is not carried over.
	 */
	public final ChartConfig copy() {
		ChartConfig config = new ChartConfig();
		config.viewWidth = this.viewWidth;
		config.alignment = this.alignment;
		config.sourceHeight = this.sourceHeight;
		config.content = this.content;
		config.offset = this.offset;
		config.sourceWidth = this.sourceWidth;
		config.name = this.name;
		config.scale = this.scale;
		config.scaleType = this.scaleType;
		config.viewHeight = this.viewHeight;
		return config;
	}

	/**
	 * 更新缩放比例
	 * 
	 * @param scaleMode
	 */
	public final void updateScale(int scaleMode) {
		// Modes are compared for equality, and any other value gives scale 1. Example for fit: a
		// 300x200 box and a 600x100 source give scaleX 0.5 and scaleY 2, and the smaller value,
		// 0.5, is kept so the whole source fits inside the box.
		if (scaleMode == modeWidth) {
			this.scale = viewWidth * 1.0f / sourceWidth;
		} else if (scaleMode == modeHeight) {
			this.scale = viewHeight * 1.0f / sourceHeight;
		} else if (scaleMode == modeFit) {
			float scaleX = viewWidth * 1.0f / sourceWidth;
			float scaleY = viewHeight * 1.0f / sourceHeight;
			if (scaleX <= scaleY) {
				this.scale = scaleX;
			} else {
				this.scale = scaleY;
			}

		} else {
			this.scale = 1;
		}
	}
}
