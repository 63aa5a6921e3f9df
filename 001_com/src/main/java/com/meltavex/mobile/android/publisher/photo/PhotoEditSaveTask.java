/*
 * Renders an edited photo and writes it as a JPEG to model.savePath. run decodes
 * model.originalPath, applies the filter and fine-tuning values, draws each stamp and its optional
 * text onto an ARGB_8888 copy, and compresses at quality 100. Each stage recycles the bitmap it
 * replaces. On success MultiImageManager is updated as well. Outcomes reach the listener through
 * PhotoEditSaveTask$1 and $2 posted to the application handler, and any Throwable is reported as a
 * failure.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 保存编辑后的照片
 *
 */
public class PhotoEditSaveTask implements Runnable {
	private static final String TAG = "PhotoEditSaveTask";
    private static final int IO_BUFFER_SIZE = 8 * 1024;

	/**
	 * Package-private so that the PhotoEditSaveTask$1 and $2 callbacks can read the model and
	 * listener.
	 */
	PhotoInfoModel model;
	PhotoEditSaveTask$OnSaveEditedPhotoListener listener;
	
	public PhotoEditSaveTask(PhotoInfoModel model, PhotoEditSaveTask$OnSaveEditedPhotoListener listener) {
		this.model = model;
		this.listener = listener;
	}
	
	/**
	 * Posts instead of calling directly, so the listener runs on the handler's thread rather than
	 * on the pool worker; with a null listener the result is dropped.
	 */
	private void notifySaveSucceeded() {
		if (listener != null) {
			RenrenApplication.getApplicationHandler().post(new PhotoEditSaveTask$1(this));
		}
	}
	
	private void notifySaveFailed() {
		if (listener != null) {
			RenrenApplication.getApplicationHandler().post(new PhotoEditSaveTask$2(this));
		}
	}
	
	@Override
	public void run() {
		// Declared outside the try so that the finally block can close it on every path.
		OutputStream out = null;

		try {
	   		// The old file at savePath is deleted first, so a failure before writing begins leaves
	   		// no file there.
	   		File newFile = new File(model.savePath);
			if (newFile.exists()) {
				newFile.delete();
			}
			
			Bitmap editedBitmap = UploadImageUtil.decodeBitmap(model.originalPath);
			
			// A failed decode is reported and the task ends; out is still null, so finally does
			// nothing.
			if (editedBitmap == null) {
				notifySaveFailed();
				return;
			}
		
			// 应用滤镜效果
			PhotoFilterProcessor filterProcessor = new PhotoFilterProcessor(null);
			filterProcessor.setFineTuning(model.param1, model.param2, 
					model.param3, model.param4, model.param5, 
					model.param6, model.param7, model.param8);
			Bitmap newBitmap = null;
			// The filter runs only when filterTypeIndex is non-zero or a fine-tuning is set. It
			// indexes FilterType.values(). Strength is a percent, so 75 becomes 0.75f.
			if (model.filterTypeIndex != 0 || filterProcessor.hasFineTuning()) {
				newBitmap = filterProcessor.applyFilter(editedBitmap, 
						FilterType.values()[model.filterTypeIndex], 
						model.filterStrength / 100f);
			}
			// applyFilter may return null, and the decoded bitmap is then kept. Otherwise it is
			// recycled and newBitmap is reset to null, so the later check only sees a bitmap
			// created by the stamp stage.
			if (newBitmap != null) {
				editedBitmap.recycle();
				editedBitmap = newBitmap;
				newBitmap = null;
			}
			
			// 绘制贴图
			if (model.stamps != null && model.stamps.size() > 0) {
				// Stamps go onto a fresh copy of the same size. editedBitmap is drawn in first and
				// recycled only after every stamp is done.
				newBitmap = Bitmap.createBitmap(editedBitmap.getWidth(), editedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(newBitmap);
				// Adds anti-aliasing and bitmap filtering to every draw, so rotated or scaled
				// stamps come out smoothed.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				canvas.drawBitmap(editedBitmap, 0, 0, null);
				/** 处理随机贴图，填充其中的数据 **/
				RandomStampUtil.fillRandomStamps(editedBitmap, model.stamps, model.savePath);
				for (Stamp stamp : model.stamps) {
					// A stamp whose bitmap can't be loaded is skipped, text included.
					Bitmap bmpStamp = UploadImageUtil.getStampBitmap(stamp);
					if (bmpStamp != null) {
						if (stamp.stampType == 1) {
							bmpStamp = StampEditView.drawDiyStamp(bmpStamp, stamp);
						}
						if (UploadImageUtil.isRightScrollStamp(stamp)) {
							bmpStamp = UploadImageUtil.handleRightScrollStamp(bmpStamp, stamp);
						}
						Matrix matrixStamp = new Matrix();
						// The stored MPERSP_2 term is divided by the output width, e.g. 1080 on a
						// 1080-pixel-wide image becomes 1. The result is written back into the
						// stamp's own array.
						stamp.mMatrixValues[Matrix.MPERSP_2] = 
								stamp.mMatrixValues[Matrix.MPERSP_2] / editedBitmap.getWidth();
						matrixStamp.setValues(stamp.mMatrixValues);
						// This save is balanced by the restore after the stamp; the stamp
						// transform applies only between them.
						canvas.save();
						canvas.concat(StampEditView.convertMatrix(matrixStamp));
						// The whole stamp is scaled into a rect at the transformed origin, e.g.
						// 200x100 at scale 1.5 fills 300x150.
						canvas.drawBitmap(bmpStamp, null,
								new Rect(0, 0, (int) (bmpStamp.getWidth() * stamp.scale),
										(int) (bmpStamp.getHeight() * stamp.scale)), null);
						
						/** 处理文本 **/
						if (stamp.textMode == 1 && !TextUtils.isEmpty(stamp.text)) {
							// A separate text matrix replaces the stamp transform: restore pops
							// it, and the new save keeps the outer restore balanced.
							if (stamp.hasTextMatrix) {
								stamp.textMatrixValues[Matrix.MPERSP_2] = 
										stamp.textMatrixValues[Matrix.MPERSP_2] / editedBitmap.getWidth();
								matrixStamp.setValues(stamp.textMatrixValues);
								Matrix stampViewMatrix = StampEditView.convertMatrix(matrixStamp);
								canvas.restore();
								canvas.save();
								canvas.concat(stampViewMatrix);
							}
							// Scopes the text translation, which the restore after drawing undoes.
							canvas.save();
							TextPaint textPaint = new TextPaint();
							textPaint.setAntiAlias(true);
							textPaint.setColor(stamp.textColor);
							textPaint.setTextSize(stamp.textSize);
							// fontIndex indexes DiyStampFont.values(), and 0 or below uses the
							// default typeface. A font that fails to load is logged and leaves
							// face null, which also gives the default.
							if (stamp.fontIndex > 0) {
								Typeface face = null;
					    		try {
					    			face = Typeface.createFromFile(DiyStampFont.values()[stamp.fontIndex].localPath);
					    		} catch (Exception e) {
					    			e.printStackTrace();
					    		}
								textPaint.setTypeface(face);
							} else {
								textPaint.setTypeface(null);
							}
							StaticLayout staticLayout = null;
							// Only at scale 1 is the size refitted to the inner box (stamp size
							// minus padding on both sides). stamp.textSize acts as a floor, so the
							// result is the larger of the two.
							if (stamp.scale == 1) {
						    	int fontSize = DisplayUtil.convertTextSize(UploadImageUtil.measureFitTextSize(
						    			bmpStamp.getWidth() - 2 * stamp.textPaddingX,
						    			bmpStamp.getHeight() - 2 * stamp.textPaddingY,
						    			stamp.text, stamp.textColor));
						    	if (fontSize <= stamp.textSize) {
						    		fontSize = stamp.textSize;
						    	}
						    	textPaint.setTextSize(fontSize);
								// Wrap width is the inner width times scale, e.g. width 200 and
								// padding 20 at scale 1 give 160 px.
								staticLayout = new StaticLayout(stamp.text,
										textPaint,
										(int) ((bmpStamp.getWidth() - 2 * stamp.textPaddingX) * stamp.scale),
										Layout.Alignment.ALIGN_CENTER, 1,
										0.0f, false);
							} else {
								staticLayout = new StaticLayout(stamp.text,
										textPaint,
										(int) ((bmpStamp.getWidth() - 2 * stamp.textPaddingX) * stamp.scale),
										Layout.Alignment.ALIGN_CENTER, 1,
										0.0f, false);
							}
							// Moves to the padded box and centres the text vertically: height 100,
							// padding 10, scale 1 and a 30 px layout give y = 10 + (80 - 30) / 2 =
							// 35.
							canvas.translate(stamp.textPaddingX * stamp.scale, 
									stamp.textPaddingY * stamp.scale
										+ ((bmpStamp.getHeight() - 2 * stamp.textPaddingY) * stamp.scale
												- staticLayout.getHeight()) / 2);
							staticLayout.draw(canvas);
							canvas.restore();
						}
						
						// Pops the stamp or text transform; the stamp bitmap is recycled once
						// drawn.
						canvas.restore();
						bmpStamp.recycle();
					}
				}
			}
			
			// newBitmap is non-null only when stamps were drawn; otherwise editedBitmap is already
			// the final image.
			if (newBitmap != null) {
				editedBitmap.recycle();
				editedBitmap = newBitmap;
			}
			
			// JPEG keeps no alpha channel, so any transparency is flattened.
			out = new BufferedOutputStream(new FileOutputStream(newFile), IO_BUFFER_SIZE);
			boolean result = editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			if (result) {
				// The edited copy is registered against its original path only when compress
				// reports success.
				MultiImageManager.updateEditedImage(model.originalPath, model.savePath);
				notifySaveSucceeded();
			} else {
				notifySaveFailed();
			}
			editedBitmap.recycle();
			
		} catch (Throwable e) {
			// Catching Throwable also turns OutOfMemoryError or a filterTypeIndex outside
			// FilterType.values() into a failure callback.
			e.printStackTrace();
			notifySaveFailed();
		} finally {
			// 关闭缓冲输出流
			if (out != null) {
				try {
					// Close errors are only logged, because the listener was already notified.
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
