/*
 * Shared helpers for the news feed. A throttled background job sends the device location and
 * stores the returned city and weather code for photo watermarks. Converters turn stamp and photo
 * lists into JSON or id strings, and predicates test feed type ids. Recursive walks over view
 * trees drop, reload or reset images when list rows scroll away or come back. All members are
 * static; the resource helpers and the floatBitmaps table read from
 * RenrenApplication.getContext(), so the class should first be used only once that context can
 * supply resources.
 */
package com.meltavex.mobile.android.newsfeed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.meltavex.mobile.android.img.ImageController;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.DrawableCenterTextView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsfeedUtils {
    private static final String TAG = "NewsfeedUtils";

    /**
     * Shared-preference key holding the System.currentTimeMillis() of the last location send that
     * got a location fix; updateLocationAndWeather compares against it and rewrites it.
     */
    private static final String SEND_LBS_INFO_TIME_KEY = "send_lbs_info_time_for_recommend_feed";
    private static final int SELECTED_TEXT_COLOR = -13262105;
    private static final int UNSELECTED_TEXT_COLOR = -14145496;
    private static final int SELECTED_TEXT_SIZE = 16;
    private static final int UNSELECTED_TEXT_SIZE = 16;

    /**
     * Seven bitmaps decoded once when the class loads, indexed 0 to 6 in this order: focus normal,
     * pressed and success, then red like normal and pressed, then gray like normal and pressed.
     * Each drawable must be a BitmapDrawable, or the cast throws and class initialization fails.
     */
    public static Bitmap[] floatBitmaps = {
            ((BitmapDrawable) RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.newsfeed_float_focus_normal)).getBitmap(),
            ((BitmapDrawable) RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.newsfeed_float_focus_pressed)).getBitmap(),
            ((BitmapDrawable) RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.newsfeed_float_focus_success)).getBitmap(),
            ((BitmapDrawable) RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.newsfeed_float_like_red_normal)).getBitmap(),
            ((BitmapDrawable) RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.newsfeed_float_like_red_pressed)).getBitmap(),
            ((BitmapDrawable) RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.newsfeed_float_like_gray_normal)).getBitmap(),
            ((BitmapDrawable) RenrenApplication.getContext().getResources()
                    .getDrawable(R.drawable.newsfeed_float_like_gray_pressed)).getBitmap()
    };

    /**
     * Uploads the current location and fetches the weather, at most once every six hours.
     */
    public static void updateLocationAndWeather() {
        // Sends only when LBS is on and more than 21,600,000 ms have passed since the stored time.
        // A send 5 hours ago gives 18,000,000, which is not greater, so nothing happens. With no
        // stored time the default 0 makes the difference the whole epoch time, so the first call
        // with LBS on sends.
        boolean shouldSend = false;
        if (!SettingManager.getInstance().isLbsEnabled()) {
            shouldSend = false;
        } else {
            if (System.currentTimeMillis() -
                    SharedPrefHelper.getLong(SEND_LBS_INFO_TIME_KEY, 0L) > 21600000L) {
                shouldSend = true;
            } else {
                shouldSend = false;
            }
        }
        if (shouldSend) {
            // The work is posted to the application handler, so the caller returns at once and
            // locating begins on that handler's thread.
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    BDMapLocationImpl bDMapLocationImpl = new BDMapLocationImpl(RenrenApplication.getContext());
                    bDMapLocationImpl.startLocation(new BDMapLocationImpl.LocateStatusListener() {
                        @Override
                        public void onLocateStart() {

                        }

                        @Override
                        public void onLocateCancel() {

                        }

                        @Override
                        public void onLocateSuccess(double latitude, double longitude) {
                            // Coordinates are scaled by a million and truncated to whole
                            // micro-degrees, e.g. 39.9042 becomes 39904200.
                            long longitude2 = (long) (latitude * 1000000.0d);
                            long latitude2 = (long) (longitude * 1000000.0d);
                            // The global E6 coordinates are only overwritten when neither scaled
                            // value equals 255000000; the upload and weather requests below are
                            // sent either way.
                            if (!(longitude2 == 255000000 || latitude2 == 255000000)) {
                                Variables.latitudeE6 = longitude2;
                                Variables.longitudeE6 = latitude2;
                            }
                            // Both requests go out together in one batch; the weather callback
                            // below is the only one that reads a result.
                            ServiceProvider.batchRun(new INetRequest[]{ServiceProvider.uploadLocation(longitude2, latitude2, true), ServiceProvider.getWeather(new INetResponse() {
                                @Override
                                public void response(INetRequest request, JsonValue jsonValue, Throwable error) {

                                    // Anything but a JSON object is ignored, and the error
                                    // argument is never read. From a non-empty weather_list only
                                    // the first entry is used, and its city and weather code
                                    // become the watermark settings.
                                    if (jsonValue instanceof JsonObject) {
                                        JsonArray jsonArray = ((JsonObject) jsonValue).getJsonArray("weather_list");
                                        if (jsonArray != null && jsonArray.size() > 0) {
                                            JsonObject jsonObject = (JsonObject) jsonArray.get(0);
                                            Methods.logInfo("watermarkqbb", "city:" + jsonObject.getString("city"));
                                            SettingManager.getInstance().setWaterMarkCity(jsonObject.getString("city"));
                                            Methods.logInfo("watermarkqbb", "weatherCode:" + Integer.valueOf(jsonObject.getString("weather")));
                                            // The weather field must be a decimal integer string,
                                            // or Integer.valueOf throws NumberFormatException; by
                                            // then the city has already been saved.
                                            SettingManager.getInstance().setWaterMarkWeather(Integer.valueOf(jsonObject.getString("weather")).intValue());
                                        }
                                    }
                                }
                            }, latitude2, longitude2, true)});
                            // The timestamp is written right after the batch is started, not after
                            // the responses arrive. It is written only on a location fix, so a
                            // failed or cancelled fix keeps the old time and lets the next call
                            // try again.
                            SharedPrefHelper.putLong(NewsfeedUtils.SEND_LBS_INFO_TIME_KEY, System.currentTimeMillis());
                        }

                        @Override
                        public void onLocateFail(final String msg) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Colors every run of ASCII digits dark gray (rgb 28, 28, 28) and leaves other text unstyled.
     * For example, "abc12d3" gives runBounds [3, 5, 6, 7], so spans cover "12" (3 to 5) and "3" (6
     * to 7). An empty string returns an empty builder.
     */
    public static SpannableStringBuilder highlightDigits(String str) {
        char[] charArray = str.toCharArray();
        // Holds alternating start and end indices, one pair per digit run, so its size is even
        // once the trailing check below has run.
        ArrayList runBounds = new ArrayList();
        boolean flag = false;
        for (int index = 0; index < charArray.length; index++) {
            if (charArray[index] >= '0' && charArray[index] <= '9') {
                if (!flag) {
                    runBounds.add(Integer.valueOf(index));
                    flag = true;
                }
            } else if (flag) {
                runBounds.add(Integer.valueOf(index));
                flag = false;
            }
        }
        // A run that reaches the end of the string never meets a non-digit in the loop, so its end
        // index, the string length, is added here to close the pair.
        if (charArray.length > 0 && charArray[charArray.length - 1] >= '0' && charArray[charArray.length - 1] <= '9') {
            runBounds.add(Integer.valueOf(charArray.length));
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        for (int index2 = 0; index2 < runBounds.size() / 2; index2++) {
            // End indices are exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at
            // either edge of a run uncolored.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(28, 28, 28)), ((Integer) runBounds.get(index2 * 2)).intValue(),
                    ((Integer) runBounds.get((index2 * 2) + 1)).intValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public static int getColor(int resId) {
        return RenrenApplication.getContext().getResources().getColor(resId);
    }

    public static float getDimension(int resId) {
        return RenrenApplication.getContext().getResources().getDimension(resId);
    }

    /**
     * Download and decode block the calling thread, so Android forbids running this on the main
     * thread. The connect wait is capped at 6 seconds and caches are bypassed. Any exception, such
     * as a malformed URL or an HTTP error status raised by getInputStream, is printed and null is
     * returned. BitmapFactory.decodeStream also yields null for data it can't decode.
     */
    public static Bitmap loadBitmapFromUrl(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(6000);
            httpURLConnection.setUseCaches(false);
            InputStream inputStream = httpURLConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    public static View.OnClickListener createUserClickListener(final long uid, final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("uid", uid);
                bundle.putString("name", name);
            }
        };
    }

    /**
     * Builds a click event object with fixed source and action; the int value is stored as a
     * string, e.g. 3 becomes "3".
     */
    public static JsonObject buildClickStatistics(int value) {
        JsonObject newointProperties = new JsonObject();
        newointProperties.put("source", "terminal-home");
        newointProperties.put("action", "click");
        newointProperties.put("other", "" + value);
        return newointProperties;
    }

    /**
     * Serializes each non-null stamp with its own toJson; a null or empty list returns "" rather
     * than an empty JSON array.
     */
    public static String stampsToJson(ArrayList<Stamp> stamps) {
        JsonArray jsonArray = new JsonArray();
        if (stamps == null || stamps.size() <= 0) {
            return "";
        }
        Iterator it = stamps.iterator();
        while (it.hasNext()) {
            Stamp stamp = (Stamp) it.next();
            if (stamp != null) {
                jsonArray.add(stamp.toJson());
            }
        }
        return jsonArray.toJsonString();
    }

    /**
     * 一组照片的 JSON 数组: 每张一项 (path, width, height, size). 空列表得到 "".
     */
    public static String photosToJson(ArrayList<PhotoInfoModel> photos) {
        if (photos == null || photos.size() <= 0) {
            return "";
        }
        JsonArray jsonArray = new JsonArray();
        for (PhotoInfoModel photo : photos) {
            if (photo == null) {
                continue;
            }
            JsonObject json = new JsonObject();
            // originalPath is used when set; filePath is only the fallback.
            json.put("path", photo.originalPath != null ? photo.originalPath : photo.filePath);
            json.put("width", photo.width);
            json.put("height", photo.height);
            json.put("size", photo.fileSize);
            jsonArray.add(json);
        }
        return jsonArray.toJsonString();
    }

    public static String getString(int resId) {
        return RenrenApplication.getContext().getResources().getString(resId);
    }

    /**
     * The ids of the stamps, comma-separated, e.g. "12,34". Null entries are skipped; a null or
     * empty list gives "".
     */
    public static String getStampIdTag(ArrayList<Stamp> stamps) {
        StringBuilder builder = new StringBuilder();
        if (stamps != null) {
            for (Stamp stamp : stamps) {
                if (stamp == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(stamp.id);
            }
        }
        return builder.toString();
    }

    /**
     * Lists the ids of stamps with vip 1, each followed by a comma, e.g. "12,34,".
     * photoInfoModel must not be null.
     */
    public static String getVipStampIds(PhotoInfoModel photoInfoModel) {
        String str = "";
        if (photoInfoModel.stamps != null) {
            Iterator it = photoInfoModel.stamps.iterator();
            while (it.hasNext()) {
                Stamp stamp = (Stamp) it.next();
                if (stamp != null && stamp.vip == 1) {
                    str = str + stamp.id + ",";
                }
            }
        }
        Methods.logInfo(TAG, "vipStampIds = " + str);
        return str;
    }

    /**
     * Concatenates getVipStampIds for each photo, so ids keep their trailing commas; photos with
     * vip stamps 12 and 34 give "12,34,". A null entry in the list throws NullPointerException,
     * because getVipStampIds dereferences it. The combined string is logged after each photo's own
     * log line.
     */
    public static String getVipStampIdsOfPhotos(ArrayList<PhotoInfoModel> photoInfoList) {
        String str = "";
        if (photoInfoList != null && photoInfoList.size() > 0) {
            Iterator it = photoInfoList.iterator();
            while (it.hasNext()) {
                str = str + getVipStampIds((PhotoInfoModel) it.next());
            }
        }
        Methods.logInfo(TAG, "vipStampIds = " + str);
        return str;
    }

    /**
     * True when data (a chat message's data0) names a node class of the app that this build does
     * not have, e.g. a message stored by another version; such a message can't be bound and is
     * shown as an unknown type. Any other text, or null, gives false.
     */
    public static boolean isMissingNodeClass(String data) {
        // These cheap checks reject ordinary message text before any class lookup, so only an
        // app-prefixed name with no space or '|' reaches Class.forName.
        if (data == null || !data.startsWith("com.meltavex.") || data.indexOf(' ') >= 0 || data.indexOf('|') >= 0) {
            return false;
        }
        try {
            // Passing false skips static initialization, so the check only loads the class and
            // runs none of its code.
            Class.forName(data, false, NewsfeedUtils.class.getClassLoader());
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        } catch (LinkageError e) {
            return true;
        }
    }

    /**
     * True for fifteen fixed feed type ids; any other id gives false. newsfeedEvent must not be
     * null.
     */
    public static boolean isSourceControlType(NewsfeedEvent newsfeedEvent) {
        int source_control = newsfeedEvent.getFeedTypeId();
        return source_control == 8 || source_control == 136 || source_control == 9003 || source_control == 1
                || source_control == 20 || source_control == 9004 || source_control == 2 || source_control == 22
                || source_control == 9005 || source_control == 6 || source_control == 21 || source_control == 9007
                || source_control == 10 || source_control == 23 || source_control == 9006;
    }

    /**
     * An item with exactly one media id counts as single-photo whatever its type. Otherwise only
     * types 2002 and 9005 do, so type 2002 with zero or several media ids still gives true.
     */
    public static boolean isSinglePhotoFeed(NewsfeedEvent newsfeedEvent) {
        if (newsfeedEvent.getFeedItem() != null && newsfeedEvent.getFeedItem().getMediaIds() != null
                && newsfeedEvent.getFeedItem().getMediaIds().length == 1) {
            return true;
        }
        if (newsfeedEvent.getFeedTypeId() != 2002) {
            return newsfeedEvent.getFeedTypeId() == 9005;
        }
        return true;
    }

    /**
     * The current user's own feeds never count, whatever feedType is; for other users only the
     * nineteen ids listed return true.
     */
    public static boolean isOtherUserFeedType(int feedType, long uid) {
        if (Methods.isCurrentUser(uid)) {
            return false;
        }
        if (feedType == 502 || feedType == 601 || feedType == 701 || feedType == 709 || feedType == 1011
                || feedType == 504 || feedType == 102 || feedType == 103 || feedType == 104
                || feedType == 110 || feedType == 107 || feedType == 501 || feedType == 1411 || feedType == 9002
                || feedType == 9001 || feedType == 9004 ||
                feedType == 9005 || feedType == 9003 || feedType == 9006) {
            return true;
        }
        return false;
    }

    /**
     * remove(int) is chosen because index is an int, so this removes by position. An out-of-range
     * index, or a list that can't be modified, only prints the stack trace and leaves the list as
     * it was.
     */
    public static <T> void safeRemove(List<T> list, int index) {
        try {
            list.remove(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logPush(Object obj) {
        Log.d("NewsPushService", obj + " ");
    }

    /**
     * Walks the tree depth first and asks each AutoAttachRecyclingImageView leaf to load its image
     * again; a ViewGroup is only descended into, never reloaded itself.
     */
    public static void reloadImages(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                reloadImages(viewGroup.getChildAt(i));
            }
        } else if (view instanceof AutoAttachRecyclingImageView) {
            ((AutoAttachRecyclingImageView) view).reLoadImage();
            Log.d(TAG, "" + view);
        }
    }

    private static void recycleOtherView(View view) {
    }

    /**
     * Depth-first walk that resets leaf views for reuse; ViewGroups are only descended into, so
     * the type checks below apply to leaves only.
     */
    public static void recycleViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                recycleViews(viewGroup.getChildAt(i));
            }
        } else {
            if (view instanceof AutoAttachRecyclingImageView) {
                AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) view;
                autoAttachRecyclingImageView.getDrawable();
                // The drawable is cleared before reset() so the view no longer holds the bitmap.
                autoAttachRecyclingImageView.setImageDrawable(null);
                autoAttachRecyclingImageView.reset();
            }
            // Only the drawing cache of these text views is dropped; their text and drawables
            // stay.
            if (view instanceof DrawableCenterTextView) {
                view.destroyDrawingCache();
            }

            if (view instanceof NewsfeedLikeItemView) {
                ((NewsfeedLikeItemView)view).reset();
            }
        }
    }

    /** Frees a list row moved to the scrap heap: same as recycleViews. */
    public static void releaseView(View view) {
        recycleViews(view);
    }

    /** Reloads the images of a paused view tree (see pauseViews). */
    public static void resumeViews(ViewGroup views) {
        if (views != null) {
            reloadImages(views);
        }
    }

    /** Drops the images of a view tree that goes out of sight; resumeViews loads them again. */
    public static void pauseViews(ViewGroup views) {
        if (views != null) {
            releaseImages(views);
        }
    }

    /**
     * Lighter than recycleViews: image views only lose their drawable and drawing cache, and
     * reset() is not called.
     */
    public static void releaseImages(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                releaseImages(viewGroup.getChildAt(i));
            }
        } else if (view instanceof AutoAttachRecyclingImageView) {
            ((AutoAttachRecyclingImageView) view).setImageDrawable(null);
            view.destroyDrawingCache();
            Log.d(TAG, "" + view);
        }
    }

    /** 统计附加参数, from 为入口 */
    public static JsonObject createStatisticsExtra(int from) {
        JsonObject json = new JsonObject();
        json.put("from", from);
        return json;
    }

    /** 同 getVipStampIdsOfPhotos */
    public static String getPhotoTagInfo(ArrayList<PhotoInfoModel> photoInfoList) {
        return getVipStampIdsOfPhotos(photoInfoList);
    }

    /** 同 createStatisticsExtra */
    public static JsonObject getFromType(int from) {
        return createStatisticsExtra(from);
    }

    /** 能给这条新鲜事的作者送礼物: 有作者且不是自己 */
    public static boolean canSendGift(int feedType, long actorId) {
        // feedType is not read; only the actor id decides. For example, 0, any negative id, or
        // Variables.user_id itself gives false.
        return actorId > 0 && actorId != Variables.user_id;
    }

    /** 不显示图片时不预加载 */
    public static boolean skipPhotoPreload(NewsfeedEvent event) {
        // The event is not read; the result follows only the global hide-images setting.
        return ImageController.getInstance().isImageHidden();
    }

    /** 只有一张图时按图片宽高选尺寸 */
    public static boolean isSizedPhotoLayout(NewsfeedEvent event) {
        // Reads the photo id array, not the media ids that isSinglePhotoFeed checks; a null array
        // or any count other than one gives false.
        long[] ids = event.getPhotoIds();
        return ids != null && ids.length == 1;
    }

    /**
     * Relies on the row's tag having been set to its NewsfeedViewBinder, and only the views that
     * binder lists are recycled, not the whole row. Rows with any other tag are passed to
     * recycleOtherView. view must not be null.
     */
    public static void recycleItem(View view) {
        Object tag = view.getTag();
        if (tag instanceof NewsfeedViewBinder) {
            ArrayList<View> views = ((NewsfeedViewBinder) tag).getRecycleViews();
            Log.d(TAG, "recycle item " + ((NewsfeedViewBinder) tag).position);
            for (int i = 0; i < views.size(); i++) {
                recycleViews(views.get(i));
            }
        } else {
            recycleOtherView(view);
        }
    }

    /**
     * A null view is ignored. Both states use 16sp, so only
     * the color depends on selection and theme.
     */
    public static void setTabTextStyle(TextView textView, boolean isSelected) {
        if (textView != null) {
            if (isSelected) {
                if (ThemeManager.getInstance().isDefaultTheme()) {
                    textView.setTextColor(SELECTED_TEXT_COLOR);
                } else {
                    textView.setTextColor(getColor(R.color.nodefault_theme_text_color));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                return;
            }
            if (ThemeManager.getInstance().isDefaultTheme()) {
                textView.setTextColor(UNSELECTED_TEXT_COLOR);
            } else {
                textView.setTextColor(getColor(R.color.nodefault_theme_text_color_selected));
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        }
    }

    /** RecyclerListener entry: recycles the images of one list row. */
    public static void recycleView(View view) {
        recycleItem(view);
    }

    public static int getResColor(int resId) {
        return getColor(resId);
    }

    public static void applyTextSelection(TextView textView, boolean isSelected) {
        setTabTextStyle(textView, isSelected);
    }

    /**
     * Shared-preference key for a comment held until the photo upload it belongs to finishes.
     */
    private static final String KEY_PENDING_PHOTO_COMMENT = "pending_photo_comment";

    /** 记下随照片发布的评论, 上传完成后再取出发表 */
    public static void saveComment(String comment) {
        // null is stored as the empty string, the same value takeSavedComment writes back when
        // clearing.
        SharedPrefHelper.putStringValue(KEY_PENDING_PHOTO_COMMENT, comment == null ? "" : comment);
    }

    /** 取出并清掉记下的评论 */
    public static String takeSavedComment() {
        String comment = SharedPrefHelper.getStringValue(KEY_PENDING_PHOTO_COMMENT);
        // Overwriting with "" right after the read hands the comment out once; a second call
        // without a new saveComment gets the cleared value.
        SharedPrefHelper.putStringValue(KEY_PENDING_PHOTO_COMMENT, "");
        return comment;
    }

    public static String stampsToString(ArrayList<Stamp> stamps) {
        return stampsToJson(stamps);
    }

    /**
     * UGC mode: the account may not publish or share its own content until it binds a phone.
     */
    public static boolean isUgcMode() {
        return SettingManager.getInstance().isUgcAccountBanned();
    }

    /** 打开个人主页时带上的来源统计: {"source": from} */
    public static JsonObject getSource(int from) {
        JsonObject source = new JsonObject();
        // from is stored as a long here, while createStatisticsExtra puts it in as an int.
        source.put("source", (long) from);
        return source;
    }
}
