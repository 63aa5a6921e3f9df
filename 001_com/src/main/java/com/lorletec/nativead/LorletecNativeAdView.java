/*
 * Loads a native ad for one slot and, when that slot returns no data, falls back to a second slot
 * named by the response's rule. The constructor sends the first request. Its callback builds
 * primaryRenderer, and that renderer's onNoData sends the fallback request, whose callback builds
 * secondaryRenderer. useRenderingSlot records which renderer is active, and performExposured,
 * performClick and destroy act on that one only. Until the asynchronous load has created a
 * renderer, those three calls find null and do nothing.
 */
package com.lorletec.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorletec.AdStateListener;
import com.lorletec.adcore.net.HttpUtils;
import com.lorletec.adcore.net.NetClient;
import com.lorletec.adcore.net.callback.ResponseCallback;
import com.lorletec.utils.UrlBuilder;

import org.json.JSONObject;

public class LorletecNativeAdView {

    /**
     * Created in the first response callback, from the response for the constructor's slotId.
     */
    NativeAdRenderer primaryRenderer;
    /**
     * Created only on the fallback path, after the primary renderer reports no data and a
     * rendering slot id is present.
     */
    NativeAdRenderer secondaryRenderer;

    /**
     * Set true by the primary renderer's onNoData before the fallback request and reset to false
     * when the primary loads data. It picks which renderer receives exposure, click and destroy
     * calls.
     */
    boolean useRenderingSlot = false;
    /**
     * Stays null unless the response's ext.rule object has a "timeout" key. An empty string from
     * optString is treated the same as null.
     */
    String renderingSlotId;

    Activity activity;
    NativeAdListner adListener;
    /**
     * Null for the first request. The rule may replace it, and the fallback request sends the new
     * value.
     */
    String adId = null;


    /**
     * Returns at once; the outcome arrives later through adListener as onLoaded or onLoadFailed.
     * An empty or null slotId only logs a warning and never notifies the listener.
     */
    public LorletecNativeAdView(Activity activity, String slotId, final NativeAdListner adListener) {
        this.activity = activity;
        this.adListener = adListener;

        if (!TextUtils.isEmpty(slotId)) {
            NetClient.getInstance().request(UrlBuilder.buildAdUrl(slotId, activity, adId), new ResponseCallback(null, activity) {
                @Override
                public void onResponse(Object obj) {
                    final JSONObject adResponse = (JSONObject) obj;
                    // The presence of err_msg alone marks failure, whatever its value. Rendering
                    // is skipped in that case.
                    if (adResponse.has("err_msg")) {
                        HttpUtils.logError("slotid not exists");
                        if (adListener != null) {
                            adListener.onLoadFailed("slotid not exists");
                        }
                    } else {
                        //获取广告的渲染条件
                        if (adResponse.has("ext")) {
                            // If ext or rule is not a JSON object, optJSONObject yields null and
                            // has() throws. The catch turns this into no fallback slot, and the
                            // primary render still runs.
                            try {
                                JSONObject extension = adResponse.optJSONObject("ext");
                                if (extension.has("rule")) {
                                    JSONObject rule_obj = extension.optJSONObject("rule");
                                    // Example: with rule {"timeout":…, "rendering_slotid":"B",
                                    // "adid":"7"}, a no-data result later requests slot B with
                                    // adid 7. Without "timeout", both stay unset and a no-data
                                    // result fails.
                                    if (rule_obj.has("timeout")) {
                                        renderingSlotId = rule_obj.optString("rendering_slotid");
                                        adId = rule_obj.optString("adid");
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        primaryRenderer = new NativeAdRenderer(LorletecNativeAdView.this.activity, new AdStateListener() {
                            @Override
                            public void onMessage(String s) {
                            }

                            @Override
                            public void onDataLoaded(JSONObject data) {
                                // Reports success and marks the primary as the active renderer.
                                adListener.onLoaded(data);
                                useRenderingSlot = false;

                            }

                            @Override
                            public void onNoData() {
                                // fall back to the rendering slot, if the rule gave one
                                useRenderingSlot = true;
                                // With no rendering slot id the fallback is skipped and failure is
                                // reported straight away.
                                if (!TextUtils.isEmpty(renderingSlotId)) {
                                    NetClient.getInstance().request(UrlBuilder.buildAdUrl(renderingSlotId, activity, adId),
                                            new ResponseCallback(null, activity) {
                                                @Override
                                                public void onResponse(Object obj) {
                                                    JSONObject renderingResponse = (JSONObject) obj;

                                                    // The fallback renderer has no further fallback; its
                                                    // no-data result becomes the final failure.
                                                    secondaryRenderer = new NativeAdRenderer(LorletecNativeAdView.this.activity, new AdStateListener() {
                                                        @Override
                                                        public void onDataLoaded(JSONObject data) {
                                                            adListener.onLoaded(data);
                                                        }

                                                        @Override
                                                        public void onMessage(String s) {

                                                        }

                                                        @Override
                                                        public void onNoData() {
                                                            adListener.onLoadFailed("currently no data");
                                                        }

                                                        @Override
                                                        public void onFinished() {

                                                        }

                                                        @Override
                                                        public void onLayoutReady(RelativeLayout extras) {
                                                        }
                                                    });
                                                    // Rendering delivers its result through the listener
                                                    // above, so secondaryRenderer is already assigned
                                                    // before any callback runs.
                                                    secondaryRenderer.render(renderingResponse);

                                                }
                                            });
                                } else {
                                    adListener.onLoadFailed("currently no data");
                                }

                            }

                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void onLayoutReady(RelativeLayout extras) {
                            }
                        });
                        // Starts the primary render; onDataLoaded or onNoData decides which path
                        // follows.
                        primaryRenderer.render(adResponse);

                    }
                }
            });

        } else {
            HttpUtils.logWarning("need slotid but find null");

        }

    }

    /**
     * On the fallback path, the first exposure also destroys and clears the unused primary
     * renderer. If the fallback renderer does not exist yet, the call does nothing.
     */
    public void performExposured(ViewGroup view) {
        if (useRenderingSlot) {
            if (secondaryRenderer != null) {
                secondaryRenderer.reportExposure(view);
                if (primaryRenderer != null) {
                    primaryRenderer.destroy();
                    primaryRenderer = null;
                }
            }
        } else {
            if (primaryRenderer != null) {
                primaryRenderer.reportExposure(view);
            }
        }

    }

    /**
     * Sends the click to whichever renderer useRenderingSlot selects, or does nothing if it is
     * still null.
     */
    public void performClick(ViewGroup view) {
        if (useRenderingSlot) {
            if (secondaryRenderer != null) {
                secondaryRenderer.reportClick(view);
            }
        } else {
            if (primaryRenderer != null) {
                primaryRenderer.reportClick(view);
            }
        }
    }

    /**
     * Only the renderer chosen by useRenderingSlot is destroyed here. The references are not
     * cleared, so a second call reaches the same renderer again.
     */
    public void destroy() {
        if (useRenderingSlot) {
            if (secondaryRenderer != null) {
                secondaryRenderer.destroy();
            }
        } else {
            if (primaryRenderer != null) {
                primaryRenderer.destroy();
            }
        }
    }
}
