/*
 * Hosts a cover-picking fragment built by ModInterface.Loader from a Bundle of resource ids and
 * intent extras, with this activity passed in as the two-way trigger. The fragment is created and
 * attached in onResume and removed in onPause. Before removal, the state bundle is fetched through
 * the trigger stored by registCallback and put on the intent as "middle_state". The fragment calls
 * back through invoke: one code finishes the activity, and another returns the chosen cover
 * position as a RESULT_OK result. A "FINISH_RECORDER_ACTION" broadcast also finishes the activity,
 * and finish and the startActivity overloads apply transition animations.
 */
package com.meltavex.mobile.android.shortvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;

public class CoverActivity extends FragmentActivity implements ModInterface.Trigger.TwowaysTrigger {
	private static final String TAG = "CoverActivity";
    private FragmentManager mFragmentManager;
    private Fragment fragment;
    /**
     * Set by registCallback and cleared at the end of onPause. onPause calls it before clearing
     * it.
     */
    private ModInterface.Trigger trigger;
	private static int requestSeed = 6481;
	private String pendingPath;
	/**
	 * Read from the "cover_pos" extra (default 0) and replaced by the value the fragment returns
	 * through invoke.
	 */
	private int coverPosition;
	private int mode;
	private int filterType;
	private int frameCount;
	private boolean backward;
	private View rootView;
	
	/**
	 * Finishes the activity on broadcast unless it is already finishing.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, android.content.Intent intent) {
			if (!CoverActivity.this.isFinishing()) {
				CoverActivity.this.finish();
			}
		}
	};

	/**
	 * 组装参数并加载封面Fragment
	 */
	private void loadCoverFragment() {
		// Resource ids are passed by key so the loaded view can inflate its layout and find its
		// buttons. When an extra is missing, mode defaults to 1, the other ints to 0 and backward
		// to false.
		Bundle ps = new Bundle();
		ps.putInt("shortvideo_fragment_cover",R.layout.shortvideo_fragment_cover);
		ps.putInt("cover_drag_btn_bg", R.drawable.cover_drag_btn_bg);
		ps.putInt("cover_listview_default_bg", R.drawable.cover_listview_default_bg);
		ps.putInt("btnBack",R.id.back_btn);
		ps.putInt("btnNextStep",R.id.next_btn);
		ps.putInt("backSurfaceView", R.id.shortvideo_backscrollview);
		ps.putInt("cover_bottm", R.id.btnpannel);
		mode = getIntent().getIntExtra("current_mode", 1);
		ps.putInt("current_mode", mode);
		filterType = getIntent().getIntExtra("short_vedio_filter_type", 0);
		ps.putInt("filter_type", filterType);
		frameCount = getIntent().getIntExtra("frame_count",0);
		ps.putInt("frame_count", frameCount);
		backward = getIntent().getBooleanExtra("backward", false);
		ps.putBoolean("backward", backward);
		coverPosition = getIntent().getIntExtra("cover_pos", 0);
		ps.putInt("cover_pos", coverPosition);
		ps.putString("inputDirectory", getIntent().getStringExtra("inputDirectory"));
		ps.putString("short_vedio_thumb_path", getIntent().getStringExtra("short_vedio_thumb_path"));
		registerReceiver(finishReceiver, new IntentFilter("FINISH_RECORDER_ACTION"));
		fragment = ModInterface.Loader.getInstance()
				.newCoverView(ps, this);
		obtainFragmentManager().beginTransaction()
								.replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Only the background layout is set here; the fragment goes into R.id.fragment_content in
		// onResume.
		setContentView(R.layout.shortvideo_bg);
	}

	@Override
	protected void onDestroy() {
		// An IllegalStateException from teardown or unregistering is swallowed.
		try {
			super.onDestroy();
			if (finishReceiver != null)
				unregisterReceiver(finishReceiver);
		} catch (IllegalStateException e) {
		}
	}

	@Override
	protected void onPause() {
		try {
			// 拿到状态数据
			Bundle middleState = (Bundle) trigger.invoke(
					50331650, null, null);
			getIntent().putExtra("middle_state", middleState);
		} catch (Exception e) {
			
		}
		// The fragment exists only between onResume and onPause. The reference is cleared only if
		// the commit does not throw.
		if (fragment != null) {
			try {
				obtainFragmentManager().beginTransaction()
						.remove(fragment).commitAllowingStateLoss();
				fragment = null;
			} catch (Exception e) {
				Log.e(TAG, "移除Fragment遇到错误", e);
			}
		}
		trigger = null;
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// The bundle is rebuilt from the intent's extras on every resume, so values put on the
		// intent earlier are picked up here.
		try {
			Bundle ps = new Bundle();
			ps.putInt("shortvideo_fragment_cover",R.layout.shortvideo_fragment_cover);
			ps.putInt("cover_drag_btn_bg", R.drawable.cover_drag_btn_bg);
			ps.putInt("cover_listview_default_bg", R.drawable.cover_listview_default_bg);
			ps.putInt("btnBack",R.id.back_btn);
			ps.putInt("btnNextStep",R.id.next_btn);
			ps.putInt("backSurfaceView", R.id.shortvideo_backscrollview);
			ps.putInt("cover_bottm", R.id.btnpannel);
			mode = getIntent().getIntExtra("current_mode", 1);
			ps.putInt("current_mode", mode);
			filterType = getIntent().getIntExtra("short_vedio_filter_type", 0);
			ps.putInt("filter_type", filterType);
			frameCount = getIntent().getIntExtra("frame_count",0);
			ps.putInt("frame_count", frameCount);
			backward = getIntent().getBooleanExtra("backward", false);
			ps.putBoolean("backward", backward);
			coverPosition = getIntent().getIntExtra("cover_pos", 0);
			ps.putInt("cover_pos", coverPosition);
			ps.putString("inputDirectory", getIntent().getStringExtra("inputDirectory"));
			ps.putString("short_vedio_thumb_path", getIntent().getStringExtra("short_vedio_thumb_path"));
			
			registerReceiver(finishReceiver, new IntentFilter(
					"FINISH_RECORDER_ACTION"));

			fragment = ModInterface.Loader.getInstance()
					.newCoverView(ps, this);
			obtainFragmentManager().beginTransaction()
									.replace(R.id.fragment_content, fragment).commitAllowingStateLoss();
		} catch (Exception e) {
			// Passes the exception to this class's invoke with 16777219, a code its switch does
			// not handle, then finishes.
			invoke(16777219, e, "加载Fragment失败");
			finish();
		}

	}

	/**
	 * 页面跳转时使用默认的切换动画
	 */
	private void applyActivityAnimation(boolean open) {
		// Applies RENREN_DEFAULT with true whatever open is.
		AnimationManager.overrideTransition(this, true,
				ActivityAnimationType.RENREN_DEFAULT);
	}

	private FragmentManager obtainFragmentManager() {
		// Fetched once and cached.
		if (mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
		}
		return mFragmentManager;
	}

	/**
     * 移除当前的Fragment
     */
    private void removeFragment() {
        // Does nothing when no fragment is attached.
        if (fragment == null)
            return;

        try {
            obtainFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;

        } catch (Exception e) {
            Log.e(TAG, "移除Fragment遇到错误", e);
        }

    }
    
	@Override
	public void finish() {
		super.finish();

		int[] a = new int[] { R.anim.shortvedio_enter, R.anim.shortvedio_leave};

		// The override runs only when both animation ids are non-negative.
		if (a[0] >= 0 && a[1] >= 0) {
			overridePendingTransition(a[0], a[1]);
		}
	}
	@Override
	public Object invoke(int what, Object p1, Object p2) {
		// Unlisted codes are ignored, and every path returns null. For 16777231, p2 must be a
		// Bundle: the position defaults to 0, is returned as a RESULT_OK result, and the activity
		// finishes.
		switch (what) {
		case 16777217:
			finish();
			break;
		case 16777231:
			coverPosition  = ((Bundle)p2).getInt("cover_pos", 0);
			Intent resultIntent = new Intent();
			resultIntent.putExtra("cover_pos", coverPosition);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
			break;
		}
		return null;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on InputPublisherActivity's request code with a RESULT_OK result and non-null
		// data.
		if (requestCode == InputPublisherActivity.REQUEST_CODE && data != null && resultCode == Activity.RESULT_OK) {
			data.getStringExtra("text");
		}
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		
		// Every launch overload applies the default transition after starting the target.
		this.applyActivityAnimation(true);
	}
	


	@Override
	@SuppressLint("NewApi")
	public void startActivity(Intent intent, android.os.Bundle options) {
		super.startActivity(intent, options);
		
		this.applyActivityAnimation(true);
	}
	

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		
		this.applyActivityAnimation(true);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void startActivityForResult(Intent intent, int requestCode,
			android.os.Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		
		this.applyActivityAnimation(true);
	}
	
	@Override
	public void registCallback(ModInterface.Trigger callback) {
		// Stores the trigger that onPause calls for the state bundle.
		trigger = callback;
	}
}
