package com.meltavex.mobile.android.qrCode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltavex.addon.base.AddonConstants;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QrCodeUtil loads the barcode plug-in's QrCodeImplements by the name AddonConstants gives (through the
 * plug-in's class loader, here the test's own, cached as DexLoadActivity caches a loaded plug-in) and
 * draws a 120dp code that reads back as the link it was given, with "&to=qrcode" added.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {

    @After
    public void forgetPlugin() {
        DexLoadActivity.classLoaderCache.remove(AddonConstants.Barcode.class.getName());
    }

    @Test
    public void smallCodeReadsBackAsItsLink() throws Exception {
        DexLoadActivity.classLoaderCache.put(AddonConstants.Barcode.class.getName(), getClass().getClassLoader());
        String link = "http://mt.app.example/qr/profile/42?from=card";
        Bitmap code = QrCodeUtil.createSmallQrCode(link);
        int side = DisplayUtil.dipToPx(120.0F);
        assertEquals(side, code.getWidth());
        int[] pixels = new int[side * side];
        code.getPixels(pixels, 0, side, 0, 0, side, side);
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(side, side, pixels)))).getText();
        assertEquals(link + "&to=qrcode", read);
    }
}
