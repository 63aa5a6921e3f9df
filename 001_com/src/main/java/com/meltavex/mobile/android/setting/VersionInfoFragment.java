package com.meltavex.mobile.android.setting;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ParseUpdateInfo;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Calendar;

/**
 * 版本信息页面
 */
public class VersionInfoFragment extends BaseFragment implements View.OnClickListener{
	
	private BaseActivity activity;
	
	private TextView versionNameView;
	
	private TextView versionTextView;
	
	private TextView serviceTextView;
	
	private View checkView;
	
	private TextView checkTextView;
	
	private ImageView newVersionIcon;
	
	/** true:有新版本 ,false:没有新版本*/
	private boolean hasNewVersion = false;
	
	private String latestVersion;// 最新版本号
	
	private String introUrl;// 版本介绍信息URL
	
	private String downloadUrl;// 版本下载地址
	
	private int updateType; // 提示类型
	
	private String updateInfo;// 升级相关信息

	private String configTitle;// 配置标题

	private String leftKeyText;// 对话框左侧按键文字

	private String rightKeyText;// 对话框右侧按钮文字
	
	private RenrenConceptDialog updateDialog;// 更新对话框
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here because refreshVersionStatus and showUpdateDialog read resources through it.
		this.activity = getActivity();
	}
	
	@Override
	public String onSetTitleString() {
		return "版本信息";
	}
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup container_setting_version_info = (ViewGroup) inflater
				.inflate(R.layout.vc_0_0_1_setting_version_info_layout, container, false);
		initViews(container_setting_version_info);
		// Called after initViews on the inflated root, so the progress bar is ready before
		// checkVersion tests isInitProgressBar.
		initProgressBar(container_setting_version_info);
		return container_setting_version_info;
	}
	
	private void initViews(ViewGroup container){
		versionTextView = (TextView) container.findViewById(R.id.setting_version_info_v);
		versionTextView.setText("V" + AppConfig.getVersionName());
		versionNameView = (TextView) container.findViewById(R.id.setting_version_info_name_view);
		checkView = container.findViewById(R.id.version_info_check_view);
		checkTextView = (TextView) container.findViewById(R.id.version_info_check_text_view);
		newVersionIcon = (ImageView) container.findViewById(R.id.version_info_has_new_icon);
		serviceTextView = (TextView) container.findViewById(R.id.version_info_renren_service_text_view);
		TextView cp = (TextView)container.findViewById(R.id.tv_version_copy_right);
		// The year comes from the device clock at the time the view is inflated.
		cp.setText("Copyright©"+Calendar.getInstance().get(Calendar.YEAR)+"corp.example");
		serviceTextView.setText(Html.fromHtml("<u>示例直播服务条款</u>"));
		
		checkView.setOnClickListener(this);
		serviceTextView.setOnClickListener(this);
	}
	
	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);
		// Waiting until the animation ends means the progress bar and the network request start
		// only once the page is fully on screen.
		checkVersion();
	}
	
	/**
	 * 更新操作
	 */
	private void checkVersion(){
		if (isInitProgressBar()) {
			showProgressBar();
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				checkView.setVisibility(View.VISIBLE);
			}
		});
		fetchUpdateInfo();
	}
	
	/**
	 * 请求更新信息
	 */
	private void fetchUpdateInfo(){
		// The response fields are written on the callback's thread. Every view change is posted
		// with runOnUiThread.
		ServiceProvider.getVersionInfo(0, new INetResponse(){ 
			@Override
			public void response(INetRequest request, final JsonValue response, Throwable arg2) {
				Log.d("updateinfo", "getUpdateInfo reponse = " + response.toJsonString());
				if (response instanceof JsonObject){
					final JsonObject updateJson = (JsonObject)response;
					if(Methods.noError(request, updateJson)){
						updateType = (int) updateJson.getNum("type");
						latestVersion = updateJson.getString("version");
						introUrl = updateJson.getString("introUrl");
						downloadUrl = updateJson.getString("url");
						updateInfo = ParseUpdateInfo.parse(updateJson.getString("info"));
						JsonObject configJson = updateJson.getJsonObject("configInfo");
						// configInfo is optional. Without it, the title and button texts keep
						// their earlier values, which start as null.
						if (configJson != null) {
							configTitle = configJson.getString("title");
							leftKeyText = configJson.getString("leftKey");
							rightKeyText = configJson.getString("rightKey");
						}
						// Any type other than 0 counts as an update. Example: type 1 later gives
						// the forced dialog, and type 2 gives the normal dialog.
						if (updateType != 0) {
							hasNewVersion = true;
						}else {
							hasNewVersion = false;
						}
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (isInitProgressBar() && isProgressBarShow()) {
									dismissProgressBar();
								}
								refreshVersionStatus();
							}
						});
					
					}else{
						runOnUiThread(new Runnable() {
							public void run() {
								if (isInitProgressBar() && isProgressBarShow()) {
									dismissProgressBar();
								}
								// The error code is read inside the posted runnable from the
								// captured final JSON object.
								int errorCode = (int) updateJson.getNum("error_code");
								// 网络错误
								if (errorCode == -97
										|| errorCode == -99) {
									Methods.showToastByNetworkError();
								}
							}
						});
					}
				}
			}
		}, "", false);
	}
	
	/**
	 * 刷新页面
	 */
	private void  refreshVersionStatus(){
		// Shows the update text only when a version string is also present. Otherwise the row
		// reads as up to date, even when hasNewVersion is true.
		if(hasNewVersion && !TextUtils.isEmpty(latestVersion)){
			this.checkTextView.setText("有新版本 V" + latestVersion);
			this.checkTextView.setTextColor(activity.getResources().getColor(R.color.black));
			newVersionIcon.setVisibility(View.VISIBLE);
		}else{
			this.checkTextView.setText("已是最新版本");
			this.checkTextView.setTextColor(activity.getResources().getColor(R.color.activity_content));
			newVersionIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_info_check_view:
			showUpdateDialog();
			break;
		case R.id.version_info_renren_service_text_view:
			Methods.showToast("示例直播服务条款", false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 是否更新
	 */
	private void showUpdateDialog() {
		// Until a successful response has set both the flag and a download URL, tapping the row
		// does nothing.
		if (!hasNewVersion || TextUtils.isEmpty(downloadUrl)) {
			return;
		}
		if (updateDialog != null) {
			// Closes any earlier dialog, so repeated taps do not stack dialogs.
			updateDialog.dismiss();
		}
		// These resource strings are defaults, and each one is replaced by the server text when
		// that text is not empty. For the message, updateInfo takes priority over the
		// version-based text.
		String message = activity.getResources().getString(R.string.setting_dialog_message_update_message);
		String positiveText = activity.getResources().getString(R.string.setting_dialog_button_text_update);
		String negativeText = activity.getResources().getString(R.string.setting_dialog_button_text_update_negative);
		String title = "";// 设置标题
		if (!TextUtils.isEmpty(configTitle)) {
			title = configTitle;
		}// 设置提示信息
		if (!TextUtils.isEmpty(updateInfo)) {
			message = updateInfo;
		} else if (!TextUtils.isEmpty(latestVersion)) {
			message = activity.getResources().getString(R.string.setting_dialog_message_update_version) + latestVersion;
		}// 左侧按钮文字
		if (!TextUtils.isEmpty(leftKeyText)) {
			// The server's left key text labels the positive (download) button, and the right key
			// text labels the negative one.
			positiveText = leftKeyText;
		}// 右侧按钮文字
		if (!TextUtils.isEmpty(rightKeyText)) {
			negativeText = rightKeyText;
		}
		if (updateType == 1) {// 强制更新
			updateDialog = new RenrenConceptDialog.Builder(activity)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(positiveText, 
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Methods.openUrl(downloadUrl, activity);
								}
							}).create();
			// The forced dialog has no negative button and cannot be cancelled. Auto-dismiss is
			// off, so it stays open after the download URL opens.
			updateDialog.setAutoDismiss(false);
			updateDialog.setCancelable(false);
			updateDialog.show();
		} else {//普通更新提醒
			updateDialog = new RenrenConceptDialog.Builder(activity)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(positiveText,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Methods.openUrl(downloadUrl, activity);
								}
							})
					.setNegativeButton(negativeText,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							}).create();
			updateDialog.show();
		}
	}
}
