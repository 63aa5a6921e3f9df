package com.meltavex.mobile.android.barcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.meltavex.mobile.android.qrCode.QrCodeInterface;

/**
 * 插件里的二维码实现(QrCodeUtil 按类名加载): 把内容画成 size x size 的二维码, 编码失败时为 null
 */
public class QrCodeImplements implements QrCodeInterface {

	@Override
	public Bitmap createQrBitmap(String content, int size) {
		try {
			return QRCodeEncoder.encodeAsBitmap(content, BarcodeFormat.QR_CODE, size, size);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
