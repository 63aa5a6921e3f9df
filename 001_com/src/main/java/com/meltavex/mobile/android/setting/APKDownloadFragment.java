/*
 * Shows the APK download tasks in a list and refreshes it on request. The adapter is built with
 * this fragment's handler and hands it to every task it binds; a message with what 0 makes the
 * adapter redraw its rows.
 */
package com.meltavex.mobile.android.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;

public class APKDownloadFragment extends BaseFragment implements
		OnClickListener, ITitleBar {

	protected static String TAG = "APKDownload";

	ListView listView;
	APKDownloadListAdapter adapter;
	private BaseActivity activity;
	
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				adapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		};
	};
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = getActivity();
	}
	

	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new adapter is built on each view creation, so the task snapshot is retaken at that
		// point.
		adapter = new APKDownloadListAdapter(getActivity(),handler);
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.vc_0_0_1_setting_theme_selection, container, false);
		listView = (ListView) view.findViewById(R.id.themepackagelist);
		
		listView.setDividerHeight(0);
		// A transparent cache colour hint keeps the list background from turning dark while
		// scrolling.
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		
	}


	@Override
	public String onSetTitleString() {
		return "下载页面";
	}

}
