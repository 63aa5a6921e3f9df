/*
 * Generates QR code bitmaps and handles decoded scan results by calling into a separately packaged
 * barcode plugin. loadBarcodeAddon loads plugin_barcode.apk and caches its ClassLoader in
 * DexLoadActivity.classLoaderCache under the AddonConstants.Barcode class name. The generation and
 * scan-handling paths share that cached loader and reach plugin classes by name through
 * reflection. Any failure prints a stack trace, so bitmap callers get null and scan handling does
 * nothing.
 */
package com.meltavex.mobile.android.qrCode;

import android.graphics.Bitmap;

import com.google.zxing.Result;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonLoader;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;

/**
 * 二维码实现调用类
 *
 */
public class QrCodeUtil {

	private static final int BLACK = 0xff000000;

	/**
	 * 从二维码插件中加载二维码实现，加载后的ClassLoader会被缓存
	 */
	private static ClassLoader loadBarcodeAddon() {
		// A cache hit skips reloading the apk, so only the first call pays the loading cost.
		ClassLoader loader = DexLoadActivity.classLoaderCache
				.get(AddonConstants.Barcode.class.getName());
		if (loader == null) {
			AddonLoader AL = new AddonLoader(RenrenApplication.getContext());
			try {
				new AddonConstants.Barcode();
				loader = AL.loadAddon("plugin_barcode.apk",
						RenrenApplication.getContext().getClassLoader());
				// Only a non-null loader is cached, so a failed load is tried again on the next
				// call.
				if (loader != null) {
					DexLoadActivity.classLoaderCache.put(AddonConstants.Barcode.class.getName(),
							loader);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return loader;
	}

	/**
	 * Creates a new plugin implementation on every call through its no-argument constructor, and
	 * returns null when the plugin is missing or any reflective step throws.
	 */
	private static QrCodeInterface loadQrCodeImpl() {
		ClassLoader loader = loadBarcodeAddon();
		if (loader != null) {
			Class<?> QrCodeImpl;
			try {
				QrCodeImpl = loader
						.loadClass(AddonConstants.Barcode.BarcodeFragments.QrCodeImplements.className);
				if (QrCodeImpl != null) {
					return (QrCodeInterface) QrCodeImpl.newInstance();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 创建二维码
	 * @param content 二维码内容
	 * @param size 二维码大小
	 * @return bitmap
	 */
	private static Bitmap buildQrBitmap(String content, int size) {
		QrCodeInterface m = loadQrCodeImpl();
		// The suffix is added before the null check, so content "id=5" is encoded as
		// "id=5&to=qrcode"; the result is null when no implementation loads.
		content += "&to=qrcode";
		if (m != null) {
			return m.createQrBitmap(content, size);
		}
		return null;
	}

	/**
	 * 图片里解出的码交给插件的 ScanResultParser.handleResult，与扫一扫相同：本应用的链接直接打开，其余提示
	 */
	public static void handleScanResult(Result result) {
		ClassLoader loader = loadBarcodeAddon();
		if (loader == null) {
			return;
		}
		try {
			// Looks up a static handleResult(String, Result) method and calls it with a null
			// receiver, passing the format name (for example "QR_CODE") as the first argument.
			loader.loadClass(AddonConstants.Barcode.BarcodeFragments.ScanResultParser.className)
					.getMethod("handleResult", String.class, Result.class)
					.invoke(null, result.getBarcodeFormat().toString(), result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap createSmallQrCode(String url) {
		// The side length is 120 dip passed through DisplayUtil.dipToPx, so its pixel size follows
		// the screen density.
		int size = DisplayUtil.dipToPx(120.0F);
		return buildQrBitmap(url, size);
	}
}
