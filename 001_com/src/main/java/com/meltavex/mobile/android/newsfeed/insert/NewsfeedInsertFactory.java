/*
 * Turns advert JSON objects into NewsfeedItem instances for the feed. parseAdvert reads the common
 * fields, then switches on the numeric type to fill one typed list through a private helper. Each
 * helper maps JSON array elements onto model beans, except the native-ad helper, which reads the
 * advert object itself. The array helpers return an empty list, never null, when their array is
 * null or empty. parseAdvert returns null for unknown types and for activity or native adverts
 * that produce no entries; the other types return the item even with an empty list.
 */
package com.meltavex.mobile.android.newsfeed.insert;

import android.text.TextUtils;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.insert.model.ActivityData;
import com.meltavex.mobile.android.newsfeed.insert.model.AppData;
import com.meltavex.mobile.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.mobile.android.newsfeed.insert.model.BrandVideoData;
import com.meltavex.mobile.android.newsfeed.insert.model.NativeAdData;
import com.meltavex.mobile.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class NewsfeedInsertFactory {

    private static ArrayList<AppData> parseAppList(JsonArray array) {
        ArrayList<AppData> appList = new ArrayList<>();
        if (array != null && array.size() > 0) {
            // Elements are copied into a JsonObject array so each one can be read as an object by
            // index.
            JsonObject[] temps = new JsonObject[array.size()];
            array.copyInto(temps);
            for (int i = 0; i < array.size(); i++) {
                AppData appData = new AppData();

                appData.id = temps[i].getString("id");
                appData.imgSrc = temps[i].getString("ImgSrc");
                // Both the full image and the thumbnail come from the same key, spelled ImgSrc
                // here unlike the imgSrc used by the other parsers.
                appData.thumbUrl = temps[i].getString("ImgSrc");
                appData.description = temps[i].getString("description");
                appData.title = temps[i].getString("title");
                appData.h5Url = temps[i].getString("androidH5Url");
                appData.downloadUrl = temps[i].getString("androidDownloadUrl");
                // downloadCount arrives as a string. Integer.valueOf throws NumberFormatException
                // on a value that is not a decimal int, which aborts parsing of the whole advert.
                appData.downloadCount = Integer.valueOf(temps[i].getString("downloadCount")).intValue();

                // Installation is not checked for this list, so every entry is marked as not
                // installed.
                appData.installed = false;
                Methods.logInfo("taylor", "---androidPackageName pkgName: " + appData.packageName + " isInstalled: false");
                appList.add(appData);
            }
        }
        return appList;
    }

    /**
     * Brand video entries share the brandMedia key with brand ads; parseAdvert picks this parser
     * only for type 34600000.
     */
    private static ArrayList<BrandVideoData> parseBrandVideoList(JsonArray array) {
        ArrayList<BrandVideoData> brandAdList = new ArrayList<>();
        if (array != null && array.size() > 0) {
            JsonObject[] temps = new JsonObject[array.size()];
            array.copyInto(temps);
            for (int i = 0; i < array.size(); i++) {
                BrandVideoData bean = new BrandVideoData();
                JsonObject item = temps[i];
                bean.brandName = item.getString("brandName");
                bean.iconUrl = item.getString("iconSrc");
                bean.description = item.getString("description");
                item.getString("desc4Share");
                bean.actionUrl = item.getString("androidBrandClickUrl");
                bean.coverUrl = item.getString("imgSrc");
                item.getString("imgSrc4Share");
                bean.videoUrl = item.getString("androidVideoUrl");

                brandAdList.add(bean);
            }
        }
        return brandAdList;
    }

    private static ArrayList<BrandAdData> parseBrandAdList(JsonArray array) {
        ArrayList<BrandAdData> brandAdList = new ArrayList<>();
        if (array != null && array.size() > 0) {
            JsonObject[] temps = new JsonObject[array.size()];
            array.copyInto(temps);
            for (int i = 0; i < array.size(); i++) {
                BrandAdData data = new BrandAdData();
                data.iconSrc = temps[i].getString("iconSrc");
                data.description = temps[i].getString("description");
                data.brandName = temps[i].getString("brandName");
                data.brandClickUrl = temps[i].getString("androidBrandClickUrl");
                data.contentClickUrl = temps[i].getString("androidContentClickUrl");
                data.imgSrc = temps[i].getString("imgSrc");
                // hasPage, lWidth and lHeight are read with the fallback values 0, 310 and 190.
                data.hasPage = temps[i].getNum("hasPage", 0);
                data.pageName = temps[i].getString("pageName");
                data.width = temps[i].getNum("lWidth", 310);
                data.height = temps[i].getNum("lHeight", 190);

                long id = 0;
                if (!TextUtils.isEmpty(temps[i].getString("id"))) {
                    id = Integer.valueOf(temps[i].getString("id")).intValue();
                } else {
                    id = temps[i].getNum("id");
                }
                // pageId is accepted in two forms: a non-empty string is parsed as a decimal int
                // (for example, "601" gives 601); otherwise the numeric value from getNum is used.
                data.pageId = !TextUtils.isEmpty(temps[i].getString("pageId")) ? Integer.valueOf(temps[i].getString("pageId")).intValue() : temps[i].getNum("pageId");

                brandAdList.add(data);
            }
        }
        return brandAdList;
    }

    private static ArrayList<ActivityData> parseActivityList(JsonArray array) {
        ArrayList<ActivityData> activityList = new ArrayList<>();
        if (array != null && array.size() > 0) {
            JsonObject[] temps = new JsonObject[array.size()];
            array.copyInto(temps);
            for (int i = 0; i < array.size(); i++) {
                ActivityData activityData = new ActivityData();

                activityData.title = temps[i].getString("title");
                activityData.description = temps[i].getString("description");
                activityData.imgSrc = temps[i].getString("imgSrc");
                activityData.clickUrl = temps[i].getString("androidClickUrl");
                activityData.date = temps[i].getString("date");
                activityData.snsDepict = temps[i].getString("snsDepict");
                activityData.id = temps[i].getString("id");
                activityData.address = temps[i].getString("address");
                activityData.addressUrl = temps[i].getString("androidAddressUrl");

                long type = 0;
                // activityType may be a string or a number; a non-empty string is parsed,
                // otherwise getNum supplies it.
                if (!TextUtils.isEmpty(temps[i].getString("activityType"))) {
                    type = Integer.valueOf(temps[i].getString("activityType"));
                } else {
                    type = temps[i].getNum("activityType");
                }

                // Activities of type 2 are dropped before being added. For example, three entries
                // with types 1, 2 and 3 yield a list of two, and if every entry is type 2,
                // parseAdvert returns null.
                if (type == 2) {
                    continue;
                }

                activityData.activityType = type;
                activityList.add(activityData);
            }
        }
        return activityList;
    }

    public static NewsfeedItem parseAdvert(JsonObject advert) {
        NewsfeedItem item = new NewsfeedItem();
        item.setTitle(advert.getString("title"));
        item.setTitleUrl(advert.getString("androidTitleUrl"));
        String strType = advert.getString("type");
        // The advert type arrives as a string and must be a decimal int; otherwise Integer.valueOf
        // throws and no item is produced.
        int adType = Integer.valueOf(strType);
        item.setType(adType);
        item.setTime(advert.getNum("time"));
        // creative_id is stored both as text and as a number; native ads later replace the number
        // with their own id.
        item.setCreativeIdText(String.valueOf(advert.getNum("creative_id")));
        item.setCreativeId(advert.getNum("creative_id"));
        item.setReportUrl(advert.getString("reportUrl"));

        // subType is set only when the key is present, and then accepts either a string or a
        // numeric form, like activityType.
        if (advert.containsKey("subType")) {
            long subtype = -1;
            if (!TextUtils.isEmpty(advert.getString("subType"))) {
                subtype = Integer.valueOf(advert.getString("subType"));
            } else {
                subtype = advert.getNum("subType");
            }
            item.setSubType(subtype);
        }

        Methods.logInfo("taylor", "---parseAdvert adType is ---" + adType);
        switch (adType) {
            case 32100000: {//活动
                ArrayList<ActivityData> activityList = parseActivityList(advert.getJsonArray("activityList"));
                if (activityList.size() == 0) {
                    return null;
                }
                item.setActivityList(activityList);
                break;
            }
            case 34200000: {//应用
                item.setAppList(parseAppList(advert.getJsonArray("app")));
                break;
            }
            // Both app codes, 34200000 and 34000000, parse the same app array in the same way.
            case 34000000: {//应用1
                item.setAppList(parseAppList(advert.getJsonArray("app")));
                break;
            }
            // Brand ads and brand videos (34600000) read the same brandMedia array into different
            // models.
            case 34400000: {//品牌广告
                ArrayList<BrandAdData> brandAdList = parseBrandAdList(advert.getJsonArray("brandMedia"));
                item.setBrandAdList(brandAdList);
                break;
            }
            case 34600000: {
                ArrayList<BrandVideoData> brandVideoList = parseBrandVideoList(advert.getJsonArray("brandMedia"));
                item.setBrandVideoList(brandVideoList);
                break;
            }
            case 41100000: {
                // Native ads are read from the advert object itself rather than from an array, and
                // give at most one entry.
                ArrayList<NativeAdData> nativeAdList = parseNativeAdList(advert);
                if (nativeAdList.size() == 0) {
                    return null;
                }
                // The creative id becomes the native ad's id, which Long.valueOf must be able to
                // parse as a decimal number.
                item.setCreativeId(Long.valueOf(nativeAdList.get(0).id));
                item.setNativeAdList(nativeAdList);
                break;
            }
            // Any other type logs the unhandled code and yields null.
            default:
                Methods.logInfo("taylor", "adType " + adType + " not be parsed, how to do it...");
                return null;
        }
        return item;
    }

    private static ArrayList<NativeAdData> parseNativeAdList(JsonObject data) {
        ArrayList<NativeAdData> nativeAdList = new ArrayList<>();
            // Builds a single candidate from the advert's own keys, so the list holds either that
            // one entry or none.
            NativeAdData adData = new NativeAdData();
            adData.title = data.getString("title");
            adData.id = data.getString("id");
            adData.description = data.getString("description");
            adData.appName = data.getString("appName");
            adData.imageUrl = data.getString("icon_url");
            adData.coverUrl = data.getString("media_url");
            data.getString("show_url");
            adData.linkUrl = data.getString("click_url");
            adData.width = data.getNum("lWidth");
            adData.height = data.getNum("lHeight");
            // The entry is kept only when both lWidth and lHeight are positive. For example, width
            // 600 with height 0 returns an empty list, which makes parseAdvert return null.
            if (adData.width > 0 && adData.height > 0) {
                if (data.containsKey("interactionType")) {
                    long isApp = data.getNum("interactionType");
                    // A nonzero interactionType marks a non-app ad. Zero marks an app, whose
                    // package name is looked up from the trimmed app name and then checked for
                    // installation. Without the key, isApp and installed keep the model's
                    // defaults.
                    if (isApp != 0) {
                        adData.isApp = false;
                        nativeAdList.add(adData);
                    } else {
                        adData.isApp = true;
                        String pkg = DeviceInfoUtils.getPackageNameByAppName(adData.appName.trim());
                        adData.packageName = pkg;
                        boolean isInstall = Methods.isAppInstalled(Methods.getAppContext(), pkg);
                        adData.installed = isInstall;
                        nativeAdList.add(adData);
                    }
                } else {
                    nativeAdList.add(adData);
                }
            }
        return nativeAdList;
    }
}
