/*
 * Lets the user crop a picked image and returns the crop as a file Uri. The static starters pack
 * the source Uri, the crop shape flags and an optional minimum height into the intent. onCreate
 * reads those extras and binds the views. The bitmap is loaded only at the first window focus,
 * when ScaleImageView has a measured size: the crop box is sized first, then the bitmap is set.
 * Commit writes the crop to a timestamped JPEG path in the image cache and returns its Uri with
 * RESULT_OK.
 */
package com.meltavex.mobile.android.ui.effect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;

public class CropImageActivity extends BaseActivity{
	public static final int REQUEST_PICK_IMAGE = 0x69;//拉取照片
	public static final int REQUEST_CROP_IMAGE = 1201;
	/**
	 * The same key carries the source Uri into the activity and the cropped file's Uri back in the
	 * result intent.
	 */
	public static final String EXTRA_IMAGE_URI = "extra_image_uri";
	public static final String EXTRA_EXPECTED_CROP_IMAGE_WIDTH = "extra_expected_crop_image_width";

	private ScaleImageView cropView;
	private ImageView circleView;
	private View cancelButton;
	private View commitButton;

	private Uri imageUri;
	private Bitmap bitmap;

	private boolean squareRect;
	private boolean circle;
	private int minHigh = 0;
	private boolean initialized = false;

	private View.OnClickListener clickListener = (v)->{
		onViewClick(v);
	};

	/**
	 * minHigh only matters in free-rectangle mode, where neither squareRect nor isCircle is set,
	 * and there it becomes the crop height.
	 */
	public static void startCropActivityWithSize(Activity activity, Uri imageUri, boolean squareRect,boolean isCircle,int requestCode ,int minHigh){
	    Intent intent = new Intent(activity, CropImageActivity.class);
	    intent.putExtra(EXTRA_IMAGE_URI, imageUri);
	    intent.putExtra("is_square_rect", squareRect);
	    intent.putExtra("is_circle", isCircle);
	    intent.putExtra("minHigh", minHigh);
	    activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * No minHigh extra is sent, so readIntentExtras falls back to 480.
	 */
	public static void startCropActivity(Activity activity, Uri imageUri, boolean squareRect,boolean isCircle,int requestCode){
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.putExtra(EXTRA_IMAGE_URI, imageUri);
		intent.putExtra("is_square_rect", squareRect);
		intent.putExtra("is_circle", isCircle);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.v5_10_crop_image_fragment);

	        Intent intent = getIntent();
	        readIntentExtras(intent);
	        initViews();
	    }
	

	/**
	 * 保存裁剪图片
	 */
	private void saveCroppedImage(){
		// The file name is appended straight to the cache directory string, and the millisecond
		// timestamp gives each save its own name.
		String path = MultiImageManager.getImageCacheDir() + "crop_" + System.currentTimeMillis() + ".jpg";
		Methods.logInfo("path:" + path);
		// Output width is capped at 1080: a 1440-wide screen gives 1080 and a 720-wide screen
		// gives 720.
		int w = Variables.screenWidthForPortrait > 1080 ? 1080: Variables.screenWidthForPortrait;
		// This is false when the view refuses or fails, for example while a gesture is in progress
		// or when the crop has no crop box. The activity then stays open so the user can commit
		// again.
		if(cropView.saveCroppedImage(path, w)){
			Intent intent = new Intent();
			Uri uri = Uri.fromFile(new File(path));
			intent.putExtra(CropImageActivity.EXTRA_IMAGE_URI, uri);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			System.gc();
			Methods.showToast("裁剪失败了，重新试一次吧", false);
		}
	}

	private void readIntentExtras(Intent intent){
		imageUri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
		squareRect = intent.getBooleanExtra("is_square_rect", false);
		circle = intent.getBooleanExtra("is_circle", false);
		minHigh = intent.getIntExtra("minHigh", 480);
		// finish() does not stop onCreate, so initViews still runs after this.
		if(imageUri == null){
			finish();
		}
	}

	// 最多尝试加载两次，内存不足或解码失败时重试
	private void loadBitmap(Uri imageUri){
		// Two passes at most. An OutOfMemoryError is swallowed and leads to the second pass. A
		// null decode shows a toast and finishes, but it does not leave the loop, so the second
		// pass decodes again.
		System.gc();
		int retry = 0;
		while(retry < 2){
			retry++;
			try{
				// The file path comes from Uri.getPath(), so the code expects a file-scheme Uri.
				bitmap = ImageUtil.decodeBitmap(imageUri.getPath(), 100, false);
				if(bitmap == null){
					Methods.showToast("图片加载失败，请重新选择", false);
					finish();
				}else{
					// Applies the EXIF orientation, and the method returns after this step whether
					// or not it succeeded.
					bitmap = ImageUtil.processExifTransform(imageUri.getPath(), bitmap);
					if(bitmap == null){
						Methods.showToast("图片加载失败，请重新选择", false);
						finish();
						Log.i("CropImageActivity", "processExifTransform failed, bitmap is null");
					}
					return;
				}
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
		}
	}

	private void initViews(){
		cropView = (ScaleImageView)findViewById(R.id.crop_preview);
		circleView = (ImageView)findViewById(R.id.crop_circle);

		View cover1 = findViewById(R.id.cover_view1);
		View cover2 = findViewById(R.id.cover_view2);
		circleView = (ImageView)findViewById(R.id.crop_circle);
		// Sets the circle overlay's height to the portrait screen width, which makes it square
		// when the view spans the screen width.
		circleView.getLayoutParams().height = Variables.screenWidthForPortrait;
		circleView.requestLayout();
		if(!circle){
			circleView.setVisibility(View.GONE);
			cover1.setVisibility(View.GONE);
			cover2.setVisibility(View.GONE);
		}
		
		cancelButton = findViewById(R.id.crop_cancel);
		cancelButton.setOnClickListener(clickListener);
		commitButton = findViewById(R.id.crop_commit);
		commitButton.setOnClickListener(clickListener);
	}

	private void onViewClick(View view){
		switch(view.getId()){
		case R.id.crop_cancel:
			finish();
			break;
		case R.id.crop_commit:
			saveCroppedImage();
			break;
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Window focus is the first point at which cropView has a real size. The initialized flag
		// stops focus changes that come later from reloading the image.
		if(!this.initialized){
			Uri uri = imageUri;
			loadBitmap(uri);
			initialized = true;
			if (squareRect) {
				// The crop box is kept one pixel smaller than the view, so a 1080x1500 view gives
				// a 1079x1079 square.
				int len = Math.min(cropView.getWidth() - 1, cropView.getHeight() - 1);
				cropView.setRect(len, len);
			}else if(circle){
				int len = Math.min(cropView.getWidth() - 1, cropView.getHeight() - 1);
				cropView.setCircle(len);
			}else{
				// Free mode uses the full width minus one by minHigh minus one; with the default
				// of 480 the box is 1079x479 in a 1080-wide view.
				cropView.setRect(cropView.getWidth() - 1, minHigh - 1);
			}
			// This must follow setRect or setCircle, because setImageBitmap rebuilds the matrix
			// and derives its minimum scale from the current crop size.
			cropView.setImageBitmap(bitmap);
			initialized = true;
		}
	}
}
