/*
 * Activity that hosts an app web view page. launch passes a Bundle as the "args" extra and plays a
 * roll-down transition. onCreate copies that bundle into a new AppWebViewFragment, attaches the
 * fragment stack to the frame layout, and starts a task that pushes the fragment onto the stack on
 * the UI thread. The back key finishes the whole activity with its own exit transition instead of
 * popping the stack.
 */
package com.meltavex.mobile.android.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.meltavex.mobile.android.ui.base.fragment.FragmentManager;
import android.view.KeyEvent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class StartAppWebViewActivity extends BaseActivity {

	AppWebViewFragment fragment;
	FragmentManager fragmentManager;
	int containerId = R.id.app_layout_framelayout;

	public StartAppWebViewActivity() {
	}

	public static void launch(Activity activity, Bundle args) {
		Intent intent = new Intent(activity, StartAppWebViewActivity.class);
		intent.putExtra("args", args);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.roll_down, R.anim.roll_up);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_detail_start_layout);
		fragment = new AppWebViewFragment();

		Bundle argBundle = getIntent().getBundleExtra("args");
		// With no "args" extra, the fragment keeps whatever arguments it starts with.
		if (argBundle != null) {
			fragment.resetArguments(argBundle);
		}

		// The stack must be attached and fragmentManager assigned before the task starts, because
		// the task reads fragmentManager, fragment.args and containerId from this activity.
		attachFragmentStack(containerId, savedInstanceState);
		fragmentManager = getFragmentStack();
		new StartAppWebViewActivity$PushAsyncTask(this, (byte) 0).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2130968605, 2130968595);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
