package com.meltavex.mobile.android.qrCode;

import android.graphics.Bitmap;

/**
 * 二维码接口
 *
 */
public interface QrCodeInterface {
	
	/**
	 * 创建指定内容的二维码图片
	 */
	Bitmap createQrBitmap(String content,int size);
	
}
