/*
 * Shows the QR code of a public account. onCreate rebuilds the account from the arguments
 * "accountId", "username", "desc" and "headUrl", and onViewCreated sets the tip and the target id.
 * loadData fills in the name and avatar, cancels any running request and starts a thread that
 * fetches the code URL. The reply passes through the nested response classes, which either show
 * the code or call requestBarcodeOf to ask again with type 3.
 */
package com.meltavex.mobile.android.friends.publicaccount;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.barcode.BaseBarCodeFragment;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.ServiceProvider$CommunicationProgress;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/**
 * 公众号二维码
 * */
public class PublicAccountNewBarCodeFragment extends BaseBarCodeFragment {
	/**
	 * Set in onCreate and read by the background thread and the callbacks, so it must exist before
	 * loadData runs.
	 */
	FriendItem accountItem;

	/**
	 * Written from the request thread; loadData and clear() cancel it.
	 */
	ServiceProvider$CommunicationProgress progress;

	private static final int barcodeType = 3;

	private void refreshAccountInfo() {
		// An empty name leaves the name view's current text in place.
		if (!TextUtils.isEmpty(accountItem.name)) {
			nameView.setText(accountItem.name);
		}

		loadHeadImage(accountItem.headUrl, R.drawable.group_default_icon);
	}

	private static void launch(Activity activity, FriendItem friendItem) {
		if (activity != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("accountId", friendItem.userId);
			bundle.putString("username", friendItem.name);
			bundle.putString("desc", friendItem.description);
			bundle.putString("headUrl", friendItem.headUrl);
			TerminalIAcitvity.show(activity, PublicAccountNewBarCodeFragment.class, bundle, null);
		}
	}

	// 供网络回调重新请求公众号二维码
	static void requestBarcodeOf(PublicAccountNewBarCodeFragment fragment, long id, int index, int type, boolean force) {
		// Delegates with index 0, type 3 and force set.
		fragment.requestBarcode(id, 0, barcodeType, true);
	}

	@Override
	public String getTitle() {
		return "公众号二维码";
	}

	@Override
	protected void loadData() {
		refreshAccountInfo();

		if (progress != null && progress.isRunning()) {
			progress.cancel();
		}

		new PublicAccountNewBarCodeFragment$1(this).start();
	}

	@Override
	protected void showOptionsMenu() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getResources().getString(R.string.public_account_options_barcode_title_prefix);
		getResources().getString(R.string.public_account_options_barcode_sub_title);

		accountItem = new FriendItem();
		// Bundle.getLong yields 0 when "accountId" is missing.
		accountItem.userId = args.getLong("accountId");
		accountItem.name = args.getString("username");
		accountItem.description = args.getString("desc");
		accountItem.headUrl = args.getString("headUrl");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		tipView.setText(R.string.public_account_barcode_profile_tip);

		setTargetId(accountItem.userId);
	}

	public void clear() {
		if (progress != null) {
			progress.cancel();
		}
	}

}
