/*
 * Chooses the URL for a live stream and the URLs to retry after a playback failure. The
 * constructor parses the host and asks LivePlayIPDispatcher for IPs serving it; the callback fills
 * ipList and reports the original URL through onUrlReady, or calls onError. nextUrl then offers
 * the URL with the host swapped for an IP, then the original URL once, then null.
 */
package com.meltavex.mobile.android.live.player;

import com.meltavex.mobile.android.live.CaculateTimeUtil;
import com.meltavex.mobile.android.live.LivePlayIPDispatcher;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class LiveVideoReStartLogic {
	PlayLogicCallback playCallback;
	private static  String lastUrlCache;
	private static long  lastSwitchTime;
	private String currentIp;
	ArrayList<String> ipList = new ArrayList<String>();
	String url;
	public String mDomain;
	private  static String TAG = LiveVideoReStartLogic.class.getSimpleName();
	public boolean canRetry = true;
	private int retryCount = 0;
	public LiveVideoReStartLogic(String url,PlayLogicCallback callback) {
		super();
		this.url = url;
		mDomain = extractHost(url);
		this.playCallback = callback;
		init();
	}

	private void setPlayCallback(PlayLogicCallback playCallback) {
		this.playCallback = playCallback;
	}

	public interface PlayLogicCallback {
		public void onError();
		public void onUrlReady(String url);
	}

	private boolean isSameUrl(String url) {
		if (this.url.equals(url)) {
			return true;
		}
		return false;
	}

	private void updateUrl(String url) {
		this.url = url;
		mDomain = extractHost(url);
	}

	private boolean canRetryNow() {
		return canRetry;
	}

	/**
	 * Returns null for a null URL, for one URI cannot parse (the stack trace is printed), or for
	 * one with no host part.
	 */
	private static  String extractHost(String url) {

		if (url == null) {
			return null;
		}

		String host = null;
		URI uri = null;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		if (uri != null) {
			host = uri.getHost();
		}
		return host;
	}

	/**
	 * A missing URL or host ends here with canRetry cleared and ipList empty, so nextUrl returns
	 * null from then on; playCallback must be non-null here because onError is called without a
	 * check.
	 */
	private void init() {
		if (url == null) {
			canRetry = false;
			playCallback.onError();
			return;
		}

		if (mDomain == null) {
			canRetry = false;
			playCallback.onError();
			return;
		}

		ipResultCallback  = new LivePlayIPDispatcher.ResultCallBack() {
			
			public final void onIpsResult(String[] ips) {
				CaculateTimeUtil.lap("回调地址");
				if (ips != null) {
					ipList.clear();
					for (int j = 0; j < ips.length; j++) {
						ipList.add(ips[j]);
					}
					// The host is appended last, so the list always has at least one entry once
					// IPs arrive, even when the array is empty.
					ipList.add(mDomain);
					if(ipList.size() > 0) {
						if(playCallback !=null) {
							playCallback.onUrlReady(url);
						}
					} else {
						if(playCallback!=null && url!=null) {
							playCallback.onUrlReady(url);
						}
					}
					
				}else{
					canRetry = false;
					playCallback.onError();
				}
			}
		};

		LivePlayIPDispatcher.INSTANCE.getPlayIps(mDomain, ipResultCallback);
	}
	
	private LivePlayIPDispatcher.ResultCallBack ipResultCallback;
	private static int domainMode = 1;

	private String replaceDomain(String src, String dest) {
		if (src != null && dest != null) {
			// String.replace swaps every occurrence of the host in the URL, including any in the
			// path or query.
			return src.replace(mDomain, dest);
		}
		return null;
	}

	private String pollIp() {
		String ip = null;
		if (ipList.size() > 0) {
			ip = ipList.get(0);
			ipList.remove(0);
		}
		return ip;
	}

	/**
	 * 
	 * 返回下一个可用的url。
	 */
	public final String nextUrl() {
		// The counter rises before the test, so only the first call (retryCount 1) can take an IP;
		// the second call reaches 2, fails retryCount < 2, and returns the original URL once while
		// clearing canRetry, and a third call returns null.
		retryCount++;
		String nextUrl = null;
		if (ipList.size() > 0 && retryCount < 2) {
			String newIp = pollIp();
			if(newIp!=null) {
				nextUrl = replaceDomain(url, newIp);
			} else {
				nextUrl = null;
			}
		} else if (canRetryNow()) {

			canRetry = false;
			
			nextUrl = url;
		} else {
			nextUrl = null;
		}
		return nextUrl;
	}

}
