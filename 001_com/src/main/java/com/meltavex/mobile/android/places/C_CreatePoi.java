/*
 * Screen for creating a new place. launch passes coordinates, a deflect flag, a source and an
 * optional name, and starts the screen for result with request code 256. onCreate builds the form
 * and pre-fills the name. It then asks ServiceClient for the category list, showing a loading text
 * until PoiCategoryResponse answers. Dialog 0 lists the category names as a single choice, and the
 * title bar's right button triggers creation through CreatePoiClickListener.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class C_CreatePoi extends PlacesBaseActivity {

	public static void launch(Activity activity, long lat, long lon,
			int deflect, String source, String name) {
		Intent intent = new Intent(activity, C_CreatePoi.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lon", lon);
		intent.putExtra("from", source);
		intent.putExtra("name", name);
		intent.putExtra("d", deflect);

		// The caller gets the outcome back in onActivityResult under request code 256.
		activity.startActivityForResult(intent, 256);
	}

	private View rootView;

	TextView typeText;
	EditText nameEdit;

	EditText addressEdit;
	private Button createButton;

	private String fromSource;
	private String initialName;

	private final int defaultTypeIndex = 0;
	ArrayList<PoiCategory> categories = new ArrayList<PoiCategory>();
	String defaultType = "";

	/**
	 * Name of the category last picked; onCreateDialog uses it to preselect a row and then resets
	 * it to defaultType.
	 */
	String selectedType = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在创建");
		rootView = getLayoutInflater().inflate(R.layout.create_poi, null);
		setContentLayout(rootView);
		titleBar.setLeftText("取消");
		titleBar.setTitle("创建地点");
		titleBar.setRightText("创建");
		titleBar.showRightButton();

		Intent intent = getIntent();
		// Missing coordinates default to 255000000, and a missing d extra defaults to 1.
		this.lonGps = intent.getLongExtra("lon", 255000000L);
		this.latGps = intent.getLongExtra("lat", 255000000L);
		this.fromSource = intent.getStringExtra("from");

		initialName = intent.getStringExtra("name");
		deflectFlag = intent.getIntExtra("d", 1);
		Methods.logInfo(null, "=======lat==" + this.latGps + "lon = "
				+ this.lonGps);

		nameEdit = (EditText) rootView
				.findViewById(R.id.create_poi_name_edittext);
		addressEdit = (EditText) rootView
				.findViewById(R.id.create_poi_addr_edittext);
		typeText = (TextView) rootView
				.findViewById(R.id.create_poi_type_edittext);
		createButton = (Button) rootView.findViewById(R.id.create_poi_button);

		nameEdit.setHint("如:北京大学图书馆");
		nameEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		addressEdit.setHint("如:北京市海淀区北京大学院内");
		addressEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		// The button inside the layout is hidden; the title bar's right button takes its place.
		createButton.setVisibility(View.GONE);
		typeText.setClickable(true);

		titleBar.setRightClickListener(new CreatePoiClickListener(this));

		if (!TextUtils.isEmpty(initialName)) {
			nameEdit.setText(initialName);

		}

		// The loading text stays until the category request answers.
		typeText.setText("正在读取");
		ServiceClient.getPoiCategories(new PoiCategoryResponse(this));
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// The chooser is built from the current categories list; if that list is still empty,
			// the dialog has no rows.
			String[] types = new String[categories.size()];
			int selectedIndex = 0;
			for (int i = 0; i < types.length; i++) {
				types[i] = categories.get(i).name;
				// Matching ignores case; with no match, or with selectedType null, row 0 stays
				// selected. Example: selectedType "cafe" with categories [Bar, Cafe] preselects
				// index 1.
				if (types[i].equalsIgnoreCase(selectedType))
					selectedIndex = i;
			}
			// selectedType is reset to defaultType only after the preselected index has been taken
			// from it.
			selectedType = defaultType;
			dialog = new AlertDialog.Builder(this)
					.setTitle("选择地点分类")
					.setSingleChoiceItems(types, selectedIndex,
							new CategorySelectListener(this, types))
					.setPositiveButton("确定", new CategoryConfirmListener(this))
					.setOnCancelListener(new CategoryCancelListener(this))
					.setNegativeButton("清除", new CategoryClearListener(this)).create();
			break;
		}
		// Any id other than 0 returns null.
		return dialog;
	}

}
