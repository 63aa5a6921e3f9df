/*
 * Binds the views for newsfeed insert items and sends an exposure report for a bound view only
 * while that view is marked exposable. One shared instance holds three maps: views waiting to be
 * committed, per-view exposability flags and per-insert-type flags. bindView sends each insert
 * template to its own inflate-or-reuse method and records the view as pending. It then calls
 * reportExpose, which reports only if the view's exposable flag is true and clears that flag
 * first. commitExposeState turns the pending flags into exposability, resetPendingView re-arms one
 * view, and clear re-arms every insert type and empties both view maps.
 */
package com.meltavex.mobile.android.newsfeed.insert;

import android.util.Pair;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.insert.item.AppreciationAd;
import com.meltavex.mobile.android.newsfeed.insert.item.AppreciationHolder;
import com.meltavex.mobile.android.newsfeed.insert.item.BrandAd;
import com.meltavex.mobile.android.newsfeed.insert.item.BrandAdHolder;
import com.meltavex.mobile.android.newsfeed.insert.item.BrandVideo;
import com.meltavex.mobile.android.newsfeed.insert.item.BrandVideoHolder;
import com.meltavex.mobile.android.newsfeed.insert.item.FlipperAds;
import com.meltavex.mobile.android.newsfeed.insert.item.FlipperAdsHolder;
import com.meltavex.mobile.android.newsfeed.insert.item.IntegralVideo;
import com.meltavex.mobile.android.newsfeed.insert.item.MiniGame;
import com.meltavex.mobile.android.newsfeed.insert.item.MiniGameHolder;
import com.meltavex.mobile.android.newsfeed.insert.item.NativeAd;
import com.meltavex.mobile.android.newsfeed.insert.model.ActivityData;
import com.meltavex.mobile.android.newsfeed.insert.model.AppData;
import com.meltavex.mobile.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.mobile.android.newsfeed.insert.model.NativeAdData;
import com.meltavex.mobile.android.newsfeed.monitor.MonitorManager;
import com.meltavex.mobile.android.newsfeed.newsad.NewsAdManager;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NewsfeedInsertView {

    /**
     * Views that went through an insert branch of bindView, mapped to true. resetPendingView sets
     * a view to false. Entries are only removed by clear, so commitExposeState applies every entry
     * again on each call.
     */
    private HashMap<View, Boolean> viewsToCommit = new HashMap<>();

    /**
     * True means the next reportExpose for this view sends a report. A view with no entry is
     * treated as not exposable.
     */
    private HashMap<View, Boolean> exposableViews = new HashMap<>();

    // per insert type: true means the next reused view of that type must be exposed again
    private HashMap<String, Boolean> insertStates = new HashMap<>();

    /**
     * Shared instance, created on the first getInstance call; all bind and report state lives in
     * it.
     */
    private static NewsfeedInsertView sInstance;

    /**
     * Every type flag starts false, so a reused view is not made exposable again until clear or
     * invalidateInsertStates sets its type's flag.
     */
    private NewsfeedInsertView() {
        insertStates.put("INSERT_AD_STATE", false);
        insertStates.put("INSERT_BRAND_AD_STATE", false);
        insertStates.put("INSERT_GAME_STATE", false);
        insertStates.put("INSERT_BRAND_VIDEO_STATE", false);
        insertStates.put("INSERT_APPRECIATION_TEMPLATE_STATE", false);
        insertStates.put("INSERT_INTEGRAL_VIDEO_STATE", false);
        insertStates.put("INSERT_NATIVE_AD_STATE", false);
    }

    /**
     * The null check is repeated inside the class lock, so two threads calling at once cannot both
     * construct an instance.
     */
    public static NewsfeedInsertView getInstance() {
        if (null == sInstance) {
            synchronized (NewsfeedInsertView.class) {
                if (null == sInstance) {
                    sInstance = new NewsfeedInsertView();
                }
            }
        }
        return sInstance;
    }

    /**
     * Swaps in a new map with all seven type flags false, rather than updating the existing map in
     * place.
     */
    private void resetInsertStates() {
        insertStates = new HashMap<>();
        insertStates.put("INSERT_AD_STATE", false);
        insertStates.put("INSERT_BRAND_AD_STATE", false);
        insertStates.put("INSERT_GAME_STATE", false);
        insertStates.put("INSERT_BRAND_VIDEO_STATE", false);
        insertStates.put("INSERT_APPRECIATION_TEMPLATE_STATE", false);
        insertStates.put("INSERT_INTEGRAL_VIDEO_STATE", false);
        insertStates.put("INSERT_NATIVE_AD_STATE", false);
    }

    /**
     * Sets all seven type flags true, as clear does, but keeps both view maps.
     */
    private void invalidateInsertStates() {
        insertStates.put("INSERT_AD_STATE", true);
        insertStates.put("INSERT_BRAND_AD_STATE", true);
        insertStates.put("INSERT_GAME_STATE", true);
        insertStates.put("INSERT_BRAND_VIDEO_STATE", true);
        insertStates.put("INSERT_APPRECIATION_TEMPLATE_STATE", true);
        insertStates.put("INSERT_INTEGRAL_VIDEO_STATE", true);
        insertStates.put("INSERT_NATIVE_AD_STATE", true);
    }

    /**
     * Returns (needReport, view). For a template with no case, needReport is false and the
     * caller's view comes back unchanged. For example, a newly inflated INSERT_AD view is marked
     * exposable in getFlipperAdView, reported once in reportExpose and then flagged false. Binding
     * that same view again reports nothing until resetPendingView and commitExposeState mark it
     * exposable again.
     */
    public final Pair<Boolean, View> bindView(NewsfeedEvent event, View contentView, int position) {
        boolean needReport = false;
        NewsfeedTemplate itemType = event.getTemplate();
        switch (itemType) {
            case INSERT_AD:
                contentView = getFlipperAdView(event, contentView);
                needReport = true;
                break;
            case INSERT_BRAND_AD:
                contentView = getBrandAdView(event,contentView);
                needReport = true;
                break;
            case INSERT_GAME:
                contentView = getMiniGameView(event,contentView);
                needReport = true;
                break;
            case INSERT_BRAND_VIDEO:
                // The list position is stored under the feed item's id before the video view is
                // bound.
                VideoPlayerController.getInstance().setVideoPosition(event.getFeedItem().getId(), position);
                contentView = getBrandVideoView(event,contentView);
                needReport = true;
                break;
            case INSERT_APPRECIATION_TEMPLATE:
                contentView = getAppreciationView(event,contentView);
                needReport = true;
                break;
            case INSERT_INTEGRAL_VIDEO:
                contentView = getIntegralVideoView(event,contentView);
                needReport = true;
                break;
            case INSERT_NATIVE_AD:
                contentView = getNativeAdView(event, contentView);
                needReport = true;
                break;
            case NEWSFEED_NEWAD:
                // This view comes from NewsAdManager, and nothing in this switch adds it to
                // exposableViews. It is reported only if an earlier step left a true entry for it.
                contentView = NewsAdManager.getInstance().getAdView(event, contentView, position);
                needReport = true;
                break;
        }

        // The pending mark is written before reporting and stays true until resetPendingView or
        // clear changes it.
        if (needReport) {
            viewsToCommit.put(contentView, true);

            reportExpose(event,contentView);

        }

        return new Pair<>(needReport,contentView);
    }

    /**
     * Pending true becomes exposable false, and pending false becomes exposable true. For example,
     * if view A was bound (true) and view B was reset (false), after this call A is not reported
     * again while B reports on its next bind.
     */
    public final void commitExposeState() {

        Iterator<Map.Entry<View, Boolean>> myViewIterator = viewsToCommit.entrySet().iterator();
        while (myViewIterator.hasNext()){
            Map.Entry<View, Boolean> entry = myViewIterator.next();
            if (entry.getValue()) {
                exposableViews.put(entry.getKey(), false);
            } else {
                exposableViews.put(entry.getKey(), true);
            }
        }
    }

    /**
     * Marks the view false in the pending map, so the next commitExposeState makes it exposable.
     * Only the pending map changes here.
     */
    public final void resetPendingView(View contentView, boolean exposable){
        viewsToCommit.put(contentView, false);
    }

    /**
     * Each type flag set true lets the first reused view of that type become exposable again. Both
     * view maps are emptied, so a second reused view of the same type has no entry and is not
     * reported. For example, after clear two recycled INSERT_AD views are bound: the first reports
     * and the second does not.
     */
    public final void clear() {
        insertStates.put("INSERT_AD_STATE", true);
        insertStates.put("INSERT_BRAND_AD_STATE", true);
        insertStates.put("INSERT_GAME_STATE", true);
        insertStates.put("INSERT_BRAND_VIDEO_STATE", true);
        insertStates.put("INSERT_APPRECIATION_TEMPLATE_STATE", true);
        insertStates.put("INSERT_INTEGRAL_VIDEO_STATE", true);
        insertStates.put("INSERT_NATIVE_AD_STATE", true);

        viewsToCommit.clear();
        exposableViews.clear();
    }

    /**
     * A newly inflated view is always exposable. A reused view becomes exposable only when the
     * type flag is true, and that flag is set back to false so only one reused view takes it. A
     * reused view's tag must be a FlipperAdsHolder, and the event must be a FlipperAds, or the
     * casts throw.
     */
    private View getFlipperAdView(NewsfeedEvent insertItem, View convertView) {
        FlipperAdsHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent. The holder is kept as the view's tag so a later reuse can
            // get it back without looking the children up again.
            convertView = View.inflate(RenrenApplication.getContext(), 2131428062, null);
            holder = new FlipperAdsHolder(convertView);
            convertView.setTag(holder);
            exposableViews.put(convertView, true);
            insertStates.put("INSERT_AD_STATE", false);
        } else {
            holder = (FlipperAdsHolder) convertView.getTag();

            // The flag is a boxed Boolean unboxed here. The constructor and clear always set this
            // key, so it is present.
            if (insertStates.get("INSERT_AD_STATE")) {
                exposableViews.put(convertView, true);
                insertStates.put("INSERT_AD_STATE", false);
            }
        }
        ((FlipperAds) insertItem).bindHolder(holder);
        return convertView;
    }

    /**
     * Same inflate-or-reuse and exposure rules as the flipper ad, keyed by the brand ad type flag.
     */
    private View getBrandAdView(NewsfeedEvent insertItem, View convertView) {
        BrandAdHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(RenrenApplication.getContext(), 2131428065, null);
            holder = new BrandAdHolder(convertView);
            convertView.setTag(holder);
            exposableViews.put(convertView, true);
            insertStates.put("INSERT_BRAND_AD_STATE", false);
        } else {
            holder = (BrandAdHolder) convertView.getTag();

            if (insertStates.get("INSERT_BRAND_AD_STATE")) {
                exposableViews.put(convertView, true);
                insertStates.put("INSERT_BRAND_AD_STATE", false);
            }
        }
        ((BrandAd) insertItem).bindHolder(holder);
        return convertView;
    }

    /**
     * Same pattern for mini games, with its own layout, holder and type flag.
     */
    private View getMiniGameView(NewsfeedEvent insertItem, View convertView) {
        MiniGameHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(RenrenApplication.getContext(), 2131428055, null);
            holder = new MiniGameHolder(convertView);
            convertView.setTag(holder);
            exposableViews.put(convertView, true);
            insertStates.put("INSERT_GAME_STATE", false);
        } else {
            holder = (MiniGameHolder) convertView.getTag();

            if (insertStates.get("INSERT_GAME_STATE")) {
                exposableViews.put(convertView, true);
                insertStates.put("INSERT_GAME_STATE", false);
            }
        }
        ((MiniGame) insertItem).bindHolder(holder);
        return convertView;
    }

    /**
     * Same pattern for brand videos. The item binds through bindView rather than bindHolder.
     */
    private View getBrandVideoView(NewsfeedEvent insertItem, View convertView) {
        BrandVideoHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(RenrenApplication.getContext(), 2131428054, null);
            holder = new BrandVideoHolder(convertView);
            convertView.setTag(holder);
            exposableViews.put(convertView, true);
            insertStates.put("INSERT_BRAND_VIDEO_STATE", false);
        } else {
            holder = (BrandVideoHolder) convertView.getTag();

            if (insertStates.get("INSERT_BRAND_VIDEO_STATE")) {
                exposableViews.put(convertView, true);
                insertStates.put("INSERT_BRAND_VIDEO_STATE", false);
            }
        }
        ((BrandVideo) insertItem).bindView(holder);
        return convertView;
    }

    /**
     * Same pattern for appreciation items, binding through bindView.
     */
    private View getAppreciationView(NewsfeedEvent insertItem, View convertView) {
        AppreciationHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(RenrenApplication.getContext(), 2131427414, null);
            holder = new AppreciationHolder(convertView);
            convertView.setTag(holder);
            exposableViews.put(convertView, true);
            insertStates.put("INSERT_APPRECIATION_TEMPLATE_STATE", false);
        } else {
            holder = (AppreciationHolder) convertView.getTag();

            if (insertStates.get("INSERT_APPRECIATION_TEMPLATE_STATE")) {
                exposableViews.put(convertView, true);
                insertStates.put("INSERT_APPRECIATION_TEMPLATE_STATE", false);
            }
        }
        ((AppreciationAd) insertItem).bindView(holder);
        return convertView;
    }

    /**
     * Uses the same layout and BrandAdHolder as the brand ad, but tracks exposure under its own
     * type flag.
     */
    private View getIntegralVideoView(NewsfeedEvent insertItem, View convertView) {
        BrandAdHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(RenrenApplication.getContext(), 2131428065, null);
            holder = new BrandAdHolder(convertView);
            convertView.setTag(holder);
            exposableViews.put(convertView, true);
            insertStates.put("INSERT_INTEGRAL_VIDEO_STATE", false);
        } else {
            holder = (BrandAdHolder) convertView.getTag();

            if (insertStates.get("INSERT_INTEGRAL_VIDEO_STATE")) {
                exposableViews.put(convertView, true);
                insertStates.put("INSERT_INTEGRAL_VIDEO_STATE", false);
            }
        }
        ((IntegralVideo) insertItem).bindHolder(holder);
        return convertView;
    }

    /**
     * Also uses the brand ad layout and BrandAdHolder, with the native ad type flag.
     */
    private View getNativeAdView(NewsfeedEvent insertItem, View convertView) {
        BrandAdHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(RenrenApplication.getContext(), 2131428065, null);
            holder = new BrandAdHolder(convertView);
            convertView.setTag(holder);
            exposableViews.put(convertView, true);
            insertStates.put("INSERT_NATIVE_AD_STATE", false);
        } else {
            holder = (BrandAdHolder) convertView.getTag();

            if (insertStates.get("INSERT_NATIVE_AD_STATE")) {
                exposableViews.put(convertView, true);
                insertStates.put("INSERT_NATIVE_AD_STATE", false);
            }
        }
        ((NativeAd) insertItem).bindHolder(holder);
        return convertView;
    }

    /**
     * A view with no entry is logged and counts as not exposable. Otherwise the stored flag is
     * returned.
     */
    private boolean isViewExposable(View contentView){
        boolean result = false;

        if (!exposableViews.containsKey(contentView)) {
            Methods.logInfo("marion", " Not ContainsKey View");
        }else {
            result = exposableViews.get(contentView);
        }

        return result;
    }

    /**
     * Reports at most once per exposable period of a view. The feed type id picks the report call,
     * and most calls take an id from the first element of a list on the feed item.
     * NewsfeedInsertUtil calls all receive 2 as their last argument.
     */
    private void reportExpose(NewsfeedEvent insertItem, View contentView){
        if (!isViewExposable(contentView)) {
            return;
        }
        Methods.logInfo("marion", "expose: " + insertItem.getFeedTypeId());
        // The flag is cleared before the report is sent, so a report that fails or throws is not
        // sent again for this view until it is re-armed.
        exposableViews.put(contentView, false);
        switch (insertItem.getFeedTypeId()) {
            // These types report only the insert type and insert id, with no extra id.
            case 32300000:
            case 34600000:
            case 34800000: {
                NewsfeedInsertUtil.report(insertItem.getFeedItem().getInsertType(), insertItem.getFeedItem().getInsertId(), 2);
                break;
            }
            // Uses the id of the first activity entry, or an empty string when the list is null or
            // empty.
            case 32100000: {
                ArrayList<ActivityData> data = insertItem.getFeedItem().getActivityDataList();
                String loc_id = "";
                if (data != null && data.size() > 0) {
                    loc_id = data.get(0).id;
                }
                NewsfeedInsertUtil.reportWithId(insertItem.getFeedItem().getInsertType(), insertItem.getFeedItem().getInsertId(), loc_id, 2);
                break;
            }
            case 37200000: {
                insertItem.getFeedItem();
                String pos_id = "";
                // This type always passes an empty string as the extra id.
                NewsfeedInsertUtil.reportWithId(insertItem.getFeedItem().getInsertType(), insertItem.getFeedItem().getInsertId(), pos_id, 2);
                break;
            }
            case 41100000: {
                // The first native ad's numeric id is converted with String.valueOf. A null or
                // empty list gives an empty string.
                ArrayList<NativeAdData> dataList = insertItem.getFeedItem().getNativeAdDataList();
                String loc_id = "";
                if (dataList != null && dataList.size() > 0) {
                    loc_id = String.valueOf(dataList.get(0).id);
                }
                NewsfeedInsertUtil.reportWithId(insertItem.getFeedItem().getInsertType(), insertItem.getFeedItem().getInsertId(), loc_id, 2);
                break;
            }
            case 34400000: {
                // Uses the first brand ad entry's locId, converted to a string, or an empty string
                // when there is no entry.
                ArrayList<BrandAdData> brandAdData = insertItem.getFeedItem().getBrandAdDataList();
                String loc_id = "";
                if (brandAdData != null && brandAdData.size() > 0) {
                    loc_id = String.valueOf(brandAdData.get(0).locId);
                }
                NewsfeedInsertUtil.reportWithId(insertItem.getFeedItem().getInsertType(), insertItem.getFeedItem().getInsertId(), loc_id, 2);
                break;
            }
            case 34000000:
            case 34200000: {
                // Both app types send the first app's upLinkUrl as the extra id.
                ArrayList<AppData> appDatas = insertItem.getFeedItem().getAppDataList();
                String loc_id = "";
                if (appDatas != null && appDatas.size() > 0) {
                    loc_id = appDatas.get(0).upLinkUrl;
                }
                NewsfeedInsertUtil.reportWithId(insertItem.getFeedItem().getInsertType(), insertItem.getFeedItem().getInsertId(), loc_id, 2);
                break;
            }
            case 8030:
            case 8120: {
                // The monitor manager is fetched even when the app list is empty. In that case
                // nothing is reported and the view stays non-exposable.
                MonitorManager monitorManager = MonitorManager.getInstance(RenrenApplication.getContext());
                ArrayList<AppData> appDatas = insertItem.getFeedItem().getAppDataList();
                String upLink_url = "";
                if (appDatas != null && appDatas.size() > 0) {
                    upLink_url = appDatas.get(0).upLinkUrl;
                    // Registers an expose monitor under the insert id and the first app's
                    // upLinkUrl, then triggers the monitor. It does not go through
                    // NewsfeedInsertUtil.
                    monitorManager.addExposeMonitor(insertItem.getFeedItem().getInsertId(), upLink_url,1);
                    monitorManager.triggerMonitor(3001, 4005);
                }
                break;
            }
            // Unknown type ids are only logged. Their exposable flag is already false, so later
            // binds of the same view do not try again until it is re-armed.
            default:{
                Methods.logInfo("newsfeedInsert", "reportExpose Not deal Type... " + insertItem.getFeedTypeId());
            }
        }
    }
}
