/*
 * Holds one emotion package's identity, URLs and download state; status starts as STATUS_FAILED
 * and progress at 0 until a download task updates both.
 */
package com.meltavex.mobile.android.ui.emotion.common;

public class DIYEmotionPackage {

	public static final int STATUS_IDLE = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_FAILED = 2;

	public String name;
	public String bigThumb;
	public String downloadUrl;
	public String thumbnail;
	public int status = STATUS_FAILED;
	public int progress = 0;
	public String extra = "";
	public int packageId = 0;

	public DIYEmotionPackage() {

	}
}
