/*
 * Shows the contacts in the "recommend" extra, wrapping each in a RecommendItem in list order,
 * inside a RecommendLayout whose list uses a RecommendListAdapter. bindLocationService sets the
 * static importState flag to 1, and back presses are consumed.
 */
package com.meltavex.mobile.android.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class SyncContactRecommendActivity extends RenRenBaseActivity {

	RecommendLayout adapter;

	static int importState = 0;

	RecommendItem[] items;

	RecommendListAdapter listener;

	public static void bindLocationService(){
		importState = 1 ;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Methods.log("null","jz","-------->");
		ArrayList<Contact> list =
				intent.getParcelableArrayListExtra("recommend");
		// The "recommend" extra must be present; the item array length equals its size, and the
		// items are filled by index.
		items = new RecommendItem[list.size()];
		int i = 0;
		for (Contact contact : list) {
			items[i++] = new RecommendItem(this, contact);
		}
		adapter = new RecommendLayout(this, this);
		listener = new RecommendListAdapter(this, this);
		adapter.setListAdapter(listener);
		adapter.refresh();
		setContentLayout(adapter);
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
