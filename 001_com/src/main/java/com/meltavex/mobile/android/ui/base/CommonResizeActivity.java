/*
 * Opens CommonResizeActivity to show a fragment given by its class. The intent carries the class
 * name, the argument bundle and animation and result flags. It then starts the activity, for a
 * result when asked, and sets the entry transition.
 */
package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.R;

public class CommonResizeActivity extends TerminalIAcitvity {
	public static void startFragment(Context context, Class openFragment,
			Bundle arguments, int requestCode, boolean isAnim,
			boolean forResult, int flags) {

		Intent intent = new Intent(context, CommonResizeActivity.class);

		// Class.toString() gives "class a.b.C", so split(" ")[1] is the fully qualified name.
		intent.putExtra("the_show_fragment",
				openFragment.toString().split(" ")[1]);
		intent.putExtra("the_selected_tab", -1);
		// A null bundle is replaced so the flag below can always be set. A passed bundle is
		// changed in place.
		if (arguments == null)
			arguments = new Bundle();
		arguments.putBoolean("is_finish_activity_with_ainm", true);
		intent.putExtra("the_fragment_args", arguments);
		intent.putExtra("is_start_activity_with_ainm", true);
		intent.putExtra("is_start_activity_forresult", forResult);

		if (arguments.getBoolean("is_com_from_timescape", false)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// setFlags replaces rather than adds, so when both argument flags are true only
		// FLAG_ACTIVITY_CLEAR_TOP remains.
		if (arguments.getBoolean("is_from_friendStream", false)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		// forResult needs an Activity context, because of the cast.
		if (forResult)
			((Activity) context).startActivityForResult(intent, requestCode);
		else
			context.startActivity(intent);

		// The transition is set only when the context is an Activity.
		if (context instanceof Activity)
	       ((Activity) context).overridePendingTransition(R.anim.activity_show,
	                R.anim.activity_out);
		
	}
}
