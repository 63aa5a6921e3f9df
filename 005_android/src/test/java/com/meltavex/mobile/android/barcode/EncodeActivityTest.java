package com.meltavex.mobile.android.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The encode screen draws the intent's ENCODE_DATA as a QR code once laid out (on the encoder's
 * thread, shown through its handler) and saves it under Renren/Image; with no data it says so and
 * OK closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EncodeActivityTest {

    private static Intent encode(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EncodeActivity.class);
        intent.putExtra(QRCodeEncoder.EXTRA_DATA, data);
        return intent;
    }

    @Test
    public void showsCodeOfIntentData() throws Exception {
        EncodeActivity activity = Robolectric.buildActivity(EncodeActivity.class, encode("http://example.com/u/1")).setup().get();
        TextView contents = (TextView) activity.findViewById(R.id.contents_text_view);
        for (int i = 0; i < 100 && contents.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("http://example.com/u/1", contents.getText().toString());
        assertNotNull(activity.qrBitmap);
        assertTrue(((ImageView) activity.findViewById(R.id.iv_search)).getDrawable() instanceof BitmapDrawable);

        // save writes the image even though the Renren/Image folder does not exist yet
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Renren/Image/renren_QrImage_" + Variables.user_id + ".jpg");
        assertFalse(saved.getParentFile().getParentFile().exists());
        activity.findViewById(R.id.button_save_qrcode).performClick();
        assertTrue(saved.length() > 0);
    }

    @Test
    public void noDataSaysSoAndCloses() {
        EncodeActivity activity = Robolectric.buildActivity(EncodeActivity.class, encode(" ")).setup().get();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_share_contents_qrcode),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
