/*
 * Plain data for one package picture, filled by GifParser: unset strings are empty, an unset id is
 * -1, and toString gives the static URL.
 */
package com.meltavex.mobile.android.ui.emotion.gifemotion;

/**
 * 展示GIF的数据
 * 
 *
 */

public class GifPictureData {  
	public String code = "";
	public String downloadUrl = "";
	public String dynamicPicUrl = "";
	public int pictureId = -1;
	public String osType = "";
	public String staticPicUrl = "";
	
	@Override
	public String toString() {
		return staticPicUrl;
	}
}
