/*
 * Fetches daily welcome ads from the ad server, keeps them as JSON in a SharedPreferences file
 * named after the class, prefetches their images and shows the one dated today. update leads to
 * requestData, whose WelcomeAD$4 callback fills ads and then calls saveADData and startDownload.
 * show picks today's ad through getTodayAD and hands it to startADThread, whose WelcomeAD$1 thread
 * displays it via showAD and times it. The ads array is shared by these paths and loaded lazily
 * from preferences, while show resets isBreak and breakShow sets it to stop the timer.
 */
package com.meltavex.mobile.android.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoader.HttpImageRequest;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public final class WelcomeAD {

    /**
     * Null until it is loaded from preferences or filled by a server response.
     */
    WelcomeADData[] ads = null;

    /**
     * Read by the WelcomeAD$1 timer thread to stop waiting and to skip onShowDurationEnd.
     */
    boolean isBreak = false;
    /**
     * Bounds that show applies to an ad's show_time; the timer thread counts them in milliseconds.
     */
    private static final long MIN_SHOW_DURATION = 200L;
    private static final long MAX_SHOW_DURATION = 300000L;
    private void clearADData() {

        SharedPreferences config = RenrenApplication.getContext()
                .getSharedPreferences(WelcomeAD.class.getSimpleName(), 0);
        // Writes an empty string rather than removing the key, and loadData treats empty text as
        // no stored ads.
        config.edit().putString(WelcomeAD.class.getSimpleName(), "").commit();
    }

    /**
     * Builds key=value strings from every request parameter, cutting each value to its first 50
     * characters, so a 120-character ua contributes only 50. It then passes them with the secret
     * key to ServiceProvider.getSig.
     */
    private String getSig(JsonObject params) {

        String[] keys = params.getKeys();
        Vector<String> list = new Vector<String>();
        for (String key : keys) {
            String value = params.getJsonValue(key).toString();
            if (value.length() > 50) {
                value = value.substring(0, 50);
            }
            list.add(key + "=" + value);
        }
        String temp[] = new String[list.size()];
        list.copyInto(temp);
        String sig = ServiceProvider.getSig(temp, ServiceProvider.m_secretKey);
        return sig;
    }

    /**
     * Today's ad is the first whose datetime, printed as a decimal number, equals the current date
     * in yyyyMMdd form in the default locale; a datetime of 0 never matches. If that ad's image is
     * not cached yet, it starts downloading every ad image and returns null, so the ad can show on
     * a later call.
     */
    private WelcomeADData getTodayAD() {
        String now = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
        if (ads == null) {
            ads = loadData();
        }
        if (ads == null) {
            return null;
        }

        for (WelcomeADData ad : ads) {
            String b = ad.datetime + "";
            if (ad.datetime != 0L && b.equals(now)) {
                if (RecyclingUtils.isImageCached(ad.pic_url)) {
                    return ad;
                } else {
                    startDownload(RenrenApplication.getContext());
                    return null;
                }

            }
        }

        return null;
    }

    private String getUA(Context context) {
    	try {
            // WebSettings has no public constructor, so build one by reflection to read the default agent
            final Constructor<WebSettings> ctor = WebSettings.class
                    .getDeclaredConstructor(Context.class, WebView.class);
            ctor.setAccessible(true);
            try {
                final WebSettings settings = ctor.newInstance(context, null);
                return settings.getUserAgentString();
            } finally {
                ctor.setAccessible(false);
            }
        } catch (Exception e) {
            // fall back to the system agent below
        }
        return System.getProperty("http.agent");
    }

    /**
     * Switching the ads endpoint stores the new URL and clears the stored ads, so ads fetched from
     * an old endpoint are not reused; only the first call after a change returns true.
     */
    private boolean isUrlChange() {
        String url = ConstantUrls.adsBaseUrl + "/ads/getStrategies";
        SharedPreferences config = RenrenApplication.getContext()
                .getSharedPreferences(WelcomeAD.class.getSimpleName(), 0);
        String last_url = config.getString("last_url", "");
        if (!url.equals(last_url)) {
            config.edit().putString("last_url", url).commit();
            clearADData();
            return true;
        }

        return false;
    }

    /**
     * Returns null when nothing or an empty string is stored, and when the stored text has no
     * daily_list entries.
     */
    private WelcomeADData[] loadData() {
    	Methods.log("loadData");
        SharedPreferences config = RenrenApplication.getContext()
                .getSharedPreferences(WelcomeAD.class.getSimpleName(), 0);
        String text = config.getString(WelcomeAD.class.getSimpleName(), null);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        WelcomeADData[] welcomes = null;
        JsonObject object = (JsonObject)JsonParser.parse(text);
        if (object != null) {
            welcomes = parseAdData(object);
        }
        return welcomes;
    }
    
    /**
     * Builds one WelcomeADData per daily_list element, in order, and returns null when the array
     * is absent or empty. Each element is expected to be a JSON object, and show_time is narrowed
     * to int.
     */
    final WelcomeADData[] parseAdData(JsonObject object) {
        WelcomeADData[] welcomes = null;
        JsonArray array = object.getJsonArray("daily_list");
        if (array != null && array.size() > 0) {
            welcomes = new WelcomeADData[array.size()];
            JsonObject[] list = new JsonObject[array.size()];
            array.copyInto(list);
            for (int i = 0; i < welcomes.length; i++) {
                WelcomeADData ad = new WelcomeADData();
                ad.adgroup_id = list[i].getNum("adgroup_id");
                ad.creative_id = list[i].getNum("creative_id");
                ad.pic_url = list[i].getString("pic_url");
                ad.ext1 = list[i].getString("ext1");
                ad.ext2 = list[i].getString("ext2");
                ad.show_time = (int) list[i].getNum("show_time");
                ad.datetime = list[i].getNum("datetime");
                welcomes[i] = ad;
            }
        }
        return welcomes;
    }

    /**
     * Sends the ad strategy request with a WelcomeAD$4 callback and records last_check_time as
     * soon as the request is sent, not when the answer arrives.
     */
    private void requestData(final Context context) {
        WelcomeAD$4 l = new WelcomeAD$4(this, context);

        JsonObject params = ServiceProvider.m_buildRequestBundle(false);
        params.put("v", "1.0");

        String networkType = Methods.getNetworkType(context);
        String operatorID = Methods.getMobileOperator(context);
        String StringUa = String.format("Renren %s; Android %s; %s-%s; %s;##%s",
                AppConfig.getVersion(),
                Build.VERSION.RELEASE,
                Locale.getDefault().getLanguage(),
                Locale.getDefault().getCountry(),
                Build.MODEL,
                getUA(context));
        String mac = Variables.macAddress;
        // A missing MAC or the value 000000 is sent as -1, and anything else is sent in upper
        // case.
        mac = TextUtils.isEmpty(mac) || mac.equals("000000") ? "-1"
                : mac;
        mac = mac.toUpperCase();
        params.put("access_type", networkType);
        params.put("mobile_operator", operatorID);
        params.put("ua", StringUa);
        params.put("mac_address", mac);
        params.put("adzone_id", "100000000109");
        params.put("screen_width", Variables.screenWidthForPortrait);
        params.put("screen_length", Variables.screenHeightForPortrait);
        params.put("slot_id", 1L);
        params.put("gz", "compression");
        // The signature is computed last, so it covers every parameter above but not itself.
        params.put("sig", getSig(params));

        String url = ConstantUrls.adsBaseUrl + "/ads/getStrategies";

        // Runs before sending so that a changed endpoint also clears the ads stored from the old
        // one.
        isUrlChange();

        ServiceProvider.m_sendRequest(ServiceProvider.m_buildRequest(url, params, l));
        SharedPreferences config = RenrenApplication.getContext()
                .getSharedPreferences(WelcomeAD.class.getSimpleName(), 0);
        config.edit().putLong("last_check_time", System.currentTimeMillis())
                .commit();
    }

    final void showAD(final Context context, final ImageView imageView, final String imageUrl) {
        // Recycling views load the URL themselves through a posted WelcomeAD$2. Other views go
        // through ImageLoaderManager with a WelcomeAD$3 response that posts the bitmap back.
        if (imageView instanceof AutoAttachRecyclingImageView) {
            Runnable runnable = new WelcomeAD$2(this, imageView, imageUrl);
            RenrenApplication.getApplicationHandler().post(runnable);
        } else {
            ImageLoader.HttpImageRequest request = new ImageLoader.HttpImageRequest(imageUrl, false);

            WelcomeAD$3 response = new WelcomeAD$3(this, imageUrl, imageView);
            ImageLoaderManager.get(2, context).get(request, response);
        }
    }

    /**
     * Prefetches each ad image at high quality and with no memory copy, so getTodayAD can later
     * find it cached. It expects ads to be non-null once loadData has run, and it skips null
     * entries and empty URLs.
     */
    final void startDownload(Context context) {
        
        if (ads == null) {
            ads = loadData();
        }
        for (int i = 0; i < ads.length; i++) {
            WelcomeADData ad = ads[i];
            if (ad != null && !TextUtils.isEmpty(ad.pic_url)) {
                LoadOptions options = new LoadOptions();
                options.highQuality();
                options.createMemory = false;
                RecyclingImageLoader.loadImage(null, ad.pic_url, options, null);
            }
        }
    }

    /**
     * Requests new data when the time since last_check_time is negative or exceeds fre. With no
     * stored time the stored value is -1, so the gap is now plus one and passes any fre below
     * that.
     */
    private void update(long fre) {
        SharedPreferences config = RenrenApplication.getContext()
                .getSharedPreferences(WelcomeAD.class.getSimpleName(), 0);
        long last_check_time = config.getLong("last_check_time", -1);
        long now = System.currentTimeMillis();
        long xxx = now - last_check_time;
        if (xxx < 0 || xxx > fre) {
            requestData(RenrenApplication.getContext());
        }
    }

    public final void breakShow() {
        isBreak = true;
    }

    public final void update() {
         // With fre of -1 every gap, zero included, passes the check, so each call sends a
         // request.
         update(-1);
    }

    public final void saveADData() {
    	Methods.log("saveADData");
        // Writes nothing when there are no ads, which leaves earlier stored text in place. The
        // JSON uses the same daily_list keys that parseAdData reads, so loadData restores what is
        // saved here.
        if (ads != null && ads.length > 0) {
            JsonObject object = new JsonObject();
            object.put("count", ads.length);
            JsonArray array = new JsonArray();
            for (int i = 0; i < ads.length; i++) {
                JsonObject o = new JsonObject();
                o.put("adgroup_id", ads[i].adgroup_id);
                o.put("creative_id", ads[i].creative_id);
                o.put("pic_url", ads[i].pic_url);
                o.put("ext1", ads[i].ext1);
                o.put("ext2", ads[i].ext2);
                o.put("show_time", ads[i].show_time);
                o.put("datetime", ads[i].datetime);
                array.add(o);
            }
            object.put("daily_list", array);
            SharedPreferences config = RenrenApplication.getContext()
                    .getSharedPreferences(WelcomeAD.class.getSimpleName(), 0);
            config.edit()
                    .putString(WelcomeAD.class.getSimpleName(),
                            object.toJsonString()).commit();
        }
    }

    /**
     * Returns the display time in milliseconds, or -1 when the endpoint just changed, the network
     * is down, no cached ad is dated today, or its show_time is not positive.
     */
    public final long show(Context context, ImageView imageView,
            WelcomeADListener l) {
        isBreak = false;
        boolean urlChange = isUrlChange();
        long ret = -1;
        if (urlChange) {
            return -1;
        }
        try {
            boolean isNet = Methods.isNetworkAvailable();
            if (!isNet) {
                return -1;
            }
            WelcomeADData data = getTodayAD();
            if (data != null && !TextUtils.isEmpty(data.pic_url)) {
                int showTime = data.show_time;
                if (showTime > 0) {
                    ret = showTime;
                    // For example, a show_time of 100 becomes 200, 500000 becomes 300000 and 3000
                    // stays 3000.
                    ret = Math.max(MIN_SHOW_DURATION, ret);
                    ret = Math.min(MAX_SHOW_DURATION, ret);
                    startADThread(context, imageView, data.pic_url, ret, l);
                    return ret;
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            // An exception returns ret, which is still -1 unless it was raised after clamping.
            e.printStackTrace();
        }
        return ret;

    }

    public final void startADThread(final Context context,
            final ImageView imageView, final String imageUrl,
            final long showDuration,
            final WelcomeADListener l) {
        Thread thread = new Thread(new WelcomeAD$1(this, imageUrl, context, imageView, showDuration, l));
        thread.start();
    }

}
