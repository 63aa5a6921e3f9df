package com.meltavex.mobile.android.barcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A card's payload drawn as a QR code, then read back from a camera frame's luminance plane with a crop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class BarcodeRoundTripTest {

    @Test
    public void encodedPayloadDecodesFromCroppedYuvFrame() throws Exception {
        String payload = "http://example.com/qr?uid=123456&type=user";
        Bitmap code = QRCodeEncoder.encodeAsBitmap(payload, BarcodeFormat.QR_CODE, 240, 240);
        int w = code.getWidth();
        int h = code.getHeight();
        int[] argb = new int[w * h];
        code.getPixels(argb, 0, w, 0, 0, w, h);

        // Put the code into a larger frame (Y plane only) at offset (20, 10), white around it.
        int frameW = w + 40;
        int frameH = h + 30;
        byte[] yuv = new byte[frameW * frameH * 3 / 2];
        java.util.Arrays.fill(yuv, (byte) 0xFF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                yuv[(y + 10) * frameW + x + 20] = (byte) (argb[y * w + x] & 0xFF);
            }
        }

        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, frameW, frameH, 20, 10, w, h);
        Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        assertEquals(payload, result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
        assertEquals(w, source.renderCroppedBitmap().getWidth());
    }
}
