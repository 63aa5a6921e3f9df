/*
 * Shows the daily hot-spot fragment inside this activity and sends every other fragment class to a
 * separate fragment activity, for both plain and for-result navigation. A repeated launch carries
 * a fragment class name and an argument bundle as intent extras. onNewIntent resolves the name by
 * reflection and passes the result through the same routing.
 */
package com.meltavex.mobile.android.lookaround;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import java.util.HashMap;

public class DailyHotSpotActivity extends TerminalIAcitvity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Without a class name the intent has nothing to show and is ignored.
			String fragmentName = intent.getStringExtra("the_show_fragment");
			if (TextUtils.isEmpty(fragmentName)) {
				return;
			}
			Bundle bundle = intent.getBundleExtra("the_fragment_args");
			Class<? extends BaseFragment> fragmentClass = null;
			try {
				// A name that does not resolve is only logged; fragmentClass stays null and
				// nothing is shown.
				fragmentClass = (Class<? extends BaseFragment>) Class.forName(fragmentName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if(fragmentClass != null){
				showFragment(fragmentClass, bundle, null);
			}
		}
	}
	
	@Override
    public void showFragment(
            Class<? extends BaseFragment> newClass, Bundle args,
            HashMap<String, Object> fieldsMap) {
		// Only the daily hot-spot fragment is handled by the base class here; fieldsMap is
		// forwarded on both paths.
		if(newClass.equals(DailyHotspotFragment.class)){
			super.showFragment(newClass, args, fieldsMap);
		} else{
			startFragmentActivity(this, newClass, args, fieldsMap);
		}
    }
	@Override
    public void showFragmentForResult(
            Class<? extends BaseFragment> newClass, Bundle args,
            HashMap<String, Object> fieldsMap, int requestCode) {
		// Same routing as showFragment, with requestCode passed through to whichever path is
		// taken.
		if( newClass.equals(DailyHotspotFragment.class)){
			 super.showFragmentForResult(newClass, args,fieldsMap, requestCode);
		} else{
			startFragmentActivityForResult(this, newClass, args, requestCode, fieldsMap);
		}
    }
	
}
