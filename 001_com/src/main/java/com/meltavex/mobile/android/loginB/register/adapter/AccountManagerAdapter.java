/*
 * Shows the saved accounts as list rows, with the last element of accounts drawn as an "add
 * account" row. When deleteMode is true the count drops by one, so that last element is left out,
 * and each row shows a delete button that reports its position to the registered
 * OnDeleteAccountListener. When deleteMode is false each row shows an avatar and a name, plus an
 * online marker if the row's uid equals Variables.user_id. While binding any row except the last,
 * the adapter asks the server for fresh profile data if SettingManager reports state -1 for that
 * uid. The reply is parsed into the same ProfileModel held in accounts, saved, and the list is
 * redrawn on the UI thread.
 */
package com.meltavex.mobile.android.loginB.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

/**
 * 账号管理的适配器
 *
 */
public class AccountManagerAdapter extends BaseAdapter {

	private Context context;
	private List<ProfileModel> accounts;
	private LoadOptions imageOptions;
	private boolean deleteMode = false;	// 是否删除账号的模式
	private OnDeleteAccountListener deleteListener;	// 删除账号的监听器

	/** 删除账号的监听器 */
	public interface OnDeleteAccountListener {
		/**
		 * 监听删除账号的回调
		 * 
		 * @param pos 被删除的账号在accounts中的位置
		 */
		void onDeleteAccount(int pos);
	}

	/**
	 * Sets up one LoadOptions that every real avatar shares. It shows the default head while
	 * loading and on failure, and it decodes at a 50dp square, which is converted to pixels once
	 * here.
	 */
	public AccountManagerAdapter(Context context, List<ProfileModel> dataList) {
		this.context = context;
		this.accounts = dataList;
		imageOptions = new LoadOptions();
		imageOptions.imageOnFail = R.drawable.common_default_head;
		imageOptions.stubImage = R.drawable.common_default_head;
		imageOptions.setSize(Methods.dpToPx(50), Methods.dpToPx(50));
	}

	/**
	 * 加载对应账号的信息
	 * 
	 * @param profile 账号的信息
	 * @return 发出的请求
	 */
	private INetRequest loadProfile(final ProfileModel profile) {
		// The callback may run off the UI thread, so it only parses here and posts the saving and
		// redrawing. It writes into the ProfileModel it was given, which is the object stored in
		// accounts, so notifyDataSetChanged shows the new data without copying anything.
		INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {
				JsonObject json = (JsonObject) obj;
				Log.debug("Robin", "getProfileInfo: " + json.toJsonString());
				// On an error reply the profile and the saved account are left unchanged.
				if (Methods.noError(req, json)) {
					ProfileDataHelper.getInstance().parseProfile(json, profile);
					// Posts through whichever activity Variables reports as on top, not through
					// this adapter's context.
					Variables.getTopActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LoginUtils.updateSavedAccount(profile);
							notifyDataSetChanged();
						}
					});
				}
			}
		};

		// A small flag object with a source marker, sent along with the profile request.
		JsonObject flagObject = new JsonObject();
		flagObject.put("source", "prof");

		INetRequest request = ServiceProvider
				.getProfileInfo(profile.uid, 1152921504606846975L, response, false, 1, flagObject);
		return request;
	}

	/**
	 * 记录删除账号的监听器
	 * 
	 * @param onDeleteAccountListener 账号被删除的监听器
	 */
	public void setOnDeleteAccountListener(OnDeleteAccountListener onDeleteAccountListener) {
		deleteListener = onDeleteAccountListener;
	}

	@Override
	public int getCount() {
		// The add row is always the last index of accounts. Example: with 3 accounts plus the add
		// entry, size is 4, so normal mode reports 4 rows and delete mode reports 3, covering
		// positions 0 to 2 only.
		return deleteMode ? accounts.size() - 1 : accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		RoundedImageView headIv, onlineIv;
		TextView nameTv, onlineTv;
		ImageView redInfoIv;
		Button deleteBtn;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
				R.layout.account_manager_lv_item, null);
			holder = new ViewHolder();
			holder.headIv = (RoundedImageView) convertView
					.findViewById(R.id.account_manager_lv_item_head_iv);
			holder.redInfoIv = (ImageView) convertView
					.findViewById(R.id.account_manager_lv_item_redinfo_iv);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.account_manager_lv_item_name_tv);
			holder.onlineIv = (RoundedImageView) convertView
					.findViewById(R.id.account_manager_lv_item_online_iv);
			holder.onlineTv = (TextView) convertView
					.findViewById(R.id.account_manager_lv_item_online_tv);
			holder.deleteBtn = (Button) convertView
					.findViewById(R.id.account_manager_lv_item_delete_btn);
			convertView.setTag(holder);// 将Holder存储到convertView中
		} else {
			holder = (ViewHolder) convertView.getTag();// 重新获取ViewHolder
		}

		// In delete mode only the avatar, the name and the delete button are set. The online views
		// are hidden, and the add row never reaches this branch because getCount leaves it out.
		if (deleteMode) {
			holder.headIv.loadImage(accounts.get(position).headUrl, imageOptions, null);
			holder.nameTv.setText(accounts.get(position).userName);
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.onlineIv.setVisibility(View.INVISIBLE);
			holder.onlineTv.setVisibility(View.INVISIBLE);
			holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is both the row index and the index into accounts, because getItem
					// maps one to one.
					deleteListener.onDeleteAccount(position);
				}
			});
		} else {
			holder.deleteBtn.setVisibility(View.INVISIBLE);
			// Example: with size 4, position 3 is the add row. It gets its own LoadOptions whose
			// failure image is the add icon, and an empty URL is passed.
			if (position + 1 == accounts.size()) {
				/* 最后一项为添加账号 */
				LoadOptions options = new LoadOptions();
				options.imageOnFail = R.drawable.account_manager_add_icon;
				holder.headIv.loadImage("", options, null);
				holder.headIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				holder.headIv.setBackgroundResource(R.drawable.account_manager_add_icon_bg);
				holder.nameTv.setText("添加账号");
				holder.onlineIv.setVisibility(View.INVISIBLE);
				holder.onlineTv.setVisibility(View.INVISIBLE);
			} else {
				holder.headIv.loadImage(accounts.get(position).headUrl, imageOptions, null);
				// Rows are recycled, so a row that once showed the add entry may come back as an
				// account. Scale type and background are therefore reset here each time.
				holder.headIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.headIv.setBackgroundResource(R.color.transparent);
				holder.nameTv.setText(accounts.get(position).userName);
				if (accounts.get(position).uid == Variables.user_id) {
					holder.onlineTv.setVisibility(View.VISIBLE);
					holder.onlineIv.setVisibility(View.VISIBLE);
				} else {
					holder.onlineIv.setVisibility(View.INVISIBLE);
					holder.onlineTv.setVisibility(View.INVISIBLE);
				}
			}
		}

		// The add row never shows a red-info badge, and no profile is loaded for it.
		if (position + 1 == accounts.size()) {
			holder.redInfoIv.setVisibility(View.GONE);
		} else {
			// 加载账号最新信息
			if (SettingManager.getInstance().getAccountProfileState(accounts.get(position).uid) == -1) {
				loadProfile(accounts.get(position));
			}

			ProfileIconUtils.getInstance().showRedInfoIcon(
				holder.redInfoIv,
				accounts.get(position).redInfoType,
				accounts.get(position).redInfoValue);
		}
		return convertView;
	}
}
