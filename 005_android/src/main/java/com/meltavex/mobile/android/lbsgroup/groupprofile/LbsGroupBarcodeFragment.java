/*
 * Shows a group's QR code and lets users of type 1 open the DIY screen or request a new code. The
 * arguments supply the group id, name, avatar, number, any existing code URL and the user type.
 * loadData shows a known URL or otherwise requests one with type 4. A URL returned from another
 * screen marks the code as changed; after that, both tapping the screen and pressing the back key
 * finish with that URL as a -1 result. refreshBarcode uploads a URL for the group and reports back
 * only through toasts.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.barcode.BaseBarCodeFragment;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 群二维码
 * */
public class LbsGroupBarcodeFragment extends BaseBarCodeFragment {

	/**
	 * These start empty but become null when onCreate reads a missing key, since Bundle.getString
	 * returns null in that case.
	 */
	private String groupName = "";
	private String groupHeadUrl = "";
	private String groupNumber = "";
	/**
	 * Package-private so the menu and tap handlers can read it.
	 */
	long groupId;
	/**
	 * The constructor sets 4, but onCreate replaces it whenever arguments exist, giving 0 if the
	 * key is absent; only 1 shows the options menu.
	 */
	private int currentUserType;

	private static final int barcodeType = 4;

	private Handler uiHandler= new Handler();

	private static int REQUEST_CODE = 7415;

	private static String TAG = "GroupManageGroupBarcodeFragment";

	/**
	 * Bound to the application's main looper, so its messages run on the UI thread whichever
	 * thread sends them.
	 */
	private Handler mHandler = new LbsGroupBarcodeFragment$1(this, RenrenApplication.getContext().getMainLooper());

	public LbsGroupBarcodeFragment() {
		currentUserType = 4;
	}

	private void readArguments() {
		if (args != null) {
			groupId = args.getLong("group_id");
			groupName = args.getString("group_name");
			groupHeadUrl = args.getString("group_head_img_url");
			groupNumber = args.getString("group_number");
			barCodeUrl = args.getString("barcode_url");
			currentUserType = args.getInt("current_user_type");
		}
	}

	// 供回调类重新请求群二维码
	static void requestBarcodeOf(LbsGroupBarcodeFragment fragment, long id, int index, int type, boolean force) {
		fragment.requestBarcode(id, 0, barcodeType, true);
	}

	@Override
	protected void showOptionsMenu() {
		// Only user type 1 gets the two-item menu; for any other value this method shows nothing.
		if (currentUserType == 1) {
			showMenu(new String[] { "DIY二维码", "换一张" }, new LbsGroupBarcodeFragment$4(this));

		}
	}

	@Override
	protected void loadData() {
		// 已有二维码地址时直接展示
		if (!TextUtils.isEmpty(barCodeUrl)) {
			showBarcode(barCodeUrl);
		} else {
			requestBarcode(groupId, 0, barcodeType, true);
		}
	}

	@Override
	public String getTitle() {
		return getResources().getString(R.string.lbsgroup_barcode_profile_title_prefix);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads all the launch arguments; with no arguments, the defaults above and a groupId of 0
		// remain.
		if (args != null) {
			groupId = args.getLong("group_id");
			groupName = args.getString("group_name");
			groupHeadUrl = args.getString("group_head_img_url");
			groupNumber = args.getString("group_number");
			barCodeUrl = args.getString("barcode_url");
			currentUserType = args.getInt("current_user_type");
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		tipView.setText(R.string.lbsgroup_barcode_profile_tip);
		Drawable drawable = getResources().getDrawable(R.drawable.icon_box_group_other);
		// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
		// first; otherwise the icon would not be drawn.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		descriptionView.setCompoundDrawables(drawable, null, null, null);
		descriptionView.setCompoundDrawablePadding(Methods.dpToPx(5));

		nameView.setText(groupName);
		descriptionView.setText(groupNumber);
		loadHeadImage(groupHeadUrl, R.drawable.group_default_icon);

		setTargetId(groupId);
	}

	@Override
	public View createContentView(Context context, ViewGroup parent) {
		View rootView = super.createContentView(context, parent);

		// 点击时带结果返回
		rootView.setOnClickListener(new LbsGroupBarcodeFragment$3(this));
		return rootView;
	}

	/**
	 * 刷新二维码
	 * 
	 * @param barcodeUrl
	 *            二维码地址
	 * */
	public void refreshBarcode(String barcodeUrl) {
		// The reply only produces toasts; the displayed code is not changed here.
		ServiceProvider.updateGroupBarcode(new LbsGroupBarcodeFragment$2(this), groupId, barcodeUrl);
	}

	private static boolean isSuccess(JsonObject json) {
		return (int) json.getNum("code") == 0;
	}

	static boolean isSuccessCode(JsonObject json) {
		// Success means the "code" field, truncated to int, equals 0.
		return (int) json.getNum("code") == 0;
	}

	private static void openBarcodeScreen(Context activity, Bundle bundle) {
		TerminalIAcitvity.showForResult(activity, LbsGroupBarcodeFragment.class, bundle, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		new StringBuilder("onActivityResult requestCode = ").append(requestCode).append(" resultCode = ").append(resultCode);
		// Activity.RESULT_OK is -1, the same value the tap and back handlers send back.
		if (resultCode == Activity.RESULT_OK && data != null) {
			barcodeChanged = true;
			barCodeUrl = data.getStringExtra("barcode_url");
			new StringBuilder("onActivityResult mBarCodeUrl = ").append(barCodeUrl);
			showBarcode(barCodeUrl);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && barcodeChanged && !TextUtils.isEmpty(barCodeUrl)) {
			Intent intent = new Intent();
			intent.putExtra("barcode_url", barCodeUrl);
			getHostActivity().finishWithResult(-1, intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
