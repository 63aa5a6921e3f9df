/*
 * Routes the contact sync flow: it reads the import and recommend lists and a sync mode from the
 * intent. It then either shows an empty or sync result in a ResultLayout, or starts the import or
 * recommendation screen and finishes. The static importState flag, set by bindLocationService, is
 * passed to whichever screen is started and then reset. prepareFinish broadcasts "FinishGuide",
 * which the welcome screen listens for.
 */
package com.meltavex.mobile.android.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class SyncContactResultActivity extends RenRenBaseActivity {

	private ArrayList importContacts;
	private ArrayList recommendContacts;
	int syncMode = 0;

    private static int importState = 0;

     private  ResultLayout adapter;

    public static void bindLocationService(){
        importState = 1 ;
    }

	/**
	 * 同步流程结束: 关掉同步欢迎页("FinishGuide"), 标记复位
	 */
	void prepareFinish() {
		importState = 0;
		sendBroadcast(new Intent("FinishGuide"));
	}

	void closePage() {
		prepareFinish();
		finish();
	}
    
	final void goToImport() {
    	
		Intent intent = new Intent(this,
				SyncContactImportActivity.class);
		intent.putParcelableArrayListExtra("import", importContacts);
		intent.putParcelableArrayListExtra("recommend", recommendContacts);
		startActivity(intent);
        // Setting the import screen's flag after startActivity still takes effect, because the new
        // activity's onCreate runs later and reads it there.
        if(importState ==1){
            SyncContactImportActivity.bindLocationService();
            importState = 0;
        }
		finish();
	}

	int downloadHeadPhotoCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Methods.log(null,"jz","========2-bu");

		Intent intent = getIntent();
		importContacts =
				intent.getParcelableArrayListExtra("import");
		recommendContacts =
				intent.getParcelableArrayListExtra("recommend");
		syncMode = intent.getIntExtra("sync", 0);
		downloadHeadPhotoCount = intent.getIntExtra("downloadHeadPhotoCount", 0);
		adapter = new ResultLayout(this, this);
		setContentLayout(adapter);

		// Mode 0 with both lists empty shows the empty result, mode 0 with no imports skips
		// straight to recommendations, and any other mode shows the sync result. Example: mode 0
		// with 0 imports and 3 recommendations opens the recommendation screen.
		if (syncMode == 0
				&& importContacts.size() == 0
				&& recommendContacts.size() == 0) {
			adapter.showEmptyResult();
		} else if (syncMode == 0) {
			if (importContacts.size() == 0) {
				Intent i = new Intent(this,
						SyncContactRecommendActivity.class);
				i.putParcelableArrayListExtra("recommend",
						recommendContacts);
				startActivity(i);
                if(importState ==1){
                    SyncContactRecommendActivity.bindLocationService();
                    importState = 0;
                }
				finish();
			} else {
				goToImport();
			}
		} else {
			adapter.showSyncResult();
		}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
