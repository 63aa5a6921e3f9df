/*
 * Downloads APK files from URLs whose query string carries descriptive fields, tracks each
 * download as a task on one background thread, and opens the system installer when a download
 * completes. addDownloadTask routes a URL. URLs without the marker words are opened in an outside
 * viewer. Other URLs are parsed by createTask into a SkinFeature, checked by enqueueTask against
 * the shared task list, then executed. Each task reports progress to a weakly held Handler as
 * message what 0. getThemeCodes separately reads market codes out of installed packages whose
 * names match fixed prefixes.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.service.PackageChangedReceiver;
import com.meltavex.mobile.android.webview.SkinFeature;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that owns the executor and the task list. downloadDir is static but is set only by
 * this class's constructor, so getInstance must run before any DownloadTask is built.
 */
public class APKDownloadManager {
	protected static String logTag = "APKDownload";
	private static APKDownloadManager instance=null;
	public static String downloadDirName = "/Renren/downloads";
	/**
	 * Absolute path ending in a slash, so an APK file name can be appended directly. It stays
	 * unset when external storage is not mounted at construction.
	 */
	private static String downloadDir;
	/**
	 * A single thread runs the downloads one after another, in enqueue order.
	 */
	private ExecutorService executor = null;
	/**
	 * Holds every enqueued task, including finished and failed ones, until a later task with the
	 * same file name replaces it.
	 */
	private List<DownloadTask> tasks=new ArrayList<DownloadTask>();
	public static class DownloadTask implements Runnable
	{
		public SkinFeature feature;
		public long progress = 0;
		public long downloadedBytes = 0;
		/**
		 * Read by the request host's isActive, so clearing it through cancel tells the HTTP layer
		 * the task is no longer wanted.
		 */
		public boolean active = true;
		// 0 idle, 1 downloading, 2 failed, 3 finished
		public int state = 0;
		public int extraFlag = 0;
		public WeakReference<Handler> handlerRef;
		private HttpRequestWrapper request = null;
		/**
		 * Builds the HTTP request right away, but the transfer starts only when the executor calls
		 * run.
		 */
		public DownloadTask(SkinFeature feature)
		{
			this.feature = feature;
			String downloadUrl = feature.getOriginUrl();
			String localPath = downloadDir+this.feature.getApkFileName();
			startDownload(downloadUrl,localPath);

		}
		/**
		 * The response handler writes progress and state back into this task's fields, which the
		 * UI reads after each handler message.
		 */
		private void startDownload(String url,String localPath){
			Log.i(logTag, "JordanRrrrrrrrrrrrrrrrrrrrURL"+url);
			request = HttpManager.createDownloadRequest(url,
					localPath,
					new FileHttpResponseHandler(){
				long totalLength = 0L;
				@Override
				public boolean onAccept(int statusCode, long contentLength) {
					totalLength = contentLength;
					return super.onAccept(statusCode, contentLength);
				}
				@Override
				public void onProgress(int totalPercentage,
						int currentLength) {
					android.util.Log.i(logTag,"progess info "+ totalPercentage + "  XXXXXXX  "+currentLength);
					updateProgress(totalPercentage,currentLength);
				}			
				@Override
				public void onFailure(Throwable error, File content) {
					super.onFailure(error, content);
					// A failure resets progress and marks state 2, but sends no handler message.
					progress = 0;
					state=2;
				}
				@Override
				public void onSuccess(File content) {
					String fl = content.getAbsolutePath();
					Log.i(logTag, "Success download and Path is: " + fl);
					// Completion is published to the handler before the installer is launched, so
					// the UI sees 100 first.
					state=3;
					progress = 100;
					Handler handler = handlerRef == null ? null : handlerRef.get();
					if(handler != null){
						Message message = handler.obtainMessage();
						message.what = 0;
						handler.sendMessage(message);
					}
					installApk(fl);

				}
			});
			// Lets the HTTP layer poll whether this task is still active.
			IRequestHost requestHost = new IRequestHost() {

				@Override
				public boolean isActive() {
					return DownloadTask.this.active;
				}
			};
			request.setPriority(HttpRequestWrapper.HttpPriority.Foreground);
			request.setRequestHost(requestHost);
		}
		/**
		 * Only multiples of 5 pass through. For example, 37 is dropped, while 40 stores progress
		 * 40, sets state 1 and sends one message. A 0 report also passes, so state becomes 1 at
		 * the first qualifying callback.
		 */
		private void updateProgress(int totalPercentage,int currentLength) {
			// only report every 5 percent
			if (totalPercentage%5!=0) {
				return;
			}
			if (state!=1) {
				state=1;
			}
			progress = totalPercentage;
			downloadedBytes = currentLength;

			//update the ui progress
			if(handlerRef == null){
				return;
			}
			Handler handler = handlerRef.get();
			if(handler != null){
				Message message = handler.obtainMessage();
				message.what = 0;
				handler.sendMessage(message);
			}

		}
		/**
		 * Returns false without acting when the file is missing. Otherwise it records the path in
		 * PackageChangedReceiver.pendingPackage and opens the package installer on a file URI.
		 * NEW_TASK is needed because the activity is started from the application context.
		 */
		private boolean installApk(String apkpath){
			File f = new File(apkpath);
			boolean result = false;
			if(!f.exists()){
				return result;
			}else{
				PackageChangedReceiver.pendingPackage = apkpath;
				//安装方式 
				Intent intent = new Intent();  
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				intent.setAction(Intent.ACTION_VIEW);  
				intent.setDataAndType(Uri.parse("file://" + apkpath),"application/vnd.android.package-archive");  
				android.util.Log.e("Webview_download", "APK install path:"+apkpath);
				RenrenApplication. getContext().startActivity(intent );
				result = true;
			}
			return result;
		}
		public void cancel(){
			if (request!=null) request.cancel(true); 
			active = false;
			// State returns to 0 rather than 2, so enqueueTask will replace this task instead of
			// rejecting a new one.
			state = 0;
		}
		public void installSavedApk(){
			// Rebuilds the same path the constructor downloaded to.
			installApk(downloadDir+feature.getApkFileName());
		}
		public void setHandler(Handler items){
			handlerRef = new WeakReference<Handler>(items);
		}
		@Override
		public void run() {	
			Log.i(logTag, "Start download for: "+ feature.getApkFileName());
			request.execute();
		}
	}
	private APKDownloadManager()
	{
		executor = Executors.newSingleThreadExecutor();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			downloadDir = (Environment.getExternalStorageDirectory().getPath()+downloadDirName+"/");
		}
	}
	/**
	 * Splits the URL at the first '?'. The file name is the last path segment cut just after
	 * ".apk", so "a.apk.tmp" gives "a.apk"; without ".apk", indexOf returns -1 and only the first
	 * three characters remain. The query must hold at least six '&' pairs in a fixed order, each
	 * value read by skipping a fixed prefix length: pair 0 type (7), 1 task id (3), 2 title (5), 4
	 * image URL (7), 5 introduction (9). A missing query or too few pairs throws, and
	 * addDownloadTask turns that into 4.
	 */
	private  DownloadTask createTask(String originUrl) throws Exception{
		Log.i(logTag, "Add task origin URL" + originUrl);
		String[] seps = originUrl.split("\\?");
		String downloadUrl = seps[0];
		String downloadUrlSpl[] = downloadUrl.split("/");
		String apkFileNameTemp = downloadUrlSpl[downloadUrlSpl.length-1];
		String apkFileName = apkFileNameTemp.substring(0, apkFileNameTemp.indexOf(".apk")+4);
		Log.i(logTag, "APK FileName= " + apkFileName);
		String ExpendInfo = seps[1];
		Log.i(logTag, "Expend info URL" + ExpendInfo);
		Log.i(logTag, "Download url URL" + downloadUrl);
		String infos[]=ExpendInfo.split("&");
		String taskId = infos[1].substring(3,infos[1].length());
		Log.i(logTag, "taskId" + taskId);
		SkinFeature feature = new SkinFeature();
		feature.setApkFileName(apkFileName);
		feature.setImageUrl(URLDecoder.decode(infos[4].substring(7, infos[4].length())));
		feature.setIntroduction(URLDecoder.decode(infos[5].substring(9, infos[5].length())));
		feature.setTaskId(infos[1].substring(3, infos[1].length()));
		feature.setTitle(URLDecoder.decode(infos[2].substring(5, infos[2].length())));
		// the fourth pair names the author
		feature.setAuthor(URLDecoder.decode(infos[3].substring(infos[3].indexOf('=') + 1)));
		feature.setType(infos[0].substring(7, infos[0].length()));
		feature.setOriginUrl(originUrl);
		Log.i(logTag, "Expend Info"+feature.getImageUrl());
		Log.i(logTag,"Expend Info"+feature.getTaskId());
		Log.i(logTag,"Expend Info"+feature.getTitle());
		Log.i(logTag,"Expend Info"+feature.getIntroduction());
		Log.i(logTag,"Expend Info"+feature.getType());
		Log.i(logTag,"Expend Info"+feature.getOriginUrl());
		DownloadTask task = new DownloadTask(feature);
		return task;
	}
	/**
	 * The whole URL, query included, goes to ACTION_VIEW; the computed file name is only logged. A
	 * null context does nothing.
	 */
	private void openUrlExternally(Context cont, String mURL){
		if(cont != null){
			Log.i(logTag, "Add task origin URL for APK normal Task" + mURL);
			String[] seps = mURL.split("\\?");
			String downloadUrl = seps[0];
			String downloadUrlSpl[] = downloadUrl.split("/");
			String apkFileNameTemp = downloadUrlSpl[downloadUrlSpl.length-1];
			String apkFileName = apkFileNameTemp.substring(0, apkFileNameTemp.indexOf(".apk")+4);
			Log.i(logTag, "APK FileName= " + apkFileName);

			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(mURL));
			cont.startActivity(intent);

		}
	}
	/**
	 * Created lazily on the first call.
	 */
	public static APKDownloadManager getInstance(){
		if(instance == null){
			instance = new APKDownloadManager();
		}
		return instance;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	private static Context getPackageContext(String packageName){
		try {
			Context ctx = RenrenApplication.getContext();
			RenrenApplication.getContext();
			return ctx.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Takes the entry name of this app's market_code string and looks up a string with that same
	 * name inside the other package. Returns "" when the package is absent or the lookup throws,
	 * for instance when getIdentifier finds nothing and returns 0.
	 */
	private  static String getMarketCode(String packageName){
		Context ctx = getPackageContext(packageName);
		String result = "";
		if (ctx != null){
			final String code = RenrenApplication.getContext().getResources().getResourceEntryName(R.string.market_code);
			int stringId = ctx.getResources().getIdentifier(code,"string",packageName);

			try {
				String codeStr = ctx.getResources().getString(stringId);
				result = codeStr;
			} catch (Exception e) {
				// the package has no market code
			}
		}
		return result;
	}
	private boolean isSpecialUrl(String mURL){
		// The marker words may appear anywhere in the URL, path included.
		boolean flag = (mURL.contains("picUrl") || 
				mURL.contains("bigURL") || 
				mURL.contains("intrudct")); 
		return flag;
	}
	/**
	 * 
	 * @param task
	 * @return 是否入队成功！
	 */
	private boolean enqueueTask(DownloadTask task){
		// A task with the same file name in state 1 causes rejection; any other match is removed
		// first. State 1 is set only after the first progress report, so a queued task that has
		// not yet reported is replaced rather than treated as a duplicate.
		boolean ret = true;
		for(Iterator<DownloadTask> it = tasks.iterator(); it.hasNext();){
			DownloadTask t = it.next();
			//检查是否存在相同的下载任务
			if(t.feature.getApkFileName().equals(task.feature.getApkFileName())){
				if(t.state == 1){
					//如果正在下载，防止重复下载！						
					Log.i(logTag, "Duplicate Task");		
					ret = false;
				}else{
					//如果不是正在下载，那么可以重复下载覆盖！
					it.remove();			
				}

			}
		}
		if(ret){
			tasks.add(task);
			executor.execute(task);
		}
		return ret;
	}

	/**
	 * Result codes: 3 opened externally, 1 enqueued, 0 rejected as a duplicate, 4 parsing or
	 * construction threw.
	 */
	public int addDownloadTask(Context t, String mURL){
		if(!this.isSpecialUrl(mURL)){
			Log.d("Robin::"+logTag,"DownloadTaskResult = 3");
			this.openUrlExternally(t, mURL);
			return 3;

		}
		DownloadTask task;		
		try {
			task = this.createTask(mURL);
			boolean add = false;
			if(task != null)
				add = this.enqueueTask(task);
			int result = 0;
			if(add){
				Log.d("Robin::"+logTag,"DownloadTaskResult = 1");
				result = 1;
			}else{
				Log.d("Robin::"+logTag,"DownloadTaskResult = 0");
			}
			return result;
		} catch (Exception e) {
			Log.i(logTag, "String build failed");
			e.printStackTrace();
			return 4;
		}
	}
	/** 
	 * @return 返回本地安装过的皮肤包的code号！
	 */
	public  List getThemeCodes(){
		// Scans every installed package, keeping only names that contain one of the four fixed
		// fragments and have a non-empty market code.
		List<String> list = new ArrayList();
		Context cont = RenrenApplication.getContext();
		PackageManager pmManager = cont.getPackageManager();
		
		List<PackageInfo> apks= pmManager.getInstalledPackages(0);
		for(PackageInfo info: apks ){
			if(info.packageName.contains("com.meltavex.concept.android.theme") || info.packageName.contains("com.meltavex.concept.android.vip.theme") || info.packageName.contains("com.meltavex.concept.android.emotion") || info.packageName.contains("Renren/.big_emotion/big_emotion_vip")){
				String codeStr = getMarketCode(info.packageName);
				
				if(codeStr!=null&&!codeStr.isEmpty()){
					// Packages at versionCode 2 or above always count. Below 2, packages from the
					// two theme families are skipped, while matches for the other two fragments
					// are still added.
					if (info.versionCode>=2) {
						list.add(codeStr);
						android.util.Log.d(logTag,"Add APK Code is:"+codeStr);	
					}else {//皮肤 vip皮肤 没有升级！
						if (!(info.packageName.contains("com.meltavex.concept.android.theme") || info.packageName.contains("com.meltavex.concept.android.vip.theme"))) {
							list.add(codeStr);
							android.util.Log.d(logTag,"Add APK Code is:"+codeStr);
						}
					}
				}
			}
		}
		return list;
	}

	public List<DownloadTask> getTasks(){
		// Returns the live list itself, so callers see later additions and removals.
		return tasks;
	}
}
