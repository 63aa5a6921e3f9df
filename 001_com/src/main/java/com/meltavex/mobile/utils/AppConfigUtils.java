/*
 * Fetches a JSON config on a background thread and saves its "boot_host" value under "base_url" in
 * shared preferences. loadBootConfig starts a thread that calls httpGet, and httpGet reports back
 * through HttpCallBack. Both callbacks drop the shared fetchThread reference. When the primary
 * config URL fails, onError starts a second fetch for the backup URL, and that fetch replaces
 * fetchThread.
 */
package com.meltavex.mobile.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.net.NetConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigUtils {

	private Thread fetchThread;
	private static AppConfigUtils instance;
	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static AppConfigUtils getInstance(){
		if(instance==null){
			instance = new AppConfigUtils();
		}
		return instance;
	}
	
	public void loadConfig(String url){
		loadBootConfig(url);
	}

	public void loadBootConfig(final String url){
		fetchThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				httpGet(url, new HttpCallBack() {
					
					@Override
					public void onResult(String result) {
						// The callback runs on the fetch thread itself, so this interrupts the
						// current thread and clears the reference before the result is parsed.
						if(fetchThread!=null){
							fetchThread.interrupt();
							fetchThread = null;
						}
						try {
							JSONObject obj = new JSONObject(result);
							// getString throws JSONException when "boot_host" is missing, and that
							// is caught below; in that case, and for an empty value, the stored
							// base_url stays as it was.
							String baseUrl = obj.getString("boot_host");
							if(!TextUtils.isEmpty(baseUrl)){
								SharedPrefHelper.putString("base_url", baseUrl);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(String message) {
						if(fetchThread!=null){
							fetchThread.interrupt();
							fetchThread = null;
						}
						// fall back to the backup config host once
						if(TextUtils.equals("https://config.primary.example/app-config.json", url)){
							loadBootConfig("https://config.backup.example/app-config.json");
						}
					}
					
				});
				
			}
		});
		fetchThread.start();
	}
	
	interface HttpCallBack{
		void onError(String message);
		void onResult(String result);
	}
	
	/**
	 * Resolves the URL through NetConfig.resolveUrl and joins the body's lines with their line
	 * breaks removed. It passes the body to onResult and also returns it. On any exception,
	 * onError gets the message and the returned string holds whatever was read before the failure.
	 */
	private String httpGet(String strUrl,HttpCallBack callBack) {
		BufferedReader in = null;
		String result = "";
		try {
			URL realUrl = new URL(NetConfig.resolveUrl(strUrl));
			URLConnection connection = realUrl.openConnection();
			connection.connect();
			Map<String, List<String>> map = connection.getHeaderFields();
			for (String key : map.keySet()) {
				System.out.println(key + "--->" + map.get(key));
			}
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
			
			if(callBack!=null){
				callBack.onResult(result);
			}
		} catch (Exception e) {
			if(callBack!=null){
				callBack.onError(e.getMessage());
			}
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				if(callBack!=null){
					callBack.onError(e2.getMessage());
				}
				e2.printStackTrace();
			}
		}
		return result;
	}
}
