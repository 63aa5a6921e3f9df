/*
 * Requests an ad for a slot through NetClient and renders the reply with a BannerViewLoader into
 * the caller's RelativeLayout. When that loader reports onFallback, a second request goes to the
 * rendering_slotid taken from the reply's ext.rule, and a separate feeds loader renders it.
 * onRedirect from either loader starts a new request for the slot it names. feedsMode records
 * which loader is current and decides what destroy and performExposured act on. Tagged views keep
 * at most one of the two layouts in the container.
 */
package com.lorletec.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorletec.AdStateListener;
import com.lorletec.LorletecAdListener;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.NetClient;
import com.lorletec.adcore.net.callback.ResponseCallback;
import com.lorletec.utils.UrlBuilder;

import org.json.JSONObject;

/** 
 * Banner ad display object
 *
 */

@SuppressLint("NewApi")
public class LorletecBannerView {

	/**
	 * The slot requested by loadAds; an empty value makes requestAd log a warning and stop.
	 */
	private String slotId;

	LorletecAdListener adListener;

	//Fetch data in activity context, if not type Activity cause exception!!!
	Activity activity;

	RelativeLayout bannerLayout;
	
	RelativeLayout feedsLayout;

	BannerViewLoader bannerLoader;
	
	BannerViewLoader feedsLoader;

	/**
	 * Filled from ext.rule.rendering_slotid. optString gives an empty string when the key is
	 * missing, and that makes onFallback report onNoAd.
	 */
	String renderingSlotId;

	/**
	 * Filled from ext.rule.next_aid and sent with every later request, including fallback and
	 * redirect requests.
	 */
	String nextAid = null;
	
	// Container supplied by the caller that the ad views are added to
	RelativeLayout container = null;

	/**
	 * Set true on fallback and back to false on redirect; while it is true, banner layouts
	 * arriving through onLayoutReady are ignored.
	 */
	boolean feedsMode = false;
	
	/**
	 * Makes loadAds request only once per instance, since nothing resets it.
	 */
	private boolean loaded = false;

	public LorletecBannerView(RelativeLayout layout,String sid) {
		container = layout;
		// Throws ClassCastException when the layout's context is not an Activity.
		activity = (Activity) layout.getContext();
		slotId = sid;
	}

	/**
	 * Request ad flow
	 * @param activity activity used for the request
	 * @param slotId id for request ad
	 * @param nextAid id for next request ad id
	 */
	
	void requestAd(final Activity activity, final String slotId, final String nextAid){
		// With an empty slot id nothing is requested and no listener method is called.
		if (!TextUtils.isEmpty(slotId)) {
			NetClient.getInstance().request(UrlBuilder.build(slotId,activity,nextAid),new ResponseCallback(adListener,this.activity) {
				
				@Override
				public void onSuccess(Object res) {
					JSONObject data = (JSONObject) res;
					// An err_msg reply is reported as onNoAd and nothing is rendered.
					if (data.has("err_msg")) {
						HttpUtils.logError("slotid not exists");
						if (adListener != null) {
							adListener.onNoAd();
						}
						return;
					}
					try {
						// A missing ext or rule leaves the earlier renderingSlotId and nextAid in
						// place. A value that is not an object gives null, and the resulting
						// exception is swallowed.
						if (data.has("ext")) {
							JSONObject ext = data.optJSONObject("ext");
							if (ext.has("rule")) {
								JSONObject rule = ext.optJSONObject("rule");
								renderingSlotId = rule.optString("rendering_slotid");
								LorletecBannerView.this.nextAid = rule.optString("next_aid");
							}
						} 
					} catch (Exception e) {
					}
					//Load default data
					if (bannerLoader == null) {
						// The loader and its state listener are created only for the first reply;
						// replies to redirected requests reuse them and only call render again.
						bannerLoader = new BannerViewLoader(LorletecBannerView.this.activity,container,adListener);
						bannerLoader.setViewLoader(new AdStateListener() {
							
							@Override
							public void onFallback() {
								// Set before the request, so a banner layout that arrives late is
								// no longer shown.
								feedsMode = true;
								if (!TextUtils.isEmpty(renderingSlotId)) {
									// Each fallback reply builds a new feeds loader, which
									// replaces any earlier one.
									NetClient.getInstance().request(UrlBuilder.build(renderingSlotId,LorletecBannerView.this.activity,LorletecBannerView.this.nextAid),new ResponseCallback(adListener,LorletecBannerView.this.activity) {
										
										@Override
										public void onSuccess(Object res) {
											JSONObject data = (JSONObject) res;
											feedsLoader = new BannerViewLoader(LorletecBannerView.this.activity, container, adListener);
											feedsLoader.setViewLoader(new AdStateListener() {
												
												@Override
												public void onRedirect(String slotId) {
													// A redirect leaves feeds mode and requests the
													// named slot, so the reply is rendered through the
													// banner loader path.
													feedsMode = false;
													LorletecBannerView.this.requestAd(LorletecBannerView.this.activity, slotId, LorletecBannerView.this.nextAid);
												}
												
												@Override
												public void onLayoutReady(RelativeLayout layout) {
														feedsLayout = layout;
														// Only the first feeds layout is tagged and added,
														// and the tagged banner layout is taken out so one
														// kind shows at a time; show is called either way.
														if (container.findViewWithTag("lorletec-feeds-render") == null) {
															layout.setTag("lorletec-feeds-render");
															container.addView(layout);
															if (container.findViewWithTag("lorletec-banner-ad") != null) {
																try{
																	bannerLayout = (RelativeLayout) container.findViewWithTag("lorletec-banner-ad");
																	container.removeView(bannerLayout);
																}catch(Exception e){
																	
																}
															}
														}
														feedsLoader.show();
												}
												
												@Override
												public void onFallback() {
													// A fallback from the feeds loader ends the chain
													// with onNoAd.
													if (adListener != null) {
														adListener.onNoAd();
													}
												}
												
												@Override
												public void onData(JSONObject data) {
												}

												@Override
												public void onClosed() {
													if (adListener != null) {
														adListener.onAdClosed();
													}
												}
											});
											feedsLoader.render(data);
										}
									});
								}else {
									// Without a rendering slot id there is nothing to fall back
									// to.
									if (adListener != null) {
										adListener.onNoAd();
									}
								}
							}
							
							@Override
							public void onLayoutReady(RelativeLayout layout) {
								if (!feedsMode) {
									// Mirrors the feeds case: the first banner layout is added
									// under its tag and any tagged feeds layout is removed.
									if (container.findViewWithTag("lorletec-banner-ad") == null) {
										bannerLayout = layout;
										layout.setTag("lorletec-banner-ad");
										container.addView(bannerLayout);
										if (container.findViewWithTag("lorletec-feeds-render") != null) {
											try{
												feedsLayout = (RelativeLayout) container.findViewWithTag("lorletec-feeds-render");
												container.removeView(feedsLayout);
											}catch(Exception e){
												
											}
										}
									}
									bannerLoader.show();
								}
							}
							
							@Override
							public void onRedirect(String slotId) {
								feedsMode = false;
								LorletecBannerView.this.requestAd(LorletecBannerView.this.activity, slotId, LorletecBannerView.this.nextAid);
								
							}
							
							@Override
							public void onData(JSONObject data) {
							}

							@Override
							public void onClosed() {
								if (adListener != null) {
									adListener.onAdClosed();
								}
							}
						});
					}
					// Runs for every reply, including replies to requests started by onRedirect.
					bannerLoader.render(data);
				}
			});
		}else{
			HttpUtils.logWarning("need slotid but find null");
		}
	}

	public void destroy(){
		// Only the loader of the current mode is destroyed; the other loader is left as it is.
		if (!feedsMode) {
			if (bannerLoader != null) {
				bannerLoader.destroy();
			}
		}else {
			if (feedsLoader != null) {
				feedsLoader.destroy();
			}
		}
	}

	/**
	 * Before call <code>loadAds</code>, should set listener or the listener not work.
	 */
	public void loadAds() {
		if (container instanceof RelativeLayout) {
			// Only the first call sends a request; later calls do nothing.
			if (!loaded) {
				requestAd(activity,slotId,nextAid);
				loaded = true;
			}
		}else{
			HttpUtils.logError(" need relativeLayout but find "+container.getClass().getName());
		}
	}

	/**
	 * Reports exposure to the current loader. In feeds mode it also destroys the banner loader and
	 * drops it, so a later redirect reply builds a fresh one.
	 */
	public void performExposured() {
		if (!feedsMode) {
			if (bannerLoader != null) {
				bannerLoader.exposure();
			}
		}else {
			if (feedsLoader != null) {
				feedsLoader.exposure();
				if (bannerLoader != null) {
					bannerLoader.destroy();
					bannerLoader = null;
				}
			}
			
		}
	}

	/**
	 * Existing ResponseCallback and BannerViewLoader objects keep the listener they were given,
	 * while the inline handlers here read this field each time.
	 */
	public void setAdListener(LorletecAdListener listener) {
		adListener = listener;
	}
	
}
