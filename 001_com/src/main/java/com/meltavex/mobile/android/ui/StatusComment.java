package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry for a status opened from outside a page stack (the news widgets): opens the status's
 * comment page for the "uid", "status_id", "user_name" and "title" extras, then closes.
 */
public class StatusComment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            long uid = intent.getLongExtra("uid", 0L);
            long statusId = intent.getLongExtra("status_id", 0L);
            if (statusId != 0L) {
                StatusCommentFragment.launch(this, uid, statusId, intent.getStringExtra("user_name"),
                        intent.getStringExtra("title"));
            }
        }
        finish();
    }
}
