/*
 * Routes an incoming intent and finishes at once: the account action opens Login in a new, cleared
 * task with "showDesktopAfterLogin" false, and any other action passes the intent's "_id" extra to
 * FeedItemLauncher.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.Login;

public class DispatcherActivity extends BaseActivity {
    private static final String[] columnNames = {
			"_id",
			"import_time",
			"update_time",
			"time",
			"image",
			"user_name",
			"content",
			"individual_extra_image",
			"show_extra_image",
			"unread",
			"user_id",
			"type",
			"feed_id",
			"content_id",
			"title",
			"pic_id",
			"album_name",
			"reply_count",
			"share_uid",
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getAction() is compared directly, so the intent is expected to carry an action.
		if (getIntent().getAction().equals("com.meltavex.mobile.android.thirdparty.action.ACCOUNT")) {
            Intent intent = new Intent(this,Login.class);
            intent.putExtra("showDesktopAfterLogin", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // RESULT_OK is set only on the account path; the feed path finishes without setting a
            // result here.
            setResult(RESULT_OK);
		} else {
			// A missing "_id" extra gives -1, which is narrowed to int and passed on unchanged.
			long rowId = getIntent().getLongExtra("_id", -1);
			FeedItemLauncher.launch(this, (int) rowId);
		}
		finish();
	}

}
