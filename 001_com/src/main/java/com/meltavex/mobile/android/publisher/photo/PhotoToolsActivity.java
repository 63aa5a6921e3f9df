/*
 * Hosts a photo editor for one entry of a photo list passed in the launch extras. It loads the
 * bitmap at that entry's edited or source path, sizes the preview to fit the screen, and switches
 * between crop, rotate and brightness/contrast/saturation panels from five bottom tabs. The three
 * panel components share the activity's origin and preview bitmaps. When a panel reports new
 * bitmaps through a listener callback, the activity pushes the current pair to the other panels
 * and recomputes the layout. On confirm, a crop or rotation is written to a new JPEG, and the
 * result goes back either as a file Uri (tools hidden) or as the whole photo list.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.PubSimpleTitleBar;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.publisher.photo.cropper.CropImageView;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoToolsActivity extends BaseActivity implements
		View.OnClickListener, PubSimpleTitleBar.SimpelTitleBarListener, PhotoToolsCropComponent$OnPhotoCropListener,
		PhotoToolsParamsComponent.OnPhotoParamsChangeListener, PhotoToolsRotateComponent.OnPhotoRotateListener {

	/**
	 * The constant with a tag for logging of this class.
	 */
	private static final String TAG = "PhotoToolsActivity";

	/**
	 * Launch extras, or the bundle restored from saved state. onSaveInstanceState stores it again,
	 * so a recreated activity reads the same request.
	 */
	private Bundle mRequestBundle;
	private int index;
	private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
	private PhotoInfoModel photoInfo;

	/**
	 * Hides the tool tabs if set to true.
	 */
	private boolean hideTools = false;

	private PubSimpleTitleBar titleBar;
	private ProgressBar progressBar;
	private CropImageView cropImageView;
	private FrameLayout imageContainer;

	private PhotoToolsCropComponent cropComponent;
	private PhotoToolsRotateComponent rotateComponent;
	private PhotoToolsParamsComponent paramsComponent;

	private View cropTab;
	private View rotateTab;
	private View brightnessTab;
	private View contrastTab;
	private View saturationTab;

	/**
	 * Pixel size given to the image container and the crop view, computed by resetImageLayout.
	 */
	private int layoutWidth;
	private int layoutHeight;
	/**
	 * Largest area the image may fill: the portrait screen width, and the portrait screen height
	 * less a reserved strip and the status bar.
	 */
	private int maxImageWidth;
	private int maxImageHeight;
	/**
	 * Pixel size of originBitmap, updated whenever it is loaded or replaced; resetImageLayout does
	 * nothing while either is zero.
	 */
	private int imageWidth;
	private int imageHeight;

	private String imagePath;
	/**
	 * The full bitmap that edits apply to and that gets saved. previewBitmap is a second bitmap
	 * handed to the panels alongside it, and it is set to null after a crop.
	 */
	private Bitmap originBitmap;
	private Bitmap previewBitmap;

	/**
	 * The five bottom tabs in the order crop, rotate, brightness, contrast, saturation; filled in
	 * initView and scanned by updateTabSelection.
	 */
	private View[] tabs = new View[5];

	/**
	 * Sets listeners to appropriate widgets.
	 */
	private void bindClickListeners() {
		titleBar.setSimpelTitleBarListener(this);
		cropTab.setOnClickListener(this);
		rotateTab.setOnClickListener(this);
		brightnessTab.setOnClickListener(this);
		contrastTab.setOnClickListener(this);
		saturationTab.setOnClickListener(this);
	}

    /**
     * Resets the image layout size.
     */
    private void resetImageLayout() {
        int screenWidth = Variables.screenWidthForPortrait;
        maxImageWidth = screenWidth;
        // Height reserved below the image; larger on Meizu devices.
        int reserveHeight = 208;
        if ("M040".equals(Build.MODEL) || "MX4".equals(Build.MODEL) || Build.BRAND.contains("Meizu")) {
            reserveHeight = 253;
        }
        int reserveHeightDpi = Methods.dpToPx(reserveHeight);
        int statusBarHeight = Methods.getStatusBarHeight();
        // The maximums are refreshed even when there is no usable bitmap, but the layout sizes are
        // then left as they were. The zero-size check below also keeps the divisions from dividing
        // by zero.
        maxImageHeight = (Variables.screenHeightForPortrait - reserveHeightDpi - statusBarHeight);
        if (originBitmap == null || originBitmap.isRecycled()) {
            return;
        }
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }

        new StringBuilder("resetImageLayout photoWidth = ")
                .append(imageWidth).append(" photoHeight = ").append(imageHeight)
                .append(" mMaxImageWidth = ").append(maxImageWidth).append(" mMaxImageHeight = ")
                .append(maxImageHeight);

        // Compares the aspect ratios by cross-multiplying instead of dividing. For example, a
        // 1000x2000 image in a 1080x1500 area gives 2000*1080 >= 1000*1500, so the height is bound
        // and the layout is 750x1500. A 2000x1000 image gives 1000*1080 < 2000*1500, so the width
        // is bound and the layout is 1080x540.
        if (imageHeight * maxImageWidth >= imageWidth * maxImageHeight) {
            layoutHeight = maxImageHeight;
            layoutWidth = maxImageHeight * imageWidth / imageHeight;
        } else {
            layoutHeight = maxImageWidth * imageHeight / imageWidth;
            layoutWidth = maxImageWidth;
        }

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
        rl.width = layoutWidth;
        rl.height = layoutHeight;
        imageContainer.setLayoutParams(rl);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        cropImageView.setLayoutParams(lp);
    }

	/**
	 * Saves modified image and returns result such as executing OK button click.
	 */
	private void saveEditedImage() {
		// The three panel values are logged before the bitmap check, so they are recorded even
		// when nothing is saved.
		if (!hideTools) {
			PublisherOpLog.logValue("Db",
					photoInfo.brightness + "");
			PublisherOpLog.logValue("Eb",
					photoInfo.contrast + "");
			PublisherOpLog.logValue("Fb",
					photoInfo.saturation + "");
		}
		// With no bitmap, confirm does nothing and the activity stays open.
		if (originBitmap == null) {
    		return;
    	}

		// Brightness, contrast and saturation changes alone do not write a file; only a confirmed
		// crop or a rotation does. Otherwise the list is returned with its existing paths.
		if (!(cropComponent.isCropConfirmed() || rotateComponent
            .isTransformed())) {
        	returnResult();
        	return;
        }

		// The name is tools_ plus the current time to the second, so two saves within the same
		// second produce the same path.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String name = "tools_" + time;
		String filePath = MultiImageManager.getImagePathByName(name);
		// If the write fails, no result is set and the activity stays open.
		if (saveBitmapToFile(originBitmap, filePath)) {
			MultiImageManager.linkEditedImage(imagePath, filePath);
			photoList.get(index).editedPath = filePath;
			returnResult();
		}
	}

	/**
	 * Shows crop panel.
	 */
	private void showCropPanel() {
		cropComponent.show();
		rotateComponent.setVisibility(View.GONE);
		paramsComponent.setVisibility(View.GONE);
		titleBar.setTitleString("裁切");
	}

	/**
	 * Shows rotate panel.
	 */
	private void showRotatePanel() {
		cropComponent.dismiss();
    	rotateComponent.setVisibility(View.VISIBLE);
    	paramsComponent.setVisibility(View.GONE);
    	titleBar.setTitleString("旋转");
	}

	/**
	 * Returns result such as executing OK button click.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		// In hideTools mode the caller gets a file Uri for the edited path, falling back to
		// sourcePath; otherwise it gets the whole photo list with any new editedPath.
		if (hideTools) {
			PhotoInfoModel info = photoList.get(index);
			String tmpPath = (info.editedPath == null) ? info.sourcePath
					: info.editedPath;
			Uri uri = Uri.fromFile(new File(tmpPath));
			intent.putExtra("needHideTools", hideTools);
			intent.setData(uri);
		} else {
			intent.putParcelableArrayListExtra("photo_info_list", photoList);
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Updates tab selection to one specified by the given view.
	 * @param view A view representing a tab to select.
	 */
	private void updateTabSelection(View view) {
		// Leaves only the matching tab selected; a view that is not one of the five clears all of
		// them.
		for (int i = 0; i < tabs.length; i ++) {
			if (tabs[i].equals(view)) {
				tabs[i].setSelected(true);
			} else {
				tabs[i].setSelected(false);
			}
		}
	}

	/**
	 * Saves bitmap to a file.
	 * @param bitmap A bitmap to save.
	 * @param path Path of the file.
	 * @return <code>true</code> if bitmap saved successfully, otherwise <code>false</code>.
	 */
	private static boolean saveBitmapToFile(Bitmap bitmap, String path) {
    	if (bitmap == null) {
    		return false;
    	}

    	OutputStream os = null;
		try {
			// Writes JPEG at quality 100 through an 8192-byte buffer. On success the stream is
			// closed before returning; otherwise the block below closes it, including when
			// compress returns false.
			os = new BufferedOutputStream(new FileOutputStream(path), 8192);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
				os.close();
				return true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

    	return false;
	}

	private void initView() {
		titleBar = (PubSimpleTitleBar) findViewById(R.id.photo_tools_title_bar);
		cropImageView = (CropImageView) findViewById(R.id.crop_image);
		imageContainer = (FrameLayout) findViewById(R.id.image_container);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		cropComponent = (PhotoToolsCropComponent) findViewById(R.id.crop_panel);
		rotateComponent = (PhotoToolsRotateComponent) findViewById(R.id.rotate_panel);
		paramsComponent = (PhotoToolsParamsComponent) findViewById(R.id.params_panel);
		// The crop panel needs the shared CropImageView before its show or dismiss runs, which
		// first happens through the tab click at the end of onCreate.
		cropComponent.setCropImageView(cropImageView);
		cropComponent.setOnPhotoCropListener(this);
		rotateComponent.setOnPhotoRotateListener(this);
		paramsComponent.setProgressBar(progressBar);
		paramsComponent.setOnPhotoParamsChangeListener(this);

		// Array positions follow the tab order that updateTabSelection scans.
		cropTab = findViewById(R.id.crop_tab);
		tabs[0] = cropTab;
		rotateTab = findViewById(R.id.rotate_tab);
		tabs[1] = rotateTab;
		brightnessTab = findViewById(R.id.brightness_tab);
		tabs[2] = brightnessTab;
		contrastTab = findViewById(R.id.contrast_tab);
		tabs[3] = contrastTab;
		saturationTab = findViewById(R.id.saturation_tab);
		tabs[4] = saturationTab;

		// onCreate reads hideTools from the request before calling initView, which lets the bottom
		// tabs be hidden here.
		if (hideTools) {
			findViewById(R.id.bottom_tab_container).setVisibility(View.GONE);
		}
	}

	/**
	 * Loads bitmap from file specified by the given path.
	 * @param path A path of the file to load image(bitmap) from.
	 * @return Loaded bitmap.
	 */
	private Bitmap loadBitmap(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}

		// Records the loaded size, which resetImageLayout needs; a failed load leaves the previous
		// size unchanged.
		Bitmap bitmap = UploadImageUtil.loadRotatedImage(path);
		if (bitmap != null) {
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
		}

		return bitmap;
	}

    /**
     * Shows params panel by type.
     * @param type Type of params panel: 0 for brightness, 1 for contrast, 2 for saturation.
     */
    private void showParamsPanel(int type) {
		cropComponent.dismiss();
    	rotateComponent.setVisibility(View.GONE);
    	paramsComponent.setParamsType(type);
		paramsComponent.setVisibility(View.VISIBLE);
		// A type other than 0, 1 or 2 still shows the params panel but keeps the previous title.
		switch (type) {
			case 0:
				titleBar.setTitleString("亮度");
				break;
			case 1:
				titleBar.setTitleString("对比度");
				break;
			case 2:
				titleBar.setTitleString("饱和度");
				break;
		}
    }

	@Override
	public void onTitleBarBack() {
		finish();
	}

	@Override
	public void onTitleBarConfirm() {
		saveEditedImage();
	}

	@Override
	public void onClick(View v) {
		// While the params panel reports processing, tab clicks are ignored; onKeyDown blocks the
		// back key the same way.
		if (paramsComponent.isProcessing()) {
			return;
		}

		String opLog = null;

		switch (v.getId()) {
		case R.id.crop_tab:
			// Clicking the already selected tab returns early, so there is no panel switch and no
			// log entry.
			if (cropTab.isSelected()) {
				return;
			}
			updateTabSelection(cropTab);
			showCropPanel();
			opLog = "Ba";
			break;
		case R.id.rotate_tab:
			if (rotateTab.isSelected()) {
				return;
			}
			updateTabSelection(rotateTab);
			showRotatePanel();
			opLog = "Ca";
			break;
		case R.id.brightness_tab:
			if (brightnessTab.isSelected()) {
				return;
			}
			updateTabSelection(brightnessTab);
			showParamsPanel(0);
			opLog = "Da";
			break;
		case R.id.contrast_tab:
			if (contrastTab.isSelected()) {
				return;
			}
			updateTabSelection(contrastTab);
			showParamsPanel(1);
			opLog = "Ea";
			break;
		case R.id.saturation_tab:
			if (saturationTab.isSelected()) {
				return;
			}
			updateTabSelection(saturationTab);
			showParamsPanel(2);
			opLog = "Fa";
			break;
		default:
			return;
		}

		// Reached only on a real tab switch, with the code chosen per tab above.
		PublisherOpLog.log(opLog);
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		// A null bitmap leaves the previous preview in place, but the panel values are still saved
		// into photoInfo.
		if (bitmap != null) {
			previewBitmap = bitmap;
			cropComponent.setBitmaps(originBitmap, previewBitmap);
			rotateComponent.setBitmaps(originBitmap, previewBitmap);
		}

		paramsComponent.saveParams(photoInfo);
	}

	@Override
	public void onBitmapsChanged(Bitmap originBitmap, Bitmap previewBitmap) {
		// Null arguments keep the current bitmaps. The layout is then recomputed from the origin
		// size, and the current pair is handed to all three panels.
		if (originBitmap != null) {
			this.originBitmap = originBitmap;
			imageWidth = this.originBitmap.getWidth();
			imageHeight = this.originBitmap.getHeight();
		}
		if (previewBitmap != null) {
			this.previewBitmap = previewBitmap;
		}
		resetImageLayout();
		cropComponent.setBitmaps(this.originBitmap, this.previewBitmap);
		rotateComponent.setBitmaps(this.originBitmap, this.previewBitmap);
		paramsComponent.setOriginBitmap(this.originBitmap, false);
	}

	@Override
	public void onCropConfirmed(Bitmap bitmap) {
		if (bitmap != null) {
			// The cropped bitmap becomes the new origin and the preview is dropped, so every panel
			// continues from the cropped image.
			originBitmap = bitmap;
			previewBitmap = null;
			cropComponent.setBitmaps(originBitmap, previewBitmap);
			rotateComponent.setBitmaps(originBitmap, previewBitmap);
			paramsComponent.setOriginBitmap(originBitmap, true);

			// The new size drives resetImageLayout. The logged value is height*width, for example
			// 1080*1080 after a square crop of a large enough image.
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();
			resetImageLayout();
			if (!hideTools) {
				PublisherOpLog.logValue("Bb",
						imageHeight + "*" + imageWidth);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed without closing while the params panel is processing.
			if (paramsComponent.isProcessing()) {
				return true;
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is applied after super.finish; if either id is negative, the default
		// transition stays.
		int[] ani = AnimationManager.getActivityAnimations(false,
				AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
		if (ani[0] >= 0 && ani[1] >= 0) {
			overridePendingTransition(ani[0], ani[1]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A restored state takes priority over the launch intent.
		mRequestBundle = (savedInstanceState != null ? savedInstanceState
				.getBundle("request_bundle") : getIntent().getExtras());
		if (mRequestBundle != null) {
			photoList = mRequestBundle.getParcelableArrayList("photo_info_list");
			if (photoList == null) {
				photoList = new ArrayList<PhotoInfoModel>();
			}
			index = mRequestBundle.getInt("index", 0);
			hideTools = mRequestBundle.getBoolean("needHideTools", false);
			// photoInfo refers to the same object as the list entry, so changes made to it appear
			// in the list that returnResult sends back.
			photoInfo = photoList.get(index);
			imagePath = photoInfo.filePath;
			String tmpPath = photoInfo.editedPath;
			// A previous edit takes priority, so editing continues from the last saved file rather
			// than the original.
			if (!TextUtils.isEmpty(tmpPath)) {
				imagePath = tmpPath;
			}
		}

		// The views must exist before listeners are bound and bitmaps are handed to the panels.
		setContentView(R.layout.activity_photo_tools);
		initView();
		bindClickListeners();

		originBitmap = loadBitmap(imagePath);
		if (originBitmap == null) {
			finish();
		}
		cropComponent.setBitmaps(originBitmap, previewBitmap);
		rotateComponent.setBitmaps(originBitmap, previewBitmap);
		paramsComponent.loadParams(photoInfo);
		resetImageLayout();
		// Clicking the crop tab selects it, shows the crop panel and logs the switch, because no
		// tab is selected yet.
		cropTab.performClick();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, handing the current origin bitmap to the params panel again.
		paramsComponent.setOriginBitmap(originBitmap, true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Nothing is stored when there was no request bundle; a recreated activity then falls back
		// to the intent extras.
		if (mRequestBundle != null) {
			outState.putBundle("request_bundle", mRequestBundle);
		}
		super.onSaveInstanceState(outState);
	}
}
