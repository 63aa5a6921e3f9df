/*
 * Lets the user add or edit one school entry of a profile for the level given by the type
 * argument, then save that level's school list. onCreate reads the arguments and either picks the
 * entry from the parsed school list or starts a blank one, and onCreateView fills the fields from
 * it. Tapping the school field opens a search screen whose result arrives in onActivityResult. The
 * department field loads a list from the server and shows it through the handler, and the year
 * field shows a year picker. The done button validates the form and calls submitSchoolEdit, which
 * either broadcasts the parameters to the caller or sends them to the server and stores the
 * profile locally on success.
 */
package com.meltavex.mobile.android.profile.info;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 创建学校编辑时的填写页面
 * 
 */
public class EditSchoolFillFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * Passed as the service type to querySchoolData when departments are loaded.
	 */
	public static final int serviceType = 8;

	/**
	 * schoolType 0 to 4 selects the level, as the titles below show, and decides whether the
	 * department row is used; schoolIndex is the entry's position in the parsed list, or -1 for a
	 * new entry.
	 */
	private int schoolType, schoolIndex;

	private ProfileModel profileModel;

	private ProfileDataHelper profileDataHelper;

	private NewSchoolInfo schoolInfo;

	private TextView schoolView, departmentView, enrollView;

	private LinearLayout departLayout;
	private View departLayoutBottomLine;

	@Override
	public String onSetTitleString() {
		// Type codes map to titles: 0 university, 1 high school, 2 technical school, 3 junior
		// middle school, 4 primary school; any other code gives an empty title.
		switch (schoolType) {
		case 1:
			return "高中信息";
		case 0:
			return "大学信息";
		case 2:
			return "专科学校信息";
		case 3:
			return "初中信息";
		case 4:
			return "小学信息";
		}
		return "";
	}

	/**
	 * The entry being edited; it is set in onCreate, so every handler below assumes onCreate has
	 * run.
	 */
	private NewSchool school = null;

	/**
	 * Set once a new entry has been added to schoolInfo, so a second submit, for example after a
	 * failed save, does not add it again.
	 */
	private boolean schoolAdded = false;

	protected RenrenConceptProgressDialog progressDialog;

	private void initViews(View v) {
		schoolView = (TextView) v.findViewById(R.id.school);
		enrollView = (TextView) v.findViewById(R.id.enroll);
		schoolView.setOnClickListener(this);
		enrollView.setOnClickListener(this);

		departLayout = (LinearLayout) v.findViewById(R.id.departlayout);
		departmentView = (TextView) v.findViewById(R.id.department);
		departLayoutBottomLine = v.findViewById(R.id.departlayout_bottom_line);

		// The department row is shown and clickable only for universities; for other levels its
		// text stays empty, which the validation and change checks rely on.
		if (schoolType == 0) {
			departLayout.setVisibility(View.VISIBLE);
			departLayoutBottomLine.setVisibility(View.VISIBLE);
			departmentView.setOnClickListener(this);
		}

		schoolView.setOnClickListener(this);
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showProgress(String message) {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage(
					"处理中，请稍后...");
			progressDialog.show();
		}
	}

	/**
	 * Every message first dismisses the progress dialog; what 0 then opens the department picker,
	 * 2 pops two fragments, and any other value, including the -1 sent after a failed department
	 * request, only dismisses.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			switch (msg.what) {
			case 0:
				dismissProgress();
				showDepartmentDialog();
				break;
			case 2:
				getActivity().popFragment();
				getActivity().popFragment();
				break;
			case 3:
				dismissProgress();
				break;
			default:
				break;
			}
		}
	};

	private void requestDepartments() {
		JsonObject object = new JsonObject();
		object.put("university_id", school.schoolId);
		String json = object.toJsonString();
		// The response callback does not show the dialog itself; it hands the result to the
		// handler by message code.
		ServiceProvider.querySchoolData(new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {
				JsonObject object = (JsonObject) obj;
				if (Methods.noError(req, object)) {
					parseDepartments(object);
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(-1);
				}
			}
		}, serviceType, json, 0, false);
	}

	/**
	 * Returns true when the visible fields still match the stored entry. An empty year is compared
	 * as "0", the default enrollYear of a new entry, so a blank new form counts as unchanged: name
	 * "" equals "" and "0" equals "0". For universities the department must match too.
	 */
	private boolean hasNoChanges() {
		String mName = schoolView.getText().toString().trim();
		String mDepartment = departmentView.getText().toString().trim();
		String mEnrollYear = enrollView.getText().toString().trim();
		if (mEnrollYear.equals(""))
			mEnrollYear = "0";
		boolean changed = mName.equals(school.schoolName.trim())
				&& mEnrollYear.equals(String.valueOf(school.enrollYear));
		if (schoolType == 0) {// 大学验证系
			Log.d("depart", changed + "mschool " + school.department.trim());
			changed = changed && mDepartment.trim().equals(school.department.trim());
		}
		return changed;
	}

	ArrayList<String> departments = new ArrayList<String>();

	/**
	 * Replaces departments with the entries of university_department_list. Each entry's text is
	 * split on commas and only its second piece is kept, so text "a,b" gives "b" and text without
	 * a comma is skipped. Null, missing or empty input leaves the list empty.
	 */
	private void parseDepartments(JsonObject object) {
		departments.clear();
		if (object == null)
			return;
		JsonArray jsonArray = object.getJsonArray("university_department_list");
		if (jsonArray == null)
			return;
		if (jsonArray.size() == 0)
			return;
		JsonValue[] values = jsonArray.getValue();
		int length = values.length;
		ArrayList<String> lists = new ArrayList<String>();
		for (int i = 0; i < length; i++) {
			String departmentString = values[i].toString();
			String[] departString = departmentString.split(",");
			if (departString.length != 1) {
				lists.add(departString[1]);
			}

		}
		departments.addAll(lists);
	}

	/**
	 * Opens this fragment for a result in the terminal activity; no index argument is put, so
	 * onCreate treats the entry as new.
	 */
	public static void launch(Context context, int requestCode, ProfileModel mModel, int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("request_code", requestCode);
		bundle.putSerializable("model", mModel);
		TerminalIAcitvity.showFragmentForResult(context, EditSchoolFillFragment.class, bundle, requestCode);
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		// 733 is the request code used when the school field opens the search fragment. A result
		// is ignored if its id is not positive, its name is empty, or its name equals the one
		// already stored.
		if (requestCode == 733 && data != null) {
			String schoolName = data.getStringExtra("schoolName");
			long schoolId = data.getLongExtra("schoolId", -1);
			if (schoolId <= 0 || TextUtils.isEmpty(schoolName)
					|| schoolName.equals(school.schoolName))
				return;
			// A new school invalidates the loaded departments and the chosen department.
			// school.schoolName is not changed here; submitSchoolEdit copies it from the view.
			departments.clear();
			departmentView.setText("");
			school.schoolId = schoolId;
			schoolView.setText(schoolName);
		}
	}

	@Override
	public View getLeftView(Context context, ViewGroup container) {
		View leftView = TitleBarUtils.getLeftBackView(context);
		leftView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves at once when nothing has changed, otherwise asks before discarding the
				// edits; onKeyDown does the same for the back key.
				if (hasNoChanges()) {
					getActivity().popFragment();
				} else
					showCancelEditDialog();
			}
		});
		return leftView;
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		TextView rightView = TitleBarUtils.getRightTextView(context, "完成", getResources()
				.getColor(R.color.white), R.drawable.common_btn_blue_selector);
		rightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = schoolView.getText().toString();
				String department = departmentView.getText().toString();
				String enroll = enrollView.getText().toString();
				// Name and year are required, and the department only for universities.
				if (name.equals("") || enroll.equals("")
						|| (schoolType == 0 && department.equals(""))) {
					Methods.showToast("您填写的信息不全", false);
					return;
				}
				// Compares the raw texts with the stored values without trimming; an unchanged
				// form just closes.
				if (name.equals(school.schoolName)
						&& department.equals(school.department)
						&& enroll.equals(String.valueOf(school.enrollYear))) {
					Methods.showToast("本次没有任何修改", false);
					getActivity().popFragment();
					return;
				}
				submitSchoolEdit();
			}
		});
		return rightView;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.vc_0_0_1_profile_edit_school_fill, null);
		initViews(v);
		// An existing entry fills the fields; a new one leaves them blank.
		if (schoolIndex >= 0) {
			schoolView.setText(school.schoolName);
			if (schoolType == 0)
				departmentView.setText(school.department);
			enrollView.setText(String.valueOf(school.enrollYear));
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.department:
			// The department query needs the university id, which is positive only after a school
			// was picked or when it came from an existing entry.
			if (school.schoolId <= 0) {
				Methods.showToast("请先选择学校,然后再选择院系", false);
				return;
			}
			showProgress("加载学院信息...");
			requestDepartments();
			break;
		case R.id.enroll:
			showEnrollYearDialog();
			break;
		case R.id.school:
			Bundle bundle = new Bundle();
			bundle.putInt("type", schoolType);
			TerminalIAcitvity.showFragmentForResult(getActivity(), EditProfileSearchFragment.class, bundle, 733);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new RenrenConceptProgressDialog(getActivity());
		profileDataHelper = ProfileDataHelper.getInstance();
		// index defaults to -1, marking a new entry; request_code falls back to the current
		// requestCode when absent.
		schoolType = args.getInt("type");
		schoolIndex = args.getInt(
				"index", -1);
		requestCode = args.getInt(
				"request_code", requestCode);
		profileModel = (ProfileModel) args
				.getSerializable("model");
		schoolInfo = new NewSchoolInfo();
		// Parses the profile's stored school list, so the edit can be saved back into the whole
		// list.
		schoolInfo.parseSchools(profileModel.schoolList);
		if (schoolIndex >= 0) {
			school = schoolInfo.schools.get(schoolIndex);
		} else {
			school = new NewSchool();
			// A new entry starts with the default field values and the level from the arguments.
			school.schoolType = schoolType;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (hasNoChanges()) {
				getActivity().popFragment();
			} else
				showCancelEditDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showCancelEditDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				getActivity());
		builder.setMessage("是否取消编辑");
		builder.setPositiveButton("是", new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().popFragment();
			}
		});
		builder.setNegativeButton("否", new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		builder.create().show();
	}

	private void showEnrollYearDialog() {
		// Builds the years from the current year down to 1901, newest first, so a current year Y
		// gives Y - 1900 choices. The fallback to Y - 100 applies only if the clock reports a year
		// before 1900.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR), min_enrollYear = 1900;
		if (min_enrollYear > currentYear)
			min_enrollYear = currentYear - 100;
		final ArrayList<String> years = new ArrayList<String>();
		for (; currentYear > min_enrollYear; currentYear--)
			years.add(currentYear + "");
		new AlertDialog.Builder(getActivity())
				.setTitle("选择入学年份")
				.setItems(years.toArray(new String[] {}),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String year = years.get(which);
								enrollView.setText(year);
							}
						}).show();
	}

	private void showDepartmentDialog() {
		// With no departments loaded, a single fallback "other departments" choice is offered; the
		// list is cleared on every parse, so the fallback is not added twice.
		if (departments.size() == 0) {
			departments.add("其它院系");
		}
		new AlertDialog.Builder(getActivity())
				.setTitle("学院信息")
				.setItems(departments.toArray(new String[] {}),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String department = departments.get(which);
								departmentView.setText(department);
							}
						}).show();
	}

	/**
	 * Writes the whole serialized list back into the model and persists it; it is called only
	 * after the server accepted the change.
	 */
	private void saveLocalProfile() {
		profileModel.schoolList = schoolInfo.toString();
		profileDataHelper.saveProfile(getActivity(), profileModel);
	}

	public void submitSchoolEdit() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (schoolType == 0)
			school.department = departmentView.getText().toString();
		school.schoolName = schoolView.getText().toString();
		// A non-numeric year stops the submit without a message; the picker only ever sets digits.
		if (!TextUtils.isDigitsOnly(enrollView.getText().toString()))
			return;
		school.enrollYear = Integer.parseInt(enrollView.getText().toString());
		if (schoolIndex < 0 && !schoolAdded) {
			schoolInfo.addSchool(schoolType, school);
			schoolAdded = true;
		}
		String key = "";
		int action_code = 1;
		// Each level has its own action code and parameter key; the parameter carries the
		// serialized list of that whole level, not just this entry.
		switch (schoolType) {
		case 0:
			action_code = 1;
			key = "save_university_info";
			break;
		case 1:
			action_code = 256;
			key = "save_high_school_info";
			break;
		case 3:
			action_code = 512;
			key = "save_juniormiddle_school";
			break;
		case 4:
			action_code = 1024;
			key = "save_elementary_school";
			break;
		case 2:
			action_code = 128;
			key = "save_technical_school";
			break;
		}
		params.put(key, schoolInfo.schoolListJson(schoolType));

		// The server callback posts to the application handler, so the toasts, the dialog and the
		// fragment pop run there. Only result 1 counts as success; the local profile is then saved
		// before the fragment closes.
		INetResponse response = new INetResponse() {
			@Override
			public void response(final INetRequest req, JsonValue obj,
					Throwable error) {
				final JsonObject result = (JsonObject) obj;
				RenrenApplication.getApplicationHandler().post(
						new Runnable() {

							@Override
							public void run() {
								if (Methods.noError(req, result)) {
									if (((int) result.getNum("result") == 1)) {
										saveLocalProfile();
										dismissProgress();
										Methods.showToast("修改完成",
												false);
										getActivity().popFragment();
									} else {
										dismissProgress();
										Methods.showToast("修改失败",
												false);
									}
								} else {
									dismissProgress();
								}
							}
						});
			}
		};
		Log.d("Tobias", "EditSchool request code = " + requestCode);
		// With request code 1011 nothing is sent from here: the action code, parameters, school
		// name and list go to the caller in a broadcast with action action.edit.school.finished,
		// and the activity finishes.
		if (requestCode == 1011) {
			Intent intent = new Intent();
			intent.putExtra("type", action_code);
			intent.putExtra("params", params);
			intent.putExtra("school_name", school.schoolName);
			intent.putExtra("school_info", schoolInfo);
			intent.setAction("action.edit.school.finished");
			getActivity().sendBroadcast(intent);
			getActivity().finish();
		} else {
			showProgress("...");
			ServiceProvider.saveSchoolInfo(action_code, params,
					response);
		}
	}

}
