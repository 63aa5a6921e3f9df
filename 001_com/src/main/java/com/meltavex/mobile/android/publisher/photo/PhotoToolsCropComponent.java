/*
 * Crop panel with five aspect-ratio tabs and a confirm button that drives a CropImageView supplied
 * by its host. A tab click selects that tab and sets the view's fixed ratio. Confirm marks the
 * crop as confirmed, takes the cropped bitmap and passes it to the registered OnPhotoCropListener.
 * The host must call setCropImageView before show, dismiss or any click, since those use the view
 * without a null check. setBitmaps may come before or after that call, because the bitmaps are
 * kept and applied once the view arrives.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.photo.cropper.CropImageView;

/**
 * Crop panel provides all controls to crop bitmap.
 */
public class PhotoToolsCropComponent extends RelativeLayout implements View.OnClickListener {

	private Bitmap originBitmap;
	private Bitmap previewBitmap;

	private CropImageView cropImageView;
	private View confirmButton;
	private View squareRatioTab;
	private View landscapeRatioTab;
	private View portraitRatioTab;
	private View wideRatioTab;
	private View tallRatioTab;

	private PhotoToolsCropComponent$OnPhotoCropListener cropListener;

	/**
	 * Set on a confirm tap and never cleared in this class; the activity reads it to decide
	 * whether to write a new file.
	 */
	private boolean cropConfirmed = false;

	/**
	 * Ratio tabs in the order square, landscape, portrait, wide, tall; filled in onFinishInflate.
	 */
	private View[] ratioTabs = new View[5];

	public PhotoToolsCropComponent(Context context) {
		super(context);
	}

	public PhotoToolsCropComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoToolsCropComponent(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void selectTab(View tab) {
		for (int i = 0; i < ratioTabs.length; i ++) {
			if (ratioTabs[i].equals(tab)) {
				ratioTabs[i].setSelected(true);
			} else {
				ratioTabs[i].setSelected(false);
			}
		}
	}

	/**
	 * Checks if crop is confirmed.
	 * @return <code>true</code> if crop is confirmed, otherwise <code>false</code>.
	 */
	public final boolean isCropConfirmed() {
		return cropConfirmed;
	}

	/**
	 * Dismisses the crop panel.
	 */
	public final void dismiss() {
		setVisibility(View.GONE);
		// The crop view is told when the panel hides or shows, in dismiss and in show.
		cropImageView.onCropPanelDismissed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each ratio is given as width, height, for example 4, 3 for landscape and 3, 4 for
		// portrait. Reselecting the current tab does nothing.
		case R.id.square_ratio:
			if (squareRatioTab.isSelected()) {
				return;
			}
			selectTab(squareRatioTab);
			cropImageView.setAspectRatio(1, 1);
			break;
		case R.id.landscape_ratio:
			if (landscapeRatioTab.isSelected()) {
				return;
			}
			selectTab(landscapeRatioTab);
			cropImageView.setAspectRatio(4, 3);
			break;
		case R.id.portrait_ratio:
			if (portraitRatioTab.isSelected()) {
				return;
			}
			selectTab(portraitRatioTab);
			cropImageView.setAspectRatio(3, 4);
			break;
		case R.id.wide_ratio:
			if (wideRatioTab.isSelected()) {
				return;
			}
			selectTab(wideRatioTab);
			cropImageView.setAspectRatio(16, 9);
			break;
		case R.id.tall_ratio:
			if (tallRatioTab.isSelected()) {
				return;
			}
			selectTab(tallRatioTab);
			cropImageView.setAspectRatio(9, 16);
			break;
		case R.id.crop_confirm:
			try {
				// The flag is set before the crop is taken, so it is true after any confirm tap,
				// even if the listener gets no bitmap.
				cropConfirmed = true;
            	Bitmap croppedBitmap = cropImageView.getCroppedBitmap();
            	if (cropListener != null) {
            		cropListener.onCropConfirmed(croppedBitmap);
            	}
            } catch (Throwable e) {
            	e.printStackTrace();
            }
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		confirmButton = findViewById(R.id.crop_confirm);
		squareRatioTab = findViewById(R.id.square_ratio);
		ratioTabs[0] = squareRatioTab;
		landscapeRatioTab = findViewById(R.id.landscape_ratio);
		ratioTabs[1] = landscapeRatioTab;
		portraitRatioTab = findViewById(R.id.portrait_ratio);
		ratioTabs[2] = portraitRatioTab;
		wideRatioTab = findViewById(R.id.wide_ratio);
		ratioTabs[3] = wideRatioTab;
		tallRatioTab = findViewById(R.id.tall_ratio);
		ratioTabs[4] = tallRatioTab;
		// Square starts selected, matching the 1:1 ratio that setCropImageView applies.
		selectTab(squareRatioTab);

		confirmButton.setOnClickListener(this);
		squareRatioTab.setOnClickListener(this);
		landscapeRatioTab.setOnClickListener(this);
		portraitRatioTab.setOnClickListener(this);
		wideRatioTab.setOnClickListener(this);
		tallRatioTab.setOnClickListener(this);
	}

	/**
	 * Sets original and preview bitmaps to crop.
	 * @param originBitmap Original bitmap.
	 * @param previewBitmap Preview bitmap.
	 */
	public void setBitmaps(Bitmap originBitmap, Bitmap previewBitmap) {
		this.originBitmap = originBitmap;
		this.previewBitmap = previewBitmap;
		// Without a crop view yet, the bitmaps are only stored; setCropImageView applies them
		// later.
		if (cropImageView != null) {
			cropImageView.setImageBitmap(this.originBitmap, this.previewBitmap);
		}
	}

	/**
	 * Sets crop image view.
	 * @param cropImageView Crop image view.
	 */
	public void setCropImageView(CropImageView cropImageView) {
		this.cropImageView = cropImageView;
		// Sets a fixed ratio of 1:1 to match the tab selected at inflation.
		this.cropImageView.setFixedAspectRatio(true);
		this.cropImageView.setGuidelines(2);
		this.cropImageView.setAspectRatio(1, 1);
		// Applies bitmaps that arrived before the view did.
		if (originBitmap != null) {
			this.cropImageView.setImageBitmap(originBitmap, previewBitmap);
		}
	}

	/**
	 * Sets OnPhotoCropListener to listen confirmation of the crop change.
	 * @param listener A listener to listen confirmation of the crop change.
	 */
	public void setOnPhotoCropListener(PhotoToolsCropComponent$OnPhotoCropListener listener) {
		cropListener = listener;
	}

	/**
	 * Shows the crop panel.
	 */
	public final void show() {
		setVisibility(View.VISIBLE);
		cropImageView.onCropPanelShown();
	}
}
