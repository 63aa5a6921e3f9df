/*
 * Decodes a barcode from a still image off the UI thread and reports to a Handler with
 * decode_succeeded, carrying the Result in obj, or with decode_fail. run() gets the image through
 * getBitmap, either from a Bitmap extra or by reading the intent's data URI. It then passes the
 * image to the static decodeBitmap, which can also be called directly. The constructor and
 * decodeBitmap both write one static MultiFormatReader, so every instance shares that reader and
 * its current hints.
 */
package com.meltavex.mobile.android.barcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class DecodeLocalImageThread extends Thread {

  private Intent mIntent;

  private Handler mHandler;

  /**
   * Shared by all threads and by direct decodeBitmap calls; each constructor call replaces it, and
   * decodeBitmap creates it only when none exists yet.
   */
  private static MultiFormatReader multiFormatReader;
  
  private boolean hideTools = false;

  public DecodeLocalImageThread(Handler handler, Intent intent) { 
    mHandler = handler; 
    mIntent = intent; 
    {   
        Hashtable<DecodeHintType, Object> hints = 
            new Hashtable<DecodeHintType, Object>(3);
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        Vector<BarcodeFormat> allFormats = new Vector<BarcodeFormat>();
        allFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
        allFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        allFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        // Limits the reader to the 1D, QR and Data Matrix groups, which hold eight, one and one
        // formats.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        multiFormatReader = new MultiFormatReader(); 
        multiFormatReader.setHints(hints);     
    }
  }
  
  public static Result decodeBitmap(Bitmap bitmapSource, Handler handler){
      // Lazily builds the reader with the same format and charset hints as the constructor when no
      // instance has created one.
      if (multiFormatReader == null) {   
              Hashtable<DecodeHintType, Object> hints = 
                  new Hashtable<DecodeHintType, Object>(3);
              Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
              Vector<BarcodeFormat> allFormats = new Vector<BarcodeFormat>();
              allFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
              allFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
              allFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
              hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
              hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
              multiFormatReader = new MultiFormatReader(); 
              multiFormatReader.setHints(hints);     
      }
      // A null bitmap counts as a failed decode: decode_fail is posted if a handler exists, and
      // null is returned.
      if(bitmapSource == null){
          if(handler != null){
              handler.sendMessage(Message.obtain(handler, R.id.decode_fail));
          }
          return null;
      }
      Result rawResult = null;
      int width = bitmapSource.getWidth();
      int height = bitmapSource.getHeight();
      // Copies the bitmap as packed ARGB ints with a row stride equal to the width, which
      // RGBLuminanceSource turns into grey levels.
      int[] pixels = new int[width * height];
      bitmapSource.getPixels(pixels, 0, width, 0, 0, width, height);
      
      RGBLuminanceSource source = new RGBLuminanceSource(width, height,
              pixels);
     
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

      try {
          // These hints replace the ones set when the reader was built and carry only the
          // character set; decodeWithState then decodes with whatever hints are current.
          Map<DecodeHintType,Object> hints = new HashMap<DecodeHintType,Object>();
          hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
          multiFormatReader.setHints(hints);
          rawResult = multiFormatReader.decodeWithState(bitmap);
          
      } catch (ReaderException re) {
          re.printStackTrace();
          // continue
      } finally {
          // Resets the reader after every attempt, whether it succeeded or threw a
          // ReaderException.
          multiFormatReader.reset();
      }
      
      if (rawResult != null) {
          new StringBuilder("rawResult != null  rawResult = ").append(rawResult).append(", result.toString() = ")
                  .append(rawResult.toString()).append(" ,rawResult.getText() = ").append(rawResult.getText());
          if(handler != null){
              Message message = Message.obtain(handler, R.id.decode_succeeded);
              message.obj = rawResult;
              handler.sendMessage(message);
          }
          
      } else {
          if(handler != null){
              Message message = Message.obtain(handler, R.id.decode_fail);
              handler.sendMessage(message);
          }
      }
      
      return rawResult;
  }
  
  /**
   * Packs the pixels into a YUV 4:2:0 buffer: width*height luma bytes, then chroma rows at half
   * height with U at even and V at odd offsets. Each 2x2 block shares one U/V pair, and the last
   * pixel written in the block overwrites it. For example, with width 4 and height 2, pixel (3,1)
   * puts Y at 7, U at 18 and V at 19. A colour with all three channels at 255 gives Y 235, U 128,
   * V 128, after clamping luma to 16-255 and chroma to 0-255.
   */
  private static byte[] convertArgbToYuv420(int[] colors, int width, int height) {
      int frameSize = width * height;
      byte[] yuv = new byte[frameSize * 3 / 2];
      for (int j = 0; j < height; j++) {
          for (int i = 0; i < width; i++) {
              int rgb = colors[i + j * width] & 0x00FFFFFF;
              int r = rgb & 0xFF;
              int g = (rgb >> 8) & 0xFF;
              int b = (rgb >> 16) & 0xFF;
              int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
              int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
              int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
              y = y < 16 ? 16 : (y > 255 ? 255 : y);
              u = u < 0 ? 0 : (u > 255 ? 255 : u);
              v = v < 0 ? 0 : (v > 255 ? 255 : v);
              yuv[frameSize + (j >> 1) * width + (i & ~1) + 0] = (byte) u;
              yuv[j * width + i] = (byte) y;
              yuv[frameSize + (j >> 1) * width + (i & ~1) + 1] = (byte) v;
          }
      }
      return yuv;
  }
  
  /**
   * Prefers a Bitmap in the "data" extra and otherwise decodes the intent's data URI through the
   * content resolver. With needHideTools set, the image is scaled to a square of 360 pixels, or
   * 255 on two named device models, ignoring the aspect ratio. Any exception while opening,
   * decoding or scaling leaves null, including a failed decode that hands null to
   * createScaledBitmap.
   */
  @SuppressWarnings("deprecation")
  private Bitmap getBitmap(){
      Bitmap pic = null;
      pic = (Bitmap) mIntent.getParcelableExtra("data");
      hideTools = mIntent.getBooleanExtra("needHideTools", false);
      int size = 360;
      if ("MEIZU MX".equals(android.os.Build.MODEL) ||
          "M9".equals(android.os.Build.MODEL)){
          size = 255;
      }
      if(pic != null){
          if(hideTools){
              pic = Bitmap.createScaledBitmap(pic, size, size, false);
              return pic;
          }      
          return pic;
      }  
  
      Uri stream = mIntent.getData();
     
      if(stream != null){
      String picPath = stream.getPath();
      new StringBuilder("decodeFromLocal path = ").append(picPath);
      try {
          pic = BitmapFactory.decodeStream(
                  RenrenApplication.getContext().getContentResolver()
                  .openInputStream(stream));
          
          if(hideTools){
              pic = Bitmap.createScaledBitmap(pic, size, size, false);
          } 
         
      } catch (Exception e) {
          e.printStackTrace();
      }

      }  
      
      
      return pic;
      
  }

  /**
   * A null bitmap from getBitmap is reported here as decode_fail; mHandler is used without a null
   * check on this path.
   */
  @Override
  public void run() {
      Bitmap bitmap = getBitmap();

      if (bitmap != null) {
          decodeBitmap(bitmap, mHandler);
      } else {
          Message message = Message.obtain(mHandler, R.id.decode_fail);
          mHandler.sendMessage(message);
      }
  }
}
