/*
 * Shows the school entries of a profile as a list and, on the signed-in user's own profile, lets
 * them open an entry for editing, add a new one, or delete one with a long press. In onCreate the
 * data comes either from a serialized ProfileModel in the arguments or, when the no-default-data
 * flag is set, from a network request for the current user. Either way it is parsed into
 * NewSchoolInfo, which feeds SectionInfoAdapter. A delete sends that school type's list without
 * the chosen entry, and on success updates the model, the cached profile and the view. The shared
 * counter ProfileDataHelper.updateCount is compared with dataVersion in onResume to reload from
 * the cache, and the modified flag decides whether leaving returns the school list as an activity
 * result.
 */
package com.meltavex.mobile.android.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * @ClassName: EditSchoolFragment.java
 * @Description: 编辑学校信息之主界面
 * 
 */
public class EditSchoolFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	/**
	 * Argument key; when its boolean is true there is no model to start from, and the fragment
	 * loads the current user's profile itself.
	 */
	public static final String NO_DEFAULT_DATA_KEY = "have no default data";
	public static final int SCHOOL_TYPE = 3;

	protected RenrenConceptProgressDialog progressDialog;
	ProfileDataHelper profileDataHelper;
	ProfileModel profileModel = null;
	NewSchoolInfo schoolInfo = null;
	private EmptyErrorView emptyErrorView;
	private FrameLayout rootLayout = null;
	ListView listView;
	SectionInfoAdapter adapter;
	private boolean noDefaultData;
	private boolean isSelf;
	private LinearLayout topLayout;
	/**
	 * Value of ProfileDataHelper.updateCount when the school data was last read; onResume reloads
	 * from the cached profile whenever the shared counter no longer matches it.
	 */
	int dataVersion = 0;
	/**
	 * Set once a change has been saved here or picked up in onResume; the back button and the back
	 * key then finish the activity with the school list as a result instead of only popping this
	 * fragment.
	 */
	boolean modified = false;

	/**
	 * 长按弹出删除学校信息对话框
	 */
	private void showDeleteDialog(final int position) {
		String[] content = { "删除该学校信息" };
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
		builder.setItems(content, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int which, long id) {
				// The check uses the total count of schools, so the last remaining entry cannot be
				// deleted, whichever row was pressed.
				if (schoolInfo.getTotalCount() <= 1) {
					Methods.showToast("至少保留一所学校", false);
				} else {
					// The dialog offers a single item, so index 0 is the delete action.
					if (which == 0) {
						submitSchool(position);
					}
				}
			}
		});
		builder.create().show();
	}

	/**
	 * 初始化各级UI控件
	 */
	private void initViews(View view) {

		listView = (ListView) view.findViewById(R.id.profileschoollist);
		topLayout = (LinearLayout) view.findViewById(R.id.ll_top);
		
		// Needs rootLayout, which onCreateView assigns before calling initViews, to place its
		// empty state over the list.
		emptyErrorView = new EmptyErrorView(getActivity(), rootLayout, listView);
		adapter = new SectionInfoAdapter(getActivity(), 1, isSelf);
		// Row clicks and long-press delete are only wired up on the user's own profile.
		if (isSelf) {
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
					showDeleteDialog(position);
					return true;
				}
			});
		}

		listView.setAdapter(adapter);

		// On the network path schoolInfo is still null at this point; loadSchoolInfo hands the
		// parsed schools to the adapter when the response arrives.
		if (!noDefaultData) {
			EditSchoolFragment.this.updateView();
		}
	}

	/**
	 * 获取个人学校信息
	 */
	private void loadSchoolInfo() {
		showProgress("获取用户学校信息...");
		INetResponse listener = new INetResponse() {
			@Override
			public void response(final INetRequest req, final JsonValue obj, Throwable error) {
				final JsonObject object = (JsonObject) obj;
				// The response may arrive off the main thread, so parsing and adapter updates are
				// moved onto the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Methods.noError(req, object)) {
							profileModel = profileDataHelper.parseProfile(false, object);

							schoolInfo = new NewSchoolInfo();
							schoolInfo.parseSchools(profileModel.schoolList);
							// Marks the loaded data as current so the next onResume does not
							// reload it from the cache.
							dataVersion = ProfileDataHelper.updateCount;
							adapter.setSchools(schoolInfo.schools);
							dismissProgress();
						} else {
							// On failure an empty model is kept, so later reads of
							// profileModel.schoolList, such as in the back handlers, find a
							// non-null model.
							profileModel = new ProfileModel();
							profileModel.schoolList = "";
							dismissProgress();
						}
					}
				});
			}
		};
		profileDataHelper.requestProfile(Variables.user_id, listener, false);
	}

	/**
	 * 刷新界面信息
	 */
	final void updateView() {
		// A null or empty list hides the header row and shows the empty-state prompt instead.
		if (schoolInfo != null && schoolInfo.schools.size() > 0) {
			EditSchoolFragment.this.topLayout.setVisibility(View.VISIBLE);
			emptyErrorView.hide();
			adapter.setSchools(schoolInfo.schools);
		} else {
			EditSchoolFragment.this.topLayout.setVisibility(View.GONE);
			emptyErrorView.showEmpty(R.drawable.common_ic_wugongzuo,"填写学校信息，让更多人找到你");
		}
	}

	/**
	 * 提交数据
	 */
	private void submitSchool(final int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		String key = "";
		String value = "";
		// A position outside the list sends no request and shows no progress dialog.
		if (position >= 0 && position < schoolInfo.schools.size()) {
			int type = schoolInfo.schools.get(position).schoolType;
			// The request carries this type's list without the deleted entry, under a key and
			// change mask chosen by the school type.
			value = schoolInfo.schoolListJsonExcluding(position);
			// Example: a school of type 1 gives key save_high_school_info and mask 256; a type
			// outside 0 to 4 leaves the key empty and the mask at 1.
			int changeMask = 1;
			switch (type) {
				case 4:
					key = "save_elementary_school";
					changeMask = 1024;
					break;
				case 3:
					key = "save_juniormiddle_school";
					changeMask = 512;
					break;
				case 1:
					key = "save_high_school_info";
					changeMask = 256;
					break;
				case 2:
					key = "save_technical_school";
					changeMask = 128;
					break;
				case 0:
					key = "save_university_info";
					changeMask = 1;
					break;
			}
			params.put(key, value);

			INetResponse callback = new INetResponse() {
				@Override
				public void response(final INetRequest req, final JsonValue response, Throwable error) {
					final JsonObject object = (JsonObject) response;
					// Posted to the application's handler so the view and toast work runs on the
					// main thread.
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						@Override
						public void run() {
							if (Methods.noError(req, object)) {
								// Result 1 means the server accepted the change; the local entry
								// is only removed then, so a rejected delete leaves the list as it
								// was.
								int result = (int) object.getNum("result");
								if (result == 1) {
									schoolInfo.removeSchool(position);
									// Writing the new list back to the model and the cache keeps
									// the back result and later cache reads in line with what is
									// shown.
									profileModel.schoolList = schoolInfo.toString();
									profileDataHelper.saveCachedProfile(getActivity(), profileModel);

									updateView();
									modified = true;
									Methods.showToast("修改完成", false);
								} else {
									Methods.showToast("修改失败", false);
								}
							} else {
								// An error response without a body, or without an error_msg, shows
								// no toast.
								String error_msg = object != null ? object.getString("error_msg") : null;
								if (error_msg != null) {
									Methods.showToast(error_msg, false);
								}
							}
							// Reached on every path, so the dialog opened before the request is
							// always closed.
							dismissProgress();
						}
					});
				}
			};
			// Shown before the request starts, so it is already up when the callback dismisses it.
			showProgress("处理中，请稍后...");
			ServiceProvider.saveProfileInfo(changeMask, params, callback);
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public View getLeftView(Context context, ViewGroup parentView) {
		View v = TitleBarUtils.getBackView(context);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current school list back under the schoolInfo extra only when
				// something changed.
				if (modified) {
					Intent intent = new Intent();
					intent.putExtra("schoolInfo", profileModel.schoolList);
					getActivity().finishWithResult(Activity.RESULT_OK, intent);
				} else {
					getActivity().popFragment();
				}
			}
		});
		return v;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup parentView) {
		TextView middle = TitleBarUtils.getTitleView(context);
		middle.setText("学校信息");
		return middle;
	}

	@Override
	public View getRightView(Context context, ViewGroup parentView) {
		TextView textRight = TitleBarUtils.getTextButton(context, "添加", 
				getResources().getColor(R.color.white),
				R.drawable.common_btn_blue_selector);
		// 判断是否是自己
		if (isSelf) {
			textRight.setVisibility(View.VISIBLE);
			textRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The add screen receives the current model.
					bundle.putSerializable("model", profileModel);
					getActivity().pushFragment(EditSchoolAddFragment.class, bundle, null);
				}
			});
		} else {
			textRight.setVisibility(View.GONE);
		}
		return textRight;
	}

	public void showProgress(String msg) {
		// The dialog created in onCreate is reused; a call while it is already showing does
		// nothing.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage("处理中，请稍后...");
			progressDialog.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before loadSchoolInfo runs at the end of onCreate, because that method shows
		// this dialog.
		progressDialog = new RenrenConceptProgressDialog(getActivity());
		// 返回键不可取消对话框
		progressDialog.setCancelable(false);
		// 点击空白区域，对话框不会消失
		progressDialog.setCanceledOnTouchOutside(false);

		profileDataHelper = ProfileDataHelper.getInstance();
		dataVersion = ProfileDataHelper.updateCount;

		if (this.args != null) {
			this.noDefaultData = this.args.getBoolean(NO_DEFAULT_DATA_KEY);
			this.profileModel = (ProfileModel) this.args.getSerializable("model");
		}

		if (!noDefaultData) {
			// Without a model holding school text there is nothing to show, so the activity is
			// closed and the rest of onCreate is skipped.
			if (profileModel == null || TextUtils.isEmpty(profileModel.schoolList)) {
				getActivity().finish();
				return;
			}
			// Comparing the model's uid with the signed-in user id decides whether the editing
			// controls appear.
			isSelf = (profileModel.uid == Variables.user_id);
			schoolInfo = new NewSchoolInfo();
			schoolInfo.parseSchools(profileModel.schoolList);
		} else {
			// The network path always requests Variables.user_id, so it is always the user's own
			// profile.
			isSelf = true;
			loadSchoolInfo();
		}
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootLayout is assigned before initViews, since the empty-error view is built on it.
		rootLayout = (FrameLayout) inflater.inflate(R.layout.vc_0_0_1_profile_school_info, null);
		initViews(rootLayout);
		return rootLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if (adapter != null) {
			// The edit screen gets the model, the row index and that row's school type.
			NewSchool info = (NewSchool) adapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("model", profileModel);
			bundle.putInt("index", position);
			bundle.putInt("type", info.schoolType);
			getActivity().pushFragment(EditSchoolFillFragment.class, bundle, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After a change the back key returns the list as a result and consumes the event.
			if (modified) {
				Intent intent = new Intent();
				intent.putExtra("schoolInfo", profileModel.schoolList);
				getActivity().finishWithResult(Activity.RESULT_OK, intent);
				return true;
			} else {
				getActivity().popFragment();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A moved counter means the cached profile was saved after this screen last read it; the
		// list is re-read from the cache and shown, and modified is set so leaving returns it.
		if (dataVersion != ProfileDataHelper.updateCount) {
			profileModel = profileDataHelper.loadCachedProfile(getActivity());
			// With no cached profile the current data is kept and dataVersion is left unchanged.
			if (profileModel == null) {
				return;
			}
			if (schoolInfo == null) {
				// schoolInfo can still be null here when the network load has not finished or has
				// failed.
				schoolInfo = new NewSchoolInfo();
			}
			schoolInfo.parseSchools(profileModel.schoolList);
			dataVersion = ProfileDataHelper.updateCount;
			updateView();
			modified = true;
		}
	}
}
