/*
 * Shows the work entries of a profile as a list and, on the signed-in user's own profile, lets
 * them open an entry for editing, add one, or delete one with a long press. The data always comes
 * from a serialized ProfileModel in the arguments and is parsed into WorkInfo, which feeds
 * SectionInfoAdapter. A delete removes the entry locally first, sends the whole remaining list to
 * the server, and puts the entry back at the same index if the save fails. On success it sends a
 * sticky broadcast, redraws the list and updates the cached profile. onResume compares dataVersion
 * with the shared ProfileDataHelper.updateCount to reload from the cache, and modified decides
 * whether leaving returns the work data as a result.
 */
package com.meltavex.mobile.android.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
 * @ClassName: EditWorkFragment.java
 * @Description: 工作信息主界面
 * 
 */
public class EditWorkFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Used both as the adapter's section type and as the change mask passed to saveProfileInfo.
	 */
	public static final int WORK_TYPE = 2;

	private FrameLayout rootLayout = null;
	private InScrollListView listView;
	private SectionInfoAdapter adapter;
	private EmptyErrorView emptyErrorView;
	private LinearLayout topLayout;

	ProfileModel profileModel = null;

	protected RenrenConceptProgressDialog progressDialog;
	boolean modified = false;
	WorkInfo workInfo = null;
	ProfileDataHelper profileDataHelper = null;
	private boolean isSelf;
	/**
	 * Value of ProfileDataHelper.updateCount when the work data was last read; onResume reloads
	 * when it differs.
	 */
	private int dataVersion = 0;

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		listView = (InScrollListView) view.findViewById(R.id.worklist);
		topLayout = (LinearLayout) view.findViewById(R.id.ll_top);

		adapter = new SectionInfoAdapter(getActivity(), WORK_TYPE, isSelf);
		emptyErrorView = new EmptyErrorView(getActivity(), rootLayout, listView);

		listView.setAdapter(adapter);

		// The list is filled before the listeners are attached; refreshList only changes
		// visibility and adapter data.
		refreshList();

		// Row clicks and long-press delete are only available on the user's own profile.
		if (isSelf) {
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
					String[] content = { "删除该工作经历" };
					RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
					builder.setItems(content, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View itemView, int which, long id) {
							if (which == 0) {
								// The entry is taken out before the request so the serialized list
								// sent by saveWork leaves it out; the removed object and its index
								// are kept so it can be reinserted if the save fails.
								final NewWork work = workInfo.works.get(position);
								workInfo.works.remove(position);
								saveWork(position, work);
							}
						}
					});
					builder.create().show();
					return true;
				}
			});
		}
	}

	/**
	 * 刷新列表
	 */
	final void refreshList() {

		if (workInfo != null && workInfo.works.size() > 0) {
			topLayout.setVisibility(View.VISIBLE);
			emptyErrorView.hide();

			// A first entry with emptyFlag 1 is treated as a placeholder, so the empty-state
			// prompt is shown even though the list is not empty.
			if (workInfo.works.size() > 0 && workInfo.works.get(0).emptyFlag == 1) {
				topLayout.setVisibility(View.GONE);
				emptyErrorView.showEmpty(R.drawable.common_ic_wugongzuo,"填写工作信息，让更多人找到你");
			} else if (workInfo.works.size() > 0) {
				adapter.setWorks(workInfo.works);
			} else {
				topLayout.setVisibility(View.GONE);
				emptyErrorView.showEmpty(R.drawable.common_ic_wugongzuo,"填写工作信息，让更多人找到你");
			}

		} else {
			topLayout.setVisibility(View.GONE);
			emptyErrorView.showEmpty(R.drawable.common_ic_wugongzuo,"填写工作信息，让更多人找到你");
		}

	}

	/**
	 * 提交修改结果
	 */
	private void saveWork(final int index, final NewWork work) {
		final HashMap<String, String> params = new HashMap<String, String>();
		// The whole remaining list is sent, not just the deleted entry.
		params.put("save_workplace_info", workInfo.toString());

		INetResponse callback = new INetResponse() {
			@Override
			public void response(final INetRequest req, final JsonValue response, Throwable error) {
				final JsonObject object = (JsonObject) response;
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					@Override
					public void run() {
						if (Methods.noError(req, object)) {
							noErrorCallback(object);
						} else {
							// A request error reinserts the removed entry at its old index.
							workInfo.works.add(index, work);
						}
						dismissProgress();
					}
				});
			}

			// Runs on the main thread, since it is only called from the posted Runnable.
			private void noErrorCallback(JsonObject object) {
				int result = (int) object.getNum("result");
				if (result == 1) {
					Methods.showToast("修改完成", false);
					modified = true;
					// Sent as a sticky broadcast, so receivers registered later still receive the
					// latest notice.
					Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
					getActivity().sendStickyBroadcast(intent);
					refreshList();
					// 刷新个人资料缓存
					profileModel.workplaceInfo = workInfo.toJsonString();
					profileDataHelper.saveCachedProfile(getActivity(), profileModel);
				} else {
					// A rejected save restores the entry at its old index, as for a request error.
					workInfo.works.add(index, work);
					Methods.showToast("修改失败", false);
				}
			}
		};

		// Shown before the request so the callback's dismissProgress closes it.
		showProgress("...");
		ServiceProvider.saveProfileInfo(WORK_TYPE, params, callback);
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showProgress(String msg) {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage("处理中，请稍后...");
			progressDialog.show();
		}
	}

	@Override
	public View getLeftView(Context context, ViewGroup parentView) {
		View v = TitleBarUtils.getBackView(context);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current work data back under the workInfo extra only when something
				// changed.
				if (modified) {
					Intent intent = new Intent();
					intent.putExtra("workInfo", profileModel.workplaceInfo);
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
		middle.setText("工作信息");
		return middle;
	}

	@Override
	public View getRightView(Context context, ViewGroup parentView) {
		TextView textRight = TitleBarUtils.getTextButton(context, "添加",
				getResources().getColor(R.color.white),
				R.drawable.common_btn_blue_selector);
		if (isSelf) {
			textRight.setVisibility(View.VISIBLE);
			textRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("model", profileModel);
					// The add screen gets the model without an index, while a row click also
					// passes the row's index.
					getActivity().pushFragment(EditWorkFillFragment.class,bundle, null);
				}
			});
		} else {
			textRight.setVisibility(View.GONE);
		}

		return textRight;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		profileDataHelper = ProfileDataHelper.getInstance();
		dataVersion = ProfileDataHelper.updateCount;
		progressDialog = new RenrenConceptProgressDialog(getActivity());

		// Unlike the school screen, there is no network fallback here: the arguments must carry
		// the model.
		profileModel = (ProfileModel) this.args.getSerializable("model");
		// Comparing the model's uid with the signed-in user id decides whether the editing
		// controls appear.
		isSelf = (profileModel.uid == Variables.user_id);

		workInfo = new WorkInfo();
		workInfo.loadFromJson(profileModel.workplaceInfo);
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (FrameLayout) inflater.inflate(R.layout.vc_0_0_1_profile_edit_works, null);
		initViews(rootLayout);
		return rootLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if (adapter != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("model", profileModel);
			bundle.putInt("index", position);
			getActivity().pushFragment(EditWorkFillFragment.class, bundle, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After a change the back key returns the work data as a result and consumes the
			// event.
			if (modified) {
				Intent intent = new Intent();
				intent.putExtra("workInfo", profileModel.workplaceInfo);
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
		// work list is re-read from the cache and redrawn, and modified is set so leaving returns
		// it.
		if (dataVersion != ProfileDataHelper.updateCount) {
			profileModel = profileDataHelper.loadCachedProfile(getActivity());
			// With no cached profile the current data is kept and dataVersion is left unchanged.
			if (profileModel == null) {
				return;
			}
			workInfo.loadFromJson(profileModel.workplaceInfo);
			dataVersion = ProfileDataHelper.updateCount;
			refreshList();
			modified = true;
		}
	}

}
