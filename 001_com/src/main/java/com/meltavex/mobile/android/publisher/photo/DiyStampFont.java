package com.meltavex.mobile.android.publisher.photo;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.photo.stamp.lib.StampLibFragment;

import java.io.File;

/**
 * Fonts for the text of DIY stamps, listed in the order of the font bar (a stamp keeps the
 * ordinal as its fontIndex). DEFUALT is the system typeface and needs no download; a downloadable
 * font is kept as a file in the stamp directory. progress is 100 once the file is there, 0 when it
 * is not, and the download progress in between.
 */
public enum DiyStampFont {
	DEFUALT(0, R.string.diy_stamp_font_default, R.drawable.stamp_diy_font_default_selector, null, null, null, null);

	public final int fontId;
	public final int nameId;
	/** Icon in the font bar, a selector for selected, enabled and disabled. */
	public final int selectorId;
	public final String downUrl;
	public final String previewUrl;
	public final String fontSize;
	public final String localPath;
	public int progress;

	DiyStampFont(int fontId, int nameId, int selectorId, String fileName, String downUrl, String previewUrl, String fontSize) {
		this.fontId = fontId;
		this.nameId = nameId;
		this.selectorId = selectorId;
		this.downUrl = downUrl;
		this.previewUrl = previewUrl;
		this.fontSize = fontSize;
		this.localPath = fileName == null ? null : StampLibFragment.STAMP_DIR + File.separator + fileName;
		this.progress = fontId == 0 ? 100 : 0;
	}

	/**
	 * Sets each font's progress from the files on the device; a download in flight keeps its
	 * progress.
	 */
	public static void initProcess() {
		for (DiyStampFont font : values()) {
			if (font.fontId == 0) {
				font.progress = 100;
			} else if (font.localPath != null && new File(font.localPath).length() > 0) {
				font.progress = 100;
			} else if (font.progress == 100) {
				font.progress = 0;
			}
		}
	}
}
