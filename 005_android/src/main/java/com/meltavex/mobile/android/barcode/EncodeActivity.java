/*
 * Shows a barcode built from the launching intent and lets the user save it as a JPEG on external
 * storage. Each onResume registers a global-layout listener and arms a flag. On the next layout
 * pass the listener sizes the barcode from the encode_view container, builds a QRCodeEncoder from
 * the intent and starts encoding, with the handler as the result target. The handler, on the main
 * thread, shows the returned bitmap, stores it in qrBitmap and fills in the contents text, or
 * shows an error dialog that finishes the activity. The save button has no effect until qrBitmap
 * is set; it then centres the code on the background drawable and writes the result to a file and
 * to the media store.
 */
package com.meltavex.mobile.android.barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the QR code encoded from the intent and can save it to external storage.
 */
public final class EncodeActivity extends Activity {

    private static final String TAG = EncodeActivity.class.getSimpleName();
    /**
     * Built from the launching intent inside the layout listener; the handler's success branch
     * reads its display contents, and the failure branch drops it.
     */
    QRCodeEncoder qrEncoder;
    /**
     * Set only by the handler on encode_succeeded and null before that, which keeps the save
     * button inert; onDestroy recycles it.
     */
    Bitmap qrBitmap;
    private static final int DEFAULT_QR_SIZE = 300;
    /**
     * Side length in pixels that getScaledHeadPhoto scales the stored head photo to, on both axes.
     */
    private static final int HEAD_PHOTO_SIZE = 40;
    private static final int MAX_NAME_LENGTH = 24;

    // 照片
    private Bitmap mPortrait;

    /**
     * Encoding waits for this callback because the container's width and height are only known
     * after layout; read in onCreate they would be 0 and give no usable barcode size.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout fires on every layout change, so this flag limits encoding to
                    // the first pass after each onResume.
                    if (isLayoutPending) {
                        View container = findViewById(R.id.encode_view);
                        // The barcode side is 5/8 of the container's shorter side, multiplied
                        // before the integer division: a 480 x 800 container gives 480 * 5 / 8 =
                        // 300 pixels.
                        int width = container.getWidth();
                        int height = container.getHeight();
                        // 保存长宽中最小的值
                        int smallerDimension = width < height ? width : height;
                        new StringBuilder("width:").append("--").append("px值").append(width);
                        // 长宽中较小的乘以5/8
                        smallerDimension = smallerDimension * 5 / 8;
                        new StringBuilder("smallerDimension:").append("--").append("px值")
                                .append(smallerDimension);
                        // The intent carries what to encode; if QRCodeEncoder rejects it with
                        // IllegalArgumentException, the error dialog appears and the activity
                        // finishes on OK or cancel.
                        Intent intent = getIntent();
                        try {
                            qrEncoder = new QRCodeEncoder(EncodeActivity.this, intent);

                            setTitle(getString(R.string.app_name) + " - " + qrEncoder.getTitle());

                            // Start encoding; the result is delivered to handler
                            qrEncoder.startEncoding(handler, smallerDimension);
                        } catch (IllegalArgumentException e) {
                            showErrorDialog(R.string.msg_share_contents_qrcode);
                        }
                        // Cleared whether or not the encoder was created, so a failed setup is not
                        // retried until the next onResume arms the flag again.
                        isLayoutPending = false;
                    }
                }
            };

    boolean isLayoutPending;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Only with an intent does the activity get its layout and save button; otherwise it
        // finishes without showing anything.
        if (getIntent() != null) {
            setContentView(R.layout.encode_contact);
            Button save = (Button) findViewById(R.id.button_save_qrcode);
            bindSaveButton(save);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering the listener and arming the flag here means each return to the foreground
        // re-encodes once on the next layout pass and replaces the shown image.
        findViewById(R.id.encode_view).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        isLayoutPending = true;
    }

    // Keeps at most MAX_NAME_LENGTH characters and replaces every character
    // other than ASCII letters and digits with '_'
    private static CharSequence sanitizeName(CharSequence s) {
        // Example: "Ab c!" becomes "Ab_c_"; a 30-character input keeps only its first 24
        // characters before mapping; empty input gives an empty result.
        int len = Math.min(MAX_NAME_LENGTH, s.length());
        StringBuilder result = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
                result.append(c);
            } else {
                result.append('_');
            }
        }
        return result;
    }

    /**
     * Both the OK button and cancelling the dialog finish this activity through FinishListener, so
     * any error shown here ends the screen.
     */
    private void showErrorDialog(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages from the encoding
     * thread are handled there and may touch views directly.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case R.id.encode_succeeded:
                    // The success message carries the finished Bitmap in obj; the failure message
                    // carries nothing.
                    Bitmap qrCode = (Bitmap) message.obj;
                    ImageView searchImage = ((ImageView) findViewById(R.id.iv_search));
                    new StringBuilder("image:").append("getWidth").append("--").append("px值")
                            .append(qrCode.getWidth()).append("image:").append("getHegiht").append("--").append("px值")
                            .append(qrCode.getHeight());
                    searchImage.setBackgroundResource(R.drawable.qr_image_back_2);
                    mPortrait = getScaledHeadPhoto();
                    // qrBitmap is what the save button reads, so this assignment is what makes
                    // saving possible.
                    qrBitmap = Bitmap.createBitmap(qrCode);
                    searchImage.setImageBitmap(qrCode);
                    TextView contentTextView = (TextView) findViewById(R.id.contents_text_view);
                    contentTextView.setText(qrEncoder.getDisplayContents());
                    break;
                case R.id.encode_failed:
                    // We're here because the text couldn't be encoded; not very likely
                    showErrorDialog(R.string.msg_encode_failed);
                    qrEncoder = null;
                    break;
            }
        }
    };

    /** 获取头像并压缩到指定size */
    private Bitmap getScaledHeadPhoto() {
        Bitmap mBitmap = loadHeadPhotoFromDb();
        if (mBitmap != null) {
            Matrix matrix = new Matrix();
            float width = mBitmap.getWidth();
            float height = mBitmap.getHeight();
            // Separate x and y factors force a HEAD_PHOTO_SIZE square whatever the aspect ratio: a
            // 120 x 80 photo is scaled by 40/120 and 40/80, stretching it to 40 x 40 with
            // filtering.
            matrix.setScale((float) HEAD_PHOTO_SIZE / width, (float) HEAD_PHOTO_SIZE / height);
            return Bitmap.createBitmap(mBitmap, 0, 0, (int) width, (int) height, matrix, true);
        }
        return null;
    }

    /** 从本地数据库读取头像 */
    final Bitmap loadHeadPhotoFromDb() {
        byte headPhoto[];
        try {
            Methods.debugLog(this, "tag", "get headPhoto from database");
            // Null comes back in three logged cases: the DAO lookup throws NotFoundDAOException,
            // no photo bytes are stored, or the bytes do not decode to a Bitmap.
            AccountDAO dao = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
            headPhoto = dao.getHeadPhoto(this);
            Bitmap bitmap;
            if (headPhoto != null) {
                bitmap = Methods.bytesToBitmap("EncodeActivity", headPhoto);
                if (bitmap != null) {
                    Methods.debugLog(this, "tag", "从本地数据库取头像，赋头像");
                    return bitmap;
                }
                Methods.debugLog(this, "tag", "从本地数据库取头像不为空，但是赋头像的时候为空");
            } else {
                Methods.debugLog(this, "tag", "从本地数据库取头像为空");
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 绑定保存按钮 */
    private void bindSaveButton(Button save) {
        if (save != null) {
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 将二维码存储到sdcard
                    if (qrBitmap != null) {
                        saveMergedQrImage(qrBitmap);
                    }

                }

            });
        }
    }

    /** draw photo centred onto qr */
    private static void drawCentered(Bitmap qr, Bitmap photo) {
        // Draws photo unscaled at the centre of qr and changes qr itself, so qr must be mutable or
        // the Canvas constructor throws.
        int photoWidth = photo.getWidth();
        int photoHeight = photo.getHeight();
        new StringBuilder("qr.getWidth():").append("--").append(qr.getWidth())
                .append("--").append("qr.getHeight():").append("-").append(qr.getHeight());
        // Example: a 300 x 300 qr and a 40 x 40 photo give startX = startY = (300 - 40) / 2 = 130,
        // so the photo covers 130 to 170 on both axes.
        int startX = (qr.getWidth() - photoWidth) / 2;
        int startY = (qr.getHeight() - photoHeight) / 2;
        Rect dst = new Rect(startX, startY, startX + photoWidth, startY + photoHeight);
        new Canvas(qr).drawBitmap(photo, new Rect(0, 0, photoWidth, photoHeight), dst, null);
    }

    //合并后的bitmap
    private Bitmap mergeWithBackground(Bitmap qr) {

        // 合并前的 背景
        Bitmap result = BitmapFactory.decodeResource(getResources(), R.drawable.qr_image_back_2);


        // Returns a new bitmap the size of the background drawable with qr drawn unscaled at its
        // centre; the background is decoded again on every call.
        int resultOfCanvasWidth = result.getWidth();
        int resultOfCanvasHeight = result.getHeight();
        new StringBuilder("mergeQrImage").append(" ").append("bgWidth = ")
                .append(resultOfCanvasWidth)
                .append(" ").append("bgheight = ").append(resultOfCanvasHeight);

        //修正bitmap  居中显示时候的 偏移量
        int resultOfKeyWidth = qr.getWidth();
        int resultOfKeyHeight = qr.getHeight();
        new StringBuilder("mergeQrImage").append(" ").append("fgWidth = ")
                .append(resultOfKeyWidth)
                .append(" ").append("fgHeight = ").append(resultOfKeyHeight);
        // If qr is larger than the background, left or top is negative and the canvas cuts off
        // qr's edges, because the destination rect matches qr's size exactly.
        int left = (resultOfCanvasWidth - resultOfKeyWidth) / 2;
        int top = (resultOfCanvasHeight - resultOfKeyHeight) / 2;

        // scaleKeyRect 是二维码在背景上居中的目标区域，canvasKeyRect 是二维码自身的区域
        Rect scaleKeyRect = new Rect(left, top, left + resultOfKeyWidth, top + resultOfKeyHeight);
        Rect canvasKeyRect = new Rect(0, 0, resultOfKeyWidth, resultOfKeyHeight);

        Bitmap newb = Bitmap.createBitmap(resultOfCanvasWidth, resultOfCanvasHeight, Bitmap.Config.ARGB_8888);
        // 创建一个和背景长度宽度一样的位图
        Canvas mCanvas = new Canvas(newb);
        // 在位图上底布
        mCanvas.drawBitmap(result, 0, 0, null);
        // 在指定区域中绘制二维码

        mCanvas.drawBitmap(qr, canvasKeyRect, scaleKeyRect, null);
        mCanvas.save();
        mCanvas.restore();
        return newb;
    }

    /**
     * Composes the image as mergeWithBackground does, then writes it out; called only from the
     * save button once qrBitmap is non-null.
     */
    private void saveMergedQrImage(Bitmap qr) {
        // 合并前的 背景
        Bitmap result = BitmapFactory.decodeResource(getResources(), R.drawable.qr_image_back_2);


        int resultOfCanvasWidth = result.getWidth();
        int resultOfCanvasHeight = result.getHeight();
        new StringBuilder("mergeQrImage").append(" ").append("bgWidth = ")
                .append(resultOfCanvasWidth)
                .append(" ").append("bgheight = ").append(resultOfCanvasHeight);

        //修正bitmap  居中显示时候的 偏移量
        int resultOfKeyWidth = qr.getWidth();
        int resultOfKeyHeight = qr.getHeight();
        new StringBuilder("mergeQrImage").append(" ").append("fgWidth = ")
                .append(resultOfKeyWidth)
                .append(" ").append("fgHeight = ").append(resultOfKeyHeight);
        // Example: a 400 x 440 background and a 300 x 300 code give left = 50 and top = 70.
        int left = (resultOfCanvasWidth - resultOfKeyWidth) / 2;
        int top = (resultOfCanvasHeight - resultOfKeyHeight) / 2;

        // scaleKeyRect 是二维码在背景上居中的目标区域，canvasKeyRect 是二维码自身的区域
        Rect scaleKeyRect = new Rect(left, top, left + resultOfKeyWidth, top + resultOfKeyHeight);
        Rect canvasKeyRect = new Rect(0, 0, resultOfKeyWidth, resultOfKeyHeight);
        Bitmap newb = Bitmap.createBitmap(resultOfCanvasWidth, resultOfCanvasHeight, Bitmap.Config.ARGB_8888);
        // 创建一个和背景长度宽度一样的位图
        Canvas mCanvas = new Canvas(newb);
        // 在位图上底布
        mCanvas.drawBitmap(result, 0, 0, null);
        // 在指定区域中绘制二维码

        mCanvas.drawBitmap(qr, canvasKeyRect, scaleKeyRect, null);
        mCanvas.save();
        mCanvas.restore();

        try {
            String imageDirPath =
                    Environment.getExternalStorageDirectory() + "/Renren/Image/";
            File fileDir = new File(imageDirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String renrenId = Variables.user_id + "";
            // The file name depends only on the current user id, so each save overwrites that
            // user's previous file.
            File myCaptureFile = new File(fileDir, "renren_QrImage_" + renrenId + ".jpg");
            FileOutputStream fos = new FileOutputStream(myCaptureFile);

            // JPEG at quality 100; JPEG has no alpha channel, so the ARGB_8888 transparency is
            // flattened.
            newb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // 保存图片后写入媒体库
            ContentValues values = new ContentValues();
            // Registering the path in the media store makes the saved image visible to gallery
            // apps.
            values.put(MediaStore.Images.Media.DATA, myCaptureFile.getPath());
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image from renren_android");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
