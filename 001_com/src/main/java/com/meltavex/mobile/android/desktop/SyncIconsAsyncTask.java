/*
 * Loads an icon for each app in the first MultiListsHolder passed, off the UI thread. Each icon
 * file is named by the MD5 of the package name plus the app name, inside a per-user cache
 * directory. A file younger than 24 hours is decoded from disk; otherwise the icon URL is fetched
 * and decoded with the builder's shared bounds and options, and the result is reported and then
 * written back as PNG. Each result goes through onProgressUpdate, which posts an
 * IconUpdateRunnable to the builder's handler.
 */
package com.meltavex.mobile.android.desktop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.service.uapp.AppListHolder;
import com.meltavex.mobile.android.service.uapp.MultiListsHolder;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.Md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.List;

class SyncIconsAsyncTask extends AsyncTask<MultiListsHolder, Object, Void> {
    private static final String TAG = "DesktopListBuilder$SyncIconsAsyncTask";

    final DesktopListBuilder builder;

    SyncIconsAsyncTask(DesktopListBuilder builder) {
        this.builder = builder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Void doInBackground(MultiListsHolder... multiLists) {
        // Only multiLists[0] is read.
        for (AppListHolder list : multiLists[0].lists) {
            for (final AppHolder app : list.apps) {
                boolean done = false;
                final File cacheDir = new File("/sdcard/Renren/account/"
                        + Variables.user_id + "/cache/");
                // The name hashes package name and app name together, so a changed app name yields
                // a new file and a fresh download.
                final String iconFileName = Md5.toMd5(app.packageName + app.name);
                if (cacheDir.exists()) {
                    String path = cacheDir.getAbsolutePath();

                    // The directory is listed again for each app.
                    final File[] cacheFiles = cacheDir
                            .listFiles();

                    // if cache is found, just read cache
                    done = false;
                    long now = Calendar.getInstance().getTimeInMillis();

                    for (File file : cacheFiles) {
                        if (file.getName()
                                .equals(iconFileName)) {
                            // too old, download again
                            if ((now - file.lastModified()) >= 86400000L) {
                                break;
                            }
                            try {
                                onProgressUpdate(app, BitmapFactory
                                        .decodeStream(new FileInputStream(path
                                                + "/" + iconFileName)));
                                done = true;
                            } catch (FileNotFoundException e) {
                                String logAt = "@doInBackground "
                                        + e.getMessage();
                            }
                            break;
                        }
                    }
                } else {
                    // A newly created directory holds no files, so the download path runs.
                    cacheDir.mkdirs();
                }

                if (!done) {
                    // fetch icon
                    try {
                        URL url = new URL(app.iconUrl);
                        URLConnection conn = url.openConnection();

                        final Bitmap bm = BitmapFactory.decodeStream(conn
                                .getInputStream(), DesktopListBuilder.iconBounds,
                                DesktopListBuilder.iconDecodeOptions);

                        // A null bitmap from undecodable data is neither reported nor cached.
                        if (bm != null) {
                            onProgressUpdate(app, bm);
                            // The PNG is written after the icon is reported, so a failed write,
                            // caught as IOException, loses only the cached copy.
                            bm.compress(Bitmap.CompressFormat.PNG, 100,
                                    new FileOutputStream(cacheDir
                                    .getAbsolutePath()
                                    + "/" + iconFileName));
                        }

                    } catch (IOException e) {
                        String logAt = "@doInBackground " + e.getMessage();
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Object... flags) {
        // Called straight from the background loop; posting to the builder's handler is what moves
        // the icon update onto the handler's thread.
        builder.handler.post(new IconUpdateRunnable(this, flags));
    }
}
