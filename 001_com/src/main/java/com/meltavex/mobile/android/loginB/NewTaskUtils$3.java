/*
 * Builds the award popup on the UI thread from a result code and shows it when a drawable was
 * chosen. Codes 1 to 5 each pick a drawable, and codes 2, 3 and 5 also make the post button
 * visible. Code 0 and code -2 each show a toast, and every code without a drawable leaves the
 * popup unshown. Once shown, the post button goes to NewTaskUtils$3$1 and the image and background
 * go to NewTaskUtils$3$2.
 */
package com.meltavex.mobile.android.loginB;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;

class NewTaskUtils$3 implements Runnable {
	private int stageCode;
	private NewTaskUtils owner;

	NewTaskUtils$3(NewTaskUtils owner, int resultCode) {
		this.stageCode = resultCode;
	}

	@Override
	public void run() {

		FullScreenGuideView	guideView = new FullScreenGuideView(
				VarComponent.getRootActivity());

		// With auto-dismiss off, the popup closes only through the click listeners set below.
		guideView.setAutoDismiss(false);
		View guideLayout = VarComponent.getRootActivity().getLayoutInflater()
				.inflate(2130968973, null);
		AutoAttachRecyclingImageView awardImage = (AutoAttachRecyclingImageView) guideLayout
				.findViewById(R.id.newusertaskaward_image);

		Button postBtn = (Button) guideLayout
				.findViewById(R.id.newusertaskaward_btn);

		// Zero means no drawable was chosen; the check after the switch relies on this to decide
		// whether to show anything.
		int resId = 0;
		switch (stageCode) {
		case 1:
			resId = 2130838838;
			break;
		case 2:
			resId = 2130838837;
			postBtn.setVisibility(View.VISIBLE);
			break;
		case 3:
			resId = 2130838841;
			postBtn.setVisibility(View.VISIBLE);
		    break;
		case 4:
			resId = 2130838840;
			break;
		case 5:
			resId = 2130838839;
			postBtn.setVisibility(View.VISIBLE);
			break;
		case -1:

			break;
		case -2:
			Methods.showToast("新手任务阶段不对", false);
			break;
		case 0:
			Methods.showToast("失败", false);
			break;
		default:
			break;
		}
		if (resId != 0) {

			awardImage.setBackgroundResource(resId);
			postBtn.setOnClickListener(new NewTaskUtils$3$1(this,guideView));
			// One listener instance serves both the image and the background, so either click
			// closes the same view.
			NewTaskUtils$3$2 closeListener = new NewTaskUtils$3$2(this,guideView);
			awardImage.setOnClickListener(closeListener);

			guideView.setGuideView(guideLayout, Gravity.CENTER, 0, 0, 0, 0,
					null);
			guideView.setOnBackgroundClickListener(closeListener);
			guideView.setDismissCallback(null);
			guideView.showGuide();
		}
	}
}
