/*
 * Builds the desktop's app lists from a JSON document. The document comes either from a per-user
 * cache file on external storage or from the service, which is sent the package names of the
 * installed non-system apps. sync() picks the source by the age of the last sync time stored in
 * the "setting" preferences: more than 24 hours goes to the server, otherwise the cache is tried
 * first. parseJson turns the document into a MultiListsHolder, hands it to the DesktopList and
 * starts a SyncIconsAsyncTask for the icons. ResponseRunnable parses a server reply and then
 * stores it with writeJsonCache, which also stamps the sync time.
 */
package com.meltavex.mobile.android.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.service.uapp.AppListHolder;
import com.meltavex.mobile.android.service.uapp.MultiListsHolder;
import com.meltavex.mobile.android.ui.base.CowItem;
import com.meltavex.mobile.android.utils.Variables;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DesktopListBuilder {
    private static final String TAG = "DesktopListBuilder";
	/**
	 * 24 h is 86,400,000 ms; the cache counts as stale once strictly more than this has passed
	 * since the stored sync time.
	 */
	private static final long CACHE_MAX_AGE_MS = 24 * 60 * 60 * 1000L;
    /**
     * Serves only as the size of the 1024-byte read buffer in readJsonCache.
     */
    private static final int BITMAP_MAX_PIXELS = 1024;
    /**
     * Shared decode bounds for every icon SyncIconsAsyncTask downloads: the width comes from
     * CowItem.getIconSize() and the height from CowItem.getSubIconSize().
     */
    final static Rect iconBounds = new Rect(0, 0, CowItem.getIconSize(), CowItem.getSubIconSize());
    final static BitmapFactory.Options iconDecodeOptions = new BitmapFactory.Options();

    static {
        iconDecodeOptions.outHeight = iconBounds.height();
        iconDecodeOptions.outWidth = iconBounds.width();
    }

    final DesktopList list;

    final Context context;

    /**
     * Created with no looper argument, so it posts to the thread that builds this object;
     * SyncIconsAsyncTask hands each icon back through it.
     */
    Handler handler;

    public DesktopListBuilder(DesktopList list) {
        this.list = list;
        context = this.list.getContext();
        handler = new Handler();
    }

    /**
     * Expects an object with an int count and a multi_list array. Each entry needs list_name and
     * list_type, and its optional list array holds apps whose download_url, icon, name,
     * package_name, start_url and type are required. A missing required key or a non-object value
     * raises CacheException before addAppSections runs, so the DesktopList is not updated.
     */
    final void parseJson(String json) throws CacheException {
        try {
            // If nextValue returns an array or a plain value, this cast throws ClassCastException,
            // which is turned into CacheException below.
            JSONObject rootJson = (JSONObject) new JSONTokener(json).nextValue();

            String logAtFromJSon = "@fromJSON rootJson " + rootJson.toString(4);

            MultiListsHolder multiList = new MultiListsHolder();
            multiList.count = rootJson.getInt("count");

            multiList.lists = new ArrayList<AppListHolder>();

            JSONArray jsonSubLists = rootJson.getJSONArray("multi_list");
            final int subListCount = jsonSubLists.length();
            for (int i = 0; i < subListCount; i++) {
                AppListHolder subList = new AppListHolder();

                JSONObject subListJson = (JSONObject) jsonSubLists.get(i);

                subList.listName = subListJson.getString("list_name");
                subList.listType = subListJson.getInt("list_type");
                subList.apps = new ArrayList<AppHolder>();

                JSONArray listJson = null;
                try {
                    listJson = subListJson.getJSONArray("list");
                } catch (JSONException e) {
                    multiList.lists.add(subList);
                    continue;
                }
                final int listCount = listJson.length();
                for (int j = 0; j < listCount; j++) {
                    AppHolder app = new AppHolder();
                    JSONObject listItemJson = (JSONObject) listJson.get(j);

                    try {
                        // Any nonzero is_included counts as included; an absent or non-integer
                        // value gives false.
                        app.included = listItemJson.getInt("is_included") != 0;
                    } catch (JSONException e) {
                        app.included = false;
                    }

                    app.downloadUrl = listItemJson.getString("download_url");
                    app.iconUrl = listItemJson.getString("icon");
                    app.name = listItemJson.getString("name");
                    app.packageName = listItemJson.getString("package_name");
                    app.startUrl = listItemJson.getString("start_url");
                    app.type = listItemJson.getInt("type");

                    // Each app also carries its sub-list's type.
                    app.listType = subList.listType;

                    subList.apps.add(app);
                }
                multiList.lists.add(subList);
            }

            String logAtBuild = "@fromJSON  " + multiList.toString();
            list.addAppSections(multiList);

            // Icons load only after the sections have been handed over, and each one is reported
            // as soon as it is read from the cache or downloaded.
            new SyncIconsAsyncTask(this).execute(new MultiListsHolder[] { multiList });
        } catch (JSONException e) {
            String logAt = "@fromJSON " + e.getMessage();
            throw new CacheException();
        } catch (ClassCastException e) {
            String logAt = "@fromJSON " + e.getMessage();
            throw new CacheException();
        }
    }

    /**
     * Needs a mounted, writable card. It creates the per-user json directory when missing, then
     * overwrites desktop_list.json with the document's bytes in the platform default charset. The
     * sync time is stamped only after a successful write; any failure becomes CacheException and
     * the old timestamp stays.
     */
    void writeJsonCache(String json) throws CacheException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new CacheException();
        }
        // readJsonCache builds the same per-user path, and that is how the reader finds what was
        // written here.
        File jsonCacheDir = new File("/sdcard/Renren/account/" + Variables.user_id + "/json/");
        if (!jsonCacheDir.exists()) {
            boolean ok = jsonCacheDir.mkdirs();
            if (!ok) {
                throw new CacheException();
            }
        }
        try {
            FileOutputStream out = new FileOutputStream(jsonCacheDir.getAbsolutePath()
                    + "/desktop_list.json");
            out.write(json.getBytes());
            out.close();
            context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                    .putLong("multi_list_last_sync", Calendar.getInstance().getTimeInMillis())
                    .commit();
        } catch (FileNotFoundException e) {
            String logAt = "@storeJsonCache " + e.getMessage();
            throw new CacheException();
        } catch (IOException e) {
            String logAt = "@storeJsonCache " + e.getMessage();
            throw new CacheException();
        }

    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static boolean isExternalStorageReadOnly() {
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }

    /**
     * Tries the cache first, whatever its age. It falls back to a server request when the card is
     * unavailable or when reading or parsing throws CacheException.
     */
    private void loadOrFetch() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {

            try {
                final String json = readJsonCache();

                parseJson(json);
                return;
            } catch (CacheException ignore) {
            }
        }

        fetchRemoteList();
    }

    /**
     * The reply to this request arrives through GetMultiListRemoteCallback, not through a return
     * value.
     */
    private void fetchRemoteList() {
        @SuppressWarnings("unchecked")
        List<ApplicationInfo> installedPackages = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> packageList = new ArrayList<String>();
        for (ApplicationInfo applicationInfo : installedPackages) {
            int mask = ApplicationInfo.FLAG_SYSTEM;
            // The mask has one bit, so the test passes only for apps whose system flag is clear
            // and that are enabled.
            if ((applicationInfo.flags & mask) != mask && applicationInfo.enabled) {
                packageList.add(applicationInfo.packageName);
            }
        }
        String logAtRemoteSync = "@remoteSync " + packageList.toString();
        ServiceProvider.getMultiList(new GetMultiListRemoteCallback(this),
                packageList.toArray(new String[packageList.size()]), false);
    }

    /**
     * Example: a stored time of 0 (never synced, or reset) makes the difference the whole current
     * epoch time, far above 86,400,000, so the cache counts as expired.
     */
    private boolean isCacheExpired() {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        Calendar rightNow = Calendar.getInstance();
        long lastRemoteSyncTime = sp.getLong("multi_list_last_sync", 0L);
        boolean expired = (rightNow.getTimeInMillis() - lastRemoteSyncTime) > CACHE_MAX_AGE_MS;
        return expired;
    }

    /**
     * Read-only media is accepted as well. A missing directory is created, so the open that
     * follows fails and the caller turns to the server.
     */
    private String readJsonCache() throws CacheException {
        final String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            throw new CacheException();
        }
        File jsonCacheDir = new File("/sdcard/Renren/account/" + Variables.user_id + "/json/");
        if (!jsonCacheDir.exists()) {
            boolean ok = jsonCacheDir.mkdirs();
            if (!ok) {
                throw new CacheException();
            }
        }
        try {
            FileInputStream in = new FileInputStream(jsonCacheDir.getAbsolutePath()
                    + "/desktop_list.json");

            // collect all bytes first so multi-byte characters are not split between reads
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[BITMAP_MAX_PIXELS];
            int count;
            // Reads 1024-byte chunks until read returns -1, gathering them all before decoding.
            while ((count = in.read(bytes, 0, bytes.length)) != -1) {
                buffer.write(bytes, 0, count);
            }
            in.close();
            // Decodes with the platform default charset, matching getBytes in writeJsonCache.
            return new String(buffer.toByteArray());
        } catch (Exception e) {
            String logAt = "@loadJsonCache error reading to file. " + e.getMessage();
            throw new CacheException();
        }

    }

    /**
     * Records the current time as the last sync without touching the cache file.
     */
    void updateLastSyncTime() {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);

        Calendar rightNow = Calendar.getInstance();
        sp.edit().putLong("multi_list_last_sync", rightNow.getTimeInMillis()).commit();
    }

    /**
     * Storing 0 makes the next sync() treat the cache as expired and ask the server.
     */
    void resetLastSyncTime() {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putLong("multi_list_last_sync", 0L).commit();
    }

    /**
     * Example: a last sync 10 hours ago gives 36,000,000 ms, under the limit, so the cache file is
     * parsed; if that throws CacheException, the list is requested from the server instead. At 25
     * hours the cache is skipped entirely.
     */
    final void sync() {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        long lastRemoteSyncTime = sp.getLong("multi_list_last_sync", 0L);
        Calendar rightNow = Calendar.getInstance();
        boolean expired = (rightNow.getTimeInMillis() - lastRemoteSyncTime) > CACHE_MAX_AGE_MS;

        if (expired) {
            fetchRemoteList();
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {

                try {
                    final String json = readJsonCache();

                    parseJson(json);
                    return;
                } catch (CacheException ignore) {
                }
            }

            fetchRemoteList();
        }
    }
}
