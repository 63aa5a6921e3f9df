/*
 * Shows a blurred full-screen loading screen that fetches an addon APK's metadata from the server,
 * downloads that APK with an MD5 check and reports RESULT_OK or RESULT_CANCELED to the calling
 * activity. The static show() captures the background into a shared bitmap and launches the
 * fragment for a result. onCreateView reads the APK name from the arguments, and once the enter
 * animation ends requestApkInfo fills an AddonAPKInfo. That info then starts ResDownloadAsyTask,
 * either at once on Wi-Fi or after the user confirms. The task, both cancel dialogs and onDestroy
 * all share the downloadTask field.
 */
package com.meltavex.addon.onlineload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.mobile.android.publisher.parser.AeroGlassUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class OnlineApkLoadFragment extends BaseFragment implements OnClickListener{

	private static int REQUEST_CODE = 17;
	private static String ACTION_OPEN_OR_CLOSE_SIMSIMI = "action_open_or_close_simsimi";
	private static String EXTRA_OPEN_OR_CLOSE_SIMI_SERVICE_FLAG = "open_or_close_simi_service_flag";
	private static String KEY_APK_NAME = "apk_name";
	private static String KEY_CURRENT_VERSION = "currentVersion";
	
	/**
	 * Static so that show() can set it before any fragment instance exists. onDestroy recycles and
	 * nulls it, so show() must run again before each display.
	 */
	private static Bitmap backgroundBitmap;
	
	LinearLayout contentLayout;
	ProgressBar progressBar;
	TextView progressText;
	RenrenConceptDialog confirmDialog;
	ResDownloadAsyTask downloadTask;
	AddonAPKInfo apkInfo;
	
	private TextView cancleButton;
	
	private String apkName;
	@Override
	protected View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Without an APK name the activity is finished, but the view is still inflated and
		// returned, and apkName stays null.
		if(args!=null&&args.containsKey(KEY_APK_NAME)) {
			apkName = args.getString(KEY_APK_NAME);
		}else{
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
		}
		FrameLayout view = (FrameLayout) inflater.inflate(R.layout.addon_apk_loading_dialog, null);
		// Depends on show() having set the blurred bitmap beforehand.
		view.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
		contentLayout = (LinearLayout) view.findViewById(R.id.apk_loading_dialog_content);
		cancleButton = (TextView) view.findViewById(R.id.apk_loading_dialog_button_cancle);
		cancleButton.setOnClickListener(this);
		progressBar = (ProgressBar) view.findViewById(R.id.apk_loading_dialog_progress);
		progressText = (TextView) view.findViewById(R.id.apk_loading_dialog_progress_text);
		// 显示Loading动画
		initProgressBar(view);
		// The spinner stays up until the server answers in requestApkInfo.
		this.showProgressBar();
		return view;
	}
	
	/**
	 * Sends the app's version code and apkName to the server. View work in the success path is
	 * posted to the UI thread because it runs inside the network callback.
	 */
	private void requestApkInfo(){
		ServiceProvider.getAddonAPKInfo(new INetResponse() {
			@Override
			public void response(INetRequest req, final JsonValue response, Throwable error) {
				if (response instanceof JsonObject) {
					JsonObject object = (JsonObject) response;
					if (Methods.noError(req, object)) {
						// 成功
						apkInfo = new AddonAPKInfo();
						apkInfo.fillFrom(object);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(OnlineApkLoadFragment.this.isProgressBarShow()){
									OnlineApkLoadFragment.this.dismissProgressBar();
								}
								// On Wi-Fi the download starts at once; otherwise confirmDialog
								// asks first. A non-null confirmDialog also makes onKeyDown finish
								// the activity on back.
								if(Methods.isWifiConnected(RenrenApplication.getContext()))
								{
									contentLayout.setVisibility(View.VISIBLE);
									// Passing true means the downloaded file is kept only if its
									// MD5 matches the server's value.
									downloadTask = new ResDownloadAsyTask(getActivity(), true);
									downloadTask.execute(apkInfo);
								} else {
									confirmDialog = new RenrenConceptDialog.Builder(getActivity()).setMessage(R.string.chat_setting_access_wifi_mode).setPositiveButton(R.string.chat_setting_access_wifi_still_download,new OnClickListener() {
												@Override
												public void onClick(View v) {
													contentLayout.setVisibility(View.VISIBLE);
													OnlineApkLoadFragment.this.dismissProgressBar();
													downloadTask = new ResDownloadAsyTask(getActivity(), true);
													downloadTask.execute(apkInfo);
												}
											}).setNegativeButton("取消",new OnClickListener() {
												@Override
												public void onClick(View v) {
													if(downloadTask!=null){
														downloadTask.cancel(true);
													}
													getActivity().setResult(Activity.RESULT_CANCELED);
													getActivity().finish();
												}
											}).setCanceledOnTouchOutside(false).create();
									confirmDialog.show();
								}
							}
						});
					} else {
						getActivity().setResult(Activity.RESULT_CANCELED);
						getActivity().finish();
						// The server's "msg" text is shown after the activity has been told to
						// finish.
						Methods.showToast(object.getString("msg"), false);
					}
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getActivity().setResult(Activity.RESULT_CANCELED);
							getActivity().finish();
						}
					});
				}

			}
		}, false, Methods.getVersionCode(getActivity()), apkName);
	}
	
	/**
	 * Confirming cancels any running task with interruption and closes the screen with
	 * RESULT_CANCELED. The negative button does nothing, so the download keeps running.
	 */
	private void showCancelConfirm() {
		RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(getActivity()).setMessage("是否确认取消下载？").setPositiveButton("确认",new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(downloadTask!=null){
							downloadTask.cancel(true);
						}
						getActivity().setResult(Activity.RESULT_CANCELED);
						getActivity().finish();
					}
				}).setNegativeButton("取消",new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 继续下载
					}
				}).setCanceledOnTouchOutside(false).create();
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes with RESULT_CANCELED only after the non-Wi-Fi prompt has been
		// created; both paths still hand the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && confirmDialog != null) {
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
			return super.onKeyDown(keyCode, event);
		} 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEnterAnimationEnd(Animation anim) {
		super.onEnterAnimationEnd(anim);
		// The server request waits until the enter animation has finished.
		requestApkInfo();
	}
	
	public static void show(Activity activity, Bundle args){
		// The blur is taken from the calling activity before the new screen covers it; the result
		// comes back under REQUEST_CODE 17.
		backgroundBitmap = AeroGlassUtils.getBlurredBackground(activity);
		TerminalIAcitvity.showFragmentForResult(activity, OnlineApkLoadFragment.class, args, REQUEST_CODE);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// The title bar is hidden again on every resume.
		this.showTitleBar(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apk_loading_dialog_button_cancle:
			showCancelConfirm();
			break;

		default:
			break;
		}
	}
	
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	        // Cancelling makes the downloader's isActive() return false, so the transfer stops and
	        // the partial file is removed in onCancel.
	        if(downloadTask != null)
	        	downloadTask.cancel(true);
	        if(backgroundBitmap != null &&!backgroundBitmap.isRecycled()){
	        	backgroundBitmap.recycle();
	        	backgroundBitmap = null;
	        }
	    }
	 
	/**
	 * Takes one AddonAPKInfo, publishes integer progress and returns the verified file, or null on
	 * failure, mismatch or cancellation.
	 */
	class ResDownloadAsyTask extends AsyncTask<AddonAPKInfo, Integer, File>{

		/**
		 * Set by the handler callbacks during the blocking download call and read after it
		 * returns. It stays null unless onSuccess accepts the file.
		 */
		File downloadedFile;
		boolean checkMd5 = false;
		private long bytesRead;
		private Context mContext;
		public ResDownloadAsyTask(Context context, boolean checkMd5){
			this.mContext = context;
			this.checkMd5 = checkMd5;
		}
		
		@Override
		protected File doInBackground(AddonAPKInfo... params) {

			final AddonAPKInfo info = params[0];
			// The target path comes from the fragment's apkInfo.name, which in this flow is the
			// same object passed as params[0].
			FileDownloader.download(info.downloadUrl, OnlineUtil.getDownloadPath(OnlineApkLoadFragment.this.apkInfo.name), new FileHttpResponseHandler() {

				@Override
				public final void onProgress(int bytesRead, int totalBytesRead) {
					// Both counters are forwarded, but onProgressUpdate uses only the first as the
					// bar value and percentage text.
					publishProgress(bytesRead, totalBytesRead);
				}
				
				@Override
				public final void onCancel() {
					super.onCancel();
					// Removes any partial file at the target path when the transfer is cancelled.
					if (new File(OnlineUtil.getDownloadPath(OnlineApkLoadFragment.this.apkInfo.name)).exists()) {
						 new File(OnlineUtil.getDownloadPath(OnlineApkLoadFragment.this.apkInfo.name)).delete();
					}
				}

				@Override
				public final boolean onDataReceived(int updateCurrent, long downlowdLength) {
					ResDownloadAsyTask.this.bytesRead = downlowdLength;
					return super.onDataReceived(updateCurrent, downlowdLength);
				}

				@Override
				public final void onFailure(Throwable t, File failedFile) {
					super.onFailure(t, failedFile);
					if (failedFile != null) {
						failedFile.delete();
					}
					downloadedFile = null;
					if ((failedFile != null) && (failedFile.exists())) {
						failedFile.delete();
					}
				}

				@Override
				public final void onSuccess(File paramFile) {
					if (paramFile != null) {
						// Defaults to true, so with checkMd5 false any non-null file is accepted.
						// With the check on, a missing server md5, a null digest or an IOException
						// all leave it false, and the file is deleted.
						boolean md5Matched = true;
						if (checkMd5) {
							md5Matched = false;
							try {
								String str = Md5.getFileMd5(paramFile);
								md5Matched = (info.md5 != null) && (str != null) && (info.md5.equalsIgnoreCase(str));
							} catch (IOException localIOException) {
								localIOException.printStackTrace();
							}
						}
						if (md5Matched) {
							downloadedFile = paramFile;
							// Records the app's own version code under currentVersion only after a
							// download has been accepted.
							SharedPrefHelper.putInt(KEY_CURRENT_VERSION, Methods.getVersionCode(OnlineApkLoadFragment.this.getActivity()));
						} else {
							paramFile.delete();
							downloadedFile = null;
						}
					}
				}

			}, new IRequestHost() {
				@Override
				public final boolean isActive() {
					// The downloader polls this, so cancel(true) on the task ends the transfer.
					return !isCancelled();
				}
			},
					false);
			// A cancel that arrives after a successful download still discards the file and
			// returns null.
			if (isCancelled()&&downloadedFile !=null) {
				downloadedFile.delete();
				downloadedFile = null;
			}
			return downloadedFile;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			OnlineApkLoadFragment.this.progressBar.setProgress(values[0]);
			// The number and the "%" sign are passed as separate format arguments to the string
			// resource.
			OnlineApkLoadFragment.this.progressText.setText(mContext.getString(R.string.apk_loading_dialog_progress_text, values[0], "%"));
		}

		@Override
		protected void onPostExecute(File file) {

			// doInBackground returns downloadedFile, so a non-null file here means it was
			// accepted. The broadcast sends the flag true to the receiver of that action before
			// the screen closes with RESULT_OK.
			if (file != null) {
				if(downloadedFile != null){
					Intent intent = new Intent(ACTION_OPEN_OR_CLOSE_SIMSIMI);
					intent.putExtra(EXTRA_OPEN_OR_CLOSE_SIMI_SERVICE_FLAG, true);
					RenrenApplication.getContext().sendBroadcast(intent);
				}
				OnlineApkLoadFragment.this.getActivity().setResult(Activity.RESULT_OK);
				OnlineApkLoadFragment.this.getActivity().finish();
			} else {
				// On failure the screen stays open with a reset bar and an error message; the user
				// leaves through the cancel button.
				OnlineApkLoadFragment.this.progressBar.setProgress(0);
				OnlineApkLoadFragment.this.progressText.setText(R.string.apk_loading_casue_fail);
			}
		}

	}

	/**
	 * 从服务端返回的在线更新apk的bean
	 */
	public static class AddonAPKInfo extends DownloadBaseInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private int versionCode;
		private int size;
		private int minClientVersionCode;
		private int updateNow;
		/** apk的下载地址与md5校验值 */
		String downloadUrl;
		String md5;
		
		 /**
		  * Reads each field from the server JSON. Numeric values are cast from getNum to int, so
		  * any fraction is dropped. The name goes into the inherited field that sets the download
		  * path.
		  */
		 public final void fillFrom(JsonObject jsonObject) {
			    this.name = jsonObject.getString("name");
			    this.versionCode = ((int)jsonObject.getNum("versionCode"));
			    this.size = ((int)jsonObject.getNum("size"));
			    this.downloadUrl = jsonObject.getString("downloadUrl");
			    this.minClientVersionCode = ((int)jsonObject.getNum("minClientVersionCode"));
			    this.md5 = jsonObject.getString("md5");
			    this.updateNow = ((int)jsonObject.getNum("updateNow"));
			  }
	}
}
